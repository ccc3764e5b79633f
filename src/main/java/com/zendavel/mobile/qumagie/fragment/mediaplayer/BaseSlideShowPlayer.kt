/*
 * Drives the slideshow controls of the player screen. It lets the user pick the timer interval
 * from a bottom sheet, toggles random order, and forwards pause, next and previous to
 * MediaPlayerManagerV2. One shared instance lives in the companion and is created again on demand
 * after releaseInstance. The timer choice is saved under "slideshow_timer" and passed to the
 * manager at once. Icon state goes back to the UI through PlayerViewModel LiveData, which needs
 * QuMagieMainActivity.mActivity to be a ViewModelStoreOwner when mPlayerVM is first read.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BasePlayerBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.viewmodel.PlayerViewModel
import kotlin.math.roundToInt

class BaseSlideShowPlayer(val context: Context = QuMagieApp.context) {

    /**
     * Resolved on first access and then cached, so a later change to mActivity does not reach this
     * instance.
     */
    val mPlayerVM by lazy {
        ViewModelProvider(QuMagieMainActivity.mActivity as ViewModelStoreOwner).get(
            PlayerViewModel::class.java)
    }

    companion object {
        var mBaseSlideShowPlayer: BaseSlideShowPlayer? = null

        /**
         * Creates the instance on the first call, or after releaseInstance, using the default
         * QuMagieApp.context.
         */
        fun getInstance():BaseSlideShowPlayer{
            if (mBaseSlideShowPlayer == null){
                mBaseSlideShowPlayer = BaseSlideShowPlayer()
            }
            return mBaseSlideShowPlayer!!
        }

        fun releaseInstance(){
            mBaseSlideShowPlayer = null
        }
    }

    /**
     * mContext must be an Activity, because baseBottomSheetDialog casts it to inflate the layout;
     * string and dimension resources come from the app context instead.
     */
    fun showSlideShowTimer(mContext: Context){
        val timerArray = context.resources.getStringArray(R.array.slideshow_timer).toList()
        val timerValueArray = context.resources.getStringArray(R.array.slideshow_timerV)
        val qphotoPreference = SystemConfig.getQphotoPreference(context)
        val selectedValue = qphotoPreference.getString("slideshow_timer", "3000")
        // The row to preselect. For example, if the stored "3000" equals timerValueArray[2], idx
        // becomes 2. If nothing matches, idx stays 0. The loop walks timerArray.indices, so both
        // arrays are expected to have the same length.
        var idx = 0
        run loop@{
            timerArray.indices.forEach { index ->
                if (timerValueArray[index] == selectedValue) {
                    idx = index
                    // Leaves the run block, so the search stops at the first match.
                    return@loop
                }
            }
        }

        // Declared before the listener so that the click handler can dismiss the dialog assigned
        // further down.
        var bottomSheet: BottomSheetDialog? = null
        val clickListener = object : BasePlayerBottomSheetAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                val editor = qphotoPreference.edit()
                timerValueArray[position]?.let {
                    editor.putString("slideshow_timer", it)
                    editor.apply()
                }
                // Parsed after the preference has been saved, so a non-numeric entry would throw
                // only once the new value is already stored.
                val timerValue = timerValueArray[position].toInt()
                MediaPlayerManagerV2.instance.updateSlideShowTimer(timerValue)
                bottomSheet?.dismiss()
            }
        }
        val title = context.getString(R.string.str_slide_show_timer_dialog_title)

        bottomSheet = baseBottomSheetDialog(mContext, title, timerArray, idx, clickListener)
        bottomSheet?.show()
    }

    private fun baseBottomSheetDialog(
        mContext: Context,
        title: String = "",
        list:List<String>,
        curIndex: Int,
        listener: BasePlayerBottomSheetAdapter.OnItemClickListener
    ): BottomSheetDialog {
        // Builds the dialog, inflates the list layout without a parent, shows the header only for
        // a non-empty title, and binds the adapter with the row to highlight.
        val bottomDialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog)
        val bottomSheetDesignView = (mContext as Activity).layoutInflater.inflate(
            R.layout.bottom_dialog_qumagie_recyclerview, null
        )
        bottomDialog.setContentView(bottomSheetDesignView)
        val bottomSheetBehavior = bottomDialog.behavior
        // The dimension is a float and is rounded to whole pixels.
        bottomSheetBehavior.maxWidth =
            context.resources.getDimension(R.dimen.bottom_sheet_max_width)
                .roundToInt()
        if (title.isNotEmpty()) {
            bottomSheetDesignView.findViewById<TextView>(R.id.tv_header).apply {
                visibility = View.VISIBLE
                text = title
            }
        }
        val rvAlbums = bottomSheetDesignView.findViewById<RecyclerView>(R.id.rv_albums)

        val adapter = BasePlayerBottomSheetAdapter(mContext)
        rvAlbums.adapter = adapter
        rvAlbums.addItemDecoration(DividerDecorator(context))

        adapter.updateData(list, curIndex)
        adapter.setClicklistener(listener)

        // The Material dialog creates this container when setContentView runs. Forcing
        // STATE_EXPANDED opens the whole list instead of stopping at the peek height.
        val bottomSheet: View = bottomDialog.findViewById(R.id.design_bottom_sheet)!!
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED

        return bottomDialog
    }

    /**
     * Toggles the play sequence. Any value other than "seq" counts as random, so the else branch
     * always sets "seq" again. Icon state and playlist order are updated together with the
     * message.
     */
    fun enableSlideShowRandomMode(view: View) {
        if (MediaPlayerManagerV2.instance.slideShowPlaySequence == "seq") {
            MediaPlayerManagerV2.instance.slideShowPlaySequence = "ren"
            showRandomModeSnackbar(view, R.string.str_slide_show_random_play_enable)
            mPlayerVM.mEnableSlideShowRandomIcon.postValue(true)
            MediaPlayerManagerV2.instance.updatePlaylist(true)
        } else {
            MediaPlayerManagerV2.instance.slideShowPlaySequence = "seq"
            showRandomModeSnackbar(view, R.string.str_slide_show_random_play_disable)
            mPlayerVM.mEnableSlideShowRandomIcon.postValue(false)
            MediaPlayerManagerV2.instance.updatePlaylist(false)
        }
    }

    private fun showRandomModeSnackbar(view: View, msgId: Int) {
        val snackbar = Snackbar.make(view, context.getString(msgId), Snackbar.LENGTH_SHORT)
        // Unwrap the view's context to reach its hosting activity
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                when(context){
                    is QuMagieMainActivity ->{
                        context.enqueueSnackbar(snackbar, view)
                        return
                    }
                }
                break
            }
            context = context.baseContext
        }
        snackbar.show()
    }

    /**
     * Pauses regardless of mediaType; the value is only forwarded to observers of the play icon.
     */
    fun slideShowPlayIconListener(mediaType: String) {
        MediaPlayerManagerV2.instance.pauseSlideshow()
        mPlayerVM.mUpdateSlideShowPlayIcon.postValue(mediaType)
        MediaPlayerManagerV2.instance.checkAutoHideState()
    }

    fun updateNavigationIcon(mContext: Context) {
        // playMode 2 gets the cross icon and every other mode gets the back arrow; contexts that
        // are not QuMagieMainActivity are left unchanged.
        if (MediaPlayerManagerV2.instance.playMode == 2) {
            when(mContext){
                is QuMagieMainActivity ->{
                    mContext.setNavigationIconAsCrossWhite()
                }
            }
        } else {
            when(mContext){
                is QuMagieMainActivity ->{
                    mContext.setNavigationIconAsBackWhite()
                }
            }
        }
    }

    fun playSlideShowNext(){
        MediaPlayerManagerV2.instance.playNext()
        // Each manual navigation re-checks auto-hide, as play/pause does.
        MediaPlayerManagerV2.instance.checkAutoHideState()
    }

    fun playSlideShowPrevious(){
        MediaPlayerManagerV2.instance.playPrevious()
        MediaPlayerManagerV2.instance.checkAutoHideState()
    }

    /**
     * Draws a divider above every item except adapter position 0, inside the space reserved by
     * getItemOffsets.
     */
    class DividerDecorator(ctx: Context?) : RecyclerView.ItemDecoration() {

        private val mDivider: Drawable? = ctx?.getDrawable(R.drawable.list_divider)
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val itemPosition = parent.getChildAdapterPosition(child)
                if (itemPosition != 0) {
                    val params = child.layoutParams as RecyclerView.LayoutParams

                    // The divider ends where the child's top margin begins. For example, child.top
                    // 120, topMargin 0 and intrinsicHeight 2 give the bounds 118 to 120.
                    val top: Int = child.top - params.topMargin - mDivider!!.intrinsicHeight
                    val bottom = top + mDivider.intrinsicHeight

                    mDivider.setBounds(left, top, right, bottom)
                    mDivider.draw(c)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Position 0 gets no top offset; every other item reserves space for the divider
            // drawn above it.
            if (!(itemPosition == 0)) {
                outRect.top += mDivider?.intrinsicHeight ?: 0
            }
        }
    }
}
