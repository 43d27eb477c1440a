/*
 * Screen that lists the languages a user can pick, for either the source side or the target side
 * of a translation. The start helper passes that choice as a boolean extra, and onCreate reads it
 * back and sets the title. It then builds one entry per row of LanguageTable.LANGUAGES and, in
 * source mode only, puts an auto-detect entry first. A tap on an entry is handled by the
 * LanguageActivityHost listener given to the adapter.
 */
package com.solletor.scanner.translate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ocr.LanguageTable;
import app.language.adapter.LanguageSelectAdapter;
import app.language.model.LanguageItem;
import app.scanner.ui.LanguageActivityHost;

import b.z.AppUtils;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pdf.document.camera.scanner.R;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    public boolean isSourceLanguage;

    public List<LanguageItem> languages = new ArrayList<>();

    public LanguageSelectAdapter languageAdapter;

    public ImageView backButton;

    public TextView titleText;

    public RecyclerView languageList;

    public static void start(@NonNull Context context, boolean isSourceLanguage) {
        Intent intent = new Intent(context, LanguageActivity.class);
        // The key "type" must match the one read in onCreate; true opens source mode.
        intent.putExtra("type", isSourceLanguage);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        Intent intent = getIntent();
        // A missing extra falls back to true, so an intent without it opens source mode.
        isSourceLanguage = intent.getBooleanExtra("type", true);

        AppBarLayout appBar = findViewById(R.id.appBarLayout);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.text_title);
        titleText.setText(isSourceLanguage ? R.string.title_src_language : R.string.title_target_language);

        languageList = findViewById(R.id.recycler_language);
        languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageList.setNestedScrollingEnabled(false);

        // Built while the list is still empty; the entries are appended below, and
        // notifyDataSetChanged at the end asks the adapter to redraw.
        languageAdapter = new LanguageSelectAdapter(languages, isSourceLanguage);
        languageAdapter.listener = new LanguageActivityHost(LanguageActivity.this);
        languageList.setAdapter(languageAdapter);

        ArrayList<LanguageItem> all = new ArrayList<>();
        for (int i = 0; i < LanguageTable.LANGUAGES.length; i++) {
            String[] item = LanguageTable.LANGUAGES[i];

            // endsWith is called on the literal, so a row is skipped when its code is "wyw" or a
            // shorter suffix of it such as "yw" or "w", not only on an exact match.
            if ("wyw".endsWith(item[0])) {
                continue;
            }

            Locale local = AppUtils.localeOfLanguageCode(item[0]);

            LanguageItem temp = new LanguageItem();
            temp.code = item[0];
            temp.locale = local;
            all.add(temp);
        }

        // Added before the language entries, so auto-detect is the first row, and only when a
        // source language is being picked.
        if (isSourceLanguage) {
            LanguageItem temp = new LanguageItem();
            temp.autoDetect = true;
            languages.add(temp);
        }
        for (LanguageItem item: all) {

            if (item.autoDetect) continue;

            languages.add(item);
        }

        languageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_back) {
            onBackPressed();
            return;
        }
    }
}
