/*
 * Contract for checking storage access to a path and emitting an event naming the grant type and
 * path still needed.
 */
package com.zendavel.qfile.ui.viewmodels

import androidx.lifecycle.LiveData

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

import kotlin.Pair

interface StoragePermission {
    enum class GrantType{ ManageAll, Storage, SAF }
    fun hasStoragePermission(path: String = "", checkReadOnly: Boolean = false): Boolean
    val needToGrantPermissionEvent: LiveData<Event<Pair<GrantType,String>>>
}
