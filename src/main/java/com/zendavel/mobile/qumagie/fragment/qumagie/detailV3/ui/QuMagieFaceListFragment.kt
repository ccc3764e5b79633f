/*
 * Shows a searchable list of people for one face of a photo and applies the chosen person in one
 * of four modes set by the launch arguments: picking a face group for the identity editor,
 * renaming or migrating a face, naming a face, or adding a new face tag. onCreate reads the
 * arguments, initUI binds the views and the adapter, and initViewModel observes
 * PeopleMergeViewModel and PeopleDataViewModel so their results refresh the list, hide the
 * processing overlay, show snackbars or leave the screen. While started, the fragment's own
 * toolbar takes the place of the host activity's toolbar, and onStop puts the host's toolbar back.
 * A chip click in the adapter starts every one of these operations.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.AddFaceTagObject
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.FaceTagViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.people.PeopleDataViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.people.merge.PeopleMergeViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.ui.editidentity.EditIdentityActivity
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.zendavel.mobile.qumagieV2.util.EmojiExcludeFilter
import com.zendavel.mobile.qumagieV2.viewmodel.editidentity.EditIdentityViewModel
import com.lanmetro.common.library.datastruct.QCL_Face
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QuMagieFaceListFragment : Fragment() {

    /**
     * Scoped to this fragment, so its LiveData and the mPhotoIndex and mPageInfo stored on it last
     * only as long as this fragment; the adapter is given the same instance.
     */
    val mPeopleMergeViewModel: PeopleMergeViewModel by lazy { ViewModelProvider(this).get(PeopleMergeViewModel::class.java) }
    /**
     * Activity-scoped, so face data posted here is still there for QuMagieFaceTagFragment after
     * this fragment is replaced in the same activity.
     */
    private val faceTagViewModel: FaceTagViewModel by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(FaceTagViewModel::class.java)
    }
    private val mPeopleDataViewModel: PeopleDataViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            PeopleDataViewModel::class.java
        )
    }
    /**
     * Shared across the nav_edit_identity_xml graph; the identity-edit branch of the chip listener
     * writes mFaceGroup here before popping back, so another screen in that graph can read it.
     */
    private val editIdentityVM by navGraphViewModels<EditIdentityViewModel>(R.id.nav_edit_identity_xml)

    lateinit var mView: View
    lateinit var photoID: String
    /**
     * Read from the arguments only when addFaceName is true; in the other case faceTagData is read
     * instead.
     */
    var face: QCL_Face? = null
    lateinit var mRecyclerView: RecyclerView
    lateinit var mProcessUI: RelativeLayout
    lateinit var mPeopleListAdapter: PeopleListAdapter
    lateinit var mAutoCompleteTextView: AutoCompleteTextView
    var faceTagData: AddFaceTagObject? = null
    /**
     * Used when a chip for a new (isNew) entry is clicked, so it must hold a value before that,
     * since reading an unassigned lateinit throws.
     */
    lateinit var mKeyword: String
    lateinit var mToolbar: QuMagie_ToolbarView
    /**
     * Host activity's toolbar, saved in onStart and put back in onStop or when the face update
     * completes.
     */
    lateinit var mOriToolbar: QuMagie_ToolbarView
    var mIvBack: ImageView? = null
    /**
     * Stays -1 without arguments; with arguments, getInt gives 0 when PageNum is missing.
     */
    var mPhotoIndex = -1
    var mPageInfo: PSPageWrapperEntry? = null
    var addFaceName = false
    var renameFace = false
    var mEditIdentity = false;
    var mMediaType = "photo"
    var mProgressBar: ProgressBar? = null

    private var questionnaireCheckJob : Job? = null

    /**
     * Kept so the previous watcher can be removed before a new one is attached for each
     * autocomplete result.
     */
    private var mAutoCompleteWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // absent when the identity editor opens the list
            photoID = requireArguments().getString("photoID").orEmpty()
            addFaceName = requireArguments().getBoolean("addFaceName")
            // Only one of faceTagData and face is read, chosen by addFaceName; a missing key
            // leaves it null.
            if(!addFaceName){
                faceTagData = requireArguments().getParcelable("newFaceTagData")
            }else{
                face = requireArguments().getParcelable("face")
            }
            renameFace = requireArguments().getBoolean("renameFace")
            mPhotoIndex = requireArguments().getInt("PageNum")
            mPageInfo = requireArguments().getParcelable("page_info")
            mEditIdentity = requireArguments().getBoolean("is_edit_identity")
            mMediaType = requireArguments().getString("mediaType") ?: "photo"
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.face_tag_list, container, false)
        // initUI runs here so the views and the adapter exist before the observers set up in
        // onViewCreated use them.
        initUI()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        initViewModel()
    }

    private fun initUI() {
        mRecyclerView = mView.findViewById(R.id.rv_face_list)
        mProcessUI = mView.findViewById(R.id.processing_ui)
        mPeopleListAdapter = PeopleListAdapter(requireContext(),mPeopleMergeViewModel)
        mRecyclerView.adapter = mPeopleListAdapter
        mAutoCompleteTextView = mView.findViewById(R.id.auto_complete_text_view)
        // Assigning the array sets the emoji filter as the field's only input filter.
        mAutoCompleteTextView.filters = arrayOf(EmojiExcludeFilter())
        mToolbar = mView.findViewById(R.id.qbu_tb_toolbar)
        mIvBack = mView.findViewById(R.id.iv_back)
        // Every operation of this screen starts from onChipClicklistener.
        mPeopleListAdapter.setOnChipClicklinstner(onChipClicklistener)
        mProgressBar = mView.findViewById(R.id.loading_progress)
    }


    private fun initViewModel() {

        // The Event wrapper makes each autocomplete result handled once, even if LiveData delivers
        // it again to a re-attached observer.
        mPeopleMergeViewModel.mFaceAutoComplete.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { result ->
                mPeopleListAdapter.updateData(result.getDataList())
                // Removing the old watcher first keeps one watcher on the field, built from the
                // fragment and the latest result.
                mAutoCompleteWatcher?.let { old -> mAutoCompleteTextView.removeTextChangedListener(old) }
                val watcher: TextWatcher =
                    QuMagieFaceListFragmentInitViewModelLambdaLambdaLambdaInlinedDoAfterTextChangedClosure15x5x4x1(
                        this@QuMagieFaceListFragment,
                        result
                    )
                mAutoCompleteWatcher = watcher
                mAutoCompleteTextView.addTextChangedListener(watcher)
            }
        })

        // Not wrapped in an Event, so the latest match list is applied again whenever the observer
        // re-attaches.
        mPeopleMergeViewModel.mMatchFaceData.observe(viewLifecycleOwner, Observer {
            mPeopleListAdapter.updateData(it)
        })

        // On a successful add, the photo's face info is reloaded; the index and page info are
        // stored on the view model first so they are on hand when the update result bundle is
        // built.
        mPeopleMergeViewModel.mAddFaceTagStatus.observe(viewLifecycleOwner, Observer { ret ->
            if (ret){
                mPeopleMergeViewModel.mPhotoIndex = mPhotoIndex
                mPeopleMergeViewModel.mPageInfo = mPageInfo
                mPeopleMergeViewModel.getFaceInfo(photoID, mMediaType)
            }
        })

        // Puts back the host's action bar and original toolbar first, since both branches leave
        // this screen; mOriToolbar must already have been set in onStart.
        mPeopleMergeViewModel.mUpdateFaceDone.observe(viewLifecycleOwner, Observer { result ->

            (requireActivity() as? AppCompatActivity)?.supportActionBar?.show()
            (requireActivity() as? QuMagieFaceTagActivity)?.toolbar = mOriToolbar as Toolbar?

            if (!addFaceName) {
                // Tag mode: hands the photo id, the update result, the page number and the page
                // info to QuMagieFaceTagFragment through the activity's
                // replaceFragmentWithoutAddToBackstack.
                val destinationFragment = QuMagieFaceTagFragment()
                val bundle = Bundle()
                bundle.putString("photoID", photoID)
                bundle.putParcelable("entry", result)
                bundle.putInt("PageNum", mPeopleMergeViewModel.mPhotoIndex)
                bundle.putParcelable("page_info", mPeopleMergeViewModel.mPageInfo)

                // Flattens each entry of result.faces to its QCL_Face for the shared view model.
                val faceData : ArrayList<QCL_Face> = ArrayList<QCL_Face>()
                result.faces.forEach {
                    faceData.add(it.face)
                }

                (requireActivity() as QuMagieFaceTagActivity).replaceFragmentWithoutAddToBackstack(
                    destinationFragment,
                    bundle
                )
                // postValue on the activity-scoped view model lets the new fragment pick up the
                // faces and the refresh Event once it observes them.
                faceTagViewModel.mFaceData.postValue(faceData)
                faceTagViewModel.mUpdateFaceData.postValue(Event(true))
            } else {

                // Name mode: returns the faces as a fragment result under the key "100", then
                // finishes the activity.
                val bundle = Bundle()

                val faceData : ArrayList<QCL_Face> = ArrayList<QCL_Face>()
                result.faces.forEach {
                    faceData.add(it.face)
                }

                bundle.putParcelableArrayList("faceData",faceData)
                setFragmentResult("100",bundle)

                requireActivity().finish()
            }
        })

        // The overlay is hidden only for a true result, and each Event only once.
        mPeopleMergeViewModel.mHideProcessUI.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {result ->
                if (result){
                    mProcessUI.visibility = View.GONE
                }
            }
        })

        // The value reaches the activity as it is, without the Event check used for the
        // people-data snackbar below.
        mPeopleMergeViewModel.mSnackBar.observe(viewLifecycleOwner, Observer {
            (requireActivity() as? QuMagieFaceTagActivity)?.setSnackbar(it)
        })

        // The emitted value is used directly as a View visibility constant.
        mPeopleMergeViewModel.mLoading.observe(viewLifecycleOwner, Observer {
            mProgressBar?.visibility = it
        })

        // Each rename completion launches follow-up work on the IO dispatcher in the
        // activity-scoped view model's scope, which is not tied to this fragment's view.
        mPeopleDataViewModel.mRenameFaceDone.observe(viewLifecycleOwner, Observer {
            mPeopleDataViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = QuMagieFaceListFragmentInitViewModelClosure2x1x1(
                    mPeopleDataViewModel,
                    this@QuMagieFaceListFragment
                )
            )
        })

        mPeopleDataViewModel.mHideProcessUI.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {result ->
                if (result){
                    mProcessUI.visibility = View.GONE
                }
            }
        })

        mPeopleDataViewModel.mSnackbar.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                (requireActivity() as? QuMagieFaceTagActivity)?.setSnackbar(it)
            }
        })

        mPeopleDataViewModel.mLoading.observe(viewLifecycleOwner, Observer {
            mProgressBar?.visibility = it
        })
    }

    /**
     * Shows the progress bar and overlay, then handles the click by mode in a fixed order:
     * identity edit, rename, name, tag; the first two return early.
     */
    val onChipClicklistener = object : PeopleListAdapter.ChipClicklistener {
        override fun onChipClick(item: PeopleItem?) {

            mProgressBar?.visibility = View.VISIBLE
            mProcessUI.visibility = View.VISIBLE
            if(mEditIdentity){
                // A new entry takes the typed keyword as its name; an existing one uses its
                // albumTitle, or an empty string when that is null.
                val keyword = if (item?.isNew == true){
                    mKeyword
                }else{
                    item?.albumTitle ?: ""
                }

                // A new group is built without an album id; an existing group passes the item's
                // iPhotoAlbumId.
                val faceGroup = if (item?.isNew == true){
                    EditIdentityViewModel.FaceGroup(
                        face?.faceId ?: "",
                        photoID,
                        name = keyword,
                        newFace = true)
                }else {
                    EditIdentityViewModel.FaceGroup(
                        face?.faceId ?: "",
                        photoID,
                        item?.iPhotoAlbumId ?: "",
                        name = keyword,
                        newFace = false)
                }

                // The choice is handed back through the nav-graph view model, then popBackStack
                // leaves this screen.
                editIdentityVM.mFaceGroup = faceGroup
                findNavController().popBackStack()
                return
            }
            if(renameFace){
                var newName : String?  = null
                if (item?.isNew == true){
                    newName = mKeyword
                }else{
                    newName = item?.albumTitle
                }

                // The photo id and media type are stored on the view model before either call.
                mPeopleDataViewModel.mPhotoID = photoID
                mPeopleDataViewModel.mMediaType = mMediaType

                // From the add-face-tag page the face's group is renamed; otherwise the face is
                // migrated, into a new group named newName with an empty album id when isNew, or
                // into the chosen album.
                if (requireArguments().getBoolean("is_from_add_face_tag_page")) {
                    mPeopleDataViewModel.renameFace(
                        "rename",
                        face?.groupId ?: "",
                        newName!!
                    )
                } else {
                    if (item?.isNew == true) {
                        mPeopleDataViewModel.migrateFace(
                            face?.faceId ?: "",
                            "",
                            photoID,
                            newName!!
                        )
                    } else {
                        mPeopleDataViewModel.migrateFace(
                            face?.faceId ?: "",
                            item?.iPhotoAlbumId ?: "",
                            photoID
                        )
                    }
                }
                return
            }

            // Name mode: a new entry sets the keyword as the face name and passes false with the
            // face's own id; an existing entry passes true with the item's photoAlbumId. A null
            // face is replaced by an empty QCL_Face.
            if (addFaceName){
                if (item?.isNew == true){
                    face?.name = mKeyword
                    mPeopleMergeViewModel.addFaceName(face ?: QCL_Face(),false,face?.faceId ?: "")
                }else{
                    face?.name = item?.photoAlbumId
                    mPeopleMergeViewModel.addFaceName(face ?: QCL_Face(),true,item?.photoAlbumId!!)
                }
            }else{
                // Tag mode: newTag is true only when an existing item is picked; faceTagData's
                // name becomes the keyword or the item's photoAlbumId.
                var newTag = false
                if (item?.isNew == true){
                    faceTagData?.name = mKeyword
                }else{
                    faceTagData?.name = item?.photoAlbumId!!
                    newTag = true
                }
                mPeopleMergeViewModel.addFaceTag(faceTagData, newTag, requireContext())
            }
        }
    }

    /**
     * Hides the action bar and puts this fragment's toolbar on the host, saving the host's toolbar
     * in mOriToolbar; for any other host activity mOriToolbar stays unset.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        if (requireActivity() is QuMagieFaceTagActivity){
            mOriToolbar = (requireActivity() as QuMagieFaceTagActivity).toolbar as QuMagie_ToolbarView
            (requireActivity() as? QuMagieFaceTagActivity)?.toolbar = mToolbar as Toolbar?
        }else if (requireActivity() is EditIdentityActivity){
            mOriToolbar = (requireActivity() as EditIdentityActivity).mToolbar as QuMagie_ToolbarView
            (requireActivity() as? EditIdentityActivity)?.mToolbar = mToolbar
        }
        // The back icon defers to the activity's own back handling.
        mIvBack?.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Autocomplete items are fetched on every resume, so coming back to the screen reloads the
        // list and rebinds the text watcher.
        mPeopleMergeViewModel.getFaceAutoCompleteItems()
    }

    /**
     * Mirrors onStart: shows the action bar and puts back the saved toolbar for the same two host
     * types.
     */
    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).supportActionBar?.show()

        if (requireActivity() is QuMagieFaceTagActivity){
            (requireActivity() as QuMagieFaceTagActivity).toolbar = mOriToolbar as Toolbar?
        }else if (requireActivity() is EditIdentityActivity){
            (requireActivity() as EditIdentityActivity).mToolbar = mOriToolbar
        }
    }
}
