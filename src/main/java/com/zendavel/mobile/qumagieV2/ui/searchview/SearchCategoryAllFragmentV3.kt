/*
 * Shows search tips in the shared category list: it gives the adapter the parent search fragment's
 * view model, fetches tips on each start and pushes every new tip list into the adapter.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class SearchCategoryAllFragmentV3 : SearchCategoryFragmentV3() {

    override fun initViewModel() {

        // The cast throws if this fragment is not hosted inside a QuMagieSearchFragmentV3.
        mAdapter.setViewModel((parentFragment as QuMagieSearchFragmentV3).searchCategoryAllViewModel)

        // Reload the search tips every time the view reaches STARTED
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                (parentFragment as QuMagieSearchFragmentV3).searchCategoryAllViewModel.getSearchTips()
            }
        }

        (parentFragment as QuMagieSearchFragmentV3).searchCategoryAllViewModel.tipList.observe(viewLifecycleOwner, {
            mAdapter.updateData(it)
        })
    }

    companion object {
        fun newInstance(): SearchCategoryAllFragmentV3 {
            return SearchCategoryAllFragmentV3()
        }
    }

}
