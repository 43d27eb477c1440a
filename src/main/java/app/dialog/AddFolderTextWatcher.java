package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the new folder name on every edit, so the warning and the OK colour follow the text.
 */
public class AddFolderTextWatcher implements TextWatcher {
    public final AddFolderDialog owner;

    public AddFolderTextWatcher(AddFolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.checkName(s.toString().trim());
    }
}
