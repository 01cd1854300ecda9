/*
 * Guice module for a Swing program node view, binding the ViewAPIProvider instance and the view
 * class itself.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

public class SwingProgramViewModule<TView extends SwingProgramNodeView> extends AbstractModule {

	private final ViewAPIProvider _viewAPIProvider;
	private final Class<TView> _viewClass;

	public SwingProgramViewModule(ViewAPIProvider viewAPIProvider, Class<TView> viewClass) {
		_viewAPIProvider = viewAPIProvider;
		_viewClass = viewClass;
	}

	@Override
	protected void configure() {
		bind(ViewAPIProvider.class).toInstance(_viewAPIProvider);
		// Singleton within the view injector, so child injectors created from it for contributions
		// resolve the same view instance.
		bind(_viewClass).in(Singleton.class);
	}
}
