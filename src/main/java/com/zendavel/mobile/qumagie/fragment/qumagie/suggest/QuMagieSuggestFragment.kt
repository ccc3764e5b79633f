/*
 * Shows two lists of suggestions, featured photos and event albums, and a presenter fills them.
 * The fragment creates that presenter and serves as its view. onCreate builds the presenter.
 * onCreateView inflates the layout once, binds the views, wires both adapters and asks the
 * presenter for suggestions. The presenter answers through updateData, setLoading and the other
 * view callbacks. A selection in either adapter drives one shared action mode, whose title and
 * menu items reflect both selections together. The fragment registers on the EventBus in onStart
 * and unregisters in onStop, so that play-state events can tell the presenter to skip a played
 * photo.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.suggest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.squareup.otto.Subscribe

import de.greenrobot.event.EventBus
import de.greenrobot.event.EventBusException

class QuMagieSuggestFragment : QuMagieBaseFragment(), QuMagieSuggestContract.View {
    private lateinit var mLoadingProgress: ProgressBar
    private lateinit var mSuggestLayout: RelativeLayout
    private lateinit var mNoSourceContentLayout: RelativeLayout
    private lateinit var mNoSourceContentText: TextView

    /**
     * Views for the featured photo section: a loading overlay, an empty placeholder, the list and
     * its adapter.
     */
    private lateinit var mFeaturedPhotoLoading: RelativeLayout
    private lateinit var mEmptyFeaturedPhoto: LinearLayout
    internal lateinit var mFeaturedPhotoRecyclerView: RecyclerView
    internal lateinit var mFeaturedPhotoAdapter: QuMagieSuggestFeaturedAdapter

    /**
     * Views for the event album section, laid out the same way as the featured photo section.
     */
    private lateinit var mEventsAlbumLoading: RelativeLayout
    private lateinit var mEmptyEventsAlbum: LinearLayout
    internal lateinit var mEventsAlbumRecyclerView: RecyclerView
    internal lateinit var mEventsAlbumAdapter: QuMagieSuggestEventsAdapter

    private lateinit var mMyAlbumViewModel: MyAlbumViewModel
    internal lateinit var mSuggestsPresenter: QuMagieSuggestContract.Presenter

    /**
     * Null while no action mode is active; startActionMode and both long-click handlers check it,
     * so only one mode is started at a time.
     */
    var mActionMode: ActionMode? = null
    /**
     * Read by updateOptionMenuStatus; while it is null, menu visibility updates are skipped.
     */
    internal var mActionModeMenu: Menu? = null
    /**
     * Stays -1 until a PlayStateEvent arrives; after that it holds the play index that
     * deleteViewerItemComplete sends back to the player.
     */
    private var mIndexInViewer: Int = -1

    override fun onStart() {
        super.onStart()
        // A repeated registration throws EventBusException; it is caught and printed, so onStart
        // still completes.
        try {
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before onCreateView, because setSuggest in onCreateView calls it straight
        // away.
        mSuggestsPresenter = QuMagieSuggestPresenter(context, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mBaseView is kept when the view is recreated, so views are bound and suggestions fetched
        // only on the first inflation.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(
                    R.layout.fragemnt_suggest, container, false)
            initUI()
            setSuggest()
        }

        // Activity-scoped, so this fragment shares one MyAlbumViewModel instance with any other
        // fragment that asks the same activity.
        mMyAlbumViewModel = ViewModelProvider(requireActivity()).get(MyAlbumViewModel::class.java)
        return mBaseView
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: PlayStateEvent) {
        var playedFile = event.extra
        mIndexInViewer = event.playIdx

        // Only a String extra counts as a played file. It is wrapped in a one-element list and
        // passed with the flag set to true, which differs from the call in onActivityResult.
        if (playedFile is String) {
            var list = ArrayList<String>()
            list.add(playedFile)

            var session = CommonResource.getSelectedSession()
            mSuggestsPresenter.skipPhotoSuggestion(session, list, true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.action_menu_qumagie_album, menu)

        // The inflated menu must contain both ids; findItem returns null for a missing id, and
        // setting isVisible on it would then throw.
        var multiSelectMenu = menu.findItem(R.id.multiple_select)
        multiSelectMenu.isVisible = true
        var smartSearchMenu = menu.findItem(R.id.smart_search)
        smartSearchMenu.isVisible = Utils.isSmartSearchSupport(mActivity as Context)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh and multiple select consume the click and return true; every other id is left to
        // the superclass.
        when (item.itemId) {
            R.id.refresh -> {
                renewData()
            }

            R.id.multiple_select -> {
                startActionMode()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 40 matches the one used in showSelectAlbum. On result code 50 the album
        // list is refreshed, and the currently selected featured photos are passed to
        // skipPhotoSuggestion with the flag false.
        if (requestCode == 40 && resultCode == 50) {
            mMyAlbumViewModel.refreshMyAlbum(0)
            val session = CommonResource.getSelectedSession()
            mSuggestsPresenter.skipPhotoSuggestion(session, mFeaturedPhotoAdapter.selectedItemList, false)
        }
    }

    fun initUI() {
        // mBaseView must already be inflated; each lookup asserts it is non-null.
        mLoadingProgress = mBaseView!!.findViewById(R.id.loading_progress)
        mFeaturedPhotoLoading = mBaseView!!.findViewById(R.id.rl_photos_loading)
        mEmptyFeaturedPhoto = mBaseView!!.findViewById(R.id.ll_featured_photo_empty)
        mFeaturedPhotoRecyclerView = mBaseView!!.findViewById(R.id.rv_featured_photo)
        mEventsAlbumLoading = mBaseView!!.findViewById(R.id.rl_albums_loading)
        mEmptyEventsAlbum = mBaseView!!.findViewById(R.id.ll_events_album_empty)
        mEventsAlbumRecyclerView = mBaseView!!.findViewById(R.id.rv_events_album)
        mSuggestLayout = mBaseView!!.findViewById(R.id.rl_suggest)
        mNoSourceContentLayout = mBaseView!!.findViewById(R.id.rl_no_source_content)
        // Stays hidden until showNoContentLayout swaps it in for the suggestion layout.
        mNoSourceContentLayout.visibility = View.GONE
        mNoSourceContentText = mBaseView!!.findViewById(R.id.tv_no_source_content)

        // Needs the recycler views bound above, because the adapters are attached to them.
        setupRecyclerView()
    }

    fun setSuggest() {
        val session = CommonResource.getSelectedSession()
        // Both requests use the session selected at this moment; renewData repeats only the first
        // request.
        mSuggestsPresenter.getSuggests(session)
        mSuggestsPresenter.createCopyToAlbumWork()
    }

    fun setupRecyclerView() {
        mFeaturedPhotoRecyclerView.setHasFixedSize(true)
        mFeaturedPhotoAdapter = QuMagieSuggestFeaturedAdapter(mActivity as Context)
        mFeaturedPhotoAdapter.setOnItemClickListener(object : QuMagieSuggestFeaturedAdapter.OnItemClickListener {
            override fun onItemClick(eventsItemSuggests: QCL_MediaEntry?) {
                // The position sent to the presenter comes from looking up the clicked entry in
                // the adapter's current list, and indexOf yields -1 when the entry is null or
                // absent.
                mSuggestsPresenter.playFile(mFeaturedPhotoAdapter.getCurrentList().indexOf(eventsItemSuggests))
            }

            override fun onItemLongClick(position: Int) {
                if (mActionMode == null) {
                    startActionMode()
                }
            }

            override fun onActionModeItemClicked() {
                updateActionModeTitle(mActionMode)
                updateOptionMenuStatus()
            }
        })

        mFeaturedPhotoRecyclerView.adapter = mFeaturedPhotoAdapter

        mEventsAlbumRecyclerView.setHasFixedSize(true)
        mEventsAlbumAdapter = QuMagieSuggestEventsAdapter(mActivity as Context)
        mEventsAlbumAdapter.setOnItemClickListener(object : QuMagieSuggestEventsAdapter.OnItemClickListener {
            override fun onItemClick(eventsItemSuggests: SuggestsAlbumItem?) {
                // The title is the first comma-separated part of the location followed by the time
                // range. For example, location "X,Y" with start and end both "A" gives "X,A"; with
                // start "A" and end "B" it gives "X,A ~ B".
                val locationName = eventsItemSuggests?.locationName
                val locationNameArray = locationName?.split(",")
                var title = ""
                locationNameArray?.let {
                    if (it.isNotEmpty())
                        title = locationNameArray[0]
                }
                val timeStart = eventsItemSuggests?.timeStart
                val timeEnd = eventsItemSuggests?.timeEnd
                title += ",${ if (timeStart == timeEnd) { timeStart } else { "$timeStart ~ $timeEnd" }}"

                val fragment = QuMagiePhotoFragment.newInstance(4,
                    eventsItemSuggests?.iPhotoAlbumId,
                    title,
                    eventsItemSuggests?.iAlbumCover,
                    false
                )

                mActivity.replaceFragmentToMainContainer(fragment, true)
            }

            override fun onItemLongClick(position: Int) {
                if (mActionMode == null) {
                    startActionMode()
                }
            }

            override fun onActionModeItemClicked() {
                updateActionModeTitle(mActionMode)
                updateOptionMenuStatus()
            }
        })

        mEventsAlbumRecyclerView.adapter = mEventsAlbumAdapter
    }

    override fun setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_recommended_for_you))
    }

    override fun setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(0)
    }

    override fun renewData() {
        val session = CommonResource.getSelectedSession()
        mSuggestsPresenter.getSuggests(session)
    }

    fun startActionMode() {
        if (mActionMode == null) {
            mActionMode = mActivity.startSupportActionMode(QuMagieSuggestFragmentStartActionModeClosure(this))
        }
    }

    fun closeActionMode() {
        mActionMode?.finish()
    }

    fun updateActionModeTitle(actionMode: ActionMode?) {
        // The title is the combined selection count, so 2 albums plus 3 photos shows "5".
        // invalidate then makes the action mode rebuild its menu.
        actionMode?.let {
            val eventsAlbumSelectedCount = mEventsAlbumAdapter.getSelectedItemList().size
            val featuredPhotoCount = mFeaturedPhotoAdapter.selectedItemList.size
            it.title = (eventsAlbumSelectedCount + featuredPhotoCount).toString()
        }
        actionMode?.invalidate()
    }

    fun updateOptionMenuStatus() {
        // Infix xor binds tighter than && and ||. Add to album shows when exactly one list has a
        // selection. Share also requires fewer than 2 selected albums: 1 album alone shows it,
        // while 2 albums, or 1 album plus 1 photo, hide it. The last expression reduces to
        // "anything selected".
        val isFeaturedItemSelected = mFeaturedPhotoAdapter.selectedItemList.size != 0
        val isEventsItemSelected = mEventsAlbumAdapter.getSelectedItemList().size != 0

        mActionModeMenu?.let {
            val addToAlbumMenu = it.findItem(R.id.add_to_album)
            val doNotShowAgainMenu = it.findItem(R.id.do_not_show_again)
            val shareMenu = it.findItem(R.id.share)

            addToAlbumMenu?.isVisible = isFeaturedItemSelected xor isEventsItemSelected
            shareMenu?.isVisible = mEventsAlbumAdapter.getSelectedItemList().size < 2 && isFeaturedItemSelected xor isEventsItemSelected
            doNotShowAgainMenu?.isVisible = isFeaturedItemSelected xor isEventsItemSelected || isFeaturedItemSelected

            if (isEventsItemSelected)
                addToAlbumMenu?.title = getString(R.string.str_add_to_album)
            else
                addToAlbumMenu?.title = getString(R.string.str_add_to_album)
        }

    }

    override fun setLoading(visible: Int) {
        mLoadingProgress.visibility = visible
        // The section overlays appear only while loading and while their list is showing, so a
        // section in its empty state shows its placeholder, not a spinner.
        mFeaturedPhotoLoading.visibility = if (visible == View.VISIBLE && mFeaturedPhotoRecyclerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        mEventsAlbumLoading.visibility = if (visible == View.VISIBLE && mEventsAlbumRecyclerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun updateData(suggestsPhotoList: ArrayList<QCL_MediaEntry>, suggestsAlbumList: ArrayList<SuggestsAlbumItem>) {
        // Each section switches between its list and its empty placeholder. The scroll to the top
        // runs in the submit callback, after the new list has been applied.
        if (suggestsPhotoList.isNotEmpty()) {
            mFeaturedPhotoAdapter.submitList(suggestsPhotoList) {
                mFeaturedPhotoRecyclerView.scrollToPosition(0)
            }
            mEmptyFeaturedPhoto.visibility = View.GONE
            mFeaturedPhotoRecyclerView.visibility = View.VISIBLE
        }
        else {
            mEmptyFeaturedPhoto.visibility = View.VISIBLE
            mFeaturedPhotoRecyclerView.visibility = View.GONE
        }

        if (suggestsAlbumList.isNotEmpty()) {
            // Passed as a new ArrayList, so the adapter does not hold the presenter's list
            // instance.
            mEventsAlbumAdapter.submitList(ArrayList(suggestsAlbumList)) {
                mEventsAlbumRecyclerView.scrollToPosition(0)
            }

            mEmptyEventsAlbum.visibility = View.GONE
            mEventsAlbumRecyclerView.visibility = View.VISIBLE
            mEventsAlbumRecyclerView.scrollToPosition(0)
        }
        else {
            mEmptyEventsAlbum.visibility = View.VISIBLE
            mEventsAlbumRecyclerView.visibility = View.GONE
        }
    }

    override fun showSelectAlbum(intent: Intent) {
        // The result arrives in onActivityResult, which checks for this same request code 40.
        startActivityForResult(intent, 40)
    }

    override fun deleteViewerItemComplete() {
        // Uses the index from the last PlayStateEvent, which is still -1 if none has arrived.
        MediaPlayerManagerV2.instance.postEvent(PlayerUIEvent(71, mIndexInViewer))
    }

    override fun showSnackBar(message: String) {
        mActivity.setSnackBar(message)
    }

    override fun showSnackBar(error: VolleyError) {
        mActivity.setSnackbar(error)
    }

    override fun showDeletingProgress(visible: Int) {
        mActivity.setLoading(visible)
    }

    override fun showNoContentLayout(isAdmin : Boolean){
        // Hides the whole suggestion area; the message shown depends on whether the user is an
        // admin.
        mSuggestLayout.visibility = View.GONE
        mNoSourceContentLayout.visibility = View.VISIBLE
        mNoSourceContentText.visibility = View.VISIBLE
        mNoSourceContentText.setText(if(isAdmin) {
            R.string.str_no_source_content_admin
        } else {
            R.string.str_no_source_content_non_admin
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): QuMagieSuggestFragment = QuMagieSuggestFragment()
    }
}
