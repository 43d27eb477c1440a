/*
 * Re-crop screen for one page of an existing document: it takes the document from
 * ScanSessionState.currentFolder and the page index from the "position" extra, decodes that page's
 * image, and lets the user adjust, rotate, or toggle between a full-image selection and fresh edge
 * detection. On next, the cropped bitmap goes into ScanSessionState.currentBitmap and
 * SingleReeidtFilterActivity is started for a result with the same position. A page marked
 * draw-edited is cropped from its filter output instead of its original file. With no current
 * folder the screen finishes before any view is set up.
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

public class SingleReeditCrop2Activity extends BaseActivity {
    public Bitmap bitmap;
    /**
     * Document being edited, read from the session; a null value ends the screen at once.
     */
    public DocFile docFile;
    public String imagePath;
    /**
     * Index into docFile.getImages(); it defaults to 0 when the extra is missing and must be
     * inside the list, or get throws IndexOutOfBoundsException.
     */
    public int position;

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
        docFile = ScanSessionState.getInstance().currentFolder;
        if (docFile == null) {
            finish();
            return;
        }
        position = getIntent().getIntExtra("position", 0);
        imagePath = docFile.getImages().get(position).getPath();
        // For a draw-edited page the filter path replaces the original, so the crop starts from
        // the edited image rather than the raw file.
        if (docFile.getImages().get(position).isDrawEdited()) {
            imagePath = docFile.getImages().get(position).getFilterPath();
        }
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.Adjust_Image);
        backButton.setVisibility(View.VISIBLE);
        // Tag 1: next tap selects the whole image; tag 2: next tap restores auto detection
        allCropButton.setTag(Integer.valueOf(1));
        allCropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (allCropButton.getTag() != null) {
                    // Trace: first tap sees 1, selects the whole image, stores 2 and shows the
                    // auto icon and label; second tap sees 2, reloads the bitmap and stores 1 with
                    // the all-select icon and label again. Any other tag value is ignored.
                    int state = ((Integer) allCropButton.getTag()).intValue();
                    if (state == 1) {
                        cropImageView.setFullImgCrop();
                        allCropButton.setTag(Integer.valueOf(2));
                        allCropImage.setImageResource(R.mipmap.auto_crop);
                        allCropText.setText(R.string.auto);
                    } else if (state == 2) {
                        // Reloading the current bitmap, including any rotations made so far,
                        // resets the crop points as on first load and drops the full-image
                        // selection.
                        cropImageView.setImageToCrop(bitmap);
                        allCropButton.setTag(Integer.valueOf(1));
                        allCropImage.setImageResource(R.mipmap.all_crop);
                        allCropText.setText(R.string.All_Sel);
                    }
                }
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (bitmap != null) {
                    // Each tap turns the current bitmap a further 90 degrees, so three taps give
                    // 270.
                    bitmap = AppUtils.rotateBitmap(bitmap, 90);
                    cropImageView.setImageBitmap(bitmap);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps rejected by ActionThrottle return before cropping, so no second filter
                // screen is started by a quick double tap.
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                Bitmap bmpCrop = cropImageView.crop();
                Intent intent = new Intent();
                intent.setClass(activity, SingleReeidtFilterActivity.class);
                // If a filter screen is already in the
                // task, the screens above it are closed and that one is brought forward instead of
                // a second one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", position);
                // The same "from" value of 2 is sent by the other re-crop screen, so the filter
                // screen gets identical extras from both.
                intent.putExtra("from", 2);
                // The crop travels through the session singleton rather than the intent, so it
                // must be stored before the filter screen starts.
                ScanSessionState.getInstance().currentBitmap = bmpCrop;
                // Request code 1 tags the result the filter screen sends back to this activity.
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
        options.inJustDecodeBounds = false;
        // The size chosen here governs memory: a factor of 4 makes a 4000x3000 page decode as
        // 1000x750.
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
        } else {
            // Decoding returned null, so the screen closes instead of showing an empty crop view.
            finish();
        }
    }

    @Override
    public void initView() {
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
