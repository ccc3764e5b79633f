/*
 * Hosts a set of page fragments in a ViewPager with a TabLayout above it; a subclass supplies the
 * titles, fragments and start page, and is told of page switches. On its first successful run,
 * init builds one ViewpagerInfo per page and wires each page's tab icon requests to the adapter.
 * Each later run hands the list to the adapter and re-attaches pager and tabs. The adapter reports
 * page switches through viewpagerCallback, which stores currentPagePosition. Lifecycle events,
 * activity results and back presses are then forwarded to the page at that position only.
 */
package com.lanmetro.base.ui.activity.viewpager;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;

public abstract class QBU_ViewpagerFragment extends QBU_BaseFragment {

    private ViewPager mViewPager;
    protected View mRootView;
    private QBU_ViewpagerAdapter mViewpagerAdapter;
    private TabLayout mTabLayout = null;
    /**
     * Index in this list is the page position; currentPagePosition indexes into it.
     */
    private ArrayList<ViewpagerInfo> mViewpagerInfoList = new ArrayList<ViewpagerInfo>();

    private int currentPagePosition = 0;
    private boolean mInit = false;

    protected abstract String[] getFragmentTitleArray();
    protected abstract QBU_BaseFragment[] getFragmentArray();
    protected abstract int getViewPagerStartPosition();
    protected abstract void onViewPagerSwitch(int pagePosition);

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_activity_viewpager;
    }

    /**
     * Handed to the adapter in init; it records the position before notifying the subclass, so
     * forwarded lifecycle events and back presses reach the newly shown page.
     */
    IViewpagerCallback viewpagerCallback = new IViewpagerCallback() {
        @Override
        public void onPageSwitch(int pagePosition) {
            currentPagePosition = pagePosition;
            onViewPagerSwitch(pagePosition);
        }
    };

    @Override
    protected boolean init(ViewGroup rootView) {
        this.mRootView = rootView;
        // The adapter is created once and reused by later init calls on the same instance.
        if (mViewpagerAdapter == null) {
            mViewpagerAdapter = new QBU_ViewpagerAdapter(getContext(), getChildFragmentManager(), viewpagerCallback);
        }

        // The page list is built only once; repeated init calls rerun just the view wiring below,
        // so entries are not added twice.
        if (!mInit) {
            String[] pageTitleArray = getFragmentTitleArray();
            QBU_BaseFragment[] pageFragmentArray = getFragmentArray();
            // Titles and fragments are paired by index, so their arrays must have equal length,
            // otherwise IllegalArgumentException is thrown.
            if (pageTitleArray.length != pageFragmentArray.length) {
                throw new IllegalArgumentException();
            }

            int pos = 0;
            for (pos = 0; pos < pageFragmentArray.length; pos++) {
                if (pageTitleArray[pos] == null) {
                    pageTitleArray[pos] = "";
                }

                ViewpagerInfo info = new ViewpagerInfo(pageTitleArray[pos], pageFragmentArray[pos]);

                // A null fragment stops setup after a debug toast; init still returns true and
                // mInit stays false.
                if (info.mPageFragment == null) {
                    DebugToast.show(getContext(),"Please new your fragment instance at fragment init()", Toast.LENGTH_LONG);
                    return true;
                }

                // A final copy of the loop index, so each listener keeps its own page; the page at
                // index 2 changes only tab 2.
                final int position = pos;
                pageFragmentArray[pos].setViewPagerInterface(new ViewPagerInterface() {
                    @Override
                    public void showViewPagerTabIcon(boolean isFront, int drawableId) {
                        showTabTitle(position, isFront, drawableId);
                    }

                    @Override
                    public void hideViewPagerTabIcon() {
                        hideTabTitle(position);
                    }
                });

                info.pagePosition = pos;
                mViewpagerInfoList.add(info);
            }
        }

        // With no pages, setup stops here after a debug toast, before any pager or tab is touched.
        if (mViewpagerInfoList == null || mViewpagerInfoList.size() < 1) {
            DebugToast.show(getContext(),"Please give at least one fragment for using QBU ViewPager", Toast.LENGTH_LONG);
            return true;
        }

        mViewpagerAdapter.setViewpagerInfo(mViewpagerInfoList);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.qbu_viewPager);
        mViewPager.setAdapter(mViewpagerAdapter);

        int defaultStartPage = getViewPagerStartPosition();
        // Only positions 1 to count-1 are applied; 0 and out-of-range values leave the pager on
        // its first page, so with 3 pages a start of 5 is ignored.
        if (defaultStartPage > 0 && defaultStartPage < mViewpagerAdapter.getCount()) {
            mViewPager.setCurrentItem(defaultStartPage);
        }

        mTabLayout = (TabLayout) rootView.findViewById(R.id.dashboard_sliding_tabs);
        mTabLayout.setupWithViewPager(mViewPager);
        // FILL with FIXED mode gives all tabs an equal share of the width, without scrolling.
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                DebugLog.log("181118 - onTabReselected, pos:" +tab.getPosition());
            }
        });

        mViewpagerAdapter.notifyDataSetChanged();

        // Set only after the full setup succeeded.
        mInit = true;
        return true;
    }

    @Override
    protected void deinit() {

    }

    private void showTabTitle(int pos, boolean isShow, int drawableId) {
        // The third argument marks show (true) or hide (false); hiding passes a zero drawable.
        mViewpagerAdapter.updateViewPagerTabInfo(mTabLayout, pos, true, isShow, drawableId);
    }

    private void hideTabTitle(int pos) {
        mViewpagerAdapter.updateViewPagerTabInfo(mTabLayout, pos, false, false, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // send life cycle to current page
        if (mViewpagerInfoList != null && !mViewpagerInfoList.isEmpty()) {
            // Only the current page gets onStart, and only when it reports ready; the other pages
            // get nothing.
            QBU_BaseFragment currentPageFragment = mViewpagerInfoList.get(currentPagePosition).mPageFragment;
            if (currentPageFragment.isReady()) {
                currentPageFragment.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // send life cycle to current page
        if (mViewpagerInfoList != null && !mViewpagerInfoList.isEmpty()) {
            QBU_BaseFragment currentPageFragment = mViewpagerInfoList.get(currentPagePosition).mPageFragment;
            if (currentPageFragment.isReady()) {
                currentPageFragment.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewpagerInfoList != null && !mViewpagerInfoList.isEmpty()) {
            QBU_BaseFragment currentPageFragment = mViewpagerInfoList.get(currentPagePosition).mPageFragment;
            if (currentPageFragment.isReady()) {
                currentPageFragment.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every ready page gets onDestroy, then all references are dropped and the list is nulled,
        // so the null checks in the forwarding methods skip later calls.
        if (mViewpagerInfoList != null) {
            for (ViewpagerInfo info : mViewpagerInfoList) {
                QBU_BaseFragment currentPageFragment = info.mPageFragment;
                if (currentPageFragment.isReady()) {
                    currentPageFragment.onDestroy();
                }
                info.mPageFragment = null;
            }
            mViewpagerInfoList.clear();
            mViewpagerInfoList = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // it will send result to current fragment
        // make sure each page fragment can parse "requestCode" and "resultCode"
        // then follow it to do the task.
        if (mViewpagerInfoList != null && !mViewpagerInfoList.isEmpty()) {
            QBU_BaseFragment currentPageFragment = mViewpagerInfoList.get(currentPagePosition).mPageFragment;
            if (currentPageFragment.isReady()) {
                currentPageFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean processBackPressed() {
        // let the current page fragment decide how to handle back
        if (mViewpagerInfoList != null && !mViewpagerInfoList.isEmpty()) {
            // The current page alone decides; with no pages, false is returned.
            return mViewpagerInfoList.get(currentPagePosition).mPageFragment.processBackPressed();
        }
        return false;
    }

    /**
     * Per-page entry pairing a title with its fragment; pagePosition holds the entry's index in
     * the list.
     */
    public static class ViewpagerInfo {
        private int pagePosition = 0;
        public String mPagerTitle;
        public QBU_BaseFragment mPageFragment;
        public boolean mTitleIconIsShow = false;
        public boolean mTitleItemIsFront = false;
        public int     mTitleIconResId = 0;

        public ViewpagerInfo(String strTitle, QBU_BaseFragment fragment) {
            mPagerTitle = strTitle;
            mPageFragment = fragment;
        }
    }

    interface IViewpagerCallback {
         void onPageSwitch(int position);
    }
}
