/*
 * Stand-in for UXCam (com.uxcam), the session-recording SDK, which no package registry serves. It
 * only holds the key it is started with; nothing is recorded.
 */
package com.uxcam;

public class UXCam {

    private static String appKey;

    private UXCam() {
    }

    public static void startWithKey(String key) {
        appKey = key;
    }
}
