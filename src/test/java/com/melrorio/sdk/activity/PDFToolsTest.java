package com.melrorio.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.file.picker.FilePickerSheet;
import app.pdf.listeners.MergeDragCallback;
import app.pdftools.IdResources;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import pdf.document.camera.scanner.R;

/** The PDF tools jobs from Home's PDF-tools button, on PDFs made for the run. */
@RunWith(RobolectricTestRunner.class)
public class PDFToolsTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // FileProvider keeps each authority's roots for the process; every test has new folders.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // Environment.isExternalStorageManager() reads the first external storage volume.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @org.junit.After
    public void tearDown() {
        app.billing.SubscriptionManager.instance.vipActive = false; // paid from test code stays in its test
    }

    static File pdf(String name, String... pages) throws Exception {
        File file = AppTestSupport.shared(name);
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        for (String text : pages) {
            doc.newPage();
            doc.add(new Paragraph(text));
        }
        doc.close();
        return file;
    }

    /** A JPEG image of width x 50 in the gallery. */
    static File image(String name, int width) throws Exception {
        File file = AppTestSupport.shared(name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, 50, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Width of the first image drawn on a page of a PDF. */
    static int imageWidth(PdfReader reader, int page) {
        com.lowagie.text.pdf.PdfDictionary xobjects = reader.getPageN(page).getAsDict(com.lowagie.text.pdf.PdfName.RESOURCES)
                .getAsDict(com.lowagie.text.pdf.PdfName.XOBJECT);
        com.lowagie.text.pdf.PdfName first = xobjects.getKeys().iterator().next();
        com.lowagie.text.pdf.PdfDictionary image = (com.lowagie.text.pdf.PdfDictionary) com.lowagie.text.pdf.PdfReader.getPdfObject(xobjects.get(first));
        return image.getAsNumber(com.lowagie.text.pdf.PdfName.WIDTH).intValue();
    }

    /** Opens the gallery picker from screen, picks the images at the given grid positions, Done. */
    static void pickImages(Activity screen, View addButton, int... positions) throws Exception {
        addButton.performClick();
        AppTestSupport.idle();
        Intent request = shadowOf(screen).getNextStartedActivity();
        com.melrorio.sdk.photopicker.PickImageActivity picker =
                Robolectric.buildActivity(com.melrorio.sdk.photopicker.PickImageActivity.class, request).setup().get();
        waitUntil(() -> !picker.imageAdapter.items.isEmpty());
        RecyclerView grid = picker.findViewById(IdResources.rcv_image);
        layout(grid);
        for (int position : positions) grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        picker.doneButton.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppTestSupport.idle();
    }

    /** The hub Home's PDF-tools button starts on a device of the given API level. */
    static <T extends Activity> T hubFromHome(int sdk, Class<T> expected) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        while (shadowOf(home).getNextStartedActivity() != null) { } // the VIP screen at start
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            home.findViewById(R.id.btn_pdf_tools).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
        Intent hub = null; // the hub, then the VIP screen for a non-subscriber
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) hub = i;
        assertEquals(expected.getName(), hub.getComponent().getClassName());
        return Robolectric.buildActivity(expected, hub).setup().get();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the row or tile of a list whose text is title. */
    static void tap(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(IdResources.tv_title);
            if (text != null && title.equals(text.getText().toString())) {
                row.performClick();
                AppTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Waits for the file sheet's scan thread, then picks the named files in order and taps Done. */
    static void pickInSheet(Activity activity, String... names) throws Exception {
        FilePickerSheet sheet = null;
        for (int i = 0; i < 200 && (sheet == null || sheet.adapter.items.isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            sheet = (FilePickerSheet) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(FilePickerSheet.class.getName());
        }
        for (String name : names) {
            RecyclerView list = sheet.fileList;
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(IdResources.tv_title)).getText().toString())) {
                    row.findViewById(IdResources.content).performClick();
                }
            }
        }
        sheet.doneButton.performClick();
        AppTestSupport.idle();
    }

    /** Picks file in the system document picker that the R11 hub opened for a tool. */
    static void pickDocument(PDFToolsR11Activity hub, String tool, File file) {
        tap(hub.findViewById(IdResources.rcv_function), tool);
        Intent picker = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(hub).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppTestSupport.idle();
    }

    /** Waits for the rendered pages of an extract screen and taps each. */
    static void selectAllPages(Activity screen, RecyclerView pages, int count) throws Exception {
        waitUntil(() -> pages.getAdapter().getItemCount() == count);
        layout(pages);
        for (int i = 0; i < count; i++) {
            pages.findViewHolderForAdapterPosition(i).itemView.findViewById(IdResources.iv_photo).performClick();
        }
        screen.findViewById(IdResources.iv_done).performClick();
    }

    static Intent startedFrom(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Confirms the shown file-name dialog with name. */
    static void save(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(IdResources.edt_file_name)).setText(name);
        dialog.findViewById(IdResources.tv_positive).performClick();
    }

    /** Fills the shown dialog's password and name, confirms, and waits for the success screen. */
    static String saveWithPassword(Activity hub, String name, String password) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(IdResources.edt_password)).setText(password);
        org.robolectric.shadows.ShadowToast.reset();
        save(name);
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        if (shadowOf(hub).peekNextStartedActivity() == null) return null;
        startedFrom(hub, SuccessActivity.class);
        return SuccessActivity.pendingFiles.get(0);
    }

    /** Confirms the shown dialog with name and waits for the success screen; the output's path. */
    static String saveToSuccess(Activity hub, String name) throws Exception {
        save(name);
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        startedFrom(hub, SuccessActivity.class);
        return SuccessActivity.pendingFiles.get(0);
    }

    /** Waits for a tool's worker thread to hand its result to the UI thread. */
    static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void mergeTwoPdfsInDraggedOrder() throws Exception {
        pdf("first.pdf", "one");
        pdf("second.pdf", "two", "three");
        PDFToolsActivity hub = hubFromHome(29, PDFToolsActivity.class);
        tap(hub.findViewById(IdResources.rcv_function), hub.getString(app.pdftools.ResourceIds.merge_pdf));
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class, startedFrom(hub, MergeActivity.class)).setup().get();
        merge.findViewById(IdResources.iv_add_file).performClick();
        AppTestSupport.idle();
        pickInSheet(merge, "first", "second");
        assertEquals(2, merge.selectedFiles.size());
        RecyclerView rows = merge.fileRecycler;
        layout(rows);
        new MergeDragCallback(merge).onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));
        assertEquals("second", merge.selectedFiles.get(0).name);

        merge.findViewById(IdResources.iv_done).performClick();
        save("Joined");
        waitUntil(merge::isFinishing);
        Intent result = shadowOf(merge).getResultIntent();
        PdfReader reader = new PdfReader(result.getStringExtra("file path"));
        assertEquals(3, reader.getNumberOfPages());
        assertTrue(new String(reader.getPageContent(1)).contains("two"));
        reader.close();
    }

    @Test
    public void imagesToPdfInPickedThenDraggedOrder() throws Exception {
        image("narrow.jpg", 30);
        image("wide.jpg", 90);
        PDFToolsActivity hub = hubFromHome(29, PDFToolsActivity.class);
        tap(hub.findViewById(IdResources.rcv_function), hub.getString(app.pdftools.ResourceIds.images_to_pdf));
        ImageToPdfActivity screen = Robolectric.buildActivity(ImageToPdfActivity.class, startedFrom(hub, ImageToPdfActivity.class)).setup().get();
        pickImages(screen, screen.findViewById(IdResources.iv_add_image), 0, 1);
        assertEquals(2, screen.adapter.items.size());
        RecyclerView rows = screen.photoRecycler;
        layout(rows);
        new app.pdf.listeners.ImageToPdfDragCallback(screen).onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));

        screen.findViewById(IdResources.iv_done).performClick();
        save("Album");
        waitUntil(screen::isFinishing);
        PdfReader reader = new PdfReader(shadowOf(screen).getResultIntent().getStringExtra("file path"));
        assertEquals(2, reader.getNumberOfPages());
        assertEquals(Math.max(imageWidth(reader, 1), imageWidth(reader, 2)), imageWidth(reader, 1));
        reader.close();
    }

    @Test
    public void addImagesToExistingPdf() throws Exception {
        pdf("report.pdf", "one", "two");
        image("photo.jpg", 60);
        PDFToolsActivity hub = hubFromHome(29, PDFToolsActivity.class);
        tap(hub.findViewById(IdResources.rcv_function), hub.getString(app.pdftools.ResourceIds.add_image));
        AddImageActivity screen = Robolectric.buildActivity(AddImageActivity.class, startedFrom(hub, AddImageActivity.class)).setup().get();
        screen.findViewById(IdResources.iv_add_file).performClick();
        AppTestSupport.idle();
        pickInSheet(screen, "report");
        assertEquals("report", screen.fileTitleText.getText().toString());
        pickImages(screen, screen.findViewById(IdResources.iv_add_image), 0);

        screen.findViewById(IdResources.iv_done).performClick();
        save("Report with photo");
        waitUntil(screen::isFinishing);
        PdfReader reader = new PdfReader(shadowOf(screen).getResultIntent().getStringExtra("file path"));
        assertEquals(3, reader.getNumberOfPages());
        assertEquals(60, imageWidth(reader, 3));
        reader.close();
    }

    @Test
    public void extractPagesAsImages() throws Exception {
        File file = pdf("slides.pdf", "one", "two");
        PDFToolsR11Activity hub = hubFromHome(35, PDFToolsR11Activity.class);
        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.extract_image), file);
        ExtractActivity screen = Robolectric.buildActivity(ExtractActivity.class, startedFrom(hub, ExtractActivity.class)).setup().get();
        selectAllPages(screen, screen.findViewById(IdResources.rcv_page), 2);
        waitUntil(screen::isFinishing);
        startedFrom(screen, SuccessActivity.class);
        assertEquals(2, new java.util.HashSet<>(SuccessActivity.pendingFiles).size());
        for (String path : SuccessActivity.pendingFiles) {
            assertEquals(595, android.graphics.BitmapFactory.decodeFile(path).getWidth());
        }
    }

    @Test
    public void longImageIsPremiumThenStacksAllPages() throws Exception {
        File file = pdf("story.pdf", "one", "two");
        PDFToolsR11Activity hub = hubFromHome(35, PDFToolsR11Activity.class);
        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.pdf_to_long_image), file);
        ExtractLongActivity screen = Robolectric.buildActivity(ExtractLongActivity.class, startedFrom(hub, ExtractLongActivity.class)).setup().get();
        selectAllPages(screen, screen.findViewById(IdResources.rcv_page), 2);
        startedFrom(screen, com.solletor.scanner.premium.VIPActivity.class);

        com.android.billingclient.api.BillingClient.testPurchasedSku = "sku.vip.yearly.19.99";
        screen.findViewById(IdResources.iv_done).performClick();
        waitUntil(screen::isFinishing);
        startedFrom(screen, SuccessActivity.class);
        android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeFile(SuccessActivity.pendingFiles.get(0));
        assertEquals(595, image.getWidth());
        assertEquals(2 * 842, image.getHeight());
    }

    @Test
    public void addPasswordThenRemoveItRefusingAWrongOne() throws Exception {
        File plain = pdf("bank.pdf", "one");
        PDFToolsR11Activity hub = hubFromHome(35, PDFToolsR11Activity.class);
        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.add_password), plain);
        File locked = new File(saveWithPassword(hub, "Locked", "secret"));
        try {
            new PdfReader(locked.getPath());
            throw new AssertionError("opened without its password");
        } catch (com.lowagie.text.exceptions.BadPasswordException expected) {
            // refused
        }
        assertTrue(new PdfReader(locked.getPath(), "secret".getBytes()).isEncrypted());

        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.remove_password), locked);
        assertEquals(null, saveWithPassword(hub, "Wrong", "nope"));
        assertEquals(hub.getString(app.pdftools.ResourceIds.remove_password_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.remove_password), locked);
        PdfReader open = new PdfReader(saveWithPassword(hub, "Open", "secret"));
        assertTrue(!open.isEncrypted() && open.getNumberOfPages() == 1);
    }

    @Test
    public void rotatePagesByChosenAngle() throws Exception {
        File file = pdf("scan.pdf", "one", "two");
        PDFToolsR11Activity hub = hubFromHome(35, PDFToolsR11Activity.class);
        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.rotate_pages), file);
        ShadowDialog.getLatestDialog().findViewById(IdResources.rd_180).performClick();
        PdfReader reader = new PdfReader(saveToSuccess(hub, "Turned"));
        assertEquals(180, reader.getPageRotation(1));
        assertEquals(180, reader.getPageRotation(2));
    }

    @Test
    public void textWatermarkOnEveryPage() throws Exception {
        File file = pdf("memo.pdf", "one", "two");
        PDFToolsR11Activity hub = hubFromHome(35, PDFToolsR11Activity.class);
        pickDocument(hub, hub.getString(app.pdftools.ResourceIds.add_watermark), file);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(IdResources.edt_watermark_text)).setText("DRAFT");
        ((TextView) dialog.findViewById(IdResources.edt_angle)).setText("45");
        ((TextView) dialog.findViewById(IdResources.edt_font_size)).setText("");
        save("Marked");
        assertTrue("an empty font size keeps the dialog open", dialog.isShowing());
        ((TextView) dialog.findViewById(IdResources.edt_font_size)).setText("30");
        PdfReader reader = new PdfReader(saveToSuccess(hub, "Marked"));
        assertTrue(new String(reader.getPageContent(1)).contains("DRAFT"));
        assertTrue(new String(reader.getPageContent(2)).contains("DRAFT"));
    }

    @Test
    public void invertColoursOfAPdf() throws Exception {
        pdf("notes.pdf", "one");
        PDFToolsActivity hub = hubFromHome(29, PDFToolsActivity.class);
        tap(hub.findViewById(IdResources.rcv_function), hub.getString(app.pdftools.ResourceIds.invert_pdf));
        pickInSheet(hub, "notes");
        String path = saveToSuccess(hub, "Dark");
        try (org.apache.pdfbox.pdmodel.PDDocument doc = org.apache.pdfbox.pdmodel.PDDocument.load(new File(path))) {
            java.awt.image.BufferedImage page = new org.apache.pdfbox.rendering.PDFRenderer(doc).renderImage(0);
            assertEquals(0, page.getRGB(5, 5) & 0xFFFFFF); // the white paper is black now
        }
    }

    @Test
    public void compressIsPremiumThenWritesASmallerPdf() throws Exception {
        Document.compress = false; // a PDF with plain content streams, as many scanners write
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) text.append("line ").append(i).append('\n');
        File file = pdf("big.pdf", text.toString(), text.toString(), text.toString());
        Document.compress = true;
        PDFToolsR11Activity hub = hubFromHome(35, PDFToolsR11Activity.class);
        tap(hub.findViewById(IdResources.rcv_function), hub.getString(app.pdftools.ResourceIds.compress_pdf));
        Intent request = startedFrom(hub, CompressActivity.class);
        CompressActivity screen = Robolectric.buildActivity(CompressActivity.class, request).setup().get();
        screen.findViewById(IdResources.iv_add_file).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        screen.findViewById(IdResources.iv_done).performClick();
        startedFrom(screen, com.solletor.scanner.premium.VIPActivity.class);

        com.android.billingclient.api.BillingClient.testPurchasedSku = "sku.vip.monthly.3.99";
        screen.findViewById(IdResources.iv_done).performClick();
        save("Small");
        waitUntil(screen::isFinishing);
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        AppTestSupport.idle();
        startedFrom(hub, SuccessActivity.class);
        File small = new File(SuccessActivity.pendingFiles.get(0));
        assertTrue(small.length() + " < " + file.length(), small.length() < file.length());
        assertEquals(new PdfReader(file.getPath()).getNumberOfPages(), new PdfReader(small.getPath()).getNumberOfPages());
    }

    @Test
    public void successScreenListsOutputsOpensAndSharesOne() throws Exception {
        File one = pdf("out1.pdf", "one");
        File two = pdf("out2.pdf", "two");
        PDFToolsActivity hub = Robolectric.buildActivity(PDFToolsActivity.class).setup().get();
        PDFToolsActivity.openSuccessScreen(hub, java.util.Arrays.asList(one.getPath(), two.getPath()));
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, startedFrom(hub, SuccessActivity.class)).setup().get();
        RecyclerView list = success.findViewById(IdResources.rcv_file);
        layout(list);
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).performClick();
        Intent viewer = startedFrom(success, com.melrorio.sdk.reader.PDFViewerActivity.class);
        assertEquals(two.getPath(), ((app.model2.FileItem) viewer.getSerializableExtra("FILE_MODEL")).filePath);

        list.getChildAt(1).findViewById(IdResources.iv_share).performClick();
        Intent share = shadowOf(success).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(success.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("out2.pdf"));
    }
}
