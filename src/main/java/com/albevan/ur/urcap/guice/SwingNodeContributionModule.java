/*
 * Guice module that binds only the given DataModel instance.
 * SwingInstallationNodeContributionModule extends it and calls super.configure() before adding its
 * own bindings.
 */
package com.albevan.ur.urcap.guice;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.data.DataModel;

public class SwingNodeContributionModule extends AbstractModule {

    private final DataModel _dataModel;

    public SwingNodeContributionModule(DataModel dataModel) {
        _dataModel = dataModel;
    }

    @Override
    protected void configure() {
        bind(DataModel.class).toInstance(_dataModel);
    }
}
