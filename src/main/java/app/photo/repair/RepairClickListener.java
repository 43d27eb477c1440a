/*
 * Sends the cached picked image to a remote image-processing service and shows the image it
 * returns. The click is ignored until UriImageCallback has hidden selectButton after a pick, and
 * non-subscribers are sent to the VIP screen. The request runs on a new thread, which posts
 * ShowResultRunnable and its toasts through runOnUiThread and stores the returned image string in
 * activity.selectedPath, where the save and share listeners decode it.
 */
package app.photo.repair;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.billing.SubscriptionManager;
import app.ocr.ServiceUrl;

import b.z.AppUtils;

import com.solletor.scanner.photo.PhotoRepairActivity;
import com.solletor.scanner.premium.VIPActivity;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

public class RepairClickListener implements View.OnClickListener {

    public final PhotoRepairActivity activity;

    public RepairClickListener(PhotoRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectButton.getVisibility() == View.VISIBLE) {
            return;
        }
        // Click handlers run on the UI thread, so the synchronous purchase query inside
        // isSubscribed can block it here.
        if (!SubscriptionManager.instance.isSubscribed()) {
            VIPActivity.start(activity);
            return;
        }

        // An earlier dialog still showing is dismissed before the field is replaced, so only one
        // dialog is left on screen.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Loading\u2026");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same cache file name that UriImageCallback writes the picked image to.
                File tempFile = new File(activity.getCacheDir() + File.separator + "fix.png");
                String imagePath = tempFile.getAbsolutePath();
                // Read once, so the mode token and the service URL below always match even if the
                // field changes during the request.
                boolean restoreMode = activity.restoreMode;
                try {
                    byte[] imageBytes = activity.readFileBytes(new File(imagePath));
                    // A null read skips the request with no toast; the dialog is still closed
                    // below.
                    if (imageBytes != null) {
                        // The encoded image is URL-encoded because it travels as a form field
                        // value.
                        String body = "image=" + URLEncoder.encode(ImageEncoder.encode(imageBytes), "UTF-8");
                        // mode 2 for colourizing, 1 for enhancing
                        String token = AppUtils.imageProcessToken(restoreMode ? 2 : 1);
                        // With an empty token nothing is sent and no message is shown.
                        if (!TextUtils.isEmpty(token)) {
                            String url = restoreMode ? ServiceUrl.of("colourize", "https://aip.baidubce.com/rest/2.0/image-process/v1/colourize")
                                    : ServiceUrl.of("enhance", "https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance");
                            JSONObject response = new JSONObject(AppUtils.postForm(url, token, body));
                            // isNull is also true when the key is missing, so a reply without an
                            // image, such as an error body, leaves the screen unchanged and shows
                            // no toast.
                            if (!response.isNull("image")) {
                                activity.selectedPath = response.getString("image");
                                Bitmap bitmap = AppUtils.decodeBase64Bitmap(response.getString("image"));
                                activity.runOnUiThread(new ShowResultRunnable(activity, bitmap));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any caught failure, whether reading, encoding, network or JSON parsing, is
                    // logged and reported with a toast; the dismissal below still runs.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Repair failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Runs after success and after a caught exception, so the non-cancelable dialog is
                // closed on both paths.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        activity.progressDialog = null;
                    }
                });
            }
        }).start();
    }
}
