/*
 * Routes the customer-portal flows into this module's helpdesk screens. Both account-info entry
 * points build a QBW_GetQidInfoTask from the credentials, hand it the intent from
 * createIntentWithData() as the page to resume, link it back to this portal and run it. The login
 * intent is pointed at QBW_HelpdeskQidLogin.
 */
package com.lanmetro.base.wrapper2.helpdesk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;

public class QBW_CustomerPortal extends QCP_CustomerPortal {
    public QBW_CustomerPortal(int resTheme) {
        super(resTheme);
    }

    @Override
    public void setGetQidInfoTask(Context context, String qid, String accessToken, String refreshToken, Class<?> signInClass) {
        QBW_GetQidInfoTask getQidInfoTask = new QBW_GetQidInfoTask(context, qid, accessToken, refreshToken);
        getQidInfoTask.setLastPageIntent(createIntentWithData());
        getQidInfoTask.setCustomerPortal(this);
        getQidInfoTask.execute();
    }

    @Override
    public void setQidLoginIntent(Context context, Intent qidLoginIntent) {
        qidLoginIntent.setClass(context, QBW_HelpdeskQidLogin.class);
    }

    @Override
    protected void startGetQidInfoTask(Context context, ContentValues cv, Class<?> signInClass) {
        // Credentials come from the keys qid, access_token and refresh_token; a missing key gives
        // null, which is passed to the task as is.
        String qid = cv.getAsString("qid");
        String accessToken = cv.getAsString("access_token");
        String refreshToken = cv.getAsString("refresh_token");

        QBW_GetQidInfoTask getQidInfoTask = new QBW_GetQidInfoTask(context, qid, accessToken, refreshToken);
        getQidInfoTask.setLastPageIntent(createIntentWithData());//keep the same data to start HelpdeskActivity.
        getQidInfoTask.setCustomerPortal(this);
        getQidInfoTask.execute();
    }
}
