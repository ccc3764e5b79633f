/*
 * Supplies stored page fragments to a ViewPager, builds tab titles with an optional icon before or
 * after the text, and tells a callback when the shown page changes. Until setViewpagerInfo
 * supplies a list there are no pages and titles are empty. updateViewPagerTabInfo changes a page's
 * icon settings in that list and rewrites the matching tab's text.
 */
package com.lanmetro.base.ui.activity.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

class QBU_ViewpagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext = null;

    /**
     * Entries are held by reference; updateViewPagerTabInfo edits them in place.
     */
    private ArrayList<QBU_ViewpagerFragment.ViewpagerInfo> mViewpagerInfoList = null;

    private QBU_ViewpagerFragment.IViewpagerCallback mViewpagerCallback = null;
    /**
     * Starts at -1 so the first primary page always triggers onPageSwitch.
     */
    private int mCurrentPos = -1;

    public QBU_ViewpagerAdapter(Context context, FragmentManager fm, QBU_ViewpagerFragment.IViewpagerCallback callback) {
        super(fm);
        mContext = context;
        mViewpagerCallback = callback;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem can run many times for the same page, so comparing with mCurrentPos
        // reports each change once; the callback must be non-null.
        if(position != mCurrentPos)
        {
            mViewpagerCallback.onPageSwitch(position);
            mCurrentPos = position;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if(mViewpagerInfoList == null) { return null; }
        QBU_ViewpagerFragment.ViewpagerInfo viewpagerInfo = mViewpagerInfoList.get(position);
        // Returns the fragment instance stored in the info entry rather than creating a new one.
        return viewpagerInfo.mPageFragment;
    }

    @Override
    public int getCount() {
        if(mViewpagerInfoList == null) { return 0; }
        return mViewpagerInfoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(mViewpagerInfoList == null) { return ""; }
        SpannableString spanString = new SpannableString("");
        QBU_ViewpagerFragment.ViewpagerInfo pageInfo= mViewpagerInfoList.get(position);

        String title = "";

        if(mViewpagerInfoList != null)
        {
            title = pageInfo.mPagerTitle;
            // Without an icon, the title is returned as plain text with no span.
            if(pageInfo.mTitleIconIsShow == false)
            {
                spanString = new SpannableString(title);
                return spanString;
            }
            // Bounds are set to the intrinsic size because the span draws and measures through the
            // drawable's bounds.
            Drawable image = mContext.getResources().getDrawable(pageInfo.mTitleIconResId);
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

            if(pageInfo.mTitleItemIsFront) // Icon at front of pagetitle
            {
                // Three spaces are padded in front and the span covers the first one, so "Files"
                // becomes "   Files" with the icon on index 0 and two spaces as a gap.
                title = "   "+title;
                QBU_ImageSpan span = new QBU_ImageSpan(image, QBU_ImageSpan.ALIGN_BASELINE_TOP);
                spanString = new SpannableString(title);
                spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else // Icon at back of pagetitle
            {
                title = title+"   ";
                QBU_ImageSpan span = new QBU_ImageSpan(image, QBU_ImageSpan.ALIGN_BASELINE_TOP);
                spanString = new SpannableString(title);
                // For a trailing icon, the span covers the last padded space, from length-1 to
                // length.
                spanString.setSpan(span, spanString.length()-1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanString;
    }

    public void setViewpagerInfo(ArrayList<QBU_ViewpagerFragment.ViewpagerInfo> viewpagerInfoList)
    {
        mViewpagerInfoList = viewpagerInfoList;
    }

    void updateViewPagerTabInfo(TabLayout tabLayout, int pageIndex, boolean isShow, boolean front, int resId)
    {
        // The list must already be set and pageIndex must be inside it.
        QBU_ViewpagerFragment.ViewpagerInfo pageInfo = mViewpagerInfoList.get(pageIndex);
        if(pageInfo != null)
        {
            pageInfo.mTitleIconIsShow = isShow;
            pageInfo.mTitleItemIsFront = front;
            pageInfo.mTitleIconResId = resId;
        }

        if(tabLayout != null)
        {
            // The title is rebuilt from the updated entry and written straight onto the tab.
            CharSequence title = getPageTitle(pageIndex);
            TabLayout.Tab pageTab = tabLayout.getTabAt(pageIndex);
            pageTab.setText(title);
        }
    }
}
