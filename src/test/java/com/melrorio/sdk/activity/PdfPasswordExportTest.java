package com.melrorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.pdftools.IdResources;

import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.pdf.PdfPreviewActivityTest;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPasswordExportTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        Profile.instance = null;
    }

    @Test
    public void exportedPdfGetsAPasswordItThenAsksFor() throws Exception {
        File exported = PdfPreviewActivityTest.exportFromDetail().outputFile;

        PDFToolsR11Activity tools = Robolectric.buildActivity(PDFToolsR11Activity.class).setup().get();
        RecyclerView tiles = tools.findViewById(IdResources.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        Intent picked = new Intent().setData(FileProvider.getUriForFile(tools, tools.getPackageName() + ".fileprovider", exported));
        shadowOf(tools).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(IdResources.edt_file_name)).setText("Locked");
        ((EditText) dialog.findViewById(IdResources.edt_password)).setText("s3cret");
        dialog.findViewById(IdResources.tv_positive).performClick();

        File locked = new File(tools.getPdfDirectory(), "Locked.pdf");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            AppTestSupport.idle();
            next = shadowOf(tools).getNextStartedActivity();
        }
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        try {
            PDDocument.load(locked).close();
            fail("opened without its password");
        } catch (InvalidPasswordException expected) {
            // the PDF asks for its password
        }
        try (PDDocument doc = PDDocument.load(locked, "s3cret")) {
            assertTrue(doc.isEncrypted());
            assertEquals(3, doc.getNumberOfPages());
        }
    }
}
