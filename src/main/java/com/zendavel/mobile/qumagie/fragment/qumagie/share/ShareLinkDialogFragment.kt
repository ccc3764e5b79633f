/*
 * Shows a bottom sheet that creates a share link either for a list of item IDs or for one album,
 * and then copies the link or hands it to a chosen app. The user's actions go to a
 * ShareLinkPresenter built in onCreate, and the presenter reports back through the
 * ShareLinkContract.View overrides here: progress, cover, item counts, app list, link types,
 * password, period, results and failures. A second, smaller dialog for the password and expiry
 * period is built the first time the lock icon is tapped and then reused until the view is
 * destroyed. Results and failures go to the listener that newInstance stores on the instance.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.share

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter.LinkTypeAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter.PeriodAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter.ShareLinkAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnAlbumLinkCreateListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnLinkCreateListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.util.ArrayList
import java.util.Calendar

/**
 * The bottom sheet works in one of two modes, chosen by which factory built it: an item-ID list
 * (mSelectedIdList set) or an album (mSelectedAlbum set, with mShared saying whether it was
 * already shared).
 */
@Deprecated(message = "use ShareLinkSettingFragment instead")
class ShareLinkDialogFragment : BottomSheetDialogFragment(), ShareLinkContract.View {

    private lateinit var mContext : Context
    private lateinit var mView: View
    private lateinit var mCreateLinkRegion : LinearLayout
    private lateinit var mCreateLinkProgress : ProgressBar
    private lateinit var mTvCreateLink : TextView
    private lateinit var mMaskView: View
    private lateinit var mIvSharedItems : ImageView
    private lateinit var mTvSharedItemsNum : TextView
    private lateinit var mAppsRecyclerView: RecyclerView
    private lateinit var mShareAdapter: ShareLinkAdapter
    private lateinit var mLinkTypeSpinner : Spinner
    private lateinit var mPasswordRegion : RelativeLayout
    private lateinit var mRlPeriodSetting : RelativeLayout
    private lateinit var mTvSelectPeriod : TextView
    private lateinit var mIvPeriodArrow : ImageView
    private lateinit var mIvPasswordPeriod : ImageView
    private lateinit var mRvPeriod : RecyclerView
    private lateinit var mPeriodAdapter: PeriodAdapter
    /**
     * Holds the three period labels in this order: anytime, today, custom. Index 0 means no expiry
     * limit, and the last index is the custom date.
     */
    private lateinit var mPeriodList : MutableList<String>
    private lateinit var mPasswordSwitch : SwitchCompat
    private lateinit var mEtPassword : EditText
    private lateinit var mBtnPassword : Button
    private lateinit var mBtnCancel : Button
    private lateinit var mBtnApply : Button
    /**
     * Created lazily in showPeriodPasswordSetting and kept for reuse. It is set back to null in
     * onDestroyView so that the next view builds and binds a fresh one.
     */
    private var mPasswordPeriodDialog : Dialog? = null
    /**
     * A reused buffer for the lock icon's window coordinates, x then y.
     */
    private val mDialogLoc = IntArray(2)

    private lateinit var mSharePresenter: ShareLinkContract.Presenter
    private lateinit var mListener : OnLinkCreateListener
    private var mSelectedIdList : List<String>? = null
    private var mSelectedAlbum : MyAlbumItem? = null
    private var mShared = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mSharePresenter = ShareLinkPresenter(mContext, this)

        mSelectedIdList = arguments?.getStringArrayList(ARG_ID_LIST)
        mSelectedAlbum = arguments?.getParcelable(ARG_ALBUM)
        // Bundle.getBoolean already returns false for a missing key, so the fallback to mShared
        // only matters when there are no arguments at all.
        mShared = arguments?.getBoolean(ARG_ALBUM_SHARED) ?: mShared

        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        // Recreated by the system (e.g. rotation): the listener set by newInstance is not saved,
        // so the dialog goes away rather than make or fail a link that could reach no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.bottom_dialog_qumagie_share_link, container,false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()

        //load the shared items, or show the album cover
        if (mSelectedIdList != null) {
            mSharePresenter.getSharedItemsEntry(mSelectedIdList!!)
        }
        else {
            // In album mode the cover comes from the album item itself, with no presenter round
            // trip. If neither argument was supplied, the !! here throws.
            showSharedAlbumCover(mSelectedAlbum!!)
        }

        //get app list
        mSharePresenter.getAppList()

        mSharePresenter.getAvailableLinkTypes("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the presenter's pending work first, so that no callback touches views that are
        // being torn down.
        mSharePresenter.cancelJob()
        mPasswordPeriodDialog?.dismiss()
        mPasswordPeriodDialog = null
    }

    private fun initUI() {
        mCreateLinkRegion = mView.findViewById(R.id.ll_create_link)
        mTvCreateLink = mView.findViewById(R.id.tv_create_link)
        mCreateLinkProgress = mView.findViewById(R.id.loading_progress)
        mCreateLinkProgress.indeterminateDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.loading_progress), PorterDuff.Mode.SRC_IN)
        mMaskView = mView.findViewById(R.id.share_mask)
        mIvSharedItems = mView.findViewById(R.id.iv_shared_items)
        mTvSharedItemsNum = mView.findViewById(R.id.tv_shared_items_title)

        mLinkTypeSpinner = mView.findViewById(R.id.spinner_link_type)

        mIvPasswordPeriod = mView.findViewById(R.id.iv_share_password)
        // The lock icon is hidden for an album that is already shared, so password and period can
        // be set only when a new link is made.
        if (mShared) {
            mIvPasswordPeriod.visibility = View.GONE
        }
        else {
            mIvPasswordPeriod.visibility = View.VISIBLE
        }
        mIvPasswordPeriod.setOnClickListener {
            showPeriodPasswordSetting()
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        mAppsRecyclerView = mView.findViewById(R.id.rv_share_app)
        val space = getInnerSpace()
        val leadSpace = Utils.convertDpToPixels(mContext, 16f)
        // Every app tile gets half the computed gap on each side, so two neighbours end up about
        // one full gap apart. The outer edges use the fixed 16dp.
        mAppsRecyclerView.addItemDecoration(AppItemDecoration(leadSpace, space / 2))

        val linearLayoutManager= LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        mAppsRecyclerView.layoutManager = linearLayoutManager

        mShareAdapter = ShareLinkAdapter(mContext)
        mShareAdapter.setOnClickListener(object : ShareLinkAdapter.OnClickListener {
            override fun onShareAppClicked(clickedApp: AppInfo) {
                // Only the album factory sets mSelectedAlbum, so a null value means item-list
                // mode.
                if (mSelectedAlbum == null) {
                    mSharePresenter.createCopyShareLink(clickedApp)
                }
                else {
                    mSharePresenter.createCopyShareLink(mSelectedAlbum!!, mShared, clickedApp)
                }
            }
        })
        mAppsRecyclerView.adapter = mShareAdapter
    }

    /**
     * Spreads the leftover screen width evenly over share_app_count tiles. For example, with 3 px
     * per dp, a width of 1080 px and a count of 4, the result is (1080 - 48 - 768 - 72) / 4 = 48
     * px, using integer division. The display metrics are read only when the context is an
     * AppCompatActivity; otherwise widthPixels keeps its default value.
     */
    private fun getInnerSpace() : Int {
        val displayMetrics = DisplayMetrics()
        if (mContext is AppCompatActivity) {
            val display = (mContext as AppCompatActivity).windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
        }
        val screenWidthPx = displayMetrics.widthPixels

        val leadSpace = Utils.convertDpToPixels(mContext, 16f)
        val appCount = mContext.resources.getInteger(R.integer.share_app_count)
        val appWidth = Utils.convertDpToPixels(mContext, 64f)
        val tailSpace = Utils.convertDpToPixels(mContext, 24f)

        return (screenWidthPx - leadSpace - (appWidth * appCount) - tailSpace) / appCount
    }

    private fun showPeriodPasswordSetting() {
        if (mPasswordPeriodDialog == null) {
            val passwordDialogView = LayoutInflater.from(mContext).inflate(R.layout.qumagie_share_link_setting, null)
            // initDialog binds the lateinit fields of the settings dialog. setPassword and
            // setSelectedAndCustomPeriod use those fields, so they can only run after this first
            // build.
            initDialog(passwordDialogView)

            mPasswordPeriodDialog = Dialog(mContext)
            mPasswordPeriodDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mPasswordPeriodDialog!!.setContentView(passwordDialogView)
            mPasswordPeriodDialog!!.setCanceledOnTouchOutside(false)
            mPasswordPeriodDialog!!.setCancelable(false)
            val lp = mPasswordPeriodDialog!!.window!!.attributes
            // With top-start gravity, x and y are offsets from the window's top-left corner, so
            // the dialog's corner is placed at the lock icon's position.
            lp.gravity = Gravity.START or Gravity.TOP
            mIvPasswordPeriod.getLocationInWindow(mDialogLoc)
            lp.x = mDialogLoc[0]
            lp.y = mDialogLoc[1]
            mPasswordPeriodDialog!!.window!!.setLayout(WRAP_CONTENT, WRAP_CONTENT)
            mPasswordPeriodDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        }

        // These two calls fill in the stored password and period each time the dialog opens,
        // including when it is reused.
        mSharePresenter.getPassword()
        mSharePresenter.getSelectedAndCustomPeriod()

        mPasswordPeriodDialog!!.show()
    }

    private fun initDialog(dialogView: View) {
        mPasswordSwitch = dialogView.findViewById(R.id.sw_share_pw)
        mPasswordRegion = dialogView.findViewById(R.id.rl_share_pw_setting)
        mEtPassword = dialogView.findViewById(R.id.et_share_pw)
        // When the field gains focus the cursor moves to the end of the text. When it loses focus
        // the soft keyboard is hidden.
        mEtPassword.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            if (!b) {
                hideKeyboard(view)
            }
            else {
                mEtPassword.setSelection(mEtPassword.text.length)
            }
        }
        mBtnPassword = dialogView.findViewById(R.id.btn_share_pw_generate)
        mRlPeriodSetting = dialogView.findViewById(R.id.rl_period_setting)
        mTvSelectPeriod = dialogView.findViewById(R.id.tv_select_period)
        mIvPeriodArrow = dialogView.findViewById(R.id.iv_period_arrow)
        mBtnCancel = dialogView.findViewById(R.id.btn_cancel)
        mBtnApply = dialogView.findViewById(R.id.btn_apply)

        setupPeriodRecyclerView(dialogView)

        mPasswordSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mPasswordRegion.visibility = View.VISIBLE
                mEtPassword.requestFocus()
            }
            else {
                mPasswordRegion.visibility = View.GONE
                // Turning the switch off clears the text, so Apply then stores an empty password.
                mEtPassword.setText("")
                mEtPassword.clearFocus()
            }
        }

        // Tapping the header toggles the period list. The arrow shows down while the list is open
        // and up while it is closed.
        mRlPeriodSetting.setOnClickListener {
            if (mRvPeriod.visibility == View.GONE) {
                mIvPeriodArrow.setImageResource(R.drawable.icons_arrow_down)
                mRvPeriod.visibility = View.VISIBLE
            }
            else {
                mIvPeriodArrow.setImageResource(R.drawable.icons_arrow_up)
                mRvPeriod.visibility = View.GONE
            }
        }

        mBtnPassword.setOnClickListener {
            mSharePresenter.generatePassword()
        }

        mBtnCancel.setOnClickListener {
            mPasswordPeriodDialog!!.dismiss()
        }

        mBtnApply.setOnClickListener {
            // save the password and period
            mSharePresenter.setPassword(mEtPassword.text.toString().trim())
            mSharePresenter.setValidPeriod(mPeriodAdapter.getSelectionPosition())

            // The lock icon changes to the "off" drawable when a non-empty password is set or a
            // period other than index 0 (anytime) is chosen. Otherwise it shows the "on" drawable.
            if (mEtPassword.text.toString().trim().isNotEmpty() || mPeriodAdapter.getSelectionPosition() != 0) {
                mIvPasswordPeriod.setImageResource(R.drawable.icons_share_password_off_dark)
            }
            else {
                mIvPasswordPeriod.setImageResource(R.drawable.icons_share_password_on_dark)
            }

            mPasswordPeriodDialog!!.dismiss()
        }
    }

    private fun setupPeriodRecyclerView(dialogView: View) {
        mRvPeriod = dialogView.findViewById(R.id.rv_period)

        val period = arrayOf(getString(R.string.str_period_anytime),
            getString(R.string.str_today), getString(R.string.str_period_custom))
        mPeriodList = mutableListOf(*period)
        mPeriodAdapter = PeriodAdapter(mContext, mPeriodList)
        mPeriodAdapter.setClickListener(object : PeriodAdapter.OnClickListener {
            // Fixed entries show their own label in the period header.
            override fun setNormalPeriod(pos: Int) {
                mTvSelectPeriod.text = mPeriodList[pos]
            }

            // For the custom entry, isDefault shows the given date directly; otherwise a date
            // picker opens, seeded from that date.
            override fun setCustomPeriod(isDefault : Boolean, date: String) {
                if (isDefault) {
                    mTvSelectPeriod.text = date
                }
                else {
                    showDatePickDialog(date)
                }
            }
        })

        val linearLayoutManager= LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mRvPeriod.layoutManager = linearLayoutManager

        mRvPeriod.adapter = mPeriodAdapter
    }

    private fun showDatePickDialog(date: String) {
        // Indices 0, 1 and 2 of the parsed list are passed to DatePickerDialog as year, month and
        // day.
        val dateList = mSharePresenter.parsePeriod(date)

        val pickDate : DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            var newMonth = "${month + 1}"
            if (newMonth.toInt() < 10) {
                newMonth = "0$newMonth"
            }

            var newDay = "$day"
            if (newDay.toInt() < 10) {
                newDay = "0$newDay"
            }

            val pickedDate = "$year/$newMonth/$newDay"
            mTvSelectPeriod.text = pickedDate
            // The picked date goes to the header text, the presenter and the adapter, so all three
            // hold the same custom date.
            mSharePresenter.setCustomPeriod(pickedDate)
            mPeriodAdapter.setCustomDate(pickedDate)
        }

        val mDatePickerDialog = DatePickerDialog(mContext, pickDate,
            dateList[0], dateList[1], dateList[2])
        val finalDate = Calendar.getInstance()
        // The lower bound is the current moment, which blocks past days. The same Calendar is then
        // moved to a fixed last day for the upper bound.
        mDatePickerDialog.datePicker.minDate = finalDate.timeInMillis
        finalDate.set(2037, Calendar.DECEMBER, 31)
        mDatePickerDialog.datePicker.maxDate = finalDate.timeInMillis
        mDatePickerDialog.show()
    }

    //hide soft keyboard
    private fun hideKeyboard(view: View) {
        val imm= mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun updateCreateLinkProgress(visible: Boolean, getAvailableLinks: Boolean) {
        if (visible) {
            mCreateLinkRegion.visibility = View.VISIBLE
            mCreateLinkProgress.visibility = View.VISIBLE
            mMaskView.visibility = View.VISIBLE

            // getAvailableLinks picks between the domain-info label and the creating-link label.
            // The mask is shown together with the spinner.
            mTvCreateLink.text = if (getAvailableLinks)
                getString(R.string.str_get_domain_info) else
                getString(R.string.str_creating_link)
        }
        else {
            mCreateLinkRegion.visibility = View.GONE
            mCreateLinkProgress.visibility = View.GONE
            mMaskView.visibility = View.GONE
        }
    }

    override fun copyLinkComplete() {
        // Shows the region again with the copied message in the copied-text colour. The sheet
        // stays open.
        mCreateLinkRegion.visibility = View.VISIBLE
        mTvCreateLink.text = mContext.getString(R.string.str_link_copied)
        mTvCreateLink.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_link_copied))
    }

    override fun createShareLinkFail(error: ApiErrorException) {
        // The failure is passed to the listener before the sheet closes.
        mListener.linkCreateFail(error)
        dismiss()
    }

    override fun copyShareLinkLaunchApp(content: String, appInfo: AppInfo) {
        //refresh the album info when the album was not shared yet
        if (mListener is OnAlbumLinkCreateListener
            && !mShared) {
            (mListener as OnAlbumLinkCreateListener).updateMyAlbumInfo()
        }

        // The content and chosen app go to the listener, which handles the hand-off, and then the
        // sheet closes.
        mListener.linkCreateCopyComplete(content, appInfo)
        dismiss()
    }

    /**
     * Unlike copyShareLinkLaunchApp, this copies the link to the clipboard itself under the label
     * "link" and leaves the sheet open.
     */
    override fun copyShareLinkOnly(content: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("link", content)
        clipboard.setPrimaryClip(clip)

        //refresh the album info when the album was not shared yet
        if (mListener is OnAlbumLinkCreateListener
            && !mShared) {
            (mListener as OnAlbumLinkCreateListener).updateMyAlbumInfo()
        }
    }

    override fun showSharedItemsCover(entry: QCL_MediaEntry) {
        PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(entry, mIvSharedItems)
    }

    private fun showSharedAlbumCover(albumItem: MyAlbumItem) {
        if (TextUtils.isEmpty(albumItem.iAlbumCover)){
            mIvSharedItems.setImageResource(R.drawable.icons_album_my_album_default_dark)
        } else {
            PhotoDisplayUtil.instance!!.DisplayMyAlbumCoverWithGlide(albumItem, mIvSharedItems)
        }
    }

    override fun updateShareItemsNum(photoNum: Int, videoNum: Int) {
        // The string resource receives the photo count first and the video count second.
        val text = getString(R.string.str_share_link_title, photoNum, videoNum)
        mTvSharedItemsNum.text = text
    }

    override fun showAppList(appList: List<AppInfo>) {
        // The adapter's list is replaced, so the whole list is redrawn.
        mShareAdapter.setAvailableApps(appList)
        mShareAdapter.notifyDataSetChanged()
    }

    private val linkTypeSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
            throw NotImplementedError("An operation is not implemented: Not yet implemented")
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The spinner position is passed to the presenter as it is, so the order of the list
            // given to showAvailableLinkTypes defines what each position means.
            mSharePresenter.setShareLinkType(position)
        }
    }

    override fun showAvailableLinkTypes(linkTypes: List<String>) {
        val linkTypeAdapter = LinkTypeAdapter(mContext, R.layout.qumagie_spinner_share_link_item, linkTypes)
        mLinkTypeSpinner.adapter = linkTypeAdapter
        // The listener is attached before position 0 is selected without animation.
        mLinkTypeSpinner.onItemSelectedListener = linkTypeSelectedListener
        mLinkTypeSpinner.setSelection(0, false)
    }

    override fun setPassword(password: String) {
        mEtPassword.setText(password)
        // An empty password leaves the switch as it was. A stored password turns it on, which
        // shows the field, and puts the cursor after the last character.
        if (password.isNotEmpty()) {
            mPasswordSwitch.isChecked = true

            mEtPassword.requestFocus()
            mEtPassword.setSelection(password.length)
        }
    }

    override fun setSelectedAndCustomPeriod(selectedType: Int, period: String) {
        mPeriodAdapter.setSelectPosition(selectedType)
        mPeriodAdapter.setCustomDate(period)

        // With the three-entry list, only index 2 (custom) shows the stored date string. Indices 0
        // and 1 show their labels.
        val displayPeriod = if (selectedType == mPeriodList.size-1)
            period else mPeriodList[selectedType]

        mTvSelectPeriod.text = displayPeriod
    }


    /**
     * Gives every tile edgeSpace above and below. The first tile gets edgeSpace on its left and
     * the last tile gets it on its right; the inner sides get innerSpace.
     */
    inner class AppItemDecoration(private val edgeSpace: Int, private val innerSpace: Int)
        : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)

            // When the adapter holds a single item, position 0 matches first, so it gets the
            // first-item offsets.
            if (itemPosition == 0) {
                outRect.set(edgeSpace, edgeSpace, innerSpace, edgeSpace)
            }
            else if (itemPosition == parent.adapter!!.itemCount - 1) {
                outRect.set(innerSpace, edgeSpace, edgeSpace, edgeSpace)
            }
            else {
                outRect.set(innerSpace, edgeSpace, innerSpace, edgeSpace)
            }
        }
    }

    companion object {
        private const val ARG_ID_LIST = "id_list"
        private const val ARG_ALBUM = "album"
        private const val ARG_ALBUM_SHARED = "album_shared"
        /**
         * Item-list mode. No album is stored, so mSelectedAlbum stays null and share clicks take
         * the item-list path.
         */
        @JvmStatic
        fun newInstance(idList: ArrayList<String>, listener: OnLinkCreateListener) =
            ShareLinkDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_ID_LIST, idList)
                }

                // The listener is set on the instance and not in the Bundle, so it exists only on
                // this instance and not on one the system recreates.
                mListener = listener
            }

        @JvmStatic
        fun newInstance(album: MyAlbumItem, shared: Boolean, listener: OnLinkCreateListener) =
            ShareLinkDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ALBUM, album)
                    putBoolean(ARG_ALBUM_SHARED, shared)
                }

                mListener = listener
            }
    }
}
