/*
 * Declares the search endpoints: recent searches, suggestion lists (tips, tags, things, regions,
 * people, camera makers), keyword edits, and searches by condition, by a similar image and by free
 * text. Most search kinds come as a count call and a result or timeline call over the same
 * filters, so the count matches the listing only when the caller passes identical values to both.
 * Filters travel three ways: form fields from a map, a ConditionSearchBody serialized through
 * @Body, or plain query parameters. Image similarity uses the qsirch_similar key, as a query value
 * for a media id or as a form field for local vector data.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.search.RegionsTree
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchCameraBrand
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchTag
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThing
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.smartsearch.SearchTip
import com.zendavel.mobile.qumagieV2.api.ConditionSearchBody
import java.util.HashMap
import java.util.Map
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

interface GetSearchService {

    @GET("v1/utility/clearRecentSearches?")
    fun clearRecentSearches(@Query("sid") sid: String): Call<Generic>

    /**
     * No sid parameter: the url and the form fields must carry everything the search needs.
     */
    @FormUrlEncoded
    @POST
    fun getSearchCount(@Url url: String, @FieldMap params: Map<String, String>): Call<PhotoList>

    /**
     * The fixed query comes first, then sd, s, cols and sid are appended. The filters themselves
     * go in the form body.
     */
    @FormUrlEncoded
    @POST("list.php?t=allMedia&type=allMedia&json=1&h=3")
    fun getSearchResult(
        @Query("sd") sortOrder: String,
        @Query("s") sortOption: String,
        @Query("cols") cols: String,
        @FieldMap params: Map<String, String>,
        @Query("sid") sid: String
    ): Call<PhotoList>

    @GET("v1/list/getSearchTips")
    fun getSmartSearchTips(
        @Tag tag: String,
        @Query("term") term: String,
        @Query("lang") mapAlbumTitleLanguage: String,
        @Query("sid") sid: String): Call<SearchTip>

    /**
     * A null keyword drops q, so the request asks for the keyword list with only c=1000 and sid.
     */
    @GET("list.php?t=keywords&c=1000")
    fun getPhotoTags(@Tag tag: String, @Query("q") keyword: String?, @Query("sid") sid: String): Call<SearchTag>

    @GET("list.php?t=objects")
    fun getPhotoThings(
        @Query("lang") mapAlbumTitleLanguage: String,
        @Query("sid") sid: String
    ): Call<SearchThing>

    @GET("v1/list/regionsTree")
    fun getRegionsTree(
        @Query("lang") lang: String,
        @Query("sid") sid: String
    ): Call<RegionsTree>

    @GET("list.php?t=faceTree&tagged=1")
    fun getPeopleFace(@Query("sid") sid: String): Call<SearchPeople>

    @POST("photo.php?a=setKeyword")
    fun setPhotoTags(@Body params: HashMap<String, String>, @Query("sid") sid: String): Call<Generic>

    @POST("photo.php?a=removeKeyword")
    fun removePhotoTags(@Body params: HashMap<String, String>, @Query("sid") sid: String): Call<Generic>

    /**
     * Video counterpart of setPhotoTags, with the same body shape. removeVideoTags mirrors
     * removePhotoTags.
     */
    @POST("video.php?a=setKeyword")
    fun setVideoTags(@Body params: HashMap<String, String>, @Query("sid") sid: String): Call<Generic>

    @POST("video.php?a=removeKeyword")
    fun removeVideoTags(@Body params: HashMap<String, String>, @Query("sid") sid: String): Call<Generic>

    /**
     * The conditions go as a serialized ConditionSearchBody. getSearchTimeLine sends the same kind
     * of search as form fields to the same path.
     */
    @POST("v1/list/timeline?&h=3&show_stack=false")
    fun conditionSearchTimelineJson(
        @Query("sd") order: String,
        @Body body: ConditionSearchBody,
        @Query("sid") sid: String
    ): Call<TimeLineData>

    /**
     * The media id travels in the query string. getLocalImageSearchTimeline posts the same key as
     * a form field holding vector data.
     */
    @GET("v1/list/timeline?type=allMedia&h=3")
    fun getImageSearchTimeline(
        @Tag tag : String,
        @Query("sd") order: String,
        @Query("qsirch_similar") mediaID : String,
        @Query("sid") sid: String
    ): Call<TimeLineData>

    @FormUrlEncoded
    @POST("v1/list/timeline?type=allMedia&h=3")
    fun getLocalImageSearchTimeline(
        @Tag tag : String,
        @Query("sd") order: String,
        @Field("qsirch_similar") vectorDataAsString: String,
        @Query("sid") sid: String
    ): Call<TimeLineData>

    @FormUrlEncoded
    @POST("v1/list/timeline?&h=3&show_stack=false")
    fun getSearchTimeLine(
        @Query("sd") order: String,
        @FieldMap params: Map<String, String>,
        @Query("sid") sid: String
    ): Call<TimeLineData>

    @GET("v1/list/timeline?type=allMedia&h=3")
    fun getSmartSearchTimeline(
        @Tag tag: String,
        @Query("sd") order: String,
        @Query("omniterm") omniterm: String,
        @Query("lang") mapAlbumTitleLanguage: String,
        @Query("sid") sid: String
    ): Call<TimeLineData>

    /**
     * Form-field form of the condition count. conditionSearchCountJson sends the same count
     * request with a ConditionSearchBody instead.
     */
    @FormUrlEncoded
    @POST("v1/list/mediaCount")
    fun getConditionSearchCount(@FieldMap params: Map<String, String>, @Query("sid") sid: String): Call<PhotoList>

    @POST("v1/list/mediaCount")
    fun conditionSearchCountJson(@Body body: ConditionSearchBody, @Query("sid") sid: String): Call<PhotoList>

    @POST("list.php?t=allMedia&type=allMedia&json=1&h=3")
    fun conditionSearchResultJson(
        @Query("sd") sortOrder: String,
        @Query("s") sortOption: String,
        @Query("cols") cols: String,
        @Body body: ConditionSearchBody,
        @Query("sid") sid: String
            ): Call<PhotoList>

    /**
     * Count for a similar-image search by media id. Paired with getImageSearchResult, which adds
     * sorting and paging over the same id.
     */
    @GET("v1/list/mediaCount?h=3&type=allMedia")
    fun getImageSearchCount(
        @Tag tag: String,
        @Query("qsirch_similar") mediaID: String,
        @Query("sid") sid: String): Call<PhotoList>

    /**
     * Paging is by p and c, which are strings, so the caller formats the numbers. The other paged
     * search results use the same parameters.
     */
    @GET("v1/list/allMedia?json=1&h=3&type=allMedia")
    fun getImageSearchResult(
        @Tag tag: String,
        @Query("qsirch_similar") mediaID: String,
        @Query("s") sortOption: String,
        @Query("sd") sortOrder: String,
        @Query("cols") cols: String,
        @Query("p") page: String,
        @Query("c") count: String,
        @Query("sid") sid: String): Call<PhotoList>

    /**
     * Local counterpart of getImageSearchCount: the vector string is a form field, and the rest of
     * the query stays the same.
     */
    @FormUrlEncoded
    @POST("v1/list/mediaCount?h=3&type=allMedia")
    fun getLocalImageSearchCount(
        @Tag tag: String,
        @Field("qsirch_similar") vectorDataAsString: String,
        @Query("sid") sid: String): Call<PhotoList>

    @FormUrlEncoded
    @POST("v1/list/allMedia?json=1&h=3&type=allMedia")
    fun getLocalImageSearchResult(
        @Tag tag: String,
        @Field("qsirch_similar") vectorDataAsString: String,
        @Query("s") sortOption: String,
        @Query("sd") sortOrder: String,
        @Query("cols") cols: String,
        @Query("p") page: String,
        @Query("c") count: String,
        @Query("sid") sid: String): Call<PhotoList>

    /**
     * The omniterm and lang values must match those given to getSmartSearchResult, or the count
     * and the pages describe different searches.
     */
    @GET("v1/list/mediaCount?h=3&type=allMedia")
    fun getSmartSearchCount(
        @Tag tag: String,
        @Query("omniterm") omniterm: String,
        @Query("lang") mapAlbumTitleLanguage: String,
        @Query("sid") sid: String): Call<PhotoList>

    @GET("v1/list/allMedia?json=1&h=3&type=allMedia")
    fun getSmartSearchResult(
        @Tag tag: String,
        @Query("omniterm") omniterm: String,
        @Query("s") sortOption: String,
        @Query("sd") sortOrder: String,
        @Query("cols") cols: String,
        @Query("p") page: String,
        @Query("c") count: String,
        @Query("lang") mapAlbumTitleLanguage: String,
        @Query("sid") sid: String): Call<PhotoList>

    /**
     * All four values are query-encoded by Retrofit, so type, value, id and thumb may contain any
     * characters.
     */
    @GET("v1/utility/saveRecentSearches?")
    fun saveRecentSearch(
        @Query("type") type: String,
        @Query("value") value: String,
        @Query("id") id: String,
        @Query("thumb") thumb: String,
        @Query("sid") sid: String): Call<Generic>

    @GET("list.php?t=maker")
    fun getCameraBrand(@Query("sid") sid : String): Call<SearchCameraBrand>
}
