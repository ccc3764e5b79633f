package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zendavel.common.imagezoom.TagableImageViewMatrix
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils.convertDpToPixels
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.DetailViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.TagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.FaceTagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoViewModel
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.AISearchViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.PlayerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.util.ArrayList
import java.util.Locale

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {
    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {
        protected lateinit var tagsViewModel: TagsViewModel

        var mFaceDataList: ArrayList<QCL_Face> = ArrayList()
        var ivBlurBackground: ImageView? = null
        private var mInfoLayout: ConstraintLayout? = null
        var mAlbumItem: MyAlbumItem? = null

        private val mMyAlbumViewModel by viewModels<MyAlbumViewModel> {
            SimpleViewModelFactory(MyAlbumViewModel::class) { MyAlbumViewModel(requireActivity()) }
        }
        var mPhotoViewModel: QuMagiePhotoViewModelV2? = null
        var mFolderFileViewModel: FolderFileViewModelV2? = null
        val mMyAlbumAddViewModel by viewModels<MyAlbumAddViewModel> {
            SimpleViewModelFactory(MyAlbumAddViewModel::class) { MyAlbumAddViewModel(requireActivity()) }
        }
        var mDetailViewModel: DetailViewModel? = null

        var mEnableVRView: Boolean = false

        val mMyPhoneViewModel by viewModels<MyPhonePhotoViewModel> {
            SimpleViewModelFactory(MyPhonePhotoViewModel::class) {
                MyPhonePhotoViewModel(requireContext().applicationContext)
            }
        }
        val mGlobalVm by activityViewModels<GlobalViewModel>()
        val mPlayerVM by activityViewModels<PlayerViewModel>()

        private var tagEdit: ImageView? = null
        private var tagAdd: TextView? = null
        private var tagRecyclerView: RecyclerView? = null
        private var tagAdapter: TagAdapter? = null

        var faceField: ConstraintLayout? = null
        var faceAdapter: FaceTagAdapter? = null

        val onShowBottomSheetListener: AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener? = null
        val onAddToAlbumItemClicklistener: AddToAlbumBottomSheetAdapter.OnItemClicklistener? = null

        var mediaType: String = ""

        val faceTagViewModel by navGraphViewModels<FaceTagViewModel>(R.id.face) { defaultViewModelProviderFactory }
        val aiSearchViewModel by viewModels<AISearchViewModel> { defaultViewModelProviderFactory }
        protected val qapFUVM by viewModels<QAPFunctionUsageVM> {
            SimpleViewModelFactory(QAPFunctionUsageVM::class, { QAPFunctionUsageVM(requireContext().applicationContext) })
        }

        // Keeps the info panel clear of the navigation bar by adding its bottom inset to the spacer height.
        protected fun adjustInfoBottomSpacer() {
            val infoLayout = mInfoLayout ?: return
            val spacer = infoLayout.findViewById<View>(R.id.info_bottom_spacer) ?: return
            // Insets and layout params are read after a post, so the spacer is measured and
            // attached first; before that the root insets can be null and the height would fall
            // back to the base only.
            spacer.post {
                val baseHeight = spacer.resources.getDimensionPixelSize(R.dimen.viewer_info_bottom_spacer_height)
                val navBarInset = ViewCompat.getRootWindowInsets(spacer)
                    ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                    ?.bottom ?: 0
                val lp = spacer.layoutParams
                lp.height = baseHeight + navBarInset
                spacer.requestLayout()
            }
        }

        /**
         * The file list must be loaded into the add view model before addToAlbum runs, since that
         * call adds whatever list the view model holds. mAlbumItem must be set beforehand or this
         * throws.
         */
        internal fun startAddFileToAlbum(newDataList: ArrayList<QCL_MediaEntry>) {
            mMyAlbumAddViewModel.updatePhotoVideoListFromMediaEntry(newDataList)
            mMyAlbumAddViewModel.addToAlbum(mAlbumItem!!, false, true)
        }

        var checkNoSourceContentTask: CheckNoSourceContentTask? = null

        val gestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown lets the detector keep receiving the rest of the gesture;
            // with false, later events such as flings and scrolls are never reported.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        }
        lateinit var gestureDetector: GestureDetector

        val imageZoomScaleChangeListener: TagableImageViewMatrix.OnZoomChangeListener = object : TagableImageViewMatrix.OnZoomChangeListener {
            override fun onScaleUpdate(type: TagableImageViewMatrix.ZoomChangeType, scale: Float, x: Float, y: Float, duration: Long) {
            }

            override fun onScaleBegin(type: TagableImageViewMatrix.ZoomChangeType?) {
            }
        }

        fun initDescriptionUI(mContext: Context?, mediaEntry: QCL_MediaEntry) {
            // The cast throws if the info layout is missing or has no description view, so this
            // must run after mInfoLayout is set.
            val description: TextView = mInfoLayout?.findViewById<View>(R.id.detail_description_info) as TextView
            description.text = if (TextUtils.isEmpty(mediaEntry.comment)) "" else mediaEntry.comment
            val descriptionEdit: ImageView? = mInfoLayout?.findViewById(R.id.detail_description_edit)
            // An empty comment turns the whole description text into the edit target at the larger
            // 18sp size with no edit icon. Once a comment exists, only the icon opens the editor
            // and the text shrinks to 14sp.
            if (TextUtils.isEmpty(mediaEntry.comment)) {
                descriptionEdit?.visibility = View.GONE
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                description.setOnClickListener {
                    qapFUVM.onFunctionTrigger("edit_discription")
                    // Both edit paths log the usage event before the login check, so the tap is
                    // counted even when a not-logged-in snackbar blocks the dialog.
                    if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                        return@setOnClickListener
                    }
                    showDescriptionDialog(mediaEntry, mContext)
                }
            } else {
                descriptionEdit?.visibility = View.VISIBLE
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // Clearing the listener matters because the same view is rebound per entry; a
                // click handler left over from an earlier empty-comment entry would otherwise stay
                // active.
                description.setOnClickListener(null)
            }
            descriptionEdit?.setOnClickListener {
                qapFUVM.onFunctionTrigger("edit_discription")
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) {
                    return@setOnClickListener
                }
                showDescriptionDialog(mediaEntry, mContext)
            }
        }

        private fun showDescriptionDialog(fileInfo: QCL_MediaEntry?, mContext: Context?) {
            // Without a context no dialog can be built, so the tap is silently ignored.
            if (mContext == null) return
            val container = FrameLayout(mContext)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The FrameLayout wrapper exists so these 24dp side margins apply; margins set on a
            // view passed straight to setView would not be kept.
            params.leftMargin = convertDpToPixels(mContext, 24f)
            params.rightMargin = convertDpToPixels(mContext, 24f)
            val mEditText = EditText(mContext)
            mEditText.layoutParams = params
            mEditText.setText(fileInfo?.comment)
            container.addView(mEditText)
            val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            builder.setTitle(R.string.edit_photo_description)
            builder.setView(container)
            // Button labels are uppercased with Locale.ROOT so the result does not vary with the
            // device language's casing rules.
            builder.setPositiveButton(mContext.getString(R.string.str_btn_apply).uppercase(Locale.ROOT)) { dialog, _ ->
                if (mEditText.text.toString() == fileInfo?.comment) {
                    dialog.cancel()
                } else {
                    mDetailViewModel?.setMediaComment(fileInfo, mEditText.text.toString())
                }
            }
            builder.setNegativeButton(mContext.getString(R.string.cancel).uppercase(Locale.ROOT)) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }

        fun initTagFieldUI(mContext: Context?, mediaEntry: QCL_MediaEntry) {
            tagRecyclerView = mInfoLayout?.findViewById(R.id.detail_tags_rv)
            tagEdit = mInfoLayout?.findViewById(R.id.detail_tags_edit)
            tagAdd = mInfoLayout?.findViewById(R.id.detail_tags_add_tag)
            tagAdapter = TagAdapter(mContext)
            val layoutManager = FlexboxLayoutManager(mContext)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.alignItems = AlignItems.STRETCH
            layoutManager.justifyContent = JustifyContent.FLEX_START
            // The recycler view must exist in the info layout; these non-null assertions throw if
            // it does not.
            tagRecyclerView!!.layoutManager = layoutManager
            tagRecyclerView!!.adapter = tagAdapter
            // Tags are kept as one ';'-separated string, so "a;b" becomes ["a", "b"]. A trailing
            // separator, as in "a;", yields an empty last tag.
            if (!TextUtils.isEmpty(mediaEntry.keywords)) {
                tagRecyclerView?.visibility = View.VISIBLE
                tagEdit?.visibility = View.VISIBLE
                tagAdd?.visibility = View.GONE
                val keywords: String = mediaEntry.keywords
                // A fresh ArrayList is made so the list posted as MutableList is a real mutable
                // copy, not the list returned by split.
                val tagList: List<String> = ArrayList<String>(keywords.split(";"))
                // postValue sends the tags to observers on the main thread later, so the adapter
                // fills after this method returns. tagsViewModel must already be initialised or
                // this throws.
                tagsViewModel.selectedTags?.postValue(tagList as MutableList<String>?)
            } else {
                tagRecyclerView?.visibility = View.GONE
                tagEdit?.visibility = View.GONE
                tagAdd?.visibility = View.VISIBLE
            }
            // The add and edit controls run the same guarded flow; only one of them is visible,
            // depending on whether the entry has keywords.
            tagAdd?.setOnClickListener {
                qapFUVM.onFunctionTrigger("edit_tag")
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) return@setOnClickListener
                launchTagListPage(mContext)
            }
            tagEdit?.setOnClickListener {
                qapFUVM.onFunctionTrigger("edit_tag")
                if (Utils.inNonLoginedStateAndShowSnackbarMsg(mContext)) return@setOnClickListener
                launchTagListPage(mContext)
            }
        }

    }
}
