package com.solletor.scanner.ui.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.dialog.WatermarkDialog;
import app.model.DocFileStore;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPreviewActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        Profile.instance = null;
    }

    /** A saved document of three pages, opened on its detail screen as the file list does. */
    public static FileDetailActivity openDetail() throws Exception {
        // FileProvider keeps the roots of the first test's folders; a new process would not.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        DocFile doc = AppTestSupport.document("ai_file_1", "Invoice", null);
        int[] colors = {Color.RED, Color.GREEN};
        for (int i = 0; i < colors.length; i++) {
            DocImage page = new DocImage();
            page.id = "page_" + (i + 2);
            page.path = page.filterPath = AppTestSupport.page("p" + (i + 2) + ".jpg", colors[i]).getPath();
            doc.images.add(page);
        }
        DocFileStore.getInstance(AppTestSupport.context()).addFile(doc);
        ScanSessionState.getInstance().currentFolder = doc;
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class).setup().get();
        AppTestSupport.idle();
        return detail;
    }

    /** Waits for the PDF view (it loads on a thread) to show "1/N". */
    public static void waitShown(Activity activity, String text) throws InterruptedException {
        TextView indicator = activity.findViewById(R.id.indicator);
        for (int i = 0; i < 100 && !text.equals(indicator.getText().toString()); i++) {
            Thread.sleep(50);
            AppTestSupport.idle();
        }
        assertEquals(text, indicator.getText().toString());
    }

    public static PdfPreviewActivity exportFromDetail() throws Exception {
        FileDetailActivity detail = openDetail();
        detail.findViewById(R.id.pdf).performClick();
        AppTestSupport.idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PdfPreviewActivity.class.getName(), next.getComponent().getClassName());
        PdfPreviewActivity preview = Robolectric.buildActivity(PdfPreviewActivity.class, next).setup().get();
        waitShown(preview, "1/3");
        return preview;
    }

    public static PDRectangle[] pages(File pdf) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf)) {
            PDRectangle[] sizes = new PDRectangle[doc.getNumberOfPages()];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = doc.getPage(i).getMediaBox();
            }
            return sizes;
        }
    }

    @Test
    public void wholeDocumentPdfAtChosenSizeIsRewrittenAndReshown() throws Exception {
        PdfPreviewActivity preview = exportFromDetail();
        File pdf = preview.outputFile;
        PDRectangle[] sizes = pages(pdf);
        assertEquals(3, sizes.length);
        assertEquals(595f, sizes[0].getWidth(), 1f);
        assertEquals(842f, sizes[2].getHeight(), 1f);

        preview.findViewById(R.id.setting).performClick();
        Intent settingsIntent = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(PDFSizeSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        assertEquals("A4", settingsIntent.getStringExtra("pdf_size"));
        PDFSizeSettingActivity settings = Robolectric.buildActivity(PDFSizeSettingActivity.class, settingsIntent).setup().get();
        RecyclerView list = settings.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // Letter
        settings.findViewById(R.id.done).performClick();
        assertEquals("LETTER", Profile.get(settings).pageSize());

        ((TextView) preview.findViewById(R.id.indicator)).setText("");
        shadowOf(preview).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        waitShown(preview, "1/3");
        sizes = pages(pdf);
        assertEquals(3, sizes.length);
        assertEquals(612f, sizes[1].getWidth(), 1f);
        assertEquals(792f, sizes[1].getHeight(), 1f);
    }

    /** Pixels of each page's image clearly darker than the page's own colour (text of a watermark). */
    static int[] markedPixels(File pdf) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf)) {
            int[] counts = new int[doc.getNumberOfPages()];
            for (int i = 0; i < counts.length; i++) {
                PDResources resources = doc.getPage(i).getResources();
                for (COSName name : resources.getXObjectNames()) {
                    BufferedImage image = ((PDImageXObject) resources.getXObject(name)).getImage();
                    for (int x = 0; x < image.getWidth(); x++) {
                        for (int y = 0; y < image.getHeight(); y++) {
                            int rgb = image.getRGB(x, y);
                            int max = Math.max(rgb >> 16 & 0xff, Math.max(rgb >> 8 & 0xff, rgb & 0xff));
                            counts[i] += max < 225 ? 1 : 0;
                        }
                    }
                }
            }
            return counts;
        }
    }

    @Test
    public void watermarkTextIsDrawnOnEveryPage() throws Exception {
        PdfPreviewActivity preview = exportFromDetail();
        assertArrayEquals(new int[3], markedPixels(preview.outputFile));

        preview.findViewById(R.id.addOrRemoveWater).performClick();
        WatermarkDialog dialog = (WatermarkDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("CONFIDENTIAL");
        dialog.findViewById(R.id.ok).performClick();
        ((TextView) preview.findViewById(R.id.indicator)).setText("");
        waitShown(preview, "1/3");

        int[] marked = markedPixels(preview.outputFile);
        assertEquals(3, marked.length);
        for (int count : marked) {
            assertTrue(java.util.Arrays.toString(marked), count > 20);
        }
    }
}
