/*
 * An abstract activity that finds NAS devices on the local network over UDP, shows them in a list,
 * and sends the user to edit, init, login, about or region pages whose classes the subclass
 * supplies. Setup first runs an optional startup wizard or region check; every path that completes
 * reaches allPageCheckedDone, either at once or from onActivityResult, and only then does the
 * first search start. A refresh posts a message to mMsgThreadHandler, whose handler starts a
 * worker thread. That thread creates a QtsUdpSearchController wired to mMsgHandler, so results and
 * a delayed stop come back on the UI handler. mSearchController is shared by the worker and UI
 * threads under synchronized(this), and mDestroyed keeps a late worker from starting a search
 * after onDestroy.
 */
package com.lanmetro.base.wrapper.searchnas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.base.ui.activity.eoseol.QBU_EndOfServiceActivity;
import com.lanmetro.base.ui.activity.eoseol.QBU_EndOfServiceFragment;
import com.lanmetro.base.ui.activity.searchnas.QBU_SearchNas;
import com.lanmetro.base.ui.widget.qrcodescanner.QBU_ScanDeviceQrCodeActivity;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.adapter.QBW_ServerListAdapter;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNAS;
import com.lanmetro.qdk.qtsudp.QtsUdpRemoteNASType;
import com.lanmetro.qdk.qtsudp.udpsearch.QtsUdpSearchController;

import java.util.ArrayList;

/**
 * QBW_SearchNas
 * search NAS Base Activity for developer
 */
public abstract class QBW_SearchNas extends QBU_SearchNas implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request codes for startActivityForResult; REQUEST_REGION is used by both the startup wizard
     * and the region page, so onActivityResult treats their results the same way.
     */
    protected static final int REQUEST_CODE_ADD_SERVER   = 0;
    protected static final int REQUEST_CODE_QID_LOGIN   = 10;
    /**
     * Compared case-insensitively with the model name in onItemClick, so an unconfigured device of
     * this model goes to the NAS init page instead of the edit page.
     */
    private static final String MODEL_NAME_JOJO_20      = "JOJO-20";
    protected static final int REQUEST_REGION = 20;
    protected static final int REQUEST_END_OF_LIFE = 30;
    protected static final int REQUEST_END_OF_SERVICE = 40;
    // Define Variable ///////////////////////////////////////////////////////////////////////////////
    protected int TIMEOUT_SEARCH_SERVER = 10 * 1000;

    // Define Object /////////////////////////////////////////////////////////////////////////////////
    protected QBW_ServerListAdapter mServerListAdapter  = null;
    /**
     * Stays null until the first non-empty search result arrives; serverListChanged treats null
     * the same as an empty list.
     */
    protected ArrayList<QCL_Server> mServerList         = null;

    /**
     * Written by the worker thread in startToSearchServer and cleared on the UI thread in
     * stopToSearchServer, so both sides touch it only inside synchronized(this).
     */
    protected QtsUdpSearchController mSearchController = null;
    /**
     * Volatile so the worker thread sees the flag that onDestroy sets; it is checked under the
     * same lock that guards mSearchController creation.
     */
    private volatile boolean mDestroyed = false;


    /**
     * Handled by mMsgHandler; MSG_UPDATE_SERVER_LIST is expected to carry an ArrayList of
     * QtsUdpRemoteNAS in obj.
     */
    protected static final int MSG_UPDATE_SERVER_LIST   = 0;
    protected static final int MSG_STOP_TO_SEARCH_SERVER   = 1;
    /**
     * Handled by onHandleThreadMessage through mMsgThreadHandler, not by mMsgHandler.
     */
    protected static final int MSG_THREAD_START_TO_SEARCH_SERVER   = 4095;

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, so list
     * updates and stops from the search controller run on that thread.
     */
    protected Handler mMsgHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case MSG_UPDATE_SERVER_LIST:
                    // The cast is unchecked, so every element is taken to be a QtsUdpRemoteNAS;
                    // any other obj is ignored.
                    if (msg.obj != null && msg.obj instanceof ArrayList) {
                        updateServerList((ArrayList<QtsUdpRemoteNAS>)msg.obj);
                    }
                    break;

                case MSG_STOP_TO_SEARCH_SERVER:
                    // Reached on timeout or after a search failure; true makes serverListChanged
                    // swap the progress bar for the list or the not-found view.
                    stopToSearchServer(true);
                    break;
            }
        }
    };

    /**
     * initMainFrameControl
     *
     * @param savedInstanceState
     * @return true/false
     */
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        super.initMainFrameControl(savedInstanceState);

        // init settings
        setResult(RESULT_CANCELED);
        // init action bar
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setTitle(R.string.qbu_add_nas);
        }

        // init list view
        mServerListAdapter = new QBW_ServerListAdapter(this, 2);
        mServerListAdapter.setNextFocusRightId(R.id.IDTV_MANUAL);
        // A positive resource id turns on a custom item background; zero or less keeps the
        // adapter's default.
        if (getServerStateBackground() > 0 && mServerListAdapter != null){
            mServerListAdapter.setBackgroundColorId(getServerStateBackground());
        }

        // The same rule applies to the manual button: only a positive id is applied as its
        // background resource.
        if (getBottomBottonStateBackground() > 0){
            TextView tv = (TextView) findViewById(R.id.IDTV_MANUAL);
            if (null != tv) {
                tv.setBackgroundResource(getBottomBottonStateBackground());
            }
        }

        // init list view
        ListView listView = (ListView) findViewById(R.id.IDLV_SERVERS);
        if (listView != null) {
            listView.setAdapter(mServerListAdapter);
            listView.setOnItemClickListener(this);
        }

        // set view listener
        if(isNeedQidLogin()){
            // The QID login view gets a click listener only when isNeedQidLogin is true; otherwise
            // only the manual button is wired.
            setOnClickListenerForViews(new int[]{R.id.IDTV_MANUAL, R.id.Qid_login}, this);
        }else{
            setOnClickListenerForViews(new int[]{R.id.IDTV_MANUAL}, this);
        }

        // The startup wizard takes precedence over the region page, and a null class skips that
        // check; with neither class, the search starts right away.
        if( getStartupWizardPageClass() != null ) {
            checkStartupWizardPage();
        }else if(getRegionSettingPageClass() != null){
            checkRegionPage();
        }else{
            allPageCheckedDone();
        }

        return true;
    }

    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopping so that a worker thread not yet inside the lock returns instead of
        // creating a new controller.
        mDestroyed = true;
        // false skips the UI refresh because the activity is being torn down.
        stopToSearchServer(false);
    }

    /**
     * onItemClick
     * item on item click listener
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // start to edit
        try {
            // Bounds are checked against the adapter, which is what the list view shows, not
            // against mServerList.
            if(position >= 0 && position < mServerListAdapter.getCount()) {
                QCL_Server server = (QCL_Server) mServerListAdapter.getItem(position);
                if(server != null){
                    // stop timer refresh server list
                    stopToSearchServer(false);
                    try {
                        // vlink
                        String packageName = QCL_HelperUtil.getVlinkAppPackageName(this);
                        // Only unconfigured servers take a special route; configured ones drop
                        // straight to goToEditNASPage.
                        if(!server.getIsConfigured()){
                            if (MODEL_NAME_JOJO_20.equalsIgnoreCase(server.getModelName())) {
                                Class ActivityClass = getNasInitActivityClass();
                                // With no init class, a JOJO-20 device falls through to the edit
                                // page.
                                if (null != ActivityClass) {
                                    // Go to the JOJO-20 NasInit page
                                    Intent intent = new Intent(this, ActivityClass);
                                    intent.putExtra("extra_is_ssl", server.isSSL());
                                    intent.putExtra("extra_host_name", server.getHost());
                                    intent.putExtra("extra_port", Integer.valueOf(server.getPort()));
                                    intent.putExtra("extra_nas_name", server.getName());
                                    intent.putExtra("extra_enter_terms_of_use_directly", false);
                                    intent.putExtra("extra_display_model_name", server.getDisplayModelName());
                                    startActivity(intent);
                                    return;
                                }
                            }
                            // not for JojO20
                            else{
                                if (packageName.equalsIgnoreCase("com.zendavel.qmanager")) {
                                    Uri loginPage_url = Uri.parse("http://" + server.getHost() + ":" + server.getSystemPort());
                                    startActivity(new Intent(Intent.ACTION_VIEW, loginPage_url));
                                    return;
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        DebugLog.log(e);
                    }

                    goToEditNASPage(server);
                }
            }
        }
        catch (Exception e){
            DebugLog.log(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id handled here returns true; any other id goes to the superclass.
        if (item.getItemId() == R.id.qbu_action_refresh) {
            onClickRefresh();
        } else if (item.getItemId() == R.id.qbu_action_about) {
            onActionAbout();
        } else if (item.getItemId() == R.id.qbu_region_setting) {
            gotoRegionPage(getString(R.string.qbu_settings));
        }
        else if (item.getItemId() == com.lanmetro.base.ui.R.id.qbu_action_scan_device_qr_code) {
            QBU_ScanDeviceQrCodeActivity.gotoScanQRcodePage(this);
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void onActionAbout() {
        try {
            // go to the setting page
            Class ActivityClass = getAboutPageClass();
            if (null != ActivityClass) {
                Intent intent = new Intent(this, ActivityClass);
                startActivity(intent);
            }
        }catch (Exception e) {
            Toast.makeText(getApplication(), "Something error happens (get about page)!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void checkStartupWizardPage(){
        try{
            // display region setting page when first launch
            boolean isRegionFirstLaunch = QCL_RegionUtil.isRegionFirstLaunch(this);

            // The wizard opens if either the region first-launch flag or the privacy first-launch
            // check is set; its result arrives under REQUEST_REGION, so the end-of-service check
            // follows.
            if(isRegionFirstLaunch || QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(this, 1L)) {
                Class ActivityClass = getStartupWizardPageClass();
                Intent intent = new Intent(this, ActivityClass);
                intent.putExtra("STARTUP_IS_INIT", true);
                startActivityForResult(intent, REQUEST_REGION);
            }
            else{
                allPageCheckedDone();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void checkRegionPage(){
        try{
            // display region setting page when first launch
            boolean isRegionFirstLaunch = QCL_RegionUtil.isRegionFirstLaunch(this);

            // Opens the region page with a null title on first launch; otherwise the search starts
            // at once.
            if(isRegionFirstLaunch) {
                gotoRegionPage(null);
            }
            else{
                allPageCheckedDone();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The title is null from checkRegionPage and the settings string from the menu; the result
     * comes back as REQUEST_REGION in both cases.
     */
    private void gotoRegionPage(String title){
        Class ActivityClass = getRegionSettingPageClass();
        Intent intent = new Intent(this, ActivityClass);
        intent.putExtra("QBU_REGION_TYPE", 1);
        intent.putExtra("QBU_REGION_TITLE", title);
        startActivityForResult(intent, REQUEST_REGION);
        // The region is marked as checked when the page opens, not when it returns, so closing it
        // without a choice still counts.
        QCL_RegionUtil.setAlreadyCheckRegion(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; the end-of-service page shows only if the app is flagged and
        // the user has not chosen to hide it, and returning from it also ends in
        // allPageCheckedDone.
        if (requestCode == REQUEST_REGION) {
            if(isEndOfServiceApp() && !QBU_EndOfServiceFragment.isDontShowEos(this)){
                Intent intent = new Intent(this, QBU_EndOfServiceActivity.class);
                startActivityForResult(intent, REQUEST_END_OF_SERVICE);
            } else {
                allPageCheckedDone();
            }
        }
        else if(requestCode == QBU_ScanDeviceQrCodeActivity.REQUEST_CODE_SCAN_DEVICE_QRCODE) {
            // Only an OK result carrying a server parsed from the QR code opens the edit page,
            // prefilled with that server.
            if (resultCode == RESULT_OK && data.hasExtra("qcl_server_from_qrcode")) {
                QCL_Server server = data.getParcelableExtra("qcl_server_from_qrcode");
                goToEditNASPage(server);
            }
        }else if(requestCode == REQUEST_END_OF_SERVICE){
            allPageCheckedDone();
        } else {
            // Other codes, including REQUEST_CODE_ADD_SERVER and REQUEST_CODE_QID_LOGIN, are left
            // to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The search starts before the permission check, so the progress view is already shown while
     * permissions are requested.
     */
    private void allPageCheckedDone(){
        onClickRefresh();
        firstCheckAllPermission(getDynamicPermissionList());
    }

    /**
     * onClickRefresh
     * when pull down handling
     */
    protected void onClickRefresh() {
        // remove before search message
        mMsgThreadHandler.removeMessages(MSG_THREAD_START_TO_SEARCH_SERVER);

        // init view
        int[] visibleViewId = {R.id.IDLV_SERVERS, R.id.IDLINEARLAYOUT_SERVER_NOT_FOUND, R.id.IDRELATIVELAYOUT_PROGRESS_BAR};

        // While a search runs, only the progress bar is visible; serverListChanged later picks the
        // list or the not-found view.
        View view;
        // The count of 3 matches the length of visibleViewId.
        for(int i = 0; i < 3; i++){
            view = findViewById(visibleViewId[i]);
            if(null != view) {
                view.setVisibility(visibleViewId[i] == R.id.IDRELATIVELAYOUT_PROGRESS_BAR ? View.VISIBLE : View.GONE);
            }
        }

        // stop to scan
        stopToSearchServer(false);

        // clear server list
        if (null != mServerList && mServerList.size() > 0) {
            // The list is cleared only if it has entries, and the adapter is reset in the same
            // locked block so it never shows stale servers.
            synchronized (mServerList) {
                mServerList.clear();
                mServerListAdapter.resetServerList(mServerList, true);
            }
        }

        // start to scan
        mMsgThreadHandler.sendEmptyMessage(MSG_THREAD_START_TO_SEARCH_SERVER);
    }

    /**
     * onClick
     * item on click listener
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Manual entry stops the search first; QID login leaves it running.
        if (v.getId() == R.id.IDTV_MANUAL) {
            stopToSearchServer(false);
            onClickManual();
        }
        else if(v.getId() == R.id.Qid_login) {
            onClickQidLogin();
        }
    }

    /**
     * onClickManual
     * when manual handling
     */
    protected void onClickManual() {
        try {
            // A null server opens the edit page empty, for manual entry.
            goToEditNASPage(null);
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Something error happens !", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    protected void onClickQidLogin(){
        try {
            Class activityClass = getQidLoginPageClass();

            if (null != activityClass) {
                Intent intent = new Intent(this, activityClass);
                try{
                    Intent oldIntent = this.getIntent();
                    // Passes isShowRegionSetting on to the login page only if this activity's own
                    // intent carries it.
                    if(oldIntent != null && oldIntent.hasExtra("isShowRegionSetting")){
                        intent.putExtra("isShowRegionSetting", oldIntent.getBooleanExtra("isShowRegionSetting",false));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                startActivityForResult(intent, REQUEST_CODE_QID_LOGIN);
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Something error happens !", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    protected abstract Class<?> getQidLoginPageClass();

    protected abstract Class<?> getServerEditPageClass();

    /**
     * A null page class opens nothing; otherwise the server, or null for manual entry, goes in the
     * "server" extra.
     */
    protected void goToEditNASPage(QCL_Server server){
        Intent intent = null;
        Class ActivityClass = getServerEditPageClass();
        if(null != ActivityClass) {
            intent = new Intent(this, ActivityClass);
            intent.putExtra("server", server);
            startActivityForResult(intent, REQUEST_CODE_ADD_SERVER);
        }
    }

    protected abstract Class<?> getAboutPageClass();

    /**
     * Return a positive resource id for the manual button background, or 0 to keep the default.
     */
    protected abstract int getBottomBottonStateBackground();

    /**
     * Return a positive resource id for the list item background, or 0 to keep the default.
     */
    protected abstract int getServerStateBackground();

    /**
     * Return null to skip the startup wizard check.
     */
    protected abstract Class<?> getStartupWizardPageClass();

    /**
     * Return null to skip the region check; the region menu item also uses this class.
     */
    protected abstract Class<?> getRegionSettingPageClass();

    /**
     * Passed to firstCheckAllPermission once the startup pages are done.
     */
    protected abstract ArrayList<Integer> getDynamicPermissionList();

    protected abstract int getIDimgIcon();

    /**
     * Return null to send JOJO-20 devices to the edit page.
     */
    protected abstract Class<?> getNasInitActivityClass();

    /**
     * serverListChanged
     * notify the NAS list changed
     */
    protected void serverListChanged() {
        // init view
        int[] visibleViewId = {R.id.IDLV_SERVERS, R.id.IDLINEARLAYOUT_SERVER_NOT_FOUND, R.id.IDRELATIVELAYOUT_PROGRESS_BAR};

        View view;
        // The list is visible only when mServerList has entries, the not-found view only when it
        // is null or empty, and the progress bar is always hidden.
        for (int i = 0; i < 3; i++) {
            view = findViewById(visibleViewId[i]);
            if (null != view) {
                view.setVisibility(
                        visibleViewId[i] == R.id.IDLV_SERVERS ?
                                (mServerList != null && !mServerList.isEmpty() ? View.VISIBLE : View.GONE)
                                : (visibleViewId[i] == R.id.IDLINEARLAYOUT_SERVER_NOT_FOUND ? (mServerList != null && !mServerList.isEmpty() ? View.GONE : View.VISIBLE) : View.GONE)
                );
            }
        }

        // notify list changed
        mServerListAdapter.resetServerList(mServerList, true);
    }

    /**
     * startToSearchServer
     * start to search server
     */
    protected void startToSearchServer() {
        // Runs on the worker thread started by onHandleThreadMessage, not on the UI thread.
        DebugLog.log("startToSearchServer");
        try{
            // start to search local NAS
            synchronized (this) {
                // If onDestroy has already run, nothing starts and no timeout is posted.
                if (mDestroyed) {
                    return;
                }
                // Stops any earlier controller before replacing it, so at most one search runs.
                if (null != mSearchController) {
                    mSearchController.stopSearchNAS();
                }
                // The controller reports through mMsgHandler, and the UDP type and extra model bit
                // come from overridable methods.
                mSearchController = new QtsUdpSearchController(this, 3, getUdpType(), getExtraSupportModelBit(), mMsgHandler);
                mSearchController.startSearchNAS();
            }

            // set timeout message
            mMsgHandler.sendEmptyMessageDelayed(MSG_STOP_TO_SEARCH_SERVER, TIMEOUT_SEARCH_SERVER);

        }catch (Exception e){
            DebugLog.log(e);
            // On failure the stop is sent at once, without waiting for the timeout, so the
            // progress bar goes away.
            mMsgHandler.sendEmptyMessage(MSG_STOP_TO_SEARCH_SERVER);
        }
    }

    /**
     * stopToSearchServer
     * stop to search server
     *
     * @param refreshUI is need refresh UI flag
     */
    protected void stopToSearchServer(boolean refreshUI) {
        DebugLog.log("stopToSearchServer");
        // remove update message from user interface handler
        mMsgHandler.removeMessages(MSG_UPDATE_SERVER_LIST);
        mMsgHandler.removeMessages(MSG_STOP_TO_SEARCH_SERVER);

        synchronized (this) {
            if (null != mSearchController) {
                mSearchController.stopSearchNAS();
                // Set to null so updateServerList and later starts see that no search is active.
                mSearchController = null;
            }
        }

        // refresh UI
        if(refreshUI){
            serverListChanged();
        }
    }

    /**
     * updateServerList
     * update server list
     *
     * @param nasList
     */
    protected void updateServerList(ArrayList<QtsUdpRemoteNAS> nasList) {
        // A null or empty result leaves the current entries as they are but still refreshes the
        // views.
        if (nasList != null && nasList.size() > 0) {
            // init list
            if (null != mServerList) {
                mServerList.clear();
            }
            else {
                mServerList = new ArrayList<QCL_Server>();
            }

            // add to server list
            for (int i = 0; i < nasList.size(); i++) {
                QCL_Server s = QCL_HelperUtil.convertServerInfo(nasList.get(i));
                // The QGenie flag is set only while a controller exists; after a stop every server
                // is added without it.
                if(null != mSearchController) {
                    if (mSearchController.GetRemoteNASType(nasList.get(i)) == QtsUdpRemoteNASType.QTS_UDP_NAS_TYPE_QGENIE) {
                        s.setIsQGenie(true);
                    }
                }
                mServerList.add(s);
            }
        }

        // refresh UI
        serverListChanged();
    }

    /**
     * Defaults passed to the search controller; subclasses may override them.
     */
    protected int getExtraSupportModelBit(){
        return 0;
    }

    protected int getUdpType(){
        return 1;
    }

    /**
     * onHandleThreadMessage
     * handle thread message
     *
     * @param msg
     */
    @Override
    public void onHandleThreadMessage(Message msg) {
        switch (msg.what){
            case MSG_THREAD_START_TO_SEARCH_SERVER:
                // A new thread is started for each search request, so controller setup runs off
                // the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            startToSearchServer();
                        }catch (Exception e){
                            DebugLog.log(e);
                            // Backs up the timeout for errors that escape startToSearchServer,
                            // stopping the search after TIMEOUT_SEARCH_SERVER ms.
                            mMsgHandler.sendEmptyMessageDelayed(MSG_STOP_TO_SEARCH_SERVER, TIMEOUT_SEARCH_SERVER);
                        }
                    }
                }).start();
                break;
        }
    }

    protected abstract boolean isEndOfLifeApp();

    /**
     * When this returns true and the user has not hidden it, the end-of-service page appears after
     * the region step.
     */
    protected abstract boolean isEndOfServiceApp();
}
