package app.photo.repair;

import android.net.Uri;
import android.view.View;

import b.a.e.b_2;

import com.solletor.scanner.photo.PhotoRepairActivity;

import d.b.a.d_2;
import d.b.a.g_2;
import d.b.a.k_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes the picked image Uri, copies it into the cache as fix.png and loads that file into the
 * preview.
 */
public class UriImageCallback implements b_2 {

    public final PhotoRepairActivity activity;

    public UriImageCallback(PhotoRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object input) {
        Uri uri = (Uri) input;
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            // RepairClickListener reads this same cache path, so both names must stay in step.
            File file = new File(activity.getCacheDir() + File.separator + "fix.png");
            file.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(file);
            PhotoRepairActivity.copyStream(activity, inputStream, fos);
            k_2 requestManager = g_2.i(activity);
            d_2 request = requestManager.b(File.class);
            request.r = file;
            request.t = true;
            request.C = d.b.a.o.i.b_2.NONE;
            request.k(activity.previewImage);
            // The select button is hidden only after the copy and load succeed, and a repair click
            // needs it hidden.
            activity.selectButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
