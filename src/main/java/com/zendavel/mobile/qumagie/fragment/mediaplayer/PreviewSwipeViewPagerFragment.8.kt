package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlin.math.roundToInt

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    abstract class ChildPageFragment : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {

        private var mBitmapWidth = 0
        private var mBitmapHeight = 0
        private var IS_360_MODE_ENABLE = false

        protected fun enableScroll(enable: Boolean) {
            // In play mode 2 scrolling can only be turned off, never back on, so an active
            // slideshow keeps paging locked.
            if (MediaPlayerManagerV2.getInstance().getPlayMode() != 2 || !enable) {
                scrollView?.setEnableScrolling(enable)
            }
        }

        fun startSlideShow(enable: Boolean, mediaType: String) {
            if (enable) {
                MediaPlayerManagerV2.getInstance().startSlideShow()
                MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(39, null))
            } else {
                MediaPlayerManagerV2.getInstance().stopSlideShow()
                MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(38, null))
                MediaPlayerManagerV2.getInstance().cancelSlideshowTimer(mediaType)
            }
            // This runs after the start or stop event, so scrolling and the options menu match the
            // new slideshow state.
            updateSlideShowOption(enable)
            mPlayerVM.mUpdateSlideShowUI.postValue(enable)
            if (enable) {
                // For media type "2", the icon update waits while the active player is in state 4
                // (native player) or 5 (player 0). Instead, event 40 is posted with state 5.
                if (mediaType == "2") {
                    val nativePlayer = if (MiniPlayerFragment.selectedPlayer == 1) NativePlayerFragment.getInstance() else null
                    if ((MiniPlayerFragment.selectedPlayer == 1 && nativePlayer?.surface?.targetState == 4) ||
                        (MiniPlayerFragment.selectedPlayer == 0 && MediaPlayerManagerV2.getInstance().getPlayState() == 5)) {
                        MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(40, 5, mediaType))
                    } else {
                        mCallback.OnTriggerAction(1)
                        mPlayerVM.mUpdateSlideShowPlayIcon.postValue(mediaType)
                    }
                } else {
                    mCallback.OnTriggerAction(1)
                    mPlayerVM.mUpdateSlideShowPlayIcon.postValue(mediaType)
                }
            }
            BaseSlideShowPlayer.getInstance().updateNavigationIcon(requireActivity())
        }

        private fun updateSlideShowOption(show: Boolean) {
            enableScroll(!show)
            requireActivity().invalidateOptionsMenu()
            MediaPlayerManagerV2.getInstance().postEvent(PlayCtrl.UIRequestEvent(37, null))
        }

        fun showPanel(show: Boolean) {
            mIsShowPanel = show
            // Play mode 2 shows the slideshow HUD in place of the normal HUD. The zoom level is
            // always hidden there, and whenever the panel is shown.
            if (MediaPlayerManagerV2.getInstance().getPlayMode() == 2) {
                mSlideShowHudActionLayout?.visibility = if (mIsShowPanel) View.VISIBLE else View.INVISIBLE
                mHudActionLayout?.visibility = View.INVISIBLE
                mZoomLevelLayout?.visibility = View.GONE
            } else {
                mHudActionLayout?.visibility = if (mIsShowPanel) View.VISIBLE else View.INVISIBLE
                mSlideShowHudActionLayout?.visibility = View.INVISIBLE
            }
            mHudBG?.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                mZoomLevelLayout?.visibility = View.GONE
            }
        }

        fun calculateBitmapSize(mInfo: PlayInfo?) {
            val w = containerWidth
            val h = containerHeight
            try {
                // The size is only worked out once, while either value is still zero. Later calls
                // keep the first result even if the container or the entry changes.
                if(mBitmapWidth == 0 || mBitmapHeight == 0) {
                    val rw = mInfo?.entry?.width?.toInt() ?: 0
                    // A zero or missing dimension falls back to 1920x1080, so the ratio below
                    // never divides by zero.
                    val width = if (rw == 0) 1920 else rw
                    val rh = mInfo?.entry?.height?.toInt() ?: 0
                    val height = if (rh == 0) 1080 else rh
                    if (width > height) {
                        mBitmapWidth = w
                        // The long edge fills the container and the short edge keeps the aspect
                        // ratio. With a 1080-wide container and a 4000x3000 entry, the height is
                        // 1080 / 4000 * 3000 = 810.
                        mBitmapHeight = (w.toFloat() / width * height).roundToInt()
                    } else {
                        mBitmapHeight = h
                        mBitmapWidth = (h.toFloat() / height * width).roundToInt()
                    }
                }
            }catch (e: Exception){
                DebugLog.log(e.message)
                mBitmapHeight = h
                mBitmapWidth = w
            }
        }

        private var mPlaySubtitleIndex = 0
        private var mIsShowPanel = false
        private var mHudActionLayout: LinearLayout? = null
        private var mZoomLevelLayout: LinearLayout? = null
        private var mSlideShowHudActionLayout: LinearLayout? = null
        private var mHudBG: FrameLayout? = null

        private fun appendMenuTitle(context: Context, menuID: Int, menuTitle: String, entry: QCL_MediaEntry?): SpannableString {
            var menuDivider: String = " • "
            var defaultMenuName: String? = ""
            when (menuID) {
                R.id.audio_channel -> {
                    if (!VideoPlayBackUtilV2.isAudioCodecSupport(entry)) {
                        defaultMenuName = context.getString(R.string.str_unavailable)
                    } else {
                        defaultMenuName = MediaPlayerManagerV2.getInstance().getAudioChannelName(context)
                        // A raw "disable" from the player is swapped for the localized string.
                        if (defaultMenuName.equals("disable", ignoreCase = true)) {
                            defaultMenuName = context.getString(R.string.disable)
                        }
                    }
                }
                R.id.slide_show -> {
                    // The slideshow item gets no divider and an empty value, so only its title is
                    // shown.
                    menuDivider = ""
                }
                R.id.subtitle -> {
                    defaultMenuName = if (MediaPlayerManagerV2.getInstance().getSubtitleList() == null) {
                        context.getString(R.string.str_unavailable)
                    } else {
                        // This assumes mPlaySubtitleIndex is within the subtitle list. An
                        // out-of-range index throws instead of falling back to an empty string.
                        MediaPlayerManagerV2.getInstance().getSubtitleList()?.get(mPlaySubtitleIndex) ?: ""
                    }
                    if (defaultMenuName.equals("disable", ignoreCase = true)) {
                        defaultMenuName = context.getString(R.string.disable)
                    }
                }
                R.id.resolution -> {
                    defaultMenuName = VideoPlayBackUtilV2.getQualityStringFromQualityValue(QuMagieApp.getContext(), MiniPlayerFragment.transcodeQuality)
                }
                R.id.player -> {
                    // selectedPlayer indexes PLAYER_LIST directly, so it must be a valid index
                    // into that list.
                    defaultMenuName = context.getString(SystemConfig.PLAYER_LIST[MiniPlayerFragment.selectedPlayer])
                }
                R.id.hardware_accelerate -> {
                    // Hardware acceleration applies only to player 0; any other player shows it as
                    // unavailable.
                    defaultMenuName = if (MiniPlayerFragment.selectedPlayer != 0) {
                        context.getString(R.string.str_unavailable)
                    } else {
                        if (SystemConfig.getHWAcceleratePreference(context)) context.getString(R.string.str_backup_enabled) else context.getString(R.string.qbu_disable)
                    }
                }
                R.id.item_360 -> {
                    defaultMenuName = if (IS_360_MODE_ENABLE) context.getString(R.string.str_backup_enabled) else context.getString(R.string.qbu_disable)
                }
                R.id.cardboard -> {
                    // Cardboard reads as unavailable unless 360 mode is on, and as disabled
                    // otherwise.
                    defaultMenuName = if (!IS_360_MODE_ENABLE) {
                        context.getString(R.string.str_unavailable)
                    } else {
                        context.getString(R.string.qbu_disable)
                    }
                }
                R.id.play_speed -> {
                    val speedName = context.resources.getStringArray(R.array.play_speed)
                    // playSpeedIndex must be within the play_speed string array.
                    defaultMenuName = speedName[MiniPlayerFragment.playSpeedIndex]
                }
            }
            return setTextSpan(context, menuTitle, menuDivider + defaultMenuName)
        }

        /**
         * Two colour spans cover the title range [0, str1.length) and the value range right after
         * it. They are exclusive, so text typed at either edge stays unstyled.
         */
        private fun setTextSpan(context: Context, str1: String, str2: String): SpannableString {
            val spannable = SpannableString(str1 + str2)
            val color1 = context.getColor(R.color.fully_text_color)
            val foregroundColorSpan1 = ForegroundColorSpan(color1)
            val color2 = context.getColor(R.color.timeline_info_info_color)
            val foregroundColorSpan2 = ForegroundColorSpan(color2)
            spannable.setSpan(foregroundColorSpan1, 0, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(foregroundColorSpan2, str1.length, str1.length + str2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        fun showBottomSheetDialog(context: Context, menuID: Int, callback: IMenuBottomSheet, entry: QCL_MediaEntry? = null, setCertainMenuIDVisibilityList: List<Int> = listOf(), setCertainMenuIDVisibility: Boolean = true) {
            val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            val view = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_base, null)
            // The width is capped so the sheet does not stretch across wide screens.
            val bottomViewMaxWidth = context.resources.getDimension(R.dimen.bottom_sheet_max_width).roundToInt()
            dialog.behavior.maxWidth = bottomViewMaxWidth
            dialog.setContentView(view)
            val listView: ListView = view.findViewById(R.id.lv_option)
            val titles = ArrayList<SpannableString>()
            val icons = ArrayList<Drawable>()
            val menuIdList = ArrayList<Int>()
            val contextMenu = MenuBuilder(context)
            val inflater = MenuInflater(context)
            inflater.inflate(menuID, contextMenu)
            // Items can be skipped: those in the hide list when visibility is false, the DQV share
            // link while DQV mode is off, and resolution for local files. The ids and titles
            // therefore stay aligned with each other.
            for (i in 0 until contextMenu.size()) {
                contextMenu.getItem(i).apply {
                    if (!setCertainMenuIDVisibility && setCertainMenuIDVisibilityList.contains(itemId)) return@apply
                    if (!Settings().isEnableDQVMode && itemId == R.id.share_url_dqv_mode) return@apply
                    if (entry != null && entry.isLocalFile && itemId == R.id.resolution) return@apply
                    menuIdList.add(itemId)
                    titles.add(appendMenuTitle(context, itemId, title.toString(), entry))
                    // An icon is only added when the item has one, so icons can be shorter than
                    // titles and out of step with them.
                    icon?.let { icons.add(it) }
                }
            }
            listView.adapter = MenuBottomSheetAdapter(requireContext(), menuIdList, titles, icons, callback, dialog)
            // Reaching into the Material bottom sheet container forces the sheet open fully rather
            // than half-height.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.show()
        }

        fun getQualityList(context: Context, mInfo: PlayInfo): HashMap<Int, String> {
            val qualityList = mInfo.vInfo.availableQualities.toMutableList()
            val isTopNode: Boolean = QPhotoManager.getInstance().getNasInfoHelper().isSupportRealTimeTranscode(context)
            // Quality 64 is added unless it is already present or the codec is H.265. It is always
            // added when player 1 is selected.
            if ((!qualityList.contains(64) && !VideoPlayBackUtilV2.isH265Codec(mInfo.entry.vcodec)) ||
                    (MiniPlayerFragment.selectedPlayer == 1)) {
                qualityList.add(64)
            }

            // When the NAS supports real-time transcode, qualities 37 down to 32 are added,
            // skipping any already in the list.
            if (isTopNode) {
                val realtimeQuality = listOf(37, 36, 35, 34, 33, 32)
                realtimeQuality.forEach {
                    if (!qualityList.contains(it))
                        qualityList.add(it)
                }
            }

            val allQuality = VideoPlayBackUtilV2.getQualityNameMap(context, false)
            val filterQuality = HashMap<Int, String>()
            qualityList.forEach {
                // Qualities without a name in the map still appear, with an empty label.
                filterQuality.put(it, allQuality[it] ?: "")
            }
            return filterQuality
        }

        fun getRealTimeQualityList(qualityMap: HashMap<Int, String>, needRealTime: Boolean): ArrayList<Pair<Int, String>> {

            val result = ArrayList<Pair<Int, String>>()

            qualityMap.toList().forEach {

                // Bit 0x20 marks an app real-time transcode quality, so each of 32 to 37 counts as
                // real-time and 64 does not (64 has no 0x20 bit set). Each map entry lands in
                // exactly one of the two result lists, depending on needRealTime.
                val appTranscodeQuality = it.first and 0x20 > 0

                if (needRealTime && appTranscodeQuality) {
                    // realtime transcode
                    result.add(it)
                } else if (!needRealTime && !appTranscodeQuality) {
                    // non-realtime transcode
                    result.add(it)
                }
            }

            return result
        }

        var scrollView: CustomScrollView? = null
    }

}
