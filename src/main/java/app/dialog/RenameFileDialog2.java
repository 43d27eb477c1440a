/*
 * A folder-rename dialog that checks the typed name live and saves it to the document store.
 * showRename calls show() first, because the first show runs onCreate, which binds nameEdit and
 * the buttons. It then starts a background load of the other folder names into existingNames and
 * fills in the current name. Every edit runs validateName through the TextWatcher. A valid OK runs
 * a background task that rewrites the stored JSON list, reloads ScanSessionState.files from the
 * store and reports to renameCallback. That callback runs inside the submitted task, not inside
 * the click handler.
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

import com.solletor.scanner.bean.DocFile;
import com.google.gson.Gson;

import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import b.z.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pdf.document.camera.scanner.R;

public class RenameFileDialog2 extends Dialog implements TextWatcher, View.OnClickListener {
    public Context context;
    public DocFile docFile;
    public EditText nameEdit;
    public TextView titleView, cancelButton, okButton, warningView;
    public RenameCallback renameCallback;
    /**
     * volatile lets the UI thread see the list as soon as the background task publishes it.
     * showRename resets it to null, so names loaded for an earlier target are never checked
     * against the new one.
     */
    public volatile List<String> existingNames;
    /**
     * Read only in onCreate, so it prefills the field only when set before the first show;
     * showRename later overwrites the text with the target's folder name.
     */
    public String initialName;
    public RelativeLayout editBackground;

    public interface RenameArgs {
    }

    public interface RenameCallback {

        /**
         * 重命名后的回调
         *
         * @param doc 重命名后的 DocFile，非文件夹时为 null
         */
        void onRenamed(DocFile doc);
    }


    public RenameFileDialog2(Context context, int theme, RenameArgs args) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
    }

    public void showRename(final DocFile target, Handler handler) {
        docFile = target;
        existingNames = null;
        // Must come before any nameEdit call; on the first use nameEdit is still null until show()
        // runs onCreate.
        show();

        // 加载已有文件名列表用于重名校验（后台异步）
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {
                DocFileStore store = DocFileStore.getInstance(context);
                List<DocFile> files = store.loadFiles();
                List<String> names = new ArrayList<>();
                for (DocFile file : files) {
                    // 只收集其他文件夹名，不包括当前目标
                    if (file.getType() == 1 && !target.getId().equals(file.getId())) {
                        names.add(file.getFolderName());
                    }
                }
                // This is assigned on the executor thread and read by validateName on the UI
                // thread. Until it lands, existingNames is null, validateName skips the duplicate
                // check and OK does nothing.
                existingNames = names;
            }
        });

        // 填入原有文件名并将光标移到末尾
        nameEdit.setText(target.getFolderName());
        // Puts the cursor after the last character of the prefilled name.
        nameEdit.setSelection(target.getFolderName().length());

        // 显示软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(context, nameEdit);
            }
        }, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // set dialog style
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature request must come before setContentView, because Android rejects
        // feature requests once content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setWindowAnimations(R.style.center_dialog_ani);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_file);
        setCanceledOnTouchOutside(false);

        titleView = findViewById(org.opencv.R.id.title);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        warningView = findViewById(R.id.warning);
        nameEdit = findViewById(R.id.dialog_edit);
        editBackground = findViewById(R.id.edit_bg);
        // The clear button in the field empties the name (handled in onClick).
        findViewById(R.id.del_edit).setOnClickListener(this);


        // set default message
        if (!TextUtils.isEmpty(null))
            nameEdit.setHint(null);
        if (!TextUtils.isEmpty(initialName)) {
            nameEdit.setText(initialName);
            nameEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            nameEdit.requestFocus();
        }
        // set cancel button
        if (!TextUtils.isEmpty(null))
            cancelButton.setText(null);
        // set ok button
        if (!TextUtils.isEmpty(null))
            okButton.setText(null);
        // set title
        if (!TextUtils.isEmpty(null))
            titleView.setText(null);
        // The watcher is attached after the initialName prefill, so that prefill does not trigger
        // validation. The setText in showRename does trigger it, because it runs later.
        nameEdit.addTextChangedListener(this);
        nameEdit.requestFocus();
    }

    // 点击事件处理
    @Override
    public void onClick(View view) {
        // Cancel hides the keyboard and falls through to dismiss(). del_edit and unknown ids
        // return with the dialog open. OK dismisses only after the names have loaded, validation
        // passes and the pattern finds nothing.
        int id = view.getId();
        if (id == R.id.cancel) {
            AppUtils.hideKeyboard(nameEdit);
        } else {
            if (id == R.id.del_edit) {
                nameEdit.setText("");
                okButton.setTextColor(getContext().getResources().getColor(R.color.color_content_empty));
                return;
            }
            if (id != R.id.ok) {
                return;
            }
            // 校验输入名称
            final String name = nameEdit.getText().toString().trim();

            // A rejected name leaves the dialog open, with the warning set by validateName on
            // screen.
            if (existingNames == null || !validateName(name)) {
                return;
            }


            AppUtils.hideKeyboard(nameEdit);

            // A second, stricter filter covering ASCII and full-width punctuation plus newline,
            // carriage return and tab. For example, "a.b" matches '.' and returns silently: no
            // warning is shown, the keyboard is already hidden and the dialog stays open.
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name);
            if (m.find()) {
                return;
            }

            // 更新文件名称并触发回调（后台执行）
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    DocFileStore store = DocFileStore.getInstance(context);
                    // updatedDoc is the same object as docFile, so the dialog's own document
                    // carries the new name as well as the stored copy. For a non-folder nothing is
                    // written, but the session list is still reloaded and the callback receives
                    // null.
                    DocFile updatedDoc = docFile;
                    if (updatedDoc.getType() != 1) {
                        // 只有文件夹可以重命名
                        updatedDoc = null;
                    } else {
                        List<DocFile> files = store.loadFiles();
                        updatedDoc.setFolderName(name);
                        updatedDoc.setFileName(name);
                        // The match comes from indexOf, which relies on DocFile.equals, because
                        // the loaded list holds separate objects. With no match the list is saved
                        // back with no entry changed. Only a matched stored entry gets a new
                        // update time.
                        int index = files.indexOf(updatedDoc);
                        if (index >= 0) {
                            DocFile stored = files.get(index);
                            stored.setFolderName(name);
                            stored.setFileName(name);
                            updatedDoc.setFileName(name);
                            updatedDoc.setFolderName(name);
                            stored.setUpdateTime(System.currentTimeMillis());
                        }
                        // The whole list is serialised back as one JSON string under the
                        // "doc_files" key.
                        store.putString("doc_files", new Gson().toJson(files));
                    }
                    // 刷新全局会话列表（从存储中重新加载）
                    ScanSessionState session = ScanSessionState.getInstance();
                    // The list is reloaded from the store rather than copied from files, so the
                    // session reflects what was actually saved.
                    List<DocFile> updatedList = DocFileStore.getInstance(context).loadFiles();  // 重新读取最新列表
                    session.files.clear();
                    session.files.addAll(updatedList);
                    if (renameCallback != null) {
                        renameCallback.onRenamed(updatedDoc);
                    }
                }
            });
        }
        // Reached by Cancel and by a valid OK; with OK the dialog closes before the background
        // save finishes.
        dismiss();
    }

    // 输入校验：非空、重名、特殊字符、长度限制
    public final boolean validateName(String name) {

        // 检查空值
        if (TextUtils.isEmpty(name)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(context.getString(R.string.Name_is_required));
            editBackground.setBackgroundResource(R.drawable.edit_folder_warn_bg);
            okButton.setTextColor(context.getResources().getColor(R.color.colorButtonDisable));
            return false;
        }

        if (existingNames != null && existingNames.contains(name)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(context.getString(R.string.Name_is_Existed));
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

        // Up to 50: 50 characters pass and 51 fail. length() counts UTF-16 units, so an
        // emoji counts as 2.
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

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // 根据输入内容动态改变 OK 按钮颜色
        if (!TextUtils.isEmpty(charSequence.toString()))
            okButton.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        else
            okButton.setTextColor(getContext().getResources().getColor(R.color.color_content_empty));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 根据校验结果更新提示与按钮状态
        validateName(editable.toString().trim());
    }


}
