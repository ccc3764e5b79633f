/*
 * Runs an OCR request for a photo on the IO dispatcher, publishes the result, progress and errors
 * through LiveData, and turns the detected text regions into quads for the image view. fetchOCR
 * cancels any earlier job before starting a new one, and cancelOCR stops the job and clears
 * progress. transformOCRDataToTagRect builds quads from the ocrResult entries that have four
 * vertices. fitOCRTagRectToRealImageSize then rescales those quads in place to the bitmap size.
 * getSelectedOcrTexts maps highlighted quads back to text using that same entry order.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.ocr.viewmodel

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.common.imagezoom.TAGQuadF
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.ocr.ui.QuMagieOCRFragment
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.OcrDetect
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OCRViewModel : ViewModel() {

    /**
     * Holds the last successful response; getSelectedOcrTexts reads it, so the quads passed there
     * must have been built from this same value.
     */
    val ocrResult = MutableLiveData<OcrDetect>()
    val snackBar = MutableLiveData<Event<Any>>()
    val progress = MutableLiveData<Event<Boolean>>()

    private var ocrJob: Job? = null

    fun fetchOCR(fileId: String, language: String) {
        progress.postValue(Event(true))
        // Cancelling first, together with the isActive checks below, keeps a late reply to an
        // earlier request from overwriting the state of the new one.
        ocrJob?.cancel()
        ocrJob = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val future = RequestFuture.newFuture<OcrDetect>()
                GetPhotoAPI.ocrDetect(fileId, language, future)
                // Blocks this IO thread until GetPhotoAPI completes the future; a failure is
                // rethrown here as an ExecutionException and reaches onFailure.
                future.get()
            }.onSuccess { ocrResponse ->
                if (isActive) {
                    // Reached only while the job is still active, so a cancelled request leaves
                    // ocrResult unchanged.
                    ocrResult.postValue(ocrResponse)
                    progress.postValue(Event(false))
                }
            }.onFailure { throwable ->
                throwable.let {
                    if (isActive) {
                        DebugLog.log(it.message)
                        progress.postValue(Event(false))
                        // Throwables filtered out by handleApiAndDbRequestThrowable still hide
                        // progress but post no snackbar.
                        handleApiAndDbRequestThrowable(it) {
                            snackBar.postValue(Event(it))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the action for any throwable that is not an ExecutionException. For an
     * ExecutionException it runs only when the cause is an ApiErrorException not marked cancelled,
     * so an ExecutionException wrapping, say, an IOException triggers nothing.
     */
    internal fun handleApiAndDbRequestThrowable(throwable: Throwable, actionForThrowable: () -> Unit) {
        when (throwable) {
            is ExecutionException -> {
                when (throwable.cause) {
                    is ApiErrorException -> {
                        if (!(throwable.cause as ApiErrorException).isCancelled) {
                            actionForThrowable()
                        }
                    }
                }
            }

            else -> {
                actionForThrowable()
            }
        }
    }

    /**
     * Posts progress itself because the cancelled job skips its own postings once isActive is
     * false.
     */
    fun cancelOCR() {
        ocrJob?.cancel()
        ocrJob = null
        progress.postValue(Event(false))
    }

    fun getSelectedOcrTexts(tempTagRects: ArrayList<TAGQuadF>): List<String> {
        val ocrData = ocrResult.value
        val selectedTexts = mutableListOf<String>()

        // Each rect's index is taken as the index of the matching entry among the ocrResult.info
        // entries with four vertices, the ones transformOCRDataToTagRect turns into rects.
        // Highlighted rects with no entry or an empty text are skipped.
        val rectInfos = ocrData?.info?.filter { it.vertices.size == 4 }
        // Example: info entries with 4, 3 and 4 vertices give rects 0 and 1, which map to the
        // first and third entries.
        tempTagRects.forEachIndexed { index, quadF ->
            if (quadF.isHighLight) {
                val text = rectInfos?.getOrNull(index)?.text
                if (!text.isNullOrEmpty()) selectedTexts.add(text)
            }
        }
        return selectedTexts
    }

    @SuppressLint("DefaultLocale")
    fun getDefaultLanguageIndex(languageList: List<QuMagieOCRFragment.OcrLanguage>): Int {
        // A saved code that matches an entry wins over the device locale.
        val cachedCode = SystemConfig.getOCRLanguageCode(QuMagieApp.context)
        // 1. Try to find match from cache
        if (!cachedCode.isNullOrEmpty()) {
            val index = languageList.indexOfFirst { it.code == cachedCode }
            if (index != -1) {
                return index
            }
        }
        // 2. Try to find match from system locale
        val locale = Locale.getDefault()
        // Example: language "zh" and country "TW" give "zh_tw"; each entry's langCountry is also
        // lowercased, so the match ignores case.
        val langCountry = "${locale.language.lowercase()}_${locale.country.uppercase()}".lowercase()
        DebugLog.log(" [getDefaultLanguageIndex] locale: $locale, langCountry: $langCountry")
        var index = languageList.indexOfFirst { it.langCountry.lowercase() == langCountry }
        if (index != -1) {
            return index
        }
        // A Chinese locale with no exact language and country match falls back to the entry whose
        // code is "chn"; otherwise -1 is returned.
        if (locale.language.lowercase() == "zh") {
            index = languageList.indexOfFirst { it.code.lowercase() == "chn" }
            if (index != -1) {
                return index
            }
        }
        return -1
    }

    fun transformOCRDataToTagRect(ocrResult: OcrDetect?): ArrayList<TAGQuadF> {
        val tempTagRects = ArrayList<TAGQuadF>()
        ocrResult?.info?.forEach { info ->
            if (info.vertices.size == 4) {
                val leftTop = info.vertices[0]
                val rightTop = info.vertices[1]
                val rightBottom = info.vertices[2]
                val leftBottom = info.vertices[3]
                // Vertices are read in the order left-top, right-top, right-bottom, left-bottom,
                // and each coordinate is truncated by toInt, so 12.9 becomes 12.0.
                val quadF = TAGQuadF(
                    PointF(leftTop[0].toInt().toFloat(), leftTop[1].toInt().toFloat()),
                    PointF(rightTop[0].toInt().toFloat(), rightTop[1].toInt().toFloat()),
                    PointF(rightBottom[0].toInt().toFloat(), rightBottom[1].toInt().toFloat()),
                    PointF(leftBottom[0].toInt().toFloat(), leftBottom[1].toInt().toFloat()),
                )
                quadF.showTag = false
                tempTagRects.add(quadF)
            }
        }
        return tempTagRects
    }

    fun fitOCRTagRectToRealImageSize(
        currentItem: QCL_MediaEntry?,
        resultData: ArrayList<TAGQuadF>?,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ) {
        // Leaves the quads untouched when either argument is null.
        if (currentItem == null || resultData == null) return

        // get the real size of the image
        val imgRealWidth = currentItem.width.toInt().toFloat()
        val imgRealHeight = currentItem.height.toInt().toFloat()

        // Calculate the scale ratio
        val scaleX = bitmapWidth.toFloat() / imgRealWidth.toFloat()
        // Example: a stored width of 4000 and a bitmap width of 1000 give scaleX 0.25, so a point
        // at x 2000 moves to 500.
        val scaleY = bitmapHeight.toFloat() / imgRealHeight.toFloat()

        DebugLog.log(" [fitOCRTagRectToRealImageSize] imgRealSize: $imgRealWidth x $imgRealHeight, image : $bitmapWidth x $bitmapHeight")

        // apply scale transformation
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)

        resultData.forEach { resultItem ->
            resultItem.vertices.forEach { point ->
                val pts = floatArrayOf(point.x, point.y)
                // mapPoints rewrites pts in place, and the quad's points are then overwritten, so
                // each call scales the same quads again.
                matrix.mapPoints(pts)
                point.x = pts[0]
                point.y = pts[1]
            }
        }
    }

}
