/*
 * Shows the event albums as a grid of cards filled from the paged list in EventsDataViewModel, and
 * opens a photo list when a card is tapped. onCreateView builds the view and the RecyclerView only
 * once, while initViewModel runs on every call to attach the observers. Each new page goes from
 * itemPagedList to the adapter. Each postList update hides the spinner, sets the subtitle from the
 * presenter's totalCount, and picks either the grid or the empty layout. The refresh menu item
 * shows the spinner again and starts a reload through the view model.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.l4digital.fastscroll.FastScrollRecyclerView
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.fragment.qumagie.things.ThingsItemDecoration
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsItem
import com.zendavel.mobile.qumagie.network.model.albums.events.FileItem

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class QuMagieEventsFragment : QuMagieBaseFragment() {


    /**
     * Shown in place of the grid when a postList update has no data list.
     */
    private lateinit var mRlNoAlbum: RelativeLayout
    /**
     * Made visible by refresh, and hidden again by the next postList update.
     */
    private lateinit var mLoadingLayout: ProgressBar
    private lateinit var mEventRecyclerView: RecyclerView
    private lateinit var mAdapter: QuMagieEventsAdapter
    private lateinit var mEventsDataViewModel: EventsDataViewModel

    companion object {
        @JvmStatic
        fun newInstance(): QuMagieEventsFragment {
            return QuMagieEventsFragment()
        }
    }

    override fun setupBottomNavigation() {
        mActivity.setBottomNavigationViewVisible(View.GONE)
    }

    /**
     * mSubTitle is only set by a postList update, so before the first load just the title is
     * shown.
     */
    override fun setupToolbar() {
        mActivity.setActionBarTitle(getString(R.string.str_ai_album_events))
        if(mSubTitle!=null){
            mActivity.setActionBarSubtitle(mSubTitle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.action_menu_qumagie_album, menu)
        val item = menu.findItem(R.id.smart_search)
        // The smart search action stays in the menu but is hidden unless Utils reports support for
        // it.
        item.isVisible = Utils.isSmartSearchSupport(mActivity as Context)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.refresh -> {
                mLoadingLayout.visibility = View.VISIBLE
                // The call returns at once, and the spinner stays up until the observer in
                // initViewModel receives a postList update.
                mEventsDataViewModel.refresh()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // mBaseView is reused when the view is recreated, so the layout is inflated and initUI
        // runs once, but the observers are attached again on every call.
        if (null == mBaseView) {
            mBaseView = inflater.inflate(R.layout.fragment_events_album, container, false)
            initUI()
        }
        initViewModel()
        return mBaseView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The Handler is bound to the current thread's looper, and the decorations are recomputed
        // 300 ms after the change rather than at once.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mEventRecyclerView.invalidateItemDecorations()
            }
        }, 300)
    }

    /**
     * The views must be looked up before setupRecyclerView, which uses mEventRecyclerView.
     */
    fun initUI() {
        mRlNoAlbum = mBaseView.findViewById(R.id.noFileLayoutAll)
        mLoadingLayout = mBaseView.findViewById(R.id.loading_progress)
        mEventRecyclerView = mBaseView.findViewById(R.id.recyclerview_events)
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        (mEventRecyclerView as FastScrollRecyclerView).setFastScrollerVisility(View.GONE)
        // Column sizing comes from grid_things_int_size, and the 4 dp spacing uses the
        // grid_things_count integer.
        mEventRecyclerView.layoutManager = GridAutofitLayoutManager(mActivity,mActivity.resources.getInteger(R.integer.grid_things_int_size))
        mEventRecyclerView.setHasFixedSize(true)
        mEventRecyclerView.addItemDecoration(
            ThingsItemDecoration(
                PhotoUtil.dip2px(4),
                resources.getInteger(R.integer.grid_things_count)
            )
        )
        // The adapter is created once with the view, and the observers later feed it through
        // submitList.
        mAdapter = QuMagieEventsAdapter(mActivity)
        mAdapter.setOnItemClickListener(object : QuMagieEventsAdapter.OnItemClickListener {
            override fun onItemClick(eventsItem: FileItem?) {

                // The title joins the first comma-separated part of locationName with the time
                // range. For example, location "Park, City" with start S and end E gives "Park,S ~
                // E", and equal times give "Park,S". A null location leaves nothing before the
                // comma.
                val fragment: Fragment = QuMagiePhotoFragment.newInstance(
                    4,
                    eventsItem?.iPhotoAlbumId,
                    StringBuilder().append(
                        (eventsItem?.locationName?.split(","))?.getOrNull(
                            0
                        ) ?: ""
                    ).append(",").append(
                        if(eventsItem?.timeStart.equals(eventsItem?.timeEnd)){
                            eventsItem?.timeStart
                        }else{
                            StringBuilder().append(eventsItem?.timeStart) .append(" ~ ")
                                .append(eventsItem?.timeEnd).toString()
                        }
                    ).toString(),
                    eventsItem?.iAlbumCover, false
                )

                mActivity.replaceFragmentToMainContainer(fragment, true)
            }
        })
        mEventRecyclerView.adapter = mAdapter
    }


    /**
     * ViewModelProvider(this) scopes the view model to the fragment, so the same instance and its
     * paged data are kept when only the view is recreated.
     */
    private fun initViewModel() {
        mEventsDataViewModel =
            ViewModelProvider(this).get(EventsDataViewModel::class.java)

        // The hasObservers checks keep a second observer from being added while one is already
        // registered.
        if (!mEventsDataViewModel.itemPagedList.hasObservers()) {
            mEventsDataViewModel.itemPagedList.observe(
                viewLifecycleOwner,
                object : Observer<PagedList<EventsData>?> {
                    override fun onChanged(items: PagedList<EventsData>?) {
                        // submitList diffs the new PagedList against the current one, and the
                        // Runnable only logs once the list is committed.
                        mAdapter.submitList(items, object : Runnable {
                            override fun run() {
                                Logger.d("init data")
                            }
                        })
                    }
                })
        }

        if (!mEventsDataViewModel.postList.hasObservers()) {
            mEventsDataViewModel.postList.observe(
                viewLifecycleOwner,
                object : Observer<EventsItem?> {
                    override fun onChanged(t: EventsItem?) {
                        Logger.d("update data")
                        mLoadingLayout.visibility = View.GONE
                        // The count comes from the presenter of the current data source. It is -1
                        // until that presenter's count request succeeds.
                        mSubTitle = String.format(
                            mActivity.getString(R.string.str_album_total_item),
                            (mEventsDataViewModel.eventsDataSourceFactory.itemLiveDataSource.value)?.mPresenter?.totalCount
                        );
                        mActivity.setActionBarSubtitle(mSubTitle)
                        // A null update comes from a failed request or from a zero count, and both
                        // show the empty layout; an empty non-null list still shows the grid.
                        if ((t?.dataList) != null) {
                            mEventRecyclerView.visibility = View.VISIBLE
                            mRlNoAlbum.visibility = View.GONE
                        } else {
                            mEventRecyclerView.visibility = View.GONE
                            mRlNoAlbum.visibility = View.VISIBLE
                        }
                    }
                })
        }
    }


}
