package com.garrivo.jiachebaodian.myinterface;

/**
 * Answer of the exam and PK dialogs: enter goes ahead (hand in, or start once the countdown ends),
 * cancel stays where the user was (keep on answering).
 */
public interface SujectExamListener {
    void enterListener();

    void cancleListener();
}
