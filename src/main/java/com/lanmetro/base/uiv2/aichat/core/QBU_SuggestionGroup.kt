/*
 * Wraps a list of suggestion items as a Parcelable generated by @Parcelize.
 */
package com.lanmetro.base.uiv2.aichat.core

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class QBU_SuggestionGroup(
    val items: List<QBU_SuggestionItem>
) : Parcelable
