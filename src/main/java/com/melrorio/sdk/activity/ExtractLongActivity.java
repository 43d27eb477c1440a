/*
 * Shows the pages of one PDF as selectable images and builds a long image from the pages the user
 * picks. It reuses the activity_extract layout and only changes the title text to
 * pdf_to_long_image. onCreate takes the path from the "file path" intent extra and starts a
 * PdfPageRenderTask on a new thread, with a LongImageBitmapCallback bound to this activity. The
 * done button first checks premium status, then gathers the bitmaps of the selected adapter
 * entries and runs ExtractLongImagesTask on another thread behind a progress dialog that cannot be
 * cancelled.
 */
package com.melrorio.sdk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.premium.VIPActivity;

import app.pdftools.HookRegistry;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.pdf.adapters.PageAdapter;
import app.pdf.listeners.ExtractLongImagesTask;
import app.pdf.listeners.LongImageBitmapCallback;
import app.pdf.model.ImageEntry;
import app.pdf.ViewAnimator;
import app.pdf2.PdfPageRenderTask;
import app.pdf2.RenderCallbacks;

import java.util.ArrayList;

public class ExtractLongActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView pageRecycler;
    public AppCompatImageView backButton;
    public AppCompatImageView doneButton;
    public AppCompatImageView infoButton;
    public AppCompatImageView removeSuggestButton;
    public LinearLayout suggestLayout;
    public CardView topCard;
    public String filePath;
    /**
     * Created lazily by getOrCreateAdapter; the static getAdapterOf gives other classes the same
     * instance.
     */
    public PageAdapter adapter;
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.iv_done) {
            // Free users are sent to the premium screen
            if (!HookRegistry.isPremium()) {
                // When hook is null, free users get no screen at all and the click does nothing.
                if (HookRegistry.hook != null) {
                    VIPActivity.start(this);
                }
                return;
            }
            // The premium check runs first, so free users never reach the empty selection message.
            ArrayList bitmaps = new ArrayList<>();
            // Bitmaps are taken in adapter order and only from entries whose selected flag is set.
            for (ImageEntry entry : getOrCreateAdapter().items) {
                if (!entry.selected) continue;
                bitmaps.add(entry.bitmap);
            }
            if (bitmaps.isEmpty()) {
                Toast.makeText(this, ResourceIds.choose_at_least, Toast.LENGTH_SHORT).show();
            } else {
                // Any dialog still showing from an earlier run is dismissed before the field is
                // replaced, so it is not left on screen with no reference.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Processing...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The dialog stays up until other code dismisses it.
                new Thread(new ExtractLongImagesTask(this, bitmaps)).start();
            }
        } else if (id == IdResources.iv_remove_suggest) {
            ViewAnimator.instance.collapse(suggestLayout);
        } else if (id == IdResources.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_extract);
        TextView titleContent = findViewById(IdResources.tv_title);
        // The shared layout's title is replaced here; everything else is looked up under the same
        // ids as in ExtractActivity.
        titleContent.setText(ResourceIds.pdf_to_long_image);
        topCard = findViewById(IdResources.card_top);
        backButton = findViewById(IdResources.iv_back);
        doneButton = findViewById(IdResources.iv_done);
        infoButton = findViewById(IdResources.iv_info);
        removeSuggestButton = findViewById(IdResources.iv_remove_suggest);
        suggestLayout = findViewById(IdResources.ln_suggest);
        pageRecycler = findViewById(IdResources.rcv_page);
        // The adapter starts empty and is attached before the render thread starts.
        pageRecycler.setAdapter(getOrCreateAdapter());

        String pdfPath = getFilePath();
        PdfPageRenderTask task = new PdfPageRenderTask(RenderCallbacks.instance, pdfPath, 1.0f, new LongImageBitmapCallback(this));
        new Thread(task).start();

        backButton.setOnClickListener(this);
        removeSuggestButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    public final String getFilePath() {
        if (filePath == null) {
            Intent intent = getIntent();
            // The extra key must be exactly "file path", with the space.
            if (intent != null && intent.getStringExtra("file path") != null) {
                filePath = intent.getStringExtra("file path");
            }
            if (filePath == null) {
                // A missing extra caches the empty string, so the intent is read only once and the
                // task receives "".
                filePath = "";
            }
        }
        return filePath;
    }

    public static PageAdapter getAdapterOf(ExtractLongActivity activity) {
        return activity.getOrCreateAdapter();
    }

    public final PageAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new PageAdapter(this, new ArrayList<>());
        }
        return adapter;
    }

    public static String getAppLabel(ExtractLongActivity activity) {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        String appName = "";
        try {
            // NameNotFoundException is caught, so on failure the method returns an empty string.
            appName = pm.getApplicationLabel(pm.getApplicationInfo(activity.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // the label stays empty
        }
        return appName;
    }
}
