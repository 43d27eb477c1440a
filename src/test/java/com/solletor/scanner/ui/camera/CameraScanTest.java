package com.solletor.scanner.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.AppTestSupport;
import app.adapter.FileFolderFragment;
import app.image.view.FilterPresets;
import app.model.DocFileStore;
import app.model.MainTabSwitcher;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.BatchDocImagesCrop3Activity;
import com.solletor.scanner.ui.crop.SingleDocImageCrop3Activity;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilter2Activity;
import com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity;
import com.solletor.scanner.ui.indicator.HorizontalPicker;
import com.solletor.scanner.ui.main.HomeActivity;

import com.otaliastudios.cameraview.CameraView;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScanTest {

    /** The camera's next picture: a page with a border of that colour (the setting the camera reads). */
    static void nextPicture(int border) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "camera_picture.jpg");
        try {
            Files.write(file.toPath(), pageJpeg(border));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(CameraView.PICTURE_PROPERTY, file.getPath());
    }

    static byte[] pageJpeg(int border) {
        Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        page.eraseColor(border);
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
        nextPicture(Color.DKGRAY);
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Starts the activity of that type that from started last, and returns it. */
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

    static RecyclerView homeList(HomeActivity home) {
        RecyclerView list = MainTabSwitcher.getInstance(home).currentFragment.getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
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

        SingleDocImageCrop3Activity crop = next(camera, SingleDocImageCrop3Activity.class);
        CropImageView cropView = crop.findViewById(R.id.crop_image);
        Point[] points = cropView.getCropPoints();
        assertEquals(4, points.length);
        points[0].set(points[0].x + 10, points[0].y + 10);
        cropView.setCropPoints(points);
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.next).performClick();

        SingleDocImageFilterActivity filter = next(crop, SingleDocImageFilterActivity.class);
        RecyclerView filters = filter.findViewById(R.id.small_filter_list);
        assertTrue(filters.getAdapter().getItemCount() >= 8);
        pickFilter(filter, 1);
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
        RecyclerView list = homeList(homeController.get());
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_wordName);
        assertEquals(doc.getFileName(), name.getText().toString());
    }

    /** Taps the filter at position in the filter strip. */
    static void pickFilter(Activity filter, int position) {
        RecyclerView strip = filter.findViewById(R.id.small_filter_list);
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 300);
        strip.getChildAt(position).performClick();
        idle();
    }

    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    static void shoot(CameraCore2Activity camera, int color) {
        nextPicture(color);
        camera.findViewById(R.id.capture).performClick();
        idle();
    }

    static void switchToBatch(CameraCore2Activity camera) {
        HorizontalPicker picker = camera.findViewById(R.id.camera_tabs);
        tap(picker, picker.getWidth() - 1);
        assertEquals(2, ScanSessionState.getInstance().pageIndex);
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static int border(String path) {
        return BitmapFactory.decodeFile(path).getPixel(3, 3);
    }

    static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void batchScanPagesDeletesAddsFiltersAllAndSavesOneDocument() {
        HomeActivity home = home();
        home.findViewById(R.id.camera_image).performClick();
        shadowOf(home).getNextStartedActivity(); // the VIP screen
        Intent cameraIntent = shadowOf(home).getNextStartedActivity();
        ActivityController<CameraCore2Activity> cameraController = Robolectric.buildActivity(CameraCore2Activity.class, cameraIntent).setup();
        idle();
        CameraCore2Activity camera = cameraController.get();
        switchToBatch(camera);
        shoot(camera, Color.RED);
        shoot(camera, Color.GREEN);
        shoot(camera, Color.BLUE);
        assertEquals("3", ((TextView) camera.findViewById(R.id.number_img)).getText().toString());
        assertNotNull(((ImageView) camera.findViewById(R.id.small_img_batch)).getDrawable());

        camera.findViewById(R.id.batch_images).performClick();
        BatchDocImagesCrop3Activity crop = next(camera, BatchDocImagesCrop3Activity.class);
        ViewPager pager = crop.findViewById(R.id.doc_imgs_pager);
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/3", ((TextView) crop.findViewById(R.id.indicator)).getText().toString());
        crop.findViewById(R.id.more).performClick();
        clickInDialog(R.id.delete);
        clickInDialog(R.id.delete);
        assertEquals(2, ScanSessionState.getInstance().selectedImages.size());
        crop.findViewById(R.id.more).performClick();
        clickInDialog(R.id.add);
        Intent again = shadowOf(crop).getNextStartedActivity();
        assertEquals(CameraCore2Activity.class.getName(), again.getComponent().getClassName());
        // CLEAR_TOP to the camera below (singleTop): it comes back with its batch, not a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, launchMode(CameraCore2Activity.class));
        crop.finish();
        cameraController.newIntent(again);
        idle();
        shoot(camera, Color.YELLOW);
        assertEquals("3", ((TextView) camera.findViewById(R.id.number_img)).getText().toString());

        camera.findViewById(R.id.batch_images).performClick();
        crop = next(camera, BatchDocImagesCrop3Activity.class);
        crop.findViewById(R.id.next).performClick();
        idle();
        BatchDocImagesFilter2Activity filter = next(crop, BatchDocImagesFilter2Activity.class);
        assertTrue(((CompoundButton) filter.findViewById(R.id.apply_all)).isChecked());
        pickFilter(filter, 1);
        for (CropBitmap page : ScanSessionState.getInstance().cropBitmaps) {
            assertEquals(FilterPresets.filters.get(1).code, page.getFilterType());
        }
        filter.findViewById(R.id.done).performClick();
        idle();

        List<DocFile> files = DocFileStore.getInstance(AppTestSupport.context()).loadFiles();
        assertEquals(1, files.size());
        List<DocImage> pages = files.get(0).getImages();
        assertEquals(3, pages.size());
        int[] colors = {Color.RED, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 3; i++) {
            assertNear(colors[i], border(pages.get(i).getPath()));
            assertTrue(new File(pages.get(i).getFilterPath()).isFile());
        }
        backHome(filter);
    }

    static int launchMode(Class<?> type) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), type), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fullBatchShowsMaxPicturesDialogAndBackAsksToDiscard() {
        Profile.get(AppTestSupport.context()).setMaxCount(10);
        CameraCore2Activity camera = camera(home());
        switchToBatch(camera);
        for (int i = 0; i < 11; i++) {
            shoot(camera, Color.RED);
        }
        assertEquals(10, ScanSessionState.getInstance().selectedImages.size());
        Dialog max = ShadowDialog.getLatestDialog();
        assertTrue(max.isShowing());
        assertEquals(camera.getString(R.string.prompt_max_pic_10),
                ((TextView) max.findViewById(R.id.warning)).getText().toString());
        clickInDialog(R.id.ok);
        assertFalse(max.isShowing());

        camera.onBackPressed();
        Dialog discard = ShadowDialog.getLatestDialog();
        assertTrue(discard.isShowing());
        assertFalse(camera.isFinishing());
        clickInDialog(R.id.discard);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void flashModesSwitchAndTapFocusesCamera() {
        CameraCore2Activity camera = camera(home());
        assertNotNull(camera.camera);
        Camera.Parameters withTorch = camera.camera.getParameters();
        shadowOf(withTorch).setSupportedFlashModes("auto", "on", "off", "torch");
        camera.camera.setParameters(withTorch);

        camera.findViewById(R.id.flash).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.flash_config).getVisibility());
        int[] modes = {R.id.mode_off, R.id.mode_on, R.id.mode_torch, R.id.mode_auto};
        String[] names = {"off", "on", "torch", "auto"};
        for (int i = 0; i < modes.length; i++) {
            camera.findViewById(modes[i]).performClick();
            idle();
            assertEquals(names[i], camera.camera.getParameters().getFlashMode());
        }
        assertEquals(0, camera.flashMode);

        View frame = camera.findViewById(R.id.frame);
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        assertTrue(shadowOf(camera.camera).hasRequestedAutoFocus());
        assertEquals(1, camera.camera.getParameters().getFocusAreas().size());
    }

    @Test
    public void albumScanInsideFolderSavesIntoThatFolder() throws Exception {
        DocFileStore.getInstance(AppTestSupport.context()).addFile(AppTestSupport.folder("ai_file_7", "Taxes"));
        HomeActivity home = home();
        homeList(home).getChildAt(0).performClick();
        idle();
        assertTrue(MainTabSwitcher.getInstance(home).currentFragment instanceof FileFolderFragment);

        CameraCore2Activity camera = camera(home);
        camera.findViewById(R.id.iv_album).performClick();
        Intent chooser = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File page = new File(AppTestSupport.context().getCacheDir(), "album_page.jpg");
        Files.write(page.toPath(), pageJpeg(Color.BLUE));
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(page)));
        idle();

        SingleDocImageCrop3Activity crop = next(camera, SingleDocImageCrop3Activity.class);
        crop.findViewById(R.id.next).performClick();
        SingleDocImageFilterActivity filter = next(crop, SingleDocImageFilterActivity.class);
        filter.findViewById(R.id.done).performClick();
        idle();

        DocFile folder = DocFileStore.getInstance(AppTestSupport.context()).loadFiles().get(0);
        assertEquals("Taxes", folder.getFolderName());
        assertEquals(1, folder.getFolderFiles().size());
        DocFile doc = folder.getFolderFiles().get(0);
        assertEquals(folder.getFolderId(), doc.getFolderId());
        assertNear(Color.BLUE, border(doc.getImages().get(0).getPath()));
    }
}
