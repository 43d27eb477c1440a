/*
 * Same re-crop flow as SingleReeditCrop2Activity on the same layout, but it always crops the
 * page's original path, even for a draw-edited page, and its select-all button only selects the
 * full image with no way back to detected edges. Document and page come from
 * ScanSessionState.currentFolder and the "position" extra. The crop goes to
 * ScanSessionState.currentBitmap before SingleReeidtFilterActivity is started with request code 1.
 */
package com.solletor.scanner.ui.crop;

import android.content.Intent;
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
import app.model.ScanSessionState;

import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.imagefilter.SingleReeidtFilterActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

import pdf.document.camera.scanner.R;

public class SingleReeditCropActivity extends BaseActivity {

    /**
     * Document from the session; when it is null initData finishes before touching any view.
     */
    public DocFile docFile;
    public String imagePath;
    /**
     * Page index from the intent, 0 if absent; it has to be a valid index into docFile.getImages()
     * or the lookup throws.
     */
    public int position;
    public Bitmap bitmap;

    public LinearLayout allCropButton;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public CropImageView cropImageView1;
    public ImageView allCropImage;
    public TextView leftText;
    public LinearLayout nextButton;
    public RelativeLayout rightCropLayout;
    public LinearLayout rotateButton;
    public TextView leftTitle;
    public LinearLayout topLayout;
    public TextView allCropText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_doc_image_crop;
    }

    @Override
    public void initData() {
        docFile = ScanSessionState.getInstance().currentFolder;
        if (docFile == null) {
            finish();
            return;
        }
        position = getIntent().getIntExtra("position", 0);
        // Only the original path is used here, so drawing edits saved under the filter path are
        // not part of this crop.
        imagePath = docFile.getImages().get(position).getPath();
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(R.string.Adjust_Image);
        backButton.setVisibility(View.VISIBLE);
        allCropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Repeated taps keep selecting the whole image; nothing here restores the detected
                // edges.
                cropImageView1.setFullImgCrop();
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (bitmap != null) {
                    // The rotated copy replaces bitmap, so later rotations and the crop work on
                    // the turned image.
                    bitmap = AppUtils.rotateBitmap(bitmap, 90);
                    cropImageView1.setImageBitmap(bitmap);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps that ActionThrottle rejects exit before any crop or navigation happens.
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                Bitmap bmpCrop = cropImageView1.crop();
                Intent intent = new Intent();
                intent.setClass(activity, SingleReeidtFilterActivity.class);
                // With CLEAR_TOP, an existing filter screen in the task is brought forward and the
                // screens above it closed, instead of a second one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", position);
                intent.putExtra("from", 2);
                // The filter screen receives the crop only through this shared field, not through
                // the intent.
                ScanSessionState.getInstance().currentBitmap = bmpCrop;
                startActivityForResult(intent, 1);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read the bounds first to pick a sample size
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Without resetting this flag the next decodeFile would again read only the bounds and
        // return null.
        options.inJustDecodeBounds = false;
        // For example, a sample size of 2 decodes a 3000x2000 page as 1500x1000.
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
            cropImageView1.setImageToCrop(bitmap);
        } else {
            // No bitmap could be decoded from the page, so the screen closes.
            finish();
        }
    }

    @Override
    public void initView() {
        allCropButton = (LinearLayout) findViewById(R.id.all_crop);
        backButton = (ImageView) findViewById(org.opencv.R.id.back);
        bottomLayout = (LinearLayout) findViewById(com.google.firebase.R.id.bottom);
        cropImageView1 = (CropImageView) findViewById(R.id.crop_image);
        allCropImage = (ImageView) findViewById(R.id.img_allCrop);
        leftText = (TextView) findViewById(R.id.left_txt);
        nextButton = (LinearLayout) findViewById(R.id.next);
        rightCropLayout = (RelativeLayout) findViewById(R.id.rl_rightCrop);
        rotateButton = (LinearLayout) findViewById(R.id.rotate);
        leftTitle = (TextView) findViewById(org.opencv.R.id.title);
        topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);
        allCropText = (TextView) findViewById(R.id.txt_allCrop);
    }

    @Override
    public void handleMessage2(Message message) {
    }
}
