/*
 * Shows the viewModel's applied tags as flex-wrapped tag chips in a data-bound layout. setupViews
 * builds the adapter and list. observeViewModel then pushes each appliedTags update into that
 * adapter and refreshes the apply button state.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentSingleEditTagsBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.adapter.EditTagAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseEditTagsFragment::class)
class SingleEditTagsFragment : Hilt_SingleEditTagsFragment() {
    private var _binding: FragmentSingleEditTagsBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Set in setupViews, which must run before observeViewModel: LiveData hands its current value
     * to a new observer at once, and submitList would then hit an uninitialized property.
     */
    private lateinit var appliedTagsAdapter: EditTagAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_single_edit_tags,
            container,
            false
        )
        binding.viewModel = viewModel
        // Lets binding expressions observe LiveData only while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun setupViews() {
        appliedTagsAdapter = EditTagAdapter { tag ->
            onTagClicked(tag)
        }

        binding.rvAppliedTags.apply {
            layoutManager = createFlexboxLayoutManager()
            adapter = appliedTagsAdapter
        }
    }

    override fun observeViewModel() {
        viewModel.appliedTags.observe(viewLifecycleOwner) { tags ->
            appliedTagsAdapter.submitList(tags)
            updateApplyButtonState()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops holding the destroyed view hierarchy.
        _binding = null
    }
}
