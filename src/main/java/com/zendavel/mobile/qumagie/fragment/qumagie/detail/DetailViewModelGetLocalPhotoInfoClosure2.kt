/*
 * Fills a local photo's QCL_MediaEntry from the file's EXIF tags and returns that same entry.
 * Fields are written in place one by one, so if reading stops partway, the fields already set stay
 * set. Every failure is only logged. Focal length and the original date pass through
 * DetailViewModel formatters only when they are present.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import androidx.exifinterface.media.ExifInterface
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class DetailViewModelGetLocalPhotoInfoClosure2(
    private val entry: QCL_MediaEntry,
    private val file: File,
    private val viewModel: DetailViewModel
) : suspend (CoroutineScope) -> QCL_MediaEntry {

    override suspend fun invoke(scope: CoroutineScope): QCL_MediaEntry {
        try {
            // Reading EXIF data is limited to one second; the entry is returned as is on failure
            withTimeout(1000) {
                val exifInf = ExifInterface(file.path)
                // A missing orientation tag reads as normal. Only the three rotation values set
                // orientation, so normal, flipped or transposed images keep the entry's existing
                // value.
                when (exifInf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> entry.orientation = "90"
                    ExifInterface.ORIENTATION_ROTATE_180 -> entry.orientation = "180"
                    ExifInterface.ORIENTATION_ROTATE_270 -> entry.orientation = "270"
                }
                entry.model = exifInf.getAttribute(ExifInterface.TAG_MODEL).orEmpty()
                // Missing tags become empty strings here and in the lines below, rather than null.
                entry.aperture = exifInf.getAttribute(ExifInterface.TAG_F_NUMBER) ?: ""
                entry.focalLength = exifInf.getAttribute(ExifInterface.TAG_FOCAL_LENGTH).orEmpty().let {
                    if (it.isNotEmpty()) {
                        viewModel.formatFocalLength(it)
                    } else it
                }
                entry.exposure = exifInf.getAttribute(ExifInterface.TAG_EXPOSURE_TIME).orEmpty()
                entry.iso = exifInf.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY).orEmpty()
                entry.flashFiring = exifInf.getAttribute(ExifInterface.TAG_FLASH).orEmpty()
                entry.whiteBalance = exifInf.getAttribute(ExifInterface.TAG_WHITE_BALANCE).orEmpty()
                entry.meteringMode = exifInf.getAttribute(ExifInterface.TAG_METERING_MODE).orEmpty()
                // Without an original capture time, the entry's modification date is used as its
                // date, for example when a picture has no DATETIME_ORIGINAL tag.
                exifInf.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL).orEmpty().let {
                    if (it.isNotEmpty()) {
                        entry.dateTime = viewModel.convertDateFormatForPhoto(it)
                    } else {
                        entry.dateTime = entry.dateModified
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            DebugLog.log(e)
        } catch (e: IOException) {
            DebugLog.log(e)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        // Returned on every path, success or failure, so callers always get back the same entry
        // they passed in.
        return entry
    }
}
