/*
 * Base activity that puts an AppCompat Toolbar in place of the action bar and hosts every screen
 * inside one main frame fragment, whose child fragments and views are managed through null-safe
 * wrappers. initBase first makes the status bar translucent, then initBaseControl finds the
 * toolbar, main container and main frame fragment and puts that fragment on a waiting list. Each
 * listed fragment reports onFragmentActivityCreated and leaves the list. When the list is empty,
 * the subclass content layout is added and initMainFrameControl runs. Two mutually exclusive
 * system bar dimmed modes, debounced action mode relayout, back handling and permission requests
 * build on the same shared toolbar and fragment fields.
 */
package com.lanmetro.base.ui.activity.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_MainFrameFragment;
import com.lanmetro.base.ui.activity.fragment.QBU_ParentFragment;
import com.lanmetro.base.ui.activity.userfeedback.QBU_FeedbackEditFragment;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicRequestAllPermissionResult;
import com.lanmetro.base.ui.widget.securitylogin.QBU_InputPasswordFragment;
import com.lanmetro.base.ui.widget.securitylogin.QBU_SecurityLoginFragment;
import com.lanmetro.base.ui.widget.securitylogin.QBU_VerifyAnotherWayFragment;
import com.lanmetro.base.ui.widget.view.QBU_ToolbarView;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_CheckPermissionHelper;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class QBU_Toolbar extends QBU_Base implements QBU_BaseFragment.OnFragmentListener
{
    /**
     * Ids read by showFeedbackFragment: 1 and 4 share one branch and 2 has its own, while 3 and 5
     * match no case there, so passing them does nothing.
     */
    final static public int FREG_FEEDBACK = 1;
    final static public int FREG_SUGGESTION = 2;
    final static public int FREG_FEEDBACK_OPTION = 3;
    final static public int FREG_CONTACTSUPPORT = 4;
    final static public int FREG_HELP_REQUEST = 5;

    /**
     * Delay in milliseconds used when the toolbar view reports a layout change, so relayout
     * follows the toolbar's new size quickly.
     */
    private static final int DELAYTIME_RELAYOUT_ACTION_MODE_SHORT = 50;

    /**
     * Delay in milliseconds used by the no-argument relayoutActionMode.
     */
    private static final int DELAYTIME_RELAYOUT_ACTION_MODE = 500;
    /**
     * Message code for mToolbarMsgHandler; posting it again first removes any pending copy, so
     * repeated requests collapse into one.
     */
    private static final int MSG_RELAYOUT_ACTION_MODE = 0;

    /**
     * Request code that onActivityResult forwards to the visible main container fragment; other
     * codes only reach super.
     */
    public static final int ACTIVITY_RESULT_CHOOSER = 1000;

    /**
     * Read by setStatusBarTextColor: Light adds the light status bar flag and Dark clears it.
     */
    public enum StatusBarState {
        Light,
        Dark,
    }

    protected Toolbar mToolbar = null;
    protected QBU_MainFrameFragment mMainFrameFragment = null;
    protected View mMainContainer = null;

    /**
     * Gate checked by relayoutActionMode; while false, relayout requests are dropped.
     */
    private boolean mRelayoutActionModeEnabled = false;
    /**
     * Plain dimmed mode and the navigation bar variant below are cleared by each other's enable
     * method, so at most one of them is true.
     */
    private boolean mIsSystemBarDimmedMode = false;
    private boolean mIsSystemBarDimmedModeHasNaviBar = false;
    /**
     * Only has effect if a subclass sets it before initBaseControl and onConfigurationChanged run;
     * when true, the toolbar gets no status bar padding.
     */
    protected boolean mAvoidPaddingControlOnToolbar = false;
    /**
     * Fragments that must report onFragmentActivityCreated before allFragmentsInitialized may run.
     */
    private List<QBU_BaseFragment> mFragmentWatingInitialList = new ArrayList<QBU_BaseFragment>();
    /**
     * Compared with mAppliedWindowRect to decide whether the side margins must be applied again;
     * mAppliedWindowRect is null while no margins are applied, and its left value offsets the
     * action mode bar.
     */
    protected Rect mSystemWindowRect = new Rect();
    protected Rect mAppliedWindowRect = null;

    /**
     * Replaced on each permission request that starts, and kept here so callers can reach it
     * through the getter.
     */
    protected QBU_DynamicPermission qbuDynamicPermission = null;

    @Override
    protected boolean initBaseControl()
    {
        // Stops at the first failed step, so later fields stay null when false is returned.
        if( !super.initBaseControl() )
            return false;

        // A non-null action bar here means the theme already supplies one; setSupportActionBar
        // throws in that case, so init stops with a hint to use the toolbar theme.
        if(mActionBar != null)
        {
            showToast("set theme for this activity: \"@style/qbu_DefaultTheme_With_Toolbar\"");
            return false;
        }

        mToolbar = findViewById(R.id.qbu_tb_toolbar);
        if(mToolbar == null)
        {
            showToast( "Fail to get toolbar control ( toolbar id: qbu_tb_toolbar )" );
            return false;
        }
        // The main container's insets listener handles side and bottom insets only; the top is
        // left to the status bar padding on the toolbar.
        mMainContainer = findViewById(R.id.qbu_rl_main_container);
        // The main container may be absent from the layout, so the listener is only set when it
        // exists.
        if(mMainContainer != null)
        ViewCompat.setOnApplyWindowInsetsListener(mMainContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                applyWindowInsetsRLMainContainer(view, windowInsets);
                // Returning CONSUMED stops the same insets from reaching the container's children
                // again.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        // Pads the toolbar by the status bar height so its content does not sit under a
        // translucent status bar.
        if(QCL_ScreenUtil.isStatusBarTranslucentEnabled(this) && !mAvoidPaddingControlOnToolbar)
        {
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar, true, QCL_ScreenUtil.getActionBarHeight(this));
        }

        // setSupportActionBar must run before getSupportActionBar, which then returns the
        // toolbar-backed action bar that replaces the null one in mActionBar.
        setSupportActionBar( mToolbar );
        mActionBar = getSupportActionBar();
        mActionBar.setShowHideAnimationEnabled(true);

        // The cast throws if another fragment type sits at this id; an absent fragment gives null
        // and ends init.
        mMainFrameFragment = (QBU_MainFrameFragment)getSupportFragmentManager().findFragmentById(R.id.qbu_fragment_main_container);
        if(mMainFrameFragment == null)
        {
            showToast("Fail to get main frame fragment ( fragment id: qbu_fragment_main_container )");
            return false;
        }

        // Every back stack change in the main frame's children reaches the overridable hook
        // onMainFrameFragmentBackStackChanged.
        mMainFrameFragment.getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onMainFrameFragmentBackStackChanged(mMainFrameFragment);
            }
        });
        // initMainFrameControl is held back until this fragment reports that its activity is
        // created.
        addFragmentToWaitingInitialList(mMainFrameFragment);
        return true;
    }
    /**
     * Padding uses the union of system bar and display cutout insets on the left, right and
     * bottom; for example insets of left 0, right 0, bottom 48 give padding 0, 0, 0, 48 with top
     * kept at 0.
     */
    protected void applyWindowInsetsRLMainContainer(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    /**
     * Layout id given to the main frame fragment in allFragmentsInitialized; this class returns
     * -1, so a subclass overrides it to supply its screen layout.
     */
    protected int getIdMainContentLayout()
    {
        return -1;
    }
    @Override
    protected int getIdContentLayout()
    {
        // This layout must contain qbu_tb_toolbar and qbu_fragment_main_container, or
        // initBaseControl fails.
        return R.layout.qbu_main_frame_fragment_with_toolbar;
    }
    /**
     * Passed to the main frame fragment's setContainerViewId before initMainFrameControl runs; -1
     * here unless a subclass overrides it.
     */
    protected int getIdMainContainerView()
    {
        return -1;
    }
    /**
     * Runs once, after every waiting fragment has initialized; returning false shows a toast and
     * finishes the activity.
     */
    abstract protected boolean initMainFrameControl(Bundle savedInstanceState);
    /**
     * Empty hook that is called on each back stack change of the main frame fragment's children.
     */
    protected void onMainFrameFragmentBackStackChanged(Fragment mainFrameFragment)
    {

    }

    @Override
    protected boolean initBase()
    {
        // The translucent status bar is set before super.initBase runs, and only on KitKat or
        // later.
        if(wantStartBarTranslucent() && QCL_AndroidVersion.isKitKatOrLater())
        {
            QCL_ScreenUtil.enableStatusBarTranslucent(this, true);
        }

        return super.initBase();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser request is passed on, and only when the visible fragment is a
        // QBU_BaseFragment.
        if(requestCode == ACTIVITY_RESULT_CHOOSER)
        {
            Fragment frag = getVisibleFragmentFromMainContainer();
            if(frag instanceof QBU_BaseFragment)
            {
                ((QBU_BaseFragment) frag).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Requests the given permissions when a full permission check is needed.
     *
     * @param permissionListToBeGranted permissions to request
     * @return true if a permission request was started
     */
    public boolean firstCheckAllPermission(ArrayList<Integer> permissionListToBeGranted)
    {
        return firstCheckAllPermission(permissionListToBeGranted, null);
    }

    /**
     * Requests the given permissions when a full permission check is needed.
     *
     * @param permissionListToBeGranted permissions to request
     * @param result notified when the request has finished
     * @return true if a permission request was started
     */
    public boolean firstCheckAllPermission(ArrayList<Integer> permissionListToBeGranted, final QBU_DynamicRequestAllPermissionResult result)
    {
        // Stays false unless a permission request actually starts; an exception also leaves it
        // false.
        boolean isNeedCheck = false;
        try {
            // A null or empty list has nothing to request, so the result is reported as granted at
            // once.
            if (permissionListToBeGranted != null && permissionListToBeGranted.size() > 0) {
                // Even with permissions listed, no request is made unless the helper says a full
                // check is needed.
                if (QCL_CheckPermissionHelper.isNeedCheckAllPermission(this)) {
                    // The new object replaces any earlier one, so the getter always returns the
                    // latest request.
                    qbuDynamicPermission = new QBU_DynamicPermission(this, new QBU_DynamicPermissionCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            if(result != null) {
                                result.onRequestFinished(true);
                            }
                        }

                        @Override
                        public void onPermissionsDenied(ArrayList<Integer> permissionListDenied) {
                            if(result != null) {
                                result.onRequestFinished(false);
                            }
                        }
                    });
                    qbuDynamicPermission.checkPermission(permissionListToBeGranted);
                    isNeedCheck = true;
                }
                else
                {
                    if(result != null) {
                        result.onRequestFinished(true);
                    }
                }
            }
            else
            {
                if(result != null) {
                    result.onRequestFinished(true);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isNeedCheck;
    }

    public QBU_DynamicPermission getQbuDynamicPermission() {
        return qbuDynamicPermission;
    }

    public void setQbuDynamicPermission(QBU_DynamicPermission qbuDynamicPermission) {
        this.qbuDynamicPermission = qbuDynamicPermission;
    }

    @Override
    public void onBackPressed() {
        // The main frame fragment handles back first; the subclass is asked only if it declines,
        // and the default back action runs only when both decline.
        if( (mMainFrameFragment != null && mMainFrameFragment.processBackPressed()) || processBackPressed() )
        {

        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The right-side navigation bar margin is applied again only in plain dimmed mode, not in
        // the navigation bar variant.
        if(!isSystemBarDimmedModeHasNaviBarEnabled() && isSystemBarDimmedModeEnabled())
        {
            QCL_ScreenUtil.setMarginForNavigationBarOnRightSide(this, mToolbar, true);
        }

        // Status-bar padding is applied again after a rotation, under the same conditions as in
        // initBaseControl.
        if((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                && QCL_ScreenUtil.isStatusBarTranslucentEnabled(this) && !mAvoidPaddingControlOnToolbar)
        {
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar, true, QCL_ScreenUtil.getActionBarHeight(this));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home/up button goes through onBackPressed, so it follows the same fragment-first
        // back chain.
        if( item.getItemId() == android.R.id.home )
        {
            onBackPressed();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each fragment on the waiting list arrives here once its activity is created, which drives
     * removeFragmentFromWaitingInitialList.
     */
    @Override
    public void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState)
    {
        removeFragmentFromWaitingInitialList(fragment, savedInstanceState);
    }
    /**
     * Left empty; view creation does not affect the waiting list.
     */
    @Override
    public void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState)
    {

    }

    /**
     * Null and duplicate fragments are ignored; the activity registers itself as listener so the
     * fragment can report back.
     */
    protected void addFragmentToWaitingInitialList(QBU_BaseFragment fragment)
    {
        if(fragment != null && !mFragmentWatingInitialList.contains(fragment))
        {
            fragment.setOnFragmentListener(this);
            mFragmentWatingInitialList.add(fragment);
        }
    }
    /**
     * List.remove is true only for a listed fragment, so the last removal fires the callback once;
     * with two waiting, the first removal leaves size 1 and nothing runs, the second leaves 0 and
     * init proceeds, and any later report does nothing.
     */
    protected void removeFragmentFromWaitingInitialList(Fragment fragment, Bundle savedInstanceState)
    {
        if(mFragmentWatingInitialList.remove(fragment) && mFragmentWatingInitialList.size() == 0)
        {
            allFragmentsInitialized(savedInstanceState);
        }
    }
    /**
     * Order matters: the content layout and container id are set before initMainFrameControl,
     * which can then find its views.
     */
    protected void allFragmentsInitialized(Bundle savedInstanceState)
    {
        mMainFrameFragment.addViewToFragmentContainer(getIdMainContentLayout());
        mMainFrameFragment.setContainerViewId(getIdMainContainerView());
        if( !initMainFrameControl(savedInstanceState) )
        {
            showToast("Fail to init main frame control !!");
            finish();
        }
    }

    public boolean addViewToParentFragment(QBU_ParentFragment parentFragment, int idViewLayout)
    {
        // A null parent or a layout id of 0 or below is rejected with false.
        if(parentFragment == null || idViewLayout <= 0)
            return false;
        return parentFragment.addViewToFragmentContainer(idViewLayout);
    }
    public boolean removeViewFromParentFragment(QBU_ParentFragment parentFragment, View view)
    {
        if(parentFragment == null || view == null)
            return false;
        return parentFragment.removeViewFromFragmentContainer(view);
    }
    public boolean removeAllViewsFromParentFragment(QBU_ParentFragment parentFragment)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.removeAllViewsFromFragmentContainer();
    }
    /**
     * The parent fragment wrappers below all return false, null or 0 for a null parent instead of
     * throwing.
     */
    protected Fragment getVisibleFragmentFromParentFragment(QBU_ParentFragment parentFragment)
    {
        if(parentFragment == null)
            return null;
        return parentFragment.getVisibleChildFragment();
    }
    protected List<Fragment> getAllFragmentListFromParentFragment(QBU_ParentFragment parentFragment)
    {
        if(parentFragment == null)
            return null;
        return parentFragment.getAllChildFragmentList();
    }
    protected int getBackStackEntryCountFromParentFragment(QBU_ParentFragment parentFragment)
    {
        return parentFragment == null ? 0 : parentFragment.getChildFragmentBackStackEntryCount();
    }
    /**
     * Pops only when the back stack count is above 0; a null parent counts as 0, so it is never
     * dereferenced.
     */
    protected void popFragmentBackStackFromParentFragment(QBU_ParentFragment parentFragment)
    {
        if(getBackStackEntryCountFromParentFragment(parentFragment) > 0)
            parentFragment.popChildFragmentBackStack();
    }
    protected void popAllFragmentsBackStackFromParentFragment(QBU_ParentFragment parentFragment)
    {
        if(parentFragment == null)
            return;
        parentFragment.popAllChildFragmentsBackStack();
    }
    protected boolean addChildFragmentToParentFragment(QBU_ParentFragment parentFragment, Fragment childFragment)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.addChildFragment(childFragment);
    }
    protected boolean addChildFragmentToParentFragment(QBU_ParentFragment parentFragment, Fragment childFragment, boolean bEnableAnimation)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.addChildFragment(childFragment, bEnableAnimation);
    }
    protected boolean addChildFragmentToParentFragment(QBU_ParentFragment parentFragment, Fragment childFragment, boolean bEnableBackStack, boolean bEnableAnimation)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.addChildFragment(childFragment, bEnableBackStack, bEnableAnimation);
    }
    protected boolean replaceChildFragmentToParentFragment(QBU_ParentFragment parentFragment, Fragment childFragment)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.replaceChildFragment( childFragment );
    }
    protected boolean replaceChildFragmentToParentFragment(QBU_ParentFragment parentFragment, Fragment fragment, boolean bEnableAnimation)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.replaceChildFragment( fragment, bEnableAnimation );
    }
    protected boolean replaceChildFragmentToParentFragment(QBU_ParentFragment parentFragment, Fragment fragment, boolean bEnableBackStack, boolean bEnableAnimation)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.replaceChildFragment( fragment, bEnableBackStack, bEnableAnimation );
    }
    /**
     * Full form that passes the target container, whether its id is a content layout, the current
     * fragment and tag, and back stack options through unchanged.
     */
    protected boolean replaceChildFragmentToParentFragment(QBU_ParentFragment parentFragment, int targetContainerId, boolean bIdIsContentLayout, Fragment currentFragment, String currentFragTag,
                                                           boolean bEnableBackStack, String backStackTag, boolean bEnableAnimation)
    {
        if(parentFragment == null)
            return false;
        return parentFragment.replaceChildFragment(targetContainerId, bIdIsContentLayout, currentFragment, currentFragTag,
                bEnableBackStack, backStackTag, bEnableAnimation);
    }
    /**
     * The main container methods below delegate to mMainFrameFragment, so before initBaseControl
     * sets it they return false, null or 0.
     */
    public boolean addViewToMainContainer(int idViewLayout)
    {
        return addViewToParentFragment(mMainFrameFragment, idViewLayout);
    }
    public boolean removeViewFromMainContainer(View view)
    {
        return removeViewFromParentFragment(mMainFrameFragment, view);
    }
    public boolean removeAllViewsFromMainContainer()
    {
        return removeAllViewsFromParentFragment(mMainFrameFragment);
    }
    public Fragment getVisibleFragmentFromMainContainer()
    {
        return getVisibleFragmentFromParentFragment(mMainFrameFragment);
    }
    public List<Fragment> getAllFragmentListFromMainContainer()
    {
        return getAllFragmentListFromParentFragment(mMainFrameFragment);
    }
    public int getBackStackEntryCountFromMainContainer()
    {
        return getBackStackEntryCountFromParentFragment(mMainFrameFragment);
    }
    public boolean addFragmentToMainContainer(Fragment fragment)
    {
        return addChildFragmentToParentFragment(mMainFrameFragment, fragment);
    }
    public boolean addFragmentToMainContainer(Fragment fragment, boolean bEnableAnimation)
    {
        return addChildFragmentToParentFragment(mMainFrameFragment, fragment, bEnableAnimation);
    }
    public boolean addFragmentToMainContainer(Fragment fragment, boolean bEnableBackStack, boolean bEnableAnimation)
    {
        return addChildFragmentToParentFragment(mMainFrameFragment, fragment, bEnableBackStack, bEnableAnimation);
    }
    public boolean replaceFragmentToMainContainer(Fragment fragment)
    {
        return replaceChildFragmentToParentFragment(mMainFrameFragment, fragment);
    }
    public boolean replaceFragmentToMainContainer(Fragment fragment, boolean bEnableAnimation)
    {
        return replaceChildFragmentToParentFragment(mMainFrameFragment, fragment, bEnableAnimation);
    }
    public boolean replaceFragmentToMainContainer(Fragment fragment, boolean bEnableBackStack, boolean bEnableAnimation)
    {
        return replaceChildFragmentToParentFragment(mMainFrameFragment, fragment, bEnableBackStack, bEnableAnimation);
    }
    public boolean replaceFragmentToMainContainer(int targetContainerId, boolean bIdIsContentLayout, Fragment currentFragment, String currentFragTag,
                                                  boolean bEnableBackStack, String backStackTag, boolean bEnableAnimation)
    {
        return replaceChildFragmentToParentFragment(mMainFrameFragment, targetContainerId, bIdIsContentLayout, currentFragment,
                currentFragTag, bEnableBackStack, backStackTag, bEnableAnimation);
    }
    /**
     * Uses the 500 ms default delay.
     */
    public void relayoutActionMode()
    {
        relayoutActionMode(DELAYTIME_RELAYOUT_ACTION_MODE);
    }
    /**
     * Debounced: each call cancels the pending message and posts a new one, so with a 50 ms delay,
     * calls at 0 ms and 30 ms give one relayout at about 80 ms.
     */
    public void relayoutActionMode(long delayTime)
    {
        if( !isRelayoutActionModeEnabled() )
            return;
        mToolbarMsgHandler.removeMessages(MSG_RELAYOUT_ACTION_MODE);
        mToolbarMsgHandler.sendEmptyMessageDelayed(MSG_RELAYOUT_ACTION_MODE, delayTime);
    }
    /**
     * A Handler built with no Looper binds to the creating thread's Looper, which is the thread
     * that creates the activity, so relayout runs there.
     */
    private Handler mToolbarMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case MSG_RELAYOUT_ACTION_MODE:
                    resetActionModelayout();
                    break;
            }
        }
    };

    /**
     * Only in plain dimmed mode: the action mode bar gets the toolbar's width and height and is
     * shifted by the applied left inset; for example a 1080 by 168 toolbar and no applied rect
     * give a 1080 by 168 bar with left margin 0.
     */
    private void resetActionModelayout()
    {
        if(mToolbar != null)
        {
            final View actionModeBar = findViewById( R.id.action_mode_bar );
            if(actionModeBar != null && mIsSystemBarDimmedMode)
            {
                int left = 0;
                if( mAppliedWindowRect != null )
                    left = mAppliedWindowRect.left;

                ViewGroup.LayoutParams lp = actionModeBar.getLayoutParams();
                lp.width = mToolbar.getWidth();
                lp.height = mToolbar.getHeight();
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
                actionModeBar.setLayoutParams(lp);
            }
        }
    }
    /**
     * The flag is always stored, but the layout listener is only attached when the toolbar is a
     * QBU_ToolbarView; toolbar size changes then trigger the short-delay relayout.
     */
    public void enableRelayoutActionMode(boolean bEnable)
    {
        mRelayoutActionModeEnabled = bEnable;
        if(mToolbar instanceof QBU_ToolbarView)
        {
            if(bEnable)
            {
                ((QBU_ToolbarView) mToolbar).setOnLayoutChangedListener(new QBU_ToolbarView.OnLayoutChangedListener() {
                    @Override
                    public void onLayoutChanged(int left, int top, int right, int bottom) {
                        relayoutActionMode(DELAYTIME_RELAYOUT_ACTION_MODE_SHORT);
                    }
                });
            }
            else
            {
                ((QBU_ToolbarView) mToolbar).setOnLayoutChangedListener(null);
            }
        }
    }
    public boolean isRelayoutActionModeEnabled()
    {
        return mRelayoutActionModeEnabled;
    }
    /**
     * Overlay means the main frame view is not placed below the toolbar, that is its BELOW rule is
     * 0 or less; a missing view counts as no overlay.
     */
    public boolean isActionBarOverlayEnabled()
    {
        View v = mMainFrameFragment.getFragmentView();
        if(v == null)
            return false;
        // Assumes the fragment view sits in a RelativeLayout; getRules returns an array indexed by
        // rule verb.
        int[] rules = ((RelativeLayout.LayoutParams)v.getLayoutParams()).getRules();
        if(rules == null)
            return false;
        return (rules[RelativeLayout.BELOW] <= 0 );
    }
    /**
     * Returns true when already in the requested state; false only when the fragment view is
     * missing, and true even if changing the layout params throws.
     */
    public boolean enableActionBarOverlay(boolean bEnable)
    {
        if(isActionBarOverlayEnabled() == bEnable)
        {
            return true;
        }

        View v = mMainFrameFragment.getFragmentView();
        if(v == null)
            return false;
        try
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();

            // Enabling clears BELOW and aligns the view to the parent top so it runs under the
            // toolbar; disabling puts it below the toolbar and clears the top alignment.
            int idBelow = bEnable ? 0 : R.id.qbu_tb_toolbar;
            lp.addRule(RelativeLayout.BELOW, idBelow);

            int idAlignTop = bEnable ? RelativeLayout.ALIGN_PARENT_TOP : 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, idAlignTop);

            v.setLayoutParams(lp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }


    public boolean enableActionBarOverlay2(boolean bEnable)
    {
        try
        {
            getContentView(this).findViewById(R.id.qbu_fragment_main_container);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Returns the first child of the android.R.id.content frame, which is the root of the layout
     * given to setContentView.
     */
    public static View getContentView(Activity activity) {
        ViewGroup contentParent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout mContentParent = contentParent.findViewById(android.R.id.content);
        return mContentParent.getChildAt(0);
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
     * Sets the flag alone, without the window, overlay and toolbar changes made by
     * enableSystemBarDimmedModeHasNaviBar.
     */
    public void setIsSystemBarDimmedModeHasNaviBar(boolean enable){
        mIsSystemBarDimmedModeHasNaviBar = enable;
    }
    /**
     * Always returns true. When disabling, fullscreen and side margins are undone before the flag
     * is cleared, because fullscreenOnSystemBarDimmedMode does nothing once the flag is false.
     */
    public boolean enableSystemBarDimmedMode(boolean bEnable)
    {
        if (mIsSystemBarDimmedMode == bEnable )
            return true;

        if(!bEnable)
        {
            fullscreenOnSystemBarDimmedMode(false);
            applyFitSystemWindowOnViews(false);
        }

        mIsSystemBarDimmedMode = bEnable;
        mIsSystemBarDimmedModeHasNaviBar = false;   //cross control, just one is true
        // On devices that cannot overlay the system bars only the flags change; window, overlay
        // and toolbar stay as they were.
        if(!QCL_ScreenUtil.canOverlaySystemBar())
        {
            return true;
        }

        QCL_ScreenUtil.enableSystemBarDimmedMode( this, bEnable );

        enableActionBarOverlay(bEnable);

        mToolbar.setBackgroundResource( bEnable ? R.color.qbu_ActionBarTranslucentColor : R.color.qbu_ActionBarColor );
        // Without translucent system bar support the toolbar padding is toggled instead; otherwise
        // status bar translucency is toggled only if the subclass does not keep it on permanently,
        // and navigation bar translucency follows bEnable.
        if( !QCL_ScreenUtil.canSystemBarBeTranslucent())
        {
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar, bEnable, QCL_ScreenUtil.getActionBarHeight(this));
        }
        else
        {
            if(!wantStartBarTranslucent())
            {
                QCL_ScreenUtil.enableStatusBarTranslucent( this, bEnable );
            }
            QCL_ScreenUtil.enableNavigationBarTranslucent(this, bEnable);
        }

        return true;
    }
    /**
     * Same steps as enableSystemBarDimmedMode for the navigation bar variant, except that
     * navigation bar translucency is always turned off.
     */
    public boolean enableSystemBarDimmedModeHasNaviBar(boolean bEnable)
    {
        if (mIsSystemBarDimmedModeHasNaviBar == bEnable )
            return true;

        if(!bEnable)
        {
            fullscreenOnSystemBarDimmedModeHasNaviBar(false);
            applyFitSystemWindowOnViews(false);
        }

        mIsSystemBarDimmedMode = false; //cross control, just one is true
        mIsSystemBarDimmedModeHasNaviBar = bEnable;
        if(!QCL_ScreenUtil.canOverlaySystemBar())
        {
            return true;
        }

        QCL_ScreenUtil.enableSystemBarDimmedModeHasNaviBar( this, bEnable );

        enableActionBarOverlay(bEnable);

        mToolbar.setBackgroundResource( bEnable ? R.color.qbu_ActionBarTranslucentColor : R.color.qbu_ActionBarColor );
        if( !QCL_ScreenUtil.canSystemBarBeTranslucent())
        {
            QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mToolbar, bEnable, QCL_ScreenUtil.getActionBarHeight(this));
        }
        else
        {
            if(!wantStartBarTranslucent())
            {
                QCL_ScreenUtil.enableStatusBarTranslucent( this, bEnable );
            }
            QCL_ScreenUtil.enableNavigationBarTranslucent(this, false);
        }

        return true;
    }

    /**
     * Returns false while plain dimmed mode is off. The toolbar is animated and toggled only when
     * it is VISIBLE and fullscreen is entered, or GONE and fullscreen is left; an INVISIBLE
     * toolbar is never changed, and true is returned only when it was toggled.
     */
    public boolean fullscreenOnSystemBarDimmedMode(boolean bEnable)
    {
        if( !isSystemBarDimmedModeEnabled() )
        {
            return false;
        }

        // Devices that can overlay system bars use the dimmed-mode fullscreen; others fall back to
        // plain fullscreen.
        if( QCL_ScreenUtil.canOverlaySystemBar() )
            QCL_ScreenUtil.fullscreenOnSystemBarDimmedMode(this, bEnable);
        else
            QCL_ScreenUtil.enableFullScreen(this, bEnable);

        if( ((mToolbar.getVisibility() == View.VISIBLE) == bEnable) && ((mToolbar.getVisibility() == View.GONE) != bEnable) )
        {
            mToolbar.startAnimation( AnimationUtils.loadAnimation(this, bEnable ? R.anim.slide_out_top : R.anim.slide_in_bottom) );
            mToolbar.setVisibility(bEnable ? View.GONE : View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Same as fullscreenOnSystemBarDimmedMode, but gated on the navigation bar variant and using
     * its fullscreen call.
     */
    public boolean fullscreenOnSystemBarDimmedModeHasNaviBar(boolean bEnable)
    {
        if( !isSystemBarDimmedModeHasNaviBarEnabled() )
        {
            return false;
        }

        if( QCL_ScreenUtil.canOverlaySystemBar() )
            QCL_ScreenUtil.fullscreenOnSystemBarDimmedModeHasNaviBar(this, bEnable);
        else
            QCL_ScreenUtil.enableFullScreen(this, bEnable);

        if( ((mToolbar.getVisibility() == View.VISIBLE) == bEnable) && ((mToolbar.getVisibility() == View.GONE) != bEnable) )
        {
            mToolbar.startAnimation( AnimationUtils.loadAnimation(this, bEnable ? R.anim.slide_out_top : R.anim.slide_in_bottom) );
            mToolbar.setVisibility(bEnable ? View.GONE : View.VISIBLE);
            return true;
        }
        return false;
    }

    public boolean isDeviceLargeScreen()
    {
        // Read from a boolean resource, so the answer can differ by resource qualifiers of the
        // current configuration.
        return getResources().getBoolean(R.bool.qbu_large_screen);
    }

    /**
     * Second chance at back handling, asked only after the main frame fragment declines; returning
     * true stops the default back action.
     */
    protected abstract boolean processBackPressed();
    public boolean wantStartBarTranslucent()
    {
        // While true, initBase makes the status bar translucent and the dimmed modes leave that
        // translucency alone; a subclass returns false to let the dimmed modes toggle it.
        return true;
    }

    public void showFeedbackFragment(int id) {

        // Each matched id replaces the main container content with a new QBU_FeedbackEditFragment
        // set to go to feedback, with animation on; unmatched ids do nothing.
        switch (id){

            case QBU_Toolbar.FREG_FEEDBACK:
            case QBU_Toolbar.FREG_CONTACTSUPPORT:{
                QBU_FeedbackEditFragment suggestionFragment = new QBU_FeedbackEditFragment();
                suggestionFragment.setIsGoToFeedback(true);
                replaceFragmentToMainContainer(suggestionFragment,true);
                break;
            }
            case QBU_Toolbar.FREG_SUGGESTION:{
                QBU_FeedbackEditFragment suggestionFragment = new QBU_FeedbackEditFragment();
                suggestionFragment.setIsGoToFeedback(true);
                replaceFragmentToMainContainer(suggestionFragment,true);
                break;
            }

        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Does nothing before initBaseControl has found the main frame fragment.
     */
    public void setHomeAsUpAtZeroStack(boolean visible){
        if(mMainFrameFragment!=null){
            mMainFrameFragment.setHomeAsUpAtZeroStack(visible);
        }
    }
    /**
     * The flag is OR-ed in or masked out so other system UI flags are kept; a null state changes
     * nothing.
     */
    public void setStatusBarTextColor(StatusBarState statusBarState){
        View root = getWindow().getDecorView();
        if(statusBarState == StatusBarState.Light) {
            getWindow().getDecorView().setSystemUiVisibility(root.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else if(statusBarState == StatusBarState.Dark) {
            root.setSystemUiVisibility(root.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Enabling applies margins only when no rect is applied or the applied one differs; disabling
     * acts only if a rect is applied and notifies the listener with a null rect.
     */
    private void applyFitSystemWindowOnViews(boolean bEnable)
    {
        if( bEnable )
        {
            if( mAppliedWindowRect == null || !mAppliedWindowRect.equals(mSystemWindowRect))
            {
                // Stores the same Rect object, not a copy.
                mAppliedWindowRect = mSystemWindowRect;
                QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(this, mToolbar, bEnable, mAppliedWindowRect.left, mAppliedWindowRect.right);
                if(mFitListener != null)
                {
                    mFitListener.OnSystemWindowInsectChange(mAppliedWindowRect, bEnable);
                }
            }
        }
        else
        {
            if( mAppliedWindowRect != null )
            {
                mAppliedWindowRect = null;
                QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(this, mToolbar, false, 0, 0);
                if(mFitListener != null)
                {
                    mFitListener.OnSystemWindowInsectChange(mAppliedWindowRect, false);
                }
            }
        }
    }

    /**
     * Optional; while null, inset changes notify nobody.
     */
    protected WindowInsectChangeListener mFitListener;
    public interface WindowInsectChangeListener
    {
        public void OnSystemWindowInsectChange(Rect windowRect, boolean bFitEnabled);
    };
    public void setWindowInsectChangeListener(WindowInsectChangeListener listener)
    {
        mFitListener = listener;
    }

    /**
     * Whether a security login, verification or password input fragment is visible.
     * @return true if one of these fragments is shown in the main container
     */
    public boolean isSecurityLoginShown()
    {
        // instanceof is false for null, so no visible fragment gives false.
        Fragment frag = getVisibleFragmentFromMainContainer();
        return (frag instanceof QBU_SecurityLoginFragment
            || frag instanceof QBU_VerifyAnotherWayFragment
            || frag instanceof QBU_InputPasswordFragment);
    }

}
