/*
 * Adds an inner DrawerLayout to QBU_DrawerWithRight, holding a slide-in left drawer fragment and a
 * fixed left panel fragment. initControl finds the layout and both fragments and attaches the
 * toggle and listener. onFragmentActivityCreated then records each fragment's view as its
 * container. Those containers drive the visibility, lock and open/close queries. While the fixed
 * panel is visible the left drawer is locked closed, and the main container gets no left padding.
 * Back presses and mouse scrolls go to the left drawer first while it is open.
 */
package com.lanmetro.base.ui.activity.drawertoolbar;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_FixLeftDrawerFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_LeftDrawerFragment;

public abstract class QBU_DrawerWithFixLeftRight extends QBU_DrawerWithRight {

    /**
     * Set in initControl; later methods dereference it and mInnerDrawerToggle without null checks,
     * so initControl has to succeed first.
     */
    private DrawerLayout mInnerDrawerLayout = null;
    private ActionBarDrawerToggle mInnerDrawerToggle = null;

    protected QBU_FixLeftDrawerFragment mFixLeftDrawerFragment = null;
    /**
     * Null until onFragmentActivityCreated runs for the fixed-left fragment;
     * isFixLeftDrawerVisible reports false until then.
     */
    private ViewGroup mFixLeftDrawerContainer = null;
    protected QBU_LeftDrawerFragment mLeftDrawerFragment = null;
    /**
     * Null until onFragmentActivityCreated runs for the left drawer fragment; isLeftDrawerOpened
     * reports false until then.
     */
    private ViewGroup mLeftDrawerContainer = null;

    /**
     * Combined with mShowHomeAsDrawerToggleIcon in setActionBarDisplayHomeAsUpEnabled; when both
     * are true the up icon wins and the drawer indicator is off.
     */
    protected boolean mShowHomeAsUpIcon = false;
    protected boolean mShowHomeAsDrawerToggleIcon = false;

    @Override
    public void onBackPressed() {
        // Three cases: drawer closed goes to the base class; drawer open with a fragment that
        // consumes back stays open; otherwise the drawer closes.
        if(!isLeftDrawerOpened()){
            super.onBackPressed();
        }else if(mLeftDrawerFragment != null && mLeftDrawerFragment.processBackPressed()){
            //目前是左抽屜開啟狀態，如果這個分頁有back stack
            //優先執行back stack指令，最後才關閉抽屜
        }else{
            openLeftDrawer(false);
        }
    }

    @Override
    protected boolean initControl() {
        // If the base setup fails, none of the inner drawer setup runs and false propagates.
        if(!super.initControl()){
            return false;
        }

        //Get inner drawer layout control
        mInnerDrawerLayout = findViewById(R.id.qbu_dl_inner_drawer_layout);
        if(mInnerDrawerLayout == null){
            showToast("Fail to get inner drawer layout control");
            return false;
        }

        FragmentManager fm = getSupportFragmentManager();

        //Get fix left drawer fragment
        mFixLeftDrawerFragment = (QBU_FixLeftDrawerFragment) fm.findFragmentById(R.id.qbu_fragment_fix_left_drawer_container);
        if(mFixLeftDrawerFragment == null){
            showToast("Fail to get fix-left drawer fragment ( fragment id: qbu_fragment_fix_left_drawer_container )");
            return false;
        }
        // The fragment view may still be null this early; setCutoutAreaPaddingForDrawer then skips
        // it and the padding is set again in onFragmentActivityCreated.
        setCutoutAreaPaddingForDrawer(mFixLeftDrawerFragment.getFragmentView());
        addFragmentToWaitingInitialList( mFixLeftDrawerFragment );

        //Get left drawer fragment
        mLeftDrawerFragment = (QBU_LeftDrawerFragment) fm.findFragmentById(R.id.qbu_fragment_left_drawer_container);
        if(mLeftDrawerFragment == null){
            showToast("Fail to get left drawer fragment ( fragment id: qbu_fragment_left_drawer_container )");
            return false;
        }
        // Like the fixed panel above, this view may still be null and is padded again once
        // onFragmentActivityCreated records it.
        setCutoutAreaPaddingForDrawer(mLeftDrawerFragment.getFragmentView());
        addFragmentToWaitingInitialList( mLeftDrawerFragment );

        //Setup inner drawer
        mInnerDrawerToggle = new ActionBarDrawerToggle(this, mInnerDrawerLayout, R.string.qbu_drawer_opened, R.string.qbu_drawer_closed);
        // The listener forwards every drawer event to mInnerDrawerToggle, so the home indicator
        // follows the drawer.
        mInnerDrawerLayout.setDrawerListener( new OnInnerDrawerListener() );

        return true;
    }

    @Override
    protected void applyWindowInsetsRLMainContainer(View symbolMainContainer, WindowInsetsCompat insets) {
        // Each side reads the combined system-bar and display-cutout insets; right and bottom are
        // always applied, and top padding is always 0.
        int bottomBar = insets.getInsets(WindowInsetsCompat.Type.systemBars() |
                WindowInsetsCompat.Type.displayCutout()).bottom;
        int leftBarDynamic = insets.getInsets(WindowInsetsCompat.Type.systemBars() |
                WindowInsetsCompat.Type.displayCutout()).left;
        int rightBar = insets.getInsets(WindowInsetsCompat.Type.systemBars() |
                WindowInsetsCompat.Type.displayCutout()).right;
        int leftBar = 0;

        // show fix left drawer and left  side padding should be 0
        // hide fix left drawer and padding left should be the left inset
        if (isFixLeftDrawerVisible()) {
            leftBar = 0;
        } else {
            leftBar = leftBarDynamic;
        }

        symbolMainContainer.setPadding(leftBar, 0, rightBar, bottomBar);
    }

    private void setCutoutAreaPaddingForDrawer(View drawerView){
        // Only on API 35 and above; on earlier versions the drawer views keep whatever padding
        // they already have.
        if(drawerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            // A view holds one such listener, so the repeated calls from initControl,
            // onConfigurationChanged and onFragmentActivityCreated replace it rather than stack.
            drawerView.setOnApplyWindowInsetsListener( (v, insets) -> {
                int labFix = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout()).left;
                int topBarFix = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout()).bottom;
                // labFix becomes left padding and topBarFix, which holds the bottom inset, becomes
                // bottom padding; top and right stay 0.
                v.setPadding( labFix, 0, 0, topBarFix);
                // Insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator with the drawer's restored open or closed state; this needs
        // initControl to have created the toggle.
        mInnerDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button only while its drawer indicator is enabled;
        // otherwise the base class handles the item.
        if(mInnerDrawerToggle.onOptionsItemSelected(item)){
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to refresh its indicator.
        mInnerDrawerToggle.onConfigurationChanged(newConfig);
        // setCutoutAreaPaddingForDrawer checks the API level again, so the outer check only skips
        // the work early.
        if((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)){
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                if(mFixLeftDrawerFragment != null) {
                    setCutoutAreaPaddingForDrawer(mFixLeftDrawerFragment.getFragmentView());
                }
                if(mLeftDrawerFragment != null) {
                    setCutoutAreaPaddingForDrawer(mLeftDrawerFragment.getFragmentView());
                }
            }
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState) {
        // Fragments are matched by reference against the two fields set in initControl. A missing
        // view finishes the activity, because every drawer operation needs the container.
        if(fragment == mFixLeftDrawerFragment){
            mFixLeftDrawerContainer = mFixLeftDrawerFragment.getFragmentView();
            if(mFixLeftDrawerContainer == null){
                showToast("Fail to get fix-left  drawer container control");
                finish();
                return;
            }
            setCutoutAreaPaddingForDrawer(mFixLeftDrawerContainer);
        }else if(fragment == mLeftDrawerFragment){
            mLeftDrawerContainer = mLeftDrawerFragment.getFragmentView();
            if(mLeftDrawerContainer == null){
                showToast("Fail to get left  drawer container control");
                finish();
                return;
            }
            setCutoutAreaPaddingForDrawer(mLeftDrawerContainer);
        }

        // Reached for every fragment that is not closed out above, including fragments other than
        // the two drawers.
        super.onFragmentActivityCreated(fragment, savedInstanceState);
    }

    @Override
    protected int getMainContainerOfRightDrawerLayoutId() {
        return R.layout.qbu_navigation_drawer_fragment_with_toolbar;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Mouse wheel events only. While the left drawer is open, the scroll goes to the view of
        // the drawer's visible child fragment and is consumed, so content behind the drawer does
        // not scroll.
        if((ev.getSource() & InputDevice.SOURCE_MOUSE) != 0){
            int action = ev.getAction();
            if(action == MotionEvent.ACTION_SCROLL){
                //目前是否有開啟左抽屜?
                if(isLeftDrawerOpened()){
                    if(mLeftDrawerFragment != null){
                        Fragment fragment = mLeftDrawerFragment.getVisibleChildFragment();
                        if(fragment instanceof QBU_BaseFragment){
                            View fragmentView = ((QBU_BaseFragment)fragment).getFragmentView();
                            if(fragmentView != null){
                                fragmentView.dispatchGenericMotionEvent(ev);
                                return true;
                            }
                        }
                    }
                }

            }
        }

        // Covers non-mouse events, other actions, a closed drawer, or a child fragment with no
        // view.
        return super.dispatchGenericMotionEvent(ev);
    }

    public boolean isFixLeftDrawerVisible(){
        if(mFixLeftDrawerContainer == null){
            return false;
        }

        return (mFixLeftDrawerContainer.getVisibility() == View.VISIBLE);
    }

    public boolean showFixLeftDrawer( boolean showDrawer ){
        // Already in the requested state: returns true without touching the view or the lock mode.
        if(isFixLeftDrawerVisible() == showDrawer){
            return true;
        }

        mFixLeftDrawerContainer.setVisibility( showDrawer ? View.VISIBLE : View.GONE );
        // Showing the fixed panel locks the left drawer closed, and hiding the panel unlocks it.
        setDrawerLockMode(mInnerDrawerLayout, mLeftDrawerContainer, showDrawer ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED );
        return true;
    }

    public boolean isLeftDrawerClosedLocked(){
        return (getDrawerLockMode(mInnerDrawerLayout, mLeftDrawerContainer) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public boolean lockLeftDrawerClosed( boolean closeAndLockDrawer ){
        // The drawer stays locked while the fixed panel is visible, so passing false then still
        // yields LOCK_MODE_LOCKED_CLOSED; with the panel hidden, false unlocks it.
        return setDrawerLockMode(mInnerDrawerLayout, mLeftDrawerContainer, closeAndLockDrawer || isFixLeftDrawerVisible() ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED );
    }

    public boolean isLeftDrawerOpened(){
        if(mLeftDrawerContainer == null){
            return false;
        }

        // Reports open only once the open animation has settled.
        return mInnerDrawerLayout.isDrawerOpen( mLeftDrawerContainer );
    }

    public void openLeftDrawer( boolean willOpen ){
        // No-op when the drawer is already in the requested state; with a null container this
        // reads as closed, so a close request returns here.
        if(isLeftDrawerOpened() == willOpen){
            return;
        }

        if(willOpen){
            mInnerDrawerLayout.openDrawer( mLeftDrawerContainer );
        }else{
            mInnerDrawerLayout.closeDrawer( mLeftDrawerContainer );
        }
    }

    /**
     * This group forwards each call to the matching base-class helper with the fixed-left fragment
     * as parent.
     */
    public boolean addViewToFixLeftDrawer(int viewId){
        return addViewToParentFragment(mFixLeftDrawerFragment,  viewId);
    }

    public boolean removeViewFromFixLeftDrawer(View contentView){
        return removeViewFromParentFragment(mFixLeftDrawerFragment,  contentView);
    }

    public boolean removeAllViewsFromFixLeftDrawer(){
        return removeAllViewsFromParentFragment(mFixLeftDrawerFragment);
    }

    public Fragment getVisibleFragmentFromFixLeftDrawer(){
        return getVisibleFragmentFromParentFragment(mFixLeftDrawerFragment);
    }

    public int getBackStackEntryCountFromFixLeftDrawer(){
        return getBackStackEntryCountFromParentFragment(mFixLeftDrawerFragment);
    }

    public boolean addFragmentToFixLeftDrawer(Fragment fragment){
        return addChildFragmentToParentFragment(mFixLeftDrawerFragment,  fragment);
    }

    public boolean addFragmentToFixLeftDrawer(Fragment fragment, boolean bSaveCurrentFragmentToBackStack){
        return addChildFragmentToParentFragment(mFixLeftDrawerFragment,  fragment, bSaveCurrentFragmentToBackStack);
    }

    public boolean replaceFragmentToFixLeftDrawer(Fragment fragment){
        return replaceChildFragmentToParentFragment(mFixLeftDrawerFragment,  fragment);
    }

    public boolean replaceFragmentToFixLeftDrawer(Fragment fragment, boolean addToBackStack){
        return replaceChildFragmentToParentFragment(mFixLeftDrawerFragment,  fragment, addToBackStack);
    }

    public boolean replaceFragmentToFixLeftDrawer(int animationEnterId, boolean useHideAndShowForReplaceChildFragment, Fragment newFragment, String fragmentTag, boolean addToBackStack, String backStackStateName, boolean isWaitingUntilStateIsSaved ){
        return replaceChildFragmentToParentFragment(mFixLeftDrawerFragment, animationEnterId, useHideAndShowForReplaceChildFragment, newFragment, fragmentTag, addToBackStack, backStackStateName, isWaitingUntilStateIsSaved);
    }

    /**
     * The same set of helpers, aimed at the left drawer fragment.
     */
    public boolean addViewToLeftDrawer(int viewId){
        return addViewToParentFragment(mLeftDrawerFragment,  viewId);
    }

    public boolean removeViewFromLeftDrawer(View contentView){
        return removeViewFromParentFragment(mLeftDrawerFragment,  contentView);
    }

    public boolean removeAllViewsFromLeftDrawer(){
        return removeAllViewsFromParentFragment(mLeftDrawerFragment);
    }

    public Fragment getVisibleFragmentFromLeftDrawer(){
        return getVisibleFragmentFromParentFragment(mLeftDrawerFragment);
    }

    public int getBackStackEntryCountFromLeftDrawer(){
        return getBackStackEntryCountFromParentFragment(mLeftDrawerFragment);
    }

    public boolean addFragmentToLeftDrawer(Fragment fragment){
        return addChildFragmentToParentFragment(mLeftDrawerFragment,  fragment);
    }

    public boolean addFragmentToLeftDrawer(Fragment fragment, boolean bSaveCurrentFragmentToBackStack){
        return addChildFragmentToParentFragment(mLeftDrawerFragment,  fragment, bSaveCurrentFragmentToBackStack);
    }

    public boolean replaceFragmentToLeftDrawer(Fragment fragment){
        return replaceChildFragmentToParentFragment(mLeftDrawerFragment,  fragment);
    }

    public boolean replaceFragmentToLeftDrawer(Fragment fragment, boolean addToBackStack){
        return replaceChildFragmentToParentFragment(mLeftDrawerFragment,  fragment, addToBackStack);
    }

    public boolean replaceFragmentToLeftDrawer(int animationEnterId, boolean useHideAndShowForReplaceChildFragment, Fragment newFragment, String fragmentTag, boolean addToBackStack, String backStackStateName, boolean isWaitingUntilStateIsSaved ){
        return replaceChildFragmentToParentFragment(mLeftDrawerFragment, animationEnterId, useHideAndShowForReplaceChildFragment, newFragment, fragmentTag, addToBackStack, backStackStateName, isWaitingUntilStateIsSaved);
    }

    @Override
    public boolean setActionBarDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if(mActionBar == null){
            return false;
        }

        mShowHomeAsUpIcon = showHomeAsUp;
        // The drawer indicator shows only when the up icon is off and the toggle icon is wanted.
        // setHomeAsUpIndicator(0) puts back the theme's default up indicator.
        mInnerDrawerToggle.setDrawerIndicatorEnabled(mShowHomeAsUpIcon ? false : mShowHomeAsDrawerToggleIcon);
        mInnerDrawerToggle.setHomeAsUpIndicator( 0 );

        // The home button is shown if either flag is set; for example up=false and toggle=true
        // shows the drawer indicator.
        return super.setActionBarDisplayHomeAsUpEnabled(mShowHomeAsUpIcon || mShowHomeAsDrawerToggleIcon);
    }

    @Override
    public boolean setActionBarDisplayHomeAsCrossEnabled(boolean showHomeAsUp) {
        if(mActionBar == null){
            return false;
        }

        mShowHomeAsUpIcon = showHomeAsUp;
        mInnerDrawerToggle.setDrawerIndicatorEnabled(mShowHomeAsUpIcon ? false : mShowHomeAsDrawerToggleIcon);
        // Same flag handling as above, but a close drawable is used as the up indicator.
        mInnerDrawerToggle.setHomeAsUpIndicator( R.drawable.qbu_ic_actionbar_close );

        return super.setActionBarDisplayHomeAsUpEnabled(mShowHomeAsUpIcon ||  mShowHomeAsDrawerToggleIcon);
    }

    public void setActionBarDisplayHomeAsDrawerToggleEnabled(boolean useDrawerToggleIcon) {
        if(mActionBar == null){
            return;
        }

        mShowHomeAsDrawerToggleIcon = useDrawerToggleIcon;
        // Reapplies the stored up flag so the indicator is recomputed with the new toggle flag.
        // This path also resets the up indicator to the default, not the close drawable.
        setActionBarDisplayHomeAsUpEnabled(mShowHomeAsUpIcon);
    }

    private class OnInnerDrawerListener implements androidx.drawerlayout.widget.DrawerLayout.DrawerListener{

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            mInnerDrawerToggle.onDrawerOpened(drawerView);
            // Opening and closing are both reported through onDrawerOpened with index 0 and a
            // state flag, and the options menu is then rebuilt.
            QBU_DrawerWithFixLeftRight.this.onDrawerOpened(0, true);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
            mInnerDrawerToggle.onDrawerClosed(drawerView);
            QBU_DrawerWithFixLeftRight.this.onDrawerOpened(0, false);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            // Slide offsets move the toggle's indicator along with the drawer during a drag.
            mInnerDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            mInnerDrawerToggle.onDrawerStateChanged( newState );
        }
    }
}
