/*
 * Value holding three flags: admin rights, thumbnail display and video transcode support.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

data class ExtraInfo(
        val isAdmin: Boolean,
        val showThumbNail: Boolean,
        val supportVideoTranscode: Boolean
)
