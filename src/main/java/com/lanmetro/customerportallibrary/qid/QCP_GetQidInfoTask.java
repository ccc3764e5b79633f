/*
 * Runs a QID account lookup off the UI thread and then opens the next screen. onPreExecute shows a
 * waiting dialog, and doInBackground checks the token and network, then asks VlinkController1_1
 * for the account info. On success it saves the profile and the tokens it returns. onPostExecute
 * dismisses the dialog and branches on the code: success opens the target activity, a missing
 * token opens the QID sign-in screen, and other failures show an alert. The controller built in
 * the background is read again in onPostExecute, and the last-page intent and target class must be
 * set before the task finishes.
 */
package com.lanmetro.customerportallibrary.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;
import com.lanmetro.customerportallibrary.support.QCP_SupportActivity;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;

/**
 * Fetches the QID account info off the UI thread, then opens the target screen (the support screen
 * by default) or shows an error.
 * Result codes: 0 ok, 1 exception, 2 missing token, 3 no network; other values come from
 * fetchQidMeInfo.
 */
public class QCP_GetQidInfoTask extends AsyncTask<Void,Void,Integer>{
    private String mQid;
    private Context mContext;
    private Dialog mWaitingDialog;
    /**
     * Created only once the network check passes, so it stays null when the token is missing or
     * the device is offline.
     */
    private VlinkController1_1 mVlinkController;
    private QCP_CustomerPortal mCustomerPortal;
    /**
     * When null, setIntentClass falls back to the support screen.
     */
    private Class<?> mTargetClass;
    /**
     * Starts as the caller's token and is replaced by the controller's token after a successful
     * fetch.
     */
    private String mAccessToken;
    private String mRefreshToken;
    /**
     * Optional template: when set, both launch paths copy it so its extras and flags carry over,
     * then replace its target class.
     */
    private Intent mLastPageIntent;
    
    /**
     * token1 is taken as the access token and token2 as the refresh token.
     */
    public QCP_GetQidInfoTask(Context context, String qid, String token1, String token2, Class<?> targetClass){
        this.mContext = context;
        this.mQid = qid;
        this.mAccessToken = token1;
        this.mRefreshToken = token2;
        this.mTargetClass = targetClass;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the background work starts, and dismissed first thing in
        // onPostExecute.
        mWaitingDialog = QBU_DialogManagerV2.showTransparentDialog(mContext,false,true,"",null);
    }
    
    @Override
    protected Integer doInBackground(Void... voids) {
        int result ;
        // A null or empty access token returns 2 without any network call, which leads to the
        // sign-in screen rather than an error alert.
        if(mAccessToken == null || mAccessToken.isEmpty()){
            result = 2;
        }else{
            try {
                //first check network
                if (!QCL_NetworkCheck.isNetworkAvailable(mContext)) {
                    result = 3;
                }else{
                    mVlinkController = new VlinkController1_1(mContext);
                    // The controller's code passes through unchanged. If it returns 2 or 3, those
                    // get the same handling as the task's own codes.
                    result = mVlinkController.fetchQidMeInfo(mQid, mAccessToken,mRefreshToken);
                    if(result == 0){
                        // The controller may hand back refreshed tokens, so they are read back and
                        // stored for later calls.
                        mAccessToken = mVlinkController.getAccessToken();
                        mRefreshToken = mVlinkController.getRefreshToken();
                        // User info is saved before tokens. If this throws, the catch below turns
                        // a successful fetch into result 1.
                        QCP_QIDInfoStroageUtil.setQCPQIDUserInfo(mContext,mQid,mVlinkController.getQIDEmail(),mVlinkController.getQIDPhone(),
                                mVlinkController.getQIDDisplayName(),mVlinkController.getQIDLastName(),mVlinkController.getQIDSite());
                        QCP_QIDInfoStroageUtil.setQCPQIDTokenInfo(mContext,mAccessToken,mRefreshToken);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                result = 1;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Dismissed before any navigation or alert, so the spinner never stays over the next
        // screen.
        if(mWaitingDialog != null){
            mWaitingDialog.dismiss();
        }

        if(result == 0 && mVlinkController != null){
            QCL_HelperUtil.getVlinkAppPackageName(mContext);
            Intent intent;
            // Copying the last-page intent keeps its extras, and setIntentClass then overrides
            // only the component.
            if(mLastPageIntent == null){
                intent = new Intent();
            }else{
                intent = new Intent(mLastPageIntent);
            }
            setIntentClass(mContext,intent);
            String cloudUserId = mVlinkController.getContactId();
            // The contact id extra is added only when the controller returns a non-empty value.
            if(cloudUserId != null && !cloudUserId.isEmpty()){
                intent.putExtra("key_contact_id",cloudUserId);
            }
            mContext.startActivity(intent);
        }else if(result == 3){
            showNoNetworkAlarm(mContext);
        }else if(result == 2){
            showTokenExpireDialog(mContext);
        }else if(result != 0){
            showGetCloudServerFailedDlg(mContext);
        }
    }

    /**
     * Read only in onPostExecute and the sign-in path, so it must be set before the task completes
     * to affect this run.
     */
    public void setLastPageIntent(Intent intent){
        mLastPageIntent = intent;
    }
    
    public void setCustomerPortal(QCP_CustomerPortal customerPortal){
        this.mCustomerPortal = customerPortal;
    }
    
    /**
     * Builds the alert inside a runnable posted to the main thread. An Activity uses
     * runOnUiThread, which runs at once when already on that thread; other contexts post through a
     * Handler on the main looper. Touching outside does not close it, only the button does.
     * Exceptions are printed and swallowed.
     */
    private void showGetCloudServerFailedDlg(Context context){
        if(context != null){
            try{
                final Context tmpContext = context;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dlg = new AlertDialog.Builder(tmpContext)
                                .setTitle(R.string.qid_signin_failed_server_error)
                                .setMessage(R.string.qid_signin_failed_server_error_message)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dlg.setCanceledOnTouchOutside(false);
                        dlg.show();
                    }
                };
                if(context instanceof Activity){
                    ((Activity) context).runOnUiThread(runnable);
                }else{
                    Context appContext = context.getApplicationContext();
                    Handler handler = new Handler(appContext.getMainLooper());
                    handler.post(runnable);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Same main-thread posting pattern as the server-failure dialog, with the no-network texts and
     * a yes button.
     */
    private void showNoNetworkAlarm(Context context){
        if(context != null) {
            try {
                final Context tmpContext = context;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alarmDialog = new AlertDialog.Builder(tmpContext)
                                .setTitle(R.string.qid_signin_failed_no_network)
                                .setMessage(R.string.qid_signin_failed_no_network_message)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        alarmDialog.setCanceledOnTouchOutside(false);
                        alarmDialog.show();
                    }
                };
                if(context instanceof Activity){
                    ((Activity)context).runOnUiThread(runnable);
                }else{
                    Context appContext = context.getApplicationContext();
                    Handler handler = new Handler(appContext.getMainLooper());
                    handler.post(runnable);
                }
            }catch (Exception e){
                e.printStackTrace();
            }   
        }
    }

    /**
     * Takes the stored QID email and, when it is empty, falls back to QCL_CloudUtil's email for
     * mQid. It then adds the stored user id and sign-in site and opens the sign-in screen. If the
     * stored email were null, isEmpty would throw, and the catch would leave no screen opened.
     */
    private void showTokenExpireDialog(Context context){
        if(context != null) {
            try {
                String email = QCP_QIDInfoStroageUtil.getQCPQidEmail(context);
                if(email.isEmpty()){
                    email = QCL_CloudUtil.getEmailInfo(context,mQid);
                }else{
                    email = QCP_QIDInfoStroageUtil.getQCPQidEmail(mContext);
                }
                String userId = QCP_QIDInfoStroageUtil.getQCPUserId(context);
                String signinUrlSite = QCP_QIDInfoStroageUtil.getQCPSigninUrlSite(context);
                startSignInQidActivity(email, userId,signinUrlSite);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first non-empty value among stored display name, email and phone. Otherwise it
     * returns mQid when that contains "@", else an empty string. For example, with no stored
     * values and mQid "a@b", it returns "a@b". Any exception also ends in an empty string.
     */
    private String getNickInfo(Context context) {
        if(context == null)
            return "";
        try {
            String nick = QCP_QIDInfoStroageUtil.getQCPDisplayName(context);
            if (nick != null && !nick.isEmpty()) {
                return nick;
            }

            nick = QCP_QIDInfoStroageUtil.getQCPQidEmail(context);
            if (nick != null && !nick.isEmpty()) {
                return nick;
            }

            nick = QCP_QIDInfoStroageUtil.getQCPPhone(context);
            if (nick != null && !nick.isEmpty()) {
                return nick;
            }

            if (mQid.contains("@")) {
                return mQid;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each extra is put only when non-empty, so the sign-in screen sees absent keys rather than
     * blank values.
     */
    private void startSignInQidActivity(String email,String userId,String signinUrlSite){
        Intent intent;
        if(mLastPageIntent == null){
            intent = new Intent();
        }else{
            intent = new Intent(mLastPageIntent);
        }
        setSignInQidClass(mContext,intent);
        if(!TextUtils.isEmpty(email)){
            intent.putExtra("key_email",email);
        }
        if(!TextUtils.isEmpty(userId)){
            intent.putExtra("key_qiduser_id",userId);
        }
        if(!TextUtils.isEmpty(signinUrlSite)){
            intent.putExtra("key_QidSigninUrlSite",signinUrlSite);
        }
        mContext.startActivity(intent);
    }

    /**
     * Uses mTargetClass when set, otherwise QCP_SupportActivity.
     */
    public void setIntentClass(Context context,Intent intent) {
        intent.setClass(context, mTargetClass != null ? mTargetClass : QCP_SupportActivity.class);
    }

    /**
     * Always targets QCP_QidLogin, whatever mTargetClass holds.
     */
    public void setSignInQidClass(Context context,Intent intent){
        intent.setClass(context, QCP_QidLogin.class);
    }
}
