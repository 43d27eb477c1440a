package com.solletor.scanner.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.model.DocFileStore;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.mine.CameraSoundActivity;
import com.solletor.scanner.ui.crop.BatchDocImagesCropActivity;
import com.solletor.scanner.ui.crop.SingleDocImageCropActivity;
import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilterActivity;
import com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import pdf.document.camera.scanner.R;

/** The legacy camera chain, started as Home would start a camera (cropIndex 1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyCameraTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HomeActivity.PERMISSIONS);
        ScanSessionState.getInstance().cropIndex = 1;
    }

    private static CameraCoreActivity camera() {
        CameraCoreActivity camera = Robolectric.buildActivity(CameraCoreActivity.class).setup().get();
        CameraScanTest.idle();
        return camera;
    }

    private static void shoot(CameraCoreActivity camera, int color) {
        CameraScanTest.nextPicture(color);
        camera.findViewById(R.id.capture).performClick();
        CameraScanTest.idle();
    }

    @Test
    public void legacyBatchChainSavesOneDocumentInOrder() {
        CameraCoreActivity camera = camera();
        CameraScanTest.tap(camera.findViewById(R.id.camera_tabs), camera.findViewById(R.id.camera_tabs).getWidth() - 1);
        shoot(camera, Color.RED);
        shoot(camera, Color.BLUE);
        assertEquals("2", ((TextView) camera.findViewById(R.id.number_img)).getText().toString());

        camera.findViewById(R.id.batch_images).performClick();
        BatchDocImagesCropActivity crop = CameraScanTest.next(camera, BatchDocImagesCropActivity.class);
        crop.findViewById(R.id.next).performClick();
        CameraScanTest.idle();
        BatchDocImagesFilterActivity filter = CameraScanTest.next(crop, BatchDocImagesFilterActivity.class);
        CameraScanTest.pickFilter(filter, 1);
        filter.findViewById(R.id.done).performClick();
        CameraScanTest.idle();

        List<DocFile> files = DocFileStore.getInstance(AppTestSupport.context()).loadFiles();
        assertEquals(1, files.size());
        assertEquals(2, files.get(0).getImages().size());
        CameraScanTest.assertNear(Color.RED, CameraScanTest.border(files.get(0).getImages().get(0).getPath()));
        CameraScanTest.assertNear(Color.BLUE, CameraScanTest.border(files.get(0).getImages().get(1).getPath()));
        assertEquals(HomeActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legacySingleShotOpensCropThenFilterAndSaves() {
        CameraCoreActivity camera = camera();
        shoot(camera, Color.GREEN);
        SingleDocImageCropActivity crop = CameraScanTest.next(camera, SingleDocImageCropActivity.class);
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.next).performClick();
        SingleDocImageFilterActivity filter = CameraScanTest.next(crop, SingleDocImageFilterActivity.class);
        filter.findViewById(R.id.done).performClick();
        CameraScanTest.idle();
        assertEquals(1, DocFileStore.getInstance(AppTestSupport.context()).loadFiles().size());
        assertTrue(ScanSessionState.getInstance().currentImage.getFilterPath() != null);
    }

    private static RecyclerView soundList(CameraSoundActivity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void cameraSoundSettingIsKeptInProfileAndReadByCamera() {
        CameraSoundActivity screen = Robolectric.buildActivity(CameraSoundActivity.class).setup().get();
        RecyclerView list = soundList(screen);
        assertEquals("Default", ((TextView) list.getChildAt(0).findViewById(R.id.language)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selected).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(2, Profile.get(screen).soundSetting());

        screen = Robolectric.buildActivity(CameraSoundActivity.class).setup().get();
        list = soundList(screen);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.selected).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.selected).getVisibility());
        assertEquals(2, camera().soundSetting);
    }
}
