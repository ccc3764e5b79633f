package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode

import com.zendavel.mobile.qumagie.databinding.FragmentQumagieSmartSearchBinding
import com.zendavel.mobile.qumagieV2.ui.BaseFragment

/**
 * The search page that the toolbar's search action opens. The toolbar search view that
 * BaseFragment sets up fills the tip list for the typed term; a tip or a submitted query opens
 * the result page.
 */
class QuMagieSmartSearchFragment : BaseFragment() {
    private var mBinding: FragmentQumagieSmartSearchBinding? = null

    /** The running selection mode; the action mode callback sets and clears it. */
    var mActionMode: ActionMode? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentQumagieSmartSearchBinding.inflate(inflater, container, false)
        mBinding = binding
        mContainer = binding.flContainer
        mNoSearchTipResult = binding.noFileLayoutAll
        mTipRecyclerView = binding.rvSmartSearchTips
        setupTipRecyclerView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchview()
        val viewModel = mSmartSearchViewModel ?: return
        viewModel.tipList.observe(viewLifecycleOwner) { tipList -> updateTips(tipList) }
        viewModel.mLoadingProgress.observe(viewLifecycleOwner) { visibility ->
            mBinding?.loadingProgress?.root?.visibility = visibility
        }
        viewModel.mClearSearchTipComplete.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { viewModel.getSearchTips() }
        }
        viewModel.mClearSearchBtnEnable.observe(viewLifecycleOwner) { enabled ->
            mSmartSearchTipHeaderAdapter.setHeaderEnabled(enabled)
        }
        // With no term typed yet this lists the recent searches.
        viewModel.getSearchTips()
    }

    override fun onDestroyView() {
        destroySearchView()
        mTipRecyclerView = null
        mNoSearchTipResult = null
        mContainer = null
        mBinding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): QuMagieSmartSearchFragment {
            return QuMagieSmartSearchFragment()
        }
    }
}
