/*
 * Declares the view and presenter roles for the events screen. The presenter's load methods take
 * the page and count as strings along with the Paging callback, and they must answer that callback
 * with the loaded events. The view is given progress bar visibility and event updates.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import androidx.paging.PageKeyedDataSource

import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsItem

interface QuMagieEventsContract {

    interface View {
        fun setProgressBar(visible: Int)
        fun updateData(dataList: EventsItem?)
    }

    interface Presenter {
        fun getEventsAlbums(page: String, count: String, callback: PageKeyedDataSource.LoadInitialCallback<Int, EventsData>)
        fun getAlbumsCount(callback: PageKeyedDataSource.LoadInitialCallback<Int, EventsData>)
        fun getAfterEventsAlbums(page: String, count: String, params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, EventsData>)
    }
}
