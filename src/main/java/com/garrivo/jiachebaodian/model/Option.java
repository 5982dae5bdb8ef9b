package com.garrivo.jiachebaodian.model;

/**
 * One option of a question as shown in the list. isSelect is "1" or ""; isResult is "正确",
 * "错误" or "". Gson writes these field names, and PicFragment reads them back by the same keys.
 */
public class Option {
    private String option;
    private String optionMessage;
    private String isSelect;
    private String isResult;
    private String questionNum;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionMessage() {
        return optionMessage;
    }

    public void setOptionMessage(String optionMessage) {
        this.optionMessage = optionMessage;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getIsResult() {
        return isResult;
    }

    public void setIsResult(String isResult) {
        this.isResult = isResult;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }
}
