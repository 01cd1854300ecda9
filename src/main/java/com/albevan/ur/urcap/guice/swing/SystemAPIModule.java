/*
 * Guice module that binds a SystemAPI, together with the software version, system settings and
 * robot model it returns. Classes can then inject those values directly.
 */
package com.albevan.ur.urcap.guice.swing;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.system.SystemSettings;

public class SystemAPIModule extends AbstractModule {

    private final SystemAPI _systemApi;

    public SystemAPIModule(SystemAPI systemApi) {
        _systemApi = systemApi;
    }

    @Override
    protected void configure() {
        bind(SystemAPI.class).toInstance(_systemApi);
        // These getters run once, while the injector is being built. The bound objects are the
        // ones the SystemAPI returned at that moment.
        bind(SoftwareVersion.class).toInstance(_systemApi.getSoftwareVersion());
        bind(SystemSettings.class).toInstance(_systemApi.getSystemSettings());
        bind(RobotModel.class).toInstance(_systemApi.getRobotModel());
    }
}
