/*
 * Holds the picker's two arguments and converts them to and from a Bundle or a SavedStateHandle,
 * using the keys "targetServerId" and "startFolder". targetServerId is required: both from-methods
 * throw IllegalArgumentException when the key is missing or its value is null. startFolder is
 * optional and becomes null when its key is absent. FileItem is stored as Parcelable when its
 * class implements that, otherwise as Serializable. If it implements neither, the to-methods leave
 * the key out, while the from-methods throw UnsupportedOperationException whenever the key is
 * present.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import java.io.Serializable

data class SelectUploadDestinationFragmentArgs(
  val targetServerId: String,
  val startFolder: FileItem? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("targetServerId", this.targetServerId)
    // The branch depends on FileItem's class, not on the value. A null startFolder is therefore
    // still written under its key, and it reads back as null.
    if (Parcelable::class.java.isAssignableFrom(FileItem::class.java)) {
      result.putParcelable("startFolder", this.startFolder as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FileItem::class.java)) {
      result.putSerializable("startFolder", this.startFolder as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("targetServerId", this.targetServerId)
    if (Parcelable::class.java.isAssignableFrom(FileItem::class.java)) {
      result.set("startFolder", this.startFolder as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FileItem::class.java)) {
      result.set("startFolder", this.startFolder as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectUploadDestinationFragmentArgs {
      // Sets the class loader so that a parcelled FileItem is unmarshalled with a loader that can
      // see the app's classes.
      bundle.setClassLoader(SelectUploadDestinationFragmentArgs::class.java.classLoader)
      val __targetServerId : String?
      if (bundle.containsKey("targetServerId")) {
        __targetServerId = bundle.getString("targetServerId")
        // A key that is present but holds null fails here with a different message from the
        // missing-key case below.
        if (__targetServerId == null) {
          throw IllegalArgumentException("Argument \"targetServerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetServerId\" is missing and does not have an android:defaultValue")
      }
      val __startFolder : FileItem?
      if (bundle.containsKey("startFolder")) {
        if (Parcelable::class.java.isAssignableFrom(FileItem::class.java) ||
            Serializable::class.java.isAssignableFrom(FileItem::class.java)) {
          // A stored value of any other type fails this cast with ClassCastException.
          __startFolder = bundle.get("startFolder") as FileItem?
        } else {
          throw UnsupportedOperationException(FileItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __startFolder = null
      }
      return SelectUploadDestinationFragmentArgs(__targetServerId, __startFolder)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectUploadDestinationFragmentArgs {
      // Applies the same presence and null checks as fromBundle, but reads from the handle's
      // stored values.
      val __targetServerId : String?
      if (savedStateHandle.contains("targetServerId")) {
        __targetServerId = savedStateHandle["targetServerId"]
        if (__targetServerId == null) {
          throw IllegalArgumentException("Argument \"targetServerId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"targetServerId\" is missing and does not have an android:defaultValue")
      }
      val __startFolder : FileItem?
      if (savedStateHandle.contains("startFolder")) {
        if (Parcelable::class.java.isAssignableFrom(FileItem::class.java) ||
            Serializable::class.java.isAssignableFrom(FileItem::class.java)) {
          // The stored value is returned under the declared FileItem? type, and a missing key has
          // already been handled above.
          __startFolder = savedStateHandle["startFolder"]
        } else {
          throw UnsupportedOperationException(FileItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __startFolder = null
      }
      return SelectUploadDestinationFragmentArgs(__targetServerId, __startFolder)
    }
  }
}
