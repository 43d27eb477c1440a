// Stand-in for the imaging editor's IMGColorGroup: a row of colour swatches; each swatch's android:tag holds its colour ("#RRGGBB").
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        super(context);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the checked swatch; red when none is checked or its tag is not a colour. */
    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked != null && checked.getTag() != null) {
            try {
                return Color.parseColor(checked.getTag().toString());
            } catch (IllegalArgumentException e) {
                // not a colour: fall through
            }
        }
        return Color.RED;
    }
}
