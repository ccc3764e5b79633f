/*
 * One suggestion entry with icon resource, text and command, made Parcelable by @Parcelize.
 */
package com.lanmetro.base.uiv2.aichat.core

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class QBU_SuggestionItem(
    val iconRes: Int,
    val text: String,
    val command: String
) : Parcelable
