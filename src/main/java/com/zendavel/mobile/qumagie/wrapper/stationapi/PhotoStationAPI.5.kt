package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.net.Uri
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.model.photos.detail.SimilarPhotoInfo
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttp.photostation.PhotoStation
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.debugtools.DebugLog
import retrofit2.Response
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class PhotoStationAPI : QBW_AuthenticationAPI {
    private var mServer: QCL_Server? = null

    fun getContentList(menuType: Int, fileType: Int, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        // The session is acquired before the list call. If getExtraInfo does not hold a
        // PhotoStation, the safe cast yields null and the method returns null without a request.
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        val photoStation = session.getExtraInfo("PhotoStation") as? PhotoStation

        // Menu types other than 1 and 2 map to "0"; file types other than 0 and 1 map to
        // "allMedia".
        val type = when (menuType) {
            1 -> "1"
            2 -> "2"
            else -> "0"
        }

        val nameId = when (fileType) {
            0 -> "photos"
            1 -> "videos"
            else -> "allMedia"
        }

        try {
            // Each page requests 500 items. The page number is passed through unchanged, so paging
            // is left to the caller.
            return photoStation?.getListContent(nameId, type, sortType, sortDirection, filterString, page, 500, cancelController)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    fun getTimelineContentList(menuType: Int, fileType: Int, dateFilter: String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        var myFilterString: String? = filterString

        // A null or empty date filter leaves filterString untouched. Otherwise the date is
        // URL-encoded and appended as "&d=<value>", e.g. "2020-01-01" gives "&d=2020-01-01" added
        // after any existing filter.
        if (!dateFilter.isNullOrEmpty()) {
            var postfix: String? = null
            try {
                // URLEncoder turns spaces into '+' before replaceBlank processes the result.
                val dateEncoding = URLEncoder.encode(dateFilter, "UTF-8")
                val tmp = replaceBlank(dateEncoding)
                postfix = String.format("&d=%s", tmp)
            } catch (e: UnsupportedEncodingException) {
                DebugLog.log(e)
            }
            // If encoding failed, postfix is still null, and the concatenation appends the text
            // "null" to filterString, or passes null when there was no filter.
            myFilterString = if (filterString != null) {
                filterString + postfix
            } else {
                postfix
            }
        }
        return getContentList(menuType, fileType, sortType, sortDirection, myFilterString, page, cancelController)
    }


    fun getAlbumMediaList(albumType: Int, albumId: String, sortType: String?, sortDirection: String?, page: Int, cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)

            // A null response means the album type has no matching endpoint; the let block below
            // is then skipped and the method returns null without a request.
            val response = when (albumType) {
                // Every branch dereferences sortType and sortDirection with !!, so a null value
                // throws a NullPointerException. The outer catch turns that into a null result.
                // Types 3, 22 and 23 need only sortDirection.
                0, 1 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getMyAlbumGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                2 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getFaceGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                3 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getRecentlyImportedGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, Constants.API_COLS, session.sid)
                }
                7,
                13 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getObjectGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                8 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getTagsGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                9 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getLocationsGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                10 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getFavoriteGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, sortType!!, Constants.API_COLS, session.sid)
                }
                12 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getMapLocationsGrid("list_tag",
                        page.toString(), "500",
                        sortType!!, sortDirection!!, albumId, Constants.API_COLS, session.sid)
                }
                14,
                15,
                21 -> {
                    // Types 14, 15 and 21 share one endpoint and differ only in this flag; 15
                    // falls to the else branch and gets "360".
                    val valType = when (albumType) {
                        14 -> "live_photo"
                        21 -> "videos_only"
                        else -> "360"
                    }
                    // This branch builds the whole list.php query itself instead of passing
                    // separate parameters. The media-type flag is sent as "<valType>=1", e.g. type
                    // 14 yields "live_photo=1" and type 21 yields "videos_only=1".
                    RetrofitManager.getInstance().getAlbumAPI().getMediaTypeGrid("list_tag",
                        BaseApi.getQuMagieBaseUrl(session) + "/list.php?" +
                        "t=allMedia" + "&" +
                        "json=1" + "&" +
                        "s" + "=" + sortType + "&" +
                        "sd" + "=" + sortDirection + "&" +
                        "p" + "=" + page + "&" +
                        "c" + "=" + 500 + "&" +
                        valType + "=1" + "&" +
                        "cols" + "=" + Constants.API_COLS + "&" +
                        "sid" + "=" + session.sid)
                }
                22 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getRecentViewGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, Constants.API_COLS, session.sid)
                }
                23 -> {
                    RetrofitManager.getInstance().getAlbumAPI().getMostViewGrid("list_tag",
                        page.toString(), "500",
                        sortDirection!!, Constants.API_COLS, session.sid)
                }
                else -> {
                    null
                }
            }

            response?.let { call ->
                DebugLog.log("Retrofit request url " + call.request().url())
                // execute() runs the request synchronously on the calling thread, so this method
                // must not be called from the main thread; any I/O failure lands in the catch
                // below and yields null.
                val responseData = call.execute()
                DebugLog.log("Retrofit response ${Gson().toJson(responseData.body())}")
                if (responseData.isSuccessful) {
                    // A failed HTTP status is only logged, and the method falls through to return
                    // null, so callers cannot tell a server error from an empty album type.
                    return responseData.body() as PhotoList?
                } else {
                    DebugLog.log(responseData.errorBody()?.toString())
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    fun getDuplicateMediaList(ids: String, cancelController: QtsHttpCancelController): SimilarPhotoInfo? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
            // Only the column set is fixed in the URL. The ids are passed in the "f" field of the
            // params map, so they are not concatenated into the query string here.
            val url = BaseApi.getQuMagieBaseUrl(session) + "/photo.php?a=getInfo&cols=" + Constants.API_SIMILAR_COLS
            val params = HashMap<String, String>()
            params["f"] = ids

            val response: Response<SimilarPhotoInfo> = RetrofitManager.getInstance().getPhotoAPI().getMediaInfoForSimilarPhoto(url, params, session.sid).execute()

            if (response.isSuccessful) {
                return response.body()
            } else {
                DebugLog.log(response.errorBody()?.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }


    fun getFileList(dir: String?, sortType: String?, sortDirection: String?, page: Int, cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)

            // Encode the directory path as UTF-8.
            val dirEncoding = URLEncoder.encode(dir, "UTF-8")
            val tmp = replaceBlank(dirEncoding)
            // Sort values and page are appended unencoded, so they must already be URL-safe.
            val url = BaseApi.getQuMagieBaseUrl(session) +
                    "/list.php?" + "t=folderFiles" +
                    "&" + "dir" + "=" + tmp +
                    "&" + "s" + "=" + sortType +
                    "&" + "sd" + "=" + sortDirection +
                    "&" + "p" + "=" + page +
                    "&" + "c" + "=" + 500

            val responseData = RetrofitManager.getInstance().getFolderAPI().getFile("file", url, session.sid).execute()
            if (responseData.isSuccessful) {
                return responseData.body()
            } else {
                DebugLog.log(responseData.errorBody()?.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }


    fun getSmartSearchMediaList(searchKeyword: String?, sortType: String?, sortDirection: String?, page: Int, cancelController: QtsHttpCancelController): PhotoList? {
        try {
            val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
            // Uri.encode returns null for a null keyword rather than throwing.
            val searchEncoding = Uri.encode(searchKeyword)
            val response = RetrofitManager.getInstance().getSearchAPI().getSmartSearchResult("search_list_tag",
                searchEncoding, sortType!!, sortDirection!!,
                Constants.API_COLS, page.toString(), "500",
                BaseApi.mapAlbumTitleLanguage(), session.sid).execute()
            if (response.isSuccessful) {
                return response.body()
            } else {
                DebugLog.log(response.errorBody()?.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        return null
    }

    fun getAlbumContentList(menuType: Int, albumId: String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        // The hard cast throws ClassCastException or NullPointerException when the session lacks a
        // PhotoStation; unlike the list calls, it is not inside a try block.
        val photoStation = session.getExtraInfo("PhotoStation") as PhotoStation

        // Only requires the session's PhotoStation; no list is fetched here.
        return null
    }



    fun getAlbumContentList(menuType: Int, albumId: String?, fileType: Int, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        val session = QBW_SessionManager.getSingletonObject().acquireSession(mServer, cancelController.commandResultController)
        // The session lookup and cast run before the menu type is checked, so an unsupported menu
        // type can still throw here.
        val photoStation = session.getExtraInfo("PhotoStation") as PhotoStation

        // Must use the facePhotos nameId for face item.
        val myNameId = when (menuType) {
            4, 5, 7, 8, 9, 10 -> when (fileType) {
                0 -> "albumPhotos"
                1 -> "albumVideos"
                else -> "allMedia"
            }
            6 -> "facePhotos"
            else -> {
                return null
            }
        }

        try {
            // Failures from the album list call are logged and reported as null, matching the
            // other list methods.
            return photoStation.getAlbumContentList(myNameId, albumId, sortType, sortDirection, filterString, page, 500, cancelController)
        } catch (e: Exception) {
            DebugLog.log(e)
            return null
        }
    }

    /**
     * The date filter is merged into filterString exactly as in getTimelineContentList, then the
     * call is delegated to the overload without a date.
     */
    fun getAlbumContentList(menuType: Int, albumId: String?, fileType: Int, dateFilter: String?, sortType: String?, sortDirection: String?, filterString: String?, page: Int, cancelController: QtsHttpCancelController): PhotoListData? {
        var myFilterString: String? = filterString
        if (!dateFilter.isNullOrEmpty()) {
            var postfix: String? = null
            try {
                val dateEncoding = URLEncoder.encode(dateFilter, "UTF-8")
                val tmp = replaceBlank(dateEncoding)
                postfix = String.format("&d=%s", tmp)
            } catch (e: UnsupportedEncodingException) {
                DebugLog.log(e)
            }

            myFilterString = if (filterString != null) {
                filterString + postfix
            } else {
                postfix
            }
        }
        return getAlbumContentList(menuType, albumId, fileType, sortType, sortDirection, myFilterString, page, cancelController)
    }


}
