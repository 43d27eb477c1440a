/*
 * Asks for a page number and reports it through the primary listener only when it falls between 1
 * and the builder's pageCount. The base dialog calls initViews, bindContent and onContentReady in
 * turn. onContentReady then wires the two buttons to onPrimaryClick and onSecondaryClick.
 * Out-of-range or unreadable input keeps the dialog open and shows an error on the field.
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
import app.pdftools.ResourceIds;

import java.util.HashMap;

public class GoToPageDialog extends BaseDialog<GoToPageDialog.Builder> {
    public LinearLayout negativeButton, positiveButton;
    public AppCompatEditText pageNumberInput;
    public AppCompatTextView negativeText;
    public AppCompatTextView positiveText;
    public AppCompatTextView titleText;

    @Override
    public void initViews() {
        negativeButton = findViewById(IdResources.button_negative);
        positiveButton = findViewById(IdResources.button_positive);
        pageNumberInput = findViewById(IdResources.edt_page_number);
        negativeText = findViewById(IdResources.tv_negative);
        positiveText = findViewById(IdResources.tv_positive);
        titleText = findViewById(IdResources.tv_title);
    }

    @Override
    public int getLayoutId() { return LayoutIds.dialog_go_page; }

    @Override
    public TextView getSecondaryButton() { return negativeText; }

    @Override
    public TextView getPrimaryButton() { return positiveText; }

    @Override
    public TextView getTitleView() { return titleText; }

    @Override
    public void onSecondaryClick(View view) {
        if (this.params.secondaryListener != null) {
            this.params.secondaryListener.onAction();
        }
        dismiss();
    }

    @Override
    public void onPrimaryClick(HashMap<String, Object> result) {
        try {
            int pageNumber = Integer.parseInt(String.valueOf(pageNumberInput.getText()));
            // The range is 1..pageCount inclusive: with pageCount 10, input 12 clears the field
            // and flags it, while input 7 passes. If pageCount was never set it stays 0, so every
            // number is rejected.
            if (pageNumber < 1 || pageNumber > this.params.pageCount) {
                pageNumberInput.setText("");
                pageNumberInput.setError(getContext().getResources().getString(ResourceIds.enter_page_number));
            } else {
                // The page goes under the key page_number in the map passed in, which
                // onContentReady creates empty for each click.
                result.put("page_number", pageNumber);
                if (this.params.primaryListener != null) {
                    this.params.primaryListener.onResult(result);
                }
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageNumberInput.setError(getContext().getResources().getString(ResourceIds.enter_page_number));
        }
    }

    @Override
    public void onContentReady() {
        positiveButton.setOnClickListener(v -> onPrimaryClick(new HashMap<>()));
        negativeButton.setOnClickListener(v -> onSecondaryClick(v));
    }

    @Override
    public void bindContent() {
        super.bindContent();
        // With pageCount 10 the hint reads the enter_page_number string followed by " (1-10)".
        pageNumberInput.setHint(getContext().getResources().getString(ResourceIds.enter_page_number) + " (1-" + this.params.pageCount + ")");
    }

    public static final class Builder extends DialogParams {
        /**
         * Upper bound for accepted input; set it before the dialog binds, since both the hint and
         * the range check read it.
         */
        public int pageCount;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BaseDialog<?> createDialog() {
            return new GoToPageDialog(context, this);
        }
    }

    public GoToPageDialog(Context context, Builder params) {
        super(params, context);
    }
}
