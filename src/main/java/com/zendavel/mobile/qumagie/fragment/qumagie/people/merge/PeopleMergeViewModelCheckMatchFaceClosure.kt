/*
 * Filters the people list for titles that contain the typed text, ignoring case, and posts the
 * result to mMatchFaceData. When no title equals the text, a placeholder person titled with the
 * text and marked isNew goes first, so that name can be created.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.text.Editable
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import kotlinx.coroutines.CoroutineScope

internal class PeopleMergeViewModelCheckMatchFaceClosure(
    private val peopleList: PeopleList,
    private val keyInput: Editable,
    private val viewModel: PeopleMergeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val containKeyword = peopleList.dataList.filter {
                it.peopleItem.albumTitle?.contains(keyInput.toString(), true) == true
            }.toMutableList()
            val equalKeyword = peopleList.dataList.filter {
                // This exact match ignores case, like the contains filter above. "anna"
                // typed against "Anna" gets no new entry.
                it.peopleItem.albumTitle.equals(keyInput.toString(), true)
            }.toMutableList()
            // A title equal to the text also contains it, so this reduces to "no exact match". For
            // example, "an" against Anna and Dan posts [an (new), Anna, Dan]. Empty input matches
            // every non-null title and adds nothing.
            if ((equalKeyword.isEmpty() || containKeyword.isEmpty()) && keyInput.isNotEmpty()) {
                val addPeopleTemp = PeopleDataList()
                val addFaceTemp = PeopleItem().apply {
                    this.albumTitle = keyInput.toString()
                    this.isNew = true
                }
                addPeopleTemp.peopleItem = addFaceTemp
                containKeyword.add(0, addPeopleTemp)
            }
            mMatchFaceData.postValue(containKeyword)
        }
    }
}
