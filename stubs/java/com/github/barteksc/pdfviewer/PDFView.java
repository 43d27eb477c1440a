// Stand-in for AndroidPdfViewer's PDFView: shows one page at a time, fitted to the view, rendered by the PdfiumCore stand-in (PDFBox).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.github.barteksc.pdfviewer.source.UriSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

public class PDFView extends RelativeLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private Configurator configurator;
    /** Bumped on every load and recycle, so late results of an older load are dropped. */
    private int generation;
    private int pageCount;
    private int currentPage;
    private Bitmap pageBitmap;
    private boolean recycled = true;
    private boolean swipeVertical = true;
    private ScrollHandle scrollHandle;
    private boolean scrollHandleSetup;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Configurator c = configurator;
                if (c != null && c.onTapListener != null) {
                    return c.onTapListener.onTap(e);
                }
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float along = swipeVertical ? velocityY : velocityX;
                if (Math.abs(along) < 200) return false;
                jumpTo(currentPage + (along < 0 ? 1 : -1), true);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(new FileSource(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(new UriSource(uri));
    }

    public Configurator fromSource(DocumentSource docSource) {
        return new Configurator(docSource);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /** One page is always fitted whole into the view. */
    public boolean documentFitsView() {
        return pageCount <= 1;
    }

    /** Pages are shown one at a time, so there is no fling to stop. */
    public void stopFling() {
    }

    /** Pages are shown one at a time, so every page is already snapped. */
    public void performPageSnap() {
    }

    public float getPositionOffset() {
        return pageCount <= 1 ? 0f : currentPage / (float) (pageCount - 1);
    }

    /** progress: 0..1 over the whole document; shows the page at that place. */
    public void setPositionOffset(float progress, boolean moveHandle) {
        if (pageCount == 0) return;
        showPage(Math.round(Math.max(0f, Math.min(1f, progress)) * (pageCount - 1)), moveHandle);
    }

    public void setPositionOffset(float progress) {
        setPositionOffset(progress, true);
    }

    public void jumpTo(int page, boolean withAnimation) {
        showPage(page, true);
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /** Renders the page shown again, e.g. after the screen comes back. */
    public void loadPages() {
        if (!recycled && pageCount > 0) {
            renderPage(currentPage);
        }
    }

    public void recycle() {
        generation++;
        recycled = true;
        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
        }
        pdfDocument = null;
        pageCount = 0;
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        if (scrollHandle != null && scrollHandleSetup) {
            scrollHandle.destroyLayout();
            scrollHandleSetup = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadPages();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = pageBitmap;
        if (bitmap == null || bitmap.isRecycled()) return;
        int vw = getWidth(), vh = getHeight();
        float scale = Math.min(vw / (float) bitmap.getWidth(), vh / (float) bitmap.getHeight());
        int dw = Math.round(bitmap.getWidth() * scale), dh = Math.round(bitmap.getHeight() * scale);
        int left = (vw - dw) / 2, top = (vh - dh) / 2;
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + dw, top + dh), paint);
    }

    private void load(final Configurator c) {
        recycle();
        configurator = c;
        swipeVertical = !c.swipeHorizontal;
        paint.setColorFilter(c.nightMode ? new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})) : null);
        scrollHandle = c.scrollHandle;
        if (pdfiumCore == null) {
            pdfiumCore = new PdfiumCore(getContext());
        }
        final int loadGeneration = generation;
        final PdfiumCore core = pdfiumCore;
        // Loading runs off the main thread and reports back on it, as the library does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final PdfDocument document = c.documentSource.createDocument(getContext(), core, c.password);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration != generation) {
                                core.closeDocument(document);
                                return;
                            }
                            loadComplete(document);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadGeneration != generation) return;
                            if (c.onErrorListener != null) {
                                c.onErrorListener.onError(t);
                            } else {
                                Log.e("PDFView", "load pdf error", t);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void loadComplete(PdfDocument document) {
        pdfDocument = document;
        recycled = false;
        pageCount = pdfiumCore.getPageCount(document);
        if (scrollHandle != null && !scrollHandleSetup) {
            scrollHandle.setupLayout(this);
            scrollHandleSetup = true;
        }
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
        currentPage = -1;
        showPage(configurator.defaultPage, true);
    }

    private void showPage(int page, boolean moveHandle) {
        if (recycled || pageCount == 0) return;
        page = Math.max(0, Math.min(pageCount - 1, page));
        boolean changed = page != currentPage;
        currentPage = page;
        renderPage(page);
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
            if (moveHandle) scrollHandle.setScroll(getPositionOffset());
        }
        if (configurator.onPageScrollListener != null) {
            configurator.onPageScrollListener.onPageScrolled(page, getPositionOffset());
        }
        if (changed && configurator.onPageChangeListener != null) {
            configurator.onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    /** Renders the page at the view's width (or at its own size before layout) off the main thread. */
    private void renderPage(final int page) {
        final int renderGeneration = generation;
        final PdfDocument document = pdfDocument;
        final PdfiumCore core = pdfiumCore;
        final Configurator c = configurator;
        final int viewWidth = getWidth();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int w, h;
                    synchronized (document) {
                        core.openPage(document, page);
                        w = core.getPageWidth(document, page);
                        h = core.getPageHeight(document, page);
                    }
                    if (viewWidth > 0) {
                        h = Math.max(1, Math.round(h * viewWidth / (float) w));
                        w = viewWidth;
                    }
                    final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(0xFFFFFFFF);
                    synchronized (document) {
                        core.renderPageBitmap(document, bitmap, page, 0, 0, w, h, c.annotationRendering);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (renderGeneration != generation || page != currentPage) {
                                bitmap.recycle();
                                return;
                            }
                            if (pageBitmap != null) pageBitmap.recycle();
                            pageBitmap = bitmap;
                            invalidate();
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (renderGeneration != generation) return;
                            if (c.onPageErrorListener != null) {
                                c.onPageErrorListener.onPageError(page, t);
                            } else {
                                Log.e("PDFView", "Cannot open page " + page, t);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public class Configurator {
        private final DocumentSource documentSource;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnTapListener onTapListener;
        private OnPageErrorListener onPageErrorListener;
        private int defaultPage = 0;
        private boolean swipeHorizontal = false;
        private boolean annotationRendering = false;
        private String password = null;
        private ScrollHandle scrollHandle = null;
        private boolean nightMode = false;

        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            this.onTapListener = onTapListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Pages are shown one at a time, so spacing, fitting and paging are always as asked. */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
