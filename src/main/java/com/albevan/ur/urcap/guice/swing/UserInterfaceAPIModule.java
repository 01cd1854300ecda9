/*
 * Guice module that binds a UserInterfaceAPI instance and the UserInteraction it returns. The
 * UserInteraction is fetched once during configure, so classes can inject either directly.
 */
package com.albevan.ur.urcap.guice.swing;

import com.google.inject.AbstractModule;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;

public class UserInterfaceAPIModule extends AbstractModule {

    private final UserInterfaceAPI _userInterfaceAPI;

    public UserInterfaceAPIModule(UserInterfaceAPI userInterfaceAPI) {
        _userInterfaceAPI = userInterfaceAPI;
    }

    @Override
    protected void configure() {
        bind(UserInterfaceAPI.class).toInstance(_userInterfaceAPI);
        bind(UserInteraction.class).toInstance(_userInterfaceAPI.getUserInteraction());
    }
}
