package com.solletor.scanner.ui.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import app.AppTestSupport;
import app.model.ScanSessionState;

import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.main.HomeActivity;
import com.solletor.scanner.ui.pdf.PdfPreviewActivityTest;

import host.HostPrintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileDetailExportTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        Profile.instance = null;
    }

    /** The intent inside the chooser the screen started last. */
    private static Intent chosen(FileDetailActivity detail) {
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A content URI whose bytes are those of the file. */
    private static void assertServes(File file, Uri uri) throws Exception {
        assertEquals("content", uri.getScheme());
        try (InputStream in = AppTestSupport.context().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static void tap(FileDetailActivity detail, int bar, int item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(bar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(item).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void sharePdfAndImagesAndEmailPdfCarryContentUrisOfTheFiles() throws Exception {
        FileDetailActivity detail = PdfPreviewActivityTest.openDetail();
        tap(detail, R.id.share, R.id.share_pdf);
        File pdf = new File(app.model.StorageHelper.getPdfDir(), "Invoice.pdf");
        Intent share = chosen(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        assertServes(pdf, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(3, PdfPreviewActivityTest.pages(pdf).length);

        tap(detail, R.id.share, R.id.share_images);
        Intent images = chosen(detail);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals("image/jpeg", images.getType());
        ArrayList<Uri> uris = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        List<DocImage> pages = ScanSessionState.getInstance().currentFolder.getImages();
        assertEquals(3, uris.size());
        for (int i = 0; i < 3; i++) {
            assertServes(new File(pages.get(i).getFilterPath()), uris.get(i));
        }

        pdf.delete();
        tap(detail, R.id.email, R.id.email_pdf);
        Intent email = chosen(detail);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("application/pdf", email.getType());
        assertServes(pdf, email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void printFromMoreMenuSpoolsThePagesThroughThePrintAdapter() throws Exception {
        FileDetailActivity detail = PdfPreviewActivityTest.openDetail();
        tap(detail, R.id.more, R.id.print);
        assertEquals(3, PdfPreviewActivityTest.pages(HostPrintManager.output("jobName")).length);
    }

    @Test
    public void saveToGalleryLeavesEachPageInSharedStorageAndToasts() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        FileDetailActivity detail = PdfPreviewActivityTest.openDetail();

        tap(detail, R.id.more, R.id.save_to_album);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        List<DocImage> pages = ScanSessionState.getInstance().currentFolder.getImages();
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).listFiles();
        Arrays.sort(saved, Comparator.comparing(File::getName));
        assertEquals(3, saved.length);
        for (int i = 0; i < 3; i++) {
            assertTrue(saved[i].getName().matches("Invoice_\\d+_" + (i + 1) + "\\.jpg"));
            assertArrayEquals(Files.readAllBytes(new File(pages.get(i).getFilterPath()).toPath()), Files.readAllBytes(saved[i].toPath()));
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_msg);
        assertEquals(detail.getString(R.string.Save_Success), toast.getText().toString());
    }
}
