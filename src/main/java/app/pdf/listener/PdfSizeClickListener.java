/*
 * Row click handler in the page size list: it selects the row's size in the adapter and redraws
 * the list.
 */
package app.pdf.listener;

import android.view.View;

import com.solletor.scanner.data.PDFSizeSetting;
import com.solletor.scanner.ui.pdf.PDFSizeSettingActivity;

public class PdfSizeClickListener implements View.OnClickListener {

    public final PDFSizeSettingActivity.PageSizeAdapter owner;

    public final PDFSizeSetting setting;


    public PdfSizeClickListener(PDFSizeSettingActivity.PageSizeAdapter owner, PDFSizeSetting setting) {
        this.owner = owner;
        this.setting = setting;

    }

    @Override
    public void onClick(View view) {
        PDFSizeSettingActivity.PageSizeAdapter adapter = owner;
        PDFSizeSetting setting = this.setting;
        // throw null raises a NullPointerException when no adapter was given.
        if (adapter == null) {
            throw null;
        }

        // Clicking the size that is already selected does nothing; only a change triggers a full
        // redraw.
        if (!setting.getSize().equals(adapter.selectedSize)) {
            adapter.selectedSize = setting.getSize();
            adapter.notifyDataSetChanged();
        }

    }
}
