/*
 * Text watcher for the search field that shows the clear button only while there is text, and
 * filters the file list by name on every change.
 */
package app.filelist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solletor.scanner.officeviewer.FileListActivity;

public class SearchTextWatcher implements TextWatcher {

    public final FileListActivity activity;

    public SearchTextWatcher(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE, rather than GONE, keeps the button's space, so the field does not shift.
        activity.clearSearchButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        new FileNameFilter(activity.adapter).filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
