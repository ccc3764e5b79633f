/*
 * Lets a fragment pass a Message to its host and say it is back on screen.
 */
package com.zendavel.mobile.qumagie.fragment;

import android.os.Message;

public interface QphotoFragmentCallBack {
    void sendCallbackMessage(Message message);
    void onFragmentBackToScreen();
}
