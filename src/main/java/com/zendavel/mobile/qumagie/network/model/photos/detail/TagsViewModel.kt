/*
 * Holds the state of a tag picker on a photo's detail page as LiveData the screen observes, and
 * every update in this file goes through postValue. getTag asks the search API for tags matching a
 * keyword and merges the reply with the tags already in selectedTags, putting chosen tags first
 * and offering the typed keyword as a new tag. sortTags reorders a given list by the same rule.
 * setTags compares selectedTags with the photo's original tags to find what to add and remove,
 * runs that work through closure classes on the IO dispatcher, then signals the page to close.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchTag
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagsViewModel : ViewModel() {
    @JvmField
    var selectedTags =  MutableLiveData<ArrayList<String>?>(ArrayList())
    /**
     * The list the picker shows, replaced as a whole whenever getTag or sortTags posts a new list.
     */
    var allTags =  MutableLiveData<MutableList<Tags>>(ArrayList())
    /**
     * Holds View visibility constants (VISIBLE or GONE), not counts.
     */
    var progressBar = MutableLiveData<Int>()
    var noTags = MutableLiveData<Int>()
    var errorMessage = MutableLiveData<String>()
    var showSnackBarMsg = MutableLiveData<String>()
    var closeTagListPage = MutableLiveData<Boolean>()


    /**
     * Failures from getTag, each wrapped in an Event and exposed read-only through tagLoadFailure.
     */
    private val _tagLoadFailure = MutableLiveData<Event<ApiErrorException>>()
    val tagLoadFailure: LiveData<Event<ApiErrorException>>
        get() = _tagLoadFailure

    override fun onCleared() {
        super.onCleared()
        Logger.d("TagsViewModel onCleared")
    }

    fun getTag(keyword: String) {
        viewModelScope.launch {
            progressBar.postValue(View.VISIBLE)
            // Called before every search, so any request still running through the shared
            // RetrofitManager is cancelled first.
            RetrofitManager.getInstance().cancelAllRequest()
            GetSearchAPI.getPhotoTags(
                CommonResource.getSelectedSession(), keyword,
                object : ApiCallback<SearchTag> {
                    override fun onSuccess(result: SearchTag) {
                        val list = mutableListOf<Tags>()
                        // Empty reply, for example keyword "cat" with selected ["cat food",
                        // "dog"], gives [new "cat", selected "cat food"] and noTags GONE; a blank
                        // keyword instead lists all selected tags with noTags VISIBLE.
                        if (result.dataList == null || result.dataList?.size == 0) {
                            if (keyword.isEmpty())
                                noTags.postValue(View.VISIBLE)
                            else
                                noTags.postValue(View.GONE)

                            if (keyword.isNotEmpty())
                                list.add(Tags(new = true, tag = keyword))
                            // This branch is not sorted afterwards, so a new keyword entry stays
                            // first.
                            if (selectedTags.value?.isNotEmpty() == true) {
                                selectedTags.value!!.forEach {
                                    if (keyword.isEmpty() || (it.contains(keyword))) {
                                        list.add(Tags(selected = true, tag = it))
                                    }
                                }
                            }
                            allTags.postValue(list)
                        } else {
                            noTags.postValue(View.GONE)
                            if (selectedTags.value?.isNotEmpty() == true) {
                                selectedTags.value!!.forEach {
                                    if ((keyword.isEmpty() || (it.contains(keyword))) && it.contains(keyword)) {
                                        list.add(Tags(selected = true, tag = it))
                                    }
                                }
                            }

                            // Stays true only when the keyword is non-blank and no reply item's
                            // keyword equals it exactly; a reply of "catnip" alone still leaves
                            // "cat" new.
                            var isNewTag = true
                            result.dataList
                                ?.forEach {
                                    val itemKeyword = it["item"]!!.keyword
                                    if (keyword.isBlank() || keyword == itemKeyword)
                                        isNewTag = false


                                    // Skips reply keywords already added as selected, so each
                                    // chosen tag appears once and keeps its selected flag.
                                    for (eachElement in list) {
                                        if (eachElement.tag == itemKeyword) {
                                            return@forEach
                                        }
                                    }
                                    list.add(Tags(tag = itemKeyword!!))
                                }
                            if (isNewTag && keyword.isNotEmpty())
                                list.add(0, Tags(tag = keyword, new = true))

                            // sortByDescending is stable, so selected tags move ahead in their own
                            // order: [new "cat", selected "cat food", "catnip"] becomes [selected
                            // "cat food", new "cat", "catnip"].
                            if (list.size > 1) {
                                list.sortByDescending { it.selected }
                            }
                            allTags.postValue(list)
                        }
                        progressBar.postValue(View.GONE)
                    }

                    override fun onError(error: ApiErrorException) {
                        progressBar.postValue(View.GONE)
                        Logger.d(error.message)
                        _tagLoadFailure.postValue(Event(error))
                    }
                })
        }
    }

    /**
     * A null or empty list returns at once without touching progressBar; otherwise the tags are
     * copied, so the caller's list keeps its order.
     */
    fun sortTags(tags: List<Tags>?) {
        if (tags.isNullOrEmpty())
            return

        viewModelScope.launch {
            progressBar.postValue(View.VISIBLE)
            val list = tags.toMutableList()
            if (list.size > 1) {
                list.sortByDescending { it.selected }
            }
            allTags.postValue(list)
            progressBar.postValue(View.GONE)
        }
    }

    fun setTags(entry: QCL_MediaEntry, originSelected: List<String>) {
        viewModelScope.launch {
            progressBar.postValue(View.VISIBLE)
            var setTag: List<String>? = null
            var removeTag: List<String>? = null
            // With an empty originSelected this check always fails, so every selected tag is
            // treated as added and nothing is removed.
            if (originSelected.isNotEmpty() && originSelected == selectedTags.value) {
                // not updated
                selectedTags.postValue(originSelected as? ArrayList<String>)
            } else {
                // For originSelected ["a", "b"] and selected ["b", "c"], this gives setTag ["c"]
                // and removeTag ["a"].
                setTag = selectedTags.value?.filter {
                    !originSelected.contains(it)
                }

                removeTag = originSelected.filter {
                    !selectedTags.value!!.contains(it)
                }
                DebugLog.log("[setTag] " + setTag)
                DebugLog.log("[removeTag] " + removeTag)
                // coroutineScope suspends until the closure and any child work finish, so
                // closeTagListPage is posted only after the add and remove work returns.
                coroutineScope(
                    TagsViewModelSetTagsClosure1x1(setTag, this@TagsViewModel, entry, originSelected, removeTag)
                )
            }
            closeTagListPage.postValue(true)
            progressBar.postValue(View.GONE)
        }
    }

    /**
     * withContext runs the closure on the IO dispatcher and suspends the caller until it
     * completes.
     */
    internal suspend fun startSetTags(entry: QCL_MediaEntry, setTag: List<String>, originSelected: List<String>) {
        withContext(Dispatchers.IO, TagsViewModelStartSetTagsClosure2(entry, setTag, this, originSelected))
    }

    internal suspend fun startRemoveTags(entry: QCL_MediaEntry, removeTag: List<String>, originSelected: List<String>) {
        withContext(Dispatchers.IO, TagsViewModelStartRemoveTagsClosure2(entry, removeTag, this, originSelected))
    }

    /**
     * One row in the picker: selected marks a tag already chosen, and new marks the typed keyword
     * offered because no reply item matched it.
     */
    data class Tags(
        var selected: Boolean = false,
        var tag: String = "",
        var new: Boolean = false
    )
}
