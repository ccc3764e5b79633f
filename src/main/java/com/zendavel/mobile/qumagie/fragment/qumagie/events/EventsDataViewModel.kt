/*
 * Builds the LiveData paged list of events from the factory, with placeholders off and pages sized
 * to the album API maximum count.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsItem

class EventsDataViewModel : ViewModel() {
    var eventsDataSourceFactory: EventsDataSourceFactory = EventsDataSourceFactory()

    var itemPagedList: LiveData<PagedList<EventsData>>

    /**
     * Follows the presenter of whichever data source is current; when a new source is posted,
     * switchMap stops listening to the old presenter's postList.
     */
    val postList: LiveData<EventsItem> = eventsDataSourceFactory.itemLiveDataSource.switchMap { it.mPresenter.postList }


    init {
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(Constants.ALBUMAPI_MAX_COUNT)
                .build()

        itemPagedList = LivePagedListBuilder<Int, EventsData>(eventsDataSourceFactory, config).build()

    }

    fun refresh() {
        // Invalidating the source makes the paged list ask the factory for a new one, which starts
        // again from the initial load.
        itemPagedList.value?.dataSource?.invalidate()
    }
}
