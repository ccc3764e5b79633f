package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.TagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.widget.map.BaseMapFragment
import com.zendavel.mobile.qumagie.widget.map.MapDataModel
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagie.widget.map.MapManager
import com.zendavel.mobile.qumagie.widget.map.MapStatesEnum
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This excerpt holds part of the fragment class: the nested child page fragment, which
// sets up the map section, shows and edits tags, and shows the 360 and Cardboard toasts.
// Members used here and declared elsewhere in the class:
//   fun getMPhotoViewModel(): QuMagiePhotoViewModelV2?
//   fun getMFolderFileViewModel(): FolderFileViewModelV2?
//   fun getMGlobalVm(): GlobalViewModel
//   private fun showMapBottomSheetDialog(entry: QCL_MediaEntry?)
//   fun isValidLatLng(lat: Double, lng: Double): Boolean
//   companion object
class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    abstract class ChildPageFragment :
        QBU_CircularViewPagerWrapper.ContentFragment(),
        MapLoadedListener {
        protected var mInfo: PlayInfo? = null
        var mDetailViewModel: DetailViewModel? = null
        private var tagRecyclerView: RecyclerView? = null
        private var tagEdit: ImageView? = null
        private var tagAdd: TextView? = null
        private var tagAdapter: TagAdapter? = null
        private var mapField: ConstraintLayout? = null
        private var mapAddress: TextView? = null
        private var mapCoordinates: TextView? = null
        var mapFragment: BaseMapFragment<*, *, *>? = null
        private var mPhotoViewModel: QuMagiePhotoViewModelV2? = null
        private var mFolderFileViewModel: FolderFileViewModelV2? = null
        private var mediaType: String? = null
        private var IS_360_MODE_ENABLE = false

        fun setupMapView(entry: QCL_MediaEntry?, mView: View?) {
            // Initialize views
            mapField = mView?.findViewById(R.id.detail_map)
            mapAddress = mView?.findViewById(R.id.detail_map_address)
            mapCoordinates = mView?.findViewById(R.id.detail_map_coordinates)

            // Set listeners
            mView?.findViewById<ImageView>(R.id.iv_open)?.setOnClickListener {
                showMapBottomSheetDialog(entry)
            }

            // Check network availability
            if (QBW_NetworkUtil.isNetworkAvailable(QuMagieApp.context)) {
                // Validate latitude and longitude
                if (!isValidLatLng(
                        mInfo?.entry?.latitude?.toDouble() ?: 0.0,
                        mInfo?.entry?.longitude?.toDouble() ?: 0.0
                    )) {
                    DebugLog.log("invalid latitude/longitude, lat: ${mInfo?.entry?.latitude}, lng: ${mInfo?.entry?.longitude}")
                    mapField!!.visibility = View.GONE
                    return
                }
                mapField!!.visibility = View.VISIBLE
                // This throws if entry is null while the network is up and the coordinates pass
                // validation; remote entries go straight to the map, local ones fetch map info
                // first.
                if (entry!!.isLocalFile) {
                    mDetailViewModel?.getMapMediaInfo(entry)
                } else {
                    setDataToMapView()
                }
            } else {
                mapField!!.visibility = View.GONE
            }
        }

        override fun onMapLoaded() {
            mapFragment?.run {
                if (isMapLoaded && mInfo?.entry?.latitude != null && mInfo?.entry?.longitude != null) {
                    mInfo?.entry?.run {
                        val currentLatitude = latitude.toDouble()
                        val currentLongitude = longitude.toDouble()
                        setMapStateTo(
                            MapStatesEnum.SOLID_LINE, arrayOf(
                                MapDataModel.newBuilder()
                                    .latitude(currentLatitude)
                                    .longitude(currentLongitude)
                                    .build()
                            )
                        )
                    }
                }
            }
        }

        fun setDataToMapView(it: Any? = null) {
            // NO_GEO hides the whole map section; the default null argument falls through to the
            // container check.
            if (it == GetPhotoAPI.NO_GEO) {
                mapField?.visibility = View.GONE
                return
            }
            // Show the map only when its container is visible
            val mapContainer = view?.findViewById<View>(R.id.fl_map_container)
            // The map fragment is only created and committed when fl_map_container is already
            // visible; otherwise the section is hidden.
            if (mapContainer?.visibility == View.VISIBLE) {
                // Set address and coordinates
                if (mInfo?.entry?.address.isNullOrEmpty().not()) {
                    mapAddress?.run {
                        visibility = View.VISIBLE
                        text = mInfo?.entry?.address
                    }
                } else {
                    mapAddress?.visibility = View.GONE
                }
                // A null latitude or longitude shows up here as the text "null".
                val coordinates = "${mInfo?.entry?.latitude}, ${mInfo?.entry?.longitude}"
                mapCoordinates?.text = coordinates

                // Get the map to load and load it
                mapFragment = MapManager.getMapToLoad(activity)
                // The commit is posted to the main looper and rechecked there, because by the time
                // it runs the fragment may be detached or past onSaveInstanceState, and committing
                // then would throw.
                Handler(Looper.getMainLooper()).post(Runnable {
                    // The check repeats inside the runnable because the state can change between
                    // posting and running.
                    if (isAdded && !childFragmentManager.isStateSaved) {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.fl_map_container, mapFragment!!).commit()
                    }
                })

            } else {
                Log.e(TAG, "mapContainer is null or not visible")
                mapField?.visibility = View.GONE
            }
        }

        fun updateTagView(selectedTags: ArrayList<String>) {
            tagAdapter?.updateData(selectedTags)
            // An empty selection stores null rather than an empty string; otherwise tags are
            // joined with ";", e.g. ["a","b"] becomes "a;b".
            mInfo?.entry?.keywords = selectedTags.takeIf { it.size > 0 }?.joinToString(";")

            mInfo?.entry?.let {
                // The coroutine is tied to this fragment's lifecycleScope, so leaving the fragment
                // cancels the reload.
                lifecycleScope.launch {
                    // Run the entry update on the IO dispatcher, then reload the media list
                    withContext(Dispatchers.IO, PreviewSwipeViewPagerFragmentChildPageFragmentUpdateTagViewClosure1x1x1(it))
                    // Only the first available view model is reloaded; the global page refresh
                    // runs only when neither is present or its reload returns null.
                    getMPhotoViewModel()?.reloadMediaListFromDB() ?: getMFolderFileViewModel()?.reloadMediaListFromDB()
                        ?: getMGlobalVm().refreshPhotoPage(1)
                }
            }

            // When the adapter is null, itemCount is null, which is not 0, so the add prompt is
            // hidden and the edit controls are shown.
            tagAdd?.visibility = if (tagAdapter?.itemCount == 0) View.VISIBLE else View.GONE
            tagEdit?.visibility = if (tagAdapter?.itemCount == 0) View.GONE else View.VISIBLE
            tagRecyclerView?.visibility = if (tagAdapter?.itemCount == 0) View.GONE else View.VISIBLE
        }

        fun handleTagEditResult(data: Intent) {
            // Both extras must be present; if either is missing, nothing is applied and no dialog
            // is shown.
            val addedTags = data.getStringArrayListExtra("result_added_tags") ?: return
            val removedTags = data.getStringArrayListExtra("result_removed_tags") ?: return

            val data = mInfo?.entry ?: return
            // The tags are captured before the edit so the closure gets the prior keyword state
            // next to the added and removed lists.
            val origEntry = TagEditEntry(data.id, data.mediaType, data.keywords)
            // The dialog is not cancellable; the launched block gets it, so closing it depends on
            // that block.
            val progressDialog = ProgressDialog()
            progressDialog.show(
                requireContext(),
                R.string.str_applying,
                false
            )
            // Launching on viewLifecycleOwner cancels the work when the view is destroyed, not
            // only when the fragment is.
            viewLifecycleOwner.lifecycleScope.launch(
                block = PreviewSwipeViewPagerFragmentChildPageFragmentHandleTagEditResultClosure(
                    origEntry,
                    addedTags,
                    removedTags,
                    progressDialog,
                    this,
                    data
                )
            )
        }

        /**
         * The message names the state being switched to, so it reads the flag before it changes:
         * false shows "enabled".
         */
        fun showEnable360Toast(mContext: Context) {
            Toast.makeText(
                mContext,
                if (!IS_360_MODE_ENABLE) R.string.str_360_enabled else R.string.str_360_disable,
                Toast.LENGTH_SHORT
            ).show()
        }

        fun showEnableCardboardToast(mContext: Context, enable: Boolean) {
            // Cardboard toasts appear only while 360 mode is on; otherwise the call does nothing.
            if (!IS_360_MODE_ENABLE) return
            Toast.makeText(
                mContext,
                if (enable) R.string.str_cardboard_enabled else R.string.str_cardboard_disabled,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
