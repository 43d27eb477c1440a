package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.model.DocFileStore;
import app.model.MainTabSwitcher;

import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

/** Jobs on Home's list: create folders, rename, delete, sort, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilesTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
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
    static List<String> rows(View root) {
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
        assertTrue(rows(tab(start())).contains("Taxes"));
    }
}
