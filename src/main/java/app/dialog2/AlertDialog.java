/*
 * Shows a two-button alert whose views come from a fixed layout, while the base dialog drives the
 * calls to initViews, bindContent and onContentReady. The negative button runs the optional
 * secondary listener and closes the dialog. The positive button hands the primary listener an
 * empty map and closes it. A button whose label is empty after binding is hidden.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.base.BaseDialog;
import app.dialog.base.DialogParams;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;

import java.util.HashMap;

public class AlertDialog extends BaseDialog<AlertDialog.Builder> {
    public AppCompatTextView negativeText;
    public AppCompatTextView positiveText;
    public LinearLayout positiveButton, negativeButton;
    public AppCompatTextView titleText;

    /**
     * The listener is optional, but dismiss runs whether or not it was set, so the dialog closes
     * after every positive click.
     */
    public static void submitResult(AlertDialog alertDialog, HashMap result) {
        if (alertDialog.params.primaryListener != null) {
            alertDialog.params.primaryListener.onResult(result);
        }
        alertDialog.dismiss();
    }

    @Override
    public void onSecondaryClick(View view) {
        if (this.params.secondaryListener != null) {
            this.params.secondaryListener.onAction();
        }
        dismiss();
    }

    @Override
    public void initViews() {
        negativeButton = findViewById(IdResources.button_negative);
        positiveButton = findViewById(IdResources.button_positive);
        negativeText = findViewById(IdResources.tv_negative);
        positiveText = findViewById(IdResources.tv_positive);
        titleText = findViewById(IdResources.tv_title);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_alert;
    }

    @Override
    public TextView getSecondaryButton() { return negativeText; }

    @Override
    public TextView getPrimaryButton() { return positiveText; }

    @Override
    public TextView getTitleView() { return titleText; }

    @Override
    public void bindContent() {
        super.bindContent();
        // Runs after the base binding so the check sees the final label text; an empty label is
        // set to GONE, which removes it from layout rather than leaving a blank gap.
        positiveText.setVisibility(positiveText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        negativeText.setVisibility(negativeText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContentReady() {
        // Repeats the steps of onSecondaryClick instead of calling it, so a change to cancel
        // behaviour has to be made in both places.
        negativeButton.setOnClickListener(v -> {
            if (this.params.secondaryListener != null) {
                this.params.secondaryListener.onAction();
            }
            dismiss();
        });
        // The alert collects no input, so the primary listener always receives a fresh empty map.
        positiveButton.setOnClickListener(v -> submitResult(AlertDialog.this, new HashMap<>()));
    }

    public static final class Builder extends DialogParams {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseDialog<?> createDialog() {
            return new AlertDialog(context, this);
        }
    }

    public AlertDialog(Context context, Builder params) {
        super(params, context);
    }
}
