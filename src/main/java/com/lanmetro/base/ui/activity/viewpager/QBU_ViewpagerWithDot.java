/*
 * Shows a list of step pages in a wrap-height ViewPager, with a row of dot buttons, one per page,
 * and title, subtitle and message views outside the pager. init reads the page list, builds the
 * dots, then attaches the adapter and selects the start page. A tap on a dot, or a page the pager
 * selects, goes through onStepBtnClicked; it updates the text views and the setup button, and
 * marks the active dot. The adapter inflates one layout per page and sets its image. When auto
 * slideshow is on, a runnable on the main-thread handler advances the pager on a timer. It stops
 * for good once a page is selected after two scroll states have been recorded.
 */
package com.lanmetro.base.ui.activity.viewpager;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.base.ui.R;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class QBU_ViewpagerWithDot {
    /* ****************************************************************************
     * static define
     * ****************************************************************************/
    private static final String PAGER_TAG_FORMAT = "Pager-%d";
    /**
     * Dot button ids are this base plus the page index: with 3 pages, ids 100, 101 and 102.
     */
    private static final int ID_PAGER_STEP_BUTTON_BASE = 100;
    private static final int USER_SCROLL = 2;

    /* ****************************************************************************
     * data info
     * ****************************************************************************/
    private Activity mActivity;
    private View mContainerView;
    private List<StepsPageInfo> mTutorialPageInfoList = null;
    private WrapContentHeightViewPager mTutorialViewPager = null;
    private MainPagerAdapter mMainPagerAdapter = null;
    private List<ImageButton> mStepImageButtonList = null;
    private TextView mTextViewTitle;
    private TextView mTextViewSubTitle;
    private TextView mTextViewMessage;
    private TextView mStartTextView = null;
    private View mButtonSetupTextView = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isEnableCustomNextButton = false;
    private boolean isSingleStep = false;
    /**
     * Delay in milliseconds between slideshow steps, used by postDelayed in init and in the
     * runnable.
     */
    private int VIEWPAGER_AUTO_PLAY_DURATION = 2000;
    private boolean mIsAutoSlideShow;
    /**
     * Scroll states recorded since the pager was last idle, kept only while auto slideshow is on.
     */
    private List<Integer> validator = new ArrayList<Integer>();

    /* ****************************************************************************
     * constructor
     * ****************************************************************************/
    public QBU_ViewpagerWithDot(Activity activity, View container, boolean isAutoSlideShow) {
        mActivity = activity;
        mContainerView = container;
        mIsAutoSlideShow = isAutoSlideShow;
    }

    /* ****************************************************************************
     * static class define
     * ****************************************************************************/
    public static class StepsPageInfo {
        public int mPageImageResId;
        public String mPageTitleStrId;
        public String mPageSubTitleStrId;
        public String mPageTextStrId;
        public String mMessageStr;

        /**
         * The text arguments are used as display text; title, subtitle and message must be
         * non-null, since onStepBtnClicked calls isEmpty on them.
         */
        public StepsPageInfo(int pageImageResId, String titleId, String subTitleId, String messageStr) {
            mPageImageResId = pageImageResId;
            mPageTitleStrId = titleId;
            mPageSubTitleStrId = subTitleId;
            mMessageStr = messageStr;
        }
    }

    /**
     * Order matters: dots must exist before the pager is set up, since that step selects the start
     * page and paints the dots.
     */
    public boolean init(List<StepsPageInfo> infoList) {
        mTutorialPageInfoList = infoList;
        mTextViewTitle = mContainerView.findViewById(R.id.textView_title);
        mTextViewSubTitle = mContainerView.findViewById(R.id.textView_subtitle);
        mTextViewMessage = mContainerView.findViewById(R.id.textView_message);
        if (!initStepButtons(mContainerView)) {
            return false;
        }

        if (!initTutorialViewPager(mContainerView)) {
            return false;
        }

        // The first tick is delayed by a full interval; the runnable then reposts itself.
        if(mIsAutoSlideShow)
            mHandler.postDelayed(mSlideshowRunnable, VIEWPAGER_AUTO_PLAY_DURATION);

        return true;
    }

    public void setEnableCustomNextButton(boolean isEnable) {
        isEnableCustomNextButton = isEnable;
    }

    public void setSingleStep(boolean flag) {
        isSingleStep = flag;
    }

    private boolean initStepButtons(View parentView) {
        if (parentView == null) {
            return false;
        }

        LinearLayout layoutStepList = (LinearLayout) parentView.findViewById(R.id.qbu_llBtnStepList);
        mStepImageButtonList = new ArrayList<ImageButton>();
        mButtonSetupTextView = parentView.findViewById(R.id.button_setup_container);

        // With one page or none, no dots are created, and the empty button list makes the dot loop
        // in onStepBtnClicked do nothing.
        if (mTutorialPageInfoList.size() <= 1) {
            return true;
        }

        // Weight sum equals the page count and each dot has weight 1, so the dots share the row
        // evenly.
        layoutStepList.setWeightSum(mTutorialPageInfoList.size());
        for (int i = 0; i < mTutorialPageInfoList.size(); i++) {
            ImageButton button = new ImageButton(mActivity);
            button.setImageResource(R.drawable.svg_ic_dot_n);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            button.setId(ID_PAGER_STEP_BUTTON_BASE + i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buttonId = v.getId();
                    // The id is mapped back to a page: id 101 selects page 1. Ids outside the page
                    // range are ignored.
                    if (buttonId >= ID_PAGER_STEP_BUTTON_BASE && buttonId < ID_PAGER_STEP_BUTTON_BASE + mTutorialPageInfoList.size()) {
                        int newPageIndex = buttonId - ID_PAGER_STEP_BUTTON_BASE;
                        onStepBtnClicked(newPageIndex, true);
                    }
                }
            });
            layoutStepList.addView(button);
            mStepImageButtonList.add(button);
        }

        return true;
    }

    private boolean initTutorialViewPager(View parentView) {
        if (parentView == null) {
            return false;
        }

        mMainPagerAdapter = new MainPagerAdapter(mActivity);
        mTutorialViewPager = parentView.findViewById(R.id.qbu_pagerTutorial);
        mTutorialViewPager.setAdapter(mMainPagerAdapter);
        mTutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The one-argument form does not set the pager item again; it only refreshes the
                // text and dots for the page already shown.
                onStepBtnClicked(position);
                // Removing the pending callback ends the slideshow, since the runnable reposts
                // only when it runs.
                if(mIsAutoSlideShow && validator.size() == 2){
                    mHandler.removeCallbacks(mSlideshowRunnable);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(mIsAutoSlideShow){
                    validator.add(state);
                    // An idle state empties the list, so it only holds the states of the scroll in
                    // progress.
                    if(state == ViewPager.SCROLL_STATE_IDLE){validator.clear();}
                }
            }
        });

        // Shows the start page and paints its text and dots; with an empty page list, the range
        // check returns at once.
        onStepBtnClicked(getStartPageIndex(), true);
        return true;
    }

    protected int getStartPageIndex() {
        return 0;
    }

    private void onStepBtnClicked(int newPageIndex) {
        onStepBtnClicked(newPageIndex, false);
    }

    private void onStepBtnClicked(int newPageIndex, boolean bImmediately) {
        // Out-of-range indexes change nothing, including the text and dots.
        if (newPageIndex < 0 || newPageIndex >= mTutorialPageInfoList.size())
            return;

        // True for dot taps and the initial page, which must move the pager; page selections from
        // the pager pass false.
        if (bImmediately) {
            mTutorialViewPager.setCurrentItem(newPageIndex, true);
        }

        //=== Start button.
        if (mStartTextView != null && mStartTextView.getVisibility() == View.VISIBLE) {
            if (newPageIndex == mTutorialPageInfoList.size() - 1)
            {
                mStartTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.qbu_btn_start, 0);
                mStartTextView.setVisibility(View.VISIBLE);
                mStartTextView.setText(R.string.qbu_start);
            }
            else
            {
                mStartTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mStartTextView.setText(R.string.qbu_skip);
            }
        }

        //=== Add for externel Setup button.
        if (mButtonSetupTextView != null) {
            // Visible only on the last page with the custom next button enabled; INVISIBLE keeps
            // its space in the layout on other pages.
            mButtonSetupTextView.setVisibility(newPageIndex == mTutorialPageInfoList.size() -1 && isEnableCustomNextButton ? View.VISIBLE : View.INVISIBLE);
        }

        StepsPageInfo pageInfo = mTutorialPageInfoList.get(newPageIndex);
        if (pageInfo != null) {
            // A view hidden for an empty text is shown again when a later page has that text.
            if (mTextViewTitle != null && !pageInfo.mPageTitleStrId.isEmpty()) {
                mTextViewTitle.setText(pageInfo.mPageTitleStrId);
                mTextViewTitle.setVisibility(View.VISIBLE);
            } else if (mTextViewTitle != null) {
                mTextViewTitle.setVisibility(View.GONE);
            }

            if (mTextViewSubTitle != null && !pageInfo.mPageSubTitleStrId.isEmpty()) {
                mTextViewSubTitle.setText(pageInfo.mPageSubTitleStrId);
                mTextViewSubTitle.setVisibility(View.VISIBLE);
            } else if (mTextViewSubTitle != null) {
                mTextViewSubTitle.setVisibility(View.GONE);
            }

            if (isSingleStep) {
                mTextViewSubTitle.setTextAppearance(mActivity, R.style.ListItemTextPrimary_Bold);
                mTextViewSubTitle.setTypeface(null, Typeface.BOLD);
            }

            if (mTextViewMessage != null && !pageInfo.mMessageStr.isEmpty()) {
                mTextViewMessage.setText(pageInfo.mMessageStr);
                mTextViewMessage.setVisibility(View.VISIBLE);
            } else if (mTextViewMessage != null) {
                mTextViewMessage.setVisibility(View.GONE);
            }
        }

        // Every dot gets the same tint; only the drawable marks the active one, dot_a for the
        // current page and dot_n for the rest.
        ColorStateList sl = ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.qbu_ActionBarColor));
        for (int i = 0; i < mStepImageButtonList.size(); i++) {
            ImageButton button = mStepImageButtonList.get(i);
            if (button != null) {
                button.setImageResource((i == newPageIndex) ? R.drawable.svg_ic_dot_a : R.drawable.svg_ic_dot_n);
                button.setImageTintList(sl);
            }
        }
    }

    /**
     * Indexes outside the list or a null page view are ignored.
     */
    private void resetTutorialPageContainerView(int pageIndex, ViewGroup pageView) {
        if (pageIndex < 0 || pageIndex >= mTutorialPageInfoList.size() || pageView == null) {
            return;
        }

        StepsPageInfo info = mTutorialPageInfoList.get(pageIndex);
        QCL_ScreenUtil.isLandscapeMode(mActivity);

        ImageView ivTutorial = pageView.findViewById(R.id.qbu_ivTutorial);
        // A resource id of zero or less means the page has no image, so the image view is hidden.
        if (info.mPageImageResId <= 0) {
            ivTutorial.setVisibility(View.GONE);
        } else {
            ivTutorial.setImageResource(info.mPageImageResId);
        }
    }


    /* ****************************************************************************
     * Main view pager adapter
     * ****************************************************************************/
    private class MainPagerAdapter extends PagerAdapter {
        private Context mContext;

        public MainPagerAdapter(Context context) {
            super();
            mContext = context;
        }

        @Override
        public int getCount() {
            return mTutorialPageInfoList.size();
        }

        /**
         * Create the page for the given position. The adapter is responsible
         * for adding the view to the container given here, although it only
         * must ensure this is done by the time it returns from
         * {@link #finishUpdate(ViewGroup)}.
         *
         * @param container The containing View in which the page will be shown.
         * @param position  The page position to be instantiated.
         * @return Returns an Object representing the new page. This does not
         * need to be a View, but can be some other container of the
         * page.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Positions past the list end yield null and no view is added.
            if (position >= mTutorialPageInfoList.size())
                return null;

            int layoutId = R.layout.qbu_steps_with_dot;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching so the layout can be added to the pager explicitly on the
            // next line.
            ViewGroup layout = (ViewGroup) inflater.inflate(layoutId, container, false);
            ((ViewPager) container).addView(layout);
            // Each page view is tagged with its position, so page 2 carries "Pager-2".
            layout.setTag(String.format(PAGER_TAG_FORMAT, position)); //set string position as the page tag string.
            resetTutorialPageContainerView(position, layout);

            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A view matches its page object only when it is that same layout.
            return view.equals(object);
        }
    }


    /* ****************************************************************************
     * auto slideshow
     * ****************************************************************************/
    private Runnable mSlideshowRunnable = new Runnable() {
        // Page index kept across runs: it advances by one each tick and wraps to 0 once it has
        // reached the last page, so with 3 pages it goes 1, 2, 0.
        int page = 0;

        @Override
        public void run() {
            // Read on every tick, so the wrap point follows the adapter's current page count.
            int pagerSize = mMainPagerAdapter.getCount();
            if(page >= pagerSize - 1){
                page = 0;
            } else {
                page++;
            }

            // Sets the pager from this counter alone; pages chosen by hand do not move the
            // counter.
            mTutorialViewPager.setCurrentItem(page, true);

            mHandler.postDelayed(mSlideshowRunnable, VIEWPAGER_AUTO_PLAY_DURATION);
        }
    };

}
