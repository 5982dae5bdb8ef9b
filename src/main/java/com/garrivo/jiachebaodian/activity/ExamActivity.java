package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hfd.common.CApplication;
import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.dialog.ExamDialog;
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
 * Mock exam of one subject (int extra "type"): 100 questions for 科目一, 50 otherwise, drawn at
 * random from the downloaded bank. Submitting, by 交卷 or Back, shows the result and saves it as
 * an ExamRecordsData.
 */
public class ExamActivity extends BaseActivity {
    private TextView tvQuestionNum, tvQuestionLength, tvRightSize, tvErrorSize;
    private ViewPager vpContent;
    private List<Fragment> fragmentList;
    private int subject;
    private int rightSize = 0;
    private int errorSize = 0;
    /**
     * Questions on the paper: the paper size, or the bank's size when it holds fewer.
     */
    private int questionSize;

    @Override
    protected int setLayout() {
        return R.layout.activity_exam;
    }

    @Override
    protected void setView() {
        // No setBack(): leaving goes through onBackPressed, which asks to submit first.
        setTitle("模拟考试");
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
        vpContent = fvbi(R.id.vp_content);
    }

    @Override
    protected void setData() {
        // Same subject numbers as AnswerActivity; the paper size follows StartExamActivity's labels.
        subject = getIntent().getIntExtra("type", 1);
        int paperSize = subject == 1 ? 100 : 50;
        List<QuestionData> questionDataList = LitePal.where("subject = ?", subject + "").find(QuestionData.class);
        if (questionDataList.size() == 0) {
            ToastUtil.showShortToast("题库为空，请先下载题库");
            finish();
            return;
        }
        // Shuffling and taking the head draws without repeats, in random page order.
        Collections.shuffle(questionDataList);
        List<QuestionData> examQuestionList = new ArrayList<>();
        for (QuestionData questionData : questionDataList.subList(0, Math.min(paperSize, questionDataList.size()))) {
            // As in AnswerActivity's random mode: earlier practice state is cleared on the loaded
            // objects only, so every page opens unanswered.
            questionData.setResult("");
            questionData.setAnswerResult("");
            questionData.setOptionString("");
            examQuestionList.add(questionData);
        }
        questionSize = examQuestionList.size();
        initFragment(examQuestionList, paperSize);

        // A missing flag counts as the first exam; ExamDialog stores false when it is closed.
        if ((boolean) SPUtils.getParam("isFirstExam", true)) {
            new ExamDialog(mContext).show();
        }
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult();
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvQuestionNum.setText(position + 1 + "");
            }
        });
    }

    private void initFragment(List<QuestionData> questionDataList, int paperSize) {
        tvQuestionLength.setText("/" + questionDataList.size());
        fragmentList = new ArrayList<>();
        for (QuestionData questionData : questionDataList) {
            fragmentList.add(new PicFragment(questionData, paperSize, new SetAnswerListener() {
                @Override
                public void setResult(int result) {
                    // Counted as AnswerActivity does: 1 is right, anything else wrong.
                    if (result == 1) {
                        rightSize += 1;
                    } else {
                        errorSize += 1;
                    }
                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");
                }
            }));
        }
        tvRightSize.setText(rightSize + "");
        tvErrorSize.setText(errorSize + "");
        tvQuestionNum.setText("1");
        vpContent.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        vpContent.setOffscreenPageLimit(10);
    }

    /**
     * Shows the paper so far. 继续考试 only closes the dialog; 交卷 saves the record and closes the
     * screen.
     */
    private void showResult() {
        ExamRecordsData examRecordsData = new ExamRecordsData();
        examRecordsData.setSubject(subject + "");
        // Integer division rounds down: 1 point a question on a paper of 100, 2 on one of 50.
        examRecordsData.setScore(rightSize * 100 / questionSize + "");
        examRecordsData.setTotalQuestionNum(questionSize + "");
        examRecordsData.setQuestionsDoneNum(rightSize + errorSize + "");
        examRecordsData.setIncorectQuestionNum(errorSize + "");
        SubjectExamDialog subjectExamDialog = new SubjectExamDialog(mContext, examRecordsData, new SujectExamListener() {
            @Override
            public void enterListener() {
                examRecordsData.setTime(System.currentTimeMillis());
                examRecordsData.save();
                finish();
            }

            @Override
            public void cancleListener() {
            }
        });
        subjectExamDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Without a paper (empty bank) there is nothing to submit.
        if (fragmentList != null) {
            showResult();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getPlacementId() {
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
