/*
 * Hosts the image annotation editor on top of an IMGView canvas by filling in the hooks of
 * ImageEditActivityBase. A back press goes to cancelEditing. If the canvas has no stickers,
 * doodles or mosaic, it closes at once. Otherwise it asks through a DiscardDrawDialog whose
 * listener is an EditActivityCallback. switchMode toggles the canvas mode, then sets the mode
 * radio group, the sub-menu and the label colors from the mode the canvas reports. addText adds a
 * text sticker as a child of the canvas and puts it in the image's sticker list. The doodle and
 * mosaic progress callbacks enable undo only while their own mode is active.
 */
package com.solletor.scanner.ui.file.annotation;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.view.Gravity;

import me.minetsh.imaging.IMGTextEditDialog;
import me.minetsh.imaging.core.IMGImage;
import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.view.IMGStickerTextView;
import me.minetsh.imaging.view.IMGView;

import pdf.document.camera.scanner.R;

import app.dialog.AutoHideDialog;
import app.dialog.DiscardDrawDialog;
import app.imageedit.EditActivityCallback;
import app.imageedit.ImageEditActivityBase;

public class IMGEditActivity extends ImageEditActivityBase {
    /**
     * Holds the confirmation dialog currently in use, so that a repeated back press replaces it
     * instead of stacking a second one.
     */
    public DiscardDrawDialog exitDialog;
    public AutoHideDialog imageSource;
    public String filePath;
    public Handler handler;

    @Override // app.imageedit.ImageEditActivityBase
    public void cancelEditing() {
        // With no canvas there is no unsaved work to ask about, so the else branch just finishes.
        IMGView iMGView = canvasView;
        if (iMGView != null) {
            // Closing without asking needs all three to be empty; a single sticker, stroke or
            // mosaic patch leads to the dialog instead.
            if (iMGView.image.stickers.isEmpty() && canvasView.isDoodleEmpty() && canvasView.isMosaicEmpty()) {
                finish();
                return;
            }
            // Close any previous confirmation before showing a new one
            DiscardDrawDialog oldDialog = this.exitDialog;
            if (oldDialog != null) {
                Dialog shownDialog = oldDialog.dialog;
                if (shownDialog != null ? shownDialog.isShowing() : false) {
                    this.exitDialog.cancelDialog();
                }
                this.exitDialog = null;
            }
            // A new dialog is built on every call, and its listener must be set before it is
            // shown.
            this.exitDialog = new DiscardDrawDialog(this);
            this.exitDialog.listener = new EditActivityCallback(this);
            // The dialog object may be null, so show is only called when one exists.
            Dialog dialog = this.exitDialog.dialog;
            if (dialog != null) {
                dialog.show();
            }
        } else {
            finish();
        }
    }

    @Override // app.imageedit.ImageEditActivityBase
    public void addText(IMGText textInfo) {
        IMGView iMGView = canvasView;
        IMGStickerTextView textStickerView = new IMGStickerTextView(iMGView.getContext());
        textStickerView.setText(textInfo);
        // The sticker wraps its own content and is centered in the canvas frame before the scroll
        // offset is applied.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Offsetting by the canvas scroll position places the sticker relative to the part of the
        // canvas currently scrolled into view.
        textStickerView.setX((float) iMGView.getScrollX());
        textStickerView.setY((float) iMGView.getScrollY());
        iMGView.addView(textStickerView, layoutParams);
        // Links the sticker's helper back to the canvas it was added to.
        textStickerView.helper.view = iMGView;
        IMGImage editModel = iMGView.image;
        // Being in the sticker list is what makes cancelEditing treat this text as unsaved work;
        // bringToFront then puts it above the others.
        editModel.stickers.add(textStickerView);
        editModel.bringToFront(textStickerView);
    }

    @Override // app.imageedit.ImageEditActivityBase
    public void showLoading() {
        // The dialog is created once and reused on later calls, with this activity as both its
        // show and dismiss listener.
        if (extraHelper == null) {
            IMGTextEditDialog progressDialog = new IMGTextEditDialog(this, this);
            extraHelper = progressDialog;
            progressDialog.setOnShowListener(this);
            extraHelper.setOnDismissListener(this);
        }
        extraHelper.show();
    }

    @Override // app.imageedit.ImageEditActivityBase
    public void switchMode(IMGMode editMode) {
        IMGMode editMode2 = IMGMode.NONE;
        // Selecting the active mode again turns it off
        if (canvasView.getMode() == editMode) {
            editMode = editMode2;
        }
        canvasView.setMode(editMode, this);
        // The UI below is driven by the mode the canvas reports after setMode, not by the
        // argument.
        IMGMode mode = canvasView.getMode();
        Log.e("check_mode", "mode:" + mode);
        if (mode == IMGMode.DOODLE) {
            modeGroup.check(R.id.rb_doodle);
            // Sub-menu indices are 0 for doodle, 1 for mosaic, 2 for text and -1 for none.
            updateSubMenu(0);
        } else if (mode == IMGMode.MOSAIC) {
            modeGroup.check(R.id.rb_mosaic);
            updateSubMenu(1);
        } else if (mode == IMGMode.ADD) {
            modeGroup.check(R.id.btn_text);
            updateSubMenu(2);
        } else if (mode == editMode2) {
            modeGroup.clearCheck();
            updateSubMenu(-1);
        }
        // This check uses the requested mode rather than the mode read back from the canvas, and
        // opens page 1.
        if (editMode == IMGMode.CLIP) {
            setOpPage(1);
        }
        updateLabelColors();
    }

    @Override
    public void onBackPressed() {
        cancelEditing();
    }

    @Override // app.imageedit.ImageEditActivityBase
    public void onDoodleProgress(int i) {
        if (canvasView.getMode() == IMGMode.DOODLE) {
            // The count decides undo, so 0 disables it and 1 or more enables it. Progress reported
            // while in another mode is ignored.
            undoButton.setEnabled(i > 0);
        }
    }

    @Override // app.imageedit.ImageEditActivityBase
    public void onMosaicProgress(int i) {
        if (canvasView.getMode() == IMGMode.MOSAIC) {
            undoButton.setEnabled(i > 0);
        }
    }
}
