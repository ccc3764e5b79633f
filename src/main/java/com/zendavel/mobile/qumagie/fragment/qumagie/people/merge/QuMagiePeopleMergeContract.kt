/*
 * Defines the merge screen's contract. The presenter loads face suggestions and autocomplete items
 * and starts a merge, and it reports back through the View callbacks for lists, errors, loading
 * state and completion.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import com.zendavel.mobile.qumagie.network.model.albums.people.Face
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleSuggestionsList

import java.util.ArrayList

interface QuMagiePeopleMergeContract {
    interface View {
        fun updateFaceSuggestions(suggestionsList: PeopleSuggestionsList?)
        fun updateFaceAutoComplete(autoCompleteList: ArrayList<PeopleDataList>?)
        fun setSnackBar(error: Any?)
        fun setLoading(visible: Int)
        fun setFaceSuggestionsLoading(visible: Int)
        fun finishMerge()
    }

    interface Presenter {
        fun getFaceSuggestions(selectedPeopleList: ArrayList<String>)
        fun getFaceAutoCompleteItems()
        /**
         * mergeList has the same Face list type that the people action mode builds from the
         * selection.
         */
        fun startMerge(mergeList: ArrayList<Face>, mergeName: String)
    }
}
