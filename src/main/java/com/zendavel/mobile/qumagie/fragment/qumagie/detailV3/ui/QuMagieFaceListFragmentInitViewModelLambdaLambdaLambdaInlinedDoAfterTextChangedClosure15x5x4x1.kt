/*
 * Watches a text field and, after each edit, stores the typed text as the fragment's keyword and
 * asks the people-merge view model to match faces in the given people list against it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.text.Editable
import android.text.TextWatcher

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList

class QuMagieFaceListFragmentInitViewModelLambdaLambdaLambdaInlinedDoAfterTextChangedClosure15x5x4x1(
    private val fragment: QuMagieFaceListFragment,
    private val peopleList: PeopleList
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(keyword: Editable?) {
        // A null Editable is ignored, which leaves the keyword unchanged.
        keyword?.let { editable ->
            fragment.apply {
                mKeyword = editable.toString()
                mPeopleMergeViewModel.checkMatchFace(peopleList, editable, context)
            }
        }
    }

}
