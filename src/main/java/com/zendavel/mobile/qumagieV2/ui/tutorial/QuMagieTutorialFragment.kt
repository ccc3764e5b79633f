/*
 * Shows a swipeable tutorial built from a fixed list of pages, with a ViewPager that uses a
 * depth-style transition, a row of step buttons and, in first-run mode only, a Start/Skip label.
 * init must build the page list first, then the step buttons, then the pager, because the adapter
 * and the button ids both index into mTutorialPageInfoList. Both swipes and button taps end in
 * onStepBtnClicked, which highlights one step button and sets the label text. On a configuration
 * change the layout rule and each page's portrait or landscape container are reapplied, with each
 * page found by its "Pager-%d" tag. The Start label picks the next activity in a coroutine, clears
 * first-run mode and finishes the activity.
 */
package com.zendavel.mobile.qumagieV2.ui.tutorial

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zendavel.media.R as MediaR
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.qidpromote.QidPromotionActivity
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment
import com.lanmetro.base.ui.activity.tutorial.QBU_Tutorial
import com.lanmetro.common.library.util.QCL_ScreenUtil
import com.lanmetro.debugtools.DebugToast

import kotlinx.coroutines.launch

class QuMagieTutorialFragment : QBU_BaseFragment(), View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Resource ids for one page; resetTutorialPageContainerView hides a view when its id is zero
     * or negative, which is also the default here.
     */
    inner class TutorialPageInfo( val mPageTitleStrId:Int = 0,
                                  val mPageImageResId:Int = 0,
                                  val mPageTextStrId:Int = 0)
    /**
     * The page count comes from mTutorialPageInfoList, so that list must exist before the adapter
     * is set on the pager, or getCount throws through the !!.
     */
    inner class TutorialPagerAdapter(val mContext: Context) : PagerAdapter(){

        override fun getCount(): Int {
            return mTutorialPageInfoList!!.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The key returned by instantiateItem is the inflated page view itself, so an identity
            // check is enough here.
            return view==`object`
        }

        /**
         * Inflates one page, attaches it to the container, tags it with its position so
         * doConfigurationChanged can find it again, and fills it for the current orientation.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater:LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.qumagie_widget_tutorial_page_ex, container, false) as ViewGroup
            container.addView(layout)
            // For example, position 1 gives the tag "Pager-1".
            val pagerViewTag = String.format(PAGER_TAG_FORMAT, position)
            layout.setTag(pagerViewTag)
            resetTutorialPageContainerView(position, layout)
            return layout
        }

        /**
         * The key is the page view, so removing that view from the pager undoes instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as View)
        }
    }
    /**
     * Pages leaving to the left slide as usual, while the page coming in from the right stays in
     * place and fades and grows, giving a depth effect.
     */
    inner class DepthPageTransformer : ViewPager.PageTransformer {
        private val MIN_SCALE = 0.75f

        /**
         * position is relative to the selected page: 0 is centred, -1 is one page width to the
         * left, 1 is one to the right.
         */
        override fun transformPage(view: View, position: Float) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.alpha = 1f
                // These resets are needed because the right-hand branch leaves translation and
                // scale changed on the same view.
                view.translationX = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.alpha = 1 - position

                // Counteract the default slide transition
                view.translationX = view.width * -position

                // Scale the page down (between MIN_SCALE and 1)
                val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position))
                // For example, at position 0.5 the alpha is 0.5, translationX is minus half the
                // width, and the scale is 0.75 + 0.25 * 0.5 = 0.875.
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }

    /**
     * These three arrays are parallel, one entry per page at the same index; the init loop takes
     * its length from mTutorialPics, so the title and detail arrays need at least as many entries.
     */
    private val mTutorialPics = arrayOf(
        R.drawable.icon_img_qucikstart_01,
        R.drawable.icon_img_qucikstart_02
    )

    private val mTextTitle = arrayOf(
        R.string.tutorial_title_page1,
        R.string.tutorial_title_page2
    )
    private val mTextDetail = arrayOf(
        R.string.tutorial_detail_page1,
        R.string.tutorial_detail_page2
    )

    private var mTutorialViewPager: ViewPager? = null
    private var mTutorialPagerAdapter: TutorialPagerAdapter? = null
    /**
     * Holds one step button per page, in page order, so a page index is also a button index.
     */
    private var mStepImageButtonList: ArrayList<ImageButton>? = null
    private var mTutorialPageInfoList: ArrayList<TutorialPageInfo>? = null
    /**
     * Stays null unless first-run mode is on, and onStepBtnClicked only touches it when it is
     * non-null and visible.
     */
    private var mStartTextView: TextView? = null
    /**
     * Filled once by the init block; initTutorialPage copies it into mTutorialPageInfoList each
     * time init runs.
     */
    private val mPage = ArrayList<TutorialPageInfo>()

    companion object{
        // Step button ids are this base plus the page index, so with two pages the ids are 100 and
        // 101; onClick subtracts the base to recover the page.
        private const val ID_PAGER_STEP_BUTTON_BASE = 100
        private const val PAGER_TAG_FORMAT = "Pager-%d"
    }

    /**
     * Runs after the property initializers declared above it, so the arrays and mPage already
     * exist here.
     */
    init {
        val length = mTutorialPics.size
        for (index in 0 until length) {
            mPage.add(TutorialPageInfo(  mTextTitle[index],  mTutorialPics[index], mTextDetail[index]))
        }
    }

    override fun getIdFragmentContentLayout(): Int {
        return R.layout.activity_tutorial
    }

    /**
     * On a fresh instance mStartTextView is still null when initTutorialViewPager selects page 0,
     * so the label keeps its layout text until the next page selection.
     */
    override fun init(containerView: ViewGroup?): Boolean {
        if (containerView == null) return false
        if (!initTutorialPage()) return false
        if (!initStepButtons(containerView)) return false
        if (!initTutorialViewPager(containerView)) return false
        if (QBU_Tutorial.isFirstTimeRunMode(activity)) {
            mStartTextView = containerView.findViewById<TextView>(MediaR.id.qbu_tvStart)
            mStartTextView?.setOnClickListener(this)
            mStartTextView?.setVisibility(View.VISIBLE)
        }
        resetTutorialView(containerView)
        return true
    }

    override fun getActionBarTitleString(): String {
        var titleString = ""
        // Falls back to an empty title when the fragment has no activity.
        titleString = activity?.getString(MediaR.string.qbu_introduction) ?: ""
        return titleString
    }

    override fun getActionBarSubtitleString(): String {
        return ""
    }

    override fun deinit() {
    }

    /**
     * Reapplies the orientation-dependent layout: the content rule first, then each page found
     * through its position tag.
     */
    override fun doConfigurationChanged(newConfig: Configuration?) {
        val containerView = getFragmentView()
        resetTutorialView(containerView)
        val pageSize = mTutorialPageInfoList!!.size
        for (pageIndex in 0 until pageSize) {
            val pagerViewTag = String.format(PAGER_TAG_FORMAT, pageIndex)
            val pageContainerView = mTutorialViewPager!!.findViewWithTag<View>(pagerViewTag) as ViewGroup
            resetTutorialPageContainerView(pageIndex, pageContainerView)
        }
    }

    override fun processBackPressed(): Boolean {
        return false
    }

    override fun hasFragmentOptionsMenu(): Boolean {
        return true
    }

    override fun doCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
    }

    override fun doPrepareOptionsMenu(menu: Menu?) {

    }

    override fun doOptionsItemSelected(itemId: MenuItem?): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // An id in the range from the base to the base plus the page count minus one is taken as a
        // step button; for example, id 101 selects page 1 and scrolls the pager there.
        val viewId = v!!.id
        if (viewId == MediaR.id.qbu_tvStart) {
            onStartBtnClicked()
        }
        else if (viewId >= ID_PAGER_STEP_BUTTON_BASE && viewId < (ID_PAGER_STEP_BUTTON_BASE + mTutorialPageInfoList!!.size)) {
            onStepBtnClicked(viewId - ID_PAGER_STEP_BUTTON_BASE, true)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // changePage stays false because the pager is already showing this page.
        onStepBtnClicked(position)
    }

    /**
     * Copies pages until getTutorialPageInfo returns null; an empty result makes init return
     * false.
     */
    private fun initTutorialPage():Boolean{
        mTutorialPageInfoList = ArrayList()
        var pageIndex = 0
        while (true) {
            val tutorialPageInfo = getTutorialPageInfo(pageIndex) ?: break
            mTutorialPageInfoList!!.add(tutorialPageInfo)
            pageIndex++
        }
        return mTutorialPageInfoList!!.size>0
    }

    /**
     * Creates one button per page, all showing the unselected image, and gives each an id of the
     * base plus its index so onClick can map taps back to pages.
     */
    private fun initStepButtons(containerView: ViewGroup?):Boolean{
        if (containerView == null) return false
        val stepListView = containerView.findViewById<LinearLayout>(MediaR.id.qbu_llBtnStepList)
        mStepImageButtonList = ArrayList()
        val pageSize = mTutorialPageInfoList!!.size
        for (pageIndex in 0 until pageSize) {
            val stepButton = ImageButton(activity)
            stepButton.setImageResource(MediaR.drawable.qbu_step_a)
            stepButton.setBackgroundColor(Color.TRANSPARENT)
            // The dimension from getDimensionPixelSize is already in pixels; width and height use
            // the same resource, so the swapped arguments on the next lines make no difference.
            val buttonWidth:Int = stepButton.resources.getDimensionPixelSize(MediaR.dimen.qbu_tutorial_step_button_size)
            val buttonHeight:Int = stepButton.resources.getDimensionPixelSize(MediaR.dimen.qbu_tutorial_step_button_size)
            val llParam = LinearLayout.LayoutParams( buttonHeight, buttonWidth)
            stepButton.layoutParams = llParam
            stepButton.id = (ID_PAGER_STEP_BUTTON_BASE + pageIndex)
            stepButton.setOnClickListener(this)
            stepListView.addView(stepButton)
            mStepImageButtonList?.add(stepButton)
        }
        return true
    }

    private fun initTutorialViewPager(containerView: ViewGroup?):Boolean{
        if (containerView == null) return false
        mTutorialPagerAdapter = TutorialPagerAdapter(requireActivity())
        mTutorialViewPager = containerView.findViewById(MediaR.id.qbu_pagerTutorial)
        // The true argument makes the pager draw its pages in reverse order, which
        // DepthPageTransformer relies on so the incoming page sits behind the outgoing one.
        mTutorialViewPager?.setPageTransformer(true, DepthPageTransformer())
        mTutorialViewPager?.setAdapter(mTutorialPagerAdapter)
        mTutorialViewPager?.addOnPageChangeListener(this)
        // Selects page 0 and highlights its button; the step buttons must already exist at this
        // point.
        onStepBtnClicked(0, true)
        return true
    }

    /**
     * In landscape the content is aligned to the parent's bottom; in portrait it is placed above
     * the dots container; a value of 0 clears the rule that does not apply.
     */
    private fun resetTutorialView(containerView: ViewGroup){
        val isLandscapeMode = QCL_ScreenUtil.isLandscapeMode(activity)
        val tutorialContentView = containerView.findViewById<ViewGroup>(MediaR.id.qbu_ll_upper)
        val contentLayoutParams = tutorialContentView.layoutParams as RelativeLayout.LayoutParams
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, if (isLandscapeMode) RelativeLayout.TRUE else 0)
        contentLayoutParams.addRule(RelativeLayout.ABOVE, if (!isLandscapeMode) MediaR.id.qbu_ll_dots_container else 0)
        tutorialContentView.setLayoutParams(contentLayoutParams)
    }

    /**
     * Shows only the container for the current orientation and fills only that one; an
     * out-of-range index or a null view returns without doing anything.
     */
    private fun resetTutorialPageContainerView(pageIndex: Int, pageContainerView: ViewGroup?){
        if (pageIndex < 0 || pageIndex >= mTutorialPageInfoList!!.size) return
        if (pageContainerView == null) return
        val pageInfo = mTutorialPageInfoList!![pageIndex]
        val isLandscapeMode = QCL_ScreenUtil.isLandscapeMode(activity)
        val containerIds = intArrayOf(MediaR.id.qbu_ll_pager_portrait_container, MediaR.id.qbu_ll_pager_landscape_container)
        var activePageContainerView: View? = null
        for (pageContainerViewIndex in 0..1) {
            val pageContainerId = containerIds[pageContainerViewIndex]
            val pageContainerView = pageContainerView.findViewById<View>(pageContainerId) ?: continue
            when(pageContainerId){
                MediaR.id.qbu_ll_pager_portrait_container -> {
                    pageContainerView.visibility = if (isLandscapeMode) View.GONE else View.VISIBLE
                    if (!isLandscapeMode) activePageContainerView = pageContainerView
                }
                MediaR.id.qbu_ll_pager_landscape_container -> {
                    pageContainerView.visibility = if (isLandscapeMode) View.VISIBLE else View.GONE
                    if (isLandscapeMode) activePageContainerView = pageContainerView
                }
            }
        }
        // Throws if the page layout holds neither container.
        activePageContainerView = activePageContainerView!!
        val pageImageView = activePageContainerView.findViewById<ImageView>(MediaR.id.qbu_ivTutorial)
        // The hidden view is never set back to visible in this method.
        if (pageInfo.mPageImageResId<=0) {
            pageImageView.visibility = View.GONE
        }
        else pageImageView.setImageResource(pageInfo.mPageImageResId)
        val pageTitleTextView = activePageContainerView.findViewById<TextView>(MediaR.id.qbu_tvTitile)
        if (pageInfo.mPageTitleStrId<=0) {
            pageTitleTextView.visibility = View.GONE
        }
        else pageTitleTextView.setText(pageInfo.mPageTitleStrId)
        val pageDetailTextView = activePageContainerView.findViewById<TextView>(MediaR.id.qbu_tvTips)
        if (pageInfo.mPageTextStrId<=0) {
            pageDetailTextView.visibility = View.GONE
        }
        else {
            // Detail strings are parsed as HTML, and LinkMovementMethod makes any links in them
            // tappable.
            pageDetailTextView.text = Html.fromHtml(getString(pageInfo.mPageTextStrId), Html.FROM_HTML_MODE_LEGACY)
            pageDetailTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The coroutine picks the next activity, starts it, clears first-run mode and then finishes
     * this activity, in that order.
     */
    private fun onStartBtnClicked(){
        try {
            lifecycleScope.launch {
                val startPageClass = getStartPageClass()
                // getStartPageClass always returns one of two classes, so this block always runs.
                startPageClass?.run {
                    val intent = Intent(activity, startPageClass)
                    startActivity(intent)
                }
                QBU_Tutorial.disableFirstTimeRunMode(activity)
                // The activity is finished only after the next activity is started and first-run
                // mode is disabled, because lifecycleScope is cancelled once the fragment is destroyed.
                activity?.finish()
            }
        }catch (e: Exception){
            DebugToast.show(activity, "Something error happens !", 1)
        }
    }

    /**
     * Range-checks the index, optionally scrolls the pager, sets the label text while it is
     * visible, then highlights the matching button. For example, with two pages an index of 1 is
     * the last page, so the label reads start, button 1 gets qbu_step_d and button 0 gets
     * qbu_step_a.
     */
    private fun onStepBtnClicked(stepIndex: Int, changePage:Boolean = false) {
        if (stepIndex < 0 || stepIndex >= mTutorialPageInfoList!!.size) return
        if (changePage) mTutorialViewPager?.setCurrentItem(stepIndex, true)
        if (mStartTextView!=null && mStartTextView!!.visibility==View.VISIBLE) {
            if (stepIndex==mTutorialPageInfoList!!.lastIndex) {
                mStartTextView!!.visibility= View.VISIBLE
                mStartTextView!!.setText(MediaR.string.qbu_start)
            }
            else mStartTextView!!.setText(MediaR.string.qbu_skip)
        }
        for (buttonIndex in 0 until mStepImageButtonList!!.size) {
            mStepImageButtonList!![buttonIndex].setImageResource(if (buttonIndex == stepIndex) MediaR.drawable.qbu_step_d else MediaR.drawable.qbu_step_a)
        }
    }

    private suspend fun getStartPageClass():Class<*>?{
        // Suspends for UIUtil's check; if it returns true the main activity is next, otherwise the
        // promotion activity.
        return if (UIUtil.myQnapCloudPromotedSuspend(QuMagieApp.context)) {
            QuMagieMainActivity::class.java
        } else {
            QidPromotionActivity::class.java
        }
    }

    private fun getTutorialPageInfo(pageIndex:Int):TutorialPageInfo?{
        // Returns null past the end of mPage, which stops the loop in initTutorialPage.
        return if (pageIndex < mPage.size) mPage[pageIndex] else null
    }

}
