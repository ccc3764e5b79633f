/*
 * Stores each list a flow emits into a shared Ref.ObjectRef, overwriting the previous one, so the
 * caller reads the last emitted list after collect returns.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class LoadAlbumsCollector(
    private val albumsData: Ref.ObjectRef<List<PeopleDataList>>
) : FlowCollector<ArrayList<PeopleDataList>> {

    override suspend fun emit(value: ArrayList<PeopleDataList>) {
        albumsData.element = value
    }
}
