/*
 * Immutable header entry with optional cover ID, title, media type and album type.
 */
package com.zendavel.mobile.qumagieV2.model.photo

data class PhotoHeaderData(
    val coverID: String?,
    val title: String,
    val mediaType: String?,
    val albumType: Int,
) : GridViewData()
