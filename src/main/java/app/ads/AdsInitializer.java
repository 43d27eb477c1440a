package app.ads;

import android.app.Application;

import app.pdftools.AppHook;
import app.pdftools.HookRegistry;

import com.solletor.scanner.manager.AppOpenManager;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * Holds one eagerly created instance. Creating it installs an empty AppHook into HookRegistry.hook
 * as a side effect.
 */
public class AdsInitializer {

    public static AdsInitializer instance;

    public AdsInitializer() {
        new ArrayList<>();
        HookRegistry.hook = new AppHook() {
        };
    }

    static {
        instance = new AdsInitializer();
    }

    public static void initialize(Application application) {
        // Mobile Ads SDK start-up; the SDK itself runs it only once per process
        MobileAds.initialize(application);
        // Runs on every call, even when the SDK was already started.
        AppOpenManager appOpenManager = new AppOpenManager(application);
    }
}
