/*
 * Lets the user reorder the pages of the current scan session in a two-column grid by
 * long-pressing and dragging, then writes the new order back to the shared ScanSessionState image
 * list. The adapter is built from that session list, and a GridDragCallback given the adapter
 * drives each drag through an ItemTouchHelper. The gesture listener starts the drags. On Done, the
 * adapter's order replaces the session list, and the page at the adapter's target position, when
 * valid, is returned to the caller as path and position extras.
 */
package com.solletor.scanner.ui.file;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;
import b.z.AppUtils;

import com.solletor.scanner.tool.album.data.DocImage;

import app.base.BaseActivity;
import app.model.GridDragCallback;
import app.model.RecyclerGestureListener;
import app.model.ScanSessionState;
import app.adapter.ImagePagesAdapter;
import app.adapter.ImageReorderAdapter;

import java.util.List;

import pdf.document.camera.scanner.R;

public class BatchImagesReorderActivity extends BaseActivity implements GridDragCallback.DragEndListener, ImagePagesAdapter.OnAddPageListener {
    public ImageReorderAdapter adapter;
    public ImageView backButton;

    public LinearLayout centerLayout;

    public TextView doneButton;
    public ItemTouchHelper itemTouchHelper;

    public TextView leftTextView;

    public RecyclerView recyclerView;
    /**
     * Path of the page last long-pressed, recorded only when the pressed holder is an
     * ImageReorderAdapter.ImageViewHolder.
     */
    public String selectedPath;
    /**
     * Adapter position of that same page, set together with selectedPath.
     */
    public int selectedPosition;

    public TextView titleView;
    public LinearLayout topLayout;

    public LinearLayout wholeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_images_reorder;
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
        ScanSessionState cameraCacheState = ScanSessionState.getInstance();

        // The session's cropMode is reset to 0 each time this screen sets up its data.
        cameraCacheState.cropMode = 0;
        // Two spans, so pages are laid out in two columns.
        UniformGridLayoutManager layoutManager = new UniformGridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.Reorder);


        // The adapter starts from the session's current page list, so the grid first shows the
        // pages in session order.
        List<DocImage> images = ScanSessionState.getInstance().images;
        adapter = new ImageReorderAdapter(this, images);


        recyclerView.setAdapter(adapter);


        // Register the touch listener for taps and long presses on the items
        recyclerView.addOnItemTouchListener(new RecyclerGestureListener(recyclerView) {
            @Override
            public void onItemTap(RecyclerView.ViewHolder b0Var) {

            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder b0Var) {
                // Only image holders record a position and path; a holder of any other type is
                // still dragged below.
                if (b0Var instanceof ImageReorderAdapter.ImageViewHolder) {
                    ImageReorderAdapter.ImageViewHolder holder = (ImageReorderAdapter.ImageViewHolder) b0Var;
                    selectedPosition = holder.position;
                    selectedPath = holder.path;
                    Log.e("check_position", "position:" + holder.position);
                }
                // This relies on itemTouchHelper, which is created further down in initData before
                // any touch can be delivered.
                itemTouchHelper.startDrag(b0Var);
                AppUtils.vibrate(activity, false);

            }
        });


        // The callback is given the adapter and reports the end of each drag back to this activity
        // through dragEndListener, which lands in onDragEnd.
        GridDragCallback dragCallback = new GridDragCallback(adapter);
        dragCallback.dragEndListener = this;
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanSessionState cache = ScanSessionState.getInstance();
                List<DocImage> dragImages = adapter.images;
                // The session list is emptied and refilled with the adapter's order, so the
                // reordered pages replace the old sequence in the same list object.
                cache.images.clear();
                cache.images.addAll(dragImages);

                Intent intent = new Intent();
                if (adapter != null){
                    int targetPosition = adapter.targetPosition;
                    // Extras are added only for an index inside the new list; with 4 pages a
                    // targetPosition of 2 returns that page's path and 2, while -1 or 4 returns an
                    // intent with no extras, still with RESULT_OK.
                    if (targetPosition >= 0 && targetPosition < ScanSessionState.getInstance().images.size()){
                        String filePath = ScanSessionState.getInstance().images.get(targetPosition).getPath();
                        intent.putExtra("path", filePath);
                        intent.putExtra("position",targetPosition);
                    }
                }

                setResult(RESULT_OK,intent);
                finish();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set on this path, so the caller receives Android's default
                // RESULT_CANCELED.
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

    }
}
