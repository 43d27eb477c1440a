/*
 * Translation screen. Text passed in through start3 fills the editable source box. A tap on the
 * translate button sends that text, trimmed, with the stored target language to a TranslateThread,
 * and PhotoTraCallback handles the result. The button works only for subscribers; everyone else is
 * sent to VIPActivity. Each side can be copied or shared, the languages can be swapped or changed
 * through LanguageActivity, and a SizeAnimation grows the result panel to nearly full screen
 * height or shrinks it back.
 */
package com.solletor.scanner.translate.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.SubscriptionManager;
import app.ocr.TranslateThread;
import app.ui.animation.SizeAnimation;
import app.scanner.ui.PhotoTraCallback;

import b.z.AppUtils;

import com.solletor.scanner.premium.VIPActivity;

import java.util.Locale;

import pdf.document.camera.scanner.R;

@SuppressLint("NonConstantResourceId")
public class PhotoTraActivity extends AppCompatActivity implements View.OnClickListener {

    public ProgressDialog progressDialog;

    public EditText sourceText;
    public EditText targetText;
    public TextView originalLangView;
    public TextView targetLangView;
    public ConstraintLayout translateLayout;
    public ImageView expandButton;
    public boolean expanded;
    public Animation expandAnimation;

    /**
     * The text travels under the "original_text" extra, the same key onCreate reads.
     */
    public static void start3(Activity activity, String text) {
        Intent intent = new Intent();
        intent.setClass(activity, PhotoTraActivity.class);
        intent.putExtra("original_text", text);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);

        originalLangView = findViewById(R.id.tv_original_language);
        targetLangView = findViewById(R.id.tv_target_language);
        sourceText = findViewById(R.id.edit_translate_from);
        translateLayout = findViewById(R.id.translate_layout_to);
        expandButton = findViewById(R.id.iv_enlarge);
        targetText = findViewById(R.id.edit_translate_to);

        Intent intent = getIntent();
        String originText = intent.getStringExtra("original_text");
        // A missing extra gives null, which leaves the source box empty.
        sourceText.setText(originText);

        findViewById(R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.iv_exchange_language).setOnClickListener(this);
        originalLangView.setOnClickListener(this);
        targetLangView.setOnClickListener(this);
        findViewById(R.id.translate_copy_from).setOnClickListener(this);
        findViewById(R.id.translate_share_from).setOnClickListener(this);
        expandButton.setOnClickListener(this);
        findViewById(R.id.translate_copy_to).setOnClickListener(this);
        findViewById(R.id.translate_share_to).setOnClickListener(this);
        findViewById(R.id.btn_translate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int vId = view.getId();

        // false opens the picker in target mode, true in source mode.
        if (vId == R.id.tv_target_language) {
            LanguageActivity.start(this, false);
            return;
        }

        if (vId == R.id.tv_original_language) {
            LanguageActivity.start(this, true);
            return;
        }

        if (vId == R.id.translate_copy_from) {
            // The text is trimmed first, so text made only of spaces or line breaks counts as
            // empty and nothing is copied.
            final String text = sourceText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(PhotoTraActivity.this, "No text to copy.", Toast.LENGTH_SHORT).show();
                return;
            }

            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("text", text));

            Toast.makeText(PhotoTraActivity.this, R.string.toast_original_copy_ok, Toast.LENGTH_SHORT).show();
            return;
        }

        if (vId == R.id.translate_copy_to) {
            final String text = targetText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(PhotoTraActivity.this, "No text to copy.", Toast.LENGTH_SHORT).show();
                return;
            }

            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("text", text));

            Toast.makeText(PhotoTraActivity.this, R.string.toast_translation_copy_ok, Toast.LENGTH_SHORT).show();
            return;
        }

        if (vId == R.id.translate_share_from) {
            shareText(true);
            return;
        }

        if (vId == R.id.translate_share_to) {
            shareText(false);
            return;
        }

        if (vId == R.id.iv_back) {
            onBackPressed();
            return;
        }

        if (vId == R.id.iv_exchange_language) {
            String origin = AppUtils.sourceLanguage(PhotoTraActivity.this);
            // An empty source code means auto-detect; the swap is skipped then, so the target
            // never becomes empty.
            if (TextUtils.isEmpty(origin)) return;

            AppUtils.setSourceLanguage(PhotoTraActivity.this,
                    AppUtils.targetLanguage(PhotoTraActivity.this));
            AppUtils.setTargetLanguage(PhotoTraActivity.this, origin);

            setLanguageLabel(originalLangView, AppUtils.sourceLanguage(PhotoTraActivity.this));
            setLanguageLabel(targetLangView, AppUtils.targetLanguage(PhotoTraActivity.this));
            return;
        }

        if (vId == R.id.btn_translate) {
            // Non-subscribers are sent to the premium screen, and no translation starts.
            if (!SubscriptionManager.instance
                    .isSubscribed()) {
                VIPActivity.start(PhotoTraActivity.this);
                return;
            }

            final String originText = sourceText.getText().toString().trim();
            // Only the target code goes to the thread; the source language is not passed.
            String targetLanguage = AppUtils.targetLanguage(PhotoTraActivity.this);

            // A dialog still showing from an earlier tap is dismissed before a new one is made, so
            // dialogs don't pile up.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.hint_translating));
            // Back presses and outside taps can't close it, so it stays until code dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            PhotoTraCallback call = new PhotoTraCallback(PhotoTraActivity.this);
            // Each tap starts a new thread, with a callback built around this activity.
            new TranslateThread(targetLanguage, originText, call).start();
            return;
        }

        if (vId == R.id.iv_enlarge) {
            if (expanded) {
                expanded = false;
            } else {
                expanded = true;
            }
            expandButton.setImageResource(expanded ? R.drawable.svg_push_down : R.drawable.svg_push_up);

            // The collapsed height is a fixed 300 dp, for example 788 px at density 2.625.
            int collapsedHeight = dpToPx(300);

            int screenHeight;
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Point point = new Point();
                windowManager.getDefaultDisplay().getSize(point);
                screenHeight = point.y;
            } else {
                screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // The expanded height leaves out 110 dp of the screen. On a 2000 px tall screen at
            // density 2.75, 110 dp is 303 px, which gives 1697 px.
            int expandedHeight = screenHeight - dpToPx(110);
            int finalHeight = expanded ? expandedHeight : collapsedHeight;
            // The width is the screen width minus 30 dp, used for both states.
            int targetWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(30);

            // A running size animation is cancelled and cleared first, so a tap during an
            // animation doesn't leave two of them acting on the layout.
            if (expandAnimation != null) {
                expandAnimation.cancel();
                expandAnimation = null;
            }
            translateLayout.clearAnimation();

            expandAnimation = new SizeAnimation(translateLayout, finalHeight, targetWidth);
            expandAnimation.setDuration(500);
            translateLayout.startAnimation(expandAnimation);
            return;
        }
    }

    /**
     * Scales by the display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 300 dp at density 2.625 is 787.5, and adding 0.5 gives 788.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    @Override
    public void onResume() {
        super.onResume();
        setLanguageLabel(originalLangView, AppUtils.sourceLanguage(PhotoTraActivity.this));
        setLanguageLabel(targetLangView, AppUtils.targetLanguage(PhotoTraActivity.this));
    }

    /**
     * Uses the same naming rules as the crop screen. Empty means auto-detect, and Traditional
     * Chinese adds its country in parentheses. On a device whose country is CN, a language whose
     * English display name is Filipino gets a fixed Chinese label.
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

    /**
     * Shares the trimmed text of the source box when origin is true, otherwise of the result box,
     * through the system chooser. Unlike copying, it doesn't check for empty text and sends it as
     * it is.
     */
    public final void shareText(boolean origin) {
        String text;
        String subject;
        if (origin) {
            text = sourceText.getText().toString().trim();
            subject = "Share Origin";
        } else {
            text = targetText.getText().toString().trim();
            subject = "Share Translation";
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(Intent.createChooser(share, "Share"));
    }
}
