package com.melrorio.sdk.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.pdf.permission.PermissionActivity;
import app.pdf.permission.ResultLauncher;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import photopicker.ui.AlbumAdapter;
import photopicker.ui.AlbumItem;
import photopicker.ui.CancelClickListener;
import photopicker.ui.DoneClickListener;
import photopicker.ui.FolderClickListener;
import photopicker.ui.FolderItemClickListener;
import photopicker.ui.ImageComparator;
import photopicker.ui.ImageItem;
import photopicker.ui.ImagePickCallback;
import photopicker.ui.ImageToggleCallback;
import photopicker.ui.PickerAdapter;
import photopicker.ui.PickerPermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gallery picker: the device's images in a grid, one album at a time (chosen from a popup), with the
 * picked ones in a strip below. Done returns them as file Uris under "URI_IMAGES_RESULT" (a list;
 * a single Uri when started with "KEY_PICK_ONE").
 */
public class PickImageActivity extends PermissionActivity {
    public static final String KEY_MIN_COUNT = "KEY_MIN_COUNT";
    public static final String KEY_MAX_COUNT = "KEY_MAX_COUNT";
    public static final String KEY_RESULT = "URI_IMAGES_RESULT";
    private static final int GRID_COLUMNS = 3;
    private static final int STRIP_COLUMNS = 5;

    /** Every album, "All Images" first; filled by AlbumLoader on a worker thread. */
    public final List<AlbumItem> albums = new ArrayList<>();
    /** Every image found, in load order. */
    public final List<ImageItem> allImages = new ArrayList<>();
    /** The albums the popup lists. */
    public final List<AlbumItem> folderItems = new ArrayList<>();
    /** The images picked so far, in pick order. */
    public final List<ImageItem> selectedImages = new ArrayList<>();
    public AlbumItem currentAlbum;
    public boolean pickOne;

    public AlbumAdapter folderAdapter;
    public ListPopupWindow folderPopup;
    public TextView albumNameView;
    public PickerAdapter imageAdapter;
    public PickerAdapter selectedAdapter;
    public AppCompatTextView doneButton;
    public View selectedLayout;

    public interface ImageCallback {
        void onImagesPicked(List<Uri> uris);
    }

    /**
     * Opens the picker from activity asking for min to max images; callback gets them when the user
     * confirms, and nothing happens when the user cancels.
     */
    public static void pickImages(PermissionActivity activity, int min, int max, final ImageCallback callback) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(KEY_MIN_COUNT, min);
        intent.putExtra(KEY_MAX_COUNT, max);
        ResultLauncher launcherHolder = activity.resultLauncher;
        launcherHolder.callback = new ResultLauncher.ResultCallback() {
            @Override
            public void onResult(Object value) {
                ActivityResult result = (ActivityResult) value;
                Intent data = result.getData();
                if (result.getResultCode() != Activity.RESULT_OK || data == null || callback == null) return;
                ArrayList<Uri> uris = data.getParcelableArrayListExtra(KEY_RESULT);
                if (uris == null) {
                    uris = new ArrayList<>();
                    Uri one = data.getParcelableExtra(KEY_RESULT);
                    if (one != null) uris.add(one);
                }
                callback.onImagesPicked(uris);
            }
        };
        launcherHolder.launcher.launch(intent, null);
    }

    public static void start(PermissionActivity activity, int min, int max, ImageCallback callback) {
        pickImages(activity, min, max, callback);
    }

    public static int getMinImageCount(PickImageActivity activity) {
        return activity.getIntent().getIntExtra(KEY_MIN_COUNT, 1);
    }

    /** null when the caller set no maximum. */
    public static Integer getMaxImageCount(PickImageActivity activity) {
        Intent intent = activity.getIntent();
        return intent.hasExtra(KEY_MAX_COUNT) ? intent.getIntExtra(KEY_MAX_COUNT, Integer.MAX_VALUE) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pick_image);
        pickOne = getIntent().getBooleanExtra("KEY_PICK_ONE", false);

        albumNameView = findViewById(IdResources.tv_directory);
        doneButton = findViewById(IdResources.btn_done);
        selectedLayout = findViewById(IdResources.selected_layout);
        ((AppCompatImageView) findViewById(IdResources.iv_back)).setOnClickListener(new CancelClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        FolderClickListener folderClick = new FolderClickListener(this);
        albumNameView.setOnClickListener(folderClick);
        findViewById(IdResources.iv_dropdown).setOnClickListener(folderClick);

        RecyclerView imageList = findViewById(IdResources.rcv_image);
        imageList.setLayoutManager(new GridLayoutManager(this, GRID_COLUMNS));
        imageAdapter = new PickerAdapter(this, new ArrayList<ImageItem>(), GRID_COLUMNS, pickOne, new ImagePickCallback(this));
        imageList.setAdapter(imageAdapter);

        RecyclerView selectedList = findViewById(IdResources.rcv_selected);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new PickerAdapter(this, new ArrayList<ImageItem>(), STRIP_COLUMNS, false, new ImageToggleCallback(this));
        selectedList.setAdapter(selectedAdapter);

        folderAdapter = new AlbumAdapter(Glide.with(this), folderItems);
        folderPopup = new ListPopupWindow(this);
        folderPopup.setAnchorView(albumNameView);
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderItemClickListener(this));

        updateSelectedImages();
        requestAllFilesAccess(new PickerPermissionCallback(this));
    }

    /** Shows the images of the current album once AlbumLoader is done (on the UI thread). */
    public static void onImagesLoaded(PickImageActivity activity) {
        Collections.sort(activity.allImages, new ImageComparator(activity));
        if (activity.currentAlbum != null) {
            activity.imageAdapter.items = new ArrayList<>(activity.currentAlbum.images);
            activity.imageAdapter.notifyDataSetChanged();
        }
    }

    /** Puts selectedImages into the strip and the count on the Done button. */
    public void updateSelectedImages() {
        selectedAdapter.items = new ArrayList<>(selectedImages);
        selectedAdapter.notifyDataSetChanged();
        selectedLayout.setVisibility(selectedImages.isEmpty() ? View.GONE : View.VISIBLE);
        String done = getString(ResourceIds.done);
        doneButton.setText(selectedImages.isEmpty() ? done : done + " (" + selectedImages.size() + ")");
    }

    @Override
    public void onDestroy() {
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
        super.onDestroy();
    }
}
