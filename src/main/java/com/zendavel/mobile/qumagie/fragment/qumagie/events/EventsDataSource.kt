/*
 * Serves event albums to the Paging library by passing each load request, with its callback, to a
 * presenter that must fetch the page and answer that callback. Backward loads do nothing, so
 * paging only moves forward.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import androidx.paging.PageKeyedDataSource

import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData

class EventsDataSource : PageKeyedDataSource<Int, EventsData>()
{

    val mPresenter =  QuMagieEventsPresenter()

    companion object {
        const val FIRST_PAGE = 1
    }


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, EventsData>) {

        mPresenter.getAlbumsCount(callback)

    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, EventsData>) {
        // The key that the presenter returned for the next page is sent as the page number, with
        // the page size fixed at the album API maximum.
        mPresenter.getAfterEventsAlbums(params.key.toString() ,Constants.ALBUMAPI_MAX_COUNT.toString(),params,callback)
    }


    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, EventsData>) {
    }
}
