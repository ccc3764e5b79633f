/*
 * Shows a swipeable tutorial whose pages a subclass supplies by index, with one step indicator
 * button per page and, in first-time-run mode, a Skip/Start label that leaves the tutorial. init
 * first collects the pages, then builds the step buttons, then the ViewPager and its adapter, and
 * each of those later steps sizes itself from the page list. Both swiping and tapping a step
 * button end in onStepBtnClicked, which marks the current button and switches the label between
 * Skip and Start. Each page view is tagged with its index, so a configuration change can find it
 * again and lay it out for portrait or landscape.
 */
package com.lanmetro.base.ui.activity.tutorial;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.List;

public abstract class QBU_TutorialFragment extends QBU_BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    /**
     * Filled once by initTutorialPage. Its size sets the number of step buttons, the adapter count
     * and the index bounds checked throughout.
     */
    private List<TutorialPageInfo> mTutorialPageInfoList = null;

    private ViewPager mTutorialViewPager = null;
    private TutorialPagerAdapter mTutorialPagerAdapter = null;

    /**
     * Step button i gets view id 100 + i, so onClick gets the page index back by subtraction; for
     * example, id 102 is page 2.
     */
    private static final int ID_PAGER_STEP_BUTTON_BASE = 100;
    /**
     * Page 3's view is tagged "Pager-3".
     */
    private static final String PAGER_TAG_FORMAT = "Pager-%d";

    /**
     * Holds one button per page, in the same order as mTutorialPageInfoList.
     */
    private List<ImageButton> mStepImageButtonList = null;
    /**
     * Stays null unless the tutorial runs in first-time-run mode; onStepBtnClicked checks for that
     * before touching it.
     */
    private TextView mStartTextView = null;

    /**
     * The Start/Skip label ends the tutorial, and any id in [100, 100 + page count) moves the
     * pager to that page. Other ids are ignored; with 3 pages, only ids 100 to 102 are accepted.
     */
    @Override
    public void onClick(View view)
    {
        int ivID = view.getId();

        if (ivID == R.id.qbu_tvStart)
        {
            onStartBtnClicked();
        }
        else if ((ivID >= ID_PAGER_STEP_BUTTON_BASE) && (ivID < (ID_PAGER_STEP_BUTTON_BASE + mTutorialPageInfoList.size())))
        {
            int nPageIndex = ivID - ID_PAGER_STEP_BUTTON_BASE;
            onStepBtnClicked(nPageIndex, true);
        }
    }

    @Override
    protected int getIdFragmentContentLayout()
    {
        return R.layout.qbu_activity_tutorial;
    }

    /**
     * Returns false for null content or when any setup step fails. The steps short-circuit, so the
     * button and pager setup never run on an empty page list.
     */
    @Override
    protected boolean init(ViewGroup viewContent)
    {
        if (viewContent == null)
        {
            return false;
        }

        if (!initTutorialPage())
        {
            return false;
        }
        else if (!initStepButtons(viewContent))
        {
            return false;
        }
        else if (!initTutorialViewPager(viewContent))
        {
            return false;
        }
        else
        {
            // Set start text view if tutorial is running in first time run mode
            if (QBU_Tutorial.isFirstTimeRunMode(getActivity()))
            {
                mStartTextView = viewContent.findViewById(R.id.qbu_tvStart);
                mStartTextView.setOnClickListener(this);
                mStartTextView.setVisibility(View.VISIBLE);
                // The pager chose its start page before mStartTextView existed, so the Skip/Start
                // label is set here for whichever page the pager now shows.
                onStepBtnClicked(mTutorialViewPager.getCurrentItem());
            }

            // Lays out only the outer views for the orientation; the adapter lays out each page
            // view as it creates it.
            resetTutorialView(viewContent);
        }

        return true;
    }

    @Override
    protected void deinit()
    {

    }

    @Override
    protected boolean hasFragmentOptionsMenu()
    {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        // do nothing
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu)
    {
        // do nothing
    }

    @Override
    public boolean doOptionsItemSelected(MenuItem menuItem)
    {
        return false;
    }

    @Override
    public String getActionBarTitleString()
    {
        if (getActivity() == null)
        {
            return null;
        }

        return getActivity().getString(R.string.qbu_introduction);
    }

    @Override
    public String getActionBarSubtitleString()
    {
        return "";
    }

    @Override
    public boolean processBackPressed()
    {
        return false;
    }

    /**
     * After rotation, relays out the outer views and then every page view the pager currently
     * holds. Pages not yet created are not found by tag, and resetTutorialPageContainerView skips
     * them as null.
     */
    @Override
    protected void doConfigurationChanged(Configuration newConfig)
    {
        resetTutorialView(getFragmentView());

        int nSize = mTutorialPageInfoList.size();
        ViewGroup viewTutorialPageContainer;

        for (int i = 0; i < nSize; i++)
        {
            viewTutorialPageContainer = (ViewGroup) mTutorialViewPager.findViewWithTag(String.format(PAGER_TAG_FORMAT, i));
            resetTutorialPageContainerView(i, viewTutorialPageContainer);

        }
    }

    /**
     * Asks the subclass for pages 0, 1, 2, … and stops at the first null, so the pages must be
     * numbered without gaps; returning pages for 0 and 1 and null for 2 gives two pages. The loop
     * ends only when a null comes back. Returns true only if at least one page was found.
     */
    private boolean initTutorialPage()
    {
        mTutorialPageInfoList = new ArrayList<>();

        TutorialPageInfo tutorialPageInfo = null;
        int nCount = 0;
        boolean bResult = false;
        while (true)
        {
            tutorialPageInfo = getTutorialPageInfo(nCount);
            if (tutorialPageInfo != null)
            {
                mTutorialPageInfoList.add(tutorialPageInfo);
            }
            else
            {
                break;
            }

            ++nCount;
        }

        if (mTutorialPageInfoList.size() > 0)
        {
            bResult = true;
        }

        return bResult;
    }

    private boolean initStepButtons(ViewGroup viewGroup)
    {
        if (viewGroup == null)
        {
            return false;
        }

        LinearLayout layoutBtnStepList = (LinearLayout) viewGroup.findViewById(R.id.qbu_llBtnStepList);

        mStepImageButtonList = new ArrayList<>();

        // The weight sum equals the page count and each button has weight 1, so every button gets
        // an equal share of the row's width.
        layoutBtnStepList.setWeightSum(mTutorialPageInfoList.size());

        ImageButton imageButton;
        LinearLayout.LayoutParams btnLayoutParam;

        for (int i = 0; i < mTutorialPageInfoList.size(); i++)
        {
            imageButton = new ImageButton(getActivity());
            imageButton.setImageResource(R.drawable.qbu_step_a);
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            btnLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            imageButton.setLayoutParams(btnLayoutParam);
            // This id is what onClick maps back to the page index.
            imageButton.setId(ID_PAGER_STEP_BUTTON_BASE + i);
            imageButton.setOnClickListener(this);

            layoutBtnStepList.addView(imageButton);
            mStepImageButtonList.add(imageButton);
        }

        return true;
    }

    private boolean initTutorialViewPager(ViewGroup viewGroup)
    {
        if (viewGroup == null)
        {
            return false;
        }

        mTutorialPagerAdapter = new TutorialPagerAdapter(getActivity());

        mTutorialViewPager = (ViewPager) viewGroup.findViewById(R.id.qbu_pagerTutorial);
        // The transformer runs as each page scrolls; true asks the pager to draw its pages in
        // reverse order.
        mTutorialViewPager.setPageTransformer(true, new DepthPageTransformer());
        mTutorialViewPager.setAdapter(mTutorialPagerAdapter);
        mTutorialViewPager.addOnPageChangeListener(this);

        // Selecting the start page here also sets the step button images and the Skip/Start text.
        // init sets up mStartTextView only after this call, and then updates that text for the
        // current page. An out-of-range start index is ignored and the pager stays on page 0.
        onStepBtnClicked(getStartPageIndex(), true);

        return true;
    }

    /**
     * In landscape, the upper area is aligned to the bottom of the parent and its ABOVE rule is
     * cleared; in portrait, it sits above the dots row. The dots row uses a weight sum of 14 with
     * padding weight 7 in landscape, and 10 with padding weight 3 in portrait.
     */
    private void resetTutorialView(ViewGroup viewContent)
    {
        boolean isLandscapeMode = QCL_ScreenUtil.isLandscapeMode(getActivity());

        ViewGroup viewUpper = (ViewGroup) viewContent.findViewById(R.id.qbu_ll_upper);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) viewUpper.getLayoutParams();
        // In RelativeLayout, -1 is RelativeLayout.TRUE, which sets the rule, and 0 clears it.
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, (isLandscapeMode? -1 : 0));
        layoutParam.addRule(RelativeLayout.ABOVE, (isLandscapeMode? 0 : R.id.qbu_ll_dots_container));
        viewUpper.setLayoutParams(layoutParam);

        LinearLayout viewDotsContainer = (LinearLayout) viewContent.findViewById(R.id.qbu_ll_dots_container);
        viewDotsContainer.setWeightSum((isLandscapeMode? 14 : 10));

        View tvDotsPadding = viewContent.findViewById(R.id.qbu_tv_dots_padding);
        LinearLayout.LayoutParams layoutDotsParam = (LinearLayout.LayoutParams) tvDotsPadding.getLayoutParams();
        layoutDotsParam.weight = (isLandscapeMode? 7 : 3);
        tvDotsPadding.setLayoutParams(layoutDotsParam);
    }

    /**
     * Each page layout holds a portrait and a landscape container. Only the one that matches the
     * current orientation is shown, and it is filled from the page's info. Out-of-range indexes
     * and null views return early.
     */
    private void resetTutorialPageContainerView(int nPageIndex, ViewGroup viewTutorialPageContainer)
    {
        if ((nPageIndex < 0) || (nPageIndex >= mTutorialPageInfoList.size()))
        {
            return;
        }
        else if (viewTutorialPageContainer == null)
        {
            return;
        }

        TutorialPageInfo tutorialPageInfo = mTutorialPageInfoList.get(nPageIndex);

        boolean isLandscapeMode = QCL_ScreenUtil.isLandscapeMode(getActivity());

        int arrIDContainer[] = {R.id.qbu_ll_pager_portrait_container, R.id.qbu_ll_pager_landscape_container};

        View viewLayoutContainer = null;
        View viewPageContainer;
        for (int nID : arrIDContainer)
        {
            viewPageContainer = viewTutorialPageContainer.findViewById(nID);
            if (viewPageContainer != null)
            {
                if (nID == R.id.qbu_ll_pager_portrait_container)
                {
                    viewPageContainer.setVisibility(isLandscapeMode? View.GONE : View.VISIBLE);
                    if (!isLandscapeMode)
                    {
                        viewLayoutContainer = viewPageContainer;
                    }
                }
                else if (nID == R.id.qbu_ll_pager_landscape_container)
                {
                    viewPageContainer.setVisibility(isLandscapeMode? View.VISIBLE : View.GONE);
                    if (isLandscapeMode)
                    {
                        viewLayoutContainer = viewPageContainer;
                    }
                }
            }
        }

        // viewLayoutContainer is the container that matches the current orientation, so the page
        // layout must provide both container ids.
        ImageView imageView = (ImageView)viewLayoutContainer.findViewById(R.id.qbu_ivTutorial);
        // An id of 0 or below means the page has no image, and the same rule applies to the title
        // and the tips text.
        if (tutorialPageInfo.mPageImageResId <= 0)
        {
            imageView.setVisibility(View.GONE);
        }
        else
        {
            imageView.setImageResource(tutorialPageInfo.mPageImageResId);
        }

        TextView tvTitle = (TextView)viewLayoutContainer.findViewById(R.id.qbu_tvTitile);
        if (tutorialPageInfo.mPageTitleStrId <= 0)
        {
            tvTitle.setVisibility(View.GONE);
        }
        else
        {
            tvTitle.setText(tutorialPageInfo.mPageTitleStrId);
        }

        TextView tvTips = (TextView)viewLayoutContainer.findViewById(R.id.qbu_tvTips);
        if (tutorialPageInfo.mPageTextStrId <= 0)
        {
            tvTips.setVisibility(View.GONE);
        }
        else
        {
            // The tips string is parsed as HTML, and LinkMovementMethod lets the user tap links
            // inside it.
            tvTips.setText(Html.fromHtml(getString(tutorialPageInfo.mPageTextStrId), Html.FROM_HTML_MODE_LEGACY));
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Swipe selection updates only the indicators; the pager already shows that page, so it
        // is not moved again.
        onStepBtnClicked(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Pages to the left of centre, from -1 to 0, slide normally. A page from 0 to 1 fades, stays
     * pinned in place, and shrinks toward 0.75. At position 0.5 it has alpha 0.5, a translation of
     * half the page width to the left, and a scale of 0.75 + 0.25 × 0.5 = 0.875.
     */
    private class DepthPageTransformer implements ViewPager.PageTransformer
    {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position)
        {
            int pageWidth = view.getWidth();

            if (position < -1)
            { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0)
            { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);

                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1)
            { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // This translation cancels the pager's own slide, so the outgoing page stays put
                // while the next one moves over it.
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            }
            else
            { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Opens the subclass's start activity if there is one, clears first-time-run mode, and always
     * finishes the host activity. An exception skips any steps after it and shows only a debug
     * toast and a stack trace.
     */
    private void onStartBtnClicked()
    {
        try
        {
            Class<?> startPageClass = getStartPageClass();
            if (startPageClass != null)
            {
                Intent intent = new Intent(getActivity(), startPageClass);
                startActivity(intent);
            }

            QBU_Tutorial.disableFirstTimeRunMode(getActivity());
        }
        catch (Exception e)
        {
            DebugToast.show(getActivity(), "Something error happens !", Toast.LENGTH_LONG);

            e.printStackTrace();
        }

        getActivity().finish();
    }

    /**
     * Used by swipe selection and init; it updates the indicators but does not move the pager.
     */
    private void onStepBtnClicked(int nViewId)
    {
        onStepBtnClicked(nViewId, false);
    }

    /**
     * Ignores indexes outside the page list. On the last page the label reads Start with an icon;
     * on any other page it reads Skip with no icon. The selected step button gets qbu_step_d, and
     * every other button gets qbu_step_a.
     */
    private void onStepBtnClicked(int nItem, boolean isImediately)
    {
        if ((nItem >= 0) && (nItem < mTutorialPageInfoList.size()))
        {
            // Set current tutorial page
            if (isImediately)
            {
                // A page change made here is reported back through onPageSelected, which calls the
                // non-moving overload, so the two do not call each other in a loop.
                mTutorialViewPager.setCurrentItem(nItem, true);
            }

            // If mStartTextView exists, reset its drawable and text
            if (mStartTextView != null && mStartTextView.getVisibility() == View.VISIBLE)
            {
                if (nItem == (mTutorialPageInfoList.size() - 1))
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

            // Update step buttons image
            ImageButton imageButton;
            for (int i = 0; i < mStepImageButtonList.size(); i++)
            {
                imageButton = mStepImageButtonList.get(i);
                if (imageButton == null)
                {
                    continue;
                }

                if (i == nItem)
                {
                    imageButton.setImageResource(R.drawable.qbu_step_d);
                }
                else
                {
                    imageButton.setImageResource(R.drawable.qbu_step_a);
                }
            }
        }
    }

    /**
     * The count follows the page list. Each page view is inflated, added to the pager, tagged and
     * filled in, and the view itself is returned as the item key that isViewFromObject compares.
     */
    private class TutorialPagerAdapter extends PagerAdapter
    {
        private Context mContext;

        public TutorialPagerAdapter(Context context)
        {
            mContext = context;
        }

        @Override
        public int getCount()
        {
            return mTutorialPageInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position)
        {
            if (position >= mTutorialPageInfoList.size())
            {
                return null;
            }

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewGroup layoutContainer = (ViewGroup) inflater.inflate(R.layout.qbu_widget_tutorial_page_ex, pager, false);
            pager.addView(layoutContainer);
            // The tag is what lets doConfigurationChanged find this page view again after
            // rotation.
            layoutContainer.setTag(String.format(PAGER_TAG_FORMAT, position));

            resetTutorialPageContainerView(position, layoutContainer);

            return layoutContainer;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            (container).removeView((View)object);
        }
    }

    /**
     * Holds the resource ids for one page: title string, image and tips text. An id of 0 or below
     * hides that part of the page.
     */
    public static class TutorialPageInfo
    {
        public int mPageTitleStrId;
        public int mPageImageResId;
        public int mPageTextStrId;

        public TutorialPageInfo(int nPageTitleStrId, int nPageImageResID, int nPageTextStrID)
        {
            mPageTitleStrId = nPageTitleStrId;
            mPageImageResId = nPageImageResID;
            mPageTextStrId = nPageTextStrID;
        }
    }

    /**
     * Return null for the first index past the last page; that null ends the page list.
     */
    abstract protected TutorialPageInfo getTutorialPageInfo(int index);
    /**
     * If this returns null, pressing Start only clears first-time-run mode and finishes the
     * activity.
     */
    abstract protected Class<?> getStartPageClass();

    /**
     * Override to open the tutorial on a different page; an index outside the page list leaves the
     * pager on page 0.
     */
    protected int getStartPageIndex()
    {
        return 0;
    }
}
