package com.garrivo.jiachebaodian.model;

import org.litepal.crud.LitePalSupport;

/**
 * One cell of the month view: date like "2022年1月" and the day number; both empty for the blank
 * cells before day 1.
 */
public class CalendarData extends LitePalSupport {
    private String date;
    private String day;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
