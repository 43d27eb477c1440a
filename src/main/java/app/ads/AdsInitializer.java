package app.ads;

import android.app.Application;
import android.os.RemoteException;

import shared.util.LogUtils;

import app.pdftools.AppHook;
import app.pdftools.HookRegistry;

import com.solletor.scanner.manager.AppOpenManager;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzaaq;
import com.google.android.gms.internal.ads.zzabb;
import com.google.android.gms.internal.ads.zzamt;
import com.google.android.gms.internal.ads.zzanc;
import com.google.android.gms.internal.ads.zzwm;
import com.google.android.gms.internal.ads.zzxs;
import com.google.android.gms.internal.ads.zzzc;
import com.google.android.gms.internal.ads.zzzd;
import com.google.android.gms.internal.ads.zzze;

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
        // Mobile Ads SDK start-up, runs only once per process
        zzzd settingManager = zzzd.d();
        synchronized (settingManager.b_4) {
            if (!settingManager.d && !settingManager.e) {
                // d is set before any work, and the catch below never resets it, so a failed
                // start-up is not retried in this process.
                settingManager.d = true;
                try {
                    if (zzamt.b_4 == null) {
                        zzamt.b_4 = new zzamt();
                    }
                    zzamt.b_4.b(application, null);
                    settingManager.c(application);
                    settingManager.c.u1(new zzanc());
                    settingManager.c.f1();
                    zzxs service = settingManager.c;
                    zzzc initListener = new zzzc(settingManager, application);
                    service.D7(null, new ObjectWrapper<>(initListener));
                    // The configuration is pushed only when at least one of the two values in g
                    // differs from -1.
                    if (settingManager.g.a != -1 || settingManager.g.b != -1) {
                        RequestConfiguration configuration = settingManager.g;
                        try {
                            settingManager.c.j3(new zzaae(configuration));
                        } catch (RemoteException e) {
                            LogUtils.logError("Unable to set request configuration parcel.", e);
                        }
                    }
                    zzabb.a(application);
                    zzaaq<Boolean> flag = zzabb.y2;
                    if (!zzwm.j.f.a(flag).booleanValue() && !settingManager.a().endsWith("0")) {
                        LogUtils.logNotice("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new zzze(settingManager);
                    }
                } catch (RemoteException e) {
                    LogUtils.logFailure("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // Runs on every call, even when the block above was skipped or failed.
        AppOpenManager appOpenManager = new AppOpenManager(application);
    }
}
