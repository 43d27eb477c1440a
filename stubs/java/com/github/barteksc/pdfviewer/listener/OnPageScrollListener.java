// Stand-in for AndroidPdfViewer's OnPageScrollListener: told the page and the document offset (0..1) shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
