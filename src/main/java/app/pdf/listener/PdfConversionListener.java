/*
 * Callbacks that PdfCreator delivers on the UI thread: per-page progress, then either success or
 * failure.
 */
package app.pdf.listener;

import java.util.ArrayList;

public interface PdfConversionListener {
    void onSuccess(ArrayList<String> entries, String output);
    void onFailure(String message);
    void onPageDone(int index);
}
