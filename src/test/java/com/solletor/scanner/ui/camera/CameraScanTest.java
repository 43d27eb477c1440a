package com.solletor.scanner.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import app.AppTestSupport;
import app.model.DocFileStore;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScanTest.PageCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScanTest {

    /** The host camera, fed a page image as its JPEG picture. */
    @Implements(Camera.class)
    public static class PageCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(pageJpeg(), null);
        }
    }

    static byte[] pageJpeg() {
        Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(page).drawRect(30, 40, 270, 360, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSIONS);
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Starts the activity the last one started, and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("not started: " + type.getSimpleName(), intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private ActivityController<HomeActivity> homeController;

    HomeActivity home() {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTestSupport.idle();
        return homeController.get();
    }

    /** The filter screen's return to Home (CLEAR_TOP, singleTask) reaches the running Home. */
    FileDetailActivity backHome(Activity from) {
        Intent back = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        homeController.newIntent(back);
        idle();
        return next(homeController.get(), FileDetailActivity.class);
    }

    static CameraCore2Activity camera(HomeActivity home) {
        home.findViewById(R.id.camera_image).performClick();
        return next(home, CameraCore2Activity.class);
    }

    @Test
    public void singleScanSavesNewDocumentListedOnHome() {
        HomeActivity home = home();
        CameraCore2Activity camera = camera(home);
        camera.findViewById(R.id.capture).performClick();
        idle();

        com.solletor.scanner.ui.crop.SingleDocImageCrop3Activity crop =
                next(camera, com.solletor.scanner.ui.crop.SingleDocImageCrop3Activity.class);
        me.pqpo.smartcropperlib.view.CropImageView cropView = crop.findViewById(R.id.crop_image);
        android.graphics.Point[] points = cropView.getCropPoints();
        assertEquals(4, points.length);
        points[0].set(points[0].x + 10, points[0].y + 10);
        cropView.setCropPoints(points);
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.next).performClick();

        com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity filter =
                next(crop, com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity.class);
        androidx.recyclerview.widget.RecyclerView filters = filter.findViewById(R.id.small_filter_list);
        assertTrue(filters.getAdapter().getItemCount() >= 8);
        filter.onFilterSelected(1);
        idle();
        filter.findViewById(R.id.done).performClick();
        idle();

        List<DocFile> files = DocFileStore.getInstance(AppTestSupport.context()).loadFiles();
        assertEquals(1, files.size());
        DocFile doc = files.get(0);
        assertEquals(1, doc.getImages().size());
        assertTrue(new File(doc.getImages().get(0).getFilterPath()).isFile());
        Bitmap saved = BitmapFactory.decodeFile(doc.getImages().get(0).getCropPath());
        assertTrue("rotated crop", saved.getWidth() > saved.getHeight());
        FileDetailActivity detail = backHome(filter);
        assertTrue(detail.getIntent().getBooleanExtra("from_add", false));
        assertEquals(doc.getId(), ScanSessionState.getInstance().currentFolder.getId());
    }
}
