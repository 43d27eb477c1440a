package com.solletor.scanner.ui.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.dialog.SimpleRenameDialog;

import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesPdfPreviewActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        Profile.instance = null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void selectedPagesPdfIsWrittenAndRenamedByTheUser() throws Exception {
        Profile.get(AppTestSupport.context()).setPageSize("LETTER");
        FileDetailActivity detail = PdfPreviewActivityTest.openDetail();
        RecyclerView pages = laidOut(detail.findViewById(R.id.list));
        pages.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Intent selectIntent = shadowOf(detail).getNextStartedActivity();
        SelectFileImagesActivity select = Robolectric.buildActivity(SelectFileImagesActivity.class, selectIntent).setup().get();
        laidOut(select.findViewById(R.id.list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        select.findViewById(R.id.pdf).performClick();

        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ImagesPdfPreviewActivity.class.getName(), next.getComponent().getClassName());
        ImagesPdfPreviewActivity preview = Robolectric.buildActivity(ImagesPdfPreviewActivity.class, next).setup().get();
        PdfPreviewActivityTest.waitShown(preview, "1/2");
        File first = preview.pdfFile;
        PDRectangle[] sizes = PdfPreviewActivityTest.pages(first);
        assertEquals(2, sizes.length);
        assertEquals(612f, sizes[0].getWidth(), 1f);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        preview.findViewById(R.id.edit_name).performClick();
        AppTestSupport.idle();
        SimpleRenameDialog rename = (SimpleRenameDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("Pages 1 and 3");
        rename.findViewById(R.id.ok).performClick();

        File renamed = new File(first.getParent(), "Pages 1 and 3.pdf");
        assertEquals(renamed, preview.pdfFile);
        assertFalse(first.exists());
        assertEquals(2, PdfPreviewActivityTest.pages(renamed).length);
        assertEquals("Pages 1 and 3.pdf", ((TextView) preview.findViewById(R.id.title)).getText().toString());
    }
}
