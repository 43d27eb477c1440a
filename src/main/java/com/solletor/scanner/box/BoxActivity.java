/*
 * Screen listing four tools that convert Word, Excel, PowerPoint or plain text to PDF, each
 * opening the system file picker. The tapped tool's width value (1 to 4) chooses the MIME types
 * and a request code from 1001 to 1004. onActivityResult maps that code to a converter, shows a
 * blocking progress dialog, and runs the copy and conversion on a background thread. On success
 * the single output path goes to SuccessActivity through its static pendingFiles list; on an
 * IOException the dialog closes and a toast appears. A static counter lets a non-subscriber open
 * only the first tool tap per process.
 */
package com.solletor.scanner.box;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import com.solletor.scanner.premium.VIPActivity;
import com.google.android.gms.internal.ads.zzpg;
import com.melrorio.sdk.activity.SuccessActivity;

import app.pdf.adapters.ToolAdapter;
import app.pdf.model.ImageSpec;
import app.billing.SubscriptionManager;
import app.scan.box.BackClickListener;
import app.scan.core.box.ExcelBoxConverter;
import app.scan.core.box.PptBoxConverter;
import app.scan.box.ResultData;
import app.scan.core.box.WordBoxConverter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pdf.document.camera.scanner.R;

public class BoxActivity extends AppCompatActivity {
    /**
     * It is static, so it counts tool taps across all BoxActivity instances for the life of the
     * process, and it is never reset here.
     */
    public static int openCount = 0;
    /**
     * Replaced on each accepted result, then set to null by finishWithResults or failConversion,
     * so a dialog that has already been handled is not dismissed again.
     */
    public ProgressDialog progressDialog;
    public ToolAdapter.OnToolClickListener pickerListener = new ToolAdapter.OnToolClickListener() {
        @Override
        public void onToolClick(ImageSpec tool) {
            // The count is checked before it is incremented: at 0 the tap goes ahead and the count
            // becomes 1, and at 1 a non-subscriber is sent to VIPActivity. Subscribers still
            // increment it.
            if (!SubscriptionManager.instance.isSubscribed() && BoxActivity.openCount >= 1) {
                BoxActivity.this.startActivity(new Intent(BoxActivity.this, VIPActivity.class));
                return;
            }
            // The count is incremented even when width matches none of 1 to 4 and no picker opens.
            BoxActivity.openCount++;
            if (tool.width == 1) {
                BoxActivity.startFilePicker(BoxActivity.this, 1001, new String[]{"application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
            }
            if (tool.width == 2) {
                // The Excel tool accepts both the legacy and the OOXML spreadsheet types, while
                // each other tool accepts one type.
                BoxActivity.startFilePicker(BoxActivity.this, 1002, new String[]{"application/vnd.ms-excel", "application/x-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
            }
            if (tool.width == 3) {
                BoxActivity.startFilePicker(BoxActivity.this, 1003, new String[]{"application/vnd.openxmlformats-officedocument.presentationml.presentation"});
            }
            if (tool.width == 4) {
                BoxActivity.startFilePicker(BoxActivity.this, 1004, new String[]{"text/plain"});
            }
        }
    };

    public static void startFilePicker(BoxActivity activity, int requestCode, String[] mimeTypes) {
        Intent i = new Intent("android.intent.action.GET_CONTENT");
        i.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        i.setType("*/*");
        i.addCategory("android.intent.category.OPENABLE");
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Must run on the UI thread because it touches the dialog and starts an activity; the worker
     * threads reach it through runOnUiThread. Clearing pendingFiles before adding means the next
     * screen sees only this conversion's output.
     */
    public static void finishWithResults(BoxActivity activity, List<String> outputs) {
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = null;
        SuccessActivity.pendingFiles.clear();
        SuccessActivity.pendingFiles.addAll(outputs);
        SuccessActivity.launch(activity);
    }

    /** Closes the progress dialog on the UI thread and says the file could not be converted. */
    public static void failConversion(final BoxActivity activity) {
        // Callers are worker threads, so the dialog and toast work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.progressDialog = null;
                Toast.makeText(activity, R.string.box_convert_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCodes, final int resultCode, final Intent resultIntent) {
        super.onActivityResult(requestCodes, resultCode, resultIntent);
        // A cancelled pick or a result with no intent does nothing and shows no
        // dialog.
        if (resultCode == Activity.RESULT_OK && resultIntent != null) {
            // Any dialog still showing from an earlier result is dismissed before the new one
            // replaces it, so only one dialog is tracked at a time.
            ProgressDialog progressDialog = this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("Processing...");
            // The dialog cannot be cancelled by the user; only finishWithResults or failConversion
            // closes it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Stays null for any request code other than 1001 to 1004, and then no worker thread
            // starts.
            Thread thread = null;
            if (requestCodes == 1001) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = resultIntent.getData();
                        try {
                            // The picked content is first copied into the cache so the converter
                            // can work on a plain file path, and the base name of that copy names
                            // the output.
                            String filePath = zzpg.copyToCache(BoxActivity.this, uri).getAbsolutePath();
                            // The conversion runs on this worker thread and returns the output
                            // path. That path is passed to the UI thread because finishWithResults
                            // touches the dialog.
                            final String outputPath = WordBoxConverter.convert(BoxActivity.this, filePath, AppUtils.baseName(filePath));
                            BoxActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BoxActivity.finishWithResults(BoxActivity.this, Collections.singletonList(outputPath));
                                }
                            });
                        } catch (IOException e) {
                            // A file that can't be read or converted closes the dialog with a
                            // message; finishWithResults is not called.
                            e.printStackTrace();
                            BoxActivity.failConversion(BoxActivity.this);
                        }
                    }
                });
            } else if (requestCodes == 1002) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = resultIntent.getData();
                        try {
                            String filePath = zzpg.copyToCache(BoxActivity.this, uri).getAbsolutePath();
                            // Same flow as the Word branch, but with ExcelBoxConverter.
                            final String outputPath = ExcelBoxConverter.convert(BoxActivity.this, filePath, AppUtils.baseName(filePath));
                            BoxActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BoxActivity.finishWithResults(BoxActivity.this, Collections.singletonList(outputPath));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            BoxActivity.failConversion(BoxActivity.this);
                        }
                    }
                });
            } else if (requestCodes == 1003) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = resultIntent.getData();
                        try {
                            String filePath = zzpg.copyToCache(BoxActivity.this, uri).getAbsolutePath();
                            // Same flow as the Word branch, but with PptBoxConverter.
                            final String outputPath = PptBoxConverter.convert(BoxActivity.this, filePath, AppUtils.baseName(filePath));
                            BoxActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BoxActivity.finishWithResults(BoxActivity.this, Collections.singletonList(outputPath));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            BoxActivity.failConversion(BoxActivity.this);
                        }
                    }
                });
            } else if (requestCodes == 1004) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = resultIntent.getData();
                        try {
                            String finalFilePath = zzpg.copyToCache(BoxActivity.this, uri).getAbsolutePath();
                            ArrayList<ResultData> datas = new ArrayList<>();
                            // The text tool does not use a converter class. It wraps the picked
                            // file in one STRING ResultData and passes that single-item list to
                            // AppUtils.writeBoxPdf.
                            ResultData data = new ResultData();
                            data.type = ResultData.ContentType.STRING;
                            // The whole file is read into the single string that becomes the PDF
                            // content.
                            data.text = AppUtils.readText(new File(finalFilePath));
                            datas.add(data);
                            // writeBoxPdf returns a File, and its absolute path is what
                            // SuccessActivity receives.
                            final String outputPath = AppUtils.writeBoxPdf(BoxActivity.this, datas, AppUtils.baseName(finalFilePath)).getAbsolutePath();
                            BoxActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BoxActivity.finishWithResults(BoxActivity.this, Collections.singletonList(outputPath));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            BoxActivity.failConversion(BoxActivity.this);
                        }
                    }
                });
            }
            if (thread != null) {
                // The thread starts only after the dialog is shown, so the worker's success or
                // failure path always finds a dialog to dismiss.
                thread.start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_tools);
        zzpg.loadPreferences(getApplicationContext());
        ((TextView) findViewById(R.id.text_title)).setText(R.string.module_box_title);
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackClickListener(this));
        RecyclerView rcvTool = (RecyclerView) findViewById(R.id.rcv_function);
        // These four entries are what the listener reads back, and their widths 1 to 4 select the
        // pickers in pickerListener.
        List<ImageSpec> mainTools = Arrays.asList(new ImageSpec(1, R.string.box_word_to_pdf, R.drawable.ic_box_word, R.color.colorTool5, false), new ImageSpec(2, R.string.box_excel_to_pdf, R.drawable.ic_box_excel, R.color.colorTool7, false), new ImageSpec(3, R.string.box_ppt_to_pdf, R.drawable.ic_box_ppt, R.color.colorTool8, false), new ImageSpec(4, R.string.box_txt_to_pdf, R.drawable.ic_box_txt, R.color.colorTool11, false));
        ToolAdapter adapter = new ToolAdapter(this, mainTools, false);
        rcvTool.setAdapter(adapter);
        // The listener is attached after setAdapter, so taps in the list reach pickerListener.
        adapter.listener = this.pickerListener;
    }
}
