/*
 * Declares the Retrofit endpoints for photo and video work: faces and people, timelines, media
 * info, ratings, colors, comments, favorites, trash, albums, stacks, OCR and reverse geocoding.
 * Each method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 * Three request shapes recur: GET with query parameters, form-encoded POST where a HashMap becomes
 * the body fields, and one multipart POST. Many methods take a prebuilt @Url, so the caller owns
 * the path and any fixed query, and Retrofit only appends the @Query values. Most methods add the
 * session id as sid, but several declare no sid parameter, so no session id is added for them
 * here.
 */
package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleSuggestionsList
import com.zendavel.mobile.qumagie.network.model.photos.detail.Geocoding
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import com.zendavel.mobile.qumagie.network.model.photos.detail.OcrDetect
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoDescription
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.detail.SingleSimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineMedia
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import java.util.HashMap
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import retrofit2.http.Url

interface GetPhotoService {

    /**
     * Multipart form: each element of params becomes one body part, while source_group and sid
     * stay in the query string. migrateFaceToUnknownPerson posts to the same action with
     * form-encoded fields instead.
     */
    @Multipart
    @POST("photo.php?a=migrateFace")
    fun migrateFaceUnknown(
        @Query("source_group") sourceGroup: String,
        @Part params: MutableList<MultipartBody.Part>,
        @Query("sid") sid: String
    ): Call<Generic>

    @FormUrlEncoded
    @POST("photo.php?a=migrateFace")
    fun migrateFaceToUnknownPerson(
        @Query("source_group") sourceGroup: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<Generic>

    @FormUrlEncoded
    @POST("v1/photo/getFaceInfo")
    fun getFaceInfo(
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<GetFaceInfo>

    /**
     * Same field map and response type as getFaceInfo, but sent to the video path instead of the
     * photo path.
     */
    @FormUrlEncoded
    @POST("v1/video/getFaceInfo")
    fun getVideoFaceInfo(
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<GetFaceInfo>

    /**
     * The url picks the endpoint. The body is parsed as SimilarPhotoInfo here and as
     * SingleSimilarPhotoInfo in the next method, so the caller must pair the url with the matching
     * method.
     */
    @FormUrlEncoded
    @POST
    fun getMediaInfoForSimilarPhoto(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<SimilarPhotoInfo>

    @FormUrlEncoded
    @POST
    fun getSingleMediaInfoForSimilarPhoto(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<SingleSimilarPhotoInfo>

    @GET("list.php?t=faceTree")
    fun getFaceTree(@Query("sid") sid: String): Call<PeopleList>

    /**
     * Overload that adds u and p as query parameters. Kotlin picks it when three strings are
     * passed, while the one-argument form below sends only sid.
     */
    @RetrofitManager.Tag("GetUsetInfo")
    @GET("user.php?json=1")
    fun getUserInfo(
        @Query("u") encodeUserName: String,
        @Query("p") encodePassword: String,
        @Query("sid") sid: String
    ): Call<UserInfo>

    @GET("user.php?json=1")
    fun getUserInfo(@Query("sid") sid: String): Call<UserInfo>

    /**
     * A null face drops the face parameter entirely, so the request then carries only the fixed
     * action and sid.
     */
    @GET("photo.php?a=getFaceSuggestions")
    fun getNamedFace(@Query("face") face: String?, @Query("sid") sid: String): Call<PeopleSuggestionsList>

    @GET
    fun getTimeLine(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
            ): Call<TimeLineData>

    /**
     * No sid parameter; h=3 and json=1 are fixed in the path, and the form fields come from
     * params.
     */
    @FormUrlEncoded
    @POST("list.php?t=timelineMedia&h=3&json=1")
    fun getGeohashTimeLineMedia(
        @Query("sd") order: String,
        @Query("geohash") geohash: String,
        @Query("cols") cols: String,
        @FieldMap params: HashMap<String, String>
    ): Call<TimeLineMedia>

    @FormUrlEncoded
    @POST
    fun getTimeLineMedia(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<TimeLineMedia>

    @GET
    fun getPhoto(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
        ): Call<PhotoList>

    /**
     * The fixed-path overload of getTimeLine. The query order is sd, h, show_stack, g, then sid,
     * and a null group leaves out g.
     */
    @GET("v1/list/timeline")
    fun getTimeLine(
        @Tag tag: String,
        @Query("sd") order: String,
        @Query("h") photoFolder: String,
        @Query("show_stack") stack: String,
        @Query("g") group: String?,
        @Query("sid") sid: String
            ): Call<TimeLineData>

    /**
     * No sid parameter, and h=3 is fixed. The geohash narrows the timeline to one area.
     */
    @GET("list.php?t=timeline&h=3")
    fun getGeohashTimeLine(
        @Query("sd") order: String,
        @Query("geohash") geohash: String,
        @Query("show_stack") stack: String
    ): Call<TimeLineData>

    @GET
    fun getMediaCount(
        @Tag tag: String,
        @Url url: String,
        @Query("sid") sid: String
            ): Call<PhotoList>

    /**
     * Floats are written with Float.toString, so 25.5f becomes lat=25.5. No sid is sent, and the
     * url supplies the whole endpoint.
     */
    @GET
    fun getAddressByCoordinates(
        @Tag tag: String,
        @Url url: String,
        @Query("lat") latitude: Float,
        @Query("lon") longitude: Float,
        @Query("accept-language") language: String
    ): Call<Geocoding>

    @FormUrlEncoded
    @POST
    fun setMediaRatings(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
        ): Call<PhotoDescription>

    /**
     * A GET whose action and target must all be in url; only sid is added.
     */
    @GET
    fun setFavorite(@Url url: String, @Query("sid") sid: String): Call<StatusData>

    /**
     * type is encoded into one path segment, so "photo" gives
     * v1/photo/trash?a=trash&stack=0&sid=…, with the media ids carried in params.
     */
    @FormUrlEncoded
    @POST("v1/{type}/trash?a=trash&stack=0")
    fun moveMediasToTrashCan(
        @Path("type") type: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
            ): Call<Generic>

    /**
     * Same {type} path rule as moveMediasToTrashCan, with the target album sent as a query
     * parameter and the media in the form fields.
     */
    @FormUrlEncoded
    @POST("v1/{type}/addToAlbum?a=addToAlbum")
    fun addMediaToAlbum(
        @Path("type") type: String,
        @Query("album") album: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<Generic>

    /**
     * No sid parameter, unlike setMediaComment and setMediaRatings, which share its shape.
     */
    @FormUrlEncoded
    @POST
    fun setMediaColor(
        @Url url: String,
        @FieldMap params: HashMap<String, String>
            ): Call<PhotoDescription>

    @FormUrlEncoded
    @POST
    fun setMediaComment(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
            ): Call<PhotoDescription>

    /**
     * type forms the script name, so "video" posts to video.php. The action itself must be among
     * the form fields.
     */
    @FormUrlEncoded
    @POST("{type}.php")
    fun setMediaDateTime(
        @Path("type") type: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
            ): Call<Generic>

    /**
     * Sends policy, face and merge_id to the older photo.php action. mergeFaceName sends the same
     * three values to v1/photo/setFaceName.
     */
    @GET("photo.php?a=setFaceName")
    fun mergeFace(
        @Query("policy") policy: String,
        @Query("face") face: String,
        @Query("merge_id") merge_id: String,
            @Query("sid") sid: String
    ): Call<JSONObject>

    /**
     * name is query-encoded by Retrofit here. setFace further down passes its name through
     * unencoded.
     */
    @GET("v1/photo/setFaceName")
    fun setFaceName(
        @Query("policy") policy: String,
        @Query("face") face: String,
        @Query("name") name: String,
            @Query("sid") sid: String
    ): Call<Generic>

    @GET("v1/photo/setFaceName")
    fun mergeFaceName(
        @Query("policy") policy: String,
        @Query("face") faceID: String,
        @Query("merge_id") mergeID: String,
            @Query("sid") sid: String
    ): Call<Generic>

    @FormUrlEncoded
    @POST("v1/photo/setNewFace")
    fun addNewFace(
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<Generic>

    @GET("photo.php?a=ignoreFace")
    fun ignoreFace(
        @Query("face") face: String,
            @Query("sid") sid: String
    ): Call<Generic>

    @GET
    fun migrateFace(
        @Url url: String,
            @Query("sid") sid: String
    ): Call<Generic>

    /**
     * Sends one face[] value plus a new name. migrateFaceIDToExist sends the same face and file
     * but names a target_group instead.
     */
    @GET("photo.php?a=migrateFaceId")
    fun migrateFaceIDToNew(
        @Query("face[]") face: String,
        @Query("name") name: String,
        @Query("f") fileID: String,
            @Query("sid") sid: String
    ): Call<Generic>

    @GET("photo.php?a=migrateFaceId")
    fun migrateFaceIDToExist(
        @Query("face[]") face: String,
        @Query("target_group") targetGroup: String,
        @Query("f") fileID: String,
            @Query("sid") sid: String
    ): Call<Generic>

    /**
     * The url must carry every parameter, including any session id, because nothing is appended.
     */
    @GET
    fun migrateToNewFace(
        @Url url: String
    ): Call<Generic>

    @GET
    fun migrateToExistFace(
        @Url url: String
    ): Call<Generic>

    @GET("v1/photo/remove_from_stack&trash=1")
    fun removeFromBurstTimelapseCollection(
        @Query("f") stackID: String,
        @Query("remove") removeItem: String
    ): Call<StatusData>

    /**
     * Only the stack id and the chosen cover are sent, with no sid.
     */
    @GET("v1/photo/set_stack_cover")
    fun setStackCover(@Query("f") stackID: String, @Query("cover") photoID: String): Call<StatusData>

    @GET
    fun createTimelapseStack(@Url url: String): Call<StatusData>

    /**
     * Form-encoded fields from params go to the endpoint in url, and the result is parsed as
     * PhotoInfo.
     */
    @FormUrlEncoded
    @POST
    fun getMediaInfo(@Url url: String, @FieldMap params: HashMap<String, String>,  @Query("sid") sid: String): Call<PhotoInfo>

    @GET("v1/album/getTimelapseVideo")
    fun getTimelapseVideo(@Query("f") albumID: String): Call<PhotoList>

    @GET("v1/album/getStackId")
    fun getStackID(@Query("f") albumID: String): Call<StatusData>

    /**
     * The language value is passed as given in the query next to the file id.
     */
    @GET("photo.php?a=ocr_detect")
    fun ocrDetect(@Query("f") fileId: String, @Query("language") language: String, @Query("sid") sid: String): Call<OcrDetect>

    @GET
    fun removeFace(@Url url: String, @Query("sid") sid: String): Call<Generic>

    @GET
    fun setAsAlbumCover(@Url url: String, @Query("sid") sid: String): Call<StatusData>

    /**
     * encoded = true stops Retrofit from encoding name, so the caller must pass it already
     * percent-encoded, e.g. "a%20b" rather than "a b".
     */
    @GET("photo.php?a=setFaceName")
    fun setFace(@Query("policy") policy: String, @Query("face") face: String, @Query("name", encoded = true) name: String, @Query("sid") sid: String): Call<Generic>

    /**
     * The photo and video variants share one signature and differ only in the url the caller
     * builds.
     */
    @FormUrlEncoded
    @POST
    fun movePhotoToTrashCan(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<StatusData>

    @FormUrlEncoded
    @POST
    fun moveVideoToTrashCan(
        @Url url: String,
        @FieldMap params: HashMap<String, String>,
        @Query("sid") sid: String
    ): Call<StatusData>
}
