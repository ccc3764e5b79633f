package com.lanmetro.base.uiv2.labs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuFragmentLabsBinding
import kotlinx.coroutines.launch

/**
 * Shared Labs landing screen: renders the description and the feature list.
 *
 * Subclasses provide:
 *   - [provideViewModel]: construct the concrete [QBU_BaseLabsViewModel] subclass.
 *   - [createRatingSheet]: return a concrete [QBU_LabsRatingBottomSheetDialogFragment]
 *     subclass if the feature shows ratings. The default throws [NotImplementedError].
 *   - [setupHostChrome] (optional): adjust the host chrome before the list is set up.
 *     The base fragment does nothing here.
 */
open class QBU_LabsFragment : Fragment() {

    companion object {
        const val RATING_SHEET_TAG = "LabsRatingBottomSheet"
    }

    private var _binding: QbuFragmentLabsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; view-bound code must run only
     * between them.
     */
    private val binding get() = _binding!!

    /**
     * Built in onViewCreated; render must not run before that.
     */
    private lateinit var adapter: QBU_LabsFeatureAdapter
    internal lateinit var viewModel: QBU_BaseLabsViewModel

    /**
     * Subclasses must return their concrete [QBU_BaseLabsViewModel] instance.
     */
    protected open fun provideViewModel(): QBU_BaseLabsViewModel =
        throw NotImplementedError("Subclass must override provideViewModel() to provide a concrete QBU_BaseLabsViewModel")

    /**
     * Subclass returns the concrete rating bottom-sheet for the feature. Called when an
     * [QBU_LabsEvent.OpenRating] event arrives and no rating sheet is shown yet.
     */
    protected open fun createRatingSheet(featureId: String): QBU_LabsRatingBottomSheetDialogFragment =
        throw NotImplementedError("Subclass must override createRatingSheet() to provide a concrete QBU_LabsRatingBottomSheetDialogFragment")

    /**
     * Optional hook for host-specific chrome. Invoked once in `onViewCreated()`
     * before the adapter is wired up.
     */
    protected open fun setupHostChrome() {
        // Default: no-op.
    }

    /**
     * Optional per-feature navigation hook, called for [QBU_LabsEvent.NavigateTo].
     */
    protected open fun onNavigateToDestination(featureId: String, destinationKey: String) = Unit

    /**
     * Optional: called when the changelog menu item is selected.
     */
    protected open fun onChangelogClick() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = QbuFragmentLabsBinding.inflate(inflater, container, false)
        // Without this the changelog item is never added to the toolbar.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHostChrome()

        // Created after setupHostChrome, so that hook must not touch viewModel.
        viewModel = provideViewModel()

        adapter = QBU_LabsFeatureAdapter(
            onToggle = viewModel::onToggleChanged,
            onViewClick = viewModel::onViewClick,
            onRatingClick = viewModel::onRatingClick
        )

        binding.rvLabs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLabs.adapter = adapter

        // Result of the disable-confirm dialog: forward the confirmed feature to the view model.
        childFragmentManager.setFragmentResultListener(
            /* resultKey = */ "qbu_labs_disable_confirm_result",
            /* lifecycleOwner = */ viewLifecycleOwner
        ) { _, bundle ->
            val featureId = bundle.getString("feature_id")
                ?: return@setFragmentResultListener
            // Reads 0 if the key is absent; the view model receives that value as is.
            val featureTitleRes = bundle.getInt("feature_title_res")
            viewModel.onDisableConfirmed(featureId, featureTitleRes)
        }

        // Collects the UI state and events while the view is at least started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so state is re-rendered and
            // events are not handled while stopped.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                QBULabsFragmentOnViewCreatedClosure5x1(this@QBU_LabsFragment)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh the feature values when returning to the screen.
        viewModel.reloadValues()
    }

    override fun onDestroyView() {
        // Detaching the adapter first lets the RecyclerView release its views before the binding
        // is dropped.
        binding.rvLabs.adapter = null
        _binding = null
        super.onDestroyView()
    }

    // ---- Options menu (changelog entry point) ---------------------------------------------

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps a single changelog item if the menu is built again or a parent
        // added items.
        menu.clear()
        menu.add(
            Menu.NONE,
            R.id.menu_labs_changelog,
            Menu.NONE,
            R.string.qbu_labs_changelog_title
        ).setIcon(R.drawable.qbu_ic_labs_changelog)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_labs_changelog -> {
                onChangelogClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // ---- Render + events ------------------------------------------------------------------

    internal fun render(state: QBU_LabsUiState) {
        // Loading or any other state hides the description, empty layout and list together.
        binding.tvLabsDescription.isVisible = state is QBU_LabsUiState.Content
        binding.layoutEmpty.root.isVisible = state is QBU_LabsUiState.Empty
        binding.rvLabs.isVisible = state is QBU_LabsUiState.Content
        if (state is QBU_LabsUiState.Content) {
            // The list is replaced only in Content; other states keep the previous items in the
            // adapter while the list is hidden.
            adapter.submitList(state.items)
        }
    }

    internal fun handleEvent(event: QBU_LabsEvent) {
        when (event) {
            is QBU_LabsEvent.ShowToggleToast -> {
                val msgRes = if (event.isEnabled) {
                    R.string.qbu_labs_toggle_on_toast
                } else {
                    R.string.qbu_labs_toggle_off_toast
                }
                Toast.makeText(
                    requireContext(),
                    getString(msgRes, getString(event.featureTitleRes)),
                    Toast.LENGTH_LONG
                ).show()
            }

            is QBU_LabsEvent.OpenRating -> {
                // The tag check stops repeated OpenRating events from stacking sheets.
                if (childFragmentManager.findFragmentByTag(RATING_SHEET_TAG) == null) {
                    createRatingSheet(event.featureId).show(
                        childFragmentManager,
                        RATING_SHEET_TAG
                    )
                }
            }

            is QBU_LabsEvent.NavigateTo -> {
                onNavigateToDestination(event.featureId, event.destinationKey)
            }

            is QBU_LabsEvent.ShowDisableConfirm -> {
                // showNow commits at once, so a second event right after already finds the dialog
                // by its tag.
                if (childFragmentManager.findFragmentByTag("qbu_labs_disable_confirm") == null) {
                    QBU_LabsDisableConfirmDialog.newInstance(
                        featureId = event.featureId,
                        featureTitleRes = event.featureTitleRes,
                        messageRes = event.messageRes
                    ).showNow(childFragmentManager, "qbu_labs_disable_confirm")
                }
            }
        }
    }
}
