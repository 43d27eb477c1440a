/*
 * Base fragment whose onCreateView inflates the subclass layout into rootView, then calls initData
 * before initView, the reverse of the activity base. getHandler lazily builds a main-thread
 * handler that forwards messages to handleMessage3 only while the fragment is still referenced and
 * its activity is neither destroyed nor finishing.
 */
package app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solletor.scanner.app.ScanApp;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : Fragment 基类
 * </pre>
 */
public abstract class BaseFragment extends Fragment {

    public ProgressDialog progressDialog;


    public FragmentHandler handler;
    public FragmentHandler getHandler() {
        if (handler == null) {
            // getActivity() 为 null 时使用 Application
            Context context = getActivity() != null ? getActivity()
                                                    : ScanApp.instance;
            // Both the activity and the application report the main looper, so the handler is
            // bound to the UI thread even when it is created while the fragment is detached.
            handler = new FragmentHandler(context.getMainLooper(), this);
        }
        return handler;
    }

    public class FragmentHandler extends Handler {

        public final WeakReference<BaseFragment> fragmentRef;

        public FragmentHandler(Looper looper, BaseFragment fragment) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override public void handleMessage(Message msg) {

            BaseFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            handleMessage3(msg);

        }
    }

    public abstract void handleMessage3(Message msg);

    public View rootView;

    /**
     * Valid only after onCreateView has set rootView; an earlier call dereferences null.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }
    public abstract int getLayoutId();

    public abstract void initView();
    public abstract void initData();





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = rootView = inflater.inflate(getLayoutId(), container, false);
        initData();
        initView();
        return view;
    }
}
