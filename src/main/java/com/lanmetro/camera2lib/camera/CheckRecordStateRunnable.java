/*
 * Abstract Runnable that carries a network flag and an integer login method, false and 0 until
 * set; subclasses supply run.
 */
package com.lanmetro.camera2lib.camera;

@Deprecated
public abstract class CheckRecordStateRunnable implements Runnable {
    public boolean hasNetworkOnOpen = false;

    int mLoginMethod = 0;

    public int getLoginMethod() {
        return mLoginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        mLoginMethod = loginMethod;
    }
}
