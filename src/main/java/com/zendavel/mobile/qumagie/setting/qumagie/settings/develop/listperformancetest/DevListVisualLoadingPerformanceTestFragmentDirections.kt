/*
 * Builds navigation directions to the upload destination screen. The companion factory wraps a
 * server id and an optional start folder in a private data class, and that class's arguments
 * getter builds a new Bundle each time it is read.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import java.io.Serializable

class DevListVisualLoadingPerformanceTestFragmentDirections private constructor() {

    private data class ActionToSelectUploadDestinationFragment(
        val targetServerId: String,
        val startFolder: FileItem? = null
    ) : NavDirections {
        override val actionId = R.id.action_to_select_upload_destination_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("targetServerId", this.targetServerId)
                // FileItem is stored as a Parcelable if it implements Parcelable, otherwise as a
                // Serializable. If it is neither, the startFolder key is left out. A null start
                // folder is still written under the key.
                if (Parcelable::class.java.isAssignableFrom(FileItem::class.java)) {
                    result.putParcelable("startFolder", this.startFolder as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FileItem::class.java)) {
                    result.putSerializable("startFolder", this.startFolder as Serializable?)
                }

                return result
            }
    }

    companion object {
        fun actionToSelectUploadDestinationFragment(
            targetServerId: String,
            startFolder: FileItem? = null
        ): NavDirections =
            ActionToSelectUploadDestinationFragment(targetServerId, startFolder)
    }
}
