package com.solletor.scanner.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestSupport;
import app.adapter.FileFolderFragment;
import app.adapter.HomeFileFragment;
import app.billing.SubscriptionManager;
import app.model.DocFileStore;
import app.model.MainTabSwitcher;

import com.google.android.material.navigation.NavigationView;
import com.solletor.scanner.premium.VIPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private HomeActivity start() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTestSupport.idle();
        return controller.get();
    }

    private static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), names);
        }
        return names;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static RecyclerView homeList(HomeActivity home) {
        HomeFileFragment fragment = (HomeFileFragment) MainTabSwitcher.getInstance(home).currentFragment;
        return fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void startListsStoredDocumentsAndFolders() {
        DocFileStore store = DocFileStore.getInstance(AppTestSupport.context());
        store.addFile(AppTestSupport.document("ai_file_1", "Invoice", ""));
        store.addFile(AppTestSupport.document("ai_file_2", "Letter", ""));
        store.addFile(AppTestSupport.folder("ai_file_3", "Receipts"));

        HomeActivity home = start();

        assertTrue(MainTabSwitcher.getInstance(home).currentFragment instanceof HomeFileFragment);
        List<String> shown = texts(homeList(home));
        assertTrue(shown.toString(), shown.contains("Invoice"));
        assertTrue(shown.toString(), shown.contains("Letter"));
        assertTrue(shown.toString(), shown.contains("Receipts"));
    }

    @Test
    public void vipScreenOpensForNonSubscriberAndStaysUnpaid() {
        HomeActivity home = start();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VIPActivity.class.getName(), next.getComponent().getClassName());

        // The continue button pulses for ever: frames stay paused, and the screen is not attached
        // to a window (no layout pass waits for a frame).
        ShadowChoreographer.setPaused(true);
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class, next).create().start().postCreate(null).resume().get();
        AppTestSupport.idle();
        assertTrue(((TextView) vip.findViewById(R.id.month_price_info)).getText().toString().contains("USD 3.99"));
        assertTrue(((TextView) vip.findViewById(R.id.half_yearly_price_info)).getText().toString().contains("USD 12.99"));
        assertTrue(((TextView) vip.findViewById(R.id.yearly_price_info)).getText().toString().contains("USD 19.99"));

        vip.findViewById(R.id.ll_yearly_plan).performClick();
        vip.findViewById(R.id.btn_subs_continue).performClick();
        AppTestSupport.idle();
        assertFalse(SubscriptionManager.getInstance().isSubscribed());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_ad).getVisibility());

        vip.findViewById(R.id.btn_close).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void drawerShowsItemsAndSendsShareAndFeedback() {
        HomeActivity home = start();
        shadowOf(home).getNextStartedActivity(); // the VIP screen
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        AppTestSupport.idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        NavigationView nav = home.findViewById(R.id.nav_view);
        for (int id : new int[] {R.id.menu_ocr, R.id.menu_share, R.id.menu_review, R.id.menu_feedback}) {
            assertNotNull(nav.getMenu().findItem(id));
        }
        assertEquals("v1.0", ((TextView) home.findViewById(R.id.version)).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        Intent sent = Intent.ACTION_CHOOSER.equals(share.getAction())
                ? (Intent) share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));

        nav.getMenu().performIdentifierAction(R.id.menu_feedback, 0);
        Intent mail = shadowOf(home).getNextStartedActivity();
        Intent mailTo = Intent.ACTION_CHOOSER.equals(mail.getAction())
                ? (Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT) : mail;
        assertEquals(Intent.ACTION_SENDTO, mailTo.getAction());
        assertEquals("mailto", mailTo.getData().getScheme());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCancelOrExit() {
        HomeActivity home = start();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.fl_ad).getVisibility());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void folderRowOpensFolderTabAndBackReturnsHome() {
        DocFileStore store = DocFileStore.getInstance(AppTestSupport.context());
        store.addFile(AppTestSupport.folder("ai_file_9", "Taxes",
                AppTestSupport.document("ai_file_10", "Form 2026", null)));
        HomeActivity home = start();
        RecyclerView list = homeList(home);
        texts(list);
        list.getChildAt(0).performClick();
        AppTestSupport.idle();

        MainTabSwitcher tabs = MainTabSwitcher.getInstance(home);
        assertTrue(tabs.currentFragment instanceof FileFolderFragment);
        RecyclerView folderList = tabs.currentFragment.getView().findViewById(R.id.list);
        assertTrue(texts(folderList).contains("Form 2026"));

        home.onBackPressed();
        AppTestSupport.idle();
        assertTrue(MainTabSwitcher.getInstance(home).currentFragment instanceof HomeFileFragment);
    }
}
