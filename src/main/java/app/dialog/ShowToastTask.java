package app.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.adapter.HomeFileFragment;

/**
 * When host is set, shows a centered success toast, reloads the fragment's files and cancels
 * the owner dialog. With no host nothing happens and the dialog stays open.
 */
public class ShowToastTask implements Runnable{
    public final AddFolderDialog owner;
    public ShowToastTask(AddFolderDialog owner) {
        this.owner = owner;
    }
    @Override public void run() {
        if (owner.host != null) {
            // host must be a HomeFileFragment, or the cast throws.
            HomeFileFragment fragment = (HomeFileFragment) owner.host;
            // The fragment must be attached. Otherwise getActivity() returns null and getString
            // throws.
            FragmentActivity activity = fragment.getActivity();
            String successMsg = fragment.getString(pdf.document.camera.scanner.R.string.Create_Success);
            LayoutInflater inflater = LayoutInflater.from(activity);
            @SuppressLint("InflateParams")
            View toastView = inflater.inflate(pdf.document.camera.scanner.R.layout.center_toast, null);
            Toast toast2 = new CustomToast(activity);
            TextView msgToast2 = (TextView) toastView.findViewById(pdf.document.camera.scanner.R.id.txt_toast_msg);
            if (!TextUtils.isEmpty(successMsg)) msgToast2.setText(successMsg);
            toast2.setView(toastView);
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.setGravity(Gravity.CENTER, 0, 0);
            toast2.show();
            fragment.loadFiles();
            // Cancelled only after loadFiles has been called.
            owner.cancel();
        }
    }
}
