/*
 * Base activity for the image editor. onCreate decodes the image from the intent, either from a
 * downsampled URI or from a file-path extra. It then wires up the views and, 300 ms later,
 * switches to doodle mode through ModeSwitchTask. onClick dispatches on the view id to several
 * actions: mode switches, undo of the last doodle or mosaic path, clip cancel, confirm, reset and
 * rotate, and "done". "Done" renders the edited page into a bitmap at the image's own scale and
 * passes it, with a new DocImage, to SaveImageTask on an executor. The class casts itself to
 * IMGEditActivity throughout, so every concrete subclass must be that type, and it shares that
 * type's handler, imageSource and filePath fields with EditHandler and SaveImageTask.
 */
package app.imageedit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.annotation.IMGEditActivity;

import app.dialog.AutoHideDialog;
import app.model.ActionThrottle;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import java.util.List;

import me.minetsh.imaging.IMGTextEditDialog;
import me.minetsh.imaging.core.IMGImage;
import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGPath;
import me.minetsh.imaging.core.file.IMGAssetFileDecoder;
import me.minetsh.imaging.core.file.IMGDecoder;
import me.minetsh.imaging.core.file.IMGFileDecoder;
import me.minetsh.imaging.core.util.IMGUtils;
import me.minetsh.imaging.view.IMGColorGroup;
import me.minetsh.imaging.view.IMGView;

import pdf.document.camera.scanner.R;

public abstract class ImageEditActivityBase extends AppCompatActivity implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, IMGTextEditDialog.Callback,
        IMGImage.TextRequestListener, IMGImage.StrokeListener {

    public IMGView canvasView;
    public RadioGroup modeGroup;
    public ViewSwitcher opSwitcher;
    public ViewSwitcher subSwitcher;
    public IMGColorGroup colorGroup;
    public View subOpLayout;
    public TextView promptView;
    /**
     * Text-edit dialog reference; it is not assigned anywhere in this class.
     */
    public IMGTextEditDialog extraHelper;
    public TextView titleView;
    public ImageButton undoButton;
    public TextView drawLabel;
    public TextView addLabel;
    public TextView mosaicLabel;
    /**
     * Hex color strings, parsed with Color.parseColor on each use: selectedColor marks the active
     * tab's label and normalColor marks the others.
     */
    public String selectedColor = "#25c4a4";
    public String normalColor = "#666666";
    public LinearLayout doodleTab;
    public LinearLayout textTab;
    public LinearLayout mosaicTab;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        canvasView.setPenColor(colorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Local aliases compared by identity with getMode() in the undo and clip branches below.
        IMGMode clip = IMGMode.CLIP;
        IMGMode doodle = IMGMode.DOODLE;
        IMGMode mosaic = IMGMode.MOSAIC;
        if (id == R.id.rb_doodle || id == R.id.tab1) {
            switchMode(doodle);
            return;
        }
        if (id == R.id.btn_text || id == R.id.tab2) {
            // Only the text tab sets its label colors here before switching; the other tabs leave
            // coloring to switchMode or updateLabelColors.
            drawLabel.setTextColor(Color.parseColor(normalColor));

            addLabel.setTextColor(Color.parseColor(selectedColor));
            mosaicLabel.setTextColor(Color.parseColor(normalColor));

            switchMode(IMGMode.ADD);
            return;
        }
        if (id == R.id.rb_mosaic || id == R.id.tab3) {
            switchMode(mosaic);
            return;
        }
        if (id == R.id.btn_clip) {
            switchMode(clip);
            return;
        }
        if (id == R.id.btn_undo) {
            // Undo acts only in DOODLE or MOSAIC mode; in any other mode the click does nothing.
            final IMGEditActivity editor = (IMGEditActivity) this;
            IMGMode mode = editor.canvasView.getMode();
            if (mode == doodle) {
                final IMGView canvas = editor.canvasView;
                final IMGImage model = canvas.image;
                // Drop the last doodle path and report how many are left
                if (!model.doodlePaths.isEmpty()) {
                    List<IMGPath> paths = model.doodlePaths;
                    paths.remove(paths.size() - 1);
                }
                if (model.strokeListener != null) {
                    // The listener receives the remaining path count, e.g. 3 paths undo to 2 and
                    // report 2; with none left it reports 0.
                    model.strokeListener.onDoodleProgress(model.doodlePaths.isEmpty() ? 0 : model.doodlePaths.size());
                }
                // Redraw so the removed stroke disappears from the canvas.
                canvas.invalidate();
            } else if (mode == mosaic) {
                final IMGView canvas = editor.canvasView;
                final IMGImage model = canvas.image;
                // Drop the last mosaic path and report how many are left
                if (!model.mosaicPaths.isEmpty()) {
                    List<IMGPath> paths = model.mosaicPaths;
                    paths.remove(paths.size() - 1);
                }
                if (model.strokeListener != null) {
                    model.strokeListener.onMosaicProgress(model.mosaicPaths.isEmpty() ? 0 : model.mosaicPaths.size());
                }
                canvas.invalidate();
            }
            return;
        }
        if (id == R.id.done) {
            final IMGEditActivity editor = (IMGEditActivity) this;
            // Rapid repeat taps are dropped while ActionThrottle reports the interval has not
            // elapsed, so one tap starts at most one save.
            if (!ActionThrottle.isIntervalElapsed()) {
                return;
            }
            // No edits: close without saving
            if (editor.canvasView.image.stickers.isEmpty() && editor.canvasView.isDoodleEmpty() && editor.canvasView.isMosaicEmpty()) {
                editor.finish();
                return;
            }
            // Any earlier dialog is hidden and dropped, because EditHandler's 1001 cancels
            // whatever imageSource holds when the message arrives.
            Dialog dialog = editor.imageSource;
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.hide();
                }
                editor.imageSource = null;
            }
            View view = LayoutInflater.from(editor).inflate(R.layout.dialog_loading, null);
            final AutoHideDialog dialog2 = new AutoHideDialog(editor, R.style.center_dialog);
            TextView txtTips = (TextView) view.findViewById(R.id.txt_tips);
            final TextView process = (TextView) view.findViewById(R.id.process);
            if (!TextUtils.isEmpty(null)) {
                txtTips.setText((CharSequence) null);
            }
            StringFormatUtils.configureDialog(dialog2, view, false, false);
            // Stored so that EditHandler can cancel this dialog when SaveImageTask posts 1001.
            editor.imageSource = dialog2;
            dialog2.show();
            // The session's current image must not be null; its path, crop path and folder id are
            // copied into a new DocImage marked as draw-edited.
            DocImage currentImage = ScanSessionState.getInstance().currentImage;
            final DocImage image = new DocImage();
            final long currentTimeMillis = System.currentTimeMillis();
            image.setCreateTime(currentTimeMillis);
            image.setPath(currentImage.getPath());
            image.setUpdateTime(currentTimeMillis);
            image.setCropPath(currentImage.getCropPath());
            image.setFolderId(currentImage.getFolderId());
            image.setDrawEdited(true);
            // filePath is both the new image's id and the value EditHandler returns under
            // image_id: the prefix image_id_ followed by the millisecond time used for both
            // timestamps.
            editor.filePath = "image_id_" + currentTimeMillis;
            image.setId(editor.filePath);
            // The filter path gets an _edit_ plus millisecond suffix before its extension, e.g.
            // scan.jpg becomes scan_edit_<millis>.jpg; any other extension leaves it unset, and
            // SaveImageTask then writes nothing.
            String t = currentImage.getFilterPath();
            if (!TextUtils.isEmpty(t)) {
                if (t.endsWith(".jpg")) {
                    image.setFilterPath(currentImage.getFilterPath().substring(0, t.lastIndexOf(".jpg"))
                            + "_edit_" + currentTimeMillis + ".jpg");
                }
                if (t.endsWith(".png")) {
                    image.setFilterPath(currentImage.getFilterPath().substring(0, t.lastIndexOf(".png"))
                            + "_edit_" + currentTimeMillis + ".png");
                }
            }
            // Render the edited image back at its original scale and rotation
            final IMGView canvas = editor.canvasView;
            final IMGImage model = canvas.image;
            model.putBackSticker(model.foreSticker);
            // Reciprocal of model.getScale(); e.g. 2.0 gives 0.5.
            float scale = 1.0f / canvas.image.getScale();
            // The output size comes from rotating the clip frame about its center, then scaling it
            // from its top-left by 1/scale, e.g. a 500x300 frame at scale 0.5 rotated 90 degrees
            // gives 600x1000.
            RectF bounds = new RectF(canvas.image.clipFrame);
            Matrix matrix = new Matrix();
            matrix.setRotate(canvas.image.rotate, bounds.centerX(), bounds.centerY());
            matrix.mapRect(bounds);
            matrix.setScale(scale, scale, bounds.left, bounds.top);
            matrix.mapRect(bounds);
            // Bitmap dimensions are the rounded bounds; ARGB_8888 uses 4 bytes per pixel, so
            // 600x1000 needs about 2.4 MB.
            final Bitmap bitmap = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()),
                    Bitmap.Config.ARGB_8888);
            Canvas drawCanvas = new Canvas(bitmap);
            // Moving the frame's top-left to the bitmap origin and scaling about it puts what
            // drawPage draws inside the clip frame onto the bitmap at the image's own resolution.
            drawCanvas.translate(-bounds.left, -bounds.top);
            drawCanvas.scale(scale, scale, bounds.left, bounds.top);
            canvas.drawPage(drawCanvas);
            // Writing the file and updating the folder run off the UI thread; SaveImageTask
            // reports back only through editor.handler messages.
            TaskExecutor.ExecutorHolder.INSTANCE.execute(new SaveImageTask(editor, image, bitmap));
            return;
        }
        if (id == R.id.img_cancel) {
            cancelEditing();
            return;
        }
        if (id == R.id.ib_clip_cancel) {
            // Cancelling a clip restores backupClipFrame, mapped by the image scale and the
            // imageFrame offset, and backupRotate, then returns to the mode used before clipping.
            final IMGEditActivity editor = (IMGEditActivity) this;
            final IMGView canvas = editor.canvasView;
            final IMGImage model = canvas.image;
            model.matrix.setScale(model.getScale(), model.getScale());
            model.matrix.postTranslate(model.imageFrame.left, model.imageFrame.top);
            model.matrix.mapRect(model.clipFrame, model.backupClipFrame);
            model.targetRotate = model.backupRotate;
            // requestFit is set after the restored frame and rotation, so the refit uses the
            // restored values.
            model.requestFit = true;
            canvas.setMode(canvas.previousMode, null);
            // Op page 1 is shown only if the restored mode is still CLIP; otherwise page 0 is
            // shown.
            editor.setOpPage(editor.canvasView.getMode() == clip ? 1 : 0);
            return;
        }
        if (id == R.id.ib_clip_done) {
            final IMGEditActivity editor = (IMGEditActivity) this;
            final IMGView canvas = editor.canvasView;
            // endClip gets the view's current scroll offsets, then the previous mode is restored
            // before applyHoming runs.
            canvas.image.endClip(canvas.getScrollX(), canvas.getScrollY());
            canvas.setMode(canvas.previousMode, null);
            canvas.applyHoming();
            editor.setOpPage(editor.canvasView.getMode() == clip ? 1 : 0);
            return;
        }
        if (id == R.id.tv_clip_reset) {
            final IMGEditActivity editor = (IMGEditActivity) this;
            final IMGView canvas = editor.canvasView;
            final IMGImage model = canvas.image;
            // Rounds the rotation toward zero to a multiple of 360; e.g. 450 gives 360, -100 gives 0.
            model.targetRotate = model.rotate - model.rotate % 360.0f;
            // Reset makes the whole image frame the clip frame and rebuilds the clip window at the
            // rounded rotation.
            model.clipFrame.set(model.imageFrame);
            model.clipWindow.reset(model.clipFrame, model.targetRotate);
            canvas.applyHoming();
            return;
        }
        if (id == R.id.ib_clip_rotate) {
            final IMGEditActivity editor = (IMGEditActivity) this;
            final IMGView canvas = editor.canvasView;
            // Rotate taps are ignored while isHoming() is true, so targetRotate is never taken
            // from the current rotate in the middle of a homing pass.
            if (canvas.isHoming()) {
                return;
            }
            final IMGImage model = canvas.image;
            // Snaps the rotation minus 90 to the nearest multiple of 90; e.g. 10 gives -90, -80 gives -180.
            model.targetRotate = Math.round((model.rotate + -90.0f) / 90.0f) * 90.0f;
            model.clipWindow.reset(model.clipFrame, model.targetRotate);
            canvas.applyHoming();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same cast is used in onClick; it supplies the handler field assigned below.
        IMGEditActivity editor = (IMGEditActivity) this;

        Bitmap bitmap = null;
        Intent intent = editor.getIntent();
        // An image URI that no decoder handles leaves the bitmap unset
        loadImage:
        if (intent != null) {
            Uri uri = intent.getParcelableExtra("IMAGE_URI");
            Bitmap loaded = null;
            if (uri != null) {
                IMGDecoder loader = null;
                if (!TextUtils.isEmpty(uri.getPath())) {
                    // Index 0 is chosen only when the scheme equals "asset" and index 1 only when
                    // it equals "file"; any other scheme leaves -1 and no decoder. The scheme must
                    // not be null here.
                    String scheme = uri.getScheme();
                    int schemeIndex = -1;
                    int hashCode = scheme.hashCode();
                    if (hashCode != 3143036) {
                        if (hashCode == 93121264 && scheme.equals("asset")) {
                            schemeIndex = 0;
                        }
                    } else if (scheme.equals("file")) {
                        schemeIndex = 1;
                    }
                    if (schemeIndex == 0) {
                        loader = new IMGAssetFileDecoder(editor, uri);
                    } else if (schemeIndex == 1) {
                        loader = new IMGFileDecoder(uri);
                    }
                }
                if (loader == null) {
                    // The labeled break leaves the whole intent block, so the "bitmap" string
                    // extra is not consulted either.
                    break loadImage;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // The first decode pass only fills outWidth and outHeight and yields no pixels.
                options.inJustDecodeBounds = true;
                loader.decode(options);
                // Downsample so that neither side goes far beyond 1024 pixels
                if (options.outWidth > 1024) {
                    options.inSampleSize = IMGUtils.sampleSize(Math.round((options.outWidth * 1.0f) / 1024.0f));
                }
                // The larger of both results wins; e.g. 3000x2000 takes the larger of sampleSize(3) and
                // sampleSize(2).
                if (options.outHeight > 1024) {
                    options.inSampleSize = Math.max(options.inSampleSize,
                            IMGUtils.sampleSize(Math.round((options.outHeight * 1.0f) / 1024.0f)));
                }
                // The second pass decodes the pixels with the chosen inSampleSize.
                options.inJustDecodeBounds = false;
                loaded = loader.decode(options);
            }
            String string = intent.getStringExtra("bitmap");
            // A non-empty "bitmap" extra is read as a file path and replaces any URI-decoded
            // image; if that decode returns null, a URI result is kept.
            if (!TextUtils.isEmpty(string)) {
                loaded = BitmapFactory.decodeFile(string);
            }
            if (loaded != null) {
                bitmap = loaded;
            }
        }
        // Without a decoded bitmap the editor layout is never set, and the activity just finishes.
        if (bitmap != null) {
            setContentView(R.layout.image_edit_activity);
            canvasView = (IMGView) findViewById(R.id.image_canvas);
            modeGroup = (RadioGroup) findViewById(R.id.rg_modes);
            opSwitcher = (ViewSwitcher) findViewById(R.id.vs_op);
            subSwitcher = (ViewSwitcher) findViewById(R.id.vs_op_sub);
            colorGroup = (IMGColorGroup) findViewById(R.id.cg_colors);
            colorGroup.setOnCheckedChangeListener(this);
            subOpLayout = findViewById(R.id.layout_op_sub);
            promptView = (TextView) findViewById(R.id.txt_prompt);
            drawLabel = (TextView) findViewById(R.id.txt_draw);
            addLabel = (TextView) findViewById(R.id.txt_add);
            mosaicLabel = (TextView) findViewById(R.id.txt_mosaic);
            titleView = (TextView) findViewById(org.opencv.R.id.title);
            undoButton = (ImageButton) findViewById(R.id.btn_undo);
            canvasView.setOnOptionsChangnedListener(this);

            doodleTab = (LinearLayout) findViewById(R.id.tab1);
            textTab = (LinearLayout) findViewById(R.id.tab2);
            mosaicTab = (LinearLayout) findViewById(R.id.tab3);

            doodleTab.setOnClickListener(this);
            textTab.setOnClickListener(this);
            mosaicTab.setOnClickListener(this);

            // The handler is created here, before any save can post to it; ModeSwitchTask switches
            // to DOODLE 300 ms later on the same handler.
            canvasView.setImageBitmap(bitmap);
            editor.handler = new EditHandler(editor);
            editor.handler.postDelayed(new ModeSwitchTask(editor), 300L);
            return;
        }
        finish();
    }

    public void setOpPage(int index) {
        // Negative indexes are ignored; the clip branches pass 1 for CLIP and 0 otherwise.
        if (index >= 0) {
            opSwitcher.setDisplayedChild(index);
        }
    }

    // 2: add text, 1: mosaic, 0: doodle, -1: none
    public void updateSubMenu(int mode) {
        // Text and mosaic show a prompt on sub-switcher child 1, and doodle uses child 0; undo is
        // visible only for mosaic and doodle, and enabled only when that mode has paths.
        if (mode == 2) {
            titleView.setText(R.string.Add_Text);
            promptView.setText(getString(R.string.click_to_add_text));
            titleView.setVisibility(View.VISIBLE);
            subSwitcher.setDisplayedChild(1);
            undoButton.setVisibility(View.GONE);
        } else if (mode == 1) {
            titleView.setText(R.string.Mosaic);
            promptView.setText(getString(R.string.Mosatic_IMAGE_DIRECTLY));
            titleView.setVisibility(View.VISIBLE);
            subSwitcher.setDisplayedChild(1);
            undoButton.setVisibility(View.VISIBLE);
            if (canvasView.isMosaicEmpty()) {
                undoButton.setEnabled(false);
            } else {
                undoButton.setEnabled(true);
            }
        } else if (mode == 0) {
            titleView.setText(R.string.draw);
            titleView.setVisibility(View.VISIBLE);
            subSwitcher.setDisplayedChild(0);
            undoButton.setVisibility(View.VISIBLE);
            if (canvasView.isDoodleEmpty()) {
                undoButton.setEnabled(false);
            } else {
                undoButton.setEnabled(true);
            }
        } else if (mode == -1) {
            // -1 hides the title, undo and sub-menu and returns before the sub-menu is made
            // visible at the end; any other unknown value changes nothing.
            titleView.setText("");
            titleView.setVisibility(View.INVISIBLE);
            undoButton.setVisibility(View.GONE);
            subOpLayout.setVisibility(View.INVISIBLE);

            return;
        } else {
            return;
        }
        subOpLayout.setVisibility(View.VISIBLE);
    }

    public abstract void cancelEditing();

    public abstract void switchMode(IMGMode newMode);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        updateLabelColors();
        opSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        opSwitcher.setVisibility(View.GONE);
    }

    public void updateLabelColors() {
        // Highlights the label matching the current mode; CLIP, or any mode not listed, leaves the
        // label colors unchanged.
        IMGMode editMode = canvasView.getMode();

        if (editMode == IMGMode.NONE) {
            drawLabel.setTextColor(Color.parseColor(normalColor));
            addLabel.setTextColor(Color.parseColor(normalColor));
            mosaicLabel.setTextColor(Color.parseColor(normalColor));
        } else if (editMode == IMGMode.DOODLE) {
            drawLabel.setTextColor(Color.parseColor(selectedColor));
            addLabel.setTextColor(Color.parseColor(normalColor));
            mosaicLabel.setTextColor(Color.parseColor(normalColor));
        } else if (editMode == IMGMode.MOSAIC) {
            drawLabel.setTextColor(Color.parseColor(normalColor));
            addLabel.setTextColor(Color.parseColor(normalColor));
            mosaicLabel.setTextColor(Color.parseColor(selectedColor));
        } else if (editMode == IMGMode.ADD) {
            drawLabel.setTextColor(Color.parseColor(normalColor));
            addLabel.setTextColor(Color.parseColor(selectedColor));
            mosaicLabel.setTextColor(Color.parseColor(normalColor));
        }
    }
}
