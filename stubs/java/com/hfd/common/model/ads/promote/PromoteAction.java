// Replacement for com.hfd.common.model.ads.promote.PromoteAction (maker's common library): one
// attribution action and its switch (1 = on).
package com.hfd.common.model.ads.promote;

public class PromoteAction {
    private String actionKey;
    private int actionSwitch;

    public String getActionKey() {
        return actionKey;
    }

    public int getActionSwitch() {
        return actionSwitch;
    }
}
