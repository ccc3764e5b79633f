/*
 * Base activity for a swipeable tutorial. Subclasses add pages through AddPage inside
 * addTutorialPages. The class then builds a ViewPager with one page per entry, a row of step
 * indicator buttons and a start/skip label. preLoadLayout fills and checks the page lists before
 * initControl builds the adapter, the pager, the buttons and the page listener. A first-run flag
 * in shared preferences is read and cleared by the static helpers, and onStartBtnClicked opens the
 * start page, clears the flag and closes the tutorial.
 */
package com.lanmetro.base.ui.activity.tutorial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;

public abstract class QBU_Tutorial extends QBU_Base {

    /**
     * The key and the preference file name go together; both static helpers use this same pair.
     */
    public final static String PREFERENCE_TUTORIAL_KEY = "bFirstIn";
    public final static String PREFERENCE_TUTORIAL_NAME = "QBU_TUTORIAL_PROPERTY";

    /**
     * The three lists run in parallel: index i of each holds the text, title and image resource of
     * page i. A 0 in the text or title list means that page has none.
     */
    protected ArrayList<Integer> m_arrayListTutorialPageText = new ArrayList<Integer>();
    protected ArrayList<Integer> m_arrayListTutorialPageTitle = new ArrayList<Integer>();
    protected ArrayList<Integer> m_arrayListTutorialPageImage = new ArrayList<Integer>();
    /**
     * Holds one indicator button per page, in page order. The step click listener finds a page by
     * the button's index in this list.
     */
    protected ArrayList<ImageButton> m_arrayListBtnStep = new ArrayList<ImageButton>();

    /**
     * Read the first-run flag from shared preference.
     */
    public static boolean isFirstTimeRunMode(Context context)
    {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_TUTORIAL_NAME, MODE_PRIVATE);
            return prefs.getBoolean(PREFERENCE_TUTORIAL_KEY, true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clear the first-run flag in shared preference.
     */
    public static boolean disableFirstTimeRunMode(Context context)
    {
        if( context == null )
        {
            return false;
        }
        try {
            SharedPreferences.Editor PrefEdit =
                    context.getSharedPreferences(
                            PREFERENCE_TUTORIAL_NAME,
                            MODE_PRIVATE
                    ).edit();
            PrefEdit.putBoolean(PREFERENCE_TUTORIAL_KEY, false);
            PrefEdit.commit();
            return true;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Decides whether the action bar is hidden and whether the start/skip label is shown.
     */
    protected abstract boolean isFirstTimeRunMode();

    /**
     * Must add pages through AddPage; returning false stops the layout from loading.
     */
    protected abstract boolean addTutorialPages();

    /**
     * A null return means onStartBtnClicked just clears the flag and closes the tutorial.
     */
    protected abstract Class<?> getStartPageClass();

    protected ViewPager m_viewPagerTutorial;

    protected TextView m_tvStart;
    protected TutorialAdapter m_adapterPage;

    /**
     * Loading fails unless at least one page was added and all three lists have the same size, so
     * lookups by page position stay in range. AddPage always appends to all three lists.
     */
    protected boolean preLoadLayout()
    {
        if( !super.preLoadLayout() ) return false;

        return
            addTutorialPages() &&
            m_arrayListTutorialPageText.size() > 0 &&
            m_arrayListTutorialPageText.size() == m_arrayListTutorialPageTitle.size() &&
            m_arrayListTutorialPageText.size() == m_arrayListTutorialPageImage.size();
    }

    protected int getIdContentLayout() { return R.layout.qbu_activity_tutorial; }

    protected boolean initControl()
    {
        if( !super.initControl() ) return false;

        //set the Action bar isVisible status
        if (mActionBar != null) {
            // In first-run mode the action bar is hidden. Otherwise it gets the tutorial title and
            // an up arrow, added to its existing display options.
            if (isFirstTimeRunMode()) { //for first enter to run MainActivity from buildin tutorial is not need the ActionBar show.
                mActionBar.hide();
            } else {
                mActionBar.show();
                mActionBar.setTitle(R.string.qbu_tutorial);
                int currentDisplayOption = mActionBar.getDisplayOptions();
                mActionBar.setDisplayOptions(currentDisplayOption | ActionBar.DISPLAY_HOME_AS_UP); //add home action button
            }
        }

        // Order matters here: the adapter is created before the pager is bound to it, and the step
        // buttons and m_tvStart exist before initViewPagerTutorial, which applies page 0 at once
        // and uses both.
        m_adapterPage = new TutorialAdapter(this);

        m_viewPagerTutorial = (ViewPager) findViewById(R.id.qbu_pagerTutorial);
        m_viewPagerTutorial.setPageTransformer(true,new DepthPageTransformer());
        m_viewPagerTutorial.setAdapter(m_adapterPage);

        initStepButtons();

        initViewPagerTutorial();

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch( id )
        {
            // The up arrow behaves the same as the back key.
            case android.R.id.home :
                onBackPressed();
                break;
       }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a page with no title; the -1 is stored as 0.
     */
    protected void AddPage(int pic, int tip)
    {
        AddPage(pic, -1, tip);
    }

    protected void AddPage(int pic, int title, int tip)
    {
        m_arrayListTutorialPageImage.add(pic);
        // Zero or negative ids are stored as 0, which the adapter shows as empty text instead of
        // looking up a string.
        m_arrayListTutorialPageText.add(tip > 0 ? tip : 0);
        m_arrayListTutorialPageTitle.add(title > 0 ? title : 0);
    }

    /**
     * If starting the page throws, the first-run flag is not cleared and an error toast is shown.
     * The activity closes in either case.
     */
    protected void onStartBtnClicked()
    {
        try
        {
            // Open the start page, if one is given
            Class<?> classMainActivity = getStartPageClass();
            if (classMainActivity != null) {
                Intent intent = new Intent(this, classMainActivity);
                startActivity(intent);
            }
            disableFirstTimeRunMode(getApplicationContext());
        }
        catch( Exception ex )
        {
            DebugToast.show(getApplication(),
                    "Something error happens !",
                    Toast.LENGTH_LONG);

            ex.printStackTrace();
        }

        // Finish this activity
        finish();
    }

    protected void initViewPagerTutorial()
    {
        ViewPager.OnPageChangeListener listenerPageChange = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int i) {

                // In first-run mode the label reads start, with an icon, on the last page and skip
                // on every other page. For example, with 4 pages only index 3 shows start.
                // Otherwise the label is INVISIBLE, so it keeps its space in the layout.
                if( isFirstTimeRunMode() )
                {
                    m_tvStart.setVisibility(View.VISIBLE);
                    if (i == m_adapterPage.getCount() - 1) {
                        m_tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.qbu_btn_start, 0);
                        m_tvStart.setText(R.string.qbu_start);
                    } else {
                        m_tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        m_tvStart.setText(R.string.qbu_skip);
                    }
                }
                else
                {
                    m_tvStart.setVisibility(View.INVISIBLE);
                }

                ActionStep(i);
            }
        };
        m_viewPagerTutorial.addOnPageChangeListener(listenerPageChange);

        // Adding the listener does not report the current page, so page 0 is applied by hand to
        // set the label and the first indicator before any swipe.
        listenerPageChange.onPageSelected(0);
    }

    /**
     * Highlights only the button at index i. It loops over the image count, which matches the
     * button count when initStepButtons built the buttons.
     */
    protected void ActionStep(int i)
    {
        for (int j = 0; j < m_arrayListTutorialPageImage.size(); j++) {
            setStepButton(m_arrayListBtnStep.get(j), j == i);
        }
    }

    protected void initStepButtons()
    {
        LinearLayout llBtnStepList = (LinearLayout) findViewById(R.id.qbu_llBtnStepList);

        View.OnClickListener listenerStep = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view is not one of the step buttons, the pager goes to page 0.
                int i = 0;

                // Defaults to the first page when the button is not found
                for (int j = 0; j < m_arrayListBtnStep.size(); j++) {
                    if (v == m_arrayListBtnStep.get(j)) {
                        i = j;
                        break;
                    }
                }

                m_viewPagerTutorial.setCurrentItem(i, true);
            }
        };

        View.OnClickListener listenerStart = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartBtnClicked();
            }

        };

        // Buttons are created only once, so calling this again does not add duplicates. The start
        // label is still looked up and its listener set again.
        if (m_arrayListBtnStep.size() == 0) {

            // The weight sum equals the page count and each button has weight 1, so the buttons
            // share the row evenly. For example, with 4 pages each button takes a quarter.
            llBtnStepList.setWeightSum(m_arrayListTutorialPageImage.size());

            for (int i = 0; i < m_arrayListTutorialPageImage.size(); i++) {
                ImageButton btnStep = new ImageButton(this);
                btnStep.setOnClickListener(listenerStep);
                btnStep.setImageResource(R.drawable.qbu_step_a);
                btnStep.setBackgroundColor(Color.TRANSPARENT);
                // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the LinearLayout
                // row accepts it with its weight.
                btnStep.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1));

                llBtnStepList.addView(btnStep);

                m_arrayListBtnStep.add(btnStep);
            }

        }

        m_tvStart = (TextView) findViewById(R.id.qbu_tvStart);
        m_tvStart.setOnClickListener(listenerStart);
    }

    /**
     * Selected buttons show qbu_step_d and all others show qbu_step_a.
     */
    protected void setStepButton(ImageButton btn, boolean bSelect) {
        if (bSelect) {
            btn.setImageResource(R.drawable.qbu_step_d);
        } else {
            btn.setImageResource(R.drawable.qbu_step_a);
        }
    }

    /**
     * A pager adapter that builds one page for each added tutorial entry.
     */
    private class TutorialAdapter extends PagerAdapter {

        /**
         * Used only to get the layout inflater.
         */
        Context context;

        public TutorialAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count is the number of added images.
            return m_arrayListTutorialPageImage.size();
        }

        @Override
        public boolean isViewFromObject(View View, Object o) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // when the two are the same view.
            return View.equals(o);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the text resource of the page, or an empty string when the position is
            // beyond the list.
            String strTitle = "";
            if (m_arrayListTutorialPageText.size() > position) {
                strTitle = getResources().getString(m_arrayListTutorialPageText.get(position));
            }
            return strTitle;
        }

        @Override
        public void startUpdate(View view) {

        }

        /**
         * Inflates a page, sets its image, its title and its tip (the tip is parsed as HTML), tags
         * it with its position and inserts it at index 0 of the pager. A 0 id gives empty text.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

            View View = inflater.inflate(R.layout.qbu_widget_tutorial_page, (ViewGroup)container, false);

            if (m_arrayListTutorialPageImage.size() > position) {
                ImageView ivTutorial = (ImageView) View.findViewById(R.id.qbu_ivTutorial);
                ivTutorial.setImageResource(m_arrayListTutorialPageImage.get(position));
                TextView tvTitle = (TextView) View.findViewById(R.id.qbu_tvTitile);
                TextView tvTips = (TextView) View.findViewById(R.id.qbu_tvTips);
                int intTitle =  m_arrayListTutorialPageTitle.get(position);
                int intTips = m_arrayListTutorialPageText.get(position);
                String strTitle = (intTitle > 0) ? getString(intTitle) : "";
                CharSequence strTip = (intTips > 0) ? Html.fromHtml(getString(intTips)) : "";
                tvTitle.setText(strTitle);
                tvTips.setText(strTip);
                
                View.setTag(position);

                ((ViewPager) container).addView(View, 0);
            }

            return View;
        }

        /**
         * Removes the view that instantiateItem returned for this page.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ( (ViewPager)container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View view) {

        }

        @Override
        public void restoreState(Parcelable p, ClassLoader c) {

        }

        /**
         * There is no adapter state to keep, so saving returns null and restoring does nothing.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    /**
     * A depth effect: pages at or left of the centre slide normally, while a page on the right
     * fades and shrinks in place.
     */
    private class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                // Resets translation and scale that were left from when this page was on the right
                // side.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // For example, at position 0.5 the alpha is 0.5, the translation cancels half the
                // slide, and the scale is 0.75 + 0.25 × 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
