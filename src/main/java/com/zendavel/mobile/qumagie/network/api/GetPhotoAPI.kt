/*
 * Builds request URLs and form bodies for photo, video, timeline, face and album operations, and
 * hands each one to the photoAPI service of the RetrofitManager singleton, whose call is enqueued
 * to run asynchronously. Results come back through a RetrofitCallback that wraps either an
 * ApiCallback or a RequestFuture, so most operations appear as a pair of overloads that differ
 * only in that last parameter and must be kept in step when one changes. Most URLs start with the
 * base URL from the inherited helper, and the session id travels as a separate argument, inside
 * the query, or both. The url-token helpers send no request and only return an array holding a
 * URL, the sid and a token string. Several calls take the session from
 * CommonResource.getSelectedSession() instead of from a parameter, so they act on whichever
 * session is selected at that moment.
 */
package com.zendavel.mobile.qumagie.network.api

import android.net.Uri
import android.text.TextUtils
import android.util.Base64

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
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
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineMedia
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

import kotlin.jvm.JvmStatic

import okhttp3.MultipartBody

import org.json.JSONObject

class GetPhotoAPI : BaseApi() {

    companion object {

        val NO_GEO = -1

        /**
         * Relative URL of the timeline list
         * Path: /list.php?t=timeline&sd=$sortOrder&h=$folder&show_stack=$showStack
         */
        fun getAllPhotoTimelineUrl(
            photoFolder: PhotoFolder,
            sortOrder: String,
            showStack: String?,
            fromAISearch: Boolean = false
        ): String {
            // Returns a path relative to the base URL, so callers prepend the base themselves. For
            // example, sortOrder desc and showStack 1 give /list.php?t=timeline&sd=desc&h=<mapped
            // folder>&show_stack=1, with the folder converted by Utils.mapPhotoFolder.
            val url =
                "/list.php?t=timeline&" + "sd=${sortOrder}&h=${Utils.mapPhotoFolder(photoFolder)}&show_stack=${showStack}"
            // When the request comes from AI search, a type=photo parameter goes at the very end.
            // Otherwise the path is returned exactly as built.
            return if (fromAISearch) {
                "$url&type=photo"
            } else {
                url
            }
        }


        /**
         * Relative URL of the media list
         * Path: /list.php?t=allMedia&json=1&h=$folder&p=$page&c=$count
         */
        @JvmStatic
        fun getAllPhotoMediaUrl(
            photoFolder: PhotoFolder,
            page: String,
            count: String,
            mSortOption: String,
            mSortOrder: String,
            mShowStack: String,
            fromAISearch: Boolean = false
        ): String {
            // Page and count pass through untouched as p and c, so page 2 with count 100 produces
            // p=2&c=100. The sort option and order become s and sd. cols is not part of this path;
            // the future overload of getPhoto appends it afterwards.
            val url =
                "/list.php?t=allMedia&json=1&h=${Utils.mapPhotoFolder(photoFolder)}&p=$page&c=$count&s=$mSortOption&sd=$mSortOrder&show_stack=${mShowStack}"
            return if (fromAISearch) {
                "$url&type=photo"
            } else {
                url
            }
        }

        /**
         * Get the count of all media
         * Path: /list.php?c=1&p=1&t=allMedia&sd=desc&h=1
         */
        @JvmStatic
        fun getMediaCount(
            qcl_session: QCL_Session?,
            photoFolder: PhotoFolder?,
            stack: String,
            apiCallback: ApiCallback<in PhotoList>
        ) {
            // With a null session nothing is built or sent, and the callback never fires, so a
            // caller waiting on it gets no reply.
            qcl_session?.let {
                val folder = Utils.mapPhotoFolder(photoFolder)
                // The choice is a plain string test. Any non-empty nasAppVersion other than
                // exactly 1.0.0 (for example 1.2.0, or even 1.0) gets the /v1/list/mediaCount
                // endpoint. An empty version or 1.0.0 falls back to list.php with c=1, p=1,
                // t=allMedia and sd=desc.
                val url = if (!TextUtils.isEmpty(qcl_session.nasAppVersion) && qcl_session.nasAppVersion != "1.0.0") {
                    "${getQuMagieBaseUrl(qcl_session)}/v1/list/mediaCount?h=${folder}&show_stack=${stack}"
                } else {
                    "${getQuMagieBaseUrl(qcl_session)}/list.php?c=1&p=1&t" +
                            "=allMedia&sd=desc&h=${folder}&show_stack=${stack}"
                }
                // Both endpoints are parsed into the same PhotoList model. The first argument is
                // the fixed tag string list_tag, which the other list requests here also use.
                RetrofitManager.getInstance()
                    .photoAPI
                    .getMediaCount(
                        "list_tag",
                        url,
                        qcl_session.sid
                    )
                    .enqueue(RetrofitCallback(apiCallback))
            }
        }


        /**
         * Get the count of all media
         * Path: /list.php?c=1&p=1&t=allMedia&sd=desc&h=1
         */
        fun getMediaCount(
            qcl_session: QCL_Session?,
            photoFolder: PhotoFolder?,
            stack: String,
            future: RequestFuture<PhotoList>
        ) {
            // A null session leaves the future uncompleted, because no request is ever enqueued.
            qcl_session?.let {
                val folder = Utils.mapPhotoFolder(photoFolder)
                // Uses the same version rule as the callback overload, so a change to the endpoint
                // choice must be made in both places.
                val url = if (!TextUtils.isEmpty(qcl_session.nasAppVersion) && qcl_session.nasAppVersion != "1.0.0") {
                    "${getQuMagieBaseUrl(qcl_session)}/v1/list/mediaCount?h=${folder}&show_stack=${stack}"
                } else {
                    "${getQuMagieBaseUrl( qcl_session)}/list.php?c=1&p=1&t" +
                            "=allMedia&sd=desc&h=${folder}&show_stack=${stack}"
                }
                RetrofitManager.getInstance()
                    .photoAPI
                    .getMediaCount(
                        "list_tag", url,
                        qcl_session.sid
                    )
                    .enqueue(RetrofitCallback(future))
            }
        }

        /**
         * Photo list
         * Path: /list.php?t=allMedia&json=1&h=$folder&p=$page&c=$count
         */
        @JvmStatic
        fun getPhoto(
            qcl_session: QCL_Session?,
            page: String,
            count: String,
            photoFolder: PhotoFolder?,
            option: String?,
            order: String?,
            stack: String,
            apiCallback: ApiCallback<in PhotoList>
        ) {
            // The same Constants.API_COLS value is also sent by the future overload and by
            // getTimeLineMedia, so changing the constant changes all three requests.
            val cols = Constants.API_COLS
            val folder = Utils.mapPhotoFolder(photoFolder)
            // This overload builds the query inline rather than through getAllPhotoMediaUrl, so it
            // never adds type=photo. A null photoFolder goes to Utils.mapPhotoFolder unchanged.
            val url = "${getQuMagieBaseUrl(qcl_session)}/list.php?t=allMedia&" +
                    "json=1&h=$folder&p=$page&c=$count&s=$option&sd=$order&cols=$cols&show_stack=${stack}"
            // qcl_session!! throws NullPointerException here when the session is null. That
            // happens after the URL string has already been built from it.
            RetrofitManager.getInstance()
                .photoAPI
                .getPhoto("list_tag", url, qcl_session!!.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Photo list
         * Path: /list.php?t=allMedia&json=1&h=$folder&p=$page&c=$count
         */
        fun getPhoto(
            qcl_session: QCL_Session,
            page: String,
            count: String,
            photoFolder: PhotoFolder?,
            option: String?,
            order: String?,
            stack: String,
            future: RequestFuture<PhotoList>,
            fromAISearch: Boolean = false
        ) {
            val cols = Constants.API_COLS

            // The !! on photoFolder, option and order makes a null in any of them throw
            // NullPointerException before anything is sent. cols is appended after the shared
            // path, so it comes after show_stack and after any type=photo.
            val  url = "${getQuMagieBaseUrl(qcl_session)}${getAllPhotoMediaUrl(
                photoFolder!!, page, count, option!!, order!!, stack, fromAISearch
            )}&cols=$cols"
            RetrofitManager.getInstance()
                .photoAPI
                .getPhoto("list_tag", url, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Makes no request. It returns three strings in fixed positions: index 0 is the full
         * thumbnail URL, index 1 is the session id, and index 2 is the relative path followed
         * directly by the server's uniqueID, with no separator between them.
         */
        @JvmStatic
        fun getFaceUrlToken(qcl_session: QCL_Session, faceID: String): Array<String> {
            val url = "${getQuMagieBaseUrl(qcl_session)}/thumb.php?t=face&f=$faceID"
            val token = "/thumb.php?t=face&f=$faceID${qcl_session.server.uniqueID}"
            val sid = qcl_session.sid
            return arrayOf(url, sid, token)
        }

        /**
         * The image URL points at photo.php in display mode at the given quality. The token is
         * built from the thumb.php path together with lastUpdate, so a new lastUpdate gives a new
         * token even when the URL stays the same.
         */
        @JvmStatic
        fun getGifPhotoUrlToken(
            qcl_session: QCL_Session?,
            fileItem: QCL_MediaEntry?,
            quality: String
        ): Array<String> {
            val code = fileItem?.code
            // The ac parameter is added only when the entry has a non-empty code; otherwise the
            // URL ends right after f=id.
            var ac = ""
            if (!code.isNullOrEmpty()) {
                ac = "&ac=$code"
            }

            val url = "${getQuMagieBaseUrl(qcl_session)}/photo.php?&s=" +
                    "$quality&m=" +
                    "display&t" +
                    "=photo&f=${fileItem?.id}$ac"

            // A null session gives an empty sid instead of throwing, and the token then ends in
            // the text taken from the absent uniqueID.
            val sid = qcl_session?.sid ?: ""

            val token = "/thumb.php?&s=$quality&lu" +
                    "=${fileItem?.lastUpdate}&m=display&t=photo&f" +
                    "=${fileItem?.id}${qcl_session?.server?.uniqueID}"

            return arrayOf(url, sid, token)
        }

        /**
         * Produces the same three-element result as the QCL_MediaEntry overload above, reading id,
         * code and lastUpdate from SimpleMediaData instead.
         */
        @JvmStatic
        fun getGifPhotoUrlToken(
            qcl_session: QCL_Session?,
            fileItem: SimpleMediaData?,
            quality: String
        ): Array<String> {
            val code = fileItem?.code
            var ac = ""
            if (!code.isNullOrEmpty()) {
                ac = "&ac=$code"
            }

            val url = "${getQuMagieBaseUrl(qcl_session)}/photo.php?&s=" +
                    "$quality&m=" +
                    "display&t" +
                    "=photo&f=${fileItem?.id}$ac"

            val sid = qcl_session?.sid ?: ""

            val token = "/thumb.php?&s=$quality&lu" +
                    "=${fileItem?.lastUpdate}&m=display&t=photo&f" +
                    "=${fileItem?.id}${qcl_session?.server?.uniqueID}"

            return arrayOf(url, sid, token)
        }

        /**
         * Picks one of three URL forms and always returns url, sid and token in that order. With a
         * non-empty thumbToken the image comes from thumb_jwt.php. Without one it comes from
         * thumb.php, with t=photo for entries whose mediaType is photo and t=video for everything
         * else.
         */
        @JvmStatic
        fun getPhotoUrlToken(
            qcl_session: QCL_Session?,
            fileItem: QCL_MediaEntry?,
            quality: String
        ): Array<String> {

            val code = fileItem?.code
            var ac = ""
            if (!code.isNullOrEmpty()) {
                ac = "&ac=$code"
            }

            // The fileItem != null test is needed in addition to the thumbToken check. The
            // compiler cannot infer a non-null fileItem from a non-empty thumbToken, and the test
            // lets it smart-cast fileItem inside the branch.
            val thumbToken = fileItem?.thumbToken
            if (fileItem != null && !thumbToken.isNullOrEmpty()) {
                // Any mediaType other than exactly photo, including null, is written into the
                // token as video.
                val type = if (fileItem.mediaType == "photo") {
                    "photo"
                } else {
                    "video"
                }
                // The JWT URL carries only token and s. It has no f id and no ac code, so
                // mediaType affects only the token string in this branch.
                val url = "${getQuMagieBaseUrl(qcl_session)}" +
                        "/thumb_jwt.php?token=${thumbToken}&s=$quality"

                val sid = qcl_session?.sid ?: ""
                val token = "/thumb.php?&s=$quality&" +
                        "lu" +
                        "=${fileItem.lastUpdate}&m=display&t" +
                        "=$type&f" +
                        "=${fileItem.id}${qcl_session?.server?.uniqueID}"
                return arrayOf(url, sid, token)
            } else {
                // Without a thumbToken, only a non-null entry whose mediaType is photo takes this
                // branch. A null entry falls through to the video branch below.
                if (fileItem != null && fileItem.mediaType == "photo") {
                    val url = "${getQuMagieBaseUrl(qcl_session)}" +
                            "/thumb.php?&s=$quality&m=" +
                            "display&t" +
                            "=photo&f=${fileItem.id}$ac"
                    val sid = qcl_session?.sid ?: ""
                    val token = "/thumb.php?&s=$quality" +
                            "&lu" +
                            "=${fileItem.lastUpdate}&m=display&t" +
                            "=photo&f" +
                            "=${fileItem.id}${qcl_session?.server?.uniqueID}"
                    return arrayOf(url, sid, token)
                } else {
                    // fileItem may still be null here, so id and lastUpdate are read through safe
                    // calls.
                    val url =
                        "${getQuMagieBaseUrl(qcl_session)}/thumb.php?&s=$quality&m=" +
                                "display&t" +
                                "=video&f=${fileItem?.id}$ac"
                    val sid = qcl_session?.sid ?: ""
                    val token = "/thumb.php?&s=$quality" +
                            "&lu" +
                            "=${fileItem?.lastUpdate}&m=display&t" +
                            "=video&f" +
                            "=${fileItem?.id}${qcl_session?.server?.uniqueID}"
                    return arrayOf(url, sid, token)
                }
            }
        }

        /**
         * This is the non-null counterpart for SimpleMediaData, with the same branch order. sid is
         * read directly because the session cannot be null, and the type test is written as !=
         * photo, which gives the same mapping.
         */
        @JvmStatic
        fun getPhotoUrlToken(
            qcl_session: QCL_Session,
            simpleMediaData: SimpleMediaData,
            quality: String
        ): Array<String> {

            var ac = ""
            val code = simpleMediaData.code
            if (!code.isNullOrEmpty()) {
                ac = "&ac=${simpleMediaData.code}"
            }

            // A present thumbToken takes priority over the code: the JWT URL below leaves out ac
            // even when code is set.
            if (!simpleMediaData.thumbToken.isNullOrEmpty()) {
                val type = if (simpleMediaData.mediaType != "photo") {
                    "video"
                } else {
                    "photo"
                }
                val url = "${getQuMagieBaseUrl(qcl_session)}" +
                        "/thumb_jwt.php?token" +
                        "=${simpleMediaData.thumbToken}&s=$quality"
                val sid = qcl_session.sid
                val token = "/thumb.php?&s" +
                        "=$quality&lu" +
                        "=${simpleMediaData.lastUpdate}&m=display&t" +
                        "=$type&f" +
                        "=${simpleMediaData.id}${qcl_session.server.uniqueID}"
                return arrayOf(url, sid, token)
            } else {
                // With no thumbToken, a mediaType of photo selects t=photo. Every other value,
                // including null, uses the video branch.
                if (simpleMediaData.mediaType == "photo") {
                    val url = "${getQuMagieBaseUrl(qcl_session)}" +
                            "/thumb.php?&s=" +
                            "$quality&m=" +
                            "display&t=photo&f" +
                            "=${simpleMediaData.id}$ac"
                    val sid = qcl_session.sid

                    val token = "/thumb.php?&s=$quality" +
                            "&lu" +
                            "=${simpleMediaData.lastUpdate}&m=display&t" +
                            "=photo&f" +
                            "=${simpleMediaData.id}${qcl_session.server.uniqueID}"

                    return arrayOf(url, sid, token)
                } else {
                    val url =
                        "${getQuMagieBaseUrl(qcl_session)}" +
                                "/thumb.php?&s=$quality&m=" +
                                "display&t=video&f" +
                                "=${simpleMediaData.id}$ac"
                    val sid = qcl_session.sid
                    val token = "/thumb.php?&s=$quality" +
                            "&lu" +
                            "=${simpleMediaData.lastUpdate}&m=display&t" +
                            "=video&f" +
                            "=${simpleMediaData.id}${qcl_session.server.uniqueID}"
                    return arrayOf(url, sid, token)

                }
            }
        }

        /**
         * Targets the download action of photo.php rather than display mode, so neither the URL
         * nor the token contains a quality value. As in the other helpers, ac is included only
         * when the code is non-empty.
         */
        @JvmStatic
        fun getOriginPhotoUrlToken(
            qcl_session: QCL_Session,
            fileItem: QCL_MediaEntry
        ): Array<String> {
            val code = fileItem.code
            var ac = ""
            if (!code.isNullOrEmpty()) {
                ac = "&ac=${fileItem.code}"
            }
            val url =
                "${getQuMagieBaseUrl(qcl_session)}/photo.php?&a=download&f=${fileItem.id}$ac"

            val sid = qcl_session.sid
            val token = "/photo.php?&a=download&lu" +
                    "=${fileItem.lastUpdate}&f=${fileItem.id}${qcl_session.server.uniqueID}"
            return arrayOf(url, sid, token)
        }

        /**
         * Get photo information in timeline
         * Path: /list.php?t=timeline&sd=desc&h=$folder
         */
        @JvmStatic
        fun getTimeLine(
            qcl_session: QCL_Session?,
            photoFolder: PhotoFolder?,
            order: String?,
            stack:String,
            apiCallback: ApiCallback<in TimeLineData>
        ) {

            // Builds the same query as getAllPhotoTimelineUrl, but inline, so it never adds
            // type=photo. A null photoFolder is passed to Utils.mapPhotoFolder as it is.
            val folder = Utils.mapPhotoFolder(photoFolder)
            val url = "${getQuMagieBaseUrl(qcl_session)}/list.php?t=timeline&sd=$order&h=$folder&show_stack=$stack"
            RetrofitManager.getInstance()
                .photoAPI
                .getTimeLine(
                    "list_tag", url,
                    qcl_session!!.sid
                )
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Get photo information in timeline
         * Path: /list.php?t=timeline&sd=desc&h=$folder
         */
        fun getTimeLine(
            qcl_session: QCL_Session?,
            photoFolder: PhotoFolder?,
            order: String?,
            stack: String,
            future: RequestFuture<TimeLineData>,
            fromAISearch: Boolean = false
        ) {
            // A null photoFolder defaults to ALL_PHOTOS here, because getAllPhotoTimelineUrl takes
            // a non-null folder. order!! throws NullPointerException for a null order before any
            // request is made.
            val folder = photoFolder ?: PhotoFolder.ALL_PHOTOS
            val allPhotoTimelineUrl = getAllPhotoTimelineUrl(folder, order!!, stack, fromAISearch)
            val url = "${getQuMagieBaseUrl(qcl_session)}$allPhotoTimelineUrl"
            RetrofitManager.getInstance()
                .photoAPI
                .getTimeLine(
                    "list_tag", url,
                    qcl_session!!.sid
                )
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Passes order, the mapped folder, stack and group to the service as separate arguments,
         * so the service interface assembles the query and no base URL is prepended here.
         * session!! throws for a null session.
         */
        fun getTimeLine(
            session: QCL_Session?,
            source: PhotoFolder,
            order: String,
            stack: String,
            group: String,
            future: RequestFuture<TimeLineData>
        ) {
            val folder = Utils.mapPhotoFolder(source)

            RetrofitManager.getInstance()
                .photoAPI
                .getTimeLine(
                    "list_tag",
                    order,
                    folder,
                    stack,
                    group,
                    session!!.sid
                )
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Get the media information of a season
         * Path: /list.php?t=timelineMedia&h=0&json=1&cols=
         */
        fun getTimeLineMedia(
            qcl_session: QCL_Session?,
            mediaParams: String,
            photoFolder: PhotoFolder?,
            order: String?,
            future: RequestFuture<TimeLineMedia>
        ) {
            // Folder, order and cols go in the query, while mediaParams travels in the form body
            // under key i and never appears in the URL.
            val cols = Constants.API_COLS
            val folder = Utils.mapPhotoFolder(photoFolder)
            val url =
                "${getQuMagieBaseUrl(qcl_session)}/list.php?" +
                        "t=timelineMedia&sd=${order}&h=$folder&json=1&cols=${cols}"
            val body = HashMap<String, String>()
            body["i"] = mediaParams
            RetrofitManager.getInstance()
                .photoAPI
                .getTimeLineMedia(url, body, qcl_session!!.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Get user avatar
         * Path: /thumb.php?t=user&sid=$sid
         */
        @JvmStatic
        fun getUserPhotoUrl(qcl_session: QCL_Session): String {
            // Unlike most helpers here, this one puts the sid inside the returned URL itself, so
            // the URL can be loaded without passing the sid separately.
            return "${getQuMagieBaseUrl(qcl_session)}/thumb.php?t=user&sid=${qcl_session.sid}"
        }

        /**
         * Get face thumbnail
         * Path: /thumb.php?t=face&f=$id
         */
        @JvmStatic
        fun getFaceThumb(qcl_session: QCL_Session?, id: String?): String {
            // The sid goes into the query string, as in getUserPhotoUrl, and the id is
            // interpolated without encoding.
            return "${getQuMagieBaseUrl(qcl_session)}/thumb.php?t=face&f=$id&sid=${qcl_session?.sid}"
        }

        /**
         * Get media info (photo info or video info)
         * Path: /photo.php?a=getInfo&ac=$code&lang=$lang or /video.php?a=getInfo&ac=$ac&lang=$lang
         */
        @JvmStatic
        fun getMediaInfo(
            qcl_session: QCL_Session?,
            fileItem: QCL_MediaEntry,
            apiCallback: ApiCallback<in PhotoInfo>
        ) {
            // mediaType becomes the script name, so photo calls photo.php and video calls
            // video.php. The file id goes in the form body as f, and the lang value comes from
            // AuthController.securityQuestionLanguageMapping().
            val method = fileItem.mediaType
            val lang = AuthController.securityQuestionLanguageMapping()
            val url = "${getQuMagieBaseUrl(qcl_session)}/$method.php?a=getInfo&ac=${fileItem.code}&lang=$lang"
            val body = HashMap<String, String>()
            body["f"] = fileItem.id
            RetrofitManager.getInstance()
                .photoAPI
                .getMediaInfo(url, body, qcl_session!!.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun getMediaInfo(
            qcl_session: QCL_Session,
            fileItem: QCL_MediaEntry?,
            future: RequestFuture<PhotoInfo>,
            setRecord: Boolean = false
        ) {
            // A null fileItem sends nothing and leaves the future uncompleted.
            fileItem?.let {
                val method = fileItem.mediaType
                val lang = AuthController.securityQuestionLanguageMapping()
                // setRecord maps true to record=1 and false to record=0. This overload also puts
                // the sid in the query, in addition to the separate argument.
                val record = if (setRecord) {
                    "1"
                } else {
                    "0"
                }
                val url = "${getQuMagieBaseUrl(qcl_session)}/$method.php?a=getInfo&ac=${fileItem.code}&lang" +
                        "=$lang&sid=${qcl_session.sid}&record=$record"
                val body = HashMap<String, String>()
                body["f"] = fileItem.id
                RetrofitManager.getInstance()
                    .photoAPI
                    .getMediaInfo(url, body, qcl_session.sid)
                    .enqueue(RetrofitCallback(future))
            }
        }

        /**
         * Get Original Photo Info
         * Path: /photo.php?a=getInfo
         */
        @JvmStatic
        fun getMediaInfo(
            qcl_session: QCL_Session,
            id: String,
            apiCallback: ApiCallback<in PhotoInfo>
        ) {
            // Always queries photo.php and sends no ac code, so only the id in the form body
            // selects the media.
            val lang = AuthController.securityQuestionLanguageMapping()
            val url = "${getQuMagieBaseUrl(qcl_session)}/photo.php?a=getInfo&lang=$lang"
            val body = HashMap<String, String>()
            body["f"] = id
            RetrofitManager.getInstance()
                .photoAPI
                .getMediaInfo(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Get Original Photo Info
         * Path: /${type}.php?a=getInfo&cols=$cols
         */
        fun getSingleMediaInfoForSimilarPhoto(
            qcl_session: QCL_Session,
            type: String,
            id: String,
            future: RequestFuture<SingleSimilarPhotoInfo>
        ) {
            // The future overload sends Constants.API_COLS, while the callback overload below
            // sends Constants.API_SIMILAR_COLS, so the two request different cols values for the
            // same type and id.
            val cols = Constants.API_COLS
            val url = "${getQuMagieBaseUrl(qcl_session)}/$type" + ".php?a=getInfo&cols=${cols}"
            val body = HashMap<String, String>()
            body["f"] = id
            RetrofitManager.getInstance()
                .photoAPI
                .getSingleMediaInfoForSimilarPhoto(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Get Original Photo Info
         * Path: /${type}.php?a=getInfo&cols=$cols
         */
        fun getSingleMediaInfoForSimilarPhoto(
            qcl_session: QCL_Session,
            type: String,
            id: String,
            apiCallback: ApiCallback<in SingleSimilarPhotoInfo>
        ) {
            val cols = Constants.API_SIMILAR_COLS
            // type picks the script, so photo produces /photo.php?a=getInfo&cols=..., and the id
            // goes in the body under f.
            val url = "${getQuMagieBaseUrl(qcl_session)}/$type" + ".php?a=getInfo&cols=$cols"
            val body = HashMap<String, String>()
            body["f"] = id
            RetrofitManager.getInstance()
                .photoAPI
                .getSingleMediaInfoForSimilarPhoto(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Get Original Photo Info
         * Path: /${type}.php?a=getInfo&cols=$cols
         */
        @JvmStatic
        fun getMediaInfoForSimilarPhoto(
            qcl_session: QCL_Session,
            type: String,
            id: String,
            apiCallback: ApiCallback<in SimilarPhotoInfo>
        ) {
            // Same URL and body as getSingleMediaInfoForSimilarPhoto, but the response is parsed
            // as SimilarPhotoInfo rather than SingleSimilarPhotoInfo.
            val cols = Constants.API_SIMILAR_COLS
            val url = "${getQuMagieBaseUrl(qcl_session)}/$type" + ".php?a=getInfo&cols=$cols"
            val body = HashMap<String, String>()
            body["f"] = id
            RetrofitManager.getInstance()
                .photoAPI
                .getMediaInfoForSimilarPhoto(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Get Original Photo Info
         * Path: /${type}.php?a=getInfo&cols=$cols
         */
        fun getMediaInfoForSimilarPhoto(
            session: QCL_Session,
            type: String,
            id: String,
            future: RequestFuture<SimilarPhotoInfo>
        ) {
            val cols = Constants.API_SIMILAR_COLS
            val url = "${getQuMagieBaseUrl(session)}/$type" + ".php?a=getInfo&cols=$cols"
            val body = HashMap<String, String>()
            body["f"] = id
            RetrofitManager.getInstance()
                .photoAPI
                .getMediaInfoForSimilarPhoto(url, body, session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Set media comment
         * Path: /photo.php?a=setComment&
         */
        @JvmStatic
        fun setMediaComment(
            qcl_session: QCL_Session?,
            fileItem: QCL_MediaEntry,
            comment: String,
            apiCallback: ApiCallback<in PhotoDescription>
        ) {
            // The comment text goes in the form body, not the query, so no URL escaping is done
            // here. The script name again follows mediaType.
            val method = fileItem.mediaType
            val url = "${getQuMagieBaseUrl(qcl_session)}/$method.php?a=setComment"
            val body = HashMap<String, String>()
            body["f"] = fileItem.id
            body["comment"] = comment
            RetrofitManager.getInstance()
                .photoAPI
                .setMediaComment(url, body, qcl_session!!.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun setMediaComment(
            qcl_session: QCL_Session,
            fileItem: QCL_MediaEntry?,
            comment: String,
            future: RequestFuture<PhotoDescription>
        ) {
            // A null fileItem sends nothing and leaves the future uncompleted.
            fileItem?.let {
                val method = fileItem.mediaType
                val url = "${getQuMagieBaseUrl(qcl_session)}/$method.php?a=setComment"
                val body = HashMap<String, String>()
                body["f"] = fileItem.id
                body["comment"] = comment
                RetrofitManager.getInstance()
                    .photoAPI
                    .setMediaComment(url, body, qcl_session.sid)
                    .enqueue(RetrofitCallback(future))
            }
        }

        @JvmStatic
        fun setMediaColor(
            qcl_session: QCL_Session?,
            fileItem: QCL_MediaEntry,
            color: String,
            apiCallback: ApiCallback<in PhotoDescription>
        ) {
            // Same shape as setMediaComment, with the color label sent in the body under color.
            // The session is used here only to form the base URL.
            val method = fileItem.mediaType
            val url = "${getQuMagieBaseUrl(qcl_session)}/$method.php?a=setColorLabel"
            val body = HashMap<String, String>()
            body["f"] = fileItem.id
            body["color"] = color
            RetrofitManager.getInstance()
                .photoAPI
                .setMediaColor(url, body)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Set media ratings
         * Path: /photo.php?a=setRatings&
         */
        @JvmStatic
        fun setMediaRatings(
            qcl_session: QCL_Session?,
            fileItem: QCL_MediaEntry,
            ratings: String,
            apiCallback: ApiCallback<in PhotoDescription>
        ) {
            // The ratings string is sent under key rating exactly as given, and no range check is
            // done here. The script name follows mediaType.
            val method = fileItem.mediaType
            val url = "${getQuMagieBaseUrl(qcl_session)}/$method.php?a=setRatings"
            val body = HashMap<String, String>()
            body["f"] = fileItem.id
            body["rating"] = ratings
            RetrofitManager.getInstance()
                .photoAPI
                .setMediaRatings(url, body, qcl_session!!.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Set media ratings
         * Path: /photo.php?a=setRatings&
         */
        fun setMediaRatings(
            qcl_session: QCL_Session,
            type: String,
            params: HashMap<String, String>,
            future: RequestFuture<PhotoDescription>
        ) {
            // The caller supplies the whole body, so it must itself include keys such as f and
            // rating. type picks the script, for example photo gives /photo.php?a=setRatings.
            val url = "${getQuMagieBaseUrl(qcl_session)}/$type.php?a=setRatings"
            RetrofitManager.getInstance()
                .photoAPI
                .setMediaRatings(url, params, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        @JvmStatic
        fun movePhotoToTrashCan(
            qcl_session: QCL_Session,
            items: ArrayList<String>,
            stack: String?,
            apiCallback: ApiCallback<in StatusData>
        ) {
            // Joins the ids with commas and no trailing comma: [a, b, c] becomes a,b,c, a single
            // id stays as it is, and an empty list sends an empty f.
            val builder = StringBuilder()
            items.forEachIndexed { index, item ->
                if (index != items.lastIndex) {
                    builder.append(item).append(",")
                } else {
                    builder.append(item)
                }
            }
            var url = "${getQuMagieBaseUrl(qcl_session)}/photo.php?a=trash"
            // stack is added only when it is non-empty. A null or empty stack keeps the plain
            // trash URL.
            if (!TextUtils.isEmpty(stack)) {
                url = "${getQuMagieBaseUrl(qcl_session)}/photo.php?a=trash&stack=${stack}"
            }

            val body = HashMap<String, String>()
            body["f"] = builder.toString()
            RetrofitManager.getInstance()
                .photoAPI
                .movePhotoToTrashCan(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun movePhotoToTrashCan(
            qcl_session: QCL_Session,
            items: ArrayList<String>,
            stack: String?,
            future: RequestFuture<StatusData>
        ) {
            val builder = StringBuilder()
            // Same comma joining as the callback overload, so [x, y] is sent as f=x,y.
            items.forEachIndexed { index, item ->
                if (index != items.lastIndex) {
                    builder.append(item).append(",")
                } else {
                    builder.append(item)
                }
            }

            var url = "${getQuMagieBaseUrl(qcl_session)}/photo.php?a=trash"
            if (!TextUtils.isEmpty(stack)) {
                url = "${getQuMagieBaseUrl( qcl_session)}/photo.php?a=trash&stack=${stack}"
            }

            val body = HashMap<String, String>()
            body["f"] = builder.toString()
            RetrofitManager.getInstance()
                .photoAPI
                .movePhotoToTrashCan(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Videos go to video.php and take no stack parameter. The ids are joined with commas
         * exactly as in movePhotoToTrashCan.
         */
        @JvmStatic
        fun moveVideoToTrashCan(
            qcl_session: QCL_Session,
            items: ArrayList<String>,
            apiCallback: ApiCallback<in StatusData>
        ) {
            val builder = StringBuilder()
            items.forEachIndexed { index, item ->
                if (index != items.lastIndex) {
                    builder.append(item).append(",")
                } else {
                    builder.append(item)
                }
            }

            val url = "${getQuMagieBaseUrl( qcl_session)}/video.php?a=trash"
            val body = HashMap<String, String>()
            body["f"] = builder.toString()
            RetrofitManager.getInstance()
                .photoAPI
                .moveVideoToTrashCan(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun moveVideoToTrashCan(
            qcl_session: QCL_Session,
            items: ArrayList<String>,
            future: RequestFuture<StatusData>
        ) {
            val builder = StringBuilder()
            items.forEachIndexed { index, item ->
                if (index != items.lastIndex) {
                    builder.append(item).append(",")
                } else {
                    builder.append(item)
                }
            }
            val url = "${getQuMagieBaseUrl(qcl_session)}/video.php?a=trash"
            val body = HashMap<String, String>()
            body["f"] = builder.toString()
            RetrofitManager.getInstance()
                .photoAPI
                .moveVideoToTrashCan(url, body, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }


        /**
         * type and params go to the service untouched. The sid comes from the session selected in
         * CommonResource, not from any argument.
         */
        fun moveMediasToTrashCan(
            type: String,
            params: HashMap<String, String>,
            future: RequestFuture<Generic>
        ) {
            RetrofitManager.getInstance()
                .photoAPI
                .moveMediasToTrashCan(
                    type,
                    params,
                    CommonResource.getSelectedSession().sid
                )
                .enqueue(RetrofitCallback(future))
        }

        // Get user info
        @JvmStatic
        fun getUserInfo(session: QCL_Session?, apiCallback: ApiCallback<in UserInfo>) {
            // A null session returns at once, so the callback never fires.
            if(session == null) return
            var qnapID = session.username
            var qnapKey = session.password

            try {
                // The username is URL-encoded as UTF-8 and then passed through Utils.replaceBlank,
                // in that order, so any blanks are handled after percent-encoding.
                qnapID = URLEncoder.encode(qnapID, "UTF-8")
                qnapID = Utils.replaceBlank(qnapID)
                // qnapKey!! throws NullPointerException for a null password, and that exception is
                // not caught, because the catch below handles only UnsupportedEncodingException.
                // NO_WRAP keeps line breaks out of the Base64 text.
                val encodedBytes: ByteArray = Base64.encode(qnapKey!!.toByteArray(), Base64.NO_WRAP)
                qnapKey = String(encodedBytes)
                // The Base64 text is URL-encoded next, because Base64 output can contain +, / and
                // =, which would otherwise be read as query syntax.
                qnapKey = URLEncoder.encode(qnapKey, "UTF-8")

            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // reached in practice. If it were, whatever values had already been reassigned
                // would be sent as they stand.
                DebugLog.log(e)
            }
            RetrofitManager.getInstance()
                .photoAPI
                .getUserInfo(qnapID!!, qnapKey!!, session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Applies the same encoding steps as the callback overload, but the session parameter is
         * non-null, so there is no early return.
         */
        fun getUserInfo(session: QCL_Session, future: RequestFuture<UserInfo>) {
            var qnapID = session.username
            var qnapKey = session.password

            try {
                qnapID = URLEncoder.encode(qnapID, "UTF-8")
                qnapID = Utils.replaceBlank(qnapID)
                val encodedBytes: ByteArray = Base64.encode(qnapKey!!.toByteArray(), Base64.NO_WRAP)
                qnapKey = String(encodedBytes)
                qnapKey = URLEncoder.encode(qnapKey, "UTF-8")

            } catch (e: UnsupportedEncodingException) {
                DebugLog.log(e)
            }
            RetrofitManager.getInstance()
                .photoAPI
                .getUserInfo(qnapID!!, qnapKey!!, session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Identifies the user only through the sid of the session selected in CommonResource, with
         * no credentials attached.
         */
        fun getUserInfoBySid(future: RequestFuture<UserInfo>) {

            RetrofitManager.getInstance()
                .photoAPI
                .getUserInfo(CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }

        // Get user info
        @JvmStatic
        fun getUserInfoBySid(session: QCL_Session, apiCallback: ApiCallback<in UserInfo>) {

            RetrofitManager.getInstance()
                .photoAPI
                .getUserInfo(session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        @JvmStatic
        fun removeFromBurstTimelapseCollection(
            qcl_session: QCL_Session,
            removeItem: String,
            stackID: String,
            apiCallback: ApiCallback<in StatusData>
        ) {
            // Only stackID and removeItem are passed to the service, which builds the request
            // itself.
            RetrofitManager.getInstance()
                .photoAPI
                .removeFromBurstTimelapseCollection(stackID, removeItem)
                .enqueue(RetrofitCallback(apiCallback))
        }

        @JvmStatic
        fun getStackID(
            qcl_session: QCL_Session?,
            albumID: String?,
            apiCallback: ApiCallback<in StatusData>
        ) {
            // A null albumID returns without sending a request, so the callback never fires.
            if (albumID == null) return

            RetrofitManager.getInstance()
                .photoAPI
                .getStackID(albumID)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun getStackID(
            qcl_session: QCL_Session,
            albumID: String?,
            future: RequestFuture<StatusData>
        ) {
            // A null albumID returns without sending anything, leaving the future uncompleted.
            if (albumID == null) return

            RetrofitManager.getInstance()
                .photoAPI
                .getStackID(albumID)
                .enqueue(RetrofitCallback(future))
        }

        @JvmStatic
        fun createTimelapseStack(
            qcl_session: QCL_Session,
            selectData : ArrayList<SimpleData>,
            apiCallback: ApiCallback<in StatusData>
        ) {
            // Each selected id becomes an f[] parameter with one leading p removed, so ids p12 and
            // 15 give &f[]=12&f[]=15. An empty selection sends no f[] at all.
            var initialUrl = ""
            for(i in selectData.indices) {
                var itemId = selectData[i].id
                if (itemId.startsWith("p")) itemId = itemId.substring(1)
                initialUrl += "&f[]=$itemId"
            }

            // type=timelapse and the sid both go into the query, and the service receives only
            // this finished URL.
            val url = "${getQuMagieBaseUrl(qcl_session)}/v1/photo/create_stack?&type=timelapse$initialUrl&sid=${qcl_session.sid}"
            RetrofitManager.getInstance()
                .photoAPI
                .createTimelapseStack(url)
                .enqueue(RetrofitCallback(apiCallback))
        }

        @JvmStatic
        fun getTimelapseVideo(
            qcl_session: QCL_Session,
            albumID: String?,
            apiCallback: ApiCallback<in PhotoList>
        ) {
            // A null albumID returns without sending a request, so the callback never fires.
            if (albumID == null) return

            RetrofitManager.getInstance()
                .photoAPI
                .getTimelapseVideo(albumID)
                .enqueue(RetrofitCallback(apiCallback))
        }

        @JvmStatic
        fun setStackCover(
            qcl_session: QCL_Session,
            stackID: String?,
            photoID: String,
            apiCallback: ApiCallback<in StatusData>
        ) {
            // A null stackID returns without sending a request. photoID is passed to the service
            // unchanged.
            if (stackID == null) return

            RetrofitManager.getInstance()
                .photoAPI
                .setStackCover(stackID, photoID)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Get the address of a GPS position by reverse geocoding
         * URL: http://nominatim.openstreetmap.org/reverse?format=json&zoom=18
         */
        @JvmStatic
        fun getAddressByCoordinates(
            session: QCL_Session?,
            latitude: Float, longitude: Float,
            apiCallback: ApiCallback<in Geocoding>
        ) {

            // Sends latitude, longitude and the device's default language to the public
            // OpenStreetMap Nominatim reverse-geocoding service, asking for JSON at zoom 18. The
            // call is tagged non_nas_url_tag instead of list_tag.
            RetrofitManager.getInstance()
                .photoAPI
                .getAddressByCoordinates(
                    "non_nas_url_tag", "http://nominatim.openstreetmap.org/reverse?format=json&zoom=18",
                    latitude, longitude, Locale.getDefault().language
                )
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun getAddressByCoordinates(
            latitude: Float,
            longitude: Float,
            future: RequestFuture<Geocoding>
        ) {

            // Sends the same request as the overload above but needs no session, so it can run
            // without one.
            RetrofitManager.getInstance()
                .photoAPI
                .getAddressByCoordinates(
                    "non_nas_url_tag", "http://nominatim.openstreetmap.org/reverse?format=json&zoom=18",
                    latitude, longitude, Locale.getDefault().language
                )
                .enqueue(RetrofitCallback(future))
        }

        @JvmStatic
        fun setFavorite(
            qcl_session: QCL_Session?,
            fav: String,
            entry: QCL_MediaEntry?,
            apiCallback: ApiCallback<in StatusData>
        ) {
            // Chooses the /v1/photo/ or /v1/video/ path from mediaType. A null entry, an empty
            // mediaType or any other type leaves url as the empty string.
            var url = ""
            if(entry == null || TextUtils.isEmpty(entry.mediaType)) {
                url = ""
            } else if(entry.mediaType == "photo") {
                url = "${getQuMagieBaseUrl( qcl_session)}/v1/photo/?a=setFavorite&fav=$fav&f=${entry.id}"
            } else if(entry.mediaType == "video"){
                url = "${getQuMagieBaseUrl( qcl_session)}/v1/video/?a=setFavorite&fav=$fav&f=${entry.id}"
            }

            RetrofitManager.getInstance()
                .photoAPI
                .setFavorite(url, qcl_session!!.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Set the specified photo or video as a favorite
         * Path: /v1/[photo, video]/setFavorite?a=setFavorite&fav=$fav&f=$f
         */
        fun setMediasFavorite(session: QCL_Session?, fav: String, favoriteIds: String, type: String, future: RequestFuture<StatusData>) {
            // favoriteIds is appended directly after the fav value, so it must carry its own
            // leading & and parameter names. type chooses the /v1/photo or /v1/video path.
            val url = "${getQuMagieBaseUrl(session)}/v1/$type/setFavorite?a=setFavorite&fav=$fav$favoriteIds"
            RetrofitManager.getInstance()
                .photoAPI
                .setFavorite(url, session!!.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Copies the read-only Map into a new HashMap for the service call. The sid comes from the
         * selected session.
         */
        fun setNewFace(map: Map<String, String>, future: RequestFuture<Generic>) {
            RetrofitManager.getInstance()
                .photoAPI
                .addNewFace(HashMap(map), CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * policy, faceID and mergeID are nullable here but forced with !!, so a null in any of
         * them throws NullPointerException before the request is built.
         */
        fun mergeFaceName(policy: String?, faceID: String?, mergeID: String?, future: RequestFuture<Generic>) {
            RetrofitManager.getInstance()
                .photoAPI
                .mergeFaceName(policy!!, faceID!!, mergeID!!, CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * The same !! rule applies. The name is passed to the service as given, without the
         * trimming and Uri.encode that setFace applies.
         */
        fun setFaceName(policy: String?, faceID:String?, name:String?, future: RequestFuture<Generic>) {
            RetrofitManager.getInstance()
                .photoAPI
                .setFaceName(policy!!, faceID!!, name!!, CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Copies the map into a HashMap and queries face data for a photo, using the selected
         * session's sid.
         */
        fun getFaceInfo(map: Map<String, String>, future:RequestFuture<GetFaceInfo>) {
            RetrofitManager.getInstance()
                .photoAPI
                .getFaceInfo(HashMap(map), CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Same as getFaceInfo but calls the video face-info service method.
         */
        fun getVideoFaceInfo(map: Map<String, String>, future:RequestFuture<GetFaceInfo>) {
            RetrofitManager.getInstance()
                .photoAPI
                .getVideoFaceInfo(HashMap(map), CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }
        /**
         * Get NamedFace
         */
        fun getNamedFace(qcl_session: QCL_Session, face: String?, future: RequestFuture<PeopleSuggestionsList>) {

            // A null face returns without a request, so the future is never completed.
            if (face == null) return


            RetrofitManager.getInstance()
                .photoAPI
                .getNamedFace(face, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Set Face Name
         */
        @JvmStatic
        fun setFace(qcl_session: QCL_Session, policy: String, face: String, name: String, apiCallback: ApiCallback<in Generic>) {
            // The name is trimmed and then percent-encoded with Uri.encode, so spaces and
            // non-ASCII characters survive in the request. For example, "  my cat " becomes
            // my%20cat.
            val nameUrl = Uri.encode(name.trim())

            RetrofitManager.getInstance()
                .photoAPI
                .setFace(policy, face, nameUrl, qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun setFace(qcl_session: QCL_Session, policy: String, face: String?, name: String, future: RequestFuture<Generic>) {
            // Logs the raw arguments before encoding them. face!! then throws NullPointerException
            // for a null face, after the log line has already been written.
            DebugLog.log("[setFace] policy= $policy, face= $face, name= $name")
            val nameUrl = Uri.encode(name.trim())

            RetrofitManager.getInstance()
                .photoAPI
                .setFace(policy, face!!, nameUrl, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        fun mergeFace(qcl_session: QCL_Session, policy: String, face: String, mergeId: String, future: RequestFuture<JSONObject>) {

            // The response is parsed into a plain JSONObject rather than into a model class.
            RetrofitManager.getInstance()
                .photoAPI
                .mergeFace(policy, face, mergeId, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Get the list of all people
         */
        @JvmStatic
        fun getFaceTree(qcl_session: QCL_Session, apiCallback: ApiCallback<in PeopleList>) {

            // Requests the full people list using only the session's sid.
            RetrofitManager.getInstance()
                .photoAPI
                .getFaceTree(qcl_session.sid)
                .enqueue(RetrofitCallback(apiCallback))
        }

        fun getFaceTree(qcl_session: QCL_Session, future: RequestFuture<PeopleList>) {

            RetrofitManager.getInstance()
                    .photoAPI
                    .getFaceTree(qcl_session.sid)
                    .enqueue(RetrofitCallback(future))
        }

        fun ignoreFace(face: String, future: RequestFuture<Generic>) {
            // Uses the selected session's sid, not a passed session.
            RetrofitManager.getInstance()
                    .photoAPI
                    .ignoreFace(face, CommonResource.getSelectedSession().sid)
                    .enqueue(RetrofitCallback(future))
        }

        @JvmStatic
        fun removeFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, apiCallback: ApiCallback<in Generic>) {

            // Each selected id becomes &f[]=id with one leading p removed, so p7 and 9 give
            // &f[]=7&f[]=9. source_group comes after all the f[] entries.
            val builder = StringBuilder()

            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=removeFace$face&source_group=$sourceGroup"

            RetrofitManager.getInstance()
                    .photoAPI
                    .removeFace(url, qcl_session.sid)
                    .enqueue(RetrofitCallback(apiCallback))
        }

        fun removeFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, future: RequestFuture<Generic>) {

            val builder = StringBuilder()

            // Uses the same f[] building and p stripping as the callback overload.
            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=removeFace$face&source_group=$sourceGroup"
            RetrofitManager.getInstance()
                    .photoAPI
                    .removeFace(url, qcl_session.sid)
                    .enqueue(RetrofitCallback(future))
        }

        fun removeFace(qcl_session: QCL_Session, selectedFace: String, sourceGroup: String, future: RequestFuture<Generic>) {

            // Single-face form: selectedFace is sent as one plain f value, with no p stripping and
            // no f[] brackets.
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=removeFace&f=$selectedFace&source_group=$sourceGroup"
            RetrofitManager.getInstance()
                    .photoAPI
                    .removeFace(url, qcl_session.sid)
                    .enqueue(RetrofitCallback(future))
        }

        /**
         * Migrate Photo to unknow person
         * Path : /photo.php?a=migrateFace&f[]={file id}&source_group={face tag id}
         */
        @JvmStatic
        fun migrateFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, apiCallback: ApiCallback<in Generic>) {

            // Builds f[] in the same way as removeFace but with action migrateFace. There is no
            // target group or name, which sets it apart from migrateToExistFace and
            // migrateToNewFace.
            val builder = StringBuilder()

            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=migrateFace$face&source_group=$sourceGroup"

            RetrofitManager.getInstance()
                    .photoAPI
                    .migrateFace(url, qcl_session.sid)
                    .enqueue(RetrofitCallback(apiCallback))
        }

        fun migrateFaceUnknown(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, future: RequestFuture<Generic>)
        {
            // Sends the ids as repeated multipart f[] fields instead of in the URL. Unlike the URL
            // builders, it keeps any leading p. A null sourceGroup is sent as an empty string.
            val params = ArrayList<MultipartBody.Part>()
            selectedFace.forEach {
                params.add(MultipartBody.Part.createFormData("f[]", it.id))
            }
            RetrofitManager.getInstance().photoAPI.migrateFaceUnknown(sourceGroup?:"", params, qcl_session.sid).enqueue(RetrofitCallback(future))
        }


        /**Migrate Photo to unknow person*/
        fun migrateFace(qcl_session: QCL_Session, group:String, map:HashMap<String, String>, future: RequestFuture<Generic>) {

            // The caller supplies the body map. group and the sid go to the service as separate
            // arguments.
            RetrofitManager.getInstance()
                    .photoAPI
                    .migrateFaceToUnknownPerson(group, map, qcl_session.sid)
                    .enqueue(RetrofitCallback(future))
        }

        /**
         * Migrate Photo to an exist person
         * Path : /photo.php?a=migrateFace&f[]={file id}&source_group={face tag id}&target_group={another face tag id}
         */
        @JvmStatic
        fun migrateToExistFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, targetGroup: String, apiCallback: ApiCallback<in Generic>) {

            // Uses the same f[] building with p stripped, then adds target_group and puts the sid
            // in the query, so the service receives only the URL.
            val builder = StringBuilder()

            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=migrateFace$face&source_group=$sourceGroup&target_group=$targetGroup&sid=${qcl_session.sid}"

            RetrofitManager.getInstance()
                    .photoAPI
                    .migrateToExistFace(url)
                    .enqueue(RetrofitCallback(apiCallback))
        }

        fun migrateToExistFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, targetGroup: String, future: RequestFuture<Generic>) {

            val builder = StringBuilder()

            // Uses the same f[] building and query layout as the callback overload above.
            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=migrateFace$face&source_group=$sourceGroup&target_group=$targetGroup&sid=${qcl_session.sid}"

            RetrofitManager.getInstance()
                    .photoAPI
                    .migrateToExistFace(url)
                    .enqueue(RetrofitCallback(future))
        }

        /**
         * Migrate Photo to a new person
         * Path : /photo.php?a=migrateFace&f[]={file id}&source_group={face tag id}&name={Link person name}
         */
        @JvmStatic
        fun migrateToNewFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, name: String, apiCallback: ApiCallback<in Generic>) {

            val builder = StringBuilder()

            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            // Only the new person's name is percent-encoded, and unlike setFace it is not trimmed
            // first. sourceGroup is interpolated as it is.
            val nameUrl = Uri.encode(name)
            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=migrateFace$face&source_group=$sourceGroup&name=$nameUrl&sid=${qcl_session.sid}"

            RetrofitManager.getInstance()
                    .photoAPI
                    .migrateToNewFace(url)
                    .enqueue(RetrofitCallback(apiCallback))
        }

        fun migrateToNewFace(qcl_session: QCL_Session, selectedFace: ArrayList<SimpleData>, sourceGroup: String?, name: String, future: RequestFuture<Generic>) {

            val builder = StringBuilder()

            selectedFace.forEach {
                builder.append("&f[]=").append(if(it.id.startsWith("p")) it.id.substring(1) else it.id)
            }

            // Uses the same encoding and URL layout as the callback overload, with the sid inside
            // the query.
            val nameUrl = Uri.encode(name)
            val face = builder.toString()
            val url = "${ getQuMagieBaseUrl(qcl_session)}/photo.php?a=migrateFace$face&source_group=$sourceGroup&name=$nameUrl&sid=${qcl_session.sid}"

            RetrofitManager.getInstance()
                    .photoAPI
                    .migrateToNewFace(url)
                    .enqueue(RetrofitCallback(future))
        }


        // Add photo or video to Albums
        fun addMediasToAlbum(album: String, map: java.util.HashMap<String, String>, type: String, future: RequestFuture<Generic>) {

            // type, album, the body map and the selected session's sid go to the service, which
            // builds the request.
            RetrofitManager.getInstance()
                    .photoAPI
                    .addMediaToAlbum(type, album, map, CommonResource.getSelectedSession().sid)
                    .enqueue(RetrofitCallback(future))
        }

        fun updateMediaDateTime(type: String, params: java.util.HashMap<String, String>, future: RequestFuture<Generic>) {
            // The caller supplies the date-time fields in params. type is passed through
            // unchanged.
            RetrofitManager.getInstance()
                .photoAPI
                .setMediaDateTime(type, params, CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }

        fun setAlbumCover(session: QCL_Session?, albumID:String?, photoID: String?, type:String, future: RequestFuture<StatusData>) {
            // The cover parameter name follows type: photo gives &photo=id, and any other value
            // gives &video=id. For example, album 5, photo 9 and type photo yield
            // /v1/album/setAlbumCover?f=5&photo=9.
            val url = "${getQuMagieBaseUrl(session)}/v1/album/setAlbumCover?f=$albumID" + "&${if (type == "photo") "photo=$photoID" else "video=$photoID"}"
            RetrofitManager.getInstance()
                .photoAPI
                .setAsAlbumCover(url, session!!.sid)
                .enqueue(RetrofitCallback(future))
        }

        fun setFaceCover(session: QCL_Session?, albumID:String?, photoID: String?, type:String, future: RequestFuture<StatusData>) {
            // Built the same way as setAlbumCover but with the setFaceCover action, and sent
            // through the same setAsAlbumCover service method.
            val url = "${getQuMagieBaseUrl(session)}/v1/album/setFaceCover?f=$albumID" + "&${if (type == "photo") "photo=$photoID" else "video=$photoID"}"
            RetrofitManager.getInstance()
                .photoAPI
                .setAsAlbumCover(url, session!!.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Migrate FaceID on a media to an existing FaceID
         */
        fun migrateFaceToExist(qcl_session: QCL_Session, face: String, targetGroup: String, fileID: String, future: RequestFuture<Generic>) {
            // face, targetGroup and fileID go to the service as separate arguments together with
            // the passed session's sid.
            RetrofitManager.getInstance()
                .photoAPI
                .migrateFaceIDToExist(face, targetGroup, fileID, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Split the FaceID into a new person
         */
        fun migrateFaceToNew(qcl_session: QCL_Session, face: String, name: String, fileID: String, future: RequestFuture<Generic>) {
            // The name is passed as given, without the Uri.encode that setFace applies.
            RetrofitManager.getInstance()
                .photoAPI
                .migrateFaceIDToNew(face, name, fileID, qcl_session.sid)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Ocr detection for Photo and Video
         */
        fun ocrDetect(fileId: String, language: String, future: RequestFuture<OcrDetect>) {
            // Uses the selected session's sid, and passes the language string through unchanged.
            RetrofitManager.getInstance()
                .photoAPI
                .ocrDetect(fileId, language, CommonResource.getSelectedSession().sid)
                .enqueue(RetrofitCallback(future))
        }
    }
}
