/*
 * Base for Swing program node services that build views and contributions through Guice.
 * createView makes a child injector holding the ViewAPIProvider and a singleton view, and
 * createNode builds a further child of it holding the program APIs and DataModel. Because
 * contributions come from the view injector, createView must run before createNode, and they can
 * be injected with the same view instance.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.Injector;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceSwingProgramNodeService<TContribution extends ProgramNodeContribution, TView extends SwingProgramNodeView<TContribution>> implements SwingProgramNodeService<TContribution, TView> {

	private final Injector _injector;
	private final Class<TContribution> _contributionClass;
	private final Class<TView> _viewClass;
	/**
	 * Set by the latest createView; createNode reads it, so it is null until a view has been
	 * created.
	 */
	private Injector _viewInjector;
	
	public GuiceSwingProgramNodeService(Injector injector, Class<TContribution> contributionClass, Class<TView> viewClass) {
		_injector = injector;
		_contributionClass = contributionClass;
		_viewClass = viewClass;
	}

	@Override
	public void configureContribution(ContributionConfiguration contributionConfiguration) {
		// Marks the node as current and forbids child nodes beneath it.
		contributionConfiguration.setDeprecated(false);
		contributionConfiguration.setChildrenAllowed(false);
	}
	
	@Override
	public TView createView(ViewAPIProvider viewApiProvider) {
		_viewInjector = _injector.createChildInjector(new SwingProgramViewModule<TView>(viewApiProvider, _viewClass));		
		return _viewInjector.getInstance(_viewClass);
	}

	@Override
	public TContribution createNode(ProgramAPIProvider programApiProvider, TView view, DataModel dataModel, CreationContext creationContext) {
		// Child of the view injector, so the contribution gets the view singleton plus per-node
		// program APIs and DataModel.
		Injector childInjector = _viewInjector.createChildInjector(new SwingProgramNodeContributionModule(programApiProvider, dataModel));		
		return childInjector.getInstance(_contributionClass);
	}

}
