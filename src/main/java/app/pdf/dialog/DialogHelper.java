package app.pdf.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.dialog.base.BaseDialog;
import app.dialog.base.DialogParams;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;

import java.util.HashMap;

/**
 * The PDF tools' "save as" dialog: an output file name, and as the builder asks an optional or
 * required password and a rotation angle. Confirm hands the listener KEY_FILE_NAME (String),
 * KEY_PASSWORD (String, only when a password was given) and KEY_ANGLE (Integer, only when asked).
 */
public class DialogHelper extends BaseDialog<DialogHelper.Builder> {
    public static final String KEY_FILE_NAME = "KEY_FILE_NAME";
    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    public static final String KEY_ANGLE = "KEY_ANGLE";

    public AppCompatTextView titleView;
    public AppCompatTextView messageView;
    public TextInputLayout nameLayout;
    public TextInputEditText nameEdit;
    public AppCompatCheckBox passwordCheck;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordEdit;
    public RadioGroup angleGroup;
    public AppCompatTextView positiveButton;
    public AppCompatTextView negativeButton;

    public DialogHelper(Context context, Builder params) {
        super(params, context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_file_name;
    }

    @Override
    public void initViews() {
        titleView = findViewById(IdResources.tv_title);
        messageView = findViewById(IdResources.message);
        nameLayout = findViewById(IdResources.input_file_name_view);
        nameEdit = findViewById(IdResources.edt_file_name);
        passwordCheck = findViewById(IdResources.cb_password);
        passwordLayout = findViewById(IdResources.edt_password_layout);
        passwordEdit = findViewById(IdResources.edt_password);
        angleGroup = findViewById(IdResources.radioGroup);
        positiveButton = findViewById(IdResources.tv_positive);
        negativeButton = findViewById(IdResources.tv_negative);
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getMessageView() {
        return messageView;
    }

    @Override
    public TextView getPrimaryButton() {
        return positiveButton;
    }

    @Override
    public TextView getSecondaryButton() {
        return negativeButton;
    }

    @Override
    public void bindContent() {
        super.bindContent();
        titleView.setVisibility(TextUtils.isEmpty(params.title) ? View.GONE : View.VISIBLE);
        messageView.setVisibility(TextUtils.isEmpty(params.message) ? View.GONE : View.VISIBLE);
        nameLayout.setVisibility(params.askName ? View.VISIBLE : View.GONE);
        nameEdit.setText(params.getDefaultName());
        // A required password has its field shown at once; an optional one behind the check box.
        passwordCheck.setVisibility(params.editable && !params.passwordRequired ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(params.passwordRequired ? View.VISIBLE : View.GONE);
        passwordCheck.setOnCheckedChangeListener((button, checked) ->
                passwordLayout.setVisibility(checked ? View.VISIBLE : View.GONE));
        angleGroup.setVisibility(params.askAngle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContentReady() {
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.cancelable);
    }

    /**
     * Checks the fields in the order name, password; the first bad one gets an error and the dialog
     * stays open. Otherwise the listener gets the values and the dialog closes.
     */
    @Override
    public void onPrimaryClick(HashMap<String, Object> data) {
        nameLayout.setError(null);
        passwordLayout.setError(null);
        if (params.askName) {
            String name = String.valueOf(nameEdit.getText()).trim();
            if (!isValidFileName(name)) {
                nameLayout.setError(getContext().getString(ResourceIds.invalid_file_name));
                return;
            }
            data.put(KEY_FILE_NAME, name);
        }
        if (params.passwordRequired || (params.editable && passwordCheck.isChecked())) {
            String password = String.valueOf(passwordEdit.getText());
            if (password.isEmpty()) {
                passwordLayout.setError(getContext().getString(ResourceIds.invalid_password));
                return;
            }
            data.put(KEY_PASSWORD, password);
        }
        if (params.askAngle) {
            int checked = angleGroup.getCheckedRadioButtonId();
            data.put(KEY_ANGLE, checked == IdResources.rd_270 ? 270 : checked == IdResources.rd_180 ? 180 : 90);
        }
        super.onPrimaryClick(data);
    }

    /** Not empty, and free of the characters file systems refuse. */
    public static boolean isValidFileName(String name) {
        return !TextUtils.isEmpty(name) && !name.matches(".*[\\\\/:*?\"<>|].*") && !".".equals(name) && !"..".equals(name);
    }

    /**
     * The dialog's settings. positive and negative are other names for primary and secondary;
     * fileName, defaultName and tag are other names for the suggested file name.
     */
    public static class Builder extends DialogParams {
        /** Offers an optional password (a check box that shows the password field). */
        public boolean editable = true;
        /** Asks for a password that must not be empty. */
        public boolean passwordRequired;
        /** Asks for a rotation angle of 90, 180 or 270 degrees. */
        public boolean askAngle;
        /** Asks for the output file name. */
        public boolean askName = true;
        public boolean cancelable = true;
        public String fileName;
        public String defaultName;
        public String tag;
        public String positiveText;
        public String negativeText;
        public DialogParams.ResultListener positiveListener;
        public DialogParams.ActionListener negativeListener;

        public Builder(Context context) {
            super(context);
        }

        public String getDefaultName() {
            return fileName != null ? fileName : defaultName != null ? defaultName : tag != null ? tag : "";
        }

        @Override
        public BaseDialog<?> createDialog() {
            if (primaryText == null) primaryText = positiveText;
            if (primaryListener == null) primaryListener = positiveListener;
            if (secondaryText == null) secondaryText = negativeText;
            if (secondaryListener == null) secondaryListener = negativeListener;
            return new DialogHelper(context, this);
        }

        public BaseDialog<?> build() {
            return createDialog();
        }
    }
}
