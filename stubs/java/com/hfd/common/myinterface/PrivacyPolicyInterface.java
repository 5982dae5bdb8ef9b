// Replacement for com.hfd.common.myinterface.PrivacyPolicyInterface (maker's common library).
package com.hfd.common.myinterface;

/** Told when the user agrees to the agreement and privacy policy. */
public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
