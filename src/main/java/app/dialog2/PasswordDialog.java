/*
 * Collects a password, passes it to the primary listener under the key input_password, then
 * closes. The base dialog calls initViews, bindContent and onContentReady. onContentReady attaches
 * the cancel and confirm handlers. Confirming with an empty field does nothing, so the dialog
 * stays open until text is entered or it is cancelled.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.base.BaseDialog;
import app.dialog.base.DialogParams;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;

import java.util.HashMap;

public class PasswordDialog extends BaseDialog<PasswordDialog.Builder> {

    public LinearLayout negativeButton, positiveButton;
    public AppCompatEditText passwordInput;
    public AppCompatTextView negativeText;
    public AppCompatTextView positiveText;
    public AppCompatTextView titleText;

    @Override
    public void initViews() {
        negativeButton = findViewById(IdResources.button_negative);
        positiveButton = findViewById(IdResources.button_positive);
        passwordInput = findViewById(IdResources.edt_input_password);
        negativeText = findViewById(IdResources.tv_negative);
        positiveText = findViewById(IdResources.tv_positive);
        titleText = findViewById(IdResources.tv_title);
    }

    @Override
    public int getLayoutId() { return LayoutIds.dialog_input_password; }

    @Override
    public TextView getSecondaryButton() { return negativeText; }

    @Override
    public TextView getPrimaryButton() { return positiveText; }

    @Override
    public TextView getTitleView() { return titleText; }

    @Override
    public void onPrimaryClick(HashMap<String, Object> result) {
        String pass = String.valueOf(passwordInput.getText());
        // Empty input is ignored without any error message: the listener is not called and dismiss
        // is skipped.
        if (pass.length() > 0) {
            result.put("input_password", pass);
            if (this.params.primaryListener != null) {
                this.params.primaryListener.onResult(result);
            }
            dismiss();
        }
    }

    @Override
    public void onContentReady() {
        // Cancel goes through the static onCancelClick, which runs the optional secondary listener
        // before dismissing.
        negativeButton.setOnClickListener(v -> onCancelClick(PasswordDialog.this, v));
        // Each confirm click starts with a fresh empty map, so no earlier result carries over.
        positiveButton.setOnClickListener(v -> onPrimaryClick(new HashMap<>()));

    }

    @Override
    public void bindContent() {
        super.bindContent();
    }

    /**
     * The view argument is not read; the dialog closes whether or not a secondary listener was
     * set.
     */
    public static void onCancelClick(PasswordDialog passwordDialog, View v) {
        if (passwordDialog.params.secondaryListener != null) {
            passwordDialog.params.secondaryListener.onAction();
        }
        passwordDialog.dismiss();
    }

    public static final class Builder extends DialogParams {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseDialog<?> createDialog() {
            return new PasswordDialog(context, this);
        }
    }

    public PasswordDialog(Context context, Builder params) {
        super(params, context);
    }
}
