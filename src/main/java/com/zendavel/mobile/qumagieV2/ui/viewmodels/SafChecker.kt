/*
 * Checks whether a path still needs a storage access grant, either full or read-only. When it
 * does, the path is posted on grantSafPermissionEvent for an observer to act on, and the check
 * returns false. Otherwise the check returns true.
 */
package com.zendavel.mobile.qumagieV2.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.common.library.sdcard.QCL_File

class SafChecker: SafPermissionCtrl {
    private val mutableGrantSafPermissionEvent = MutableLiveData<Event<String>>()
    override val grantSafPermissionEvent: LiveData<Event<String>> = mutableGrantSafPermissionEvent.toLiveData()

    override fun hasSafPermission(path: String): Boolean {
        QCL_File(QuMagieApp.instance.applicationContext, path).apply {
            if(needGrantSafPermission()){
                // postValue lets this run off the main thread, and observers receive the event
                // only after this method has returned.
                mutableGrantSafPermissionEvent.postValue(Event(path))
                return false
            }
        }
        return true
    }

    /**
     * Same flow as hasSafPermission but checks read access only; both report through the same
     * event stream.
     */
    override fun hasSafReadPermission(path: String): Boolean {
        QCL_File(QuMagieApp.instance.applicationContext, path).apply {
            if(needGrantSafReadPermission()){
                mutableGrantSafPermissionEvent.postValue(Event(path))
                return false
            }
        }
        return true
    }
}
