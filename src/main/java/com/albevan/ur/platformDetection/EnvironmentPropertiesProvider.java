/*
 * Supplies the JVM's system properties as the injectable environment source for platform
 * detection.
 */
package com.albevan.ur.platformDetection;

import com.google.inject.Provider;

import java.util.Properties;

class EnvironmentPropertiesProvider implements Provider<Properties> {

    @Override
    public Properties get() {
        return System.getProperties();
    }
}
