/*
 * Classifies the host into a set of platform flags from system properties obtained through the
 * injected provider. The os.version value is tried against three kernel patterns in order. The
 * first match adds its flags, and either CB3 match adds G3 as well. No match adds
 * UNKNOWN_PLATFORM. A "simulator" property adds SIMULATOR independently, so the set holds one to
 * three flags.
 */
package com.albevan.ur.platformDetection;

import com.google.inject.Inject;

import java.util.EnumSet;
import java.util.Properties;

public class UniversalRobotPlatformDetector {

    private static final String OS_VERSION_KEY = "os.version";
    private static final String SIMULATOR_ENVIRONMENT_KEY = "simulator";
    private static final String G3_CB30_KERNEL_PATTERN = "^2.6.\\d+.\\d+-rt\\d+URKernel$";
    private static final String G3_CB31_KERNEL_PATTERN = "^3.14.\\d+-rt\\d+URKernel$";
    private static final String G5_KERNEL_PATTERN = "^4.9.\\d+-rt\\d+ur$";

    private final EnvironmentPropertiesProvider _environmentPropertiesProvider;

    @Inject
    public UniversalRobotPlatformDetector(EnvironmentPropertiesProvider environmentPropertiesProvider) {
        _environmentPropertiesProvider = environmentPropertiesProvider;
    }

    public EnumSet<UniversalRobotPlatform> getPlatform() {
        Properties properties = _environmentPropertiesProvider.get();
        return getPlatform(properties);
    }

    private boolean isSimulator(Properties environmentProperties) {
        String isSimulatorProperty = environmentProperties.getProperty(SIMULATOR_ENVIRONMENT_KEY);
        // Only the exact lowercase string "true" counts; a missing property gives null, which
        // equals rejects without error.
        return "true".equals(isSimulatorProperty);
    }

    private boolean isKernelVersion(String kernelVersionPattern, String osVersion) {
        // String.matches requires the whole version string to match the pattern, not just a part
        // of it.
        return osVersion.matches(kernelVersionPattern);
    }

    private String getOsVersion(Properties environmentProperties) {
        String osVersion = environmentProperties.getProperty(OS_VERSION_KEY);
        // A missing os.version becomes empty, which no pattern matches, so detection reports
        // UNKNOWN_PLATFORM instead of failing.
        return osVersion != null ? osVersion : "";
    }

    private EnumSet<UniversalRobotPlatform> getPlatform(Properties environmentProperties) {
        String osVersion = getOsVersion(environmentProperties);

        EnumSet<UniversalRobotPlatform> platforms = EnumSet.noneOf(UniversalRobotPlatform.class);

        // Example: "3.14.0-rt1URKernel" fails the first pattern and matches the second, giving G3
        // and G3_CB3_1.
        if (isKernelVersion(G3_CB30_KERNEL_PATTERN, osVersion)) {
            platforms.add(UniversalRobotPlatform.G3);
            platforms.add(UniversalRobotPlatform.G3_CB3_0);
        }
        else if(isKernelVersion(G3_CB31_KERNEL_PATTERN, osVersion)) {
            platforms.add(UniversalRobotPlatform.G3);
            platforms.add(UniversalRobotPlatform.G3_CB3_1);
        }
        else if(isKernelVersion(G5_KERNEL_PATTERN, osVersion)) {
            platforms.add(UniversalRobotPlatform.G5);
        }
        else {
            platforms.add(UniversalRobotPlatform.UNKNOWN_PLATFORM);
        }

        if(isSimulator(environmentProperties)) {
            platforms.add(UniversalRobotPlatform.SIMULATOR);
        }

        return platforms;
    }
}
