/*
 * Main screen after login, which hosts three tabs (photos, albums and folders) in a bottom
 * navigation bar, plus a left drawer, a mini player fragment, a loading overlay and snackbars for
 * errors. onCreate only inflates views and reads the "server" extra. onResume registers a
 * connectivity receiver, and passNetWorkStatus starts an UpdateNetwork task when the network is
 * connected. The first time that task completes after onCreate, it calls initControl and
 * initMiniPlayer, so the tab listeners and the player wiring depend on that session fetch. The
 * selected session in CommonResource, qclServer and the cached tab fragments are shared by the
 * drawer header, the logout flow and the tab handling.
 */
package com.zendavel.mobile.qumagie.mainpage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.orhanobut.logger.Logger;
import com.zendavel.mobile.qumagie.QPhoto;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeReceiver;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface;
import com.zendavel.mobile.qumagie.common.util.GlideApp;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.QuMagieAlbumFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.folders.QuMagieFolderFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchFragment;
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchResultFragment;
import com.zendavel.mobile.qumagie.login.QPhotoLogin;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.setting.QphotoAboutActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.DisclaimerActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.FeedbackActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.QuMagieSettingActivity;
import com.zendavel.mobile.qumagie.setting.qumagie.RequirementsActivity;
import com.lanmetro.base.ui.activity.base.QuMagieContextWrapper;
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
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;

import java.util.List;

/**
 * Implements NetWorkChangedInterface so the connectivity receiver can report status through
 * passNetWorkStatus, and MiniPlayerStateChangeCallback so that view-state changes of the mini
 * player reach OnMiniPlayerViewStateChange.
 */
public class QuMagieDrawerMainPageActitity extends QuMagieDrawer implements NetWorkChangedInterface, MiniPlayerViewStateCtrl.MiniPlayerStateChangeCallback {
    protected BottomNavigationViewEx mBottomNavigationView;

    /**
     * Null while unregistered: setReceiver only registers when this is null, and onPause sets it
     * back to null after unregistering.
     */
    private ConnectivityChangeReceiver mReceiver;
    private Activity mActivity;
    /**
     * Last connectivity state reported through passNetWorkStatus; it stays false until the first
     * report arrives, so setSnackbar treats every error before then as a network error.
     */
    private boolean netWorkStatus;
    /**
     * Indefinite network-error snackbar, created once in initUI and then shown or dismissed by
     * setNetWorkSnackBar and shifted by setSnackBarMargin.
     */
    private Snackbar networkSnackbar;
    /**
     * True while the navigation bar height has been added to the snackbar's bottom margin; it
     * keeps repeated shifts from adding up.
     */
    private boolean mSnackBarMargin = false;
    /**
     * General error snackbar, created on the first call to setNormalSnackbar and reused afterwards
     * with new text.
     */
    private Snackbar snackbar;
    /**
     * Server passed by the launching intent; it can be null, and then the logout and refresh code
     * falls back to the selected session's server.
     */
    private QCL_Server qclServer;

    /**
     * Centered progress overlay that setLoading attaches to and detaches from the drawer layout.
     */
    private View progressLayoutViewCenter = null;
    private LinearLayout mMiniPlayerLinear = null;
    private MiniPlayerFragment mMiniPlayerFragment = null;

    /**
     * Tab fragments are kept once created, so switching tabs reuses the same instance instead of
     * building a new one.
     */
    private QuMagiePhotoFragment quMagiePhotoFragment;
    private QuMagieAlbumFragment quMagieAlbumFragment;
    private QuMagieFolderFragment quMagieFolderFragment;

    /**
     * Toolbar title saved when the player goes full screen (state 2) and written back when it
     * returns to state 0 or 1.
     */
    private CharSequence mPrevTitle = "";
    /**
     * True from onCreate until the first UpdateNetwork completes; it makes the one-time setup in
     * onPostExecute run once per creation.
     */
    private boolean mIsOnCreate = false;

    @Override
    protected void attachBaseContext(Context c) {
        // The base context is replaced by the wrapper's result before the superclass attaches it,
        // so all later resource lookups go through the wrapped context.
        super.attachBaseContext(QuMagieContextWrapper.wrap(c));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mIsOnCreate = true;

        // Only views are looked up here; listeners and fragments are wired later in initControl,
        // after a session has been fetched.
        initUI();

        if (getIntent() != null) {
            // May remain null when the extra is absent.
            qclServer = getIntent().getParcelableExtra("server");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with setReceiver in onResume; setting the field to null lets the next onResume
        // register a new receiver.
        try {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        } catch (java.lang.RuntimeException runtimeException) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 30 carries an "error" string extra; the mini player shows that text when the
        // network is up, and the generic network error otherwise.
        if (resultCode == 30) {
            String errorMessage = data.getStringExtra("error");
            if (netWorkStatus) {
                mMiniPlayerFragment.setSnackBar(errorMessage);
            } else {
                mMiniPlayerFragment.setSnackBar(getString(R.string.str_network_error));
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUI() {
        // Inflated with the drawer layout as parent only for layout params and left unattached, so
        // setLoading decides when it appears.
        progressLayoutViewCenter = LayoutInflater.from(this).inflate(R.layout.widget_progressbar_center_filled, mLeftDrawerLayout, false);

        mBottomNavigationView = findViewById(R.id.bottom_navigation);

        // Anchored to the coordinator layout with LENGTH_INDEFINITE, so it stays on screen until
        // setNetWorkSnackBar dismisses it.
        networkSnackbar = Snackbar.make(findViewById(R.id.coord_layout), getString(R.string.str_network_error), Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * Runs once, from the first UpdateNetwork completion; it needs progressLayoutViewCenter and
     * mBottomNavigationView, which initUI set up earlier.
     */
    private void initControl() {
        setSystemUiChangeListener();
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActionBar.setDisplayShowTitleEnabled(true);
        progressLayoutViewCenter.setClickable(true);

        mBottomNavigationView.setVisibility(View.VISIBLE);
        mBottomNavigationView.enableAnimation(false);
        mBottomNavigationView.enableShiftingMode(false);
        mBottomNavigationView.enableItemShiftingMode(false);
        mBottomNavigationView.setTextVisibility(false);
        // On a tab change, the tab's fragment is created on first use, put into the main
        // container, and its name saved so getLastSelectBottomItemId can restore it next time.
        // Returning true marks the item as selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_photos:
                    if (quMagiePhotoFragment == null) {
                        quMagiePhotoFragment = QuMagiePhotoFragment.newInstance();
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);
                    } else {
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);
                    }
                    setLastSelectedBottomItem("item_photo");
                    break;
                case R.id.item_albums:
                    if (quMagieAlbumFragment == null) {
                        quMagieAlbumFragment = QuMagieAlbumFragment.newInstance();
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                    } else {
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                    }

                    setLastSelectedBottomItem("item_album");

                    break;
                case R.id.item_folders:
                    if (quMagieFolderFragment == null) {
                        quMagieFolderFragment = QuMagieFolderFragment.newInstance();
                        replaceFragmentToMainContainer(quMagieFolderFragment, false);
                    } else {
                        replaceFragmentToMainContainer(quMagieFolderFragment, false);
                    }

                    setLastSelectedBottomItem("item_folder");

                    break;
            }
            return true;
        });
        // Tapping the active tab again also calls renewData on an existing fragment to reload its
        // content; unlike a new selection, it does not save the tab name.
        mBottomNavigationView.setOnNavigationItemReselectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_photos:
                    if (quMagiePhotoFragment == null) {
                        quMagiePhotoFragment = QuMagiePhotoFragment.newInstance();
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);
                    } else {
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);
                        quMagiePhotoFragment.renewData();
                    }
                    break;
                case R.id.item_albums:
                    if (quMagieAlbumFragment == null) {
                        quMagieAlbumFragment = QuMagieAlbumFragment.newInstance();
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                    } else {
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                        quMagieAlbumFragment.renewData(true);
                    }
                    break;
                case R.id.item_folders:
                    if (quMagieFolderFragment == null) {
                        quMagieFolderFragment = QuMagieFolderFragment.newInstance();
                        replaceFragmentToMainContainer(quMagieFolderFragment, false);
                    } else {
                        replaceFragmentToMainContainer(quMagieFolderFragment, false);
                        quMagieFolderFragment.renewData(true);
                    }
                    break;
            }

        });

        // With no stacked fragments, the tab saved last time is restored; selecting it goes
        // through the listeners above, which create and show that tab's fragment.
        if (getFragmentCountInStack() == 0) {
            mBottomNavigationView.setSelectedItemId(getLastSelectBottomItemId());
        }

        // Fallback for when the restore step was skipped: current index 0, 1 or 2 maps to photos,
        // albums or folders, and a fragment is created only if the listeners have not already made
        // it.
        if (mBottomNavigationView != null) {
            int selectedItemId = mBottomNavigationView.getCurrentItem();
            switch (selectedItemId) {
                case 0:
                    if (quMagiePhotoFragment == null) {
                        quMagiePhotoFragment = QuMagiePhotoFragment.newInstance();
                        replaceFragmentToMainContainer(quMagiePhotoFragment, false);
                        setLastSelectedBottomItem("item_photo");
                    }
                    break;
                case 1:
                    if (quMagieAlbumFragment == null) {
                        quMagieAlbumFragment = QuMagieAlbumFragment.newInstance();
                        replaceFragmentToMainContainer(quMagieAlbumFragment, false);
                        setLastSelectedBottomItem("item_album");
                    }
                    break;
                case 2:
                    if (quMagieFolderFragment == null) {
                        quMagieFolderFragment = QuMagieFolderFragment.newInstance();
                        replaceFragmentToMainContainer(quMagieFolderFragment, false);
                        setLastSelectedBottomItem("item_folder");
                    }
                    break;
            }
        }
    }

    private void setReceiver() {
        // The null check stops a second registration when onResume runs again before onPause has
        // cleared the field.
        if (null == mReceiver) {
            // 設定監聽的廣播IntentFilter
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // 註冊
            mReceiver = new ConnectivityChangeReceiver();
            // Hands this activity to the receiver as its NetWorkChangedInterface, which is how
            // passNetWorkStatus gets called.
            mReceiver.registerReceiver(this);
            registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Only the dim flag reaches the superclass; updateSystemBarNow is not used.
     */
    public boolean enableSystemBarDimmedMode(boolean enableDimmedMode, boolean updateSystemBarNow) {
        return super.enableSystemBarDimmedMode(enableDimmedMode);
    }

    /**
     * With a selected session that has a server, this updates QPhotoManager with that server and
     * finds the mini player fragment declared in the layout, hiding the bottom bar if the player
     * is already full screen. Without one, it removes the sessions for qclServer, opens the login
     * screen and finishes this activity.
     */
    void initMiniPlayer() {
        if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
            QPhotoManager.getInstance().updateLoginServer(CommonResource.getSelectedSession().getServer());
            mMiniPlayerLinear = findViewById(R.id.mini_player_frame_main);
            mMiniPlayerFragment = (MiniPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.mini_player);
            // view state 2: full screen player
            if (mMiniPlayerFragment.getViewState() == 2) {
                setBottomNavigationViewVisible(View.GONE);
            }
        } else {
            QBW_SessionManager.getSingletonObject().removeAllSession(this.qclServer);
            Intent reIntent = QPhotoLogin.createIntent(this);
            startActivity(reIntent);
            finish();
        }
    }


    /**
     * Drawer item ids choose what to open: 7 starts the customer portal, and 2, 3, 4, 5 and 8 open
     * the settings, feedback, requirements, disclaimer and about screens. Any other id does
     * nothing.
     */
    @Override
    public void switchMainPage(LeftDrawerMenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 7:
                Intent intent;
                QCP_CustomerPortal tutorialPortal = new QCP_CustomerPortal(2);
                // Device details are given to the portal only when the launching intent supplied a
                // server.
                if (qclServer != null) {
                    tutorialPortal.setFirmware(qclServer.getFWversion());
                    tutorialPortal.setNasModel(qclServer.getModelName());
                    tutorialPortal.setNasDisplay(qclServer.getDisplayModelName());
                    tutorialPortal.setStationName(getString(R.string.app_name));
                    tutorialPortal.setStationVersion(qclServer.getPhotoStationAppVersion());
                }
                tutorialPortal.start(this);
                break;
            case 2:
                intent = new Intent();
                intent.setClass(this, QuMagieSettingActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent();
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent();
                intent.setClass(this, RequirementsActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent();
                intent.setClass(this, DisclaimerActivity.class);
                startActivity(intent);
                break;
            case 8:
                intent = new Intent();
                // The about screen gets the selected session's server as its "server" extra when
                // there is one.
                if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
                    intent.putExtra("server", CommonResource.getSelectedSession().getServer());
                }
                intent.setClass(this, QphotoAboutActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The home button checks in this order: a full-screen player handles it as back, a
            // stacked fragment is popped, and otherwise the drawer opens.
            case android.R.id.home:
                if (mMiniPlayerFragment != null && mMiniPlayerFragment.isState(2)) {
                    onBackPressed();
                } else if (getFragmentCountInStack() > 0) {
                    popupFragmentFromStack();
                } else {
                    openLeftDrawer();
                }
                return true;

            case R.id.search:
                // Opening search also hides the photo-tab spinner, since the title area is no
                // longer the photos tab.
                replaceFragmentToMainContainer(QuMagieSearchFragment.newInstance(), true);
                setSpinnerVisible(View.GONE);
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // With the player full screen, an open drawer is closed by the default handling first;
        // otherwise the player handles back, and the bottom bar comes back only when no fragments
        // are stacked.
        if (mMiniPlayerFragment != null && mMiniPlayerFragment.isState(2)) {
            if (mLeftDrawerLayout.isDrawerOpen(Gravity.START)) {
                super.onBackPressed();
                return;
            }
            mMiniPlayerFragment.processBackPress();
            if (getFragmentCountInStack() == 0) {
                mBottomNavigationView.setVisibility(View.VISIBLE);
            }

        } else if (getFragmentCountInStack() > 0) {
            popupFragmentFromStack();
        } else if (mLeftDrawerLayout.isDrawerOpen(Gravity.START)) {
            closeLeftDrawer();
        } else {
            // At the root with the drawer closed, back asks to log out instead of leaving the
            // activity.
            logoutConfirmDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Image preloading stops when the screen is destroyed; the receiver is normally already
        // null from onPause, and an IllegalArgumentException from unregistering is ignored.
        PhotoDisplayUtil.getInstance().stopPreLoadImages();
        try {
            if (null != mReceiver) {
                unregisterReceiver(mReceiver);
            }
        } catch (IllegalArgumentException e) {

        }
    }

    @Override
    public boolean onMenuOpened(int id, Menu menu) {
        // Keeps the mini player informed when the options menu opens; onPanelClosed reports when
        // it closes.
        if (mMiniPlayerFragment != null)
            mMiniPlayerFragment.onOptionMenuOpenStateChange(true);

        return super.onMenuOpened(id, menu);
    }

    @Override
    public void onPanelClosed(int id, Menu menu) {
        if (mMiniPlayerFragment != null)
            mMiniPlayerFragment.onOptionMenuOpenStateChange(false);

        super.onPanelClosed(id, menu);
    }

    /**
     * This uses the server from the launching intent, or else the selected session's server.
     * Confirming removes the sessions, clears the selected session and returns to login.
     */
    private void logoutConfirmDialog() {
        final QCL_Server server = qclServer != null ? qclServer
                : (CommonResource.getSelectedSession() != null ? CommonResource.getSelectedSession().getServer() : null);
        // The server name fills the confirm_to_logout format, or an empty string is used when no
        // server was found; the negative button only closes the dialog.
        QBU_DialogManagerV2.showAlertDialog(this,
                String.format(getResources().getString(R.string.confirm_to_logout), server != null ? server.getName() : ""),
                0,
                (dialog, which) -> {
                    QBW_SessionManager.getSingletonObject().removeAllSession(server);
                    CommonResource.setSelectedSession(null);
                    Intent reIntent = QPhotoLogin.createIntent(this);
                    startActivity(reIntent);
                    finish();
                }, (dialog, which) -> {
                });
    }

    /**
     * Requires a non-null server because its name and username are read directly. It fills the
     * drawer header with a fixed four-stop gradient, a circle-cropped user photo loaded with a 10
     * 000 ms timeout, a gray placeholder and full disk caching, plus the NAS name, account and
     * connection text.
     */
    private void updateLeftDrawerHeader(QCL_Server server) {
        int[] colors = {Color.parseColor("#788497"), Color.parseColor("#B1B6C0"), Color.parseColor("#788497"), Color.parseColor("#778295")};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        mLeftDrawerHeader.setBackground(drawable);

        GlideApp.with(this)
                .load(GetPhotoAPI.getUserPhotoUrl(CommonResource.getSelectedSession()))
                .transform(new CircleCrop())
                .timeout(10 * 1000)
                .placeholder(R.color.qbu_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvUserPhoto);

        mTvNasName.setText(server.getName());
        mTvAccount.setText(server.getUsername());

        mTvIpAddress.setText(getDisplayConnection(server));
        // The header's logout icon opens the same confirmation dialog as back does at the root.
        mIvLogout.setOnClickListener(view -> logoutConfirmDialog());
    }

    private String getDisplayConnection(QCL_Server server) {
        if (null == server)
            return "";
        String displayConnection = server.getHost();
        if (displayConnection.equals(QCL_Server.QTS_HOST)) {
            displayConnection = QCL_BoxServerUtil.QTS_HOSTIP;
        } else if (server.getLastConnectAddr() != null && !server.getLastConnectAddr().isEmpty()) {
            displayConnection = server.getLastConnectAddr();
            if (displayConnection.equals("127.0.0.1")) {
                displayConnection = getResources().getString(R.string.str_connect_via_cloudlink);
            }
        }

        return displayConnection;
    }

    private void setLastSelectedBottomItem(String itemName) {
        // Stores the tab name under "bottom_menu_item" in private preferences; apply writes
        // asynchronously, so the value is readable at once in memory.
        SharedPreferences.Editor editor = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).edit();
        editor.putString("bottom_menu_item", itemName);
        editor.apply();
    }

    private int getLastSelectBottomItemId() {
        SharedPreferences sharedpreferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // An unset value defaults to "item_photo"; "item_my_phone" and any unknown name also map
        // to the photos tab.
        String itemName = sharedpreferences.getString("bottom_menu_item", "item_photo");
        if (itemName.equals("item_photo"))
            return R.id.item_photos;
        else if (itemName.equals("item_album"))
            return R.id.item_albums;
        else if (itemName.equals("item_folder"))
            return R.id.item_folders;
        else if (itemName.equals("item_my_phone"))
            return R.id.item_photos;

        return R.id.item_photos;
    }

    public void setBottomNavigationViewVisible(int visible) {
        mBottomNavigationView.setVisibility(visible);
    }

    /**
     * Returns without effect until both the drawer layout and the overlay exist; values other than
     * GONE and VISIBLE are ignored.
     */
    public void setLoading(int visible) {
        if (mLeftDrawerLayout == null || progressLayoutViewCenter == null)
            return;

        if (visible == View.GONE) {
            mLeftDrawerLayout.removeView(progressLayoutViewCenter);
        } else if (visible == View.VISIBLE) {
            // Removing before adding keeps the overlay from being added twice, because addView
            // rejects a view that already has a parent.
            mLeftDrawerLayout.removeView(progressLayoutViewCenter);
            mLeftDrawerLayout.addView(progressLayoutViewCenter);
        }
    }

    /**
     * While the network is reported up, timeouts and missing connections show the network
     * snackbar. An auth failure refreshes the session through UpdateNetwork and shows the generic
     * error, and any other error hides the network snackbar and shows the generic error. While the
     * network is reported down, every error shows the network snackbar.
     */
    public void setSnackbar(VolleyError error) {
        if (netWorkStatus) {
            if (error instanceof TimeoutError) {
                setNetWorkSnackBar(true);
            } else if (error instanceof NoConnectionError) {
                setNetWorkSnackBar(true);
            } else if (error instanceof AuthFailureError) {
                new UpdateNetwork().execute();
                setNormalSnackbar(getString(R.string.str_common_error));
            } else {
                setNetWorkSnackBar(false);
                setNormalSnackbar(getString(R.string.str_common_error));
            }
        } else {
            setNetWorkSnackBar(true);
        }


    }

    public void setNetWorkSnackBar(boolean visible) {
        if (visible) {
            // Skipping show when it is already on screen avoids restarting the snackbar's display.
            if (!networkSnackbar.isShown())
                networkSnackbar.show();
        } else
            networkSnackbar.dismiss();
    }

    /**
     * margin true adds the navigation bar height to the bottom margin and false subtracts it.
     * A call with the same argument as the previous shift, or a first false call, is ignored, so
     * the offset does not build up.
     */
    public void setSnackBarMargin(boolean margin) {
        if (CommonResource.hasNavBar(mActivity) && networkSnackbar != null && networkSnackbar.isShown() && mSnackBarMargin != margin) {
            mSnackBarMargin = margin;
            // The navigation bar height is read from the framework's "navigation_bar_height"
            // dimen. For example, with a bottom margin of 0 and a 48 px bar, true sets 48 and a
            // later false sets it back to 0. A call made while the snackbar is hidden leaves
            // mSnackBarMargin unchanged.
            int navBarHeight = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navBarHeightSize = getResources().getDimensionPixelSize(navBarHeight);
            View snackbarView = networkSnackbar.getView();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            if (margin) {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + navBarHeightSize);

            } else {
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - navBarHeightSize);
            }
            snackbarView.setLayoutParams(params);
            // Showing it again after changing layout params makes the new margin take effect.
            networkSnackbar.show();
        }
    }

    //設定滑動調整系統UI改變時的手勢操作
    private void setSystemUiChangeListener() {
        final View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Acts only on devices with a navigation bar and while the mini player is
                        // full screen. When the fullscreen flag clears, the system bars are back,
                        // so the snackbar is raised above the navigation bar; when it is set, the
                        // snackbar is lowered again.
                        if (CommonResource.hasNavBar(mActivity)) {
                            if (getMiniPlayerControlInterface() != null && getMiniPlayerControlInterface().isState(2)) {
                                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    CommonResource.setFullScreen(false);
                                    setSnackBarMargin(true);
                                } else {
                                    CommonResource.setFullScreen(true);
                                    setSnackBarMargin(false);
                                }

                            }
                        }
                    }
                });
    }

    private void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    private void setNormalSnackbar(String text) {
        // The first call's text creates the snackbar; later calls only replace the text and show
        // it again for LENGTH_LONG.
        if (snackbar == null) {
            snackbar = Snackbar.make(findViewById(R.id.coord_layout), text, Snackbar.LENGTH_LONG);
        }
        snackbar.setText(text).show();
    }

    public void setSpinnerVisible(int visible) {
        // Search screens are found by their class simple name as tag in the main frame's child
        // fragment manager.
        boolean isShowSearchFragment = mMainFrameFragment.getChildFragmentManager().findFragmentByTag(QuMagieSearchFragment.class.getSimpleName()) != null;
        boolean isShowSearchResultFragment = mMainFrameFragment.getChildFragmentManager().findFragmentByTag(QuMagieSearchResultFragment.class.getSimpleName()) != null;
        // The spinner changes only on the photos tab root: the photo fragment exists, index 0 is
        // selected, nothing is stacked and no search fragment is present. The action bar title is
        // hidden while the spinner shows, so the two never appear together.
        if (quMagiePhotoFragment != null && mBottomNavigationView.getCurrentItem() == 0 && getFragmentCountInStack() == 0 && !isShowSearchFragment && !isShowSearchResultFragment) {
            quMagiePhotoFragment.setSpinnerVisible(visible);
            if (visible == View.VISIBLE)
                mActionBar.setDisplayShowTitleEnabled(false);
            else
                mActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean isFullScreenOnly() {
        return false;
    }

    @Override
    public void passNetWorkStatus(NetworkInfo info) {
        netWorkStatus = info.isConnected();
        if (netWorkStatus && networkSnackbar != null) {
            new UpdateNetwork().execute();
            setNetWorkSnackBar(false);
        }
    }

    public MiniPlayerViewStateCtrl getMiniPlayerControlInterface() {
        // Returns null until initMiniPlayer has found the fragment, so callers such as the system
        // UI listener check for null first.
        if (mMiniPlayerFragment != null) {
            return (MiniPlayerViewStateCtrl) mMiniPlayerFragment;
        }
        return null;
    }

    @Override
    public void OnLeaveDeletePlayListItem(PSPageWrapperEntry entry, int deleteIndex, List<PlayInfo> deleteList, Runnable confirmRunnable) {
        //NA processing
    }

    @Override
    public void OnLeavePlayerAndNeedToRefreshPageData() {
        //NA processing
    }

    @Override
    public void OnLeavePlayerAndUpdateLocalFiles(List<QCL_MediaEntry> deleteEntries) {
        //NA processing
    }

    @Override
    public void OnLeavePlayerAndEnterNewAlbum(String albumId, String albumName) {
        // Leaving the player toward an album replaces the main content with a photo fragment built
        // from the album id and name, stacked like the search screen.
        replaceFragmentToMainContainer(QuMagiePhotoFragment.newInstance(5, albumId, albumName, "", false), true);
    }

    @Override
    public void OnMiniPlayerViewStateChange(int newState) {
        // States 0 and 1 do the same except for the mini player frame: 1 shows it and 0 hides it.
        // Both lock portrait, undo the snackbar margin, dimming and fragment margin, and restore
        // the saved title. The bottom bar is not shown again here; onBackPressed does that.
        switch (newState) {
            case 1:
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSnackBarMargin(false);
                enableSystemBarDimmedMode(false, true);
                setMainFragmentMargin(false);
                mToolbar.setOverflowIcon(getDrawable(R.drawable.qbu_ic_info));
                if (mMiniPlayerLinear != null)
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);

                showStatusBar();
                supportInvalidateOptionsMenu();
                getSupportActionBar().setSubtitle("");
                setSpinnerVisible(View.VISIBLE);
                mToolbar.setTitle(mPrevTitle);

                break;

            case 0:

                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSnackBarMargin(false);
                enableSystemBarDimmedMode(false, true);
                setMainFragmentMargin(false);
                mToolbar.setOverflowIcon(getDrawable(R.drawable.qbu_ic_info));
                if (mMiniPlayerLinear != null)
                    mMiniPlayerLinear.setVisibility(View.GONE);

                showStatusBar();
                supportInvalidateOptionsMenu();
                getSupportActionBar().setSubtitle("");
                setSpinnerVisible(View.VISIBLE);
                mToolbar.setTitle(mPrevTitle);
                break;

            case 2:
                // Full screen (state 2) allows sensor rotation, saves the current title for states
                // 0 and 1, hides the spinner and bottom bar, dims the system bars and hides the
                // status bar.
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                mPrevTitle = mToolbar.getTitle();

                getSupportActionBar().setSubtitle("");
                mToolbar.setOverflowIcon(getDrawable(R.drawable.qbu_ic_info_w));
                setSpinnerVisible(View.GONE);

                if (mMiniPlayerLinear != null)
                    mMiniPlayerLinear.setVisibility(View.VISIBLE);

                mBottomNavigationView.setVisibility(View.GONE);
                enableSystemBarDimmedMode(true, true);
                setMainFragmentMargin(true);
                hideStatusBar();
                supportInvalidateOptionsMenu();

                break;
        }
    }

    /**
     * Scans running tasks for the login activity's component as a top activity. If it is found,
     * only this activity finishes. Otherwise QPhoto is scheduled with AlarmManager 100 ms later
     * and the process exits; FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same
     * request code.
     */
    private void restartApp() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(Integer.MAX_VALUE);

        boolean isLoginRunnung = false;
        for (int i = 0; i < runningTaskInfoList.size(); i++) {
            if (runningTaskInfoList.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.zendavel.mobile.qumagie/com.zendavel.mobile.qumagie.login.QPhotoLogin}")) {
                isLoginRunnung = true;
            }
        }

        if (!isLoginRunnung) {
            Intent intent = new Intent(this, QPhoto.class);
            int mPendingIntentId = 123456;
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        } else {
            finish();
        }
    }


    /**
     * Refreshes the session against a server chosen in onPreExecute, showing the loading overlay
     * while it runs; the background call gets the session through TransferHelper, and the result
     * decides whether this screen stays open.
     */
    public class UpdateNetwork extends AsyncTask<Void, Void, QCL_Session> {
        QCL_Server server;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoading(View.VISIBLE);
            // Server choice order: the intent's server, then the selected session's server, then
            // the first server saved in the server controller; if none exists the field stays
            // null.
            if (qclServer != null) {
                server = qclServer;
            } else if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
                server = CommonResource.getSelectedSession().getServer();
            } else {
                QBW_ServerController ctrl = QPhotoManager.getServerController(QuMagieDrawerMainPageActitity.this);
                if (ctrl != null && ctrl.getServerList() != null && ctrl.getServerList().size() > 0) {
                    server = (QCL_Server) ctrl.getServerList().get(0);
                }
            }
        }

        @Override
        protected QCL_Session doInBackground(Void... voids) {
            QBW_CommandResultController cmdRetCtrl = new QBW_CommandResultController();
            return TransferHelper.getSession(QuMagieDrawerMainPageActitity.this, server, false, cmdRetCtrl);
        }

        @Override
        protected void onPostExecute(QCL_Session qclSession) {
            super.onPostExecute(qclSession);

            setLoading(View.GONE);

            // A session manager that is not initialized, a null session or an empty sid finishes
            // the activity. Otherwise the session becomes the selected one, the chosen server is
            // attached to it, and the drawer header is updated.
            if (!QBW_SessionManager.getSingletonObject().isInited() || qclSession == null || TextUtils.isEmpty(qclSession.getSid())) {
                if (null != mActivity) {
                    mActivity.finish();
                } else {
                    Logger.e("mActivity is null");
                }
            } else {
                CommonResource.setSelectedSession(qclSession);
                CommonResource.getSelectedSession().setServer(server);

                updateLeftDrawerHeader(qclSession.getServer());
            }

            // Only the first completion since onCreate sets up the tabs and mini player; clearing
            // the flag first keeps later refreshes, such as those after reconnects or auth
            // failures, from repeating it.
            if (mIsOnCreate) {
                mIsOnCreate = false;
                initControl();
                initMiniPlayer();
            }
        }
    }


}
