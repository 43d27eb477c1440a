/*
 * When run, passes the item index at the picker's current horizontal scroll position to its
 * selection listener, which must already be set.
 */
package app.ui.picker;

import com.solletor.scanner.ui.indicator.HorizontalPicker;

public class PickerScrollTask implements Runnable {
    public final HorizontalPicker picker;

    @Override
    public void run() {
        picker.selectionListener.onItemSelected(picker.getItemIndexAtScroll(picker.getScrollX()));
    }

    public PickerScrollTask(HorizontalPicker picker) {
        this.picker = picker;
    }
}
