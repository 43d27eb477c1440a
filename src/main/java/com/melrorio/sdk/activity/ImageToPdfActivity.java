/*
 * Builds a PDF from images the user picks and can reorder. Picked Uris are added to an
 * ImageAdapter shown in a RecyclerView, and an ItemTouchHelper driven by ImageToPdfDragCallback is
 * attached to that list. The done button turns each Uri into its path, in the adapter's current
 * order, and opens a dialog with an editable file name. Saving is left to ImageToPdfStartListener,
 * which receives the path list; ImageToPdfDismissListener handles cancel.
 */
package com.melrorio.sdk.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.sdk.photopicker.PickImageActivity;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.pdf.adapters.ImageAdapter;
import app.pdf.dialog.DialogHelper;
import app.pdf.listeners.ImageToPdfDismissListener;
import app.pdf.listeners.ImageToPdfDragCallback;
import app.pdf.listeners.ImageToPdfStartListener;
import app.pdf.permission.PermissionActivity;
import app.pdf.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

public class ImageToPdfActivity extends PermissionActivity implements View.OnClickListener {

    public AppCompatImageView addImageButton;
    public CardView topCard;
    public AppCompatImageView backButton;
    public AppCompatImageView doneButton;
    public AppCompatImageView infoButton;
    public AppCompatImageView removeSuggestButton;
    public AppCompatTextView stepText;
    public LinearLayout suggestLayout;
    /**
     * Attached to photoRecycler in onCreate and kept for the activity's lifetime.
     */
    public ItemTouchHelper itemTouchHelper;

    /**
     * Created lazily; getOrCreateAdapter and getAdapterOf both return this one instance.
     */
    public ImageAdapter adapter;
    public RecyclerView photoRecycler;
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.iv_remove_suggest) {
            ViewAnimator.instance.collapse(suggestLayout);
        } else if (id == IdResources.iv_back) {
            onBackPressed();
        } else if (id == IdResources.iv_add_image) {
            PickImageActivity.pickImages(this, 1, 1000, new PickImageActivity.ImageCallback() {
                @Override
                public void onImagesPicked(List<Uri> uris) {
                    ImageAdapter imageAdapter = getAdapterOf(ImageToPdfActivity.this);
                    // New images are added after the existing ones, so earlier picks keep their
                    // position.
                    imageAdapter.items.addAll(uris);
                    // Refreshes the whole list, since the exact positions of the inserted items
                    // are not reported.
                    imageAdapter.notifyDataSetChanged();
                }
            });
        } else if (id == IdResources.iv_done) {
            // An empty list shows a message and no dialog opens.
            if (getOrCreateAdapter().items.isEmpty()) {
                Toast.makeText(this, getString(ResourceIds.please_select_image), Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<String> selectedImages = new ArrayList<>();
            for (Uri entry : getOrCreateAdapter().items) {
                String path = entry.getPath();
                if (path != null)
                    selectedImages.add(path);
            }
            // The default name is the image_to_pdf_2 string, an underscore, then epoch
            // milliseconds; because editable is true the user may change it.
            String fileName = getString(ResourceIds.image_to_pdf_2) + "_" + System.currentTimeMillis();
            DialogHelper.Builder builder = new DialogHelper.Builder(this);
            builder.editable = true;
            builder.fileName = fileName;
            builder.message = getResources().getString(ResourceIds.image_to_pdf);
            String positiveText = getResources().getString(ResourceIds.save);

            // The list is built at click time, so changes to the order after the dialog opens do
            // not reach this listener.
            ImageToPdfStartListener positiveListener = new ImageToPdfStartListener(this, selectedImages);
            builder.positiveText = positiveText;
            builder.positiveListener = positiveListener;

            String negativeText = getResources().getString(android.R.string.cancel);

            ImageToPdfDismissListener negativeListener = new ImageToPdfDismissListener(this);
            builder.negativeText = negativeText;
            builder.negativeListener = negativeListener;

            builder.build().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_image_to_pdf);
        topCard = findViewById(IdResources.card_top);
        addImageButton = findViewById(IdResources.iv_add_image);

        backButton = findViewById(IdResources.iv_back);
        doneButton = findViewById(IdResources.iv_done);
        infoButton = findViewById(IdResources.iv_info);
        removeSuggestButton = findViewById(IdResources.iv_remove_suggest);
        suggestLayout = findViewById(IdResources.ln_suggest);
        photoRecycler = findViewById(IdResources.rcv_photo);
        stepText = findViewById(IdResources.tv_step_2);
        // The adapter is attached before the touch helper, so dragging works on the same lazily
        // created instance.
        photoRecycler.setAdapter(getOrCreateAdapter());
        itemTouchHelper = new ItemTouchHelper(new ImageToPdfDragCallback(this));
        itemTouchHelper.attachToRecyclerView(photoRecycler);
        addImageButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        removeSuggestButton.setOnClickListener(this);
    }

    public static ImageAdapter getAdapterOf(ImageToPdfActivity activity) {
        return activity.getOrCreateAdapter();
    }

    public final ImageAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new ImageAdapter(this, new ArrayList<>());
        }
        return adapter;
    }
}
