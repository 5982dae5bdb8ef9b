// Replacement for com.hfd.common.myinterface.UpdateListener (maker's common library).
package com.hfd.common.myinterface;

/** Choices of the update dialog: update now, leave the app (forced update), or later. */
public interface UpdateListener {
    void exit();

    void update();

    void dismiss();
}
