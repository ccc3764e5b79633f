/*
 * Base for the tag-editing screens: on view creation it installs the toolbar menu, then lets the
 * subclass build its views and observe state. Every subclass shares the activity's
 * BulkEditTagsViewModel, so edits made in one screen are seen by the others and by the hosting
 * activity on apply. Toolbar actions are forwarded to BulkEditTagsActivity, and tag taps open a
 * bottom sheet whose choice goes back to the view model as a remove or an undo.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagState
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
abstract class BaseEditTagsFragment : Hilt_BaseEditTagsFragment() {

        /**
         * Scoped to the activity, so this is the same instance the activity gets from
         * viewModels().
         */
        protected val viewModel: BulkEditTagsViewModel by activityViewModels()

    /**
     * Set only when the menu is inflated and null until then, so state updates made earlier have
     * nothing to change.
     */
    private var applyMenuItem: MenuItem? = null
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenu()
        setupViews()
        observeViewModel()
    }

    private fun setupMenu() {
        // Tied to the view lifecycle at RESUMED, so the items show only while this fragment is
        // resumed and are removed once its view is gone.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_bulk_edit_tags_toolbar, menu)
                applyMenuItem = menu.findItem(R.id.action_apply)
                // Brings the new item in line with changes made before the menu existed.
                updateApplyButtonState()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // If the host is not a BulkEditTagsActivity, both actions do nothing but are still
                // reported as handled.
                val activity = activity as? BulkEditTagsActivity
                return when (menuItem.itemId) {
                    R.id.action_add_tag -> {
                        activity?.navigateToSearch()
                        true
                    }
                    R.id.action_apply -> {
                        activity?.onApplyClicked()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
    
    /**
     * Subclasses call this whenever pending changes may differ; before the menu is inflated it
     * does nothing because applyMenuItem is null.
     */
    protected fun updateApplyButtonState() {
        val hasChanges = viewModel.hasPendingChanges()
        applyMenuItem?.isEnabled = hasChanges
        // 視覺上也調整透明度，讓用戶更明確知道狀態
        applyMenuItem?.icon?.alpha = if (hasChanges) 255 else 100
    }

        /**
         * Chips flow left to right and wrap onto new lines, each stretched to the height of its
         * line.
         */
        protected fun createFlexboxLayoutManager(): FlexboxLayoutManager {
        return FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
    }
    
    /**
     * Only the undo item reaches the view model; any other item chosen in the sheet is ignored.
     */
    protected fun showUndoRemoveDialog(tag: EditableTag) {
        showBottomSheetDialog(R.menu.menu_tag_undo_remove, object : IMenuBottomSheet {
            override fun itemCallback(itemID: Int) {
                if (itemID == R.id.tag_undo_remove) {
                    viewModel.undoRemove(tag)
                }
            }
        })
    }
    
    protected fun showRemoveDialog(tag: EditableTag) {
        showBottomSheetDialog(R.menu.menu_tag_remove_only, object : IMenuBottomSheet {
            override fun itemCallback(itemID: Int) {
                if (itemID == R.id.tag_remove) {
                    viewModel.removeTag(tag)
                }
            }
        })
    }

        protected abstract fun setupViews()
        protected abstract fun observeViewModel()

        /**
         * Default action for tags not pending deletion; subclasses may override it to offer other
         * choices.
         */
        protected open fun onTagNormalClicked(tag: EditableTag) {
            showRemoveDialog(tag)
        }

        /**
         * Routes by state so that a tag already marked for removal can only be restored, not
         * removed again.
         */
        protected fun onTagClicked(tag: EditableTag) {
        when (tag.state) {
            TagState.PENDING_DELETE -> {
                showUndoRemoveDialog(tag)
            }
            else -> {
                onTagNormalClicked(tag)
            }
        }
    }
}
