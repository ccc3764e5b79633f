/*
 * Hosts the album screen: a ViewPager2 of album pages, a TabLayout bound to it by a
 * TabLayoutMediator, and a ChipGroup shown in a drop-down popup that mirrors the tabs for quick
 * switching. Which pages exist, and in what order, depends on whether the AI core is supported,
 * enabled, or has a nonzero object count. The chips, adapter and tab titles are therefore rebuilt
 * together by initTabUI from one of three title lists. Building waits on login state and server
 * ID, and on the first view it also waits on a database object count held in
 * ThingAlbumViewModelV3. The selected tab and cached page fragments live in
 * QuMagieAlbumMainViewModel, so both survive view recreation, and refresh or cache-clear events
 * trigger a rebuild or reload.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.album.docalbum.QuMagieDocAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.myalbum.QuMagieMyAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.peoplealbum.QuMagiePeopleAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.placealbum.QuMagiePlaceAlbumHostFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.tagalbum.QuMagieTagAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.thingalbum.QuMagieThingAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumMainViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.album.thingalbum.ThingAlbumViewModelV3
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import com.lanmetro.debugtools.DebugLog

/**
 * Also acts as the click listener for the popup's close icon and the tab-switch icon; see onClick.
 */
class QuMagieAlbumFragmentV3 : BaseFragment(), View.OnClickListener {
    /**
     * Root view kept across view recreation, so onCreateView inflates and wires it only once.
     */
    var mView: View? = null
    var switchPopupWindow: PopupWindow? = null
    /**
     * Set by a logged-in refresh event. initAdapter reads it once to decide whether to record the
     * selected position's page in mForcedReloadPage, then clears it.
     */
    private var mReloadSelectedTabOnRebuild = false
    /**
     * Page instance created at the forced-reload position; consumeForcedReload hands it out at
     * most once.
     */
    private var mForcedReloadPage: Fragment? = null
    /**
     * Kept so that a rebuild can detach the previous mediator before attaching a new one to the
     * same tabs and pager.
     */
    private var mTabLayoutMediator: TabLayoutMediator? = null
    var fullPageProgress: RelativeLayout? = null

    /**
     * Activity-scoped, so its refresh and visibility events are shared beyond this fragment.
     */
    val mGlobalViewModel: GlobalViewModel by lazy { ViewModelProvider(requireActivity()).get(GlobalViewModel::class.java) }
    /**
     * Fragment-scoped; holds selectedTabPosition and the cached page fragments reused across
     * adapter rebuilds.
     */
    val mAlbumMainViewModel: QuMagieAlbumMainViewModel by lazy { ViewModelProvider(this).get(QuMagieAlbumMainViewModel::class.java) }
    /**
     * Holds objectCount and the already-fetched flag; the count helps decide which title list and
     * page order apply.
     */
    val mThingAlbumViewModel: ThingAlbumViewModelV3 by viewModels()
    private val mSettingGeneralViewModel: SettingGeneralViewModel by activityViewModels()
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    lateinit var flTabSwitch: FrameLayout
    lateinit var ivTabSwitch: ImageView
    lateinit var ivCloseFL: ImageView
    lateinit var rlTabview: RelativeLayout
    lateinit var chipGroup: ChipGroup
    private var mLlLogin: LinearLayout? = null
    private var mBtnLogin: AppCompatButton? = null
    var rlContainer: RelativeLayout? = null

    var albumListAdapter: AlbumListAdapter? = null
    /**
     * Because mView is reused when the view is recreated, initUI runs only on first inflation.
     * setObserver runs every time because each call binds to the new viewLifecycleOwner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_album_page, container, false)
            initUI(mView!!)
        }
        setObserver()
        return mView
    }

    /**
     * Looks up views and attaches listeners once per inflated view. The tab listener and chip
     * listener together keep the tab bar and chip row in step.
     */
    private fun initUI(view: View) {
        (mContext as QuMagieMainActivity).setToolbarTitle(R.string.str_album)
        ivTabSwitch = view.findViewById(R.id.iv_switch_tab)
        ivTabSwitch.setOnClickListener(this)
        flTabSwitch = view.findViewById<FrameLayout>(R.id.fl_tab_switch)
        ivCloseFL = view.findViewById(com.zendavel.media.R.id.iv_close)
        ivCloseFL.setOnClickListener(this)
        chipGroup = view.findViewById(R.id.chipGroup)
        chipGroup.setOnCheckedChangeListener(chipCheckChangeListener)

        viewPager = view.findViewById(R.id.album_viewpager)
        tabLayout = view.findViewById(R.id.tl_album_list)
        tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        tabLayout.addOnTabSelectedListener(tabSelectListener)
        rlTabview = view.findViewById(R.id.rl_tabview)
        rlContainer = view.findViewById(R.id.rl_container)
        mLlLogin = view.findViewById(R.id.ll_login)
        mBtnLogin = view.findViewById<AppCompatButton>(R.id.btn_login)
        mBtnLogin?.setOnClickListener(loginClicklistener)

        fullPageProgress = view.findViewById(R.id.fullpage_progress)

        mLlSetContentSource = view.findViewById(R.id.ll_set_content_source)
        mBtnSetContentSource = view.findViewById(R.id.btn_set_content_source)
        mBtnSetContentSource?.setOnClickListener(setContentSourceListener)
        setBottomNavVisible(View.VISIBLE)
        setHasOptionsMenu(true)
    }

    /**
     * The page is built only when login state and server ID agree: logged in with an ID, or logged
     * out with none. For example, logged in with an empty server ID skips the build, and
     * showLayoutByLoginStatus shows the login layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showLayoutByLoginStatus()
        val isLogined = SystemConfig.isLogined(requireContext()) == SystemConfig.INT_TRUE
        val hasServerID = SystemConfig.getServerID(requireContext()).isNotEmpty()
        if ((isLogined && hasServerID) || (!isLogined && !hasServerID)) {
            getObjectCountThenRefreshPage()
        }
    }

    /**
     * The first call starts a database object count and sets the flag, so later calls skip the
     * count. That branch does not build tabs itself; the mInitUIByThingAlbumCount observer calls
     * initTabUI. Since the flag lives in the view model, a recreated view goes straight to
     * initTabUI with the stored count.
     */
    private fun getObjectCountThenRefreshPage() {
        Log.e(TAG, "[getObjectCountThenRefreshPage] mAlreadyGetObjectCount= ${mThingAlbumViewModel.mAlreadyGetObjectCount}")
        if (!mThingAlbumViewModel.mAlreadyGetObjectCount) {
            mThingAlbumViewModel.mAlreadyGetObjectCount = true
            mThingAlbumViewModel.getObjectCountFromDB()
        } else {
            initTabUI()
        }
    }

    /**
     * Order matters. initChipView clamps selectedTabPosition to the new chip count before
     * initAdapter sets currentItem from it. The mediator is attached last so that tabs are created
     * for the new adapter.
     */
    private fun initTabUI() {
        initChipView()
        initAdapter()
        initTabLayoutMediator()
    }

    /**
     * Records the chosen tab in the view model, so it survives rebuilds, and mirrors it onto the
     * chip row.
     */
    private val tabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            mAlbumMainViewModel.selectedTabPosition = tab.position
            updateChipUI(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    }

    /**
     * Chip index equals tab index because chips are built from the same title list, in the same
     * order, as the tab titles. Checking a chip fires chipCheckChangeListener, which selects the
     * already-selected tab; that only reaches onTabReselected, so the round trip stops there.
     */
    private fun updateChipUI(selectedPosition: Int) {
        val selectedChip = chipGroup.getChildAt(selectedPosition) as? Chip
        selectedChip?.let {
            chipGroup.check(it.id)
            chipGroup.invalidate()
        }
    }

    /**
     * Removes every existing child fragment synchronously with commitNow before the new adapter is
     * installed. This ensures no page from the previous adapter stays attached when the view model
     * hands out its cached instances again.
     */
    fun initAdapter() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { oldFragment ->
            DebugLog.log("remove fragment $oldFragment")
            fragmentTransaction.remove(oldFragment)
        }
        fragmentTransaction.commitNow()
        mForcedReloadPage = null

        // Example: after a logged-in refresh with tab 3 selected, the new adapter gets
        // forcedReloadPosition 3. Otherwise it gets -1, which no position matches.
        val forcedReloadPosition = if (mReloadSelectedTabOnRebuild) {
            mAlbumMainViewModel.selectedTabPosition
        } else {
            -1
        }
        mReloadSelectedTabOnRebuild = false

        albumListAdapter = AlbumListAdapter(this, forcedReloadPosition)
        viewPager.adapter = albumListAdapter
        viewPager.currentItem = mAlbumMainViewModel.selectedTabPosition
        // The pager's own state is not saved, so its current item comes only from
        // selectedTabPosition.
        viewPager.isSaveEnabled = false
    }

    /**
     * Constructor flags: autoRefresh true, so tabs follow adapter data changes; smoothScroll
     * false, so tab clicks jump without animation.
     */
    private fun initTabLayoutMediator() {
        mTabLayoutMediator?.detach()
        mTabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, true, false) { tab, position ->
            val tabTitle = getString(
                when {
                    // Picks the same list that initChipView uses. Unsupported gives the six-entry
                    // list; enabled or a nonzero object count gives the full list; otherwise the
                    // disabled order applies. position indexes the chosen list directly, so its
                    // size must match the adapter's item count.
                    !CommonResource.isAICoreSupport(mContext) -> albumTitleList_AICoreNotSupport[position]
                    CommonResource.isAICoreEnabled(mContext) || mThingAlbumViewModel.objectCount != 0 -> albumTitleList[position]
                    else -> albumTitleList_AICoreDisable[position]
                }
            )
            tab.text = tabTitle
        }.also { it.attach() }
    }

    fun setTabViewVisible(visible: Int) {
        rlTabview.visibility = visible
    }

    /**
     * Returns true only for the exact page instance that createFragment recorded at the
     * forced-reload position, and only once, because a match clears the record. Any other page, or
     * a second call, gets false.
     */
    fun consumeForcedReload(page: Fragment): Boolean {
        if (page !== mForcedReloadPage) {
            return false
        }

        mForcedReloadPage = null
        return true
    }

    /**
     * Clears the forced-reload state so a later view does not act on a page recorded for this one.
     */
    override fun onDestroyView() {
        mReloadSelectedTabOnRebuild = false
        mForcedReloadPage = null
        super.onDestroyView()
    }

    /**
     * The login layout and the content container are mutually exclusive: content shows only when
     * logged in with a nonempty server ID.
     */
    private fun showLayoutByLoginStatus() {

        val isLogined = SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE
        val hasServerID = SystemConfig.getServerID(mContext).isNotEmpty()

        if (mLlLogin != null) {
            mLlLogin!!.visibility = if (isLogined && hasServerID) View.GONE else View.VISIBLE
        }
        if (rlContainer != null) {
            rlContainer!!.visibility = if (isLogined && hasServerID) View.VISIBLE else View.GONE
        }
    }

    /**
     * Re-applies the navigation icon, options menu, title and bottom navigation on every resume,
     * not just on creation.
     */
    override fun onResume() {
        super.onResume()
        (mContext as QuMagieMainActivity).setNavigationIcon()
        setHasOptionsMenu(true)
        setMenuVisibility(true)
        (requireActivity() as QuMagieMainActivity).invalidateOptionsMenu()
        (mContext as QuMagieMainActivity).setTitle(R.string.str_album)
        setBottomNavVisible(View.VISIBLE)
    }

    /**
     * Each event is read through getContentIfNotHandled, and a null result is skipped.
     */
    private fun setObserver() {
        Log.e(TAG, "[setObserver]")
        mGlobalViewModel.firstLayerVisible.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { visibility ->
                setBottomNavVisible(visibility)
            }
        }

        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { isNeedRefresh ->
                if (SystemConfig.isLogined(mGlobalViewModel.mContext) == SystemConfig.INT_TRUE && isNeedRefresh) {
                    showLayoutByLoginStatus()
                    // Makes the next initAdapter record the selected tab's page for a forced
                    // reload.
                    mReloadSelectedTabOnRebuild = true
                    getObjectCountThenRefreshPage()
                } else if (SystemConfig.isLogined(mGlobalViewModel.mContext) == SystemConfig.INT_FALSE && isNeedRefresh) {
                    // When logged out, pops the current destination inclusively and navigates to
                    // it again, so this fragment is recreated from scratch rather than rebuilt in
                    // place.
                    findNavController().currentDestination?.id?.let { currentResId ->
                        findNavController().popBackStack(currentResId, true) // true = 连当前页面也一起清出栈
                        findNavController().navigate(currentResId) // 回到当前页面
                    }
                }
            }
        }
        mThingAlbumViewModel.mShowFullPageProgress.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { isFullPageProgressVisible ->
                fullPageProgress?.visibility = if (isFullPageProgressVisible) View.VISIBLE else View.GONE
            }
        }
        // Builds the tabs when the thing album view model emits this event; this is the path the
        // first object count takes.
        mThingAlbumViewModel.mInitUIByThingAlbumCount.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                initTabUI()
            }
        }

        // Reloads the album destination only when the view model accepts the timestamp; a null
        // timestamp is ignored.
        mSettingGeneralViewModel.cacheClearEvent.observe(viewLifecycleOwner) { timestamp ->
            if (timestamp != null && mAlbumMainViewModel.shouldReloadAfterClearCache(timestamp)) {
                DebugLog.log("Cache cleared, reload album page")
                reloadPage(R.id.nav_album_page)
            }
        }
    }


    /**
     * Rebuilds the chip row from scratch. Example: supported but disabled with objectCount 0 gives
     * the 13-entry disabled order, where chip 2 is tags. With objectCount 5 the full list is used
     * and chip 2 is people.
     */
    private fun initChipView() {
        chipGroup.removeAllViews()

        val titles = when {
            !CommonResource.isAICoreSupport(mContext) -> albumTitleList_AICoreNotSupport
            !CommonResource.isAICoreEnabled(mContext) && mThingAlbumViewModel.objectCount == 0 -> albumTitleList_AICoreDisable
            else -> albumTitleList
        }
        titles.forEach { titleRes ->
            val chip = createAlbumChip(getString(titleRes))
            chipGroup.addView(chip)
        }
        // Keeps selectedTabPosition within the new chip count, for example after dropping from 13
        // pages to 6.
        mAlbumMainViewModel.validateSelectedTabPosition(chipGroup.childCount)
        chipGroup.invalidate()
    }

    /**
     * generateViewId gives each chip a unique id, which getChipGroupSelectedIndex relies on to map
     * a checked id back to an index. The check icon is removed and corners are set to 4dp.
     */
    private fun createAlbumChip(albumTitle: String): Chip {
        return Chip(mContext).apply {
            isCheckable = true
            id = View.generateViewId()
            setTextAppearance(R.style.ChipTextAppearance)
            text = albumTitle
            setChipBackgroundColorResource(R.color.album_chip_selector)
            checkedIcon = null
            shapeAppearanceModel = shapeAppearanceModel
                .withCornerSize(Utils.convertDpToPixels(mContext, 4f).toFloat())
        }
    }

    /**
     * flTabSwitch becomes the popup's content, so it is detached from its layout parent before
     * showing, since a view can have only one parent. The y offset of minus the icon's height
     * places the popup over the switch icon rather than below it.
     */
    private fun initSwitchPopupWindow() {
        switchPopupWindow = PopupWindow(
            flTabSwitch,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(resources.getDrawable(R.drawable.album_switch_rounded_corner_drawable))
            elevation = 20f
        }
        (flTabSwitch.parent as? ViewGroup)?.removeView(flTabSwitch)
        PopupWindowCompat.showAsDropDown(
            switchPopupWindow!!,
            ivTabSwitch,
            0,
            -ivTabSwitch.height,
            Gravity.LEFT
        )
        // Dismissing by an outside touch also hides flTabSwitch, matching what the close icon
        // does.
        switchPopupWindow?.setOnDismissListener {
            flTabSwitch.visibility = View.GONE
            switchPopupWindow?.dismiss()
        }
    }

    /**
     * The switch icon shows the chip panel in a newly built popup each time; the close icon hides
     * the panel and dismisses the current popup.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.zendavel.media.R.id.iv_close -> {
                flTabSwitch.visibility = View.GONE
                switchPopupWindow?.dismiss()
            }

            R.id.iv_switch_tab -> {
                flTabSwitch.visibility = View.VISIBLE
                initSwitchPopupWindow()
            }
        }
    }


    /**
     * Forwards a chip check to the tab bar, which moves the pager through the mediator, then
     * closes the popup. An index of -1 comes from an unchecked group (NO_ID) or an id not found
     * among the chips.
     */
    private val chipCheckChangeListener = object : ChipGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
            val selectedIndex = getChipGroupSelectedIndex(checkedId)
            if (selectedIndex != -1) {
                tabLayout.getTabAt(selectedIndex)?.select()
                flTabSwitch.visibility = View.GONE
                switchPopupWindow?.dismiss()
            } else {
                DebugLog.log("ChipGroup selected index -1")
            }
        }
    }

    /**
     * Linear search over the chips for the checked id. return@repeat ends only the current
     * iteration, so the loop runs to the end; with unique chip ids, at most one index matches.
     */
    private fun getChipGroupSelectedIndex(checkedId: Int): Int {
        var result = -1
        if (checkedId != View.NO_ID) {
            repeat(chipGroup.childCount) { index ->
                val chip = chipGroup.getChildAt(index) as Chip
                if (chip.id == checkedId) {
                    result = index
                    return@repeat // kotlin forEach 无法直接 break
                }
            }
        }
        return result
    }

    /**
     * The page count is fixed at creation: 6 when the AI core is unsupported, otherwise 13, the
     * size shared by the full and disabled lists. A new adapter is built on every initTabUI.
     */
    inner class AlbumListAdapter(
        fm: Fragment,
        private var forcedReloadPosition: Int
    ) : FragmentStateAdapter(fm) {
        val fragment: Array<Fragment?> = arrayOfNulls(
            if (!CommonResource.isAICoreSupport(mContext)) {
                albumTitleList_AICoreNotSupport.size
            } else {
                albumTitleList.size
            }
        )

        override fun getItemCount(): Int {
            return fragment.size
        }

        /**
         * The first page created at forcedReloadPosition is recorded and the position reset to -1.
         * Later recreations of that position by the pager are therefore not forced.
         */
        override fun createFragment(position: Int): Fragment {
            val page = createPage(position)
            if (position == forcedReloadPosition) {
                forcedReloadPosition = -1
                mForcedReloadPage = page
            }
            return page
        }

        /**
         * Maps a position to a page for whichever title list is active; the first matching branch
         * wins. Supported and enabled: 0 my albums, 1 type 14, 2 people, 3 things, 4 tags, 5
         * places, 6 type 8, 7 type 13, 8 type 18, 9 type 19, 10 type 12, 11 type 11, 12 document.
         * Supported but disabled: people moves to 9, things to 10, tags to 2, places to 3.
         * Unsupported: 1 tags, 2 places, 3 type 13, 4 type 11, 5 type 12.
         */
        private fun createPage(position: Int): Fragment {
            val isAICoreSupport = CommonResource.isAICoreSupport(mContext)
            // Uses the same condition as the title and chip lists, so page order matches tab
            // order.
            val isAICoreEnabled = CommonResource.isAICoreEnabled(mContext) || (mThingAlbumViewModel.objectCount != 0)

            return when {
                position == 0 -> getMyAlbumFragment()
                isAICoreSupport && position == 1 -> getPhotoFragmentByType(14)
                position == if (isAICoreSupport) {
                    if (isAICoreEnabled) 2 else 9
                } else 1 -> {
                    if (isAICoreSupport) {
                        getPeopleFragment()
                    } else {
                        getTagFragment()
                    }
                }

                position == if (isAICoreSupport) {
                    if (isAICoreEnabled) 5 else 3
                } else 5 -> {
                    if (isAICoreSupport) {
                        getPlaceFragment()
                    } else {
                        getPhotoFragmentByType(12)
                    }
                }

                position == if (isAICoreSupport) 12 else 4 -> {
                    if (isAICoreSupport) {
                        getDocFragment()
                    } else {
                        getPhotoFragmentByType(11)
                    }
                }

                position == if (isAICoreSupport) {
                    if (isAICoreEnabled) 3 else 10
                } else 2 -> {
                    if (isAICoreSupport) {
                        getThingFragment()
                    } else {
                        getPlaceFragment()
                    }
                }

                position == if (isAICoreEnabled) 10 else 7 ->
                    getPhotoFragmentByType(12)

                // Without support and with the AI core disabled, the 4 here never applies, because
                // the type 11 branch above already took position 4.
                position == if (isAICoreEnabled) 7 else 4 ->
                    getPhotoFragmentByType(13)

                position == if (isAICoreEnabled) 11 else 8 ->
                    getPhotoFragmentByType(11)

                position == if (isAICoreSupport) {
                    if (isAICoreEnabled) 4 else 2
                } else 3 -> {
                    if (isAICoreSupport) {
                        getTagFragment()
                    } else {
                        getPhotoFragmentByType(13)
                    }
                }

                position == if (isAICoreEnabled) 6 else 11 ->
                    getPhotoFragmentByType(8)

                position == if (isAICoreEnabled) 8 else 5 ->
                    getPhotoFragmentByType(18)

                position == if (isAICoreEnabled) 9 else 6 ->
                    getPhotoFragmentByType(19)

                else -> Fragment()
            }
        }

        /**
         * Each named page is created once and cached in the album view model, so rebuilding the
         * adapter reuses the same instance. The numbered photo pages from getPhotoFragmentByType
         * are created fresh on every call.
         */
        fun getMyAlbumFragment(): Fragment {
            if (mAlbumMainViewModel.myAlbumFragmentV3 == null) {
                mAlbumMainViewModel.myAlbumFragmentV3 = QuMagieMyAlbumFragmentV3.newInstance()
            }
            return mAlbumMainViewModel.myAlbumFragmentV3!!
        }

        fun getPeopleFragment(): Fragment {
            if (mAlbumMainViewModel.peopleAlbumFragmentV3 == null) {
                mAlbumMainViewModel.peopleAlbumFragmentV3 = QuMagiePeopleAlbumFragmentV3.newInstance()
            }
            return mAlbumMainViewModel.peopleAlbumFragmentV3!!
        }

        fun getPlaceFragment(): Fragment {
            if (mAlbumMainViewModel.placeAlbumFragmentV3 == null) {
                mAlbumMainViewModel.placeAlbumFragmentV3 = QuMagiePlaceAlbumHostFragmentV3.newInstance()
            }
            return mAlbumMainViewModel.placeAlbumFragmentV3!!
        }

        fun getDocFragment(): Fragment {
            if (mAlbumMainViewModel.docAlbumFragmentV3 == null) {
                mAlbumMainViewModel.docAlbumFragmentV3 = QuMagieDocAlbumFragmentV3.newInstance()
            }
            return mAlbumMainViewModel.docAlbumFragmentV3!!
        }

        fun getThingFragment(): Fragment {
            if (mAlbumMainViewModel.thingAlbumFragmentV3 == null) {
                mAlbumMainViewModel.thingAlbumFragmentV3 = QuMagieThingAlbumFragmentV3.newInstance()
            }
            return mAlbumMainViewModel.thingAlbumFragmentV3!!
        }

        fun getTagFragment(): Fragment {
            if (mAlbumMainViewModel.tagAlbumFragmentV3 == null) {
                mAlbumMainViewModel.tagAlbumFragmentV3 = QuMagieTagAlbumFragmentV3.newInstance()
            }
            return mAlbumMainViewModel.tagAlbumFragmentV3!!
        }

        private fun getPhotoFragmentByType(albumType: Int): Fragment = QuMagieAlbumPhotoFragmentV3.newInstance(albumType)
    }


    /**
     * Full order, used when the AI core is supported and either enabled or has a nonzero object
     * count. Positions must stay in step with createPage.
     */
    val albumTitleList: List<Int> = listOf(
        R.string.str_my_albums,
        com.zendavel.media.R.string.qcl_my_favorite,
        R.string.str_ai_album_people,
        R.string.str_ai_album_things,
        R.string.str_ai_album_tags,
        R.string.str_ai_album_places,
        R.string.str_ai_album_duplicate,
        R.string.menu_recently_import,
        R.string.str_ai_abum_recent_view,
        R.string.str_ai_abum_most_view,
        R.string.str_ai_album_live_photo,
        R.string.str_ai_album_360,
        R.string.str_album_document,
    )

    /**
     * Order used when supported but not enabled and no objects are counted; the people, things and
     * duplicate pages move toward the end. It has the same size (13) as the full list, which the
     * adapter relies on.
     */
    val albumTitleList_AICoreDisable: List<Int> = listOf(
        R.string.str_my_albums,
        com.zendavel.media.R.string.qcl_my_favorite,
        R.string.str_ai_album_tags,
        R.string.str_ai_album_places,
        R.string.menu_recently_import,
        R.string.str_ai_abum_recent_view,
        R.string.str_ai_abum_most_view,
        R.string.str_ai_album_live_photo,
        R.string.str_ai_album_360,
        R.string.str_ai_album_people,
        R.string.str_ai_album_things,
        R.string.str_ai_album_duplicate,
        R.string.str_album_document,
    )

    /**
     * Order used when the AI core is unsupported; its six entries set the adapter's page count.
     */
    val albumTitleList_AICoreNotSupport: List<Int> = listOf(
        R.string.str_my_albums,
        R.string.str_ai_album_tags,
        R.string.str_ai_album_places,
        R.string.menu_recently_import,
        R.string.str_ai_album_360,
        R.string.str_ai_album_live_photo,
    )

    companion object {
        const val TAG = "QuMagieAlbumFragmentV3"
        const val REFRESH_ALBUMS = "refresh_albums"
    }

}
