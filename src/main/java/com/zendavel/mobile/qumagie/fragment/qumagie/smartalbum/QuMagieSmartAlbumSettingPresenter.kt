/*
 * Drives the smart album settings screen: it loads an existing album, pushes each saved filter
 * into the view, and creates or edits a smart album through the album API. A successful load
 * stores the album and its shared and public flags, and a later edit sends those flags back, so
 * getAlbumInfo is expected to run before editAlbum. An edit starts four update requests from a
 * worker thread and waits on a latch of four; any non-zero status or error sets a shared failure
 * flag that is checked once all four have returned. Creation checks the user's default permission,
 * creates the album, then grants user and group permissions before reporting completion on the
 * main thread.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartalbum

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.CustomCountDownLatch
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.user.CustomPermission
import com.zendavel.mobile.qumagie.network.model.user.DefaultPermission
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagie.network.model.user.Users
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Uses the context only to read string resources for snackbar messages; every result is delivered
 * through the view contract.
 */
class QuMagieSmartAlbumSettingPresenter constructor(
    val mView: QuMagieSmartAlbumSettingContract.View,
    val mContext: Context
) : QuMagieSmartAlbumSettingContract.Presenter {

    /**
     * Assigned only when the album info request returns status 0; hasAlbumInfo reports whether
     * that has happened.
     */
    private lateinit var mMyAlbumInfo : MyAlbumInfo
    /**
     * A "1" or "0" string taken from the loaded info's shared field. If info never loads, the
     * default "0" is what setAlbumType sends.
     */
    private var mAlbumShared = "0"
    private var mAlbumOpened = "0"
    /**
     * Written from API callback threads and read on the main thread after the latch opens;
     * volatile makes those writes visible to that read.
     */
    @Volatile private var mEditFailed = false

    /**
     * The view shows its setting fields on both success and error; when the status is not 0, no
     * field is filled.
     */
    override fun getAlbumInfo(albumId: String) {
        mView.showLoading(true)
        GetAlbumAPI.getMyAlbumInfo(
            CommonResource.getSelectedSession(),
            albumId,
            object : ApiCallback<MyAlbumInfo> {
                override fun onSuccess(result: MyAlbumInfo?) {
                    mView.showSettingFields()
                    result?.let {
                        // A null status gives null from the safe call, which is not 0, so that
                        // response is ignored like any failure status.
                        if (it.status?.toInt() == 0) {
                            mMyAlbumInfo = it
                            // Only the exact string "true" maps to "1"; "false", null or any other
                            // value maps to "0".
                            mAlbumShared = if (it.info.shared == "true") "1" else "0"
                            mAlbumOpened = if (it.info.public == "true") "1" else "0"
                            mView.updateAlbumName(it.info.cAlbumTitle)
                            parseAlbumConfig(it.info.config)
                        }
                    }
                }

                override fun onError(error: ApiErrorException?) {
                    mView.showSettingFields()
                }
            }
        )
    }

    override fun createAlbum(albumName: String, params: Map<String, Any>) {
        mView.showLoading(true)
        GetPhotoAPI.getUserInfo(
            CommonResource.getSelectedSession(),
            object : ApiCallback<UserInfo> {
                override fun onSuccess(result: UserInfo?) {
                    result?.let {
                        // Status -4 is handled as missing permission: the snackbar is shown,
                        // loading is hidden, and the return stops album creation.
                        if (it.status?.toInt() == -4) {
                            mView.setSnackBar(mContext.getString(R.string.str_albums_no_permission))
                            mView.showLoading(false)
                            return
                        }
                    }
                    // The user's default permission supplies both the scope placed in the create
                    // params and the custom permissions granted after creation.
                    createSmartAlbum(albumName, params, result!!.defaultPermission)
                }

                override fun onError(error: ApiErrorException?) {
                    mView.showLoading(false)
                }
            }
        )
    }

    override fun editAlbum(
        albumId: String,
        albumName: String,
        params: Map<String, Any>
    ) {
        mView.showLoading(true)
        // Runs on a new thread because await blocks until all four callbacks have counted down,
        // which must not happen on the UI thread.
        Thread(Runnable {
            // The count of 4 matches the four requests below, and each callback counts down once
            // on success or error; adding or removing a request means changing this number.
            val signal = CustomCountDownLatch(4)
            // Reset before any request starts, so a failure from an earlier edit cannot suppress
            // this edit's completion.
            mEditFailed = false
            setAlbumName(albumId, albumName, signal)
            setAlbumType(albumId, signal)
            setAlbumExpiration(albumId, signal)
            setAlbumConfig(albumId, params, signal)

            try {
                signal.await()
                // The latch is released from callback threads, so the view update is posted to the
                // main looper.
                Handler(Looper.getMainLooper()).post {
                    mView.showLoading(false)
                    // After any failure, loading is hidden but editAlbumComplete is not called.
                    if (!mEditFailed) mView.editAlbumComplete(albumName)
                }
            } catch (e: InterruptedException) {
                DebugLog.log(e)
                mView.showLoading(false)
            }
        }).start()
    }

    /**
     * Uses the lateinit property reference, because reading mMyAlbumInfo before assignment would
     * throw.
     */
    override fun hasAlbumInfo() = this::mMyAlbumInfo.isInitialized

    private fun setAlbumName(
        albumId: String,
        albumName: String,
        signal: CustomCountDownLatch
    ) {
        GetAlbumAPI.editAlbumName(
            CommonResource.getSelectedSession(),
            albumId,
            albumName,
            object : ApiCallback<Generic> {
                override fun onSuccess(result: Generic?) {
                    // A null result or null status also counts as failure, since null is not equal
                    // to 0.
                    if (result?.status?.toInt() != 0) mEditFailed = true
                    result?.let {
                        // On -4 the snackbar is shown, loading is hidden and signal.abort() is
                        // called, and the normal countDown below still runs.
                        if (it.status?.toInt() == -4) {
                            mView.setSnackBar(mContext.getString(R.string.str_albums_no_permission))
                            mView.showLoading(false)
                            signal.abort()
                        }
                    }
                    signal.countDown()
                }

                override fun onError(error: ApiErrorException?) {
                    mEditFailed = true
                    signal.countDown()
                }
            }
        )
    }

    /**
     * Sends the flags captured at load time, so the album's shared and public state is carried
     * over only if getAlbumInfo succeeded first.
     */
    private fun setAlbumType(albumId: String, signal: CountDownLatch) {
        // The type string is fixed to "smart" for every edit.
        GetAlbumAPI.setAlbumType(
            CommonResource.getSelectedSession(),
            albumId,
            "smart",
            mAlbumShared,    // shared
            mAlbumOpened,    // opened
            "0",
            object : ApiCallback<Generic> {
                override fun onSuccess(result: Generic?) {
                    if (result?.status?.toInt() != 0) mEditFailed = true
                    signal.countDown()
                    // A failed status is recorded and still releases the latch. The early
                    // return has no further effect.
                    result?.let { if (it.status?.toInt() == 0) { return } }
                }

                override fun onError(error: ApiErrorException?) {
                    mEditFailed = true
                    signal.countDown()
                }
            }
        )
    }

    private fun setAlbumExpiration(albumId: String, signal: CountDownLatch) {
        // Sends the fixed value "0" on every edit and never a value taken from the view.
        GetAlbumAPI.setAlbumExpiration(
            CommonResource.getSelectedSession(),
            albumId,
            "0",
            object : ApiCallback<Generic> {
                override fun onSuccess(result: Generic?) {
                    if (result?.status?.toInt() != 0) mEditFailed = true
                    signal.countDown()
                    result?.let { if (it.status?.toInt() == 0) { return } }
                }

                override fun onError(error: ApiErrorException?) {
                    mEditFailed = true
                    signal.countDown()
                }
            }
        )
    }

    private fun setAlbumConfig(
        albumId: String,
        params: Map<String, Any>,
        signal: CountDownLatch
    ) {
        // Converts the view's filter map into the request format before the call; the original map
        // is not changed here.
        val newParams = Utils.toAlbumConfig(params)
        GetAlbumAPI.setSmartAlbumConfig(
            CommonResource.getSelectedSession(),
            albumId,
            newParams,
            object : ApiCallback<Generic> {
                override fun onSuccess(result: Generic?) {
                    if (result?.status?.toInt() != 0) mEditFailed = true
                    signal.countDown()
                    result?.let { if (it.status?.toInt() == 0) { return } }
                }

                override fun onError(error: ApiErrorException?) {
                    mEditFailed = true
                    signal.countDown()
                }
            }
        )
    }

    /**
     * Throws a JSONException if config is not valid JSON. Each filter key that is present goes to
     * its matching view updater as a single-entry map, and absent keys leave that view untouched.
     * For example, {"filters":{"rating":"4"}} leads only to updateRatingView(mapOf("rating" to
     * "4")).
     */
    override fun parseAlbumConfig(config: String) {
        val save = JSONObject(config)
        if (save.has("filters")) {
            // When "filters" is present but is not an object, such as a string or array, no view
            // is updated.
            save.get("filters").let { filters ->
                if (filters is JSONObject) {
                    parseSourcePath(filters)
                    parseTags(filters)
                    parseThings(filters)
                    parseFaces(filters)
                    if (filters.has("rating")) {
                        mView.updateRatingView(mapOf("rating" to filters.getString("rating")))
                    }
                    if (filters.has("time")) {
                        mView.updateDateTakenView(mapOf("time" to filters.getString("time")))
                    }
                    if (filters.has("filename")) {
                        mView.updateNameView(mapOf("filename" to filters.getString("filename")))
                    }
                    if (filters.has("color")) {
                        mView.updateColorView(mapOf("color" to filters.getString("color")))
                    }
                    if (filters.has("size")) {
                        mView.updateFileSizeView(mapOf("size" to filters.getString("size")))
                    }
                    if (filters.has("mediaType")) {
                        mView.updateTypeView(mapOf("mediaType" to filters.getString("mediaType")))
                    }
                    // Dimensions are forwarded only when both width and height exist; either one
                    // alone is ignored.
                    if (filters.has("width") && filters.has("height")) {
                        mView.updateDimensionView(mapOf(
                            "width" to filters.getString("width"),
                            "height" to filters.getString("height")
                        ))
                    }
                    if (filters.has("maker")) {
                        mView.updateCameraView(mapOf("maker" to filters.getString("maker")))
                    }
                    if (filters.has("title")) {
                        mView.updateTitleView(mapOf("title" to filters.getString("title")))
                    }
                    if (filters.has("description")) {
                        mView.updateDescriptionView(mapOf(
                            "description" to filters.getString("description")
                        ))
                    }
                }
            }
        }
    }

    /**
     * Copies the folder array into a list under the "folders" key; an empty array still updates
     * the view with an empty list.
     */
    private fun parseSourcePath(filters: JSONObject) {
        if (filters.has("folders")){
            val path = HashMap<String, Any>()
            val source = ArrayList<String>()

            // getJSONArray throws if "folders" is not an array.
            val folders = filters.getJSONArray("folders")
            for (i in 0 until folders.length()) {
                source.add((folders.getString(i)))
            }

            path["folders"] = source
            mView.updateSourcePathView(path)
        }
    }

    private fun parseTags(filters: JSONObject) {
        // The type of "keyword" depends on "keywordRel": with it, keyword is read as an array and
        // sent as a list; without it, keyword is read as a single string. The view must accept
        // either type.
        if (filters.has("keyword")) {
            val tags = HashMap<String, Any>()
            if (filters.has("keywordRel")) {
                tags["keywordRel"] = filters.getString("keywordRel")
                val content = ArrayList<String>()
                val keywords = filters.getJSONArray("keyword")
                for (i in 0 until keywords.length()) {
                    content.add((keywords.getString(i)))
                }
                tags["keyword"] = content
            } else {
                tags["keyword"] = filters.getString("keyword")
            }
            mView.updateTagView(tags)
        }
    }

    private fun parseThings(filters: JSONObject) {
        if (filters.has("object")) {
            val things = HashMap<String, Any>()
            val objects = ArrayList<String>()
            val categories = filters.getJSONArray("object")
            for (i in 0 until categories.length()) {
                objects.add((categories.getString(i)))
            }

            things["object"] = objects
            // The objects list is always sent, and object_rel is added only when present.
            if (filters.has("object_rel")) {
                things["object_rel"] = filters.getString("object_rel")
            }
            mView.updateThingsView(things)
        }
    }

    private fun parseFaces(filters: JSONObject) {
        // Both face and no_face are required; if either is missing, the people view is not updated
        // even when face_rel exists.
        if (filters.has("face") && filters.has("no_face")) {
            val people = HashMap<String, Any>()
            val full = ArrayList<String>()
            val known = filters.getJSONArray("face")
            for (i in 0 until known.length()) {
                full.add((known.getString(i)))
            }
            people["face"] = full

            val unknown = ArrayList<String>()
            val notKnown = filters.getJSONArray("no_face")
            for (i in 0 until  notKnown.length()) {
                unknown.add((notKnown.getString(i)))
            }
            people["no_face"] = unknown

            if (filters.has("face_rel")) {
                people["face_rel"] = filters.getString("face_rel")
            }
            mView.updatePeopleView(people)
        }
    }

    private fun createSmartAlbum(
        albumName: String,
        filters: Map<String, Any>,
        permission: DefaultPermission
    ) {
        val params = Utils.toAlbumParams(true, albumName, filters, permission.scope.toInt())
        GetAlbumAPI.createAlbum(
            CommonResource.getSelectedSession(),
            params,
            object : ApiCallback<Generic> {
                // Only status 0 goes on to granting, with output used as the new album's id; any
                // other status hides loading without calling createAlbumComplete.
                override fun onSuccess(result: Generic?) {
                    result?.let {
                        if (it.status?.toInt() == 0) {
                            grantPermission(it.output, permission.customPermission)
                            return
                        }
                    }
                    mView.showLoading(false)
                }

                override fun onError(error: ApiErrorException?) {
                    mView.showLoading(false)
                }
            }
        )
    }

    private fun grantPermission(
        albumId: String,
        customPermission: CustomPermission
    ) {
        // The latch is sized to the number of map entries, and each of the four keys checked below
        // adds one grant call that counts down once. With an empty map the latch starts at zero,
        // so await returns at once and completion is posted right away.
        val users = Utils.toUsers(customPermission)
        Thread(Runnable {
            val signal = CountDownLatch(users.size)
            // The keys are checked in a fixed order, and since each grant call blocks, the
            // requests run one after another: user read, user manage, group read, group manage.
            if (users.containsKey("userRead")) {
                grantUserPermission(albumId, users["userRead"]!!, "read", signal)
            }

            if (users.containsKey("userManage")) {
                grantUserPermission(albumId, users["userManage"]!!, "manage", signal)
            }

            if (users.containsKey("groupRead")) {
                grantGroupPermission(albumId, users["groupRead"]!!, "read", signal)
            }

            if (users.containsKey("groupManage")) {
                grantGroupPermission(albumId, users["groupManage"]!!, "manage", signal)
            }

            try {
                signal.await()
                // Completion is posted to the main looper because this code runs on the worker
                // thread that waited on the latch.
                Handler(Looper.getMainLooper()).post {
                    mView.showLoading(false)
                    mView.createAlbumComplete()
                }
            } catch (e: InterruptedException) {
                DebugLog.log(e)
            }
        }).start()
    }

    /**
     * Blocks the worker thread on future.get(). Success and failure each count down exactly once,
     * so a failed grant does not stop album completion, and grant results are never reported to
     * the view.
     */
    private fun grantUserPermission(albumId: String, users: List<Users>,
                                    permission: String, signal: CountDownLatch) {
        runCatching {
            val future = RequestFuture.newFuture<Generic>()
            GetAlbumAPI.grantUserPermission(
                permission,
                albumId,
                users.map { "${it.id}|${it.name}" },
                future
            )
            future.get()
        }.onSuccess { result ->
            signal.countDown()
            result?.let {
                if (it.status?.toInt() == 0) { return }
            }
        }.onFailure {
            signal.countDown()
        }
    }

    /**
     * Works the same way as grantUserPermission, but calls the group endpoint and uses the same
     * pipe-joined id and name format.
     */
    private fun grantGroupPermission(albumId: String, users: List<Users>,
                                     permission: String, signal: CountDownLatch) {
        runCatching {
            val future = RequestFuture.newFuture<Generic>()
            GetAlbumAPI.grantGroupPermission(
                permission,
                albumId,
                users.map { "${it.id}|${it.name}" },
                future
            )
            future.get()
        }.onSuccess { result ->
            signal.countDown()
            result?.let {
                if (it.status?.toInt() == 0) { return }
            }
        }.onFailure {
            signal.countDown()
        }
    }
}
