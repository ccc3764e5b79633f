/*
 * Declares the Retrofit endpoints for reading and editing folders. Each method only builds a Call,
 * which the caller must execute or enqueue, and every method appends the session id as the sid
 * query parameter. Methods with a fixed path resolve against the Retrofit base URL. getFolderList,
 * getFolder, getFile and getFileCount take a URL built elsewhere and add only sid to it. The
 * String @Tag is attached to the OkHttp request, so code that sees the request can pick these
 * calls out.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.model.folder.CreateFolderResponse
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings
import com.zendavel.mobile.qumagie.network.model.folder.RenameFolderResponse
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

interface GetFolderService {

    @GET("user.php")
    fun getUserInfo(@Query("sid") sid: String): Call<UserInfo>

    /**
     * The action is already in the path's query string, so Retrofit appends sid after it, giving
     * user.php?a=getFolderSettings&sid=….
     */
    @GET("user.php?a=getFolderSettings")
    fun getFolderSettings(@Query("sid") sid: String): Call<FolderSettings>

    @GET("v1/medialib/folderInfo")
    fun getFolderInfo(
        @Tag tag: String,
        @Query("d") folderPath: String,
        @Query("sid") sid: String
    ): Call<PhotoInfo>

    /**
     * The caller supplies the whole path and any filters in url, and sid is added to whatever
     * query it already has. getFolder has the same shape and response type.
     */
    @GET
    fun getFolderList(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
    ): Call<FolderList>

    @GET
    fun getFolder(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
    ): Call<FolderList>

    /**
     * Same URL-driven form as the folder calls, but the body is parsed as PhotoList. getFileCount
     * reuses that type for counts.
     */
    @GET
    fun getFile(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
        ): Call<PhotoList>

    @GET
    fun getFileCount(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
    ): Call<PhotoList>

    @GET("v1/medialib/setFolderCover")
    fun setFolderCover(@Query("d") folderID: String, @Query("f") photoID: String, @Query("sid") sid: String): Call<StatusData>

    @GET("v1/medialib/newFolder")
    fun createFolder(
        @Query("dir") folderPath: String,
        @Query("name") folderName: String,
        @Query("sid") sid: String
    ): Call<CreateFolderResponse>

    @GET("v1/medialib/renameFolder")
    fun renameFolder(
        @Query("d") folderId: String,
        @Query("name") newFolderName: String,
        @Query("sid") sid: String
    ): Call<RenameFolderResponse>
}
