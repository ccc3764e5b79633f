/*
 * Customer-portal subclass that plugs this app's screens into the library: QID info lookups go
 * through the local GetQidInfoTask, and login intents are pointed at QidLoginActivity.
 */
package com.zendavel.mobile.qumagieV2.ui.customportal;

import android.content.Context;
import android.content.Intent;

import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;

public class CustomPortal extends QCP_CustomerPortal {

    public CustomPortal(int pageType) {
        super(pageType);
    }

    @Override
    public void setGetQidInfoTask(Context context, String Qid,String accessToken, String refreshToken, Class<?> pageClass) {
        GetQidInfoTask getQidInfoTask = new GetQidInfoTask(context, Qid, accessToken,refreshToken);
        // The task gets the intent from createIntentWithData and a back-reference to this portal
        // before execute starts it.
        getQidInfoTask.setLastPageIntent(createIntentWithData());
        getQidInfoTask.setCustomerPortal(this);
        getQidInfoTask.execute();
    }

    @Override
    public void setQidLoginIntent(Context context, Intent loginIntent) {
        // Only the target component is rewritten; extras already on the intent stay as they are.
        loginIntent.setClass(context, QidLoginActivity.class);
    }
}
