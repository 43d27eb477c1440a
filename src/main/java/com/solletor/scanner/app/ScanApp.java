/*
 * Application subclass that sets up process-wide state at startup and keeps the font scale at 1.0,
 * so text size does not follow the system setting. onCreate publishes the instance through a
 * static field, then initializes the immersive helper, the VM policy, the image detector,
 * migration, ads and the subscription connection, in that order.
 */
package com.solletor.scanner.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import app.ads.AdsInitializer;
import app.billing.SubscriptionManager;

import app.ui.system.bars.immersive.ImmersiveHelper;

import me.pqpo.smartcropperlib.SmartCropper;

import migration.MigrationUtils;

public class ScanApp extends Application {
    public static ScanApp instance;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // This runs in attachBaseContext, before onCreate, so classes from secondary dex files can
        // be loaded by everything onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When resources or their configuration are missing, it returns them untouched. Otherwise
        // a fontScale such as 1.3 is rewritten to 1.0 and written back with updateConfiguration.
        if (!(res == null || res.getConfiguration() == null)) {
            Configuration cfg = res.getConfiguration();
            if (cfg.fontScale != 1.0f) {
                cfg.fontScale = 1.0f;
                res.updateConfiguration(cfg, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration.fontScale != 1.0f) {
            // getResources is called only for its side effect of resetting fontScale, and the
            // returned value is discarded.
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned right after super.onCreate, so from here on AppLibrary.getAppContext
        // returns this object.
        instance = this;
        ImmersiveHelper.init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        SmartCropper.buildImageDetector(this);

        new MigrationUtils().startMig();

        initLibraries();

        SubscriptionManager.getInstance().connect(this);
    }

    public final void initLibraries() {
        AdsInitializer.initialize(this);
    }
}
