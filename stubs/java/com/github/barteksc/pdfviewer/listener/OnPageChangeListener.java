// Stand-in for AndroidPdfViewer's OnPageChangeListener: told the 0-based page shown and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
