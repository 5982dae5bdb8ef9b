package com.garrivo.jiachebaodian.myinterface;

/**
 * Told by a question page once it is answered: 1 right, 2 wrong.
 */
public interface SetAnswerListener {
    void setResult(int type);
}
