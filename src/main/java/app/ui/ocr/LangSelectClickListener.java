/*
 * Row click that saves the chosen language code and refreshes the whole list so every row checks
 * its selection again.
 */
package app.ui.ocr;

import android.view.View;

public class LangSelectClickListener implements View.OnClickListener {
    public final LangChoiceAdapter adapter;
    /**
     * Fixed when the row is bound; the language code is looked up from this position on each
     * click.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        // store the chosen language code in the SharedPreferences.
        adapter.preferences.edit()
                .putString("ocr_language_code", adapter.languages.get(position).getCode())
                .commit();
        // notify the collection changed.
        adapter.notifyDataSetChanged();
    }

    public LangSelectClickListener(LangChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
