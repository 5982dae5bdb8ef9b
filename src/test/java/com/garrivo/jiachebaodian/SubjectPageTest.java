/*
 * Checks two subject pages: the one inside the main screen's ThirdFragment, and a SubjectFragment
 * built with 4 in a bare host. After a recreation, each clickable entry must start the expected
 * activity with the expected extras. The bank is downloaded first, so that the progress counters
 * have rows to count. The ad list on the CApplication singleton decides whether an entry opens its
 * screen directly, goes through an unlock dialog, or leads to VipActivity.
 */
package com.garrivo.jiachebaodian;

import static com.garrivo.jiachebaodian.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.ExamActivity;
import com.garrivo.jiachebaodian.activity.GestureActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.PicActivity;
import com.garrivo.jiachebaodian.activity.PkActivity;
import com.garrivo.jiachebaodian.activity.RecordActivity;
import com.garrivo.jiachebaodian.activity.SignActivity;
import com.garrivo.jiachebaodian.activity.StartExamActivity;
import com.garrivo.jiachebaodian.activity.StudyActivity;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.google.gson.Gson;
import com.hfd.common.CApplication;
import com.hfd.common.activity.VipActivity;
import com.hfd.common.ad.model.AdData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The subject page of the program (inside ThirdFragment) and the other version's one. */
@RunWith(RobolectricTestRunner.class)
public class SubjectPageTest {
    /**
     * A fresh stub server per test behind api.host; the pages' requests go to it.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /** Switches the named ad placement on, as the configuration from the server would. */
    private static void adOn(String name) {
        // Replaces the whole ad list with one entry whose adSwitch is 1, so any placement set
        // earlier is dropped. The JSON is built by concatenation, so the name must not contain a
        // quote.
        CApplication.getInstance().setAdDataList(Arrays.asList(
                new Gson().fromJson("{\"name\":\"" + name + "\",\"adSwitch\":1}", AdData.class)));
    }

    /** Clicks the view and checks the screen it opened: class, then extras as key/value pairs. */
    private static void opens(Activity host, View root, int id, Class<?> cls, Object... extras) {
        // The click may post work, so the looper is drained before reading the start. nextStarted
        // takes the recorded start off Robolectric's list, so each call sees only what this click
        // caused.
        root.findViewById(id).performClick();
        idle();
        Intent intent = nextStarted(host);
        // The clicked id's resource entry name, such as tv_100, labels every failure message.
        String name = host.getResources().getResourceEntryName(id);
        assertNotNull(name, intent);
        assertEquals(name, cls.getName(), intent.getComponent().getClassName());
        // Extras come in key/value pairs. For "type", 1, "sizeType", 0, the loop checks type at i
        // = 0 and sizeType at i = 2; an odd count would index past the end.
        for (int i = 0; i < extras.length; i += 2) {
            // The boxed values are compared with equals, so the Integer 1 matches only an int
            // extra, not a long or a string.
            assertEquals(name + " " + extras[i], extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
    }

    @Test
    public void subjectPage() {
        // downloadBank opens the database and waits until both the subject 1 and subject 4 flags
        // are stored, so the rows queried next exist.
        downloadBank();
        List<QuestionData> rows = LitePal.where("subject = ?", "1").find(QuestionData.class);
        // The first three subject-1 rows get two non-empty results and one empty one. The counter
        // expected below is 2/8, while subject 4, left untouched, expects 0/6.
        String[] results = {"正确", "错误", ""};
        for (int i = 0; i < results.length; i++) {
            rows.get(i).setResult(results[i]);
            rows.get(i).save();
        }
        // Recreated by the system, as after a rotation, the restored pages keep their subjects.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys the activity and rebuilds it from its saved state, so the fragments
        // looked up next are the restored ones.
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        ThirdFragment third = null;
        // Only the first ThirdFragment found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThirdFragment && third == null) {
                third = (ThirdFragment) f;
            }
        }
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id, a colon and
        // the item id. Item 0 is the subject 1 page and item 1 the subject 4 page, as the counters
        // and extras below confirm.
        String tag = "android:switcher:" + R.id.vp_content + ":";
        View page1 = third.getChildFragmentManager().findFragmentByTag(tag + 0).getView();
        View page4 = third.getChildFragmentManager().findFragmentByTag(tag + 1).getView();
        assertEquals("2/8", ((TextView) page1.findViewById(R.id.tv_do_size)).getText().toString());
        assertEquals("0/6", ((TextView) page4.findViewById(R.id.tv_do_size)).getText().toString());

        // The same entry gives type 1 on one page and type 4 on the other, which shows each
        // restored page kept its subject. sizeType is 0, 500 or 100, depending on the entry.
        opens(main, page1, R.id.tv_study_subject, AnswerActivity.class, "type", 1, "sizeType", 0);
        opens(main, page4, R.id.tv_study_subject, AnswerActivity.class, "type", 4, "sizeType", 0);
        opens(main, page1, R.id.cv_500, AnswerActivity.class, "type", 1, "sizeType", 500);
        opens(main, page1, R.id.cv_100, AnswerActivity.class, "type", 1, "sizeType", 100);
        opens(main, page1, R.id.tv_100, AnswerActivity.class, "type", 1, "sizeType", 100);
        // Picture screens are picked by the typeString extra, a different one for each entry.
        opens(main, page1, R.id.cv_pic, PicActivity.class, "typeString", "type_8");
        opens(main, page1, R.id.tv_teacher, PicActivity.class, "typeString", "type_2");
        opens(main, page1, R.id.tv_pan, PicActivity.class, "typeString", "type_9");
        opens(main, page1, R.id.ll_to_exam, StartExamActivity.class, "type", 1);
        opens(main, page1, R.id.ll_to_secret, StartExamActivity.class, "type", 1);
        // The challenge icon goes straight to ExamActivity with type 4, while the exam entries
        // above go through StartExamActivity.
        opens(main, page4, R.id.iv_chellage, ExamActivity.class, "type", 4);
        opens(main, page1, R.id.ll_letter, StudyActivity.class, "StudyActivityType", 1);
        opens(main, page1, R.id.ll_pic, StudyActivity.class, "StudyActivityType", 2);
        opens(main, page1, R.id.ll_record, RecordActivity.class);
        opens(main, page1, R.id.tv_history, RecordActivity.class);
        // The gated entries open at once while the reward-video placement is off.
        opens(main, page1, R.id.ll_to_sign_1, SignActivity.class, "type", 0);
        opens(main, page1, R.id.img_start_pk, PkActivity.class);

        // Ad switch on: the unlock dialog, its video fails to load, and the screen still opens.
        adOn("激励视频");
        // The five gated entries are listed in order, with the screen each must reach. For
        // SignActivity the type extra equals the entry's index: 0, 1 or 3. Index 2 leads to
        // GestureActivity instead.
        int[] gated = {R.id.ll_to_sign_1, R.id.ll_to_sign_2, R.id.ll_to_sign_3, R.id.ll_to_sign_4,
                R.id.img_start_pk};
        Class<?>[] screens = {SignActivity.class, SignActivity.class, GestureActivity.class,
                SignActivity.class, PkActivity.class};
        for (int i = 0; i < gated.length; i++) {
            page1.findViewById(gated[i]).performClick();
            idle();
            // Before the dialog is confirmed, the click must start nothing.
            assertNull(nextStarted(main));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Confirming tries the reward video, and the screen opens even though no video plays.
            dialog.findViewById(com.hfd.common.R.id.common_dialog_positive).performClick();
            idle();
            Intent intent = nextStarted(main);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == SignActivity.class) {
                // The default of -1 makes a missing extra fail, since every index checked is 0 or
                // more.
                assertEquals(i, intent.getIntExtra("type", -1));
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void otherVersionSubjectPage() {
        // Only the database is opened here; no bank is downloaded, so the entries below are
        // checked for routing alone.
        JXJLApplication.getInstance().initLitePal();
        // A bare FragmentActivity hosts the fragment built with 4, committed at once, then
        // recreated so that the checks run on the restored instance.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.fensalin.baokaotong.fragment.SubjectFragment(4))
                .commitNow();
        controller.recreate();
        idle();
        FragmentActivity host = controller.get();
        // After recreation the restored fragment is the only one the manager holds.
        View root = host.getSupportFragmentManager().getFragments().get(0).getView();

        int[] gated = {R.id.tv_teacher, R.id.tv_pan, R.id.tv_100, R.id.ll_to_secret};
        // With the 插屏 placement on, each of these four entries opens VipActivity with isShow true
        // instead of its content.
        adOn("插屏");
        for (int id : gated) {
            opens(host, root, id, VipActivity.class, "isShow", true);
        }
        // Clearing the list turns every placement off, and the same entries then open their
        // content, with 4 carried as the type.
        CApplication.getInstance().setAdDataList(null);
        opens(host, root, R.id.tv_teacher, PicActivity.class, "typeString", "type_2");
        opens(host, root, R.id.tv_pan, PicActivity.class, "typeString", "type_9");
        opens(host, root, R.id.tv_100, AnswerActivity.class, "type", 4, "sizeType", 100);
        opens(host, root, R.id.ll_to_secret, StartExamActivity.class, "type", 4);
    }
}
