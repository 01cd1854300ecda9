/*
 * Guice module that binds one node's URCapAPI and DataModel as instances for a child injector. It
 * also installs a scope for the NodeContributionSingleton annotation, backed by the SingletonScope
 * this module holds.
 */
package com.albevan.ur.urcap.guice;

import com.google.inject.AbstractModule;
import com.google.inject.internal.SingletonScope;
import com.albevan.ur.guice.SingletonByAnnotationModule;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public class NodeContributionModule extends AbstractModule {

    private final URCapAPI _api;
    private final DataModel _model;
    private final SingletonScope _nodeContributionSingletonScope;

    public NodeContributionModule(URCapAPI api, DataModel model, SingletonScope singletonScope) {
        _api = api;
        _model = model;
        _nodeContributionSingletonScope = singletonScope;
    }

    public NodeContributionModule(URCapAPI api, DataModel model) {
        // Each module built with this constructor gets a new SingletonScope that no other module
        // holds. Callers that want several modules to share one scope pass it through the
        // three-argument constructor.
        this(api, model, new SingletonScope());
    }

    @Override
    protected void configure() {
        bind(URCapAPI.class).toInstance(_api);
        bind(DataModel.class).toInstance(_model);
        // Ties the NodeContributionSingleton annotation to the held scope, so annotated types are
        // created within that scope for this injector.
        install(new SingletonByAnnotationModule<NodeContributionSingleton>(_nodeContributionSingletonScope, NodeContributionSingleton.class));
    }
}
