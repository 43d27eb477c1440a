/*
 * Shows a PDF file as a swipeable gallery of page images. It also offers a dark or light
 * background, printing, and an unlock overlay that a subscription or a rewarded ad removes.
 * openPdf puts the file path in the "PDF_URI" extra. onCreate reads that path and, if the file
 * exists, runs PdfRenderTask. The task opens the document with PdfiumCore off the UI thread and
 * writes each page as "<index>.jpg" into the folder given by AppUtils.pageImageFolder. It reuses
 * that folder when its file count equals the page count. onPostExecute loads the sorted images
 * into the ScrollGalleryView and its pager and wires the page actions. printPdf reads the same
 * extra again to build a print job.
 */
package com.solletor.scanner.pdfviewer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import b.z.AppUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.veinhorn.scrollgalleryview.HackyViewPager;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import app.gallery.ImagePagerAdapter;
import app.gallery.StringRes;
import app.gallery.ViewId;

import app.billing.SubscriptionManager;
import app.model.ConfigPreferences;
import app.recent.pdfaction.BlurTarget;
import app.recent.pdfaction.ListenerWrapper;
import app.recent.pdfaction.SaveClickListener;
import app.recent.pdfaction.SendToAiClickListener;
import app.recent.print.PdfPrintAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import pdf.document.camera.scanner.R;

public class PDFActivity extends AppCompatActivity {

    /**
     * Shows while a rewarded ad loads; it is dismissed in both load callbacks.
     */
    public ProgressDialog progressDialog;
    public RewardedAd rewardedAd;

    public ScrollGalleryView galleryView;

    public ImageView pageImageView;
    public TextView pageTextView;
    public View ocrButton;
    public TextView pageIndexView;
    /**
     * pdfiumCore and pdfDocument are set in doInBackground and then read by renderPage on the same
     * worker thread.
     */
    public PdfiumCore pdfiumCore;
    public int currentPage;
    public PdfDocument pdfDocument;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The result is always RESULT_CANCELED (super.onBackPressed() finishes with no result set).
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_pdf_read);
        findViewById(R.id.pdf_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printPdf(PDFActivity.this);
            }
        });

        View rootView = findViewById(R.id.root_pdf);
        final SwitchCompat switchCompat = findViewById(R.id.sw_theme);
        // The saved "pdf_theme_dark" flag (false by default) sets both the switch and the
        // background color.
        boolean isTheme = ConfigPreferences.getInstance(this).preferences.getBoolean("pdf_theme_dark", false);
        switchCompat.setChecked(isTheme);
        if (switchCompat.isChecked()) {
            rootView.setBackgroundColor(getResources().getColor(R.color.colorBlackBlue));
            switchCompat.setText("Dark ");
        } else {
            rootView.setBackgroundColor(getResources().getColor(android.R.color.white));
            switchCompat.setText("Light ");
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not write it back. Each later toggle is saved, so the next opening uses it.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigPreferences.getInstance(PDFActivity.this).saveBoolean("pdf_theme_dark", isChecked);
                if (isChecked) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.colorBlackBlue));
                    switchCompat.setText("Dark ");
                } else {
                    rootView.setBackgroundColor(getResources().getColor(android.R.color.white));
                    switchCompat.setText("Light ");
                }
            }
        });

        ocrButton = findViewById(R.id.select_page_ocr);
        galleryView = findViewById(R.id.scroll_gallery_view);
        pageImageView = findViewById(R.id.select_page_image);
        pageTextView = findViewById(R.id.select_page_text);
        pageIndexView = findViewById(R.id.page_index);
        // The extra holds a plain file path. If the file is missing, no task runs and the gallery
        // stays empty.
        String path = getIntent().getStringExtra("PDF_URI");
        File pdfFile = new File(path);
        if (pdfFile.exists()) {
            new PdfRenderTask(pdfFile).execute();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The unlock overlay is hidden for subscribers and shown to everyone else.
        if (SubscriptionManager.instance.isSubscribed()) {
            findViewById(R.id.unlock).setVisibility(View.GONE);
        } else {
            findViewById(R.id.unlock).setVisibility(View.VISIBLE);
        }
        Button btnWatch = (Button) findViewById(R.id.btn_watch);
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed by the user, so it blocks the screen until one of
                // the load callbacks dismisses it.
                progressDialog = new ProgressDialog(PDFActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Loading…");
                progressDialog.show();
                // Each click creates and loads a new RewardedAd, which replaces the field.
                rewardedAd = new RewardedAd(PDFActivity.this,
                        "ca-app-pub-0000000000000000/0000000000");
                RewardedAd ad = rewardedAd;
                AdRequest request = new AdRequest.Builder().build();
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        // Ad successfully loaded.
                        progressDialog.dismiss();
                        // Earning the reward unlocks the page, as a subscription does.
                        RewardedAdCallback adCallback = new RewardedAdCallback() {
                            @Override
                            public void onUserEarnedReward(RewardItem reward) {
                                findViewById(R.id.unlock).setVisibility(View.GONE);
                            }
                        };
                        // The ad is shown only after it has loaded. Earning the reward hides the
                        // overlay for the rest of this activity's life.
                        rewardedAd.show(PDFActivity.this, adCallback);
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(LoadAdError adError) {
                        // On failure the dialog closes and the overlay stays visible.
                        progressDialog.dismiss();
                        // Ad failed to load.
                    }
                };
                ad.loadAd(request, adLoadCallback);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the viewer with request code 6 and passes the file path in the "PDF_URI" extra.
     */
    public static void openPdf(Activity activity, String uri) {
        Intent intent = new Intent(activity, PDFActivity.class);
        intent.putExtra("PDF_URI", uri);
        activity.startActivityForResult(intent, 6);
    }

    public static void handleLoadFailure(PDFActivity activity) {
    }

    /**
     * Async task for rendering pdf on background threads and disk cache for future reuse
     */
    public class PdfRenderTask extends AsyncTask<Object, Integer, Boolean> {
        public final PDFActivity activity = PDFActivity.this;
        public File pdfFile;
        /**
         * Counts the pages written so far; each successful renderPage increments it before
         * publishing progress.
         */
        public int renderedPages;
        public int pageCount;
        public ProgressDialog progressDialog;

        /**
         * The dialog is built here, on the thread that creates the task. onCreate creates the task
         * on the UI thread.
         */
        public PdfRenderTask(File pdfFile) {
            this.pdfFile = pdfFile;
            progressDialog = new ProgressDialog(PDFActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(pdfFile.getName());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Bitmap size is the page size in points times scale. With scale 1 from doInBackground, a
         * 612×792-point page gives a 612×792 bitmap. It is saved as "<index>.jpg" at JPEG quality
         * 70. The method returns false if the image cannot be written.
         */
        public final boolean renderPage(File out, int index, int scale) {
            pdfiumCore.openPage(pdfDocument, index);
            int w = pdfiumCore.getPageWidthPoint(pdfDocument, index) * scale;
            int h = pdfiumCore.getPageHeightPoint(pdfDocument, index) * scale;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, index, 0, 0, w, h);
            try {
                String filePath = out + File.separator + index + ".jpg";
                FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.close();
                bitmap.recycle();
                publishProgress(++renderedPages);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /** The dialog shows the count on the UI thread, as "n/pageCount". */
        @Override
        public void onProgressUpdate(Integer... values) {
            progressDialog.setMessage(values[0] + "/" + pageCount);
        }

        @Override
        public Boolean doInBackground(Object... objects) {

            try {
                // Opens the file read-only and creates the PdfiumCore document from it. pageCount
                // is then used for the cache check and the progress text.
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                pdfiumCore = new PdfiumCore(getApplicationContext());

                pdfDocument = pdfiumCore.newDocument(fd, null);
                pageCount = pdfiumCore.getPageCount(pdfDocument);

                File out = AppUtils.pageImageFolder(getApplicationContext(), pdfFile);
                File[] files = out.listFiles();

                // Pages are rendered again when the folder is missing, cannot be listed, or holds
                // a different number of files. For example, a 10-page PDF with 7 cached images
                // renders all 10 and overwrites the old ones.
                if (!out.exists() || files == null || files.length != pageCount) {
                    // If the folder cannot be created, or any page fails to save, an IOException
                    // is thrown and the task returns false.
                    if (!out.exists() && !out.mkdirs())
                        throw new IOException("Can't save pdf temp file");
                    else {
                        // For a document with 0 pages the loop does not run, and the task still
                        // returns true.
                        for (int i = 0; i != pageCount; i++) {
                            if (!renderPage(out, i, 1)) {
                                throw new IOException("Can't save pdf temp file");
                            }
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // Runs on the UI thread, so the dialog and gallery can be touched here.
            progressDialog.dismiss();
            if (aBoolean) {
                // Earlier images are cleared so a second run does not duplicate the pages.
                galleryView.images.clear();
                galleryView.setScrollGalleryViewListener(new ListenerWrapper(this));
                galleryView.thumbnailSize = 100;
                galleryView.zoomEnabled = true;

                File out = AppUtils.pageImageFolder(getApplicationContext(), pdfFile);
                File[] files = out.listFiles();
                int size = files != null ? files.length : 0;
                // Page order: "<index>.jpg" by its number, as listFiles gives no order.
                if (files != null) {
                    // For example, "10.jpg" sorts after "9.jpg" here, whereas name order would put
                    // it before "2.jpg".
                    Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.getName().replace(".jpg", ""))));
                }

                for (int index = 0; index < size; index++) {
                    galleryView.addMedia(Uri.fromFile(files[index]));
                }

                // Attach the page adapter to the gallery's view pager
                galleryView.fragmentManager = getSupportFragmentManager();
                galleryView.viewPager = (HackyViewPager) galleryView.findViewById(ViewId.viewPager);
                // The pager adapter is built from the images list filled just above, so it must
                // come after the addMedia loop.
                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(galleryView.fragmentManager, galleryView.images, galleryView.zoomEnabled,
                        galleryView.onImageClickListener, galleryView.onImageLongClickListener, galleryView.getResources().getString(StringRes.first_image_transition_name));
                galleryView.pagerAdapter = pagerAdapter;
                galleryView.viewPager.setAdapter(pagerAdapter);
                galleryView.viewPager.addOnPageChangeListener(galleryView.pageChangeListener);

                // The save and send actions are wired only after a successful render.
                pageImageView.setOnClickListener(new SaveClickListener(this));
                ocrButton.setOnClickListener(new SendToAiClickListener(this));

                // The blur applies only to non-subscribers. The size check keeps files[0] in
                // range.
                if (size > 0 && !SubscriptionManager.instance.isSubscribed()) {
                    // Load the first page as a bitmap into the blur target
                    Uri imageUri = Uri.fromFile(files[0]);
                    Glide.with(PDFActivity.this).load(imageUri).asBitmap().into(new BlurTarget(this));
                }
            } else {
                // If rendering fails, the failure handler is called instead of filling the
                // gallery.
                PDFActivity.handleLoadFailure(PDFActivity.this);
            }
        }

    }

    /**
     * Prints the same file the viewer opened, through PdfPrintAdapter. Passing null attributes
     * leaves the print settings to the system dialog.
     */
    public static void printPdf(PDFActivity context) {
        String path = context.getIntent().getStringExtra("PDF_URI");
        File pdfFile = new File(path);
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = "Print Document";
        PrintDocumentAdapter printAdapter = new PdfPrintAdapter(context, pdfFile);
        printManager.print(jobName, printAdapter, null);
    }
}
