/*
 * Holds map camera state and loads geohash location data for a zoom level, caching results by
 * server zoom level. onCameraChanged turns integer zoom changes into getLocationGeoHash calls.
 * Each call runs on a background dispatcher and either re-posts the cached result or blocks on a
 * GetAlbumAPI request. Results reach observers through mLocationGeoHashEvent via postValue, while
 * a "-999" status is reported through mNoSourceContent instead.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.location.LocationGeoHash
import com.lanmetro.debugtools.DebugLog
import java.util.Collections
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapViewViewModel : ViewModel() {
    var mLocationGeoHashEvent: MutableLiveData<Event<LocationGeoHashEvent?>?>? = MutableLiveData()
    var mCenterPoint: Point? = null
    var mCameraState: CameraState? = null
    var mPitch: Double = 0.toDouble()
    var mNoSourceContent: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Keyed by server zoom level and synchronized, since coroutines on Dispatchers.Default read
     * and write it.
     */
    var mLocationGeoHashMap: MutableMap<Int, LocationGeoHash> = Collections.synchronizedMap(LinkedHashMap<Int, LocationGeoHash>())
    /**
     * Last integer camera zoom that triggered a load; it starts at 2, the lowest zoom
     * onCameraChanged acts on.
     */
    var mZoom = 2
    var mBearing: Double = 0.toDouble()

    fun getLocationGeoHash(level: Int, firstLoad: Boolean, zoomChanged: Boolean = false) {
        // Use a background CoroutineDispatcher
        viewModelScope.launch(Dispatchers.Default) {
            DebugLog.log("[getLocationGeoHash] zoom= $level")
            //every 3 app zoom level will match to one server zoom level:
            val mCurrentZoom = (level/3) + 1
            DebugLog.log("[getLocationGeoHash] new zoom= $mCurrentZoom")
            // The cache is keyed by the server zoom level computed from the requested level.
            if(mLocationGeoHashMap[mCurrentZoom] != null) {
                // A cache hit posts the stored object unchanged, so its firstLoad flag is the one
                // set when it was first fetched.
                mLocationGeoHashEvent?.postValue(Event<LocationGeoHashEvent?>(LocationGeoHashEvent(mLocationGeoHashMap[mCurrentZoom]!!, zoomChanged)))
            }else {
                val future: RequestFuture<LocationGeoHash> = RequestFuture.newFuture<LocationGeoHash>()
                GetAlbumAPI.getGeoHashAlbum(CommonResource.getSelectedSession(), mCurrentZoom, future)
                val response = runCatching<LocationGeoHash> {
                    // Blocks this background thread until the request finishes; a thrown exception
                    // is captured in response instead of escaping the coroutine.
                    future.get()
                }
                response.onSuccess { resultLocationGeo ->
                    if ("-999" == resultLocationGeo.status) {
                        mNoSourceContent.postValue(true)
                        // Leaves the whole coroutine, so nothing is cached and no geohash event is
                        // posted for this zoom.
                        return@launch
                    }
                    resultLocationGeo.firstLoad = firstLoad
                    mLocationGeoHashMap.put(mCurrentZoom, resultLocationGeo)
                    mLocationGeoHashEvent?.postValue(Event<LocationGeoHashEvent?>(LocationGeoHashEvent(resultLocationGeo, zoomChanged)))
                }
                response.onFailure {
                    // On failure observers get no event, and the next call for this zoom requests
                    // again.
                    Logger.d(it)
                }
            }
        }
    }


    fun onCameraChanged(cameraState: CameraState?) {
        // Compares truncated zooms: 4.2 and 4.7 both give 4, so camera moves within one level do
        // nothing.
        if (cameraState?.zoom?.toInt() == mZoom) return

        val zoom = cameraState?.zoom?.toInt()

        // Zooms below 2 neither update mZoom nor trigger a load.
        if (zoom!! >= 2) {
            mZoom = cameraState!!.zoom.toInt()
            mBearing = cameraState.bearing
            getLocationGeoHash(mZoom, false, true)
        }
    }


}
