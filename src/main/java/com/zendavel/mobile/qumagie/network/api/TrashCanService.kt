/*
 * Declares the trash can requests: counting and paging trashed items, form-posting selected items
 * to clean or recover them, and GET calls that restore or clean everything. The listing fixes its
 * sort to time, descending, and takes page and count as p and c. The clean, recover and bulk calls
 * take their full URL from the caller via @Url. Only the count and list calls use fixed paths
 * relative to the base URL.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.trashcan.TrashCanItemList
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface TrashCanService {


    /**
     * The count uses a v1/ path while the listing uses list.php, yet both are parsed as
     * TrashCanItemList.
     */
    @GET("v1/list/mediaCount?t=trash")
    fun getTrashCanItemCount(@Query("sid") sid: String): Call<TrashCanItemList?>?

    @GET("list.php?t=trash&s=time&sd=DESC")
    fun getTrashCanItemList(
        @Query("p") page: String?,
        @Query("c") count: String?,
        @Query("sid") sid: String
    ): Call<TrashCanItemList?>?

    @FormUrlEncoded
    @POST
    fun cleanTrashCanItems(
        @Url url: String?,
        @FieldMap params: HashMap<String?, String?>?,
        @Query("sid") sid: String
    ): Call<StatusData?>?


    @FormUrlEncoded
    @POST
    fun recoverTrashCanItems(
        @Url url: String?,
        @FieldMap params: HashMap<String?, String?>?,
        @Query("sid") sid: String
    ): Call<StatusData?>?

    @GET
    fun restoreAllTrashCanItems(@Url url: String?): Call<Generic?>?

    @GET
    fun cleanAllTrashCanItems(@Url url: String?): Call<Generic?>?

}
