/*
 * Drives selection mode on the suggestions screen across two adapters, featured photos and event
 * albums, held by the fragment. Creating the mode hides the bottom navigation, puts both adapters
 * into selection mode, inflates the menu and sets the title; destroying it undoes these steps and
 * clears the fragment's mode and menu fields. Each menu action uses the photo selection when it is
 * non-empty and falls back to the album selection otherwise, passing the work to the fragment's
 * presenter. Every action click finishes the mode afterwards.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.suggest

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ActionMode
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource

class QuMagieSuggestFragmentStartActionModeClosure internal constructor(
    private val fragment: QuMagieSuggestFragment
) : ActionMode.Callback {

    /**
     * A selected photo takes priority: with both photos and albums selected, only the photos are
     * acted on.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.share -> {
                if (fragment.mFeaturedPhotoAdapter.selectedItemList.isNotEmpty()) {
                    val uidList = ArrayList<String>()
                    // uids are collected in selection order.
                    for (entry in fragment.mFeaturedPhotoAdapter.selectedItemList) uidList.add(entry.uid)
                    fragment.mSuggestsPresenter.createPhotoShareLink(uidList)
                } else if (fragment.mEventsAlbumAdapter.getSelectedItemList().isNotEmpty()) {
                    // only a single album can be shared at a time
                    if (fragment.mEventsAlbumAdapter.getSelectedItemList().size < 2) {
                        // With two or more albums selected nothing is shared, and the mode still
                        // finishes below.
                        fragment.mSuggestsPresenter.showShareAlbumDialog(fragment.mEventsAlbumAdapter.getSelectedItemList()[0])
                    }
                }
            }
            R.id.add_to_album -> {
                if (fragment.mFeaturedPhotoAdapter.selectedItemList.isNotEmpty()) {
                    // Passes the adapter's own list rather than a copy.
                    fragment.mSuggestsPresenter.addToAlbum(fragment.mFeaturedPhotoAdapter.selectedItemList)
                } else if (fragment.mEventsAlbumAdapter.getSelectedItemList().isNotEmpty()) {
                    // Albums are copied using the currently selected session.
                    fragment.mSuggestsPresenter.copyToAlbum(
                            CommonResource.getSelectedSession(),
                            fragment.mEventsAlbumAdapter.getSelectedItemList()
                    )
                }
            }
            R.id.do_not_show_again -> {
                if (fragment.mFeaturedPhotoAdapter.selectedItemList.isNotEmpty()) {
                    // The skip runs only when Apply is pressed; the mode finishes right after
                    // show(), and the list is read at that later point. It still holds the photos
                    // because enterActionMode(false) does not clear the featured selection.
                    AlertDialog.Builder(fragment.context, R.style.AlertDialogTheme)
                            .setMessage(R.string.str_do_not_show_again_warning)
                            .setPositiveButton(R.string.str_btn_apply, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    fragment.mSuggestsPresenter.skipPhotoSuggestion(CommonResource.getSelectedSession(), fragment.mFeaturedPhotoAdapter.selectedItemList, false)
                                }
                            })
                            .setNegativeButton(R.string.str_btn_cancel, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                }
                            })
                            .create()
                            .show()
                } else if (fragment.mEventsAlbumAdapter.getSelectedItemList().isNotEmpty()) {
                    // Same confirmation flow as for photos, but it skips the selected album
                    // suggestions.
                    AlertDialog.Builder(fragment.context, R.style.AlertDialogTheme)
                            .setMessage(R.string.str_do_not_show_again_warning)
                            .setPositiveButton(R.string.str_btn_apply, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    fragment.mSuggestsPresenter.skipAlbumSuggestion(CommonResource.getSelectedSession(), fragment.mEventsAlbumAdapter.getSelectedItemList())
                                }
                            })
                            .setNegativeButton(R.string.str_btn_cancel, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                }
                            })
                            .create()
                            .show()
                }
            }
        }
        // Runs for every item, including unknown ids and empty selections; finishing triggers
        // onDestroyActionMode.
        mode?.finish()
        return true
    }

    /**
     * Switching into selection mode clears the featured photo selection, so the mode always starts
     * with nothing selected; the title is updated last, after the menu field is set.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        fragment.mActivity.setBottomNavigationViewVisible(View.GONE)
        fragment.mFeaturedPhotoAdapter.enterActionMode(true)
        fragment.mEventsAlbumAdapter.enterActionMode(true)
        fragment.mActionModeMenu = menu
        mode?.menuInflater?.inflate(R.menu.qumagie_suggests_actionmode, menu)
        fragment.updateActionModeTitle(mode)
        return true
    }

    /**
     * Nothing is changed here; the menu inflated in onCreateActionMode is used as is.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    /**
     * Mirrors onCreateActionMode, then nulls the fragment's mode and menu fields so they no longer
     * point at the ended mode.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        fragment.mActivity.setBottomNavigationViewVisible(View.VISIBLE)
        fragment.mFeaturedPhotoAdapter.enterActionMode(false)
        fragment.mEventsAlbumAdapter.enterActionMode(false)
        fragment.mActionMode = null
        fragment.mActionModeMenu = null
    }
}
