package com.solletor.scanner.officeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.billing.SubscriptionManager;
import app.model.MainTabSwitcher;

import com.android.billingclient.api.BillingClient;
import com.oxygen.office.officereader.AppActivity;
import com.solletor.scanner.pdfviewer.PdfViewerTest;
import com.solletor.scanner.ui.main.HomeActivity;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
public class OfficeFilesTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // The subscription an earlier test bought stays in the shared manager: unpaid again.
        SubscriptionManager.instance.vipActive = false;
        FileListR11Activity.openCount = 0;
        FileListActivity.listCount = 0;
        // Environment.isExternalStorageManager() reads the first external storage folder, of which
        // Robolectric has none.
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** An office or text file made for the run, holding text. */
    public static File office(File file, String text) throws Exception {
        String name = file.getName();
        try (OutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".docx")) {
                XWPFDocument doc = new XWPFDocument();
                doc.createParagraph().createRun().setText(text);
                doc.write(out);
            } else if (name.endsWith(".xlsx")) {
                XSSFWorkbook book = new XSSFWorkbook();
                book.createSheet("Sheet1").createRow(0).createCell(0).setCellValue(text);
                book.write(out);
            } else if (name.endsWith(".pptx")) {
                XMLSlideShow show = new XMLSlideShow();
                XSLFTextBox box = show.createSlide().createTextBox();
                box.setText(text);
                show.write(out);
            } else {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    static Intent next(Activity from, Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + cls.getName());
    }

    /** The reader's text once its loading thread is done. */
    static String readerText(Intent intent) throws InterruptedException {
        AppActivity reader = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && reader.textView.getText().toString().startsWith("Loading"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return reader.textView.getText().toString();
    }

    static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    @Test
    public void officeRowsPickCopyAndShowTextThenListHistory() throws Exception {
        BillingClient.testPurchasedSku = "sku.vip.monthly.3.99";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        View tab = MainTabSwitcher.getInstance(home).currentFragment.getView();
        int[] buttons = {R.id.ll_word, R.id.ll_excel, R.id.ll_ppt, R.id.ll_txt};
        String[] names = {"memo.docx", "sums.xlsx", "talk.pptx", "notes.txt"};
        String[] types = {"word", "xls", "ppt", "txt"};
        for (int i = 0; i < 4; i++) {
            tab.findViewById(buttons[i]).performClick();
            Intent start = next(home, FileListR11Activity.class);
            assertEquals(types[i], start.getStringExtra("type"));
            ActivityController<FileListR11Activity> controller = Robolectric.buildActivity(FileListR11Activity.class, start).setup();
            FileListR11Activity list = controller.get();
            list.findViewById(R.id.pick).performClick();
            ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
            File source = office(new File(list.getCacheDir(), names[i]), "Text of " + names[i]);
            shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

            File copy = new File(list.getExternalFilesDir("document"), names[i]);
            assertTrue(copy.isFile());
            Intent open = next(list, AppActivity.class);
            assertEquals(copy.getAbsolutePath(), open.getStringExtra("filePath"));
            assertTrue(readerText(open).contains("Text of " + names[i]));

            controller.pause().stop().restart().start().resume();
            assertTrue(rows(list.findViewById(R.id.list_history), R.id.text).contains(names[i]));
        }
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void fileListShowsMediaStoreFilesOfItsTypeFiltersAndOpens() throws Exception {
        for (String name : new String[]{"plan.docx", "memo.docx", "sums.xlsx"}) {
            office(AppTestSupport.shared(name), "Text of " + name);
        }
        // Started as FileListActivity.start2 does below Android 11.
        Intent intent = new Intent(AppTestSupport.context(), FileListActivity.class).putExtra("type", "word");
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        List<String> shown = rows(list.fileList, R.id.tv_title);
        assertTrue(shown.toString(), shown.contains("plan") && shown.contains("memo") && shown.size() == 2);

        list.searchEdit.setText("pl");
        assertEquals(R.drawable.ic_clear, shadowOf(list.clearSearchButton.getDrawable()).getCreatedFromResId());
        waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("[plan]", rows(list.fileList, R.id.tv_title).toString());
        list.fileList.getChildAt(0).findViewById(R.id.content).performClick();
        Intent open = next(list, AppActivity.class);
        assertTrue(open.getStringExtra("filePath").endsWith("plan.docx"));
        assertTrue(readerText(open).contains("Text of plan.docx"));
    }

    /** The screens started so far (the list is the app's, not one activity's), oldest first. */
    static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                String name = intent.getComponent().getClassName();
                names.add(0, name.substring(name.lastIndexOf('.') + 1));
            }
        }
        return names;
    }

    /** Answers the screen's document picker with file. */
    static void pick(FileListR11Activity list, File file) {
        list.findViewById(R.id.pick).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void nonSubscriberOpensThreeOfficeFilesThenGetsVip() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        MainTabSwitcher.getInstance(home).currentFragment.getView().findViewById(R.id.ll_txt).performClick();
        FileListR11Activity list = Robolectric.buildActivity(FileListR11Activity.class, next(home, FileListR11Activity.class)).setup().get();
        started(home); // drops Home's own VIP screen
        File dir = list.getCacheDir();
        pick(list, PdfViewerTest.pdf(new File(dir, "a.pdf")));
        for (int i = 0; i < 4; i++) {
            pick(list, office(new File(dir, i + ".txt"), "text"));
        }
        assertEquals("[PDFActivity, AppActivity, AppActivity, AppActivity, VIPActivity]", started(list).toString());

        office(AppTestSupport.shared("0.txt"), "text");
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class,
                new Intent(list, FileListActivity.class).putExtra("type", "txt")).setup().get();
        waitFor(() -> files.adapter.getItemCount() == 1);
        rows(files.fileList, R.id.tv_title);
        for (int i = 0; i < 4; i++) {
            files.fileList.getChildAt(0).findViewById(R.id.content).performClick();
        }
        assertEquals("[AppActivity, AppActivity, AppActivity, VIPActivity]", started(files).toString());
    }
}
