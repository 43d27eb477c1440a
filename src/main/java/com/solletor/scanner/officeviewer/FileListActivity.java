/*
 * Lists office documents of one type, chosen by the "type" extra; start2 opens it only below
 * Android 11. onCreate binds the views, sets the title from the type and attaches an empty
 * FileListAdapter. It then asks for all-files access through PermissionActivity, passing an
 * ExitConfirmListener. setUpListeners starts a background FileScanTask and wires the search box
 * and the clear and back buttons.
 */
package com.solletor.scanner.officeviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.SubscriptionManager;
import app.filelist.ClearSearchListener;
import app.filelist.BackClickListener;
import app.filelist.ExitConfirmListener;
import app.filelist.FileListAdapter;
import app.filelist.FileListBannerLoader;
import app.filelist.FileOpenListener;
import app.filelist.FileScanTask;
import app.filelist.SearchTextWatcher;
import app.pdf.permission.PermissionActivity;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import pdf.document.camera.scanner.R;

public class FileListActivity extends PermissionActivity {

    public static int listCount = 0;
    public FileListAdapter adapter;
    public TextView titleView;
    public String fileType;
    public RecyclerView fileList;
    public AppCompatEditText searchEdit;
    public AppCompatImageView backButton, clearSearchButton;
    public CardView topCard;
    public ProgressBar progressBar;

    /**
     * The scan thread starts before the listeners are attached. All four steps use fields assigned
     * in onCreate, so this must run after onCreate.
     */
    public static void setUpListeners(FileListActivity activity) {
        new Thread(new FileScanTask(activity)).start();
        activity.searchEdit.addTextChangedListener(new SearchTextWatcher(activity));
        activity.clearSearchButton.setOnClickListener(new ClearSearchListener(activity));
        activity.backButton.setOnClickListener(new BackClickListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_file_list);
        titleView = findViewById(R.id.text_title);
        topCard = findViewById(R.id.crv_top);
        searchEdit = findViewById(R.id.edt_search);
        backButton = findViewById(R.id.iv_back);
        clearSearchButton = findViewById(R.id.iv_clear_search);
        progressBar = findViewById(R.id.progressBar);
        fileList = findViewById(R.id.rcv_list_file);

        Intent intent = getIntent();
        fileType = intent.getStringExtra("type");
        // Only the four known types change the title; any other value, including a missing extra,
        // keeps the layout's text.
        if ("word".equals(fileType)) {
            titleView.setText(R.string.browse_word);
        } else if ("xls".equals(fileType)) {
            titleView.setText(R.string.browse_excel);
        } else if ("ppt".equals(fileType)) {
            titleView.setText(R.string.browse_ppt);
        } else if ("txt".equals(fileType)) {
            titleView.setText(R.string.browse_txt);
        }

        adapter = new FileListAdapter(this, new ArrayList<>(), fileType);
        fileList.setAdapter(adapter);
        // Set after the adapter is attached; a FileOpenListener built on this activity handles the
        // open action.
        adapter.openListener = new FileOpenListener(this);
        requestAllFilesAccess(new ExitConfirmListener(this));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Non-subscribers only; the banner load is queued through post() on the AdView rather than
        // run inline.
        if (!SubscriptionManager.instance.isSubscribed()) {
            AdView mAdView = findViewById(R.id.banner_ad);
            mAdView.post(new FileListBannerLoader(this, mAdView));
        }
    }

    public static void start2(Activity context, String type) {
        // Build.VERSION_CODES.R is API 30 (Android 11). From there on FileListR11Activity is
        // started instead, and this method returns without starting FileListActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileListR11Activity.start(context, type);
            return;
        }
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
