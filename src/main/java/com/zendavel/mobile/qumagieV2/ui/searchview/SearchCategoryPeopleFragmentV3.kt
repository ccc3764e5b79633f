/*
 * Category page that keeps the base list and chip taps but loads no data into it.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

class SearchCategoryPeopleFragmentV3 : SearchCategoryFragmentV3() {

    override fun initViewModel() {}

    companion object {
        fun newInstance(): SearchCategoryPeopleFragmentV3 {
            return SearchCategoryPeopleFragmentV3()
        }
    }
}
