/*
 * Searches the files of one folder, the session's selectedFolder, by folder name or file name as
 * the user types. As on the file search screen, each text change moves searchRunnable 600 ms ahead
 * on the handler, and the run hands a FolderSearchTask to TaskExecutor. The task writes
 * matchedFiles itself and sends message 1 directly, with no check against the current box text;
 * handleMessage2 then shows the rows or the no-data notice. When no folder is selected, initData
 * finishes the screen and attaches no listeners.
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

public class FolderFragmentSearchActivity extends BaseActivity implements TextWatcher {
    public EditText searchEdit;
    public TextView cancelView;
    public ImageView clearButton;
    public LinearLayout searchBar;
    public RecyclerView listView;
    public ProgressBar loadingProgress;
    public LinearLayout noDataLayout;
    public DocFile currentFolder;
    public List<DocFile> matchedFiles;
    public FileSearchAdapter resultAdapter;
    /**
     * Unlike the file search screen, empty text here shows the no-data notice. Clearing with the
     * button hides the notice at once, but setText("") also fires onTextChanged, so 600 ms later
     * this branch shows it again.
     */
    public Runnable searchRunnable = new Runnable() {
        public void run() {
            Log.e("run", "edit runnable run");
            keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                noDataLayout.setVisibility(View.VISIBLE);
                if (resultAdapter != null)
                    resultAdapter.clearFiles();
            } else {
                TaskExecutor.Holder.INSTANCE.execute(new FolderSearchTask(keyword));
            }
        }
    };
    public String keyword;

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
        // Only the else branch sets up views and listeners, so with no folder the screen closes
        // without wiring anything.
        currentFolder = ScanSessionState.getInstance().selectedFolder;
        if (currentFolder == null) {
            finish();
        } else {
            // Sets up the clear button and results to match whatever text the box holds on entry;
            // an empty box hides the notice.
            if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                noDataLayout.setVisibility(View.GONE);
                if (resultAdapter != null)
                    resultAdapter.clearFiles();
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            searchEdit.requestFocus();
            // The watcher is attached after the setup above, so that setup does not schedule a
            // search.
            searchEdit.addTextChangedListener(this);
            listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText("");
                    noDataLayout.setVisibility(View.GONE);
                    if (resultAdapter != null)
                        resultAdapter.clearFiles();
                }
            });
        }
    }


    @Override
    public void handleMessage2(Message msg) {
        if (msg.what == 1) {
            // Same handling as the file search screen: null or empty results show the notice and
            // empty any existing adapter.
            if (matchedFiles != null && matchedFiles.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                if (resultAdapter == null) {
                    // No result callback is set on this adapter, unlike on the file search screen.
                    resultAdapter = new FileSearchAdapter(this, matchedFiles);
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
        // Debounce: each change cancels the pending run, so edits less than 600 ms apart start
        // only one search.
        getHandler().removeCallbacks(searchRunnable);
        getHandler().postDelayed(searchRunnable, 600);
    }

    /**
     * The clear button shows while there is text, as on the file search screen.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        clearButton.setVisibility(TextUtils.isEmpty(editable.toString().trim()) ? View.INVISIBLE : View.VISIBLE);
    }

    public class FolderSearchTask implements Runnable {
        public String keyword;

        public FolderSearchTask(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            // Reads only the folder's direct file list, fresh on each run, so it sees files added
            // since the screen opened.
            List<DocFile> sessionFiles = currentFolder.getFolderFiles();
            List<DocFile> tempFiles = new ArrayList<>();
            for (DocFile docFile : sessionFiles) {
                // Case-sensitive substring matching; a file matching on both names is still added
                // once because of the contains check.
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
            // The latest task to reach this line sets matchedFiles. The keyword rides in msg.obj
            // for the adapter.
            matchedFiles = tempFiles;
            getHandler().obtainMessage(1, keyword).sendToTarget();
        }
    }

    /**
     * Hides the soft keyboard on stop when an input method is active and a focused view has a
     * window token.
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
}
