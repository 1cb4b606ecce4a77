package com.brabelor.code.privacypolicy;

/**
 * Callback of PrivacyPolicyDialog, called when the user accepts the privacy policy.
 */
public interface OnAcceptClick {

    void onAcceptClicked();
}
