/*
 * Fills one reusable warning card in one of three ways, chosen by the item's customType extra. A
 * home warning shows a title, description, note and an optional underlined learn-more link. An
 * album write warning shows only the description. Any other value shows the item text as the
 * title. Every branch sets the visibility of all four views, so a holder rebound to another
 * variant shows none of the old one's views. The description's top margin is read from the layout
 * once at construction: the home variant restores it and the album variant sets it to zero.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.viewholder

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.aichat.applyAttachAwareSelectableTextFix
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem

/**
 * Handles home_warning and album_write_warning bot warning/system cards.
 */
class WarningVH(private val itemView: View) : CustomChatInnerVH {
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_home_warning_title)
    private val tvDesc: TextView = itemView.findViewById(R.id.tv_home_warning_desc)
    private val tvLearnMore: TextView = itemView.findViewById(R.id.tv_home_warning_learn_more)
    private val tvNote: TextView = itemView.findViewById(R.id.tv_home_warning_note)

    /** Default layout [tvDesc] top margin when [tvTitle] is shown. */
    private val descTopMarginWithTitle: Int =
        (tvDesc.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    /**
     * The selectable-text helper is applied once here, at construction, not on each bind.
     */
    init {
        tvTitle.applyAttachAwareSelectableTextFix()
        tvDesc.applyAttachAwareSelectableTextFix()
        tvNote.applyAttachAwareSelectableTextFix()
    }

    /**
     * Only LinearLayout params are changed; any other params type returns with nothing done. The
     * params are reassigned to apply the new margin, and that step is skipped when the margin
     * already matches.
     */
    private fun setDescTopMargin(px: Int) {
        val lp = tvDesc.layoutParams as? LinearLayout.LayoutParams ?: return
        if (lp.topMargin != px) {
            lp.topMargin = px
            tvDesc.layoutParams = lp
        }
    }

    override fun bind(item: QBU_ChatItem) {
        // A missing or non-string customType goes to the fallback branch.
        when (item.extras["customType"] as? String) {
            "home_warning" -> bindHomeWarning(item)
            "album_write_warning" -> bindAlbumWriteWarning(item)
            else -> bindFallback(item)
        }
    }

    private fun bindHomeWarning(item: QBU_ChatItem) {
        val title = (item.extras["homeWarningTitle"] as? String).orEmpty()
        val desc = (item.extras["homeWarningDesc"] as? String).orEmpty()
        val learnMoreText = (item.extras["homeWarningLearnMoreText"] as? String).orEmpty()
        val learnMoreUrl = (item.extras["homeWarningLearnMoreUrl"] as? String).orEmpty()
        val note = (item.extras["homeWarningNote"] as? String).orEmpty()

        tvTitle.text = title
        tvTitle.visibility = View.VISIBLE
        // Restores the captured margin, undoing the zero that an earlier album warning bind may
        // have set on this reused holder.
        setDescTopMargin(descTopMarginWithTitle)

        tvDesc.text = desc
        // An empty description or note hides its view instead of leaving a blank gap.
        tvDesc.visibility = if (desc.isNotEmpty()) View.VISIBLE else View.GONE
        tvNote.text = note
        tvNote.visibility = if (note.isNotEmpty()) View.VISIBLE else View.GONE

        if (learnMoreText.isNotEmpty()) {
            tvLearnMore.text = learnMoreText
            // ORing keeps the existing paint flags and adds the underline, so repeated binds leave
            // the flags the same.
            tvLearnMore.paintFlags = tvLearnMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tvLearnMore.visibility = View.VISIBLE
            if (learnMoreUrl.isNotEmpty()) {
                tvLearnMore.setOnClickListener { openLink(learnMoreUrl) }
            } else {
                // Clears any listener from an earlier bind, so a tap cannot open an old URL.
                tvLearnMore.setOnClickListener(null)
            }
        } else {
            tvLearnMore.visibility = View.GONE
            tvLearnMore.setOnClickListener(null)
        }
    }

    private fun bindAlbumWriteWarning(item: QBU_ChatItem) {
        val msg = (item.extras["warningDesc"] as? String).orEmpty()
        tvDesc.text = msg
        tvDesc.visibility = if (msg.isNotEmpty()) View.VISIBLE else View.GONE
        tvTitle.visibility = View.GONE
        tvNote.visibility = View.GONE
        tvLearnMore.visibility = View.GONE
        tvLearnMore.setOnClickListener(null)
        // With the title hidden, the description sits at the top with no margin.
        setDescTopMargin(0)
    }

    private fun bindFallback(item: QBU_ChatItem) {
        tvTitle.text = item.text
        tvTitle.visibility = View.VISIBLE
        tvDesc.visibility = View.GONE
        tvLearnMore.visibility = View.GONE
        tvNote.visibility = View.GONE
    }

    /**
     * NEW_TASK allows starting from a non-activity context. Any exception, such as no app to
     * handle the URL, is caught and ignored, so the tap does nothing.
     */
    private fun openLink(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            itemView.context.startActivity(intent)
        } catch (_: Exception) {
        }
    }
}
