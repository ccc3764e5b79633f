/*
 * Abstract base fragment that turns framework lifecycle and menu callbacks into abstract hooks for
 * subclasses. onCreateView inflates the layout id from the subclass. onViewCreated then calls
 * init, and only when init succeeds does it enable the options menu and notify the listener.
 * onActivityCreated marks the fragment ready, and onDestroyView calls deinit and drops the view
 * references. Menu callbacks reach the subclass only when it is not UI-only and reports an options
 * menu. The title, subtitle and home icon are pushed to the owning activity in a way chosen by the
 * activity's type.
 */
package com.lanmetro.base.ui.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_DrawerWithFixLeftRight;

public abstract class QBU_BaseFragment extends Fragment
{
    /**
     * Back icon type values. setCurrentBackIconType stores one and getCurrentBackIconType returns
     * it unchanged; this class does not act on it otherwise.
     */
    public static int ACTION_BAR_BACK_ICON_HOME_TYPE = 0;
    public static int ACTION_BAR_BACK_ICON_UP_TYPE = 1;
    public static int ACTION_BAR_BACK_ICON_CROSS_TYPE = 2;

    /**
     * Holds the saved state passed to onViewCreated. It is cleared when the view is destroyed or
     * when init fails.
     */
    protected Bundle mSavedInstanceState;
    /**
     * Set by both onAttach overloads and cleared in onDetach.
     */
    protected boolean mAttached = false;

    private ViewGroup mFragmentView = null;
    /**
     * True only from onActivityCreated until onDestroyView or onDetach.
     */
    private boolean mReady = false;
    /**
     * A UI-only fragment skips the action bar title refresh and all options menu forwarding.
     */
    private boolean mIsUIFragmentOnly = false;
    private int mCurrentBackIconType = ACTION_BAR_BACK_ICON_HOME_TYPE;
    private OnFragmentListener mOnFragmentListener = null;
    public QBU_BaseFragment()
    {
        super();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Showing a fragment again with a hide/show transaction does not run the framework's
        // resume. Calling onResume here makes the title refresh when the fragment becomes visible.
        if(!hidden)
        {
            onResume();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mAttached = true;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // This older overload sets the same flag. If the framework calls both overloads, setting
        // it twice makes no difference.
        super.onAttach(activity);
        mAttached = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        int contentLayoutId = getIdFragmentContentLayout();
        // An id of zero or less means there is no layout. Returning null leaves the fragment with
        // no view, so onViewCreated and init are not called.
        if(contentLayoutId <= 0) return null;
        return inflater.inflate(contentLayoutId, container, false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // deinit runs while mFragmentView is still set, so a subclass can still reach its views
        // through getFragmentView during cleanup.
        deinit();
        mFragmentView = null;
        mSavedInstanceState = null;
        mReady = false;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mAttached = false;
        mReady = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The cast requires the inflated layout's root to be a ViewGroup.
        mFragmentView = (ViewGroup)view;
        mSavedInstanceState = savedInstanceState;

        // If init returns false, the menu is not enabled, the listener is not told, and the
        // references are dropped, so getFragmentView returns null.
        boolean result = init(mFragmentView);
        if(result)
        {
            setHasOptionsMenu(hasFragmentOptionsMenu());
            if(null != mOnFragmentListener)
            {
                mOnFragmentListener.onFragmentViewCreated(this, view, savedInstanceState);
            }
        }
        else
        {
            mFragmentView = null;
            mSavedInstanceState = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ready is set here rather than in onViewCreated, so isReady also means the host activity
        // has finished being created.
        mReady = true;
        if(null != mOnFragmentListener)
        {
            mOnFragmentListener.onFragmentActivityCreated(this, savedInstanceState);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The title and subtitle are pushed again on every resume, including the one forced from
        // onHiddenChanged.
        if(!isUIFragmentOnly())
        {
            refreshActionBarTitle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        doConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        if(!isUIFragmentOnly() && hasFragmentOptionsMenu())
        {
            doCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        if(!isUIFragmentOnly() && hasFragmentOptionsMenu())
        {
            doPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The && chain stops early, so doOptionsItemSelected is called only when menu handling is
        // enabled. If it is disabled or the subclass returns false, the item goes to the
        // superclass.
        boolean result = !isUIFragmentOnly() && hasFragmentOptionsMenu() && doOptionsItemSelected(item);

        return result ? result : super.onOptionsItemSelected(item);
    }

    /**
     * init gets the root view and must return false when the view cannot be set up.
     * processBackPressed is declared for callers outside this class; nothing here calls it.
     */
    protected abstract boolean init(ViewGroup view);
    protected abstract void deinit();
    protected abstract int getIdFragmentContentLayout();
    protected abstract boolean hasFragmentOptionsMenu();
    protected abstract void doConfigurationChanged(Configuration newConfig);
    protected abstract void doCreateOptionsMenu(Menu menu, MenuInflater inflater);
    protected abstract void doPrepareOptionsMenu(Menu menu);
    protected abstract boolean doOptionsItemSelected(MenuItem item);
    public abstract String getActionBarTitleString();
    public abstract String getActionBarSubtitleString();
    public abstract boolean processBackPressed();

    public int getCurrentBackIconType()
    {
        return mCurrentBackIconType;
    }
    public boolean isUIFragmentOnly()
    {
        return mIsUIFragmentOnly;
    }
    public void setUIFragmentOnly(boolean isUIFragmentOnly)
    {
        mIsUIFragmentOnly = isUIFragmentOnly;
    }
    public ViewGroup getFragmentView()
    {
        return mFragmentView;
    }
    /**
     * A null title or subtitle leaves the current text unchanged. The owner types are checked in
     * order and only the first match is used. For example, a QBU_Base owner gets its own setters
     * even if it is also an AppCompatActivity.
     */
    public void refreshActionBarTitle()
    {
        Activity owner = getActivity();
        if (owner != null)
        {
            String titleString = getActionBarTitleString();
            String subTitleString = getActionBarSubtitleString();
            if (owner instanceof QBU_Base)
            {
                if(null != titleString)
                {
                    ((QBU_Base) owner).setActionBarTitle(titleString);
                }
                if(null != subTitleString)
                {
                    ((QBU_Base) owner).setActionBarSubtitle(subTitleString);
                }
            }
            else if (owner instanceof AppCompatActivity)
            {
                androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) owner).getSupportActionBar();
                if (null != actionBar)
                {
                    if(null != titleString)
                    {
                        actionBar.setTitle(titleString);
                    }
                    if(null != subTitleString)
                    {
                        actionBar.setSubtitle(subTitleString);
                    }
                }
            }
            else
            {
                android.app.ActionBar actionBar = owner.getActionBar();
                if (null != actionBar)
                {
                    if(null != titleString)
                    {
                        actionBar.setTitle(titleString);
                    }
                    if(null != subTitleString)
                    {
                        actionBar.setSubtitle(subTitleString);
                    }
                }
            }
        }
    }
    public void setCurrentBackIconType(int currentBackIconType)
    {
        mCurrentBackIconType = currentBackIconType;
    }
    /**
     * QBU_DrawerWithFixLeftRight is checked first, so its own method wins over the QBU_Base and
     * plain action bar branches.
     */
    public void setActionBarDisplayHomeAsUpEnabled(boolean showHomeAsUp)
    {
        Activity owner = getActivity();
        if (null != owner)
        {
            if (owner instanceof QBU_DrawerWithFixLeftRight)
            {
                ((QBU_DrawerWithFixLeftRight) owner).setActionBarDisplayHomeAsUpEnabled(showHomeAsUp);
            }
            else if (owner instanceof QBU_Base)
            {
                ((QBU_Base) owner).setActionBarDisplayHomeAsUpEnabled(showHomeAsUp);
            }
            else if (owner instanceof AppCompatActivity)
            {
                androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) owner).getSupportActionBar();
                if (null != actionBar)
                {
                    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
                }
            }
            else
            {
                android.app.ActionBar actionBar = owner.getActionBar();
                if (null != actionBar)
                {
                    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
                }
            }
        }
    }
    public void setActionBarDisplayHomeAsCrossEnabled(boolean showHomeAsCross)
    {
        Activity owner = getActivity();
        if (null != owner)
        {
            if (owner instanceof QBU_DrawerWithFixLeftRight)
            {
                ((QBU_DrawerWithFixLeftRight) owner).setActionBarDisplayHomeAsCrossEnabled(showHomeAsCross);
            }
            else if (owner instanceof QBU_Base)
            {
                ((QBU_Base) owner).setActionBarDisplayHomeAsCrossEnabled(showHomeAsCross);
            }
            else if (owner instanceof AppCompatActivity)
            {
                androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) owner).getSupportActionBar();
                if (null != actionBar)
                {
                    // Turning the cross on sets the close drawable as the up indicator. Passing 0
                    // when it is off restores the theme's default indicator.
                    actionBar.setHomeAsUpIndicator(showHomeAsCross ? R.drawable.qbu_ic_actionbar_close : 0);
                    actionBar.setDisplayHomeAsUpEnabled(showHomeAsCross);
                }
            }
            else
            {
                android.app.ActionBar actionBar = owner.getActionBar();
                if (null != actionBar)
                {
                    actionBar.setIcon(R.drawable.qbu_ic_actionbar_close);
                    actionBar.setDisplayHomeAsUpEnabled(showHomeAsCross);
                }
            }
        }
    }

    public boolean isReady()
    {
        return mReady;
    }
    public void setOnFragmentListener(OnFragmentListener listener)
    {
        mOnFragmentListener = listener;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener is kept across view recreation and only dropped here, so it is not called
        // after the fragment is destroyed.
        mOnFragmentListener = null;
    }

    public interface OnFragmentListener
    {
        void onFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState);
        void onFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState);
    }
    public interface ViewPagerInterface
    {
        void showViewPagerTabIcon(boolean isShow, int viewPagerId);
        void hideViewPagerTabIcon();
    }

    private ViewPagerInterface mViewPagerInterface = null;
    public void setViewPagerInterface(ViewPagerInterface viewPagerInterface)
    {
        mViewPagerInterface = viewPagerInterface;
    }

    /**
     * Rebuilds the content inside an existing container, for example after an orientation change.
     * It removes the children, inflates the new resource attached to the container, and runs init
     * on it again. The result of init is ignored, and a null container does nothing.
     */
    public void populateViewForOrientation(LayoutInflater inflater, @Nullable ViewGroup viewGroup, int idResource)
    {
        if(null != viewGroup)
        {
            viewGroup.removeAllViewsInLayout();
            inflater.inflate(idResource, viewGroup);
            init(viewGroup);
        }
    }
}
