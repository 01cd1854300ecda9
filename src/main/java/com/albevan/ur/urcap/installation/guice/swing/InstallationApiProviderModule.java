/*
 * Guice module that binds an InstallationAPIProvider and, by installing SystemAPIModule and
 * UserInterfaceAPIModule, the system and user-interface APIs it returns. It then binds the
 * InstallationAPI and that API's FunctionModel.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.AbstractModule;
import com.albevan.ur.urcap.guice.swing.SystemAPIModule;
import com.albevan.ur.urcap.guice.swing.UserInterfaceAPIModule;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.function.FunctionModel;

public class InstallationApiProviderModule extends AbstractModule {

    private final InstallationAPIProvider _installationApiProvider;

    public InstallationApiProviderModule(InstallationAPIProvider installationApiProvider) {
        _installationApiProvider = installationApiProvider;
    }

    @Override
    protected void configure() {
        bind(InstallationAPIProvider.class).toInstance(_installationApiProvider);
        install(new SystemAPIModule(_installationApiProvider.getSystemAPI()));
        install(new UserInterfaceAPIModule(_installationApiProvider.getUserInterfaceAPI()));
        // Each provider getter runs once, during configure. The bound instances are the ones
        // returned when the injector was built.
        configureInstallationAPI(_installationApiProvider.getInstallationAPI());
    }

    private void configureInstallationAPI(InstallationAPI installationAPI) {
        bind(InstallationAPI.class).toInstance(installationAPI);
        // FunctionModel is read from the same InstallationAPI instance that is bound just above.
        bind(FunctionModel.class).toInstance(installationAPI.getFunctionModel());
    }
}
