package com.lanmetro.base.uiv2.labs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanmetro.base.uiv2.databinding.QbuFragmentLabsChangelogBinding

/**
 * Labs changelog screen — recently launched and removed Labs features.
 *
 * Hosts a RecyclerView list of [QBU_LabsChangelogAdapter] rows fed by
 * the [QBU_LabsChangelogProvider] returned from the subclass factory. A
 * separate "View" pill is shown on each navigable row; tapping the row
 * invokes the [onChangelogEntryClick] hook, which subclasses can
 * override to push the target fragment.
 *
 * Subclass responsibilities:
 *  - Override [provideChangelogProvider] to expose the provider.
 *  - Override [onChangelogEntryClick] to navigate into the destination
 *    feature when the row is navigable.
 *  - Override [setupHostChrome] to tune the host toolbar/top bar.
 *
 * Empty-state handling is built in: when the provider returns no rows,
 * the empty view appears and the list stays hidden.
 */
open class QBU_LabsChangelogFragment : Fragment() {

    private var _binding: QbuFragmentLabsChangelogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Provides the data source for the changelog list. Subclasses
     * MUST override this to inject the host app's
     * [QBU_LabsChangelogProvider] implementation.
     */
    protected open fun provideChangelogProvider(): QBU_LabsChangelogProvider {
        // onViewCreated calls this, so a subclass without an override crashes as soon as its view
        // is created.
        throw NotImplementedError(
            "Subclass must override provideChangelogProvider() to provide a QBU_LabsChangelogProvider"
        )
    }

    /**
     * Hook for tapping a navigable row. Default is a no-op.
     * Subclasses should override this to push the target fragment.
     */
    protected open fun onChangelogEntryClick(item: QBU_LabsChangelogItem) {
        // Default no-op — override in feature-specific subclass
    }

    /**
     * Hook for tuning host-screen chrome (toolbar title, back arrow,
     * etc.) when this fragment is hosted in a Base-UI-v2 screen.
     * Default no-op.
     */
    protected open fun setupHostChrome() {
        // Default no-op — subclasses override for host-specific chrome
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = QbuFragmentLabsChangelogBinding.inflate(inflater, container, false)
        // Paired with onCreateOptionsMenu, which clears the menu so host menu items are hidden
        // while this screen shows.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHostChrome()

        // The provider is read once per view creation; the list is not refreshed until the view is
        // rebuilt.
        val entries = QBU_LabsChangelogRowFormat.sortedForDisplay(
            provideChangelogProvider().displayEntries()
        )

        binding.layoutEmpty.root.visibility =
            if (entries.isEmpty()) View.VISIBLE else View.GONE
        binding.rvChangelog.visibility =
            if (entries.isEmpty()) View.GONE else View.VISIBLE

        binding.rvChangelog.layoutManager = LinearLayoutManager(requireContext())
        // Clicks go through onEntryClick, which checks isNavigable again before calling the hook.
        binding.rvChangelog.adapter = QBU_LabsChangelogAdapter { onEntryClick(it) }.apply {
            submitList(entries)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
    }

    override fun onDestroyView() {
        // Detach the adapter while the binding is still set; the binding getter throws once
        // _binding is null.
        binding.rvChangelog.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun onEntryClick(item: QBU_LabsChangelogItem) {
        // Second check, so onChangelogEntryClick only ever receives navigable rows.
        if (!item.isNavigable) return
        onChangelogEntryClick(item)
    }
}
