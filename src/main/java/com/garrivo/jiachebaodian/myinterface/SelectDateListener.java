package com.garrivo.jiachebaodian.myinterface;

/**
 * The month picked in SelectDateDialog: its label ("Y年   M月"), year and month (1-based).
 */
public interface SelectDateListener {
    void selectListener(String content, int year, int month);
}
