package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.model.DocFileStore;
import app.model.MainTabSwitcher;
import app.model.ScanSessionState;

import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.search.FileFragmentSearchActivity;
import com.solletor.scanner.ui.file.search.FolderFragmentSearchActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pdf.document.camera.scanner.R;

/** Jobs on Home's list: create folders, rename, delete, sort, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilesTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        Profile.instance = null;
    }

    private static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        return home;
    }

    private static View tab(HomeActivity home) {
        return MainTabSwitcher.getInstance(home).currentFragment.getView();
    }

    /** Names shown by the current tab's list, row by row (first text of each row). */
    public static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            names.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return names;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String warningAfter(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        AppTestSupport.idle();
        TextView warning = dialog.findViewById(R.id.warning);
        return warning.getVisibility() == View.VISIBLE ? warning.getText().toString() : null;
    }

    /** Clicks view id inside the row of the current tab's list that shows name. */
    public static void clickInRow(View root, String name, int id) {
        RecyclerView list = root.findViewById(R.id.list);
        View row = list.getChildAt(rows(root).indexOf(name));
        (id == 0 ? row : row.findViewById(id)).performClick();
        AppTestSupport.idle();
    }

    /** Clicks id in the latest dialog (typing text first into field, when given). */
    public static void inDialog(int field, String text, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (field != 0) {
            ((EditText) dialog.findViewById(field)).setText(text);
        }
        dialog.findViewById(id).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void createFolderChecksNameShowsItAndKeepsItAfterRestart() {
        DocFileStore.getInstance(AppTestSupport.context()).addFile(AppTestSupport.folder("ai_file_1", "Receipts"));
        HomeActivity home = start();
        tab(home).findViewById(R.id.add_file_image).performClick();
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Name is required", warningAfter(dialog, ""));
        assertEquals("Up to 50 characters", warningAfter(dialog, new String(new char[60]).replace('\0', 'a')));
        assertEquals("This name already exists", warningAfter(dialog, "Receipts"));
        assertEquals(null, warningAfter(dialog, "Taxes"));
        assertFalse(dialog.isShowing());
        assertTrue(rows(tab(home)).toString(), rows(tab(home)).contains("Taxes"));

        AppTestSupport.reset();
        home = start();
        assertTrue(rows(tab(home)).contains("Taxes"));

        String fifty = new String(new char[50]).replace('\0', 'b');
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tab(home).findViewById(R.id.add_file_image).performClick();
        AppTestSupport.idle();
        assertEquals(null, warningAfter(ShadowDialog.getLatestDialog(), fifty));
        assertTrue(rows(tab(home)).contains(fifty));
    }

    @Test
    public void renameAndDeleteDocumentsAndFoldersFromTheirMenus() {
        DocFileStore store = DocFileStore.getInstance(AppTestSupport.context());
        store.addFile(AppTestSupport.folder("ai_file_1", "Receipts",
                AppTestSupport.document("ai_file_2", "Form", null), AppTestSupport.document("ai_file_3", "Note", null)));
        store.addFile(AppTestSupport.document("ai_file_4", "Invoice", ""));
        HomeActivity home = start();

        clickInRow(tab(home), "Invoice", R.id.file_more);
        inDialog(0, null, R.id.rename);
        inDialog(R.id.dialog_edit, "Bill", R.id.ok);
        clickInRow(tab(home), "Receipts", R.id.folder_more);
        inDialog(0, null, R.id.rename);
        inDialog(R.id.dialog_edit, "Taxes", R.id.ok);
        assertEquals(Arrays.asList("Bill", "Taxes"), sorted(rows(tab(home))));
        List<String> stored = new ArrayList<>();
        for (com.solletor.scanner.bean.DocFile file : store.loadFiles()) {
            stored.add(file.getFileName());
        }
        assertEquals(Arrays.asList("Bill", "Taxes"), sorted(stored));

        clickInRow(tab(home), "Taxes", 0);
        clickInRow(tab(home), "Form", R.id.file_more);
        inDialog(0, null, R.id.delete);
        inDialog(0, null, R.id.delete);
        assertEquals(Arrays.asList("Note"), rows(tab(home)));
        home.onBackPressed();
        AppTestSupport.idle();

        clickInRow(tab(home), "Bill", R.id.file_more);
        inDialog(0, null, R.id.delete);
        inDialog(0, null, R.id.delete);
        assertEquals(Arrays.asList("Taxes"), rows(tab(home)));
        clickInRow(tab(home), "Taxes", R.id.folder_more);
        inDialog(0, null, R.id.delete);
        inDialog(0, null, R.id.delete);
        assertTrue(rows(tab(home)).isEmpty());
        assertTrue(store.loadFiles().isEmpty());
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }

    private static com.solletor.scanner.bean.DocFile aged(String id, String name, long time) {
        com.solletor.scanner.bean.DocFile doc = AppTestSupport.document(id, name, "");
        doc.updateTime = time;
        return doc;
    }

    private static void sortBy(View root, int row) {
        root.findViewById(R.id.sort_file).performClick();
        AppTestSupport.idle();
        inDialog(0, null, row);
    }

    @Test
    public void sortDialogsOrderHomeAndFolderListsAndProfileKeepsTheOrder() {
        DocFileStore store = DocFileStore.getInstance(AppTestSupport.context());
        store.addFile(aged("ai_file_1", "Beta", 1000));
        store.addFile(aged("ai_file_2", "Alpha", 3000));
        store.addFile(aged("ai_file_3", "Gamma", 2000));
        store.addFile(AppTestSupport.folder("ai_file_4", "Zeta", aged("ai_file_5", "Two", 1), aged("ai_file_6", "One", 2)));
        HomeActivity home = start();
        sortBy(tab(home), R.id.sort2);
        assertEquals(Arrays.asList("Zeta", "Beta", "Gamma", "Alpha"), rows(tab(home)));
        sortBy(tab(home), R.id.sort1);
        assertEquals(Arrays.asList("Zeta", "Alpha", "Gamma", "Beta"), rows(tab(home)));
        sortBy(tab(home), R.id.sort4);
        assertEquals(Arrays.asList("Zeta", "Gamma", "Beta", "Alpha"), rows(tab(home)));
        sortBy(tab(home), R.id.sort3);
        assertEquals(Arrays.asList("Zeta", "Alpha", "Beta", "Gamma"), rows(tab(home)));

        clickInRow(tab(home), "Zeta", 0);
        sortBy(tab(home), R.id.sort4);
        assertEquals(Arrays.asList("Two", "One"), rows(tab(home)));

        AppTestSupport.reset();
        Profile.instance = null;
        assertEquals(4, Profile.get(AppTestSupport.context()).getFolderSortType());
        assertEquals(Arrays.asList("Zeta", "Alpha", "Beta", "Gamma"), rows(tab(start())));
    }

    /** Starts the screen that from asked for last, checking that it is cls. */
    public static <T extends android.app.Activity> T launch(android.app.Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        AppTestSupport.idle();
        return screen;
    }

    /** Types text into a search screen and waits out its search delay. */
    private static View search(android.app.Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        return screen.findViewById(android.R.id.content);
    }

    @Test
    public void searchFromHomeAndFolderFiltersByNameAndOpensHits() {
        DocFileStore store = DocFileStore.getInstance(AppTestSupport.context());
        store.addFile(AppTestSupport.folder("ai_file_1", "Invoices", AppTestSupport.document("ai_file_2", "Invoice May", null),
                AppTestSupport.document("ai_file_3", "Memo", null)));
        store.addFile(AppTestSupport.document("ai_file_4", "Invoice 2024", ""));
        store.addFile(AppTestSupport.document("ai_file_5", "Letter", ""));
        HomeActivity home = start();
        shadowOf(home).clearNextStartedActivities();

        tab(home).findViewById(R.id.search).performClick();
        android.app.Activity found = launch(home, FileFragmentSearchActivity.class);
        View results = search(found, "Invoice");
        assertEquals(Arrays.asList("Invoices", "Invoice 2024"), rows(results));
        clickInRow(results, "Invoice 2024", 0);
        assertEquals(FileDetailActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ai_file_4", ScanSessionState.getInstance().currentFolder.getId());
        clickInRow(results, "Invoices", 0);
        assertTrue(found.isFinishing());
        assertTrue(MainTabSwitcher.getInstance(home).currentFragment instanceof FileFolderFragment);

        tab(home).findViewById(R.id.search).performClick();
        found = launch(home, FolderFragmentSearchActivity.class);
        results = search(found, "Memo");
        assertEquals(Arrays.asList("Memo"), rows(results));
        clickInRow(results, "Memo", 0);
        assertEquals(FileDetailActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ai_file_3", ScanSessionState.getInstance().currentFolder.getId());
    }
}
