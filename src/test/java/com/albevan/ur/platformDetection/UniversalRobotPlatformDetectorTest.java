/*
 * Checks how UniversalRobotPlatformDetector maps the os.version and simulator system properties to
 * a set of platforms. Each case sets or clears both properties and then reads the platform from a
 * detector taken from a newly created injector, so no detector from an earlier case is reused.
 * System properties are global to the JVM, so the values found when the test object was built are
 * put back after every test.
 */
package com.albevan.ur.platformDetection;

import com.google.inject.Guice;

import org.junit.After;
import org.junit.Test;

import java.util.EnumSet;

import static com.albevan.ur.platformDetection.UniversalRobotPlatform.G3;
import static com.albevan.ur.platformDetection.UniversalRobotPlatform.G3_CB3_0;
import static com.albevan.ur.platformDetection.UniversalRobotPlatform.G3_CB3_1;
import static com.albevan.ur.platformDetection.UniversalRobotPlatform.G5;
import static com.albevan.ur.platformDetection.UniversalRobotPlatform.SIMULATOR;
import static com.albevan.ur.platformDetection.UniversalRobotPlatform.UNKNOWN_PLATFORM;
import static org.junit.Assert.assertEquals;

public class UniversalRobotPlatformDetectorTest {

    private final String _osVersion = System.getProperty("os.version");
    private final String _simulator = System.getProperty("simulator");

    @After
    public void restoreProperties() {
        setProperties(_osVersion, _simulator);
    }

    @Test
    public void platformFollowsKernelVersionAndSimulatorProperty() {
        // A null simulator value clears the property, and no SIMULATOR entry is reported.
        assertPlatform("2.6.38.8-rt23URKernel", null, EnumSet.of(G3, G3_CB3_0));
        assertPlatform("3.14.39-rt37URKernel", "true", EnumSet.of(G3, G3_CB3_1, SIMULATOR));
        // Upper-case "TRUE" with this kernel yields G5 alone, with no SIMULATOR entry.
        assertPlatform("4.9.94-rt10ur", "TRUE", EnumSet.of(G5));
        // A known kernel string followed by extra text is not recognised, so the whole string must
        // match.
        assertPlatform("3.14.39-rt37URKernel-extra", "false", EnumSet.of(UNKNOWN_PLATFORM));
        // With os.version absent the platform is unknown, yet the simulator property still adds
        // SIMULATOR.
        assertPlatform(null, "true", EnumSet.of(UNKNOWN_PLATFORM, SIMULATOR));
    }

    private void assertPlatform(String osVersion, String simulator, EnumSet<UniversalRobotPlatform> expected) {
        setProperties(osVersion, simulator);
        assertEquals(expected, Guice.createInjector().getInstance(UniversalRobotPlatformDetector.class).getPlatform());
    }

    private static void setProperties(String osVersion, String simulator) {
        setProperty("os.version", osVersion);
        setProperty("simulator", simulator);
    }

    private static void setProperty(String key, String value) {
        // System.setProperty rejects a null value, so null clears the key instead; this also
        // restores a property that was absent before the test.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
