/*
 * Base activity that sets up the main-frame layout, the toolbar used as the action bar, and a left
 * navigation drawer with fixed menu entries; subclasses decide what each entry opens through
 * switchMainPage. onCreate inflates the layout, finds the views and builds an
 * ActionBarDrawerToggle in initUI, installs the toolbar, and then locks the drawer closed until
 * unLockLeftDrawer is called. The toggle's own drawer indicator is turned off, so the home icon is
 * set explicitly: a menu icon when the back stack is empty, a back arrow otherwise, and a close
 * icon or an arrow in the cross and dimmed modes.
 */
package com.zendavel.mobile.qumagie.mainpage;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.leftdrawer.LeftDrawerMenuItemAdapter;
import com.lanmetro.base.ui.activity.fragment.QBU_MainFrameFragment;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.base.ui.model.LeftDrawerMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the Toolbar and the left drawer.
 */
public abstract class QuMagieDrawer extends QuMagie_Toolbar {

    protected TextView mTvAccount;
    protected TextView mTvNasName;
    protected TextView mTvIpAddress;
    protected ImageView mIvUserPhoto;
    protected ImageView mIvLogout;


    /**
     * Created in initUI during onCreate; onPostCreate, onOptionsItemSelected,
     * onConfigurationChanged and the indicator methods use it without a null check, so they rely
     * on onCreate having run.
     */
    private ActionBarDrawerToggle mInnerDrawerToggle = null;

    protected DrawerLayout mLeftDrawerLayout;
    protected ConstraintLayout mLeftDrawerHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initUI because every findViewById there looks into it, and
        // initUI must come before setToolbar because it assigns mToolbar.
        setContentView(R.layout.qumagie_main_frame_fragment_with_toolbar);
        initUI();
        setToolbar(mToolbar);

        //Disable drawer to slide-in at the beginning
        lockLeftDrawer();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after any state restore so the toggle's indicator matches whether the drawer is
        // open.
        mInnerDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle returns true only when it consumed the item; otherwise the superclass handles
        // it.
        if (mInnerDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Override onConfigurationChanged method to handle inner drawer toggle
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator for the new configuration.
        mInnerDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Make Toolbar as Action Bar(Toolbar is top bar)
     *
     * @param toolbar Specify a toolbar
     */
    @Override
    public void setToolbar(Toolbar toolbar) {
        super.setToolbar(toolbar);
        // Replaces the navigation icon after the superclass installs the toolbar, so the menu icon
        // shows from the start.
        toolbar.setNavigationIcon(R.drawable.icons_navigation_bar_and_toolbar_menu_dark);
    }

    private void initUI() {
        mToolbar = findViewById(R.id.qbu_tb_toolbar);
        // Raised so the toolbar draws above its sibling views in the layout.
        mToolbar.bringToFront();

        mLeftDrawerLayout = findViewById(R.id.left_drawer_layout);
        mLeftDrawerHeader = findViewById(R.id.left_drawer_header);

        mInnerDrawerToggle = new ActionBarDrawerToggle(this, mLeftDrawerLayout,
                R.string.qbu_drawer_opened, R.string.qbu_drawer_closed);
        // With the built-in indicator off, the home icon comes from setHomeAsUpIndicator calls
        // such as the ones below.
        mInnerDrawerToggle.setDrawerIndicatorEnabled(false);

        mIvUserPhoto = findViewById(R.id.iv_user_photo);
        mTvNasName = findViewById(R.id.tv_nas_name);
        mTvAccount = findViewById(R.id.tv_account);
        mTvIpAddress = findViewById(R.id.tv_ip_address);
        mIvLogout = findViewById(R.id.iv_logout);

        LeftDrawerMenuItemAdapter adapter = new LeftDrawerMenuItemAdapter(this, populateMenuItem());
        RecyclerView mMenuItemsRecyclerView = (RecyclerView) findViewById(R.id.navigation_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mMenuItemsRecyclerView.setLayoutManager(layoutManager);
        mMenuItemsRecyclerView.setAdapter(adapter);

        // The fragment in the container must be a QBU_MainFrameFragment or the cast throws
        // ClassCastException; if no fragment is there, the field is left null.
        mMainFrameFragment = (QBU_MainFrameFragment) getSupportFragmentManager().findFragmentById(R.id.qbu_fragment_main_container);
    }

    private List<LeftDrawerMenuItem> populateMenuItem() {
        // Builds the fixed drawer entries, each from an int, two icons, a title string and a text,
        // and passes them to the adapter in this order.
        ArrayList<LeftDrawerMenuItem> leftDrawerMenuItems = new ArrayList<>();
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(0, R.drawable.icons_menu_download_normal_dark, R.drawable.icons_menu_download_focus, R.string.download_folder, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(1, R.drawable.icons_menu_background_task_normal_dark, R.drawable.icons_navigation_bar_and_toolbar_background_task_dark, R.string.qbu_background_task, "24"));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(6, R.drawable.icons_menu_trashcan_normal_dark, R.drawable.icons_menu_trashcan_focus, R.string.trash_can, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(10, -1, -1, -1, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(2, R.drawable.icons_menu_setting_normal_dark, R.drawable.icons_menu_setting_focus, R.string.setting, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(7, R.drawable.icons_menu_feedback_normal_dark, R.drawable.icons_menu_feedback_focus, R.string.qbu_contact_support, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(8, R.drawable.icons_menu_about_normal_dark, R.drawable.icons_menu_about_focus, R.string.about, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(4, R.drawable.icons_menu_help_normal_dark, R.drawable.icons_menu_help_focus, R.string.qbu_requirement, ""));
        leftDrawerMenuItems.add(new LeftDrawerMenuItem(5, R.drawable.icons_menu_privacy_normal_dark, R.drawable.icons_menu_privacy_focus, R.string.aboutDisclaimer, ""));
        return leftDrawerMenuItems;
    }

    public void openLeftDrawer() {
        mLeftDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeLeftDrawer() {
        // Closes every open drawer in the layout, not only the start one.
        mLeftDrawerLayout.closeDrawers();
    }

    public void lockLeftDrawer() {
        // While locked closed the user cannot swipe the drawer open, though openLeftDrawer can
        // still open it from code.
        mLeftDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unLockLeftDrawer() {
        mLeftDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Show drawer or show back icon depend on number of fragment in back stack
     */
    public void setActionBarDisplayHomeAsUpEnabled() {
        // Does nothing until the action bar exists; for example, an empty back stack shows the
        // menu icon and one or more fragments show the back icon.
        if (mActionBar != null) {
            if (getFragmentCountInStack() == 0)
                mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_menu_dark);
            else
                mActionBar.setHomeAsUpIndicator(R.drawable.icons_navigation_bar_and_toolbar_back_dark);
        }
    }

    @Override
    public void setActionBarDisplayHomeAsCrossEnabled() {
        // Goes through the toggle, which passes the icon on to the action bar while its own
        // indicator is disabled.
        if (mActionBar != null)
            mInnerDrawerToggle.setHomeAsUpIndicator(R.drawable.qbu_ic_actionbar_close);
    }


    /**
     * Enable or disable dimmed Toolbar mode
     *
     * @param enabled true: enable dimmed mode, false: disable dimmed mode
     * @return true if already in the requested mode, otherwise the result of the superclass
     */
    @Override
    public boolean enableSystemBarDimmedMode(boolean enabled) {
        // Asking for the mode already in effect changes nothing and returns true, for example
        // enabled=true while already dimmed.
        if (isSystemBarDimmedModeEnabled() == enabled) {
            return true;
        } else {
            // Entering dimmed mode shows an arrow, and leaving it restores the menu or back icon
            // from the back-stack count; only then does the superclass switch the mode.
            if (enabled)
                mInnerDrawerToggle.setHomeAsUpIndicator(R.drawable.qbu_ic_actionbar_arrow);
            else
                setActionBarDisplayHomeAsUpEnabled();

            return super.enableSystemBarDimmedMode(enabled);
        }
    }

    /**
     * Switches the main page for the selected drawer menu item.
     */
    public abstract void switchMainPage(LeftDrawerMenuItem drawerMenuItemInfo);

}
