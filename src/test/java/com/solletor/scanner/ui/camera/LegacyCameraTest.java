package com.solletor.scanner.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import app.AppTestSupport;
import app.model.DocFileStore;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import pdf.document.camera.scanner.R;

/** The legacy camera chain, started as Home would start a camera (cropIndex 1). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraScanTest.PageCamera.class)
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
        CameraScanTest.nextColor = color;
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
        filter.onFilterSelected(1);
        CameraScanTest.idle();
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
}
