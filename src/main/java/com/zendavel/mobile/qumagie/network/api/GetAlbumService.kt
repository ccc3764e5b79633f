/*
 * Declares Retrofit requests for the photo server's album features: listing each kind of album,
 * paging media grids, reading totals and timelines, and changing albums, their permissions and
 * faces. Every method except one returns a Retrofit Call, which sends nothing until the caller
 * runs execute or enqueue, and which can run only once. getThingsAlbumCountSuspend is the
 * exception: it is a suspend function that returns the parsed model directly. Most requests carry
 * the session as a nullable sid query, and Retrofit leaves a null query out of the URL. The grid,
 * count and timeline methods for one album kind share a filter key (a, face, object, location,
 * geohash or keyword_id), so callers must pass the same id under the same key to get matching
 * pages, totals and dates.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumList
import com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.zendavel.mobile.qumagie.network.model.albums.PhotoHeaderAlbumCover
import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumList
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocList
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsCount
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsItem
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantCount
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantList
import com.zendavel.mobile.qumagie.network.model.albums.location.LocationGeoHash
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleCount
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceAlbumList
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagList
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsList
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.AlbumPermission
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineMedia

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

interface GetAlbumService {

    /**
     * p and c are passed through unchanged, as in the later paged calls where they are named page
     * and count. Sorting by name ascending is fixed in the path; getMyAlbumWithSorting is the
     * variant that takes s and sd from the caller.
     */
    @GET("list.php?t=albums&s=name&sd=asc&h=0")
    fun getMyAlbum(
            @Query(value = "p") p: String?,
            @Query(value = "c") c: String?,
            @Query(value = "sid") sid: String?
    ): Call<MyAlbumList>

    /**
     * Builds the same path and query keys as getMyAlbum and parses into the same MyAlbumList, so
     * its results differ only through the arguments passed.
     */
    @GET("list.php?t=albums&s=name&sd=asc&h=0")
    fun getMyAlbumWithoutSmart(
            @Query(value = "p") p: String?,
            @Query(value = "c") c: String?,
            @Query(value = "sid") sid: String?
    ): Call<MyAlbumList>

    /**
     * o=1 is fixed here; getPeopleAlbumSorted lets the caller choose o instead, and a null order
     * there leaves o out of the URL altogether.
     */
    @GET("list.php?t=faces&o=1")
    fun getPeopleAlbum(
            @Query(value = "p") p: String?,
            @Query(value = "c") c: String?,
            @Query(value = "sid") sid: String?
    ): Call<PeopleList>

    /**
     * Like getPeopleAlbum, with the order ("o") given by the caller.
     */
    @GET("list.php?t=faces")
    fun getPeopleAlbumSorted(
            @Query(value = "p") p: String?,
            @Query(value = "c") c: String?,
            @Query(value = "o") order: String?,
            @Query(value = "sid") sid: String?
    ): Call<PeopleList>

    /**
     * The tag is not sent to the server. It is attached to the OkHttp request and can be read back
     * with request.tag(String::class.java). Only page and sid are nullable, so a null page drops
     * p, while every other argument must be present. The face key pairs this grid with
     * getFaceTimeLine and getFaceTimeLineMedia.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getFaceGrid(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="face") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Filters with the a key, like getMyAlbumGrid, but takes no tag. Requests made here therefore
     * carry no String tag for interceptors or cancellation lookups.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getEventsGrid(
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="a") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * show_stack=1 is added to the fixed query, as in getTimeLapseGrid. getBurstGridCount takes
     * the same a value to return the matching total.
     */
    @GET("list.php?t=allMedia&json=1&h=3&show_stack=1")
    fun getBurstGrid(
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="a") albumId: String,
            @Query(value ="cols") cols: String
    ): Call<PhotoList>

    /**
     * Filters on location. getLocationsGridCount and getLocationTimeLine take the same id under
     * the same key.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getLocationsGrid(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="location") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * The id goes out under geohash, which matches getMapLocationMediaCount and
     * getMapLocationTimeLine rather than the location-keyed calls.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getMapLocationsGrid(
            @Tag tag: String,
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "s") option: String,
            @Query(value = "sd") order: String,
            @Query(value = "geohash") albumId: String,
            @Query(value = "cols") cols: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * The object key pairs this grid with getObjectTimeLine, getObjectAlbumMediaCount and
     * getObjectTimeLineMedia.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getObjectGrid(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="object") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Filters on keyword_id, which is the same key used by getTagsGridCount and
     * getKeywordTimeLine.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getTagsGrid(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="keyword_id") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Sort key s=dbtime and album a=-2 are fixed in the path, so only direction, paging and
     * columns vary. getRecentlyImportedTimeLine and getRecentlyImportedTimeLineMedia carry the
     * same fixed pair.
     */
    @GET("list.php?t=allMedia&json=1&s=dbtime&h=3&a=-2")
    fun getRecentlyImportedGrid(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="sd") order: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * The a key here is also used by getMyAlbumMediaCount, getAlbumPhotoTimeLine and
     * getMyAlbumTimeLineMedia. Passing one album id to all of them keeps the grid, the total and
     * the timeline consistent.
     */
    @GET("list.php?t=allMedia&json=1&h=3")
    fun getMyAlbumGrid(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="a") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Differs from getMyAlbumGrid in two ways: type=photo is fixed in the path, and the id goes
     * under albums instead of a. Code that switches between the two methods cannot assume the same
     * key is used.
     */
    @GET("list.php?t=allMedia&json=1&h=3&type=photo")
    fun getMyAlbumGridWithPhotoOnly(
            @Tag tag: String,
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="s") option: String,
            @Query(value ="sd") order: String,
            @Query(value ="albums") albumId: String,
            @Query(value ="cols") cols: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * s=most_view and most_view=0 are fixed in the path, so the caller chooses only the direction
     * sd. Unlike most grids here, the path carries no h=3.
     */
    @GET("list.php?t=allMedia&json=1&s=most_view&most_view=0")
    fun getMostViewGrid(
            @Tag tag: String,
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "sd") order: String,
            @Query(value = "cols") cols: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * The recent_view value fixed here is the same one in getRecentViewMediaCount and
     * getRecentViewTimeLine, so all three requests use the same filter.
     */
    @GET("list.php?t=allMedia&json=1&s=recent_view&recent_view=30")
    fun getRecentViewGrid(
            @Tag tag: String,
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "sd") order: String,
            @Query(value = "cols") cols: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>


    /**
     * Total counts are parsed into PhotoList, the same model the grid calls return, so callers
     * read the count from that type.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getBurstGridCount(
            @Query(value = "a") albumId: String
    ): Call<PhotoList>

    @GET
    fun getFaceGridCount(
            @Url url: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * As with getFaceGridCount, the object filter and any other query must already be in url; only
     * sid is added.
     */
    @GET
    fun getObjectGridCount(
            @Url url: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * The a id should match the one given to getEventsGrid for that album.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getEventsGridCount(
            @Query(value = "a") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Counts one object album. The tag rides on the request in the same way as in the tagged grid
     * calls.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getObjectAlbumMediaCount(
            @Tag tag: String,
            @Query(value = "object") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Total for the album whose id getMyAlbumGrid pages through under the same a key.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getMyAlbumMediaCount(
            @Tag tag: String,
            @Query(value ="a") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Has no album filter: live_photo=1 in the path is the only narrowing, so the count covers
     * every item that filter matches.
     */
    @GET("v1/list/mediaCount?live_photo=1")
    fun getLivePhotoAlbumMediaCount(
            @Tag tag: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Like the live-photo count, this one is narrowed only by the fixed videos_only=1.
     */
    @GET("v1/list/mediaCount?videos_only=1")
    fun getVideoAlbumMediaCount(
            @Tag tag: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    @GET("v1/list/mediaCount?h=3")
    fun getPeopleAlbumMediaCount(
            @Tag tag: String,
            @Query(value ="face")  face: String,
            @Query("sid") sid: String?
    ): Call<PhotoList>


    /**
     * albumId is nullable here, unlike in getLocationsGrid. A null id drops the location key, so
     * the count is then taken without a location filter.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getLocationsGridCount(
            @Tag tag: String,
            @Query(value ="location") albumId: String?,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Same rule as getLocationsGridCount: a null geohash removes that filter from the request.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getMapLocationMediaCount(
            @Tag tag: String,
            @Query(value ="geohash") geohash: String?,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Total for the keyword that getTagsGrid pages through.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getTagsGridCount(
            @Tag tag: String,
            @Query(value ="keyword_id") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<PhotoList>

    /**
     * Carries the same most_view and s pair as getMostViewGrid, so the count uses the same filter
     * as that grid.
     */
    @GET("v1/list/mediaCount?most_view=0&s=most_view")
    fun getMostViewMediaCount(
            @Tag tag: String,
            @Query("sid") sid: String?
    ): Call<PhotoList>

    /**
     * Counterpart of getRecentViewGrid, with the same fixed recent_view value.
     */
    @GET("v1/list/mediaCount?recent_view=30&s=recent_view")
    fun getRecentViewMediaCount(
            @Tag tag: String,
            @Query("sid") sid: String?
    ): Call<PhotoList>

    /**
     * favorites=1 ties this count to getFavoriteGrid and getFavoriteTimeLine.
     */
    @GET("v1/list/mediaCount?favorites=1")
    fun getFavoriteGridCount(
            @Tag tag: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    @GET
    fun getMyAlbumGridCount(
            @Url url: String,
            @Query(value="sid") sid: String?
    ): Call<PhotoList>

    /**
     * The caller must write the fixed recently-imported query into url, because this method adds
     * nothing but sid.
     */
    @GET
    fun getRecentlyImportedGridCount(
            @Url url: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * There are no separate query parameters, so paging, filters and sid must all be in url
     * already.
     */
    @GET
    fun getMediaTypeGrid(@Tag tag: String, @Url url: String): Call<PhotoList>

    /**
     * Unlike getMediaTypeGrid it takes no tag, so this request cannot be found by tag.
     */
    @GET
    fun getMediaTypeGridCount(@Url url: String): Call<PhotoList>

    /**
     * Timelines take no page or count. show_stack=false is fixed, while the grid for the same
     * object album uses the caller's s and cols.
     */
    @GET("list.php?t=timeline&h=3&show_stack=false")
    fun getObjectTimeLine(
            @Tag tag: String,
            @Query(value ="sd") order: String,
            @Query(value ="object") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Location counterpart of getObjectTimeLine; the id goes under location.
     */
    @GET("list.php?t=timeline&h=3&show_stack=false")
    fun getLocationTimeLine(
            @Tag tag: String,
            @Query(value ="sd") order: String,
            @Query(value ="location") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Uses the geohash key, which matches getMapLocationsGrid.
     */
    @GET("list.php?t=timeline&h=3&show_stack=false")
    fun getMapLocationTimeLine(
            @Tag tag: String,
            @Query(value = "sd") order: String,
            @Query(value = "geohash") albumId: String,
            @Query(value = "sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Face timeline. getFaceTimeLineMedia posts to the same timelineMedia family with the same
     * face key.
     */
    @GET("list.php?t=timeline&h=3&show_stack=false")
    fun getFaceTimeLine(
            @Tag tag: String,
            @Query(value ="sd") order: String,
            @Query(value ="face") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * keyword_id matches getTagsGrid and getTagsGridCount.
     */
    @GET("list.php?t=timeline&h=3&show_stack=false")
    fun getKeywordTimeLine(
            @Tag tag: String,
            @Query(value ="sd") order: String,
            @Query(value ="keyword_id") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * The most-viewed sort is fixed here, as in the grid. Like getMostViewGrid, this path carries
     * no h=3.
     */
    @GET("list.php?t=timeline&show_stack=false&s=most_view&most_view=0")
    fun getMostViewTimeLine(
            @Tag tag: String,
            @Query(value = "sd") order: String,
            @Query(value = "sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Recent-view timeline with the same fixed filter as its grid and count.
     */
    @GET("list.php?t=timeline&show_stack=false&s=recent_view&recent_view=30")
    fun getRecentViewTimeLine(
            @Tag tag: String,
            @Query(value = "sd") order: String,
            @Query(value = "sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Uses t=timeline-import rather than t=timeline, with p=1, a=-2 and s=dbtime fixed, so only
     * the direction and the session vary.
     */
    @GET("list.php?t=timeline-import&h=3&a=-2&p=1&s=dbtime")
    fun getRecentlyImportedTimeLine(
            @Tag tag: String,
            @Query(value ="sd") order: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Favorites timeline; no album id is involved.
     */
    @GET("list.php?t=timeline&favorites=1&show_stack=false")
    fun getFavoriteTimeLine(
            @Tag tag: String,
            @Query(value ="sd") order: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Unlike the other timelines, this takes no tag and lets the caller set show_stack, so stacked
     * items can be included or left out per request.
     */
    @GET("list.php?t=timeline&h=3")
    fun getAlbumPhotoTimeLine(
            @Query(value ="sd") order: String,
            @Query(value ="show_stack") stack: String,
            @Query(value ="a") albumId: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * The URL comes from the caller, and sid is appended only when it is non-null.
     */
    @GET
    fun getMyAlbumTimeLine(
            @Tag tag: String,

            @Url url: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>

    /**
     * Same URL-driven form as getMyAlbumTimeLine, but without a tag.
     */
    @GET
    fun getAiTypeAlbumTimeLine(
            @Url url: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>


    /**
     * Tagged, URL-driven timeline; the filter for the media type must already be inside url.
     */
    @GET
    fun getMediaTypeTimeLine(
            @Tag tag: String,
            @Url url: String,
            @Query(value ="sid") sid: String?
    ): Call<TimeLineData>


    /**
     * Here sd comes before s in the parameter list, which is the reverse of the other grids. Both
     * are Strings, so passing them in the usual order still compiles but swaps sort direction and
     * sort key.
     */
    @GET("list.php?t=allMedia&json=1&favorites=1")
    fun getFavoriteGrid(
            @Tag tag: String,
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "sd") order: String,
            @Query(value = "s") option: String,
            @Query(value = "cols") cols: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * Requests t=allAlbumTree, whereas getMyAlbumWithoutSmartCount asks for t=albumTree. Both are
     * parsed into MyAlbumList.
     */
    @GET("list.php?t=allAlbumTree")
    fun getMyAlbumCount(@Tag tag: String, @Query("sid") sid: String?): Call<MyAlbumList>

    /**
     * The path fixes no t, so the caller's non-null string decides which list is returned.
     */
    @GET("list.php")
    fun getMyAlbumCountWithFilter(@Query(value = "t")  getMyAlbumCountWithFilter: String, @Query(value ="sid") sid: String?): Call<MyAlbumList>

    @GET("list.php?t=albumTree")
    fun getMyAlbumWithoutSmartCount(@Query(value ="sid") sid: String?): Call<MyAlbumList>

    /**
     * Tagged, Call-based form of the object count; getThingsAlbumCountSuspend requests the same
     * t=objectsCount.
     */
    @GET("list.php?t=objectsCount")
    fun getThingsAlbumCount(@Tag tag: String, @Query(value ="sid") sid: String?): Call<ThingsCount>

    /**
     * Location totals are parsed into ThingsCount, the same model as the object count.
     */
    @GET("v1/list/locationsCount")
    fun getLocationsAlbumCount(@Query(value ="sid") sid: String?): Call<ThingsCount>

    /**
     * Keyword totals also use ThingsCount.
     */
    @GET("v1/list/keywordsCount")
    fun getTagsAlbumCount(@Query(value ="sid") sid: String?): Call<ThingsCount>

    /**
     * Time-lapse and burst totals share InstantCount.
     */
    @GET("v1/list/timelapseCount")
    fun getTimeLapseAlbumCount(@Query(value = "sid") sid: String?): Call<InstantCount>

    /**
     * Burst counterpart of getTimeLapseAlbumCount.
     */
    @GET("v1/list/burstCount")
    fun getBurstAlbumCount(@Query(value ="sid") sid: String?): Call<InstantCount>

    /**
     * The share count is parsed into ShareAlbumList, the same type getShareAlbumWithSorting
     * returns.
     */
    @GET("list.php?t=linkTree")
    fun getShareAlbumCount(@Query(value ="sid") sid: String?): Call<ShareAlbumList>

    /**
     * Total for the list that getEventsAlbum pages through.
     */
    @GET("v1/list/eventAlbumsCount")
    fun getEventsCount(@Query(value ="sid") sid: String?): Call<EventsCount>

    /**
     * Uses its own facesCount type rather than the mediaCount endpoint.
     */
    @GET("list.php?t=facesCount")
    fun getPeopleAlbumCount(@Query(value ="sid") sid: String?): Call<PeopleCount>

    /**
     * o=1 is fixed here, and lang is required while only page and sid may be null.
     */
    @GET("list.php?t=objects&o=1")
    fun getThingsAlbum(
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="lang") lang: String,
            @Query(value ="sid") sid: String?
    ): Call<ThingsList>

    /**
     * Unlike the other methods, this one returns the model directly rather than a Call, and it is
     * declared suspend.
     */
    @GET("list.php?t=objectsCount")
    suspend fun getThingsAlbumCountSuspend(@Query(value ="sid") sid: String?): ThingsCount

    /**
     * Same objectsCount request as getThingsAlbumCount, narrowed by the fixed category value.
     */
    @GET("list.php?t=objectsCount&category=Glq4A3")
    fun getDocAlbumCountV3(@Query(value ="sid") sid: String?): Call<ThingsCount>

    /**
     * Same objects list as getThingsAlbum with the fixed category added, and it is parsed into
     * DocList instead of ThingsList.
     */
    @GET("list.php?t=objects&o=1&category=Glq4A3")
    fun getDocAlbumV3(
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="lang") lang: String,
            @Query(value ="sid") sid: String?
    ): Call<DocList>

    /**
     * Same endpoint as getLocationsAlbum, but with o=1 fixed and parsed into PlaceAlbumList. The
     * two methods cannot be swapped without also changing the model the caller reads.
     */
    @GET("v1/list/locations?o=1")
    fun getLocationsAlbumV3(
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="lang") lang: String,
            @Query(value ="sid") sid: String?
    ): Call<PlaceAlbumList>

    /**
     * The plain location list is parsed into ThingsList.
     */
    @GET("v1/list/locations")
    fun getLocationsAlbum(
            @Query(value ="p") page: String?,
            @Query(value ="c") count: String,
            @Query(value ="lang") lang: String,
            @Query(value ="sid") sid: String?
    ): Call<ThingsList>

    /**
     * Keyword albums without o; the V3 variant below adds o=1 and parses into TagList.
     */
    @GET("v1/list/keywordAlbums")
    fun getTagsAlbum(
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "sid") sid: String?
    ): Call<ThingsList>

    /**
     * Differs from getTagsAlbum only by o=1 and the TagList model.
     */
    @GET("v1/list/keywordAlbums?o=1")
    fun getTagsAlbumV3(
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "sid") sid: String?
    ): Call<TagList>

    /**
     * Sorted by name in ascending order, fixed in the path.
     */
    @GET("v1/list?t=timelapseAlbums&s=name&sd=ASC")
    fun getTimeLapseAlbum(
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "sid") sid: String?
    ): Call<InstantList>

    /**
     * Burst albums, with the same fixed name sort as getTimeLapseAlbum.
     */
    @GET("v1/list?t=burstAlbums&s=name&sd=ASC")
    fun getBurstAlbum(
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
    ): Call<InstantList>

    /**
     * Same fixed query as getBurstGrid, including show_stack=1, filtered by the time-lapse album
     * id under a.
     */
    @GET("list.php?t=allMedia&json=1&h=3&show_stack=1")
    fun getTimeLapseGrid(
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "s") option: String,
            @Query(value = "sd") order: String,
            @Query(value = "a") albumId: String,
            @Query(value = "cols") cols: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * Takes the same a id as getTimeLapseGrid.
     */
    @GET("v1/list/mediaCount?h=3")
    fun getTimeLapseGridCount(
            @Query(value = "a") albumId: String,
            @Query(value = "sid") sid: String?
    ): Call<PhotoList>

    /**
     * Duplicates are parsed into SimilarPhotoList rather than PhotoList.
     */
    @GET("v1/list/duplicatedPhotos")
    fun getDuplicateData(
            @Tag tag: String,
            @Query("sid") sid: String?
    ): Call<SimilarPhotoList>

    /**
     * Takes only the session and returns the covers as AiAlbumList.
     */
    @GET("v1/list/albumCovers")
    fun getAiAlbum(
            @Query("sid") sid: String?
    ): Call<AiAlbumList>

    /**
     * Paged event albums. Each page is parsed into EventsItem, and getEventsCount gives the total.
     */
    @GET("v1/list/eventAlbums")
    fun getEventsAlbum(
            @Query(value = "p") page: String?,
            @Query(value = "c") count: String,
            @Query(value = "lang") lang: String,
            @Query(value = "sid") sid: String?
    ): Call<EventsItem>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the list.php calls without a slash. The field map becomes
     * the form body, and Retrofit rejects null keys or values in it.
     */
    @FormUrlEncoded
    @POST("/list.php?t=timelineMedia&h=3&json=1")
    fun getFaceTimeLineMedia(
            @Query(value ="sd") order: String,
            @Query(value ="face") albumId: String,
            @FieldMap i: HashMap<String, String>
    ): Call<TimeLineMedia>

    /**
     * The ids travel in the form body while sid stays in the URL query.
     */
    @FormUrlEncoded
    @POST("album.php?a=removeAlbum")
    fun deleteMyAlbums(
            @FieldMap id: HashMap<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<StatusData>

    /**
     * Form fields from params make up the new album's settings; the reply is parsed into Generic.
     */
    @FormUrlEncoded
    @POST("album.php?a=createAlbum")
    fun createAlbum(
            @FieldMap params: Map<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * encoded = false is the default, so Retrofit percent-encodes both the keys and the values of
     * params.
     */
    @FormUrlEncoded
    @POST("album.php?a=setAlbumConfig")
    fun setSmartAlbumConfig(
            @Query(value = "f") albumId: String,
            @FieldMap(encoded = false) params: Map<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * A GET request that changes state; the expiry goes in the query.
     */
    @GET("album.php?a=setExpiration")
    fun setAlbumExpiration(
            @Query(value = "f") albumId: String,
            @Query(value = "expire") expire: String,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Retrofit turns the Int s into its decimal string for the query.
     */
    @GET("v1/album/makeTimelapse")
    fun makeTimeLapseVideo(
            @Query(value = "f") albumId: String,
            @Query(value = "s") time: Int
    ): Call<Generic>

    /**
     * Sent as a GET, so the password is part of the URL query, and Retrofit percent-encodes it.
     */
    @GET("album.php?a=setAlbumPassword")
    fun setAlbumPassword(
            @Query(value = "f") albumId: String,
            @Query(value = "pwd") password: String,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * All four flags are non-null Strings, so every call must supply each one; none can be left
     * out of the request.
     */
    @GET("album.php?a=setAlbumType")
    fun setAlbumType(
            @Query(value = "f") albumId: String,
            @Query(value = "type") type: String,
            @Query(value = "shared") shared: String,
            @Query(value = "opened") opened: String,
            @Query(value = "qtsWall") qtsWall: String,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Entries of params are added as extra query pairs after f, toggle and dir. toggle is an Int
     * sent as its decimal string.
     */
    @GET("v1/album/setAlbumUpload")
    fun setAlbumUpload(
            @Query(value = "f") albumId: String,
            @Query(value = "toggle") toggle: Int,
            @Query(value = "dir") dir: String,
            @QueryMap params: Map<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Goes to album.php with the face id under f, while removeFace below goes to photo.php.
     */
    @GET("album.php?a=removeFace")
    fun removeNamedFace(
            @Query(value = "f") id: String,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * source_group carries the album, and deleteItems is sent once, as a single value under the
     * literal name f[].
     */
    @GET("photo.php?a=removeFace")
    fun removeFace(
            @Query(value = "source_group") albumId: String,
            @Query(value = "f[]") deleteItems: String,
            @Query(value = "sid") sid: String?
    ): Call<StatusData>

    /**
     * encoded = true makes Retrofit insert the name as it is, so the caller must percent-encode it
     * first; a raw space or ampersand would break the query.
     */
    @GET("album.php?a=renameFace")
    fun renameFace(
            @Query(value = "f") face: String,
            @Query(value = "n", encoded = true) encodeName: String,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Posts to a URL the caller supplies, with the ids as form fields; sid is still appended to
     * the query.
     */
    @FormUrlEncoded
    @POST
    fun addToMyAlbum(
            @Url url: String,
            @FieldMap ids: HashMap<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<StatusData>

    /**
     * A null albumId drops f from the request.
     */
    @GET("album.php?a=getInfo")
    fun getMyAlbumInfo(@Query(value = "f") albumId: String?, @Query(value = "sid") sid: String?): Call<MyAlbumInfo>

    /**
     * This name is not marked encoded, unlike in renameFace, so Retrofit percent-encodes whatever
     * string is passed.
     */
    @GET("album.php?a=setAlbumName")
    fun editAlbumName(
            @Query(value = "f") albumId: String?,
            @Query(value = "name") encodeName: String?,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * The permissions are parsed into AlbumPermission.
     */
    @GET("album.php?a=getPermission")
    fun getMyAlbumPermission(
            @Query(value = "f") albumId: String?,
            @Query(value = "sid") sid: String?
    ): Call<AlbumPermission>

    /**
     * Retrofit sends one u[] form field for each list element; an empty list sends no u[] field at
     * all. f is a form field, while p and sid stay in the query.
     */
    @FormUrlEncoded
    @POST("album.php?a=grantPermission")
    fun grantUserPermission(
            @Query(value = "p") action: String,
            @Field("f") f: String,
            @Field("u[]") u: List<String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Same layout as grantUserPermission, sent to revokePermission.
     */
    @FormUrlEncoded
    @POST("album.php?a=revokePermission")
    fun revokeUserPermission(
            @Query(value = "p") action: String,
            @Field("f") f: String,
            @Field("u[]") u: List<String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Group ids go in repeated g[] fields, although the Kotlin parameter is still named u.
     */
    @FormUrlEncoded
    @POST("album.php?a=grantGroupPermission")
    fun grantGroupPermission(
            @Query(value = "p") action: String,
            @Field("f") f: String,
            @Field("g[]") u: List<String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Mirror of grantGroupPermission, sent to revokeGroupPermission.
     */
    @FormUrlEncoded
    @POST("album.php?a=revokeGroupPermission")
    fun revokeGroupPermission(
            @Query(value = "p") action: String,
            @Field("f") f: String,
            @Field("g[]") u: List<String>,
            @Query(value = "sid") sid: String?
    ): Call<Generic>

    /**
     * Photos are removed through photo.php. Videos need removeAlbumVideo, which uses the same
     * parameters against video.php.
     */
    @FormUrlEncoded
    @POST("photo.php?a=removeFromAlbum")
    fun removeAlbumPhoto(
            @Query(value = "album") albumId: String,
            @FieldMap params: HashMap<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<StatusData>

    /**
     * Video counterpart of removeAlbumPhoto.
     */
    @FormUrlEncoded
    @POST("video.php?a=removeFromAlbum")
    fun removeAlbumVideo(
            @Query(value = "album") albumId: String,
            @FieldMap params: HashMap<String, String>,
            @Query(value = "sid") sid: String?
    ): Call<StatusData>

    /**
     * Narrowed only by the fixed 360=1 query.
     */
    @GET("v1/list/mediaCount?360=1")
    fun get360AlbumMediaCount(
            @Tag tag: String,
            @Query(value="sid") sid: String?
    ): Call<PhotoList>

    /**
     * The cover calls take only sid and share the PhotoHeaderAlbumCover model.
     */
    @GET("v1/list/albumCoversDuplicates")
    fun getDuplicateAlbumCover(@Query(value="sid") sid: String?): Call<PhotoHeaderAlbumCover>

    /**
     * Cover for the favorites view.
     */
    @GET("v1/list/albumCoversFavorite")
    fun getFavoriteAlbumCover(@Query(value="sid") sid: String?): Call<PhotoHeaderAlbumCover>

    /**
     * Cover for the most-viewed view.
     */
    @GET("v1/list/albumCoversMostView")
    fun getMostViewAlbumCover(@Query(value="sid") sid: String?): Call<PhotoHeaderAlbumCover>

    /**
     * Cover for the recent-view view.
     */
    @GET("v1/list/albumCoversRecentView")
    fun getRecentViewAlbumCover(@Query(value="sid") sid: String?): Call<PhotoHeaderAlbumCover>

    /**
     * Carries the same fixed a=-2, p=1 and s=dbtime as getRecentlyImportedTimeLine; params becomes
     * the form body.
     */
    @FormUrlEncoded
    @POST("list.php?t=timelineMedia&h=3&a=-2&p=1&s=dbtime&json=1")
    fun getRecentlyImportedTimeLineMedia(
            @Query(value = "sd") order: String,
            @FieldMap params: HashMap<String, String>
    ): Call<TimeLineMedia>

    /**
     * Posts to the same timelineMedia query as getFaceTimeLineMedia but filters by a. This path
     * has no leading slash, so it resolves against the full base URL.
     */
    @FormUrlEncoded
    @POST("list.php?t=timelineMedia&h=3&json=1")
    fun getMyAlbumTimeLineMedia(
            @Query(value = "sd") order: String,
            @Query(value = "a") albumId: String,
            @FieldMap params: HashMap<String, String>
    ): Call<TimeLineMedia>

    /**
     * Object counterpart of getMyAlbumTimeLineMedia, using the object key and a form body from i.
     */
    @FormUrlEncoded
    @POST("list.php?t=timelineMedia&h=3&json=1")
    fun getObjectTimeLineMedia(@Query(value = "sd") order:String, @Query(value = "object") albumId:String, @FieldMap i: HashMap<String, String>): Call<TimeLineMedia>

    /**
     * Every argument is nullable, and each null is left out of the URL. t=allAlbums, h=0 and o=1
     * are fixed.
     */
    @GET("list.php?t=allAlbums&h=0&o=1")
    fun getMyAlbumWithSorting(@Query(value = "s") s: String?,
                              @Query(value = "sd") sd: String?,
                              @Query(value = "p") p: String?,
                              @Query(value = "c") c: String?,
                              @Query(value = "sid") sid: String?): Call<MyAlbumList>

    /**
     * Shared-link list with the caller's sort. Its total comes from getShareAlbumCount.
     */
    @GET("list.php?o=1&t=sharedLinks")
    fun getShareAlbumWithSorting(@Query(value = "s") s: String?,
                                 @Query(value = "sd") sd: String?,
                                 @Query(value = "p") p: String?,
                                 @Query(value = "c") c: String?,
                                 @Query(value = "sid") sid: String?): Call<ShareAlbumList>

    /**
     * name is marked encoded, so the caller must percent-encode it. expire and config are encoded
     * by Retrofit and dropped when null.
     */
    @GET("album.php?a=createLink")
    fun createSharedLinkAlbum(@Query(value = "name", encoded = true) name: String?,
                              @Query(value = "expire") expire: String?,
                              @Query(value = "config") config: String?,
                              @Query(value = "sid") sid: String?): Call<StatusData>

    /**
     * Overload that takes an Int level. A call with only level and sid resolves here, and the
     * level is sent as its decimal string.
     */
    @GET("v1/list/geohash")
    fun getGeoHashAlbum(@Query(value ="level") level: Int,
                        @Query(value ="sid") sid: String?): Call<LocationGeoHash>

    /**
     * Overload with nullable Strings for the level and the map bounds. Each null bound is omitted,
     * so the request then covers a wider area.
     */
    @GET("v1/list/geohash")
    fun getGeoHashAlbum(@Query(value ="level") level: String?,
                        @Query(value ="max_lon") maxLon: String?,
                        @Query(value ="min_lon") minLon: String?,
                        @Query(value ="max_lat") maxLat: String?,
                        @Query(value ="min_lat") minLat: String?,
                        @Query(value ="sid") sid: String?): Call<LocationGeoHash>

    /**
     * Takes only the session and returns the indexing progress as AlbumIndexProgress.
     */
    @GET("v1/utility/getIndexProgress")
    fun getIndexProgress(@Query(value ="sid") sid: String?): Call<AlbumIndexProgress>
}
