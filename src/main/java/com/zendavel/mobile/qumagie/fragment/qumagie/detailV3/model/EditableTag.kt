/*
 * One tag, with its name, edit state, list section and origin.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model

data class EditableTag(
    val name: String,
    val state: TagState,
    val section: TagSection,
    val origin: TagOrigin
)
