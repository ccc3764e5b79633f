/*
 * Shows a still preview for one page of a circular pager while the media plays on a remote device.
 * On creation it reads its page index from the arguments and asks the parent fragment, which must
 * implement PagerChildCallback, for the PlayInfo at that index. Once the view exists, it sizes the
 * preview and blur-background views to the container and loads a picture, either from local
 * storage or through a server session. It also asks DetailViewModel for item details, and when the
 * ViewModel reports a title update it posts a UI request event to MediaPlayerManagerV2. If image
 * loading fails, both image views are hidden and a default placeholder view is shown.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_ScreenUtil
import com.lanmetro.debugtools.DebugLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance serves one pager page; its index comes only from the arguments set by newInstance
 * and stays 0 when no arguments exist.
 */
class RemotePlayerFragment : QBU_CircularViewPagerWrapper.ContentFragment(){
    private var mPagerChildCallback: PagerChildCallback<*>? = null
    private var mContext: Context? = null
    private var mFragmentIndex = 0
    private var mIvRemotePlayerDefault: ImageView? = null
    private var mIvCastMediaThumbnail: TagableImageViewMatrix? = null
    private var mIvBlurBackground: ImageView? = null
    /**
     * Stays null when the parent gives no item. The touch, display and detail paths all check for
     * null and then do nothing.
     */
    private var mPlayInfo: PlayInfo? = null
    /**
     * Scoped to this fragment by viewModels(), so each pager page has its own DetailViewModel.
     */
    private val mDetailViewModel: DetailViewModel by viewModels()
    override fun getFragmentIndex(): Int = mFragmentIndex
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mFragmentIndex = arguments!!.getInt(FRAGMENT_INDEX)
        }
        try {
            // A null parent, or one that does not implement the interface, makes this cast throw.
            // The catch logs it and leaves both the callback and mPlayInfo null, so the page shows
            // nothing.
            mPagerChildCallback = parentFragment as PagerChildCallback<*>
            if (mPagerChildCallback != null) {
                mPlayInfo =
                        mPagerChildCallback!!.childGetItemAtPosition(mFragmentIndex) as PlayInfo?
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_remote_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIvBlurBackground = view.findViewById(R.id.iv_blur_background)
        mIvCastMediaThumbnail = view.findViewById(R.id.remote_image_preview_image)
        if (mIvCastMediaThumbnail != null) {
            mIvCastMediaThumbnail!!.setFitToScreen(true)
            // Only a single tap on a type-2 item asks the parent to run action 9. Double taps and
            // other item types trigger nothing here.
            mIvCastMediaThumbnail!!.setPostOnTouchListener { _, isDoubleTap, _ ->
                if (!isDoubleTap && mPlayInfo!=null && mPlayInfo!!.type==2) {
                    if (mPagerChildCallback != null) {
                        mPagerChildCallback!!.OnTriggerAction(9)
                    }
                }
            }
        }
        mIvRemotePlayerDefault = view.findViewById(R.id.iv_remote_player_default)
        // Runs after both image views are looked up, because setImageViewSize dereferences them
        // with !! and would throw if the layout lacked either one.
        setImageViewSize()
        showCastMediaThumbnail()
        // The observer is registered before either detail request below is made.
        setupObserver()
        // Server details are fetched only for non-local QPhoto entries whose fileName is empty.
        // Local entries get local media info, and any other remote entry requests nothing.
        if ((mPlayInfo!=null && !mPlayInfo!!.entry.isLocalFile() && mPlayInfo!!.entry.isFromQphoto && TextUtils.isEmpty(mPlayInfo!!.entry.fileName))){
            mDetailViewModel.getInfoData(mPlayInfo, mContext)
        }else if(mPlayInfo!=null && mPlayInfo!!.entry !=null && mPlayInfo!!.entry.isLocalFile()){
            mDetailViewModel.getLocalMediaInfo(mPlayInfo, mPlayInfo?.entry?.mediaType)
        }
    }

    /**
     * A rotation or resize that reaches this callback refits both image views to the new container
     * size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setImageViewSize()
    }

    /**
     * Uses the fragment view's container size when the view exists and the window size otherwise.
     * For example, a 1080x2340 container gives both the preview and the blur background layout
     * params of 1080x2340.
     */
    private fun setImageViewSize() {
        val width =
            if (view != null) QCL_ScreenUtil.getContainerWidth(view!!) else QCL_ScreenUtil.getWindowWidth(
                requireActivity()
            )
        val height =
            if (view != null) QCL_ScreenUtil.getContainerHeight(view!!) else QCL_ScreenUtil.getWindowHeight(
                requireActivity()
            )
        val castMediaThumbnailLayoutParams = mIvCastMediaThumbnail!!.layoutParams
        castMediaThumbnailLayoutParams.width = width
        castMediaThumbnailLayoutParams.height = height
        val blurBackgroundLayoutParam = mIvBlurBackground!!.layoutParams
        blurBackgroundLayoutParam.width = width
        blurBackgroundLayoutParam.height = height
    }

    private fun showCastMediaThumbnail() {
        if (mPlayInfo == null) {
            return
        }
        if (mPlayInfo!!.isLocalFile) {
            showLocalCastMediaThumbnail(mPlayInfo!!)
        } else {
            showOnlineCastMediaThumbnail(mPlayInfo!!)
        }
    }

    private fun showLocalCastMediaThumbnail(info: PlayInfo) {
        val entry = info.entry
        // type 1 shows the entry itself, types 2 and 3 show its cached thumbnail when there is one
        when (info.type) {
            1 -> {
                var instance = PhotoDisplayUtil.instance
                instance?.displayLocalImage(
                    entry,
                    mIvCastMediaThumbnail,
                    mIvBlurBackground,
                    mGlideImageLoadingListener as RequestListener<Bitmap?>?
                )
            }
            2, 3 -> {
                // If the file does not exist, File.lastModified returns 0, and that value still
                // goes into the cache name.
                val file = File(entry.path)
                // The cache name is derived from both the file name and its modification time, so
                // the lookup depends on when the file last changed.
                val cachePathForVideo =
                    ExtraThumbnailHelper.getLocalCacheName(entry.fileName, file.lastModified())
                val thumbnailFile = ExtraThumbnailHelper.getThumbnailFile(
                    mContext, cachePathForVideo
                )
                // With no cached thumbnail, this falls back to displaying the entry itself, the
                // same call used for type 1.
                if (thumbnailFile != null) {
                    var instance = PhotoDisplayUtil.instance
                    instance?.displayLocalImage(
                        thumbnailFile.absolutePath,
                        mIvCastMediaThumbnail,
                        mIvBlurBackground,
                        mGlideImageLoadingListener as RequestListener<Bitmap?>?
                    )
                } else {
                    var instance = PhotoDisplayUtil.instance
                    instance?.displayLocalImage(
                        entry,
                        mIvCastMediaThumbnail,
                        mIvBlurBackground,
                        mGlideImageLoadingListener as RequestListener<Bitmap?>?
                    )
                }
            }
        }
    }

    private fun showOnlineCastMediaThumbnail(info: PlayInfo) {
        var server: QCL_Server? = null
        // Prefers QPhotoManager's current server and otherwise uses the selected session's server.
        // If both are null, no picture is loaded.
        server =
            if (QPhotoManager.getInstance().currentServer == null) CommonResource.getSelectedSession().server else QPhotoManager.getInstance().currentServer
        val finalServer: QCL_Server? = server
        if (finalServer != null) {
            // The coroutine is tied to the fragment's lifecycle. The session is acquired on the IO
            // dispatcher, and the display calls then run back on lifecycleScope's main dispatcher.
            lifecycleScope.launch {
                val session: QCL_Session = acquireSession(finalServer)
                when (info.type) {
                    1 -> {
                        var instance = PhotoDisplayUtil.instance
                        // The two displayImage overloads take session and entry in opposite
                        // orders. The type-2/3 call also passes extra flag, null and 0 arguments.
                        instance?.displayImage(
                            session,
                            info.entry,
                            mIvCastMediaThumbnail,
                            "default",
                            mGlideImageLoadingListener as RequestListener<Bitmap?>?,
                            mIvBlurBackground
                        )
                    }
                    2, 3 -> {
                        var instance = PhotoDisplayUtil.instance
                        instance?.displayImage(
                            info.entry,
                            session,
                            mIvCastMediaThumbnail,
                            "default",
                            false,
                            null,
                            0,
                            mGlideImageLoadingListener as RequestListener<Bitmap?>?,
                            mIvBlurBackground
                        )
                    }
                }
            }
        }
    }

    /**
     * Moves Utils.acquireSession off the main thread. When it yields null, an empty QCL_Session is
     * returned instead, so callers always receive a non-null session.
     */
    private suspend fun acquireSession(server: QCL_Server): QCL_Session {
        return withContext(Dispatchers.IO) {
            var session: QCL_Session? = Utils.acquireSession(
                server.getUniqueID()
            )
            if (session == null) {
                session = QCL_Session()
            }
            session
        }
    }

    /**
     * Shared by every display call above and cast to RequestListener<Bitmap?> at each call site.
     */
    private val mGlideImageLoadingListener: RequestListener<Bitmap> =
        object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                // On a failed load, the preview and blur views are hidden and the default player
                // image is shown in their place. Returning true means Glide does not run the
                // target's own failure handling.
                if (mIvBlurBackground != null) {
                    mIvBlurBackground!!.visibility = View.GONE
                }
                if (mIvCastMediaThumbnail != null) {
                    mIvCastMediaThumbnail!!.visibility = View.GONE
                }
                if (mIvRemotePlayerDefault != null) {
                    mIvRemotePlayerDefault!!.visibility = View.VISIBLE
                }
                return true
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return true
            }
        }

    private fun setupObserver(){
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed. Only
        // a non-null result from getContentIfNotHandled posts request 37, and the entry itself is
        // not forwarded.
        mDetailViewModel.mUpdatePanelTitle.observe(viewLifecycleOwner, Observer { catalogEntryEvent->
            val catalogEntry = catalogEntryEvent.getContentIfNotHandled()
            if (catalogEntry != null) {
                MediaPlayerManagerV2.instance.postEvent(
                    PlayCtrl.UIRequestEvent(
                        37,
                        null
                    )
                )
            }
        })
    }
    companion object {
        private const val FRAGMENT_INDEX = "fragment_index"
        /**
         * The index is stored in the arguments bundle, which the framework restores when it
         * re-creates the fragment, so onCreate can read it back.
         */
        fun newInstance(fragmentIndex: Int): RemotePlayerFragment {
            val fragment = RemotePlayerFragment()
            val args = Bundle()
            args.putInt(FRAGMENT_INDEX, fragmentIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
