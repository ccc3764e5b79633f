/*
 * Declares Retrofit GET endpoints for fetching suggestions, skipping photo or album suggestions
 * and copying an album; a request is sent only once its Call is enqueued or executed.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsItem

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GetSuggestsService {

    @GET("v1/list/suggestions")
    fun getSuggests(@Query("lang") mapAlbumTitleLanguage: String): Call<SuggestsItem>

    @GET("v1/photo/skipSuggestion")
    fun skipPhotoSuggestion(@Query("f") skipPhotos: String): Call<Generic>

    @GET("v1/album/skipSuggestion")
    fun skipAlbumSuggestion(@Query("f") skipAlbums: String): Call<Generic>

    @RetrofitManager.Tag(GetSuggestsAPI.TAG)
    @GET("v1/album/copy")
    fun copyAlbum(
        @Query("f") albumId: String,
        @Query("name") name: String
    ): Call<JSONObject>

    /**
     * Uses the same path and query as skipAlbumSuggestion, but is tagged and reads the response
     * body as a JSONObject instead of Generic.
     */
    @RetrofitManager.Tag(GetSuggestsAPI.TAG)
    @GET("v1/album/skipSuggestion")
    fun skipAlbumSuggestionWithTag(@Query("f") skipAlbums: String): Call<JSONObject>
}
