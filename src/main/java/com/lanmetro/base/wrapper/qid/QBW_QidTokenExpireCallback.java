/*
 * Callbacks to sign a QID in again or remove it; biometric expiry defaults to sign-in.
 */
package com.lanmetro.base.wrapper.qid;

public interface QBW_QidTokenExpireCallback {
    void onQidSignIn(String qid);

    void onRemoveQid();

    default void onBiometricTokenExpired(String qid) {
        onQidSignIn(qid);
    }
}
