/*
 * Builds and sends the album requests of the photo client over Retrofit, and builds relative URL
 * paths and thumbnail URLs for them. Each request method gets the shared GetAlbumService from the
 * RetrofitManager singleton and creates one Call. It wraps the caller's ApiCallback or
 * RequestFuture in a RetrofitCallback and enqueues the call, so results arrive asynchronously
 * through that wrapper. Static helpers turn an integer album type into a query-parameter name and
 * a timeline, grid or media-count path, which several methods join to the base URL from BaseApi.
 * The cover-token helpers make no network call. No mutable state is kept; many RequestFuture
 * overloads read the session from CommonResource.getSelectedSession(), while the ApiCallback
 * overloads use the session passed in.
 */
package com.zendavel.mobile.qumagie.network.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RequestFuture;
import com.zendavel.mobile.qumagie.network.RetrofitCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.zendavel.mobile.qumagie.network.model.albums.AiAlbumList;
import com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo;
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList;
import com.zendavel.mobile.qumagie.network.model.albums.PhotoHeaderAlbumCover;
import com.zendavel.mobile.qumagie.network.model.albums.doc.DocList;
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsCount;
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsItem;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantCount;
import com.zendavel.mobile.qumagie.network.model.albums.instant.InstantList;
import com.zendavel.mobile.qumagie.network.model.albums.location.LocationGeoHash;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleCount;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList;
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList;
import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceAlbumList;
import com.zendavel.mobile.qumagie.network.model.albums.tag.TagList;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsCount;
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsList;
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.AlbumPermission;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimilarPhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineMedia;
import com.zendavel.mobile.qumagieV2.util.SortUtil;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;

/**
 * All members are static and none holds mutable state, so calls may come from any thread in any
 * order. Extending BaseApi gives access to getQuMagieBaseUrl, which prefixes every full URL built
 * here, and to mapAlbumTitleLanguage, whose value is sent with the things, locations, events and
 * document album list requests.
 */
public class GetAlbumAPI extends BaseApi {

    public static final String SMART_ALBUM_CONFIG_KEY = "config";
    /**
     * Ends with a question mark, so getMediaTypeMediaCountUrl appends its first parameter directly
     * with no separator. For example, type 14 gives /v1/list/mediaCount?favorites=1 and type 0
     * with ID 12 gives /v1/list/mediaCount?h=3&face=12.
     */
    public static final String BASE_MEDIA_COUNT_URL = "/v1/list/mediaCount?";
    /**
     * Fixed timeline path that getMediaTypeTimeLineUrl returns for type 13. Unlike the other
     * timeline paths it carries no sd parameter, so the caller's sort direction is not applied.
     * Its a=-2 and s=dbtime match the type-13 grid path and the recently-imported count URLs.
     */
    public static final String ALBUM_RECENTLY_IMPORTED_TIMELINE_URL = "/list.php?t=timeline-import&h=3&a=-2&p=1&s=dbtime";
    /**
     * Returned for type 8 by getMediaTypeTimeLineUrl. It is a bare path with no query string, so
     * no direction or ID is added to it.
     */
    public static final String ALBUM_DUPLICATE_TIMELINE_URL = "/v1/list/duplicatedPhotos";
    public static final String ALBUM_MOST_VIEW_TIMELINE_URL = "/list.php?t=timeline&show_stack=false&s=most_view&most_view=0";
    public static final String ALBUM_RECENT_VIEW_TIMELINE_URL = "/list.php?t=timeline&show_stack=false&s=recent_view&recent_view=30";
    public static final String ALBUM_DUPLICATE_COVER_URL = "/v1/list/albumCoversDuplicates";
    public static final String ALBUM_MOST_VIEW_COVER_URL = "/v1/list/albumCoversMostView";
    public static final String ALBUM_RECENT_VIEW_COVER_URL = "/v1/list/albumCoversRecentView";
    public static final String ALBUM_FAVORITE_COVER_URL = "/v1/list/albumCoversFavorite";
    /**
     * Returned for types 19 and 18 by getMediaTypeMediaCountUrl. The most_view and recent_view
     * values here are the same ones the grid paths for those two types write, so counts and grids
     * filter alike; change them together.
     */
    public static final String ALBUM_MOST_VIEW_MEDIA_COUNT_URL = "/v1/list/mediaCount?most_view=0&s=most_view";
    public static final String ALBUM_RECENT_VIEW_MEDIA_COUNT_URL = "/v1/list/mediaCount?recent_view=30&s=recent_view";
    /**
     * Parameter names and flag keys that getMediaTypeStringFromInt returns and that the URL
     * builders splice in as the key of a key=value pair. Editing one value changes the request
     * sent for every album type mapped to it.
     */
    public static final String ALBUM_TYPE_DEFAULT = "default";
    public static final String ALBUM_TYPE_PEOPLE = "face";
    public static final String ALBUM_TYPE_THING = "object";
    public static final String ALBUM_TYPE_LIVE_PHOTO = "live_photo";
    public static final String ALBUM_TYPE_TAG = "keyword_id";
    public static final String ALBUM_TYPE_FAVORITE = "favorites";
    public static final String ALBUM_TYPE_RECENT_VIEW = "recent_view";
    public static final String ALBUM_TYPE_MOST_VIEW = "most_view";
    public static final String ALBUM_TYPE_MY_ALBUM = "a";
    public static final String ALBUM_TYPE_VIDEO = "videos_only";
    public static final String ALBUM_TYPE_PLACE = "location";
    public static final String ALBUM_TYPE_MAP_PLACE = "geohash";
    public static final String ALBUM_TYPE_360 = "360";
    public static final String ALBUM_TYPE_ALBUM = "album";
    public static final String ALBUM_TYPE_SMART = "smart";
    public static final int SUCCESS = 0;

    public static final int INDEXING = 25;

    /**
     * Builds a timeline path for a flag-style filter: the key is set to 1 and stacks are hidden.
     * For example, ("desc", "videos_only") gives
     * /list.php?t=timeline&sd=desc&videos_only=1&show_stack=false. This is the same string that
     * types 7, 11, 12 and 14 produce in the type-based overload.
     */
    public static String getMediaTypeTimeLineUrl(String sortDirection, String mediaType) {
        return "/list.php?t=timeline&sd=" + sortDirection + "&" + mediaType + "=1&show_stack=false";
    }

    /**
     * Delegates with an empty media ID. ID-bearing types therefore end in mediaType= with nothing
     * after it, while flag types and fixed paths are unaffected.
     */
    public static String getMediaTypeTimeLineUrl(String sortDirection, int type, String mediaType) {
        return getMediaTypeTimeLineUrl(sortDirection, type, mediaType, "");
    }

    /**
     * Delegates with isFromAiSearch false, so types 5, 6 and 15 keep the caller's mediaType key.
     */
    public static String getMediaTypeTimeLineUrl(String sortDirection, int type, String mediaType, String mediaID) {
        return getMediaTypeTimeLineUrl(sortDirection, type, mediaType, mediaID, false);
    }

    /**
     * Chooses the relative timeline path by album type and splices the arguments in without
     * encoding. Types 0 to 3, 16 and 17 filter by mediaType=mediaID; for example, ("asc", 3,
     * "location", "9") gives /list.php?t=timeline&sd=asc&h=3&location=9. Types 5, 6 and 15 do the
     * same unless isFromAiSearch is set. Types 13 and 8 return fixed constants and ignore the
     * other arguments, and any other type returns an empty string, which adds nothing to the base
     * URL it is appended to.
     */
    public static String getMediaTypeTimeLineUrl(String sortDirection, int type, String mediaType, String mediaID, boolean isFromAiSearch) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
                return "/list.php?t=timeline&sd=" + sortDirection + "&h=3&" + mediaType + "=" + mediaID;
            case 5:
            case 6:
            case 15:
                // For AI search the mediaType argument is not read: the key becomes albums and
                // type=photo is added. For example, ("desc", 5, "a", "7", true) gives
                // /list.php?t=timeline&sd=desc&type=photo&h=3&albums=7.
                if (isFromAiSearch) {
                    return String.format("/list.php?t=timeline&sd=%s&type=photo&h=3&albums=%s", sortDirection, mediaID);
                } else {
                    return String.format("/list.php?t=timeline&sd=%s&h=3&%s=%s", sortDirection, mediaType, mediaID);
                }
            // Flag types ignore mediaID and produce exactly what the two-argument overload returns
            // for the same key.
            case 7:
            case 11:
            case 12:
            case 14:
                return "/list.php?t=timeline&sd=" + sortDirection + "&" + mediaType + "=1&show_stack=false";
            case 13:
                return ALBUM_RECENTLY_IMPORTED_TIMELINE_URL;
            // Type 8 ignores the sort direction as well as the ID.
            case 8:
                return ALBUM_DUPLICATE_TIMELINE_URL;
            default:
                return "";
        }
    }

    /**
     * Maps an album type to a media-count path under BASE_MEDIA_COUNT_URL. ID-bearing types add
     * h=3 and their own key; for example, (2, "k1") gives /v1/list/mediaCount?h=3&keyword_id=k1.
     * Types 7, 11, 12 and 14 set a flag to 1 and ignore mediaID. Types 8 and 13 fall to the
     * default and give an empty string, as does any unknown type, even though
     * getMediaTypeTimeLineUrl handles both.
     */
    public static String getMediaTypeMediaCountUrl(int type, String mediaID) {
        switch (type) {
            case 0:
                return BASE_MEDIA_COUNT_URL + "h=3&face=" + mediaID;
            case 7:
                return BASE_MEDIA_COUNT_URL + ALBUM_TYPE_VIDEO + "=1";
            case 12:
                return BASE_MEDIA_COUNT_URL + ALBUM_TYPE_LIVE_PHOTO + "=1";
            case 5:
            case 6:
            case 15:
                return BASE_MEDIA_COUNT_URL + "h=3&a=" + mediaID;
            case 1:
            case 17:
                return BASE_MEDIA_COUNT_URL + "h=3&object=" + mediaID;
            case 2:
                return BASE_MEDIA_COUNT_URL + "h=3&keyword_id=" + mediaID;
            case 14:
                return BASE_MEDIA_COUNT_URL + "favorites=1";
            case 3:
                return BASE_MEDIA_COUNT_URL + "h=3&location=" + mediaID;
            case 16:
                return BASE_MEDIA_COUNT_URL + "h=3&geohash=" + mediaID;
            case 11:
                return BASE_MEDIA_COUNT_URL + "360=1";
            case 19:
                return ALBUM_MOST_VIEW_MEDIA_COUNT_URL;
            case 18:
                return ALBUM_RECENT_VIEW_MEDIA_COUNT_URL;
            default:
                return "";
        }
    }

    /**
     * Returns the query-parameter name for an album type, matching the keys that the count and
     * timeline builders pair with each number. Types 5, 6, 13 and 15 all share the 'a' key, and 1
     * and 17 share 'object'. Unknown values give an empty string. Types 8 and -1 also give one,
     * but getMediaTypeGridUrl does not read the name for those two.
     */
    public static String getMediaTypeStringFromInt(int type) {
        switch (type) {
            case 5:
            case 6:
            case 13:
            case 15:
                return ALBUM_TYPE_MY_ALBUM;
            case 0:
                return ALBUM_TYPE_PEOPLE;
            case 1:
            case 17:
                return ALBUM_TYPE_THING;
            case 2:
                return ALBUM_TYPE_TAG;
            case 7:
                return ALBUM_TYPE_VIDEO;
            case 11:
                return ALBUM_TYPE_360;
            case 12:
                return ALBUM_TYPE_LIVE_PHOTO;
            case 14:
                return ALBUM_TYPE_FAVORITE;
            case 3:
                return ALBUM_TYPE_PLACE;
            case 16:
                return ALBUM_TYPE_MAP_PLACE;
            case 18:
                return ALBUM_TYPE_RECENT_VIEW;
            case 19:
                return ALBUM_TYPE_MOST_VIEW;
            default:
                return "";
        }
    }

    /**
     * Delegates with an empty album ID, so the ID-bearing cases of the full overload end in key=
     * with no value, while flag and fixed-path types are unaffected. getMediaTypeGrid with a
     * RequestFuture goes through this overload.
     */
    public static String getMediaTypeGridUrl(String page, String count, String order, String option, int albumType, String albumTypeString) {
        return getMediaTypeGridUrl(page, count, order, option, albumType, albumTypeString, "");
    }

    /**
     * Delegates with isFromAiSearch false, so no &type=photo is appended.
     */
    public static String getMediaTypeGridUrl(String page, String count, String order, String option, int albumType, String albumTypeString, String albumID) {
        return getMediaTypeGridUrl(page, count, order, option, albumType, albumTypeString, albumID, false);
    }

    /**
     * Picks the relative grid path by album type. Type -1 hands off to GetPhotoAPI for the
     * all-photos folder. ID-bearing types give, for example, ("1", "50", "desc", "time", 0,
     * "face", "12", false) -> /list.php?t=allMedia&c=50&p=1&sd=desc&s=time&h=3&face=12. Types 13,
     * 18 and 19 ignore option and impose their own sort key. Type 8 ignores every argument, and
     * unknown types give an empty string.
     */
    public static String getMediaTypeGridUrl(String page, String count, String order, String option, int albumType, String albumTypeString, String albumID, boolean isFromAiSearch) {
        switch (albumType) {
            case -1:
                // Passes option before order, plus a literal "0" and the AI-search flag, in the
                // argument order the GetPhotoAPI helper takes. This differs from this method's own
                // parameter order.
                return GetPhotoAPI.getAllPhotoMediaUrl(Constants.PhotoFolder.ALL_PHOTOS, page, count, option, order, "0", isFromAiSearch);
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 15:
            case 16:
            case 17:
                // isFromAiSearch only appends &type=photo; the albumTypeString key and the album
                // ID stay in place.
                return String.format("/list.php?t=allMedia&c=%s&p=%s&sd=%s&s=%s&h=3&%s=%s%s", count, page, order, option, albumTypeString, albumID, isFromAiSearch ? "&type=photo" : "");
            case 7:
            case 11:
            case 12:
            case 14:
                // Flag types ignore albumID and set albumTypeString=1, and they add json=1, which
                // the ID-bearing branch does not.
                return String.format("/list.php?t=allMedia&json=1&p=%s&c=%s&sd=%s&s=%s&%s=1", page, count, order, option, albumTypeString);
            case 13:
                return String.format("/list.php?t=allMedia&json=1&s=dbtime&h=3&a=-2&c=%s&p=%s&sd=%s", count, page, order);
            case 8:
                // Type 8 points at a different script and ignores paging, sort and ID arguments
                // entirely.
                return "/photo.php?a=getInfo";
            case 18:
                return String.format("/list.php?t=allMedia&json=1&p=%s&c=%s&s=%s&sd=%s&%s=30", page, count, ALBUM_TYPE_RECENT_VIEW, order, ALBUM_TYPE_RECENT_VIEW);
            case 19:
                return String.format("/list.php?t=allMedia&json=1&p=%s&c=%s&s=%s&sd=%s&%s=0", page, count, ALBUM_TYPE_MOST_VIEW, order, ALBUM_TYPE_MOST_VIEW);
            default:
                return "";
        }
    }

    /**
     * Sends the literal list_tag together with the session ID. The RequestFuture overload below
     * sends the same pair, so both yield the same MyAlbumList and differ only in how it is
     * delivered.
     */
    public static void getMyAlbumCount(QCL_Session qclSession, ApiCallback<MyAlbumList> apiCallback){
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = service.getMyAlbumCount("list_tag", qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getMyAlbumCount(QCL_Session qclSession, RequestFuture<MyAlbumList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = getAlbumService.getMyAlbumCount("list_tag", qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Uses a separate service method with only the session ID, and no list_tag argument as in
     * getMyAlbumCount.
     */
    public static void getMyAlbumWithoutSmartCount(QCL_Session qclSession, ApiCallback<MyAlbumList> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = getAlbumService.getMyAlbumWithoutSmartCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getMyAlbumCountWithFilter(Context context, QCL_Session qclSession, ApiCallback<MyAlbumList> apiCallback){
        // Reads the saved album-filter index through SortUtil with the given Context and converts
        // it to the string the service takes. The count therefore reflects whatever filter is
        // stored at call time, not a parameter of this method.
        int filter = SortUtil.getAlbumFilterCheckedIndex(context);
        String filterString = SortUtil.getAlbumFilterCountString(filter);
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = getAlbumService.getMyAlbumCountWithFilter(filterString, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * startIndex and defaultMyAlbumCount are strings forwarded unchanged as the paging window;
     * nothing here validates or converts them.
     */
    public static void getMyAlbum(QCL_Session qclSession, String startIndex, String defaultMyAlbumCount, ApiCallback<MyAlbumList> apiCallback){
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = service.getMyAlbum(startIndex, defaultMyAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getMyAlbumWithoutSmart(QCL_Session qclSession, String startIndex, String defaultMyAlbumCount, RequestFuture<MyAlbumList> apiCallback){
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = service.getMyAlbumWithoutSmart(startIndex, defaultMyAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getMyAlbumWithSorting(Context context, QCL_Session qclSession, String startIndex, String defaultMyAlbumCount,
                                                  RequestFuture<MyAlbumList> future){
        // Sort option and order are read as two independent stored indexes, and each is converted
        // to its own string. A change to either saved choice between page requests changes the
        // ordering of the next page.
        int sort = SortUtil.getAlbumSortOptionCheckedIndex(context);
        int order = SortUtil.getAlbumSortOrderCheckedIndex(context);
        String sortString = SortUtil.getAlbumSortingOptionString(sort);
        String orderString = SortUtil.getAlbumSortingOrderString(order);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = getAlbumService.getMyAlbumWithSorting(sortString, orderString, startIndex, defaultMyAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Unlike the RequestFuture overload, this one does not consult SortUtil. It always requests
     * name in asc order, whatever the saved sort settings or the given Context.
     */
    public static void getMyAlbumWithSorting(Context context, QCL_Session qclSession, String startIndex, String defaultMyAlbumCount,
                                             ApiCallback<MyAlbumList> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumList> call = getAlbumService.getMyAlbumWithSorting("name", "asc", startIndex, defaultMyAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * The id string is sent unchanged as the f form value. Both deleteMyAlbums overloads send
     * identical requests and differ only in delivery.
     */
    public static void deleteMyAlbums(QCL_Session qclSession, String id, ApiCallback<StatusData> apiCallback) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("f", id);
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = getAlbumService.deleteMyAlbums(paraMap, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void deleteMyAlbums(QCL_Session qclSession, String id, RequestFuture<StatusData> future){
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("f", id);
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = getAlbumService.deleteMyAlbums(paraMap, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * des selects the PHP script name. For example, des "photo" and album "4" give base +
     * /photo.php?&a=addToAlbum&album=4. The items to add travel separately as the f value in the
     * map, and neither string is URL-encoded here.
     */
    public static void addToMyAlbum(QCL_Session qclSession, String albumId, String des, String id, ApiCallback<StatusData> apiCallback){
        String desUrl = getQuMagieBaseUrl(qclSession) + "/"+des+".php?&a=addToAlbum&album="+albumId;
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("f", id);
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = service.addToMyAlbum(desUrl, paraMap, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getAiAlbum(QCL_Session qclSession, ApiCallback<AiAlbumList> apiCallback){
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<AiAlbumList> call = service.getAiAlbum(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Builds the full URL by hand. For example, order "desc", type "object" and album "3" give
     * base + /list.php?t=timeline&sd=desc&h=3&object=3&show_stack=false. type becomes the
     * parameter key, in the role the ALBUM_TYPE_* names play elsewhere.
     */
    public static void getAiTypeAlbumTimeLine(QCL_Session qclSession, String albumId, String order, String type, ApiCallback<TimeLineData> apiCallback){
        String destUrl = getQuMagieBaseUrl(qclSession) + "/list.php?t=timeline&sd="+ order +"&h=3&" + type + "=" + albumId+"&show_stack=false";
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = service.getAiTypeAlbumTimeLine(destUrl, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getPeopleAlbumCount(QCL_Session qclSession, ApiCallback<PeopleCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PeopleCount> call = getAlbumService.getPeopleAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getPeopleAlbumCount(QCL_Session qclSession, RequestFuture<PeopleCount> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PeopleCount> call = getAlbumService.getPeopleAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Blocks until the number of people albums of the selected NAS arrives.
     */
    public static PeopleCount getPeopleAlbumCount(RequestFuture<PeopleCount> future) throws InterruptedException, ExecutionException {
        // Enqueues the request on the caller's future and then waits on that same future, so the
        // method returns whatever RetrofitCallback delivers into it. The session is always the one
        // CommonResource currently has selected.
        getPeopleAlbumCount(CommonResource.getSelectedSession(), future);
        return future.get();
    }

    /**
     * Blocks until one page of the people albums of the selected NAS arrives: page counts from 0,
     * so the first album asked for is page * pageSize; count albums at most, in the given order.
     * An answer without albums gives an empty list.
     */
    public static ArrayList<PeopleDataList> fetchPeopleAlbum(int page, int pageSize, String order, String count,
                                                             RequestFuture<ArrayList<PeopleDataList>> future) throws InterruptedException, ExecutionException {
        // A private future for the raw PeopleList. The caller's future only receives the unwrapped
        // list once this one is done.
        RequestFuture<PeopleList> listFuture = RequestFuture.newFuture();
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        // The start index is page * pageSize in int arithmetic, so page 2 with pageSize 50 sends
        // "100". A product above Integer.MAX_VALUE wraps to a negative start. count is sent
        // separately and is not tied to pageSize.
        getAlbumService.getPeopleAlbumSorted(String.valueOf(page * pageSize), count, order,
                CommonResource.getSelectedSession().getSid()).enqueue(new RetrofitCallback(listFuture));
        // Blocks this thread until the list request completes. If the wait throws, the exception
        // leaves the method before the caller's future is completed.
        PeopleList list = listFuture.get();
        // Completes the caller's future directly, so the following get() returns at once.
        future.onResponse(list == null || list.getDataList() == null ? new ArrayList<>() : list.getDataList());
        return future.get();
    }

    /**
     * defaultStartIndex and defaultPeopleAlbumCount form the paging window as strings. The
     * callback and future overloads send identical requests.
     */
    public static void getPeopleAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultPeopleAlbumCount, ApiCallback<PeopleList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PeopleList> call = getAlbumService.getPeopleAlbum(defaultStartIndex, defaultPeopleAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getPeopleAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultPeopleAlbumCount, RequestFuture<PeopleList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PeopleList> call = getAlbumService.getPeopleAlbum(defaultStartIndex, defaultPeopleAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Sends list_tag with the session ID, the same pair getMyAlbumCount uses. The tags and
     * locations counts below send only the session ID.
     */
    public static void getThingsAlbumCount(QCL_Session qclSession, ApiCallback<ThingsCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getThingsAlbumCount("list_tag", qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getThingsAlbumCount(QCL_Session qclSession, RequestFuture<ThingsCount> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getThingsAlbumCount("list_tag", qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Also sends the value from mapAlbumTitleLanguage() along with the paging window. The future
     * overload below sends the same request.
     */
    public static void getThingsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultThingsAlbumCount, ApiCallback<ThingsList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsList> call = getAlbumService.getThingsAlbum(defaultStartIndex, defaultThingsAlbumCount, mapAlbumTitleLanguage(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getThingsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultThingsAlbumCount, RequestFuture<ThingsList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsList> call = getAlbumService.getThingsAlbum(defaultStartIndex, defaultThingsAlbumCount, mapAlbumTitleLanguage(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Tag counts reuse the ThingsCount result type, as do the location and document counts.
     */
    public static void getTagsAlbumCount(QCL_Session qclSession, ApiCallback<ThingsCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getTagsAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getTagsAlbumCount(QCL_Session qclSession, RequestFuture<ThingsCount> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getTagsAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Returns a ThingsList from the older tags service method. The RequestFuture overload below
     * calls getTagsAlbumV3 and delivers a TagList instead, so the two overloads hand different
     * types to their callers.
     */
    public static void getTagsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultTagsAlbumCount, ApiCallback<ThingsList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsList> call = getAlbumService.getTagsAlbum(defaultStartIndex, defaultTagsAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * The V3 tags call sends no title-language value, unlike the V3 location and document list
     * calls.
     */
    public static void getTagsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultTagsAlbumCount, RequestFuture<TagList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TagList> call = getAlbumService.getTagsAlbumV3(defaultStartIndex, defaultTagsAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getLocationsAlbumCount(QCL_Session qclSession, ApiCallback<ThingsCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getLocationsAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getLocationsAlbumCount(QCL_Session qclSession, RequestFuture<ThingsCount> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getLocationsAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * This callback overload yields ThingsList. The future overload below goes to
     * getLocationsAlbumV3 and yields PlaceAlbumList; both send the title language.
     */
    public static void getLocationsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultLocationAlbumCount, ApiCallback<ThingsList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsList> call = getAlbumService.getLocationsAlbum(defaultStartIndex, defaultLocationAlbumCount, mapAlbumTitleLanguage(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getLocationsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultLocationAlbumCount, RequestFuture<PlaceAlbumList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PlaceAlbumList> call = getAlbumService.getLocationsAlbumV3(defaultStartIndex, defaultLocationAlbumCount, mapAlbumTitleLanguage(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Bounding-box variant: level and the four coordinates are forwarded as strings in the order
     * maxLon, minLon, maxLat, minLat. Swapping two arguments changes the box without any error
     * here.
     */
    public static void getGeoHashAlbum(QCL_Session qclSession, String level, String maxLon, String minLon, String maxLat, String minLat,
                                       RequestFuture<LocationGeoHash> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<LocationGeoHash> call = getAlbumService.getGeoHashAlbum(level, maxLon, minLon, maxLat, minLat, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Zoom-only variant: the int zoom is passed with no bounding box.
     */
    public static void getGeoHashAlbum(QCL_Session qclSession, int zoom, RequestFuture<LocationGeoHash> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<LocationGeoHash> call = getAlbumService.getGeoHashAlbum(zoom, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getBurstAlbumCount(QCL_Session qclSession, ApiCallback<InstantCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<InstantCount> call = getAlbumService.getBurstAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getBurstAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultBurstAlbumCount, RequestFuture<InstantList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<InstantList> call = getAlbumService.getBurstAlbum(defaultStartIndex, defaultBurstAlbumCount);
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getBurstAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultBurstAlbumCount, ApiCallback<InstantList> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<InstantList> call = getAlbumService.getBurstAlbum(defaultStartIndex, defaultBurstAlbumCount);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Time-lapse count and lists follow the same count-then-page pattern as the burst methods but
     * send the session ID.
     */
    public static void getTimeLapseAlbumCount(QCL_Session qclSession, ApiCallback<InstantCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<InstantCount> call = getAlbumService.getTimeLapseAlbumCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getTimeLapseAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultLocationAlbumCount, ApiCallback<InstantList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<InstantList> call = getAlbumService.getTimeLapseAlbum(defaultStartIndex, defaultLocationAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getTimeLapseAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultLocationAlbumCount, RequestFuture<InstantList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<InstantList> call = getAlbumService.getTimeLapseAlbum(defaultStartIndex, defaultLocationAlbumCount, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Event counts and pages follow the same pattern; the page request also sends the
     * title-language value.
     */
    public static void getEventsCount(QCL_Session qclSession, ApiCallback<EventsCount> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<EventsCount> call = getAlbumService.getEventsCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getEventsCount(QCL_Session qclSession, RequestFuture<EventsCount> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<EventsCount> call = getAlbumService.getEventsCount(qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getEventsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultEventsAlbumCount, ApiCallback<EventsItem> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<EventsItem> call = getAlbumService.getEventsAlbum(defaultStartIndex, defaultEventsAlbumCount, mapAlbumTitleLanguage(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getEventsAlbum(QCL_Session qclSession, String defaultStartIndex, String defaultEventsAlbumCount, RequestFuture<EventsItem> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<EventsItem> call = getAlbumService.getEventsAlbum(defaultStartIndex, defaultEventsAlbumCount, mapAlbumTitleLanguage(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * duration is passed through as an int with no range check; the album ID selects the source
     * album.
     */
    public static void makeTimeLapseVideo(QCL_Session qclSession, String albumId, int duration, ApiCallback<Generic> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.makeTimeLapseVideo(albumId, duration);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getFaceGridCount(QCL_Session qclSession, String id, ApiCallback<PhotoList> apiCallback) {
        String url;
        // Chooses the count request by server app version. An empty version or exactly "1.0.0"
        // uses the list.php grid with c=1&p=1, a one-item first page. Any other version string
        // uses the mediaCount path. The comparison is exact string equality, so "1.0.1" already
        // takes the newer path.
        if (TextUtils.isEmpty(qclSession.getNASAppVersion()) || qclSession.getNASAppVersion().equals("1.0.0")) {
            url = getQuMagieBaseUrl(qclSession) + "/list.php?c=1&p=1&t=allMedia&sd=desc&h=3&face=" + id;
        } else {
            url = getQuMagieBaseUrl(qclSession) + "/v1/list/mediaCount?h=3&face=" + id + "&show_stack=false";
        }

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFaceGridCount(url, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * RequestFuture grid overloads pass a numeric first argument to the service where the
     * ApiCallback overloads pass the literal list_tag: "0" here, the role in getObjectGrid, and 2,
     * 3, 13, 14 or 16 in other methods. Constants.API_COLS is the same value that getMediaTypeGrid
     * appends as cols.
     */
    public static void getFaceGrid(String albumId, String page, String count, String option, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFaceGrid("0", page, count, option, order, albumId,
                counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getFaceGrid(QCL_Session qclSession, String albumId, String page, String count, String option, String order,
                                   ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFaceGrid("list_tag", page, count, option, order, albumId,
                counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Same request as the callback overload below, but with "0" as the first argument and the
     * selected session's ID.
     */
    public static void getFaceTimeLine(String face, String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getFaceTimeLine("0", direction, face, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getFaceTimeLine(QCL_Session qclSession, String face, String direction, ApiCallback<TimeLineData> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getFaceTimeLine("list_tag", direction, face, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * mediaParams is sent as the single i entry of the map, while direction and albumId go as
     * separate arguments.
     */
    public static void getFaceTimeLineMedia(QCL_Session qclSession, String mediaParams, String albumId, String direction, ApiCallback<TimeLineMedia> apiCallback) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("i", mediaParams);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineMedia> call = getAlbumService.getFaceTimeLineMedia(direction, albumId, paraMap);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getObjectGridCount(QCL_Session qclSession, String id, ApiCallback<PhotoList> apiCallback) {
        String url;
        // Same version switch as getFaceGridCount, with object= instead of face=. The newer path
        // here does not add show_stack=false as the face variant does.
        if (TextUtils.isEmpty(qclSession.getNASAppVersion()) || qclSession.getNASAppVersion().equals("1.0.0")) {
            url = getQuMagieBaseUrl(qclSession) + "/list.php?c=1&p=1&t=allMedia&sd=desc&h=3&object=" + id;
        } else {
            url = getQuMagieBaseUrl(qclSession) + "/v1/list/mediaCount?h=3&object=" + id;
        }

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getObjectGridCount(url, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * role is converted with String.valueOf and sent as the service's first argument in place of
     * list_tag.
     */
    public static void getObjectGrid(String albumId, String page, String count, String option, String order, int role, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getObjectGrid(String.valueOf(role), page, count, option, order, albumId,
                counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getObjectGrid(QCL_Session qclSession, String albumId, String page, String count, String option, String order
            , ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getObjectGrid("list_tag", page, count, option, order, albumId,
                counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getObjectTimeLine(String id, String direction, int role, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getObjectTimeLine(String.valueOf(role), direction, id,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getObjectTimeLine(QCL_Session qclSession, String object, String direction, ApiCallback<TimeLineData> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getObjectTimeLine("list_tag", direction, object, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Same shape as getFaceTimeLineMedia: the media parameters travel as the i map entry.
     */
    public static void getObjectTimeLineMedia(QCL_Session qclSession, String mediaParams, String albumId, String direction, ApiCallback<TimeLineMedia> apiCallback) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("i", mediaParams);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineMedia> call = getAlbumService.getObjectTimeLineMedia(direction, albumId, paraMap);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Uses 2 as the first argument, the same number getMediaTypeStringFromInt maps to the
     * keyword_id key.
     */
    public static void getKeywordTimeLine(String keyword, String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getKeywordTimeLine(String.valueOf(2), direction, keyword,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getKeywordTimeLine(QCL_Session qclSession, String keyword, String direction, ApiCallback<TimeLineData> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getKeywordTimeLine("list_tag", direction, keyword, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * 16 is the number getMediaTypeStringFromInt maps to the geohash key, which tells this
     * map-location call apart from the location call below.
     */
    public static void getMapLocationTimeLine(String locationName, String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getMapLocationTimeLine(String.valueOf(16), direction, locationName,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * 3 is the number mapped to the location key. The callback overload below sends list_tag
     * instead.
     */
    public static void getLocationTimeLine(String locationName, String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getLocationTimeLine(String.valueOf(3), direction, locationName,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getLocationTimeLine(QCL_Session qclSession, String locationName, String direction, ApiCallback<TimeLineData> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getLocationTimeLine("list_tag", direction, locationName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Unlike the face, object and album counts, the tag count does not branch on the server app
     * version.
     */
    public static void getTagsGridCount(QCL_Session qclSession, String tagName, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getTagsGridCount("list_tag", tagName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Sends 2, matching getKeywordTimeLine, so the tag grid and tag timeline carry the same first
     * argument.
     */
    public static void getTagsGrid(String keyword, String page, String count, String option, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getTagsGrid(String.valueOf(2), page, count, option, order, keyword,
                counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getTagsGrid(QCL_Session qclSession, String tagName, String page, String count, String option, String order, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getTagsGrid("list_tag", page, count, option, order, tagName,
                counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * The burst grid methods identify the set by filepath rather than by an album ID.
     */
    public static void getBurstGridCount(QCL_Session qclSession, String filepath, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getBurstGridCount(filepath);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getBurstGrid(QCL_Session qclSession, String filepath, String page, String count, String option, String order, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getBurstGrid(page, count, option, order, filepath, counts);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getTimeLapseGridCount(QCL_Session qclSession, String filepath, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getTimeLapseGridCount(filepath, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getTimeLapseGrid(QCL_Session qclSession, String filepath, String page, String count, String option, String order, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getTimeLapseGrid(page, count, option, order, filepath, counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * The location count takes the location name as its key. getPlaceAlbumMediaCount reuses this
     * same service method.
     */
    public static void getLocationsGridCount(QCL_Session qclSession, String locationName, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getLocationsGridCount("list_tag", locationName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Identical to getLocationsGrid below except for the first argument, 16 instead of 3.
     */
    public static void getMapLocationsGrid(String locationName, String page, String count, String option, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMapLocationsGrid(String.valueOf(16),
                page, count, option, order, locationName, counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getLocationsGrid(String locationName, String page, String count, String option, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getLocationsGrid(String.valueOf(3),
                page, count, option, order, locationName, counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getLocationsGrid(QCL_Session qclSession, String locationName, String page, String count, String option, String order, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getLocationsGrid("list_tag", page, count, option, order, locationName,
                counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getRecentlyImportedGridCount(QCL_Session qclSession, ApiCallback<PhotoList> apiCallback) {
        String url;
        // Same version switch as the face count. Both branches fix the sort key to dbtime and
        // a=-2, matching the type-13 grid and timeline paths.
        if (TextUtils.isEmpty(qclSession.getNASAppVersion()) || qclSession.getNASAppVersion().equals("1.0.0")) {
            url = getQuMagieBaseUrl(qclSession) + "/list.php?c=1&p=1&t=allMedia&sd=desc&a=-2&h=3&s=dbtime";
        } else {
            url = getQuMagieBaseUrl(qclSession) + "/v1/list/mediaCount?h=3&a=-2&s=dbtime";
        }
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getRecentlyImportedGridCount(url, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Sends 13, the type whose grid and timeline paths use a=-2 and dbtime. order is the only sort
     * input, since the sort key is fixed.
     */
    public static void getRecentlyImportedGrid(String page, String count, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getRecentlyImportedGrid(String.valueOf(13), page, count, order, counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));

    }

    public static void getRecentlyImportedGrid(QCL_Session qclSession, String page, String count, String order, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getRecentlyImportedGrid("list_tag", page, count, order, counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));

    }

    public static void getMediaTypeGridCount(QCL_Session qclSession, String type, ApiCallback<PhotoList> apiCallback) {
        String destUrl;
        // The session ID is appended to the URL itself and no separate session argument goes to
        // the service. For example, type "favorites" gives base +
        // /v1/list/mediaCount?favorites=1&sid=<sid>.
        destUrl = getQuMagieBaseUrl(qclSession) + "/v1/list/mediaCount?" + type + "=1" + "&sid=" + qclSession.getSid();
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMediaTypeGridCount(destUrl);
        call.enqueue(new RetrofitCallback(apiCallback));

    }

    public static void getMediaTypeGrid(QCL_Session qclSession, String page, String count, String order, String option, int type, int albumType, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        String url;
        // type chooses both the parameter name and the path, while albumType only becomes the
        // service's first argument. Because the six-argument getMediaTypeGridUrl is used, the
        // album ID is empty. For example, type 7, page "1", count "60", order "desc" and option
        // "time" give base +
        // /list.php?t=allMedia&json=1&p=1&c=60&sd=desc&s=time&videos_only=1&cols=<API_COLS>&sid=<sid>.
        // An unknown type yields base + &cols=...&sid=....
        String paramUrl = getMediaTypeStringFromInt(type);
        url = getQuMagieBaseUrl(qclSession)
                + getMediaTypeGridUrl(page, count, order, option, type, paramUrl)
                + "&cols=" + counts + "&sid=" + qclSession.getSid();

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMediaTypeGrid(String.valueOf(albumType), url);
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMediaTypeGrid(QCL_Session qclSession, String page, String count, String order, String option, String type,
                                        ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        String url;
        // type is used as the flag key set to 1, as with types 7, 11, 12 and 14 in
        // getMediaTypeGridUrl, and the session ID travels inside the URL.
        url = getQuMagieBaseUrl(qclSession) + "/list.php?t=allMedia&json=1&p=" + page + "&c=" + count + "&s=time&sd=" + order + "&s=" + option + "&" + type + "=1&cols=" + counts + "&sid=" + qclSession.getSid();

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMediaTypeGrid("list_tag", url);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getDuplicateData(RequestFuture<SimilarPhotoList> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        // 8 is the type for which getMediaTypeTimeLineUrl returns the duplicated-photos path. Both
        // overloads send 8, so they differ only in where the session comes from and how the result
        // is delivered.
        Call<SimilarPhotoList> call = getAlbumService.getDuplicateData(String.valueOf(8), CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getDuplicateData(QCL_Session qclSession, ApiCallback<SimilarPhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<SimilarPhotoList> call = getAlbumService.getDuplicateData(String.valueOf(8), qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * geohashNum is forwarded as the event key for both the count and the paged grid below.
     */
    public static void getEventsGridCount(QCL_Session qclSession, String geohashNum, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getEventsGridCount(geohashNum, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getEventsGrid(QCL_Session qclSession, String geohashNum, String page, String count, String option, String order, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getEventsGrid(page, count, option, order, geohashNum, counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getFavoriteGridCount(QCL_Session qclSession, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFavoriteGridCount("list_tag", qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * order comes before option here, the reverse of getTagsGrid and most other grid methods.
     * Callers must follow this signature, and the service call keeps the same order.
     */
    public static void getFavoriteGrid(String page, String count, String order, String option, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFavoriteGrid(String.valueOf(14), page, count, order, option,
                counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * 18 and 19 match the types whose grid paths fix recent_view=30 and most_view=0. There is no
     * option parameter because those paths impose their own sort key.
     */
    public static void getRecentViewGrid(String page, String count, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getRecentViewGrid(String.valueOf(18), page, count, order, counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMostViewGrid(String page, String count, String order, RequestFuture<PhotoList> future) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMostViewGrid(String.valueOf(19), page, count, order, counts, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getFavoriteGrid(QCL_Session qclSession, String page, String count, String order, String option, ApiCallback<PhotoList> apiCallback) {
        String counts = Constants.API_COLS;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFavoriteGrid("list_tag", page, count, order, option, counts, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Sends 18, the same number as getRecentViewGrid. The matching count request below sends
     * list_tag instead.
     */
    public static void getRecentViewTimeLine(String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getRecentViewTimeLine(String.valueOf(18), direction,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getRecentViewMediaCount(RequestFuture<PhotoList> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getRecentViewMediaCount("list_tag", CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Sends 19, the same number as getMostViewGrid.
     */
    public static void getMostViewTimeLine(String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getMostViewTimeLine(String.valueOf(19), direction,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMostViewMediaCount(RequestFuture<PhotoList> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMostViewMediaCount("list_tag", CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Sends 14, the same number as the favorites grid and the type mapped to the favorites key.
     */
    public static void getFavoriteTimeLine(String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getFavoriteTimeLine(String.valueOf(14), direction,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getFavoriteTimeLine(QCL_Session qclSession, String direction, ApiCallback<TimeLineData> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getFavoriteTimeLine("list_tag", direction, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getRecentlyImportedTimeLine(String direction, RequestFuture<TimeLineData> future) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getRecentlyImportedTimeLine(String.valueOf(13), direction,
                CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getRecentlyImportedTimeLine(QCL_Session qclSession, String direction, ApiCallback<TimeLineData> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getRecentlyImportedTimeLine("list_tag", direction, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Carries no album ID: the recently-imported media request sends only direction and the i map
     * entry.
     */
    public static void getRecentlyImportedTimeLineMedia(QCL_Session qclSession, String mediaParams, String direction, ApiCallback<TimeLineMedia> apiCallback) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("i", mediaParams);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineMedia> call = getAlbumService.getRecentlyImportedTimeLineMedia(direction, paraMap);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getMediaTypeTimeLine(QCL_Session qclSession, String direction, String url, int role, RequestFuture<TimeLineData> future) {
        String fullUrl;
        // Uses the two-argument getMediaTypeTimeLineUrl, so url must be a flag key such as
        // videos_only. The base URL comes from qclSession, while the session ID sent is the one
        // CommonResource has selected.
        fullUrl = getQuMagieBaseUrl(qclSession) + getMediaTypeTimeLineUrl(direction, url);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getMediaTypeTimeLine(String.valueOf(role), fullUrl, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMediaTypeTimeLine(QCL_Session qclSession, String order, String url, ApiCallback<TimeLineData> apiCallback) {
        String destUrl;
        // Same path shape as the two-argument builder but written inline. For example, order "asc"
        // and url "360" give base + /list.php?t=timeline&sd=asc&360=1&show_stack=false.
        destUrl = getQuMagieBaseUrl(qclSession) + "/list.php?t=timeline&sd="+order+"&" + url + "=1&show_stack=false";
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getMediaTypeTimeLine("list_tag", destUrl, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    @Deprecated
    public static void getMyAlbumGridCount(QCL_Session qclSession, String id, ApiCallback<PhotoList> apiCallback) {
        String url;
        // Same version switch as getFaceGridCount, using the a= key that ID-bearing album types 5,
        // 6 and 15 use.
        if (TextUtils.isEmpty(qclSession.getNASAppVersion()) || qclSession.getNASAppVersion().equals("1.0.0")) {
            url = getQuMagieBaseUrl(qclSession) + "/list.php?c=1&p=1&t=allMedia&sd=desc&h=3&a=" + id;
        } else {
            url = getQuMagieBaseUrl(qclSession) + "/v1/list/mediaCount?h=3&a=" + id;
        }

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMyAlbumGridCount(url, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Delegates with isFromAiSearch false.
     */
    public static void getMyAlbumGrid(String albumId, String page, String count, String option, String order, int mediaType,
                                      RequestFuture<PhotoList> future) {
        getMyAlbumGrid(albumId, page, count, option, order, mediaType, future, false);
    }

    public static void getMyAlbumGrid(String albumId, String page, String count, String option, String order, int mediaType,
                                      RequestFuture<PhotoList> future, boolean isFromAiSearch) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call;
        // isFromAiSearch switches to getMyAlbumGridWithPhotoOnly, in line with the type=photo
        // filter the URL builders add in that case. Both branches otherwise pass identical
        // arguments.
        if (isFromAiSearch) {
            call = getAlbumService.getMyAlbumGridWithPhotoOnly(String.valueOf(mediaType), page, count, option, order, albumId,
                    Constants.API_COLS, CommonResource.getSelectedSession().getSid());
        }else{
            call = getAlbumService.getMyAlbumGrid(String.valueOf(mediaType), page, count, option, order, albumId,
                    Constants.API_COLS, CommonResource.getSelectedSession().getSid());
        }
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMyAlbumGrid(QCL_Session qclSession, String albumId, String page, String count, String option, String order, ApiCallback<PhotoList> apiCallback) {
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMyAlbumGrid("list_tag", page, count, option, order, albumId,
                Constants.API_COLS, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void getMyAlbumTimeLine(QCL_Session qclSession, String albumId, String direction, int role, RequestFuture<TimeLineData> future) {
        // Delegates with isFromAiSearch false, giving the plain a=albumId path.
        getMyAlbumTimeLine(qclSession, albumId, direction, role, future, false);
    }

    public static void getMyAlbumTimeLine(QCL_Session qclSession, String albumId, String direction, int role, RequestFuture<TimeLineData> future, boolean isFromAiSearch) {
        String url;
        // Reuses the type-5 case of getMediaTypeTimeLineUrl with the 'a' key from
        // getMediaTypeStringFromInt(5). For example, album "7" with direction "desc" gives base +
        // /list.php?t=timeline&sd=desc&h=3&a=7, or
        // /list.php?t=timeline&sd=desc&type=photo&h=3&albums=7 for AI search.
        url = getQuMagieBaseUrl(qclSession) + getMediaTypeTimeLineUrl(direction, 5,
                getMediaTypeStringFromInt(5), albumId, isFromAiSearch);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getMyAlbumTimeLine(String.valueOf(role), url, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMyAlbumTimeLine(QCL_Session qclSession, String albumId, String direction, ApiCallback<TimeLineData> apiCallback) {
        // Builds the same non-AI path inline instead of through getMediaTypeTimeLineUrl, so a
        // change to that path has to be made in both places.
        String destUrl = getQuMagieBaseUrl(qclSession) + "/list.php?t=timeline&sd="+ direction +"&h=3&a=" + albumId;
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getMyAlbumTimeLine("list_tag", destUrl, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Same shape as the face and object media requests: mediaParams goes in the i entry.
     */
    public static void getMyAlbumTimeLineMedia(QCL_Session qclSession, String mediaParams, String albumId, String direction, ApiCallback<TimeLineMedia> apiCallback) {
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("i", mediaParams);

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineMedia> call = getAlbumService.getMyAlbumTimeLineMedia(direction, albumId, paraMap);
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    /**
     * Returns three strings: index 0 is the full thumbnail URL and index 1 the session ID. Index 2
     * is the same relative path with the server's unique ID appended in place of the base URL, so
     * equal file names on different servers give different index-2 strings. fileName is spliced in
     * without encoding.
     */
    public static String[] getAlbumCoverToken(QCL_Session qclSession, String fileName) {
        String url;
        String[] tokens = new String[3];
        url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&f=" + fileName;
        tokens[0] = url;
        tokens[1] = qclSession.getSid();
        tokens[2] = "/thumb.php?&s=1&m=display&o=1&f=" + fileName + qclSession.getServer().getUniqueID();
        return tokens;
    }

    public static String[] getAiAlbumCoverToken(QCL_Session qclSession, String fileName, String type) {
        String url;
        String tmp = "";
        // Adds &t=video only when type is exactly "video"; any other, empty or null type leaves
        // the t parameter out. The suffix appears in both index 0 and index 2.
        if (!TextUtils.isEmpty(type) && type.equals("video")) {
            tmp = "&t=video";
        }

        String[] tokens = new String[3];
        url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&f=" + fileName + tmp;
        tokens[0] = url;
        tokens[1] = qclSession.getSid();
        tokens[2] = "/thumb.php?&s=1&m=display&o=1&f=" + fileName + tmp + qclSession.getServer().getUniqueID();
        return tokens;
    }

    public static String[] getMediaTypeAlbumCoverToken(QCL_Session qclSession, String fileName, String type) {
        String tmpType = type;
        // A null or empty type falls back to photo for the URL in index 0. Index 2 is built
        // without any t parameter, so it does not vary with type.
        if(type == null || type.equals("")){
            tmpType = "photo";
        }
        String url;
        String[] tokens = new String[3];
        url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&f=" + fileName + "&t=" + tmpType;
        tokens[0] = url;
        tokens[1] = qclSession.getSid();
        tokens[2] = "/thumb.php?&s=1&m=display&o=1&f=" + fileName + qclSession.getServer().getUniqueID();
        return tokens;
    }

    public static String[] getMyAlbumCoverToken(QCL_Session qclSession, String fileName, String type, String code) {
        // Delegates with a null token, which takes the thumb.php branch below.
        return getMyAlbumCoverToken(qclSession, fileName, type, code, null);
    }

    public static String[] getMyAlbumCoverToken(QCL_Session qclSession, String fileName, String type, String code, String token) {
        String url;
        String acCode = "";
        // The ac parameter is added only for a non-null, non-empty code, and only the no-token
        // branch uses it.
        if (code != null && !code.equals("")) {
            acCode = "&ac=" + code;
        }
        String[] tokens = new String[3];
        // With a null or empty token the URL carries f, t and the optional ac. With a token it
        // switches to thumb_jwt.php carrying only the token and s=1. Index 2 is the same f and t
        // based string in both branches and never includes ac.
        if(token == null || token.isEmpty()) {
            url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&f=" + fileName + "&t=" + type + acCode;
            tokens[0] = url;
            tokens[1] = qclSession.getSid();
            tokens[2] = "/thumb.php?&s=1&m=display&o=1&f=" + fileName + "&t=" + type + qclSession.getServer().getUniqueID();
        }
        else{
            url = getQuMagieBaseUrl(qclSession) + "/thumb_jwt.php?token=" + token + "&s=1";
            tokens[0] = url;
            tokens[1] = qclSession.getSid();
            tokens[2] = "/thumb.php?&s=1&m=display&o=1&f=" + fileName + "&t=" + type +  qclSession.getServer().getUniqueID();
        }
        return tokens;
    }

    /**
     * Unlike the cover-token helpers, the session ID is embedded in the URL and a single string is
     * returned.
     */
    public static String getCategoryPeopleImageUrl(QCL_Session qclSession, String faceID) {
        String url;
        url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&t=face&f=" + faceID + "&sid=" + qclSession.getSid();

        return url;
    }

    public static String getCategoryThingImageUrl(QCL_Session qclSession, String folderName) {
        String url;
        url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&f=" + folderName + "&t=photo&sid=" + qclSession.getSid();

        return url;
    }

    /**
     * Same three-part layout as getAlbumCoverToken, with t=face placed before f in both the URL
     * and index 2.
     */
    public static String[] getPeopleAlbumCoverToken(QCL_Session qclSession, String fileName) {
        String url;
        String[] tokens = new String[3];
        url = getQuMagieBaseUrl(qclSession) + "/thumb.php?&s=1&m=display&o=1&t=face&f=" + fileName;
        tokens[0] = url;
        tokens[1] = qclSession.getSid();
        tokens[2] = "/thumb.php?&s=1&m=display&o=1&t=face&f=" + fileName + qclSession.getServer().getUniqueID();
        return tokens;
    }

    /**
     * paraMap is forwarded exactly as the caller built it; the list overload below builds the f
     * value itself.
     */
    public static void removeAlbumPhoto(String id,HashMap<String,String> paraMap, RequestFuture<StatusData> future) {
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = service.removeAlbumPhoto(id, paraMap, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void removeAlbumPhoto(QCL_Session qclSession, String id,ArrayList<String> list, ApiCallback<StatusData> apiCallback) {
        StringBuilder fileName = new StringBuilder();
        // Joins the names with commas and no trailing separator: ["x.jpg", "y.jpg"] gives
        // "x.jpg,y.jpg", and one name gives just that name. An empty list gives an empty f value,
        // and a null list throws before any request is made.
        for(int i = 0;i < list.size() ; i++){
            if(i != list.size() - 1 ){
                fileName.append(list.get(i));
                fileName.append(",");
            }else {
                fileName.append(list.get(i));
            }
        }
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("f", fileName.toString());
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = getAlbumService.removeAlbumPhoto(id, paraMap, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }


    public static void removeAlbumVideo(String id,HashMap<String,String> paraMap, RequestFuture<StatusData> future) {
        GetAlbumService service = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = service.removeAlbumVideo(id, paraMap, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Same comma joining as removeAlbumPhoto, sent to the video removal call instead.
     */
    public static void removeAlbumVideo(QCL_Session qclSession, String id,ArrayList<String> list, ApiCallback<StatusData> apiCallback) {
        StringBuilder fileName = new StringBuilder();
        for(int i = 0;i < list.size() ; i++){
            if(i != list.size() - 1 ){
                fileName.append(list.get(i));
                fileName.append(",");
            }else {
                fileName.append(list.get(i));
            }
        }
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("f", fileName.toString());
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = getAlbumService.removeAlbumVideo(id, paraMap, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void removeFace(QCL_Session qclSession, String id, ArrayList<String> list, ApiCallback<StatusData> apiCallback) {
        StringBuilder fileNames = new StringBuilder();
        // Builds a repeated f[] fragment rather than a comma list: ["a", "b"] gives
        // "&f[]=a&f[]=b", and an empty list gives an empty string. Names are appended unencoded,
        // and the whole fragment goes to the service as one argument.
        for(String fileName : list) {
            fileNames.append("&f[]=");
            fileNames.append(fileName);
        }

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = getAlbumService.removeFace(id, fileNames.toString(), qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void createSharedLinkAlbum(QCL_Session qclSession, String name, String lastDate,String password, ApiCallback<StatusData> apiCallback) {
        String pass;
        // An empty or null password becomes null before the call, so an empty string is never
        // passed as the password.
        if(TextUtils.isEmpty(password)){
            pass = null;
        } else {
            pass = password;
        }
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<StatusData> call = getAlbumService.createSharedLinkAlbum(name, lastDate, pass, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void setSharedLinkExpiration(QCL_Session qclSession,String id, String time, ApiCallback<Generic> apiCallback){
        // A shared-link expiration is the same request as setAlbumExpiration.
        setAlbumExpiration(qclSession,id,time,apiCallback);
    }

    public static void setSharedLinkType(QCL_Session qclSession, String id, String downloadLimit, String name, String status, ApiCallback<Generic> apiCallback){
        // Delegates to setAlbumType with qtsWall fixed to the string "false".
        setAlbumType(qclSession, id, downloadLimit, name, status, "false", apiCallback);
    }

    /**
     * Uses the same service call as setAlbumPassword below. The password is sent as given, without
     * the empty-to-null mapping of createSharedLinkAlbum.
     */
    public static void setSharedLinkPassword(QCL_Session qclSession, String id, String password, ApiCallback<Generic> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumPassword(id, password, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void setAlbumPassword(String id, String password, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumPassword(id, password, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMyAlbumInfo(String id, RequestFuture<MyAlbumInfo> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumInfo> call = getAlbumService.getMyAlbumInfo(id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMyAlbumInfo(QCL_Session qclSession,String id, ApiCallback<MyAlbumInfo> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<MyAlbumInfo> call = getAlbumService.getMyAlbumInfo(id, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void renameFace(QCL_Session qclSession, String faceId, String faceName, ApiCallback<Generic> apiCallback){
        // Trims and then URI-encodes the name, so " a b " is sent as "a%20b". A null name throws
        // before any request is made.
        faceName = Uri.encode(faceName.trim());
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.renameFace(faceId, faceName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void renameFace(QCL_Session qclSession, String faceId, String faceName, RequestFuture<Generic> future){
        // Logs the raw, untrimmed name before encoding.
        DebugLog.log("[renameFace] face=" + faceId + ", name= " + faceName);
        faceName = Uri.encode(faceName.trim());
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.renameFace(faceId, faceName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void removeNamedFace(QCL_Session qclSession, String faceName, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.removeNamedFace(faceName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getAlbumPhotoTimeLine(QCL_Session qclSession, Constants.PhotoFolder tmpFolderType, String folderType, String sd, String f, ApiCallback<TimeLineData> apiCallback) {

        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<TimeLineData> call = getAlbumService.getAlbumPhotoTimeLine(folderType, sd, f, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));

    }
    public static void editAlbumName(QCL_Session qclSession, String albumId, String albumName, ApiCallback<Generic> apiCallback) {
        Uri.encode(albumName);
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.editAlbumName(albumId, albumName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void editAlbumName(QCL_Session qclSession, String albumId, String albumName, RequestFuture<Generic> future) {
        Uri.encode(albumName);
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.editAlbumName(albumId, albumName, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * The map is forwarded unchanged; the caller chooses its keys and values.
     */
    public static void createAlbum(QCL_Session qclSession, Map<String, String> map, ApiCallback<Generic> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.createAlbum(map, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void createAlbum(Map<String, String> map, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.createAlbum(map, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * The same expiration request is reachable through setSharedLinkExpiration; time is forwarded
     * as a string.
     */
    public static void setAlbumExpiration(QCL_Session qclSession,String id, String time, ApiCallback<Generic> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumExpiration(id, time, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void setAlbumExpiration(String id, String time, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumExpiration(id, time, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * qtsWall is a string that setSharedLinkType always sets to "false"; the other fields are
     * forwarded unchanged.
     */
    public static void setAlbumType(QCL_Session qclSession, String id, String downloadLimit, String name, String status, String qtsWall, ApiCallback<Generic> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumType(id, downloadLimit, name, status, qtsWall, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void setAlbumType(String id, String downloadLimit, String name, String status, String qtsWall, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumType(id, downloadLimit, name, status, qtsWall, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * The map is forwarded unchanged for the album given by id. Both overloads send identical
     * requests.
     */
    public static void setSmartAlbumConfig(QCL_Session qclSession, String id, Map<String, String> map, ApiCallback<Generic> apiCallback){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setSmartAlbumConfig(id, map, qclSession.getSid());
        call.enqueue(new RetrofitCallback(apiCallback));
    }

    public static void setSmartAlbumConfig(QCL_Session qclSession, String id, Map<String, String> map, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setSmartAlbumConfig(id, map, qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * list is forwarded as one List argument. The grant and revoke methods for users and groups
     * all take the same type, id and list shape.
     */
    public static void grantUserPermission(String type, String id, List<String> list, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.grantUserPermission(type, id, list, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void grantGroupPermission(String type, String id, List<String> list, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.grantGroupPermission(type, id, list, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getIndexProgress(QCL_Session qclSession, RequestFuture<AlbumIndexProgress> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<AlbumIndexProgress> call = getAlbumService.getIndexProgress(qclSession.getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * The document album list uses a V3 call and sends the title language; the count call below
     * sends only the session ID.
     */
    public static void getDocAlbum(String start, String count, RequestFuture<DocList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<DocList> call = getAlbumService.getDocAlbumV3(start, count, mapAlbumTitleLanguage(), CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getDocAlbumCount(RequestFuture<ThingsCount> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<ThingsCount> call = getAlbumService.getDocAlbumCountV3(CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Each of the four cover requests takes no parameter besides the selected session's ID.
     */
    public static void getFavoriteAlbumCover(RequestFuture<PhotoHeaderAlbumCover> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoHeaderAlbumCover> call = getAlbumService.getFavoriteAlbumCover(CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getDuplicateAlbumCover(RequestFuture<PhotoHeaderAlbumCover> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoHeaderAlbumCover> call = getAlbumService.getDuplicateAlbumCover(CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMostViewAlbumCover(RequestFuture<PhotoHeaderAlbumCover> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoHeaderAlbumCover> call = getAlbumService.getMostViewAlbumCover(CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getRecentViewAlbumCover(RequestFuture<PhotoHeaderAlbumCover> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoHeaderAlbumCover> call = getAlbumService.getRecentViewAlbumCover(CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * Each media-count helper here passes list_tag with the selected session. The favorites, tag
     * and place counts reuse the grid-count service methods rather than dedicated ones.
     */
    public static void getVideoAlbumMediaCount(RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getVideoAlbumMediaCount("list_tag", CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMyAlbumMediaCount(String id, RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMyAlbumMediaCount("list_tag", id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getLivePhotoAlbumMediaCount(RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getLivePhotoAlbumMediaCount("list_tag", CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void get360AlbumMediaCount(RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.get360AlbumMediaCount("list_tag", CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getFavoriteAlbumMediaCount(RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getFavoriteGridCount("list_tag", CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getPeopleAlbumMediaCount(String id, RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getPeopleAlbumMediaCount("list_tag", id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getObjectAlbumMediaCount(String id, RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getObjectAlbumMediaCount("list_tag", id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getTagAlbumMediaCount(String id, RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getTagsGridCount("list_tag", id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getPlaceAlbumMediaCount(String id, RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getLocationsGridCount("list_tag", id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMapLocationMediaCount(String id, RequestFuture<PhotoList> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<PhotoList> call = getAlbumService.getMapLocationMediaCount("list_tag", id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    /**
     * status is sent as an int, while path and map are forwarded unchanged.
     */
    public static void setAlbumUpload(String id, int status, String path, Map<String, String> map, RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.setAlbumUpload(id, status, path, map, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void getMyAlbumPermission(String id, RequestFuture<AlbumPermission> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<AlbumPermission> call = getAlbumService.getMyAlbumPermission(id, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void revokeUserPermission(String type, String id, List<String> list,  RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.revokeUserPermission(type, id, list, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }

    public static void revokeGroupPermission(String type, String id, List<String> list,  RequestFuture<Generic> future){
        GetAlbumService getAlbumService = RetrofitManager.getInstance().getAlbumAPI();
        Call<Generic> call = getAlbumService.revokeGroupPermission(type, id, list, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback(future));
    }
}
