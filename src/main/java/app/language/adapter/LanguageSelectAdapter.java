/*
 * List adapter for the language picker. Each row gets a display name, a selected state and a click
 * listener. In source mode (autoDetect true) the highlighted row follows the stored source
 * language, and an auto-detect row is offered. In target mode the highlighted row follows the
 * stored target language. Taps are handed to LanguageItemClickListener, which reaches the hosting
 * activity through the listener field.
 */
package app.language.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.language.model.LanguageItem;

import b.z.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

import pdf.document.camera.scanner.R;

public class LanguageSelectAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    /**
     * True when the picker edits the source language, which allows the auto-detect choice; false
     * when it edits the target language.
     */
    public boolean autoDetect;
    /**
     * Must be a LanguageActivityHost when set, since the click listener casts it to that type.
     */
    public OnLanguageSelectedListener listener;

    public interface OnLanguageSelectedListener {
    }

    public LanguageSelectAdapter(final List<LanguageItem> items, final boolean autoDetect) {
        super(R.layout.item_language_select, items);
        this.autoDetect = autoDetect;
    }

    @Override
    public void convert(final BaseViewHolder adapter, final LanguageItem item) {
        final LanguageItem languageItem = item;
        final TextView textView = (TextView) adapter.getView(R.id.text_language);
        if (languageItem.autoDetect) {
            textView.setText(mContext.getString(R.string.auto_detect));
        } else if (languageItem.locale.equals(Locale.TRADITIONAL_CHINESE)) {
            // Traditional Chinese adds the country in brackets. With an English default locale
            // this gives "Chinese(Taiwan)", which sets it apart from plain Chinese.
            textView.setText(new StringBuilder().append(languageItem.locale.getDisplayLanguage()).append("(").append(languageItem.locale.getDisplayCountry()).append(")").toString());
        } else if ("CN".equals(Locale.getDefault().getCountry()) && "Filipino".equalsIgnoreCase(languageItem.locale.getDisplayLanguage(Locale.ENGLISH))) {
            textView.setText("\u5854\u52a0\u6d1b\u6587");
        } else {
            textView.setText(languageItem.locale.getDisplayLanguage());
        }
        final ImageView imageView = (ImageView) adapter.getView(R.id.image_national_flag);
        final View view = adapter.getView(R.id.container_language);
        final View word = adapter.getView(R.id.image_selected);
        // Highlight the row that matches the stored language; an empty stored value selects the auto-detect row
        if (autoDetect) {
            // The stored source language is compared by code. The auto-detect row never matches a
            // non-empty stored code.
            final String a0 = AppUtils.sourceLanguage(mContext);
            if (!TextUtils.isEmpty(a0)) {
                if (languageItem.autoDetect || !a0.equals(languageItem.code)) {
                    word.setVisibility(View.GONE);
                    view.setSelected(false);
                } else {
                    word.setVisibility(View.VISIBLE);
                    view.setSelected(true);
                }
            } else if (!languageItem.autoDetect) {
                word.setVisibility(View.GONE);
                view.setSelected(false);
            } else {
                word.setVisibility(View.VISIBLE);
                view.setSelected(true);
            }
        } else if (!AppUtils.targetLanguage(mContext).equals(languageItem.code)) {
            word.setVisibility(View.GONE);
            view.setSelected(false);
        } else {
            word.setVisibility(View.VISIBLE);
            view.setSelected(true);
        }
        // A new listener is attached on every bind because rows are recycled, so a kept listener
        // would point at an old item.
        adapter.getView(R.id.container_language).setOnClickListener(new LanguageItemClickListener(this, languageItem));
    }
}
