/*
 * Base activity that fixes the setup order in onCreate and shares helpers with subclasses, which
 * supply the layout id, initView, initData and handleMessage2. getResources pins the font scale to
 * 1.0 so text size ignores the system setting. getHandler lazily builds a main-looper handler that
 * drops messages once the activity is gone or destroyed, and showLoadingDialog replaces any open
 * loading dialog with a new one.
 */
package app.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.LoadingDialog;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : Activity 基类
 * </pre>
 */
public abstract class BaseActivity extends AppCompatActivity {

    // 页面的上下文
    public BaseActivity activity;
    public LoadingDialog loadingDialog;

    @Override
    public Resources getResources() {
        // The configuration is changed in place and pushed back only when the scale differs, so a
        // system scale of 1.3 becomes 1.0 on the first call and later calls skip the update.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1.0f) {
                // 强制将字体设置为正常
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        return resources;
    }



    public ActivityHandler handler;
    public ActivityHandler getHandler() {
        // Created on the first call and reused after that; it is built on the main looper, so
        // handleMessage2 runs on the UI thread.
        if (handler == null) {
            handler = new ActivityHandler(getMainLooper(), this);
        }
        return handler;
    }

    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initData();
    public abstract void handleMessage2(Message msg);


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so initView can find views; initView runs before initData,
        // which uses the views it found. The activity field is set before either runs.
        activity = this;
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // A dialog still on screen is cancelled first, so the old one is not left open behind the
        // new one.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public class ActivityHandler extends Handler {

        public final WeakReference<BaseActivity> activityRef;

        public ActivityHandler(Looper looper, BaseActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            handleMessage2(msg);
        }
    }
}
