/*
 * Glide listener for a QCL_MediaEntry thumbnail request that passes failures to
 * PhotoDisplayUtil.handleLoadImageFail and, only in test mode, updates load-tracking state shared
 * on PhotoDisplayUtil. In test mode every finished request, failed or successful, removes its uid
 * from imageLoadRecord and calls checkLoadingCompletion while holding a lock on that record, so
 * the check sees the record right after that removal. A success also stamps lastImageLoadTime and
 * notifies imageLoadingTracker. Outside test mode a success does nothing extra and Glide shows the
 * drawable.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.TestModeManager
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

/**
 * standIn and requestRecovery are only passed on to handleLoadImageFail; the listener itself does
 * not branch on them.
 */
class EntryThumbnailRequestListener(private val photoDisplayUtil: PhotoDisplayUtil,
                                    private val imageView: ImageView,
                                    private val entry: QCL_MediaEntry,
                                    private val standIn: Boolean,
                                    private val requestRecovery : Int,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        photoDisplayUtil.handleLoadImageFail(e, imageView, entry.uid, standIn, requestRecovery)

        // 測試模式下追蹤圖片載入
        if (TestModeManager.isInTestMode()) {
            // The listeners shown here all lock this same object, so removals and completion
            // checks from loads finishing together run one at a time.
            synchronized(photoDisplayUtil.imageLoadRecord) {
                photoDisplayUtil.imageLoadRecord.remove(entry.uid)
                Log.d("PhotoDisplayUtil", "Image load failed: ${entry.fileName}, remaining: ${photoDisplayUtil.imageLoadRecord.size}")
                // 無論成功或失敗，只要任務完成就檢查是否結束
                photoDisplayUtil.checkLoadingCompletion()
            }
        }
        // Returning true tells Glide the failure is handled, so Glide does not call the target's
        // own onLoadFailed.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (TestModeManager.isInTestMode()){
            val mlog = String.format("[QNAPLOG] [FOLDER] [THUMB]  name %s %s", entry.fileName, " end")
            DebugLog.log(mlog)

            // 記錄最後一次圖片載入完成時間
            photoDisplayUtil.lastImageLoadTime = System.currentTimeMillis()

            // 通知檢測器圖片載入完成
            photoDisplayUtil.imageLoadingTracker?.onImageLoaded(entry.uid)

            // Same lock and order as the failure path: remove first, then check, so the remaining
            // count logged and checked already excludes this entry.
            synchronized(photoDisplayUtil.imageLoadRecord) {
                photoDisplayUtil.imageLoadRecord.remove(entry.uid)
                Log.d("PhotoDisplayUtil", "Image load completed: ${entry.fileName}, remaining: ${photoDisplayUtil.imageLoadRecord.size}")
                // 檢查是否所有圖片都載入完成
                photoDisplayUtil.checkLoadingCompletion()
            }
        }
        // Returning false lets Glide go on and set the drawable into the ImageView.
        return false
    }
}
