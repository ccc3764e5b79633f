/*
 * Fetches the auto-upload folder listing from a caller-supplied absolute URL with the session's
 * sid, delivering the parsed FolderList asynchronously to the callback through RetrofitCallback.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload.FolderList
import com.lanmetro.common.library.datastruct.QCL_Session

object GetUploadFolderAPI : BaseApi(){

    const val TAG_FILE = "file"
    const val TAG_FOLDER= "folder"

    fun getFolderList(qcl_session : QCL_Session, url : String? , apiCallback: ApiCallback<in FolderList>){
        // url must be non-null, because the !! throws before any request is queued.
        RetrofitManager.getInstance().uploadFolderAPI.getFolderList(url!!,qcl_session.getSid()).enqueue(RetrofitCallback<FolderList>(apiCallback))
    }

}
