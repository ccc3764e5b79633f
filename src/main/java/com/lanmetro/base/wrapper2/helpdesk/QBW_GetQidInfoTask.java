/*
 * Subclasses the account-info task so its follow-up intents open this module's screens, the
 * helpdesk activity as the result page and QBW_HelpdeskQidLogin for sign-in; the constructor
 * passes null as the superclass's fifth argument.
 */
package com.lanmetro.base.wrapper2.helpdesk;

import android.content.Context;
import android.content.Intent;

import com.lanmetro.customerportallibrary.qid.QCP_GetQidInfoTask;

public class QBW_GetQidInfoTask extends QCP_GetQidInfoTask {
    public QBW_GetQidInfoTask(Context context, String qid, String accessToken, String refreshToken) {
        super(context, qid, accessToken, refreshToken, null);
    }

    @Override
    public void setIntentClass(Context context, Intent intent) {
        intent.setClass(context, QBW_HelpdeskActivity.class);
    }

    @Override
    public void setSignInQidClass(Context context, Intent intent) {
        intent.setClass(context, QBW_HelpdeskQidLogin.class);
    }
}
