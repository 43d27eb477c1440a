/*
 * Lets the user reorder the pages of the document held in ScanSessionState.currentFolder in a
 * two-column grid, and saves the new order to DocFileStore. initData reads that document, fills a
 * ReorderImagesAdapter with its images and wires a GridDragCallback through an ItemTouchHelper,
 * with long presses starting each drag. Done copies the adapter's order into the document, puts it
 * back in the session and persists it. The store method is chosen by whether the document is at
 * the root. The add-page callback opens the single-page camera screen.
 */
package com.solletor.scanner.ui.file;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;
import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.SingleCameraCoreActivity;

import app.base.BaseActivity;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.GridDragCallback;
import app.model.RecyclerGestureListener;
import app.model.ScanSessionState;
import app.adapter.ImagePagesAdapter;
import app.adapter.ReorderImagesAdapter;

import java.util.List;

import pdf.document.camera.scanner.R;

public class FileDetailImagesReorderActivity extends BaseActivity implements GridDragCallback.DragEndListener, ImagePagesAdapter.OnAddPageListener {
    public ReorderImagesAdapter adapter;
    public ImageView backButton;

    public LinearLayout centerLayout;
    /**
     * The document being reordered, taken from the session in initData; the Done handler writes
     * the new order back into it.
     */
    public DocFile docFile;

    public TextView doneButton;
    public ItemTouchHelper itemTouchHelper;

    public TextView leftTextView;

    public RecyclerView recyclerView;

    public TextView titleView;
    public LinearLayout topLayout;

    public LinearLayout wholeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_detail_images_reorder;
    }

    @Override
    public void initView() {

        backButton = (ImageView) findViewById(org.opencv.R.id.back);

        centerLayout = (LinearLayout) findViewById(com.google.android.material.R.id.center);

        doneButton = (TextView) findViewById(R.id.done);

        leftTextView = (TextView) findViewById(R.id.left_txt);

        recyclerView = (RecyclerView) findViewById(R.id.list);

        titleView = (TextView) findViewById(org.opencv.R.id.title);


        topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);

        wholeLayout = (LinearLayout) findViewById(R.id.whole);
    }

    @Override
    public void initData() {
         docFile = ScanSessionState.getInstance().currentFolder;
        // Without a current document there is nothing to reorder, so the screen closes before any
        // list setup, and none of the listeners below are registered.
        if (docFile == null) {
            finish();
            return;
        }

        // Two spans give a two-column grid.
        UniformGridLayoutManager layoutManager = new UniformGridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.Reorder);

        // The adapter is filled from the document's own image list.
        List<DocImage> docImages = docFile.getImages();
        adapter = new ReorderImagesAdapter(this, docImages);


        recyclerView.setAdapter(adapter);


        // Register the touch listener for taps and long presses on the items
        recyclerView.addOnItemTouchListener(new RecyclerGestureListener(recyclerView) {
            @Override
            public void onItemTap(RecyclerView.ViewHolder b0Var) {

            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder b0Var) {
                // Every long-pressed holder is dragged, with no check of its type; itemTouchHelper
                // is assigned further down in initData, before any touch can arrive.
                itemTouchHelper.startDrag(b0Var);
                AppUtils.vibrate(activity, false);
            }
        });


        // The callback is given the adapter and reports each finished drag to this activity
        // through dragEndListener, which lands in onDragEnd.
        GridDragCallback dragCallback = new GridDragCallback(adapter);
        dragCallback.dragEndListener = this;
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The adapter's current order becomes the document's page list before it is
                // stored, so the save below persists the reordered pages.
                docFile.setImages(adapter.images);
                ScanSessionState.getInstance().currentFolder = docFile;

                // A document inside a folder is stored in that folder's list.
                if (docFile.isRootFile()) DocFileStore.getInstance(activity).updateImages(docFile);
                else DocFileStore.getInstance(activity).updateFolderImages(docFile);

                // The result carries no intent data; the caller only learns that Done was pressed
                // and the order saved.
                setResult(RESULT_OK);
                finish();

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing here skips the store update and sets no result, so the caller gets
                // Android's default RESULT_CANCELED.
                finish();
            }
        });

    }

    @Override
    public void handleMessage2(Message msg) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDragEnd() {
        // Refresh the adapter after a drag has finished
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPage() {
        // Opens SingleCameraCoreActivity through the shared ActivityNavigator instance, without
        // finishing this screen.
        ActivityNavigator.getInstance().startActivity(this, SingleCameraCoreActivity.class);
    }
}
