/*
 * Refilters the sheet's adapter on every edit of the search text. It shows the clear button only
 * while the text is not empty.
 */
package app.file.picker;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchWatcher implements TextWatcher {
    public final FilePickerSheet fragment;

    public SearchWatcher(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE keeps the button's layout space, so the search field does not shift.
        fragment.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
