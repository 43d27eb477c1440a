package com.solletor.scanner.ui.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.model.DocFileStore;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import android.Manifest;
import java.io.File;
import java.util.concurrent.TimeUnit;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.crop.BatchCropDetailActivity;
import com.solletor.scanner.ui.imagefilter.BatchDetailFilterActivity;
import com.solletor.scanner.ui.file.annotation.IMGEditActivity;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import com.solletor.scanner.ui.crop.SingleDocImageCrop3Activity;
import com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.BitmapFactory;
import androidx.viewpager.widget.ViewPager;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Point;
import com.solletor.scanner.ui.crop.SingleReeditCrop2Activity;
import com.solletor.scanner.ui.imagefilter.SingleReeidtFilterActivity;
import me.pqpo.smartcropperlib.view.CropImageView;
import com.otaliastudios.cameraview.CameraView;
import org.robolectric.shadows.ShadowSystemClock;
import java.time.Duration;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.solletor.scanner.ui.imagefilter.BatchDetailOnlyFilterActivity;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileDetailActivityTest {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @Before
    public void setUp() {
        AppTestSupport.reset();
        DocFile doc = AppTestSupport.document("ai_file_1", "Contract", null);
        doc.images.clear();
        for (int i = 0; i < 3; i++) {
            DocImage page = new DocImage();
            page.id = "image_id_" + i;
            page.createTime = page.updateTime = 1000L + i;
            page.path = AppTestSupport.page("orig" + i + ".jpg", COLORS[i]).getPath();
            page.filterPath = AppTestSupport.page("page" + i + ".jpg", COLORS[i]).getPath();
            doc.images.add(page);
        }
        DocFileStore.getInstance(AppTestSupport.context()).addFile(doc);
    }

    /** The stored document, as Home's list hands it on. */
    static DocFile stored() {
        return DocFileStore.getInstance(AppTestSupport.context()).loadFiles().get(0);
    }

    static List<String> pagePaths(DocFile doc) {
        List<String> paths = new ArrayList<>();
        for (DocImage image : doc.getImages()) {
            paths.add(image.getFilterPath());
        }
        return paths;
    }

    private FileDetailActivity openDetail() {
        ScanSessionState.getInstance().currentFolder = stored();
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, new Intent()).setup().get();
        AppTestSupport.idle();
        return detail;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void detailShowsNameAndPagesInOrderAndRenames() {
        List<String> before = pagePaths(stored());
        FileDetailActivity detail = openDetail();
        assertEquals("Contract", ((TextView) detail.findViewById(R.id.file_name)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.list);
        layout(list);
        assertEquals(4, list.getChildCount()); // three pages and the add tile
        for (int i = 0; i < 3; i++) {
            assertEquals(before.get(i), detail.imageAdapter.images.get(i).getFilterPath());
            assertEquals("0" + (i + 1), ((TextView) list.getChildAt(i).findViewById(R.id.txt_id)).getText().toString());
        }

        detail.findViewById(R.id.edit_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.ic_clear, shadowOf(((ImageView) rename.findViewById(R.id.del_edit)).getDrawable()).getCreatedFromResId());
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("Lease 2026");
        rename.findViewById(R.id.ok).performClick();
        AppTestSupport.idle();
        assertEquals("Lease 2026", stored().getFileName());
        assertEquals("Lease 2026", ((TextView) detail.findViewById(R.id.file_name)).getText().toString());
    }

    /** Taps page `index` on the detail screen and starts the page viewer it asks for. */
    private FileSingleImageDetailActivity openViewer(int index) {
        FileDetailActivity detail = openDetail();
        RecyclerView list = detail.findViewById(R.id.list);
        layout(list);
        list.getChildAt(index).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(FileSingleImageDetailActivity.class.getName(), open.getComponent().getClassName());
        FileSingleImageDetailActivity viewer = Robolectric.buildActivity(FileSingleImageDetailActivity.class, open).setup().get();
        AppTestSupport.idle();
        return viewer;
    }

    private static int[] size(String path) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        return new int[] {size.outWidth, size.outHeight};
    }

    @Test
    public void pageViewerPagesThroughAndSavesRotation() {
        String second = stored().getImages().get(1).getFilterPath();
        FileSingleImageDetailActivity viewer = openViewer(1);
        TextView indicator = viewer.findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.images_pager)).setCurrentItem(2, false);
        assertEquals("3/3", indicator.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.images_pager)).setCurrentItem(1, false);

        viewer.findViewById(R.id.rotate).performClick();
        AppTestSupport.idle();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(second, size);
        assertEquals(60, size.outWidth); // the 40 x 60 page turned a quarter
        assertEquals(40, size.outHeight);
        BitmapFactory.decodeFile(stored().getImages().get(0).getFilterPath(), size);
        assertEquals(40, size.outWidth);
    }

    @Test
    public void recropAndRefilterOnePageSavesIntoDocument() {
        List<String> paths = pagePaths(stored());
        long updated = stored().getUpdateTime();
        FileSingleImageDetailActivity viewer = openViewer(1);
        viewer.findViewById(R.id.reedit).performClick();
        Intent crop = shadowOf(viewer).getNextStartedActivity();
        SingleReeditCrop2Activity cropper = Robolectric.buildActivity(SingleReeditCrop2Activity.class, crop).setup().get();
        ((CropImageView) cropper.findViewById(R.id.crop_image)).setCropPoints(new Point[] {
                new Point(0, 0), new Point(20, 0), new Point(20, 30), new Point(0, 30)});
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        cropper.findViewById(R.id.next).performClick();
        Intent filter = shadowOf(cropper).getNextStartedActivityForResult().intent;
        SingleReeidtFilterActivity filterScreen = Robolectric.buildActivity(SingleReeidtFilterActivity.class, filter).setup().get();
        AppTestSupport.idle();
        RecyclerView strip = filterScreen.findViewById(R.id.small_filter_list);
        layout(strip);
        strip.getChildAt(7).performClick(); // grayscale
        AppTestSupport.idle();
        filterScreen.findViewById(R.id.done).performClick();
        AppTestSupport.idle();

        assertEquals(FileSingleImageDetailActivity.class.getName(),
                shadowOf(filterScreen).getNextStartedActivity().getComponent().getClassName());
        DocFile after = stored();
        assertEquals(paths, pagePaths(after));
        assertTrue(after.getUpdateTime() > updated);
        assertEquals(20, size(paths.get(1))[0], 1); // cropped to the chosen corners
        assertEquals(30, size(paths.get(1))[1], 1);
        int pixel = BitmapFactory.decodeFile(paths.get(1)).getPixel(10, 15);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.green(pixel)) < 8);
        assertEquals(40, size(paths.get(0))[0]);
        assertEquals(40, size(paths.get(2))[0]);
    }

    private BatchDetailOnlyFilterActivity openRefilter() {
        FileDetailActivity detail = openDetail();
        detail.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        BatchDetailOnlyFilterActivity filter = Robolectric.buildActivity(BatchDetailOnlyFilterActivity.class, open).setup().get();
        AppTestSupport.idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        AppTestSupport.idle();
        layout(filter.findViewById(R.id.small_filter_list));
        return filter;
    }

    private static boolean grey(String path) {
        int pixel = BitmapFactory.decodeFile(path).getPixel(20, 30);
        return Math.abs(Color.red(pixel) - Color.blue(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8;
    }

    @Test
    public void refilterOnePageKeepsItsResultWhenSwipedAway() {
        BatchDetailOnlyFilterActivity filter = openRefilter();
        ((CompoundButton) filter.findViewById(R.id.apply_all)).setChecked(false);
        ((RecyclerView) filter.findViewById(R.id.small_filter_list)).getChildAt(7).performClick(); // grayscale, first page
        filter.imagesPager.setCurrentItem(1, false); // swiped on before the result is shown
        AppTestSupport.idle();
        filter.findViewById(R.id.done).performClick();
        AppTestSupport.idle();
        List<String> after = pagePaths(stored());
        assertTrue(grey(after.get(0)));
        assertTrue(!grey(after.get(1)) && !grey(after.get(2)));
    }

    @Test
    public void refilterAllPagesSavesNewPageFiles() {
        List<String> before = pagePaths(stored());
        BatchDetailOnlyFilterActivity filter = openRefilter();
        RecyclerView strip = filter.findViewById(R.id.small_filter_list);
        strip.getChildAt(7).performClick(); // grayscale, applied to all pages
        AppTestSupport.idle();
        filter.findViewById(R.id.done).performClick();
        AppTestSupport.idle();

        assertEquals(FileDetailActivity.class.getName(),
                shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        List<String> after = pagePaths(stored());
        for (int i = 0; i < 3; i++) {
            assertTrue(after.get(i), !before.get(i).equals(after.get(i)));
            assertTrue(after.get(i), grey(after.get(i)));
        }
        assertEquals(after, pagePaths(ScanSessionState.getInstance().currentFolder));
    }

    /** A finger pressed on `from` until the long press, moved onto `to` and lifted. */
    private static void drag(RecyclerView list, View from, View to) {
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        // The finger goes a little past the target's centre, as a hand does.
        float tx = to.getX() + to.getWidth() * 0.6f, ty = to.getY() + to.getHeight() * 0.6f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        AppTestSupport.idle();
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * step / 10, y + (ty - y) * step / 10, 0));
            layout(list);
            AppTestSupport.idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        AppTestSupport.idle();
    }

    @Test
    public void reorderByDragSavesAndShowsNewOrder() {
        List<String> before = pagePaths(stored());
        FileDetailActivity detail = openDetail();
        detail.findViewById(R.id.sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.order_manually).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        FileDetailImagesReorderActivity reorder = Robolectric.buildActivity(FileDetailImagesReorderActivity.class, open).setup().get();
        RecyclerView list = reorder.findViewById(R.id.list);
        layout(list);
        drag(list, list.getChildAt(0), list.getChildAt(1));
        reorder.findViewById(R.id.done).performClick();
        assertTrue(reorder.isFinishing());

        List<String> expected = new ArrayList<>(before);
        expected.add(1, expected.remove(0));
        assertEquals(expected, pagePaths(stored()));
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, null);
        for (int i = 0; i < 3; i++) {
            assertEquals(expected.get(i), detail.imageAdapter.images.get(i).getFilterPath());
        }
    }

    @Test
    public void selectTwoPagesAndDeleteAfterConfirm() {
        List<String> before = pagePaths(stored());
        FileDetailActivity detail = openDetail();
        detail.findViewById(R.id.select).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        SelectFileImagesActivity select = Robolectric.buildActivity(SelectFileImagesActivity.class, open).setup().get();
        RecyclerView grid = select.findViewById(R.id.list);
        layout(grid);
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        select.findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(3, stored().getImages().size()); // nothing goes before the confirm
        confirm.findViewById(R.id.delete).performClick();
        AppTestSupport.idle();

        assertTrue(select.isFinishing());
        assertEquals(before.subList(1, 2), pagePaths(stored()));
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(2, detail.imageAdapter.images.size()); // the page left and the add tile
        assertEquals(before.get(1), detail.imageAdapter.images.get(0).getFilterPath());
    }

    /** Starts the screen `from` started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    @Test
    public void cameraFromDetailAppendsNewPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> before = pagePaths(stored());
        FileDetailActivity detail = openDetail();
        RecyclerView list = detail.findViewById(R.id.list);
        layout(list);
        list.getChildAt(3).performClick(); // the add tile
        CameraCore2Activity camera = next(detail, CameraCore2Activity.class);
        File picture = new File(camera.getCacheDir(), "picture.jpg");
        Bitmap yellow = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            yellow.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty(CameraView.PICTURE_PROPERTY, picture.getPath());
        camera.findViewById(R.id.capture).performClick();
        AppTestSupport.idle();
        SingleDocImageCrop3Activity crop = next(camera, SingleDocImageCrop3Activity.class);
        crop.findViewById(R.id.next).performClick();
        SingleDocImageFilterActivity filter = next(crop, SingleDocImageFilterActivity.class);
        filter.findViewById(R.id.done).performClick();
        AppTestSupport.idle();

        assertEquals(FileDetailActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        List<DocFile> files = DocFileStore.getInstance(AppTestSupport.context()).loadFiles();
        assertEquals(1, files.size());
        List<String> after = pagePaths(files.get(0));
        assertEquals(4, after.size());
        assertEquals(before, after.subList(0, 3));
        int pixel = BitmapFactory.decodeFile(after.get(3)).getPixel(150, 200);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 80);
    }

    /** A finger stroke across `view` from (x0, y0) to (x1, y1), in view pixels. */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Opens the editor on page 2 from the page viewer, with the page made 800 x 1200 green. */
    private IMGEditActivity openEditor(FileSingleImageDetailActivity viewer) {
        viewer.findViewById(R.id.edit).performClick();
        IMGEditActivity editor = Robolectric.buildActivity(IMGEditActivity.class,
                shadowOf(viewer).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // opens in doodle mode
        layout(editor.getWindow().getDecorView());
        return editor;
    }

    @Test
    public void annotatePageSavesDrawingMosaicAndTextAndBackAsksToDiscard() throws Exception {
        Bitmap big = Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(stored().getImages().get(1).getFilterPath())) {
            big.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        List<String> before = pagePaths(stored());
        FileSingleImageDetailActivity viewer = openViewer(1);
        IMGEditActivity editor = openEditor(viewer);
        View canvas = editor.findViewById(R.id.image_canvas);
        float w = canvas.getWidth(), h = canvas.getHeight();
        stroke(canvas, w / 4, h / 2, w * 3 / 4, h / 2); // red doodle across the middle
        editor.findViewById(R.id.tab3).performClick();
        stroke(canvas, w / 4, h / 4, w * 3 / 4, h / 4); // mosaic
        editor.findViewById(R.id.tab2).performClick();
        stroke(canvas, w / 2, h * 3 / 4, w / 2, h * 3 / 4); // a tap asks for a text
        Dialog textDialog = ShadowDialog.getLatestDialog();
        EditText text = ((me.minetsh.imaging.IMGTextEditDialog) textDialog).editText;
        text.setText("SIGNED");
        ((ViewGroup) text.getParent()).getChildAt(2).performClick();
        assertEquals(1, editor.canvasView.image.mosaicPaths.size());
        layout(editor.getWindow().getDecorView());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        editor.findViewById(R.id.done).performClick();
        AppTestSupport.idle();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String imageId = shadowOf(editor).getResultIntent().getStringExtra("image_id");
        DocFile after = stored();
        assertEquals(before, pagePaths(after).subList(0, 3));
        DocImage edited = after.getImages().get(3);
        assertEquals(imageId, edited.getId());
        Bitmap saved = BitmapFactory.decodeFile(edited.getFilterPath());
        assertEquals(800, saved.getWidth());
        int red = 0, black = 0;
        for (int x = 0; x < 800; x += 2) {
            for (int y = 0; y < 1200; y += 2) {
                int p = saved.getPixel(x, y);
                if (Color.red(p) > 200 && Color.green(p) < 80) red++;
                if (Color.red(p) < 60 && Color.green(p) < 60 && Color.blue(p) < 60) black++;
            }
        }
        assertTrue("doodle " + red, red > 100);
        assertTrue("text " + black, black > 20);

        IMGEditActivity again = openEditor(viewer);
        View canvas2 = again.findViewById(R.id.image_canvas);
        stroke(canvas2, 10, 10, canvas2.getWidth() / 2f, canvas2.getHeight() / 2f);
        again.onBackPressed();
        assertTrue(!again.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.discard).performClick();
        assertTrue(again.isFinishing());
        assertEquals(4, stored().getImages().size());
    }

    @Test
    public void recropAllPagesAfterDeletingOneKeepsEachPageItsOwnImage() {
        List<String> before = pagePaths(stored());
        FileDetailActivity detail = openDetail();
        detail.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        BatchCropDetailActivity crop = next(detail, BatchCropDetailActivity.class);
        crop.imagePager.setCurrentItem(1, false);
        crop.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick(); // confirm
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        crop.findViewById(R.id.next).performClick();
        AppTestSupport.idle();
        BatchDetailFilterActivity filter = next(crop, BatchDetailFilterActivity.class);
        filter.findViewById(R.id.done).performClick();
        AppTestSupport.idle();

        List<String> after = pagePaths(stored());
        assertEquals(2, after.size());
        int[] expected = {Color.RED, Color.BLUE}; // the green page is gone
        for (int i = 0; i < 2; i++) {
            assertTrue(!before.contains(after.get(i)));
            int pixel = BitmapFactory.decodeFile(after.get(i)).getPixel(20, 30);
            assertEquals(Integer.toHexString(pixel), Color.red(expected[i]) > 0, Color.red(pixel) > 128);
            assertEquals(Integer.toHexString(pixel), Color.blue(expected[i]) > 0, Color.blue(pixel) > 128);
        }
    }
}
