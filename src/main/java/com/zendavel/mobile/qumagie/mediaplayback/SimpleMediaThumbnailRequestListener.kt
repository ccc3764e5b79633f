/*
 * Glide listener for a SimpleMediaData thumbnail request that logs each outcome, passes failures
 * to PhotoDisplayUtil.handleLoadImageFail and, on success, resets failure marks on the ImageView.
 * In test mode it also updates tracking state shared on PhotoDisplayUtil. Every finished load
 * removes its uid from imageLoadRecord and runs checkLoadingCompletion under a lock on that
 * record. A success additionally records the finish time and notifies imageLoadingTracker.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.TestModeManager
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.lanmetro.debugtools.DebugLog

/**
 * loadPhotoStartTime must come from System.currentTimeMillis for the logged duration to be
 * meaningful; it is used only in the success log.
 */
class SimpleMediaThumbnailRequestListener (private val simpleMediaData: SimpleMediaData,
                                           private val photoDisplayUtil: PhotoDisplayUtil,
                                           private val imageView: ImageView,
                                           private val standIn: Boolean,
                                           private val requestRecovery: Int,
                                           private val loadPhotoStartTime: Long): RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // e may be null, in which case the logged reason is null.
        DebugLog.log("[displayThumbImageWithGlide] onLoadFailed: ${simpleMediaData.fileName}, reason= ${e?.message}")
        photoDisplayUtil.handleLoadImageFail(e, imageView,
            simpleMediaData.uid, standIn, requestRecovery)

        // 測試模式下追蹤圖片載入
        if (TestModeManager.isInTestMode()) {
            synchronized(photoDisplayUtil.imageLoadRecord) {
                photoDisplayUtil.imageLoadRecord.remove(simpleMediaData.uid)
                Log.d("PhotoDisplayUtil", "Image load failed: ${simpleMediaData.fileName}, remaining: ${photoDisplayUtil.imageLoadRecord.size}")
                // 無論成功或失敗，只要任務完成就檢查是否結束
                photoDisplayUtil.checkLoadingCompletion()
            }
        }
        // True keeps Glide from calling the target's onLoadFailed, leaving failure display to
        // handleLoadImageFail.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Example: a start time of 1000 and a finish at 1250 logs time= 250ms.
        DebugLog.log("[displayThumbImageWithGlide] file: ${simpleMediaData.fileName}, time= ${System.currentTimeMillis() - loadPhotoStartTime}ms, data source= ${dataSource.name}")

        // Clearing glide_failed_tag and the background means state left on this view by an earlier
        // failed load does not stay after a successful one.
        imageView.setTag(R.id.glide_failed_tag, null)
        imageView.background = null

        if (TestModeManager.isInTestMode()) {
            val mlog = String.format("[QNAPLOG] [GALLERY] [THUMB]  name %s %s", simpleMediaData.fileName, " end")
            DebugLog.log(mlog)

            // 記錄最後一次圖片載入完成時間
            photoDisplayUtil.lastImageLoadTime = System.currentTimeMillis()

            // 通知檢測器圖片載入完成
            photoDisplayUtil.imageLoadingTracker?.onImageLoaded(simpleMediaData.uid)

            // Same lock as the failure path, so the removal and the completion check happen
            // together and the logged remaining count already excludes this uid.
            synchronized(photoDisplayUtil.imageLoadRecord) {
                photoDisplayUtil.imageLoadRecord.remove(simpleMediaData.uid)
                Log.d("PhotoDisplayUtil", "Image load completed: ${simpleMediaData.fileName}, remaining: ${photoDisplayUtil.imageLoadRecord.size}")
                // 檢查是否所有圖片都載入完成
                photoDisplayUtil.checkLoadingCompletion()
            }
        }
        // False lets Glide put the drawable into the ImageView.
        return false
    }
}
