// Stand-in for the cloud account (QID) and CloudLink lookup client (v1.1 of the vendor's cloud API, a
// sign-in service that no registry serves and that can't be reached here). It answers as the service
// does for someone who is not signed in: nothing is fetched, the error code says the token is invalid,
// and no device can be looked up.
package com.zendavel.tutkcontroller;

import android.content.Context;

import com.lanmetro.common.library.datastruct.QCL_VlinkInfo;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.zendavel.tutkcontroller.definevalue.CloudErrorCode;

import java.util.ArrayList;

public class VlinkController1_1 {
    public int mFetchQidInfoVerion;
    private final QCL_VlinkInfo mVlinkInfo;
    private int mErrorCode = CloudErrorCode.CLOUDAPI_RESULT_NONE;
    private String mQid = "";
    private String mAccessToken = "";
    private final ArrayList<CloudDeviceInfo> mMyDeviceList = new ArrayList<>();
    private final ArrayList<CloudDeviceInfo> mSharedToMeDeviceList = new ArrayList<>();
    private final ArrayList<CloudDeviceInfo> mOrganizationDeviceList = new ArrayList<>();
    private final CloudDeviceConnectionInfo mConnectionInfo = new CloudDeviceConnectionInfo();

    public VlinkController1_1(Context context) {
        mVlinkInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context);
        mFetchQidInfoVerion = mVlinkInfo.mFetchQidInfoVerion;
    }

    /** No account is signed in at the service: the token is refused. */
    private boolean signedIn(String qid) {
        mErrorCode = CloudErrorCode.CLOUDAPI_RESULT_INVALID_ACCESS_TOKEN;
        return false;
    }

    public boolean fetchQidMeInfo(String qid, String accessToken) {
        return signedIn(qid);
    }

    public boolean fetchMyDeviceList(QCL_CloudInfo cloudInfo) {
        return signedIn(cloudInfo.getQid());
    }

    public boolean fetchSharedDeviceList(QCL_CloudInfo cloudInfo) {
        return signedIn(cloudInfo.getQid());
    }

    public boolean fetchOrganizationDeviceList(QCL_CloudInfo cloudInfo) {
        return signedIn(cloudInfo.getQid());
    }

    /** Signs in with a grant of the cloud API; the service can't be reached. */
    public boolean signInQid(String grantType, String account, String password, String code, QCL_CloudInfo cloudInfo) {
        mErrorCode = CloudErrorCode.CLOUDAPI_RESULT_STATUS_5xx_CONNECT_SERVER_FAILED;
        return false;
    }

    /** Looks up the device's CloudLink addresses and ports; the service can't be reached. */
    public boolean fetchSearchAllInfo(QCL_CloudInfo cloudInfo, int searchType, boolean isCallByUi) {
        mErrorCode = CloudErrorCode.CLOUDAPI_RESULT_STATUS_5xx_CONNECT_SERVER_FAILED;
        return false;
    }

    public boolean signOutQid(QCL_CloudInfo cloudInfo, boolean revokeToken) {
        mQid = "";
        mAccessToken = "";
        return true;
    }

    /** Asks the service which region this device is in; it can't be reached. */
    public boolean getGeoInfo(boolean isChina, int timeoutMs) {
        return false;
    }

    public void cancelRequest() {
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void resetTokenErrorCode() {
        mErrorCode = CloudErrorCode.CLOUDAPI_RESULT_NONE;
    }

    public int getmFetchQidInfoVerion() {
        return mFetchQidInfoVerion;
    }

    public String getAppId() {
        return mVlinkInfo.mAppId;
    }

    public String getAppKey() {
        return mVlinkInfo.mAppKey;
    }

    public String getQid() {
        return mQid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getQIDEmail() {
        return "";
    }

    public String getQIDEmailList() {
        return "";
    }

    public String getQIDPhoneList() {
        return "";
    }

    public String getQIDDisplayName() {
        return mQid;
    }

    public String getQIDUserId() {
        return "";
    }

    public String getQIDSite() {
        return "";
    }

    public String getSearchDeviceId() {
        return "";
    }

    public boolean isQNELogin() {
        return false;
    }

    public ArrayList<CloudDeviceInfo> getMyDeviceList() {
        return mMyDeviceList;
    }

    public ArrayList<CloudDeviceInfo> getSharedToMeDeviceList() {
        return mSharedToMeDeviceList;
    }

    public ArrayList<CloudDeviceInfo> getOrganizationDeviceList() {
        return mOrganizationDeviceList;
    }

    public CloudDeviceConnectionInfo getCloudDeviceConnectionInfo() {
        return mConnectionInfo;
    }
}
