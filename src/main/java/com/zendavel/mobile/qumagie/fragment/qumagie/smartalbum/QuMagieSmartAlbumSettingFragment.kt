/*
 * Provides the screen that creates a new smart album or edits the criteria of an existing one,
 * acting as the View half of a presenter contract. The arguments read in onCreate decide the mode:
 * an empty album id means create, and the edit flag hides the name card and suppresses the options
 * menu. onCreateView inflates the layout once and builds mViewList, an ordered list of criteria
 * views. When the people view reports its tags are loaded, the fragment asks the presenter to
 * parse or fetch the album config, and the presenter pushes each part back through the update*View
 * methods. The apply action validates three views, merges every view's parameters into one map and
 * hands it to the presenter, whose completion callbacks finish the host activity with RESULT_OK.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartalbum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThingViewModel
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchPeopleView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchTagView
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchThingView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.QuMagieSmartAlbumSettingActivity
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingCameraView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingDateTaken
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingDescriptionView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingDimensionView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingFileSizeView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingNameView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingPeopleView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingRatingView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingSourcePathView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingTagView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingThingView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingTitleView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingTypeView
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.lanmetro.common.library.util.QCL_ScreenUtil
import java.io.Serializable

class QuMagieSmartAlbumSettingFragment : Fragment(), QuMagieSmartAlbumSettingContract.View {

    /**
     * True only when the arguments ask for edit mode; it hides the album name card and turns off
     * the options menu, so the apply item never exists in this mode.
     */
    private var mIsEditSmartAlbum                       = false
    /**
     * Stays null until onCreateOptionsMenu runs, which happens only when not editing, so every use
     * goes through a safe call.
     */
    private var applyItem:MenuItem?                     = null
    /**
     * Cached so that later onCreateView calls return the same hierarchy instead of rebinding the
     * lateinit fields below.
     */
    private var mBaseView:View?                         = null
    private lateinit var mEtAlbumName:EditText
    private lateinit var mScrollView:NestedScrollView
    private lateinit var mProgressBar:ProgressBar
    private lateinit var mPresenter:QuMagieSmartAlbumSettingContract.Presenter
    private lateinit var mSourcePathView: QuMagieAlbumSettingSourcePathView    //來源路徑
    private lateinit var mTagView: QuMagieAlbumSettingTagView                  //標籤
    private lateinit var mPeopleView: QuMagieAlbumSettingPeopleView            //人物
    private lateinit var mRatingView: QuMagieAlbumSettingRatingView            //評等
    private lateinit var mDateTakenView: QuMagieAlbumSettingDateTaken          //拍攝日期
    private lateinit var mCameraView: QuMagieAlbumSettingCameraView            //相機
    private lateinit var mThingView: QuMagieAlbumSettingThingView              //物件
    private lateinit var mTitleView: QuMagieAlbumSettingTitleView              //標題
    private lateinit var mDescriptionView: QuMagieAlbumSettingDescriptionView  //說明
    private lateinit var mFileSizeView: QuMagieAlbumSettingFileSizeView //檔案大小
    private lateinit var mNameView: QuMagieAlbumSettingNameView         //名稱
    private lateinit var mTypeView: QuMagieAlbumSettingTypeView         //類型
    private lateinit var mDimensionView: QuMagieAlbumSettingDimensionView       //尺寸
    /**
     * Order matters: collectSmartAlbumConfig walks this list front to back into a linked map, so a
     * later view's key overwrites an earlier one with the same key.
     */
    private lateinit var mViewList: MutableList<QuMagieSearchItemBaseView>
    /**
     * Only filled in edit mode; otherwise onGetPeopleTagComplete falls back to fetching album info
     * by id.
     */
    private var mSmartAlbumConfig: Map<String, *>? = null
    private lateinit var mContext:Context
    /**
     * Empty means a new album is being created; non-empty routes apply to the presenter's
     * editAlbum and sets the edit-style toolbar title.
     */
    private var mAlbumId = ""
    /**
     * Scoped to the activity, and reused if already set, so the same instance survives view
     * recreation.
     */
    private var mThingViewModel: SearchThingViewModel? = null
    /**
     * Stores the context that onCreate passes to the presenter, so the presenter cannot be built
     * before the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onResume() {
        super.onResume()
        // The title is set on each resume because the activity shares one toolbar; an empty album
        // id shows the create title.
        if(mContext is QuMagieSmartAlbumSettingActivity){
            (mContext as QuMagieSmartAlbumSettingActivity).toolbar.title = if(TextUtils.isEmpty(mAlbumId)) getString(R.string.str_create_smart_album) else getString(R.string.str_smart_album_criteria)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mAlbumId = it.getString(ARG_ALBUM_ID,"")
            mIsEditSmartAlbum = it.getBoolean(ARG_IS_EDIT_SMART_ALBUM,false)
            if(mIsEditSmartAlbum) {
                // From Android 13 the typed getSerializable overload is used; both branches cast
                // the result to a map, and a missing key gives null.
                mSmartAlbumConfig = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    it.getSerializable(ARG_SMART_ALBUM_CONFIG,HashMap::class.java) as Map<String,*>?
                }else{
                    it.getSerializable(ARG_SMART_ALBUM_CONFIG) as Map<String,*>?
                }
            }
        }
        // The apply menu exists only when creating or editing criteria outside edit mode.
        setHasOptionsMenu(!mIsEditSmartAlbum)
        // The presenter receives this fragment as its view and reports back through the View
        // methods below.
        mPresenter = QuMagieSmartAlbumSettingPresenter(this,mContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation and wiring happen only on the first call; after that the cached view is
        // returned unchanged.
        if(mBaseView == null){
            mBaseView = inflater.inflate((R.layout.fragment_qumagie_smart_album_setting), container, false)
            //layout_album_name
            val mLayoutAlbumName = mBaseView!!.findViewById<MaterialCardView>(R.id.layout_album_name)
            // In edit mode the name is not editable here, so its whole card is removed from the
            // layout.
            mLayoutAlbumName.visibility = if(mIsEditSmartAlbum) View.GONE else View.VISIBLE
            mProgressBar = mBaseView!!.findViewById(R.id.smart_album_loading)
            mScrollView   = mBaseView!!.findViewById(R.id.sv_params_field)
            mEtAlbumName = mBaseView!!.findViewById(R.id.et_smart_album_name)
            // The current date-time is shown as the hint, and createEditAlbum uses it as the album
            // name when the field is left empty.
            mEtAlbumName.hint = Utils.getCurrentDateTime()
            // Album names are limited to 128 characters at input time.
            mEtAlbumName.filters = arrayOf(InputFilter.LengthFilter(128))
            mEtAlbumName.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // onTextChanged passes the full current text, so the apply item's state
                    // follows each keystroke.
                    enableCreateAlbumButton(s)
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            //add 來源路徑
            mSourcePathView = mBaseView!!.findViewById(R.id.qumagie_source_path_view)
            //add 標籤
            mTagView = mBaseView!!.findViewById(R.id.qumagie_tag_view)
            //add 物件
            mThingView = mBaseView!!.findViewById(R.id.qumagie_thing_view)
            // Hidden when the thing search is unsupported; the same check below keeps it out of
            // mViewList, so its parameters are never collected.
            mThingView.visibility = if(Utils.isSupportSearchThing(mContext)) View.VISIBLE else View.GONE
            //add 人物
            mPeopleView = mBaseView!!.findViewById(R.id.qumagie_people_view)
            //add 評等
            mRatingView = mBaseView!!.findViewById(R.id.qumagie_rating_view)
            //add 拍攝日期
            mDateTakenView = mBaseView!!.findViewById(R.id.qumagie_date_taken_view)
            // 名稱
            mNameView = mBaseView!!.findViewById(R.id.qumagie_name_view)
            // Same rule as the thing view: unsupported means hidden and not collected.
            mNameView.visibility = if(Utils.supportFilenameSortSearch(mContext)) View.VISIBLE else View.GONE
            // 檔案大小
            mFileSizeView = mBaseView!!.findViewById(R.id.qumagie_filesize_view)
            //add 類型
            mTypeView = mBaseView!!.findViewById(R.id.qumagie_type_view)
            // 尺寸
            mDimensionView = mBaseView!!.findViewById(R.id.qumagie_dimension_view)
            //add 相機
            mCameraView = mBaseView!!.findViewById(R.id.qumagie_camera_view)
            //add 標題
            mTitleView = mBaseView!!.findViewById(R.id.qumagie_title_view)
            //add 說明
            mDescriptionView = mBaseView!!.findViewById(R.id.qumagie_description_view)
            // The list starts with source path and tag, then adds the optional and fixed views in
            // display order.
            mViewList = mutableListOf<QuMagieSearchItemBaseView>(
                    mSourcePathView,
                    mTagView
                    )
            if(Utils.isSupportSearchThing(mContext)){
                mViewList.add(mThingView)
            }
            mViewList.add(mPeopleView)
            mViewList.add(mRatingView)
            mViewList.add(mDateTakenView)
            if(Utils.supportFilenameSortSearch(mContext)){
                mViewList.add(mNameView)
            }
            mViewList.add(mFileSizeView)
            mViewList.add(mTypeView)
            mViewList.add(mDimensionView)
            mViewList.add(mCameraView)
            mViewList.add(mTitleView)
            mViewList.add(mDescriptionView)
            // Tag, thing and people views get this fragment as their target, which lines up with
            // the request codes routed in onActivityResult. The source path view gets the launcher
            // instead, because that launcher is registered at construction, before the fragment
            // starts, as the Activity Result API requires.
            mViewList.forEach {
                if(it is QuMagieSearchTagView || it is QuMagieSearchThingView || it is QuMagieSearchPeopleView){
                    it.setTargetFragment(this)
                }else if(it is QuMagieAlbumSettingSourcePathView){
                    it.setResultLauncher(mSourcePathActivityResultLauncher)
                }
            }
        }
        return mBaseView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(Utils.isSupportSearchThing(mContext)){
            // Only built when thing search is supported; otherwise mThingView is hidden and has no
            // view model.
            mThingViewModel = mThingViewModel ?: ViewModelProvider(requireActivity()).get(SearchThingViewModel::class.java)
            mThingView.setViewModel(mThingViewModel)
        }
        // Loading of the saved config is deferred until people tags arrive, so the people view can
        // match the config against known tags.
        mPeopleView.setFetchPeopleTagCompleteListener(onGetPeopleTagComplete)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.qumagie_smart_album_setting_menu,menu)
        applyItem = menu.findItem(R.id.menu_apply)
        // The apply title is recoloured through a span so it shows the primary colour, the same
        // way enableCreateAlbumButton recolours it.
        val span = SpannableString(applyItem?.title.toString())
        val color = ContextCompat.getColor(mContext, R.color.primary_color)
        span.setSpan(ForegroundColorSpan(color), 0, span.length, 0)
        applyItem?.title = span
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_apply) {
            // The keyboard is hidden first so the validation dialog or the scroll to an invalid
            // field is not covered.
            QCL_ScreenUtil.hideSoftInput(mContext,mEtAlbumName.applicationWindowToken)
            if(checkValid()){
                createEditAlbum()
            }
            // The click is consumed even when validation fails, because checkValid has already
            // shown its own dialog.
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are dispatched; an unknown request code with RESULT_OK is
        // silently dropped, and anything else goes to the superclass.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                32 ->{
                    mPeopleView.updateData(data)
                }
                33 ->{
                    mTagView.updateData(data)
                }
                34 ->{
                    mThingView.updateData(data)
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Example: an empty field leaves enable true, "  " gives false because the trimmed text is
     * empty while the raw text is not, and " a" gives true.
     */
    fun enableCreateAlbumButton(text:CharSequence?){
        // An empty name is allowed (the hint is used), a blank one is not
        var enable = true
        // The outer test is false only when both the field and the new text are empty; in that
        // case the initial true is kept.
        if(!TextUtils.isEmpty(mEtAlbumName.text.toString().trim()) || !TextUtils.isEmpty(text)){
            enable = !TextUtils.isEmpty(mEtAlbumName.text.toString().trim())
        }
        Log.d("SmartAlbumSetting","[configCreateAlbumButton] isEnable= ${enable}")
        // Both the enabled state and the title colour change, so a disabled item also looks greyed
        // out.
        applyItem?.isEnabled = enable
        val span = SpannableString(applyItem?.title.toString())
        val color = ContextCompat.getColor(mContext, if(enable) R.color.primary_color else R.color.qbu_color_text_element_info_disable)
        span.setSpan(ForegroundColorSpan(color), 0, span.length, 0)
        applyItem?.title = span
    }
    override fun showSettingFields() {
        // The loading bar and the criteria fields swap visibility, so the fields appear only once
        // the presenter has data.
        mProgressBar.visibility = View.GONE
        mScrollView.visibility = View.VISIBLE
    }

    override fun showLoading(visible: Boolean) {
        // checkValid reads this visibility, so while loading is shown the apply action does
        // nothing.
        mProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateAlbumName(albumName: String) {
        mEtAlbumName.setText(albumName)
    }

    /**
     * There is no colour criteria view on this screen, so colour parameters from the presenter are
     * dropped.
     */
    override fun updateColorView(map: Map<String, *>) {
        //no UI to invoke
    }

    override fun updateSourcePathView(map: Map<String, *>) {
        // Each update method narrows the presenter's map to Map<String, Any> with an unchecked
        // cast and lets the view read its own keys.
        mSourcePathView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateTagView(map: Map<String, *>) {
        mTagView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateThingsView(map: Map<String, *>) {
        mThingView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updatePeopleView(map: Map<String, *>) {
        mPeopleView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateRatingView(map: Map<String, *>) {
        mRatingView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateDateTakenView(map: Map<String, *>) {
        mDateTakenView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateNameView(map: Map<String, *>) {
        mNameView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateFileSizeView(map: Map<String, *>) {
        mFileSizeView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateTypeView(map: Map<String, *>) {
        mTypeView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateDimensionView(map: Map<String, *>) {
        mDimensionView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateCameraView(map: Map<String, *>) {
        mCameraView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateTitleView(map: Map<String, *>) {
        mTitleView.setSmartAlbumParams(map as Map<String, Any>)
    }

    override fun updateDescriptionView(map: Map<String, *>) {
        mDescriptionView.setSmartAlbumParams(map as Map<String, Any>)
    }

    /**
     * Returns RESULT_OK without data; if the host is not the settings activity, nothing happens.
     */
    override fun createAlbumComplete() {
        if(mContext is QuMagieSmartAlbumSettingActivity){
            (mContext as QuMagieSmartAlbumSettingActivity).setResult(Activity.RESULT_OK)
            (mContext as QuMagieSmartAlbumSettingActivity).finish()
        }
    }

    /**
     * The new name is written into the activity's own launching intent, which is then returned as
     * the result under the key "albumName".
     */
    override fun editAlbumComplete(albumName: String) {
        if(mContext is QuMagieSmartAlbumSettingActivity){
            (mContext as QuMagieSmartAlbumSettingActivity).intent.putExtra("albumName",albumName)
            (mContext as QuMagieSmartAlbumSettingActivity).setResult(Activity.RESULT_OK,(mContext as QuMagieSmartAlbumSettingActivity).intent)
            (mContext as QuMagieSmartAlbumSettingActivity).finish()
        }
    }

    /**
     * The message is the error's toString, so a null error is shown as the text "null".
     */
    override fun setSnackBar(error: Any?) {
        Snackbar.make(mBaseView!!, error.toString(), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Returns false without any dialog while loading is visible. Otherwise it passes only if the
     * file size, date taken and dimension views all report valid; if not, it shows a warning
     * listing each invalid one and returns false.
     */
    private fun checkValid(): Boolean {
        if (mProgressBar.visibility == View.VISIBLE) {
            return false
        }
        if (mFileSizeView.isValid() &&
            mDateTakenView.isValid() &&
            mDimensionView.isValid()) {
            return true

        }
        val dialogBuilder = AlertDialog.Builder(mContext)
        dialogBuilder.setTitle(getString(R.string.title_warning_some_may_not_work))
        val errorMsg = StringBuilder()
        // Each invalid criterion adds one line, so a dialog for two failures lists exactly those
        // two messages.
        errorMsg.append(if (mFileSizeView.isValid()) "" else getString(R.string.str_search_specify_file_size)+"\n")
        errorMsg.append(if (mDateTakenView.isValid()) "" else getString(R.string.str_search_specify_date_taken)+"\n")
        errorMsg.append(if (mDimensionView.isValid()) "" else getString(R.string.str_search_specify_dimensions))
        dialogBuilder.setMessage(errorMsg.toString())
        // Confirm jumps only to the first invalid view, in the order file size, date taken,
        // dimensions, scrolls to it and expands it for editing.
        dialogBuilder.setPositiveButton(R.string.confirm){
            _, _->
            if(!mFileSizeView.isValid()){
                scrollToPosition(mFileSizeView)
                mFileSizeView.setExpand(true)
                return@setPositiveButton
            }
            if(!mDateTakenView.isValid()){
                scrollToPosition(mDateTakenView)
                mDateTakenView.setExpand(true)
                return@setPositiveButton
            }
            if(!mDimensionView.isValid()){
                scrollToPosition(mDimensionView)
                mDimensionView.setExpand(true)
            }
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        return false
    }


    /**
     * The offset is the view's top plus the top of its grandparent, so it is correct only while
     * the criteria view sits two levels deep inside the scroll content.
     */
    private fun scrollToPosition(view: View){
        val locationInRecyclerView: IntArray = intArrayOf(
                (view.parent.parent as View).top + view.top, 0)
        mScrollView.smoothScrollTo(0, locationInRecyclerView.get(0))
    }


    /**
     * Collects the criteria first, then chooses create or edit by whether an album id was
     * supplied.
     */
    private fun createEditAlbum(){
        val filterMap = collectSmartAlbumConfig()
        // An empty field falls back to the date-time hint; otherwise the text is trimmed, so "
        // Trip " becomes "Trip".
        val albumName = if(mEtAlbumName.text.toString().isEmpty()) mEtAlbumName.hint.toString() else mEtAlbumName.text.toString().trim()
        if(mAlbumId.isEmpty()){
            mPresenter.createAlbum(albumName,filterMap)
            return
        }else{
            mPresenter.editAlbum(mAlbumId,albumName,filterMap)
        }
    }

    /**
     * Builds the request filter map from every view in mViewList that implements the smart album
     * setting interface; other views add nothing.
     */
    fun collectSmartAlbumConfig():Map<String,Any>{
        var hashMap = linkedMapOf<String, Any>()
        mViewList.forEach {
            if(it is QuMagieSearchItemBaseView.ISmartAlbumSetting){
                // putAll replaces existing keys, so if two views return the same key the later
                // view in list order wins.
                hashMap.putAll(it.getSmartAlbumParams())
            }
        }
        return hashMap
    }

    /**
     * Runs once the people view has its tags: edit mode with a passed config parses that config
     * locally; otherwise an existing album id triggers a single album info fetch.
     */
    private val onGetPeopleTagComplete = object : OnGetPeopleTagComplete{
        override fun getPeopleTagComplete() {
            if(mIsEditSmartAlbum && mSmartAlbumConfig!=null){
                mPresenter.parseAlbumConfig(Utils.getAlbumConfig(true,mSmartAlbumConfig))
            }else{
                if(mAlbumId.isNotEmpty()){
                    // The hasAlbumInfo check stops a repeated callback from fetching the same
                    // album again.
                    if(!mPresenter.hasAlbumInfo()){
                        mPresenter.getAlbumInfo(mAlbumId)
                    }
                }
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens during construction, as the
     * Activity Result API requires.
     */
    private val mSourcePathActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a result that carries a FileItem under "sourcePath" updates the view; an
                // empty result leaves the current path unchanged.
                result.data?.getParcelableExtra<FileItem>("sourcePath")?.let {
                    mSourcePathView.updateData(it)
                }
            }
        }

    /**
     * Implemented by the people view listener above and passed through
     * setFetchPeopleTagCompleteListener.
     */
    interface OnGetPeopleTagComplete{
        fun getPeopleTagComplete()
    }

    companion object {
        private const val ARG_ALBUM_ID = "album_id"
        private const val ARG_IS_EDIT_SMART_ALBUM = "is_edit_album"
        private const val ARG_SMART_ALBUM_CONFIG = "smart_album_config"

        @JvmStatic
        fun newInstance(albumId:String,isEditSmartAlbum:Boolean = false,smartAlbumConfig: Map<String, Any>? = null) =
            QuMagieSmartAlbumSettingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ALBUM_ID, albumId)
                    putBoolean(ARG_IS_EDIT_SMART_ALBUM,isEditSmartAlbum)
                    // Outside edit mode any passed config is dropped, which matches onCreate
                    // reading it only when the edit flag is true.
                    if(isEditSmartAlbum){
                        smartAlbumConfig?.let {
                            putSerializable(ARG_SMART_ALBUM_CONFIG,it as Serializable)
                        }
                    }
                }
            }
    }
}
