/*
 * Lets the user crop the session's current camera image and passes the result to the single-image
 * filter screen. initData takes ScanSessionState's currentImage, loads its camera bitmap into the
 * crop view and closes the screen if either is missing. The all-crop button flips between
 * selecting the whole image and reloading the image, and its tag, icon and label record which of
 * the two the next click will do. Next stores the crop on the DocImage as its temporary crop image
 * and opens the filter screen, which works from that same session image.
 */
package com.solletor.scanner.ui.crop;

import android.graphics.Bitmap;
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

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

import pdf.document.camera.scanner.R;

public class SingleDocImageCrop3Activity extends BaseActivity {
    public LinearLayout allCropLayout;
    public ImageView allCropImage;
    public TextView allCropText;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public CropImageView cropImageView;
    /**
     * Session image being edited; next writes its crop result here.
     */
    public DocImage docImage;
    public TextView leftText;
    public LinearLayout nextLayout;
    public RelativeLayout rightCropLayout;
    public LinearLayout rotateLayout;
    public TextView titleText;
    public LinearLayout topLayout;
    /**
     * Camera bitmap being cropped; rotate replaces it with a turned copy, and reloading through
     * setImageToCrop uses this current version.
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
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.Adjust_Image);
        this.backButton.setVisibility(View.VISIBLE);
        // Tag 1: next click selects the whole image; tag 2: next click restores auto detection
        this.allCropLayout.setTag(1);
        this.allCropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null tag skips the click; a tag other than 1 or 2 also does nothing.
                if (SingleDocImageCrop3Activity.this.allCropLayout.getTag() != null) {
                    int index = (Integer) SingleDocImageCrop3Activity.this.allCropLayout.getTag();
                    if (index != 1) {
                        if (index == 2) {
                            // Reloading the image through setImageToCrop brings back the
                            // automatically placed crop points after a whole-image selection.
                            SingleDocImageCrop3Activity.this.cropImageView.setImageToCrop(bitmap);
                            SingleDocImageCrop3Activity.this.allCropLayout.setTag(1);
                            SingleDocImageCrop3Activity.this.allCropImage.setImageResource(R.mipmap.all_crop);
                            SingleDocImageCrop3Activity.this.allCropText.setText(R.string.All_Sel);
                            return;
                        }
                        return;
                    }
                    // Tag 1 selects the whole image and flips the button to show the auto option,
                    // so the next click takes the tag 2 path.
                    SingleDocImageCrop3Activity.this.cropImageView.setFullImgCrop();
                    SingleDocImageCrop3Activity.this.allCropLayout.setTag(2);
                    SingleDocImageCrop3Activity.this.allCropImage.setImageResource(R.mipmap.auto_crop);
                    SingleDocImageCrop3Activity.this.allCropText.setText(R.string.auto);
                }
            }
        });
        this.rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bitmap != null) {
                    // Goes through setImageToCrop so the crop points match the rotated image, and
                    // resets the all-crop tag to auto detection.
                    bitmap = AppUtils.rotateBitmap(bitmap, 90);
                    cropImageView.setImageToCrop(bitmap);
                    allCropLayout.setTag(1);
                    allCropImage.setImageResource(R.mipmap.all_crop);
                    allCropText.setText(R.string.All_Sel);
                }
            }
        });
        this.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                // The crop is stored on the session image before the filter screen opens, so that
                // screen can read it from there.
                SingleDocImageCrop3Activity.this.docImage.setTempCropImage(SingleDocImageCrop3Activity.this.cropImageView.crop());
                ActivityNavigator.getInstance().startActivity(SingleDocImageCrop3Activity.this, SingleDocImageFilterActivity.class);
                // The filter screen slides in from the right while this one stays in place.
                SingleDocImageCrop3Activity.this.overridePendingTransition(R.anim.right_in, R.anim.stay);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleDocImageCrop3Activity.this.finish();
            }
        });
        // Needs both a current session image and its camera bitmap; if either is null the screen
        // closes.
        this.docImage = ScanSessionState.getInstance().currentImage;
        DocImage docImage = this.docImage;
        if (docImage != null) {
            this.bitmap = docImage.getCameraBitmap();
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                this.cropImageView.setImageToCrop(bitmap);
                return;
            }
        }
        finish();
    }

    @Override
    public void handleMessage2(Message message) {
    }
}
