/*
 * Click handler for one language row. It saves the row's code as the source or target language,
 * depending on the hosting activity's mode, and then closes that activity. The adapter's listener
 * must be a LanguageActivityHost, because it is cast to that type to reach the activity.
 */
package app.language.adapter;

import android.view.View;

import app.language.model.LanguageItem;
import app.scanner.ui.LanguageActivityHost;

import b.z.AppUtils;

import com.solletor.scanner.translate.activity.LanguageActivity;

public class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageSelectAdapter adapter;
    public final LanguageItem item;

    public LanguageItemClickListener(final LanguageSelectAdapter adapter, final LanguageItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        final LanguageSelectAdapter.OnLanguageSelectedListener host = adapter.listener;
        // With no listener set, the click does nothing and the activity stays open.
        if (host != null) {
            final LanguageItem selected = item;
            final LanguageActivity lang = ((LanguageActivityHost) host).activity;

            // The activity's isSourceLanguage flag decides which of the two stored languages the
            // tap overwrites.
            if (lang.isSourceLanguage) {
                AppUtils.setSourceLanguage(lang, selected.code);
            } else {
                AppUtils.setTargetLanguage(lang, selected.code);
            }

            ((LanguageActivityHost) host).activity.finish();
        }
    }
}
