/*
 * An abstract toolbar activity that adds a right-side drawer to the base layout. initBaseControl
 * inflates the main content into the drawer layout's main container before the base setup.
 * initControl then finds the DrawerLayout and the QBU_RightDrawerFragment, and
 * onFragmentActivityCreated takes that fragment's view as the drawer container. The open, lock and
 * child-fragment helpers all act on these captured fields, so they rely on that order having
 * finished. While the drawer is open, back presses and mouse scrolls go to the drawer fragment,
 * and open or close events reach subclasses through onDrawerOpened.
 */
package com.zendavel.mobile.qumagieV2.ui.toolbar;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zendavel.media.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_RightDrawerFragment;

public abstract class QuMagie_DrawerWithRight extends QBU_Toolbar {
    /**
     * Drawer type codes for onDrawerOpened. The shown listener only ever reports
     * DRAWER_TYPE_RIGHT.
     */
    public static final int DRAWER_TYPE_LEFT = 0;
    public static final int DRAWER_TYPE_RIGHT = 1;
    public static final int DRAWER_TYPE_FIX_LEFT = 2;

    private DrawerLayout mDrawerLayout = null;
    private ActionBarDrawerToggle mDrawerToggle = null;
    private QBU_RightDrawerFragment mRightDrawerFragment = null;
    /**
     * The drawer fragment's root view, which DrawerLayout treats as the drawer. It is set only in
     * onFragmentActivityCreated.
     */
    private ViewGroup mRightDrawerContainer = null;

    @Override
    public void onBackPressed() {
        // With the drawer closed, the back press goes straight to the base handling.
        if (!isRightDrawerOpened()) {
            super.onBackPressed(); return;
        }
        // When right drawer is open, should send back pressed to right drawer fragment. (to determine if the right drawer fragment will process it)
        // Otherwise, send back pressed to open activity. (to determine if the open activity will process it)
        if (mRightDrawerFragment == null || !mRightDrawerFragment.processBackPressed())
            openRightDrawer(false);
    }
     // Forward mouse scroll events to the visible fragment of the opened right drawer.
     @Override
     public boolean dispatchGenericMotionEvent(MotionEvent ev) {
         // getSource is a bit mask, so the AND matches any source that includes the mouse bits.
         // Only scroll actions are redirected, and only while the drawer is open.
         if ((ev.getSource() & InputDevice.SOURCE_MOUSE) != 0 && ev.getAction() == MotionEvent.ACTION_SCROLL
                 && isRightDrawerOpened() && mRightDrawerFragment != null) {
             Fragment mFragment = mRightDrawerFragment.getVisibleChildFragment();
             if (mFragment instanceof QBU_BaseFragment) {
                 View fragmentView = ((QBU_BaseFragment) mFragment).getFragmentView();
                 if (fragmentView != null) {
                    fragmentView.dispatchGenericMotionEvent(ev);
                    // Returning true marks the event as handled, so the main content under the
                    // drawer does not scroll as well.
                    return true;
                 }
             }
         }
         return super.dispatchGenericMotionEvent(ev);
     }

    /**
     * Called after each full open (isOpen true) or close (false) of a drawer, before the options
     * menu is invalidated.
     */
    protected abstract void onDrawerOpened(int drawerType, boolean isOpen);

    @Override
    protected boolean initBaseControl() {
        ViewGroup mainContainer = findViewById(R.id.qbu_fl_main_container_of_right_drawer);
        if (mainContainer == null) {
            showToast("Fail to get main container of right drawer layout control");
            return false;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null)
            return false;
        // Subclasses can override the layout ID. Zero or a negative ID stops setup with a toast.
        int iMainLayoutId = getMainContainerOfRightDrawerLayoutId();
        if (iMainLayoutId <= 0) {
            showToast("Fail to get main container of right drawer layout Id");
            return false;
        }
        // Inflating with the container as parent but attachToRoot false gives the root view layout
        // params for that container type. The view is then added explicitly on the next line.
        View rootView = layoutInflater.inflate(iMainLayoutId, mainContainer, false);
        if (rootView == null) {
            showToast("Fail to create right drawer main view");
            return false;
        }
        mainContainer.addView(rootView);
        // The base setup runs only after the main content is inside the container.
        return super.initBaseControl();
    }

    @Override
    protected boolean initControl() {
        if (!super.initControl())
            return false;
        mDrawerLayout = findViewById(R.id.qbu_dl_drawer_layout);
        if (mDrawerLayout == null) {
            showToast("Fail to get drawer layout control");
            return false;
        }
        // The drawer fragment is found by its container ID in the inflated layout. Without it the
        // activity cannot start, because every drawer helper depends on it.
        mRightDrawerFragment = (QBU_RightDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.qbu_fragment_right_drawer_container);

        if (mRightDrawerFragment == null){
            showToast("Fail to get right drawer fragment ( fragment id: qbu_fragment_right_drawer_container )");
            return false;
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.qbu_drawer_opened, R.string.qbu_drawer_closed);

        mDrawerLayout.setDrawerListener(new OnDrawerListener());
        // With the indicator off and resource 0, the toggle shows the theme's default up indicator
        // instead of a drawer icon.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(0);
        addFragmentToWaitingInitialList(mRightDrawerFragment);
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The drawer width is read again from resources after every configuration change. A
        // dimension of 0 makes the drawer full width, and any other value becomes its pixel width.
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
        if (mRightDrawerContainer != null){
            ViewGroup.LayoutParams mLayoutParams = mRightDrawerContainer.getLayoutParams();
            if(getResources().getDimensionPixelSize(R.dimen.qbu_drawer_width_right)==0)
                mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            else
                mLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.qbu_drawer_width_right);
            mRightDrawerContainer.setLayoutParams(mLayoutParams);
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        // Only the right drawer fragment is handled here. Its view exists only once the fragment's
        // activity is created, so the container is captured at this point, and the activity
        // finishes if the view is missing.
        if (fragment == mRightDrawerFragment) {
            mRightDrawerContainer = mRightDrawerFragment.getFragmentView();
            if (mRightDrawerContainer == null) {
                showToast("Fail to get right drawer container control");
                finish();
                return;
            }

            // When the subclass wants the drawer locked, it starts locked closed, so a swipe
            // cannot open it and only openRightDrawer can.
            if (defaultOnRightDrawerLocked())
                setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // The base handling runs for every fragment, including the drawer fragment after its view
        // is captured.
        super.onFragmentActivityCreated(fragment, savedInstanceState);
    }

    /**
     * Returns -1 when either argument is null, which cannot be confused with DrawerLayout's
     * non-negative lock modes.
     */
    protected int getDrawerLockMode(DrawerLayout drawerLayout, ViewGroup drawerView) {
        if (drawerLayout != null && drawerView != null)
            return drawerLayout.getDrawerLockMode(drawerView);
        return -1;
    }

    /**
     * Returns false and changes nothing when either argument is null.
     */
    protected boolean setDrawerLockMode(DrawerLayout drawerLayout, ViewGroup drawerView, int lockMode) {
        if (drawerLayout != null && drawerView != null) {
            drawerLayout.setDrawerLockMode(lockMode, drawerView);
            return true;
        }
        return false;
    }

    protected abstract boolean defaultOnRightDrawerLocked();

    @Override
    protected int getIdContentLayout() {
        return R.layout.qbu_right_drawer_fragment_with_toolbar;
    }

    protected int getMainContainerOfRightDrawerLayoutId() {
        return R.layout.qbu_main_frame_fragment_with_toolbar;
    }


    /**
     * Needs mDrawerLayout from initControl. Until then this call cannot work.
     */
    public boolean isRightDrawerOpened() {
        return mDrawerLayout.isDrawerOpen(mRightDrawerContainer);
    }

    public void openRightDrawer(boolean isOpen) {
        openRightDrawer(isOpen, false);
    }

    /**
     * With default locking on, opening with isLockOpened true locks the drawer open so it cannot
     * be swiped shut, and opening with false leaves it unlocked. Closing does not lock again here;
     * onDrawerClosed sets LOCKED_CLOSED once the close finishes.
     */
    public void openRightDrawer(boolean isOpen, boolean isLockOpened) {
        if (!isOpen)
            mDrawerLayout.closeDrawer(mRightDrawerContainer);
        else {
            if (defaultOnRightDrawerLocked()){
                if (isLockOpened)
                    setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                else
                    setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            mDrawerLayout.openDrawer(mRightDrawerContainer);
        }
    }

    /**
     * This helper and the ones below delegate to the base parent-fragment helpers, with the drawer
     * fragment as parent.
     */
    public boolean addViewToRightDrawer(@IdRes int layout){
        return addViewToParentFragment(mRightDrawerFragment, layout);
    }

    public boolean removeViewFromRightDrawer(View v){
        return removeViewFromParentFragment(mRightDrawerFragment, v);
    }

    public boolean removeAllViewsFromRightDrawer(){
        return removeAllViewsFromParentFragment(mRightDrawerFragment);
    }

    @Nullable
    public Fragment getVisibleFragmentFromRightDrawer(){
        return getVisibleFragmentFromParentFragment(mRightDrawerFragment);
    }

    public int getBackStackEntryCountFromRightDrawer(){
        return getBackStackEntryCountFromParentFragment(mRightDrawerFragment);
    }

    public boolean addFragmentToRightDrawer(Fragment fragment){
        return addChildFragmentToParentFragment(mRightDrawerFragment, fragment);
    }

    public boolean addFragmentToRightDrawer(Fragment fragment, boolean isAddToBackStack){
        return addChildFragmentToParentFragment(mRightDrawerFragment, fragment, isAddToBackStack);
    }

    public boolean replaceFragmentToRightDrawer(Fragment fragment){
        return replaceChildFragmentToParentFragment(mRightDrawerFragment, fragment);
    }

    public boolean replaceFragmentToRightDrawer(Fragment fragment, boolean isAddToBackStack){
        return replaceChildFragmentToParentFragment(mRightDrawerFragment, fragment, isAddToBackStack);
    }

    public boolean replaceFragmentToRightDrawer(@IdRes int replaceLayout, boolean isReplace, Fragment fragment, String tag, boolean addToBackStack, String stateName, boolean clearState){
        return replaceChildFragmentToParentFragment(mRightDrawerFragment, replaceLayout, isReplace, fragment, tag, addToBackStack, stateName, clearState);
    }

    /**
     * Forwards each drawer event to the toggle so its state stays in step. On full open or close
     * it also notifies the subclass and invalidates the options menu, so the menu can be rebuilt
     * for the new drawer state.
     */
    private class OnDrawerListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            mDrawerToggle.onDrawerOpened(drawerView);
            QuMagie_DrawerWithRight.this.onDrawerOpened(DRAWER_TYPE_RIGHT, true);
            QuMagie_DrawerWithRight.this.supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            mDrawerToggle.onDrawerClosed(drawerView);
            // Locks the drawer closed again after any close, undoing the unlock or open-lock
            // applied in openRightDrawer.
            if(defaultOnRightDrawerLocked())
                setDrawerLockMode(mDrawerLayout, mRightDrawerContainer, DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            QuMagie_DrawerWithRight.this.onDrawerOpened(DRAWER_TYPE_RIGHT, false);
            QuMagie_DrawerWithRight.this.supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            mDrawerToggle.onDrawerStateChanged(newState);

        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }
    }
}
