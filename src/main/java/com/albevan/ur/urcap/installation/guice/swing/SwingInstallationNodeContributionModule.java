/*
 * Guice module for one installation contribution's injector. Its superclass binds the DataModel,
 * then InstallationApiProviderModule binds all the installation-side APIs.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.albevan.ur.urcap.guice.SwingNodeContributionModule;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;

public class SwingInstallationNodeContributionModule extends SwingNodeContributionModule {

    private final InstallationAPIProvider _installationApiProvider;

    public SwingInstallationNodeContributionModule(InstallationAPIProvider installationApiProvider, DataModel dataModel) {
        super(dataModel);
        _installationApiProvider = installationApiProvider;
    }

    @Override
    protected void configure() {
        // Calling super.configure() keeps the DataModel binding. Without this call, contributions
        // could not inject DataModel.
        super.configure();
        install(new InstallationApiProviderModule(_installationApiProvider));
    }
}
