/*
 * Displays the image at AICloudActivity's static imagePath in a CropOverlayView and wires the back
 * and crop buttons to listener classes that receive this activity. AICloudActivity opens it with
 * request code 2022 and reloads its own preview from the same path when this screen returns OK.
 */
package com.solletor.scanner.ui.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import app.base.BaseActivity;
import app.ui.ocr.CropBackClickListener;
import app.ui.ocr.CropSaveClickListener;

import com.solletor.scanner.ui.ocr.crop.CropOverlayView;

import pdf.document.camera.scanner.R;

public class CropActivity extends BaseActivity {

    public CropOverlayView cropView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView() {
        findViewById(org.opencv.R.id.back).setOnClickListener(new CropBackClickListener(this));

        cropView = findViewById(R.id.iv_crop);

        Bitmap bitmap = BitmapFactory.decodeFile(AICloudActivity.imagePath);

        cropView.setImageBitmap(bitmap);

        findViewById(R.id.btn_crop).setOnClickListener(new CropSaveClickListener(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void handleMessage2(Message msg) {
    }

}
