package com.melrorio.sdk.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.AppTestSupport;
import app.pdftools.IdResources;
import app.pdftools.ResourceIds;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import host.HostPrintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The PDF viewer on PDFs made for the run, opened as the success screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PDFViewerActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // FileProvider keeps each authority's roots for the process; every test has new folders.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    static File pdf(String name, String password, int pages) throws Exception {
        File file = new File(AppTestSupport.context().getExternalFilesDir("Documents/PDF"), name);
        file.getParentFile().mkdirs();
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
        if (password != null) {
            writer.setEncryption(password.getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        }
        doc.open();
        for (int i = 1; i <= pages; i++) {
            doc.newPage();
            doc.add(new Paragraph("page " + i));
        }
        doc.close();
        return file;
    }

    static PDFViewerActivity open(File file) {
        Intent intent = new Intent(AppTestSupport.context(), PDFViewerActivity.class)
                .putExtra("FILE_MODEL", PDFViewerActivity.createFileModel(AppTestSupport.context(), file.getPath()));
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
    }

    public static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The page count of a PDF, or -1 while it can't be read. */
    public static int pages(File pdf) {
        try {
            return com.solletor.scanner.ui.pdf.PdfPreviewActivityTest.pages(pdf).length;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Types page into the go-to-page dialog and confirms it; the dialog. */
    static Dialog goToPage(PDFViewerActivity viewer, String page) {
        shadowOf(viewer).clickMenuItem(IdResources.jump_to_page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(IdResources.edt_page_number)).setText(page);
        dialog.findViewById(IdResources.button_positive).performClick();
        return dialog;
    }

    @Test
    public void showsPagesGoesToPageSharesPrintsAndDeletes() throws Exception {
        File file = pdf("viewed.pdf", null, 3);
        PDFViewerActivity viewer = open(file);
        waitUntil(() -> viewer.pdfView.getPageCount() == 3);

        Dialog refused = goToPage(viewer, "4");
        assertTrue(refused.isShowing());
        assertEquals(0, viewer.pdfView.getCurrentPage());
        refused.dismiss();
        assertFalse(goToPage(viewer, "2").isShowing());
        assertEquals(1, viewer.pdfView.getCurrentPage());

        shadowOf(viewer).clickMenuItem(IdResources.share);
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(viewer.getPackageName() + ".fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        shadowOf(viewer).clickMenuItem(IdResources.print);
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // handed to the print service, not refused
        waitUntil(() -> pages(HostPrintManager.output("Print PDF")) == 3); // the adapter works on its own thread

        shadowOf(viewer).clickMenuItem(IdResources.delete);
        ShadowDialog.getLatestDialog().findViewById(IdResources.tv_positive).performClick();
        waitUntil(() -> !file.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(ResourceIds.delete_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForThePasswordOfAProtectedPdfAndRefusesToPrintIt() throws Exception {
        PDFViewerActivity viewer = open(pdf("locked.pdf", "secret", 2));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(IdResources.edt_input_password) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(IdResources.edt_input_password)).setText("secret");
        ask.findViewById(IdResources.button_positive).performClick();
        waitUntil(() -> viewer.pdfView.getPageCount() == 2);

        shadowOf(viewer).clickMenuItem(IdResources.print);
        assertEquals(viewer.getString(ResourceIds.file_has_password), ShadowToast.getTextOfLatestToast());
    }
}
