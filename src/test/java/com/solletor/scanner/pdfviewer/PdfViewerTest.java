package com.solletor.scanner.pdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.billing.SubscriptionManager;
import app.model.MainTabSwitcher;

import b.z.AppUtils;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.melrorio.sdk.reader.PDFViewerActivityTest;
import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.solletor.scanner.ui.main.HomeActivity;
import com.solletor.scanner.ui.ocr.AICloudActivity;

import host.HostPrintManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The subscription an earlier test bought stays in the shared manager: unpaid again.
        SubscriptionManager.instance.vipActive = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A PDF made for the run: an A4 portrait page, then a landscape one. */
    public static File pdf(File file) throws Exception {
        Document doc = new Document(PageSize.A4);
        PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        doc.add(new Paragraph("Page one"));
        doc.setPageSize(PageSize.A4.rotate());
        doc.newPage();
        doc.add(new Paragraph("Page two"));
        doc.close();
        return file;
    }

    /** The next started activity of the given class, skipping others (the VIP screen). */
    static Intent next(Activity from, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    static View homeButton(int id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        return MainTabSwitcher.getInstance(home).currentFragment.getView().findViewById(id);
    }

    static PDFActivity openViewer(Intent intent) {
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return pdf;
    }

    @Test
    public void browseLocalPdfCopiesShowsPagesAndListsHistory() throws Exception {
        View button = homeButton(R.id.btn_browse_local);
        button.performClick();
        ActivityController<PickActivity> controller =
                Robolectric.buildActivity(PickActivity.class, next((Activity) button.getContext(), PickActivity.class)).setup();
        PickActivity pick = controller.get();
        pick.findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult request = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        assertEquals("application/pdf", request.intent.getType());
        File source = pdf(new File(pick.getCacheDir(), "report.pdf"));
        shadowOf(pick).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        File copy = new File(pick.getExternalFilesDir("document"), "report.pdf");
        assertEquals(source.length(), copy.length());
        Intent view = next(pick, PDFActivity.class);
        assertEquals(copy.getAbsolutePath(), view.getStringExtra("PDF_URI"));
        PDFActivity pdf = openViewer(view);
        assertEquals(2, pdf.galleryView.images.size());
        assertEquals(2, pdf.galleryView.viewPager.getAdapter().getCount());

        controller.pause().stop().restart().start().resume();
        RecyclerView history = pick.findViewById(R.id.list_history);
        history.measure(0, 0);
        history.layout(0, 0, 1080, 1920);
        assertEquals(1, history.getAdapter().getItemCount());
        history.getChildAt(0).performClick();
        assertEquals(copy.getAbsolutePath(), next(pick, PDFActivity.class).getStringExtra("PDF_URI"));
    }

    @Test
    public void viewerPagesSavesPageSendsItToOcrAndPrints() throws Exception {
        View button = homeButton(R.id.btn_browse_local);
        Activity home = (Activity) button.getContext();
        File file = pdf(new File(home.getExternalFilesDir("document"), "two.pdf"));
        PDFActivity.openPdf(home, file.getAbsolutePath());
        Intent intent = next(home, PDFActivity.class);

        PDFActivity viewer = openViewer(intent);
        viewer.findViewById(R.id.pdf_print).performClick();
        PDFViewerActivityTest.waitUntil(() -> PDFViewerActivityTest.pages(HostPrintManager.output("Print Document")) == 2);
        viewer.galleryView.viewPager.setCurrentItem(1);
        viewer.findViewById(R.id.select_page_image).performClick();
        AppTestSupport.idle();
        Bitmap page = BitmapFactory.decodeFile(AppUtils.pdfPageScratchFile(viewer).getPath());
        assertTrue(page.getWidth() > page.getHeight());
        try (Cursor gallery = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(gallery.moveToFirst());
            File saved = new File(gallery.getString(0));
            assertTrue(saved.getName(), saved.getName().matches("Page_\\d+_2\\.jpg"));
            assertArrayEquals(Files.readAllBytes(AppUtils.pdfPageScratchFile(viewer).toPath()), Files.readAllBytes(saved.toPath()));
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_msg);
        assertEquals(viewer.getString(R.string.Save_Success), toast.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());

        AppUtils.pdfPageScratchFile(viewer).delete();
        viewer = openViewer(intent);
        viewer.findViewById(R.id.select_page_ocr).performClick();
        AppTestSupport.idle();
        next(viewer, AICloudActivity.class);
        assertEquals(AppUtils.pdfPageScratchFile(viewer).getAbsolutePath(), AICloudActivity.imagePath);
        page = BitmapFactory.decodeFile(AICloudActivity.imagePath);
        assertTrue(page.getHeight() > page.getWidth());
    }
}
