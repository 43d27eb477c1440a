/*
 * Centered dialog that asks for watermark text, validates it as it is typed, and passes an
 * accepted value to WatermarkListener.onConfirm. Views are bound in onCreate, so showAndFocus,
 * which calls show() first, must run before anything touches them. showAndFocus selects the text,
 * installs a watcher that re-runs validate on every edit, and opens the keyboard after a short
 * delay.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pdf.document.camera.scanner.R;

public class WatermarkDialog extends Dialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView okButton;
    public EditText nameEdit;
    public Activity activity;
    public TextView warningText;
    public WatermarkListener listener;
    private TextWatcher nameWatcher;

    public WatermarkDialog(@NonNull Activity activity) {
        super(activity, R.style.center_dialog);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(R.style.center_dialog_ani);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pdf_watermark);
        // A tap outside does not close it; only the buttons or back do.
        setCanceledOnTouchOutside(false);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        warningText = findViewById(R.id.warning);

        nameEdit = findViewById(R.id.edit_name);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);


        nameEdit.requestFocus();

        // the width is set after the content view
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 80% of the display width; for example, 1080 px gives 864.
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8F);
        this.getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // A valid text with a listener reaches onConfirm and then falls through to the cancel
            // case, so the dialog closes; invalid text or no listener returns and keeps it open.
            case R.id.ok: {
                // Surrounding spaces are trimmed before validation and are not passed on.
                String newName = nameEdit.getText().toString().trim();
                //标题合法性
                if (!validate(newName)) {
                    return;
                }
                if (listener == null) {
                    return;
                }
                listener.onConfirm(newName);
            }
            case R.id.cancel: {
                cancel();
                break;
            }
        }

    }

    /**
     * Checks run in order: empty, forbidden characters, then length. The first failure shows its
     * message, switches the field to the warning background and greys the OK text. Length 20 or
     * more fails, so 19 characters is the longest accepted. Success hides the warning and restores
     * the colors.
     */
    public final boolean validate(String name) {
        if (TextUtils.isEmpty(name)) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(
                    activity.getString(R.string.Content_is_required));
        } else if (b.z.AppUtils.hasForbiddenChars(name)) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(activity.getString(R.string.should_not_have_special_chars));
        } else if (name.length() >= 20) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(activity.getString(R.string.Up_to_20_characters));
        } else {
            okButton.setTextColor(Color.parseColor("#25c4a4"));
            nameEdit.setBackgroundResource(R.drawable.edit_folder_name_bg);
            warningText.setVisibility(View.GONE);
            return true;
        }

        nameEdit.setBackgroundResource(R.drawable.edit_folder_warn_bg);
        okButton.setTextColor(activity.getResources().getColor(R.color.colorButtonDisable));
        return false;
    }

    public void showAndFocus(Handler handler) {
        show();
        //1.无字符时保存按钮不可点击
        //4.修改标题内容后，进行输入合法性检验，是否可以点击保存按钮
        nameEdit.selectAll();
        // Dropping the previous watcher keeps repeated calls from stacking several validators on
        // the field.
        nameEdit.removeTextChangedListener(nameWatcher);
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                String content = str.toString().trim();
                // Trimmed text is validated after each edit, updating the warning and button color
                // live.
                validate(content);

            }
        };
        nameEdit.addTextChangedListener(nameWatcher);
        if (handler != null) {
            // The keyboard opens 300 ms after show(); with a null handler it is not opened here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    b.z.AppUtils.showKeyboard(activity, nameEdit);
                }
            }, 300);
        }
        // the save button starts in the disabled color
        okButton.setTextColor(activity.getResources().getColor(R.color.colorButtonDisable));
    }

    public interface WatermarkListener {
        void onConfirm(String content);
    }

}
