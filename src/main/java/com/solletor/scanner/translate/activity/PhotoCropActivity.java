/*
 * Shows the image saved at the static imagePath so the user can mark a crop area, and lets them
 * view, swap or change the source and target languages before confirming the crop. Language codes
 * are read and written through AppUtils. The labels are refreshed in onResume, so a choice made in
 * LanguageActivity shows on return. PhotoCropSaveListener handles the confirm button.
 */
package com.solletor.scanner.translate.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ocr.OcrClient;
import app.scanner.ui.PhotoCropBackListener;
import app.scanner.ui.PhotoCropSaveListener;

import b.z.AppUtils;

import com.solletor.scanner.ui.ocr.crop.CropOverlayView;

import java.util.Locale;

import pdf.document.camera.scanner.R;

@SuppressLint("NonConstantResourceId")
public class PhotoCropActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * PhotoCamActivity.openCrop sets this before the screen starts, and onCreate reads it once.
     * Being static, it keeps the last path for the life of the process.
     */
    public static String imagePath;
    public ProgressDialog progressDialog;

    public CropOverlayView cropView;
    public TextView originalLangView;
    public TextView targetLangView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_crop);

        // Gives the OCR client the application context rather than this activity, so the stored
        // context outlives the screen.
        OcrClient.context = getApplicationContext();

        findViewById(R.id.back)
                .setOnClickListener(new PhotoCropBackListener(PhotoCropActivity.this));

        cropView = findViewById(R.id.iv_crop);
        // decodeFile returns null when the file is missing or can't be decoded, and the crop view
        // then gets null.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        cropView.setImageBitmap(bitmap);

        findViewById(R.id.btn_crop).setOnClickListener(new PhotoCropSaveListener(PhotoCropActivity.this));

        originalLangView = findViewById(R.id.tv_original_language);
        targetLangView = findViewById(R.id.tv_target_language);
        findViewById(R.id.iv_exchange_language).setOnClickListener(this);
        originalLangView.setOnClickListener(this);
        targetLangView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int vId = view.getId();
        if (vId == R.id.iv_exchange_language) {
            String origin = AppUtils.sourceLanguage(this);
            // An empty source code stands for auto-detect, as setLanguageLabel shows. The swap is
            // skipped then, so the target never receives an empty code.
            if (TextUtils.isEmpty(origin)) return;

            AppUtils.setSourceLanguage(this, AppUtils.targetLanguage(this));
            AppUtils.setTargetLanguage(this, origin);

            setLanguageLabel(originalLangView, AppUtils.sourceLanguage(this));
            setLanguageLabel(targetLangView, AppUtils.targetLanguage(this));
            return;
        }

        if (vId == R.id.tv_target_language || vId == R.id.tv_original_language) {
            LanguageActivity.start(this, vId == R.id.tv_original_language);
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setLanguageLabel(originalLangView, AppUtils.sourceLanguage(this));
        setLanguageLabel(targetLangView, AppUtils.targetLanguage(this));
    }

    /**
     * Shows a display name for a language code in the device's language, and empty or null means
     * auto-detect. A code that maps to Locale.TRADITIONAL_CHINESE also gets its country, so on an
     * English device it reads "Chinese(Taiwan)". On a device whose country is CN, a language whose
     * English display name is Filipino gets a fixed Chinese label instead.
     */
    public final void setLanguageLabel(@NonNull TextView v, String language) {
        String name;
        if (TextUtils.isEmpty(language)) {
            name = getString(R.string.auto_detect);
        } else {
            Locale locale = AppUtils.localeOfLanguageCode(language);

            if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                name = locale.getDisplayLanguage() + "(" + locale.getDisplayCountry() + ")";
            } else {

                if ("CN".equals(Locale.getDefault().getCountry())
                        && "Filipino".equalsIgnoreCase(locale.getDisplayLanguage(Locale.ENGLISH))) {
                    name = "塔加洛文";
                } else {
                    name = locale.getDisplayLanguage();
                }
            }
        }

        v.setText(name);
    }
}
