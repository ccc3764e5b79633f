/*
 * Shows a horizontally snapping carousel of photos in which the user picks items to share, then
 * hands the selection back to the host activity or on to the share-link settings screen.
 * SharePhotoViewModel holds the list, the selection, paging state and loading visibility. The list
 * comes either from the phone's media list in MyPhonePhotoViewModel or from server pages, by
 * folder or by the common list. onCreateView reads the arguments and builds the UI, and
 * onViewCreated attaches LiveData observers before requesting the list. In portrait the share
 * actions are inline buttons; in any other orientation they move to an overflow menu that opens a
 * bottom sheet, and checkOptionItemVisibility filters both.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.sharephoto

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlin.math.roundToInt

class SharePhotoPageFragment : Fragment(), View.OnClickListener {
    val TAG = "SharePhotoPageFragment"
    /**
     * Read from the "entry" argument. Its isLocalFile flag picks the phone list over server paging
     * and hides the share-link action; null is treated as a server source.
     */
    private var mediaEntry: QCL_MediaEntry? = null
    /**
     * Starts as the "PageNum" argument and is reduced modulo PHOTOAPI_MAX_COUNT in getPhotoList.
     * After each scroll settles it is overwritten with the adapter position of the first visible
     * item.
     */
    private var pageNum = 0
    /**
     * Stays false until the first photo list arrives, so the default selection and the initial
     * centering run only once.
     */
    private var scrollToInitPosition = false

    /**
     * Passed to the adapter. Each tapped item goes to updateSelectedItems, and the outcome comes
     * back through the selectedList observer.
     */
    private val mOnItemSelectedListener: OnItemSelectedListener = object : OnItemSelectedListener {
        override fun onItemSelected(media: QCL_MediaEntry) {
            sharePhotoViewModel.updateSelectedItems(media)
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(media: QCL_MediaEntry)
    }

    /**
     * Lazy because requireContext needs the fragment attached; it is first touched in
     * initRecyclerView during onCreateView.
     */
    private val sharePhotoViewPagerAdapter: SharePhotoViewPagerAdapter
            by lazy { SharePhotoViewPagerAdapter(requireContext(), mOnItemSelectedListener) }
    private val sharePhotoViewModel: SharePhotoViewModel by viewModels()

    private var mIsFolderPage = false

    private var mFolderPath: String = ""

    private var mImageSearch = false
    private var mImageVector: String = ""
    private var mImageSearchMediaID: String = ""

    /**
     * Taken from the main activity's ViewModelStore through the static mActivity rather than from
     * this fragment. It is null when that activity is not a ViewModelStoreOwner, and getPhotoList
     * then uses an empty list.
     */
    private val mMyPhonePhotoViewModel: MyPhonePhotoViewModel? by lazy {
        (QuMagieMainActivity.mActivity as? ViewModelStoreOwner)?.let {
            ViewModelProvider(it).get(
                MyPhonePhotoViewModel::class.java
            )
        }
    }

    /**
     * These view lookups force-unwrap mView, so the first access must follow the inflation in
     * onCreateView; initUI is the first caller.
     */
    private val tvShareFile: TextView by lazy {
        mView?.findViewById(R.id.tv_share_file)!!
    }

    private val tvCreateShareLink: TextView by lazy {
        mView?.findViewById(R.id.tv_create_share_link)!!
    }

    /**
     * One dialog instance is reused by every showBottomSheetDialog call and is dismissed when
     * rotating to portrait.
     */
    private val bottomSheetDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
    }
    private val layoutShareOption: ConstraintLayout by lazy {
        mView?.findViewById(R.id.layout_share_option)!!
    }

    val recyclerView: RecyclerView by lazy {
        mView?.findViewById(R.id.recycler_view)!!
    }
    /**
     * Snaps the nearest item to the center when a fling ends. scrollToCenter also uses it to
     * measure the remaining offset.
     */
    private val snapHelper: LinearSnapHelper by lazy {
        LinearSnapHelper()
    }

    private val loadingProgress: RelativeLayout by lazy {
        mView?.findViewById(R.id.progress)!!
    }

    var mView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.share_photo_page, container, false)
        val bundle = arguments
        if (bundle != null) {
            mediaEntry = bundle.getParcelable("entry")
            pageNum = bundle.getInt("PageNum")
            mFolderPath = bundle.getString("folderPath", "")
            mIsFolderPage = bundle.getBoolean("isFolderPage", false)
            // getString with a default still has a nullable platform type, so the elvis pins these
            // fields to non-null strings.
            mImageVector = bundle.getString("vectorData", "") ?: ""
            mImageSearch = bundle.getBoolean("imageSearch", false)
            mImageSearchMediaID = bundle.getString("mediaId", "") ?: ""
        }
        initUI()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewLifecycleOwner exists only once onCreateView has returned, so observers are attached
        // here before getPhotoList fills mPhotoList.
        setObserver()
        getPhotoList()
    }

    fun getPhotoList() {
        if (mediaEntry != null && mediaEntry?.isLocalFile == true) {
            // The local branch copies the phone's whole media list at once and never uses page
            // info.
            val photoList = mMyPhonePhotoViewModel?.mMediaEntries?.toCollection(ArrayList()) ?: ArrayList()
            sharePhotoViewModel.mPhotoList.value = photoList
        } else {
            var pageContent: PSPageWrapperEntry? = null
            if (arguments != null) {
                pageContent = requireArguments().getParcelable("page_content")
            }
            // Turns a global index into a position within one page. For example, if
            // PHOTOAPI_MAX_COUNT were 100, a PageNum of 250 becomes 50.
            pageNum %= Constants.PHOTOAPI_MAX_COUNT
            sharePhotoViewModel.initPageInfo(pageContent, pageNum)
            if (mImageSearch) {
                sharePhotoViewModel.mIsImageSearch = mImageSearch
                sharePhotoViewModel.mImageVector = mImageVector
                sharePhotoViewModel.mMediaID = mImageSearchMediaID
                // Local image search is inferred from a non-empty vector. All four fields are
                // written only when the imageSearch argument was true.
                sharePhotoViewModel.mIsLocalImageSearch = sharePhotoViewModel.mImageVector.isNotEmpty()
            }
            if (mIsFolderPage) {
                sharePhotoViewModel.getFolderFile(
                    mFolderPath,
                    if (pageContent != null) pageContent.page.toString() else "1"
                )
            } else {
                sharePhotoViewModel.getPhotoListCommon()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This menu appears only while setHasOptionsMenu(true) is in effect, and that is toggled
        // by orientation and selection size.
        inflater.inflate(R.menu.menu_overflow, menu)
    }

    /**
     * The "more" item opens a sheet built from menu_share_photo whose callback runs the same
     * actions as the inline buttons. True is returned for every item, so none reaches other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {
            showBottomSheetDialog(R.menu.menu_share_photo, object : IMenuBottomSheet {
                override fun itemCallback(itemID: Int) {
                    when (itemID) {
                        R.id.create_share_link -> {
                            createShareLink()
                        }
                        R.id.share_file -> {
                            shareFile()
                        }
                    }
                }
            })
        }
        return true
    }

    /**
     * The system calls this only when the host activity handles the orientation change itself
     * instead of being recreated. On recreation, initUI applies the orientation instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateUIByOrientation(newConfig.orientation)
    }

    private fun updateUIByOrientation(orientation: Int) {
        val layoutParams = recyclerView.layoutParams
        val marginLayoutParams = if(layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null

        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setHasOptionsMenu(false)
                layoutShareOption.visibility = checkOptionItemVisibility(
                    layoutShareOption.id
                )
                // The sheet belongs to the landscape overflow menu. Dismissing it on rotation to
                // portrait avoids leaving it open over the inline buttons.
                bottomSheetDialog.dismiss()

                marginLayoutParams?.let {
                    // Portrait keeps margins above and below the carousel and lets its height wrap
                    // the items.
                    it.topMargin = resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_margin)
                    it.bottomMargin = resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_margin)
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            else -> {
                // Parsed as (size ?: 0) > 0, so the overflow menu shows only with at least one
                // selected item.
                setHasOptionsMenu(sharePhotoViewModel.selectedList.value?.size ?: 0 > 0)
                layoutShareOption.visibility = View.GONE

                marginLayoutParams?.let {
                    it.topMargin = 0
                    it.bottomMargin = 0
                    // Any other orientation drops the margins, fixes the height to one item and
                    // centers the carousel vertically with parent constraints.
                    it.height = resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_single_item_height)
                }

                (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }

        // Reassigning the params makes the RecyclerView request a layout with the edited margins
        // and height.
        recyclerView.layoutParams = marginLayoutParams

        val itemWidth =
            resources.getDimensionPixelSize(R.dimen.share_photo_viewpager_single_item_width)
        // Side padding centers one item width on screen. For example, a width of 1080 px and an
        // item of 600 px give 240 px on each side.
        val margin = (resources.displayMetrics.widthPixels - itemWidth) / 2
        recyclerView.setPadding(margin, 0, margin, 0)
    }

    override fun onResume() {
        super.onResume()

        val activity = requireActivity()
        if (activity is SharePhotoPageActivity) {
            // Refreshes the selection count in the title when returning to the screen; only a
            // SharePhotoPageActivity host gets it.
            activity.toolbar?.title = String.format(
                getString(R.string.str_selected_size_title),
                sharePhotoViewModel.selectedList.value?.size
            )
        }
    }

    fun initUI() {
        // The share-link button is wired only for server items or a missing entry; for local items
        // it is hidden from the start.
        if (mediaEntry == null || mediaEntry?.isLocalFile == false) {
            tvCreateShareLink.setOnClickListener(this)
        } else {
            tvCreateShareLink.visibility = View.GONE
        }

        tvShareFile.setOnClickListener(this)

        initRecyclerView()

        // The orientation at creation is applied here because onConfigurationChanged reports only
        // later changes.
        val currentOrientation = resources.configuration.orientation
        updateUIByOrientation(currentOrientation)
    }

    private fun initRecyclerView() {
        recyclerView.adapter = sharePhotoViewPagerAdapter
        recyclerView.setHasFixedSize(true)
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Prefers the first fully visible item and falls back to the first partly
                        // visible one when none fits completely, as can happen mid-snap.
                        val firstVisiblePosition = with(recyclerView.layoutManager as LinearLayoutManager) {
                            if (findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                                findFirstCompletelyVisibleItemPosition()
                            } else {
                                findFirstVisibleItemPosition()
                            }
                        }
                        Log.e(TAG, "SCROLL_STATE_IDLE, firstVisiblePosition: $firstVisiblePosition")
                        pageNum = firstVisiblePosition
                        // The settled position becomes pageNum and goes to loadMoreData with the
                        // current page info. When a previous page is prepended, the view model
                        // reports it through loadDirection, which the list observer reads.
                        sharePhotoViewModel.loadMoreData(
                            firstVisiblePosition,
                            sharePhotoViewModel.mPageInfo
                        )
                    }
                }
            }
        })
    }

    private fun setObserver() {
        sharePhotoViewModel.mPhotoList.observe(viewLifecycleOwner) { photoList ->
            sharePhotoViewPagerAdapter.setData(photoList as ArrayList<QCL_MediaEntry>)
            Log.e(
                sharePhotoViewModel.TAG,
                "[setObserver] mPhotoList.observe, pageNum: $pageNum, page= ${sharePhotoViewModel.mPageInfo?.page}, loadDirection: ${sharePhotoViewModel.loadDirection}"
            )
            if (!scrollToInitPosition) {
                scrollToInitPosition = true
                sharePhotoViewPagerAdapter.setDefaultSelectedPosition(pageNum)
                scrollToCenter(pageNum)
            } else if (sharePhotoViewModel.loadDirection == -1) {
                // a previous page was put in front, shift by one page to keep the current item
                scrollToCenter(Constants.PHOTOAPI_MAX_COUNT + pageNum)
                sharePhotoViewModel.loadDirection = 0//reset
            }
        }
        sharePhotoViewModel.selectedList.observe(viewLifecycleOwner) { it ->
            val activity = requireActivity()
            if (activity is SharePhotoPageActivity) {
                val titleText = String.format(getString(R.string.str_selected_size_title), it.size)
                activity.toolbar?.title = titleText
            }

            // Recomputed on every selection change, because whether share-file is offered depends
            // on the selection size and video count.
            tvShareFile.visibility = checkOptionItemVisibility(tvShareFile.id)
            tvCreateShareLink.visibility = checkOptionItemVisibility(tvCreateShareLink.id)

            val orientation = resources.configuration.orientation
            layoutShareOption.visibility =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    checkOptionItemVisibility(layoutShareOption.id)
                } else {
                    View.GONE
                }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE && it.size == 0) {
                setHasOptionsMenu(false)
            }
        }
        sharePhotoViewModel.mLoadingProgress.observe(viewLifecycleOwner) {
            // The LiveData carries a View visibility constant that is applied as is.
            loadingProgress.visibility = it!!
        }
    }

    /**
     * Maps a view id or menu item id to a visibility, so the inline buttons and the bottom sheet
     * share one rule. It also has a side effect: in landscape it turns the options menu on or off.
     * Example: 12 server photos make share_file GONE and create_share_link VISIBLE. 3 local photos
     * make share_file VISIBLE and the link GONE. The option layout is VISIBLE whenever the
     * selection is non-empty.
     */
    private fun checkOptionItemVisibility(viewID: Int): Int {
        var visibility = View.VISIBLE
        val selectedListSize = sharePhotoViewModel.selectedList.value?.size ?: 0
        val orientation = resources.configuration.orientation

        if (selectedListSize == 0) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setHasOptionsMenu(false)
            }
            return View.GONE
        }

        if (mediaEntry != null && mediaEntry?.isLocalFile == false) {
            // With a server entry, any video or more than ten selected items removes only the
            // share-file action and leaves the link action.
            if (sharePhotoViewModel.mVideoCount > 0 || selectedListSize > 10) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setHasOptionsMenu(true)
                }
                visibility = when (viewID) {
                    tvShareFile.id, R.id.share_file -> View.GONE
                    tvCreateShareLink.id, R.id.create_share_link -> visibility
                    else -> visibility
                }
                return visibility
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setHasOptionsMenu(true)
        }

        when (viewID) {
            tvShareFile.id, R.id.share_file -> visibility = visibility
            tvCreateShareLink.id, R.id.create_share_link -> {
                // The share link is offered only for server entries, so a null entry also hides it
                // here.
                visibility = if (mediaEntry == null || mediaEntry?.isLocalFile == true) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        return visibility
    }

    private fun scrollToCenter(targetPosition: Int) {
        // Jumping first makes the target view get laid out. The posted block runs after that
        // layout, when findViewByPosition can return it, and then smooth-scrolls by the snap
        // helper's remaining offset to center it. If the view is still not found, no adjustment is
        // made.
        recyclerView.scrollToPosition(targetPosition)
        recyclerView.post {
            val layoutManager = recyclerView.layoutManager
            val targetView = layoutManager?.findViewByPosition(targetPosition)

            targetView?.let {
                val distanceArray = snapHelper.calculateDistanceToFinalSnap(layoutManager, it)
                distanceArray?.let {
                    recyclerView.smoothScrollBy(distanceArray[0], distanceArray[1])
                }
            }
        }
    }

    private fun createShareLink() {
        val shareEntry = Intent()
        shareEntry.putParcelableArrayListExtra(
            "shareEntries", sharePhotoViewModel.selectedList.value as ArrayList<QCL_MediaEntry>
        )
        shareEntry.putExtra("shareLinkActionType", 0)
        shareEntry.setClass(requireContext(), ShareLinkSettingActivity::class.java)
        // Request code 200 is matched in onActivityResult to forward the share-link outcome.
        startActivityForResult(shareEntry, 200)
    }

    private fun shareFile() {
        val selectedPhotosIntent = Intent()
        // The result code depends only on whether the first selected item is local: 123 for local,
        // 122 otherwise. Both send the list under "selected_share_photo" and close the host.
        if (sharePhotoViewModel.selectedList.value?.get(0)?.isLocalFile == true) {
            selectedPhotosIntent.putExtra(
                "selected_share_photo",
                sharePhotoViewModel.selectedList.value as ArrayList<QCL_MediaEntry>
            )
            requireActivity().setResult(123, selectedPhotosIntent)
            requireActivity().finish()
        } else {
            selectedPhotosIntent.putExtra(
                "selected_share_photo",
                sharePhotoViewModel.selectedList.value as ArrayList<QCL_MediaEntry>
            )
            requireActivity().setResult(122, selectedPhotosIntent)
            requireActivity().finish()
        }
    }

    /**
     * The inline buttons trigger the same actions as the landscape bottom-sheet entries.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_create_share_link -> {
                createShareLink()
            }
            R.id.tv_share_file -> {
                shareFile()
            }
        }
    }

    fun showBottomSheetDialog(menuID: Int, callback: IMenuBottomSheet) {
        val bottomSheetMenu = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_base, null)

        bottomSheetDialog.behavior.maxWidth = requireContext().resources.getDimension(
            R.dimen.bottom_sheet_max_width
        ).roundToInt()
        bottomSheetDialog.setContentView(bottomSheetMenu)

        bottomSheetMenu.findViewById<TextView>(R.id.tv_header).apply {
            visibility = View.VISIBLE
            text = requireContext().getString(R.string.share_option)
        }

        val menuItemID = mutableListOf<Int>()
        val menuItemTitle = mutableListOf<String>()
        val menuItemIcon = mutableListOf<Drawable>()

        // A MenuBuilder is inflated only to read item ids, titles and icons from the menu
        // resource. Items that checkOptionItemVisibility reports as GONE are left out of the
        // sheet.
        MenuBuilder(requireContext())
            .apply { MenuInflater(requireContext()).inflate(menuID, this) }.run {
                for (i in 0 until size()) {
                    val item = this.getItem(i)
                    if (checkOptionItemVisibility(item.itemId) != View.GONE) {
                        menuItemID.add(item.itemId)
                        menuItemTitle.add(item.title.toString())
                        item.icon?.let { menuItemIcon.add(it) }
                    }
                }
            }

        bottomSheetMenu.findViewById<ListView>(R.id.lv_option).adapter =
            MenuBottomSheetAdapter(
                requireContext(),
                menuItemID,
                menuItemTitle,
                menuItemIcon,
                callback,
                bottomSheetDialog
            )

        // design_bottom_sheet exists only after setContentView, which is why it is looked up here.
        // Forcing the expanded state shows every option without dragging.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.zendavel.mobile.qumagie.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful share-link flow is passed up to the host with the same data and closes it.
        // Other outcomes leave the user on this screen.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
    }
}
