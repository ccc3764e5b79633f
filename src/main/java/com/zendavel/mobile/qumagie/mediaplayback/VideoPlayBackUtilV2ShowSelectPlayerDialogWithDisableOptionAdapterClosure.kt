/*
 * Supplies the list adapter for a player-selection dialog in which the current player's row is
 * shown but cannot be picked. It reuses the single-choice row layout and caches each row's
 * `CheckedTextView` in a holder stored on the view tag. The position equal to `curPlayer` is
 * reported as disabled and drawn dimmed.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

import com.zendavel.mobile.qumagie.R

class VideoPlayBackUtilV2ShowSelectPlayerDialogWithDisableOptionAdapterClosure(context: Context, playerList: Array<String?>, private val curPlayer: Int): ArrayAdapter<String>(context , R.layout.layout_dialog_singlechoice , playerList) {
    private val playerList = playerList
    /**
     * The list consults this to block clicks, so selecting the already-active player is
     * impossible. With `curPlayer` 1, only position 1 returns false.
     */
    override fun isEnabled(position: Int): Boolean {
        return if (curPlayer == position) false else true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view:View
        val holder : ViewHolder
        // A new row is inflated only when there is no recycled view. A recycled view is assumed to
        // carry the `ViewHolder` set on its tag here.
        if(convertView ==null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_singlechoice, parent, false)

            val title =     view.findViewById<CheckedTextView>(R.id.checkedTextView)
            holder = ViewHolder(title)
            view.tag = holder
        }
        else
        {
            view = convertView
            holder    =convertView.tag as ViewHolder
        }


        holder.title.apply {
            text = playerList[position]
        }

        // Recycled rows are reset to full alpha and enabled here, so a dimmed row does not keep
        // that look at another position.
        if(curPlayer == position) {
            view.alpha = 0.5f
            view.isEnabled = false
        } else {
            view.alpha = 1f
            view.isEnabled = true
        }

        return view

    }

    inner class ViewHolder (val title: CheckedTextView)
}
