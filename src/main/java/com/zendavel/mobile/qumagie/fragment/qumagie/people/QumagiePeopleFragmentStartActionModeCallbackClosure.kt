/*
 * Drives the people screen's contextual action bar and keeps it in step with the fragment's shared
 * state: its mActionMode field and the view model's selected list. Creating the mode stores it on
 * the fragment, inflates the people menu and notifies the listener. A menu click either renames,
 * opens a merge screen built from the selected faces, or asks for confirmation and removes them
 * through the presenter. Destroying the mode clears the stored mode, notifies the listener and
 * empties the selection, so any code that finishes the mode must read the selection first.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.view.ActionMode

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.people.merge.QuMagiePeopleMergeFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.network.model.albums.people.Face
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog

class QumagiePeopleFragmentStartActionModeCallbackClosure internal constructor(
    private val fragment: QumagiePeopleFragment,
    private val actionModeCallBack: OnActionModeChanged
) : ActionMode.Callback {
    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        // Lets the fragment reach or finish the current mode; onDestroyActionMode sets this back
        // to null.
        fragment.mActionMode = actionMode
        actionMode?.menuInflater?.inflate(R.menu.action_menu_qumagie_people_actionmode, menu)
        actionModeCallBack.actionModeOnChanged(actionMode, Constants.ActionMode.CREATE)
        // Returning true is what allows the action mode to be shown.
        return true
    }

    override fun onActionItemClicked(actionMode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.edit_people_rename -> fragment.renameFace()
            R.id.edit_people_merge -> {
                val mergeFragment = QuMagiePeopleMergeFragment()
                val bundle = Bundle()
                val mergeList = arrayListOf<Face>()
                // Each selected item becomes a Face with the flag true; when its album title is
                // null or empty, both album id and title are sent as empty strings, so a null
                // title gives ("", "").
                fragment.mPeopleDataViewModel?.selectedList?.value?.forEach {
                    mergeList.add(
                        Face(
                            it.peopleItem.faceCover,
                            if (it.peopleItem.albumTitle.isNullOrEmpty()) "" else it.peopleItem.photoAlbumId,
                            if (it.peopleItem.albumTitle.isNullOrEmpty()) "" else it.peopleItem.albumTitle,
                            true
                        )
                    )
                }
                // Face must be Parcelable for this call to compile; the list is stored under the
                // key "face".
                bundle.putParcelableArrayList("face", mergeList)
                mergeFragment.arguments = bundle
                fragment.mActivity.replaceFragmentToMainContainer(mergeFragment, true)
                // Finishing runs onDestroyActionMode, which clears the selection, so this must
                // stay after mergeList is built.
                actionMode?.finish()
            }
            R.id.edit_people_remove -> {
                // Removal waits for the positive button; cancel only dismisses the dialog and
                // leaves the mode and selection as they were.
                QBU_MessageDialog.show(fragment.context,
                    R.string.delete,  R.string.str_ai_album_people_not_a_face_alert,
                    R.string.str_confirm,
                    QBU_MessageDialog.onClickPositiveButtonListener { _, _ ->
                        fragment.mPresenter.removeFace(fragment.mPeopleDataViewModel?.selectedList?.value?.toMutableList())
                        // The selection was already copied with toMutableList above, so clearing
                        // it on finish does not empty what the presenter received.
                        actionMode?.finish()
                    }, R.string.str_btn_cancel, QBU_MessageDialog.onClickNegativeButtonListener { dialog, _ ->
                        dialog.dismiss()
                    })

            }

        }

        // Every item, including the ones just handled, is reported to the framework as not
        // handled.
        return false
    }

    override fun onDestroyActionMode(actionMode: ActionMode?) {
        fragment.mActionMode = null
        actionModeCallBack.actionModeOnChanged(actionMode, Constants.ActionMode.DESTORY)
        // This runs on every dismissal, including the finish calls above, so the selection is
        // cleared in one place.
        fragment.mPeopleDataViewModel?.clearSelectData()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // False tells the framework the menu was not changed.
        return false
    }
}
