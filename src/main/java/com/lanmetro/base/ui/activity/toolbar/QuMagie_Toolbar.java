/*
 * Base activity that manages a toolbar and its window insets, a dimmed or full-screen system-bar
 * mode, a painted status-bar strip, snackbars, runtime permissions and the child-fragment stack of
 * the main frame fragment. The window-insets listener saves the latest insets in
 * mSystemWindowRect. It then calls applyFitSystemWindowOnViews, which adds side margins to the
 * toolbar only while dimmed mode is on without a navigation bar. enableSystemBarDimmedMode and
 * fullscreenOnSystemBarDimmedMode change the window flags, the content overlay and the toolbar
 * visibility. Their state lives in mIsSystemBarDimmedMode. Fragment navigation methods pass their
 * work to mMainFrameFragment, which must already be assigned.
 */
package com.lanmetro.base.ui.activity.toolbar;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QuMagieContextWrapper;
import com.lanmetro.base.ui.activity.base.QuMagie_Base;
import com.lanmetro.base.ui.activity.fragment.QBU_MainFrameFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_ParentFragment;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class QuMagie_Toolbar extends QuMagie_Base implements EasyPermissions.PermissionCallbacks
{
    protected Toolbar mToolbar = null;
    protected QBU_MainFrameFragment mMainFrameFragment = null;
    /**
     * Holds the inset widths in the left, top, right and bottom fields, not the corners of a
     * rectangle. Each insets pass replaces it with a new Rect.
     */
    protected Rect mSystemWindowRect = new Rect();
    /**
     * Null means no inset margins are applied to the toolbar at present. Otherwise it is the inset
     * set that was last applied.
     */
    protected Rect mAppliedWindowRect = null;
    protected QBU_Toolbar.WindowInsectChangeListener mFitListener;

    private boolean mIsSystemBarDimmedMode = false;
    /**
     * Every call to enableSystemBarDimmedMode resets this to false, and nothing in this class sets
     * it to true.
     */
    private boolean mIsSystemBarDimmedModeHasNaviBar = false;

    private View mStatusBarView;
    protected QBU_DynamicPermission mDynamicPermission;

    private Snackbar mSnackbar;

    /**
     * The bottom inset that was in effect when mSnackbar was built. setSnackBar compares against
     * it to decide whether to build a new snackbar.
     */
    private int mNavigationHeight = 0;
    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(QuMagieContextWrapper.wrap(newBase));
    }

    /**
     * Stops and returns false if the base setup fails. Otherwise it starts tracking insets and
     * pads the toolbar when the status bar is translucent.
     */
    @Override
    protected boolean initBaseControl()
    {
        if(!super.initBaseControl())
            return false;

        // Get the status bar and nav bar height
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int insetLeft = insets.getSystemWindowInsetLeft();
                int insetTop = insets.getSystemWindowInsetTop();
                int insetRight = insets.getSystemWindowInsetRight();
                int insetBottom = insets.getSystemWindowInsetBottom();

                mSystemWindowRect = new Rect(insetLeft, insetTop, insetRight, insetBottom);
                // Margins are fitted only when dimmed mode is on and the navigation-bar variant is
                // off. Every other case clears any applied margins.
                applyFitSystemWindowOnViews(!isSystemBarDimmedModeHasNaviBarEnabled() && isSystemBarDimmedModeEnabled());
                // Passes the insets on to the view's default handling, so the decor view still
                // lays itself out.
                return v.onApplyWindowInsets(insets);
            }
        });

        if (QCL_ScreenUtil.isStatusBarTranslucentEnabled(this) == true) {
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar, true,
                    (int) getResources().getDimension(R.dimen.default_actionbar_size));
        }

        return true;
    }

    /**
     * Paints a status-bar-height strip across the top of the decor view. The view is removed
     * before being added so that repeat calls do not attach it twice; adding a view that already
     * has a parent would throw.
     */
    private void setupStatusBar() {
        Window window = getWindow();
        if (mStatusBarView == null) mStatusBarView = new View(this);
        mStatusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStatusBarView.getLayoutParams().height = QCL_ScreenUtil.getStatusBarHeight(this);
        mStatusBarView.setBackgroundColor(getResources().getColor(R.color.qumagie_statusbar_color));
        ((ViewGroup)window.getDecorView()).removeView(mStatusBarView);
        ((ViewGroup)window.getDecorView()).addView(mStatusBarView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(mDynamicPermission != null)
        {
            // Results reach mDynamicPermission only if checkPermissions has created one. Before
            // that, the base handling is the only thing that runs.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mDynamicPermission);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {
        //reserved
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
        if(mDynamicPermission != null)
        {
            mDynamicPermission.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * Hides any search view inside the toolbar, installs the toolbar as the support action bar
     * with an up button, then sets the status-bar padding and strip. The toolbar must not be null.
     */
    public void setToolbar(Toolbar toolbar)
    {
        mToolbar = toolbar;

        if (mToolbar.findViewById(R.id.search_view) != null) {
            mToolbar.findViewById(R.id.search_view).setVisibility(View.GONE);
        }

        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();

        if (mActionBar != null) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setShowHideAnimationEnabled(true);
        }

        refreshStatusBarPadding();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the status-bar padding and strip, because the status-bar height can differ
        // after a rotation.
        refreshStatusBarPadding();
    }

    public boolean replaceFragmentToMainContainer(Fragment fragment, boolean bAddToBackStack)
    {
        return replaceChildFragmentToParentFragment(mMainFrameFragment, fragment, bAddToBackStack);
    }

    /**
     * Returns false when there is no parent. Otherwise it returns whatever the parent's
     * replaceChildFragment reports.
     */
    protected boolean replaceChildFragmentToParentFragment(QBU_ParentFragment parent, Fragment child, boolean bAddToBackStack)
    {
        if(parent == null)
            return false;

        return parent.replaceChildFragment(child, bAddToBackStack);
    }

    /**
     * This method and the two after it dereference mMainFrameFragment directly, so it must already
     * be assigned.
     */
    public int getFragmentCountInStack()
    {
        return mMainFrameFragment.getChildFragmentBackStackEntryCount();
    }

    public void popupFragmentFromStack()
    {
        mMainFrameFragment.popChildFragmentBackStack();
    }

    public Fragment getCurrentFragment()
    {
        return mMainFrameFragment.getVisibleChildFragment();
    }

    //For custom QBU_Toolbar
    private void applyFitSystemWindowOnViews(boolean bFit)
    {
        // Fitting applies margins only when the insets differ from those last applied, which
        // avoids repeat layout work on unchanged passes. Clearing happens only if margins were
        // applied before.
        if (bFit)
        {
            if (mAppliedWindowRect == null || !mAppliedWindowRect.equals(mSystemWindowRect))
            {
                // Stores the reference itself. Each insets pass creates a new Rect, so the next
                // equals check compares values against a separate object.
                mAppliedWindowRect = mSystemWindowRect;

                QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(this, mToolbar, bFit,
                        mAppliedWindowRect.left, mAppliedWindowRect.right);

                if (mFitListener != null)
                {
                    mFitListener.OnSystemWindowInsectChange(mAppliedWindowRect, bFit);
                }
            }
        }
        else if (mAppliedWindowRect != null)
        {
            // Resets to null so that a later fit applies margins again, even if the insets are the
            // same.
            mAppliedWindowRect = null;
            QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(this, mToolbar, false, 0, 0);

            if (mFitListener != null)
            {
                mFitListener.OnSystemWindowInsectChange(null, false);
            }
        }
    }

    public boolean isSystemBarDimmedModeEnabled()
    {
        return mIsSystemBarDimmedMode;
    }

    public boolean isSystemBarDimmedModeHasNaviBarEnabled()
    {
        return mIsSystemBarDimmedModeHasNaviBar;
    }

    /**
     * The content frame counts as overlaying the toolbar when its BELOW rule is 0, and as sitting
     * under it when that rule holds a view id. Example: BELOW set to qbu_tb_toolbar means not
     * overlaid.
     */
    public boolean isActionBarOverlayEnabled()
    {
        CoordinatorLayout contentFrame = (CoordinatorLayout) mMainFrameFragment.getFragmentView().getParent();

        if (contentFrame == null)
        {
            return false;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        int rules[] = layoutParams.getRules();

        if (rules == null)
        {
            return false;
        }

        return (rules[RelativeLayout.BELOW] > 0) ? false : true;
    }

    /**
     * Returns true at once if the overlay is already in the requested state. Otherwise it flips
     * the BELOW and ALIGN_PARENT_TOP rules together; a non-zero value turns a rule on and 0 clears
     * it.
     */
    public boolean enableActionBarOverlay(boolean bIsValid)
    {
        if (isActionBarOverlayEnabled() == bIsValid)
        {
            return true;
        }

        CoordinatorLayout contentFrame = (CoordinatorLayout) mMainFrameFragment.getFragmentView().getParent();

        if (contentFrame == null)
        {
            return false;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, (bIsValid) ? 0 : R.id.qbu_tb_toolbar);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, (bIsValid) ? RelativeLayout.ALIGN_PARENT_TOP : 0);
        contentFrame.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Subclasses return false to have enableSystemBarDimmedMode also switch the status bar's
     * translucency.
     */
    public boolean wantStartBarTranslucent(){
        return true;
    }

    /**
     * Returns true both when nothing changes and when the mode is switched. False is never
     * returned.
     */
    public boolean enableSystemBarDimmedMode(boolean bIsValid)
    {
        if (mIsSystemBarDimmedMode == bIsValid)
        {
            return true;
        }

        if (bIsValid == false)
        {
            // Leaving full screen has to happen before the flag is cleared below, because
            // fullscreenOnSystemBarDimmedMode does nothing once dimmed mode is off.
            fullscreenOnSystemBarDimmedMode(false);
            applyFitSystemWindowOnViews(bIsValid);
        }

        mIsSystemBarDimmedMode = bIsValid;
        mIsSystemBarDimmedModeHasNaviBar = false;

        // On devices that cannot overlay the system bars, only the flags change, and the window
        // and layout are left as they are.
        if (QCL_ScreenUtil.canOverlaySystemBar() == false)
        {
            return true;
        }

        QCL_ScreenUtil.enableSystemBarDimmedMode(this, bIsValid);
        enableActionBarOverlay(bIsValid);

        // Without translucent system bars, toolbar padding stands in for the status-bar height.
        // Otherwise the navigation bar, and the status bar if wanted, are made translucent.
        if (QCL_ScreenUtil.canSystemBarBeTranslucent() == false)
        {
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar, bIsValid,
                    (int) getResources().getDimension(R.dimen.default_actionbar_size));
        }
        else
        {
            if(wantStartBarTranslucent() == false) {
                QCL_ScreenUtil.enableStatusBarTranslucent(this, bIsValid);
            }
            QCL_ScreenUtil.enableNavigationBarTranslucent(this, bIsValid);
        }
        return true;
    }

    /**
     * Returns false when dimmed mode is off. In dimmed mode it returns true only if the toolbar
     * was animated and its visibility changed.
     */
    public boolean fullscreenOnSystemBarDimmedMode(boolean bIsValid)
    {
        if (isSystemBarDimmedModeEnabled() == false)
        {
            return false;
        }

        if (QCL_ScreenUtil.canOverlaySystemBar())
        {
            QCL_ScreenUtil.fullscreenOnSystemBarDimmedMode(this, bIsValid);
        }
        else
        {
            QCL_ScreenUtil.enableFullScreen(this, bIsValid);
        }

        // Animate only when the toolbar is not yet in the requested state
        if ((mToolbar.getVisibility() == View.VISIBLE) != !bIsValid
                && (mToolbar.getVisibility() == View.GONE) != bIsValid)
        {
            // Worked cases: hiding (true) animates only a VISIBLE toolbar, and showing (false)
            // animates only a GONE one. An INVISIBLE toolbar never matches, so it stays unchanged.
            mToolbar.startAnimation(AnimationUtils.loadAnimation(
                    this, (bIsValid) ? R.anim.slide_out_top : R.anim.slide_in_bottom));
            mToolbar.setVisibility((bIsValid) ? View.GONE : View.VISIBLE);

            return true;
        }

        return false;
    }

    /**
     * This and hideStatusBar need setupStatusBar to have run, which happens through setToolbar.
     */
    public void showStatusBar() {
        mStatusBarView.setVisibility(View.VISIBLE);
    }

    public void hideStatusBar() {
        mStatusBarView.setVisibility(View.GONE);
    }

    /**
     * Builds a new snackbar when none exists or the bottom inset has changed since the last one
     * was built. Otherwise it reuses the old one with new text, so its margins match the current
     * insets.
     */
    public void setSnackBar(String text) {
        if (mSnackbar == null || mNavigationHeight != mSystemWindowRect.bottom) {
            mNavigationHeight = mSystemWindowRect.bottom;
            mSnackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSnackbar.getView().getLayoutParams();
            // Lowers the bottom margin by the saved bottom inset. Example: a margin of 0 with an
            // inset of 48 becomes -48.
            params.setMargins(params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    params.bottomMargin - mNavigationHeight);
            mSnackbar.getView().setLayoutParams(params);
        } else {
            mSnackbar.setText(text);
        }
        mSnackbar.show();
    }

    /**
     * Changes the bottom margin by the navigation-bar height plus the toolbar height, plus the
     * status-bar height. The status-bar height counts only in landscape when a cutout is present.
     * Adding and then removing restores the margin only if these heights are the same at both
     * calls. Example: 48 + 56 + 0 adds 104.
     */
    public void setMainFragmentMargin(boolean isAdd){
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean hasIntercept = QCL_ScreenUtil.getDisplayCutout(this);
        int navigationHeight = QCL_ScreenUtil.getNavigationBarHeight(this,isPortrait);
        //Portrait with cutout should not decrease the statusBarHeight
        int statusBarHeight = (isPortrait || !hasIntercept) ? 0:QCL_ScreenUtil.getStatusBarHeight(this);
        int toolbarHeight = mToolbar.getHeight();
        View mainFragmentView = mMainFrameFragment.getView();
        // A main fragment that has no view yet leaves the margins unchanged.
        if (mainFragmentView == null)
            return;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mainFragmentView.getLayoutParams();
        if (isAdd) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                    params.bottomMargin + navigationHeight+toolbarHeight+statusBarHeight);
        } else {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                    params.bottomMargin - (navigationHeight+toolbarHeight)-statusBarHeight);
        }
        mainFragmentView.setLayoutParams(params);
    }

    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    public interface PermissionCallback{
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /**
     * Sets the window to a translucent status bar, pads the toolbar by the status-bar height and
     * redraws the painted strip.
     */
    private void refreshStatusBarPadding(){
        // Translucent status bar for toolbar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar,true, (int) getResources().getDimension(R.dimen.default_actionbar_size));
        setupStatusBar();
    }

    /**
     * Each call replaces mDynamicPermission, so permission results from then on go to the newest
     * callback.
     */
    public void checkPermissions(ArrayList<Integer> permissionTypeList, PermissionCallback callback){
        mDynamicPermission = new QBU_DynamicPermission(this, new QBU_DynamicPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                callback.onPermissionGranted();
            }

            @Override
            public void onPermissionsDenied(ArrayList<Integer> permissionsTypeList) {
                callback.onPermissionDenied();
            }
        });

        mDynamicPermission.checkPermission(permissionTypeList);
    }

    /**
     * Adjusts the requested orientation from the system auto-rotate setting on each orientation
     * event.
     */
    @Deprecated
    class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // A setting of 1 follows the sensor. Any other value, including the default 0 when the
            // setting is missing, leaves rotation to the user's preference.
            int isRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,0);
            if (isRotation == 1)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
        @Override
        public void enable() {
            super.enable();
            // Both enable and disable fall back to the orientation of the activity below this one
            // in the task.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }

        @Override
        public void disable() {
            super.disable();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }
}
