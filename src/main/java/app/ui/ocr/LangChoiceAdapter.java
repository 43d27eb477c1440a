/*
 * Lists the OCR languages in a RecyclerView and marks the row whose code matches the stored
 * preference. Each row shows the language name, with its native name in parentheses below. Tapping
 * a row goes through a click listener that knows the row's position; the listener stores that code
 * and refreshes the list, and every bind then reads the preference again. The radio button only
 * shows the state, so the whole row takes the tap.
 */
package app.ui.ocr;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.text.format.StringFormatUtils;

import com.solletor.scanner.ui.ocr.bean.LangBean;

import java.util.List;

import pdf.document.camera.scanner.R;

public class LangChoiceAdapter extends RecyclerView.Adapter {

    public List<LangBean> languages;
    /**
     * Opened in the constructor and shared with the click listener, which writes the chosen code
     * into it.
     */
    public SharedPreferences preferences;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LangChoiceAdapter.LangViewHolder viewHolder = (LangViewHolder) holder;

        // set the language name and language local name
        viewHolder.title.setText(languages.get(position).getName());
        // For example, a native name Deutsch shows as (Deutsch).
        viewHolder.subtitle.setText(StringFormatUtils.newBuilderOfString("(").append(languages.get(position).getNativeName()).append(")").toString());

        // set the default chosen flag
        String chosen = preferences.getString("ocr_language_code", "eng");
        // Each bind checks against the stored code, eng by default; with unique codes at most one
        // row is checked, and none if the stored code is not in the list.
        if (chosen.equals(languages.get(position).getCode())) {
            // Both states are set in both branches because a recycled holder keeps the state from
            // its previous row.
            viewHolder.itemView.setSelected(true);
            viewHolder.radio.setChecked(true);
        } else {
            viewHolder.itemView.setSelected(false);
            viewHolder.radio.setChecked(false);
        }

        // With the radio not clickable and disabled, it does not take the touch itself, so taps
        // reach the row's click listener.
        viewHolder.radio.setClickable(false);
        viewHolder.radio.setEnabled(false);
        viewHolder.radio.setFocusable(false);
        viewHolder.radio.setFocusableInTouchMode(false);

        // set item click listener
        viewHolder.itemView.setOnClickListener(new LangSelectClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lang_choice, parent, false);
        return new LangViewHolder(view);
    }

    public static class LangViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public AppCompatRadioButton radio;

        public LangViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text1);
            subtitle = itemView.findViewById(org.opencv.R.id.text2);
            radio = itemView.findViewById(R.id.checkBox);
        }
    }

    /**
     * The list is kept as given and must not be null, since getItemCount calls size on it.
     */
    public LangChoiceAdapter(Context context, List<LangBean> languages) {
        preferences = context.getSharedPreferences("default_config", Context.MODE_PRIVATE);
        this.languages = languages;
    }
}
