/*
 * Shows the media entries queued in a static list as a thumbnail grid, lets the user pick a host
 * (every known domain and LAN address, or just one), then creates a shared album on the server and
 * sends the resulting links out. The static creators fill the list before launch.
 * initMainFrameControl gets a session on a worker thread and posts to handlerInitUI, which builds
 * the grid, wires the buttons and starts a second thread that collects domains, LAN IPs and ports
 * into fields. Each share button starts an AsyncProcessShareLinkTask with copies of those lists.
 * The task creates the album, adds the items, builds the URLs and hands them to email, SMS, a
 * share chooser or a copy-link screen.
 */
package com.zendavel.mobile.qumagie.sharelink;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.zendavel.mobile.qumagie.fragment.BaseActivity;
import com.zendavel.mobile.qumagie.uicomponent.ItemGridAdapter;
import com.zendavel.mobile.qumagie.widget.SettingsItem;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumData;
import com.zendavel.qdk.qtshttp.photostation.PhotoAlbumEntry;
import com.zendavel.qdk.qtshttp.photostation.PhotoListData;
import com.zendavel.qdk.qtshttpapi.photostation.AddMediaToAlbumConfig;
import com.zendavel.qdk.qtshttpapi.photostation.AlbumConfig;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

@Deprecated
public class ShareLinkSettingEx extends BaseActivity {

    /**
     * Static, so it outlives any single instance and is shared with the static setters below. The
     * intent carries only the server, so this list must hold the items before the activity starts.
     * The adapter reads it directly, while each share task takes its own copy when a button is
     * pressed.
     */
    private static ArrayList<QCL_MediaEntry> mShareFileList = new ArrayList<>();

    /**
     * ALL_AVAILABLE makes one link per collected domain and LAN IP. SINGLE_SELECTED makes one link
     * for mHostname only.
     */
    private static final int MODE_HOST_ALL_AVAILABLE = 0;
    private static final int MODE_HOST_SINGLE_SELECTED = 1;

    /**
     * The what values understood by progressDialogHandler.
     */
    private static final int PROGRESS_DIALOG_SHOW = 1;
    private static final int PROGRESS_DIALOG_DISMISS = 2;

    /**
     * Request code for SelectCopyLinkActivity. Only a RESULT_OK reply makes this activity finish.
     */
    private static final int REQUEST_COPY_LINK = 123;

    private SettingsItem mHostSettings;

    private GridView mGridView;
    /**
     * Pixel edge of each square thumbnail. It is replaced by calcGridViewColumnWidth in
     * initMainFrameControl before any grid cell is inflated.
     */
    private int gridSize = 130;
    private PhotoAdapter mGridAdapter;

    private RelativeLayout mCoverLayout;
    private RelativeLayout mSendTextLayout;
    private LinearLayout mShareActionLayout;
    private ImageButton mShareNowButton;
    private ImageButton mByEmailButton;
    private ImageButton mBySMSButton;
    private ImageButton mCreateOnlyButton;

    /**
     * Filled by the domain thread in this order: cloud name, cloud link, external IP, DDNS
     * entries, then possibly the server host name. The host dialog relies on this order, because
     * it maps dialog position n (from 1) back to mDomains.get(n - 1).
     */
    ArrayList<String> mDomains = new ArrayList<>();     //domain name lists
    HashMap<Boolean, String> mDomainsMap = new HashMap<>();
    /**
     * LAN addresses from the domain list, plus the server host name when it is IPv6 and not
     * already listed. Links for these entries use the inner port.
     */
    ArrayList<String> mLocalIpList = new ArrayList<>(); //IP lists
    private int mHostMode = MODE_HOST_ALL_AVAILABLE;
    /**
     * Empty while mHostMode is ALL_AVAILABLE. Otherwise it holds the full domain or IP picked in
     * the dialog, never the SMART_SHARE_STRING label.
     */
    private String mHostname = ""; //post this against user selected host

    /**
     * Tracks whether the share-action panel and its cover are shown, so that one tap target can
     * toggle both.
     */
    private boolean isShowShareActionLayout = false;

    /**
     * Read from the "server" intent extra. It supplies the unique ID for session lookups, the SSL
     * flag ("1" means https) and the fallback host name.
     */
    private QCL_Server 					SelServer							= null;



    /**
     * Only records the first visible cell, so resetGridSize can scroll back to it after a column
     * change.
     */
    private GridViewOnScrollEvent gridViewlistener = new GridViewOnScrollEvent();
    private QtsHttpCancelController cancelController = new QtsHttpCancelController();
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
    private QCL_Session 				mSession							= null;
    /**
     * Kept so onDestroy can interrupt the session thread.
     */
    private Thread mInitProcessThread = null;
    /**
     * Written by the domain thread. The same thread copies its IPs, domains and ports into the
     * fields the share task reads.
     */
    private QCL_DomainIPList 			domainList;
    private int firstImageIdx = 0;

    /**
     * Stores the single entry in the static list as a side effect, replacing anything queued
     * before. The returned intent carries only the server, so calling another setter before
     * launching changes what gets shared.
     */
    public static Intent createIntent(Context context, QCL_Server server, QCL_MediaEntry fileItem) {
        Intent intent = new Intent();
        intent.putExtra("server", server);
        intent.setClass(context, ShareLinkSettingEx.class);

        setFileItem(fileItem);

        return intent;
    }

    /**
     * Copies the given list's elements into the static list, after clearing it. Later adds or
     * removes on fileItemList do not affect what is shared, although the entry objects themselves
     * are shared.
     */
    public static Intent createIntent(Context context, QCL_Server server, ArrayList<QCL_MediaEntry> fileItemList) {
        Intent intent = new Intent();
        intent.putExtra("server", server);
        intent.setClass(context, ShareLinkSettingEx.class);

        setFileList(fileItemList);

        return intent;
    }

    public static void clearShareFileList() {
        mShareFileList.clear();
    }

    public static void setFileItem(QCL_MediaEntry file) {
        mShareFileList.clear();
        mShareFileList.add(file);
    }

    /**
     * Appends without clearing or checking for duplicates, so the same entry added twice is shown
     * twice and sent twice to the album request.
     */
    public static void addFileItem(QCL_MediaEntry file) {
        mShareFileList.add(file);
    }

    public static void setFileList(ArrayList<QCL_MediaEntry> fileItemList) {
        mShareFileList.clear();
        mShareFileList.addAll(fileItemList);
    }

    /**
     * The order matters: the server must be read before the session thread uses it, and
     * findViewByIds must run before initTitles and initValues touch mHostSettings. The method
     * returns true at once and the real UI setup happens later through handlerInitUI.
     */
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        getSupportActionBar().setTitle(R.string.str_create_share_link);

        Intent intent = this.getIntent();
        if(intent != null){
            SelServer = intent.getParcelableExtra("server");
        }

        // Computed from the current display width, so the first inflated cells already have the
        // right size.
        gridSize = calcGridViewColumnWidth();
        findViewByIds();
        initTitles();
        initValues();

        // This dialog is dismissed either below, when no session is available, or at the end of
        // the domain thread.
        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_SHOW);
        mInitProcessThread = new Thread(new Runnable() {
            public void run() {
                // Runs off the UI thread and waits there for the session job, as the domain lookup
                // does; without a session only the progress dialog is dismissed.
                mSession = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(SelServer.getUniqueID());
                if (mSession == null){
                    progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                    return;
                }
                // The grid, the click listeners and the domain lookup are only set up through
                // handlerInitUI. On an empty SID they all stay unset and only the dialog goes
                // away.
                if (mSession.getSid().isEmpty()) {
                        progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
                } else {
                    // handlerInitUI was built on the main thread during construction, so its
                    // message runs on the UI thread, where views may be touched.
                    handlerInitUI.sendEmptyMessage(0);
                }
            }
        });

        mInitProcessThread.start();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the session manager has lost its state, for example after the process was restarted,
        // the activity returns RESULT_CANCELED and closes instead of working without a session.
        if(QBW_SessionManager.getSingletonObject().isInited() == false){
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Interrupting only signals the session thread. It stops nothing that ignores interrupts.
        if(mInitProcessThread != null){
            mInitProcessThread.interrupt();
            mInitProcessThread = null;
        }

        if(cancelController != null) {
            cancelController.setCancel();
        }

        // Pending messages are removed so that none of these handlers shows dialogs or updates
        // views after the activity is gone.
        if (progressDialogHandler != null) {
            progressDialogHandler.removeCallbacksAndMessages(null);
        }

        if (handlerInitUI != null) {
            handlerInitUI.removeCallbacksAndMessages(null);
        }

        if (updateDomainIpHostHandler != null) {
            updateDomainIpHostHandler.removeCallbacksAndMessages(null);
        }

        if (onClickHostSettingsHandler != null) {
            onClickHostSettingsHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Divides the display width in pixels evenly by the current column count and subtracts 4
     * pixels, using integer division. For example, 1080 px and 4 columns give 1080 / 4 - 4 = 266
     * px per thumbnail.
     */
    private int calcGridViewColumnWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ShareLinkSettingEx.this.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        return metrics.widthPixels / Constants.GRID_NUMBER - 4;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Updates the shared display-mode and column-count settings before the grid size is
        // recomputed from them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Constants.SCREEN_DISPLAY_MODE = "LANDSCAPE";
            Utils.updateGridNumber(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Constants.SCREEN_DISPLAY_MODE = "PORTRAIT";
            Utils.updateGridNumber(false);
        }
        resetGridSize();
    }

    /**
     * Recomputes the cell size and column count, restores the scroll position saved by
     * GridViewOnScrollEvent, and makes the adapter rebind. getView resets the layout params on
     * reused cells as well, so the new gridSize reaches every visible thumbnail.
     */
    public void resetGridSize()
    {
        gridSize = calcGridViewColumnWidth();
        if (mGridView != null) {
            mGridView.setNumColumns(Constants.GRID_NUMBER);
            mGridView.setSelection(firstImageIdx);
        }

        if(mGridAdapter!=null)
            mGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the copy-link screen is started for a result. Its cancel path leaves this activity
        // open so the user can choose again.
        if(requestCode == REQUEST_COPY_LINK){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }

    @Override
    protected int getIdMainContentLayout()
    {
        return R.layout.activity_share_link;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    /**
     * Runs after a session with a SID exists. The grid comes first, then the click handlers, then
     * the domain lookup. The host dialog can therefore be opened before the lookup ends, and it
     * then lists only what has been collected so far.
     */
    private Handler handlerInitUI = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showShareLinkPhotos();
            initOnClickHandlers();
            startGetDomainInfoThread();
        }

    };

    private void findViewByIds() {
        mHostSettings = (SettingsItem) findViewById(R.id.include_domain_setting);
        mGridView = (GridView) findViewById(R.id.gridPhoto);

        mCoverLayout = (RelativeLayout) findViewById(R.id.coverLayoutAll);
        // The empty listener makes the cover consume taps, so the views underneath do not react
        // while the share-action panel is open.
        mCoverLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //clear event
            }
        });

        mSendTextLayout = (RelativeLayout) findViewById(R.id.sendTextLayout);
        mShareActionLayout = (LinearLayout) findViewById(R.id.include_sharedlink_sendmessage);
        mShareNowButton = (ImageButton) findViewById(R.id.button_ShareNow);
        mByEmailButton = (ImageButton) findViewById(R.id.ByEmailButton);
        mBySMSButton = (ImageButton) findViewById(R.id.BySMSButton);
        mCreateOnlyButton = (ImageButton) findViewById(R.id.CreateOnlyButton);
    }

    private void initTitles() {
        if (mHostSettings != null) {
            mHostSettings.setTitle(getResources().getString(R.string.domain_ip));
        }
    }

    /**
     * Uses the title string as a placeholder value. updateDomainIpHostHandler replaces it once the
     * domain lookup finishes.
     */
    private void initValues() {
        if (mHostSettings != null) {
            mHostSettings.setValue(getResources().getString(R.string.domain_ip));
        }
    }

    private void initOnClickHandlers() {
        if (mHostSettings != null) {
            // The host setting takes a Handler rather than a click listener.
            // onClickHostSettingsHandler builds and shows the host picker.
            mHostSettings.setOnClickHandler(onClickHostSettingsHandler);
        }

        mSendTextLayout.setOnClickListener(onClickShowShareActionEvent);
        mShareNowButton.setOnClickListener(onClickShareNowButtonEvent);
        mByEmailButton.setOnClickListener(onClickByEmailButtonEvent);
        mBySMSButton.setOnClickListener(onClickBySMSButtonEvent);
        mCreateOnlyButton.setOnClickListener(onClickCreateOnlyButtonEvent);
    }

    private void showShareLinkPhotos() {

        DebugLog.log("[Qphoto]---showVideos()");


        // The adapter reads the static list and gets the session here, because every thumbnail URL
        // built in imageLoaderSet needs its host, port and SID.
        mGridAdapter = new PhotoAdapter(this, R.layout.photos_sub,mShareFileList, mSession);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnScrollListener(gridViewlistener);
        mGridView.setNumColumns(Constants.GRID_NUMBER);

    }


    /**
     * Writes a thumbnail URL and a loader key into the entry instead of returning them. Size 1 is
     * chosen on large or xlarge screens or when high-quality drawables are on, and size 2
     * otherwise. Photos use the display path with a "p" key. Every other type uses the video path
     * with a "v" key. An empty session host returns without touching the entry.
     */
    private void imageLoaderSet(final QCL_MediaEntry fileItem, final ImageView img, final ProgressBar prog, final int failImgID) {

        if (mSession.getServerHost().isEmpty())
        {
            return;
        }

        //========================
        //  setting server connect info
        //========================
        boolean isUseSSL = false;

        // Only the exact string "1" selects https. Any other value keeps http.
        isUseSSL = SelServer.getSSL().equals("1");


        String schema = "http";
        if (isUseSSL)
        {
            schema = "https";
        }
        try {

            String urlStr;
            String Id;
            // The file name goes into the key URL-encoded and then through Utils.replaceBlank. The
            // catch below exists only because the encode signature declares it, since UTF-8
            // support is required on every Java platform.
            String strFilename = Utils.replaceBlank(URLEncoder.encode(fileItem.getFileName(), "UTF-8"));
            if (mSession.getServerHost().isEmpty())
            {
                return;
            }
            else if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFirmwareVersion()))
            {
                if ("photo".equals(fileItem.getMediaType())) {

                    if (Constants.SCREEN_SIZE.equals("large") || Constants.SCREEN_SIZE.equals("xlarge") || Constants.LOAD_HIGH_QUALITY_DRAWABLE) {

                        urlStr = schema + String.format("://%s:%s/photo/api/thumb.php?m=display&f=%s&sid=%s&s=1&from=gphone&h=%s", mSession.getServerHost(), mSession.getPortInt(), fileItem.getId(), mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
                        // The key combines the server unique ID with the type letter, item ID,
                        // size, a fixed 1, the encoded name and the modified date. The same item
                        // at another size or with a newer date therefore gets a different key.
                        Id = String.format("%sp&f=%s&s=%d&t=%d&n=%s&mt=%s", SelServer.getUniqueID(), fileItem.getId(), 1, 1, strFilename, fileItem.getDateModified());

                    } else {

                        urlStr = schema + String.format("://%s:%s/photo/api/thumb.php?m=display&f=%s&sid=%s&s=2&from=gphone&h=%s", mSession.getServerHost(), mSession.getPortInt(), fileItem.getId(), mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
                        Id = String.format("%sp&f=%s&s=%d&t=%d&n=%s&mt=%s", SelServer.getUniqueID(), fileItem.getId(), 2, 1, strFilename, fileItem.getDateModified());

                    }

                }
                else
                {
                    if (Constants.SCREEN_SIZE.equals("large") || Constants.SCREEN_SIZE.equals("xlarge") || Constants.LOAD_HIGH_QUALITY_DRAWABLE) {
                        urlStr = schema + String.format("://%s:%s/photo/api/thumb.php?s=1&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s", mSession.getServerHost(), mSession.getPortInt(), fileItem.getId(), mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
                        Id = String.format("%sv&f=%s&s=%d&t=%d&n=%s&mt=%s", SelServer.getUniqueID(), fileItem.getId(), 1, 1, strFilename, fileItem.getDateModified());
                    } else
                    {
                        urlStr = schema + String.format("://%s:%s/photo/api/thumb.php?s=2&m=display&t=video&f=%s&sid=%s&from=gphone&h=%s", mSession.getServerHost(), mSession.getPortInt(), fileItem.getId(), mSession.getSid(), SystemConfig.NOW_SELECT_POLICY);
                        Id = String.format("%sv&f=%s&s=%d&t=%d&n=%s&mt=%s", SelServer.getUniqueID(), fileItem.getId(), 2, 1, strFilename, fileItem.getDateModified());
                    }
                }
            }
            else
            {
                Id = "";
                urlStr = "";
            }

            fileItem.setImageUrl(urlStr);
            fileItem.setImageloader_FileID(Id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets its own session and queries the domain list only when that session has a non-empty SID.
     * The server host name is then added so that at least one target can exist. The ports found
     * here are stored for the share task. When no SID is available, those four fields stay empty
     * and the task falls back to the session port.
     */
    private void startGetDomainInfoThread()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                QCL_Session session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(SelServer.getUniqueID());

                if(session != null && session.getSid().length() > 0){
                    QBW_CommandResultController controller = new QBW_CommandResultController();
                    domainList = ListController.getDomainListEX(session, controller);

                    ArrayList<String> ipList = domainList.getLanIPs();
                    if(ipList.size() > 0){
                        // IPs are appended, never replaced. A list that already holds entries
                        // keeps them.
                        mLocalIpList.addAll(ipList);
                    }

                    innerPort = domainList.getInnerPort();
                    innerPortSsl = domainList.getInnerPortSsl();

                    if(domainList.getMyCloudNas().length() > 0){
                        mDomains.add(domainList.getMyCloudNas());
                    }

                    // A cloud link that is exactly "#install" is not used as a host.
                    if(domainList.getCloudLink().length() > 0 && !domainList.getCloudLink().equals("#install")){
                        mDomains.add(domainList.getCloudLink());
                    }

                    if(domainList.getExtIP().length() > 0){
                        mDomains.add(domainList.getExtIP());
                    }

                    mDomains.addAll(domainList.getDdnsList());

                    externalPort = domainList.getExternalPort();
                    externalPortSsl = domainList.getExternalPortSsl();
                }

                String hostName = QCL_QNAPCommonResource.getFullHostName(SelServer);

                // When the lookup gave nothing, the saved host name becomes the only domain,
                // unless it is the loopback address or QCL_Server.QTS_HOST.
                if(mDomains.size() == 0 && mLocalIpList.size() == 0){
                    if(!hostName.equals("127.0.0.1") && !hostName.equals(QCL_Server.QTS_HOST)){
                        mDomains.add(hostName);
                    }
                }

                // Adds the host name when neither list contains it. IPv6 names go to the LAN list
                // and get the inner port. Others go to the domains and get the external port. For
                // example, "nas.example" added by the block above is already present here, so it
                // is not added a second time.
                if(!mDomains.contains(hostName) && !mLocalIpList.contains(hostName)){
                    if(QCL_QNAPCommonResource.isIPV6(hostName)){
                        mLocalIpList.add(hostName);
                    }else{
                        if(!hostName.equals("127.0.0.1") && !hostName.equals(QCL_Server.QTS_HOST)){
                            mDomains.add(hostName);
                        }
                    }
                }

                // The label update is sent before the dismiss, so the "all available" value
                // appears as the loading dialog closes.
                updateDomainIpHostHandler.sendEmptyMessage(0);
                progressDialogHandler.sendEmptyMessage(PROGRESS_DIALOG_DISMISS);
            }
        }).start();
    }

    private ProgressDialog mProgressDialog = null;

    /**
     * SHOW first dismisses any open dialog, so at most one loading dialog is tracked. DISMISS
     * always clears the reference, even when the dialog was not showing. Messages handled off the
     * main looper are ignored.
     */
    private Handler progressDialogHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                switch (msg.what) {
                    case PROGRESS_DIALOG_SHOW:
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        String showstring = getString(R.string.loading);
                        mProgressDialog = new ProgressDialog(ShareLinkSettingEx.this);
                        if (mProgressDialog != null) {
                            mProgressDialog.setMessage(showstring);
                            mProgressDialog.setCanceledOnTouchOutside(false);
                            mProgressDialog.show();
                        }
                        break;
                    case PROGRESS_DIALOG_DISMISS:
                        if (mProgressDialog != null && mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                        mProgressDialog = null;
                }
            }
        }
    };

    /**
     * Sets the label to "all available" whenever the lookup finishes. mHostMode is left as it is.
     */
    private Handler updateDomainIpHostHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (mHostSettings != null) {
                mHostSettings.setValue(getResources().getString(R.string.str_all_available_link));
            }
        }

    };

    private Handler onClickHostSettingsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final ArrayAdapter<String> domainAdapter = new ArrayAdapter<String>(ShareLinkSettingEx.this,
                    android.R.layout.select_dialog_item);
            domainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            domainAdapter.add(getResources().getString(R.string.str_all_available_link)); //first item is available all domains

            if (mDomains != null && mDomains.size() > 0) {
                for(String domain : mDomains){
                    if (domain.contains("www.myqnapcloud.com/smartshare/")) {
                        domainAdapter.add(SMART_SHARE_STRING);
                    } else {

                        domainAdapter.add(domain);
                    }
                }

            }

            if (mLocalIpList != null && mLocalIpList.size() > 0) {
                for(String lanIp : mLocalIpList)
                    domainAdapter.add(lanIp);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(ShareLinkSettingEx.this);
            builder.setTitle(R.string.domain_ip);
            builder.setAdapter(domainAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Choosing row 0 clears mHostname, so the task builds links for every
                    // collected domain and IP.
                    if (item == 0) {
                        mHostMode = MODE_HOST_ALL_AVAILABLE;
                        mHostSettings.setValue(getResources().getString(R.string.str_all_available_link));
                        mHostname = "";
                    } else {
                        mHostMode = MODE_HOST_SINGLE_SELECTED;
                        mHostname = domainAdapter.getItem(item);

                        if (mHostname.equals(SMART_SHARE_STRING) && item >= 1) {

                            // Swaps the display label for the real domain URL, so both the task
                            // and the label below use the full address.
                            mHostname = mDomains.get(item - 1);
                        }


                        mHostSettings.setValue(mHostname);
                    }

                }
            });
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();

        }

    };

    /**
     * The panel and the cover are always shown or hidden together. The cover blocks taps on the
     * grid while the panel is open.
     */
    private View.OnClickListener onClickShowShareActionEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!isShowShareActionLayout) {
                isShowShareActionLayout = true;
                mShareActionLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setVisibility(View.VISIBLE);
            } else {
                isShowShareActionLayout = false;
                mShareActionLayout.setVisibility(View.GONE);
                mCoverLayout.setVisibility(View.GONE);
            }
        }

    };



    /**
     * Each press builds a new task from the current lists and host choice. The task copies the
     * lists in its constructor, so later additions by the domain thread do not change a task
     * already running. If building or starting it throws, the error is logged and the activity
     * closes.
     */
    private View.OnClickListener onClickShareNowButtonEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                AsyncProcessShareLinkTask task = new AsyncProcessShareLinkTask(AsyncProcessShareLinkTask.CREATE_MODE_SHARE_NOW,
                        mShareFileList,
                        mDomains,
                        mLocalIpList,
                        mHostMode,
                        mHostname);
                task.execute();
            }catch (Exception ex){
                DebugLog.log(ex);
                finish();
            }


        }

    };



    /**
     * Email mode: onPostExecute opens a chooser for an rfc822 send with a subject and the link
     * text.
     */
    private View.OnClickListener onClickByEmailButtonEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                AsyncProcessShareLinkTask task = new AsyncProcessShareLinkTask(AsyncProcessShareLinkTask.CREATE_MODE_EMAIL,
                        mShareFileList,
                        mDomains,
                        mLocalIpList,
                        mHostMode,
                        mHostname);
                task.execute();
            }catch (Exception ex){
                DebugLog.log(ex);
                finish();
            }

        }

    };

    /**
     * SMS mode: onPostExecute opens the messaging app with the link text as its body.
     */
    private View.OnClickListener onClickBySMSButtonEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                AsyncProcessShareLinkTask task = new AsyncProcessShareLinkTask(AsyncProcessShareLinkTask.CREATE_MODE_SMS,
                        mShareFileList,
                        mDomains,
                        mLocalIpList,
                        mHostMode,
                        mHostname);
                task.execute();
            }catch (Exception ex){
                DebugLog.log(ex);
                finish();
            }
        }

    };

    /**
     * Create-only mode: onPostExecute opens SelectCopyLinkActivity with the two link lists, and
     * only when at least one link was built.
     */
    private View.OnClickListener onClickCreateOnlyButtonEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                AsyncProcessShareLinkTask task = new AsyncProcessShareLinkTask(AsyncProcessShareLinkTask.CREATE_MODE_CREATE_ONLY,
                        mShareFileList,
                        mDomains,
                        mLocalIpList,
                        mHostMode,
                        mHostname);
                task.execute();
            }catch (Exception ex){
                DebugLog.log(ex);
                finish();
            }
        }

    };

    /**
     * Port strings filled by the domain thread. The task uses a plain/SSL pair only when both
     * strings in it are non-empty. Otherwise it uses the session port.
     */
    private String innerPort = "";
    private String innerPortSsl = "";
    private String externalPort = "";
    private String externalPortSsl = "";

    /**
     * Its fields have the same names as the activity's and hide them, so inside the task
     * mShareFileList, mDomains, mLocalIpList, mHostMode and mHostname refer to the copies made at
     * construction. The ports, SelServer and mSession are still read from the activity.
     */
    private class AsyncProcessShareLinkTask extends AsyncTask<Void, Void, Void> {
        public static final int CREATE_MODE_EMAIL = 0;
        public static final int CREATE_MODE_SMS = 1;
        public static final int CREATE_MODE_CREATE_ONLY = 2;
        public static final int CREATE_MODE_SHARE_NOW = 3;

        private ProgressDialog mProgressDialog = null;
        private ArrayList<QCL_MediaEntry> mShareFileList = new ArrayList<>();
        private ArrayList<String> mDomains = new ArrayList<>();     //domain name lists
        private ArrayList<String> mLocalIpList = new ArrayList<>(); //IP lists
        private int mHostMode = MODE_HOST_ALL_AVAILABLE;
        private String mHostname = ""; //post this against user selected host
        private int mCreateMode = CREATE_MODE_EMAIL;
        /**
         * WAN links are built from domains with the external port. LAN links are built from IPs
         * with the inner port. onPostExecute formats the two lists differently.
         */
        private ArrayList<String> mCreatedWanLinkUrl = new ArrayList<>();
        private ArrayList<String> mCreatedLanLinkUrl = new ArrayList<>();
        /**
         * Set in single-host mode when the chosen host matches a domain, ignoring case. It decides
         * both the port and which list receives the URL.
         */
        private boolean mIsWanUrlLink = false;


        private PhotoStationAPI mPhotoStationAPI = null;
        private QtsHttpCancelController cancelController = new QtsHttpCancelController();
        private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
        private PhotoListData ListAllData = new PhotoListData();

        /**
         * The lists are copied here, on the UI thread, so the background work never iterates the
         * activity's lists while the domain thread may still be adding to them.
         */
        public AsyncProcessShareLinkTask(int createMode,
                                         ArrayList<QCL_MediaEntry> shareFileList,
                                         ArrayList<String> domains,
                                         ArrayList<String> localIpList,
                                         int hostMode,
                                         String hostname) {
            super();

            mCreateMode = createMode;
            this.mShareFileList.addAll(shareFileList);
            mDomains.addAll(domains);
            mLocalIpList.addAll(localIpList);
            mHostMode = hostMode;
            mHostname = hostname;

            cancelController.setObject(mCommandResultController);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The dialog can be cancelled by the user. Dismissing it for any reason cancels
                // the task, which matters when back is pressed during the requests.
                mProgressDialog = ProgressDialog.show(ShareLinkSettingEx.this, null, ShareLinkSettingEx.this.getResources().getString(R.string.loading), true, true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        AsyncProcessShareLinkTask.this.cancel(true);
                    }

                });
            } catch (Exception e) {

            }
        }

        /**
         * Resolves the scheme and the two ports, creates an album named after the current time,
         * adds the photos and videos to it, then builds either one link or one per domain and IP.
         * Any exception is printed and swallowed, and onPostExecute then works with whatever links
         * were built.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                boolean isUseSSL = false;
                isUseSSL = SelServer.getSSL().equals("1");

                String schema = "http";
                // The four %s slots are scheme, host, port and album ID. Newer servers replace
                // this pattern below with a different path in the same shape.
                String subPath = "%s://%s:%s/photo/slideshow.php?album=%s";


                if (isUseSSL) {
                    schema = "https";
                }

                int port;
                int wanPort;


                // Example: innerPort "8080", innerPortSsl "8081" and SSL "1" give port 8081. If
                // either string is empty, the session port is used instead.
                if (!innerPortSsl.isEmpty() && !innerPort.isEmpty()) {

                    port = Integer.parseInt(isUseSSL ? innerPortSsl : innerPort);
                } else {
                    port = mSession.getPortInt();
                }

                if (!externalPortSsl.isEmpty() && !externalPort.isEmpty()) {

                    wanPort = Integer.parseInt(isUseSSL ? externalPortSsl : externalPort);
                } else {
                    wanPort = mSession.getPortInt();
                }


                if (mPhotoStationAPI == null) {
                    mPhotoStationAPI = new PhotoStationAPI(ShareLinkSettingEx.this, SelServer);
                }


                // Gets a session again just to read the app and firmware versions for the API
                // choice below.
                QCL_Session session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(SelServer.getUniqueID());

                // The album name is the local time to the minute, so two shares made in the same
                // minute get the same name.
                SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

                String strShareTitle = mFormatter.format(new Date(System.currentTimeMillis()));

                PhotoAlbumData photoAlbum = new PhotoAlbumData();
                AlbumConfig ac = new AlbumConfig();


                ac.setAlbumName(strShareTitle);
                ac.setOpened("1");
                ac.setShared("1");
                cancelController.setObject(mCommandResultController);

                // Share-link albums are used when the app version is at least 5.6.0, with the
                // /photo/share/?sid= link form. Otherwise, when the firmware accepts 4.2.0, they
                // use the gallery thumbnail form. Older servers get a plain album and keep the
                // slideshow link.
                if (QCL_FirmwareParserUtil.validAPPversion("5.6.0", session.getNASAppVersion()) >= 0) {
                    mPhotoStationAPI.createShareLinkAlbum(photoAlbum, ac, cancelController);
                    subPath = "%s://%s:%s/photo/share/?sid=%s";
                } else if (QCL_FirmwareParserUtil.validNASFWversion("4.2.0", session.getFirmwareVersion())) {
                    mPhotoStationAPI.createShareLinkAlbum(photoAlbum, ac, cancelController);
                    subPath = "%s://%s:%s/photo/gallery/#thumbnail/%s";
                } else {
                    mPhotoStationAPI.createAlbum(photoAlbum, ac, cancelController);
                }


                // Without a created album there is no ID to link to. The UI is told and finishes,
                // and this method returns before adding any items.
                if (photoAlbum.getAlbumList() == null || photoAlbum.getAlbumList().size() == 0) {
                    // toasts and finishing must run on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareLinkSettingEx.this, R.string.str_message_failed, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    return null;
                }

                // The first entry of the result list is taken as the album just created, and its
                // ID goes into every link.
                String photoId = photoAlbum.getAlbumList().get(0).getPhotoAlbumId();


                PhotoListData outputPLD = new PhotoListData();
                AddMediaToAlbumConfig ampa = new AddMediaToAlbumConfig();
                ampa.setAlbumId(photoId);
                // Only "photo" and "video" entries are sent. Folders and any other type are
                // skipped.
                for (int loop = 0; loop < mShareFileList.size(); loop++) {
                    QCL_MediaEntry item = mShareFileList.get(loop);

                    if ("photo".equals(item.getMediaType())) {
                        ampa.getPhotoList().add(Utils.convertEntryToData(item));

                    } else if ("video".equals(item.getMediaType())) {
                        ampa.getVideoList().add(Utils.convertEntryToData(item));

                    }
                }

                // Resets the shared result controller so the add requests do not start from the
                // state left by album creation.
                mCommandResultController.reset();
                cancelController.setObject(mCommandResultController);

                if (ampa.getPhotoList().size() > 0) {
                    mPhotoStationAPI.addPhotosToAlbum(outputPLD, ampa, SystemConfig.NOW_SELECT_POLICY, cancelController);
                }

                if (ampa.getVideoList().size() > 0) {
                    mPhotoStationAPI.addVideosToAlbum(outputPLD, ampa, SystemConfig.NOW_SELECT_POLICY, cancelController);
                }


                String host = mHostname;

                //#1. user selected only 1 domain ip to create link.
                if (mHostMode == MODE_HOST_SINGLE_SELECTED) {
                    for (String domain : mDomains) {
                        if (host.compareToIgnoreCase(domain) == 0) {
                            mIsWanUrlLink = true;
                            break;
                        }
                    }

                    String strUrl;


                    if (host.contains("www.myqnapcloud.com/smartshare/")) {

                        if (subPath.equals("%s://%s:%s/photo/share/?sid=%s")) {

                            strUrl = String.format("%s/?sid=%s", host, photoId);
                        } else {

                            strUrl = String.format("%sphoto/gallery/#thumbnail/%s", host, photoId);
                        }
                    } else {
                        strUrl = String.format(subPath, schema, host, mIsWanUrlLink ? wanPort : port, photoId);
                    }
                    if (mIsWanUrlLink) {

                        mCreatedWanLinkUrl.add(strUrl);
                    } else {

                        mCreatedLanLinkUrl.add(strUrl);

                    }

                    // Single-host mode stops here, so the all-domain and all-IP loops below are
                    // skipped.
                    return null;
                }


                //#2. Generate url links to WAN domains
                String strUrl = "";
                if (mDomains != null && mDomains.size() > 0) {
                    for (String strDomain : mDomains) {
                        // Null or empty entries are skipped, so they produce no link.
                        if (strDomain != null && strDomain.length() > 0) {

                            if (strDomain.contains("www.myqnapcloud.com/smartshare/")) {

                                if (subPath.equals("%s://%s:%s/photo/share/?sid=%s")) {

                                    strUrl = String.format("%s/?sid=%s", strDomain, photoId);
                                } else {

                                    strUrl = String.format("%sphoto/gallery/#thumbnail/%s", strDomain, photoId);
                                }
                            } else {
                                strUrl = String.format(subPath, schema, strDomain, wanPort, photoId);
                            }
                            mCreatedWanLinkUrl.add(strUrl);
                        }
                    }
                }


                //#3. Generate url links to LAN domains
                if (mLocalIpList != null && mLocalIpList.size() > 0) {
                    for (String strIP : mLocalIpList) {
                        if (strIP != null && strIP.length() > 0) {
                            // LAN links always use the inner port and never use the smart-share
                            // form.
                            strUrl = String.format(subPath, schema, strIP, port, photoId);

                            mCreatedLanLinkUrl.add(strUrl);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Runs only when the task was not cancelled, because AsyncTask calls onCancelled instead.
         * The isCancelled check covers a cancel that comes in after the work is done.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if(isCancelled()){
                return;
            }
            String content = getResources().getString(R.string.share_Content);

            //#1. single url link
            if (mHostMode == MODE_HOST_SINGLE_SELECTED) {
                if (mIsWanUrlLink) {
                    content += TextUtils.join("\n", mCreatedWanLinkUrl) + "\n\n";
                } else {
                    content += TextUtils.join("\n", mCreatedLanLinkUrl) + "\n\n";
                }
            } else {

                //#2. WAN urls
                if (mCreatedWanLinkUrl.size() > 0) {

                    for (String strUrl : mCreatedWanLinkUrl) {

                        content += strUrl + "\n";
                        content += "--------\n\n";
                    }
                }

                //#3. LAN urls
                if (mCreatedLanLinkUrl.size() > 0) {
                    content += getResources().getString(R.string.str_sharelink_same_local_network) + "\n\n";

                    for (String strUrl : mCreatedLanLinkUrl) {

                        content += strUrl + "\n";
                        content += "--------\n\n";
                    }
                }
            }


            // The email, SMS and share-now modes close this activity right after launching the
            // target. Create-only waits for REQUEST_COPY_LINK. If no app can handle an intent, the
            // activity stays open, and only SMS shows a toast.
            switch (mCreateMode) {
                case CREATE_MODE_EMAIL:
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_Title));
                        intent.setType("message/rfc822");
                        startActivity(Intent.createChooser(intent, ShareLinkSettingEx.this.getResources().getString(R.string.by_email)));
                        finish();
                    } catch (ActivityNotFoundException ex) {
                        DebugLog.log(ex);
                    }
                    break;

                case CREATE_MODE_SMS:
                    try {
                        Intent sendIntent1 = new Intent(Intent.ACTION_VIEW);
                        sendIntent1.putExtra("sms_body", content);
                        sendIntent1.setType("vnd.android-dir/mms-sms");
                        startActivity(sendIntent1);
                        finish();
                    } catch (ActivityNotFoundException ex) {
                        DebugLog.log(ex);
                        Toast.makeText(ShareLinkSettingEx.this, R.string.noSmsFound, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case CREATE_MODE_CREATE_ONLY:
                    if (mCreatedWanLinkUrl.size() > 0 || mCreatedLanLinkUrl.size() > 0) {
                        Intent copyIntent = SelectCopyLinkActivity.createIntent(ShareLinkSettingEx.this, mCreatedWanLinkUrl, mCreatedLanLinkUrl);
                        startActivityForResult(copyIntent, REQUEST_COPY_LINK);
                    }
                    break;

                case CREATE_MODE_SHARE_NOW:
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, content);
                        // These flags replace any flags already set on this intent rather than
                        // adding to them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("text/plain");
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.str_share_file)));
                        finish();
                    } catch (ActivityNotFoundException e) {
                        DebugLog.log(e);
                    }
                    break;
            }
        }

        /**
         * Runs on the UI thread instead of onPostExecute, so no link is sent when the loading
         * dialog was dismissed early.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            Toast.makeText(ShareLinkSettingEx.this, R.string.cancel, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Label shown in the host dialog in place of a long smart-share URL.
     * onClickHostSettingsHandler compares against it to map the selection back to the real URL.
     */
    final String SMART_SHARE_STRING = "SmartShare";
    final String SMART_SHARE_URL = "www.myqnapcloud.com/smartshare/";




    /**
     * Only onScroll does anything. It keeps firstImageIdx current for resetGridSize.
     */
    class GridViewOnScrollEvent implements AbsListView.OnScrollListener
    {
        public GridViewOnScrollEvent()
        {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount)
        {
            firstImageIdx = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }

    }


    /**
     * getView fills only imgPhoto, imgMark, txtTitle and imgCheck here. The other fields stay
     * null.
     */
    static class PhotoViewHolder {
        public ImageView imgPhoto = null;
        public ImageView imgMark = null;
        public TextView txtTitle = null;
        public TextView txtDate = null;
        public CheckBox chk = null;
        public ImageView imgCheck = null;
        public ImageView imgInfo = null;
        public TextView txtDuration = null;
        public RelativeLayout relativeInfo = null;
        public LinearLayout timeLayout = null;
        public LinearLayout colorRatingLayout = null;
        public RatingBar ratingBar = null;
        public TextView txtColor = null;
        public TextView txtFileSize = null;
        public TextView txtCount = null;
    }

    /**
     * txtDate is bound to the view with ID txtDuration and shows the video duration.
     */
    static class VideoViewHolder {
        ImageView imgPhoto = null;
        ImageView imgMark = null;
        TextView txtDate = null;
        CheckBox chk = null;
        ImageView imgCheck = null;
        ImageView imgPlay = null;
        TextView txtDuration = null;
    }

    /**
     * Its overrides read the outer static list rather than any list kept by the superclass. Items
     * queued after the adapter is built appear on the next notifyDataSetChanged.
     */
    private class PhotoAdapter extends ItemGridAdapter {
        private int lineNum = -1;
        private int PHOTO_TYPE_LAYOUT = 0;
        private int VIDEO_TYPE_LAYOUT = 1;

        public PhotoAdapter(Context context, int resource, ArrayList<QCL_MediaEntry> objects, QCL_Session session) {
            super(context, resource, objects, session);
        }

        /**
         * Returns null for an index past the end of the list. A reused view is cast by the view
         * type, which is safe because getViewTypeCount and getItemViewType keep the photo and
         * video layouts apart. The thumbnail's layout params are reset on every bind, so a changed
         * gridSize always applies.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;

            if(mShareFileList == null)
                return null;
            else if(mShareFileList != null && mShareFileList.size() <= position)
                return null;

            final QCL_MediaEntry fileItem = mShareFileList.get(position);
            int itemViewType = getItemViewType(position);

            final PhotoViewHolder viewHolderP;
            final VideoViewHolder viewHolderV;




            if (view == null) {
                if(itemViewType == PHOTO_TYPE_LAYOUT) {

                    view = View.inflate(ShareLinkSettingEx.this, R.layout.photos_sub, null);
                    viewHolderP = new PhotoViewHolder();
                    viewHolderP.imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
                    viewHolderP.imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(gridSize, gridSize));
                    viewHolderP.imgMark = (ImageView) view.findViewById(R.id.imgMark);
                    viewHolderP.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                    viewHolderP.imgCheck = (ImageView) view.findViewById(R.id.item_checkbox);
                    view.setTag(viewHolderP);
                    viewHolderV = null;
                }
                else {

                    view = View.inflate(ShareLinkSettingEx.this, R.layout.videos_sub, null);
                    viewHolderV = new VideoViewHolder();
                    viewHolderV.imgPhoto = (ImageView) view.findViewById(R.id.imgVideo);
                    viewHolderV.imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(gridSize, gridSize));
                    viewHolderV.imgMark = (ImageView) view.findViewById(R.id.imgMark);
                    viewHolderV.txtDate = (TextView) view.findViewById(R.id.txtDuration);
                    viewHolderV.imgCheck = (ImageView) view.findViewById(R.id.item_checkbox);
                    view.setTag(viewHolderV);
                    viewHolderP = null;
                }
            }
            else {

                if(itemViewType == PHOTO_TYPE_LAYOUT) {

                    viewHolderP = (PhotoViewHolder) view.getTag();
                    viewHolderP.imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(gridSize, gridSize));
                    viewHolderV = null;
                }
                else {
                    viewHolderV = (VideoViewHolder) view.getTag();
                    viewHolderV.imgPhoto.setLayoutParams(new LinearLayout.LayoutParams(gridSize, gridSize));
                    viewHolderP = null;
                }

            }

            if(fileItem != null) {

                if(itemViewType == PHOTO_TYPE_LAYOUT) {

                    // Fills the entry's image URL and loader key before the visibility setup
                    // below.
                    imageLoaderSet(fileItem, viewHolderP.imgPhoto, null, R.drawable.ic_photo_grid);
                    if("folder".equals(fileItem.getMediaType())){
                        viewHolderP.txtTitle.setText(fileItem.getFileName());
                        viewHolderP.txtTitle.setVisibility(View.VISIBLE);


                        // A folder with no ID shows the placeholder icon and no mark. Plain photos
                        // hide both the title and the mark.
                        if(Utils.isStringEmpty(fileItem.getId())){
                            viewHolderP.imgMark.setVisibility(View.INVISIBLE);
                            viewHolderP.imgPhoto.setImageResource(R.drawable.ic_photo_grid);
                        }
                    } else {


                        viewHolderP.txtTitle.setVisibility(View.GONE);
                        viewHolderP.imgMark.setVisibility(View.GONE);
                    }

                    DebugLog.log("++ getView photoHolder.imgCheck.setVisibility(View.INVISIBLE);");
                    // The check icon is always hidden and the entry is marked unselected, because
                    // this screen only displays the items being shared.
                    viewHolderP.imgCheck.setVisibility(View.INVISIBLE);
                    fileItem.setSelect(false);
                }
                else {

                    imageLoaderSet(fileItem, viewHolderV.imgPhoto, null, R.drawable.ic_video_grid);
                    if("video".equals(fileItem.getMediaType())) {
                        // A video with an ID gets a play mark raised above the thumbnail and a
                        // formatted duration. One without an ID shows the placeholder icon.
                        if(Utils.isStringEmpty(fileItem.getId())){
                            viewHolderV.imgMark.setVisibility(View.INVISIBLE);
                            viewHolderV.imgPhoto.setImageResource(R.drawable.ic_video_grid);
                        }else {


                            viewHolderV.imgMark.setImageResource(R.drawable.btn_play_list_pressed);
                            viewHolderV.imgMark.bringToFront();
                            viewHolderV.imgMark.setVisibility(View.VISIBLE);
                            viewHolderV.txtDate.setText(Utils.convertDuration(fileItem.getDuration()));
                            viewHolderV.txtDate.setVisibility(View.VISIBLE);
                        }
                    }
                    DebugLog.log("++ getView videoHolder.imgCheck.setVisibility(View.INVISIBLE);");
                    viewHolderV.imgCheck.setVisibility(View.INVISIBLE);
                }
            }

            return view;
        }

        @Override
        public int getCount() {
            return mShareFileList.size();
        }

        @Override
        public Object getItem(int position) {
            return mShareFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0. The adapter does not claim stable IDs here.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Photos and folders share the photo layout. Every other media type, including unknown
         * ones, gets the video layout.
         */
        @Override
        public int getItemViewType(int position)
        {
            final QCL_MediaEntry fileItem = mShareFileList.get(position);
            if (fileItem.getMediaType().equals("photo") || fileItem.getMediaType().equals("folder")) {
                return PHOTO_TYPE_LAYOUT;
            } else {
                return VIDEO_TYPE_LAYOUT;
            }
        }
    }

}
