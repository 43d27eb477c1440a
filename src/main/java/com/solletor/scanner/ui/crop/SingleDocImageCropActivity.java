/*
 * Lets the user crop, rotate or fully select the session's current image, then opens
 * SingleDocImageFilterActivity. initData decodes the image at ScanSessionState's current path with
 * the sample size from AppUtils and its EXIF rotation, and finishes the screen if that yields
 * null. The crop is written back into the same shared current image. initData uses the views that
 * initView looks up, so initView has to run first.
 */
package com.solletor.scanner.ui.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.model.ActionThrottle;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;

import b.z.AppUtils;

import com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

import pdf.document.camera.scanner.R;

public class SingleDocImageCropActivity extends BaseActivity {
    /**
     * Decoded, EXIF-rotated image on screen; each rotate tap swaps in a rotated copy, and it stays
     * null when decoding fails, which ends the screen.
     */
    public Bitmap bitmap;

    public String imagePath;

    public LinearLayout allCropButton;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public CropImageView cropImageView;
    public ImageView allCropImage;
    public TextView leftText;
    public LinearLayout nextButton;
    public RelativeLayout rightCropLayout;
    public LinearLayout rotateButton;
    public TextView titleText;
    public LinearLayout topLayout;
    public TextView allCropText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_doc_image_crop;
    }

    @Override
    public void initData() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.Adjust_Image);
        backButton.setVisibility(View.VISIBLE);
        allCropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cropImageView.setFullImgCrop();
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (bitmap != null) {
                    // Rotation builds on the current bitmap, so taps add up: two taps give 180
                    // degrees and four give back the start.
                    bitmap = AppUtils.rotateBitmap(bitmap, 90);
                    cropImageView.setImageBitmap(bitmap);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When ActionThrottle returns false the tap does nothing, so rapid repeated taps
                // do not crop or navigate twice.
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                // No intent extras are sent; the crop reaches the next screen only through the
                // shared current image in ScanSessionState.
                ScanSessionState.getInstance().currentImage.setTempCropImage(cropImageView.crop());
                SingleDocImageCropActivity cropActivity = SingleDocImageCropActivity.this;
                ActivityNavigator.getInstance().startActivity(cropActivity, SingleDocImageFilterActivity.class);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        imagePath = ScanSessionState.getInstance().currentImage.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read the bounds first to pick a sample size
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Cleared before the real decode, otherwise the second decodeFile would again fill in only
        // the bounds and return null.
        options.inJustDecodeBounds = false;
        // inSampleSize shrinks each side by that factor, so a value of 2 turns a 4000x3000 file
        // into a 2000x1500 bitmap.
        options.inSampleSize = AppUtils.sampleSizeFor(options);
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Apply the rotation stored with the image file
        int degress = AppUtils.exifDegrees(imagePath);
        if (degress != 0) {
            bitmap = AppUtils.rotateBitmap(bitmap, degress);
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        if (bitmap != null) {
            cropImageView.setImageToCrop(bitmap);
            // The filter screen previews and saves the original from the camera bitmap.
            if (ScanSessionState.getInstance().currentImage.getCameraBitmap() == null) {
                // Set only when empty, so the first decoded, EXIF-rotated bitmap is kept even if
                // this screen opens again for the same image.
                ScanSessionState.getInstance().currentImage.setCameraBitmap(bitmap);
            }
        } else {
            // A null bitmap means the file could not be decoded, so the screen closes instead of
            // showing an empty crop view.
            finish();
        }
    }

    @Override
    public void initView() {
        // Each cast must match the widget type in the layout from getLayoutId, or a
        // ClassCastException is thrown here.
        allCropButton = (LinearLayout) findViewById(R.id.all_crop);
        backButton = (ImageView) findViewById(org.opencv.R.id.back);
        bottomLayout = (LinearLayout) findViewById(com.google.firebase.R.id.bottom);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        allCropImage = (ImageView) findViewById(R.id.img_allCrop);
        leftText = (TextView) findViewById(R.id.left_txt);
        nextButton = (LinearLayout) findViewById(R.id.next);
        rightCropLayout = (RelativeLayout) findViewById(R.id.rl_rightCrop);
        rotateButton = (LinearLayout) findViewById(R.id.rotate);
        titleText = (TextView) findViewById(org.opencv.R.id.title);
        topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);
        allCropText = (TextView) findViewById(R.id.txt_allCrop);
    }

    @Override
    public void handleMessage2(Message message) {
    }
}
