/*
 * Shows a fixed list of 25 page sizes (Letter, Note, Legal, A0 to A10, B0 to B10) in a vertical
 * RecyclerView and marks the row whose key equals the size passed in through the "pdf_size" extra.
 * initData uses the views that initView looked up, so it has to run after it. The inner adapter
 * reads the activity's sizeSettings list and holds the chosen key in selectedSize. Done sends that
 * key back as the "pdf_size" result and saves it in Profile, while the back button closes without
 * a result.
 */
package com.solletor.scanner.ui.pdf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.pdf.listener.PdfSizeClickListener;

import com.solletor.scanner.data.PDFSizeSetting;
import com.solletor.scanner.data.Profile;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Started for a result: the caller passes the current size key in "pdf_size" and reads the same
 * extra back on RESULT_OK.
 */
public class PDFSizeSettingActivity extends BaseActivity {

    public ImageView backButton;
    public View divider;
    public TextView doneButton;
    public RecyclerView sizeList;
    public TextView promptText;
    public RelativeLayout titleLayout;
    /**
     * Filled once in initData, and the adapter indexes it by row position, so insertion order is
     * display order: position 0 is Letter and position 7 is A4.
     */
    public List<PDFSizeSetting> sizeSettings = new ArrayList<>();
    public PageSizeAdapter sizeAdapter;
    /**
     * The incoming key. It is null when the extra is absent, and then no row matches and no tick
     * is shown.
     */
    public String pageSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_size_setting;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        divider = findViewById(R.id.divider);
        doneButton = (TextView) findViewById(R.id.done);
        sizeList = (RecyclerView) findViewById(R.id.list);
        promptText = (TextView) findViewById(R.id.prompt);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
    }

    @Override
    public void initData() {
        pageSize = getIntent().getStringExtra("pdf_size");
        // Each entry pairs a key with a label. Rows are matched by getSize() and labelled with
        // getSizeDisplayName(). For the paper sizes the two arguments differ only in case, and for
        // A and B sizes they are identical.
        PDFSizeSetting page_size_letter = new PDFSizeSetting("LETTER", "Letter");
        PDFSizeSetting page_size_note = new PDFSizeSetting("NOTE", "Note");
        PDFSizeSetting page_size_legal = new PDFSizeSetting("LEGAL", "Legal");
        PDFSizeSetting page_size_a0 = new PDFSizeSetting("A0", "A0");
        PDFSizeSetting page_size_a1 = new PDFSizeSetting("A1", "A1");
        PDFSizeSetting page_size_a2 = new PDFSizeSetting("A2", "A2");
        PDFSizeSetting page_size_a3 = new PDFSizeSetting("A3", "A3");
        PDFSizeSetting page_size_a4 = new PDFSizeSetting("A4", "A4");
        PDFSizeSetting page_size_a5 = new PDFSizeSetting("A5", "A5");
        PDFSizeSetting page_size_a6 = new PDFSizeSetting("A6", "A6");
        PDFSizeSetting page_size_a7 = new PDFSizeSetting("A7", "A7");
        PDFSizeSetting page_size_a8 = new PDFSizeSetting("A8", "A8");
        PDFSizeSetting page_size_a9 = new PDFSizeSetting("A9", "A9");
        PDFSizeSetting page_size_a10 = new PDFSizeSetting("A10", "A10");
        PDFSizeSetting page_size_b0 = new PDFSizeSetting("B0", "B0");
        PDFSizeSetting page_size_b1 = new PDFSizeSetting("B1", "B1");
        PDFSizeSetting page_size_b2 = new PDFSizeSetting("B2", "B2");
        PDFSizeSetting page_size_b3 = new PDFSizeSetting("B3", "B3");
        PDFSizeSetting page_size_b4 = new PDFSizeSetting("B4", "B4");
        PDFSizeSetting page_size_b5 = new PDFSizeSetting("B5", "B5");
        PDFSizeSetting page_size_b6 = new PDFSizeSetting("B6", "B6");
        PDFSizeSetting page_size_b7 = new PDFSizeSetting("B7", "B7");
        PDFSizeSetting page_size_b8 = new PDFSizeSetting("B8", "B8");
        PDFSizeSetting page_size_b9 = new PDFSizeSetting("B9", "B9");
        PDFSizeSetting page_size_b10 = new PDFSizeSetting("B10", "B10");
        this.sizeSettings.add(page_size_letter);
        this.sizeSettings.add(page_size_note);
        this.sizeSettings.add(page_size_legal);
        this.sizeSettings.add(page_size_a0);
        this.sizeSettings.add(page_size_a1);
        this.sizeSettings.add(page_size_a2);
        this.sizeSettings.add(page_size_a3);
        this.sizeSettings.add(page_size_a4);
        this.sizeSettings.add(page_size_a5);
        this.sizeSettings.add(page_size_a6);
        this.sizeSettings.add(page_size_a7);
        this.sizeSettings.add(page_size_a8);
        this.sizeSettings.add(page_size_a9);
        this.sizeSettings.add(page_size_a10);
        this.sizeSettings.add(page_size_b0);
        this.sizeSettings.add(page_size_b1);
        this.sizeSettings.add(page_size_b2);
        this.sizeSettings.add(page_size_b3);
        this.sizeSettings.add(page_size_b4);
        this.sizeSettings.add(page_size_b5);
        this.sizeSettings.add(page_size_b6);
        this.sizeSettings.add(page_size_b7);
        this.sizeSettings.add(page_size_b8);
        this.sizeSettings.add(page_size_b9);
        this.sizeSettings.add(page_size_b10);
        this.sizeAdapter = new PageSizeAdapter();
        // Seeded before setAdapter so that the first bind already marks the current size.
        this.sizeAdapter.selectedSize = this.pageSize;
        this.backButton.setImageResource(R.mipmap.ic_page_close);
        this.sizeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.sizeList.setAdapter(this.sizeAdapter);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent data = new Intent();
                // Sends selectedSize as it stands when Done is tapped. If nothing changed it, that
                // is the key that was passed in.
                data.putExtra("pdf_size", PDFSizeSettingActivity.this.sizeAdapter.selectedSize);
                // The choice is kept in the profile, where the previews read their starting size.
                Profile.get(PDFSizeSettingActivity.this).setPageSize(PDFSizeSettingActivity.this.sizeAdapter.selectedSize);
                // The caller checks for it before it reads the extra.
                PDFSizeSettingActivity.this.setResult(Activity.RESULT_OK, data);
                PDFSizeSettingActivity.this.finish();
            }
        });
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller keeps its
        // size and Profile is not written.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PDFSizeSettingActivity.this.finish();
            }
        });
    }

    /**
     * Exposes the activity field inherited from BaseActivity. The adapter uses it as the context
     * for inflating rows.
     */
    public static BaseActivity getBaseActivity(PDFSizeSettingActivity activity) {
        return activity.activity;
    }

    @Override
    public void handleMessage2(Message msg) {
    }

    /**
     * An inner, non-static class so it can read the enclosing activity's sizeSettings. It owns the
     * selection key that both binding and the Done handler read.
     */
    public class PageSizeAdapter extends RecyclerView.Adapter<PageSizeAdapter.SizeViewHolder> {
        /**
         * Compared with equals against each entry's getSize(), so the match is case-sensitive:
         * "a4" would mark no row.
         */
        public String selectedSize;

        public class SizeViewHolder extends RecyclerView.ViewHolder {
            public TextView languageText;
            public ImageView selectedIcon;

            public SizeViewHolder(View itemView) {
                super(itemView);
                this.languageText = (TextView) itemView.findViewById(R.id.language);
                this.selectedIcon = (ImageView) itemView.findViewById(R.id.selected);
            }
        }

        public PageSizeAdapter() {
        }

        @Override
        public int getItemCount() {
            // Follows the list: 0 before initData runs and 25 after it.
            return PDFSizeSettingActivity.this.sizeSettings.size();
        }

        @NonNull
        @Override
        public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but with attachToRoot false, because
            // RecyclerView attaches the row itself.
            return new SizeViewHolder(LayoutInflater.from(PDFSizeSettingActivity.getBaseActivity(PDFSizeSettingActivity.this))
                    .inflate(R.layout.item_pdf, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
            PDFSizeSetting sizeSetting = PDFSizeSettingActivity.this.sizeSettings.get(position);
            // equals is called on the entry's key, so a null selectedSize gives no match rather
            // than an exception.
            if (sizeSetting.getSize().equals(this.selectedSize)) {
                holder.languageText.setTextColor(Color.parseColor("#25c4a4"));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                // Both branches set colour and tick visibility because holders are recycled, and a
                // row reused from the selected position would otherwise keep the highlight.
                // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned.
                holder.languageText.setTextColor(Color.parseColor("#222222"));
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            holder.languageText.setText(sizeSetting.getSizeDisplayName());
            // Each bind creates a fresh listener with this adapter and the row's own entry, so a
            // recycled row never acts on the entry it showed before.
            holder.itemView.setOnClickListener(new PdfSizeClickListener(this, sizeSetting));
        }
    }
}
