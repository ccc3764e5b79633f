/*
 * Splits the people screen into a view that only shows state (progress, error page, refresh and
 * messages) and a presenter that carries out face removal and renaming. Each side is written
 * against the other's interface.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import androidx.appcompat.view.ActionMode

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem

interface QuMagiePeopleContract {
    interface View {
        fun setLoadingProgress(visible: Int)

        fun setErrorPage(visible: Boolean)

        fun refreshPage()

        fun setSnackBar(error: Any?)
    }

    interface Presenter {
        fun removeFace(faces: List<PeopleDataList>?)

        fun renameDialog(renameFace: PeopleItem, actionMode: ActionMode?)

        fun renameFace(policy: String, face: String, name: String)
    }
}
