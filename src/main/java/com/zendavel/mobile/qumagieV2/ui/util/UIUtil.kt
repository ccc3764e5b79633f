/*
 * Shared UI helpers: a one-button home-folder dialog with a tappable help link, two checks for
 * whether a QID is stored or myQnapCloud was promoted, a photo/video count label, and a
 * scroll-speed switch deciding whether a grid keeps using cache. The methods keep no state between
 * calls.
 */
package com.zendavel.mobile.qumagieV2.ui.util

import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidModel
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCListFolderFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.startupwizard.QCL_QidPromoteUtil
import kotlin.math.abs

object UIUtil {
    var closeNoThumbnailReminderManually = false
    /**
     * The apply button ignores its dialog and button arguments and calls
     * clickListener.onClick(null), so the listener must not rely on its View argument.
     */
    fun showSelectHomeFolderDialog(context: Context, clickListener: View.OnClickListener) {
        QBU_DialogManagerV2.showMessageDialog_1Btn(context,
            0,
            context.getString(R.string.str_share_file_include_home_path_title),
            null,
            0,
            getCustomHomeFolderDialogView(context),
            true,
            R.string.str_btn_apply,
            { dialog: DialogInterface?, which: Int -> clickListener.onClick(null) },
            true,
            true,
            null)
    }

    private fun getCustomHomeFolderDialogView(context: Context): View {
        val rootView = View.inflate(context, R.layout.custom_dialog_check_home_path, null)
        val linkText = "<a href=\"${QBU_MMCListFolderFragment.setHomePathFaqUrl}\">${context.getString(R.string.qbu_learn_more)}</a>"
        val textContent = "${context.getString(R.string.str_share_file_include_home_path_desc)}${linkText}"
        val homeFolderReminder = String.format(context.getString(R.string.str_remind_home_folder), context.getString(com.zendavel.media.R.string.app_name))
        // Html.fromHtml turns the anchor and br tags into spans and line breaks; without
        // LinkMovementMethod below, the link would show but not respond to taps.
        val textContentV2 = Html.fromHtml("$textContent<br><br>$homeFolderReminder", 0)
        val tvMsg = rootView.findViewById<TextView>(R.id.tv_msg)
        tvMsg.text = textContentV2
        tvMsg.movementMethod = LinkMovementMethod.getInstance()

        return rootView
    }

    /**
     * Same rule as myQnapCloudPromoted, but it reads accounts through QidModel from a coroutine:
     * any stored account means true, otherwise the promote flag decides.
     */
    suspend fun myQnapCloudPromotedSuspend(context: Context): Boolean {
        val qidlist = QidModel(context).getAccountList()
        return if (qidlist.isEmpty()) {
            QCL_QidPromoteUtil.getInstance(context).isQidPromoted
        } else {
            true
        }
    }

    /**
     * Checks whether a QID is stored or myQnapCloud has already been promoted.
     */
    @JvmStatic
    fun myQnapCloudPromoted(context: Context): Boolean {
        val qidlist = QCL_CloudUtil.getQidListFromDB(context)
        return if (qidlist.isNotEmpty()) {
            true
        } else {
            QCL_QidPromoteUtil.getInstance(context).isQidPromoted
        }
    }

    /**
     * Singular strings are used only for a count of exactly 1, and a zero count is left out. If
     * both counts are zero, the result is "0" with the singular photo string. For (3, 1) the
     * result is 3, the plural photo string, " , 1 ", then the singular video string.
     */
    fun getMediaHeaderSize(photoCount: Int, videoCount: Int): String {
        val photoString = if (photoCount == 1) com.zendavel.media.R.string.str_photo else com.zendavel.media.R.string.str_photos
        val videoString = if (videoCount == 1) com.zendavel.media.R.string.str_video else com.zendavel.media.R.string.str_videos
        val isPhotoExist = (photoCount > 0)
        val isVideoExist = (videoCount > 0)
        return if (isPhotoExist && isVideoExist) {
            "$photoCount ${QuMagieApp.context.getString(photoString)} , $videoCount ${QuMagieApp.context.getString(videoString)}"
        } else if (isPhotoExist) {
            "$photoCount ${QuMagieApp.context.getString(photoString)}"
        } else if (isVideoExist) {
            "$videoCount ${QuMagieApp.context.getString(videoString)}"
        } else {
            "0 ${QuMagieApp.context.getString(com.zendavel.media.R.string.str_photo)}"
        }
    }

    /**
     * Returns true when the grid should rely on cache and false when it should load items,
     * deciding from the previous mode isScrollingFast and the scroll delta dy. With threshold 50,
     * a slow drag with dy = -80 switches to true, and settling with dy = 20 switches back to
     * false.
     */
    fun gridViewLoadingHandler(scrollState: Int, dy: Int, isScrollingFast: Boolean, glideScrollSpeedThreshold: Int): Boolean {
        when (scrollState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //    Started dragging by finger
                when {
                    // A slow drag matches this branch even when already slow; it then skips the
                    // next branch and falls to the final return, which keeps false.
                    abs(dy) <= glideScrollSpeedThreshold -> {
                        // user dragging only by slow speed
                        if (isScrollingFast) {
                            Log.d("scrollchange","[DRAGGING] Speed changed from FAST to SLOW. Loading items...")
                            return false
                        }
                    }

                    !isScrollingFast -> {
                        // user dragging only by fast speed
                        Log.d("scrollchange","[DRAGGING] Speed is FAST. Using cache.")
                        return true
                    }
                }
            }

            RecyclerView.SCROLL_STATE_SETTLING -> {
                //    Scroll momentum continuing after finger lifted
                if (isScrollingFast && abs(dy) <= glideScrollSpeedThreshold) {
                    Log.d("scrollchange","[SETTLING] Speed changed from FAST to SLOW. Loading items...")
                    return false
                }
            }
        }
        // The idle state, and a fast drag that stays fast, keep the previous mode.
        return isScrollingFast
    }
}
