/*
 * Renames a file that sits inside a folder. open records both the file and its parent, shows the
 * dialog with the current name, loads sibling names through execute2 and raises the keyboard after
 * 300 ms. OK trims and validates the name, fetching sibling names directly if they are not loaded
 * yet, then a task finds the parent in the stored list by id, renames the matching entry among its
 * folder files and saves the whole list. It finishes by reloading ScanSessionState.files, setting
 * selectedFolder to the folder found (or null) and calling the RenameCallback.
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

import java.util.List;

import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import pdf.document.camera.scanner.R;

public class RenameInFolderDialog extends Dialog implements View.OnClickListener, TextWatcher {

    public TextView cancelBtn;
    public TextView okBtn;
    public TextView titleTv;
    public TextView warningTv;
    public RelativeLayout editBg;
    public EditText editText;

    /**
     * Put into the field when the view is created, if set before the first show; open replaces it
     * with the file's name.
     */
    public String initialText;
    public Context context;
    public DocFile file;
    /**
     * The folder holding file; a rename is stored only when this is type 1 and file is type 2.
     */
    public DocFile parentFile;
    /**
     * Used by validateName for the duplicate check; set by open's task or fetched in onClick when
     * still null.
     */
    public List<String> siblingFileNames;

    public RenameInFolderDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            // Cancel only hides the keyboard; the dismiss at the end of onClick closes the dialog.
            b.z.AppUtils.hideKeyboard(editText);
        } else {
            if (id == R.id.del_edit) {
                // The setText triggers validation through the watcher; this colour is applied
                // after it, and the return keeps the dialog open.
                editText.setText("");
                okBtn.setTextColor(getContext().getResources().getColor(R.color.color_content_empty));
                return;
            }
            if (id != R.id.ok) {
                return;
            }
            // The keyboard is hidden before validation, so it stays hidden even when an invalid
            // name keeps the dialog open.
            b.z.AppUtils.hideKeyboard(editText);
            final String name = editText.getText().toString().trim();
            // If open's task has not set the names yet, they are fetched here on the calling
            // thread so the duplicate check still runs.
            if (siblingFileNames == null) {
                siblingFileNames = DocFileStore.getInstance(context).getSiblingFileNames(file);
            }
            if (!validateName(name)) {
                return;
            }
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    DocFileStore store = DocFileStore.getInstance(context);
                    // Stays null unless the type test passes and the parent's id is found; that
                    // null is later stored as selectedFolder.
                    DocFile folder = null;
                    // a type 2 file inside a type 1 folder: rename it in the folder's stored copy
                    if (file.getType() == 2 && parentFile.getType() == 1) {
                        List<DocFile> stored = store.loadFiles();
                        for (DocFile candidate : stored) {
                            // The parent is matched by id in the loaded list, and the loop stops
                            // at the first match.
                            if (candidate.getId().equals(parentFile.getId())) {
                                folder = candidate;
                                break;
                            }
                        }
                        if (folder != null) {
                            // indexOf relies on DocFile's equals; when the file is not found,
                            // neither copy is renamed but the list is still saved.
                            int index = folder.getFolderFiles().indexOf(file);
                            if (index >= 0) {
                                folder.getFolderFiles().get(index).setFileName(name);
                                file.setFileName(name);
                            }
                            // Written only when the parent was found: the whole top-level list,
                            // holding the changed folder, goes to "doc_files" as Gson JSON.
                            store.putString("doc_files", new Gson().toJson(stored));
                        }
                    }
                    ScanSessionState state = ScanSessionState.getInstance();
                    // The session list is reloaded after the write and refilled in place, so
                    // existing holders of the list see it.
                    List<DocFile> files = DocFileStore.getInstance(context).loadFiles();
                    state.files.clear();
                    state.files.addAll(files);
                    // Set to the stored folder object, or to null when the types did not match or
                    // the parent id was not found.
                    ScanSessionState.getInstance().selectedFolder = folder;
                    // Called with the trimmed name even when nothing was renamed, from inside the
                    // execute2 task.
                    if (listener != null) listener.onRenamed(name);
                }
            });
        }
        // Reached by Cancel and by a name that passed validation; invalid input returned earlier.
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
        this.titleTv = (TextView) findViewById(R.id.title);
        TextView textView = (TextView) findViewById(R.id.cancel);
        this.cancelBtn = textView;
        textView.setOnClickListener(this);
        TextView textView2 = (TextView) findViewById(R.id.ok);
        this.okBtn = textView2;
        textView2.setOnClickListener(this);
        this.warningTv = (TextView) findViewById(R.id.warning);
        this.editBg = (RelativeLayout) findViewById(R.id.edit_bg);
        this.editText = (EditText) findViewById(R.id.dialog_edit);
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
        // The watcher is attached after initialText is placed, so that text does not trigger
        // validation.
        this.editText.addTextChangedListener(this);
        this.editText.requestFocus();
    }

    /**
     * Checks run in order: empty, duplicate sibling, the z0 check, then length up to 50. For
     * example, 50 characters pass and 51 fail. This touches views, so call it only on the UI
     * thread.
     */
    public final boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.context.getString(R.string.Name_is_required));
        } else if (this.siblingFileNames != null && this.siblingFileNames.contains(name)) {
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
        // Every edit revalidates, including the setText in open, when sibling names may not be
        // loaded yet.
        validateName(s.toString().trim());
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For the same edit this runs before afterTextChanged, whose validateName then sets OK's
        // colour again, so the ready or disabled colour is what stays.
        if (TextUtils.isEmpty(s.toString())) {
            okBtn.setTextColor(getContext().getResources().getColor(R.color.color_content_empty));
        } else {
            okBtn.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
    }

    /**
     * Both files must be set through here before OK, since the task in onClick reads their types
     * and the parent's id.
     */
    public void open(final DocFile parentFile, final DocFile file, Handler handler) {
        this.file = file;
        this.parentFile = parentFile;
        show();
        editText.setText(file.getFileName());
        // Cursor at the end of the name: for "Scan 3" the selection index is 6.
        editText.setSelection(file.getFileName().length());
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {
                // If onClick already fetched the names, a late finish here replaces that list with
                // this result.
                siblingFileNames = DocFileStore.getInstance(context).getSiblingFileNames(file);
            }
        });
        // The keyboard is requested 300 ms after show through the caller's handler, once the
        // dialog is on screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                b.z.AppUtils.showKeyboard(context, editText);
            }
        }, 300);
    }
    /**
     * Optional; called with the trimmed new name after the session list and selectedFolder are
     * updated.
     */
    public RenameCallback listener;
    public interface RenameCallback {
        void onRenamed(String newName);
    }
}
