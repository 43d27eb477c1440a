/*
 * Shows the image at the static imagePath beside a vertical list of languages read from the
 * languages.json asset, and offers two actions. The crop button opens CropActivity for a result;
 * when it returns OK, the preview is decoded again from the same path. The go button puts up a
 * progress dialog and starts CloudOcrTask on a new thread with this activity. imagePath is shared
 * state: it is set before launch, read here and by CropActivity, and cleared only when this screen
 * finishes.
 */
package com.solletor.scanner.ui.ocr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsInitializer;
import app.base.BaseActivity;
import app.ui.ocr.CloudOcrTask;
import app.ui.ocr.LangChoiceAdapter;

import com.solletor.scanner.ui.ocr.bean.LangBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class AICloudActivity extends BaseActivity {

    /**
     * Set by the launching code before this screen starts. CropActivity also decodes its image
     * from this field, and onDestroy clears it when the screen finishes.
     */
    public static String imagePath;

    /**
     * Filled once in initView from the parsed asset, and the adapter is given this same list, so
     * the adapter shows whatever the list holds.
     */
    public List<LangBean> languages = new ArrayList<>();
    public LangChoiceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_cloud;
    }

    @Override
    public void initView() {
        findViewById(org.opencv.R.id.back).setOnClickListener(v -> onBackPressed());

        RecyclerView rvMain = findViewById(R.id.rv);
        rvMain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        InputStream is;
        BufferedReader br;
        String str = "";
        // The asset is read line by line and rejoined with a newline after each line, then parsed
        // by Gson as a JSON array of LangBean; if reading throws, str is reset to empty.
        try {
            is = getResources().getAssets().open("languages.json");
            InputStreamReader sr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(sr);
            StringBuilder sb = new StringBuilder();
            while ((str = br.readLine()) != null) {
                sb.append(str + "\n");
            }
            br.close();
            sr.close();
            is.close();

            str = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            str = "";
        }
        Gson gson = new Gson();
        List<LangBean> languageList = gson.fromJson(str, new TypeToken<List<LangBean>>() {}.getType());

        languages.addAll(languageList);
        adapter = new LangChoiceAdapter(this, languages);
        rvMain.setAdapter(adapter);
        ((ImageView) findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(imagePath));

        findViewById(R.id.btn_go).setOnClickListener(v -> onGoClick());
        findViewById(R.id.btn_crop).setOnClickListener(v -> onCropClick());
    }

    public ProgressDialog progressDialog;

    @Override
    public void handleMessage2(Message msg) {
    }

    @Override
    public void initData() {
    }


    private void onCropClick() {
        // 2022 is the request code that onActivityResult checks before it reloads the preview.
        startActivityForResult(new Intent(AICloudActivity.this, CropActivity.class), 2022);
    }


    private void onGoClick() {
        // A dialog still showing from an earlier tap is dismissed first, so repeated taps don't
        // stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.hint_ocr_processing));
        // Not cancelable, so Back does not close it; the field is public, so code holding this
        // activity can reach it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new CloudOcrTask(this)).start();

        // Fails fast when the ads holder was never set up.
        if (AdsInitializer.instance == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled crop leave the preview as it was.
        if (requestCode == 2022 && resultCode == RESULT_OK) {
            ((ImageView) findViewById(R.id.img)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is static, so clearing it keeps a later launch from showing a stale image. A
        // screen recreated after a configuration change keeps it.
        if (isFinishing()) {
            this.imagePath = null;
        }
    }
}
