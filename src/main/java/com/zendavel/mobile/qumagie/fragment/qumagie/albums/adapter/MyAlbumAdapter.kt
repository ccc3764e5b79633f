/*
 * Backs a RecyclerView of albums in which position 0 is always a header row and the rest are album
 * rows, with an optional selection mode. New lists arrive through updateData, which prepends a
 * placeholder for the header and diffs against the current list on the main thread. In normal
 * mode, taps and long presses go to the OnItemClickListener, and a long press records its position
 * so that enterActionMode(true) can preselect that album. In action mode, taps toggle membership
 * in selectedAlbumList, and the drag-select contract reads and edits that same list through
 * getSelection and selectRange.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLongClickListener
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.MyAlbumDiffCallback
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.QuMagieAlbumContract
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.MyAlbumViewHolder
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem

class MyAlbumAdapter(private val mContext: Context) : RecyclerView.Adapter<MyAlbumViewHolder>(), DragSelectListener.Adapter {
    /**
     * The index in this list equals the adapter position: index 0 holds a placeholder for the
     * header, so real albums start at 1.
     */
    private val mMyAlbumList: ArrayList<MyAlbumItem> = ArrayList<MyAlbumItem>()
    /**
     * Must be set through setHeader before the first header holder is created, because
     * onCreateViewHolder dereferences it with !!.
     */
    private var mHeader: View? = null
    private var mActionModeOn = false
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Selection is tracked by MyAlbumItem equality, so contains, remove and indexOf all depend on
     * its equals.
     */
    val selectedAlbumList: ArrayList<MyAlbumItem> = ArrayList<MyAlbumItem>()
    /**
     * -1 means no pending long press; a normal-mode long click sets it, and enterActionMode(true)
     * consumes it and resets it to -1.
     */
    private var mLongClickPos = -1
    /**
     * Must be assigned through the secondary constructor or setViewModel before any album row is
     * bound; otherwise onBindViewHolder throws.
     */
    private lateinit var viewModel : QuMagieAlbumContract.Presenter

    constructor(presenter: QuMagieAlbumContract.Presenter, context: Context) : this(context) {
        viewModel = presenter
    }

    /**
     * Toggles the album in or out of the selection, redraws only that row, then notifies the
     * listener, which must already be set.
     */
    private fun updateSelectedAlbums(albumItem: MyAlbumItem, position: Int) {
        if (selectedAlbumList.contains(albumItem)) {
            selectedAlbumList.remove(albumItem)
        } else {
            selectedAlbumList.add(albumItem)
        }
        notifyItemChanged(position)
        mOnItemClickListener!!.onActionModeItemClicked()
    }

    fun setViewModel(mMyAlbumViewModel: QuMagieAlbumContract.Presenter) {
        viewModel = mMyAlbumViewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAlbumViewHolder {
        val myAlbumViewHolder: MyAlbumViewHolder
        // Type 3 reuses the single header view instead of inflating a new layout.
        myAlbumViewHolder = if (viewType == 3) {
            MyAlbumViewHolder(mHeader!!)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.my_album_list_item, parent, false)
            MyAlbumViewHolder(v)
        }
        return myAlbumViewHolder
    }

    override fun onBindViewHolder(holder: MyAlbumViewHolder, position: Int) {
        when (position) {
            0 -> {
            }
            else -> {
                // Each bound album position is reported to the presenter before the row is filled.
                viewModel.checkAlbumListUpdate(position)
                val item = mMyAlbumList[position]
                if (TextUtils.isEmpty(item.iAlbumCover)) {
                    holder.ivMyAlbumCover.setImageResource(R.drawable.icons_album_my_album_default_dark)
                } else {
                    PhotoDisplayUtil.instance!!.DisplayMyAlbumCoverWithGlide(item, holder.ivMyAlbumCover)
                }
                if (item.albumType == "smart") {
                    holder.tvMyAlbumCategory.setVisibility(View.VISIBLE)
                    holder.thumbnailInfoArea.setVisibility(View.VISIBLE)
                } else {
                    holder.tvMyAlbumCategory.setVisibility(View.GONE)
                    holder.thumbnailInfoArea.setVisibility(View.GONE)
                }
                holder.tvMyAlbumName.setText(item.cAlbumTitle)
                // trimIndent drops the raw string's blank edge lines and indentation, leaving a
                // single line of the form "count photos-label , count videos-label".
                val albumInfo = """
                    ${item.photoCount} ${mContext.getString(R.string.str_photos)} , ${item.videoCount} ${mContext.getString(R.string.str_videos)}
                """.trimIndent()
                holder.tvMyAlbumCount.setText(albumInfo)
                if (false == mActionModeOn) {
                    holder.bgCheckbox.setVisibility(View.GONE)
                    holder.ivMyAlbumCheck.setVisibility(View.GONE)
                    holder.itemView.setOnClickListener(View.OnClickListener { v -> mOnItemClickListener!!.onMyAlbumItemClick(item) })
                    holder.itemView.setOnLongClickListener(OnLongClickListener { v ->
                        mLongClickPos = holder.getAdapterPosition()
                        mOnItemClickListener!!.onMyAlbumItemLongClick(mLongClickPos)
                        true
                    })
                } else {
                    holder.bgCheckbox.setVisibility(View.VISIBLE)
                    holder.ivMyAlbumCheck.setVisibility(View.VISIBLE)
                    holder.ivMyAlbumCheck.setImageResource(if (selectedAlbumList.contains(item)) R.drawable.icons_system_checkbox_selected else R.drawable.icons_system_checkbox_normal)
                    // The checkbox and the whole row toggle the same album.
                    holder.ivMyAlbumCheck.setOnClickListener(View.OnClickListener { updateSelectedAlbums(item, holder.getAdapterPosition()) })
                    holder.itemView.setOnClickListener(View.OnClickListener { updateSelectedAlbums(item, holder.getAdapterPosition()) })
                    // In action mode, a long press on an unselected album also selects it; on an
                    // already selected album it only notifies the listener.
                    holder.itemView.setOnLongClickListener(OnLongClickListener { v ->
                        val currentPos = holder.getAdapterPosition()
                        mOnItemClickListener!!.onMyAlbumItemLongClick(currentPos)
                        if (!selectedAlbumList.contains(item)) {
                            updateSelectedAlbums(item, currentPos)
                        }
                        true
                    })
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mMyAlbumList.size
    }

    fun resetData() {
        mMyAlbumList.clear()
        notifyDataSetChanged()
    }

    /**
     * The placeholder is inserted into the caller's own list, so that list gains a first element:
     * for example, 5 albums become 6 rows. The diff and the list swap run together in one posted
     * main-thread task, so the list cannot change between calculating the diff and dispatching it.
     */
    fun updateData(myAlbumList: ArrayList<MyAlbumItem>) {
        myAlbumList.add(0, MyAlbumItem())
        Handler(Looper.getMainLooper()).post {
            val result = DiffUtil.calculateDiff(MyAlbumDiffCallback(mMyAlbumList, myAlbumList))
            mMyAlbumList.clear()
            mMyAlbumList.addAll(myAlbumList)
            result.dispatchUpdatesTo(this@MyAlbumAdapter)
        }
    }

    /**
     * Runs only when the adapter is empty, adding the header placeholder so the header row can
     * appear before any albums arrive.
     */
    fun updateAiData() {
        if (mMyAlbumList.size == 0) {
            val aiAlbumItem = MyAlbumItem()
            mMyAlbumList.add(0, aiAlbumItem)
            notifyDataSetChanged()
        }
    }

    /**
     * In action mode the edited album also replaces the first selected entry, so the selection
     * keeps pointing at the updated object.
     */
    fun updateMyAlbumItem(position: Int, albumItem: MyAlbumItem) {
        mMyAlbumList[position] = albumItem
        if (mActionModeOn) {
            selectedAlbumList[0] = albumItem
        }
        notifyItemChanged(position)
    }

    /**
     * Entering action mode clears any earlier selection and preselects the long-pressed album, if
     * there is one; leaving it keeps selectedAlbumList unchanged. The full rebind then switches
     * every row's checkbox visibility and click handling.
     */
    fun enterActionMode(actionModeOn: Boolean) {
        if (actionModeOn) {
            selectedAlbumList.clear()
            if (mLongClickPos != -1) {
                selectedAlbumList.add(mMyAlbumList[mLongClickPos])
                mLongClickPos = -1
            }
        }
        mActionModeOn = actionModeOn
        notifyDataSetChanged()
    }

    /**
     * Positions come from indexOf, so a selected album that is no longer in the list contributes
     * -1.
     */
    override fun getSelection(): HashSet<Int> {
        val range = HashSet<Int>()
        if (selectedAlbumList.size != 0) {
            for (favoriteItem in selectedAlbumList) {
                // Adds each selected album's adapter position; duplicate-equal items yield their
                // first index.
                range.add(mMyAlbumList.indexOf(favoriteItem))
            }
        }
        return range
    }

    /**
     * The range is inclusive at both ends and skips the header. For example, selectRange(0, 3,
     * true) adds rows 1 to 3 without creating duplicates, redraws each of them and notifies the
     * listener three times.
     */
    override fun selectRange(from: Int, to: Int, value: Boolean) {
        var i = from
        while (i <= to) {
            // position 0 is the header row
            if (0 == i) {
                i++
                continue
            }
            if (value) {
                if (!selectedAlbumList.contains(mMyAlbumList[i])) {
                    selectedAlbumList.add(mMyAlbumList[i])
                }
            } else {
                selectedAlbumList.remove(mMyAlbumList[i])
            }
            notifyItemChanged(i)
            mOnItemClickListener!!.onActionModeItemClicked()
            i++
        }
    }

    fun setHeader(mHeader: View?) {
        this.mHeader = mHeader
    }

    /**
     * There are only two view types: 3 for the header at position 0 and 6 for every album row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                3   //headerView type
            }
            else -> {
                6
            }
        }
    }

    interface OnItemClickListener {
        fun onMyAlbumItemClick(myAlbumItem: MyAlbumItem?)
        fun onMyAlbumItemLongClick(position: Int)
        fun onActionModeItemClicked()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }
}
