/*
 * Concrete server-search activity: it supplies the edit, about and login page classes, opens the
 * edit page for a chosen or new server, closes itself when that page reports success, and
 * refreshes the server list whenever the device-icon data changes.
 */
package com.zendavel.mobile.qumagie.servermanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.deviceicon.imp.IDeviceIcon;
import com.zendavel.mobile.qumagie.searchnas.QBW_SearchNas_Ext;
import com.zendavel.mobile.qumagie.setting.QphotoAboutActivity;
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class QphotoSearchLocalServer extends QBW_SearchNas_Ext {

    @Override
    protected Class<?> getServerEditPageClass() {
        return EditServer.class;
    }

    @Override
    protected Class<?> getAboutPageClass() {
        return QphotoAboutActivity.class;
    }

    @Override
    protected Class<?> getQidLoginPageClass() {
        return QidLoginActivity.class;
    }

    @Override
    protected boolean isNeedQidLogin() {
        return true;
    }

    @Override
    protected ArrayList<Integer> getDynamicPermissionList(){
        // A fresh empty list on every call; the double-brace form makes an anonymous subclass
        // whose initializer adds nothing.
        return new ArrayList<Integer>(){{
        }};
    }

    @Override
    protected Class<?> getRegionSettingPageClass() {
        return null;
    }

    @Override
    protected int getIDimgIcon() {
        return 0;
    }

    @Override
    protected int getServerStateBackground() {
        return 0;
    }

    @Override
    protected int getBottomBottonStateBackground() {
        return 0;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public static int REQUEST_CODE_QID_LOGIN = 10;
    /**
     * Has no initializer, so it is 0; goToEditNASPage uses it for both launches, which routes
     * their results into the first branch of onActivityResult.
     */
    public static int REQUEST_CODE_ADD_SERVER;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE_ADD_SERVER){
            // Success from the edit page is passed on to this activity's caller as RESULT_OK
            // before closing; result code 55 closes without setting a result, and any other code
            // leaves the screen open.
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }else if(resultCode == 55){
                finish();
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void goToEditNASPage(QCL_Server qclServer) {
        // A null server opens the same edit page for a new entry instead of an existing one.
        if(qclServer != null){
            startActivityForResult(EditServer.createIntent(this, qclServer, true, 0, mFromSharePage), REQUEST_CODE_ADD_SERVER);
        } else {
            startActivityForResult(EditServer.createIntent(this, null, true, 0, mFromSharePage), REQUEST_CODE_ADD_SERVER);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers on every start; the callback only logs and posts the adapter refresh to the
        // main looper, because list adapters must be notified on the UI thread.
        QnapDeviceIcon.observeDataChange(this, new IDeviceIcon.DataChangeCallback() {
            @Override
            public void onDeviceIconDataChanged() {
                DebugLog.log("DeviceIcon DB changed!!");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mServerListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
