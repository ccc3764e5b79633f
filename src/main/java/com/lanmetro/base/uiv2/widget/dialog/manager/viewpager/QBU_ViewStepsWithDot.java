/*
 * Builds a step-by-step pager with a row of dot buttons under it. init stores the page list, finds
 * the title, subtitle and message views in the container, adds one dot per page when there is more
 * than one page, sets an adapter that inflates one image page per step, and can start an auto
 * slideshow on a main-thread Handler. Each page change, whether from a dot tap, a swipe or the
 * slideshow, goes through onStepBtnClicked, which rewrites the shared text views, the setup button
 * and the dot highlight. The constructor only stores its arguments, so init must run before
 * anything is shown.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class QBU_ViewStepsWithDot {
    /**
     * Dot button IDs are page index plus this base, so page 2's dot gets ID 102, and the click
     * handler subtracts the base to get the index back.
     */
    private static final int ID_PAGER_STEP_BUTTON_BASE = 100;
    /**
     * Tags each inflated page with its position, e.g. "Pager-3" for position 3.
     */
    private static final String PAGER_TAG_FORMAT = "Pager-%d";

    /**
     * Set by init and read by the adapter count, the dot count and every index bounds check, so it
     * must be non-null before the pager or the dots are built.
     */
    private List<StepsPageInfo>    mTutorialPageInfoList = null;

    private WrapContentHeightViewPager mTutorialViewPager = null;
    private MainPagerAdapter         mMainPagerAdapter = null;
    private List<ImageButton> mStepImageButtonList = null;

    private TextView mTextViewTitle;
    private TextView mTextViewSubTitle;
    private TextView mTextViewMessage;

    private TextView mStartTextView = null;
    private View mButtonSetupTextView = null;
    private Activity mActivity;
    private View     mContainerView;
    private boolean     mIsAutoSlideShow;
    /**
     * Bound to the main looper so the slideshow runnable touches the views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean isEnableCustomNextButton = false;
    private boolean isSingleStep = false;
    /**
     * Milliseconds before the first auto slide and between each later one.
     */
    private int VIEWPAGER_AUTO_PLAY_DURATION = 2000;
    /**
     * The number of scroll states a user drag reports before its page is selected: dragging, then
     * settling.
     */
    private static final int USER_SCROLL = 2;
    /**
     * Scroll states seen since the pager was last idle. A smooth scroll started in code reports
     * only settling before onPageSelected, which leaves a size of 1 and keeps the slideshow
     * running.
     */
    private List<Integer> validator = new ArrayList<>();

    /**
     * Counts page from 0 upward and wraps to 0 after the last page, so with 3 pages
     * it asks for 1, 2 and then 0. It reposts itself every period until removed, the
     * activity finishes or the pager leaves the window (the dialog is gone).
     */
    private Runnable mSlideshowRunnable = new Runnable() {
        // The last index this runnable asked for, not the pager's current item, so it starts from
        // 0 whatever page the pager opened on.
        int page = 0;
        @Override public void run() {
            if (mActivity.isFinishing() || !mTutorialViewPager.isAttachedToWindow()) {
                return;
            }
            final int pageCount = mMainPagerAdapter.getCount();
            // With a single page, pageCount - 1 is 0, so page stays 0 and the pager is asked for
            // the same item each period.
            if (page >= pageCount - 1) {
                page = 0;
            } else {
                page++;
            }
            mTutorialViewPager.setCurrentItem(page, true);
            mHandler.postDelayed(this, VIEWPAGER_AUTO_PLAY_DURATION);
        }
    };
    public static class StepsPageInfo {
        public String mPageTitleStrId;
        public String mPageSubTitleStrId;
        public String mMessageStr;
        public int    mPageImageResId;
        public String mPageTextStrId;

        public StepsPageInfo(int pageImgID, String pageTitleID, String pageSubTitleID,String msg) {
            mPageImageResId = pageImgID;
            mPageTitleStrId = pageTitleID;
            mPageSubTitleStrId = pageSubTitleID;
            mMessageStr = msg;
        }

    }

    /**
     * Returns false only when the container view is null. Step buttons must be built first,
     * because initTutorialViewPager selects the start page, and that selection loops over
     * mStepImageButtonList.
     */
    public boolean init(List<StepsPageInfo> tutorialPageInfoList) {
        mTutorialPageInfoList = tutorialPageInfoList;

        mTextViewTitle = mContainerView.findViewById(R.id.textView_title);
        mTextViewSubTitle = mContainerView.findViewById(R.id.textView_subtitle);
        mTextViewMessage = mContainerView.findViewById(R.id.textView_message);

        if (!initStepButtons(mContainerView)) {
            return false;
        }

        if (!initTutorialViewPager(mContainerView)) {
            return false;
        }

        // Auto slide starts only when init succeeds; a user swipe removes the callback, and it
        // stops by itself once the pager leaves the window or the activity finishes.
        if (mIsAutoSlideShow)
            mHandler.postDelayed(mSlideshowRunnable, VIEWPAGER_AUTO_PLAY_DURATION);
        return true;
    }

    /**
     * Stores its arguments only; no view is looked up until init.
     */
    public QBU_ViewStepsWithDot(Activity activity, View containerView, boolean isAutoSlideShow) {
        mActivity = activity;
        mContainerView = containerView;
        mIsAutoSlideShow = isAutoSlideShow;
    }

    /**
     * Set this before init for it to apply to the first page; a later change takes effect at the
     * next page change.
     */
    public void setEnableCustomNextButton(boolean enable){ isEnableCustomNextButton = enable; }

    /**
     * When on, every page change restyles the subtitle as bold primary text; nothing turns this
     * back off.
     */
    public void setSingleStep(boolean enable){ isSingleStep = enable; }

    // the subclass could override this method to set their own initial start page
    protected int getStartPageIndex() {
        // An index outside the page list makes onStepBtnClicked return early, so the texts and
        // dots keep their layout defaults.
        return 0;
    }

    private boolean initStepButtons(View containerView) {
        if (containerView == null) {
            return false;
        }

        LinearLayout stepListLayout = containerView.findViewById(R.id.qbu_llBtnStepList);
        mStepImageButtonList = new ArrayList<>();

        // Optional container that onStepBtnClicked shows on the last page when the custom next
        // button is enabled.
        mButtonSetupTextView = containerView.findViewById(R.id.button_setup_container);

        // With one page no dots are added, so the list stays empty and the highlight loop does
        // nothing.
        if (mTutorialPageInfoList.size() > 1) {
            // Weight sum equal to the page count, with each dot given weight 1, spreads the dots
            // evenly across the row.
            stepListLayout.setWeightSum(mTutorialPageInfoList.size());

            for (int i = 0; i < mTutorialPageInfoList.size(); i++) {
                ImageButton imageButton = new ImageButton(mActivity);
                imageButton.setImageResource(R.drawable.svg_ic_dot_n);
                imageButton.setBackgroundColor(Color.TRANSPARENT);
                imageButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                imageButton.setId(i + ID_PAGER_STEP_BUTTON_BASE);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = v.getId();
                        if (index < ID_PAGER_STEP_BUTTON_BASE || index >= ID_PAGER_STEP_BUTTON_BASE + mTutorialPageInfoList.size()) {
                            return;
                        }
                        // Passing true scrolls the pager; the pager's onPageSelected then calls
                        // onStepBtnClicked again with false.
                        onStepBtnClicked(index - ID_PAGER_STEP_BUTTON_BASE, true);
                    }
                });
                stepListLayout.addView(imageButton);
                mStepImageButtonList.add(imageButton);
            }

        }

        return true;
    }

    private boolean initTutorialViewPager(View containerView) {
        if (containerView == null) {
            return false;
        }

        mMainPagerAdapter = new MainPagerAdapter(mActivity);

        mTutorialViewPager = containerView.findViewById(R.id.qbu_pagerTutorial);
        // The adapter must be set before the listener and the start-page call, because
        // setCurrentItem needs a page count.
        mTutorialViewPager.setAdapter(mMainPagerAdapter);
        mTutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // False because the pager is already on this page; this call only refreshes the
                // texts and the dots.
                onStepBtnClicked(position);
                // a page selected after two scroll states (dragging, settling) was changed by the user
                if (mIsAutoSlideShow) {
                    if (validator.size() == USER_SCROLL) {
                        mHandler.removeCallbacks(mSlideshowRunnable);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mIsAutoSlideShow) {
                    // States pile up until idle clears them, e.g. dragging then settling gives
                    // size 2 when the page is selected.
                    validator.add(state);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        validator.clear();
                    }
                }
            }
        });




        // Refreshes the texts and dots directly, since the pager may not report a selection for
        // the page it already starts on.
        onStepBtnClicked(getStartPageIndex(), true);

        return true;
    }

    private void onStepBtnClicked(int position) {
        this.onStepBtnClicked(position, false);
    }

    /**
     * Puts the pager and its surrounding views in step with one page: it scrolls the pager when
     * asked, toggles the start label and the setup button for the last page, copies the page's
     * strings into the shared text views, and highlights the matching dot.
     */
    private void onStepBtnClicked(int position, boolean bSmoothScroll) {
        // An out-of-range position leaves every view unchanged.
        if (position < 0 || position >= mTutorialPageInfoList.size()) {
            return;
        }

        if (bSmoothScroll) {
            mTutorialViewPager.setCurrentItem(position, true);
        }

        if (mStartTextView != null && mStartTextView.getVisibility() == View.VISIBLE) {
            if (position == mTutorialPageInfoList.size() - 1) {
                mStartTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.qbu_btn_start, 0);
                mStartTextView.setVisibility(View.VISIBLE);
                mStartTextView.setText(R.string.qbu_start);
            } else {
                mStartTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStartTextView.setText(R.string.qbu_skip);
            }
        }
        if (mButtonSetupTextView != null) {
            // Shown only on the last page with the custom next button on; INVISIBLE keeps its
            // space in the layout so nothing shifts between pages.
            mButtonSetupTextView.setVisibility(position == mTutorialPageInfoList.size() - 1 && isEnableCustomNextButton ? View.VISIBLE : View.INVISIBLE);
        }
        StepsPageInfo pageInfo = mTutorialPageInfoList.get(position);
        if (pageInfo!= null){
            // An empty title hides its view; a later page with a title shows it again.
            if (mTextViewTitle != null && !pageInfo.mPageTitleStrId.isEmpty()) {
                mTextViewTitle.setText(pageInfo.mPageTitleStrId);
                mTextViewTitle.setVisibility(View.VISIBLE);
            }else {
                mTextViewTitle.setVisibility(View.GONE);
            }
            if (mTextViewSubTitle != null && !pageInfo.mPageSubTitleStrId.isEmpty()) {
                mTextViewSubTitle.setText(pageInfo.mPageSubTitleStrId);
                mTextViewSubTitle.setVisibility(View.VISIBLE);
            }else if (mTextViewSubTitle != null) {
                mTextViewSubTitle.setVisibility(View.GONE);
            }
            if(isSingleStep){
                mTextViewSubTitle.setTextAppearance(mActivity, R.style.QBU_TextAppearancePrimary_Bold);
                mTextViewSubTitle.setTypeface(null, Typeface.BOLD);
            }
            if (mTextViewMessage != null && !pageInfo.mMessageStr.isEmpty()) {
                mTextViewMessage.setText(pageInfo.mMessageStr);
                mTextViewMessage.setVisibility(View.VISIBLE);
            }else {
                mTextViewMessage.setVisibility(View.GONE);
            }
        }

        // page button
        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.qbu_colorAccent));
        // Every dot gets the accent tint; only the dot at position gets the active drawable.
        for (int i = 0; i < mStepImageButtonList.size(); i++) {
            ImageButton imageButton = mStepImageButtonList.get(i);
            if (imageButton != null) {
                imageButton.setImageResource(i == position ? R.drawable.svg_ic_dot_a : R.drawable.svg_ic_dot_n);
                imageButton.setImageTintList(color);
            }

        }
    }

    /**
     * Fills one inflated page with its step image.
     */
    private void resetTutorialPageContainerView(int pageIndex, ViewGroup containerView) {
        if (pageIndex < 0 || pageIndex >= mTutorialPageInfoList.size() || containerView == null) {
            return;
        }

        StepsPageInfo pageInfo = mTutorialPageInfoList.get(pageIndex);
        QCL_ScreenUtil.isLandscapeMode(mActivity);
        ImageView imageView = (ImageView)containerView.findViewById(R.id.qbu_ivTutorial);
        // Each page is a freshly inflated layout, so a hidden image never needs to be shown again
        // here.
        if (pageInfo.mPageImageResId <= 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(pageInfo.mPageImageResId);
        }

    }

    /**
     * Pages are the views themselves, so instantiateItem returns the inflated layout and
     * isViewFromObject compares by equality.
     */
    private class MainPagerAdapter extends PagerAdapter {
        private Context mContext;

        public MainPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mTutorialPageInfoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null for a position past the list instead of inflating a page.
            if (position >= mTutorialPageInfoList.size()) return null;
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without attaching, then added to the pager by hand, as PagerAdapter expects
            // instantiateItem to add its view to the container.
            ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.qbu_steps_with_dot, container, false);
            ViewPager pager = (ViewPager)container;
            pager.addView(layout);

            layout.setTag(String.format(PAGER_TAG_FORMAT, position));
            resetTutorialPageContainerView(position, layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewPager pager = (ViewPager)container;
            // Removes the same layout that instantiateItem added and returned.
            pager.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

    }

}
