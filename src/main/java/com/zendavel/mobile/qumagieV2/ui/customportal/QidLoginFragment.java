/*
 * Sign-in fragment whose startGetQidInfoTask builds a GetQidInfoTask from the QID and tokens held
 * in superclass fields and starts it on the UI thread. When the task finishes with return code 0,
 * the host activity receives RESULT_OK and is finished, returning control to whoever started it.
 */
package com.zendavel.mobile.qumagieV2.ui.customportal;

import android.app.Activity;

import com.lanmetro.customerportallibrary.qid.QCP_QidLoginFragment;

public class QidLoginFragment extends QCP_QidLoginFragment {

    public QidLoginFragment(){
        super();
    }

    @Override
    public void startGetQidInfoTask() {
        final Activity activity = getActivity();
        // Skipped when the fragment is detached or the host is closing, since both the task and
        // the result need a live activity.
        if (activity == null || activity.isFinishing())
            return;

        // Creation and execute are posted to the UI thread, whichever thread calls this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetQidInfoTask getQidInfoTask = new GetQidInfoTask(activity, mQid, mAccessToken, mRefreshToken,null) {
                    @Override
                    protected void onPostExecute(Integer returnCode) {
                        super.onPostExecute(returnCode);
                        // Only 0 counts as success; any other code leaves the sign-in screen open
                        // after the superclass's own handling.
                        if (returnCode == 0) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                };

                getQidInfoTask.execute();
            }
        });
    }
}
