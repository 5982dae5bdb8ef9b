/*
 * Robolectric tests of practice. Questions are answered by moving the ViewPager to a position and
 * tapping option rows in that page's RecyclerView; for multiple choice, the confirm button is
 * pressed as well. The tests then check the counters on the activity and the result each question
 * has stored in LitePal. Pages are found by the tag FragmentPagerAdapter gives its fragments, so a
 * page can be read only after the pager has created it. Most tests start from downloadBank, and
 * the progress one AnswerActivity stores is read back by the next launch.
 */
package com.garrivo.jiachebaodian;

import static com.garrivo.jiachebaodian.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.MainActivity;
import com.garrivo.jiachebaodian.activity.PicActivity;
import com.garrivo.jiachebaodian.adapter.OptionAdapter;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.QuestionData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Practice: AnswerActivity over the stored bank, PicActivity over a server set, PicFragment's grading. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The question page at that position of the activity's pager. */
    private static View page(FragmentActivity a, int position) {
        // The tag is built from the pager id and position, as FragmentPagerAdapter names its
        // pages. For a page the pager has not created, the lookup returns null and getView throws.
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + position).getView();
    }

    /** Taps the options (0 = A) of the question at that position, and confirms when asked to. */
    private static void answer(FragmentActivity a, int position, boolean confirm, int... options) {
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(position);
        // Idling after setCurrentItem lets the pager create and attach the page before it is
        // looked up.
        idle();
        View page = page(a, position);
        for (int option : options) {
            // Options are adapter positions: 0 is A, 1 is B, and so on.
            click((RecyclerView) page.findViewById(R.id.rv_list), option);
        }
        if (confirm) {
            page.findViewById(R.id.btn_enter_answer).performClick();
            idle();
        }
    }

    private static void click(RecyclerView list, int position) {
        // The row must be bound and laid out, since findViewHolderForAdapterPosition returns null
        // otherwise.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * type carries the subject, 1 or 4 in these tests. sizeType 0 resumes sequential practice, and
     * a positive value draws that many questions at most: 100 yields all 8 of subject 1, and 3
     * yields 3.
     */
    private static AnswerActivity practice(int subject, int sizeType) {
        Bundle extras = new Bundle();
        extras.putInt("type", subject);
        extras.putInt("sizeType", sizeType);
        return launch(AnswerActivity.class, extras);
    }

    private static String result(int subject, int num) {
        // Reads the stored result of question num in that subject; get(0) fails when no such row
        // exists.
        return LitePal.where("subject = ? and questionNum = ?", subject + "", num + "")
                .find(QuestionData.class).get(0).getResult();
    }

    @Test
    public void sequentialPractice() {
        downloadBank();
        // The main screen is built through a controller so it can be paused, stopped and later
        // restarted around the practice page.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Fragment 0 of the main manager is taken to be ThirdFragment, and the first page of its
        // own pager is the subject page that holds the practice entry.
        ThirdFragment third = (ThirdFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        Fragment subject = third.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":0");
        View entry = subject.getView().findViewById(R.id.tv_study_subject);
        entry.performClick();
        // Robolectric only records a started activity, so the captured Intent is built into an
        // AnswerActivity by hand.
        Intent intent = nextStarted(main.get());
        main.pause().stop();
        ActivityController<AnswerActivity> first = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        idle();
        AnswerActivity a = first.get();
        answer(a, 0, false, 1);   // q1 single "B": B, right
        answer(a, 1, false, 0);   // q2 true/false "B": A, wrong
        assertEquals("1", text(a, R.id.tv_right_size));
        assertEquals("1", text(a, R.id.tv_error_size));

        // The answer grid (the pager's sibling) jumps to question 6 and closes.
        a.findViewById(R.id.ll_show_answer_list).performClick();
        idle();
        View pager = a.findViewById(R.id.vp_content);
        // The grid is reached by position, as child 1 of the pager's parent.
        RecyclerView grid = (RecyclerView) ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Tapping grid cell 5 moves to the sixth question, shown as 6, and hides the grid.
        click(grid, 5);
        assertEquals(5, ((ViewPager) pager).getCurrentItem());
        assertEquals("6", text(a, R.id.tv_question_num));
        assertEquals(View.GONE, grid.getVisibility());
        // The show-answer switch opens the unanswered page's answer panel.
        assertEquals(View.GONE, page(a, 5).findViewById(R.id.ll_answer).getVisibility());
        a.findViewById(R.id.tv_answer_right).performClick();
        assertEquals(View.VISIBLE, page(a, 5).findViewById(R.id.ll_answer).getVisibility());

        // Leaving: the subject page counts both answers; practice resumes at question 3.
        first.pause().stop().destroy();
        main.restart().resume();
        idle();
        assertEquals("2/8", text(subject.getView(), R.id.tv_do_size));
        entry.performClick();
        AnswerActivity again = Robolectric.buildActivity(AnswerActivity.class,
                nextStarted(main.get())).setup().get();
        idle();
        // The reopened practice starts after the last answered question, so answers at questions 1
        // and 2 put it at 3. Those two pages open their answer panels with the stored choices B
        // and A.
        assertEquals("3", text(again, R.id.tv_question_num));
        assertEquals("1", text(again, R.id.tv_right_size));
        assertEquals("1", text(again, R.id.tv_error_size));
        String[] chosen = {"B", "A"};
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, page(again, i).findViewById(R.id.ll_answer).getVisibility());
            assertEquals(chosen[i], text(page(again, i), R.id.tv_choose_answer));
        }
    }

    @Test
    public void randomPractice() {
        downloadBank();
        // Two sequential answers are stored first, so the random draws below show that they start
        // with zero counters and closed answer panels.
        AnswerActivity a = practice(1, 0);
        answer(a, 0, false, 1);
        answer(a, 1, false, 1);
        a = practice(1, 100);
        assertEquals("/8", text(a, R.id.tv_question_length));
        assertEquals("1", text(a, R.id.tv_question_num));
        assertEquals("0", text(a, R.id.tv_right_size));
        assertEquals("0", text(a, R.id.tv_error_size));
        Set<String> questions = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            // Each of the 8 page titles goes into a set; a set size of 8 means no question was
            // drawn twice.
            questions.add(text(page(a, i), R.id.tv_answer_title));
            assertEquals(View.GONE, page(a, i).findViewById(R.id.ll_answer).getVisibility());
        }
        assertEquals(8, questions.size());

        // The answer grid of a smaller draw lists the drawn pages only.
        AnswerActivity three = practice(1, 3);
        three.findViewById(R.id.ll_show_answer_list).performClick();
        idle();
        View pager = three.findViewById(R.id.vp_content);
        RecyclerView grid = (RecyclerView) ((ViewGroup) pager.getParent()).getChildAt(1);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void specialSet() {
        downloadBank();
        // The subject 1 row count is taken before the server set, so the later check shows that
        // PicActivity's answers add no rows to the bank.
        int rows = LitePal.where("subject = ?", "1").find(QuestionData.class).size();
        Bundle extras = new Bundle();
        extras.putString("typeString", "type_9");
        PicActivity pic = launch(PicActivity.class, extras);
        // The set is fetched by typeString, and the wait for /4 holds until its four questions
        // have arrived.
        await(() -> "/4".equals(text(pic, R.id.tv_question_length)));
        assertTrue(server.requests().toString().contains("type=type_9"));
        answer(pic, 0, false, 1);   // "B": right
        answer(pic, 1, false, 1);   // "A": wrong
        answer(pic, 3, false, 2);   // "C": right
        assertEquals("2", text(pic, R.id.tv_right_size));
        assertEquals("1", text(pic, R.id.tv_error_size));
        assertEquals(rows, LitePal.where("subject = ?", "1").find(QuestionData.class).size());

        // With the server down the request fails, and the activity finishes after showing the
        // toast.
        serverDown();
        PicActivity failed = launch(PicActivity.class, extras);
        await(failed::isFinishing);
        assertEquals("获取题库失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gradingRules() {
        downloadBank();
        AnswerActivity one = practice(1, 0);
        // Single-choice and true/false questions grade on the first tap. Multiple choice waits for
        // the confirm; the taps here come in the order D, A, B and still grade right against ABD.
        answer(one, 0, false, 1);            // single "B": B
        answer(one, 4, false, 1);            // true/false "A": B
        answer(one, 2, true, 3, 0, 1);       // multiple "ABD": D, A, B
        assertEquals("正确", result(1, 1));
        assertEquals("错误", result(1, 5));
        assertEquals("正确", result(1, 3));
        AnswerActivity four = practice(4, 0);
        // Both a superset of the right options and a confirm with nothing picked grade as wrong.
        answer(four, 0, true, 0, 1, 2, 3);   // multiple "ABC": ABCD
        answer(four, 4, true);               // multiple "ABC": nothing
        assertEquals("错误", result(4, 1));
        assertEquals("错误", result(4, 5));

        // An answered multiple-choice question reopens answered: no confirm button, taps ignored.
        one = practice(1, 0);
        View q3 = page(one, 2);
        assertEquals(View.GONE, q3.findViewById(R.id.btn_enter_answer).getVisibility());
        answer(one, 2, false, 2);
        RecyclerView options = q3.findViewById(R.id.rv_list);
        assertEquals("", ((OptionAdapter) options.getAdapter()).getItem(2).getIsSelect());

        // With every question answered, practice opens at the last page.
        for (QuestionData row : LitePal.where("subject = ?", "4").find(QuestionData.class)) {
            row.setResult("正确");
            row.save();
        }
        assertEquals("6", text(practice(4, 0), R.id.tv_question_num));
    }
}
