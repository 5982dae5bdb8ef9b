package com.garrivo.jiachebaodian.model;

import org.litepal.crud.LitePalSupport;

/**
 * One question of the bank, as the server sends it and as it is cached in the database together
 * with the user's practice state (result, answerResult, optionString).
 */
public class QuestionData extends LitePalSupport {
    /** 1 = 科目一, 4 = 科目四. */
    private int subject;
    /** 1 single choice, 2 true/false, 3 multiple choice. */
    private int questionType;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /** Letters in A-to-D order, e.g. "A" or "AD"; true/false: "A" = 对, "B" = 错. */
    private String answer;
    /** HTML. */
    private String explanation;
    /** Image URL, or empty. */
    private String pic;
    private int questionNum;
    /** "正确" or "错误" once answered. */
    private String result;
    private String answerResult;
    /** The options with their marks as JSON; non-empty once answered. */
    private String optionString;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(String answerResult) {
        this.answerResult = answerResult;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }
}
