package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.FaceTagAdapter
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.debugtools.DebugLog
import java.util.Locale

class PhotoViewFragment : PreviewSwipeViewPagerFragment.ChildPageFragment(), View.OnClickListener {
    lateinit var mContext: Context
    lateinit var mView: View
    private var faceRecyclerView: RecyclerView? = null
    private val faceRecyclerViewItemDecoration: Utils.SpaceItemDecoration =
        Utils.SpaceItemDecoration(spacing = 20, orientation = RecyclerView.HORIZONTAL, isFromMediaPlayer = true)

    // Fills the detail information panel of the photo: file name, resolution, size, dates,
    // EXIF data, faces, description, tags, rating and map.
    private fun fillDetailInfoData() {

        var isLocalFile = getMInfo()?.entry?.isLocalFile ?: false
        setBottomSheetViewVisibility(isLocalFile, mView, false)
        setBottomSheetMargin(context?.resources?.configuration)

        initInfoButtonClicklistener()

        setupActionItemViews(mView)
        // The earlier line tolerates a missing info with a safe call, but from here on it is
        // required; a null info throws at this line.
        val entry = getMInfo()!!.entry
        isLocalFile = entry.isLocalFile
        mPhotoID = entry.id
        if (isLocalFile == false) {
            updateFavoriteView(mContext, getMHudActionLayout(), mView, entry.favorite)
        }
        (getMInfoLayout()?.findViewById<View>(R.id.detail_info_name) as TextView).text = entry.fileName
        (getMInfoLayout()?.findViewById<View>(R.id.detail_info_resolution) as TextView).text =
            if (entry.width == "0" || entry.height == "0") "--X--" else "${entry.width}X${entry.height}"
        (getMInfoLayout()?.findViewById<View>(R.id.detail_info_size) as TextView).text = QCL_FileSizeConvert.convertToStringRepresentation(mContext, java.lang.Long.valueOf(entry.fileSize))
        // Dashes become slashes, so "2023-05-01 10:00" reads "2023/05/01 10:00"; when there is no
        // capture time, the modified date is shown unchanged.
        var date = entry.dateTime?.replace("-", "/");
        if (date == null) {
            date = entry.dateModified
        }
        (getMInfoLayout()?.findViewById<View>(R.id.detail_info_date) as TextView).text = date

        if (entry.isLocalFile)
            getMInfoLayout()?.findViewById<ImageView>(R.id.iv_edit_date_time)?.visibility = View.GONE
        else
            getMInfoLayout()?.findViewById<ImageView>(R.id.iv_edit_date_time)?.setOnClickListener(this)

        if (isLocalFile == false) {
            setFaceField(getMInfoLayout()?.findViewById<ConstraintLayout>(R.id.detail_face_field))
            faceRecyclerView = getMInfoLayout()?.findViewById(R.id.detail_face_rv)
            setFaceAdapter(FaceTagAdapter(mContext))
            faceRecyclerView?.adapter = getFaceAdapter()
            // Removing before adding keeps exactly one copy of the spacing decoration when this
            // panel is filled again, so the gaps do not stack up.
            faceRecyclerView?.removeItemDecoration(faceRecyclerViewItemDecoration)
            faceRecyclerView?.addItemDecoration(faceRecyclerViewItemDecoration)
            // Faces are hidden when the AI core is not supported, even if the entry has faces.
            if (!CommonResource.isAICoreSupport(mContext)) {
                getFaceField()?.visibility = View.GONE
            } else if (entry.faces == null || entry.faces.isEmpty()) {
                getFaceField()?.visibility = View.GONE
            } else {
                getFaceField()?.visibility = View.VISIBLE
                getFaceAdapter()?.updateData(getFaceTag(entry.faces))
            }
            // The listener is set even when the face field is hidden, so it is in place if data
            // arrives later.
            getFaceAdapter()?.setAddFaceNameClickListener(getAddFaceNameClicklistener())
            getMInfoLayout()?.findViewById<ImageView>(R.id.iv_edit_face)?.setOnClickListener(this)
        }

        val llExif = getMInfoLayout()?.findViewById<LinearLayout>(R.id.detail_exif_field)
        // The EXIF block is hidden only when all eight fields are null or empty; one non-empty
        // field shows the whole block, with "--" for the rest.
        if (TextUtils.isEmpty(entry.model) && TextUtils.isEmpty(entry.aperture) && TextUtils.isEmpty(entry.whiteBalance) && TextUtils.isEmpty(entry.flashFiring) && TextUtils.isEmpty(entry.exposure) && TextUtils.isEmpty(entry.iso) && TextUtils.isEmpty(entry.focalLength) && TextUtils.isEmpty(entry.meteringMode)) {
            llExif?.visibility = View.GONE
        } else {
            llExif?.visibility = View.VISIBLE
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_model) as TextView).text = entry.model
            // Stays an empty string when there is no aperture; the branch below then shows "--"
            // and never formats it.
            var aperture_temp: Any? = "";
            if (entry.aperture != null && entry.aperture.length > 0) {
                // Parsing happens outside the try, so a non-numeric aperture such as "n/a" throws
                // here, before the fallback below can run.
                aperture_temp = entry.aperture?.toFloat()
            }
            var aperture: String = ""
            try {
                aperture = if (TextUtils.isEmpty(entry.aperture)) "--" else "f/" + String.format(Locale.US, "%.1f", aperture_temp)
            } catch (e: Exception) {
                // The first format can throw when the value is not a number, so the raw text is
                // cut to its first two characters instead; for "4.0" this gives "f/4.".
                aperture = if (TextUtils.isEmpty(entry.aperture)) "--" else "f/" + String.format(Locale.US, "%.2s", aperture_temp)
            }
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_aperture) as TextView).text = aperture
            val whiteBalance = if (TextUtils.isEmpty(entry.whiteBalance)) "--" else entry.whiteBalance
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_whitebalance) as TextView).text = whiteBalance
            val flashFiring = if (TextUtils.isEmpty(entry.flashFiring)) "--" else entry.flashFiring
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_flashfiring) as TextView).text = flashFiring
            val exposure = if (TextUtils.isEmpty(entry.exposure)) "--" else entry.exposure + "s"
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_exposure) as TextView).text = exposure
            val iso = if (TextUtils.isEmpty(entry.iso)) "--" else entry.iso
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_iso) as TextView).text = iso
            var focalLength = ""
            try {
                focalLength = if (TextUtils.isEmpty(entry.focalLength)) "--" else String.format(Locale.US, "%.2f", entry.focalLength.toFloat()) + "mm"
            } catch (e: Exception) {
                // When the value does not parse as a float, the raw text plus "mm" is cut to three
                // characters; for "abcd" this shows "abc" and the unit is lost.
                focalLength = if (TextUtils.isEmpty(entry.focalLength)) "--" else String.format(Locale.US, "%.3s", entry.focalLength + "mm")
            }
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_focallength) as TextView).text = focalLength
            val meteringMode = if (TextUtils.isEmpty(entry.meteringMode)) "--" else entry.meteringMode
            (getMInfoLayout()?.findViewById<View>(R.id.detail_exif_meteringmode) as TextView).text = meteringMode
        }

        var modifiedDate = entry.dateModified
        modifiedDate = modifiedDate?.replace("-", "/")
        (getMInfoLayout()?.findViewById<View>(R.id.detail_fileinfo_modifiled_date_info) as TextView).text = modifiedDate

        var importedDate = entry.importYearMonthDay
        importedDate = importedDate?.replace("-", "/")
        (getMInfoLayout()?.findViewById<View>(R.id.detail_fileinfo_date_imported_info) as TextView).text = importedDate
        (getMInfoLayout()?.findViewById<View>(R.id.detail_fileinfo_path_info) as TextView).text = entry.prefix + entry.fileName

        if (isLocalFile == false) {
            initDescriptionUI(mContext, entry)
            initTagFieldUI(mContext, entry)
            initRatingUI(mContext, entry)
        }

        // The map needs a logged-in state, a remote file, and both coordinates non-empty;
        // otherwise the map field is hidden.
        if (!com.zendavel.mobile.qumagieV2.util.Utils.inNonLoginedState(mContext) &&
            mInfo?.entry?.latitude != null && mInfo?.entry?.latitude!!.isNotEmpty()
            && mInfo?.entry?.longitude != null && mInfo?.entry?.longitude!!.isNotEmpty()
            && !isLocalFile) {
            // The map setup is posted to run after the info layout has been laid out.
            mInfoLayout?.post { setupMapView(getMInfo()?.entry, mInfoLayout) }
        } else {
            mapField?.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Removal is wrapped because obtaining or removing the observer can throw; the error
            // is only logged, so view teardown still finishes.
            lifecycle.removeObserver(getResumeObserver())
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }

    }

}
