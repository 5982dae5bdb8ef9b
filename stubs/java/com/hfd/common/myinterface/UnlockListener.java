// Replacement for com.hfd.common.myinterface.UnlockListener (maker's common library).
package com.hfd.common.myinterface;

/** Told when the user chose to unlock by watching an ad. */
public interface UnlockListener {
    void enterListener();
}
