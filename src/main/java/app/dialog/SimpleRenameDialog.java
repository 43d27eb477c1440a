/*
 * Collects a new name in the rename layout and hands it back to the caller; it saves nothing
 * itself. showWithName calls show() first, because the first show runs onCreate, which binds
 * nameEdit; it then fills and selects the default name and raises the keyboard after 300 ms. Every
 * edit runs validateName, which checks emptiness, forbidden characters and length but not
 * duplicates. A valid OK passes the trimmed name to nameCallback on the UI thread, then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.DocFileStore;
import b.z.AppUtils;

import pdf.document.camera.scanner.R;

public class SimpleRenameDialog extends Dialog implements TextWatcher, View.OnClickListener {
    public Context context;
    public EditText nameEdit;
    public TextView titleView, cancelButton, okButton, warningView;
    public NameCallback nameCallback;
    public RelativeLayout editBackground;

    public SimpleRenameDialog(Context context, int theme, SimpleRenameMarker marker) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置全屏对话框样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setWindowAnimations(R.style.center_dialog_ani);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_file);
        setCanceledOnTouchOutside(false);

        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        warningView = findViewById(R.id.warning);
        titleView = findViewById(org.opencv.R.id.title);

        cancelButton = findViewById(R.id.cancel);

        cancelButton.setOnClickListener(this);

        okButton = findViewById(R.id.ok);
        // The OK label always comes from the R.string.OK resource.
        okButton.setText(context.getString(R.string.OK));
        okButton.setOnClickListener(this);
        nameEdit = findViewById(R.id.dialog_edit);
        editBackground = findViewById(R.id.edit_bg);
        // The clear button in the field empties the name (handled in onClick).
        findViewById(R.id.del_edit).setOnClickListener(this);


        // 默认提示文本和按钮文字
        if (!TextUtils.isEmpty(null)) {
            nameEdit.setHint(null);
        }
        if (!TextUtils.isEmpty(null)) {
            nameEdit.setText(null);
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            nameEdit.requestFocus();
        }
        if (!TextUtils.isEmpty(null)) {
            cancelButton.setText(null);
        }
        if (!TextUtils.isEmpty(null)) {
            okButton.setText(null);
        }
        if (!TextUtils.isEmpty(null)) {
            titleView.setText(null);
        }
        // Attached last, so only edits made after onCreate, such as the default name set in
        // showWithName, are validated.
        nameEdit.addTextChangedListener(this);
        nameEdit.requestFocus();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * @param defaultName 默认填入的文件名
     */
    public void showWithName(String defaultName, android.os.Handler handler) {
        // Must run before nameEdit is used; nameEdit stays null until the first show runs
        // onCreate.
        show();
        // 填入传入的默认名称
        nameEdit.setText(defaultName);
        // A null defaultName throws NullPointerException here when length() is called.
        nameEdit.setSelection(defaultName.length());
        DocFileStore.getInstance(context).getFolderNames();
        // 显示软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same 300 ms delay as the rename dialog, so the window appears before AppUtils.showKeyboard runs.
                AppUtils.showKeyboard(context, nameEdit);
            }
        }, 300);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            AppUtils.hideKeyboard(nameEdit);
            dismiss();
        } else if (id == R.id.del_edit) {
            nameEdit.setText("");
            okButton.setTextColor(getContext().getResources().getColor(R.color.color_content_empty));
            return;
        } else if (id == R.id.ok) {
            // 获取并校验输入内容
            String newName = nameEdit.getText().toString().trim();
            // The OK tap validates the trimmed text again, so an invalid name keeps the dialog
            // open with its warning.
            if (!validateName(newName)) {
                return;
            }
            AppUtils.hideKeyboard(nameEdit);
            // 回调给调用方，返回输入的新名称

            if (nameCallback != null) {
                // The caller receives the name before the dialog closes. With no callback set, a
                // valid OK just closes the dialog.
                nameCallback.onNameEntered(newName);
            }
            dismiss();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Left empty, so the OK colour here comes only from validateName in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 根据校验结果更新提示与按钮状态
        validateName(editable.toString().trim());
    }

    // 输入非空、特殊字符与长度校验
    public final boolean validateName(String name) {
        // 检查空值
        if (TextUtils.isEmpty(name)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(context.getString(R.string.Name_is_required));
            editBackground.setBackgroundResource(R.drawable.edit_folder_warn_bg);
            okButton.setTextColor(context.getResources().getColor(R.color.colorButtonDisable));
            return false;
        }
        // 检查特殊字符
        if (AppUtils.hasForbiddenChars(name)) {
            warningView.setVisibility(View.VISIBLE);

            warningView.setText(context.getString(R.string.should_not_have_special_chars));

            editBackground.setBackgroundResource(R.drawable.edit_folder_warn_bg);
            okButton.setTextColor(context.getResources().getColor(R.color.colorButtonDisable));
            return false;
        }

        // length() counts UTF-16 units: 50 units pass and 51 fail, and an emoji uses 2.
        if (name.length() <= 50) {
            okButton.setTextColor(Color.parseColor("#25c4a4"));
            editBackground.setBackgroundResource(R.drawable.edit_folder_name_bg);
            warningView.setVisibility(View.GONE);
            return true;
        } else {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(context.getString(R.string.Up_to_50_characters));

            editBackground.setBackgroundResource(R.drawable.edit_folder_warn_bg);
            okButton.setTextColor(context.getResources().getColor(R.color.colorButtonDisable));
            return false;

        }
    }

    public interface SimpleRenameMarker {
    }

    public interface NameCallback {
        void onNameEntered(String newName);
    }


}
