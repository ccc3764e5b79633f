/*
 * Creates a new events data source each time Paging asks for one and publishes it through
 * LiveData, so observers always see the current source; postValue is used because creation can run
 * off the main thread.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData

class EventsDataSourceFactory: DataSource.Factory<Int, EventsData>() {
    val itemLiveDataSource = MutableLiveData<EventsDataSource>()

    override fun create(): DataSource<Int, EventsData> {
        val eventsDataSource = EventsDataSource()

        itemLiveDataSource.postValue(eventsDataSource)
        return eventsDataSource
    }

}
