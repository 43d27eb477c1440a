// Stand-in for the imaging editor's IMGTextEditDialog: asks for a text and a colour, and hands them to the callback as a new text sticker.
package me.minetsh.imaging;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.minetsh.imaging.core.IMGText;

public class IMGTextEditDialog extends Dialog {

    /** Receives the text the user entered. */
    public interface Callback {
        void addText(IMGText text);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.WHITE};
    private static final String[] COLOR_NAMES = {"Black", "Red", "Blue", "White"};

    public final Callback callback;
    public final EditText editText;
    private int color = COLORS[0];

    public IMGTextEditDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RadioGroup colors = new RadioGroup(context);
        colors.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < COLORS.length; i++) {
            RadioButton radio = new RadioButton(context);
            radio.setId(i + 1);
            radio.setText(COLOR_NAMES[i]);
            colors.addView(radio);
        }
        colors.check(1);
        colors.setOnCheckedChangeListener((group, checkedId) -> color = COLORS[Math.max(0, checkedId - 1)]);
        root.addView(colors);
        Button done = new Button(context);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && this.callback != null) {
                this.callback.addText(new IMGText(text, color));
            }
            dismiss();
        });
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void show() {
        // Each opening starts with an empty text.
        editText.setText("");
        super.show();
    }
}
