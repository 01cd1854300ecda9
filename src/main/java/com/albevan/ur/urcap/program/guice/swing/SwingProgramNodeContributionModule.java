/*
 * Guice module for one Swing program node contribution: it keeps the base DataModel bindings, adds
 * the program API bindings from the given provider, and scopes types marked
 * NodeContributionSingleton as singletons.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.internal.SingletonScope;
import com.albevan.ur.guice.SingletonByAnnotationModule;
import com.albevan.ur.urcap.guice.NodeContributionSingleton;
import com.albevan.ur.urcap.guice.SwingNodeContributionModule;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;

public class SwingProgramNodeContributionModule extends SwingNodeContributionModule {

	private final ProgramAPIProvider _programApiProvider;
	
	public SwingProgramNodeContributionModule(ProgramAPIProvider programApiProvider, DataModel dataModel) {
		super(dataModel);
		_programApiProvider = programApiProvider;
	}

	@Override
	protected void configure() {
		// The base module's bindings are installed first, then the program-specific ones are
		// added.
		super.configure();
		install(new ProgramApiProviderModule(_programApiProvider));
		// Types marked NodeContributionSingleton become single instances within the injector built
		// from this module.
		install(new SingletonByAnnotationModule<>(new SingletonScope(), NodeContributionSingleton.class));
	}

}
