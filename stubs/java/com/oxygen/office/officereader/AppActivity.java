// Stand-in for the office reader SDK (com.oxygen.office): shows the text of the document in the "filePath" extra (Word, Excel, PowerPoint via Apache POI; plain text as is).
package com.oxygen.office.officereader;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class AppActivity extends Activity {
    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra("filePath");
        textView = new TextView(this);
        textView.setTextIsSelectable(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(textView);
        setContentView(scroll);
        if (path == null) {
            textView.setText("No file.");
            return;
        }
        setTitle(new File(path).getName());
        textView.setText("Loading…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = readText(new File(path));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(text);
                    }
                });
            }
        }).start();
    }

    /** The document's text, or a line saying why it can't be shown. */
    public static String readText(File file) {
        try {
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(".txt")) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
                return extractor.getText();
            }
        } catch (Exception | LinkageError e) {
            return "Can't show " + file.getName() + ": " + e.getMessage();
        }
    }
}
