/*
 * Shows the image at the static imagePath and the static text, and lets the user share that text
 * or save it as a .txt or a one-page .pdf. Save first checks write-storage permission on API 23
 * and later, then opens an options dialog. On Android Q and later the dialog hands off to the
 * system create-document picker, and onActivityResult starts SaveTask with the chosen Uri. Older
 * versions start SaveTask at once and write into an OCR folder on external storage. fileName,
 * extension and fileUri are fields set by the dialog and the picker and read later by SaveTask on
 * its background thread.
 */
package com.solletor.scanner.ui.ocr;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.model.ConfigPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pdf.document.camera.scanner.R;

public class AICloudResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both are set by the launching code before this screen starts, and both are cleared in
     * onDestroy when the screen is finishing.
     */
    public static String imagePath;
    public static String text;

    public TextView textView;
    public ProgressBar progressBar;

    /**
     * Set from the dialog's name box and extension choice; SaveTask reads them when it runs, so
     * they hold whatever the last dialog left.
     */
    public String fileName;
    public String extension;
    public String directory;

    /**
     * A new task is made for each save; fileUri holds the document Uri from the picker and is used
     * only on Q and later.
     */
    public SaveTask saveTask;
    public Uri fileUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_cloud_result;
    }

    public final void showSaveOptionsDialog() {
        // A new dialog is built on each call; the name defaults to a timestamp in
        // yyyyMMdd_HHmmssSSS form and the extension to the stored textSaveFormat preference,
        // falling back to txt.
        View dialogView = View.inflate(this, R.layout.dialog_ocr_save_options, findViewById(R.id.ll_main));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        TextView tvDirectory = dialogView.findViewById(R.id.tv_directory);
        TextView tvFileName = dialogView.findViewById(R.id.editTextName);
        TextView tvExt = dialogView.findViewById(R.id.textViewExt);

        // On Q and later the picker chooses the location and name, so these views are hidden;
        // fileName still gets its timestamp default, which becomes the picker's suggested title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tvDirectory.setVisibility(View.GONE);
            tvFileName.setVisibility(View.GONE);
            tvExt.setVisibility(View.GONE);
        }

        tvDirectory.setText(String.format("%s/OCR/", getString(R.string.internal_storage)));

        fileName = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        tvFileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                fileName = editable.toString();
            }
        });
        // The watcher is attached before this call, so setting the text also runs
        // afterTextChanged, and later edits keep fileName in step.
        tvFileName.setText(fileName);
        extension = ConfigPreferences.getInstance(this).preferences.getString("textSaveFormat", "txt");
        tvExt.setText(String.format(".%s", extension));

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroupExt);
        int txtButtonId = dialogView.findViewById(R.id.radioButtonTxt).getId();
        int pdfButtonId = dialogView.findViewById(R.id.radioButtonPdf).getId();

        // A stored value other than txt or pdf leaves no button checked, while extension keeps
        // that value.
        if (extension.equals("txt")) {
            radioGroup.check(txtButtonId);
        } else if (extension.equals("pdf")) {
            radioGroup.check(pdfButtonId);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == txtButtonId) {
                    extension = "txt";
                } else if (i == pdfButtonId) {
                    extension = "pdf";
                }

                tvExt.setText(String.format(".%s", extension));

                // Storing the choice makes it the default the next time the dialog opens.
                ConfigPreferences.getInstance(getApplication()).putValue("textSaveFormat", extension);
            }
        });

        dialogView.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Empty names and names holding any character listed inside the brackets, such as a:b
            // or a/b, are rejected silently and the dialog stays open.
            if (fileName == null || fileName.isEmpty()
                    || fileName.matches("^.*[(<|>|:|\\*|?|\"|/|\\\\|\\|)].*$")) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The MIME type follows the current extension, so the picker proposes a matching
                // file type.
                if (extension.equals("txt")) {
                    intent.setType("text/plain");
                } else if (extension.equals("pdf")) {
                    intent.setType("application/pdf");
                }
                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                // Request code 0; onActivityResult does not check it and starts a save for any OK
                // result that carries data.
                startActivityForResult(intent, 0);
            } else {
                saveTask = new SaveTask();
                saveTask.execute();
            }
            alertDialog.dismiss();
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> alertDialog.dismiss());

        // Showing a dialog on a finishing activity would fail, so it is skipped then.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    public void initView() {
        findViewById(org.opencv.R.id.back).setOnClickListener(v -> onBackPressed());

        ((ImageView) findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        textView = findViewById(org.opencv.R.id.text);
        textView.setText(text);

        progressBar = findViewById(R.id.progress_save);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void handleMessage2(Message msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker returns no data, so nothing is saved.
        if (resultCode == RESULT_OK && resultData != null) {
            fileUri = resultData.getData();

            saveTask = new SaveTask();
            saveTask.execute();
        }
    }

    /**
     * Shows the progress bar, writes the text in the background, then hides the bar and shows a
     * toast only on success. The outcome is passed through the saved field rather than the
     * returned value, which is always null.
     */
    public class SaveTask extends AsyncTask<Integer, String, Object> {

        public boolean saved;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Integer... integers) {
            boolean success = false;
            // Saves the text as it currently stands in the view, not the static text field.
            String text = textView.getText().toString();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                OutputStream outputStream = null;
                Uri uri = fileUri;
                String extension = AICloudResultActivity.this.extension;
                try {
                    outputStream = getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        if (extension.equals("txt")) {
                            // Written with the platform default charset.
                            outputStream.write(text.getBytes());
                        } else if (extension.equals("pdf")) {
                            // One page of 210 by 297 units, with text 4 units high that wraps at
                            // 190 units (210 minus 20). The canvas is shifted by 10 units, leaving
                            // 10 units on each side. Only one page is made, so every wrapped line
                            // is drawn onto it.
                            int pageWith = 210;
                            int pageHeight = 297;

                            PdfDocument document = new PdfDocument();
                            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWith, pageHeight, 0).create();
                            PdfDocument.Page page = document.startPage(pageInfo);

                            TextPaint textPaint = new TextPaint();
                            textPaint.setTextSize(4);
                            StaticLayout staticLayout = new StaticLayout(text, textPaint, pageWith - 20, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

                            Canvas canvas = page.getCanvas();
                            int space = 10;
                            canvas.translate(space, space);
                            staticLayout.draw(canvas);

                            document.finishPage(page);
                            document.writeTo(outputStream);
                            document.close();

                        }
                        outputStream.close();
                        success = true;
                    }
                } catch (Throwable ignored) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable ignoredClose) {
                        }
                    }
                }
            } else {
                // Older versions write straight into an OCR folder at the root of external storage
                // and create it when it is missing; if it can't be created, the task ends with
                // saved false.
                directory = Environment.getExternalStorageDirectory().getPath() + File.separator + "OCR" + File.separator;
                File file = new File(directory);
                if (!file.exists()) {
                    boolean mkdirs = file.mkdir();
                    if (!mkdirs) {
                        return null;
                    }
                }

                // For example, fileName scan with extension pdf gives the OCR folder path plus
                // scan.pdf; an existing file with that name is overwritten, since FileOutputStream
                // truncates it.
                String path = directory + fileName + "." + extension;
                String ext = extension;
                try {
                    if (ext.equals("txt")) {
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(path));
                        outputStreamWriter.write(text);
                        outputStreamWriter.flush();
                        outputStreamWriter.close();

                    } else if (ext.equals("pdf")) {
                        // Same one-page layout as the Q branch.
                        int pageWith = 210;
                        int pageHeight = 297;

                        PdfDocument document = new PdfDocument();
                        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWith, pageHeight, 0).create();
                        PdfDocument.Page page = document.startPage(pageInfo);

                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(4);
                        StaticLayout staticLayout = new StaticLayout(text, textPaint, pageWith - 20, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

                        Canvas canvas = page.getCanvas();
                        int space = 10;
                        canvas.translate(space, space);
                        staticLayout.draw(canvas);

                        document.finishPage(page);
                        try (FileOutputStream pdfStream = new FileOutputStream(path)) {
                            document.writeTo(pdfStream);
                        }
                        document.close();

                    }
                    success = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Read on the main thread in onPostExecute after this method returns.
            saved = success;
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.INVISIBLE);
            if (saved) {
                Toast.makeText(AICloudResultActivity.this, R.string.save, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the dialog once write permission is granted; a denial does nothing, and the
        // request code is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                showSaveOptionsDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 0, handled by onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        showSaveOptionsDialog();
                    }
                } else {
                    showSaveOptionsDialog();
                }
                break;
            case R.id.share:
                try {
                    // Hands the current text to any app that accepts plain text; a failure to
                    // start one is caught and printed.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only when finishing, so a screen recreated after a configuration change keeps both
        // values.
        if (isFinishing()) {
            this.imagePath = null;
            this.text = null;
        }
    }
}
