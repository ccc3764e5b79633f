/*
 * Parcelable record of a media item's id, media type and nullable keywords, with parceling
 * generated by Parcelize.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagEditEntry(
    val id: String,
    val mediaType: String,
    val keywords: String?
) : Parcelable
