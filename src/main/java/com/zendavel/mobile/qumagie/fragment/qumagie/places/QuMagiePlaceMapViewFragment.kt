/*
 * Shows photo places as markers on a Mapbox map whose tiles come from a signed tile server. When
 * the view is created, stored signed cookies are checked; missing or rejected cookies start a
 * chain of token request, authentication, cookie save and style-file rewrite before the map is
 * loaded. Once the style and map are loaded, the camera is restored from the activity-scoped
 * MapViewViewModel and geohash data is requested. The observer in initViewModel then places
 * markers. mLocationMarkerMap ties each marker to its album cover id, which is also the annotation
 * icon and style image name, so clicks and clean-up can find it. onPause writes the camera back to
 * the view model.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.imageview.ShapeableImageView
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.scalebar.scalebar
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.QuMagieBaseFragmentV2
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.albums.location.FileItem
import com.zendavel.mobile.qumagie.network.model.albums.location.LocationGeoHash
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.Constant
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken.AuthToken
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken.GetAuthToken
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken.ReqAuthToken
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication.AuthRequest
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication.AuthResponse
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication.GetAuthentication
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.signedurl.CheckSignedUrl
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.signedurl.SignedUrlRequest
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.album.placealbum.QuMagiePlaceAlbumHostFragmentV3
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.qvpn.api.qid.QIDUtils
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_AndroidDevice
import com.lanmetro.debugtools.DebugLog

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.Writer
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject
import org.openintents.filemanager.util.FileUtils

class QuMagiePlaceMapViewFragment : QuMagieBaseFragmentV2() {
    /**
     * Set in onAttach and used with !! by the preference and callback code, so those paths need
     * the fragment to be attached.
     */
    private var mContext: Context? = null
    private var mView: View? = null
    /**
     * Local style JSON that initOpenStreetMap loads by file URI; it must be set before that call,
     * either by saveMapStyleFile or by CheckSignedUrlCallback.
     */
    private var mStyleFile: File? = null
    private var mMapView: MapView? = null
    private var mGetAuthToken: GetAuthToken? = null
    private var mGetAuthentication: GetAuthentication? = null
    private var mCheckSignedUrl: CheckSignedUrl? = null
    /**
     * Stays null until the style-loaded callback in initOpenStreetMap runs, and is nulled again in
     * onDestroyView, so each use goes through ?. or comes after that callback.
     */
    var mMapBoxMap: MapboxMap? = null
    private var mMapLoading: LinearLayout? = null
    private var mMapboxNotSupport: LinearLayout? = null
    /**
     * Set false only for one device name in onCreateView; the credential chain is then never
     * started, so the map is never loaded.
     */
    private var isMapboxSupported = true
    private var isMapLoaded = false
    var mStyle: Style? = null
    /**
     * Scoped to the activity, so the saved camera fields and geohash events outlive this
     * fragment's view; mGlobalViewModel below is scoped to this fragment only.
     */
    val mMapViewModel by lazy { requireActivity().let { ViewModelProvider(it)[MapViewViewModel::class.java] } }
    val mGlobalViewModel: GlobalViewModel by lazy { ViewModelProvider(this)[GlobalViewModel::class.java] }
    val TAG = "QuMagiePlaceMapViewFragment"
    /**
     * Keyed by album cover id, the same string used as the annotation icon image and the style
     * image name, so click lookup, marker update and clearMarkerViews all rely on this key.
     */
    var mLocationMarkerMap: MutableMap<String, MapboxMarker> = mutableMapOf()
    /**
     * Created only inside the style-loaded callback; before that, marker create, update and delete
     * calls are no-ops through ?.
     */
    var mPointAnnotationManager: PointAnnotationManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        // On this device name the signed-url check is skipped entirely, and initUI shows the
        // not-supported layout instead of the map.
        if (QCL_AndroidDevice.getDeviceName() == "OPPO R7sf") {
            isMapboxSupported = false
        } else {
            // Starts the asynchronous credential check; it reads mContext, which onAttach has
            // already set.
            checkSignedUrlValid()
        }
        mView = inflater.inflate(R.layout.fragment_mapview_fragment, container, false)
        initUI()
        return mView
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered here rather than in onCreateView because they are bound to
        // viewLifecycleOwner.
        initViewModel()
    }

    /**
     * The local named lat takes the longitude and long takes the latitude, matching the order
     * Point.fromLngLat expects. A stored coordinate of exactly 0.0, or a null center, falls back
     * to the GlobalViewModel default for that axis. For example, a null center after a first visit
     * gives (defaultLonPos, defaultLatPos), with zoom 2 and bearing and pitch 0 as written by
     * onPause.
     */
    private fun restoreCameraState() {
        mMapViewModel.mCenterPoint.let {
            val lat = if ((it?.longitude() ?: 0.0) == 0.0) mGlobalViewModel.defaultLonPos else it?.longitude() ?: 0.0
            val long = if ((it?.latitude() ?: 0.0) == 0.0) mGlobalViewModel.defaultLatPos else it?.latitude() ?: 0.0
            val newCameraPosition = CameraOptions.Builder()
                .center(Point.fromLngLat(lat, long))
                .zoom(mMapViewModel.mZoom.toDouble())
                .bearing(mMapViewModel.mBearing)
                .pitch(mMapViewModel.mPitch)
                .build()

            // Does nothing if the map is not yet loaded.
            mMapBoxMap?.setCamera(newCameraPosition)
        }
    }

    /**
     * Turns off the attribution and scale bar, and shows the loading layout. That layout is shown
     * even when Mapbox is unsupported, and only the style-loaded callback hides it.
     */
    fun initUI() {
        mMapView = mView?.findViewById<MapView>(R.id.open_street_map)
        mMapView?.let { mapView ->
            mapView.attribution.updateSettings {
                this.enabled = false
            }

            mapView.scalebar.updateSettings {
                this.enabled = false
            }
        }
        mMapLoading = mView?.findViewById<LinearLayout>(R.id.ll_map_loading)
        mMapboxNotSupport = mView?.findViewById<LinearLayout>(R.id.ll_mapbox_not_support)
        if (!isMapboxSupported) {
            mMapboxNotSupport?.visibility = View.VISIBLE
            mMapView?.visibility = View.GONE
        }

        mMapLoading?.visibility = View.VISIBLE
    }

    /**
     * Loads the style file written earlier, then builds the annotation manager and click handling.
     * Camera restore and the geohash request wait for the map-loaded event, because the camera
     * state read there is only meaningful once the map has rendered.
     */
    private fun initOpenStreetMap() {
        // Alias captured by the nested lambdas so they write to this fragment's fields.
        var fragment = this
        mMapView?.getMapboxMap()?.let { mapboxMap -> mapboxMap
            .loadStyleUri(
                Uri.fromFile(mStyleFile)
                    .toString()
            ) { style ->
                fragment.isMapLoaded = true
                fragment.mMapBoxMap = mapboxMap
                fragment.mStyle = style
                // Created only after the style has loaded; overlap is enabled so markers at nearby
                // points are all drawn.
                fragment.mPointAnnotationManager = fragment.mMapView!!.annotations.createPointAnnotationManager()
                fragment.mPointAnnotationManager?.iconAllowOverlap = true
                fragment.mPointAnnotationManager?.textAllowOverlap = true
                fragment.mPointAnnotationManager?.addClickListener(
                    OnPointAnnotationClickListener { annotation ->
                        val marker = fragment.mLocationMarkerMap[annotation.iconImage]
                        openGeoHashAlbum(marker?.fileItem)
                        true
                    }
                )
                fragment.mMapLoading?.visibility = View.GONE

                // restoreCameraState runs first. If the resulting center is still exactly (0,0),
                // the view model center is used, and if that is null too, (0,0) stays. The camera
                // is then set again, without pitch.
                fragment.mMapBoxMap?.addOnMapLoadedListener {
                    restoreCameraState()

                    val center = fragment.mMapBoxMap!!.getCameraState().center
                    val centerPoint: Point = when {
                        center.latitude() == 0.0 && center.longitude() == 0.0 -> fragment.mMapViewModel.mCenterPoint?.let {
                            Point.fromLngLat(it.longitude(), it.latitude())
                        } ?: Point.fromLngLat(0.0, 0.0)
                        else -> center
                    }

                    val newCameraPosition = CameraOptions.Builder()
                        .center(centerPoint)
                        .zoom(fragment.mMapViewModel.mZoom.toDouble())
                        .bearing(fragment.mMapViewModel.mBearing)
                        .build()
                    fragment.mMapBoxMap?.setCamera(newCameraPosition)

                    lifecycleScope.launch(block = QuMagiePlaceMapViewFragmentInitOpenStreetMapClosure1x2x1(fragment))
                    // Requests geohash data at the zoom saved by onPause, or 2 when nothing was
                    // saved; the reply arrives through mLocationGeoHashEvent in initViewModel.
                    fragment.mMapViewModel.getLocationGeoHash(
                        fragment.mMapViewModel.mCameraState?.zoom?.toInt() ?: 2,
                        true
                    )
                    fragment.mGlobalViewModel.getUserInfo()
                }
            }
        }
    }

    private fun initViewModel() {
        // getContentIfNotHandled lets each Event be consumed once, so a re-delivered value after a
        // new observer attaches does not move the camera or add markers twice.
        mMapViewModel.mLocationGeoHashEvent?.observe(viewLifecycleOwner, QuMagiePlaceMapViewFragmentSamAndroidxLifecycleObserverClosure0 { it ->
            val geoHashData = (it as Event<LocationGeoHashEvent?>?)?.getContentIfNotHandled()
                if (geoHashData != null) {
                    val dataList = geoHashData.locationGeoHash.dataList
                    if (dataList?.isEmpty() == false) {
                        var mCameraState = mMapBoxMap?.getCameraState()
                        // firstLoad is cleared on the data object itself, so only the first
                        // delivery of that object centers on the default position; later ones keep
                        // the current view.
                        val newCameraPosition = if (geoHashData.locationGeoHash.firstLoad) {
                            geoHashData.locationGeoHash.firstLoad = false
                            CameraOptions.Builder()
                                .zoom(mMapViewModel.mZoom.toDouble())
                                .pitch(mCameraState?.pitch)
                                .bearing(mCameraState?.bearing)
                                .center(Point.fromLngLat(mGlobalViewModel.defaultLonPos, mGlobalViewModel.defaultLatPos, 2.0))
                                .build()
                        } else {
                            // Center choice: with no camera state, the saved view model center or
                            // else the default point; with a camera at exactly (0,0), the saved
                            // center, which may be null; otherwise the current center. The choice
                            // is then written back to mCenterPoint.
                            val centerPoint = if (mCameraState == null) {
                                when {
                                    mMapViewModel.mCenterPoint != null -> mMapViewModel.mCenterPoint
                                    else -> Point.fromLngLat(
                                        mGlobalViewModel.defaultLonPos,
                                        mGlobalViewModel.defaultLatPos,
                                        2.0
                                    )
                                }
                            } else {
                                when {
                                    mCameraState.center.latitude() == 0.0 && mCameraState.center.longitude() == 0.0 -> mMapViewModel.mCenterPoint
                                    else -> mCameraState.center
                                }
                            }
                            mMapViewModel.mCenterPoint = centerPoint

                            CameraOptions.Builder()
                                .zoom(mMapViewModel.mZoom.toDouble())
                                .pitch(mCameraState?.pitch)
                                .bearing(mMapViewModel.mBearing)
                                .center(centerPoint)
                                .build()
                        }

                        mMapBoxMap?.setCamera(newCameraPosition)

                        // When the zoom changed, every marker is removed before re-adding;
                        // otherwise markers with a known cover id are only moved by addMarkerView.
                        if (geoHashData.zoomChanged) clearMarkerViews()
                        addMarkerView(geoHashData.locationGeoHash)
                    } else {
                        var mCameraState = mMapBoxMap?.getCameraState()
                        val newCameraPosition = CameraOptions.Builder()
                            .zoom(mMapViewModel.mZoom.toDouble())
                            .pitch(mCameraState?.pitch)
                            .bearing(mCameraState?.bearing ?: 0.0)
                            .center(Point.fromLngLat(mGlobalViewModel.defaultLonPos, mGlobalViewModel.defaultLatPos, 2.0))
                            .build()
                        mMapBoxMap?.setCamera(newCameraPosition)
                    }
                }
        })

        // Casts the parent fragment, so this fragment must be hosted by
        // QuMagiePlaceAlbumHostFragmentV3.
        mMapViewModel.mNoSourceContent.observe(viewLifecycleOwner, QuMagiePlaceMapViewFragmentSamAndroidxLifecycleObserverClosure0 {
            (parentFragment as QuMagiePlaceAlbumHostFragmentV3).showContent(true, false, true)
        })
    }

    override fun setupToolbar() {

    }

    override fun setupBottomNavigation() {}

    /**
     * Saves the camera for restoreCameraState and the next geohash request. With no map, the
     * center is null, zoom 2, and bearing and pitch 0.
     */
    override fun onPause() {
        super.onPause()
        var cameraState = mMapBoxMap?.getCameraState()
        mMapViewModel.mCenterPoint = cameraState?.center
        mMapViewModel.mZoom = cameraState?.zoom?.toInt() ?: 2
        mMapViewModel.mBearing = cameraState?.bearing ?: 0.0
        mMapViewModel.mCameraState = cameraState
        mMapViewModel.mPitch = cameraState?.pitch ?: 0.0
    }

    private fun checkSignedUrlValid() {
        // Missing keys default to the empty string, so they count as empty below.
        val settings = mContext!!.getSharedPreferences("qumagie_preferences", 0)
        val policy = settings.getString("PREFERENCE_CLOUDFRONT_POLICY", "")
        val signature = settings.getString("PREFERENCE_CLOUDFRONT_SIGNATURE", "")
        val keyPairId = settings.getString("PREFERENCE_CLOUDFRONT_KEY_PAIR_ID", "")

        // Any empty value starts the full token chain; otherwise the stored cookies are checked
        // against the tile server. The CheckSignedUrl object is built once, with the values read
        // on that first call, and reused afterwards.
        if (policy?.isEmpty() == true || signature?.isEmpty() == true || keyPairId?.isEmpty() == true) {
            getAuthToken()
        } else {
            if (mCheckSignedUrl == null) {
                mCheckSignedUrl = CheckSignedUrl(
                    CommonResource.getSelectedSession(),
                    Constant.getTileServerUrl(3),
                    SignedUrlRequest(
                        policy!!,
                        signature!!,
                        keyPairId!!
                    ),
                    CheckSignedUrlCallback()
                )
            }
            mCheckSignedUrl!!.makeRequest()
        }
    }

    /**
     * Handles the first step of the credential chain and feeds the second. The token string is
     * tokenType, a space, then accessToken. For example, "Bearer" and "abc" give "Bearer abc".
     */
    inner class GetAuthTokenCallback : ApiCallback<AuthToken?> {
        override fun onSuccess(responseModel: AuthToken?) {
            val authToken = ""+responseModel?.tokenType +" "+ responseModel?.accessToken
            // Caps the lifetime at MAX_EXPIRES_IN: 90000 becomes 86400, 3600 stays 3600. The !!
            // requires a non-null response with expiresIn set.
            val expiresIn = if (responseModel?.expiresIn!! <= MAX_EXPIRES_IN) responseModel.expiresIn else MAX_EXPIRES_IN
            val controller_ = VlinkController1_1(mContext)
            mGetAuthentication = GetAuthentication(
                CommonResource.getSelectedSession(), 3,
                QIDUtils.getVlinkHostURL(3) + "/v1.1/cdn/cloud_front/auth",
                AuthRequest(controller_.appId, authToken, expiresIn),
                GetAuthenticationCallback()
            )
            mGetAuthentication!!.makeRequest()
        }

        override fun onError(error: ApiErrorException) {
            // Posted through runOnUiThread; if the fragment has no activity, no toast is shown and
            // only the log remains.
            activity?.runOnUiThread {
                Toast.makeText(
                    QuMagieApp.context,
                    "Unable to load map: Please try again later",
                    Toast.LENGTH_SHORT
                ).show()
            }
            DebugLog.log("fail get tileServer token " + error.message)
        }
    }

    inner class GetAuthenticationCallback : ApiCallback<AuthResponse?> {
        /**
         * Stores the returned cookies so the next checkSignedUrlValid can skip the token chain.
         * The style file is written before initOpenStreetMap because that call loads it.
         */
        override fun onSuccess(responseModel: AuthResponse?) {
            val policy = responseModel?.result?.cookies?.policy
            val signature = responseModel?.result?.cookies?.signature
            val keyPairId = responseModel?.result?.cookies?.keyPairId
            val settings = mContext!!.getSharedPreferences("qumagie_preferences", 0)
            val editor = settings.edit()
            editor.putString("PREFERENCE_CLOUDFRONT_POLICY", policy)
            editor.putString("PREFERENCE_CLOUDFRONT_SIGNATURE", signature)
            editor.putString("PREFERENCE_CLOUDFRONT_KEY_PAIR_ID", keyPairId)
            editor.apply()

            // With policy "p", signature "s" and key pair id "k", the appended query is
            // "?Policy=p&Signature=s&Key-Pair-Id=k".
            saveMapStyleFile("?Policy=$policy&Signature=$signature&Key-Pair-Id=$keyPairId")
            initOpenStreetMap()
        }

        override fun onError(error: ApiErrorException) {
            activity?.runOnUiThread {
                Toast.makeText(
                    QuMagieApp.context,
                    "Unable to load map: Please try again later",
                    Toast.LENGTH_SHORT
                ).show()
            }
            DebugLog.log("authentication failed " + error.message)
        }

        /**
         * Rewrites the bundled raw style for this session: the tile URL with the signed query, and
         * the glyphs server. It saves the result under STYLE_FILE_NAME. IO and JSON errors are
         * only logged.
         */
        private fun saveMapStyleFile(key: String) {
            var inputStream: InputStream? = null
            var fileWriter: Writer? = null
            try {
                inputStream = mContext!!.getResources().openRawResource(R.raw.local_style_file)
                val length = inputStream.available()
                val buffer = ByteArray(length)
                inputStream.read(buffer)
                val json = String(buffer, StandardCharsets.UTF_8)
                val jsonObject = JSONObject(json)

                // modify tiles URL in JSON string
                val array = jsonObject.getJSONObject("sources").getJSONObject("openmaptiles").getJSONArray("tiles")
                // Appends the tile server URL to the tiles array; the next line then appends the
                // signed query to whatever element sits at index 0.
                array.put(Constant.getTileServerUrl(3) + "/data/v1/{z}/{x}/{y}.pbf")
                array.put(0, array[0].toString() + key)

                // modify glyphs URL in JSON string
                jsonObject.put(
                    "glyphs",
                    Constant.getGlyphsServer(QuMagieApp.context, 3)
                )

                // save new style file on phone
                val jsonStr = jsonObject.toString()
                mStyleFile = FileUtils.createFile(mContext!!, STYLE_FILE_NAME)
                // Any existing file is deleted and recreated, so no content from an earlier write
                // remains.
                if (mStyleFile != null && mStyleFile!!.exists()) mStyleFile!!.delete()
                mStyleFile?.createNewFile()
                fileWriter = BufferedWriter(FileWriter(mStyleFile))
                fileWriter.write(jsonStr)
            } catch (e: IOException) {
                DebugLog.log(e)
            } catch (e: JSONException) {
                DebugLog.log(e)
            } finally {
                // Both streams are closed here; closing the BufferedWriter also flushes the JSON
                // to disk.
                try {
                    inputStream?.close()
                    fileWriter?.close()
                } catch (e: IOException) {
                    DebugLog.log(e)
                }
            }
        }
    }

    /**
     * Builds the token request once and reuses it; on later calls any in-flight request is
     * cancelled before it is sent again.
     */
    private fun getAuthToken() {
        if (mGetAuthToken == null) {
            val controller_ = VlinkController1_1(mContext)
            mGetAuthToken = GetAuthToken(
                CommonResource.getSelectedSession(),
                QIDUtils.getAuthTokenURL(QuMagieApp.context, 3) + "/oauth/token",
                ReqAuthToken(GRANT_TYPE, controller_.appId, controller_.appKey),
                GetAuthTokenCallback()
            )
        } else mGetAuthToken!!.cancel()
        mGetAuthToken!!.getAuthToken()
    }

    /**
     * Markers are cleared while mStyle is still set, so their style images can be removed. After
     * that come the annotation manager, the pending token request and the map view, and then the
     * map references are dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearMarkerViews()
        mPointAnnotationManager?.onDestroy()
        mGetAuthToken?.cancel()
        mMapView?.onDestroy()
        mMapView = null
        mMapBoxMap = null
        mStyle = null
    }

    /**
     * Removes each marker's style image by its cover id key, then all annotations, then the
     * entries. It does nothing when the map is empty.
     */
    private fun clearMarkerViews() {
        if (mLocationMarkerMap?.isNotEmpty()!!) {
            for (mapboxMarker in mLocationMarkerMap) {
                mStyle?.removeStyleImage(mapboxMarker.key)
            }
            mPointAnnotationManager?.deleteAll()
            mLocationMarkerMap.clear()
        }
    }

    /**
     * For each data item, the point uses the current zoom as its altitude. A cover id already in
     * mLocationMarkerMap has its annotation moved. A new cover id gets an annotation whose icon
     * image is that id, and the other addMarkerView overload then builds the icon.
     */
    private fun addMarkerView(locationGeoHash: LocationGeoHash) {
        for (data in locationGeoHash.dataList!!) {
            var fileItem = data.fileItemList
            // The !! calls throw if an item lacks a longitude or latitude.
            var markPoint = Point.fromLngLat(fileItem.longitude?.toDouble()!!, fileItem.latitude?.toDouble()!!, mMapViewModel.mZoom.toDouble())

            var mapboxMarker = mLocationMarkerMap?.get(fileItem.iAlbumCover)
            if (mapboxMarker != null) {
                mapboxMarker!!.pointAnnotation.geometry = markPoint
                mPointAnnotationManager?.update(mapboxMarker!!.pointAnnotation)
            } else {
                val pointAnnotationOptions = PointAnnotationOptions()
                    .withPoint(markPoint)
                    .withIconImage(fileItem.iAlbumCover)
                    .withIconSize(1.0)

                mPointAnnotationManager?.create(pointAnnotationOptions)?.let { point ->
                    addMarkerView(markPoint, fileItem)
                }
            }
        }
    }

    /**
     * Builds the icon only when the style is loaded. It fills in the photo count and a media entry
     * for the cover, defaulting the media type to "photo". The rest of the work, using the
     * inflated view, this fragment and the point, is done by the closure launched on
     * lifecycleScope.
     */
    private fun addMarkerView(point: Point, fileItem: FileItem) {
        if (mStyle != null) {
            if (mStyle!!.isStyleLoaded()) {
                val mImageView: View = LayoutInflater.from(this.mContext).inflate(R.layout.map_annotation_icon, null as ViewGroup?, false)
                val mImageRoundCornerView = mImageView.findViewById<View>(R.id.ib_geo_icon) as ShapeableImageView
                val mTvGeoCount = mImageView.findViewById<View>(R.id.tv_geo_count) as TextView
                val qcl_mediaEntry = QCL_MediaEntry()
                qcl_mediaEntry.id = fileItem.iAlbumCover
                qcl_mediaEntry.mediaType = fileItem.coverType ?: "photo"
                mTvGeoCount.text = fileItem.photoCount
                lifecycleScope.launch(
                    block = QuMagiePlaceMapViewFragmentAddMarkerViewClosure(
                        qcl_mediaEntry,
                        mImageRoundCornerView,
                        mImageView,
                        this,
                        fileItem,
                        point
                    )
                )
            }
        }
    }

    /**
     * Navigation needs the host activity to be QuMagieMainActivity. A null item still navigates,
     * with null album and cover ids in the bundle.
     */
    private fun openGeoHashAlbum(fileItem: FileItem?) {
        val bundle = Bundle()
        // 16: geohash (place) album
        bundle.putInt("albumType", 16)
        bundle.putString("iPhotoAlbumId", fileItem?.iPhotoAlbumId)
        bundle.putString("iAlbumCover", fileItem?.iAlbumCover)
        bundle.putBoolean("selectPhoto", false)

        (requireActivity() as QuMagieMainActivity).mainNavCtrl?.navigate(R.id.action_open_album_photo_page, bundle)
    }

    companion object {
        private const val STYLE_FILE_NAME = "local_style_file.json"
        private const val GRANT_TYPE = "client_credentials"
        /**
         * Upper bound applied to the token's expiresIn before authentication.
         */
        private const val MAX_EXPIRES_IN = 86400

        @JvmStatic
        fun newInstance(): QuMagiePlaceMapViewFragment {
            val fragment = QuMagiePlaceMapViewFragment()
            return fragment
        }
    }

    /**
     * Handles the reply to the signed-url check. On success, mStyleFile points at the same file
     * name saveMapStyleFile writes, without rewriting it, and the map is loaded.
     */
    inner class CheckSignedUrlCallback : ApiCallback<String?> {
        override fun onSuccess(responseModel: String?) {
            Logger.d("signed url valid")
            mStyleFile = FileUtils.createFile(mContext!!, STYLE_FILE_NAME)
            initOpenStreetMap()
        }

        override fun onError(error: ApiErrorException) {
            DebugLog.log("signed url invalid " + error.message)

            // A network response means the server answered and rejected the cookies, so new
            // credentials are fetched; without one, only a toast is shown.
            if (error.networkResponse != null) {
                getAuthToken()
            } else {
                activity?.runOnUiThread {
                    Toast.makeText(
                        QuMagieApp.context,
                        "Unable to load map: Please try again later",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
