/*
 * Shows one image from the current document folder for cropping, then passes the cropped bitmap to
 * the single-image filter screen. initData reads the folder from ScanSessionState and the image
 * index from the "position" extra, decodes that file scaled down, turns it upright by its EXIF
 * rotation and loads it into the crop view with the whole image selected. Rotate turns the bitmap
 * by 90 degrees and reselects the whole image. Next puts the cropped bitmap in the session's
 * currentBitmap and starts the filter screen for result with the same position.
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
import com.solletor.scanner.ui.imagefilter.SingleDetailFilterActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

import pdf.document.camera.scanner.R;

public class SingleCropDetailActivity extends BaseActivity {
    public LinearLayout allCropLayout;
    public ImageView allCropImage;
    public TextView allCropText;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public CropImageView cropImageView;
    /**
     * Folder whose images are being edited, taken from the session in initData.
     */
    public DocFile docFile;
    public String imagePath;
    public TextView leftText;
    public LinearLayout nextLayout;
    /**
     * Index of the edited image inside docFile's image list; 0 when the intent has no "position"
     * extra.
     */
    public int position;
    public RelativeLayout rightCropLayout;
    public LinearLayout rotateLayout;
    public TextView titleText;
    public LinearLayout topLayout;
    /**
     * Decoded and rotated source image; rotate replaces it with a turned copy.
     */
    public Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_doc_image_crop;
    }

    @Override
    public void initView() {
        allCropLayout = (LinearLayout) findViewById(R.id.all_crop);
        backButton = (ImageView) findViewById(org.opencv.R.id.back);
        bottomLayout = (LinearLayout) findViewById(com.google.firebase.R.id.bottom);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        allCropImage = (ImageView) findViewById(R.id.img_allCrop);
        leftText = (TextView) findViewById(R.id.left_txt);
        nextLayout = (LinearLayout) findViewById(R.id.next);
        rightCropLayout = (RelativeLayout) findViewById(R.id.rl_rightCrop);
        rotateLayout = (LinearLayout) findViewById(R.id.rotate);
        titleText = (TextView) findViewById(org.opencv.R.id.title);
        topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);
        allCropText = (TextView) findViewById(R.id.txt_allCrop);
    }

    @Override
    public void initData() {
        DocFile docFile = ScanSessionState.getInstance().currentFolder;
        this.docFile = docFile;
        // Without a current folder there is nothing to crop, so the screen closes.
        if (docFile == null) {
            finish();
            return;
        }
        this.position = getIntent().getIntExtra("position", 0);
        this.imagePath = this.docFile.getImages().get(this.position).getPath();
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.Adjust_Image);
        this.backButton.setVisibility(View.VISIBLE);
        this.allCropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the crop area to the full image.
                SingleCropDetailActivity.this.cropImageView.setFullImgCrop();
            }
        });
        this.rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A turned image gets a new size, so the image is reloaded and the crop area is
                // set to the whole picture.
                if (bitmap != null) {
                    bitmap = AppUtils.rotateBitmap(bitmap, 90);
                    cropImageView.setImageToCrop(bitmap);
                    cropImageView.setFullImgCrop();
                }
            }
        });
        this.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                // The filter screen reads this crop from the session's currentBitmap, not from the
                // intent; "from" 2 and the position travel as extras, and request code 1 is used.
                Bitmap bitmap = SingleCropDetailActivity.this.cropImageView.crop();
                Intent intent = new Intent();
                intent.setClass(SingleCropDetailActivity.this.activity, SingleDetailFilterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", SingleCropDetailActivity.this.position);
                intent.putExtra("from", 2);
                ScanSessionState.getInstance().currentBitmap = bitmap;
                SingleCropDetailActivity.this.startActivityForResult(intent, 1);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleCropDetailActivity.this.finish();
            }
        });
        // Read the image size first to pick a sample size, then decode the scaled bitmap
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills the width and height, which
        // sampleSizeFor uses to pick the scale-down factor for the real decode below.
        BitmapFactory.decodeFile(this.imagePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = AppUtils.sampleSizeFor(options);
        this.bitmap = BitmapFactory.decodeFile(this.imagePath, options);
        // Applies the file's EXIF orientation so the image is shown upright; 0 means none.
        int rotation = AppUtils.exifDegrees(this.imagePath);
        if (rotation != 0) {
            this.bitmap = AppUtils.rotateBitmap(this.bitmap, rotation);
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap bitmap = this.bitmap;
        // A file that fails to decode leaves bitmap null, and the screen closes instead of showing
        // an empty crop view.
        if (bitmap != null) {
            this.cropImageView.setImageToCrop(bitmap);
            this.cropImageView.setFullImgCrop();
            return;
        }
        finish();
    }

    @Override
    public void handleMessage2(Message message) {
    }
}
