/*
 * Process-wide settings. lastOperationTime is the time (System.currentTimeMillis) of the last
 * user interaction with any BaseActivity screen.
 */
package com.dorvarel.push.config;

public class PushConfig {
    public static long lastOperationTime;

    private PushConfig() {
    }
}
