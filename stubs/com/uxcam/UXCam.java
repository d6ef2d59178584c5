/*
 * Stand-in for UXCam (com.uxcam), the session-recording SDK, which no package registry serves. It
 * takes the key it is started with; nothing is recorded.
 */
package com.uxcam;

public class UXCam {

    private UXCam() {
    }

    public static void startWithKey(String key) {
    }
}
