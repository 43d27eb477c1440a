/*
 * Dialog that collects the settings for a text watermark: output file name, text, angle, font
 * family, style, size and colour. BaseDialog.onCreate calls initViews to find the fields, then
 * bindContent, which fills the spinners, sets the default name and attaches watchers that clear
 * field errors while the user types. On confirm, onPrimaryClick checks the inputs, packs them into
 * a TextStampParams and hands it to callback. It then notifies the primary listener and dismisses
 * the dialog. Any invalid field leaves the dialog open with an error shown.
 */
package app.pdf.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lowagie.text.Font;

import app.dialog.base.BaseDialog;
import app.dialog.base.DialogParams;
import app.pdf2.TextStampParams;
import app.pdftools.ArrayIds;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.text.format.StringFormatUtils;

import java.util.HashMap;

public class WatermarkDialog extends BaseDialog<WatermarkDialog.WatermarkParams> {
    public ConstraintLayout container;

    public TextInputEditText fileNameEdit;
    public TextInputEditText textEdit;
    public TextInputEditText angleEdit;
    public TextInputLayout nameLayout;
    public TextInputLayout textLayout;
    public TextInputLayout angleLayout;
    public TextInputEditText fontSizeEdit;

    public AppCompatSpinner fontSpinner;
    public AppCompatSpinner styleSpinner;
    public AppCompatTextView titleView;
    public NestedScrollView scrollView;
    public AppCompatTextView negativeButton;
    public AppCompatTextView positiveButton;
    public AppCompatTextView colorButton;
    public ColorPickerView colorPicker;

    public WatermarkDialog(Context context, WatermarkParams params) {
        super(params, context);
    }

    /**
     * Runs from BaseDialog.onCreate after setContentView, so every lookup resolves against
     * dialog_add_watermark; before that, all these fields are null.
     */
    @Override
    public void initViews() {
        colorButton = (AppCompatTextView) findViewById(IdResources.choose_watermark_color);
        container = (ConstraintLayout) findViewById(IdResources.container);
        angleEdit = (TextInputEditText) findViewById(IdResources.edt_angle);
        fileNameEdit = (TextInputEditText) findViewById(IdResources.edt_file_name);
        fontSizeEdit = (TextInputEditText) findViewById(IdResources.edt_font_size);
        textEdit = (TextInputEditText) findViewById(IdResources.edt_watermark_text);
        angleLayout = (TextInputLayout) findViewById(IdResources.input_angle);
        nameLayout = (TextInputLayout) findViewById(IdResources.input_name);
        textLayout = (TextInputLayout) findViewById(IdResources.input_text);
        scrollView = (NestedScrollView) findViewById(IdResources.nestedScrollView);
        fontSpinner = (AppCompatSpinner) findViewById(IdResources.spn_font);
        styleSpinner = (AppCompatSpinner) findViewById(IdResources.spn_style);
        negativeButton = (AppCompatTextView) findViewById(IdResources.tv_negative);
        positiveButton = (AppCompatTextView) findViewById(IdResources.tv_positive);
        titleView = (AppCompatTextView) findViewById(IdResources.tv_title);
        colorPicker = (ColorPickerView) findViewById(IdResources.watermarkColor);
    }

    @Override
    public void onSecondaryClick(View view) {
        if (params.secondaryListener != null) {
            params.secondaryListener.onAction();
        }
        this.dismiss();
    }

    /**
     * Fields are checked in the order name, text, angle. Only the first empty one gets an error,
     * and no stamp is built in that case; the dialog then stays open.
     */
    @Override
    public void onPrimaryClick(HashMap<String, Object> data) {
        String name = String.valueOf(fileNameEdit.getText()).trim();
        String text = String.valueOf(textEdit.getText()).trim();
        String angle = String.valueOf(angleEdit.getText()).trim();
        // Each error is set on the TextInputLayout; the watchers added in bindContent turn it off
        // again once the user edits that field.
        if (name.length() == 0) {
            nameLayout.setError(getContext().getResources().getString(ResourceIds.invalid_value));
        } else if (text.length() == 0) {
            textLayout.setError(getContext().getResources().getString(ResourceIds.invalid_value));
        } else if (angle.length() == 0) {
            angleLayout.setError(getContext().getResources().getString(ResourceIds.invalid_value));
        } else {
            // Each field assigned below replaces what this constructor gave it.
            TextStampParams stampParams = new TextStampParams(null, null, 0.0F, 0, 0.0F, Font.HELVETICA, 0);
            stampParams.fileName = name;
            stampParams.text = text;
            // Font.getFamilyIndex turns a family name into Font's constant; for example,
            // "Times-Roman" gives Font.TIMES_ROMAN.
            stampParams.fontFamily = Font.getFamilyIndex((String) fontSpinner.getSelectedItem());
            String selectedStyle = (String) styleSpinner.getSelectedItem();
            int style = Font.NORMAL;
            if (selectedStyle != null) {
                // Entries are matched exactly against the fontStyles array text; null or any other
                // entry keeps Font.NORMAL.
                switch (selectedStyle) {
                    case "NORMAL":
                        style = Font.NORMAL;
                        break;
                    case "BOLD":
                        style = Font.BOLD;
                        break;
                    case "ITALIC":
                        style = Font.ITALIC;
                        break;
                    case "BOLDITALIC":
                        style = Font.BOLDITALIC;
                        break;
                    case "UNDERLINE":
                        style = Font.UNDERLINE;
                        break;
                    case "STRIKETHRU":
                        style = Font.STRIKETHRU;
                        break;
                }
            }
            stampParams.style = style;
            // parseFloat throws NumberFormatException on non-numeric angle text. An empty or
            // non-numeric font size is marked invalid and the dialog stays open.
            stampParams.rotation = Float.parseFloat(String.valueOf(angleEdit.getText()));
            try {
                stampParams.fontSize = Float.parseFloat(String.valueOf(fontSizeEdit.getText()).trim());
            } catch (NumberFormatException e) {
                fontSizeEdit.setError(getContext().getResources().getString(ResourceIds.invalid_value));
                return;
            }
            // Kept as the packed ARGB int; TextStamper takes red, green and blue for the text and
            // alpha for its opacity. For example, 0x80FF0000 is red at half opacity.
            stampParams.color = colorPicker.getColor();
            // The stamp goes only to callback; primaryListener then gets the map passed in, which
            // is empty when the click comes from the button.
            if (callback != null) {
                callback.onWatermarkReady(stampParams);
            }
            if (params.primaryListener != null) {
                params.primaryListener.onResult(data);
            }
            this.dismiss();
        }
    }

    /**
     * Set by the caller. While it is null, a valid confirm builds the stamp, but nothing receives
     * it.
     */
    public WatermarkCallback callback;

    /** Names Font.getFamilyIndex knows, in the order of Font's family constants. */
    public static final String[] FONT_FAMILIES = {"Courier", "Helvetica", "Times-Roman", "Symbol", "ZapfDingbats"};

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getSecondaryButton() {
        return negativeButton;
    }

    @Override
    public TextView getPrimaryButton() {
        return positiveButton;
    }

    /**
     * BaseDialog makes clicks on this root layout dismiss the dialog.
     */
    @Override
    public View getContainerView() {
        return container;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_add_watermark;
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void bindContent() {
        // The superclass binds the title and the button listeners, so params.primaryText and
        // secondaryText must be non-empty for the buttons to respond.
        super.bindContent();
        Window window = this.getWindow();
        // Asks for the soft keyboard to show with the dialog.
        window.getAttributes().softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        fileNameEdit.setText(params.defaultName);
        // The spinner lists the names of the standard PDF font families, and the selection is
        // turned back into Font's family constant on confirm.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, FONT_FAMILIES);
        // Style names come from the fontStyles array; only entries that match the switch cases in
        // onPrimaryClick give a style other than normal.
        ArrayAdapter<String> styleAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, getContext().getResources().getStringArray(ArrayIds.fontStyles));
        fontSpinner.setAdapter(adapter);
        styleSpinner.setAdapter(styleAdapter);
        // Each of these three watchers turns off its field's error as soon as the text changes, so
        // a stale error does not stay after a correction.
        fileNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                nameLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        angleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                angleLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Receives the filled TextStampParams once all inputs are valid.
     */
    public interface WatermarkCallback {
        void onWatermarkReady(TextStampParams params);
    }

    /**
     * Params for this dialog. defaultName is built from "pdf_created_" and the current time in
     * milliseconds, so each new instance suggests a different file name.
     */
    public static final class WatermarkParams extends DialogParams {
        public String defaultName;

        public WatermarkParams(Context context) {
            super(context);
            defaultName = StringFormatUtils.newBuilderOfString("pdf_created_").append(System.currentTimeMillis()).toString();
        }


        @Override
        public BaseDialog<?> createDialog() {
            // Passes this object as the new dialog's params.
            return new WatermarkDialog(context, this);
        }
    }
}
