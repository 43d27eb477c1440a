package com.solletor.scanner.ui.file;

import static app.adapter.HomeFilesTest.clickInRow;
import static app.adapter.HomeFilesTest.inDialog;
import static app.adapter.HomeFilesTest.launch;
import static app.adapter.HomeFilesTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.adapter.FileFolderFragment;
import app.model.DocFileStore;
import app.model.MainTabSwitcher;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.file.move.HomeFilesCAndMFolderActivity;
import com.solletor.scanner.ui.file.move.HomeFilesCAndMHomeActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pdf.document.camera.scanner.R;

/** Move, copy and delete: several documents selected on Home or in a folder, or one through its menu. */
@RunWith(RobolectricTestRunner.class)
public class SelectFilesOperationsTest {

    private ActivityController<HomeActivity> controller;
    private DocFileStore store;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        Profile.instance = null;
        store = DocFileStore.getInstance(AppTestSupport.context());
        store.addFile(AppTestSupport.document("ai_file_1", "Alpha", ""));
        store.addFile(AppTestSupport.document("ai_file_2", "Beta", ""));
        store.addFile(AppTestSupport.document("ai_file_3", "Gamma", ""));
    }

    private void startHome(DocFile... inBox) {
        store.addFile(AppTestSupport.folder("ai_file_4", "Box", inBox));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTestSupport.idle();
        shadowOf(home()).clearNextStartedActivities();
    }

    private HomeActivity home() {
        return controller.get();
    }

    private View tab() {
        return MainTabSwitcher.getInstance(home()).currentFragment.getView();
    }

    /** Long-presses the row showing name on Home: the selection screen opens with it selected. */
    private SelectHomeFilesOperationsActivity selectOnHome(String name) {
        RecyclerView list = tab().findViewById(R.id.list);
        list.getChildAt(rows(tab()).indexOf(name)).performLongClick();
        return launch(home(), SelectHomeFilesOperationsActivity.class);
    }

    /** Brings Home back to the front with the intent the screen sent, as the system does. */
    private void backHome(Activity from, String toast) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        AppTestSupport.idle();
        View view = ShadowToast.getLatestToast().getView();
        assertEquals(toast, view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.txt_toast_msg)).getText().toString());
    }

    private List<String> storedNames(List<DocFile> files) {
        List<String> names = new ArrayList<>();
        for (DocFile file : files) {
            names.add(file.getFileName());
        }
        return names;
    }

    /** A copy is a document of its own: another id, its own page files. */
    static void assertOwnCopy(DocFile one, DocFile other) {
        assertEquals(one.getFileName(), other.getFileName());
        assertNotEquals(one.getId(), other.getId());
        String page = one.getImages().get(0).getFilterPath();
        String copied = other.getImages().get(0).getFilterPath();
        assertNotEquals(page, copied);
        assertTrue(new File(page).isFile() && new File(copied).isFile());
    }

    @Test
    public void selectOnHomeThenDeleteCopyAndMoveIntoFolder() {
        startHome(AppTestSupport.document("ai_file_5", "Inner", null));
        SelectHomeFilesOperationsActivity select = selectOnHome("Alpha");
        clickInRow(select.findViewById(android.R.id.content), "Beta", 0);
        select.findViewById(R.id.delete).performClick();
        inDialog(0, null, R.id.delete);
        assertTrue(select.isFinishing());
        assertEquals(Arrays.asList("Box", "Gamma"), rows(tab()));
        assertEquals(Arrays.asList("Box", "Gamma"), storedNames(store.loadFiles()));

        select = selectOnHome("Gamma");
        select.findViewById(R.id.copy).performClick();
        HomeFilesCAndMHomeActivity copyTo = launch(select, HomeFilesCAndMHomeActivity.class);
        copyTo.findViewById(R.id.operation).performClick();
        AppTestSupport.idle();
        backHome(copyTo, "Copied successfully");
        assertEquals(Arrays.asList("Box", "Gamma", "Gamma"), rows(tab()));
        List<DocFile> stored = store.loadFiles();
        assertOwnCopy(stored.get(1), stored.get(2));

        select = selectOnHome("Gamma");
        select.findViewById(R.id.move).performClick();
        HomeFilesCAndMHomeActivity moveTo = launch(select, HomeFilesCAndMHomeActivity.class);
        clickInRow(moveTo.findViewById(android.R.id.content), "Box", 0);
        HomeFilesCAndMFolderActivity folder = launch(moveTo, HomeFilesCAndMFolderActivity.class);
        folder.findViewById(R.id.operation).performClick();
        AppTestSupport.idle();
        backHome(folder, "Moved successfully");
        assertTrue(MainTabSwitcher.getInstance(home()).currentFragment instanceof FileFolderFragment);
        assertEquals(Arrays.asList("Gamma", "Inner"), rows(tab()));
        stored = store.loadFiles();
        assertEquals(Arrays.asList("Box", "Gamma"), storedNames(stored));
        assertEquals(Arrays.asList("Inner", "Gamma"), storedNames(stored.get(0).getFolderFiles()));
    }

    /** Opens Box on Home, taps its edit button and selects names on the selection screen. */
    private SelectFolderFilesOperationsActivity selectInBox(String... names) {
        if (!(MainTabSwitcher.getInstance(home()).currentFragment instanceof FileFolderFragment)) {
            clickInRow(tab(), "Box", 0);
        }
        tab().findViewById(R.id.edit).performClick();
        SelectFolderFilesOperationsActivity select = launch(home(), SelectFolderFilesOperationsActivity.class);
        for (String name : names) {
            clickInRow(select.findViewById(android.R.id.content), name, 0);
        }
        return select;
    }

    /** Runs operation (copy or move) to Home from a folder's selection screen. */
    private void toHome(SelectFolderFilesOperationsActivity select, int operation, String toast) {
        select.findViewById(operation).performClick();
        Activity target = launch(select, com.solletor.scanner.ui.file.move.FolderFilesCAndMHomeActivity.class);
        target.findViewById(R.id.operation).performClick();
        AppTestSupport.idle();
        backHome(target, toast);
    }

    @Test
    public void selectInFolderThenCopyAndMoveToHomeAndDelete() {
        startHome(AppTestSupport.document("ai_file_5", "Inner", null),
                AppTestSupport.document("ai_file_6", "Note", null), AppTestSupport.document("ai_file_7", "Memo", null));

        toHome(selectInBox("Inner", "Note"), R.id.copy, "Copied successfully");
        List<DocFile> stored = store.loadFiles();
        assertEquals(Arrays.asList("Box", "Gamma", "Beta", "Alpha", "Inner", "Note"), storedNames(stored));
        assertOwnCopy(stored.get(0).getFolderFiles().get(0), stored.get(4));
        assertEquals(6, rows(tab()).size());

        toHome(selectInBox("Inner"), R.id.move, "Moved successfully");
        stored = store.loadFiles();
        assertEquals(Arrays.asList("Note", "Memo"), storedNames(stored.get(0).getFolderFiles()));
        assertEquals("ai_file_5", stored.get(6).getId());
        assertEquals(7, rows(tab()).size());

        SelectFolderFilesOperationsActivity select = selectInBox("Memo");
        select.findViewById(R.id.delete).performClick();
        inDialog(0, null, R.id.delete);
        assertTrue(select.isFinishing());
        shadowOf(home()).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), null);
        AppTestSupport.idle();
        assertEquals(Arrays.asList("Note"), rows(tab()));
        assertEquals(Arrays.asList("Note"), storedNames(store.loadFiles().get(0).getFolderFiles()));
    }

    @Test
    public void moveOrCopyOneDocumentAndCopyAFolderThroughTheirScreens() {
        startHome(AppTestSupport.document("ai_file_5", "Inner", null));
        clickInRow(tab(), "Alpha", R.id.file_more);
        inDialog(0, null, R.id.copy);
        com.solletor.scanner.ui.file.copy.FileCopyToHomeActivity copy = launch(home(), com.solletor.scanner.ui.file.copy.FileCopyToHomeActivity.class);
        copy.findViewById(R.id.copy).performClick();
        AppTestSupport.idle();
        assertEquals("Copied successfully", ShadowToast.getTextOfLatestToast());
        shadowOf(home()).receiveResult(copy.getIntent(), shadowOf(copy).getResultCode(), null);
        AppTestSupport.idle();
        assertEquals(Arrays.asList("Box", "Alpha", "Gamma", "Beta", "Alpha"), rows(tab()));
        List<DocFile> stored = store.loadFiles();
        assertOwnCopy(stored.get(3), stored.get(4));

        clickInRow(tab(), "Beta", R.id.file_more);
        inDialog(0, null, R.id.move);
        Activity move = launch(home(), com.solletor.scanner.ui.file.move.FileMoveToHomeActivity.class);
        clickInRow(move.findViewById(android.R.id.content), "Box", 0);
        Activity moveInto = launch(move, com.solletor.scanner.ui.file.move.FileMoveToFolderActivity.class);
        moveInto.findViewById(R.id.move).performClick();
        AppTestSupport.idle();
        backHome(moveInto, "Moved successfully");
        assertEquals(Arrays.asList("Inner", "Beta"), rows(tab()));
        assertEquals(Arrays.asList("Inner", "Beta"), storedNames(store.loadFiles().get(0).getFolderFiles()));

        home().onBackPressed();
        AppTestSupport.idle();
        clickInRow(tab(), "Box", R.id.folder_more);
        inDialog(0, null, R.id.copy);
        Activity folderCopy = launch(home(), com.solletor.scanner.ui.file.copy.FolderCopyActivity.class);
        folderCopy.findViewById(R.id.copy).performClick();
        AppTestSupport.idle();
        backHome(folderCopy, "Copied successfully");
        assertEquals(Arrays.asList("Box", "Box", "Alpha", "Gamma", "Alpha"), rows(tab()));
        stored = store.loadFiles();
        DocFile box = stored.get(0);
        DocFile boxCopy = stored.get(stored.size() - 1);
        assertEquals("Box", boxCopy.getFileName());
        assertNotEquals(box.getId(), boxCopy.getId());
        assertNotEquals(box.getFolderId(), boxCopy.getFolderId());
        for (int i = 0; i < 2; i++) {
            assertOwnCopy(box.getFolderFiles().get(i), boxCopy.getFolderFiles().get(i));
            assertEquals(boxCopy.getFolderId(), boxCopy.getFolderFiles().get(i).getFolderId());
        }
    }

    @Test
    public void selectInFolderThenMoveIntoAnotherFolder() {
        store.addFile(AppTestSupport.folder("ai_file_8", "Dest"));
        startHome(AppTestSupport.document("ai_file_5", "Inner", null),
                AppTestSupport.document("ai_file_6", "Note", null), AppTestSupport.document("ai_file_7", "Memo", null));
        SelectFolderFilesOperationsActivity select = selectInBox("Inner", "Note");
        select.findViewById(R.id.move).performClick();
        Activity moveTo = launch(select, com.solletor.scanner.ui.file.move.FolderFilesCAndMHomeActivity.class);
        clickInRow(moveTo.findViewById(android.R.id.content), "Dest", 0);
        Activity folder = launch(moveTo, com.solletor.scanner.ui.file.move.FolderFilesMAndCFolderActivity.class);
        folder.findViewById(R.id.operation).performClick();
        AppTestSupport.idle();
        backHome(folder, "Moved successfully");
        List<DocFile> stored = store.loadFiles();
        DocFile box = stored.get(0).getFileName().equals("Box") ? stored.get(0) : stored.get(1);
        DocFile dest = stored.get(0) == box ? stored.get(1) : stored.get(0);
        assertEquals(Arrays.asList("Memo"), storedNames(box.getFolderFiles()));
        assertEquals(Arrays.asList("ai_file_5", "ai_file_6"), Arrays.asList(dest.getFolderFiles().get(0).getId(), dest.getFolderFiles().get(1).getId()));
        assertEquals(dest.getFolderId(), dest.getFolderFiles().get(0).getFolderId());
        assertEquals(new java.util.TreeSet<>(Arrays.asList("Inner", "Note")), new java.util.TreeSet<>(rows(tab())));
    }

    @Test
    public void copyOneDocumentIntoAFolderThroughItsMenu() {
        startHome(AppTestSupport.document("ai_file_5", "Inner", null));
        clickInRow(tab(), "Alpha", R.id.file_more);
        inDialog(0, null, R.id.copy);
        Activity copy = launch(home(), com.solletor.scanner.ui.file.copy.FileCopyToHomeActivity.class);
        clickInRow(copy.findViewById(android.R.id.content), "Box", 0);
        Activity copyInto = launch(copy, com.solletor.scanner.ui.file.copy.FileCopyToFolderActivity.class);
        copyInto.findViewById(R.id.copy).performClick();
        AppTestSupport.idle();
        backHome(copyInto, "Copied successfully");
        List<DocFile> stored = store.loadFiles();
        assertEquals(Arrays.asList("Box", "Gamma", "Beta", "Alpha"), storedNames(stored));
        assertEquals(Arrays.asList("Inner", "Alpha"), storedNames(stored.get(0).getFolderFiles()));
        assertOwnCopy(stored.get(3), stored.get(0).getFolderFiles().get(1));
        assertEquals(stored.get(0).getFolderId(), stored.get(0).getFolderFiles().get(1).getFolderId());
        assertEquals(new java.util.TreeSet<>(Arrays.asList("Inner", "Alpha")), new java.util.TreeSet<>(rows(tab())));
    }
}
