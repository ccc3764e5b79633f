/*
 * Builds one shared OkHttp client and a set of Retrofit service interfaces created from it,
 * reached through a lazily created singleton that resetInstance clears so the next getInstance
 * rebuilds everything. Every request passes through an interceptor that cancels it when the app is
 * not logged in or has no valid session, rewrites scheme, host and port from the selected session
 * unless tagged NON_NAS_URL_TAG, and applies timeouts that depend on the tag. String request tags
 * also let callers cancel queued and running calls as a group.
 */
package com.zendavel.mobile.qumagie.network

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.api.GetAlbumService
import com.zendavel.mobile.qumagie.network.api.GetFolderService
import com.zendavel.mobile.qumagie.network.api.GetPhotoService
import com.zendavel.mobile.qumagie.network.api.GetSearchService
import com.zendavel.mobile.qumagie.network.api.GetSuggestsService
import com.zendavel.mobile.qumagie.network.api.GetUploadFolderService
import com.zendavel.mobile.qumagie.network.api.GetUserService
import com.zendavel.mobile.qumagie.network.api.MediaLibService
import com.zendavel.mobile.qumagie.network.api.TrashCanService
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication.GetAuthenticationService
import com.zendavel.mobile.qumagieV2.util.LoginState
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.util.HttpRequestSSLUtil
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitManager @SuppressLint("BadHostnameVerifier")
constructor() : BaseApi() {
    /**
     * The single client behind every service below; its dispatcher is what cancelAll scans.
     */
    val commonOkHttpClient: OkHttpClient
    val albumAPI: GetAlbumService
    val folderAPI: GetFolderService
    val uploadFolderAPI: GetUploadFolderService
    val photoAPI: GetPhotoService
    val searchAPI: GetSearchService
    val suggestsAPI: GetSuggestsService
    val trashCanAPI: TrashCanService
    val userAPI: GetUserService
    val mediaLibService: MediaLibService
    val authenticationAPI: GetAuthenticationService

    /**
     * Consulted by handleNotSessionExpired; while it is null that method returns true.
     */
    var responseCallback: ResponseCallback? = null

    interface ResponseCallback {
        fun statusCallBack(status: String): Boolean
    }

    fun cancelAllRequest() {
        cancelAllRequestWithTag(LIST_TAG)
    }

    fun cancelAllRequestWithTag(tag: String) {
        cancelAll(commonOkHttpClient, tag)
    }

    /**
     * Checks queued calls first, then running ones, comparing each request's String tag with tag
     * by equality, so a null tag matches only calls without a String tag. Any exception is logged
     * and ends the scan early, leaving later calls uncancelled.
     */
    private fun cancelAll(client: OkHttpClient, tag: String?) {
        try {
            for (call in client.dispatcher.queuedCalls()) {
                val apiTag = call.request()!!.tag(String::class.java)
                if (tag == apiTag)
                    call.cancel()
            }
            for (call in client.dispatcher.runningCalls()) {
                val apiTag = call.request()!!.tag(String::class.java)
                if (tag == apiTag) {
                    call.cancel()
                }
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }

    //判斷status
    fun <T> handleNotSessionExpired(response: Response<T>): Boolean {
        try {
            // Serializes the body back into a JSON tree and reads its status field. A null body, a
            // body that is not an object or a missing status throws here, is swallowed, and the
            // method falls through to true. With a callback set, its answer is returned unchanged.
            val responseGson = Gson().toJsonTree(response.body()).asJsonObject
            val statusResponse = responseGson.get("status").asString
            responseCallback?.let {
                return it.statusCallBack(statusResponse)
            }
        } catch (e: Exception) {
        }

        return true
    }

    /**
     * Runtime-retained string marker allowed on functions, property accessors and parameters.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.VALUE_PARAMETER)
    annotation class Tag(val value: String)

    companion object {
        /**
         * String request tags matched by cancelAll and read by the interceptor; LIST_TAG and
         * SEARCH_LIST_TAG also select the longer timeout.
         */
        const val LIST_TAG = "list_tag"
        const val SEARCH_LIST_TAG = "search_list_tag"
        const val SEARCH_TAG = "search_tag"
        const val CONDITION_SEARCH_TAG = "condition_search_tag"
        const val NORMAL = "normal"
        const val NON_NAS_URL_TAG = "non_nas_url_tag"
        const val CancellationException = "CancellationException"
        /**
         * Volatile so that the unsynchronized first read in getInstance sees an instance fully
         * published by another thread.
         */
        @Volatile
        private var mInstance: RetrofitManager? = null

        const val CONNECT_TIMEOUT = 30L
        const val API_TIMEOUT = 30L
        private const val LIST_API_TIMEOUT = 120L
        /**
         * Example: tag LIST_TAG gives 120 seconds, while NORMAL or a null tag gives 30. This sets
         * read and write timeouts only; connect always uses CONNECT_TIMEOUT.
         */
        private fun getRequestTimeout(apiTag: String?): Long {
            return if (apiTag == LIST_TAG || apiTag == SEARCH_LIST_TAG) LIST_API_TIMEOUT else API_TIMEOUT
        }

        @SuppressLint("BadHostnameVerifier")
        @JvmStatic
        fun resetInstance() {
            // The base URL and services are fixed at construction, so clearing the instance lets
            // the next getInstance build them again from the session selected at that time.
            mInstance = null
        }

        @SuppressLint("BadHostnameVerifier")
        @JvmStatic
        fun getInstance(): RetrofitManager {
            // Synchronized, so only one instance is built when several threads call this at once.
            return mInstance ?: synchronized(this) {
                mInstance ?: RetrofitManager().also { mInstance = it }
            }
        }

        @SuppressLint("BadHostnameVerifier")
        @JvmStatic
        fun setTestInstance(testQueue: RetrofitManager): RetrofitManager {
            if (mInstance == null) {
                mInstance = RetrofitManager()
            }
            return mInstance!!
        }
    }

    init {
        val headerInterceptor = Interceptor { chain ->
            var response: okhttp3.Response? = null
            val originRequest = chain.request()
            val originRequestTag = originRequest.tag(String::class.java)
            val newRequest: okhttp3.Request
            var newUrl: HttpUrl

            val timeout = getRequestTimeout(originRequestTag)
            //cancel when not logged in
            if (Utils.inNonLoginedState(QuMagieApp.context)) {
                DebugLog.log("[Interceptor] inNonLoginedState, return api call, url= " + originRequest.url + ", tag= " + originRequestTag)
                throw APICancelException("API call cancelled based on condition", originRequestTag)
            }

            //get session
            val session = CommonResource.getSelectedSession() ?: throw APICancelException("No session available", originRequestTag)

            // An invalid session sets the login state to Unknown before cancelling. Unlike the checks
            // above, this exception carries no tag.
            if (!Utils.checkIsValidSession()) {
                LoginState.state = LoginState.Unknown
                throw APICancelException("API call cancelled based on condition")
            }

            DebugLog.log("[Interceptor] original url= " + originRequest + ", apiTag= " + originRequestTag)
            val originHttpUrl = originRequest.url
            // Requests tagged NON_NAS_URL_TAG keep their full URL; all others keep path and query
            // but take scheme, host and port from the session.
            if (originRequestTag == NON_NAS_URL_TAG) {
                newUrl = originHttpUrl.newBuilder().build()
            } else {
                newUrl = originHttpUrl.newBuilder().scheme(session.ssl.split(":")[0])
                        .host(session.serverHost).port(session.port.split(":")[1].toInt())
                        .build()
            }
            DebugLog.log("[Interceptor] new url= " + newUrl)
            newRequest = originRequest.newBuilder().url(newUrl)
                    //add okhttp request tag
                    .let {
                        // Both branches give the same String tag value the original request had.
                        if (originRequestTag == NORMAL) it.tag(NORMAL) else it.tag(originRequestTag)
                    }
                    .build()

            // Per-call timeouts override the client defaults: connect is 30 seconds, and read and
            // write follow getRequestTimeout.
            response = chain.withConnectTimeout(CONNECT_TIMEOUT.toInt(), TimeUnit.SECONDS)
                    .withReadTimeout(timeout.toInt(), TimeUnit.SECONDS)
                    .withWriteTimeout(timeout.toInt(), TimeUnit.SECONDS)
                    .proceed(newRequest)

            return@Interceptor response
        }

        //For the connection between https for self-signed, you need to use the sslSocketFactory and hostnameVerifier
        val trustManager = HttpRequestSSLUtil(QuMagieApp.context, QuMagieApp.instance.serverId, true)
        // The same HttpRequestSSLUtil object serves as the trust manager of the TLS context, as
        // the client's X509 trust manager and as the source of its hostname verifier.
        val trustManagers = arrayOf<TrustManager>(trustManager)
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, trustManagers, SecureRandom())
        val sslSocketFactory = sslContext.socketFactory

        commonOkHttpClient = OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(trustManager.createHostNameVerifier())
                .build()

        // Lenient parsing plus custom adapters for Int and Boolean fields, passed to the lenient
        // converter factory below.
        val gson = GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Int::class.java, IntegerTypeAdapter())
                .registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
                .create()

        // The base URL comes from the session selected at construction, or a localhost placeholder
        // when there is none. The interceptor replaces scheme, host and port anyway, so for most
        // requests the base only contributes its path.
        val retrofitClient: Retrofit = Retrofit.Builder()
                .baseUrl(CommonResource.getSelectedSession()?.let { getQuMagieBaseUrl(it) + "/" } ?: "http://localhost/")
                .addConverterFactory(LenientGsonConverterFactory.create(gson))
                .client(commonOkHttpClient)
                .build()

        // Every service shares retrofitClient and so commonOkHttpClient, with its interceptor and
        // tag-based cancellation.
        albumAPI = retrofitClient.create(GetAlbumService::class.java)
        folderAPI = retrofitClient.create(GetFolderService::class.java)
        uploadFolderAPI = retrofitClient.create(GetUploadFolderService::class.java)
        searchAPI = retrofitClient.create(GetSearchService::class.java)
        suggestsAPI = retrofitClient.create(GetSuggestsService::class.java)
        photoAPI = retrofitClient.create(GetPhotoService::class.java)
        trashCanAPI = retrofitClient.create(TrashCanService::class.java)
        userAPI = retrofitClient.create(GetUserService::class.java)
        mediaLibService = retrofitClient.create(MediaLibService::class.java)
        authenticationAPI = retrofitClient.create(GetAuthenticationService::class.java)
    }

}
