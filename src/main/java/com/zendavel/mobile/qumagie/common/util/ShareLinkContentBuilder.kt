/*
 * Assembles a plain-text share message in this order: a localized prefix with the album name, each
 * link group's label repeated above every URL, a localized appendix, then an optional password
 * line and an optional expiry date.
 */
package com.zendavel.mobile.qumagie.common.util

import android.content.Context
import androidx.annotation.StringRes
import com.zendavel.mobile.qumagie.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds localized share-link messages.
 */
object ShareLinkContentBuilder {

    data class LinkGroup(@StringRes val labelResId: Int, val urls: List<String>)

    fun formatShareContent(
        context: Context,
        albumName: String,
        linkGroups: List<LinkGroup>,
        password: String?,
        validPeriodSeconds: String?
    ): String {
        val sb = StringBuilder()
        sb.append(String.format(context.getString(R.string.str_share_content_prefix), albumName))
        sb.append("\n\n")
        for (group in linkGroups) {
            val label = context.getString(group.labelResId)
            // Example: a group with two URLs gives label, URL, blank line, label, URL, and the
            // outer loop then adds one more blank line after the group.
            for ((index, url) in group.urls.withIndex()) {
                sb.append(label).append("\n").append(url).append("\n")
                if (index < group.urls.size - 1) {
                    sb.append("\n")
                }
            }
            sb.append("\n")
        }
        sb.append(context.getString(R.string.str_share_content_appendix))
        sb.append("\n")
        if (!password.isNullOrEmpty()) {
            sb.append(context.getString(R.string.password)).append(": ").append(password).append("\n")
        }
        /**
         * The value is treated as epoch seconds and formatted as yyyy/MM/dd in the default locale.
         * A value of "0" skips the expiry line, and a non-numeric value is swallowed by the catch,
         * leaving no expiry text.
         */
        if (!validPeriodSeconds.isNullOrEmpty() && validPeriodSeconds != "0") {
            try {
                val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                val date = Date(validPeriodSeconds.toLong() * 1000)
                val expireDate = sdf.format(date)
                sb.append(String.format(context.getString(R.string.str_share_expire_date), expireDate))
            } catch (_: Exception) {
            }
        }
        return sb.toString()
    }
}
