/*
 * Adds a right-side drawer to the toolbar activity base and routes input to it. initBaseControl
 * inflates the subclass's main layout into the drawer layout's main container. initControl then
 * finds the DrawerLayout and the right drawer fragment, creates the toggle, registers the listener
 * and queues the fragment for initialization. onFragmentActivityCreated takes that fragment's root
 * view as the drawer view, which the open, close and lock calls all depend on. While the drawer is
 * open, back presses and mouse-wheel events go to it first. When defaultOnRightDrawerLocked is
 * true, the drawer stays locked closed except while opened through openRightDrawer, and it is
 * locked again on every close.
 */
package com.lanmetro.base.ui.activity.drawertoolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_RightDrawerFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public abstract class QBU_DrawerWithRight extends QBU_Toolbar {
    /**
     * Drawer type codes passed to onDrawerOpened; this class's listener only ever reports
     * DRAWER_TYPE_RIGHT.
     */
    public static final int DRAWER_TYPE_LEFT = 0;
    public static final int DRAWER_TYPE_RIGHT = 1;
    public static final int DRAWER_TYPE_FIX_LEFT = 2;
    private DrawerLayout mDrawerLayout = null;
    private ActionBarDrawerToggle mDrawerToggle = null;
    private QBU_RightDrawerFragment mRightDrawerFragment = null;
    /**
     * Stays null until onFragmentActivityCreated receives the right drawer fragment, so the open,
     * close and lock methods below rely on that callback having run.
     */
    private ViewGroup mRightDrawerContainer = null;

    public QBU_DrawerWithRight() {
        super();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, the drawer's child fragment gets the first chance at Back; if it
        // does not consume it, the drawer closes and the activity stays.
        if (isRightDrawerOpened() == false) {
            super.onBackPressed();
        } else {
            boolean processed = false;
            if (mRightDrawerFragment != null) {
                if (mRightDrawerFragment.processBackPressed() == true) {
                    processed = true;
                }
            }
            if (processed == false) {
                openRightDrawer(false);
            }
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Only mouse-sourced scroll events while the drawer is open are redirected, to the root
        // view of the drawer's visible child fragment, and reported as consumed; if there is no
        // visible QBU_BaseFragment or its view is null, the event falls through to super.
        if ((event.getSource() & InputDevice.SOURCE_MOUSE) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    if (isRightDrawerOpened() == true) {
                        // Process mouse wheel
                        if (mRightDrawerFragment != null) {
                            Fragment visibleFragment = mRightDrawerFragment.getVisibleChildFragment();
                            if (visibleFragment instanceof QBU_BaseFragment) {
                                QBU_BaseFragment baseFragment = (QBU_BaseFragment) visibleFragment;
                                View fragmentView = baseFragment.getFragmentView();
                                if (fragmentView != null) {
                                    fragmentView.dispatchGenericMotionEvent(event);
                                    return true;
                                }
                            }
                        }
                    }
                    break;
            }
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    protected int getIdContentLayout() {
        return R.layout.qbu_right_drawer_fragment_with_toolbar;
    }

    @Override
    protected boolean initBaseControl() {
        // The subclass layout must be in place inside the drawer layout before super builds the
        // base controls; any failure shows a toast and returns false.
        ViewGroup container = (ViewGroup) findViewById(R.id.qbu_fl_main_container_of_right_drawer);
        if (container == null) {
            showToast("Fail to get main container of right drawer layout control");
            return false;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return false;
        }

        int layoutId = getMainContainerOfRightDrawerLayoutId();
        // A layout id of zero or less counts as no layout.
        if (layoutId <= 0) {
            showToast("Fail to get main container of right drawer layout Id");
            return false;
        }
        // Inflated with attachToRoot false so the root gets the container's layout params, then
        // added explicitly.
        View contentView = inflater.inflate(layoutId, container, false);
        if (contentView == null) {
            showToast("Fail to create right drawer main view");
            return false;
        }
        container.addView(contentView);
        return super.initBaseControl();
    }

    @Override
    protected boolean initControl() {
        // Super runs first so the content views exist before the drawer controls are looked up.
        if (super.initControl() == false) {
            return false;
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.qbu_dl_drawer_layout);
        if (mDrawerLayout == null) {
            showToast("Fail to get drawer layout control");
            return false;
        }
        mRightDrawerFragment = (QBU_RightDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.qbu_fragment_right_drawer_container);
        if (mRightDrawerFragment == null) {
            showToast("Fail to get right drawer fragment ( fragment id: qbu_fragment_right_drawer_container )");
            return false;
        }
        // The toggle only relays drawer callbacks; its drawer indicator is disabled, so no drawer
        // icon replaces the home button.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.qbu_drawer_opened, R.string.qbu_drawer_closed);
        mDrawerLayout.setDrawerListener(new OnDrawerListener());
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(0);
        // Queues the drawer fragment in the base class's waiting list; its view is captured later
        // in onFragmentActivityCreated.
        addFragmentToWaitingInitialList(mRightDrawerFragment);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle after restored state is applied, so it matches the drawer's actual open
        // or closed state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
        if (mRightDrawerContainer != null) {
            ViewGroup.LayoutParams params = mRightDrawerContainer.getLayoutParams();
            // The width is re-read from resources for the new configuration. A value of 0 means
            // full width, so the drawer fills the screen; any other value, for example 320, is
            // used in pixels.
            if (getResources().getDimensionPixelSize(R.dimen.qbu_drawer_width_right) == 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = getResources().getDimensionPixelSize(R.dimen.qbu_drawer_width_right);
            }
            mRightDrawerContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        // Only the right drawer fragment is handled here; a missing view ends the activity before
        // super is called, and every other fragment goes straight to super.
        if (fragment == mRightDrawerFragment) {
            mRightDrawerContainer = mRightDrawerFragment.getFragmentView();
            if (mRightDrawerContainer == null) {
                showToast("Fail to get right drawer container control");
                finish();
                return;
            }
            // The initial locked-closed mode stops a swipe from opening the drawer; only
            // openRightDrawer unlocks it.
            if (defaultOnRightDrawerLocked()) {
                setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
        super.onFragmentActivityCreated(fragment, savedInstanceState);
    }

    protected int getMainContainerOfRightDrawerLayoutId() {
        return R.layout.qbu_main_frame_fragment_with_toolbar;
    }

    protected int getDrawerLockMode(DrawerLayout drawer, ViewGroup container) {
        // Returns -1 when either argument is null, otherwise the DrawerLayout's lock mode for that
        // drawer.
        int lockMode = -1;
        if (drawer != null && container != null) {
            lockMode = drawer.getDrawerLockMode(container);
        }
        return lockMode;
    }

    protected boolean setDrawerLockMode(DrawerLayout drawer, ViewGroup container, int lockMode) {
        // Returns false without changing anything when either argument is null.
        if (drawer != null && container != null) {
            drawer.setDrawerLockMode(lockMode, container);
            return true;
        }
        return false;
    }

    protected abstract boolean defaultOnRightDrawerLocked();

    public boolean isRightDrawerOpened() {
        return mDrawerLayout.isDrawerOpen(mRightDrawerContainer);
    }

    public void openRightDrawer(boolean openDrawer) {
        openRightDrawer(openDrawer, false);
    }

    public void openRightDrawer(boolean openDrawer, boolean setLock) {
        // Closing leaves the lock mode alone; the listener's onDrawerClosed locks it again when
        // needed.
        if (openDrawer == false) {
            mDrawerLayout.closeDrawer(mRightDrawerContainer);
        } else {
            // Lock changes apply only in locked-by-default mode. With setLock true the drawer is
            // locked open, so a swipe cannot close it; with setLock false it is unlocked, so the
            // user can swipe it shut. In the other mode the lock mode is never touched here.
            if (defaultOnRightDrawerLocked()) {
                if (setLock == true) {
                    setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                } else {
                    setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
            mDrawerLayout.openDrawer(mRightDrawerContainer);
        }
    }

    protected abstract void onDrawerOpened(int drawerType, boolean bOpened);

    ////////////////////////////////////////////////////////////////////////////
    // helper function
    ////////////////////////////////////////////////////////////////////////////
    public boolean addViewToRightDrawer(int layoutResourceId) {
        // Each helper below delegates to the base class with the right drawer fragment as the
        // parent; before initControl assigns it, that parent is null.
        return addViewToParentFragment(mRightDrawerFragment, layoutResourceId);
    }

    public boolean removeViewFromRightDrawer(View childView) {
        return removeViewFromParentFragment(mRightDrawerFragment, childView);
    }

    public boolean removeAllViewsFromRightDrawer() {
        return removeAllViewsFromParentFragment(mRightDrawerFragment);
    }

    public Fragment getVisibleFragmentFromRightDrawer() {
        return getVisibleFragmentFromParentFragment(mRightDrawerFragment);
    }

    public int getBackStackEntryCountFromRightDrawer() {
        return getBackStackEntryCountFromParentFragment(mRightDrawerFragment);
    }

    public boolean addFragmentToRightDrawer(Fragment childFragment) {
        return addChildFragmentToParentFragment(mRightDrawerFragment, childFragment);
    }

    public boolean addFragmentToRightDrawer(Fragment childFragment, boolean addToFragmentBackStack) {
        return addChildFragmentToParentFragment(mRightDrawerFragment, childFragment, addToFragmentBackStack);
    }

    public boolean replaceFragmentToRightDrawer(Fragment childFragment) {
        return replaceChildFragmentToParentFragment(mRightDrawerFragment, childFragment);
    }

    public boolean replaceFragmentToRightDrawer(Fragment childFragment, boolean addToFragmentBackStack) {
        return replaceChildFragmentToParentFragment(mRightDrawerFragment, childFragment, addToFragmentBackStack);
    }

    public boolean replaceFragmentToRightDrawer(int idResource, boolean needSpecifyFragmentToBeReplaced, Fragment fragmentToBeReplaced, String commitFragmentClassname, boolean decideNeedExecuteCommitAllowingStateLoss, String newFragmentTag, boolean addToFragmentBackStack) {
        return replaceChildFragmentToParentFragment(mRightDrawerFragment, idResource, needSpecifyFragmentToBeReplaced, fragmentToBeReplaced, commitFragmentClassname, decideNeedExecuteCommitAllowingStateLoss, newFragmentTag, addToFragmentBackStack);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Drawer listener
    ////////////////////////////////////////////////////////////////////////////
    private class OnDrawerListener implements DrawerLayout.DrawerListener {
        public OnDrawerListener() {
            super();
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Each callback forwards to the toggle first; open and close also notify the subclass
            // and rebuild the options menu.
            mDrawerToggle.onDrawerOpened(drawerView);
            QBU_DrawerWithRight.this.onDrawerOpened(DRAWER_TYPE_RIGHT, true);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerToggle.onDrawerClosed(drawerView);
            // Locks the drawer closed again after any close, undoing the unlock done by
            // openRightDrawer.
            if (defaultOnRightDrawerLocked()) {
                setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            QBU_DrawerWithRight.this.onDrawerOpened(DRAWER_TYPE_RIGHT, false);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            mDrawerToggle.onDrawerStateChanged(newState);
        }
    }
}
