/*
 * Exercises widgets in bare activities: the home calendar grid and its date dialog, that dialog's
 * month wheel, the ranking page fed by the stub server, the floating window the third fragment
 * adds to the window manager, and the data-binding mapper's tag check. host attaches a fragment at
 * once and drains the looper. layout gives a list a fixed 1080 by 4000 size, so that its visible
 * view holders are bound before they are read. The expected calendar grids are built from
 * java.time for the month shown, and the wheel helpers read and click the rows of a WheelView's
 * first child.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.dialog.RankDialog;
import com.garrivo.jiachebaodian.dialog.SelectDateDialog;
import com.garrivo.jiachebaodian.fragment.HomeFragment;
import com.garrivo.jiachebaodian.fragment.RankFragment;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.CalendarData;
import com.garrivo.jiachebaodian.model.MemberInfo;
import com.hfd.common.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calendar, ranking and floating window (jobs 21 to 23), the date dialog's month lists, the binder mapper. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Fresh stub server per test; the ranking page's member-list requests are logged here.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * commitNow attaches the fragment synchronously, and draining the looper runs what it posted,
     * so getView is ready on return.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.idle();
        return host;
    }

    private static void layout(View view) {
        // The exact specs force a full-size layout, so the list creates enough holders for
        // findViewHolderForAdapterPosition to find the row asked for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The texts of a WheelView's rows (its one child holds them). */
    private static List<String> rows(View wheel) {
        // Assumes the wheel's first child is a ViewGroup whose children are all TextViews, one per
        // row, in display order.
        ViewGroup list = (ViewGroup) ((ViewGroup) wheel).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the row with exactly this text. With no match, indexOf gives -1, getChildAt returns
     * null, and the click throws.
     */
    private static void tap(View wheel, String row) {
        ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(rows(wheel).indexOf(row)).performClick();
    }

    /** What the grid of that month must hold: a blank a weekday before the 1st (Sunday first), then the days. */
    private static List<String> month(LocalDate first) {
        // getValue numbers Monday 1 to Sunday 7, so % 7 gives Sunday 0 blanks and Saturday 6. For
        // example, a month starting on a Wednesday (3) gets three blanks before "1".
        List<String> days = new ArrayList<>();
        for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) {
            days.add("");
        }
        // lengthOfMonth follows leap years, so a leap February lists 29 days.
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            days.add(String.valueOf(d));
        }
        return days;
    }

    private static List<String> grid(View root) {
        List<String> days = new ArrayList<>();
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // Reads the adapter's data rather than the views, so the whole grid, blanks included, is
        // compared without any layout.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            days.add(((CalendarData) o).getDay());
        }
        return days;
    }

    @Test

    public void calendarShowsTheMonthAndRedrawsOnTheDialogsChoice() {
        JXJLApplication.getInstance().initLitePal();
        HomeFragment home = new HomeFragment();
        host(home);
        View root = home.getView();
        // The page opens on the current month, so the expected grid is built from that month's
        // first day.
        LocalDate now = LocalDate.now().withDayOfMonth(1);
        assertEquals(month(now), grid(root));
        RecyclerView rv = root.findViewById(R.id.rv_list);
        layout(rv);
        // The index of "1" equals the number of leading blanks, so this checks that the first real
        // day is bound in its own cell.
        int firstDay = month(now).indexOf("1");
        assertEquals("1", ((TextView) rv.findViewHolderForAdapterPosition(firstDay).itemView).getText().toString());

        root.findViewById(R.id.tv_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectDateDialog && dialog.isShowing());
        // Last year is chosen before month 2, because the wheel can narrow the current year to the
        // months up to the given one, as the next test shows.
        tap(dialog.findViewById(R.id.wv_year), String.valueOf(now.getYear() - 1));
        tap(dialog.findViewById(R.id.wv_month), "2");
        dialog.findViewById(R.id.btn_enter_date).performClick();
        assertFalse(dialog.isShowing());
        // The header joins the year and month with 年, three spaces and 月.
        assertEquals((now.getYear() - 1) + "年   2月", ((TextView) root.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(month(LocalDate.of(now.getYear() - 1, 2, 1)), grid(root));
    }

    @Test

    public void dateDialogLimitsTheGivenYearToItsMonths() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Built for year 2024 and month 5 with a callback that does nothing; for that year the
        // month wheel lists only 5 down to 1, newest first.
        SelectDateDialog dialog = new SelectDateDialog(host, 2024, 5, (content, year, month) -> { });
        View years = dialog.findViewById(R.id.wv_year);
        View months = dialog.findViewById(R.id.wv_month);
        List<String> given = Arrays.asList("5", "4", "3", "2", "1");
        List<String> all = Arrays.asList("12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1");
        assertEquals(given, rows(months));
        // Any other year, near or far, lists all twelve months, and going back to 2024 narrows the
        // list again, so the wheel is rebuilt on each year change.
        tap(years, "2023");
        assertEquals(all, rows(months));
        tap(years, "2010");
        assertEquals(all, rows(months));
        tap(years, "2024");
        assertEquals(given, rows(months));
    }

    @Test

    public void rankingFillsTopThreeListsTheRestAndShowsRulesUntilDismissed() throws InterruptedException {
        RankFragment rank = new RankFragment();
        host(rank);
        View root = rank.getView();
        // Becoming visible sends the member-list request. The answer comes back on OkHttp's
        // thread, so await drains the looper until the first name shows.
        rank.setUserVisibleHint(true);
        TextView name1 = root.findViewById(R.id.tv_name1);
        TestSupport.await(() -> "陈阿强".equals(name1.getText().toString()));
        assertEquals("98", ((TextView) root.findViewById(R.id.tv_score1)).getText().toString());
        assertEquals("赵磊", ((TextView) root.findViewById(R.id.tv_name2)).getText().toString());
        assertEquals("刘思思", ((TextView) root.findViewById(R.id.tv_name3)).getText().toString());
        assertEquals("92", ((TextView) root.findViewById(R.id.tv_score3)).getText().toString());
        // The top member's name also fills the congratulation line.
        assertEquals("恭喜陈阿强荣登榜首", ((TextView) root.findViewById(R.id.cong)).getText().toString());
        RecyclerView rv = root.findViewById(R.id.rv);
        List<?> rest = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // Four members go to the list below the top three. The first of them shows rank 4, which
        // is its adapter position 0 plus 4.
        assertEquals(4, rest.size());
        assertEquals("孙丽", ((MemberInfo) rest.get(0)).getNickName());
        layout(rv);
        View fourth = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tv_rank)).getText().toString());

        // The rules dialog is the latest shown. Its start button closes it and stores isFirstRank
        // as false; the default of true makes an unset key fail.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof RankDialog && rules.isShowing());
        rules.findViewById(R.id.btn_start).performClick();
        assertFalse(rules.isShowing());
        assertEquals(false, SPUtils.getParam("isFirstRank", true));

        // Hiding the page and showing it again sends a second member-list request.
        rank.setUserVisibleHint(false);
        rank.setUserVisibleHint(true);
        // The page is removed before the second answer comes back, which then touches nothing.
        rank.getParentFragmentManager().beginTransaction().remove(rank).commitNow();
        // Waits until the server has logged two member-list requests.
        TestSupport.await(() -> server.requests().stream().filter(r -> r.contains("memberList")).count() == 2);
        // Sleeps while the looper is idle, at most 500 steps of 10 ms, so the late answer is
        // posted before the final drain. The loop ends as soon as work is queued.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        TestSupport.idle();
        // The rules dialog is the only one ever shown: the answer handled after removal opened
        // nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test

    public void floatingWindowIsAddedAndRemoved() {
        // Downloading the bank brings MainActivity up with its fragments attached.
        MainActivity main = TestSupport.downloadBank();
        ThirdFragment third = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last ThirdFragment in the list is kept.
            if (f instanceof ThirdFragment) {
                third = (ThirdFragment) f;
            }
        }
        WindowManager wm = (WindowManager) main.getSystemService(android.content.Context.WINDOW_SERVICE);
        // The shadow lists the views added to the window manager; the snapshot taken before the
        // call isolates the single view the fragment adds.
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        List<View> before = new ArrayList<>(windows.getViews());
        third.showFloatingWindow();
        List<View> added = new ArrayList<>(windows.getViews());
        added.removeAll(before);
        assertEquals(1, added.size());
        View floating = added.get(0);
        assertEquals("学习中", ((TextView) floating).getText().toString());
        // The window type must be TYPE_APPLICATION_OVERLAY rather than a window tied to the
        // activity.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) floating.getLayoutParams()).type);
        third.removeFloatingWindow();
        // Removal must take that same view out of the window manager.
        assertFalse(windows.getViews().contains(floating));
    }

    @Test

    public void binderMapperRefusesARootWithAWrongTag() {
        // Inflating with no parent gives a bare root whose tag the test can overwrite.
        View root = LayoutInflater.from(JXJLApplication.getInstance()).inflate(R.layout.activity_about, null);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // A tag naming another layout makes getDataBinder throw IllegalArgumentException, while
        // the tag layout/activity_about_0 yields a binding.
        root.setTag("layout/activity_study_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, root, R.layout.activity_about));
        root.setTag("layout/activity_about_0");
        assertNotNull(mapper.getDataBinder(null, root, R.layout.activity_about));
    }
}
