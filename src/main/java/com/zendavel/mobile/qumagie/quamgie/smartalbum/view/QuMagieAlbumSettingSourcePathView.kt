/*
 * Lets the user choose the folders a smart album draws from, as one section of the album settings
 * form. The presenter holds the selected paths; the view forwards adds and removes to it, and it
 * redraws when the presenter calls updateSourcePathArea or notifyNewSourcePathIncluded. New paths
 * come from an activity started by the more button, and the host passes the result in through
 * updateData. The presenter is created only in onFinishInflate, so the view must be inflated from
 * XML before any presenter-backed method runs.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.quamgie.search.view.QuMagieSearchItemBaseView
import com.zendavel.mobile.qumagie.quamgie.smartalbum.SmartAlbumSettingSourcePathActivity
import com.zendavel.mobile.qumagie.quamgie.smartalbum.SmartAlbumSettingSourcePathContract
import com.zendavel.mobile.qumagie.quamgie.smartalbum.adapter.SmartAlbumSettingSourcePathAdapter
import com.zendavel.mobile.qumagie.quamgie.smartalbum.presenter.SmartAlbumSettingSourcePathPresenter
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar
import com.lanmetro.debugtools.DebugLog

class QuMagieAlbumSettingSourcePathView : QuMagieSearchItemBaseView,
    QuMagieSearchItemBaseView.ISmartAlbumSetting, SmartAlbumSettingSourcePathContract.View {

    private lateinit var mPresenter: SmartAlbumSettingSourcePathPresenter
    /**
     * Stays null until setResultLauncher is called, and while it is null, tapping the more button
     * does nothing.
     */
    private var mResultLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var mTvAddSourcePathHint: TextView
    private lateinit var mRvSourcePath: RecyclerView
    private lateinit var mIvMoreBtn: ImageView
    /**
     * Created in initUI; the safe calls below do nothing if the adapter does not exist yet.
     */
    private var mSourcePathAdapter: SmartAlbumSettingSourcePathAdapter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        mPresenter = SmartAlbumSettingSourcePathPresenter(this)
    }

    override fun initUI(): View {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.qumagie_album_setting_source_path, mField, false)
        mTvAddSourcePathHint = view.findViewById(R.id.tv_add_source_path_hint)
        mRvSourcePath = view.findViewById(R.id.rv_source_path)
        mIvMoreBtn = view.findViewById(R.id.iv_source_path_more)

        val verticalSpaceHeight = mContext.resources.getDimensionPixelSize(R.dimen.source_path_space_height)
        mRvSourcePath.addItemDecoration(SourcePathItemDecoration(verticalSpaceHeight))
        mRvSourcePath.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Removing a row only tells the presenter; the adapter's rows are refilled only in
        // updateSourcePathArea.
        mSourcePathAdapter = SmartAlbumSettingSourcePathAdapter(object : SmartAlbumSettingSourcePathAdapter.ClickListener {
            override fun onSourcePathRemove(path: String) {
                mPresenter.removeSelectedSourcePath(path)
            }
        })
        mRvSourcePath.adapter = mSourcePathAdapter

        mIvMoreBtn.setOnClickListener {
            // The picker is launched only when the hosting context is a QuMagie_Toolbar; with any
            // other context the tap is ignored.
            if (mContext is QuMagie_Toolbar) {
                val intent = Intent(mContext, SmartAlbumSettingSourcePathActivity::class.java)
                mResultLauncher?.launch(intent)
            }
        }
        setAction("")

        return view
    }

    override fun getSmartAlbumParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        // The key is left out entirely when no folder is selected, so an empty folder list is
        // never written.
        if (mPresenter.getSelectedSourcePaths().isNotEmpty()) {
            params["folders"] = mPresenter.getSelectedSourcePaths()
        }
        return params
    }

    override fun setSmartAlbumParams(params: Map<String, Any>) {
        setExpand(true)
        if (params.containsKey("folders")) {
            // Expects an ArrayList of strings under this key; any other type makes the cast throw.
            @Suppress("UNCHECKED_CAST") val sourcePaths = (params["folders"]) as ArrayList<String>
            mPresenter.setSelectedSourcePaths(sourcePaths)
        }
    }

    fun setResultLauncher(resultLauncher: ActivityResultLauncher<Intent>) {
        mResultLauncher = resultLauncher
    }

    /**
     * Only the item's formatted display path is kept, and that string is what the presenter
     * receives as the new selection entry.
     */
    fun updateData(item: FileItem) {
        val newPath = item.fullDisplayPathStringWithoutVirtualFormatted
        DebugLog.log("new source path $newPath")
        mPresenter.addNewSelectedSourcePath(newPath)
    }

    override fun updateSourcePathArea(selectedSourcePaths: List<String>) {

        // An empty selection shows the hint and hides the list without refilling the adapter, so
        // the adapter keeps its old rows while hidden.
        if (selectedSourcePaths.isEmpty()) {
            mTvAddSourcePathHint.visibility = View.VISIBLE
            mRvSourcePath.visibility = View.GONE
        } else {
            mTvAddSourcePathHint.visibility = View.GONE
            mRvSourcePath.visibility = View.VISIBLE
            mSourcePathAdapter?.updateData(selectedSourcePaths)
        }
    }

    override fun notifyNewSourcePathIncluded(pathIndex: Int) {
        Toast.makeText(mContext, R.string.str_folder_exist, Toast.LENGTH_SHORT).show()
        // Passing a payload makes RecyclerView hand this string to the adapter's partial bind for
        // that row, rather than doing a full rebind.
        mSourcePathAdapter?.notifyItemChanged(pathIndex, "PAYLOAD_UPDATE_SOURCE_PATH_FOCUSED_BACKGROUND")
        // Briefly highlight the already included path, then restore its background
        Handler(Looper.getMainLooper()).postDelayed({
            mSourcePathAdapter?.notifyItemChanged(pathIndex, "PAYLOAD_UPDATE_SOURCE_PATH_UNFOCUSED_BACKGROUND")
        }, 1500)
    }

    override fun getNameResource(): Int = R.string.str_source_path

    // Adds bottom spacing to every item except the last one
    inner class SourcePathItemDecoration(private val verticalSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With three items, positions 0 and 1 get the bottom space and position 2 gets none;
            // in every case outRect is otherwise left as it is.
            val position = parent.getChildAdapterPosition(view)
            if (position != state.itemCount - 1) {
                outRect.bottom = verticalSpace
            }
        }
    }
}
