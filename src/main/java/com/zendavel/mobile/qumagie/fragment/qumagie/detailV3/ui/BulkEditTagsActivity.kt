/*
 * Hosts the tag-editing navigation graph for the entries passed in the intent and returns the
 * user's edits to the caller. The start screen is chosen from the entries: search when no entry
 * has keywords, otherwise the single or bulk editor. Fragments call navigateToSearch,
 * onSearchTagSelected and onApplyClicked, and startedFromSearch, kept across recreation, decides
 * whether picking a tag moves forward or pops back. On apply, the shared view model's added and
 * removed tag names go back as string list extras.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.databinding.ActivityBulkEditTagsBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class BulkEditTagsActivity : Hilt_BulkEditTagsActivity() {

    /**
     * True while search is the first screen and no tag has yet been picked from it.
     */
    private var startedFromSearch = false

    companion object {
        const val EXTRA_ENTRIES = "extra_entries"

        const val REQUEST_EDIT_TAGS = 1001

        private const val STATE_STARTED_FROM_SEARCH = "state_started_from_search"

        const val RESULT_ADDED_TAGS = "result_added_tags"
        const val RESULT_REMOVED_TAGS = "result_removed_tags"
    }

    private lateinit var binding: ActivityBulkEditTagsBinding
    private val viewModel: BulkEditTagsViewModel by viewModels()

    private lateinit var navController: NavController

    private var entries: ArrayList<TagEditEntry> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bulk_edit_tags)
        parseIntent()
        setupNavigation()
        // Runs after setupNavigation, so a saved value overrides the true it sets; a recreated
        // activity that already left search keeps false and will pop back instead of navigating
        // forward again.
        savedInstanceState?.let { startedFromSearch = it.getBoolean(STATE_STARTED_FROM_SEARCH, startedFromSearch) }
        setupToolbar()
        loadTags()
    }

    private fun parseIntent() {
        // A missing extra gives an empty list, which setupNavigation treats as needing search.
        entries = intent.getParcelableArrayListExtra(EXTRA_ENTRIES) ?: arrayListOf()
    }

    private fun setupNavigation() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // True when every entry has null or blank keywords, and also for an empty list; for
        // example, two entries that both have blank keywords start on search.
        val needSearch = entries.none { !it.keywords.isNullOrBlank() }

        val graph = navController.navInflater.inflate(R.navigation.nav_graph_bulk_edit_tags)

        if (needSearch) {
            startedFromSearch = true
            graph.setStartDestination(R.id.searchAddTagFragment)
        } else {
            val isBulkEdit = entries.size > 1
            graph.setStartDestination(
                if (isBulkEdit) R.id.bulkEditTagsFragment else R.id.singleEditTagsFragment
            )
        }

        // Assigned after the start destination is set, because setting the graph navigates to its
        // start right away.
        navController.graph = graph

        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.toolbar.title = when (destination.id) {
                R.id.searchAddTagFragment -> getString(R.string.str_search_and_add_tag)
                else -> getString(R.string.str_tags)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The arrow goes through the back dispatcher, so registered back callbacks run instead of
        // onSupportNavigateUp.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun loadTags() {
        viewModel.loadTags(entries)
    }

    fun navigateToSearch() {
        // Only the two editor screens have an action to search; from any other destination this
        // does nothing.
        when (navController.currentDestination?.id) {
            R.id.singleEditTagsFragment -> navController.navigate(R.id.action_single_to_search)
            R.id.bulkEditTagsFragment -> navController.navigate(R.id.action_bulk_to_search)
        }
    }

    fun onSearchTagSelected() {
        if (startedFromSearch) {
            startedFromSearch = false
            // Uses != 1 where setupNavigation uses > 1, so an empty entry list, which started on
            // search, goes on to the bulk editor.
            val isBulkEdit = entries.size != 1
            navController.navigate(
                if (isBulkEdit) R.id.action_search_to_bulk else R.id.action_search_to_single
            )
        } else {
            // Search was opened from an editor, so popping returns to that editor.
            navController.popBackStack()
        }
    }

    fun onApplyClicked() {
        // Without a network the screen stays open with a snackbar, and the pending edits are kept.
        if (!Utils.isNetworkAvailable(this)) {
            Snackbar.make(binding.root, R.string.noNetwork, Snackbar.LENGTH_LONG).show()
            return
        }

        val added = viewModel.calculateAddedTags()
        val removed = viewModel.calculateRemovedTags()

        if (added.isEmpty() && removed.isEmpty()) {
            // Finishes without setResult, so the caller gets the default cancelled result.
            finish()
            return
        }

        val resultIntent = Intent().apply {
            // The extras take an ArrayList, so each list is copied into one.
            putStringArrayListExtra(RESULT_ADDED_TAGS, ArrayList(added))
            putStringArrayListExtra(RESULT_REMOVED_TAGS, ArrayList(removed))
        }

        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_STARTED_FROM_SEARCH, startedFromSearch)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the activity's own up handling when the graph has nowhere to go up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
