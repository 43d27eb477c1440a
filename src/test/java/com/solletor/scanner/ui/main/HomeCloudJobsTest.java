package com.solletor.scanner.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.billing.SubscriptionManager;
import app.model.ConfigPreferences;

import com.google.android.material.navigation.NavigationView;
import com.android.billingclient.api.BillingClient;
import com.solletor.scanner.photo.PhotoRepairActivity;
import com.solletor.scanner.premium.VIPActivity;
import com.solletor.scanner.translate.activity.LanguageActivity;
import com.solletor.scanner.translate.activity.PhotoCamActivity;
import com.solletor.scanner.translate.activity.PhotoCropActivity;
import com.solletor.scanner.translate.activity.PhotoTraActivity;
import com.solletor.scanner.ui.ocr.AICloudActivity;
import com.solletor.scanner.ui.ocr.AICloudResultActivity;
import com.solletor.scanner.ui.ocr.CropActivity;
import com.solletor.scanner.ui.ocr.cam.ScanTextActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import pdf.document.camera.scanner.R;

/**
 * The cloud jobs reached from Home (OCR, photo translate, photo repair) against the local service
 * stand-in (stubs/server/cloud_stub.py). Native graphics, so that drawn text reaches the files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCloudJobsTest {
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/server/cloud_stub.py", "0")
                .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/cloud_stub.log"))).start();
        String base = "http://127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("scanner.service.cloudocr", base + "/parse/image");
        System.setProperty("scanner.service.oauth", base + "/oauth/2.0/token");
        System.setProperty("scanner.service.ocr", base + "/rest/2.0/ocr/v1/general_basic");
        System.setProperty("scanner.service.translate", base + "/api/trans/vip/translate");
        System.setProperty("scanner.service.enhance", base + "/rest/2.0/image-process/v1/image_definition_enhance");
        System.setProperty("scanner.service.colourize", base + "/rest/2.0/image-process/v1/colourize");
        for (String key : new String[] {"cloudApiKey", "clientId", "clientSecret", "transClientId", "transClientSecret",
                "enhanceClientId", "enhanceClientSecret", "colorizeClientId", "colorizeClientSecret"}) {
            System.setProperty("scanner.visionkit." + key, "test-" + key);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void setUp() {
        AppTestSupport.reset();
        SubscriptionManager.instance.vipActive = false; // a paid state kept from an earlier test
    }

    /** A small white portrait picture with the given lines printed in black; the camera delivers it. */
    private static File picture(String... lines) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 440, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        for (int i = 0; i < lines.length; i++) {
            new Canvas(bitmap).drawText(lines[i], 20, 70 + 60 * i, paint);
        }
        File file = new File(AppTestSupport.context().getFilesDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("scanner.camera.picture", file.getPath());
        return file;
    }

    /** Runs the main looper until the background work gives a value (at most 30 s). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        shadowOf(home).getNextStartedActivity(); // the VIP screen Home opens first
        return home;
    }

    /** Home drawer OCR item, camera, to the OCR screen. */
    private static AICloudActivity ocrScreen() throws InterruptedException {
        HomeActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_ocr, 0);
        ScanTextActivity scan = open(ScanTextActivity.class, shadowOf(home).getNextStartedActivity());
        scan.findViewById(R.id.iv_camera).performClick();
        return open(AICloudActivity.class, next(scan));
    }

    private static void rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void ocrReadsCroppedPictureThenSharesAndSavesTxtAndPdf() throws Exception {
        picture("HELLO WORLD", "SECOND LINE");
        AICloudActivity ocr = ocrScreen();
        // A rotation recreates the screen, which keeps its picture for the crop and the OCR.
        ocr = Robolectric.buildActivity(AICloudActivity.class, ocr.getIntent()).setup().recreate().get();
        RecyclerView languages = ocr.findViewById(R.id.rv);
        rows(languages);
        assertTrue(((RadioButton) languages.getChildAt(0).findViewById(R.id.checkBox)).isChecked()); // English

        ocr.findViewById(R.id.btn_crop).performClick();
        Intent cropIntent = shadowOf(ocr).getNextStartedActivity();
        CropActivity crop = open(CropActivity.class, cropIntent);
        crop.cropView.cropRect.bottom = 100; // the first line only
        crop.findViewById(R.id.btn_crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(ocr).receiveResult(cropIntent, Activity.RESULT_OK, null);

        ocr.findViewById(R.id.btn_go).performClick();
        AICloudResultActivity result = open(AICloudResultActivity.class, next(ocr));
        String text = result.textView.getText().toString();
        assertTrue(text, text.contains("HELLO WORLD"));
        assertFalse(text, text.contains("SECOND"));

        result.findViewById(R.id.share).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(result.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick(); // txt: the default
        Intent create = shadowOf(result).getNextStartedActivity();
        assertEquals("text/plain", create.getType());
        File out = new File(result.getFilesDir(), "ocr.txt");
        shadowOf(result).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        await(() -> "Save".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, new String(Files.readAllBytes(out.toPath()), "UTF-8"));

        result.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioButtonPdf).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        create = shadowOf(result).getNextStartedActivity();
        assertEquals("application/pdf", create.getType());
        assertEquals("pdf", ConfigPreferences.getInstance(result).preferences.getString("textSaveFormat", ""));
        File pdf = new File(result.getFilesDir(), "ocr.pdf");
        shadowOf(result).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Save", ShadowToast.getTextOfLatestToast());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
        }
    }

    @Test
    public void ocrOfPictureWithoutTextShowsNoResult() throws Exception {
        picture();
        AICloudActivity ocr = ocrScreen();
        ocr.findViewById(R.id.btn_go).performClick();
        assertEquals("No Result.", await(ShadowToast::getTextOfLatestToast));
        assertEquals(null, shadowOf(ocr).getNextStartedActivity());
    }
    /** Taps the language row showing the given name in the language screen, which then closes. */
    private static void pickLanguage(Intent intent, String name) {
        LanguageActivity languages = open(LanguageActivity.class, intent);
        rows(languages.languageList);
        for (int i = 0; i < languages.languageList.getChildCount(); i++) {
            View row = languages.languageList.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.text_language)).getText().toString())) {
                row.findViewById(R.id.container_language).performClick();
            }
        }
        assertTrue(languages.isFinishing());
    }

    @Test
    public void photoTranslateReadsPictureAndTranslatesForPaidUserOnly() throws Exception {
        picture("Hello world");
        HomeActivity home = home();
        home.findViewById(R.id.btn_translate).performClick();
        PhotoCamActivity camera = open(PhotoCamActivity.class, shadowOf(home).getNextStartedActivity());
        camera.findViewById(R.id.iv_camera).performClick();
        PhotoCropActivity crop = open(PhotoCropActivity.class, next(camera));
        assertEquals("Auto detect", crop.originalLangView.getText().toString());

        crop.originalLangView.performClick();
        pickLanguage(shadowOf(crop).getNextStartedActivity(), "English");
        crop.targetLangView.performClick();
        pickLanguage(shadowOf(crop).getNextStartedActivity(), "Spanish");
        crop.findViewById(R.id.iv_exchange_language).performClick();
        assertEquals("Spanish", crop.originalLangView.getText().toString());
        assertEquals("English", crop.targetLangView.getText().toString());
        crop.findViewById(R.id.iv_exchange_language).performClick();
        assertEquals("Spanish", crop.targetLangView.getText().toString());

        crop.findViewById(R.id.btn_crop).performClick();
        PhotoTraActivity translate = open(PhotoTraActivity.class, next(crop));
        assertEquals("Hello world", translate.sourceText.getText().toString().trim());

        translate.findViewById(R.id.btn_translate).performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(translate).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", translate.targetText.getText().toString());

        BillingClient.testPurchasedSku = "sku.vip.monthly.3.99";
        translate.findViewById(R.id.btn_translate).performClick();
        assertEquals("Hola Mundo", await(() -> translate.targetText.getText().length() > 0 ? translate.targetText.getText().toString() : null));
    }
    /** Opens the repair screen from a drawer header button, picks the picture, taps Start and waits for the answer. */
    private static PhotoRepairActivity repair(HomeActivity home, int button, File picture) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(button).performClick();
        PhotoRepairActivity repair = open(PhotoRepairActivity.class, shadowOf(home).getNextStartedActivity());
        repair.selectButton.performClick();
        Intent pick = shadowOf(repair).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(repair).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        repair.startView.performClick();
        await(() -> repair.progressDialog == null);
        return repair;
    }

    @Test
    public void photoRepairEnhancesOrColourisesForPaidUserThenSavesAndShares() throws Exception {
        File picture = picture("Hello world");
        byte[] original = Files.readAllBytes(picture.toPath());
        HomeActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btn_fix_blurry).performClick();
        PhotoRepairActivity unpaid = open(PhotoRepairActivity.class, shadowOf(home).getNextStartedActivity());
        unpaid.selectButton.setVisibility(View.GONE); // as after a pick
        unpaid.startView.performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());

        BillingClient.testPurchasedSku = "sku.vip.monthly.3.99";
        PhotoRepairActivity sharpened = repair(home, R.id.btn_fix_blurry, picture);
        assertFalse(java.util.Arrays.equals(original, Base64.decode(sharpened.selectedPath, Base64.DEFAULT)));
        PhotoRepairActivity colourised = repair(home, R.id.btn_colorizer, picture);
        assertTrue(java.util.Arrays.equals(original, Base64.decode(colourised.selectedPath, Base64.DEFAULT)));
        assertEquals(View.VISIBLE, colourised.saveShareView.getVisibility());

        assertEquals(View.VISIBLE, sharpened.saveShareView.getVisibility());
        sharpened.saveView.performClick();
        File[] saved = new File(sharpened.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                PhotoRepairActivity.getAppName(sharpened) + "/Fix").listFiles();
        assertEquals(1, saved.length);
        File[] gallery = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/"
                + PhotoRepairActivity.getAppName(sharpened) + "/Fix").listFiles();
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(saved[0].toPath()), Files.readAllBytes(gallery[0].toPath())));
        sharpened.shareView.performClick();
        Intent share = shadowOf(sharpened).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void photoRepairOfDamagedImageLeavesScreenAsItWas() throws Exception {
        File damaged = new File(AppTestSupport.context().getFilesDir(), "damaged.png");
        byte[] noise = new byte[4096];
        new java.util.Random(7).nextBytes(noise);
        Files.write(damaged.toPath(), noise);
        BillingClient.testPurchasedSku = "sku.vip.monthly.3.99";
        HomeActivity home = home();
        for (int button : new int[] {R.id.btn_fix_blurry, R.id.btn_colorizer}) {
            PhotoRepairActivity repair = repair(home, button, damaged);
            assertEquals(null, repair.selectedPath);
            assertTrue(repair.saveShareView.getVisibility() != View.VISIBLE);
        }
    }
}
