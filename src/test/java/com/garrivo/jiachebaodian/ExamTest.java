/*
 * Robolectric tests of the exam, PK and records screens. Each test drives activities, clicks views
 * found by id, then checks texts, dialogs and the LitePal tables. The helpers answer questions
 * page by page, compare a paper with the stored bank, reach the record tabs and read TextView text
 * from an activity, a dialog or a view.
 */
package com.garrivo.jiachebaodian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrivo.jiachebaodian.activity.ExamActivity;
import com.garrivo.jiachebaodian.activity.PkActivity;
import com.garrivo.jiachebaodian.activity.RecordActivity;
import com.garrivo.jiachebaodian.dialog.SubjectExamDialog;
import com.garrivo.jiachebaodian.fragment.SecondFragment;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.google.android.material.tabs.TabLayout;
import com.hfd.common.util.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 11 (PK round), 12 (mock exam) and 15 (exam records), the empty bank and the pass mark. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test

    public void mockExamOfSubject4IsSavedAndListedOnItsRecordsPage() {
        // The bank has to be in the database before ExamActivity starts. Without it the activity
        // closes, as emptyBankClosesExamWithItsToast shows.
        TestSupport.downloadBank();
        Bundle extras = new Bundle();
        extras.putInt("type", 4);
        ExamActivity exam = TestSupport.launch(ExamActivity.class, extras);
        // The first exam shows ExamDialog, whose button clears the flag.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.btn_start).performClick();
        assertFalse(first.isShowing());
        // getParam returns the stored value, or the default true when the key is absent. Getting
        // false proves the click stored the flag.
        assertEquals(false, SPUtils.getParam("isFirstExam", true));

        // The paper: every subject-4 question of the bank (6 < 50), each once.
        ViewPager pager = exam.findViewById(R.id.vp_content);
        // With 6 subject-4 questions in the bank the paper has 6 pages, so the counter reads "/6".
        assertEquals("/6", text(exam, R.id.tv_question_length));
        assertPaperIsTheBank(pager, "4");

        // Two right and one wrong leave three of the six unanswered.
        answer(pager, 0, true);
        answer(pager, 1, true);
        answer(pager, 2, false);
        assertEquals("2", text(exam, R.id.tv_right_size));
        assertEquals("1", text(exam, R.id.tv_error_size));

        // 继续考试 keeps the paper and its answers; nothing is saved yet.
        exam.findViewById(R.id.tv_submit).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("33", text(result, R.id.tv_exam_score)); // 2 × 100 ÷ 6, rounded down
        assertEquals("3", text(result, R.id.tv_answer_question_size));
        // 6 questions minus 3 answered leaves 3 unanswered.
        assertEquals("3", text(result, R.id.tv_unanswer_question_size));
        assertEquals("1", text(result, R.id.tv_wrong_size));
        result.findViewById(R.id.btn_keep_on).performClick();
        assertFalse(result.isShowing());
        assertFalse(exam.isFinishing());
        assertEquals(6, pager.getAdapter().getCount());
        // Nothing is saved while the user keeps answering.
        assertTrue(LitePal.where("subject = ?", "4").find(ExamRecordsData.class).isEmpty());

        // Back asks to submit too; 交卷 saves the record and closes.
        exam.onBackPressed();
        result = ShadowDialog.getLatestDialog();
        assertEquals("33", text(result, R.id.tv_exam_score));
        result.findViewById(R.id.btn_stop_exam).performClick();
        // The saved record repeats the dialog's numbers: score 33, total 6, done 3, wrong 1.
        assertTrue(exam.isFinishing());
        List<ExamRecordsData> saved = LitePal.where("subject = ?", "4").find(ExamRecordsData.class);
        assertEquals(1, saved.size());
        ExamRecordsData record = saved.get(0);
        assertEquals("33", record.getScore());
        assertEquals("6", record.getTotalQuestionNum());
        assertEquals("3", record.getQuestionsDoneNum());
        assertEquals("1", record.getIncorectQuestionNum());
        assertTrue(record.getTime() > 0);

        // The records page: 科目一 empty, 科目四 lists the record.
        RecyclerView[] pages = recordPages();
        // Tab 0 is 科目一 and has no rows. The record saved with subject "4" shows only on the 科目四
        // tab.
        assertEquals(0, pages[0].getAdapter().getItemCount());
        assertEquals(1, pages[1].getAdapter().getItemCount());
        View row = pages[1].findViewHolderForAdapterPosition(0).itemView;
        assertEquals("33分", text(row, R.id.tv_score));
        // 33 is below the pass mark of 90.
        assertEquals("不合格", text(row, R.id.tv_pass));
        assertEquals("3/6", text(row, R.id.tv_done));
    }

    @Test

    public void pkRoundCountsDownRunsAndShowsItsResult() {
        TestSupport.downloadBank();
        // Only create runs at first, so the countdown dialog exists showing "3" before the watcher
        // is attached. start, resume and visible then let it tick.
        ActivityController<PkActivity> controller = Robolectric.buildActivity(PkActivity.class).create();
        PkActivity pk = controller.get();
        Dialog countdown = ShadowDialog.getLatestDialog();
        TextView time = countdown.findViewById(R.id.tv_time);
        ViewPager pager = pk.findViewById(R.id.vp_content);
        // What the countdown shows after "3", and whether the round had started by then.
        List<String> shown = new ArrayList<>();
        time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text after "3" is recorded, tagged " started" once the pager has an
                // adapter, that is, once the paper exists.
                shown.add(s + (pager.getAdapter() == null ? "" : " started"));
            }
        });
        assertEquals("3", time.getText().toString());
        controller.start().resume().visible();
        TestSupport.idle();
        // Exactly "2" then "1", neither tagged: the paper is set only after the countdown ends,
        // and "0" is never shown.
        assertEquals(Arrays.asList("2", "1"), shown);
        assertFalse(countdown.isShowing());

        // 10 questions, at most the bank's 8 subject-1 questions.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("/8", text(pk, R.id.tv_question_length));
        assertPaperIsTheBank(pager, "1");
        // Page 3 is skipped so that one question stays unanswered; the other seven are answered
        // right.
        for (int i = 0; i < 8; i++) {
            if (i != 3) {
                answer(pager, i, true);
            }
        }
        assertEquals("7", text(pk, R.id.tv_right_size));
        pk.onBackPressed();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // 7 right of 8 gives 7 × 100 ÷ 8 = 87.5, shown as 87.
        assertEquals("87", text(result, R.id.tv_exam_score));
        assertEquals("1", text(result, R.id.tv_unanswer_question_size));
        // 继续 goes to the unanswered question; its answer, the last, ends the round.
        result.findViewById(R.id.btn_keep_on).performClick();
        // The pager moves to the skipped page, index 3.
        assertEquals(3, pager.getCurrentItem());
        answer(pager, 3, false);
        result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // No question is unanswered now, and the one wrong answer is counted.
        assertEquals("0", text(result, R.id.tv_unanswer_question_size));
        assertEquals("1", text(result, R.id.tv_wrong_size));
        result.findViewById(R.id.btn_stop_exam).performClick();
        assertTrue(pk.isFinishing());
        // A PK round saves no record of subject 1.
        assertTrue(LitePal.where("subject = ?", "1").find(ExamRecordsData.class).isEmpty());
    }

    @Test
    public void emptyBankClosesExamWithItsToast() {
        // Only the database is set up; no bank is downloaded, so ExamActivity finds no questions
        // and finishes at launch.
        JXJLApplication.getInstance().initLitePal();
        Bundle extras = new Bundle();
        extras.putInt("type", 4);
        assertTrue(TestSupport.launch(ExamActivity.class, extras).isFinishing());
        assertEquals("题库为空，请先下载题库", ShadowToast.getTextOfLatestToast());
    }

    /** 90 passes and 89 fails in SubjectExamDialog. */
    @Test
    public void passMarkIs90() {
        JXJLApplication app = JXJLApplication.getInstance();
        // The title is read straight after construction, without show(). 89 and 90 bracket the
        // pass mark.
        assertEquals("考试不合格", text(new SubjectExamDialog(app, record("89"), null), R.id.tv_title));
        assertEquals("考试合格", text(new SubjectExamDialog(app, record("90"), null), R.id.tv_title));
    }

    /**
     * Sets a score with 100 of 100 questions done; the other fields stay null and time stays 0.
     */
    private static ExamRecordsData record(String score) {
        ExamRecordsData r = new ExamRecordsData();
        r.setScore(score);
        r.setTotalQuestionNum("100");
        r.setQuestionsDoneNum("100");
        return r;
    }

    /** The lists of the 科目一 and 科目四 tabs of RecordActivity's SecondFragment. */
    private static RecyclerView[] recordPages() {
        RecordActivity records = TestSupport.launch(RecordActivity.class, null);
        // RecordActivity's first fragment must be SecondFragment, whose view holds the tabs and
        // the pager.
        Fragment second = records.getSupportFragmentManager().getFragments().get(0);
        assertTrue(second instanceof SecondFragment);
        TabLayout tabs = second.getView().findViewById(R.id.tl_title);
        assertEquals("科目一", tabs.getTabAt(0).getText());
        assertEquals("科目四", tabs.getTabAt(1).getText());
        ViewPager pager = second.getView().findViewById(R.id.vp_content);
        // page relies on getItem returning the fragment already shown. A fresh instance would have
        // no view, and the lookup would throw.
        return new RecyclerView[]{page(pager, 0).findViewById(R.id.rv_list), page(pager, 1).findViewById(R.id.rv_list)};
    }

    /** The pages hold the bank's questions of the subject, each once (the bank is smaller than a paper). */
    private static void assertPaperIsTheBank(ViewPager pager, String subject) {
        List<String> paper = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // trim removes surrounding whitespace so the title compares equal with the stored
            // question text.
            paper.add(text(page(pager, i), R.id.tv_answer_title).trim());
        }
        Set<String> bank = new HashSet<>();
        for (QuestionData q : LitePal.where("subject = ?", subject).find(QuestionData.class)) {
            bank.add(q.getQuestion());
        }
        // Equal sizes and equal sets together mean no question repeats and none is missing.
        assertEquals(bank.size(), paper.size());
        assertEquals(bank, new HashSet<>(paper));
    }

    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Answers page i: right picks the answer's letters, wrong picks another letter (nothing, for multiple choice). */
    private static void answer(ViewPager pager, int i, boolean right) {
        // The page must be laid out before its option view holders can be found, hence the frame
        // after setCurrentItem.
        pager.setCurrentItem(i);
        frame();
        View page = page(pager, i);
        String answer = text(page, R.id.tv_question_answer);
        View enter = page.findViewById(R.id.btn_enter_answer);
        // A visible confirm button marks a multiple-choice page.
        boolean multiple = enter.getVisibility() == View.VISIBLE;
        // For a wrong answer on a single-answer page, answer "A" picks "B" and any other answer,
        // such as "C", picks "A". A wrong multiple-choice answer picks nothing and only confirms.
        String picks = right ? answer : multiple ? "" : answer.equals("A") ? "B" : "A";
        RecyclerView options = page.findViewById(R.id.rv_list);
        for (char letter : picks.toCharArray()) {
            // Each letter maps to an adapter position, for example 'A' to 0 and 'C' to 2. A frame
            // follows each click so the list is laid out again before the next lookup.
            options.findViewHolderForAdapterPosition(letter - 'A').itemView.performClick();
            frame();
        }
        if (multiple) {
            enter.performClick();
        }
        // Idling lets the posted work run, such as counter updates or the result dialog after the
        // last answer.
        TestSupport.idle();
    }

    /** Lets a frame pass, so the screen is laid out again. */
    private static void frame() {
        // Advances the main looper clock by 100 ms, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Each text helper casts to TextView. An id that is absent gives null and a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
