/*
 * LitePal-backed row for one handed-in mock exam, saved as a table row through LitePalSupport. The
 * records list filters these rows by subject, sorts them by time and parses the score.
 */
package com.garrivo.jiachebaodian.model;

import org.litepal.crud.LitePalSupport;

/**
 * One finished mock exam. The counts are numeric strings; time is when it was handed in (epoch
 * millis).
 */
public class ExamRecordsData extends LitePalSupport {
    /**
     * Stored as text, so queries compare it as a string, as in "subject = ?" with "4".
     */
    private String subject;
    /**
     * The records list parses this field with Integer.parseInt, so it must hold digits only.
     */
    private String score;
    private String totalQuestionNum;
    private String questionsDoneNum;
    /**
     * LitePal derives the column name from the field name, so renaming this field changes the
     * table column.
     */
    private String incorectQuestionNum;
    /**
     * Stays 0 until set. The records list sorts on this value in descending order.
     */
    private long time;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalQuestionNum() {
        return totalQuestionNum;
    }

    public void setTotalQuestionNum(String totalQuestionNum) {
        this.totalQuestionNum = totalQuestionNum;
    }

    public String getQuestionsDoneNum() {
        return questionsDoneNum;
    }

    public void setQuestionsDoneNum(String questionsDoneNum) {
        this.questionsDoneNum = questionsDoneNum;
    }

    public String getIncorectQuestionNum() {
        return incorectQuestionNum;
    }

    public void setIncorectQuestionNum(String incorectQuestionNum) {
        this.incorectQuestionNum = incorectQuestionNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
