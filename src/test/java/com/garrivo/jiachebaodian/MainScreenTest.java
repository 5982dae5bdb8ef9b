/*
 * Robolectric tests of the main screen, run against the local server that the rule holds. Each
 * test first gets the question bank stored, either through TestSupport.downloadBank or through a
 * launch. It then checks the rows LitePal holds, the requests the server recorded and the download
 * flags in SPUtils. The tab helpers walk the view tree under navigationBar to find the tab
 * buttons, and shown picks the single visible page fragment. So each tab check clicks a tab, idles
 * the main looper and then compares fragment classes.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.fragment.CertificateFragment;
import com.garrivo.jiachebaodian.fragment.MineFragment;
import com.garrivo.jiachebaodian.fragment.RankFragment;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.hfd.common.dialog.UpdateDialog;
import com.hfd.common.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 3, 4 and 24: the question bank download, the main tabs, the other version's main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The rule gives each test a fresh server, and the download assertions compare against its
     * recorded request list, in the order the requests arrived.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void bankIsStoredOnce() throws InterruptedException {
        // The download stores 8 rows for subject 1 and 6 for subject 4 through two requests,
        // type_6 first and then type_5, which the next lines pin down.
        TestSupport.downloadBank();
        assertEquals(8, LitePal.where("subject = ?", "1").find(QuestionData.class).size());
        assertEquals(6, LitePal.where("subject = ?", "4").find(QuestionData.class).size());
        List<String> requests = server.requests();
        assertEquals(2, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("type=type_6"));
        assertTrue(requests.get(1), requests.get(1).contains("type=type_5"));

        // With both flags already set, relaunching must send no further request and add no
        // duplicate rows. The sleep plus idle gives any background request time to reach the
        // server before the list is compared.
        TestSupport.launch(MainActivity.class, null);
        Thread.sleep(300);
        TestSupport.idle();
        assertEquals(requests, server.requests());
        assertEquals(8, LitePal.where("subject = ?", "1").find(QuestionData.class).size());
        assertEquals(6, LitePal.where("subject = ?", "4").find(QuestionData.class).size());
    }

    @Test
    public void failedBankRequestLeavesFlagUnset() {
        TestSupport.serverDown();
        // This test makes no downloadBank call, so the application's LitePal setup is run directly
        // before the launch.
        JXJLApplication.getInstance().initLitePal();
        TestSupport.launch(MainActivity.class, null);
        // Waits until two toasts have been shown. Only then is it checked that neither flag was
        // set and that no subject 1 rows were stored.
        TestSupport.await(() -> ShadowToast.shownToastCount() == 2);

        assertEquals("获取题库失败", ShadowToast.getTextOfLatestToast());
        assertEquals(false, SPUtils.getParam("isDownlaodData1", false));
        assertEquals(false, SPUtils.getParam("isDownlaodData4", false));
        assertFalse("the blocking progress dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LitePal.where("subject = ?", "1").find(QuestionData.class).isEmpty());
    }

    @Test
    public void eitherVersionFetchesType5AgainWhileType6IsMissing() {
        // The same check runs for both main activities. Each pass calls downloadBank anew, so the
        // bank is stored before the flag is cleared.
        for (Class<? extends Activity> main : Arrays.asList(MainActivity.class,
                com.fensalin.baokaotong.activity.MainActivity.class)) {
            TestSupport.downloadBank();
            // As if type_6 had failed on the last launch and type_5 had not.
            SPUtils.setParam("isDownlaodData1", false);
            TestSupport.launch(main, null);
            // Waits until the relaunch has set both flags again. Subject 4 must then still hold
            // exactly 6 rows, so the refetch must not add rows beside the stored ones.
            TestSupport.await(() -> (boolean) SPUtils.getParam("isDownlaodData1", false)
                    && (boolean) SPUtils.getParam("isDownlaodData4", false));
            assertEquals(main.getName(), 6, LitePal.where("subject = ?", "4").find(QuestionData.class).size());
        }
    }

    @Test
    public void twoTabsSwitchPages() {
        // downloadBank returns the launched MainActivity. Its bar has two tabs, and the first page
        // shown is ThirdFragment.
        MainActivity main = TestSupport.downloadBank();
        List<View> tabs = tabs(main);
        assertEquals(2, tabs.size());
        assertEquals("学习考试", label(tabs.get(0)));
        assertEquals("我的", label(tabs.get(1)));
        assertTrue(shown(main) instanceof ThirdFragment);

        // Each click is followed by idle so that the pager's page change is applied before shown
        // reads the visibility hints.
        tabs.get(1).performClick();
        TestSupport.idle();
        assertTrue(shown(main) instanceof MineFragment);
        tabs.get(0).performClick();
        TestSupport.idle();
        assertTrue(shown(main) instanceof ThirdFragment);
    }

    @Test
    public void otherVersionOffersUpdateAndHasFourTabs() {
        // No downloadBank runs here. The launch itself must both download the bank and open the
        // update dialog, and the await holds until the dialog is the latest one and both flags are
        // set.
        JXJLApplication.getInstance().initLitePal();
        com.fensalin.baokaotong.activity.MainActivity main =
                TestSupport.launch(com.fensalin.baokaotong.activity.MainActivity.class, null);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && (boolean) SPUtils.getParam("isDownlaodData1", false)
                && (boolean) SPUtils.getParam("isDownlaodData4", false));

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 V1.3.0", text(update, com.hfd.common.R.id.common_dialog_title));
        assertEquals("以后再说", text(update, com.hfd.common.R.id.common_dialog_negative));
        // The update check is a getPromote request carrying appVersion=3. The whole request list
        // is the failure message.
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.startsWith("/yg-api/app/package/getPromote?") && r.contains("appVersion=3")));
        assertEquals(8, LitePal.where("subject = ?", "1").find(QuestionData.class).size());

        List<View> tabs = tabs(main);
        String[] labels = {"学习考试", "挑战榜单", "报考拿证", "我的"};
        Class<?>[] pages = {ThirdFragment.class, RankFragment.class, CertificateFragment.class, MineFragment.class};
        assertEquals(4, tabs.size());
        assertTrue(shown(main) instanceof ThirdFragment);
        // Tabs are clicked from the last to the first, so every click moves away from the page
        // then shown. The last click returns to tab 0 from tab 1.
        for (int i = 3; i >= 0; i--) {
            assertEquals(labels[i], label(tabs.get(i)));
            tabs.get(i).performClick();
            TestSupport.idle();
            assertEquals(pages[i], shown(main).getClass());
        }
        // The ranking page fetched its members when shown; wait for that answer before the test ends.
        TestSupport.await(() -> "陈阿强".equals(text(main, R.id.tv_name1)));
    }

    /** The tab views of the bottom row (outside the pages): clickable groups of an icon and a label. */
    private static List<View> tabs(Activity activity) {
        List<View> tabs = new ArrayList<>();
        // Only the navigationBar subtree is searched.
        collectTabs(activity.findViewById(R.id.navigationBar), tabs);
        return tabs;
    }

    /**
     * Depth-first walk. A clickable ViewGroup whose second child is a TextView counts as one tab,
     * and its children are not searched. Other ViewGroups are descended into, except a ViewPager,
     * so views inside the pages are never taken for tabs. Tabs come out in child order, which the
     * label checks use as the bar's order.
     */
    private static void collectTabs(View view, List<View> tabs) {
        if (view.hasOnClickListeners() && view instanceof ViewGroup
                && ((ViewGroup) view).getChildAt(1) instanceof TextView) {
            tabs.add(view);
        } else if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    private static String label(View tab) {
        // Reads child 1, the same TextView that collectTabs checked for, so this only fits views
        // that helper returned.
        return ((TextView) ((ViewGroup) tab).getChildAt(1)).getText().toString();
    }

    /** The page fragment the bar shows: the one of the activity's manager visible to the user. */
    private static Fragment shown(FragmentActivity activity) {
        // A fragment counts as shown when it is added and has the user-visible hint. A second
        // match fails the test, and null comes back when nothing matches.
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.isAdded()) {
                assertNull("one page shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Unlike the dialog variant, a missing view yields null here, so the await above can poll
        // this before the ranking list has been bound.
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
