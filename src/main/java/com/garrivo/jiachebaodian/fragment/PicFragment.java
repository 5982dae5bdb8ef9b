/*
 * Shows one QuestionData as a page. The page has a title with a type icon, an optional picture, an
 * option list, and an answer panel holding the answer, the chosen letters and the explanation. For
 * an answered question, options are rebuilt from the JSON in optionString; otherwise they are
 * built fresh from the question's fields. A tap answers a single-choice or true/false question at
 * once, while a multiple-choice question is toggled and then graded by the confirm button. Grading
 * marks each option, reports 1 or 2 to the SetAnswerListener, and stores the result, chosen
 * letters and options' JSON on questionData, saving it when already persisted.
 */
package com.garrivo.jiachebaodian.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.OptionAdapter;
import com.garrivo.jiachebaodian.model.Option;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicFragment extends BaseFragment {

    private LinearLayout llAnswer;
    private TextView tvTitle;
    private ImageView imgQuestion;
    private RecyclerView rvList;
    private TextView tvExplanation,tvAnswer;
    private TextView tvChooseAnswer;
    private Button btnEnterAnswer;
    private OptionAdapter optionAdapter;
    private List<Option> optionList;
    /**
     * 0 while unanswered and 1 once graded or loaded as answered; it decides whether the answer
     * panel stays visible when the answer preference is off.
     */
    private int status;
    private int sizeType = 0;

    private QuestionData questionData;

    public PicFragment() {
    }

    private SetAnswerListener listener;

    /**
     * With the no-argument constructor, questionData stays null and initFragmentData fills
     * nothing.
     */
    public PicFragment(QuestionData questionData, int sizeType,SetAnswerListener listener) {
        this.questionData = questionData;
        this.listener = listener;
        this.sizeType = sizeType;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pic;
    }

    @Override
    protected void initView() {
        llAnswer = fvbi(R.id.ll_answer);
        tvTitle = fvbi(R.id.tv_answer_title);
        imgQuestion = fvbi(R.id.img_question_image);
        rvList = fvbi(R.id.rv_list);
        tvExplanation = fvbi(R.id.tv_question_explanation);
        tvAnswer = fvbi(R.id.tv_question_answer);
        tvChooseAnswer = fvbi(R.id.tv_choose_answer);
        btnEnterAnswer = fvbi(R.id.btn_enter_answer);
    }

    @Override
    protected void initData() {
        initFragmentData();
    }

    @Override
    protected void initClick() {

        btnEnterAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is set first so that the panel stays open whenever visibility is
                // reapplied later.
                status = 1;
                btnEnterAnswer.setVisibility(View.GONE);
                //回显选中结果
                String answerResult = "";
                // A selected option gets "正确" if its letter appears in the answer and "错误"
                // otherwise. An unselected option whose letter is in the answer is marked
                // selected, so the correct letters also show after grading.
                for (Option option : optionList) {

                    if (!option.getIsSelect().isEmpty()){
                        //被选中的
                        if (questionData.getAnswer().contains(option.getOption())){
                            option.setIsResult("正确");
                        }else {
                            option.setIsResult("错误");
                        }

                        // Letters are joined in list order, so picking C and then A still gives
                        // "AC".
                        if (answerResult.isEmpty()){
                            answerResult = option.getOption();
                        }else {
                            answerResult += option.getOption();
                        }
                    }else {
                        //没被选中的
                        if (questionData.getAnswer().contains(option.getOption())){
                            option.setIsSelect("1");
                        }
                    }
                }

                tvChooseAnswer.setText(answerResult);

                // This is an exact string match. With answer "ACD", choosing A and C gives "AC"
                // and reports 2. A full match needs the stored answer in the same letter order as
                // the options.
                if (answerResult.equals(questionData.getAnswer())){
                    listener.setResult(1);
                    questionData.setResult("正确");
                }else {
                    listener.setResult(2);
                    questionData.setResult("错误");
                }

                // Serialised after marking, so a reload restores both the picks and the per-option
                // marks.
                questionData.setOptionString(new Gson().toJson(optionList));
                questionData.setAnswerResult(answerResult);
                // Only questions that came from the database are written back.
                if (questionData.isSaved()) {
                    questionData.save();
                }

                llAnswer.setVisibility(View.VISIBLE);
                optionAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // llAnswer is null until initView has run, so a hint that arrives earlier is ignored here
        // and initData fills the page instead.
        if (isVisibleToUser){
            if (llAnswer != null){
                // The "isShowAnswer" preference shows the panel for every question; without it,
                // only answered questions show it.
                boolean isShowAnswer = (boolean) SPUtils.getParam("isShowAnswer",false);
                if (isShowAnswer){
                    llAnswer.setVisibility(View.VISIBLE);
                }else {
                    if (status == 0){
                        llAnswer.setVisibility(View.GONE);
                    }else {
                        llAnswer.setVisibility(View.VISIBLE);
                    }
                }
                // Covers a page that was created before it became visible; initFragmentData
                // returns early once the title has text.
                initFragmentData();
            }

        }
    }

    private void initFragmentData() {
        // The title text acts as the "already filled" flag: setQuestionTitle sets it for types 1
        // to 3, so later calls do nothing.
        if (questionData != null && tvTitle.getText().toString().isEmpty()){
            // Only type 3 needs the confirm button; the other types are graded on the first tap.
            if (questionData.getQuestionType() == 3){
                btnEnterAnswer.setVisibility(View.VISIBLE);
            }else {
                btnEnterAnswer.setVisibility(View.GONE);
            }

            if (questionData.getExplanation() != null) {
                // The explanation is stored as HTML and rendered as styled text.
                tvExplanation.setText(Html.fromHtml(questionData.getExplanation()));
            }

            tvAnswer.setText(questionData.getAnswer());
            tvChooseAnswer.setText(questionData.getAnswerResult());

            String questionTitle = questionData.getQuestion();

            optionList = new ArrayList<>();

            String optionString = questionData.getOptionString();

            //已作答，显示正确错误
            if (optionString != null && !"".equals(optionString)){
                btnEnterAnswer.setVisibility(View.GONE);
                status = 1;
                llAnswer.setVisibility(View.VISIBLE);
                int questionType = questionData.getQuestionType();

                switch (questionType){
                    case 1:
                        setQuestionTitle(questionTitle, R.mipmap.icon_single_choice_bg);
                        break;
                    case 2:
                        setQuestionTitle(questionTitle, R.mipmap.icon_question_type_2_bg);
                        break;
                    case 3:
                        setQuestionTitle(questionTitle, R.mipmap.icon_question_type_3_bg);
                        break;
                }

                try {
                    // The keys must match the names Gson writes for Option when an answer is
                    // stored; bad JSON or a missing key is rethrown as a RuntimeException.
                    JSONArray jsonArrayOptionString = new JSONArray(optionString);
                    for (int i = 0; i < jsonArrayOptionString.length(); i++) {
                        JSONObject jsonObjectOptionString = jsonArrayOptionString.getJSONObject(i);
                        Option option = new Option();

                        option.setOption(jsonObjectOptionString.getString("option"));
                        option.setOptionMessage(jsonObjectOptionString.getString("optionMessage"));
                        option.setIsSelect(jsonObjectOptionString.getString("isSelect"));
                        option.setIsResult(jsonObjectOptionString.getString("isResult"));
                        option.setQuestionNum(jsonObjectOptionString.getString("questionNum"));
                        optionList.add(option);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }else {
                //正常做题模式
                if (llAnswer != null){
                    // For a fresh question, the panel opens only if the preference asks for it.
                    boolean isShowAnswer = (boolean) SPUtils.getParam("isShowAnswer",false);
                    if (isShowAnswer){
                        llAnswer.setVisibility(View.VISIBLE);
                    }
                }

                int questionType = questionData.getQuestionType();

                // Types 1 and 3 take four options from option1 to option4, and type 2 gets two
                // fixed options, A and B. Any other type leaves both the list and the title empty.
                switch (questionType){
                    case 1:
                        setQuestionTitle(questionTitle, R.mipmap.icon_single_choice_bg);
                        optionList.add(getOption("A", questionData.getOption1(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", questionData.getOption2(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("C", questionData.getOption3(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("D", questionData.getOption4(), questionData.getQuestionNum() + ""));
                        break;
                    case 2:
                        setQuestionTitle(questionTitle, R.mipmap.icon_question_type_2_bg);
                        optionList.add(getOption("A", "对", questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", "错", questionData.getQuestionNum() + ""));
                        break;
                    case 3:
                        setQuestionTitle(questionTitle, R.mipmap.icon_question_type_3_bg);
                        optionList.add(getOption("A", questionData.getOption1(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("B", questionData.getOption2(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("C", questionData.getOption3(), questionData.getQuestionNum() + ""));
                        optionList.add(getOption("D", questionData.getOption4(), questionData.getQuestionNum() + ""));
                        break;
                }

            }

            // A null or empty pic hides the image view.
            if (questionData.getPic() != null && !questionData.getPic().isEmpty()) {
                imgQuestion.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadImage(mContext,questionData.getPic(),imgQuestion);
            } else {
                imgQuestion.setVisibility(View.GONE);
            }

            initAdapter();
        }
    }

    /**
     * 0 hides the panel for an unanswered question but keeps it for an answered one; any other
     * value always shows it. llAnswer must exist, so this must run after initView.
     */
    public void setShowAnswer(int showAnswer) {
        if (showAnswer == 0){
            if (status == 0){
                llAnswer.setVisibility(View.GONE);
            }else {
                llAnswer.setVisibility(View.VISIBLE);
            }
        }else {
            llAnswer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is made over the current optionList each time the page is filled.
     */
    private void initAdapter() {
        optionAdapter = new OptionAdapter(optionList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(optionAdapter);

        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //题目类型，1单选，2判断，3多选
                if (questionData.getQuestionType() == 3){
                    // Selection toggles between "1" and "" only while the panel is hidden; once
                    // the panel is shown, taps change nothing.
                    if (llAnswer.getVisibility() != View.VISIBLE){
                        if (optionList.get(position).getIsSelect().isEmpty()){
                            optionList.get(position).setIsSelect("1");
                        }else {
                            optionList.get(position).setIsSelect("");
                        }
                    }
                }else {
                    // Only the first tap while the panel is hidden counts. It sets status, opens
                    // the panel and compares the letter with the whole answer; for example,
                    // tapping "B" when the answer is "B" reports 1.
                    if (llAnswer.getVisibility() != View.VISIBLE){
                        status = 1;
                        llAnswer.setVisibility(View.VISIBLE);
                        optionList.get(position).setIsSelect("1");
                        tvChooseAnswer.setText(optionList.get(position).getOption());

                        if (optionList.get(position).getOption().equals(questionData.getAnswer())){
                            optionList.get(position).setIsResult("正确");
                            questionData.setResult("正确");
                            listener.setResult(1);
                        }else {
                            optionList.get(position).setIsResult("错误");
                            listener.setResult(2);
                            questionData.setResult("错误");
                        }

                        questionData.setAnswerResult(optionList.get(position).getOption());
                        questionData.setOptionString(new Gson().toJson(optionList));
                        if (questionData.isSaved()) {
                            questionData.save();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds an unanswered option; an empty isSelect is what grading treats as not chosen.
     */
    private Option getOption(String option, String optionMessage, String num) {
        Option o = new Option();
        o.setOption(option);
        o.setOptionMessage(optionMessage);
        o.setIsResult("");
        o.setIsSelect("");
        o.setQuestionNum(num);
        return o;
    }

    private void setQuestionTitle(String question,int drawableRes) {
        // Three spaces lead the text. The ImageSpan over indices 0 to 2 replaces the first two
        // with the type icon, leaving one space before the question.
        SpannableString spannableString = new SpannableString("   " + question);
        Drawable drawable = getResources().getDrawable(drawableRes);
        // The bounds must be set, or the ImageSpan would draw the drawable at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
    }
}
