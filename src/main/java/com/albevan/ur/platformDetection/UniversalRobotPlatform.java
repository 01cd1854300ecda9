/*
 * Platform flags; detection may return several together, such as G3 with G3_CB3_0.
 */
package com.albevan.ur.platformDetection;

public enum UniversalRobotPlatform {
    UNKNOWN_PLATFORM,
    SIMULATOR,
    G3,
    G3_CB3_0,
    G3_CB3_1,
    G5

}
