/*
 * Watches the fragment's main-person text field and re-evaluates after every edit. Text that
 * exactly matches an album title in autoCompleteList, case included, sets that person's cover as
 * the main person. Blank text disables Done and clicks mMainPeopleText; any other text clears the
 * main person.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.text.Editable
import android.text.TextWatcher

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList

class QuMagiePeopleMergeFragmentInitViewModelLambdaLambdaInlinedDoAfterTextChangedClosure19x18x1(
    private val fragment: QuMagiePeopleMergeFragment, private val autoCompleteList: PeopleList,
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Done is enabled first and then disabled again only in the blank branch.
            fragment.mDone.isEnabled = true
            // An exact, case-sensitive comparison with the whole text, unlike the adapter's
            // substring filter; the first match wins.
            val list = autoCompleteList.dataList.filter { list ->
                list.peopleItem.albumTitle == it.toString()
            }
            if (it.isNotBlank() && list.isNotEmpty()) {
                fragment.setMainPeople(list[0].peopleItem.faceCover)
            } else if (it.isBlank() && fragment.mDone != null) {
                fragment.mDone.isEnabled = false
                fragment.mMainPeopleText.callOnClick()

            } else {
                fragment.setMainPeople(null)
            }

        }
    }
}
