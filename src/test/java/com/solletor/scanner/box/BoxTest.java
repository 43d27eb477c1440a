package com.solletor.scanner.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.billing.SubscriptionManager;
import app.model.MainTabSwitcher;
import app.model2.FileItem;

import com.android.billingclient.api.BillingClient;
import com.melrorio.sdk.activity.SuccessActivity;
import com.melrorio.sdk.reader.PDFViewerActivity;
import com.solletor.scanner.officeviewer.OfficeFilesTest;
import com.solletor.scanner.premium.VIPActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
public class BoxTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The subscription an earlier test bought stays in the shared manager: unpaid again.
        SubscriptionManager.instance.vipActive = false;
        BoxActivity.openCount = 0;
    }

    static Intent next(Activity from, Class<?> cls) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            } else if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    static void tapTool(BoxActivity box, int index) {
        RecyclerView tools = box.findViewById(R.id.rcv_function);
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 1080, 1920);
        tools.getChildAt(index).performClick();
    }

    /** The file picker the screen asked for last, or null. */
    static ShadowActivity.IntentForResult picker(BoxActivity box) {
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(box).getNextStartedActivityForResult()) != null
                && !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) {
        }
        return request;
    }

    /** Picks source for the tool at index, and returns the PDF the success screen opens. */
    static File convert(BoxActivity box, int index, File source) throws Exception {
        tapTool(box, index);
        ShadowActivity.IntentForResult request = picker(box);
        shadowOf(box).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, next(box, SuccessActivity.class)).setup().get();
        success.findViewById(R.id.card_file_info).performClick();
        FileItem opened = (FileItem) next(success, PDFViewerActivity.class).getSerializableExtra("FILE_MODEL");
        return new File(opened.filePath);
    }

    static String text(File pdf) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(doc);
        }
    }

    @Test
    public void boxConvertsOfficeAndTextFilesToPdfAfterOneFreeUse() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        MainTabSwitcher.getInstance(home).currentFragment.getView().findViewById(R.id.btn_box).performClick();
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class, next(home, BoxActivity.class)).setup().get();
        File dir = box.getCacheDir();
        String[] names = {"memo.docx", "sums.xlsx", "talk.pptx", "notes.txt"};

        File pdf = convert(box, 0, OfficeFilesTest.office(new File(dir, names[0]), "Text of " + names[0]));
        assertTrue(pdf.getName().endsWith("memo.pdf"));
        assertTrue(text(pdf).contains("Text of " + names[0]));

        tapTool(box, 1);
        next(box, VIPActivity.class);
        assertEquals(null, picker(box));

        BillingClient.testPurchasedSku = "sku.vip.monthly.3.99";
        for (int i = 1; i < 4; i++) {
            pdf = convert(box, i, OfficeFilesTest.office(new File(dir, names[i]), "Text of " + names[i]));
            assertTrue(text(pdf), text(pdf).contains("Text of " + names[i]));
        }
        tapTool(box, 1);
        assertTrue(Arrays.asList(picker(box).intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/vnd.ms-excel"));
    }

    @Test
    public void damagedFileEndsWithAMessageAndNoResult() throws Exception {
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class).setup().get();
        tapTool(box, 0);
        File broken = new File(box.getCacheDir(), "broken.docx");
        Files.write(broken.toPath(), "not a document".getBytes(StandardCharsets.UTF_8));
        shadowOf(box).receiveResult(picker(box).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        for (int i = 0; i < 200 && box.progressDialog != null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(box.getString(R.string.box_convert_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, box.progressDialog);
        // Nothing started after the picker: no success screen.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(box).getNextStartedActivity().getAction());
    }
}
