/*
 * Reads GPS coordinates from a media file's EXIF data, writes them onto the entry and requests an
 * address for them. The outcome goes to mMapView. On success it posts the entry with its address.
 * It posts GetPhotoAPI.NO_GEO when the EXIF data can't be read, when a coordinate is missing, or
 * when the lookup throws. mLoading is set visible only around the address request and set gone
 * after either outcome.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import android.view.View

import androidx.exifinterface.media.ExifInterface

import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GeoDegreeUtil
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.Geocoding
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope

internal class DetailViewModelGetMapMediaInfoClosure(
    private val entry: QCL_MediaEntry?,
    private val model: DetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null entry becomes an empty path here; if the EXIF data cannot be read, the map is
        // told there is no location.
        val path = entry?.path ?: ""
        val exif = try {
            ExifInterface(path)
        } catch (e: Exception) {
            model.mMapView.postValue(GetPhotoAPI.NO_GEO)
            DebugLog.log(e)
            return
        }
        with(GeoDegreeUtil(exif)) {
            // latitude and longitude come from the GeoDegreeUtil built on this EXIF, and both must
            // be non-null before any request is made.
            if (latitude != null && longitude != null) {
                entry?.latitude = latitude.toString()
                entry?.longitude = longitude.toString()
                model.mLoading.postValue(View.VISIBLE)
                try {
                    val future = RequestFuture.newFuture<Geocoding>()
                    GetPhotoAPI.getAddressByCoordinates(latitude!!, longitude!!, future!!)
                    // Waits here for the geocoding result, and anything thrown while waiting lands
                    // in the Throwable catch below.
                    val result = future.get()
                    // A null result leaves the address null, but the entry is still posted as a
                    // success.
                    entry?.address = result?.display_name
                    model.mMapView.postValue(entry)
                    model.mLoading.postValue(View.GONE)
                } catch (t: Throwable) {
                    model.mLoading.postValue(View.GONE)
                    model.mMapView.postValue(GetPhotoAPI.NO_GEO)
                    DebugLog.log(t)
                }
            } else {
                model.mMapView.postValue(GetPhotoAPI.NO_GEO)
            }
        }
    }
}
