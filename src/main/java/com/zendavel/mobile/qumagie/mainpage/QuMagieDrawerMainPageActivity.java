/*
 * Runs the main photo screen: a bottom bar that switches among four content fragments, a left
 * drawer of extra pages, a toolbar folder spinner, a mini media player, and snackbars for network
 * and request errors. onCreate only builds views, reads the "server" extra and wires Glide and
 * Retrofit. The tab listeners, the mini player and the drawer header are set up later by the
 * nested UpdateNetwork task once it refreshes the session, and mIsOnCreate makes that setup run
 * once. The task runs on a single-thread executor and is started by connectivity reports from the
 * receiver registered in onResume and by Volley auth failures. Session state is shared through
 * CommonResource's selected session, which the task replaces and onDestroy clears; a failed
 * refresh or a response code of "98" sends the user back to login.
 */
package com.zendavel.mobile.qumagie.mainpage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.android.material.snackbar.Snackbar;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.QPhoto;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeReceiver;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.QuMagieAlbumFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.QuMagieFolderFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.QuMagieMyPhoneFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotoFolderSpinnerAdapter;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnSpinnerChanged;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieSmartSearchFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.trashcan.QuMagieTrashCanFragment;
import com.zendavel.mobile.qumagie.login.QPhotoLogin;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.quamgie.downloadfolder.QuMagieDownloadFolderActivity;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.setting.QphotoAboutActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.DisclaimerActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.QuMagieSettingActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.RequirementsActivity;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.base.ui.model.LeftDrawerMenuItem;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Implements NetWorkChangedInterface to receive connectivity reports and the mini player callback,
 * whose view states 0, 1 and 2 drive the toolbar, bottom bar and system bars in
 * OnMiniPlayerViewStateChange.
 */
public class QuMagieDrawerMainPageActivity extends QuMagieDrawer implements NetWorkChangedInterface, MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback  {

    /**
     * Set to this in onCreate; the system UI listener and setSnackBarMargin pass it to
     * CommonResource.hasNavBar.
     */
    private Activity mActivity;

    protected BottomNavigationViewEx mBottomNavigationView;
    /**
     * Each tab fragment is created on its first selection and then kept, so switching back to a
     * tab reuses the same instance instead of building a new one.
     */
    private QuMagiePhotoFragment quMagiePhotoFragment;
    private QuMagieAlbumFragment quMagieAlbumFragment;
    private QuMagieFolderFragment quMagieFolderFragment;
    private QuMagieMyPhoneFragment quMagieMyPhoneFragment;

    /**
     * Non-null only while registered: setReceiver sets it and onPause clears it, so each onResume
     * registers a fresh receiver and onDestroy unregisters only what onPause left behind.
     */
    private ConnectivityChangeReceiver mReceiver;

    /**
     * Full-screen loading overlay inflated once in initUI; setLoading adds it to or removes it
     * from the drawer layout.
     */
    private View progressLayoutViewCenter = null;
    private Spinner mSpinner;
    private LinearLayout mMiniPlayerLinear = null;
    private MiniPlayerFragment mMiniPlayerFragment = null;
    /**
     * Toolbar title and subtitle saved when the player enters state 2 and put back when it returns
     * to state 0 or 1.
     */
    private CharSequence mPrevTitle = "";
    private CharSequence mPrevSubTitle = "";
	/**
	 * Reused LENGTH_LONG snackbar for plain messages, created on first use by setNormalSnackbar;
	 * networkSnackbar below is the indefinite one for connectivity errors.
	 */
	private Snackbar snackbar;
	private Snackbar networkSnackbar;
	/**
	 * Direction of the last bottom-margin shift of the network snackbar; it starts false, so a
	 * first call with false changes nothing.
	 */
	private boolean mSnackBarLandScape = false;

    private QCL_Server qclServer;
    /**
     * Last value reported by passNetWorkStatus; it stays false until the first report, so before
     * that every Volley error is treated as offline and UpdateNetwork cancels itself.
     */
    private boolean netWorkStatus;
    /**
     * Menu type of the current tab, copied into SystemConfig.SELECTMENU_TYPE after each tab
     * selection or reselection.
     */
    private int currentSeletedMenuType = 0;
    /**
     * True from onCreate until UpdateNetwork.initView first runs initControl and initMiniPlayer;
     * after that, refreshes only update the drawer header.
     */
    private boolean mIsOnCreate = false;
    /**
     * Flags set and read by other screens through the public accessors below;
     * updateStackCoverIndex starts at -1 until something sets it.
     */
    private boolean mPhotoRefresh = false;
    private boolean mAutoUploadToastIsShow = false;
    private int updateStackCoverIndex = -1;
    /**
     * Single-thread executor for UpdateNetwork, so the background login steps of overlapping
     * refreshes run one after another in the order they were queued; onDestroy shuts it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity=this;
        // Set before anything else so the first UpdateNetwork result, success or cancel, runs
        // initControl.
        mIsOnCreate = true;
        // Only inflates and finds views; listeners are attached later by initControl.
        initUI();

        // The "server" extra may be absent; saveQuMagieStationVersion and the login fallback then
        // rely on the selected session instead.
        if (getIntent() != null)
            qclServer = (QCL_Server) getIntent().getParcelableExtra("server");

        // Only when a server with a non-empty unique ID is known does Glide get a client built for
        // that ID; otherwise Glide keeps its existing loader.
        if (qclServer != null && !TextUtils.isEmpty(qclServer.getUniqueID())) {
            OkHttpClient client = GlideOkHttpClient.INSTANCE.getSignedOkHttpClient(getApplicationContext(), qclServer.getUniqueID(), 30L);

            // The registry comes from the application context, so the replacement applies to every
            // later GlideUrl load in the app, not just this screen.
            GlideApp.get(getApplicationContext()).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        }

        // Installed only when no callback is set yet, so an existing one is kept across activity
        // instances.
        if(RetrofitManager.getInstance().getResponseCallback()==null)
        {
            // response code "98" means the session is no longer valid
            RetrofitManager.getInstance().setResponseCallback(responseCode -> {
                if (responseCode.equals("98")) {
                    logout();
                    return false;
                }
                return true;
            });
        }

        Utils.checkCayinPlayerStatus(this);
        updatePlaybackResolution();
    }

    /**
     * For a non-admin session only, a stored playback resolution in the range 32 to 36 is reset to
     * "128" for both the main and the viewer setting, the remember flag is cleared, and the video
     * quality setting is applied again. Example: a stored "34" becomes "128", while "128" or "40"
     * is left unchanged. The stored string must parse as an int or parseInt throws.
     */
    private void updatePlaybackResolution(){
        if(CommonResource.getSelectedSession() != null && !CommonResource.getSelectedSession().isAdmin()) {
            SharedPreferences prefs = getSharedPreferences("qumagie_preferences", MODE_PRIVATE);
            int playbackResolution = Integer.parseInt(prefs.getString("video_playback_resolution", "128"));
            if (playbackResolution >= 32 &&
                    playbackResolution <= 36) {
                prefs.edit().putString("video_playback_resolution", "128").apply();
                prefs.edit().putString("video_playback_resolution_in_viewer", "128").apply();
                prefs.edit().putBoolean("remember_video_playback_resolution", false).apply();

                SystemConfig.updateVideoQualitySetting(this);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops connectivity callbacks while paused. The catch covers a receiver that was never
        // registered or is null; in that case mReceiver keeps its value.
        super.onPause();
        try {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Since onPause cleared the field, setReceiver builds and registers a new receiver on
        // every resume.
        setReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed detail request carries an error message in the "error" extra. When offline,
        // the generic network error text is shown instead. This path assumes data and the mini
        // player fragment are non-null.
        if(requestCode == SystemConfig.PREFERENCES_VIEWER_DETAIL
                && resultCode == SystemConfig.PREFERENCES_VIEWER_DETAIL_FAIL){
            String error = data.getStringExtra("error");
            if(netWorkStatus){
                mMiniPlayerFragment.setSnackBar(error);
            }else {
                mMiniPlayerFragment.setSnackBar(getString(R.string.str_network_error));
            }
        }

    }

    private void initUI() {

        //set loading view;
        progressLayoutViewCenter = LayoutInflater.from(this).inflate(R.layout.widget_progressbar_center_filled, mLeftDrawerLayout, false);

        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        // The suggest screen is left out of the build (README "Left out"), so its tab stays hidden
        // on every NAS; getLastSelectBottomItemId then restores a saved "item_suggest" as photos.
        mBottomNavigationView.getMenu().findItem(R.id.item_suggest).setVisible(false);

        // Built once and anchored to coord_layout; setNetWorkSnackBar shows and dismisses this
        // same instance.
        networkSnackbar = Snackbar.make(findViewById(R.id.coord_layout),
                getString(R.string.str_network_error), Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Runs once, from UpdateNetwork.initView after the first session refresh or its cancellation:
     * configures the bottom bar, restores the saved tab, makes sure the current tab has a fragment
     * and stores the station version.
     */
    private void initControl() {

        setSystemUiChangeListener();

        mActionBar.setDisplayShowTitleEnabled(true);

        //avoid click at the back area , which make the below layout click.
        progressLayoutViewCenter.setClickable(true);

        //init bottomnavigatin;
        mBottomNavigationView.setVisibility(View.VISIBLE);
        mBottomNavigationView.enableAnimation(false);
        mBottomNavigationView.enableShiftingMode(false);
        mBottomNavigationView.enableItemShiftingMode(false);
        mBottomNavigationView.setTextVisibility(false);
        // On a tab change, the tab's fragment is swapped in (created only if still null), the menu
        // type is recorded and the tab key is saved; each key must match a string that
        // getLastSelectBottomItemId maps back.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_photos:
                    if (quMagiePhotoFragment == null)
                        replaceFragmentToMainContainer(quMagiePhotoFragment = QuMagiePhotoFragment.newInstance(), false);
                    else
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);

                    currentSeletedMenuType = Constants.MENU_SHARED_PHOTO;
                    setLastSelectedBottomItem("item_photo");
                    break;
                case R.id.item_albums:
                    if (quMagieAlbumFragment == null)
                        replaceFragmentToMainContainer(quMagieAlbumFragment = QuMagieAlbumFragment.newInstance(), false);
                    else
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                    currentSeletedMenuType = Constants.MENU_ALBUM;

                    setLastSelectedBottomItem("item_album");
                    break;
                case R.id.item_folders:
                    if (quMagieFolderFragment == null)
                        replaceFragmentToMainContainer(quMagieFolderFragment = QuMagieFolderFragment.newInstance(), false);
                    else
                        replaceFragmentToMainContainer(quMagieFolderFragment, false);

                    currentSeletedMenuType = Constants.MENU_FOLDER_VIEW;
                    setLastSelectedBottomItem("item_folder");
                    break;
                case R.id.item_myphone:
                    if (quMagieMyPhoneFragment == null)
                        replaceFragmentToMainContainer(quMagieMyPhoneFragment = QuMagieMyPhoneFragment.newInstance(), false);
                    else
                        replaceFragmentToMainContainer(quMagieMyPhoneFragment, false);
                    currentSeletedMenuType = Constants.MENU_DEVICE_PHOTO;
                    setLastSelectedBottomItem("item_my_phone");
                    break;
            }
            // An unmatched item id leaves currentSeletedMenuType as it was, so the previous type
            // is written again.
            SystemConfig.SELECTMENU_TYPE = currentSeletedMenuType;
            return true;
        });
        // Tapping the active tab re-attaches the same fragment and asks it to reload; albums and
        // folders pass true to renewData. The tab key is not saved again because it has not
        // changed.
        mBottomNavigationView.setOnNavigationItemReselectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_photos:
                    if (quMagiePhotoFragment == null) {
                        replaceFragmentToMainContainer(quMagiePhotoFragment = QuMagiePhotoFragment.newInstance(), false);
                    } else {
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);
                        quMagiePhotoFragment.renewData();
                    }
                    currentSeletedMenuType = Constants.MENU_SHARED_PHOTO;
                    break;

                case R.id.item_albums:
                    if (quMagieAlbumFragment == null) {
                        replaceFragmentToMainContainer(quMagieAlbumFragment = QuMagieAlbumFragment.newInstance(), false);
                    } else {
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                        quMagieAlbumFragment.renewData(true);
                    }

                    currentSeletedMenuType = Constants.MENU_ALBUM;
                    break;

                case R.id.item_folders:

                    if (quMagieFolderFragment == null) {
                        replaceFragmentToMainContainer(quMagieFolderFragment = QuMagieFolderFragment.newInstance(), false);
                    } else {
                        replaceFragmentToMainContainer(quMagieFolderFragment, false );
                        quMagieFolderFragment.renewData(true);
                    }

                    currentSeletedMenuType = Constants.MENU_FOLDER_VIEW;

                    break;
                case R.id.item_myphone:

                    if (quMagieMyPhoneFragment == null) {
                        replaceFragmentToMainContainer(quMagieMyPhoneFragment = QuMagieMyPhoneFragment.newInstance(), false);
                    } else {
                        replaceFragmentToMainContainer(quMagieMyPhoneFragment, false);
                        quMagieMyPhoneFragment.renewData();
                    }

                    currentSeletedMenuType = Constants.MENU_DEVICE_PHOTO;
                    break;
            }
            SystemConfig.SELECTMENU_TYPE = currentSeletedMenuType;
        });

        /*
         * Restore the last selected bottom navigation view item
         */
        if (getFragmentCountInStack() == 0) {
            mBottomNavigationView.setSelectedItemId(getLastSelectBottomItemId());
        }


        /*
         * Make sure the fragment of the current bottom item exists
         * */
        if (mBottomNavigationView != null) {
            // Fallback for the case where restoring did not create a fragment: indices 0, 1, 3 and
            // 4 map to photos, albums, folders and my-phone. Index 2 and any other index create
            // nothing, and a fragment is created and its key saved only while that field is still
            // null.
            switch (mBottomNavigationView.getCurrentItem()) {

                case 0:
                    if (quMagiePhotoFragment == null) {
                        replaceFragmentToMainContainer(quMagiePhotoFragment = QuMagiePhotoFragment.newInstance(), false);
                        setLastSelectedBottomItem("item_photo");
                    }
                    break;
                case 1:
                    if (quMagieAlbumFragment == null) {
                        replaceFragmentToMainContainer(quMagieAlbumFragment = QuMagieAlbumFragment.newInstance(), false);
                        setLastSelectedBottomItem("item_album");
                    }
                    break;
                case 3:
                    if (quMagieFolderFragment == null) {
                        replaceFragmentToMainContainer(quMagieFolderFragment = QuMagieFolderFragment.newInstance(), false);
                        setLastSelectedBottomItem("item_folder");
                    }
                    break;
                case 4:
                    if (quMagieMyPhoneFragment == null) {
                        replaceFragmentToMainContainer(quMagieMyPhoneFragment = QuMagieMyPhoneFragment.newInstance(), false);
                        setLastSelectedBottomItem("item_my_phone");
                    }
                    break;
            }
        }

        // Save QuMagieStation Version in SharedPreferences
        saveQuMagieStationVersion();
    }

    /**
     * Prefers the intent's server, then the selected session's; with neither, an empty string is
     * stored, so the key exists after every initControl.
     */
    private void saveQuMagieStationVersion() {
        QCL_Server server = null;
        if (qclServer != null) {
            server = qclServer;
        } else if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
            server = CommonResource.getSelectedSession().getServer();
        }

        String version = server != null ? server.getPhotoStationAppVersion() : "";
        SharedPreferences prefs = QuMagieDrawerMainPageActivity.this.getSharedPreferences("qumagie_preferences", MODE_PRIVATE);

        prefs.edit().putString("qumagie_web_version", version).apply();
    }

    private void setReceiver(){
        // Guards against registering twice when onResume runs without a preceding onPause clearing
        // the field.
        if(mReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mReceiver = new ConnectivityChangeReceiver();
            // Hands this activity to the receiver before the system registration below, which
            // delivers CONNECTIVITY_ACTION broadcasts.
            mReceiver.registerReceiver(this);
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * With a selected session that has a server, it points QPhotoManager at that server, finds the
     * mini player fragment declared in the layout, and hides the bottom bar if the player is
     * already full screen (state 2). Without one, it removes the sessions for qclServer and
     * returns to login, finishing this activity.
     */
    void initMiniPlayer() {
        if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null){

            QPhotoManager.getInstance().updateLoginServer(CommonResource.getSelectedSession().getServer());
            mMiniPlayerLinear = (LinearLayout) findViewById(R.id.mini_player_frame_main);
            mMiniPlayerFragment = (MiniPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.mini_player);
            if (mMiniPlayerFragment.getViewState() == 2)
                setBottomNavigationViewVisible(View.GONE);
        }else{
            QBW_SessionManager.getSingletonObject().removeAllSession(qclServer);
            startActivity(QPhotoLogin.createIntent(this));
            finish();
        }
    }

    /**
     * Drawer item ids 0 to 8 open pages; id 3 and unknown ids do nothing. Most ids start a
     * separate activity, id 6 puts the trash fragment in the main container with true as second
     * argument, and id 7 starts the customer portal, filled from qclServer when it is present.
     */
    @Override
    public void switchMainPage (LeftDrawerMenuItem item) {

        switch (item.getItemId()) {

            case 0:
                Intent manageSmallPhotoCacheIntent = new Intent();
                manageSmallPhotoCacheIntent.setClass(this, QuMagieDownloadFolderActivity.class);
                startActivity(manageSmallPhotoCacheIntent);
                break;
            case 1:
                Intent intent = new Intent();
                // Reads the selected session without a null check, so this entry needs a session
                // set earlier by UpdateNetwork.
                intent.putExtra("server", CommonResource.getSelectedSession().getServer());
                intent.putExtra("bg_task_page_type", 0);
                // CLEAR_TOP: if the background task activity is already in the task, the
                // activities above it are closed and it is brought forward instead of stacking a
                // second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, QphotoBackgroundTaskActivityV2.class);
                startActivity(intent);
                break;

            case 2:
                Intent openSettingIntent = new Intent();
                openSettingIntent.setClass(this, QuMagieSettingActivity.class);
                startActivity(openSettingIntent);
                break;

            case 4:
                Intent requirementsIntent = new Intent();
                requirementsIntent.setClass(this, RequirementsActivity.class);
                startActivity(requirementsIntent);
                break;
            case 5:
                Intent disclaimerIntent = new Intent();
                disclaimerIntent.setClass(this, DisclaimerActivity.class);
                startActivity(disclaimerIntent);
                break;

            case 6:
                replaceFragmentToMainContainer(QuMagieTrashCanFragment.newInstance(), true);
                break;
            case 7:
                QCP_CustomerPortal customerPortal = new QCP_CustomerPortal(2);
                if(qclServer!=null) {
                    customerPortal.setFirmware(qclServer.getFWversion());
                    customerPortal.setNasModel(qclServer.getModelName());
                    customerPortal.setNasDisplay(qclServer.getDisplayModelName());
                    customerPortal.setStationName(getString(R.string.app_name));
                    customerPortal.setStationVersion(qclServer.getPhotoStationAppVersion());
                }
                customerPortal.start(this);
                break;

            case 8:
                Intent qumagieAboutIntent = new Intent();
                if(CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
                    qumagieAboutIntent.putExtra("server", CommonResource.getSelectedSession().getServer());
                }
                qumagieAboutIntent.setClass(this, QphotoAboutActivity.class);
                startActivity(qumagieAboutIntent);

                break;
            default:

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        switch (id) {
            // Home button: with the player full screen it behaves like back; otherwise it pops a
            // stacked fragment or, with none, opens the drawer. The same fallback is repeated
            // below for when no mini player fragment was found.
            case android.R.id.home:
                if (mMiniPlayerFragment != null) {
                    if (mMiniPlayerFragment.isState(2)) {
                        onBackPressed();
                    } else if (getFragmentCountInStack() > 0)
                        this.popupFragmentFromStack();
                    else {
                        openLeftDrawer();
                    }
                    return true;
                }
                if (getFragmentCountInStack() > 0)
                    this.popupFragmentFromStack();
                else {
                    openLeftDrawer();
                }
                return true;
            // Search pages are placed with true as second argument, unlike the tab fragments which
            // pass false.
            case R.id.search:
                replaceFragmentToMainContainer(QuMagieSearchFragment.newInstance(), true);
                return true;
            case R.id.smart_search:
                replaceFragmentToMainContainer(QuMagieSmartSearchFragment.newInstance(), true);
                return true;

        }

        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onBackPressed() {

        // Order of checks: a full-screen player handles back first unless the drawer is open,
        // which the base class handles. Then a stacked fragment's expanded FAB menu collapses,
        // then the stack pops, then an open drawer closes, and last a logout confirmation appears
        // instead of leaving.
        if (mMiniPlayerFragment != null && mMiniPlayerFragment.isState(2)) {
            if (mLeftDrawerLayout.isDrawerOpen(Gravity.START)) {
                super.onBackPressed();
            } else {
                mMiniPlayerFragment.processBackPress();
                // State 2 hid the bottom bar, and OnMiniPlayerViewStateChange does not show it
                // again, so it is restored here, but only when no fragment is stacked.
                if (getFragmentCountInStack() == 0)
                    mBottomNavigationView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (getFragmentCountInStack() > 0) {

            if( getCurrentFragment() instanceof QuMagieBaseFragment &&( ( QuMagieBaseFragment ) getCurrentFragment()).isFaBsMenuExpand()) {
                ( ( QuMagieBaseFragment ) getCurrentFragment()).setFaBsMenuExpand( false );
                return;
            }
            this.popupFragmentFromStack();
        } else {
            if (mLeftDrawerLayout.isDrawerOpen(Gravity.START)) {
                closeLeftDrawer();
            } else
            {
                logoutConfirmDialog();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Tears down shared state: image preloads, pending Retrofit requests, multi-zone and
        // player state, then the sessions for qclServer, and finally sets the global selected
        // session to null.
        super.onDestroy();
        PhotoDisplayUtil.getInstance().stopPreLoadImages();
        RetrofitManager.getInstance().cancelAllRequest();
        MultiZoneManagerV2.resetState(); 
        MediaPlayerManagerV2.resetState();
        QBW_SessionManager.getSingletonObject().removeAllSession(qclServer);
        CommonResource.setSelectedSession(null);

        if (executor != null) {
            // shutdownNow interrupts a running refresh and returns queued UpdateNetwork runnables
            // that never started; only their count is logged.
            List<Runnable> runnableList = executor.shutdownNow();
            Logger.d("runnableList : " + runnableList.size());
        }

        try {
            // onPause normally already unregistered and cleared the receiver; the catch covers one
            // that is no longer registered.
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (mMiniPlayerFragment != null) {
            // Tells the mini player the options menu opened; onPanelClosed below reports false
            // when it closes.
            mMiniPlayerFragment.onOptionMenuOpenStateChange(true);
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (mMiniPlayerFragment != null) {
            mMiniPlayerFragment.onOptionMenuOpenStateChange(false);
        }

        super.onPanelClosed(featureId, menu);
    }

    /**
     * The confirmation text names qclServer, or else the selected session's server.
     */
    private void logoutConfirmDialog() {
            // Without a qclServer or selected session the name is empty, so the dialog still
            // shows. Confirming calls logout and the other button only dismisses.
            QCL_Session selected = CommonResource.getSelectedSession();
            String serverName = qclServer != null ? qclServer.getName() : (selected != null ? selected.getServerName() : "");
            QBU_DialogManagerV2.showAlertDialog(this,
                    String.format(getResources().getString(R.string.confirm_to_logout), serverName), 0,
                    (dialog, id) -> logout(),
                    (dialog, id) -> dialog.dismiss());
    }

    /**
     * Called from UpdateNetwork.initView after each refresh with a non-null session: paints a
     * four-stop left-to-right gradient, loads the user photo as a circle, and fills the name,
     * account and host texts. Each text is overwritten only with a non-empty value, so a missing
     * field keeps the previous text.
     */
    private void updateLeftDrawerHeader( QCL_Session session ) {

        int[] colors = {Color.parseColor("#788497"), Color.parseColor("#B1B6C0"),
                Color.parseColor("#788497"), Color.parseColor("#778295")};
        GradientDrawable gd = new GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mLeftDrawerHeader.setBackground( gd );

        com.orhanobut.logger.Logger.d("start updateLeftDrawerHeader"
        		+ "\n server name : "
                + session.getServerName()
                + "\n username : "
                + session.getUsername()
                + "\n ip address : "
                + getDisplayConnection(session));

        // Login success, update UI
        if (!isFinishing()){
            // Waits up to 10000 ms; DiskCacheStrategy.ALL keeps both the original and the
            // transformed image on disk.
            GlideApp	.with(this)
                    .load( GetPhotoAPI.getUserPhotoUrl(session))
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.qbu_ic_tree_menu_default_admin)
                    .timeout(10000)
                    .placeholder(R.color.qbu_gray)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvUserPhoto);
        }

        if (! TextUtils.isEmpty( session.getServerName() )) {
            mTvNasName.setText(session.getServerName());
        }

        if (! TextUtils.isEmpty( session.getUsername() )) {
            mTvAccount.setText(session.getUsername());
        }

        if (!TextUtils.isEmpty(getDisplayConnection(session))) {
            mTvIpAddress.setText(getDisplayConnection(session));
        }

        // Set on every refresh; the new listener replaces the old one, so only one dialog opens
        // per tap.
        mIvLogout.setOnClickListener(v -> logoutConfirmDialog());
    }
	
	private String getDisplayConnection(QCL_Session session) {
        if (session == null) return "";

        String displayConnection = session.getServerHost();
        if (!TextUtils.isEmpty(session.getServerHost())) {
            if (session.getServerHost().equals(QCL_Server.QTS_HOST)) {
                displayConnection = QCL_BoxServerUtil.QTS_HOSTIP;
            } else if (session.getServerHost().equals("127.0.0.1")) {
                displayConnection = getResources().getString(R.string.str_connect_via_cloudlink);
            }
        }

        return displayConnection;
    }
    /**
     * Persists one of item_photo, item_album, item_folder or item_my_phone;
     * getLastSelectBottomItemId reads it back on the next start.
     */
    private void setLastSelectedBottomItem(String type) {
        SharedPreferences prefs = getSharedPreferences("qumagie_preferences", MODE_PRIVATE);
        prefs.edit().putString("bottom_menu_item", type).apply();
    }

    private int getLastSelectBottomItemId() {

        SharedPreferences prefs = getSharedPreferences("qumagie_preferences", MODE_PRIVATE);
        // A missing key defaults to item_photo, and any unknown key also falls through to the
        // photos tab below.
        String type = prefs.getString("bottom_menu_item", "item_photo");

        if (type.equals("item_photo"))
            return R.id.item_photos;
        else if (type.equals("item_album"))
            return R.id.item_albums;
        else if (type.equals("item_folder"))
            return R.id.item_folders;
        else if (type.equals("item_my_phone"))
            return R.id.item_myphone;
        else if(mBottomNavigationView.getMenu().findItem(R.id.item_suggest).isVisible() && type.equals("item_suggest"))
            return R.id.item_suggest;
        else
            return R.id.item_photos;
    }


    /**
     * Public so other screens can hide or show the bar; initMiniPlayer uses it to hide the bar
     * under a full-screen player.
     */
    public void setBottomNavigationViewVisible(int visible) {
        mBottomNavigationView.setVisibility(visible);
    }

    @Override
    public boolean isFullScreenOnly() {
        return false;
    }

    /**
     * Only GONE and VISIBLE act; INVISIBLE and other values are ignored. Nothing happens before
     * the drawer layout and overlay exist.
     */
    public void setLoading(int visible){

        if(mLeftDrawerLayout == null || progressLayoutViewCenter==null )
            return;

        if (visible == View.GONE) {

            mLeftDrawerLayout.removeView(progressLayoutViewCenter);

        } else if (visible == View.VISIBLE) {

            // Removing first keeps the overlay from being added twice, since addView throws for a
            // view that already has a parent.
            mLeftDrawerLayout.removeView(progressLayoutViewCenter);
            mLeftDrawerLayout.addView(progressLayoutViewCenter);
            
        }
    }

    /**
     * Entry point for request errors. Online: a Volley timeout or no-connection error shows the
     * network bar, an auth failure queues a session refresh and shows the generic error, and any
     * other Volley error hides the network bar and shows the generic error. Offline, every Volley
     * error shows the network bar. A String is shown as it is, and other objects are ignored.
     * Example: an AuthFailureError while online queues UpdateNetwork and shows str_common_error.
     */
    public void setSnackbar(Object errorObject)
    {

        if(errorObject instanceof VolleyError)
        {
            ((VolleyError) errorObject).printStackTrace();
            if(netWorkStatus) {
                if (errorObject instanceof TimeoutError){
                    setNetWorkSnackBar(true);
                }else if(errorObject instanceof NoConnectionError){
                    setNetWorkSnackBar(true);
                }else if(errorObject instanceof AuthFailureError){
                    new UpdateNetwork(this).executeOnExecutor(executor);
                    setNormalSnackbar(getString(R.string.str_common_error));
                }
                else{
                    setNetWorkSnackBar(false);
                    setNormalSnackbar(getString(R.string.str_common_error));
                }
            }else {
                setNetWorkSnackBar(true);
            }
        }
        else if(errorObject instanceof String)
        {
            String errorMessage=(String)errorObject;
            setNormalSnackbar(errorMessage);
        }

    }

    public void setNetWorkSnackBar(boolean show){
        if(networkSnackbar != null ){
            // Skipped while already shown, so repeated errors do not restart the indefinite bar.
            if(show && !networkSnackbar.isShown()){
                networkSnackbar.setText(getString(R.string.str_network_error));
                // When the device is online and the session uses the cloud-link route, the text
                // says the NAS connection is not stable instead of reporting a network error.
                if(netWorkStatus
                        && CommonResource.getSelectedSession() != null
                        && getDisplayConnection(CommonResource.getSelectedSession()).equals(getResources().getString(R.string.str_connect_via_cloudlink))){
                    networkSnackbar.setText(getString(R.string.str_nas_connection_not_stable));
                }
                networkSnackbar.show();
            }else if(!show){
                networkSnackbar.dismiss();
            }
        }
    }

    public void setSnackBarMargin(boolean isLandScape){
        // The navigation bar height is added to the bottom margin in landscape and taken off
        // otherwise. A call in the same direction as the previous shift, or a first portrait call,
        // is ignored, so the margin stays balanced.
        if(CommonResource.hasNavBar(mActivity) && networkSnackbar != null && networkSnackbar.isShown()
                && mSnackBarLandScape != isLandScape) {
            mSnackBarLandScape = isLandScape;
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navBarHeight = getResources().getDimensionPixelSize(resourceId);

            View view = networkSnackbar.getView();
            // The cast holds because networkSnackbar was made on coord_layout, so its view is laid
            // out by a CoordinatorLayout. Example: with a 48 px bar and margin 0, a landscape call
            // makes it 48, a second landscape call is ignored, and a portrait call brings it back
            // to 0.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            if (isLandScape) {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + navBarHeight);
            } else {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - navBarHeight);
            }
            view.setLayoutParams(params);

            networkSnackbar.show();
        }
    }

    /**
     * Reacts only with a navigation bar present and the player full screen. When the status bar
     * returns (FULLSCREEN flag clear), it records not-full-screen and passes true, which adds the
     * bar height to the snackbar margin; when it hides, it passes false, which takes it off.
     */
    private void setSystemUiChangeListener(){
        View decorView = getWindow().getDecorView();
        decorView.getSystemUiVisibility();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if(CommonResource.hasNavBar(mActivity) && isMiniPlayerFullScreen()) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                        //not full screen
                        CommonResource.setFullScreen(false);
                        setSnackBarMargin(true);
                    }
                    else{
                        CommonResource.setFullScreen(true);
                        setSnackBarMargin(false);
                    }
                }
            }
        });
    }

    private void setOrientation( int orientation ) {
        setRequestedOrientation(orientation);
    }
	
	/**
	 * Created on the first message and reused afterwards with new text, so only one plain-message
	 * snackbar instance exists.
	 */
	private void setNormalSnackbar( String message ){
		if( snackbar == null )
			snackbar = Snackbar.make( findViewById(R.id.coord_layout ), message, Snackbar.LENGTH_LONG );
		snackbar.setText( message ).show();
	}

    /**
     * Builds the toolbar spinner only once; later calls keep the first position and listener even
     * if others are passed. Items come from getPhotoFolderList.
     */
    public void setupSpinner(int position, OnSpinnerChanged listener) {
        if(mSpinner == null) {

            // Inflated without a parent because showSpinner attaches it to the toolbar only when
            // the photo tab is showing.
            mSpinner = (Spinner) LayoutInflater.from(this).inflate(R.layout.qumagie_photo_spinner, null, false);
            final PhotoFolderSpinnerAdapter adapter = new PhotoFolderSpinnerAdapter(this, R.layout.qumagie_photo_toolbar_title, getPhotoFolderList() );
            adapter.updateDropDownView(position);
            mSpinner.setAdapter(adapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                    // Highlights the picked row, hands the index to the caller's listener, and
                    // rebuilds the options menu so toolbar actions can follow the new folder type.
                    adapter.updateDropDownView(i);
                    listener.itemSelected(i);
                    QuMagieDrawerMainPageActivity.this.invalidateOptionsMenu();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView){
                }
            });
            // Passing false turns off the animation; the initial position matches the row already
            // highlighted above.
            mSpinner.setSelection(position,false);
        }
    }

    /**
     * Attaches the spinner only on the photo tab with nothing stacked and the player not full
     * screen, and hides the title while the spinner takes its place. Hiding always re-enables the
     * title, even if the spinner was never attached.
     */
    public void showSpinner(boolean show){
        if (show) {
            if (mSpinner != null && mSpinner.getParent() != mToolbar && getCurrentFragment() instanceof QuMagiePhotoFragment
                    && getFragmentCountInStack()==0 && !isMiniPlayerFullScreen()) {
                mToolbar.addView(mSpinner);
                mActionBar.setDisplayShowTitleEnabled(false);
            }
        } else {
            if( mSpinner != null && mSpinner.getParent() == mToolbar)
                mToolbar.removeView(mSpinner);
            mActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Picks one of three arrays by server capability: no user home is checked first, then a
     * disabled Qsync folder, and otherwise the full list. A selected session with a server is
     * required.
     */
    private String[] getPhotoFolderList(){

        if (!CommonResource.getSelectedSession().getServer().isUserHome()) {
            return getResources().getStringArray(R.array.photo_type_arrays_no_user_home);
        } else if (!CommonResource.getSelectedSession().getServer().isQsyncFolderEnable()) {
            return getResources().getStringArray(R.array.photo_type_arrays_no_qsync);
        } else {
            return getResources().getStringArray(R.array.photo_type_arrays);
        }
    }

    @Override
    public void passNetWorkStatus(NetworkInfo networkInfo) {
        // Every report, online or offline, queues a session refresh; when offline, UpdateNetwork
        // cancels itself in onPreExecute, so only the cancel path runs.
        netWorkStatus = networkInfo.isConnected();
        if(netWorkStatus){
            setNetWorkSnackBar(false);
        }
        new UpdateNetwork(this).executeOnExecutor(executor);
        // The auto-upload toast appears at most once per activity instance, however many reports
        // arrive.
        showAutoUploadStatus();
    }

    public MiniPlayerViewStateCtrl getMiniPlayerControlInterface() {
        if (mMiniPlayerFragment != null)
            return mMiniPlayerFragment;
        else
            return null;
    }
    public boolean isMiniPlayerFullScreen() {
        // State 2 is the value OnMiniPlayerViewStateChange treats as full screen.
        return (getMiniPlayerControlInterface() != null && getMiniPlayerControlInterface().isState(2));
    }

    public void setPhotoRefresh(boolean refresh){
        mPhotoRefresh = refresh;
    }

    public boolean isPhotoRefresh(){
        return mPhotoRefresh;
    }

    public void setUpdateStackCoverIndex(int index){
        updateStackCoverIndex = index;
    }

    public int getUpdateStackCoverIndex(){
        return updateStackCoverIndex;
    }
    @Override
    public void OnMiniPlayerViewStateChange(int viewState) {
        // States 0 and 1 both restore normal chrome (status bar, overflow icon, spinner and saved
        // title) and differ only in hiding (0) or showing (1) the mini player frame. State 2 saves
        // the title, hides the spinner and bottom bar, and dims and hides the system bars. Other
        // values do nothing.
        switch (viewState) {
            case 0:
                setSnackBarMargin(false);
                enableSystemBarDimmedMode(false);
                setMainFragmentMargin(false);
                mToolbar.setOverflowIcon(getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark));
                if (mMiniPlayerLinear != null) {
                    mMiniPlayerLinear.setVisibility(View.GONE);
                }
                showStatusBar();

                supportInvalidateOptionsMenu();
                getSupportActionBar().setSubtitle("");

                // The spinner comes back only when showSpinner's conditions hold; the bottom bar
                // is not restored here, which onBackPressed handles.
                showSpinner(true);
                mToolbar.setTitle(mPrevTitle);
                mToolbar.setSubtitle(mPrevSubTitle);
                break;
            case 1:
                setSnackBarMargin(false);
                enableSystemBarDimmedMode(false);
                setMainFragmentMargin(false);
                mToolbar.setOverflowIcon(getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark));

                if (mMiniPlayerLinear != null) {
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);
                }
                showStatusBar();
                supportInvalidateOptionsMenu();
                getSupportActionBar().setSubtitle("");
                // restore previous title
                showSpinner(true);
                mToolbar.setTitle(mPrevTitle);
                mToolbar.setSubtitle(mPrevSubTitle);
                break;
            case 2:
                // Saved before showSpinner(false) re-enables the title, so states 0 and 1 can put
                // back exactly what was shown.
                mPrevTitle = mToolbar.getTitle();
                mPrevSubTitle = mToolbar.getSubtitle();
                getSupportActionBar().setSubtitle("");


                mToolbar.setOverflowIcon(getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark));
                showSpinner(false);
                if (mMiniPlayerLinear != null) {
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);
                }

                mBottomNavigationView.setVisibility(View.GONE);

                // Cleared on entry; the system UI listener sets it again as the status bar hides
                // and shows while the player stays full screen.
                CommonResource.setFullScreen(false);
                enableSystemBarDimmedMode(true);
                setMainFragmentMargin(true);
                hideStatusBar();
                supportInvalidateOptionsMenu();
                break;
        }
    }


    @Override
    public void OnLeavePlayerAndEnterNewAlbum(String albumID, String albumName) {

        // Opens an album picked inside the player as a photo fragment with true as second
        // argument; 5 and the other arguments go to newInstance unchanged.
        replaceFragmentToMainContainer(QuMagiePhotoFragment.newInstance(
                5,
                albumID,
                albumName,
                "",
                false),true );
    }

    @Override
    public void OnLeavePlayerAndUpdateLocalFiles(List<QCL_MediaEntry> deleteEntries) {

    }

    @Override
    public void OnLeaveDeletePlayListItem(PSPageWrapperEntry targetParent,int deleteCurrentPlayInfoIndex, List<PlayInfo> deleteItemPlayInfoList, Runnable firePlayerBackToPlayList) {

    }

    @Override
    public void OnLeavePlayerAndNeedToRefreshPageData() {

    }

    private void showAutoUploadStatus(){
        // The incomplete count arrives as a string, and any value other than "0" triggers the
        // toast; the flag is never reset, so it shows once per activity instance.
        if(!CommonResource.getAutoPhotoUploadIncompleteCount().equals("0") && !mAutoUploadToastIsShow) {
            mAutoUploadToastIsShow = true;
            Toast.makeText(this, getString(R.string.str_auto_upload_not_yet_complete_notification), Toast.LENGTH_LONG).show();
        }
    }

    private void restartApp() {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningTasks(Integer.MAX_VALUE);
        boolean loginPageRunning = false;
        for (int index = 0; index < runningTasks.size(); index++) {
            if (runningTasks.get(index).topActivity.toString()
                    .equalsIgnoreCase("ComponentInfo{com.zendavel.mobile.qumagie/com.zendavel.mobile.qumagie.login.QPhotoLogin}")) {
                loginPageRunning = true;
            }
        }
        if (!loginPageRunning) {
            // schedule a relaunch of the app and kill the current process
            PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, new Intent(this, QPhoto.class), PendingIntent.FLAG_CANCEL_CURRENT);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100L, restartIntent);
            System.exit(0);
        } else {
            finish();
        }
    }

    private void logout() {
        // Opens login and finishes; the sessions for qclServer are removed later in onDestroy.
        startActivity(QPhotoLogin.createIntent(this));
        finish();
    }

    /**
     * Refreshes the session. onPreExecute, on the main thread, shows the overlay and picks a
     * server; doInBackground logs in through TransferHelper on the executor; onPostExecute or
     * onCancelled then finish on the main thread and both end in initView. The activity is held
     * through a WeakReference, so a queued task does not keep it reachable.
     */
    public static class UpdateNetwork extends AsyncTask<Void, Void, QCL_Session> {

        WeakReference<QuMagieDrawerMainPageActivity> mActivity;
        /**
         * Each task has its own controller, which collects the login error code and is cancelled
         * in onCancelled.
         */
        QBW_CommandResultController commandResultController = new QBW_CommandResultController();
        QCL_Server server;
        UpdateNetwork(QuMagieDrawerMainPageActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("UpdateNetwork start refresh session");

            QuMagieDrawerMainPageActivity activity = mActivity.get();
            activity.setLoading(View.VISIBLE);
            if(activity.netWorkStatus) {
                activity.setNetWorkSnackBar(false);

                // Server lookup order: the selected session's server, then QPhotoManager's current
                // server, then the first saved server; if all are missing, server stays null and
                // is passed to TransferHelper as null.
                if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
                    server = CommonResource.getSelectedSession().getServer();
                    Logger.d("UpdateNetwork from CommonResource.getSelectedSession()");
                } else if (QPhotoManager.getInstance().getCurrentServer() != null) {
                    server = QPhotoManager.getInstance().getCurrentServer();
                    Logger.d("UpdateNetwork from QPhotoManager.getInstance()");
                } else {
                    QBW_ServerController serverController = QPhotoManager.getServerController(activity);
                    if (serverController != null && serverController.getServerList() != null &&
                            serverController.getServerList().size() > 0) {
                        server = serverController.getServerList().get(0);
                        Logger.d("UpdateNetwork from QBW_ServerController");
                    }
                }
            }else {
                // Cancelling before doInBackground starts skips the login entirely; the task goes
                // to onCancelled, which hides the overlay and still runs initView, so the screen
                // gets set up even when offline.
                cancel(true);
            }
        }

        @Override
        protected QCL_Session doInBackground(Void... params) {
            return TransferHelper.getSession(mActivity.get(), server, false, commandResultController);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Logger.d("UpdateNetwork onCancelled");
            QuMagieDrawerMainPageActivity activity = mActivity.get();
            commandResultController.cancel();
            activity.setLoading(View.GONE);
            initView();
        }

        @Override
        protected void onPostExecute(final QCL_Session qclSession) {
            super.onPostExecute(qclSession);
            QuMagieDrawerMainPageActivity activity = mActivity.get();

            //cancel the loading progress .
            activity.setLoading(View.GONE);

            // Failed means no session, an empty sid, or a non-zero error code from the controller.
            boolean errorOrResult = (qclSession==null || TextUtils.isEmpty(qclSession.getSid()) || commandResultController.getErrorCode() != 0);

            // A finishing activity or cancelled task stops here without logging out; the overlay
            // was already hidden above.
            if (activity.isFinishing() || isCancelled()) {
                Logger.d("UpdateNetwork unknown fail");
                return;
            }
            // Either a failed result or a session manager that is not initialized sends the user
            // to login.
            if (!QBW_SessionManager.getSingletonObject().isInited() || errorOrResult) {
                Logger.d("UpdateNetwork fail close activity");
                activity.logout();
                return;
            }
            Logger.d("UpdateNetwork successful \n \n server name : " + qclSession.getServerName()
                    + "\n username : "
                    + qclSession.getUsername()
                    + "\n ip address : "
                    + activity.getDisplayConnection(qclSession));

            // If a selected session exists but has no server, only its server is filled in from
            // this task and the new session is not stored; otherwise the new session replaces the
            // selected one.
            if(CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() == null){
                CommonResource.getSelectedSession().setServer(server);
            }else {
                CommonResource.setSelectedSession(qclSession);
            }

            initView();
        }


        /**
         * The first call runs initControl before initMiniPlayer, so the bottom bar that
         * initControl makes visible can then be hidden for a full-screen player. Later calls only
         * refresh the drawer header, which is skipped when no session is selected.
         */
        void initView() {
            QuMagieDrawerMainPageActivity activity = mActivity.get();
            if (activity.mIsOnCreate) {
                activity.mIsOnCreate = false;//initialize only once
                activity.initControl();

                activity.initMiniPlayer();
            }
            if (CommonResource.getSelectedSession() != null)
                activity.updateLeftDrawerHeader(CommonResource.getSelectedSession());
        }
    }
}
