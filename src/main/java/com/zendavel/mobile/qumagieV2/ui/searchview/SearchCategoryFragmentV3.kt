/*
 * Base fragment for one search category. onCreateView inflates the layout and wires a RecyclerView
 * to a SearchCategoryAdapter, then onViewCreated calls initViewModel, which subclasses override to
 * feed the adapter data. Tapping a chip hands its TipItem to the parent search fragment.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem

open class SearchCategoryFragmentV3 : Fragment() {

    var mIndex: Int = 0

    /**
     * mRecyclerView and mAdapter are assigned in initUI during onCreateView, so reading them
     * earlier throws.
     */
    lateinit var mRecyclerView: RecyclerView

    lateinit var mAdapter: SearchCategoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.search_category, container, false)
        initUI(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so overrides can rely on mAdapter being set.
        initViewModel()
    }

    private fun initUI(root: View) {

        mRecyclerView = root.findViewById(R.id.rv_search_category)

        mAdapter = SearchCategoryAdapter(mContext = this)

        mRecyclerView.adapter = mAdapter

        mAdapter.setOnChipClickListener(object : SearchCategoryAdapter.ChipClickListener {
            override fun onClick(v: View) {

            }

            override fun onChipClick(tipItem: TipItem) {
                (parentFragment as QuMagieSearchFragmentV3).apply {
                    addChipToGroup(tipItem)
                }
            }
        })
    }

    open fun initViewModel() {}

    companion object {

        /**
         * Stores index in the arguments under the "index" key; the fragment built here keeps the
         * empty initViewModel.
         */
        fun newInstance(index: Int): SearchCategoryFragmentV3 {
            val v = SearchCategoryFragmentV3()
            val bundle = Bundle()
            bundle.putInt("index", index)
            v.arguments = bundle
            return v
        }
    }
}
