/*
 * Searches every file in the session by folder name or file name as the user types. Each text
 * change moves searchRunnable 600 ms into the future on the activity's handler, so only the last
 * edit in a pause starts a search. A FileSearchTask is handed to TaskExecutor; it collects matches
 * and posts back to the handler. There, results whose keyword no longer equals the box text are
 * dropped; otherwise matchedFiles is replaced and message 1 makes handleMessage2 show the rows or
 * the no-data notice. Empty text clears the results and hides the clear button.
 */
package com.solletor.scanner.ui.file.search;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;

import app.base.BaseActivity;
import app.file.search.adapter.FileSearchAdapter;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileFragmentSearchActivity extends BaseActivity implements TextWatcher, FileSearchAdapter.SearchResultCallback {
    public EditText searchEdit;
    public TextView cancelView;
    public ImageView clearButton;
    public LinearLayout searchBar;
    public RecyclerView listView;
    public ProgressBar loadingProgress;
    public LinearLayout noDataLayout;
    public List<DocFile> matchedFiles;
    public FileSearchAdapter resultAdapter;
    public String keyword;

    /**
     * Reads the box when it runs, not when the key was pressed, so it always searches the latest
     * text; empty text clears instead of searching.
     */
    public Runnable searchRunnable = new Runnable() {
        public void run() {
            Log.e("run", "edit runnable run");

            keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                clearResults();
            } else {
                TaskExecutor.Holder.INSTANCE.execute(new FileSearchTask(keyword));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_fragment_search;
    }

    @Override
    public void initView() {
        cancelView = findViewById(R.id.cancel);
        clearButton = findViewById(R.id.img_clear_edit);
        searchBar = findViewById(R.id.lin_edit);
        listView = findViewById(R.id.list);
        loadingProgress = findViewById(R.id.loading_progress);
        noDataLayout = findViewById(R.id.no_data_lay);
        searchEdit = findViewById(R.id.search_edit);
    }

    @Override
    public void initData() {
        searchEdit.addTextChangedListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEdit.requestFocus();
        // Sets up the clear button and results to match whatever text the box holds on entry.
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            clearResults();
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires the text watcher, which clears again and schedules
                // searchRunnable. The direct clearResults empties the list at once rather than
                // after 600 ms.
                searchEdit.setText("");
                clearResults();
            }
        });
    }

    @Override
    public void handleMessage2(Message msg) {
        if (msg.what == 1) {
            // matchedFiles is null until a search completes; both null and an empty result show
            // the no-data notice and empty any existing adapter.
            if (matchedFiles != null && matchedFiles.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                // The first non-empty result creates the adapter with this activity as its result
                // callback. Later results reuse it, clearing and refilling its files list and
                // setting the new keyword.
                if (resultAdapter == null) {
                    resultAdapter = new FileSearchAdapter(this, matchedFiles);
                    resultAdapter.listener = this;
                    resultAdapter.keyword = (String) msg.obj;
                    listView.setAdapter(resultAdapter);
                } else {
                    resultAdapter.keyword = (String) msg.obj;
                    List<DocFile> results = matchedFiles;
                    resultAdapter.files.clear();
                    resultAdapter.files.addAll(results);
                    resultAdapter.notifyDataSetChanged();
                }
            } else {
                if (resultAdapter != null)
                    resultAdapter.clearFiles();
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Debounce: typing three letters at 0, 200 and 400 ms removes the pending run each time,
        // so the search runs once at 1000 ms with all three letters.
        getHandler().removeCallbacks(searchRunnable);
        getHandler().postDelayed(searchRunnable, 600);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only this check trims. searchRunnable tests the raw text, so a box holding only spaces
        // hides the clear button here and still starts a search for those spaces.
        String trim = editable.toString().trim();
        if (TextUtils.isEmpty(trim)) {
            clearResults();
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the keyword it searched for, so the posted check can compare it with the box text when
     * the results arrive.
     */
    public class FileSearchTask implements Runnable {
        public String keyword;

        public FileSearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            List<DocFile> sessionFiles = ScanSessionState.getInstance().files;
            final List<DocFile> tempFiles = new ArrayList<>();
            // Matching is a case-sensitive substring test with String.contains. A file whose
            // folder name and file name both match is added once, because the second contains
            // check finds it already in tempFiles.
            for (DocFile docFile : sessionFiles) {
                if (!TextUtils.isEmpty(docFile.getFolderName()) && docFile.getFolderName().contains(keyword)) {
                    if (!tempFiles.contains(docFile)){
                        tempFiles.add(docFile);
                    }
                }
                if (!TextUtils.isEmpty(docFile.getFileName()) && docFile.getFileName().contains(keyword)) {
                    if (!tempFiles.contains(docFile)) {
                        tempFiles.add(docFile);
                    }
                }

            }
            // On the main thread, the whole list is replaced before the message is sent, so the
            // handler sees this search's results. Results for text no longer in the box are dropped.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Compared with the untrimmed box text, the same value searchRunnable read.
                    if (!FileSearchTask.this.keyword.equals(searchEdit.getText().toString())) {
                        return;
                    }
                    matchedFiles = tempFiles;
                    getHandler().obtainMessage(1, FileSearchTask.this.keyword).sendToTarget();
                }
            });
        }
    }


    /**
     * Hides the soft keyboard when the screen stops, but only if an input method is active and a
     * focused view with a window token exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the no-data notice too, so an empty box shows neither rows nor the notice.
     */
    public final void clearResults() {
        noDataLayout.setVisibility(View.GONE);
        if (resultAdapter != null) {
            resultAdapter.clearFiles();
        }
    }
}
