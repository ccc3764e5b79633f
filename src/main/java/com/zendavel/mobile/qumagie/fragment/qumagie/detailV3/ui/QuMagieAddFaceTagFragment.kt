/*
 * Lets the user place and resize a face rectangle on one photo, then passes that rectangle's
 * geometry to QuMagieFaceListFragment. The photo comes from the activity-scoped FaceTagViewModel
 * and is drawn by PhotoDisplayUtil into an AddFaceTagImageView. A Material slider sets the
 * rectangle width: its first range comes from the container width, and it is narrowed to the
 * photo's shorter side whenever the image view asks for the slider to show. initUI must run before
 * initFaceData, because updateData draws into mImageView. The add item in the menu appears only
 * while a rectangle exists, and the image view triggers a menu rebuild when that changes.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.zendavel.common.imagezoom.AddFaceTagImageView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.AddFaceTagObject
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_ScreenUtil

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Both ratios scale a base width into the slider range: a 1080 px container gives 108..540, and a
 * 600 px photo side gives 60..300.
 */
private const val SLIDER_MAX_RATIO = 0.5f

private const val SLIDER_MIN_RATIO = 0.1f

class QuMagieAddFaceTagFragment : Fragment() {

    var mPageIndex = -1
    lateinit var mView: View
    private var mediaEntry: QCL_MediaEntry? = null
    var mPageInfo: PSPageWrapperEntry? = null
    private var snackbar: Snackbar? = null

    lateinit var slider: Slider
    lateinit var mImageView: AddFaceTagImageView
    lateinit var mIVBackground: ImageView

    /**
     * Resolved against the activity, so it returns the same FaceTagViewModel instance that the
     * activity's other fragments get.
     */
    val faceTagViewModel by lazy { ViewModelProvider(requireActivity()).get(FaceTagViewModel::class.java) }
    /**
     * The slider reports a float, which is rounded to whole pixels for the rectangle size.
     */
    val onSliderChangeListener = Slider.OnChangeListener { slider, _, _ ->
        mImageView.updateRectSize(slider.value.roundToInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        mView = inflater.inflate(R.layout.add_face_tag, container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        initFaceData()
        // Arguments are read after the UI and photo load. requireArguments throws if the fragment
        // was created without a bundle.
        mPageIndex = requireArguments().getInt("PageNum")
        mPageInfo = requireArguments().getParcelable("page_info")
    }

    private fun initUI() {
        mImageView = mView.findViewById(R.id.image_view)
        mIVBackground = mView.findViewById(R.id.iv_background)
        mImageView.setFitToScreen(true)
        val sliderLayout = mView.findViewById<RelativeLayout>(R.id.layout_slider)
        slider = mView.findViewById<Slider>(R.id.slider).apply {
            addOnChangeListener(onSliderChangeListener)
            // A width of zero or less means the view has not been measured yet, so the window
            // width is used instead.
            val screenWidth = QCL_ScreenUtil.getContainerWidth(mView)
                .takeIf { it > 0 } ?: QCL_ScreenUtil.getWindowWidth(requireActivity())
            valueTo = screenWidth * SLIDER_MAX_RATIO
            valueFrom = screenWidth * SLIDER_MIN_RATIO
            // The slider starts at the midpoint, and that value also becomes the default width for
            // a new rectangle.
            value = (valueFrom + valueTo) / 2
            mImageView.setDefaultRectWidth(value)
        }
        mImageView.setSliderVisibleListener(object : AddFaceTagImageView.OnSliderVisibleListener {
            override fun onSliderVisible(visible: Boolean) {
                if (visible) {
                    // The range is recomputed from the photo as drawn each time the slider is
                    // about to appear.
                    syncSliderToPhoto()
                }
                sliderLayout.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
        mImageView.setFaceRectChangeListener(object : AddFaceTagImageView.OnFaceRectChangeListener{
            override fun onFaceRectAvailabilityChanged(hasFaceRect: Boolean) {
                activity?.invalidateOptionsMenu()
            }
        })
        context?.let { showSnackbar( it.getString(R.string.str_resize_face_tag_hint) ) }
    }

    private fun syncSliderToPhoto() {
        // With no photo region available, the slider keeps its current range.
        val photoRegion = mImageView.getPhotoRegion() ?: return
        val minPhotoWidth = minOf(photoRegion.width(), photoRegion.height())

        val minSliderWidth = minPhotoWidth * SLIDER_MIN_RATIO
        val maxSliderWidth = minPhotoWidth * SLIDER_MAX_RATIO
        // A Slider needs valueFrom below valueTo. A photo region with zero size would break this,
        // so the method stops here.
        if (maxSliderWidth <= minSliderWidth) return
        val sliderValue = mImageView.faceRect?.width?.toFloat() ?: ((minSliderWidth + maxSliderWidth) / 2)
        // The range is widened first so the new value lies inside the range in force when it is
        // set. It is then narrowed to the photo bounds. For example, with a 600 px side and a 400
        // px rectangle, the range becomes 60..300 and the value is clamped to 300.
        slider.valueFrom = min(slider.valueFrom, minSliderWidth)
        slider.valueTo = max(slider.valueTo, maxSliderWidth)
        slider.value = sliderValue.coerceIn(minSliderWidth, maxSliderWidth)
        slider.valueFrom = minSliderWidth
        slider.valueTo = maxSliderWidth
    }

    private fun showSnackbar(message: String) {
        // A single Snackbar is created and reused, so repeated calls only update its text.
        if (snackbar == null) snackbar = Snackbar.make(mView, message, Snackbar.LENGTH_LONG)
        snackbar?.setText(message)?.show()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? QuMagieFaceTagActivity)?.toolbar?.title = ""
        (requireActivity() as? QuMagieFaceTagActivity)?.toolbar?.navigationIcon = requireContext().getDrawable(R.drawable.icon_nav_bar_cancel)
    }

    private fun updateData() {
        // The media entry is loaded into mImageView using the session selected in CommonResource,
        // with mIVBackground passed as the background view.
        PhotoDisplayUtil.instance!!.displayImage(
            mediaEntry, CommonResource.getSelectedSession(),
            mImageView, "1", false, null, 0, null,
            mIVBackground
        )
    }

    private fun initFaceData() {
        mediaEntry = faceTagViewModel.mMediaEntry
        updateData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After rotation, the image view redraws the rectangle to match the new layout.
        mImageView.rotateDeviceRedrawRect()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_face_tag, menu)
        // invalidateOptionsMenu, called from the face rectangle listener, runs this method again
        // so the item's visibility follows the rectangle.
        menu.findItem(R.id.add_face_tag)?.isVisible = mImageView.hasFaceRect()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_face_tag) {
            // If there is no rectangle, the hint is shown as a toast and the item is reported as
            // not handled.
            val faceTagObject = collectAddFaceNecessaryData() ?: run {
                Toast.makeText(context, context?.getString(R.string.str_resize_face_tag_hint), Toast.LENGTH_LONG).show()
                return false
            }
            val faceListFragment: Fragment = QuMagieFaceListFragment()
            val bundle = Bundle()
            bundle.putString("photoID", mediaEntry?.id)
            bundle.putParcelable("newFaceTagData", faceTagObject)
            bundle.putInt("PageNum", mPageIndex)
            bundle.putParcelable("page_info", mPageInfo)
            bundle.putBoolean("is_from_add_face_tag_page", true)
            bundle.putString("mediaType", mediaEntry?.mediaType)
            (requireActivity() as QuMagieFaceTagActivity).replaceFragment(faceListFragment, bundle)
        }
        // All other items are also reported as handled here.
        return true
    }

    /**
     * Copies the rectangle's size, centre and top-left corner, together with the image offset and
     * view size, into an AddFaceTagObject. It returns null when no rectangle has been placed.
     */
    private fun collectAddFaceNecessaryData(): AddFaceTagObject? {
        val faceRect = mImageView.faceRect ?: return null
        val addFaceTagObject = AddFaceTagObject()
        addFaceTagObject.imageOffset = mImageView.translatedOffset
        // The width alone is stored as the size, matching the single slider value that controls
        // the rectangle.
        addFaceTagObject.rectSize = faceRect.width.toFloat()
        addFaceTagObject.mediaEntry = mediaEntry!!
        addFaceTagObject.rectCenter = listOf(faceRect.centerX, faceRect.centerY)
        addFaceTagObject.startPos = listOf(faceRect.left, faceRect.top)
        addFaceTagObject.imageWindowSize = listOf(mImageView.width, mImageView.height)
        return addFaceTagObject
    }

}
