/*
 * Declares one GET whose full target comes from the @Url argument, with the session id appended as
 * the sid query parameter.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.autoupload.FolderList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface GetUploadFolderService {

    @GET
    fun getFolderList(
        @Url url : String,
        @Query("sid") sid : String,
    ): Call<FolderList>
}
