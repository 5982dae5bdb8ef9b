/*
 * Runs a PK round of at most ten 科目一 questions. setData loads the bank through LitePal, shuffles
 * it and keeps up to PK_SIZE questions with their practice state cleared. PkDialog's enter
 * callback then builds one PicFragment page per question. Each page reports its grade through
 * SetAnswerListener, which updates the right and wrong counters in the header. The result dialog
 * opens by itself once the counters add up to questionSize, and Back opens it as soon as the pages
 * exist.
 */
package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hfd.common.CApplication;
import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.dialog.PkDialog;
import com.garrivo.jiachebaodian.dialog.SubjectExamDialog;
import com.garrivo.jiachebaodian.fragment.PicFragment;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * PK round: after PkDialog's 3-2-1 countdown, 10 random questions of 科目一. The round ends at
 * the last answer or on Back with SubjectExamDialog's result; nothing is saved.
 */
public class PkActivity extends BaseActivity {
    /**
     * PK_SIZE caps the draw and is passed to each PicFragment as its paper size. It also sets the
     * offscreen page limit, so every page of a full round stays created.
     */
    private static final int PK_SIZE = 10;
    private TextView tvQuestionNum, tvQuestionLength, tvRightSize, tvErrorSize;
    private ViewPager vpContent;
    /**
     * Shared by initFragment, which makes one page per entry, and by the 继续 handler, which scans
     * it for the first question without a result.
     */
    private List<QuestionData> pkQuestionList;
    /**
     * Stays null until the countdown has ended; onBackPressed relies on that to tell whether a
     * round has started.
     */
    private List<Fragment> fragmentList;
    private int rightSize = 0;
    private int errorSize = 0;
    /**
     * Number of questions actually drawn and the divisor of the score. It can be below PK_SIZE
     * when the bank is small: with 6 questions, the round ends after the sixth answer.
     */
    private int questionSize;

    @Override
    protected int setLayout() {
        return R.layout.activity_pk;
    }

    @Override
    protected void setView() {
        // No setBack(): leaving goes through onBackPressed, which shows the result first.
        setTitle("PK挑战");
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
        vpContent = fvbi(R.id.vp_content);
    }

    @Override
    protected void setData() {
        // Only 科目一 questions are drawn here, whatever screen opened this one.
        List<QuestionData> questionDataList = LitePal.where("subject = ?", "1").find(QuestionData.class);
        if (questionDataList.size() == 0) {
            ToastUtil.showShortToast("题库为空，请先下载题库");
            finish();
            return;
        }
        // Shuffling and then taking the head of the list gives distinct questions in random order;
        // the loop copies them into pkQuestionList.
        Collections.shuffle(questionDataList);
        pkQuestionList = new ArrayList<>();
        for (QuestionData questionData : questionDataList.subList(0, Math.min(PK_SIZE, questionDataList.size()))) {
            // Earlier practice state is cleared on the loaded objects only.
            questionData.setResult("");
            questionData.setAnswerResult("");
            questionData.setOptionString("");
            pkQuestionList.add(questionData);
        }
        questionSize = pkQuestionList.size();
        // The pages are built only when the countdown has finished.
        new PkDialog(mContext, new SujectExamListener() {
            @Override
            public void enterListener() {
                initFragment();
            }

            @Override
            public void cancleListener() {
            }
        }).show();
    }

    @Override
    protected void setClick() {
        // Attached before any adapter exists, it fires only once initFragment sets the pages. Page
        // indices start at 0, so the first page shows "1".
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvQuestionNum.setText(position + 1 + "");
            }
        });
    }

    private void initFragment() {
        // The header shows the number of questions drawn, not PK_SIZE.
        tvQuestionLength.setText("/" + questionSize);
        fragmentList = new ArrayList<>();
        for (QuestionData questionData : pkQuestionList) {
            fragmentList.add(new PicFragment(questionData, PK_SIZE, new SetAnswerListener() {
                @Override
                public void setResult(int result) {
                    if (result == 1) {
                        rightSize += 1;
                    } else {
                        errorSize += 1;
                    }
                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");
                    // The last answer ends the round.
                    if (rightSize + errorSize == questionSize) {
                        showResult();
                    }
                }
            }));
        }
        tvRightSize.setText(rightSize + "");
        tvErrorSize.setText(errorSize + "");
        tvQuestionNum.setText("1");
        // The adapter is set only here, after the countdown, so the pager stays empty while
        // PkDialog is showing.
        vpContent.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        vpContent.setOffscreenPageLimit(PK_SIZE);
    }

    /**
     * 继续 goes back to the first unanswered question; 交卷 closes the screen.
     */
    private void showResult() {
        ExamRecordsData examRecordsData = new ExamRecordsData();
        examRecordsData.setSubject("1");
        // Integer percentage of the questions drawn: 7 right of 10 gives 700 / 10 = 70, and 2
        // right of 3 gives 66.
        examRecordsData.setScore(rightSize * 100 / questionSize + "");
        examRecordsData.setTotalQuestionNum(questionSize + "");
        // Counts the questions graded so far, so a result opened by Back mid-round shows fewer
        // done than the total.
        examRecordsData.setQuestionsDoneNum(rightSize + errorSize + "");
        examRecordsData.setIncorectQuestionNum(errorSize + "");
        SubjectExamDialog subjectExamDialog = new SubjectExamDialog(mContext, examRecordsData, new SujectExamListener() {
            @Override
            public void enterListener() {
                finish();
            }

            @Override
            public void cancleListener() {
                // PicFragment writes a result into each question it grades.
                for (int i = 0; i < pkQuestionList.size(); i++) {
                    // setData cleared every result to "", so both null and empty mean the question
                    // is still unanswered.
                    String result = pkQuestionList.get(i).getResult();
                    if (result == null || result.isEmpty()) {
                        vpContent.setCurrentItem(i);
                        // Only the first unanswered page is shown. If every question has a result,
                        // the pager stays where it was.
                        break;
                    }
                }
            }
        });
        subjectExamDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Before the round has started there is no result to show.
        if (fragmentList != null) {
            showResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getPlacementId() {
        // All three ad hooks read the same "热启动开屏1" entry from CApplication.
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }
}
