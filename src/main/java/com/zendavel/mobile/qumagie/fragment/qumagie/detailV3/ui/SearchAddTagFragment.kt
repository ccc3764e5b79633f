/*
 * Searches tags and adds one through BulkEditTagsViewModel, which is shared with the host
 * activity. Every text change runs searchTags, the searchResults LiveData feeds EditTagAdapter as
 * EditableTag chips, and showCreateOption refreshes the create label with the typed text. Tapping
 * a result or the create label calls addTagFromSearch, then tells BulkEditTagsActivity through
 * onSearchTagSelected when that activity is the host.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentSearchAddTagBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagOrigin
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagSection
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagState
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.adapter.EditTagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 搜尋和新增標籤 Fragment
 */
@AndroidEntryPoint(Fragment::class)
class SearchAddTagFragment : Hilt_SearchAddTagFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentSearchAddTagBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so search results outlive this fragment's view, which is why
     * onViewCreated clears them first.
     */
    private val viewModel: BulkEditTagsViewModel by activityViewModels()
    private lateinit var searchTagsAdapter: EditTagAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_search_add_tag,
            container,
            false
        )
        
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 清空之前的搜尋結果
        viewModel.clearSearchResults()
        
        setupRecyclerView()
        setupSearch()
        // Runs after the old results are cleared and the observers are attached, so the
        // empty-string search that follows fills the list without showing a previous query's
        // results.
        observeViewModel()
        
        // 預設以空字串搜尋
        viewModel.searchTags("")
    }

    private fun setupRecyclerView() {
        // There is no multi-select, so one tap adds the tag and notifies the activity.
        searchTagsAdapter = EditTagAdapter(
            showArrow = false,
            onTagClick = { tag ->
                // 單選模式：點擊直接添加標籤
                onSearchTagClicked(tag)
            }
        )

        binding.rvSearchTags.apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.STRETCH
                justifyContent = JustifyContent.FLEX_START
            }
            adapter = searchTagsAdapter
        }
    }

    private fun setupSearch() {
        // 搜尋輸入框監聽
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                // A query containing ';' sets an error and skips the search, so the list keeps the
                // results of the last accepted query.
                if (query.contains(";")) {
                    binding.etSearch.error = getString(R.string.str_unsupported_word)
                    return
                }
                // The query is sent untrimmed while the create path trims it, so typing " sun "
                // searches " sun " but creates "sun".
                viewModel.searchTags(query)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // "Create #tag" 點選事件
        binding.tvCreateTag.setOnClickListener {
            val query = binding.etSearch.text?.toString()?.trim()
            if (!query.isNullOrEmpty() && !query.contains(";")) {
                viewModel.addTagFromSearch(query)
                // 通知 BulkEditTagsActivity
                (activity as? BulkEditTagsActivity)?.onSearchTagSelected()
            }
        }
    }

    private fun observeViewModel() {
        // Every name gets the same fixed NORMAL, ALL and ORIGINAL values, and nothing here marks a
        // result as already chosen.
        viewModel.searchResults.observe(viewLifecycleOwner) { tags ->
            // 將簡單的字符串列表轉換為 EditableTag
            val editableTags = tags.map { name ->
                EditableTag(
                    name = name,
                    state = TagState.NORMAL,
                    section = TagSection.ALL,
                    origin = TagOrigin.ORIGINAL
                )
            }
            searchTagsAdapter.submitList(editableTags)
        }

        viewModel.showCreateOption.observe(viewLifecycleOwner) { show ->
            if (show) {
                // The label is built from the current text box contents, not from the query the
                // view model searched, and a false value leaves the last label unchanged.
                val query = binding.etSearch.text?.toString()?.trim() ?: ""
                binding.tvCreateTag.text = getString(R.string.str_create_tag, query)
            }
        }
    }

    private fun onSearchTagClicked(tag: EditableTag) {
        // Has the same outcome as the create label, but the name comes from the results, so the
        // trim and ';' checks are skipped.
        viewModel.addTagFromSearch(tag.name)
        
        // 通知 BulkEditTagsActivity
        (activity as? BulkEditTagsActivity)?.onSearchTagSelected()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, and binding must not be used after
        // this point.
        _binding = null
    }
}
