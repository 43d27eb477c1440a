/*
 * Listener wrapper around a LanguageActivity. LanguageItemClickListener casts the adapter listener
 * to this type to reach the activity, so other implementations would fail that cast.
 */
package app.scanner.ui;

import app.language.adapter.LanguageSelectAdapter;

import com.solletor.scanner.translate.activity.LanguageActivity;

public class LanguageActivityHost implements LanguageSelectAdapter.OnLanguageSelectedListener {
    public final LanguageActivity activity;

    public LanguageActivityHost(LanguageActivity langAct) {
        super();
        activity = langAct;
    }
}
