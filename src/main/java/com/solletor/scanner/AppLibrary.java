/*
 * Exposes native methods from the VisionKit library, which the static initializer loads when the
 * class is first initialized, so the first call to any of them triggers the load. start and debug
 * have empty bodies. getAppContext returns whatever ScanApp.instance currently holds.
 */
package com.solletor.scanner;

import android.content.Context;

import com.solletor.scanner.app.ScanApp;

public class AppLibrary {

    public static native boolean checkSignature(Object obj);

    public static native String getClientId();

    public static native String getClientSecret();

    public static native String getCloudApiKey();

    public static native String getCloudApiUrl();

    public static native String getColorizeClientId();

    public static native String getColorizeClientSecret();

    public static native String getEnhanceClientId();

    public static native String getEnhanceClientSecret();

    public static native String getTransClientId();

    public static native String getTransClientSecret();

    public static void start() {
    }

    public static void debug(String msg) {
    }

    public static Context getAppContext() {
        // This is null until ScanApp.onCreate has assigned the static field.
        return ScanApp.instance;
    }

    static {
        // If the load fails, class initialization fails, and later uses of AppLibrary throw as
        // well.
        System.loadLibrary("VisionKit");
    }
}
