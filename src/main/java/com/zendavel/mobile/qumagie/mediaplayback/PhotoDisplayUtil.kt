package com.zendavel.mobile.qumagie.mediaplayback

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.google.android.renderscript.Toolkit
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.GlideRequest
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.TestModeManager
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photoeditor.QuMagiePhotoEditorFragment
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.util.Arrays
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the only instance comes from companion init, which stores it in
 * instance. The context is reduced to the application context, so holding it does not keep an
 * Activity alive.
 */
@Suppress("DEPRECATION")
class PhotoDisplayUtil private constructor(context: Context) {
    /**
     * Glide calls below dereference this with !!, so it must stay non-null for as long as the
     * instance is used.
     */
    var mContext: Context? = context.applicationContext
    /**
     * Worker-thread handler used by the deprecated server DisplayThumbImage to acquire a session
     * off the main thread before posting the display back.
     */
    var taskSubmitSingleThread: QCL_EasyHandlerThread? = QCL_EasyHandlerThread { true }
        protected set
    /**
     * Holds the preload thread created by preLoadImages; stopPreLoadImages interrupts it.
     */
    protected var mPreloadThread: Thread? = null

    // Dynamic image loading tracking, used in test mode
    private var imageLoadCompleteListener: OnAllImagesLoadedListener? = null
    /**
     * Zero means no test-mode thumbnail load has started since tracking was reset. The first
     * display call sets it, and checkLoadingCompletion reports nothing while it is zero.
     */
    private var firstImageLoadTime: Long = 0L
    internal var lastImageLoadTime: Long = 0L
    /**
     * Created only by startDynamicImageLoadingTracking and cleared by stopImageLoadingTracking;
     * checkLoadingCompletion reads its loaded count for the report.
     */
    internal var imageLoadingTracker: ImageLoadingTracker? = null
    /**
     * Holds the uids of thumbnail loads started in test mode, added under
     * synchronized(imageLoadRecord). checkLoadingCompletion treats an empty set, once tracking has
     * started, as completion.
     */
    internal val imageLoadRecord: MutableSet<String> = mutableSetOf()

    // Last selected session that was usable; stands in for the selected session while it is not.
    @Volatile
    private var lastUsableThumbSession: QCL_Session? = null

    // Incremented by redrawConnectionFailedThumbnails; a failure mark records the value it was made under.
    private var recoveryCount: Int = 0

    /**
     * Counts distinct uids reported through onImageLoaded. In fixed mode it completes once the
     * count reaches expectedCount and calls its listener a single time. In dynamic mode
     * expectedCount only follows the count and completion never fires here, so the caller must
     * detect completion by other means, as checkLoadingCompletion does.
     */
    class ImageLoadingTracker(
        private var expectedCount: Int,
        private val listener: OnAllImagesLoadedListener?,
        private val isDynamic: Boolean = false
    ) {
        /**
         * Because this is a set, a uid reported twice counts once. With expectedCount 3, reports
         * of a, a and b do not complete the tracker; a further report of c does.
         */
        private val loadedImages = mutableSetOf<String>()
        private var isCompleted = false
        private var lastUpdateTime = 0L
        var lastImageLoadedTime: Long = 0L
            private set
        private val COMPLETION_DELAY_MS = 1000L

        @Synchronized
        fun onImageLoaded(uid: String) {
            // After completion, further reports are ignored until reset is called.
            if (isCompleted) return

            loadedImages.add(uid)
            lastUpdateTime = System.currentTimeMillis()
            lastImageLoadedTime = lastUpdateTime

            if (isDynamic) {
                // For dynamic loading, always update expectedCount to current loaded count
                expectedCount = loadedImages.size
                Log.d("PhotoDisplayUtil", "Image loaded: $uid (${loadedImages.size} loaded so far)")
            } else {
                Log.d("PhotoDisplayUtil", "Image loaded: $uid (${loadedImages.size}/$expectedCount)")
            }

            if (!isDynamic && loadedImages.size >= expectedCount) {
                isCompleted = true
                listener?.onAllImagesLoaded(loadedImages.size)
                Log.d("PhotoDisplayUtil", "All images loaded! Total: ${loadedImages.size}")
            }
        }

        /**
         * Clears the loaded set and the completion flag so the tracker can fire again.
         * expectedCount is kept; a dynamic tracker overwrites it on the next report anyway.
         */
        @Synchronized
        fun reset() {
            loadedImages.clear()
            isCompleted = false
            lastUpdateTime = 0L
            lastImageLoadedTime = 0L
        }

        fun getLoadedCount(): Int = loadedImages.size
    }

    interface OnAllImagesLoadedListener {
        /**
         * The default time lets fixed trackers report only a count; checkLoadingCompletion also
         * passes lastImageLoadTime.
         */
        fun onAllImagesLoaded(totalCount: Int, lastImageLoadedTimeMillis: Long = 0L)
    }

    /**
     * Fires the saved listener when imageLoadRecord is empty after tracking has started. The
     * listener, count and time are copied and the field is cleared before posting. A second call
     * therefore finds no listener, and the posted callback keeps this moment's values even if
     * tracking restarts before it runs on the main thread.
     */
    internal fun checkLoadingCompletion() {
        if (firstImageLoadTime > 0) {  // Only check if tracking was started
            if ((imageLoadRecord.isEmpty())) {
                val savedListener = imageLoadCompleteListener
                val savedTime = lastImageLoadTime
                val savedCount = imageLoadingTracker?.getLoadedCount() ?: 0
                imageLoadCompleteListener = null

                Handler(Looper.getMainLooper()).post {
                    savedListener?.onAllImagesLoaded(savedCount, savedTime)
                    Log.d("PhotoDisplayUtil", "??All images loaded! Total: $savedCount, Last loaded at: $savedTime")
                }
            }
        }
    }

    /**
     * Start dynamic image loading tracking.
     */
    fun startDynamicImageLoadingTracking(
        listener: OnAllImagesLoadedListener?
    ) {
        // Clears any previous tracker, listener and record first, so leftover uids or an old
        // listener cannot end the new run.
        stopImageLoadingTracking()

        // Create dynamic tracker (isDynamic=true)
        imageLoadingTracker = ImageLoadingTracker(0, null, isDynamic = true)
        // The dynamic tracker gets no listener. Completion is announced from
        // imageLoadCompleteListener by checkLoadingCompletion instead.
        imageLoadRecord.clear()
        imageLoadCompleteListener = listener
        // Zero timestamps leave tracking armed but not started; the first test-mode thumbnail load
        // sets firstImageLoadTime.
        firstImageLoadTime = 0L
        lastImageLoadTime = 0L

        Log.d("PhotoDisplayUtil", "Started dynamic image loading tracking with imageLoadRecord approach")
    }

    /**
     * Stop image loading tracking
     */
    fun stopImageLoadingTracking() {
        imageLoadingTracker = null
        imageLoadCompleteListener = null
        imageLoadRecord.clear()
        firstImageLoadTime = 0L
        lastImageLoadTime = 0L
    }

    /**
     * True only when the stored quality string equals "origin". A missing key reads as "thumbnail"
     * and gives false.
     */
    fun showOriginPhoto(): Boolean {
        return mContext!!.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
            .getString("browser_photo_display_quality", "thumbnail") == "origin"
    }

    /**
     * True only when the player background preference reads 0; blur listeners check this on every
     * successful load.
     */
    fun showBlurBackground(): Boolean {
        val prefs = SystemConfig.getPlayerBackgroundPreference(mContext)
        return prefs == 0
    }

    // Skips both disk and memory cache.
    fun loadImage(uri: String?, customTarget: CustomTarget<Bitmap>) {
        GlideApp.with(mContext!!).asBitmap()
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(customTarget)
    }

    /**
     * Builds the URL from the currently selected session with quality "1". It loads a
     * center-cropped Drawable with a 0.4 thumbnail pass, a 30-second timeout and a gray
     * placeholder straight into imageView.
     */
    @Deprecated("Used for qphoto")
    private fun DisplayThumbImage(
        entry: QCL_MediaEntry,
        session: QCL_Session?,
        imageView: ImageView,
        prog: ProgressBar?,
        failImgID: Int
    ) {
        val url = GetPhotoAPI.getPhotoUrlToken(
            CommonResource.getSelectedSession(), entry,
            "1"
        )
        val gUrl = GlideUrlWithToken(url)
        val glide: GlideRequest<Drawable> = GlideApp.with(mContext!!)
            .load(gUrl)
            .centerCrop()
            .thumbnail(0.4f)
            .timeout(30000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.color.qbu_gray)
        glide.into(imageView)
    }

    @JvmOverloads
    fun displayImage(entry: QCL_MediaEntry?, session: QCL_Session?, imageView: ImageView?, quality: String
                     ,forDownload: Boolean, prog: ProgressBar?, failImgID: Int, listener: RequestListener<Bitmap?>? = null, bgImageView: ImageView?) {
        if (entry == null) {
            return
        }
        if (entry.isLocalFile) { // case of android local file
            return
        }
        val (viewerSession, isStandIn) = viewerSession(CommonResource.getSelectedSession())
        val gUrl =
            GlideUrlWithToken(GetPhotoAPI.getPhotoUrlToken(viewerSession, entry, quality))
        val options: RequestOptions = RequestOptions()
            .timeout(30000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .onlyRetrieveFromCache(isStandIn)
        // Quality "1" uses thumbnail(.5f), a half-resolution pass of this same URL, which shows
        // first.
        if (quality == "1") {
            val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                .asBitmap()
                .load(gUrl)
                .thumbnail(.5f)
                .listener(BlurBackgroundGlideRequestListener(bgImageView, listener))
                .apply(options)
            // imageView must be non-null here; the !! throws otherwise.
            glide.into(imageView!!)
        } else {
            val (url1, onlyRetrieveFromCache) = loadImageThumbnailRequest(entry)
            val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                .asBitmap()
                .load(gUrl)
                .thumbnail(
                    GlideApp.with(mContext!!)
                        .asBitmap()
                        .load(url1)
                        .onlyRetrieveFromCache(onlyRetrieveFromCache)
                )
                .listener(BlurBackgroundGlideRequestListener(bgImageView, listener))
                .apply(options)
            glide.into(imageView!!)
        }
    }

    fun displayGifImage(session: QCL_Session?, entry: QCL_MediaEntry?,
                        imageView: ImageView?, quality: String,
                        listener: RequestListener<GifDrawable?>? = null, bgImageView: ImageView?) {
        if (entry == null) {
            return
        }
        val (viewerSession, isStandIn) = viewerSession(session)
        val gifUrl =
            GlideUrlWithToken(GetPhotoAPI.getGifPhotoUrlToken(viewerSession, entry, quality))
        imageView?.let {
            OneShotPreDrawListener.add(
                imageView,
                PhotoDisplayUtilDisplayGifImageInlinedDoOnPreDrawClosure(
                    imageView,
                    entry,
                    imageView,
                    this@PhotoDisplayUtil,
                    gifUrl,
                    isStandIn,
                    bgImageView,
                    listener
                )
            )
        }
    }

    fun displayImage(session: QCL_Session?, entry: QCL_MediaEntry?,
                     imageView: ImageView?, quality: String,
                     listener: RequestListener<Bitmap?>? = null, bgImageView: ImageView?) {
        if (entry == null || entry.isLocalFile )
        {
            return
        }
        val (viewerSession, isStandIn) = viewerSession(session)
        val url = GetPhotoAPI.getPhotoUrlToken(viewerSession, entry, quality)
        val gUrl = GlideUrlWithToken(url)
        val options = AtomicReference<RequestOptions?>(
            RequestOptions()
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .onlyRetrieveFromCache(isStandIn)
        )
        imageView?.let {
            OneShotPreDrawListener.add(
                imageView,
                PhotoDisplayUtilDisplayImageInlinedDoOnPreDrawClosure(
                    imageView,
                    quality,
                    this@PhotoDisplayUtil,
                    gUrl,
                    bgImageView,
                    listener,
                    options,
                    imageView,
                    entry
                )
            )
        }
    }

    /**
     * Glide listener for bitmap loads. On failure it records a failure mark on imageView, when one
     * is given, and forwards to the caller's listener. On success it clears that mark, forwards,
     * then blurs the bitmap into bgImageView when the blur preference is on. Both callbacks return
     * false, so Glide still sets the result or error drawable on the target.
     */
    inner class BlurBackgroundGlideRequestListener(private val bgImageView: ImageView?, private val listener: RequestListener<Bitmap?>?,
                                             private val imageView: ImageView? = null,
                                             private val uid: String = "",
                                             private val cacheOnlyStandIn: Boolean = false) : RequestListener<Bitmap?> {
        /**
         * Captured when the listener is built, so a failure records the recovery generation the
         * request started under, even if redrawConnectionFailedThumbnails runs before the failure
         * arrives.
         */
        private val requestRecovery = recoveryCount

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
            handleLoadImageFail(e, imageView, uid, cacheOnlyStandIn, requestRecovery)
            listener?.onLoadFailed(e, model, target, isFirstResource)
            return false
        }

        override fun onResourceReady(bitmap: Bitmap, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            try {
                // Clearing the tag lets checkIsDecodeFailMediaItem load this view normally next
                // time.
                imageView?.setTag(R.id.glide_failed_tag,null)
                listener?.onResourceReady(bitmap, model, target, dataSource, isFirstResource)
                if ((bgImageView == null) || (!showBlurBackground())) return false
                blurBGLoadSuccess(bgImageView, bitmap)
            } catch (e: Exception) {
                // Any exception from the caller's listener or from the blur is logged and
                // swallowed, and false is still returned.
                DebugLog.log(e.message)
            }
            return false
        }
    }

    /**
     * GIF counterpart of the bitmap listener. Failures are only forwarded, with no failure mark.
     * On success the animation is started and the caller notified; when blurring applies,
     * imageView's background is cleared and the blur is made from a bitmap of the drawable.
     */
    inner class DrawableBlurBackgroundGlideRequestListener(private val bgImageView: ImageView?, private val listener: RequestListener<GifDrawable?>?, private val imageView: ImageView? = null) : RequestListener<GifDrawable?> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable?>, isFirstResource: Boolean): Boolean {
            listener?.onLoadFailed(e, model, target, isFirstResource)
            return false
        }

        override fun onResourceReady(gifDrawable: GifDrawable, model: Any, target: Target<GifDrawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            try {
                gifDrawable.start()
                // As with the bitmap listener, the caller's listener is notified before the blur,
                // so it still receives the result when the blur background is off or there is no
                // background view.
                listener?.onResourceReady(gifDrawable, model, target, dataSource, isFirstResource)
                if ((bgImageView == null) || (!showBlurBackground())) return false
                // toBitmap draws the drawable into a new bitmap, so only the frame showing at this
                // moment is blurred, not the animation.
                val bitmap = gifDrawable.toBitmap()
                imageView?.background = null
                blurBGLoadSuccess(bgImageView, bitmap)
            } catch (e: Exception) {
                DebugLog.log(e.message)
            }
            return false
        }
    }

    /**
     * Loads a local path as ARGB_8888 into imageView right away. For a TagableImageViewMatrix it
     * also registers a draw-failed callback, which reloads the same path sized to the reported
     * screen width and height with a gray placeholder.
     */
    fun displayLocalImage(url: String, imageView: ImageView?, ivBackground: ImageView?, listener: RequestListener<Bitmap?>?) {
        var options: RequestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .timeout(30000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        if (imageView is TagableImageViewMatrix) {
            // options is a captured var that each callback reassigns with a clone plus override,
            // so repeated draw failures build on the previous options rather than the originals.
            imageView.setOnDrawFailedListener { _, screenWidth, screenHeight ->
                options = options.clone().override(screenWidth, screenHeight)
                    .placeholder(R.color.qbu_gray)
                val glide = GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(url)
                    .listener(BlurBackgroundGlideRequestListener(ivBackground, listener))
                    .apply(options)
                glide.into(imageView)
            }
        }
        val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
            .asBitmap()
            .load(url)
            .listener(BlurBackgroundGlideRequestListener(ivBackground, listener))
            .apply(options)
        // This runs for every view type, and a null imageView throws here.
        glide.into(imageView!!)
    }

    /**
     * Local GIF path: the load is deferred to a pre-draw closure, and a null entry or a null view
     * loads nothing.
     */
    fun displayLocalGifImage(entry: QCL_MediaEntry?, imageView: ImageView?, ivBackground: ImageView?, listener: RequestListener<GifDrawable?>?) {
        if (entry == null) {
            return
        }
        if (imageView != null) {
            OneShotPreDrawListener.add(imageView, PhotoDisplayUtilDisplayLocalGifImageInlinedDoOnPreDrawClosure(imageView, entry, imageView, this@PhotoDisplayUtil, ivBackground, listener))
        }
    }

    /**
     * Loads entry.path with the default photo icon as placeholder and no listener.
     * TagableImageViewMatrix views get the same draw-failed reload. A null entry returns before
     * touching the view, while a null imageView throws at the final into.
     */
    fun displayLocalImage(entry: QCL_MediaEntry?, imageView: ImageView?) {

        var options: RequestOptions = RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .timeout(30000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

        if (entry == null)
        {
            return
        }
        if (imageView is TagableImageViewMatrix) {
            imageView.setOnDrawFailedListener { _, screenWidth, screenHeight ->
                options = options.clone().override(screenWidth, screenHeight)
                    .placeholder(R.color.qbu_gray)
                val glide = GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(entry.path)
                    .apply(options)
                    .placeholder(R.drawable.icon_photo_default)
                glide.into(imageView)
            }
        }
        val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
            .asBitmap()
            .load(entry.path)
            .apply(options)
            .placeholder(R.drawable.icon_photo_default)
        glide.into(imageView!!)
    }

    /**
     * Listener-taking local variant. The work is deferred to a pre-draw closure, with the options
     * shared through an AtomicReference, and nothing loads when entry or imageView is null.
     */
    fun displayLocalImage(entry: QCL_MediaEntry?, imageView: ImageView?, ivBackground: ImageView?, listener: RequestListener<Bitmap?>?) {
        if (entry == null) {
            return
        }
        val options = AtomicReference<RequestOptions?>(
            RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        )
        imageView?.let {
            OneShotPreDrawListener.add(
                imageView,
                PhotoDisplayUtilDisplayLocalImageInlinedDoOnPreDrawClosure(
                    imageView,
                    entry,
                    imageView,
                    this@PhotoDisplayUtil,
                    options,
                    ivBackground,
                    listener
                )
            )
        }
    }

    /**
     * Built by plain concatenation: with id "42" the result ends in "/thumb.php?t=face&f=42&sid="
     * followed by the session's sid. A null id or sid is written as the text null.
     */
    fun getFaceThumb(qcl_session: QCL_Session?, id: String?): String {
        return BaseApi.getQuMagieBaseUrl(qcl_session) + "/thumb.php?t=face&f=" + id + "&sid=" + qcl_session?.sid
    }

    /**
     * Blocks the calling thread until Glide delivers a circle-cropped bitmap. Glide's get()
     * refuses calls made on the main thread, and load failures surface as exceptions from get().
     */
    fun getFaceBitmap(qcl_session: QCL_Session, id: String): Bitmap {
        val url = GetPhotoAPI.getFaceUrlToken(qcl_session, id)
        val gUrl = GlideUrlWithToken(url)
        return GlideApp.with(mContext!!)
            .asBitmap()
            .load(gUrl)
            .circleCrop()
            .submit()
            .get()
    }

    /**
     * Suspends the caller while the closure runs on the IO dispatcher, and returns the bitmap it
     * produces.
     */
    suspend fun getRoundedCornerImageBitmap(entry: QCL_MediaEntry?, quality: String?): Bitmap {
        return withContext(Dispatchers.IO, PhotoDisplayUtilGetRoundedCornerImageBitmapClosure2(entry, quality, this@PhotoDisplayUtil))
    }

    /**
     * Passes an empty fileID, so the url is loaded as given unless it names an existing file.
     */
    fun DisplayBackgroundServiceImage(url: String?, imageView: ImageView?, isPhoto: Boolean) {
        DisplayBackgroundServiceImage(url, imageView, isPhoto, "")
    }

    /**
     * Fills in the selected session for the full overload.
     */
    fun DisplayBackgroundServiceImage(url: String?, imageView: ImageView?, isPhoto: Boolean, fileID: String) {
        DisplayBackgroundServiceImage(url, imageView, isPhoto, fileID, CommonResource.getSelectedSession())
    }

    /**
     * An existing local file takes priority: it is loaded from its file Uri and the method
     * returns. Otherwise a non-empty fileID switches the source to a tokened server thumbnail URL
     * for a photo or a video, and an empty fileID leaves url itself as the model. The placeholder
     * icon follows isPhoto.
     */
    fun DisplayBackgroundServiceImage(url: String?, imageView: ImageView?, isPhoto: Boolean, fileID: String, session: QCL_Session?) {
        var streamUrl: Any? = url
        // url must be non-null; the !! throws before any loading starts.
        val f = File(url!!)
        val fileExist = f.exists()
        if (fileExist) {
            val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                .asBitmap()
                .load(Uri.fromFile(f))
                .placeholder(if (isPhoto) R.drawable.ic_icon_file_type_photo else R.drawable.ic_icon_file_type_video)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            glide.into(imageView!!)
            return
        }
        if (fileID.isNotEmpty()) {
            try {
                streamUrl = if (isPhoto) {
                    // The array holds the full thumbnail URL, the session sid, and the path joined
                    // with fileID and the server uniqueID. With fileID "7" and a photo, that path
                    // is "/thumb.php?&s=1&m=display&t=photo&f=7" followed by the uniqueID.
                    GlideUrlWithToken(
                        arrayOf(
                            BaseApi.getQuMagieBaseUrl(session) + "/thumb.php?&s=1&m=display&t=photo&f=" + fileID,
                            session?.sid,
                            "/thumb.php?&s=1&m=display&t=photo&f=" + fileID + session?.server?.uniqueID
                        )
                    )
                } else {
                    GlideUrlWithToken(
                        arrayOf(
                            BaseApi.getQuMagieBaseUrl(session) + "/thumb.php?&s=1&m=display&t=video&f=" + fileID,
                            session?.sid,
                            "/thumb.php?&s=1&m=display&t=video&f=" + fileID + session?.server?.uniqueID
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
        // If building the tokened URL threw, streamUrl is still the original url string, and that
        // string is what gets loaded.
        val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
            .asBitmap()
            .load(streamUrl)
            .placeholder(if (isPhoto) R.drawable.ic_icon_file_type_photo else R.drawable.ic_icon_file_type_video)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        glide.into(imageView!!)
    }

    internal fun loadImageThumbnailRequest(entry: QCL_MediaEntry?): Pair<GlideUrlWithToken, Boolean> {
        val (viewerSession, isStandIn) = viewerSession(CommonResource.getSelectedSession())
        val url = GetPhotoAPI.getPhotoUrlToken(viewerSession, entry, "1")
        return GlideUrlWithToken(url) to isStandIn
    }

    /**
     * Loads nothing when no viewer session is available: no placeholder, and listener is never
     * called. The thumbnail request decodes the quality-"1" image as a GIF limited to 800x600 with
     * fitCenter, then the origin URL and this thumbnail go to the pre-draw closure.
     */
    fun displayOriginGifImage(entry: QCL_MediaEntry, imageView: ImageView?, listener: RequestListener<GifDrawable?>?, bgImageView: ImageView?) {
        val (viewerSession, isStandIn) = viewerSession(CommonResource.getSelectedSession())
        if (viewerSession != null) {
            val originUrl = GlideUrlWithToken(GetPhotoAPI.getOriginPhotoUrlToken(viewerSession, entry))
            val (thumbUrl, thumbOnlyFromCache) = loadImageThumbnailRequest(entry)
            val thumbnailRequest: GlideRequest<GifDrawable> = GlideApp.with(mContext!!)
                .asGif()
                .load(thumbUrl)
                .onlyRetrieveFromCache(thumbOnlyFromCache)
                .override(800, 600)
                .fitCenter()
            imageView?.let {
                OneShotPreDrawListener.add(
                    imageView,
                    PhotoDisplayUtilDisplayOriginGifImageInlinedDoOnPreDrawClosure(
                        imageView,
                        entry,
                        imageView,
                        isStandIn,
                        this@PhotoDisplayUtil,
                        originUrl,
                        thumbnailRequest,
                        bgImageView,
                        listener
                    )
                )
            }
        }
    }

    fun displayOriginImage(entry: QCL_MediaEntry, imageView: ImageView?, listener: RequestListener<Bitmap?>?, bgImageView: ImageView?) {
        val (viewerSession, isStandIn) = viewerSession(CommonResource.getSelectedSession())
        if (viewerSession != null) {
            val originUrl = GlideUrlWithToken(GetPhotoAPI.getOriginPhotoUrlToken(viewerSession, entry))
            val (thumbUrl, thumbOnlyFromCache) = loadImageThumbnailRequest(entry)
            val thumbnailRequest: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                .asBitmap()
                .load(thumbUrl)
                .onlyRetrieveFromCache(thumbOnlyFromCache)
                .override(800, 600)
                .listener(PhotoDisplayUtilDisplayOriginImageThumbnailRequestClosure(listener))
                .fitCenter()
            val options = AtomicReference<RequestOptions?>(
                RequestOptions()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .timeout(30000)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.qbu_gray)
                    .onlyRetrieveFromCache(isStandIn)
            )
            imageView?.let {
                OneShotPreDrawListener.add(
                    imageView,
                    PhotoDisplayUtilDisplayOriginImageInlinedDoOnPreDrawClosure(
                        imageView,
                        entry,
                        imageView,
                        this@PhotoDisplayUtil,
                        options,
                        originUrl,
                        thumbnailRequest,
                        bgImageView,
                        listener
                    )
                )
            }
        }
    }

    /**
     * Image-loader form of displayOriginImage, for the stack screens: the image loads through Glide
     * with the selected session, so options and loaderIndex are not used; the listener hears of
     * each bitmap and failure.
     */
    fun DisplayOriginImage(entry: QCL_MediaEntry, session: QCL_Session?, imageView: ImageView?, options: DisplayImageOptions?,
                           bgImageView: ImageView?, loaderIndex: Int, listener: ImageLoadingListener?) {
        displayOriginImage(entry, imageView, listener?.let { loadingListener ->
            object : RequestListener<Bitmap?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                    // No failure reason is passed, and the image URI given is the model's text,
                    // which is null when the model is null.
                    loadingListener.onLoadingFailed(model?.toString(), imageView, null)
                    return false
                }

                override fun onResourceReady(bitmap: Bitmap, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loadingListener.onLoadingComplete(model.toString(), imageView, bitmap)
                    return false
                }
            }
        }, bgImageView)
    }

    //for qphoto
    @Deprecated("Used for qphoto")
    fun DisplayThumbImage(
        entry: QCL_MediaEntry, server: QCL_Server?, imageView: ImageView,
        prog: ProgressBar, failImgID: Int
    ) {
        // Local entries go straight to the private overload. Server entries first acquire a
        // session on taskSubmitSingleThread using the server's uniqueID, which is empty when
        // server is null. The display is then posted back to the main thread, because Glide's
        // into(ImageView) must run there.
        if (entry.isLocalFile) {
            DisplayThumbImage(entry, null as QCL_Session?, imageView, prog, failImgID)
            return
        }
        taskSubmitSingleThread!!.useHandler().post {
            val sessionId = server?.uniqueID ?: ""
            val session = Utils.acquireSession(sessionId)
            Handler(Looper.getMainLooper()).post { DisplayThumbImage(entry, session, imageView, prog, failImgID) }
        }
    }

    /**
     * On a TAS device whose server reports isTVRemoteByAuto, returns a local transfer path sized
     * by LOAD_HIGH_QUALITY_DRAWABLE. Otherwise it formats a thumbnail request when entry.id is
     * non-empty, and falls back to entry.playUrl when it is not.
     */
    fun getImageUrl(session: QCL_Session, entry: QCL_MediaEntry, quality: String?, forDownload: Boolean): String {
        if (QCL_BoxServerUtil.isTASDevice()){
            val server = session.server
            val size = if (Constants.LOAD_HIGH_QUALITY_DRAWABLE) QCL_BoxServerUtil.TAS_THUMBNAIL_SIZE_400 else QCL_BoxServerUtil.TAS_THUMBNAIL_SIZE_100
            if (server.isTVRemoteByAuto){
                return QCL_BoxServerUtil.getTasThumbnailLocalTransferPath(server,entry.prefix,entry.realPath,entry.fileName,size)
            }
        }
        val media_type = entry.mediaType
        // Any media type other than "photo" is requested as video.
        val thumbType = if (media_type == "photo") "photo" else "video"
        val fileType = if (forDownload) "download" else "display"
        val imgThumbLink: String? = if (entry.id != null && entry.id.isNotEmpty()) {
            QSRequestConfig.formatThumbnailRequestString(session, entry.id, thumbType, quality, fileType)
        } else {
            entry.playUrl
        }

        // Throws when the id is empty and playUrl is null.
        return imgThumbLink!!
    }

    /**
     * @param session
     * @param entry
     * @return always load origin image url (ignore browser_photo_display_quality)
     */
    fun getOriginImageUrl(session: QCL_Session?, entry: QCL_MediaEntry?): String {
        val originUrlToken = GetPhotoAPI.getOriginPhotoUrlToken(session!!, entry!!)
        // Only the first two token elements are used: for a token [u, s] the result is u + "&sid="
        // + s. A null session or entry throws at the !! above.
        return originUrlToken[0] + "&sid=" + originUrlToken[1]
    }

    fun getThumbnailUrl(session: QCL_Session, entry: QCL_MediaEntry, forDownload:Boolean): String {
        val quality = if (Constants.LOAD_HIGH_QUALITY_DRAWABLE) "1" else "2"
        return getImageUrl(session, entry, quality,forDownload)
    }

    /**
     * Lowercase alias; coverCode and coverToken keep their defaults of empty and null.
     */
    fun displayAlbumCoverWithGlide(coverId: String?, imageView: ImageView?, coverType: String) {
        DisplayAlbumCoverWithGlide(coverId, imageView, coverType)
    }

    fun DisplayAlbumCoverWithGlide(coverID: String?, imageView: ImageView?, coverType: String?, coverCode: String? = "", coverToken: String? = null) {
        val (sess, noCache) = resolveThumbnailSession()
        val url = GetAlbumAPI.getMyAlbumCoverToken(sess, coverID, coverType, coverCode, coverToken)
        val gUrl = GlideUrlWithToken(url)
        val glide: GlideRequest<Drawable> = GlideApp.with(mContext!!)
            .load(gUrl)
            .onlyRetrieveFromCache(noCache)
            .centerCrop()
            .thumbnail(0.4f)
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.icon_album_cover_default)
        glide.into(imageView!!)
    }

    fun DisplayMyAlbumCoverWithGlide(albumItem: MyAlbumItem, imageView: ImageView?) {
        val (sess, noCache) = resolveThumbnailSession()
        // The cover token comes from ThumbnailTokenStore, looked up by the album's cover id.
        val url = GetAlbumAPI.getMyAlbumCoverToken(
            sess, albumItem.iAlbumCover, albumItem.coverType, albumItem.coverCode,
            ThumbnailTokenStore.getMyAlbumCoverToken(albumItem.iAlbumCover)
        )
        val gUrl = GlideUrlWithToken(url)
        val glide: GlideRequest<Drawable> = GlideApp.with(mContext!!)
            .load(gUrl)
            .onlyRetrieveFromCache(noCache)
            .centerCrop()
            .thumbnail(0.4f)
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.color.album_cover_background_color)
        glide.into(imageView!!)
    }

    /**
     * Unlike the SimpleMediaData overload, this path does not check the failure mark before
     * loading. Entries whose thumbnail is still generating get the placeholder icon and stop
     * there. In test mode the uid is recorded before the request starts, so checkLoadingCompletion
     * knows a load is in flight.
     */
    fun displayThumbImageWithGlide(
        entry: QCL_MediaEntry?,
        imageView: ImageView?,
        onlyFromCache: Boolean = false
    ) {
        if (entry == null) return

        // Check if this entry should show the generating icon
        if (isGeneratingThumb(entry.scannedFlag)) {
            imageView?.setImageResource(R.drawable.icon_photo_default_2)
            return
        }

        // Test mode logging (only enabled in test mode)
        if (TestModeManager.isInTestMode()) {
            // Automatically add to loading list when starting to load
            synchronized(imageLoadRecord) {
                // Adding under the set's lock keeps the first-load timestamp from being set twice
                // when several binds race.
                imageLoadRecord.add(entry.uid)
                if (firstImageLoadTime == 0L) {
                    firstImageLoadTime = System.currentTimeMillis()
                }
            }
            Log.d("PhotoDisplayUtil", "Image load started: name = ${entry.fileName}" + ", total loading: ${imageLoadRecord.size}")
            DebugLog.log(String.format("[QNAPLOG] [FOLDER] [THUMB]  name %s %s", entry.fileName, " start"))
        }

        val (sess, noCache) = resolveThumbnailSession()
        // Recovery generation this request belongs to.
        val requestRecovery = recoveryCount
        val url = GetPhotoAPI.getPhotoUrlToken(sess, entry, "1")
        val gUrl = GlideUrlWithToken(url)

        imageView?.let {
            // The load waits for the view's next pre-draw. With a null imageView nothing loads,
            // yet the test-mode record above still holds the uid.
            OneShotPreDrawListener.add(
                imageView,
                PhotoDisplayUtilDisplayThumbImageWithGlideInlinedDoOnPreDrawClosure(imageView, entry, imageView, this@PhotoDisplayUtil, gUrl, onlyFromCache, noCache, requestRecovery)
            )
        }
    }

    /**
     * Returns without touching the view when width or height is unknown. A view whose failure mark
     * still applies gets the default icon and no request; otherwise its mark is cleared. start is
     * taken before the session lookup and passed to the closure.
     */
    fun displayThumbImageWithGlide(simpleMediaData: SimpleMediaData, imageView: ImageView, useCache: Boolean = false) {
        if ((simpleMediaData.width == null)||(simpleMediaData.height == null)) return

        // Check if this entry should show the generating icon
        if (isGeneratingThumb(simpleMediaData.scannedFlag)
        ) {
            imageView.setImageResource(R.drawable.icon_photo_default_2)
            return
        }

        if (checkIsDecodeFailMediaItem(imageView, simpleMediaData.uid)) return
        val start = System.currentTimeMillis()

        // Test mode logging (only enabled in test mode)
        if (TestModeManager.isInTestMode()) {
            // Automatically add to loading list when starting to load
            synchronized(imageLoadRecord) {
                imageLoadRecord.add(simpleMediaData.uid)
                if (firstImageLoadTime == 0L) {
                    firstImageLoadTime = System.currentTimeMillis()
                }
            }
            Log.d("PhotoDisplayUtil", "Image load started: ${simpleMediaData.fileName}, total loading: ${imageLoadRecord.size}")
            DebugLog.log(String.format("[QNAPLOG] [GALLERY] [THUMB]  name %s %s", simpleMediaData.fileName, " start"))
        }

        val (sess, noCache) = resolveThumbnailSession()

        val requestRecovery = recoveryCount
        // A null session is replaced by an empty QCL_Session, so URL building always receives an
        // object.
        val url = GetPhotoAPI.getPhotoUrlToken(sess ?: QCL_Session(), simpleMediaData, "1")
        val gUrl = GlideUrlWithToken(url)

        OneShotPreDrawListener.add(
            imageView,
            PhotoDisplayUtilDisplayThumbImageWithGlideInlinedDoOnPreDrawClosure2(imageView, simpleMediaData, imageView, this@PhotoDisplayUtil, gUrl, useCache, noCache,requestRecovery, start)
        )
    }

    fun handleLoadImageFail(e: GlideException?, imageView: ImageView?, uid: String, cacheOnlyStandIn: Boolean, requestRecovery: Int) {
        if (e != null && e.rootCauses.isEmpty() && !cacheOnlyStandIn) {
            Log.d("PhotoDisplayUtil", "Glide: Cache Load Failed (Cache Miss)")
            return
        }
        imageView?.setImageResource(R.drawable.icon_photo_default)
        imageView?.setTag(
            R.id.glide_failed_tag,
            ThumbnailConnectionRules.failMark(uid, e?.rootCauses ?: emptyList(), cacheOnlyStandIn, requestRecovery)
        )
    }

    /**
     * Picks the session for thumbnail requests: the selected session when usable, otherwise the
     * last usable session as a cache-only stand-in when [ThumbnailConnectionRules] allows it.
     */
    fun resolveThumbnailSession(): ThumbnailSession {
        val current = CommonResource.getSelectedSession()
        if (ThumbnailConnectionRules.isUsable(current)) {
            // Remembered so that later calls, and viewerSession, can stand in with it while the
            // selected session is unusable.
            lastUsableThumbSession = current
            return ThumbnailSession(current, false)
        }
        val appContext = QuMagieApp.context
        // canStandIn also receives the stored server ID and whether isLogined reads 0.
        val standIn = lastUsableThumbSession?.takeIf {
            ThumbnailConnectionRules.canStandIn(
                it,
                current,
                SystemConfig.getServerID(appContext),
                SystemConfig.isLogined(appContext) == 0
            )
        }
        lastUsableThumbSession = standIn
        return if (standIn != null) ThumbnailSession(standIn, true) else ThumbnailSession(current, false)
    }

    /**
     * Session for viewer requests; uses the last usable session as a cache-only stand-in
     * for [passed] when [ThumbnailConnectionRules] allows it.
     */
    private fun viewerSession(passed: QCL_Session?): ThumbnailSession {
        val appContext = QuMagieApp.context
        val standIn = ThumbnailConnectionRules.standInFor(
            passed, lastUsableThumbSession,
            SystemConfig.getServerID(appContext),
            SystemConfig.isLogined(appContext) == 0
        )
        return if (standIn != null) ThumbnailSession(standIn, true) else ThumbnailSession(passed, false)
    }

    /**
     * Increments [recoveryCount] and asks the adapter to rebind every row under [root] whose
     * thumbnail is tagged [FailMark.Connection], skipping recyclers that are computing a layout.
     */
    fun redrawConnectionFailedThumbnails(root: View) {
        // Incremented before collecting, so marks left by earlier failed requests now carry an
        // older generation than recoveryCount.
        recoveryCount++
        val failedImageViews = mutableListOf<ImageView>()
        collectConnectionFailed(root, failedImageViews)

        for (imageView in failedImageViews) {
            // Views outside any RecyclerView are skipped and keep their mark.
            val recycler = nearestRecyclerView(imageView) ?: continue
            // RecyclerView throws when an adapter change is notified during a layout pass, so such
            // rows are left for a later call.
            if (recycler.isComputingLayout) continue
            // A view no longer held by a view holder maps to -1, the same value as NO_POSITION,
            // and is skipped.
            val position = recycler.findContainingViewHolder(imageView)?.absoluteAdapterPosition ?: -1
            if (position == RecyclerView.NO_POSITION) continue
            // Two failed image views in the same row notify the same position twice.
            recycler.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Depth-first walk that adds each ImageView whose tag is a FailMark.Connection; other FailMark
     * kinds are left alone.
     */
    private fun collectConnectionFailed(view: View, out: MutableList<ImageView>) {
        if (view is ImageView && view.getTag(R.id.glide_failed_tag) is FailMark.Connection) {
            out.add(view)
        }
        if (view is ViewGroup) {
            for (child in view.children) {
                collectConnectionFailed(child, out)
            }
        }
    }

    /**
     * Follows parent links up to the first RecyclerView, and returns null when no ancestor is one.
     */
    private fun nearestRecyclerView(view: View): RecyclerView? {
        var parent = view.parent
        while (parent != null && parent !is RecyclerView) {
            parent = parent.parent
        }
        return parent as? RecyclerView
    }

    fun DisplayLargeImageWithGlide(entry: QCL_MediaEntry?, imageView: ImageView?) {
        val (sess, noCache) = resolveThumbnailSession()
        val url = GetPhotoAPI.getPhotoUrlToken(sess, entry, "default")
        val gUrl = GlideUrlWithToken(url)
        val glide: GlideRequest<Drawable> = GlideApp.with(mContext!!)
            .load(gUrl)
            .onlyRetrieveFromCache(noCache)
            .timeout(30000)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.color.secondary_background_color)
            .error(placeholderResId)
        glide.into(imageView!!)
    }

    /**
     * A tag that is not a FailMark counts as no mark. When skipsLoad says so, the view gets the
     * default icon and true tells the caller to skip the request. Otherwise the tag is cleared, so
     * a mark left by an earlier load on this view does not carry forward.
     */
    fun checkIsDecodeFailMediaItem(imageView: ImageView, uid: String): Boolean {
        val mark = imageView.getTag(R.id.glide_failed_tag) as? FailMark
        if (ThumbnailConnectionRules.skipsLoad(mark, uid, recoveryCount)) {
            Log.e("PhotoDisplayUtil", "Glide: View for media $uid was previously marked as failed. Skipping load.")
            imageView.setImageResource(R.drawable.icon_photo_default)
            return true
        }
        imageView.setTag(R.id.glide_failed_tag, null)
        return false
    }

    fun displayLargeImageWithGlide(simpleMediaData: SimpleMediaData, imageView: ImageView, useCache: Boolean = false) {
        // Check if this entry should show the generating icon
        if (isGeneratingThumb(simpleMediaData.scannedFlag)
        ) {
            imageView.setImageResource(R.drawable.icon_photo_default_2)
            return
        }

        if (checkIsDecodeFailMediaItem(imageView, simpleMediaData.uid)) return

        val isGIFImage = simpleMediaData.mimeTypes == GifMimeType
        val (sess, noCache) = resolveThumbnailSession()

        // The GIF URL call gets sess as it is, while the photo URL call gets an empty QCL_Session
        // when sess is null.
        val url =
            if (isGIFImage) GetPhotoAPI.getGifPhotoUrlToken(sess, simpleMediaData, "default")
            else GetPhotoAPI.getPhotoUrlToken(sess ?: QCL_Session(), simpleMediaData, "default")

        val gUrl = GlideUrlWithToken(url)
        if (isGIFImage) {
            // GIF failures are not marked, since the drawable listener has no failure handling.
            val glide: GlideRequest<GifDrawable> = GlideApp.with(mContext!!)
                .asGif()
                .load(gUrl)
                .onlyRetrieveFromCache(noCache)
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(DrawableBlurBackgroundGlideRequestListener(null, null, imageView))
                .placeholder(placeholderResId)
            glide.into(imageView)
        } else {
            val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                .asBitmap()
                .load(gUrl)
                .onlyRetrieveFromCache(useCache || noCache)
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(BlurBackgroundGlideRequestListener(null, null, imageView, simpleMediaData.uid, noCache))
                .placeholder(placeholderResId)
            glide.into(imageView)
        }
    }

    /**
     * Same as displayLargeImageWithGlide, but each listener also gets bgImageView, so a successful
     * load paints the blurred background when the preference allows.
     */
    fun displayLargeImageWithBlurGlide(simpleMediaData: SimpleMediaData, imageView: ImageView, bgImageView: ImageView, useCache: Boolean = false) {
        // Check if this entry should show the generating icon
        if (isGeneratingThumb(simpleMediaData.scannedFlag)
        ) {
            imageView.setImageResource(R.drawable.icon_photo_default_2)
            return
        }

        if (checkIsDecodeFailMediaItem(imageView, simpleMediaData.uid)) return

        val isGIFImage = simpleMediaData.mimeTypes == GifMimeType
        val (sess, noCache) = resolveThumbnailSession()

        val url =
            if (isGIFImage) GetPhotoAPI.getGifPhotoUrlToken(sess, simpleMediaData, "default")
            else GetPhotoAPI.getPhotoUrlToken(sess ?: QCL_Session(), simpleMediaData, "default")

        val gUrl = GlideUrlWithToken(url)
        if (isGIFImage) {
            val glide: GlideRequest<GifDrawable> = GlideApp.with(mContext!!)
                .asGif()
                .load(gUrl)
                .onlyRetrieveFromCache(noCache)
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(DrawableBlurBackgroundGlideRequestListener(bgImageView, null, imageView))
                .placeholder(placeholderResId)
            glide.into(imageView)
        } else {
            val glide: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                .asBitmap()
                .load(gUrl)
                .onlyRetrieveFromCache(useCache || noCache)
                .timeout(30000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(BlurBackgroundGlideRequestListener(bgImageView, null, imageView, simpleMediaData.uid, noCache))
                .placeholder(placeholderResId)
            glide.into(imageView)
        }
    }

    /**
     * Local file thumbnail at high priority, with the default icon on error and the secondary
     * background color while loading.
     */
    fun displayThumbImageWithGlide(url: String?, imageView: ImageView?) {
        val requestOptions = AtomicReference<RequestOptions?>(
            RequestOptions()
                .timeout(30000)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.icon_photo_default)
                .placeholder(R.color.secondary_background_color)
        )
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; when the file
        // cannot be decoded they are -1. Both option sets go to the pre-draw closure.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(url, options)
        imageView?.let {
            OneShotPreDrawListener.add(
                it,
                PhotoDisplayUtilDisplayThumbImageWithGlideInlinedDoOnPreDrawClosure3(it, this@PhotoDisplayUtil, options, it, requestOptions, url)
            )
        }
    }

    /**
     * Local thumbnail for a media entry. A null entry returns, and options with the default-icon
     * placeholder reach the pre-draw closure through an AtomicReference.
     */
    fun displayLocalThumbImageWithGlide(entry: QCL_MediaEntry?, imageView: ImageView) {
        if (entry == null)
            return

        val requestOptions = AtomicReference<RequestOptions?>(
            RequestOptions()
                .timeout(30000)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.icon_photo_default)
        )

        OneShotPreDrawListener.add(
            imageView,
            PhotoDisplayUtilDisplayLocalThumbImageWithGlideInlinedDoOnPreDrawClosure(imageView, this@PhotoDisplayUtil, entry, imageView, requestOptions)
        )
    }

    fun DisplayUserIcon(photoID: String?, iv: ImageView?) {
        val (sess, noCache) = resolveThumbnailSession()
        val url = GetAlbumAPI.getPeopleAlbumCoverToken(sess, photoID)
        val gUrl = GlideUrlWithToken(url)
        val glide: GlideRequest<Drawable> = GlideApp.with(mContext!!)
            .load(gUrl)
            .onlyRetrieveFromCache(noCache)
            .circleCrop()
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.circle_placeholder)
        glide.into(iv!!)
    }

    @Deprecated("")
    fun preLoadImages(data: List<QCL_MediaEntry>) {
        if (resolveThumbnailSession().cacheOnly) return
        if (mPreloadThread == null) {
            mPreloadThread = Thread {
                // Walks backwards and stops at the first title entry or on interruption.
                for (i in data.size - 1 downTo 1) {
                    if (data[i].isTitle || Thread.interrupted()) {
                        break
                    }
                    try {
                        // Each load blocks this thread through get(), at the entry's width and
                        // height with low priority; DiskCacheStrategy.DATA stores the fetched
                        // source data.
                        val url = GetPhotoAPI.getPhotoUrlToken(
                            CommonResource.getSelectedSession(), data[i],
                            "1"
                        )
                        val gUrl = GlideUrlWithToken(url)
                        GlideApp.with(mContext!!)
                            .load(gUrl)
                            .priority(Priority.LOW)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .submit(Integer.valueOf(data[i].width), Integer.valueOf(data[i].height)).get()
                    } catch (e: InterruptedException) {
                        // Setting the interrupt flag again makes the next Thread.interrupted()
                        // check end the loop, so one failed download (ExecutionException) also
                        // stops the whole preload.
                        Thread.currentThread().interrupt()
                    } catch (e: ExecutionException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            // A handler set on the thread replaces the default one, so an uncaught exception ends
            // only this thread; the handler just reads the interrupt flag.
            mPreloadThread!!.setUncaughtExceptionHandler { thread: Thread, _: Throwable? ->
                thread.isInterrupted
            }
            mPreloadThread!!.start()
        }
    }

    fun stopPreLoadImages() {
        // The loop notices at its next check, or a get() that is blocked throws
        // InterruptedException.
        mPreloadThread?.interrupt()
    }

    fun clearGlideAppRequest(view: View?) {
        // Cancels any Glide request for the view and frees its resource; a null view is ignored.
        if (view != null) GlideApp.with(mContext!!).clear(view)
    }

    /**
     * Shrinks the bitmap, center-crops it to the background view's aspect ratio, and blurs it with
     * radius 6. The result is shown under a saturation-and-darken color filter. Errors are logged,
     * and the background is then left as it was.
     */
    fun blurBGLoadSuccess(bgImageView: ImageView, bitmap: Bitmap) {
        try {
            // An unmeasured view (width 0) counts as 360 dp wide, and an unmeasured height as 640
            // dp; these sizes feed only the aspect ratio.
            val desWidth = if (bgImageView.width == 0) com.zendavel.mobile.qumagie.common.util.Utils.convertDpToPixels(QuMagieApp.context, 360f) else bgImageView.width
            val desHeight = if (bgImageView.height == 0) com.zendavel.mobile.qumagie.common.util.Utils.convertDpToPixels(QuMagieApp.context, 640f) else bgImageView.height
            var scaledWidth = bitmap.width
            var scaledHeight = bitmap.height
            // Integer division by 8 when both sides exceed 8: 4000x3000 becomes 500x375, while a
            // 6x100 bitmap keeps its size.
            if ((bitmap.width > 8) && (bitmap.height > 8)) {
                scaledWidth = bitmap.width / 8
                scaledHeight = bitmap.height / 8
            }
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
            val cropRegion = getCropRegion(desWidth, desHeight, scaledBitmap.width, scaledBitmap.height)
            // The crop and the blur work on an ARGB_8888 copy. Both intermediates are recycled
            // once the blurred bitmap exists, and the caller's bitmap is not recycled.
            val copyBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, false)
            val cropBitmap = Bitmap.createBitmap(copyBitmap, cropRegion.first, cropRegion.second, cropRegion.third.first, cropRegion.third.second)
            val blurImage = Toolkit.blur(cropBitmap, 6)
            cropBitmap.recycle()

            val matrix = ColorMatrix()
            // enhance color vividness level
            val saturation = 1.8f
            // 1.8 raises saturation above the identity value of 1.
            matrix.setSaturation(saturation)

            // reduce brightness level
            val darken = 0.7f
            // The brightness scale is applied to the color channels on top of the saturation.
            val darkenMatrix = ColorMatrix()
            // Scales red, green and blue by 0.7 and keeps alpha at full.
            darkenMatrix.setScale(darken, darken, darken, 1f)
            matrix.postConcat(darkenMatrix)
            val filter = ColorMatrixColorFilter(matrix)
            copyBitmap.recycle()
            // The filter is set on the view, so the bitmap's pixels stay unchanged.
            bgImageView.colorFilter = filter
            blurImage?.let { bgImageView.setImageBitmap(it) }
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
    }

    /**
     * Finds the largest centered rectangle of the source that has the view's aspect ratio, as (x,
     * y, (width, height)). For a 1080x1920 view (ratio 0.5625) and a 500x375 source, the view is
     * narrower, so width = (375 * 0.5625).toInt() = 210, x = (500 - 210) / 2 = 145 and y = 0,
     * giving (145, 0, (210, 375)). A view wider than the image trims the height instead.
     */
    fun getCropRegion(viewWidth: Int, viewHeight: Int, cropSourceWidth: Int, cropSourceHeight: Int): Triple<Int, Int, Pair<Int, Int>> {
        var cropWidth = cropSourceWidth
        var cropHeight = cropSourceHeight
        val viewRatio = viewWidth.toFloat() / viewHeight
        val imageRatio = cropWidth.toFloat() / cropHeight
        if (viewRatio > imageRatio) {
            cropHeight = (cropWidth / viewRatio).toInt()
        } else {
            cropWidth = (cropHeight * viewRatio).toInt()
        }
        val cropX = (cropSourceWidth - cropWidth) / 2
        val cropY = (cropSourceHeight - cropHeight) / 2
        return Triple(cropX, cropY, Pair(cropWidth, cropHeight))
    }

    /**
     * True unless the source exceeds the target in some dimension and fitting it inside would
     * leave a side at 1 pixel or less. 400x300 into 200x200 scales by min(0.5, 0.667) = 0.5 to
     * 200x150, so true. 4000x10 into 200x200 scales by 0.05, turning the 10-pixel side into 0.5,
     * so false. A source already within the target is always true.
     */
    internal fun canDownsampling(sourceWidth: Int, sourceHeight: Int, targetWidth: Int, targetHeight: Int): Boolean {
        var canDownsampling = true
        if ((sourceWidth > targetWidth) || (sourceHeight > targetHeight)) {
            val scale = min(targetWidth.toFloat() / sourceWidth, targetHeight.toFloat() / sourceHeight)
            if ((sourceWidth * scale > 1) && (sourceHeight * scale > 1)) {
                canDownsampling = true
            } else {
                canDownsampling = false
            }
        }
        return canDownsampling
    }

    /**
     * In the viewer, the given options are returned as they are when downsampling is allowed, or
     * as a clone with DownsampleStrategy.NONE otherwise. Outside the viewer the result is always a
     * center-cropped clone, with NONE added when downsampling is not allowed. Only the allowed
     * viewer case returns the caller's own instance.
     */
    internal fun getUpdatedRequestOptions(requestOptions: RequestOptions, canDownsampling: Boolean, inViewer: Boolean): RequestOptions {
        val options = if (inViewer) {
            if (!canDownsampling) requestOptions.clone().downsample(DownsampleStrategy.NONE) else requestOptions
        } else {
            if (!canDownsampling) {
                requestOptions.clone().centerCrop().downsample(DownsampleStrategy.NONE)
            } else {
                requestOptions.clone().centerCrop()
            }
        }
        return options
    }

    suspend fun getImageBitmap(entry: QCL_MediaEntry?, quality: String?): Bitmap {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val (sess, noCache) = resolveThumbnailSession()
                val url = GetPhotoAPI.getPhotoUrlToken(sess, entry, quality ?: "1")
                val gUrl = GlideUrlWithToken(url)

                val target = PhotoDisplayUtilGetImageBitmapTargetClosure2x1x1(continuation)

                continuation.invokeOnCancellation(PhotoDisplayUtilGetImageBitmapClosure2x1x1(this@PhotoDisplayUtil, target))

                GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(gUrl)
                    .onlyRetrieveFromCache(noCache)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()
                    .into(target)
            }
        }
    }

    /**
     * Loads a local image as a bitmap, fitted within 1920x1080.
     */
    suspend fun getLocalImageBitmap(url: String?): Bitmap {
        // Same suspend-and-resume pattern as getImageBitmap, but it loads the local path with no
        // session and no cache-only handling.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val target = PhotoDisplayUtilGetLocalImageBitmapTargetClosure2x1x1(continuation)

                continuation.invokeOnCancellation(PhotoDisplayUtilGetLocalImageBitmapClosure2x1x1(this@PhotoDisplayUtil, target))

                GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()
                    .override(1920, 1080)
                    .into(target)
            }
        }
    }

    /**
     * Loads a local image for image search; sized to 800 when both dimensions exceed 800.
     */
    suspend fun getLocalImageBitmapForImageSearch(url: String?, width: Int, height: Int): Bitmap {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val target = PhotoDisplayUtilGetLocalImageBitmapTargetClosure2x1x1(continuation)

                continuation.invokeOnCancellation(PhotoDisplayUtilGetLocalImageBitmapClosure2x1x1(this@PhotoDisplayUtil, target))

                val requestManager: GlideRequest<Bitmap> = GlideApp.with(mContext!!)
                    .asBitmap()
                    .load(url)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()

                // True only when both sides exceed 800: 1000x900 qualifies, while 1000x700 does
                // not and gets no override.
                if (min(width, height) > 800) {
                    requestManager.override(800)
                }

                requestManager.into(target)
            }
        }
    }

    /**
     * Decodes the entry's local file at full size, synchronously on the calling thread. A null
     * entry becomes an empty path, which fails and is reported through onImageFailed. An exception
     * thrown by onImageReady is also caught and passed to onImageFailed.
     */
    fun getLocalRealSizeBitmap(entry: QCL_MediaEntry?, getBitmap: IGetBitmap) {
        try {
            val bitmap: Bitmap?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28, ImageDecoder decodes with a mutable result requested; older
                // versions use MediaStore.Images.Media.getBitmap.
                val cr = QuMagieApp.context.contentResolver
                val source = ImageDecoder.createSource(cr, QCL_Uri.fromFile(File(entry?.path ?: ""), QuMagieApp.context, null))
                bitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ -> decoder.isMutableRequired = true }
            } else {
                val cr = QuMagieApp.context.contentResolver
                bitmap = MediaStore.Images.Media.getBitmap(cr, Uri.fromFile(File(entry?.path ?: "")))
            }
            // A null result throws here and is reported through onImageFailed like any other
            // error.
            getBitmap.onImageReady(bitmap!!)
        } catch (e: Exception) {
            DebugLog.log(e.message)
            getBitmap.onImageFailed(e)
        }
    }

    fun GetRealSizeBitmap(entry: QCL_MediaEntry?, getBitmap: QuMagiePhotoEditorFragment.GetBitmap) {
        val url = GetPhotoAPI.getOriginPhotoUrlToken(CommonResource.getSelectedSession(), entry!!)
        val gUrl = GlideUrlWithToken(url)
        val mime = entry.mime
        // Any mime containing "gif", in any case, is handed back as the tokened URL for the
        // callback to fetch; Glide is not used for it.
        if (mime.contains("gif", true)) {
            getBitmap.onDownloadGifImage(gUrl)
        } else {
            // preload fetches and decodes the image without a view; the listener closure delivers
            // the outcome to getBitmap.
            GlideApp.with(mContext!!)
                .asBitmap()
                .load(gUrl)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .addListener(PhotoDisplayUtilGetRealSizeBitmapClosure(getBitmap))
                .preload()
        }
    }

    /**
     * Evaluated on each read from a new Settings object, so a change to the animation setting
     * applies to the next request.
     */
    private val placeholderResId: Int
        get() = if (Settings().isEnablePlaceHolderAnimation) {
            R.drawable.icon_photo_default
        } else {
            R.color.secondary_background_color
        }

    /**
     * Only the exact strings "0", "2" and "22" count; null and any other value let the load go
     * ahead.
     */
    private fun isGeneratingThumb(scannedFlag: String?): Boolean {
        return (scannedFlag == "0" || scannedFlag == "2" || scannedFlag == "22")
    }

    /**
     * Callback for getLocalRealSizeBitmap, invoked on the thread that called it.
     */
    interface IGetBitmap {
        fun onImageReady(bitmap: Bitmap)
        fun onImageFailed(e: Exception)
    }
    companion object {
        /**
         * Compared by exact equality against SimpleMediaData.mimeTypes, so any other spelling or
         * case is treated as a still image.
         */
        const val GifMimeType = "image/gif"
        const val LOCAL_FILE_THUMBNAIL_CACHE_NAME_FORMAT_STRING = "%s-%s-%s"
        const val SEVER_THUMBNAIL_CACHE_NAME_FORMAT_STRING = "%s-%s-%s-%s-%s-%s"
        const val SEVER__ORIGINAL_IMG_CACHE_NAME_FORMAT_STRING = "%s-photo-origin-%s-%s"
        private const val TAG = "PhotoDisplayUtil"

        /**
         * Null until init runs, so callers get null from instance or getInstance before that.
         */
        @JvmStatic
        var instance: PhotoDisplayUtil? = null
            protected set

        // Kotlin callers ask for getInstance() as Java callers do; Java keeps the static getter of instance.
        @JvmName("instanceForKotlin")
        fun getInstance(): PhotoDisplayUtil? = instance

        /**
         * Only the first call creates the instance; later calls, even with another context, keep
         * the existing one.
         */
        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                instance = PhotoDisplayUtil(context)
            }
        }

        /**
         * Shows the image download resolution dialog with a remember-setting checkbox.
         */
        @JvmStatic
        fun showDownloadImageResolutionDialog(ct: Context?, singChoiceClickListener: DialogInterface.OnClickListener?) {
            // Only an Activity context shows anything, built on its UI thread; other contexts
            // return without a dialog. Exceptions raised while building are logged.
            try {
                if (ct is Activity) {
                    ct.runOnUiThread {
                        if (ct != null) {
                            val footerView = View.inflate(ct, R.layout.qbu_checkbox_footer_item, null)
                            val remeberSettingTextView = footerView.findViewById<View>(R.id.textView_RememberSetting_Descriptor) as TextView
                            remeberSettingTextView.text = (ct as Activity).getString(R.string.str_remember_setting)
                            val remeberSettingCheckBox = footerView.findViewById<View>(R.id.checkBox_RememberSetting) as CheckBox

                            val sp = (ct as Activity).getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
                            // An unset preference reads as "32", and that string is matched
                            // against the value array.
                            val spCheckValue = sp.getString("download_resolution_for_image", "32")

                            val strValueSet = (ct as Activity).getResources().getStringArray(R.array.image_download_resolution_value_set)
                            // When the stored value is not in the array, the last index is
                            // preselected.
                            var valueIndex = strValueSet.size - 1
                            for (index in strValueSet.indices) {
                                if (strValueSet[index] == spCheckValue) {
                                    valueIndex = index
                                    break
                                }
                            }
                            val strListDialogItems = (ct as Activity).getResources().getStringArray(R.array.image_download_resolution_string_set)
                            // The list shown leaves out the last label of the string array.
                            val strListDialogItemsWithoutOriginal = Arrays.copyOfRange(strListDialogItems, 0, strListDialogItems.size - 1)
                            // One closure serves both item taps and the confirm button. It holds
                            // the preselected index, the checkbox, the preferences, the caller's
                            // listener and the value array.
                            val okButtonListener: DialogInterface.OnClickListener = PhotoDisplayUtilCompanionShowDownloadImageResolutionDialogMButtonListenerClosure1x1(valueIndex, remeberSettingCheckBox, sp, singChoiceClickListener, strValueSet)

                            val builder = AlertDialog.Builder(ct)
                            builder.setCancelable(false)
                            builder.setTitle((ct as Activity).getString(R.string.str_download_resolution_image))
                            builder.setSingleChoiceItems(strListDialogItemsWithoutOriginal, valueIndex, okButtonListener)
                            builder.setView(footerView)
                            builder.setPositiveButton((ct as Activity).getResources().getString(R.string.confirm), okButtonListener)
                            builder.setNegativeButton((ct as Activity).getResources().getString(R.string.cancel), null)
                            val dialog = builder.create()
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                        }
                    }
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }

        //show single selection dialog
        fun showSingleChoiceDialog2(ct: Context?, title: String?, messageList: Array<String?>?, selectIndex: Int, singChoiceClickListener: DialogInterface.OnClickListener?): AlertDialog? {
            // Tapping an item dismisses the dialog and then forwards the choice; cancel just
            // closes it. The dialog is returned as soon as showing is requested, which from a
            // non-main caller may be before it appears. A null context or any build error returns
            // null.
            if (ct != null) {
                try {
                    val alertDialogesign = AlertDialog.Builder(ct)
                    alertDialogesign.setCancelable(false)
                    alertDialogesign.setTitle(title)
                    alertDialogesign.setSingleChoiceItems(messageList, selectIndex) { dialog, which ->
                        dialog.dismiss()
                        singChoiceClickListener?.onClick(dialog, which)
                    }
                    alertDialogesign.setNegativeButton(ct.resources.getString(R.string.cancel), null)
                    val alertDialog = alertDialogesign.create()
                    alertDialog.setCanceledOnTouchOutside(false)
                    val dialogShow = Runnable { alertDialog.show() }
                    if (ct is Activity) {
                        // Activity context: application panel window
                        alertDialog.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
                        (ct as Activity).runOnUiThread(dialogShow)
                    } else {
                        // Non-activity context: system alert window
                        alertDialog.window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            dialogShow.run()
                        } else {
                            Handler(Looper.getMainLooper()).post(dialogShow)
                        }
                    }
                    return alertDialog
                } catch (e: Exception) {
                    DebugLog.log(e)
                }
            }
            return null
        }

        /**
         * Preselects the saved timer value (default "3000") by matching it in the value array,
         * falling back to index 0. Labels and values are read by the same index, so the two arrays
         * must line up entry for entry. On a choice the value is saved, and the listener receives
         * that value parsed as Int in place of the item index; a non-numeric value throws.
         */
        @JvmStatic
        fun showSlideshowTimePicker(context: Context, onClickListener: DialogInterface.OnClickListener): AlertDialog? {
            val TimerStringArray = context.resources.getStringArray(R.array.slideshow_timer)
            val TimerStringValue = context.resources.getStringArray(R.array.slideshow_timerV)
            val SlideshowTimerTitle = context.resources.getString(R.string.musictimer)
            val sp: SharedPreferences = SystemConfig.getQphotoPreference(context)
            val savedTimer = sp.getString("slideshow_timer", "3000")
            var selectIndex = 0
            for (index in TimerStringArray.indices) {
                if (TimerStringValue[index] == savedTimer) {
                    selectIndex = index
                    break
                }
            }
            return showSingleChoiceDialog2(context, SlideshowTimerTitle, TimerStringArray, selectIndex) { dialog, which ->
                val localEditor = sp.edit()
                if (TimerStringValue[which] != null) {
                    localEditor.putString("slideshow_timer", TimerStringValue[which]).apply()
                }
                onClickListener.onClick(dialog, TimerStringValue[which]!!.toInt())
            }
        }
    }
}
