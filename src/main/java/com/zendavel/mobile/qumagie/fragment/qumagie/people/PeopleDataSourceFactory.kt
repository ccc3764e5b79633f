/*
 * Builds a new PeopleDataSource each time the paging library asks for one, and posts it to
 * itemLiveDataSource so observers can reach the current source and its postList.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList

class PeopleDataSourceFactory : DataSource.Factory<Int, PeopleDataList>() {

    val itemLiveDataSource = MutableLiveData<PeopleDataSource>()

    override fun create(): DataSource<Int, PeopleDataList> {
        val source = PeopleDataSource()
        itemLiveDataSource.postValue(source)
        return source
    }
}
