/*
 * Runs the main photo browsing screen: a slide menu, a main container of page fragments, a right
 * drawer holding a detail fragment, and a mini player. A menu click goes through
 * onLeftSideMenuItemClick, which turns the item into a menu type and a PSPageWrapperEntry.
 * getViewStyleFragment then picks a page class from displayMode, and switchMainPage chooses the
 * flags that replaceFragmentToMainContainer gets. Pages report back through notifyFragmentOnFocus,
 * which sets mMainContent, the field most callbacks dispatch on. View mode, album view mode and
 * file type live in static Constants/SystemConfig fields: they are read from preferences in
 * preLoadLayout and written back in onPause. Camera captures return through onActivityResult and
 * are queued as uploads on the transfer service.
 */
package com.zendavel.mobile.qumagie.mainpage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.controller.FileUploadController;
import com.zendavel.mobile.qumagie.fragment.AlbumFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.PageContentControlInterface;
import com.zendavel.mobile.qumagie.fragment.QphotoBaseFragment;
import com.zendavel.mobile.qumagie.fragment.QphotoBasePageFragment;
import com.zendavel.mobile.qumagie.fragment.QphotoFolderViewPageInterface;
import com.zendavel.mobile.qumagie.fragment.QphotoSwtichFileTypePageFragment;
import com.zendavel.mobile.qumagie.fragment.ViewPageFragmentCallback;
import com.zendavel.mobile.qumagie.fragment.album.QphotoAlbumAddFragment;
import com.zendavel.mobile.qumagie.fragment.album.QphotoAlbumListFragment;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoDetailFragment;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoDetailFragmentMenuItemClickCallback;
import com.zendavel.mobile.qumagie.fragment.detail.QphotoInfoIconClickInterface;
import com.zendavel.mobile.qumagie.fragment.folderview.QphotoFolderViewFragment;
import com.zendavel.mobile.qumagie.fragment.gridlist.QphotoGridListFragment;
import com.zendavel.mobile.qumagie.fragment.localfolder.QphotoDownloadFolderFragmentV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.fragment.timelineview.QphotoTimelineViewFragment;
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2;
import com.zendavel.mobile.qumagie.search.QphotoAdvanceSearchFragment;
import com.zendavel.mobile.qumagie.search.QphotoSearchResultParent;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceAvailableListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.uicomponent.ViewModeAdapter;
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector;
import com.zendavel.mobile.qumagie.uploadfile.v2.PhotoGallery;
import com.zendavel.mobile.qumagie.widget.dialog.sort.QphotoListSortFunctionWrapper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttpapi.photostation.ResultController;
import com.lanmetro.base.ui.activity.userfeedback.QBU_FeedbackEditFragment;
import com.lanmetro.base.ui.activity.userfeedback.QBU_INASDetailInfo;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_CameraConfigurationManager;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the callback target for page fragments, album fragments, mini player state changes, page
 * focus notifications and detail info clicks. Much of its state is the static
 * Constants/SystemConfig fields that other screens also read.
 */
@Deprecated
public class QphotoMainPageActivity extends QphotoBaseMainFrameWrapper implements QBU_INASDetailInfo, ViewPageFragmentCallback, AlbumFragmentCallback,
        MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback, QphotoPageFragmentGetFocusNotifyInterface, QphotoInfoIconClickInterface {

    /**
     * Prefix for DebugLog messages; some log calls spell the same prefix out literally instead.
     */
    private final String TAG = "QphotoMainPageActivity-";

    /**
     * Waiting-dialog handler from QBU_DialogManagerV2, created in initUI; onDataStart sends
     * message 1 and onDataComplete sends message 2, so it stays null and ignored until initUI has
     * run.
     */
    private Handler mLoadingDialogHnadler = null;
    /**
     * Frame around the mini player, found in initMiniPlayer; OnMiniPlayerViewStateChange toggles
     * its visibility and null-checks it first.
     */
    private LinearLayout mMiniPlayerLinear = null;
    /**
     * Mini player fragment taken from the layout by initMiniPlayer; back handling, menu open/close
     * and system bar dimming all check it for null before use.
     */
    private MiniPlayerFragment mMiniPlayerFragment = null;
    /**
     * Selects the page class in getViewStyleFragment: 2 gives the timeline, 0 and 1 give the grid
     * list with that mode, 3 gives folder view, and any other value gives no page.
     */
    private int displayMode;
    /**
     * Refreshed from SystemConfig.DISPLAY_FILETYPE before pages are built; onAlbumSelected forces
     * FILE_TYPE_ALL_MEDIA for time-lapse albums.
     */
    private int fileType;
    /**
     * Written by captureByNativeCamera just before the camera activity starts, and read in
     * onActivityResult for request codes 1 and 2. Because it is static, it is shared by all
     * instances and outlives a recreated activity in the same process.
     */
    public static Uri outputFileUri;
    /**
     * Records the last action code passed to doAction, including codes that doAction otherwise
     * ignores.
     */
    private int actionType;
    /**
     * Created in preLoadLayout for selServer and also published via
     * CommonResource.setPhotoStationAPI; OnLeaveDeletePlayListItem uses it for deletes, and
     * onActivityResult uses it to decide whether to show the upload path selector.
     */
    private PhotoStationAPI mPhotoStationAPI = null;
    /**
     * Menu type of the last slide menu choice. onLeftSideMenuItemClick copies it into
     * SystemConfig.SELECTMENU_TYPE and Constants.LAST_SELECTMENU_TYPE, and it drives the trash can
     * branch of getViewStyleFragment and the options in createViewModeDialog.
     */
    private int currentSeletedMenuType;
    /**
     * Registered in onResume and unregistered in onPause, so it only exists while the activity is
     * in the foreground.
     */
    BroadcastReceiver mExternalStorageReceiver = null;
    /**
     * The page that last called notifyFragmentOnFocus, not simply the last fragment passed to
     * switchMainPage; it is null until the first page reports focus.
     */
    private QphotoBaseFragment mMainContent = null;
    /**
     * The page most recently opened from the slide menu; onAddAlbumFinish refreshes it when it is
     * an album list.
     */
    private Fragment mRootNotInStackFragment = null;

    /**
     * Created once in initUI and reused; OnInfoIconClick loads an item into it before opening the
     * right drawer.
     */
    private QphotoDetailFragment mDetailFragment = null;
    /**
     * Prefix joined with a level number by getFragmentStatckIdentifier; level 2 gives "Stack2".
     */
    private final String mFragmentManagerID = "Stack";

    /**
     * Starting values only; preLoadLayout later resets currentSeletedMenuType to -1, and every
     * menu click overwrites displayMode and fileType.
     */
    public QphotoMainPageActivity() {
        currentSeletedMenuType = 0;
        displayMode = 2;  // Default is Timeline View as the initializing value
        fileType = SystemConfig.DISPLAY_FILETYPE;
        actionType = 0;
    }

    /**
     * Always consumes the back press by asking whether to log out; the dialog decides whether
     * logoutPressed runs.
     */
    @Override
    protected boolean processBackPressed() {
        backPressedLogoutConfirmDialog();
        return true;
    }

    /**
     * Checks run in a fixed order. A mini player in state 2 comes first: with the right drawer
     * open the base class handles back, otherwise the player does. Folder view pages come next:
     * with the drawer open the base class handles it, else backtoRoot returning false ends
     * handling here, and true falls through to the base class.
     */
    @Override
    public void onBackPressed() {
        DebugLog.log(TAG+"onBackPressed() !");
        if (mMiniPlayerFragment != null && mMiniPlayerFragment.isState(2)) {
            if(isRightDrawerOpened())
                super.onBackPressed();
            else
                mMiniPlayerFragment.processBackPress();
            return;
        }
        else if(this.mMainContent instanceof QphotoFolderViewPageInterface ){

            if(isRightDrawerOpened()) {
                super.onBackPressed();
                return;
            }
            else if( !((QphotoFolderViewPageInterface)this.mMainContent).backtoRoot() )
                return;
        }

        super.onBackPressed();
    }

    /**
     * Formats the confirm_to_logout string with the server name; the positive button runs
     * logoutPressed and the negative button only closes the dialog.
     */
    private void backPressedLogoutConfirmDialog() {
        QBU_DialogManagerV2.showAlertDialog(this, String.format(getResources().getString(R.string.confirm_to_logout), selServer.getName()), 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutPressed();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Order matters here. The base check must pass, then the login server is registered and the
     * API is created for selServer. Preferences are read before the device override below, so the
     * override wins over the stored file type.
     */
    @Override
    protected boolean preLoadLayout() {

        if (!super.preLoadLayout())
            return false;

        QPhotoManager.getInstance().updateLoginServer(selServer);

        CommonResource.setPhotoStationAPI(mPhotoStationAPI = new PhotoStationAPI(this, this.selServer));

        // -1 matches no menu constant until the first click sets a real menu type.
        currentSeletedMenuType = -1;
        Constants.IN_ACTION_MODE = 0;

        getPreferenceSetting();
        // Because savePreferenceSetting stores SystemConfig.DISPLAY_FILETYPE in onPause, this 0 is
        // also written back to preferences on such devices.
        if(QCL_BoxServerUtil.isTASDevice()){
            SystemConfig.DISPLAY_FILETYPE = 0;
        }
        ResultController.setExecuteOnBoxDevices(QCL_BoxServerUtil.isTASDevice());

        // When the firmware check against "4.1.0" fails and the folder view flag equals 3, the
        // stored display mode is replaced by 2, so the first menu page opens as a timeline.
        if (!QCL_FirmwareParserUtil.validNASFWversion("4.1.0", selServer.getFWversion())) {
            if (Constants.HAS_FOLFERVIREW_DISPLAY_MODE == 3)
                Constants.DISPLAY_MODE = 2;
        }

        return true;

    }

    /**
     * Returns an empty string rather than null when no server is selected.
     */
    @Override
    protected String getCurrentServerUniqueID() {
        if (selServer != null)
            return selServer.getUniqueID();
        return "";
    }

    /**
     * The controller created here is passed to acquireSession in onResume and cancelled in
     * onDestroy.
     */
    @Override
    protected boolean initControl() {

        if (!super.initControl())
            return false;

        mCommandResultController = new QBW_CommandResultController();
        return true;
    }

    /**
     * The default page opens only when savedInstanceState is null, so a recreated activity does
     * not push the default page again.
     */
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {

        if (!super.initMainFrameControl(savedInstanceState))
            return false;

        initUI();

        if (savedInstanceState == null) {
            selectDefaultMenuItem();
        }

        return true;
    }

    /**
     * Runs after creation finishes: it unlocks the left drawer and makes the home button toggle
     * it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        lockLeftDrawerClosed(false);
        setActionBarDisplayHomeAsDrawerToggleEnabled(true);
    }

    /**
     * Rebuilding the slide menu clears its selection, so the default or last remembered page is
     * selected and opened again.
     */
    @Override
    protected void onAskToRefreshSlideMenuContent() {

        super.onAskToRefreshSlideMenuContent();

        selectDefaultMenuItem();

    }

    /**
     * Starts from the server's default menu, and the launch intent's page entry overrides it.
     * notifyFragmentOnFocus keeps that extra updated, so a menu refresh reopens the last focused
     * page. The resolved menu type is turned into a slide menu ID through
     * SlideMenuLocalToBaseIDMapping, and the click is simulated to open it.
     */
    private void selectDefaultMenuItem() {

        PSPageWrapperEntry mLaunchPageRequestEntry = null;
        int targetMenuType = QPhotoManager.getInstance().getNasInfoHelper().getServerDefaultMenu();
        boolean inDeviceAlbum = false;


        if (getIntent() != null) {
            mLaunchPageRequestEntry = (PSPageWrapperEntry) getIntent().getParcelableExtra(INTENT_EXTRA_PAGE_INFO_STRING);

            if(mLaunchPageRequestEntry!=null)
                targetMenuType = mLaunchPageRequestEntry.getMenuType();

            // a launch page inside a device album selects the matching device album item
            if(targetMenuType == Constants.MENU_DEVICE_PHOTO) {

                // Resetting to the server default first means an unmatched bucket falls back to
                // the default page instead of the device photo type.
                targetMenuType = QPhotoManager.getInstance().getNasInfoHelper().getServerDefaultMenu();

                String mCheckDeviceBucketId  = mLaunchPageRequestEntry.getBucketId();
                int mDeviceAlbumIndex = 0;
                Iterator itInnerTemp = deviceAlbumsList.iterator();
                while (itInnerTemp.hasNext()) {
                    QCL_DeviceAlbumItem mInnerSingleEntry = (QCL_DeviceAlbumItem) itInnerTemp.next();
                    // The first matching bucket wins. For example, a match at the third album
                    // leaves the index at 2, giving menu type 502, and slide menu group 0 is
                    // expanded so it shows.
                    if (mInnerSingleEntry.getBucketId().equals(mCheckDeviceBucketId)) {
                        inDeviceAlbum = true;
                        break;
                    }
                    mDeviceAlbumIndex++;
                }

                if(inDeviceAlbum){
                    targetMenuType = 500+mDeviceAlbumIndex;
                    expandSlideMenuGroupItem(0,true);
                }
            }
        }

        // A menu type with no mapped slide menu ID selects and opens nothing.
        Integer localItemId = SlideMenuLocalToBaseIDMapping.get(targetMenuType);
        if (localItemId != null) {
            setSlideMenuItemSelected(localItemId);
            onLeftSideMenuItemClick(localItemId);
        }
    }

    /**
     * Restarts storage watching and reapplies the landscape slide menu preference. It then either
     * shows a blocking dialog when the session manager is not initialised, or acquires a session
     * in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        startWatchingExternalStorage();

        final SharedPreferences mPref = getSharedPreferences("qumagie_preferences", MODE_PRIVATE);
        boolean slide_menu_display_landscape = mPref.getBoolean("show_left_panel_large", true);

        // Applies the preference only when it differs from the current layout, and then tells a
        // page fragment that its column count changed.
        if(slide_menu_display_landscape!=willFixSlideMenuDisplayOnLandscapeMode()){
            displayFixSlideMenuOnLandscapeMode(slide_menu_display_landscape);
            if (mMainContent != null) {
                if (mMainContent instanceof QphotoBasePageFragment) {
                    ((QphotoBasePageFragment) mMainContent).notifyColumnCountChanged(null);
                }
            }
        }

        // The dialog's button calls finish(); returning here also skips session acquisition.
        if (!QBW_SessionManager.getSingletonObject().isInited()) {
            QBU_DialogManagerV2.showAlertDialog3(this, getResources().getString(R.string.warning), getResources().getString(R.string.str_there_was_an_error_loading_the_current_folder), -1, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, null, null, true, true);

            return;
        }


        // Skipped when getConnectiveType returns 1. acquireSession runs on its own thread, off the
        // UI thread.
        if (QCL_NetworkCheck.getConnectiveType(this) != 1) {
            mProcessThread = new Thread( new Runnable() {
                public void run() {
                    session = QBW_SessionManager.getSingletonObject().acquireSession(selServer, mCommandResultController);
                    if (session != null) {
                        // The default upload folder is stored only for a session with a non-empty
                        // SID.
                        if(session.getSid().length() > 0) {
                            mPref.edit().putString("default_upload_folder", session.getDefaultUploadPath()).commit();
                        }
                    }
                    // onDestroy cancels this controller, so a thread finishing after destruction
                    // does not push its session to QPhotoManager.
                    if(mCommandResultController.isCancelled())
                        return;
                    QPhotoManager.getInstance().notifyNewSession(session);
                }
            });
            mProcessThread.start();
        }
    }

    /**
     * Mirrors onResume: the receiver is unregistered, and the view and file type settings are
     * committed to the same keys getPreferenceSetting reads.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopWatchingExternalStorage();
        savePreferenceSetting();
    }

    /**
     * Resets the multi-zone and media player managers before the base teardown, then cancels the
     * command controller so a pending session thread stops before notifying.
     */
    @Override
    protected void onDestroy() {
        MultiZoneManagerV2.resetState();
        MediaPlayerManagerV2.resetState();

        super.onDestroy();

        if (mCommandResultController != null)
            mCommandResultController.cancel();
    }

    /**
     * Builds the activity's screen pieces: it lets the screen rotate, creates the waiting-dialog
     * handler, sets the screen mode string and grid count for the current orientation, and syncs
     * the fixed slide menu. It then puts the detail fragment in the right drawer and finds the
     * mini player.
     */
    private void initUI() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        mLoadingDialogHnadler = QBU_DialogManagerV2.getWaitingDialogHandler(this, "", false, null);



        Configuration mConfig = getResources().getConfiguration();
        int orientation = mConfig.orientation;
        int screenSize = mConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // An orientation that is neither landscape nor portrait leaves SCREEN_DISPLAY_MODE and the
        // grid count unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Constants.SCREEN_DISPLAY_MODE = "LANDSCAPE";
            Utils.updateGridNumber(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Constants.SCREEN_DISPLAY_MODE = "PORTRAIT";
            Utils.updateGridNumber(false);
        }

        final SharedPreferences mPref = getSharedPreferences("qumagie_preferences", MODE_PRIVATE);
        boolean slide_menu_fix_landscape = mPref.getBoolean("show_left_panel_large", true);

        if(slide_menu_fix_landscape!=willFixSlideMenuDisplayOnLandscapeMode()) {
            displayFixSlideMenuOnLandscapeMode(slide_menu_fix_landscape);
        }

        // Reusing an existing instance keeps one detail fragment per activity instance even if
        // initUI runs again.
        if (mDetailFragment == null) {
            mDetailFragment = QphotoDetailFragment.newInstance(selServer);
        }
        replaceFragmentToRightDrawer(mDetailFragment);

        mActionBar.setDisplayShowTitleEnabled(true);

        initMiniPlayer();
    }

    /**
     * Only while the mini player's view state is 2 and the navigation bar can be overlaid does
     * this change the detail fragment. Enabling sets its bottom margin to the navigation bar
     * height for the current orientation, and disabling sets it to 0. In other cases only the base
     * behaviour runs.
     */
    @Override
    public boolean enableSystemBarDimmedMode(boolean setEnable, boolean use_translucent_statusbar) {

        if (mMiniPlayerFragment != null && mMiniPlayerFragment.getViewState() == 2 &&
                QCL_ScreenUtil.canOverlaySystemBar() && QCL_AndroidDevice.hasNavigationBar(this)) {

            ViewGroup.MarginLayoutParams detailLayoutParams =  (ViewGroup.MarginLayoutParams) mDetailFragment.getView().getLayoutParams();

            detailLayoutParams.bottomMargin = (setEnable ? QCL_ScreenUtil.getNavigationBarHeight(this, QCL_ScreenUtil.isLandscapeMode(getApplicationContext())) : 0);
            mDetailFragment.getView().setLayoutParams(detailLayoutParams);
        }

        return super.enableSystemBarDimmedMode(setEnable, use_translucent_statusbar);
    }

    /**
     * Both lookups can return null if the layout lacks these views; later callers check for that.
     */
    void initMiniPlayer() {

        mMiniPlayerLinear = (LinearLayout) findViewById(R.id.mini_player_frame_main);
        mMiniPlayerFragment = (MiniPlayerFragment) getSupportFragmentManager().findFragmentById(
                R.id.mini_player);
    }

    /**
     * Each key defaults to 0 when absent, so a first run starts with display mode 0, album display
     * mode 0 and file type 0.
     */
    private void getPreferenceSetting() {
        SharedPreferences mPhotoManager = getSharedPreferences("qumagie_preferences", MODE_PRIVATE);
        Constants.DISPLAY_MODE = mPhotoManager.getInt("qphoto_view_type_no_folder", 0);
        Constants.ALBUM_VIEW_DISPLAY_MODE = mPhotoManager.getInt("qphoto_view_type_album_list", 0);
        SystemConfig.DISPLAY_FILETYPE = mPhotoManager.getInt("qphoto_file_type", 0);
    }

    /**
     * commit() writes synchronously, so the values are on disk before onPause returns.
     */
    private void savePreferenceSetting() {
        SharedPreferences.Editor mEditor;
        mEditor = getSharedPreferences("qumagie_preferences", MODE_PRIVATE).edit();
        mEditor.putInt("qphoto_view_type_no_folder", Constants.DISPLAY_MODE);
        mEditor.putInt("qphoto_view_type_album_list", Constants.ALBUM_VIEW_DISPLAY_MODE);
        mEditor.putInt("qphoto_file_type", SystemConfig.DISPLAY_FILETYPE);
        mEditor.commit();
    }

    /**
     * Only drawer type 1 being closed (show is false) triggers this, and only with a mini player
     * present and a page fragment in front; the page is then refreshed with argument 2.
     */
    @Override
    protected void onDrawerOpened(int drawerType, boolean show) {
        if (drawerType == 1 && show == false) {
            if (mMiniPlayerFragment != null) {
                if (mMainContent != null) {
                    if (mMainContent instanceof QphotoBasePageFragment) {
                        ((QphotoBasePageFragment) mMainContent).refreshContents(2);
                    }
                }
            }
        }
    }

    /**
     * Media mounted and removed broadcasts carry file URIs, so the filter needs the "file" data
     * scheme to receive them. Failures are only logged.
     */
    private void startWatchingExternalStorage() {
        try {
            mExternalStorageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateExternalStorageState();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addDataScheme("file");
            registerReceiver(mExternalStorageReceiver, filter);
        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; the
     * catch logs it instead of crashing.
     */
    private void stopWatchingExternalStorage() {
        try {
            unregisterReceiver(mExternalStorageReceiver);
        }catch (Exception e){
            DebugLog.log(e);
        }
    }

    /**
     * Only raises the CommonResource.loadBGMList flag; the receiver does nothing else.
     */
    private void updateExternalStorageState() {
        CommonResource.loadBGMList = true;
    }

    /**
     * Sessions for the server are removed before the login server and current page info are
     * cleared, and only then does the activity finish.
     */
    private void logoutPressed() {
        QBW_SessionManager.getSingletonObject().removeAllSession(selServer);
        QPhotoManager.getInstance().clearLoginServer();
        QPhotoManager.getInstance().updateCurrentPageInfo(null);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles two kinds of IDs. IDs found in SlideMenuIdLoacalMapping map to local indexes 0 to
     * 12; the rest are fixed negative IDs handled directly. It returns true only when a page
     * fragment was switched in. Menu types still reach the static fields for items that open
     * nothing, except item 12 and the unmatched cases that return early.
     */
    @Override
    protected boolean onLeftSideMenuItemClick(int MenuItemID) {

        if (SlideMenuIdLoacalMapping == null)
            return false;

        DebugLog.log("onLeftSideMenuItemClick - SlideMenuItem item.mId: " + MenuItemID);

        Integer localItemId = SlideMenuIdLoacalMapping.get(MenuItemID);

        PSAlbumWrapperEntry mAlbumWrapperEntry = null;

        Fragment nextFragmentPage = null;

        // Unmapped IDs skip the policy and display mode reset done for mapped items below.
        if (localItemId == null) {
            switch (MenuItemID) {
                case -1002:
                    // The download folder page takes the current NOW_SELECT_POLICY as left by the
                    // previous choice, because this branch does not reset it.
                    currentSeletedMenuType = Constants.MENU_DOWNLOAD_FOLDER;

                    String defaultSortBy = QphotoListSortFunctionWrapper.getPreferenceSortByString(this);
                    String defaultSortOrder = QphotoListSortFunctionWrapper.getPreferenceSortOrderString(this);
                    String userPolicy = SystemConfig.NOW_SELECT_POLICY;

                    nextFragmentPage = QphotoDownloadFolderFragmentV2.newInstance(
                            PSPageWrapperEntry.createBuilder(currentSeletedMenuType).setPolicy(userPolicy).setSortItem(defaultSortBy).setSortOrder(defaultSortOrder).build());

                    break;

                case -1004:
                    // No page is built, so after the static menu type fields are updated the
                    // method returns false.
                    currentSeletedMenuType = Constants.MENU_ABOUT;
                    break;

                // Starts the background task activity with page type 0 and CLEAR_TOP; without a
                // fragment the method later returns false.
                case -1001:
                    Intent intent1 = new Intent();
                    intent1.putExtra("server", selServer);
                    intent1.putExtra("bg_task_page_type", 0);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setClass(QphotoMainPageActivity.this, QphotoBackgroundTaskActivityV2.class);
                    startActivity(intent1);
                    break;
                case -1000:
                    return false;
                case -1006:
                    // Logs out, but still reaches the shared static updates below and then returns
                    // false.
                    currentSeletedMenuType = Constants.MENU_LOGOUT;
                    logoutPressed();
                    break;
                case -1003:
                    return false;
                case -1005:

                    // Both feedback flags are set to false before the fragment is used as the next
                    // page.
                    QBU_FeedbackEditFragment mFeedBackFragment = new QBU_FeedbackEditFragment();
                    mFeedBackFragment.setIsGoToFeedback(false);
                    mFeedBackFragment.setIsFromHelpFeedback(false);

                    nextFragmentPage = mFeedBackFragment;

                    break;
                default:
                    DebugLog.log("QphotoMainPageActivity-Uncaught Item ID :" + MenuItemID);
                    return false;
            }
        } else {
            // Every mapped item first marks CHANGE_MENU_EVENT and resets the policy to "0" before
            // the switch below sets its own policy and menu type.
            int mSelectMenuID = localItemId.intValue();
            DebugLog.log("onLeftSideMenuItemClick - MenuId :"+mSelectMenuID);
            CommonResource.CHANGE_MENU_EVENT = true;
            SystemConfig.NOW_SELECT_POLICY = "0";
            fileType = SystemConfig.DISPLAY_FILETYPE;

            switch (mSelectMenuID) {

                // Indexes 0 to 3 and 9 to 10 build no page here; getViewStyleFragment builds it
                // later from displayMode. Index 3 forces mode 3 (folder view), while the others
                // take the stored DISPLAY_MODE.
                case 0:
                    SystemConfig.NOW_SELECT_POLICY = "0";
                    currentSeletedMenuType = Constants.MENU_SHARED_PHOTO;
                    displayMode = Constants.DISPLAY_MODE;
                    break;
                case 1:
                    SystemConfig.NOW_SELECT_POLICY = "1";
                    currentSeletedMenuType = Constants.MENU_PRIVATE_COLLECTION;
                    displayMode = Constants.DISPLAY_MODE;
                    break;
                case 2:
                    SystemConfig.NOW_SELECT_POLICY = "2";
                    currentSeletedMenuType = Constants.MENU_QSYNC;
                    displayMode = Constants.DISPLAY_MODE;
                    break;
                case 3:
                    SystemConfig.NOW_SELECT_POLICY = "0";
                    currentSeletedMenuType = Constants.MENU_FOLDER_VIEW;
                    displayMode = 3;
                    break;

                // album list pages
                case 4:
                    // Album list indexes build their fragment right away with all media and
                    // ALBUM_VIEW_DISPLAY_MODE, so the shared entry built after the switch is
                    // ignored for them.
                    currentSeletedMenuType = Constants.MENU_ALBUM;
                    nextFragmentPage = QphotoAlbumListFragment.newInstance(
                            PSPageWrapperEntry.createBuilder(currentSeletedMenuType, SystemConfig.FILE_TYPE_ALL_MEDIA, Constants.ALBUM_VIEW_DISPLAY_MODE).build());
                    break;
                case 5:
                    currentSeletedMenuType = Constants.MENU_SMART_ALBUM;
                    nextFragmentPage = QphotoAlbumListFragment.newInstance(
                            PSPageWrapperEntry.createBuilder(currentSeletedMenuType, SystemConfig.FILE_TYPE_ALL_MEDIA, Constants.ALBUM_VIEW_DISPLAY_MODE).build());
                    break;
                case 6:
                    currentSeletedMenuType = Constants.MENU_FACE_ALBUM;
                    nextFragmentPage = QphotoAlbumListFragment.newInstance(
                            PSPageWrapperEntry.createBuilder(currentSeletedMenuType, SystemConfig.FILE_TYPE_ALL_MEDIA, Constants.ALBUM_VIEW_DISPLAY_MODE).build());
                    break;
                case 7:
                    currentSeletedMenuType = Constants.MENU_BURST_ALBUM;
                    nextFragmentPage = QphotoAlbumListFragment.newInstance(
                            PSPageWrapperEntry.createBuilder(currentSeletedMenuType, SystemConfig.FILE_TYPE_ALL_MEDIA, Constants.ALBUM_VIEW_DISPLAY_MODE).build());
                    break;
                case 8:
                    currentSeletedMenuType = Constants.MENU_TIME_LAPSE_ALBUM;
                    nextFragmentPage = QphotoAlbumListFragment.newInstance(
                            PSPageWrapperEntry.createBuilder(currentSeletedMenuType, SystemConfig.FILE_TYPE_ALL_MEDIA, Constants.ALBUM_VIEW_DISPLAY_MODE).build());
                    break;

                case 9:
                    // Wraps the page as a pseudo album with a fixed ID, which is attached to the
                    // page entry after the switch.
                    mAlbumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_RECENTLY_IMPORT, "-2", getString(R.string.menu_recently_import), 0, "");
                    SystemConfig.NOW_SELECT_POLICY = "0";
                    currentSeletedMenuType = Constants.MENU_RECENTLY_IMPORTED;
                    displayMode = Constants.DISPLAY_MODE;
                    break;
                case 10:
                    mAlbumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_RECENTLY_TAKEN, "-3", getString(R.string.menu_recently_taken), 0, "");
                    SystemConfig.NOW_SELECT_POLICY = "0";
                    currentSeletedMenuType = Constants.MENU_RECENTLY_TAKEN;
                    displayMode = Constants.DISPLAY_MODE;
                    break;
                case 11:
                    // No displayMode is set, because getViewStyleFragment always shows the trash
                    // can as grid mode 1.
                    currentSeletedMenuType = Constants.MENU_TRASH_CAN;
                    break;
                // Unlike ID -1006, this returns at once, so the static menu type fields keep their
                // previous values.
                case 12:
                    currentSeletedMenuType = Constants.MENU_LOGOUT;
                    logoutPressed();
                    return false;
                default:
                    return false;
            }

            // The display mode is not set on this entry; getViewStyleFragment writes it.
            String defaultSortBy = QphotoListSortFunctionWrapper.getPreferenceSortByString(this);
            String defaultSortOrder = QphotoListSortFunctionWrapper.getPreferenceSortOrderString(this);
            String userPolicy = SystemConfig.NOW_SELECT_POLICY;

            PSPageWrapperEntry nextPageRequestEntry = PSPageWrapperEntry.createBuilder(currentSeletedMenuType).setPolicy(userPolicy).setSortItem(defaultSortBy).setSortOrder(defaultSortOrder).build();
            if (mAlbumWrapperEntry != null)
                nextPageRequestEntry.setAlbumContent(mAlbumWrapperEntry);

            // If getViewStyleFragment gets a displayMode outside 0 to 3 it returns null, and the
            // method returns false without switching.
            if (nextFragmentPage == null)
                nextFragmentPage = getViewStyleFragment(nextPageRequestEntry);
        }

        // Both static fields are updated even when no page follows, as with ID -1004.
        SystemConfig.SELECTMENU_TYPE = currentSeletedMenuType;
        Constants.LAST_SELECTMENU_TYPE = currentSeletedMenuType;
        if (nextFragmentPage != null) {
            switchMainPage(nextFragmentPage, true);
            return true;
        }

        return false;
    }

    /**
     * Key for the launch page entry: selectDefaultMenuItem reads it and notifyFragmentOnFocus
     * rewrites it.
     */
    private static String INTENT_EXTRA_PAGE_INFO_STRING = "current_select_page";

    /**
     * Does nothing unless the focused page is an album list.
     */
    public void addNewAlbum() {
        if (mMainContent instanceof QphotoAlbumListFragment) {
            switchMainPage(new QphotoAlbumAddFragment());
        }
    }

    public void enterSearchResult(PSPageWrapperEntry pageContent) {
        switchMainPage(QphotoSearchResultParent.newInstance(pageContent));
    }

    /**
     * Calls made outside the slide menu go through the branch that looks at the back stack depth
     * and page types.
     */
    private void switchMainPage(Fragment switchPageFrm) {

        switchMainPage(switchPageFrm, false);
    }

    /**
     * Puts selServer into the fragment's arguments and then picks the
     * replaceFragmentToMainContainer call. Slide menu pages always get (false, true). Other pages
     * depend on the back stack count, the menu types of the current and next page, and the classes
     * of both fragments. A null fragment is ignored.
     */
    private void switchMainPage(Fragment switchPageFrm, boolean switchFromSlideMenu) {
        if (switchPageFrm != null) {
            DebugLog.log("QphotoMainPageActivity-Start Switching Fragment!!--");

            Bundle mPageSetting = switchPageFrm.getArguments();
            if (mPageSetting == null)
                mPageSetting = new Bundle();
            // Existing arguments are kept and only "server" is added, so values set by newInstance
            // survive.
            mPageSetting.putParcelable("server", selServer);

            switchPageFrm.setArguments(mPageSetting);

            DebugLog.log("QphotoMainPageActivity-Fragment stack elements before commit:" + getBackStackEntryCountFromMainContainer());

            int mTransitionFragmentCount = getBackStackEntryCountFromMainContainer();


            if(switchFromSlideMenu){

                // Remembered so onAddAlbumFinish can refresh this root page later.
                mRootNotInStackFragment = switchPageFrm;
                replaceFragmentToMainContainer(switchPageFrm, false, true);
            } else {
                // With an empty back stack, ordinary pages use the two-argument call: true when
                // leaving an album list for a non-album-list page, otherwise false. Search result,
                // album add and advanced search pages skip this.
                if (mTransitionFragmentCount == 0 && !(switchPageFrm instanceof QphotoSearchResultParent) && !(switchPageFrm instanceof QphotoAlbumAddFragment) && !(switchPageFrm instanceof QphotoAdvanceSearchFragment)) {
                    if (mMainContent instanceof QphotoAlbumListFragment && !(switchPageFrm instanceof QphotoAlbumListFragment)) {
                        replaceFragmentToMainContainer(switchPageFrm, true);
                        return;
                    }

                    replaceFragmentToMainContainer(switchPageFrm, false);
                    return;
                }

                try {
                    PSPageWrapperEntry mCurrentPageRequestEntry = null;
                    PSPageWrapperEntry mNextPageRequestEntry = null;
                    // -2 marks a page whose menu type is unknown; if either side stays -2, the
                    // page is replaced with (true, false).
                    int mCurrentPageMENUType = -2;
                    int mNextPageMENUType = -2;
                    // A null mMainContent throws here, and the catch below falls back to (true,
                    // false).
                    if(mMainContent.getCurrentPageInfo()!=null){
                        mCurrentPageRequestEntry = mMainContent.getCurrentPageInfo();
                        mCurrentPageMENUType = mCurrentPageRequestEntry.getMenuType();
                    }
                    if(switchPageFrm instanceof QphotoBaseFragment) {

                        mNextPageRequestEntry = ((QphotoBaseFragment) switchPageFrm).getCurrentPageInfo();
                        if(mNextPageRequestEntry!=null) {
                            mNextPageMENUType = mNextPageRequestEntry.getMenuType();
                            if (mNextPageRequestEntry.getAlbumContent() != null) {
                                mNextPageRequestEntry.getAlbumContent().isSubAlbum();
                            }
                        }

                    }

                    if(mNextPageMENUType==-2 || mCurrentPageMENUType==-2){
                        replaceFragmentToMainContainer(switchPageFrm, true,false);
                        return;
                    }
                    else if (mCurrentPageMENUType == 8) {
                        if (mCurrentPageMENUType == mNextPageMENUType) {
                            if (mMainContent.getCurrentPageInfo().getAlbumContent().isSubAlbum())
                                replaceFragmentToMainContainer(switchPageFrm, false, false);
                            else
                                replaceFragmentToMainContainer(switchPageFrm, true, false);
                            return;
                        }
                    }
                }
                catch(Exception e){
                    DebugLog.log(e);
                    replaceFragmentToMainContainer(switchPageFrm, true, false);
                    return;
                }

                // Between timeline and grid pages the call is (false, false). From a search result
                // it is (true, false), and from anything else (false, true).
                if ((switchPageFrm instanceof QphotoTimelineViewFragment) || (switchPageFrm instanceof QphotoGridListFragment)) {

                    if( (mMainContent instanceof QphotoTimelineViewFragment) || (mMainContent instanceof QphotoGridListFragment)){

                        replaceFragmentToMainContainer(switchPageFrm, false, false);
                    }
                    else if(mMainContent instanceof QphotoSearchResultParent){
                        replaceFragmentToMainContainer(switchPageFrm, true, false);
                    }
                    else{
                        replaceFragmentToMainContainer(switchPageFrm, false, true);
                    }
                }
                else if((switchPageFrm instanceof QphotoAlbumAddFragment) || (switchPageFrm instanceof QphotoAdvanceSearchFragment) || (switchPageFrm instanceof QphotoSearchResultParent)){
                    replaceFragmentToMainContainer(switchPageFrm, true);

                }
                else{
                    replaceFragmentToMainContainer(switchPageFrm, false, true);
                }
            }

            DebugLog.log(TAG +" --Fragment stack elements after commit:" + getBackStackEntryCountFromMainContainer());
        }
    }

    /**
     * Joins the "Stack" prefix with the level, so level 0 gives "Stack0".
     */
    private String getFragmentStatckIdentifier(int stackLevel) {
        return mFragmentManagerID + stackLevel;
    }

    /**
     * Writes the display mode into the given entry, so the caller's entry is changed too. The
     * trash can always gets grid mode 1; other menus follow displayMode. An unknown mode returns
     * null, which switchMainPage ignores.
     */
    private Fragment getViewStyleFragment(PSPageWrapperEntry newPageContent) {
        //Transfer data to fragment;
        Fragment mFragmentPage = null;

        fileType = SystemConfig.DISPLAY_FILETYPE;
        if (currentSeletedMenuType == Constants.MENU_ALBUM || currentSeletedMenuType == Constants.MENU_SMART_ALBUM) {
            if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", selServer.getFWversion())) {
                fileType = SystemConfig.DISPLAY_FILETYPE;
            }
        }

        if (currentSeletedMenuType == Constants.MENU_TRASH_CAN) {
            newPageContent.setDisplayMode(1);
            mFragmentPage = QphotoGridListFragment.newInstance(newPageContent, 1);
        } else {

            newPageContent.setDisplayMode(displayMode);
            if (displayMode == 2) {
                mFragmentPage = QphotoTimelineViewFragment.newInstance(newPageContent);
            } else if (displayMode == 0 || displayMode == 1) {

                mFragmentPage = QphotoGridListFragment.newInstance(newPageContent, displayMode);
            } else if (displayMode == 3) {
                mFragmentPage = QphotoFolderViewFragment.newInstance(newPageContent);
            } else {
                return null;
            }
        }

        return mFragmentPage;

    }

    /**
     * Returns the focused page, which is null before any page has reported focus.
     */
    public Fragment getCurrentPageFragment() {
        return mMainContent;
    }

    /**
     * Each data load start sends message 1 to the waiting-dialog handler.
     */
    @Override
    public void onDataStart() {
        if (mLoadingDialogHnadler != null)
            mLoadingDialogHnadler.sendEmptyMessage(1);
    }

    /**
     * Builds an album wrapper only for face, smart, normal, burst and time-lapse menus; any other
     * menu type gets no album. albumPrivateId must not be null, since isEmpty is called on it. Sub
     * albums and album-less pages use DISPLAY_MODE, and top-level albums use
     * ALBUM_VIEW_DISPLAY_MODE.
     */
    @Override
    public void onAlbumSelected(int menuType, String albumId, String albumName, String albumPrivateId, int albumType, String albumOwner, boolean subAlbum) {

        PSAlbumWrapperEntry albumWrapperEntry = null;
        // Face albums are keyed by albumPrivateId rather than albumId, and only when that ID is
        // non-empty.
        if (albumPrivateId.isEmpty() == false && menuType == Constants.MENU_FACE_ALBUM) {
            albumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_FACE, albumPrivateId, albumName, albumType, albumOwner);
        }
        else if (menuType == Constants.MENU_SMART_ALBUM) {
            albumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_SMART, albumId, albumName, albumType, albumOwner);
        }
        else if (menuType == Constants.MENU_ALBUM) {
            albumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_NORMAL, albumId, albumName, albumType, albumOwner);
        }
        else if (menuType == Constants.MENU_BURST_ALBUM) {
            albumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_BURST_SHOT, albumId, albumName, albumType, albumOwner);
        }
        else if (menuType == Constants.MENU_TIME_LAPSE_ALBUM) {
            albumWrapperEntry = new PSAlbumWrapperEntry(PSAlbumWrapperEntry.ALBUM_TYPE_TIMELAPSE, albumId, albumName, albumType, albumOwner);
        }

        if (albumWrapperEntry != null)
            albumWrapperEntry.setSubAlbum(subAlbum);

        String defaultSortBy = QphotoListSortFunctionWrapper.getPreferenceSortByString(this);
        String defaultSortOrder = QphotoListSortFunctionWrapper.getPreferenceSortOrderString(this);
        String userPolicy = SystemConfig.NOW_SELECT_POLICY;
        // For example, a sub album with DISPLAY_MODE 2 opens as a timeline, while a top-level
        // album with ALBUM_VIEW_DISPLAY_MODE 1 opens as grid mode 1.
        if(albumWrapperEntry==null || albumWrapperEntry.isSubAlbum())
            displayMode=Constants.DISPLAY_MODE;
        else
            displayMode = Constants.ALBUM_VIEW_DISPLAY_MODE;
        fileType = SystemConfig.DISPLAY_FILETYPE;

        if (menuType == Constants.MENU_TIME_LAPSE_ALBUM) {
            fileType = SystemConfig.FILE_TYPE_ALL_MEDIA;
        }

        PSPageWrapperEntry pageWrapperEntry = PSPageWrapperEntry.createBuilder(menuType, fileType, displayMode).setPolicy(userPolicy).setSortItem(defaultSortBy).setSortOrder(defaultSortOrder).setAlbumContent(albumWrapperEntry).build();
        // Not marked as a slide menu switch, so switchMainPage applies its back stack and page
        // type rules.
        switchMainPage(getViewStyleFragment(pageWrapperEntry));
    }

    /**
     * Pops the album add page first and then opens the new album with the literal menu type 4 and
     * album type 1, owned by the session user, so session must be set. An empty or null ID stops
     * after the pop.
     */
    @Override
    public void onAddAlbumFinish(final String albumPrivateID, String albumName) {

        if (mMainContent instanceof QphotoAlbumAddFragment) {
            mMainFrameFragment.processBackPressed();
        }

        if (albumPrivateID ==null || albumPrivateID.isEmpty())
            return;

        onAlbumSelected(4, albumPrivateID, albumName, "", 1, session.getServerUserID(), false);

        // Posting to the main looper runs the refresh after the current work, so the root album
        // list reloads once the new album is being shown.
        new Handler(getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (mRootNotInStackFragment instanceof QphotoAlbumListFragment) {
                    ((QphotoAlbumListFragment) mRootNotInStackFragment).onRefresh();
                }
            }
        });
    }

    /**
     * Pairs with onDataStart by sending message 2.
     */
    @Override
    public void onDataComplete() {
        if (mLoadingDialogHnadler != null)
            mLoadingDialogHnadler.sendEmptyMessage(2);
    }

    /**
     * Sends only -1 to the embedded progress handler; onNextPageStart sends the same -1 before its
     * 1.
     */
    @Override
    public void onNextPageComplete() {

        if (handleLayoutEmbededProgressDialog != null)
            handleLayoutEmbededProgressDialog.sendEmptyMessage(-1);

    }

    @Override
    public void onNextPageStart() {
        // The handler processes messages in order, so -1 is always handled before 1.
        if (handleLayoutEmbededProgressDialog != null) {

            handleLayoutEmbededProgressDialog.sendEmptyMessage(-1);
            handleLayoutEmbededProgressDialog.sendEmptyMessage(1);
        }
    }

    /**
     * Returns the mini player fragment as its control interface, or null when initMiniPlayer found
     * none.
     */
    public MiniPlayerViewStateCtrl getMiniPlayerControlInterface() {
        if (mMiniPlayerFragment != null) {
            return mMiniPlayerFragment;
        } else
            return null;
    }

    /**
     * State 0 hides the player frame. State 1 shows it, removes dimming, and restores the title,
     * the file type selector and the date filter. State 2 closes an expanded search, hides the
     * selector and date filter, shows the frame, and dims the system bars. Other values do
     * nothing.
     */
    @Override
    public void OnMiniPlayerViewStateChange(int afterState) {

        switch (afterState) {
            case 0:
                if (mMiniPlayerLinear != null) {
                    mMiniPlayerLinear.setVisibility(View.GONE);
                }
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                enableSystemBarDimmedMode(false, false);
                if (mMiniPlayerLinear != null) {
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);
                }
                supportInvalidateOptionsMenu();
                getSupportActionBar().setSubtitle("");

                // mMainContent must be set here. Pages inside a search result only get the menu
                // title and stop, so the timeline date filter is not restored for them.
                if ( mMainContent.getParentFragment() instanceof QphotoSearchResultParent) {
                    getSupportActionBar().setTitle(Utils.getSelectMenuString(this, SystemConfig.SELECTMENU_TYPE));
                    break;
                }
                else if (mMainContent instanceof QphotoSwtichFileTypePageFragment) {
                    ((QphotoSwtichFileTypePageFragment) mMainContent).showFileSelectDlg(true);
                }
                else{
                    getSupportActionBar().setTitle(Utils.getSelectMenuString(this, SystemConfig.SELECTMENU_TYPE));
                }
                if (mMainContent instanceof QphotoTimelineViewFragment) {
                    ((QphotoTimelineViewFragment) mMainContent).showDateFilterMode(true);
                }
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                getSupportActionBar().setSubtitle("");
                if(mMainContent instanceof QphotoBasePageFragment && ((QphotoBasePageFragment)mMainContent).isSearchViewExpand()){
                    ((QphotoBasePageFragment)mMainContent).closeSearchView();
                }
                if (mMiniPlayerLinear != null) {
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);
                }

                if (mMainContent instanceof QphotoSwtichFileTypePageFragment) {
                    ((QphotoSwtichFileTypePageFragment) mMainContent).showFileSelectDlg(false);
                }

                if (mMainContent instanceof QphotoTimelineViewFragment) {
                    ((QphotoTimelineViewFragment) mMainContent).showDateFilterMode(false);
                }

                // Dimming is applied after the frame is visible; while the player's view state is
                // 2, the override above also adds the navigation bar margin to the detail
                // fragment.
                enableSystemBarDimmedMode(true, true);

                supportInvalidateOptionsMenu();
                break;
        }
    }

    /**
     * Runs on a new thread and does nothing, not even postRunOnMain, when the API is missing or
     * the list is empty. For list source 0, items are split into photo and video IDs, and other
     * media types are skipped. For example, 3 photos and 1 video give two delete calls. Trash can
     * pages use "cleanFile"; all others use "trash".
     */
    @Override
    public void OnLeaveDeletePlayListItem(final PSPageWrapperEntry pageInfo, final int listSource, final List<PlayInfo> itemsToBeDelete, final Runnable postRunOnMain) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mPhotoStationAPI != null && itemsToBeDelete.size() > 0) {
                    if (mLoadingDialogHnadler != null)
                        mLoadingDialogHnadler.sendEmptyMessage(1);

                    if (listSource == 0) {
                        ArrayList<String> photoList = new ArrayList<>();
                        ArrayList<String> videoList = new ArrayList<>();
                        for (PlayInfo info : itemsToBeDelete) {
                            String mediaType = info.entry.getMediaType();


                            switch (mediaType) {
                                case "photo":
                                    photoList.add(info.entry.getId());
                                    break;
                                case "video":
                                    videoList.add(info.entry.getId());
                                    break;
                                default:
                                    break;

                            }
                        }

                        QtsHttpCancelController cancelController = new QtsHttpCancelController();
                        if(pageInfo.getMenuType() == Constants.MENU_TRASH_CAN){
                            if (photoList.size() > 0) {
                                String[] idList = photoList.toArray(new String[photoList.size()]);
                                mPhotoStationAPI.delete("photo", "cleanFile", idList, cancelController);
                            }

                            // The same cancel controller is reused, so it is reset after each
                            // request before the next one.
                            cancelController.reset();
                            if (videoList.size() > 0) {
                                String[] idList = videoList.toArray(new String[videoList.size()]);
                                mPhotoStationAPI.delete("video", "cleanFile", idList, cancelController);
                            }
                            cancelController.reset();
                        }
                        else {

                            if (photoList.size() > 0) {
                                String[] idList = photoList.toArray(new String[photoList.size()]);
                                mPhotoStationAPI.delete("photo", "trash", idList, cancelController);
                            }

                            cancelController.reset();
                            if (videoList.size() > 0) {
                                String[] idList = videoList.toArray(new String[videoList.size()]);
                                mPhotoStationAPI.delete("video", "trash", idList, cancelController);
                            }
                            cancelController.reset();
                        }
                    }

                    // Runs for any list source, including ones that sent no delete request.
                    runOnUiThread(postRunOnMain);
                }
            }
        }).start();
    }

    @Override
    public void OnLeavePlayerAndUpdateLocalFiles(List<QCL_MediaEntry> deleteEntries) {

    }

    @Override
    public void OnLeavePlayerAndEnterNewAlbum(String albumId, String albumName) {
    }

    /**
     * The refresh runs on the UI thread because this callback may come from elsewhere; pages
     * without the interface only get message 2 to the waiting dialog.
     */
    @Override
    public void OnLeavePlayerAndNeedToRefreshPageData() {
        if (mMainContent instanceof PageContentControlInterface) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PageContentControlInterface) mMainContent).refreshContents(0);
                }
            });
        }
        else {
            if (mLoadingDialogHnadler != null)
                mLoadingDialogHnadler.sendEmptyMessage(2);
        }
    }

    /**
     * Action 0 refreshes the page and 1 prepares a delete, each dispatched by page class. Action 3
     * shows a toast, and 4 enters action mode and opens advanced search with the given entry.
     * Other codes are only recorded in actionType.
     */
    public void doAction(int action, PSPageWrapperEntry info) {

        DebugLog.log("doAction() :"+action);

        actionType = action;

        if (action == 0) {
            if (mMainContent instanceof QphotoTimelineViewFragment) {
                ((QphotoTimelineViewFragment) mMainContent).refreshContents(0);
            } else if (mMainContent instanceof QphotoAlbumListFragment) {
                ((QphotoAlbumListFragment) mMainContent).refreshContents(0);
            } else if (mMainContent instanceof QphotoFolderViewFragment) {
                ((QphotoFolderViewFragment) mMainContent).refreshContents(0);
            } else if (mMainContent instanceof QphotoGridListFragment) {
                ((QphotoGridListFragment) mMainContent).refreshContents(0);
            }
        } else if (action == 1) {
            if (mMainContent instanceof QphotoTimelineViewFragment) {
                ((QphotoTimelineViewFragment) mMainContent).deletePrepare();
            } else if (mMainContent instanceof QphotoAlbumListFragment) {
                ((QphotoAlbumListFragment) mMainContent).deletePrepare();
            } else if (mMainContent instanceof QphotoFolderViewFragment) {
                ((QphotoFolderViewFragment) mMainContent).deletePrepare();
            } else if (mMainContent instanceof QphotoGridListFragment) {
                ((QphotoGridListFragment) mMainContent).deletePrepare();
            }
        } else if (action == 3) {
            boolean mIsShareFolder = Boolean.valueOf(false);
            ArrayList<PSAlbumWrapperEntry> arraylist = new ArrayList<PSAlbumWrapperEntry>();
            // The list is always new and empty, so the toast depends only on whether the session's
            // default upload path is empty; session must be set.
            if (arraylist.size() == 0 && session.getDefaultUploadPath().isEmpty())
                Toast.makeText(this, R.string.str_upload_fail_has_no_media_folder, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, R.string.str_permission_readonly, Toast.LENGTH_LONG).show();
        } else if (action == 4) {
            boolean mIsAlbumPage = mMainContent instanceof QphotoAlbumListFragment;
            boolean mIsFolderPage = mMainContent instanceof QphotoFolderViewFragment;

            fileType = SystemConfig.DISPLAY_FILETYPE;
            Constants.IN_ACTION_MODE = 1;
            DebugLog.log("doAction - displayMode:"+displayMode);
            DebugLog.log("doAction - fileType:"+fileType);
            DebugLog.log("doAction - menuType:"+currentSeletedMenuType);
            DebugLog.log("doAction - isAlbumList:"+mIsAlbumPage);
            DebugLog.log("doAction - isFolderView:"+mIsFolderPage);

            if (currentSeletedMenuType == Constants.MENU_ALBUM
                    || currentSeletedMenuType == Constants.MENU_SMART_ALBUM) {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", selServer.getFWversion()))
                    fileType = SystemConfig.DISPLAY_FILETYPE;
            }
            // Advanced search opens only when a page fragment has focus, and goes through the
            // non-slide-menu switch.
            if (mMainContent instanceof QphotoBaseFragment){
                switchMainPage(QphotoAdvanceSearchFragment.newInstance(info));
            }
        }
    }

    /**
     * The list has three entries, plus two camera entries when selServer.isSupport(1L) is false.
     * The camera entries come last, so hiding them keeps positions 0 to 2 unchanged. A tap first
     * requests permissions; once granted the dialog closes and the action for that position runs.
     */
    private void showUploadOptionMenu(final PSPageWrapperEntry info) {

        final ArrayAdapter<String> adb = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        adb.add(getResources().getString(R.string.str_select_dialog_upload_photo));
        adb.add(getResources().getString(R.string.str_select_dialog_upload_download_folder));
        adb.add(getResources().getString(R.string.str_select_dialog_upload_sd_card));

        if(!selServer.isSupport(1L)) {
            adb.add(getResources().getString(R.string.str_select_dialog_upload_camera));
            adb.add(getResources().getString(R.string.str_select_dialog_upload_video_camera));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adb, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int item) {

                Runnable taskAfterCheck =  new Runnable() {
                    @Override
                    public void run() {

                        final Intent intent = new Intent();
                        final int selectedItem = item;

                        switch (selectedItem) {
                            case 0: {
                                // Without external storage a warning dialog appears instead of the
                                // gallery.
                                if (CommonResource.isExternalStorageExist()) {
                                    intent.setClass(QphotoMainPageActivity.this, PhotoGallery.class);
                                    intent.putExtra("server", selServer);
                                    if (info != null)
                                        intent.putExtra("page_content", info);
                                    startActivity(intent);
                                } else {
                                    new AlertDialog.Builder(QphotoMainPageActivity.this).setCancelable(false).setTitle(R.string.warning).setMessage(R.string.noExternalStorageMounted).setPositiveButton(getResources().getString(R.string.confirm), new AlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                            break;
                            // Positions 1 and 2 pass the permission check but start nothing.
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                captureByNativeCamera(true);
                                break;
                            case 4:
                                captureByNativeCamera(false);
                                break;
                        }

                    }
                };

                // Positions 0 to 2 ask for code 200, and the camera positions also ask for 130.
                ArrayList<Integer> permissionRequired = new ArrayList<>();
                switch (item) {
                    case 0:
                    case 1:
                    case 2:
                        permissionRequired.add(200);
                        break;
                    case 3:
                    case 4:
                        permissionRequired.add(200);
                        permissionRequired.add(130);
                        break;
                }
                qbuDynamicPermission = new QBU_DynamicPermission(QphotoMainPageActivity.this, new QBU_DynamicPermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {

                        dialogInterface.dismiss();
                        taskAfterCheck.run();
                    }

                    @Override
                    public void onPermissionsDenied(ArrayList<Integer> deniedPermissionsList) {
                        // On denial only a toast is shown and the dialog is dismissed; the chosen
                        // action never runs.
                        Toast.makeText(QphotoMainPageActivity.this, getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });

                qbuDynamicPermission.checkPermission(permissionRequired);
            }
        });
        builder.create().show();

    }

    //*********** Create View Mode Dialog ************//
    public void createViewModeDialog() {
        // defineDisplayView is true only for menu types outside the listed set, such as folder
        // view. Album menus not on a sub album page get no timeline option. The tapped position is
        // mapped to displayMode and stored in ALBUM_VIEW_DISPLAY_MODE or DISPLAY_MODE. The page
        // then changes in place or is rebuilt.
        View TitleView = LayoutInflater.from(this).inflate(R.layout.widget_view_mode, null);

        Boolean defineDisplayView;
        if (currentSeletedMenuType != Constants.MENU_SHARED_PHOTO
                && currentSeletedMenuType != Constants.MENU_ALBUM
                && currentSeletedMenuType != Constants.MENU_SMART_ALBUM
                && currentSeletedMenuType != Constants.MENU_TRASH_CAN
                && currentSeletedMenuType != Constants.MENU_RECENTLY_IMPORTED
                && currentSeletedMenuType != Constants.MENU_RECENTLY_TAKEN
                && currentSeletedMenuType != Constants.MENU_FACE_ALBUM
                && currentSeletedMenuType != Constants.MENU_BURST_ALBUM
                && currentSeletedMenuType != Constants.MENU_TIME_LAPSE_ALBUM
                && currentSeletedMenuType != Constants.MENU_PRIVATE_COLLECTION
                && currentSeletedMenuType != Constants.MENU_QSYNC
                ) {
            defineDisplayView = true;
        } else {
            defineDisplayView = false;
        }

        if (!QCL_FirmwareParserUtil.validNASFWversion("4.1.0", selServer.getFWversion())) {
            if ((currentSeletedMenuType == Constants.MENU_PRIVATE_COLLECTION) ||
                    (currentSeletedMenuType == Constants.MENU_QSYNC)) {
                defineDisplayView = false;
            }
        }

        Boolean hasTimelineView = true;
        boolean showOption = false;

        // album pages outside a sub album have no timeline view and use the album display mode
        if ((currentSeletedMenuType == Constants.MENU_ALBUM
                || currentSeletedMenuType == Constants.MENU_SMART_ALBUM
                || currentSeletedMenuType == Constants.MENU_FACE_ALBUM
                || currentSeletedMenuType == Constants.MENU_BURST_ALBUM
                || currentSeletedMenuType == Constants.MENU_TIME_LAPSE_ALBUM)
                && (mMainContent.getCurrentPageInfo().getMenuType() != currentSeletedMenuType
                || mMainContent.getCurrentPageInfo().getAlbumContent() == null
                || !mMainContent.getCurrentPageInfo().getAlbumContent().isSubAlbum())) {
            showOption = true;
            hasTimelineView = false;
        }
        final ViewModeAdapter viM = new ViewModeAdapter(QphotoMainPageActivity.this, defineDisplayView, hasTimelineView);
        ListView lv = (ListView) TitleView.findViewById(R.id.listItem);
        lv.setAdapter(viM);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.view_mode_menu);
        builder.setView(TitleView);
        final AlertDialog w = builder.create();
        w.setCanceledOnTouchOutside(true);
        w.show();

        final Boolean hasTimelineViewFlag = hasTimelineView;
        final boolean isAlbum = showOption;

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // With a timeline, positions 0 to 3 map to modes 2, 0, 1 and 3. Without one, 0
                // maps to 0, 1 to 1 and 3 to 3, and position 2 leaves displayMode unchanged.
                if (hasTimelineViewFlag) {
                    if (position == 0) {
                        displayMode = 2;
                    } else if (position == 1) {
                        displayMode = 0;
                    } else if (position == 2) {
                        displayMode = 1;
                    } else if (position == 3) {
                        displayMode = 3;
                    }
                } else {
                    if (position == 0) {
                        displayMode = 0;
                    } else if (position == 1) {
                        displayMode = 1;
                    } else if(position == 3){
                        displayMode = 3;
                    }
                }

                if (isAlbum) {
                    Constants.ALBUM_VIEW_DISPLAY_MODE = displayMode;
                } else {
                    Constants.DISPLAY_MODE = displayMode;
                }


                // Search results and album lists change mode in place, and grid pages do too for
                // modes 0 and 1. Any other case rebuilds the page through getViewStyleFragment
                // from the current page info.
                if (mMainContent instanceof QphotoSearchResultParent) {

                    ((QphotoSearchResultParent) mMainContent).setSearchContentViewStyle(displayMode);
                }
                else if (mMainContent instanceof QphotoGridListFragment && (displayMode == 0 || displayMode == 1 )) {
                    ((QphotoGridListFragment)mMainContent).changeDisplayMode(displayMode);
                }

                else if(mMainContent instanceof QphotoAlbumListFragment){
                    ((QphotoAlbumListFragment)mMainContent).changeDisplayMode(displayMode);
                }
                else{

                    switchMainPage(getViewStyleFragment(mMainContent.getCurrentPageInfo()));
                }

                w.dismiss();
            }
        });

    }

    /**
     * The only place mMainContent is assigned. The page info goes to QPhotoManager and also into
     * the intent extra, so selectDefaultMenuItem can reopen this page.
     */
    @Override
    public void notifyFragmentOnFocus(QphotoBaseFragment attachedFragment) {

        mMainContent = attachedFragment;

        QPhotoManager.getInstance().updateCurrentPageInfo(mMainContent.getCurrentPageInfo());
        if(getIntent()!=null)
            getIntent().putExtra(INTENT_EXTRA_PAGE_INFO_STRING, mMainContent.getCurrentPageInfo());

    }

    /**
     * Trash can pages use the trash-specific detail setup, and all others use the normal one. Both
     * then open the right drawer, and nothing happens before initUI creates the detail fragment.
     */
    @Override
    public void OnInfoIconClick(QCL_MediaEntry mClickedItem, boolean mEditMode, int menuName, QphotoDetailFragmentMenuItemClickCallback mCallback) {

        if (mDetailFragment != null) {
            if (mMainContent instanceof QphotoBaseFragment && mMainContent.getCurrentPageInfo().getMenuType() == Constants.MENU_TRASH_CAN)
            {
                mDetailFragment.setInfoItemTransCan(mClickedItem, mEditMode, menuName, mCallback);
            }
            else{
                mDetailFragment.setInfoItem(mClickedItem, mEditMode, menuName, mCallback);
            }
            openRightDrawer(true);
        }

    }

    /**
     * Tells the mini player that the options menu opened; onPanelClosed reports the close.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        DebugLog.log(TAG+" onMenuOpened :"+featureId);

        if (mMiniPlayerFragment != null) {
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
     * Request codes 1 and 2 come from captureByNativeCamera. A missing output file shows a failure
     * toast, and a cancel does nothing. A FileItem is built with the current page's album and
     * policy. Folder view uploads to the page path, version 5 logins ask for a path, and other
     * cases use the item's own target path. Codes 3 and 100 only query the visible fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
            case 2:
                if(resultCode == RESULT_OK)
                {
                    if(outputFileUri != null)
                    {
                        String outputPath = QCL_Uri.getPath(outputFileUri);

                        File tmpFile = new File(outputPath);
                        DebugLog.log("tmpFileExist: " + tmpFile.exists());
                        if(tmpFile.exists() == false)
                        {
                            Toast.makeText(this, R.string.uploading_fail, Toast.LENGTH_LONG).show();
                            break;
                        }

                        PSAlbumWrapperEntry albumWrapperEntry = (mMainContent!=null && mMainContent.getCurrentPageInfo()!=null) ? mMainContent.getCurrentPageInfo().getAlbumContent() : null;
                        final FileItem item = FileItem.convertToMediaFileItem(outputPath);
                        item.setAlbumId(albumWrapperEntry!=null ? albumWrapperEntry.getAlbumId() : "");
                        item.setAlbumName(albumWrapperEntry!=null ? albumWrapperEntry.getAlbumName() : "");
                        item.setUserPolicy(SystemConfig.NOW_SELECT_POLICY);
                        // Folder view uploads go to the path shown by the page; if reading it
                        // throws, the target path is an empty string.
                        if( mMainContent != null && mMainContent.getCurrentPageInfo() != null && mMainContent.getCurrentPageInfo().getMenuType() == Constants.MENU_FOLDER_VIEW) {

                            String targetPath = "";
                            try {
                                targetPath = mMainContent.getCurrentPageInfo().getPathInfo().getfullPathFromList();
                            } catch (Exception e) {
                                DebugLog.log(e);
                            }
                            item.setTargetPath(targetPath);
                        }
                        else if (mPhotoStationAPI != null && QPhotoManager.getInstance().isLoginPSVersion5()) {
                            UploadPathSelector.showUploadPathSelector(QphotoMainPageActivity.this, selServer, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    // Only message 1 carries a chosen path in obj; other messages
                                    // queue nothing.
                                    if (msg.what == 1) {
                                        String uploadPath = (String) msg.obj;
                                        item.setTargetPath(uploadPath);

                                        int networkPolicy = TransferHelper.getNetworkPolicy(QphotoMainPageActivity.this);
                                        final TransferTask task = new TransferTask.Builder().setName(item.getName()).setServerID(selServer.getUniqueID()).
                                                setAction(1).setLocalFilePath(item.getPath()).setRemoteFilePath(uploadPath).
                                                setAlbumId(item.getAlbumId()).setFileSize(Long.parseLong(item.getSize())).setNetworkPolicy(networkPolicy).Build();
                                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                                            @Override
                                            public void OnServiceAvailable(TransferServiceV2 transferService) {

                                                transferService.doAsyncWith(TransferServiceV2.Upload).addTask(task);

                                                Intent intent1 = new Intent(QphotoMainPageActivity.this, QphotoBackgroundTaskActivityV2.class);
                                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent1.putExtra("bg_task_page_type", 2);
                                                QphotoMainPageActivity.this.startActivity(intent1);

                                            }
                                        });
                                    }
                                }
                            }, -1);
                            break;
                        }
                        // The task uses action 1 and the item's size parsed as a long. Once the
                        // transfer service is available, the task is added and the background task
                        // page opens with type 2 and CLEAR_TOP.
                        int networkPolicy = TransferHelper.getNetworkPolicy(this);
                        final TransferTask task = new TransferTask.Builder().setName(item.getName()).setServerID(selServer.getUniqueID()).
                                setAction(1).setLocalFilePath(item.getPath()).setRemoteFilePath(item.getTargetPath()).
                                setAlbumId(item.getAlbumId()).setFileSize(Long.parseLong(item.getSize())).setNetworkPolicy(networkPolicy).Build();

                        QPhotoManager.getInstance().acquireTransferService(new TransferServiceAvailableListener() {
                            @Override
                            public void OnServiceAvailable(TransferServiceV2 transferService) {

                                transferService.doAsyncWith(TransferServiceV2.Upload).addTask(task);

                                Intent intent1 = new Intent(QphotoMainPageActivity.this, QphotoBackgroundTaskActivityV2.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.putExtra("bg_task_page_type", 2);
                                QphotoMainPageActivity.this.startActivity(intent1);

                            }
                        });

                    }
                }
                else if(resultCode != RESULT_CANCELED) // error
                {
                    Toast.makeText(this, R.string.uploading_fail, Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                getVisibleFragmentFromMainContainer();
                break;
            case 100:

                getVisibleFragmentFromMainContainer();
                break;

            default:
                break;
        }
    }

    /**
     * Needs at least one camera, back or front; otherwise a warning is shown and nothing starts.
     * Photos use request code 1 and videos code 2, matching onActivityResult. The output URI is
     * stored before launch so the result handler can find the file; session is used to choose it.
     */
    public void captureByNativeCamera(boolean isCapturePhoto) {

        if (!QCL_CameraConfigurationManager.checkBackFacingCameraExist() && !QCL_CameraConfigurationManager.checkFrontFacingCameraExist()) {
            new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.warning).setMessage(R.string.no_camera_device).setPositiveButton(getResources().getString(R.string.confirm), new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            return;
        }

        if (isCapturePhoto) {
            Intent uploadIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            outputFileUri = QCL_Uri.fromFile(FileUploadController.getCameraUploadFile(session, this), this, uploadIntent);

            uploadIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(uploadIntent, 1);
        } else {
            Intent uploadIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            outputFileUri = QCL_Uri.fromFile(FileUploadController.getVideoCameraUploadFile(session, this), this, uploadIntent);
            uploadIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(uploadIntent, 2);
        }
    }

    @Override
    protected boolean defaultOnRightDrawerLocked() {
        return true;
    }

    @Override
    protected boolean enableSlideMenuManualControl() {
        return true;
    }

    @Override
    protected int getIdMainContainerView() {
        return R.id.content_frame;
    }

    @Override
    protected int getIdMainContentLayout() {
        return R.layout.qphoto_main_page_layout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public String getFirmwareVersion() {
        // Returns an empty string when no server is selected.
        if (selServer != null)
            return selServer.getFWversion();
        return "";
    }

    /**
     * Both getNASModel and getNASDisplay return the server's display model name.
     */
    @Override
    public String getNASModel() {
        if (selServer != null)
            return selServer.getDisplayModelName();
        return "";
    }

    @Override
    public String getNASDisplay() {
        if (selServer != null)
            return selServer.getDisplayModelName();
        return "";
    }

    @Override
    public String getStationName() {
        // Returns a fixed station name string regardless of server or session.
        return "PhotoStation";
    }

    @Override
    public String getStationVersion() {
        // Joins the app version and the APP_BUILD_NUM extra with a dot, so "v" and "b" give "v.b";
        // with no session the result is empty.
        if (session != null)
            return session.getNASAppVersion()+"."+session.getExtraInfo("APP_BUILD_NUM");
        return "";
    }

    @Override
    public boolean isFullScreenOnly() {
        return false;
    }

    @Override
    public void onDeleteComplete() {
        return;
    }

    @Override
    public void onItemSelected(int positiion) {
        return;
    }
}
