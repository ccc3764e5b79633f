/*
 * Replaces the login fragment's info-fetch step. On the UI thread it runs a QBW_GetQidInfoTask
 * with the fragment's stored credentials and the host activity's own intent as the page to return
 * to. The activity is closed once the task reports 0.
 */
package com.lanmetro.base.wrapper2.helpdesk;

import android.app.Activity;

import com.lanmetro.customerportallibrary.qid.QCP_QidLoginFragment;

public class QBW_HelpdeskQidLoginFragment extends QCP_QidLoginFragment {

    @Override
    public void startGetQidInfoTask(){
        final Activity activity = getActivity();
        // Stops when the fragment is detached or the activity is closing, since the task needs a
        // live activity as its context.
        if( activity == null || activity.isFinishing() ){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QBW_GetQidInfoTask getQidInfoTask = new QBW_GetQidInfoTask(activity, mQid, mAccessToken, mRefreshToken){
                    @Override
                    protected void onPostExecute(Integer result) {
                        super.onPostExecute(result);
                        if( result == 0){
                            activity.finish();
                        }
                    }
                };
                getQidInfoTask.setLastPageIntent(activity.getIntent());
                getQidInfoTask.execute();
            }
        });
    }
}
