/*
 * A contract for path permission checks that report needed grants through an observable event
 * stream.
 */
package com.zendavel.mobile.qumagieV2.ui.viewmodels

import androidx.lifecycle.LiveData

import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event

interface SafPermissionCtrl {
    val grantSafPermissionEvent: LiveData<Event<String>>
    fun hasSafPermission(path: String): Boolean
    fun hasSafReadPermission(path: String): Boolean

}
