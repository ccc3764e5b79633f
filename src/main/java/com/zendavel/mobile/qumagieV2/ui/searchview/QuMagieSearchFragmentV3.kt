/*
 * Hosts a search screen that pairs a query box and a chip row, both taken from the shared toolbar,
 * with four category tabs under a pager. Typed text reaches SearchCategotyAllViewModel after a
 * delay, and the view model's LiveData flags then drive which panels are visible. Setup in
 * onCreateView must run in a fixed order: toolbar lookups, then views and the search box, then
 * observers. Tip chips are added with a trailing dummy chip that starts a fresh search, and
 * onDestroy returns the shared toolbar and bottom navigation to their earlier state.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.ListLoadFailureReporter
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.search.SearchCategotyAllViewModel
import com.lanmetro.base.ui.widget.viewpager.QBU_ViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuMagieSearchFragmentV3 : BaseFragment(){

    /**
     * Scoped to this fragment; the tab pages and the observers in initViewModel talk through it.
     */
    val searchCategoryAllViewModel by viewModels<SearchCategotyAllViewModel>()

    private val mGlobalViewModel by activityViewModels<GlobalViewModel>()

    lateinit var searchCategoryView: View

    lateinit var searchCategoryTabLayout: TabLayout

    lateinit var flSearchCategory: FrameLayout
    lateinit var viewPager: QBU_ViewPager

    lateinit var mSearchCategoryViewPagerAdapter: SearchCategoryViewPagerAdapter

    lateinit var filterChipGroupScrollView: HorizontalScrollView
    lateinit var filterChipGroup: ChipGroup
    lateinit var rlRecentlyList: RelativeLayout
    /**
     * View id given to the trailing dummy chip, so addDummyChip can find and replace the previous
     * one.
     */
    val dummyChipID : Int = 10

    /**
     * Both views come from the toolbar, not from this fragment's layout, so they stay null when
     * getToolBar returns null.
     */
    var searchView: androidx.appcompat.widget.SearchView? = null
    var chipGroup: ChipGroup? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Pager positions; getItem maps each one to a page, and categoryTitle lists the titles in the
     * same order.
     */
    companion object SEARCH_CATEGORY{
        const val ALL = 0
        const val PEOPLE = 1
        const val THING = 2
        const val TAG = 3
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        searchCategoryView = inflater.inflate(R.layout.layout_qumagie_search, container, false)
        // initToolbar must run before initUI, because initUI calls initSearchView, which needs
        // searchView. Observers are attached last since they write to the lateinit views.
        initToolbar()
        initUI(searchCategoryView)
        initViewModel()
        return searchCategoryView
    }

    private fun initToolbar(){
        getToolBar()?.run {
            searchView = this.findViewById(R.id.search_view)
            chipGroup = this.findViewById(R.id.chipGroup)
        }
    }

    fun initSearchView(){
        searchView?.run {
            visibility = View.VISIBLE
            // Lets the search box stretch across the whole toolbar width.
            maxWidth = Integer.MAX_VALUE
            // Giving the box focus clears the chips and raises the startNewSearch flag.
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                if(hasFocus) {
                    startNewSearch()
                }
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returns true to mark the submit as handled; a query is only sent from text
                    // changes.
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every change schedules its own task on the main thread. Earlier tasks stay
                    // pending, so each intermediate text is applied in turn about 1000 ms after it
                    // was typed.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(Runnable {
                        searchCategoryAllViewModel.setOmniterm(newText)
                        searchCategoryAllViewModel.getSearchTips()
                    }, 1000)
                    return true
                }
            })
            requestFocus()
        }
    }


    /**
     * Builds a chip for one tip, picks its icon from tipItem.type, and appends it with the dummy
     * chip kept last. Types 0 and 1 load a thumbnail off the main thread, passing the same number
     * to getImageDrawable. Type 2 uses the tag icon, and any other type gets no icon.
     */
    fun addChipToGroup(tipItem : TipItem){
        val chip = LayoutInflater.from(mContext).inflate(R.layout.chip_item, chipGroup, false) as Chip
        chip.text = tipItem.value
        when(tipItem.type){
            0 -> {
                lifecycleScope.launch(Dispatchers.IO){
                    val bitmap = searchCategoryAllViewModel.getImageDrawable(tipItem.thumb ?: "", 0) as BitmapDrawable
                    // The chip and the loaded drawable go to a block that withContext runs on the
                    // main thread.
                    withContext(Dispatchers.Main, QuMagieSearchFragmentV3AddChipToGroupClosure1x1x1(chip, bitmap))
                }
            }
            1 ->{
                lifecycleScope.launch(Dispatchers.IO){
                    val bitmap = searchCategoryAllViewModel.getImageDrawable(tipItem.thumb ?: "", 1) as BitmapDrawable
                    withContext(Dispatchers.Main, QuMagieSearchFragmentV3AddChipToGroupClosure1x2x1(chip, bitmap))
                }
            }
            2 ->{
                chip.chipIcon = mContext.resources.getDrawable(R.drawable.icon_menu_tag)
            }
        }
        chip.isCloseIconEnabled = true
        // Stops a check mark from appearing when the chip is selected.
        chip.checkedIcon = null
        // Clicking anywhere on the chip body removes it.
        chip.setOnClickListener { removeChip(chip) }
        chipGroup?.addView(chip)
        // The elvis binds tighter than the comparison, so a null group counts as 0 children.
        if(chipGroup?.childCount?: 0 >0 ){
            addDummyChip()
        }
    }

    /**
     * Removes any earlier dummy chip by its id and appends a new one. This keeps exactly one
     * dummy, always at the end of the group.
     */
    fun addDummyChip(){
        val chip = LayoutInflater.from(mContext).inflate(R.layout.dummy_chip, chipGroup, false) as Chip
        val dummyChip: Chip? = chipGroup?.findViewById(dummyChipID)
        chipGroup?.removeView(dummyChip)
        chip.id = dummyChipID
        chip.setOnClickListener { startNewSearch() }
        chipGroup?.addView(chip)
    }

    /**
     * Two or fewer children means the clicked chip and the dummy are all that remain, so both are
     * cleared. For example, with one tip plus the dummy (2 children) the group empties; with 3
     * children only the clicked chip goes.
     */
    fun removeChip(chip: Chip){
        if(chipGroup != null){
            chipGroup?.run {
                if(this.childCount <=2) this.removeAllViews() else this.removeView(chip)
            }
        }
    }

    fun startNewSearch(){
        chipGroup?.removeAllViews()
        // The startNewSearch observer reacts by focusing the box and showing the category panel.
        searchCategoryAllViewModel.startNewSearch.value  = true
    }
    private fun initUI(view: View){
        searchCategoryTabLayout = view.findViewById(R.id.tl_search_category_list)

        viewPager = view.findViewById(R.id.search_category_viewpager)
        searchCategoryTabLayout.setupWithViewPager(viewPager)
        searchCategoryTabLayout.tabGravity = TabLayout.GRAVITY_CENTER

        flSearchCategory = view.findViewById(R.id.search_view_category)

        mSearchCategoryViewPagerAdapter = SearchCategoryViewPagerAdapter(childFragmentManager)
        viewPager.adapter = mSearchCategoryViewPagerAdapter
        // Keeps all four category pages alive when switching tabs.
        viewPager.offscreenPageLimit = 4
        filterChipGroupScrollView = view.findViewById(R.id.filter_chipgroup_scrollview)
        filterChipGroup = view.findViewById(R.id.filter_chipgroup)
        rlRecentlyList = view.findViewById(R.id.rl_recently_list)
        // Bottom navigation stays hidden while this screen is shown; onDestroy shows it again.
        setBottomNavVisible(View.GONE)
        initSearchView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The toolbar outlives this fragment, so its chips and search box are reset here.
        chipGroup?.removeAllViews()
        searchView?.visibility = View.GONE
        setBottomNavVisible(View.VISIBLE)
    }
    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            with(searchCategoryAllViewModel) {
                searchCategoryVisible.observe(viewLifecycleOwner){
                    flSearchCategory.visibility = it
                }
                filterChipGroupVisible.observe(viewLifecycleOwner){
                    filterChipGroupScrollView.visibility = it
                }

                // A true value empties the query without submitting it, drops focus and hides the
                // category panel.
                clearSearchTerm.observe(viewLifecycleOwner){
                    if(it){
                        searchView?.setQuery("",false)
                        searchView?.clearFocus()
                        searchCategoryVisible.value = View.GONE
                    }
                }
                startNewSearch.observe(viewLifecycleOwner){
                    if(it){
                        searchView?.requestFocus()
                        searchCategoryVisible.value = View.VISIBLE
                    }
                }
                showRecentlyList.observe(viewLifecycleOwner){
                    rlRecentlyList.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE) {
                    if (it) {
                        searchCategoryAllViewModel.getSearchTips()
                    }
                }
            }
        }
        searchCategoryAllViewModel.tipLoadFailure.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { exception ->
                ListLoadFailureReporter.report(activity, exception)
            }
        }
    }


    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other kept
     * pages stay started.
     */
    inner class SearchCategoryViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val categoryTitle = listOf(com.zendavel.media.R.string.str_all, R.string.str_ai_album_people, R.string.str_ai_album_things, R.string.str_ai_album_tags)

        /**
         * Only this array's length is read: getCount returns it, and it equals the number of
         * titles (4).
         */
        val fragment :  Array<Fragment?> = arrayOfNulls(categoryTitle.size)

        init {
            for (i in fragment.indices) {
                fragment[i] = null
            }
        }

        override fun getCount(): Int {
            return fragment.size
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                ALL -> {
                    SearchCategoryAllFragmentV3.newInstance()
                }
                PEOPLE -> {
                    SearchCategoryPeopleFragmentV3.newInstance()
                }
                THING -> {
                    SearchCategoryThingFragmentV3.newInstance()
                }
                TAG -> {
                    SearchCategoryTagFragmentV3.newInstance()
                }
                else -> {
                    // getCount limits positions to 0–3, so this blank page is only a fallback.
                    Fragment()
                }
            }
        }
        override fun getPageTitle(position: Int): CharSequence {
            // Resolved through mContext, which onAttach sets before this fragment's views and
            // pager exist.
            return mContext.getString(categoryTitle[position])
        }
    }
}
