/*
 * Builds the navigation action from the automated thumbnail test screen to the upload destination
 * picker. Callers get it from the companion factory, which wraps the server id and optional start
 * folder in a private NavDirections value; navigation then reads its action id and argument
 * bundle.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import java.io.Serializable

class AutomatedThumbnailPerformanceTestFragmentDirections private constructor() {
    companion object {
        fun actionToSelectUploadDestinationFragment(
            targetServerId: String,
            startFolder: FileItem? = null,
        ): NavDirections = ActionToSelectUploadDestinationFragment(targetServerId, startFolder)
    }

    private data class ActionToSelectUploadDestinationFragment(
        val targetServerId: String,
        val startFolder: FileItem? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_select_upload_destination_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("targetServerId", this.targetServerId)
                // Checks FileItem's runtime type to choose the bundle call; if it is neither
                // Parcelable nor Serializable, startFolder is left out of the bundle, and a null
                // startFolder is stored as null.
                if (Parcelable::class.java.isAssignableFrom(FileItem::class.java)) {
                    result.putParcelable("startFolder", this.startFolder as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(FileItem::class.java)) {
                    result.putSerializable("startFolder", this.startFolder as Serializable?)
                }
                return result
            }
    }
}
