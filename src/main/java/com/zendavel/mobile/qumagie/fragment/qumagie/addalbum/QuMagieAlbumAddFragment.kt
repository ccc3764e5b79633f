/*
 * Lets the user choose an existing album, or create a new one, to receive a set of media items,
 * and then returns the chosen album to the hosting activity. newInstance packs a local-file flag
 * and an id list into the arguments. onCreate reads them back and hands them to the view model,
 * whose LiveData streams drive the count label, progress, snackbars and album events. In server
 * mode, creating or tapping an album triggers addToMyAlbum, and the finish waits for the
 * myAlbumAddedTo event. In local mode, the album id is returned at once without any add call.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.quamgie.addalbum.QuMagieAlbumAddActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class QuMagieAlbumAddFragment : Fragment() {

    /**
     * The inflated root is kept across onCreateView calls, so initUI runs only on the first
     * inflation and the same view is returned afterwards.
     */
    private var mBaseView: View? = null
    private var mIvAddedPhoto: ImageView? = null
    private var mTvAddedPhotoNum: TextView? = null
    private var mRvMyAlbums: RecyclerView? = null
    private var mBottomProgressBarLinearLayout: LinearLayout? = null
    private val mMyAlbumAddViewModel: MyAlbumAddViewModel by viewModels()

    var mMyAlbumAddAdapter: MyAlbumAddAdapter? = null

    /**
     * In server mode these are media entry ids looked up in the local database. In local mode the
     * first one goes straight to the thumbnail loader.
     */
    private val mAddedMediaEntryIds = arrayListOf<String>()
    private var mLocalFile = false
    /**
     * Set either from a tapped album's title or from the dialog, and returned as the albumName
     * extra.
     */
    private var mAlbumName:String?=null
    /**
     * Becomes true only when the create dialog is applied, so the result tells the caller whether
     * a new album was made.
     */
    private var mNewAlbum=false

    /**
     * Casts on every access, so it throws if the fragment is detached or hosted by any other
     * activity.
     */
    private val mActivity: QuMagieAlbumAddActivity
        get() = requireContext() as QuMagieAlbumAddActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // newInstance always supplies both keys. If arguments exist without idList, the non-null
        // assertion throws.
        if (arguments != null) {
            mLocalFile = requireArguments().getBoolean("localFile")
            mAddedMediaEntryIds.addAll(requireArguments().getStringArrayList("idList")!!)
        }
        // This runs on every onCreate, including recreation, and it sends the same list instance
        // to the view model.
        mMyAlbumAddViewModel.updatePhotoVideoList(mLocalFile, mAddedMediaEntryIds)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if(mBaseView == null) {
            mBaseView =
                inflater.inflate(R.layout.fragment_qumagie_album_add, container, false);
            initUI(mBaseView);
        }
        // This runs on every onCreateView, even for a reused view, because the observers are bound
        // to viewLifecycleOwner, which is new for each view.
        setupObserver()
        return mBaseView;
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The album count is requested only when a session exists and its sid is non-empty.
        if (CommonResource.getSelectedSession() != null && !CommonResource.getSelectedSession().sid
                .isNullOrEmpty()) {
            mMyAlbumAddViewModel.getMyAlbumsCount()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Method to create and set the options menu for the fragment
     *
     * @param menu     the menu items
     * @param inflater The menu inflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.qumagie_add_album_menu, menu)
    }

    /**
     * Method to handle the clicks on the options menu
     *
     * @param item The menu item that was selected
     * @return true if the selection was handled here
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.create_album_menu -> {
                showCreateAlbumDialog()
                return true
            }
            android.R.id.home -> {
                // Leaves without setting a result, so the caller sees no album.
                mActivity.finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun initUI(mBaseView: View?) {
        mIvAddedPhoto = mBaseView?.findViewById(R.id.iv_added_items)
        mTvAddedPhotoNum = mBaseView?.findViewById(R.id.tv_added_items_num)
        mRvMyAlbums = mBaseView?.findViewById(R.id.rv_my_albums)
        mBottomProgressBarLinearLayout = mBaseView?.findViewById(R.id.bottom_progress_bar)
        updateAddedPhoto()
        setupRecyclerView()
    }

    /**
     * For a server album the selected items still have to be added, and completion arrives later
     * through myAlbumAddedTo. Local files skip that step.
     */
    private fun onMyAlbumCreateComplete(albumId: String) {
        if(!mLocalFile) {
            mMyAlbumAddViewModel.addToMyAlbum(albumId)
        } else {
            onMyAlbumAddComplete(albumId)
        }
    }

    private fun onMyAlbumAddComplete(albumId: String) {
        setProgressBar(View.GONE)
        val intentBack = Intent()
        intentBack.putExtra("albumId",albumId)
        intentBack.putExtra("albumName",mAlbumName)
        intentBack.putExtra("newAlbum",mNewAlbum)
        // The caller reads result code 50 with the extras albumId, albumName and newAlbum.
        mActivity.setResult(50, intentBack)
        mActivity.finish()
    }

    private fun setProgressBar(visibility: Int) {
       mActivity.setLoading(visibility)
    }

    /**
     * ApiErrorException is checked before the general Exception branch. Any other type, including
     * null, shows nothing, and an exception with a null message throws on the assertion.
     */
    fun setSnackBar(e : Any?)
    {
        var message = ""
        if(e is ApiErrorException)
        {
            message = e.message!!
            Snackbar.make(mBaseView!!, message, Snackbar.LENGTH_SHORT).show()
        }
        else if(e is String)
        {
            Snackbar.make(mBaseView!!, e, Snackbar.LENGTH_SHORT).show()
        }
        else if(e is Exception)
        {
            message = e.message!!
            Snackbar.make(mBaseView!!, message, Snackbar.LENGTH_SHORT).show()
        }

    }

    fun setBottomProgressBar(visibility: Int) {
        mBottomProgressBarLinearLayout?.visibility = visibility
    }


    private fun setupRecyclerView() {
        val layoutManager=GridAutofitLayoutManager(
                mActivity,
                mActivity.resources.getInteger(R.integer.grid_myalbum_size)
        )
        mRvMyAlbums?.layoutManager = layoutManager
        mMyAlbumAddAdapter = MyAlbumAddAdapter(mActivity)
        mMyAlbumAddAdapter?.setOnItemClickListener(object: MyAlbumAddAdapter.OnItemClickListener {
            override fun onMyAlbumItemClick(myAlbumItem: MyAlbumItem) {
                // Only albums with permission "manage" accept items. In local mode mAlbumName is
                // not updated here, so the albumName extra keeps any earlier value, which may be
                // null.
                if (myAlbumItem.permission == "manage") {
                    if(!mLocalFile) {
                        mAlbumName = myAlbumItem.cAlbumTitle
                        setProgressBar(View.VISIBLE)
                        mMyAlbumAddViewModel.addToMyAlbum(myAlbumItem.iPhotoAlbumId)
                    } else {
                        onMyAlbumAddComplete(myAlbumItem.iPhotoAlbumId)
                    }
                } else {
                    setSnackBar(resources.getString(R.string.str_collection_no_permission))
                }
            }
        })
        // collectLatest cancels the handling of an older load state when a newer one arrives. The
        // collection lasts as long as the fragment's lifecycle, not the view's.
        this.lifecycleScope.launch {
            mMyAlbumAddAdapter!!.loadStateFlow.collectLatest(QuMagieAlbumAddFragmentSetupRecyclerViewClosure2x1(this@QuMagieAlbumAddFragment))
        }
        // The adapter is attached only after its click listener and load-state collector are in
        // place.
        mRvMyAlbums?.adapter = mMyAlbumAddAdapter


    }

    /**
     * Only the first id is shown as the thumbnail. In server mode, a missing database row returns
     * silently and leaves the image unset.
     */
    private fun updateAddedPhoto() {
        if(!mLocalFile) {
            val mediaEntry = QuMagieDatabase.getInstance(mActivity).mediaDao()
                .loadMedia(mAddedMediaEntryIds[0]) ?: return
            PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(
                mediaEntry.mediaEntry,
                mIvAddedPhoto
            )
        } else {
            PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(
                mAddedMediaEntryIds[0],
                mIvAddedPhoto
            )
        }

    }

    private fun showCreateAlbumDialog() {
        val container = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val builder = AlertDialog.Builder(
            mActivity, R.style.AlertDialogTheme
        )
        val albumNameEditText = container.findViewById<EditText>(R.id.et_album_name)
        // The current date and time becomes the default name if the field is left blank.
        albumNameEditText.hint = Utils.getCurrentDateTime()
        builder.setTitle(R.string.new_album)
        builder.setPositiveButton(R.string.str_btn_apply){ _, _ ->
            mNewAlbum=true
            // A blank entry falls back to the hint, the current date and time, so an album name is
            // never empty. Non-blank text is trimmed.
            mAlbumName = if (albumNameEditText.text
                    .toString().isNotBlank()) albumNameEditText.text.toString()
                .trim { it <= ' ' } else albumNameEditText.hint.toString()
            // mNewAlbum is set before the create request, so the eventual result reports a new
            // album.
            mMyAlbumAddViewModel.createMyAlbum(mAlbumName!!)

        }

        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> dialog.dismiss() }

        val mAlertDialog = builder.create()
        // Tapping outside the dialog dismisses it without creating anything.
        mAlertDialog.setCanceledOnTouchOutside(true)
        mAlertDialog.setView(container)
        mAlertDialog.show()

        // getButton returns the button only after show(), which is why the text listener is
        // attached after the dialog is displayed.
        val positiveBtn = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        albumNameEditText.addTextChangedListener(QuMagieAlbumAddFragmentShowCreateAlbumDialogClosure3(positiveBtn))
    }





    private fun setupObserver() {

        // For example, photoNum 3 and videoNum 1 produce "3 " + the photos string + " , 1 " + the
        // videos string.
        mMyAlbumAddViewModel.photoVideoNum.observe(viewLifecycleOwner) { item ->
            mTvAddedPhotoNum?.text = item.photoNum.toString()+ " "+getString(R.string.str_photos)+ " , " + item.videoNum.toString()+" "+getString(R.string.str_videos)
        }
        // Work starts only when the event's content is non-null and true. It is launched on the IO
        // dispatcher in the view model's scope, so it is not tied to the fragment view.
        mMyAlbumAddViewModel.loadMyAlbums.observe(viewLifecycleOwner) { loadMyAlbums ->
            val isLoadMyAlbums = loadMyAlbums.getContentIfNotHandled()
            if (isLoadMyAlbums != null && isLoadMyAlbums) {
                mMyAlbumAddViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = QuMagieAlbumAddFragmentSetupObserverClosure1x2x1x1(mMyAlbumAddViewModel, this@QuMagieAlbumAddFragment)
                )
            }
        }

        // A null visibility throws on the assertion.
        mMyAlbumAddViewModel.progressBarVisibility.observe(viewLifecycleOwner) { visibility ->
            setProgressBar(visibility!!)
        }

        mMyAlbumAddViewModel.snackBarError.observe(viewLifecycleOwner) { msgId ->
            msgId.getContentIfNotHandled()?.let {
                setSnackBar(it)
            }
        }

        mMyAlbumAddViewModel.myAlbumCreated.observe(viewLifecycleOwner){ albumItem->
            albumItem.getContentIfNotHandled()?.let {
                // A created album gets the selected server items added before returning; local
                // files return the new album id at once.
                onMyAlbumCreateComplete(it.iPhotoAlbumId)
            }
        }

        mMyAlbumAddViewModel.myAlbumAddedTo.observe(viewLifecycleOwner){ albumId->
            albumId.getContentIfNotHandled()?.let {
                onMyAlbumAddComplete(it)
            }
        }

    }


    companion object {
        /**
         * Both keys are always written, so onCreate's non-null read of idList holds for fragments
         * built here.
         */
        fun newInstance(localFile: Boolean, mediaEntryIds: ArrayList<String>): QuMagieAlbumAddFragment {
            val args = Bundle()
            args.putBoolean("localFile", localFile)
            args.putStringArrayList("idList", mediaEntryIds)
            val fragment = QuMagieAlbumAddFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
