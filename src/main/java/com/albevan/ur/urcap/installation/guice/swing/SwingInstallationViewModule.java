/*
 * Guice module for a Swing installation view's injector. It binds the ViewAPIProvider and installs
 * a NodeContributionSingleton scope backed by one SingletonScope, matching what
 * NodeContributionModule does for non-Swing nodes.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.AbstractModule;
import com.google.inject.internal.SingletonScope;
import com.albevan.ur.guice.SingletonByAnnotationModule;
import com.albevan.ur.urcap.guice.NodeContributionSingleton;
import com.ur.urcap.api.contribution.ViewAPIProvider;

public class SwingInstallationViewModule extends AbstractModule {

    private final ViewAPIProvider _viewAPIProvider;
    private final SingletonScope _nodeContributionSingletonScope;

    public SwingInstallationViewModule(ViewAPIProvider viewAPIProvider) {
        // Each module built here gets a new SingletonScope, so two view injectors made by separate
        // createView calls do not share NodeContributionSingleton instances.
        this(viewAPIProvider, new SingletonScope());
    }

    public SwingInstallationViewModule(ViewAPIProvider viewAPIProvider, SingletonScope singletonScope) {
        _viewAPIProvider = viewAPIProvider;
        _nodeContributionSingletonScope = singletonScope;
    }

    @Override
    protected void configure() {
        bind(ViewAPIProvider.class).toInstance(_viewAPIProvider);
        install(new SingletonByAnnotationModule<NodeContributionSingleton>(_nodeContributionSingletonScope, NodeContributionSingleton.class));
    }

}
