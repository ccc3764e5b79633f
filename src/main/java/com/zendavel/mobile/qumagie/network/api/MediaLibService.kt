/*
 * Declares the medialib.php and utility.php requests that MediaLibAPIImpl wraps. Every call
 * carries the session id as sid, and each action is fixed in its path string.
 */
package com.zendavel.mobile.qumagie.network.api

import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_CreateShareFolder
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfo
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_SetSourceContent
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderList
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfo
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MediaLibService {

    /**
     * This is a multipart POST. params supplies the repeated path[] and mask[] parts, while sid
     * still travels in the query string.
     */
    @Multipart
    @POST("medialib.php?a=addFolder")
    fun setSourceContent(
        @Part params: List<MultipartBody.Part>,
        @Query("sid") sid: String
    ): Call<QBU_SetSourceContent>

    @GET("utility.php?a=get_volume_info")
    fun getVolumeInfo(
        @Query("sid") sid: String
    ): Call<QBU_VolumeInfo>

    /**
     * Shares its URL with getVolumeInfo, so the same response is read either as volume info or as
     * pool info depending on which method is called.
     */
    @GET("utility.php?a=get_volume_info")
    fun getPoolInfo(
        @Query("sid") sid: String
    ): Call<QBU_PoolInfo>

    @GET("utility.php?a=get_volume_info")
    fun checkShareFolderExist(
        @Query("nsfn") folderName: String,
        @Query("sid") sid: String
    )

    /**
     * nsfn carries the new folder name. This variant selects the target by volumeValue, and the
     * next one by poolID.
     */
    @GET("utility.php?a=create_share_folder")
    fun createShareFolder(
        @Query("nsfn") folderName: String,
        @Query("volumeValue") volumeValue: String,
        @Query("sid") sid: String
    ): Call<QBU_CreateShareFolder>

    @GET("utility.php?a=create_share_folder")
    fun createQTSHeroShareFolder(
        @Query("nsfn") folderName: String,
        @Query("poolID") poolID: String,
        @Query("sid") sid: String
    ): Call<QBU_CreateShareFolder>

    @GET("medialib.php?a=browse&dir=")
    fun getSharedFolderList(
        @Query("sid") sid: String
    ): Call<QBU_ShareFolderList>
}
