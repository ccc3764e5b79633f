/*
 * Shows a per-setting single-choice dialog for the video options panel. A click on an option row
 * closes the panel dialog `advDialog`. It then opens a list built from the matching array and the
 * currently selected index, both captured at construction. The chosen index goes back through
 * `listener` together with the same type code.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2

class VideoPlayBackUtilV2ShowPlayContentOptionViewHolderClosure(view: View?, private val context: Context, private val videoQuality: Array<String>?, private val qualityIdx: Int, private val audioTrackList: Array<String>?, private val audioIdx: Int, private val subtitleList: Array<String>?, private val subTittleIdx: Int, private val playerList: Array<String>?, private val playerIdx: Int, private val advDialog: AlertDialog, private val listener:VideoPlayBackUtilV2.VideoSettingListener )
    : VideoPlayBackUtilV2.VideoSettingViewHolder(view!!) {
    /**
     * Picks the title, items and preselected index for the clicked setting type. Only codes 0, 1,
     * 2 and 4 are mapped, so code 3 falls into the else branch like any unknown value.
     */
    override fun onQualityItemClick(type: Int) {
        var title: String
        var dataArr :Array<String>?=null
        var idx = 0

        when(type)
        {
            0 -> {
                title = context.getString(R.string.video_playback_resolution)
                dataArr = videoQuality
                idx = qualityIdx
            }
            1 -> {
                title  = context.getString(R.string.track_audio)
                dataArr = audioTrackList
                idx = audioIdx
            }
            2 -> {
                title  = context.getString(R.string.track_text)
                dataArr = subtitleList
                idx = subTittleIdx
            }
            4 -> {
                title  = context.getString(R.string.please_select_the_video_player)
                dataArr = playerList
                idx = playerIdx
            }
            else -> {
                // Unknown type: the dialog is still shown, with no title and no items
                title = ""
            }
        }

        // The options panel is dismissed before the choice dialog is shown, so only one of the two
        // dialogs is on screen at a time.
        advDialog.dismiss()
        // `listener.OnSettingSelect` receives the original type code and the tapped position. For
        // example, type 1 with `which` 2 reports the third audio track. Both other buttons only
        // dismiss the dialog and report nothing.
        QBU_DialogManagerV2.showSingleChoiceDialog(context, 0, title, null, dataArr, idx, true
            , { dialog, which ->
                listener.OnSettingSelect(type, which)
            }
            , { dialog, which ->
                dialog.dismiss()
            }, { dialog, which ->
                dialog.dismiss()
            })

    }

}
