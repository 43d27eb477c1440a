/*
 * Lets the user rename a stored document from a centred dialog. open sets the target file, shows
 * the dialog, fills the field with the current name, loads sibling names through execute2 and
 * raises the keyboard 300 ms later. Each edit revalidates through afterTextChanged; OK validates
 * again, closes without writing when the name is unchanged, and otherwise hands a task to execute2
 * that saves the new name, refills ScanSessionState.files and calls the RenameListener. An invalid
 * name keeps the dialog open with its warning.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;
import android.view.WindowManager;

import com.solletor.scanner.bean.DocFile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import pdf.document.camera.scanner.R;

public class RenameFileDialog extends Dialog implements View.OnClickListener, TextWatcher {

    public TextView cancelBtn;
    public TextView okBtn;
    public TextView titleTv;
    public TextView warningTv;
    public RelativeLayout editBg;
    public EditText editText;

    public Context context;
    public DocFile file;
    /**
     * Put into the field when the view is created, if set before the first show; open then
     * replaces the text with the file's name.
     */
    public String initialText;
    /**
     * Filled by the task that open starts; while it is still null, validateName skips the
     * duplicate check.
     */
    public List<String> siblingFolderNames;

    /**
     * The host argument is not kept; only the context is stored, for strings, resources and the
     * store.
     */
    public RenameFileDialog(Context context, int theme, DialogHost host) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            // Cancel only hides the keyboard here; the dismiss at the end of onClick closes the
            // dialog.
            b.z.AppUtils.hideKeyboard(editText);
        } else {
            if (id == R.id.del_edit) {
                // setText fires afterTextChanged, which validates the empty name and sets the
                // disabled colour; the next line then overrides it with the empty-content colour,
                // and the return keeps the dialog open.
                editText.setText("");
                okBtn.setTextColor(getContext().getResources().getColor(R.color.color_content_empty));
                return;
            }
            if (id != R.id.ok) {
                return;
            }
            final String name = editText.getText().toString().trim();
            // An invalid name returns before dismiss, so the dialog stays open showing the
            // warning.
            if (!validateName(name)) {
                return;
            }
            b.z.AppUtils.hideKeyboard(editText);
            // An unchanged name closes the dialog with no write and no listener call.
            if (name.equals(file.getFileName())) {
                dismiss();
                return;
            }

            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    ScanSessionState state = ScanSessionState.getInstance();
                    DocFileStore store = DocFileStore.getInstance(context);
                    List<DocFile> files;
                    // only files of type 2 are renamed and saved; otherwise the session list is just
                    // reloaded from the store
                    if (file.getType() != 2) {
                        files = store.loadFiles();
                    } else {
                        // The dialog's own file object is renamed too, so callers holding it see
                        // the new name even if no stored entry matches.
                        files = store.loadFiles();
                        file.setFileName(name);
                        // indexOf locates the stored copy through DocFile's equals; with no match,
                        // no stored entry changes, yet the list is still written below.
                        int index = files.indexOf(file);
                        if (index >= 0) {
                            files.get(index).setFileName(name);
                            files.get(index).setUpdateTime(System.currentTimeMillis());
                        }
                        // The whole list, not just the renamed entry, is written as Gson JSON
                        // under the "doc_files" key.
                        store.putString("doc_files", new Gson().toJson(files));
                    }
                    // The session list is cleared and refilled in place, so anything holding that
                    // list object sees the reloaded contents.
                    state.files.clear();
                    state.files.addAll(files);
                    // The listener gets the new name even for a non-type-2 file where nothing was
                    // renamed, and it is called from inside the execute2 task rather than from
                    // onClick.
                    if (listener != null) listener.onRenamed(name);
                }
            });
        }
        // Reached by Cancel and by a valid, changed name; invalid and unchanged names returned
        // earlier.
        dismiss();
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(R.style.center_dialog_ani);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_file);
        setCanceledOnTouchOutside(false);
        this.cancelBtn = (TextView) findViewById(R.id.cancel);
        this.okBtn = (TextView) findViewById(R.id.ok);
        this.warningTv = (TextView) findViewById(R.id.warning);
        this.titleTv = (TextView) findViewById(R.id.title);
        this.cancelBtn = (TextView) findViewById(R.id.cancel);
        this.cancelBtn.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.ok);
        this.okBtn = textView;
        // OK's label comes from the OK string resource.
        textView.setText(context.getString(R.string.OK));
        this.okBtn.setOnClickListener(this);
        this.editText = (EditText) findViewById(R.id.dialog_edit);
        this.editBg = (RelativeLayout) findViewById(R.id.edit_bg);
        // The clear button in the field empties the name (handled in onClick).
        findViewById(R.id.del_edit).setOnClickListener(this);
        if (!TextUtils.isEmpty(null)) {
            this.editText.setHint(null);
        }
        if (!TextUtils.isEmpty(this.initialText)) {
            this.editText.setText(this.initialText);
            this.editText.setFocusable(true);
            this.editText.setFocusableInTouchMode(true);
            this.editText.requestFocus();
        }
        if (!TextUtils.isEmpty(null)) {
            this.cancelBtn.setText(null);
        }
        if (!TextUtils.isEmpty(null)) {
            this.okBtn.setText(null);
        }
        if (!TextUtils.isEmpty(null)) {
            this.titleTv.setText(null);
        }
        // The watcher is attached after initialText is placed, so that initial text does not
        // trigger validation.
        this.editText.addTextChangedListener(this);
        this.editText.requestFocus();
    }

    /**
     * Checks run in order: empty, duplicate sibling, the z0 check, then length. The first failure
     * sets the warning. A 50-character name passes and a 51-character name fails. This touches
     * views, so call it only on the UI thread.
     */
    public final boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.context.getString(R.string.Name_is_required));
        } else if (this.siblingFolderNames != null && this.siblingFolderNames.contains(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.context.getString(R.string.Name_is_Existed));
        } else if (b.z.AppUtils.hasForbiddenChars(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.context.getString(R.string.should_not_have_special_chars));
        } else if (name.length() <= 50) {
            this.okBtn.setTextColor(Color.parseColor("#25c4a4"));
            this.editBg.setBackgroundResource(R.drawable.edit_folder_name_bg);
            this.warningTv.setVisibility(View.GONE);
            return true;
        } else {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.context.getString(R.string.Up_to_50_characters));
        }
        this.editBg.setBackgroundResource(R.drawable.edit_folder_warn_bg);
        this.okBtn.setTextColor(this.context.getResources().getColor(R.color.colorButtonDisable));
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including the setText in open and the clear button, so the warning
        // and OK colour track the trimmed text.
        validateName(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface DialogHost {
    }
    
    /**
     * Must be used to show the dialog for a rename, because onClick reads file. The prefilled name
     * is validated when setText fires the watcher, before the sibling-name task has set its list,
     * so that first check skips duplicates.
     */
    public void open(final DocFile file, Handler handler) {
        this.file = file;
        show();
        editText.setText(file.getFileName());
        // Cursor at the end of the name: for "Scan 3" the selection index is 6.
        editText.setSelection(file.getFileName().length());
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {
                siblingFolderNames = DocFileStore.getInstance(context).getSiblingFileNames(file);
            }
        });
        DocFileStore.getInstance(context).getFolderNames();
        // The keyboard is requested 300 ms after show through the caller's handler, after the
        // dialog is already on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                b.z.AppUtils.showKeyboard(context, editText);
            }
        }, 300);
    }

    @Override
    public void show() {
        super.show();
    }
    /**
     * Optional; set by the caller and called with the trimmed new name after the session list is
     * refilled.
     */
    public RenameListener listener;
    public interface RenameListener {
        void onRenamed(String newName);
    }
}
