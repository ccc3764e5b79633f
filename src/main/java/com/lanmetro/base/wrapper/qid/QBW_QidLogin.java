/*
 * Login activity that copies its launch Intent extras into fields, which the base class reads
 * through the overridden getters. It builds QBW_QidLoginFragmentKt with the URL site and the
 * biometric flag as arguments. The public Callback methods only forward to the protected getters
 * and hook. initControl runs super first, so a getter called inside super.initControl() still
 * returns the constructor defaults.
 */
package com.lanmetro.base.wrapper.qid;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.qid.QBU_QidLogin;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

public class QBW_QidLogin extends QBU_QidLogin
{
    /**
     * This is null until initControl reads the target-server extra, and it stays null if that
     * extra is absent.
     */
    protected QCL_Server mTargetServer;

    public static final String KEY_QID_WEBVIEW_TARGET_SERVER = "targetServer";
    public static final String KEY_QID_WEBVIEW_ASSIGNED_QID = "assignedQid";
    public static final String KEY_QID_WEBVIEW_LOGIN_URL_SITE = "qidLoginUrlSite";
    public static final String KEY_QID_FORCE_BIOMETRIC_AUTH = "forceBiometricAuth";

    public static final String KEY_QID_ACCOUNT = "QID Account";

    /**
     * These are result codes and a result-extra key for reporting whether the target server
     * matched.
     */
    public static final int RESULT_CODE_TARGET_SERVER_MATCH = 10;
    public static final int RESULT_CODE_TARGET_SERVER_NOT_MATCH = 11;
    public static final String RESULT_DATA_MATCH_SERVER = "Result_data_match_server";

    public static final String DEBUG_TAG = "[QBW]---";
    protected String mAssignedQid ;
    protected String mQidLoginUrlSite ;
    protected boolean mForceBiometricAuth ;

    protected String mQidAccount;

    /**
     * The defaults are empty strings rather than null, so the getters return "" when no extras
     * were supplied.
     */
    public QBW_QidLogin()
    {
        mQidLoginUrlSite="";
        mTargetServer = null;
        mAssignedQid = "";
        mForceBiometricAuth = false;
        mQidAccount = "";
    }
    @Override
    protected QCL_Server getTargetServer() {
        return mTargetServer;
    }
    @Override
    protected String getAssignedQid() {
        return mAssignedQid;
    }
    @Override
    protected String getQidLoginUrlSite() {
        return mQidLoginUrlSite;
    }

    @Override
    protected boolean initControl(){
        super.initControl();
        // Without any extras, every field keeps its constructor default.
        if ((getIntent()!=null)&&(getIntent().getExtras()!=null))
        {
            mTargetServer = getIntent().getParcelableExtra(KEY_QID_WEBVIEW_TARGET_SERVER);
            // Unlike the other string reads, this one has no fallback, so a missing extra replaces
            // the "" default with null.
            mAssignedQid = getIntent().getExtras().getString(KEY_QID_WEBVIEW_ASSIGNED_QID);
            mQidLoginUrlSite = getIntent().getExtras().getString(KEY_QID_WEBVIEW_LOGIN_URL_SITE,"");
            mForceBiometricAuth = getIntent().getExtras().getBoolean(KEY_QID_FORCE_BIOMETRIC_AUTH,false);
            mQidAccount = getIntent().getExtras().getString(KEY_QID_ACCOUNT,"");
        }
        return true;
    }

    @Override
    protected Fragment getQidLoginFragment()
    {
        Fragment newFragment = null ;
        Bundle extras = new Bundle();
        // The URL site goes under the literal key "QID_Login_Url_Site", not
        // KEY_QID_WEBVIEW_LOGIN_URL_SITE. The biometric flag reuses its Intent key.
        extras.putString("QID_Login_Url_Site", mQidLoginUrlSite);
        extras.putBoolean(KEY_QID_FORCE_BIOMETRIC_AUTH, mForceBiometricAuth);
        newFragment=new QBW_QidLoginFragmentKt();
        newFragment.setArguments(extras);
        return newFragment;
    }

    protected void beforeActivityFinished(){
        DebugLog.log(DEBUG_TAG+"QBW_QidLogin beforeActivityFinished()");
    }

    public QCL_Server getTargetServerCallback() {
        return getTargetServer();
    }
    public  String  getAssignedQidCallback() {
        return getAssignedQid();
    }
    public  void  beforeActivityFinishedCallBack(){
        beforeActivityFinished();
    }
}
