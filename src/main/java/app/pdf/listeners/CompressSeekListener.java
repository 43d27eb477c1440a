/*
 * Rewrites the activity's step text each time the compression seek bar moves, filling the
 * set_compression_pdf template with the progress value.
 */
package app.pdf.listeners;

import android.widget.SeekBar;

import app.pdftools.ResourceIds;

import com.melrorio.sdk.activity.CompressActivity;

public class CompressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CompressActivity activity;

    public CompressSeekListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For progress 40, the template receives 40 and the string "%". fromUser is ignored, so a
        // programmatic setProgress also updates the text.
        activity.stepText.setText(String.format(activity.getResources().getString(ResourceIds.set_compression_pdf), progress, "%"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
