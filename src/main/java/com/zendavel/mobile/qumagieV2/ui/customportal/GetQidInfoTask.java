/*
 * QID info task subclass that decides which screens the library opens: SupportActivity for the
 * intent set through setIntentClass, and QidLoginActivity for sign-in. The four-argument
 * constructor passes a null page class to the library.
 */
package com.zendavel.mobile.qumagieV2.ui.customportal;

import android.content.Context;
import android.content.Intent;

import com.lanmetro.customerportallibrary.qid.QCP_GetQidInfoTask;

public class GetQidInfoTask extends QCP_GetQidInfoTask {
    public GetQidInfoTask(Context context, String Qid, String accessToken, String refreshToken ) {
        super(context, Qid, accessToken, refreshToken,null);
    }

    public GetQidInfoTask(Context context, String Qid, String accessToken, String refreshToken,Class<?> pageClass ) {
        super(context, Qid, accessToken, refreshToken,pageClass);
    }

    @Override
    public void setIntentClass(Context context, Intent intent) {
        // Only the component changes; whatever the library put on the intent is kept.
        intent.setClass(context, SupportActivity.class);
    }

    @Override
    public void setSignInQidClass(Context context, Intent intent) {
        intent.setClass(context, QidLoginActivity.class);
    }
}
