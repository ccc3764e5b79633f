/*
 * Abstract activity base that keeps two copies of one slide menu in step: one copy sits in the
 * sliding left drawer and the other in a fixed left pane. initControl creates both menu fragments
 * with the same click listeners and registers a receiver for connection-change broadcasts. When
 * the fragment callbacks find both copies ready, onSlideMenuFragmentReady fills in the standard
 * items and decides whether the fixed pane is shown. Every structural change is applied to both
 * copies, while selection and lookups are read from the drawer copy. Clicks go to the
 * onSlideMenuItemClick hook first and then to processDelaySlideMenuClick through a shared Handler.
 * Rotation and system-bar dimmed mode decide whether the fixed pane is shown.
 */
package com.lanmetro.base.ui.activity.drawertoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_SlideMenuFragment;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuFourSplitItem;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuGroupItemInfo;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuItem;
import com.lanmetro.base.ui.activity.fragment.slidemenudata.SlideMenuItemInfo;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class QBU_MainFrameWithSlideMenu extends QBU_DrawerWithFixLeftRight {

    // Slide Menu Builtin Item's ID
    // [Super]
    public static final int QBU_SM_ITEM_MANAGE_SHARED_LINK = -1000;
    /**
     * Built-in item IDs are negative. addStandardSlideMenuItems offers the -1000 to -1006 entries
     * in the order of its array, and adds each one only if isSlideMenuGroupItemSupported accepts
     * it.
     */
    public static final int QBU_SM_ITEM_BACKGROUND_TASK = -1001;
    public static final int QBU_SM_ITEM_DOWNLOAD_FOLDER = -1002;
    public static final int QBU_SM_ITEM_SETTINGS = -1003;
    public static final int QBU_SM_ITEM_ABOUT = -1004;
    public static final int QBU_SM_ITEM_CONTACT_SUPPORT = -1005;
    public static final int QBU_SM_ITEM_LOGOUT = -1006;
    // [CloudFile]
    public static final int QBU_SM_ITEM_INSTANT = -1007;
    /**
     * INSTANT and BACKUP never become menu rows. The instant/backup switch listeners build
     * throwaway items with these IDs and hand them to onSlideMenuItemClick.
     */
    public static final int QBU_SM_ITEM_BACKUP = -1008;

    public static final int QBU_SM_ITEM_BASE_ID = 0x00000000;

    /**
     * Added at group position 0, ahead of the standard items, by onSlideMenuFragmentReady, and
     * only when isSupportQrCodeLogin returns true.
     */
    public static final int QBU_SM_ITEM_QR_CODE_SCANNER = -1101;

    /**
     * Appended after the standard items in place of CONTACT_SUPPORT when isSupportHelpRequest
     * returns true.
     */
    public static final int QBU_SM_ITEM_HELP_REQUEST = -1102;


    /**
     * The drawer copy of the menu. It holds the selection state and answers every lookup, such as
     * the selected item, items by ID and group positions.
     */
    protected QBU_SlideMenuFragment mLeftSlideMenuFragment = null;
    /**
     * The fixed-pane copy. It receives every insert, remove, sort and expand so that its group
     * positions match the drawer copy. After a selection changes it is only redrawn.
     */
    protected QBU_SlideMenuFragment mFixLeftSlideMenuFragment = null;

    /**
     * Delay in milliseconds passed to Handler.postDelayed before processDelaySlideMenuClick runs.
     * For example, a portrait click runs the hook and then runs the delayed processing 300 ms
     * later.
     */
    public static final int QBU_SM_CLICKPROCESS_DELAY_TIME = 300;

    /**
     * Defaults to true. screenOrientation and the item click listener read it, and
     * displayFixSlideMenuOnLandscapeMode changes it.
     */
    private boolean mWillFixSlideMenuDisplayOnLandscapeMode = true;
    /**
     * Kept even before the fragments exist, so a call to enableSlideMenuRefreshMode made too early
     * is applied later by onSlideMenuFragmentReady.
     */
    private boolean mIsSlideMenuRefreshModeEnabled = false;

    /**
     * Home-as-up state saved when dimmed mode turns on. The three-argument
     * enableSystemBarDimmedMode restores it when dimmed mode turns off.
     */
    private boolean mPrevShowHomeAsUpIcon = false;

    /**
     * Created on first use and shared by the item click listener and the logout icon listener.
     * Pending callbacks are cleared before each post, so only the latest click's delayed
     * processing survives.
     */
    private Handler mSlideMenuClickProcessDelay = null;

    /**
     * Updates the account header when a broadcast carries the server that is currently in use.
     */
    private class ConnectionChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String serverUniqueID = getCurrentServerUniqueID();
                QCL_Server server = intent.getParcelableExtra(QBU_CONNECTION_CHANGED_KEY_SERVER);
                // Acts only if the activity is not finishing and the server's unique ID is
                // non-empty and equal to the current ID. Any exception on this path, including a
                // null ID, is caught below and printed.
                if (!isFinishing() && server != null && !server.getUniqueID().isEmpty() && server.getUniqueID().equals(serverUniqueID)) {
                    // Passes icon 0, which setAccountIconResId ignores, so only the title (the
                    // user name) and the subtitle (the connection text) change.
                    setAccountInfo(0,server.getUsername(),getCurrentDisplayConnect(server));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in initControl and unregistered in onDestroy.
     */
    private ConnectionChangedReceiver mConnectionChangedReceiver = new ConnectionChangedReceiver();

    /**
     * The full action is this prefix followed by the application package name, as initControl
     * builds it. Senders must build the action the same way for the receiver to match.
     */
    public final static String QBU_CONNECTION_CHANGED_ACTION_PREFIX = "com.lanmetro.base.ui.ConnectionChangedAction.";
    /**
     * Extra key under which the broadcast carries the QCL_Server parcelable.
     */
    public final static String QBU_CONNECTION_CHANGED_KEY_SERVER = "qbu connection changed SERVER";

    /**
     * Sets the switch in both menu containers to the left (instant) state, with white instant text
     * and dimmed backup text. This matches mode 0 in showInstantBackupSwitchArea.
     */
    private View.OnClickListener mOnSwitchToInstantClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLeftDrawerFragment != null){
                View llSwitchContainer = mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_ll_online_backup_switch_container);
                if (llSwitchContainer != null) {
                    llSwitchContainer.setBackgroundResource(R.drawable.ic_sidemenu_left);
                }
                TextView tvInstant = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_instant);
                TextView tvBackup = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_backup);
                if (tvInstant != null){
                    tvInstant.setTextColor(Color.WHITE);
                }
                if (tvBackup != null){
                    tvBackup.setTextColor(getResources().getColor(R.color.qbu_color_slide_menu_text_disable));
                }
            }
            if (mFixLeftSlideMenuFragment != null) {
                View llSwitchContainer = mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_ll_online_backup_switch_container);
                if (llSwitchContainer != null) {
                    llSwitchContainer.setBackgroundResource(R.drawable.ic_sidemenu_left);
                }
                TextView tvInstant = (TextView) mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_tv_instant);
                TextView tvBackup = (TextView) mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_tv_backup);
                if (tvInstant != null){
                    tvInstant.setTextColor(Color.WHITE);
                }
                if (tvBackup != null){
                    tvBackup.setTextColor(getResources().getColor(R.color.qbu_color_slide_menu_text_disable));
                }
            }

            // Built only to report the choice. It is not looked up in the menu, the hook's return
            // value is ignored, and the menu selection does not change.
            SlideMenuItem _smi = new SlideMenuItem(QBU_SM_ITEM_INSTANT, "", "", false);
            onSlideMenuItemClick(_smi);
        }
    };

    /**
     * Mirror of the instant listener: it sets the right-hand background and white backup text,
     * then reports BACKUP.
     */
    private View.OnClickListener mOnSwitchToBackupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLeftDrawerFragment != null) {
                View llSwitchContainer = mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_ll_online_backup_switch_container);
                if (llSwitchContainer != null) {
                    llSwitchContainer.setBackgroundResource(R.drawable.ic_sidemenu_right);
                }
                TextView tvInstant = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_instant);
                TextView tvBackup = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_backup);
                if (tvInstant != null) {
                    tvInstant.setTextColor(getResources().getColor(R.color.qbu_color_slide_menu_text_disable));
                }
                if (tvBackup != null) {
                    tvBackup.setTextColor(Color.WHITE);
                }
            }
            if (mFixLeftSlideMenuFragment != null) {
                View llSwitchContainer = mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_ll_online_backup_switch_container);
                if (llSwitchContainer != null){
                    llSwitchContainer.setBackgroundResource(R.drawable.ic_sidemenu_right);
                }
                TextView tvInstant = (TextView) mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_tv_instant);
                TextView tvBackup = (TextView) mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_tv_backup);
                if (tvInstant != null){
                    tvInstant.setTextColor(getResources().getColor(R.color.qbu_color_slide_menu_text_disable));
                }
                if (tvBackup != null){
                    tvBackup.setTextColor(Color.WHITE);
                }
            }

            // Throwaway BACKUP item, handled the same way as the INSTANT one above.
            SlideMenuItem _smi = new SlideMenuItem(QBU_SM_ITEM_BACKUP, "", "", false);
            onSlideMenuItemClick(_smi);
        }
    };

    /**
     * Pull-to-refresh on either copy starts the spinner on both copies, then asks the subclass for
     * fresh content.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnSwipeRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            startSlideMenuRefreshAnimation(true);
            onAskToRefreshSlideMenuContent();
        }
    };

    /**
     * Resolves the clicked SlideMenuItem from the view tag and ignores a click on the cell that is
     * already selected. Otherwise it closes the drawer, runs the hook, moves the selection if the
     * hook accepts, and schedules the delayed processing.
     */
    private View.OnClickListener mOnSlideMenuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SlideMenuItemInfo selectedItem = null;
            SlideMenuItem item = null;
            SlideMenuItemInfo tag = (SlideMenuItemInfo) v.getTag();
            if (tag != null) {
                // Stays 0 for plain and group rows. That is the index compared with
                // getIndexSelected for those rows.
                int fourSplitOffset = 0;
                // type 0: plain item; otherwise a four-split item
                if (tag instanceof SlideMenuGroupItemInfo || tag.getType() == 0) {
                    item = (SlideMenuItem) tag.getItemAttached();
                } else {
                    // In a four-split row, the ID of the clicked text view gives the cell index.
                    // For example, qbu_tv_item_3 gives offset 2 and item4.get(2). A click on any
                    // other view in the row returns without doing anything.
                    int resId = v.getId();
                    if (resId == R.id.qbu_tv_item_1) {
                        fourSplitOffset = 0;
                    } else if (resId == R.id.qbu_tv_item_2) {
                        fourSplitOffset = 1;
                    } else if (resId == R.id.qbu_tv_item_3) {
                        fourSplitOffset = 2;
                    } else if (resId == R.id.qbu_tv_item_4) {
                        fourSplitOffset = 3;
                    } else {
                        return;
                    }
                    SlideMenuFourSplitItem item4 = (SlideMenuFourSplitItem) tag.getItemAttached();
                    item = item4.get(fourSplitOffset);
                }
                // Selection is read from the drawer copy only. Both copies hold the same tag
                // objects, so the identity test below works for taps in either copy.
                selectedItem = mLeftSlideMenuFragment.getSlideMenuItemInfoSelected();
                // Clicking the selected row on the same cell does nothing: no hook and no delayed
                // run. For example, if a four-split row is selected at index 1, tapping its item_2
                // is ignored, but tapping item_4 (offset 3) goes on.
                if (tag == null || tag != selectedItem || selectedItem.getIndexSelected() != fourSplitOffset) {
                    boolean bAllow = true;
                    // A group row marked not selectable still reaches the hook, but it leaves the
                    // drawer open and the selection unchanged.
                    if (tag instanceof SlideMenuGroupItemInfo) {
                        bAllow = ((SlideMenuGroupItemInfo) tag).canBeSelected();
                    }
                    if (bAllow == false) {
                        onSlideMenuItemClick(item);
                    } else {
                        if (isLeftDrawerOpened()) {
                            openLeftDrawer(false);  // Close Drawer Fragment.
                        }
                        // The selection moves only when the hook returns true. The fixed copy is
                        // then redrawn to show the selection now held by the drawer copy.
                        if (onSlideMenuItemClick(item)) {
                            mLeftSlideMenuFragment.slideMenuItemSelectChanged(tag, fourSplitOffset);
                            mFixLeftSlideMenuFragment.redrawSlideMenuItems();
                        }
                    }
                    // Drops any delayed run still pending from an earlier click, so quick repeated
                    // taps lead to one processDelaySlideMenuClick call, for the last item.
                    if (mSlideMenuClickProcessDelay != null) {
                        mSlideMenuClickProcessDelay.removeCallbacksAndMessages(null);
                    } else {
                        mSlideMenuClickProcessDelay = new Handler();
                    }
                    final SlideMenuItem finalItem = item;
                    // In landscape with the fixed pane enabled, the run is posted without a delay,
                    // so it happens after this handler returns. In every other case it waits
                    // QBU_SM_CLICKPROCESS_DELAY_TIME.
                    if( mWillFixSlideMenuDisplayOnLandscapeMode && QCL_ScreenUtil.isLandscapeMode(QBU_MainFrameWithSlideMenu.this)) {
                        mSlideMenuClickProcessDelay.post(new Runnable() {
                            @Override
                            public void run() {
                                processDelaySlideMenuClick(finalItem);
                            }
                        });
                    } else {

                        mSlideMenuClickProcessDelay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                processDelaySlideMenuClick(finalItem);
                            }
                        }, QBU_SM_CLICKPROCESS_DELAY_TIME);
                    }
                }
            }
        }
    };

    /**
     * Handles the extra button inside a plain or group row by passing the row's item and its
     * mBtnId to onSlideMenuItemButtonClick. Taps on four-split cells are ignored.
     */
    private View.OnClickListener mOnSlideMenuItemButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SlideMenuItemInfo tag = (SlideMenuItemInfo) v.getTag();
            if (tag != null && (tag instanceof SlideMenuGroupItemInfo || tag.getType() == 0)) {
                SlideMenuItem item = (SlideMenuItem) tag.getItemAttached();
                if (item != null) {
                    onSlideMenuItemButtonClick(item, item.mBtnId);
                }
            }
        }
    };

    /**
     * Handles the iconified logout button, and only when LOGOUT is supported. It calls the hook
     * with a newly built logout item and ignores the result. It always schedules the 300 ms
     * delayed run, whatever the orientation.
     */
    private View.OnClickListener mLogoutIconBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isSlideMenuGroupItemSupported(QBU_SM_ITEM_LOGOUT)) {
                final SlideMenuItem slideMenuItem = new SlideMenuItem(QBU_SM_ITEM_LOGOUT, getString(R.string.logout));
                onSlideMenuItemClick(slideMenuItem);
                if (mSlideMenuClickProcessDelay != null) {
                    mSlideMenuClickProcessDelay.removeCallbacksAndMessages(null);
                } else {
                    mSlideMenuClickProcessDelay = new Handler();
                }
                mSlideMenuClickProcessDelay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processDelaySlideMenuClick(slideMenuItem);
                    }
                }, QBU_SM_CLICKPROCESS_DELAY_TIME);
            }
        }
    };

    /**
     * Expands or collapses a group that has children. The position comes from the drawer copy, a
     * negative result means the group was not found, and the same position is then toggled in both
     * copies.
     */
    private View.OnClickListener mOnToggleGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SlideMenuGroupItemInfo groupItemInfo = (SlideMenuGroupItemInfo) v.getTag();
            if (groupItemInfo.hasChild()) {
                int encodedGroupPosition = mLeftSlideMenuFragment.getSlideMenuGroupItemPosition(groupItemInfo);
                if (encodedGroupPosition >= 0) {
                    mLeftSlideMenuFragment.toggleExpandSlideMenuGroupItem(encodedGroupPosition);
                    mFixLeftSlideMenuFragment.toggleExpandSlideMenuGroupItem(encodedGroupPosition);
                }
            }
        }
    };

    /**
     * Fixed-pane control is allowed when the subclass opts in or the device has a large screen.
     * Otherwise showFixLeftDrawer returns false and screenOrientation leaves the pane alone.
     */
    protected boolean canControlFixedSlideMenu() {
        if (enableSlideMenuManualControl()) {
            return true;
        }
        return isDeviceLargeScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs the status-bar padding and fixed-pane decisions again for the new orientation.
        screenOrientation();
    }

    @Override
    protected boolean initControl() {
        // The base controls must be set up before the menu fragments are created. A false return
        // from the base stops everything here.
        if (!super.initControl()) {
            return false;
        }

        // Slide Menu Fragment #1 - Open Left
        mLeftSlideMenuFragment = QBU_SlideMenuFragment.getInstance(this, getItemBackgroundResId(), getItemSelectedBackgroundResId(), getItemSelectedForegroundResId(),
                mOnSlideMenuItemClickListener, mOnToggleGroupClickListener, mOnSlideMenuItemButtonClickListener, mLogoutIconBtnClickListener);
        if (mLeftSlideMenuFragment == null) {
            showToast("Fail to create left slide menu fragment !!");
            finish();
            return false;
        }
        // Queued with the base class's waiting list. onFragmentActivityCreated later checks
        // whether both queued menu fragments are ready.
        addFragmentToWaitingInitialList(mLeftSlideMenuFragment);

        // Slide Menu Fragment #2 - Fix Left
        mFixLeftSlideMenuFragment = QBU_SlideMenuFragment.getInstance(this, getItemBackgroundResId(), getItemSelectedBackgroundResId(), getItemSelectedForegroundResId(),
                mOnSlideMenuItemClickListener, mOnToggleGroupClickListener, mOnSlideMenuItemButtonClickListener, mLogoutIconBtnClickListener);
        if (mFixLeftSlideMenuFragment == null) {
            showToast("Fail to create fix-left slide menu fragment");
            finish();
            return false;
        }
        addFragmentToWaitingInitialList(mFixLeftSlideMenuFragment);

        // The action ends with this app's package name, matching the concatenation described at
        // QBU_CONNECTION_CHANGED_ACTION_PREFIX.
        String packageName = getApplicationContext().getPackageName();
        IntentFilter intentFilter = new IntentFilter(QBU_CONNECTION_CHANGED_ACTION_PREFIX + packageName);
        // From Android 13, a receiver registered at runtime needs an export flag.
        // RECEIVER_EXPORTED also accepts matching broadcasts sent by other apps.
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            registerReceiver(mConnectionChangedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mConnectionChangedReceiver, intentFilter);
        }
        return true;
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        // The menu is populated when the callback for either menu fragment finds both of them
        // ready. The callback for whichever fragment becomes ready last triggers it.
        if (fragment == mLeftSlideMenuFragment || fragment == mFixLeftSlideMenuFragment) {
            if (isSlideMenuFragmentReady()) {
                if (onSlideMenuFragmentReady() == false) {
                    showToast("Fail to call onSlideMenuFragmentReady !!");
                    finish();
                    return;
                }
            }
        }
        // The base handling runs after the menu setup. After it, each drawer container gets its
        // menu fragment placed inside.
        super.onFragmentActivityCreated(fragment, savedInstanceState);

        // Fragment #1(Left Drawer) <--> Fragment #3(Slide Menu #1 - Open Left)
        if (fragment == mLeftDrawerFragment) {
            replaceFragmentToLeftDrawer(mLeftSlideMenuFragment);
        } else if (fragment == mFixLeftDrawerFragment) {
            replaceFragmentToFixLeftDrawer(mFixLeftSlideMenuFragment);
        }
    }

    /**
     * When true, the fixed pane can be controlled even on screens that are not large.
     */
    protected abstract boolean enableSlideMenuManualControl();

    /**
     * Returns true at once if the state is already as requested. Turning dimmed mode on hides the
     * fixed pane. Turning it off shows the pane again only in landscape with the fix flag set.
     */
    @Override
    public boolean enableSystemBarDimmedMode(boolean enable){
        if (isSystemBarDimmedModeEnabled() == enable) {
            return true;
        }
        if (enable) {
            // Saved before the base call, so the value from before dimming is what the
            // three-argument overload restores.
            mPrevShowHomeAsUpIcon = mShowHomeAsUpIcon;
        }
        if (!super.enableSystemBarDimmedMode(enable)) {
            return false;
        }

        if (enable) {
            // Check target fix_left_drawer is visible or not. If on, then hidden it.
            if (isFixLeftDrawerVisible()) {
                showFixLeftDrawer(false);
            }
        } else {
            // Check target condition for fix-left-drawer:
            // * in landscape mode
            // * enable to fix_left_drawer
            if (QCL_ScreenUtil.isLandscapeMode(this) && willFixSlideMenuDisplayOnLandscapeMode()) {
                showFixLeftDrawer(true);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, as happens when initControl returned early. The finally block makes sure
            // super.onDestroy still runs.
            unregisterReceiver(mConnectionChangedReceiver);
        } catch (Exception e) {
            DebugLog.log("Receiver not registered or already unregistered.");
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Locks the drawer closed exactly when dimmed mode is turned on.
     */
    public boolean enableSystemBarDimmedMode(boolean enable, boolean showHomeAsUp) {
        if (isSystemBarDimmedModeEnabled() == enable) {
            return true;
        }
        return enableSystemBarDimmedMode(enable, enable, showHomeAsUp);
    }

    public boolean enableSystemBarDimmedMode(boolean enable, boolean lockLeftDrawerClosed, boolean showHomeAsUp) {
        if (isSystemBarDimmedModeEnabled() == enable) {
            return true;
        }

        // The drawer lock and the action bar are changed only after the base switch has succeeded.
        if (!enableSystemBarDimmedMode(enable)) {
            return false;
        }

        // Lock/Unlock left-drawer.
        lockLeftDrawerClosed(lockLeftDrawerClosed);

        // While dimmed, the caller chooses the up icon. A locked drawer also hides the drawer
        // toggle.
        if (enable) {
            setActionBarDisplayHomeAsUpEnabled(showHomeAsUp);

            if (lockLeftDrawerClosed) {
                // Disable to show Drawer Toggle icon.
                setActionBarDisplayHomeAsDrawerToggleEnabled(false);
            }
        } else {
            // On leaving dimmed mode, the saved up-icon state comes back, and the drawer toggle is
            // shown only while the fixed pane is hidden.
            setActionBarDisplayHomeAsUpEnabled(mPrevShowHomeAsUpIcon);
            setActionBarDisplayHomeAsDrawerToggleEnabled(!isFixLeftDrawerVisible());
        }

        return true;
    }

    @Override
    public boolean showFixLeftDrawer(boolean show) {
        // Returns false without changing anything when fixed-pane control is not allowed.
        if( canControlFixedSlideMenu() == false) {
            return false;
        }
        setActionBarDisplayHomeAsDrawerToggleEnabled(!show);
        // A value of -1 means the visibility is not changing, so the scroll position is not
        // carried over.
        int nSlideMenuFirstVisiblePosition = -1;
        if (isFixLeftDrawerVisible() != show) {
            if (show) {
                // Reads the first visible position from the copy that is about to be hidden. For
                // example, if the drawer list starts at item 5, showing the pane reads 5.
                nSlideMenuFirstVisiblePosition = mLeftSlideMenuFragment.getSlideMenuFirstVisiblePosition();
            } else {
                nSlideMenuFirstVisiblePosition = mFixLeftSlideMenuFragment.getSlideMenuFirstVisiblePosition();
            }
        }
        // The base class switches the pane. Afterwards the newly visible copy is scrolled to its
        // last item and then back to the saved position.
        boolean ret = super.showFixLeftDrawer(show);
        if (nSlideMenuFirstVisiblePosition != -1) {
            if (show) {
                mFixLeftSlideMenuFragment.smoothSlideMenuScrollToPosition(mFixLeftSlideMenuFragment.getSlideMenuItemCount() - 1);
                mFixLeftSlideMenuFragment.smoothSlideMenuScrollToPosition(nSlideMenuFirstVisiblePosition);
            } else {
                mLeftSlideMenuFragment.smoothSlideMenuScrollToPosition(mLeftSlideMenuFragment.getSlideMenuItemCount() - 1);
                mLeftSlideMenuFragment.smoothSlideMenuScrollToPosition(nSlideMenuFirstVisiblePosition);
            }
        }
        // The layout has changed, so window insets are requested again for both drawers and the
        // main container.
        if (mFixLeftDrawerFragment != null) {
            ViewCompat.requestApplyInsets(mFixLeftDrawerFragment.getFragmentView());
        }
        if (mLeftDrawerFragment != null) {
            ViewCompat.requestApplyInsets(mLeftDrawerFragment.getFragmentView());
        }
        if (mMainContainer != null) {
            ViewCompat.requestApplyInsets(mMainContainer);
        }
        return ret;
    }

    //////////////////////////////////////////

    private boolean onSlideMenuFragmentReady() {

        // The QR item is added first so that it lands at group position 0, above the standard
        // items.
        if( isSupportQrCodeLogin()) {
            addSlideMenuItem(new SlideMenuItem(QBU_SM_ITEM_QR_CODE_SCANNER, getResources().getString(R.string.qbu_qr_code_login)), true);
        }
        addStandardSlideMenuItems();
        // Applies any refresh mode set before the fragments were ready.
        enableSlideMenuRefreshMode(isSlideMenuRefreshModeEnabled()); // first time

        // The fixed pane is shown here only when its control is allowed and the landscape flag is
        // set. screenOrientation below then corrects it for the actual orientation.
        if( canControlFixedSlideMenu()) {
            enableRelayoutActionMode(true);

            if(willFixSlideMenuDisplayOnLandscapeMode()) {
                showFixLeftDrawer(true);
            }
        }

        if (mActionBar != null) {
            mActionBar.setDisplayShowHomeEnabled(false);// hide App Icon
        }
        setActionBarDisplayHomeAsDrawerToggleEnabled(true);
        // set first position
        screenOrientation();

        return true;
    }

    /**
     * True only when both copies exist and both report ready. Methods that need the menus return
     * early until then.
     */
    private boolean isSlideMenuFragmentReady() {
        if (mLeftSlideMenuFragment == null || mFixLeftSlideMenuFragment == null) {
            return false;
        }
        if (!mLeftSlideMenuFragment.isReady() || !mFixLeftSlideMenuFragment.isReady()) {
            return false;
        }
        return true;
    }

    /////////////////////////////////////////

    public int getSlideMenuGroupItemCount() {
        // Read from the drawer copy; both copies hold the same groups.
        return mLeftSlideMenuFragment.getSlideMenuGroupItemCount();
    }

    public boolean expandSlideMenuGroupItem(int groupPosition, boolean forceToExpand) {
        // The fixed copy is not touched if the drawer copy returns false.
        if (!mLeftSlideMenuFragment.expandSlideMenuGroupItem(groupPosition, forceToExpand)) {
            return false;
        }
        return mFixLeftSlideMenuFragment.expandSlideMenuGroupItem(groupPosition, forceToExpand);
    }

    public void expandAllSlideMenuGroupItem(boolean forceToExpand) {
        // Tries every group and ignores the result for each one.
        int nGroupCount = getSlideMenuGroupItemCount();
        for (int i = 0; i < nGroupCount; i++) {
            expandSlideMenuGroupItem(i, forceToExpand);
        }
    }

    /**
     * Expects both menu fragments to exist. It adds status-bar padding to both copies when the
     * status bar is translucent. While dimmed, it only updates the drawer toggle. Otherwise it
     * shows the fixed pane in landscape with the fix flag set, and hides it in every other case.
     */
    protected void screenOrientation() {
        if (QCL_ScreenUtil.isStatusBarTranslucentEnabled(this)) {
            // Append 'status bar height' padding for Slide Menu
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mLeftSlideMenuFragment.getFragmentView(), true);
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mFixLeftSlideMenuFragment.getFragmentView(), true);
        }

        if (isSystemBarDimmedModeEnabled()) {
            // Keep Action Bar: Home As DrawerToggle
            setActionBarDisplayHomeAsDrawerToggleEnabled(!isLeftDrawerClosedLocked());
            // Returns early so the pane's visibility stays as dimmed mode left it.
            return;
        }
        else if(canControlFixedSlideMenu()) {
            boolean isLandscape = QCL_ScreenUtil.isLandscapeMode(this);
            if (willFixSlideMenuDisplayOnLandscapeMode() && isLandscape) {
                showFixLeftDrawer(true);
            } else {
                showFixLeftDrawer(false);
            }
        }
        // The drawer toggle icon is shown exactly when the fixed pane is hidden.
        setActionBarDisplayHomeAsDrawerToggleEnabled(!isFixLeftDrawerVisible());
    }

    protected abstract int getItemBackgroundResId();

    protected abstract int getItemSelectedBackgroundResId();

    /**
     * Returns 0 by default. Subclasses may override it to supply a selected-foreground resource.
     */
    protected int getItemSelectedForegroundResId() {
        return 0;
    }

    /**
     * Compared with the server carried by the connection-change broadcast.
     */
    protected abstract String getCurrentServerUniqueID();

    /**
     * Starts from the server's host. A non-empty last-connect address replaces it. If that address
     * is the loopback literal, the cloud-link label is returned instead. For an auto TV-remote
     * server on a TAS device whose address equals QTS_HOST, QTS_HOSTIP is returned.
     */
    protected String getCurrentDisplayConnect(final QCL_Server server) {
        String host = "";
        if( server != null) {
            host = server.getHost();
        }
        try {
            if (server != null && server.getLastConnectAddr() != null && !server.getLastConnectAddr().isEmpty()) {
                host = server.getLastConnectAddr();
                if(host != null && !host.isEmpty())
                {
                    if( host.equals("127.0.0.1"))
                        return getString(R.string.str_connect_via_cloudlink);
                    else if (server.isTVRemoteByAuto() && QCL_BoxServerUtil.isTASDevice() &&
                            host.equals( QCL_Server.QTS_HOST))
                        return QCL_BoxServerUtil.QTS_HOSTIP;
                }
            }
        } catch (Exception e) {
            // Logged. The host found so far is returned.
            DebugLog.log(e);
        }
        return host;
    }

    public boolean willFixSlideMenuDisplayOnLandscapeMode() {
        return mWillFixSlideMenuDisplayOnLandscapeMode;
    }

    /**
     * The flag is stored even before the fragments are ready. It is applied at once only in
     * landscape, because in portrait screenOrientation hides the pane whatever the flag says.
     */
    public void displayFixSlideMenuOnLandscapeMode(boolean willFix) {
        mWillFixSlideMenuDisplayOnLandscapeMode = willFix;
        if (false == isSlideMenuFragmentReady()) {
            return;
        }
        if (QCL_ScreenUtil.isLandscapeMode(this)) {
            screenOrientation();
        }
    }

    protected boolean isSupportQrCodeLogin() {
        return false;
    }

    protected boolean isSupportHelpRequest() {
        return false;
    }

    // Fragment API
    public boolean isSlideMenuRefreshModeEnabled() {
        return mIsSlideMenuRefreshModeEnabled;
    }

    /**
     * Stored before the readiness check, so onSlideMenuFragmentReady can apply a value that was
     * set too early.
     */
    public void enableSlideMenuRefreshMode(boolean enabled) {
        mIsSlideMenuRefreshModeEnabled = enabled;
        if (!isSlideMenuFragmentReady()) {
            return;
        }
        mLeftSlideMenuFragment.enableSlideMenuRefresh(enabled, mOnSwipeRefresh);
        mFixLeftSlideMenuFragment.enableSlideMenuRefresh(enabled, mOnSwipeRefresh);
    }

    public void startSlideMenuRefreshAnimation(boolean start) {
        // Does nothing unless refresh mode is on, so no spinner appears on a list without
        // pull-to-refresh.
        if (!isSlideMenuRefreshModeEnabled()) {
            return;
        }
        mLeftSlideMenuFragment.startSlideMenuRefreshAnimation(start);
        mFixLeftSlideMenuFragment.startSlideMenuRefreshAnimation(start);
    }

    /**
     * True means logout appears as an icon button in place of a menu row; see
     * addStandardSlideMenuItem.
     */
    protected boolean isShowIconifiedLogout() {
        return true;
    }

    /**
     * Decides which built-in IDs are added, and whether the logout icon listener acts.
     */
    protected abstract boolean isSlideMenuGroupItemSupported(int id);

    public void redrawSlideMenuItems() {
        mLeftSlideMenuFragment.redrawSlideMenuItems();
        mFixLeftSlideMenuFragment.redrawSlideMenuItems();
    }

    public SlideMenuItem getSlideMenuItemSelected() {
        return mLeftSlideMenuFragment.getSlideMenuItemSelected();
    }

    public SlideMenuItem getSlideMenuItemFromId(int id) {
        return mLeftSlideMenuFragment.getSlideMenuItemFromId(id);
    }

    public SlideMenuItemInfo getSlideMenuItemInfoFromId(int id) {
        return mLeftSlideMenuFragment.getSlideMenuItemInfoFromId(id);
    }

    /**
     * The selection is set in the drawer copy, and the fixed copy is redrawn to show it.
     */
    public void setSlideMenuItemSelected(int id) {
        mLeftSlideMenuFragment.setSlideMenuItemSelected(id);
        mFixLeftSlideMenuFragment.redrawSlideMenuItems();
    }

    public void clearSlideMenuItemSelected() {
        mLeftSlideMenuFragment.clearSlideMenuItemSelected();
    }

    /**
     * Any exception is printed. A setter that fails stops the setters after it, so later fields
     * stay as they were.
     */
    public void setAccountInfo(int iconResId, String title, String subTitle) {
        try {
            setAccountIconResId(iconResId);
            setAccountTitleInfo(title);
            setAccountSubtitleInfo(subTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showIconFiedLogout(boolean show){

    }

    public void setAccountIconResId(int iconResId) {
        // Only positive resource IDs are applied, so 0 leaves the current icon in place.
        if (iconResId > 0) {
            if (mLeftDrawerFragment != null) {
                ImageView iv = (ImageView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_iv_account_icon);
                if (iv != null) {
                    iv.setImageResource(iconResId);
                }
            }
            if (mFixLeftDrawerFragment != null) {
                ImageView iv = (ImageView) mFixLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_iv_account_icon);
                if (iv != null) {
                    iv.setImageResource(iconResId);
                }
            }
        }
    }

    public void setAccountTitleInfo(String title) {
        // Null leaves the title as it is; an empty string clears it.
        if (title != null) {
            if (mLeftDrawerFragment != null) {
                TextView tv = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_account_title);
                if (tv != null) {
                    tv.setText(title);
                }
            }
            if (mFixLeftDrawerFragment != null) {
                TextView tv = (TextView) mFixLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_account_title);
                if (tv != null) {
                    tv.setText(title);
                }
            }
        }
    }

    /**
     * Mode 0 highlights instant. Any other mode highlights backup. Hiding uses GONE, so the switch
     * takes no space. The click listeners are attached again each time the switch is shown.
     */
    public void showInstantBackupSwitchArea(boolean show, final int mode){
        View llSwitchContainer;
        TextView tvInstant;
        TextView tvBackup;
        if (mLeftDrawerFragment != null){
            llSwitchContainer = mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_ll_online_backup_switch_container);
            if (llSwitchContainer != null) {
                llSwitchContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (show) {
                tvInstant = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_instant);
                tvInstant.setOnClickListener(mOnSwitchToInstantClickListener);
                tvBackup = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_backup);
                tvBackup.setOnClickListener(mOnSwitchToBackupClickListener);
                if (llSwitchContainer != null) {
                    llSwitchContainer.setBackgroundResource((mode == 0) ? R.drawable.ic_sidemenu_left : R.drawable.ic_sidemenu_right);
                }
                if (tvInstant != null) {
                    tvInstant.setTextColor((mode == 0) ? Color.WHITE : getResources().getColor(R.color.qbu_color_slide_menu_text_disable));
                }
                if (tvBackup != null) {
                    tvBackup.setTextColor((mode == 0) ? getResources().getColor(R.color.qbu_color_slide_menu_text_disable) : Color.WHITE);
                }
            }
        }
        if (mFixLeftSlideMenuFragment != null) {
            llSwitchContainer =
                    mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_ll_online_backup_switch_container);
            if (llSwitchContainer != null) {
                llSwitchContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (show) {
                tvInstant = (TextView) mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_tv_instant);
                tvInstant.setOnClickListener(mOnSwitchToInstantClickListener);
                tvBackup = (TextView) mFixLeftSlideMenuFragment.getFragmentView().findViewById(R.id.qbu_tv_backup);
                tvBackup.setOnClickListener(mOnSwitchToBackupClickListener);
                if (llSwitchContainer != null) {
                    llSwitchContainer.setBackgroundResource((mode == 0) ? R.drawable.ic_sidemenu_left : R.drawable.ic_sidemenu_right);
                }
                if (tvInstant != null){
                    tvInstant.setTextColor((mode == 0) ? Color.WHITE : getResources().getColor(R.color.qbu_color_slide_menu_text_disable));
                }
                if (tvBackup != null) {
                    tvBackup.setTextColor((mode == 0) ? getResources().getColor(R.color.qbu_color_slide_menu_text_disable) : Color.WHITE);
                }
            }
        }
    }

    public void setAccountSubtitleInfo(String subTitle) {
        // Null leaves the subtitle as it is. Otherwise both drawer containers get the same text.
        if (subTitle != null) {
            TextView tv = (TextView) mLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_account_subtitle);
            if (tv != null) {
                tv.setText(subTitle);
            }
            tv = (TextView) mFixLeftDrawerFragment.getFragmentView().findViewById(R.id.qbu_tv_account_subtitle);
            if (tv != null) {
                tv.setText(subTitle);
            }
        }
    }

    protected boolean addSlideMenuItem(SlideMenuItem info, boolean canBeSelected) {
        // Appends the item by using the current group count as its position.
        return insertSlideMenuItem(mLeftSlideMenuFragment.getSlideMenuGroupItemCount(), info, canBeSelected);
    }

    protected boolean addSlideMenuItem(SlideMenuItem info, List<SlideMenuItem> childInfos, boolean canBeSelected) {
        return insertSlideMenuItem(mLeftSlideMenuFragment.getSlideMenuGroupItemCount(), info, childInfos, canBeSelected);
    }

    protected boolean insertSlideMenuItem(int groupPosition, SlideMenuItem info, boolean canBeSelected) {
        return insertSlideMenuItem(groupPosition, info, null, canBeSelected);
    }

    // 'groupPosition' is index start with 0
    protected boolean insertSlideMenuItem(int groupPosition, SlideMenuItem info, List<SlideMenuItem> childInfos, boolean canBeSelected) {
        // The position may equal the count, which appends. For example, with 3 groups the valid
        // positions are 0 to 3.
        if (groupPosition < 0 || groupPosition > mLeftSlideMenuFragment.getSlideMenuGroupItemCount()) {
            return false;
        }
        if (info == null) {
            return false;
        }

        List<SlideMenuItemInfo> childInfos_new = null;

        // Runs of four-split children are packed into rows of up to four cells. Any other child
        // gets its own row and ends the run. For example, children F F F F F P F become rows
        // [FFFF], [F], P, [F].
        if (childInfos != null && childInfos.size() > 0) {
            // TYPE_ITEM_4_SPLIT
            childInfos_new = new ArrayList<SlideMenuItemInfo>();

            SlideMenuItem smii = null;
            SlideMenuFourSplitItem sm4item = null;
            for (int i = 0; i < childInfos.size(); i++) {
                smii = childInfos.get(i);
                // packed into four-split rows of up to 4 items
                if (smii.mItemType == SlideMenuItem.OBU_SM_ITEM_TYPE_FOUR_SPLIT) {
                    if (sm4item == null) {
                        sm4item = new SlideMenuFourSplitItem();
                    }
                    sm4item.add(smii);

                    if (sm4item.itemCount() >= 4) {
                        // Type 1 marks a four-split row. The click listener sends any type other
                        // than 0 to the cell-offset branch.
                        childInfos_new.add(new SlideMenuItemInfo(1, sm4item));
                        sm4item = null;
                    }
                } else {
                    if (sm4item != null) {
                        childInfos_new.add(new SlideMenuItemInfo(1, sm4item));
                        sm4item = null;
                    }
                    childInfos_new.add(new SlideMenuItemInfo(smii));
                }
            }
            if (sm4item != null) {
                childInfos_new.add(new SlideMenuItemInfo(sm4item));
            }
        }

        // Without children the group has no expand arrow, and the toggle listener ignores it.
        boolean hasChild = (childInfos_new != null && childInfos_new.size() > 0);

        // Both copies get the same group info and child list objects. This keeps tags identical
        // across copies, which the click listener's identity check relies on.
        SlideMenuGroupItemInfo groupItemInfo = new SlideMenuGroupItemInfo(hasChild, 0, info, canBeSelected);
        mLeftSlideMenuFragment.insertSlideMenuItem(groupPosition, groupItemInfo, childInfos_new);
        mFixLeftSlideMenuFragment.insertSlideMenuItem(groupPosition, groupItemInfo, childInfos_new);

        return true;
    }

    protected void sortSlideMenuItem(Comparator<Object> comparator) {
        // Both copies are sorted with the same comparator so that their group positions stay
        // aligned.
        mLeftSlideMenuFragment.sortGroupItem(comparator);
        mFixLeftSlideMenuFragment.sortGroupItem(comparator);
    }

    protected void removeSlideMenuItemById(int id) {
        mLeftSlideMenuFragment.removeSlideMenuItemById(id);
        mFixLeftSlideMenuFragment.removeSlideMenuItemById(id);
        // Removing logout also hides the iconified logout button in both copies.
        if(id == QBU_SM_ITEM_LOGOUT){
            if(mLeftSlideMenuFragment != null && mFixLeftSlideMenuFragment != null){
                mLeftSlideMenuFragment.showLogoutBtn(false);
                mFixLeftSlideMenuFragment.showLogoutBtn(false);
            }
        }
    }

    protected void removeSlideMenuGroupItem(int groupPosition) {
        mLeftSlideMenuFragment.removeSlideMenuGroupItem(groupPosition);
        mFixLeftSlideMenuFragment.removeSlideMenuGroupItem(groupPosition);
    }

    protected void removeSlideMenuChildItem(int groupPosition, int childPosition) {
        mLeftSlideMenuFragment.removeSlideMenuChildItem(groupPosition, childPosition);
        mFixLeftSlideMenuFragment.removeSlideMenuChildItem(groupPosition, childPosition);
    }

    protected void removeAllSlideMenuItems() {
        mLeftSlideMenuFragment.removeAllSlideMenuItems();
        mFixLeftSlideMenuFragment.removeAllSlideMenuItems();
    }

    private void addStandardSlideMenuItems() {
        // Sets the display order of the built-in items. Each one is added only if the subclass
        // supports its ID.
        final int[] STANDARD_ITEM_ID_RES = {
                QBU_SM_ITEM_MANAGE_SHARED_LINK,
                QBU_SM_ITEM_BACKGROUND_TASK,
                QBU_SM_ITEM_DOWNLOAD_FOLDER,
                QBU_SM_ITEM_SETTINGS,
                QBU_SM_ITEM_ABOUT,
                QBU_SM_ITEM_CONTACT_SUPPORT,
                QBU_SM_ITEM_LOGOUT,
        };
        for (int smiId : STANDARD_ITEM_ID_RES) {
            if( isSlideMenuGroupItemSupported( smiId)) {
                addStandardSlideMenuItem(smiId);
            }
        }
        // The help request row replaces contact support and is appended after the other standard
        // items.
        if( isSupportHelpRequest()) {
            removeSlideMenuItemById( QBU_SM_ITEM_CONTACT_SUPPORT);
            addStandardSlideMenuItem( QBU_SM_ITEM_HELP_REQUEST);
        }
    }

    private void addStandardSlideMenuItem(int id) {
        String title = "";
        switch (id) {
            case QBU_SM_ITEM_MANAGE_SHARED_LINK:
                title = getResources().getString(R.string.qbu_manage_shared_link);
                break;
            case QBU_SM_ITEM_BACKGROUND_TASK:
                title = getResources().getString(R.string.qbu_background_task);
                break;
            case QBU_SM_ITEM_DOWNLOAD_FOLDER:
                title = getResources().getString(R.string.qbu_download_folder);
                break;
            case QBU_SM_ITEM_SETTINGS:
                title = getResources().getString(R.string.settings);
                break;
            case QBU_SM_ITEM_ABOUT:
                title = getResources().getString(R.string.qbu_help_and_feedback);
                break;
            case QBU_SM_ITEM_CONTACT_SUPPORT:
                title = getResources().getString(R.string.contact_support);
                break;
            case QBU_SM_ITEM_LOGOUT:
                title = getResources().getString(R.string.logout);
                break;
            case QBU_SM_ITEM_HELP_REQUEST:
                title = getResources().getString(R.string.qbu_helpdesk);
                break;
            // IDs without a built-in title are ignored.
            default:
                return;
        }
        SlideMenuItem slideMenuItem = new SlideMenuItem(id, title);

        // depend on different application to show or not
        if (slideMenuItem.mId == QBU_SM_ITEM_LOGOUT) {
            boolean isShowIconifiedLogout = isShowIconifiedLogout();
            if(mLeftSlideMenuFragment != null && mFixLeftSlideMenuFragment != null){
                mLeftSlideMenuFragment.showLogoutBtn(isShowIconifiedLogout);
                mFixLeftSlideMenuFragment.showLogoutBtn(isShowIconifiedLogout);
            }
            if(isShowIconifiedLogout)
                return;
        }
        addSlideMenuItem(slideMenuItem, true);
    }

    /**
     * Returning true makes the click listener move the menu selection to the clicked item.
     * Returning false leaves the selection unchanged.
     */
    protected abstract boolean onSlideMenuItemClick(SlideMenuItem slideMenuItemInfo);

    // override if you need delay execute some codes when you click slide-menu-item
    protected void processDelaySlideMenuClick(final SlideMenuItem slideMenuItemInfo) {
    }

    /**
     * Called only for plain and group rows that have an item attached.
     */
    protected void onSlideMenuItemButtonClick(SlideMenuItem slideMenuItemInfo, int btnId) {
    }

    /**
     * Called by pull-to-refresh after the spinner has started on both copies.
     */
    protected void onAskToRefreshSlideMenuContent() {
    }

}
