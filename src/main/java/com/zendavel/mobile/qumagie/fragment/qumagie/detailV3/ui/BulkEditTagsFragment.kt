/*
 * Shows bulk tag editing as two flexbox lists, one for tags in the SOME section and one for ALL.
 * Each list is fed by its own LiveData on the view model and is hidden when empty. Views come from
 * data binding. setupViews then builds both adapters, and observeViewModel pushes each list update
 * into them. setupViews must run first, since the observers touch lateinit adapters. Clicks from
 * both lists reach one handler, and onTagNormalClicked picks the action by the tag's section.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentBulkEditTagsBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagSection
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.adapter.EditTagAdapter
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseEditTagsFragment::class)
class BulkEditTagsFragment : Hilt_BulkEditTagsFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws a
     * NullPointerException if it is used outside that window.
     */
    private var _binding: FragmentBulkEditTagsBinding? = null
    private val binding get() = _binding!!

    private lateinit var someTagsAdapter: EditTagAdapter
    private lateinit var allTagsAdapter: EditTagAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_bulk_edit_tags, container, false
        )
        binding.viewModel = viewModel
        // Ties the binding's LiveData observation to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun setupViews() {
        // Both adapters share one callback; the tag's section, not the adapter, later decides
        // which action applies.
        someTagsAdapter = EditTagAdapter { tag -> onTagClicked(tag) }
        allTagsAdapter = EditTagAdapter { tag -> onTagClicked(tag) }

        binding.rvSomeTags.layoutManager = createFlexboxLayoutManager()
        binding.rvSomeTags.adapter = someTagsAdapter

        binding.rvAllTags.layoutManager = createFlexboxLayoutManager()
        binding.rvAllTags.adapter = allTagsAdapter
    }

    override fun observeViewModel() {
        // Observe "SOME" tags
        viewModel.someTags.observe(viewLifecycleOwner) { tags ->
            someTagsAdapter.submitList(tags)
            // Null and empty lists both hide the section, and the apply button is rechecked after
            // every list change.
            binding.sectionSome.visibility = if (tags.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateApplyButtonState()
        }

        // Observe "ALL" tags
        viewModel.allTags.observe(viewLifecycleOwner) { tags ->
            allTagsAdapter.submitList(tags)
            binding.sectionAll.visibility = if (tags.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateApplyButtonState()
        }
    }

    override fun onTagNormalClicked(tag: EditableTag) {
        // A SOME tag offers apply-to-all or remove, while a tag from any other section goes
        // straight to the remove dialog.
        if (tag.section == TagSection.SOME) {
            // SOME Tag: show bottom menu "APPLY TO ALL" / "REMOVE"
            showBottomSheetDialog(R.menu.menu_tag_remove_apply_all, object : IMenuBottomSheet {
                override fun itemCallback(itemID: Int) {
                    when (itemID) {
                        R.id.tag_apply_to_all -> viewModel.applyToAll(tag)
                        R.id.tag_remove -> viewModel.removeTag(tag)
                    }
                }
            })
        } else {
            showRemoveDialog(tag)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }
}
