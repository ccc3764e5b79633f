/*
 * Static entry points for photo search: tag lookup and editing, the people, things and
 * camera-brand lists, keyword (smart) search, image search, condition search and the recent-search
 * history. Each method that sends a request follows the same path. It takes the shared search
 * service from the RetrofitManager singleton, builds a Retrofit Call from its arguments plus a
 * session id, and enqueues it with a RetrofitCallback that wraps the caller's ApiCallback or
 * RequestFuture. Methods without a QCL_Session parameter read the sid from
 * CommonResource.getSelectedSession(), so a session must be selected there before they are called.
 */
package com.zendavel.mobile.qumagie.network.api;

import android.text.TextUtils;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.RequestFuture;
import com.zendavel.mobile.qumagie.network.RetrofitCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.Generic;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchCameraBrand;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchTag;
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThing;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.zendavel.mobile.qumagie.network.model.smartsearch.SearchTip;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Holds no instance state and every member is static, so callers use the class name directly. Each
 * call builds a fresh Call object, which matters because a Retrofit Call can be enqueued only
 * once.
 */
public class GetSearchAPI extends BaseApi {
    public static String TAG_SMART_SEARCH = "smart_search";

    /**
     * Looks up tags matching keyword, with the fixed "condition_search_tag" literal as the first
     * service argument. Because enqueue returns at once, the result reaches the caller only
     * through apiCallback.
     */
    public static void getPhotoTags(QCL_Session session, String keyword, ApiCallback<SearchTag> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<SearchTag> call = getSearchService.getPhotoTags("condition_search_tag", keyword, session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Sends the caller's params map unchanged along with the session id. Nothing here adds or
     * checks keys, so the map must already hold what the endpoint expects.
     */
    public static void setPhotoTags(QCL_Session session, HashMap<String, String> params, RequestFuture<Generic> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<Generic> call = getSearchService.setPhotoTags(params, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Video counterpart of setPhotoTags, sent through setVideoTags with the same params-plus-sid
     * shape.
     */
    public static void setVideoTags(QCL_Session session, HashMap<String, String> params, RequestFuture<Generic> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<Generic> call = getSearchService.setVideoTags(params, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Takes a raw HashMap, so its key and value types are not checked at compile time before it is
     * passed straight to the service.
     */
    public static void removePhotoTags(QCL_Session session, HashMap hashMap, RequestFuture<Generic> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<Generic> call = getSearchService.removePhotoTags(hashMap, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Video counterpart of removePhotoTags, with the same raw-map pass-through.
     */
    public static void removeVideoTags(QCL_Session session, HashMap params, RequestFuture<Generic> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<Generic> call = getSearchService.removeVideoTags(params, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Besides the sid, sends the value from BaseApi.mapAlbumTitleLanguage(). That value also goes
     * with the tips and smart search calls, but not with the image or condition searches.
     */
    public static void getPhotoThings(QCL_Session session, ApiCallback<SearchThing> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<SearchThing> call = getSearchService.getPhotoThings(mapAlbumTitleLanguage(), session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Sends only the sid, with no filter or paging arguments; getPeopleFace below has the same
     * shape.
     */
    public static void getCameraBrand(QCL_Session session, ApiCallback<SearchCameraBrand> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<SearchCameraBrand> call = getSearchService.getCameraBrand(session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    public static void getPeopleFace(QCL_Session session, ApiCallback<SearchPeople> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<SearchPeople> call = getSearchService.getPeopleFace(session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Chooses the endpoint from the server's NAS app version. An empty version or exactly "1.0.0"
     * selects the legacy list.php script, and any other value selects the v1 mediaCount path. For
     * example, version "1.2.0" yields base + "/v1/list/mediaCount?h=3&type=allMedia&sid=" + sid.
     * The sid is already in the URL, so the service gets the full URL plus params and no separate
     * sid argument.
     */
    public static void getSearchCount(QCL_Session session, Map<String, String> params, ApiCallback<PhotoList> apiCallback) {
        String url;
        if(TextUtils.isEmpty(session.getNASAppVersion()) || session.getNASAppVersion().equals("1.0.0")) {
            url = getQuMagieBaseUrl(session) + "/list.php?c=1&p=1&t=allMedia&sd=desc&h=3&sid=" + session.getSid();
        } else {
            url = getQuMagieBaseUrl(session) + "/v1/list/mediaCount?h=3&type=allMedia&sid=" + session.getSid();
        }
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        // Passing the whole URL lets one service method serve both endpoint versions.
        Call<PhotoList> call = getSearchService.getSearchCount(url, params);
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Makes the same URL choice as the ApiCallback overload, so the two must be changed together
     * to keep both listener types on the same endpoint.
     */
    public static void getSearchCount(QCL_Session session, Map<String, String> params, RequestFuture<PhotoList> future) {
        String url;
        if(TextUtils.isEmpty(session.getNASAppVersion()) || session.getNASAppVersion().equals("1.0.0")) {
            url = getQuMagieBaseUrl(session) + "/list.php?c=1&p=1&t=allMedia&sd=desc&h=3&sid=" + session.getSid();
        } else {
            url = getQuMagieBaseUrl(session) + "/v1/list/mediaCount?h=3&type=allMedia&sid=" + session.getSid();
        }
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSearchCount(url, params);
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Sends Constants.API_COLS as the column argument, together with the caller's sort order, sort
     * option and filter params.
     */
    public static void getSearchResult(QCL_Session session, String sortOrder, String sortOption, Map<String, String> params, ApiCallback<PhotoList> apiCallback) {
        String cols = Constants.API_COLS;
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSearchResult(sortOrder, sortOption, cols, params, session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    public static void getSearchResult(QCL_Session session, String sortOrder, String sortOption, Map<String, String> params, RequestFuture<PhotoList> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSearchResult(sortOrder, sortOption, "", params, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    // Issues no request; the callback is never invoked.
    public static void getSearchTimeLine(QCL_Session session, String order, Map<String, String> params, ApiCallback<TimeLineData> apiCallback) {
        getQuMagieBaseUrl(session);
        session.getSid();
    }

    /**
     * Requests the timeline for the filter params in the given order, using the passed session's
     * sid.
     */
    public static void getSearchTimeLine(QCL_Session session, String order, Map<String, String> params, RequestFuture<TimeLineData> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<TimeLineData> call = getSearchService.getSearchTimeLine(order, params, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Looks up suggestions for a partial term, tagged with the fixed "search_tag" literal and the
     * language value.
     */
    public static void getSmartSearchTips(QCL_Session session, String term, ApiCallback<SearchTip> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<SearchTip> call = getSearchService.getSmartSearchTips("search_tag", term, mapAlbumTitleLanguage(), session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Takes the session from CommonResource.getSelectedSession() rather than a parameter;
     * otherwise it sends the same arguments as the session-taking overload further down.
     */
    public static void getSmartSearchCount(String omniterm, RequestFuture<PhotoList> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSmartSearchCount("search_list_tag", omniterm, mapAlbumTitleLanguage(), CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * isLocalImageSearch selects which identifier is sent. True sends imageVector to the local
     * variant and ignores mediaID; false sends mediaID and ignores imageVector. Callers need fill
     * in only the one the flag selects.
     */
    public static void getImageSearchCount(String imageVector, RequestFuture<PhotoList> future, boolean isLocalImageSearch, String mediaID) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call;
        if (isLocalImageSearch) {
            call = getSearchService.getLocalImageSearchCount("search_list_tag", imageVector, CommonResource.getSelectedSession().getSid());
        } else {
            call = getSearchService.getImageSearchCount("search_list_tag", mediaID, CommonResource.getSelectedSession().getSid());
        }
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Counts results for a caller-built condition map, sent unchanged with the selected session's
     * sid.
     */
    public static void getConditionSearchCount(Map<String, String> searchParamsMap, RequestFuture<PhotoList> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getConditionSearchCount(searchParamsMap, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Same request as the selected-session overload above, but with the sid of the passed session.
     */
    public static void getSmartSearchCount(QCL_Session session, String omniterm, ApiCallback<PhotoList> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSmartSearchCount("search_list_tag", omniterm, mapAlbumTitleLanguage(), session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * page and count are strings passed through unchanged. The service receives sortOption before
     * sortOrder, the reverse of this method's parameter order, so swapping them at the call would
     * quietly mix up the two values.
     */
    public static void getSmartSearchResult(String sortOrder, String sortOption, String omniterm,
                                            String page,
                                            String count, RequestFuture<PhotoList> future) {
        String cols = Constants.API_COLS;
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSmartSearchResult("search_list_tag", omniterm,
                sortOption, sortOrder, cols, page, count, mapAlbumTitleLanguage(), CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Reuses the plain getSearchResult endpoint with Constants.API_COLS, taking the sid from the
     * selected session instead of a parameter.
     */
    public static void getConditionSearchResult(String sortOrder, String sortOption,
                                                Map<String, String> searchParamsMap,
                                                RequestFuture<PhotoList> future) {
        String cols = Constants.API_COLS;
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSearchResult(sortOrder, sortOption, cols, searchParamsMap, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Same request as the selected-session overload of getSmartSearchResult, including the
     * sortOption-before-sortOrder order, but using the sid of the passed session.
     */
    public static void getSmartSearchResult(QCL_Session session, String sortOrder, String sortOption, String omniterm,
                                            String page,
                                            String count, ApiCallback<PhotoList> apiCallback) {
        String cols = Constants.API_COLS;
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call = getSearchService.getSmartSearchResult("search_list_tag", omniterm,
                sortOption, sortOrder, cols, page, count, mapAlbumTitleLanguage(), session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Requests the smart search timeline for omniterm in the given order, with the language value
     * and the selected session's sid.
     */
    public static void getSmartSearchTimeline(String order, String omniterm,
                                              RequestFuture<TimeLineData> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<TimeLineData> call = getSearchService.getSmartSearchTimeline("search_list_tag", order, omniterm, mapAlbumTitleLanguage(), CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Follows the same flag rule as getImageSearchCount. True sends imageVector and false sends
     * mediaID, in each case alongside order.
     */
    public static void getImageSearchTimeline(String order, String imageVector, RequestFuture<TimeLineData> future,
                                              boolean isLocalImageSearch, String mediaID) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<TimeLineData> call;
        if (isLocalImageSearch) {
            call = getSearchService.getLocalImageSearchTimeline("search_list_tag", order, imageVector, CommonResource.getSelectedSession().getSid());
        } else {
            call = getSearchService.getImageSearchTimeline("search_list_tag", order, mediaID, CommonResource.getSelectedSession().getSid());
        }
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Same request as the selected-session overload above, but with the passed session's sid.
     */
    public static void getSmartSearchTimeline(QCL_Session session, String order, String omniterm,
                                              ApiCallback<TimeLineData> apiCallback) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<TimeLineData> call = getSearchService.getSmartSearchTimeline("search_list_tag", order, omniterm, mapAlbumTitleLanguage(), session.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    /**
     * Reuses the getSearchTimeLine endpoint with a condition map and the selected session.
     */
    public static void getConditionSearchTimeline(String order,
                                                  Map<String, String> searchParamsMap,
                                                  RequestFuture<TimeLineData> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<TimeLineData> call = getSearchService.getSearchTimeLine(order, searchParamsMap, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Stores one recent-search entry built from type, value, id and thumb, each passed as given.
     */
    public static void saveRecentSearch(QCL_Session session, String type, String value, String id, String thumb, RequestFuture<Generic> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<Generic> call = getSearchService.saveRecentSearch(type, value, id, thumb, session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Sends only the sid, with no entry selector.
     */
    public static void clearRecentSearches(QCL_Session session, RequestFuture<Generic> future) {
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<Generic> call = getSearchService.clearRecentSearches(session.getSid());
        call.enqueue(new RetrofitCallback<>(future));
    }

    /**
     * Combines the image-search flag rule with paging. True sends imageVector to the local result
     * call and false sends mediaID. Both branches send Constants.API_COLS, sortOption before
     * sortOrder, page and count.
     */
    public static void getImageSearchResult(String sortOrder, String sortOption, String imageVector,
                                            String page,
                                            String count, RequestFuture<PhotoList> future, boolean isLocalImageSearch, String mediaID) {
        String cols = Constants.API_COLS;
        GetSearchService getSearchService = RetrofitManager.getInstance().getSearchAPI();
        Call<PhotoList> call;
        if (isLocalImageSearch) {
            call = getSearchService.getLocalImageSearchResult("search_list_tag", imageVector,
                    sortOption, sortOrder, cols, page, count, CommonResource.getSelectedSession().getSid());
        } else {
            call = getSearchService.getImageSearchResult("search_list_tag", mediaID,
                    sortOption, sortOrder, cols, page, count, CommonResource.getSelectedSession().getSid());
        }
        call.enqueue(new RetrofitCallback<>(future));
    }
}
