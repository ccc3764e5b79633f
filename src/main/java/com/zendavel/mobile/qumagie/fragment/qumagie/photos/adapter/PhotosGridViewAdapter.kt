/*
 * Drives a grid that mixes month title rows with photo and video thumbnails, and keeps the full
 * row list, a media-only list, the title rows and the current selection in step. updateData hands
 * new rows to a background job, and copyArray rebuilds every list while carrying the selection
 * over by id. Binding looks up each media row in the database by id and asks the presenter for a
 * page when a row has no id yet. Clicks either change the selection or open the player at the
 * row's page. Action mode must be created through actionModeOnChanged before titles or menus are
 * updated, because the stored ActionMode is only set there.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager

import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.model.MediaPlayListContents
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchPresenter
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.videolan.tools.setVisibility

/**
 * Serves the fast scroller through getSectionText and receives action-mode commands through
 * actionModeOnChanged. mPresenter, mContext, mPageInfo, mRecyclerView, mScrolling and albumType
 * are not declared here, so they come from the base class.
 */
class PhotosGridViewAdapter(context: Context?): PhotosBaseAdapter(context), FastScroller.SectionIndexer, OnActionModeChanged {
    /**
     * A named reference to the adapter, passed to every presenter startActionMode call, including
     * the ones made from click listeners.
     */
    val mAdapter=this
    /**
     * Every row in display order, title rows and media rows alike; grid positions are indexes into
     * this list.
     */
    internal var mSimpleData:ArrayList<SimpleData>
    /**
     * Only the media rows (type 0), holding the same objects as mSimpleData. An index here is a
     * position across all loaded media and drives the page numbers.
     */
    private var mMediaData:ArrayList<SimpleData>
    /**
     * Rows the user has selected. Entries are matched by id, not by object, because copyArray
     * builds new row objects on each update.
     */
    private var mSelectedData:ArrayList<SimpleData>
    /**
     * Title rows in display order; mTitlePositionData holds their positions at the same indexes.
     */
    private var mTitleData:ArrayList<SimpleData>
    private var mTitlePositionData:ArrayList<Int>
    private var mActionModeOn=false
    private lateinit var mActionMode: ActionMode
    /**
     * Number of selected rows whose database media type is video. It moves with mSelectedData and
     * decides whether merging into a timelapse set is offered.
     */
    private var selectVideoCount=0
    /**
     * The last update job; updateData cancels it before starting another.
     */
    private var mDiffJob: Job?=null
    init {
        mSimpleData=ArrayList()
        mMediaData=ArrayList()
        mTitleData=ArrayList()
        mSelectedData=ArrayList()
        mTitlePositionData=ArrayList()
    }
    /**
     * View type 1 inflates a title row and 2 a footer. Every other type, including the 0 that
     * getItemViewType returns for media, inflates a thumbnail cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosGridViewHolder {

        var photosGridViewHolder:PhotosGridViewHolder
        photosGridViewHolder=when (viewType) {
            1 -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.qumagie_timeline_info, parent,false)
                PhotosGridViewHolder(view)
            }
            2 -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.qumagie_photo_footer, parent,false)
                PhotosGridViewHolder(view)
            }
            else -> {
                val view=LayoutInflater.from(parent.context).inflate(R.layout.qumagie_photo_thumbnail, parent,false)
                PhotosGridViewHolder(view)
            }
        }


        return photosGridViewHolder
    }

    override fun onBindViewHolder(holder: PhotosGridViewHolder, position: Int, payloads: List<Any>) {
        // payload 1 only refreshes the selection checkbox
        if (payloads.isNotEmpty() && payloads[0]==1){
            holder.selector?.setVisibility(View.VISIBLE)
            holder.selector?.apply {
                    if (mSimpleData[holder.layoutPosition].isSelected) {
                    this.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_selected))
                } else {
                    this.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_normal))
                }
            }

        }
        else
        {
            // Any other payload, or none, is left to the base adapter's bind.
            super.onBindViewHolder(holder, position, payloads)
        }

    }
    /**
     * A title row (type not 0) gets full width and a 48dp height and shows its month and counts. A
     * media row with no id is a placeholder that starts a page load. A media row with an id is
     * drawn from its database record.
     */
    override fun onBindViewHolder(holder: PhotosGridViewHolder, position: Int) {
        // A position equal to the row count is treated as the footer and gets full width and an
        // 80dp height.
        if (holder.adapterPosition==mSimpleData.size)//footview
        {
            holder.itemView.layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams.height= Utils.convertDpToPixels(mContext,80f)
        }
        else
        {
            val mPhotoType=albumType
            when {
                mSimpleData[holder.adapterPosition].type != 0 ->{
                    holder.itemView.layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT
                    holder.itemView.layoutParams.height= Utils.convertDpToPixels(mContext,48f)
                    val language=Locale.getDefault().language
                    // A title id is read as year-month, photo count, video count: '2021-03,12,4'
                    // shows 'Mar 2021' and '12 ..., 4 ...' with the two localised words. An empty
                    // id becomes three '-1' parts.
                    val dates= if(TextUtils.isEmpty(mSimpleData[holder.adapterPosition].id)){
                        arrayOf("-1","-1","-1")
                    }
                    else
                    {
                        mSimpleData[holder.adapterPosition].id.split(",").toTypedArray()
                    }
                    // Without a date the calendar falls back to January 1900.
                    var arrDates: Array<String> = arrayOf("1900","01")
                    if (dates[0]!="-1"){
                        arrDates=dates[0].split("-").toTypedArray()
                    }
                    val cal=Calendar.getInstance()
                    // The day is set to 1 before the month, so a current day such as the 31st
                    // cannot roll a short month into the next one.
                    cal[Calendar.DAY_OF_MONTH]=1
                    cal[Calendar.YEAR]=arrDates[0].toInt()
                    // Calendar months start at 0, so '03' becomes 2.
                    cal[Calendar.MONTH]=arrDates[1].toInt()-1
                    var s:String
                    // Only the language code is compared, so any Chinese locale takes this branch.
                    // It gets the year, the localised year string and the full month name in
                    // Taiwan formats.
                    if (language==Locale.TRADITIONAL_CHINESE.language){
                        val yearFormat = SimpleDateFormat("yyyy", Locale.TAIWAN)
                        val monthFormat=SimpleDateFormat("MMMM", Locale.TAIWAN)
                        s=yearFormat.format(cal.time)+mContext.getString(R.string.year)
                        s+=monthFormat.format(cal.time)
                    }
                    else {
                        // Every other language gets an English short month and year, as in 'Mar
                        // 2021'.
                        val monthDateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
                        s = monthDateFormat.format(cal.time)
                    }
                    holder.dateView?.let {
                        it.text=s
                    }
                    holder.infoView?.let {
                        it.text=String.format("%s %s, %s %s", dates[1], mContext.getString(R.string.str_photos), dates[2], mContext.getString(R.string.str_videos))
                    }

                }
                else -> {
                    // A media row with no id has not been loaded yet. It shows only the background
                    // colour and, unless the list is scrolling, asks the presenter for the page
                    // holding the row. With a page size of 100, media index 249 asks for page 3.
                    if (TextUtils.isEmpty(mSimpleData[holder.adapterPosition].id)){
                        holder.ivPhoto?.setBackgroundColor(ContextCompat.getColor(mContext,R.color.photo_background_color))
                        holder.selector?.visibility=View.GONE
                        holder.thumbnailInfoArea?.visibility=View.GONE
                        holder.thumbnailTime?.visibility=View.GONE
                        if (!mScrolling) {
                            // Any failure of the request is swallowed, and the placeholder stays
                            // until a later bind.
                            try {
                                mPresenter.getPhotoList((mMediaData.indexOf(mSimpleData[holder.adapterPosition])/Constants.PHOTOAPI_MAX_COUNT+1).toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                            } catch (ex: java.lang.Exception) {
                            }
                        }
                    }
                    else {
                        // The database lookup runs on the binding thread. If the record is missing
                        // or its id is empty, nothing further is set for this cell.
                        val media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData[holder.adapterPosition].id)
                        if (media != null && !TextUtils.isEmpty(media.id)) {
                            // Clicks read layoutPosition when they fire, not the position at bind
                            // time.
                            holder.itemView.setOnClickListener {
                                onItemClick(holder.layoutPosition, mSimpleData[holder.layoutPosition])
                            }
                            holder.ivTimelapseVideo?.setVisibility(View.GONE)
                            holder.ivPhoto?.setVisibility(View.VISIBLE)
                            holder.rlRemakeTimelapse?.setVisibility(View.GONE)
                            PhotoDisplayUtil.instance?.displayThumbImageWithGlide(media.mediaEntry, holder.ivPhoto)
                            // When startActionMode(false, ...) returns false, the call with true
                            // is made and the selection list is replaced by an empty one. The drag
                            // start is then recorded, and false is returned, so the long click is
                            // not consumed.
                            holder.itemView.setOnLongClickListener {
                                if(!mPresenter.startActionMode(false,mAdapter)) {
                                    mPresenter.startActionMode(true,mAdapter)
                                    mSelectedData = ArrayList()
                                }
                                mPresenter.setDragStartPosition(holder.layoutPosition)
                                false
                            }
                            holder.selector?.run {
                                // The checkbox shows only while startActionMode(false, ...)
                                // returns true.
                                visibility=if(mPresenter.startActionMode(false,mAdapter)) View.VISIBLE else View.GONE
                            }
                            holder.selector?.run {
                                if (mSimpleData[holder.layoutPosition].isSelected) {
                                    setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_selected))
                                } else {
                                    setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icons_system_checkbox_normal))
                                }
                            }
                            // A video with a duration shows the time badge.
                            // DateUtils.formatElapsedTime reads seconds, so 75 becomes '01:15'.
                            if (media.mediaType=="video" && media.duration!=null) {
                                val videoDuration = java.lang.Long.valueOf(media.duration)
                                holder.thumbnailInfoArea?.visibility = View.VISIBLE
                                holder.thumbnailTime?.visibility = View.VISIBLE
                                holder.thumbnailTime?.text = DateUtils.formatElapsedTime(videoDuration)
                                holder.thumbnailCategory?.visibility = View.GONE

                            } else if (media.mediaType=="photo") {

                                // Stack and live-photo badges appear only when albumType is -1 and
                                // the presenter is not a search presenter. Timelapse wins over
                                // burst or 'similiar', which win over live photo.
                                if(mPhotoType==-1 && mPresenter !is QuMagieSearchPresenter) {
                                    holder.thumbnailTime?.visibility=View.GONE
                                    if (media.stack != null && media.stack
                                                    .equals("timelapse", ignoreCase = true)
                                    ) {
                                        holder.thumbnailCategory?.setImageResource(R.drawable.icons_time_timelapse)
                                        holder.thumbnailCategory?.visibility = View.VISIBLE
                                        holder.thumbnailInfoArea?.visibility = View.VISIBLE
                                    } else if (media.stack != null && (media.stack.equals("burst", ignoreCase = true) || media.stack.equals("similiar", ignoreCase = true))) {
                                        holder.thumbnailCategory?.setImageResource(R.drawable.icons_time_burts)
                                        holder.thumbnailCategory?.visibility = View.VISIBLE
                                        holder.thumbnailInfoArea?.visibility = View.VISIBLE
                                    } else if (!TextUtils.isEmpty(media.livePhoto)) {
                                        holder.thumbnailCategory?.setImageResource(R.drawable.icons_fill_live_photo_w)
                                        holder.thumbnailCategory?.visibility = View.VISIBLE
                                        holder.thumbnailInfoArea?.visibility = View.VISIBLE
                                    } else {
                                        holder.thumbnailCategory?.visibility = View.GONE
                                        holder.thumbnailInfoArea?.visibility = View.GONE
                                    }
                                }
                                else
                                {
                                    holder.thumbnailTime?.visibility=View.GONE
                                    holder.thumbnailCategory?.visibility = View.GONE
                                    holder.thumbnailInfoArea?.visibility = View.GONE
                                }
                            }
                            else
                            {
                                holder.thumbnailTime?.visibility=View.GONE
                                holder.thumbnailCategory?.visibility = View.GONE
                                holder.thumbnailInfoArea?.visibility = View.GONE
                            }
                            // This runs after the type badges. A 360 projection ('1') with
                            // albumType -1 replaces any badge chosen above, even for a video or
                            // during a search.
                            if(!TextUtils.isEmpty(media.projectionType) && media.projectionType=="1" && mPhotoType==-1){
                                holder.thumbnailCategory?.setImageResource(R.drawable.icons_360)
                                holder.thumbnailCategory?.visibility = View.VISIBLE
                                holder.thumbnailInfoArea?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Clears the thumbnail's image request through PhotoDisplayUtil when the cell is recycled, and
     * only when the cell has an image view.
     */
    override fun onViewRecycled(holder: PhotosGridViewHolder) {
        super.onViewRecycled(holder)
        if (holder.ivPhoto!=null) {
            PhotoDisplayUtil.instance?.clearGlideAppRequest(holder.ivPhoto)
        }
    }

    override fun getItemCount(): Int {
        return mSimpleData.size
    }

    /**
     * Only type 1 maps to the title layout; every other type uses the thumbnail layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mSimpleData[position].type == 1) {
            1
        } else {
            0
        }
    }

    /**
     * A non-empty list is copied on an IO coroutine before notifying. An empty list is cleared and
     * notified straight away. A diff not yet applied is cancelled, so each diff starts from the
     * rows the adapter shows.
     */
    override fun updateData(simpleData: ArrayList<SimpleData>) {
        super.updateData(simpleData)
        mDiffJob?.cancel()
        if (simpleData.size!=0) {
            mDiffJob=GlobalScope.launch(Dispatchers.IO, block = PhotosGridViewAdapterUpdateDataClosure(this, simpleData))
        }
        else
        {
            // copyArray with an empty list resets all four row lists; mSelectedData is kept.
            copyArray(ArrayList())
            this.notifyDataSetChanged()
        }
    }
    /**
     * Looks up the row's id in the database and returns its media type. A missing record, or any
     * exception such as a position past the list, gives null.
     */
    fun getMediaType(position: Int):String?{
        try {
            val media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData[position].id)
            if (media!=null) {
                return media.mediaType
            }
        }
        catch (ex:java.lang.Exception)
        {
            ex.printStackTrace()
        }
        return null
    }
    /**
     * In action mode a click toggles the row's selection. Otherwise the clicked media row opens in
     * the player with its page: listPosition is its index among media rows, and
     * albumContentPosition is its index inside that page.
     */
    override fun onItemClick(position: Int, attached: Any) {
        if(attached is SimpleData) {
            if (mPresenter.startActionMode(false,mAdapter)) {
                updateSelectedList(position)
            } else {
                val listPosition = mMediaData.indexOf(attached)
                // This equals listPosition modulo the page size: with 100 per page, index 250
                // gives 50 on page 3.
                val albumContentPosition = listPosition - listPosition / Constants.PHOTOAPI_MAX_COUNT * Constants.PHOTOAPI_MAX_COUNT
                // Fills mPageInfo from the presenter before photoInfo copies it.
                updatePageInfo()
                val photoInfo = PSPageWrapperEntry(mPageInfo)
                photoInfo.totalItemNumber = mMediaData.size
                photoInfo.selectedIndex = albumContentPosition
                photoInfo.page=listPosition/ Constants.PHOTOAPI_MAX_COUNT+1
                // This rounds up, so a partial last page counts as a page: 250 items at 100 per
                // page gives 3, and 200 gives 2.
                photoInfo.totalPage=((mMediaData.size+ Constants.PHOTOAPI_MAX_COUNT-1)/ Constants.PHOTOAPI_MAX_COUNT)
                //Send photo list to Player
                val list = getPhotoList(listPosition, mMediaData)

                // The context must be a QuMagie_Toolbar whose current fragment owns the view
                // model, or the casts throw.
                val mediaPlayListContents=(mContext as QuMagie_Toolbar).currentFragment as ViewModelStoreOwner
                val contents = ViewModelProvider(mediaPlayListContents).get(MediaPlayListContents::class.java) as MediaPlayListContents

                // For albumType 14, a change to the play-list contents reloads the album's photos,
                // but only while the player has a play list.
                val observer = object : Observer<List<QCL_MediaEntry?>> {
                    override fun onChanged(mediaEntries: List<QCL_MediaEntry?>) {
                        Logger.d("qcl_mediaEntries changed")
                        if (this@PhotosGridViewAdapter.albumType == 14) {
                            val manager = MediaPlayerManagerV2.instance
                            if (manager.playList != null) {
                                mPresenter.loadPhotos(true, mPresenter.albumId)
                            }
                        }
                    }
                }
                contents.getMediaPlayListContents().value=list
                // The observer is tied to the activity and added only when none is attached, so
                // repeated clicks do not stack observers.
                if (this.albumType == 14 && !contents.getMediaPlayListContents().hasObservers()) {
                    contents.getMediaPlayListContents().observe(mContext as FragmentActivity, observer)
                }


                // Only the clicked row's page is marked as loaded.
                val piList=ArrayList<Int>()
                piList.add(listPosition/ Constants.PHOTOAPI_MAX_COUNT+1)
                photoInfo.currentPages = piList
                // The player gets the ids of every media row but entries only for the current
                // page, and it starts at the index inside that page.
                val photoPlayList = MediaPlayListV2.prepareList()
                        .withSource(0)
                        .withPageInfo(photoInfo)
                        .setAllContents(getSimpleDataIds(mMediaData))
                        .setContents(list)
                        .setEntryList(contents.getMediaPlayListContents())
                        .atIndex(albumContentPosition)
                        .Build(mContext)
                MediaPlayerManagerV2.instance.prepareToPlay(mContext, photoPlayList, albumContentPosition)
            }
        }
    }

    override fun enterActionMode(actionModeOn: Boolean) {
        mActionModeOn=actionModeOn
    }

    /**
     * While action mode is on, toggles every media row from start to end inclusive and skips title
     * rows. Each row is toggled, not set, so dragging over a row that is already selected
     * deselects it. Nothing happens when start is past end.
     */
    fun dragSelect(start:Int, end:Int)
    {
        if (mPresenter.startActionMode(false,mAdapter)) {
            var i = start
            if (i <= end) {
                do {
                    if (mSimpleData[i].type == 0) {
                        updateSelectedList(i)
                    }
                } while (i++ < end)
            }
        }
    }
    /**
     * Flips a row's selection and mirrors the change in mSelectedData and selectVideoCount. It
     * then refreshes the title and rebinds only the checkbox with payload 1.
     */
    private fun updateSelectedList(position: Int) {
        mSimpleData[position].isSelected=!mSimpleData[position].isSelected
        // The video count changes only when the database record has type video; a missing record
        // leaves it unchanged.
        val media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(mSimpleData[position].id)
        val mediaType = media?.mediaType
        if(!mSimpleData[position].isSelected){
            for (data in mSelectedData) {
                if (data.id == mSimpleData[position].id) {
                    // Removal matches by id and stops at the first hit. Breaking right after the
                    // removal ends the loop before the changed list is iterated again.
                    mSelectedData.remove(data)
                    if (mediaType == "video") selectVideoCount--
                    break
                }
            }
        }
        else
        {
            mSelectedData.add(mSimpleData[position])
            if (mediaType=="video") selectVideoCount++
        }
        updateActionModeTitle()
        notifyItemChanged(position, 1)
    }
    /**
     * Prepares mPageInfo for the player. For an album (albumType not -1), the album type picks a
     * sharing option and a menu type, and an album entry is attached. Types not listed keep
     * sharing option 0 and leave the menu type unchanged. Otherwise a search copies its filter,
     * and other lists set the menu type from the photo folder.
     */
    private fun updatePageInfo(){
        if(mPresenter.albumType !=-1){
            var iSharedOption= 0
            val entry: PSAlbumWrapperEntry
            when(mPresenter.albumType){
                0->{
                    iSharedOption=2
                    mPageInfo.setMenuType(6)
                }
                1->{
                    iSharedOption=7
                    mPageInfo.setMenuType(17)
                }
                2->{
                    iSharedOption=8
                    mPageInfo.setMenuType(18)
                }
                3->{
                    iSharedOption=9
                    mPageInfo.setMenuType(19)
                }
                4->{
                    iSharedOption=11
                    mPageInfo.setMenuType(4)
                }
                5->{
                    iSharedOption=0
                    mPageInfo.setMenuType(4)
                }
                6->{
                    iSharedOption=1
                    mPageInfo.setMenuType(5)
                }
                9 ->{
                    iSharedOption=5
                    mPageInfo.setMenuType(7)
                }
                10 ->{
                    iSharedOption=6
                    mPageInfo.setMenuType(8)
                }
                13 ->{
                    iSharedOption=3
                    mPageInfo.setMenuType(9)
                }
                14 ->{
                    iSharedOption=10
                    mPageInfo.setMenuType(14)
                }
            }
            // The album id comes from the presenter; the other arguments are fixed.
            entry = PSAlbumWrapperEntry(iSharedOption, mPresenter.albumId, "", 0, "")
            mPageInfo.albumContent = entry
        }
        else
        {
            if(mPresenter is QuMagieSearchPresenter){
                mPageInfo.filterString = (mPresenter as QuMagieSearchPresenter).filterString
            }
            else
            {
                // A null folder and any folder other than the two listed both give menu type 0.
                if(mPresenter.photoFolder!=null)
                {
                    when(mPresenter.photoFolder)
                    {
                        Constants.PhotoFolder.PRIVATE_COLLECTION->
                        {
                            mPageInfo.setMenuType(1)
                        }
                        Constants.PhotoFolder.QSYNC->
                        {
                            mPageInfo.setMenuType(2)
                        }
                        else -> {
                            mPageInfo.setMenuType(0)
                        }
                    }
                }
                else
                {
                    mPageInfo.setMenuType(0)
                }
            }
        }
    }
    /**
     * Rebuilds all four row lists from SimpleData(data) objects. A new row is marked selected when
     * its id is in mSelectedData, which keeps the selection across reloads. Media rows (type 0)
     * also go into mMediaData. Other rows go into the title lists, with the index that indexOf
     * finds in the new list. A null or empty list leaves all four lists empty.
     */
    fun copyArray(mNewPhotos: ArrayList<SimpleData>?)
    {
        mSimpleData = ArrayList<SimpleData>()
        mMediaData=ArrayList<SimpleData>()
        mTitleData= ArrayList<SimpleData>()
        mTitlePositionData= ArrayList<Int>()
        if (mNewPhotos!=null && mNewPhotos.size!=0) {
            for (data in mNewPhotos) {
                val data1=SimpleData(data)
                if(mSelectedData.size!=0) {
                    for (data2 in mSelectedData) {
                        if (data2.id == data1.id) {
                            data1.isSelected = true
                            break
                        }
                    }
                }
                if (data.type==0){
                    mMediaData.add(data1)
                }
                else
                {
                    mTitlePositionData.add(mNewPhotos.indexOf(data))
                    mTitleData.add(data1)
                }
                mSimpleData.add(data1)
            }
        }
    }
    /**
     * Builds the fast scroller's timeline tags: one per year, taken from the first title row of
     * that year and labelled with its first field. A tag's position is the title's index over the
     * row count, capped at 0.95 in portrait and 0.92 otherwise. A title at 30 of 200 rows sits at
     * 0.15, and one at 198 (0.99) is capped. With no titles the bubble is hidden. Nothing happens
     * unless the RecyclerView is a FastScrollRecyclerView.
     */
    override fun updateScrollbar(){
        if (mRecyclerView!=null && mRecyclerView is FastScrollRecyclerView) {
            if (mTitleData.size != 0) {
                val configuration = mContext.resources.configuration
                val pr = if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.95f else 0.92f
                val newTitleData = ArrayList<SimpleData>()
                val titles = ArrayList<String>()
                val pos = ArrayList<Float>()
                for ((index, data) in mTitleData.withIndex()) {

                    if (newTitleData.size == 0) {
                        newTitleData.add(mTitleData[index])

                    } else {

                        val data1 = mTitleData[index].id.split(",").toTypedArray()
                        val dates = data1[0].split("-").toTypedArray()
                        val data3=newTitleData[newTitleData.size-1].id.split(",").toTypedArray()
                        val dates1=data3[0].split("-").toTypedArray()
                        // Compares only the year with the last kept title, so further months of
                        // that year are dropped.
                        if (dates[0] != dates1[0]) {
                            newTitleData.add(mTitleData[index])
                        }
                    }
                }
                for (data in newTitleData) {
                    val p=mSimpleData.indexOf(data).toFloat() / mSimpleData.size.toFloat()
                    val data1 = data.id.split(",").toTypedArray()
                    titles.add(data1[0])
                    pos.add(min(p,pr))
                }
                (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(true)
                (mRecyclerView as FastScrollRecyclerView).setTimelineTag(titles, pos)
            } else {
                (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(false)
            }
        }
    }
    /**
     * Shows the selection count as the title and sets menu visibility. It reads mActionMode, which
     * only CREATE in actionModeOnChanged sets.
     */
    fun updateActionModeTitle(){
        if (mPresenter.startActionMode(false,mAdapter)) {
            mActionMode.title = mSelectedData.size.toString()
            val menu=mActionMode.menu
            for (menuItem in menu) {
                // With nothing selected every item is hidden.
                if (mSelectedData.size == 0) {
                    menuItem.isVisible = false
                } else {
                    // Otherwise an item shows exactly when it is enabled.
                    menuItem.isVisible=menuItem.isEnabled
                    // In the 'more' submenu, share always shows, and the three face items show
                    // only for albumType 0. Merge as timelapse set shows only when the feature is
                    // supported, no video is selected and at least two photos are selected: 3
                    // photos show it, 3 photos and 1 video do not.
                    if (menuItem.itemId == R.id.more && menuItem.subMenu != null && menuItem.subMenu.size() > 0) {
                        for (subMenuItem in menuItem.subMenu) {
                            val showFaceItem =
                                    (mPresenter.albumType == 0 && (subMenuItem.itemId == R.id.not_a_face || subMenuItem.itemId == R.id.another_person || subMenuItem.itemId == R.id.unknown_face))
                            val showMergeAsTimelapseSetItem =
                                    (subMenuItem.itemId == R.id.merge_as_timelapse_set && mPresenter.isSupportMergeAsTimelapseSetFeature && selectVideoCount <= 0 && mSelectedData.size - selectVideoCount >= 2)
                            subMenuItem.isVisible=subMenuItem.itemId == R.id.share || showFaceItem || showMergeAsTimelapseSetItem

                        }
                    }
                }
            }
        }
    }
    /**
     * Ids of all given rows in order, empty ids included.
     */
    private fun getSimpleDataIds(simpleData: ArrayList<SimpleData>): ArrayList<String> {
        val ids=ArrayList<String>()
        for (data in simpleData) {
            ids.add(data.id);
        }
        return ids
    }
    /**
     * Returns database entries for the page holding listPosition. With a page size of 100,
     * listPosition 250 and 260 rows, that is rows 200 to 259. Rows with an empty id or no record
     * are skipped, so the list can be shorter than the page.
     */
    private fun getPhotoList(listPosition: Int, data: ArrayList<SimpleData>?): List<QCL_MediaEntry> {
        val listPosition0 = listPosition / Constants.PHOTOAPI_MAX_COUNT * Constants.PHOTOAPI_MAX_COUNT
        val list = ArrayList<QCL_MediaEntry>()
        if (data!=null && data.size!=0) {
            var i = listPosition0
            // The end is clamped to the list size, so a partial last page stays in range.
            val listSize = if (data.size < i + Constants.PHOTOAPI_MAX_COUNT) data.size else i + Constants.PHOTOAPI_MAX_COUNT
            while (i < listSize) {

                if(!TextUtils.isEmpty(data[i].id)) {
                    val media = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(data[i].id)
                    if (media != null) {
                        val qcl_media = QCL_MediaEntry(media.mediaEntry)
                        list.add(qcl_media)
                    }
                }
                i++
            }
        }
        return list
    }
    /**
     * Maps an index among media rows to its index in the full row list; an index at or past the
     * media count gives -1.
     */
    override fun getRealPosition(mediaPosition: Int): Int {
        if (mediaPosition<mMediaData.size) {
            return mSimpleData.indexOf(mMediaData[mediaPosition])
        }
        else return -1
    }

    /**
     * Returns the grid positions of selected rows, found by id; an id no longer in the list adds
     * -1.
     */
    override fun getSelection(): HashSet<Int> {
        val selection = HashSet<Int>()
        if (mSelectedData.size != 0) for (data in mSelectedData) {
            selection.add(mSimpleData.indexOfFirst { it.id == data.id })
        }
        return selection
    }

    /**
     * Sets, rather than toggles, each row from start to end inclusive. Rows without a database
     * record and title rows are skipped; continue in a do-while jumps to the condition, so i still
     * advances. The selection list and video count change only when a row's flag actually changes,
     * so repeating a range does not count twice. The title is refreshed even when start is past
     * end.
     */
    override fun selectRange(start:Int, end:Int, selected:Boolean) {
        if (start<=end){
            var i=start
            do{
                val mediaType=getMediaType(i)
                if (mediaType==null) continue
                if(mSimpleData[i].type!=1){
                    if (selected)
                    {
                        if(!mSimpleData[i].isSelected)
                        {
                            mSelectedData.add(mSimpleData[i])
                            if (mediaType=="video") selectVideoCount++
                        }
                    }
                    else
                    {
                        if (mSimpleData[i].isSelected)
                        {
                            mSelectedData.removeAll { it.id == mSimpleData[i].id }
                            if (mediaType=="video") selectVideoCount--
                        }
                    }
                    mSimpleData[i].isSelected = selected
                    notifyItemChanged(i,1)
                }
            }while (i++<end)
        }
        updateActionModeTitle()
    }

    /**
     * Near the top, before the second title, the first title is shown. Past the last title, the
     * last one is shown. Otherwise the label follows the title closest to the middle visible row,
     * and the passed position is not used. When that title lies below the row, the title before
     * it is returned.
     */
    override fun getSectionText(mPosition0: Int): CharSequence? {
        if(mTitleData.size!=0) {
            var mPosition = mPosition0
            if (mRecyclerView.layoutManager!=null && mTitleData.size!=0){
                val layoutManager=mRecyclerView.layoutManager as GridLayoutManager
                // Positions before the second title belong to the first month.
                if(mTitleData.size>1 && mPosition<mSimpleData.indexOf(mTitleData[1])){
                    return mTitleData[0].id.split(",").toTypedArray()[0]
                }
                if (mTitleData.size>1 && mPosition>mSimpleData.indexOf(mTitleData[mTitleData.size-1])){
                    return mTitleData[mTitleData.size-1].id.split(",").toTypedArray()[0]
                }
                // From here the middle of the visible rows replaces the given position: for rows
                // 40 to 60 it is 50.
                mPosition=(layoutManager.findFirstVisibleItemPosition()+ layoutManager.findLastVisibleItemPosition()) / 2
            }
            // mTitlePositionData lines up with mTitleData, so the index found here picks the
            // matching title.
            val nearestIndex= Utils.findClosestIndexInArray(mTitlePositionData, mPosition)
            return if (mPosition>=mSimpleData.indexOf(mTitleData[nearestIndex])){
                    mTitleData[nearestIndex].id.split(",").toTypedArray()[0]
            }
            else
            {
                // coerceAtLeast(0) keeps the first title when it is the nearest one and still lies
                // below the row.
                mTitleData[(nearestIndex-1).coerceAtLeast(0)].id.split(",").toTypedArray()[0]
            }
        }
        return null
    }
    /**
     * CREATE clears every selection and rebinds only the visible rows with payload 1. DESTORY
     * clears the flags and redraws everything. selectVideoCount is reset every time.
     */
    override fun actionModeOnChanged(actionMode: ActionMode, action: Constants.ActionMode) {
        when(action){
            Constants.ActionMode.CREATE ->{
                // Stored here and read by updateActionModeTitle.
                mActionMode=actionMode
                if (mSimpleData.size!=0){
                    for (data in mSimpleData) {
                        data.isSelected=false
                    }

                }
                mSelectedData= ArrayList()
                updateActionModeTitle()
                // Rebinds only the visible rows: with rows 10 to 25 visible, this is 16 rows
                // starting at 10, each with payload 1.
                notifyItemRangeChanged((mRecyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition(),
                        (mRecyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()-(mRecyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()+1,1)
            }
            Constants.ActionMode.DESTORY ->{
                selectVideoCount=0
                if(mSimpleData.size!=0) {
                    for (data in mSimpleData) {
                        data.isSelected=false
                    }
                    // A full rebind lets each cell reset its checkbox, since binding sets the
                    // checkbox visibility from the presenter's action-mode state.
                    notifyDataSetChanged()
                }
                else
                {
                    selectVideoCount=0
                }
            }
            // This command and the ones that follow do nothing while the selection is empty.
            Constants.ActionMode.DELETE->{
                if (mSelectedData.size != 0) {
                    mPresenter.moveToTrashCan(mSelectedData, false)
                }
            }
            Constants.ActionMode.ADD_TO_ALBUM ->{
                if (mSelectedData.size != 0) {
                    mPresenter.addToAlbum(mSelectedData)
                }
            }
            Constants.ActionMode.DOWNLOAD -> {
                if (mSelectedData.size != 0) {
                    downloadItems()
                }
            }
            Constants.ActionMode.KEEP_SELECTED_PHOTO -> {
                if (mSelectedData.size != 0) {
                    mPresenter.removeFromBurstTimelapseStack(mSelectedData, mSimpleData, mPresenter.albumId)
                }
            }
            Constants.ActionMode.SET_AS_COVER_PHOTO -> {
                if (mSelectedData.size != 0) {
                    // Only the first selected row is used, and a leading 'p' is dropped from its
                    // id before the cover call.
                    if (mSelectedData[0].id.startsWith("p")) {
                        mPresenter.getStackIDAndSetCoverPhoto(mPresenter.albumId, mSelectedData[0].id.substring(1))
                    } else {
                        mPresenter.getStackIDAndSetCoverPhoto(mPresenter.albumId, mSelectedData[0].id)
                    }
                }
            }
            Constants.ActionMode.SHARE->{
                if (mSelectedData.size != 0) {
                    mPresenter.shareItems(mSelectedData)
                }
            }
            Constants.ActionMode.MERGE_AS_TIMELAPSE_SET->{
                if (mSelectedData.size != 0) {
                    mPresenter.showMergeAsTimelapseAlbumDialog(mSelectedData)
                }
            }
            Constants.ActionMode.NOT_A_FACE ->{
                if (mSelectedData.size != 0) {
                    mPresenter.showFaceDialog(mSelectedData, Constants.ActionMode.NOT_A_FACE)
                }
            }
            Constants.ActionMode.ANOTHER_PERSON->{
                if (mSelectedData.size != 0) {
                    mPresenter.showFaceDialog(mSelectedData, Constants.ActionMode.ANOTHER_PERSON)
                }
            }
            Constants.ActionMode.UNKNOWN_FACE ->{
                if (mSelectedData.size != 0) {
                    mPresenter.showFaceDialog(mSelectedData, Constants.ActionMode.UNKNOWN_FACE)
                }
            }
            else -> {}
        }
    }
    /**
     * Asks the toolbar activity for the listed permission (200). When it is granted, the presenter
     * picks a download path for mSelectedData as it is when the callback fires; when it is denied,
     * a short toast is shown.
     */
    private fun downloadItems(){
        val permissionList=ArrayList<Int>()
        permissionList.add(200)
        (mContext as QuMagie_Toolbar).checkPermissions(permissionList, object : QuMagie_Toolbar.PermissionCallback {
            override fun onPermissionGranted() {
                mPresenter.selectDownloadPath(mSelectedData)
            }

            override fun onPermissionDenied() {
                Toast.makeText(mContext, mContext.getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun getTimelapseVideoCount(): Int {
        return 0
    }

    override fun updateTimelapseVideoCount(timelapseVideoCount: Int) {}
}
