/*
 * Holds two boolean navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "fromAISearch" and "enableOptionsMenu". Both directions use the
 * same keys and the same defaults, true and false, so a missing key decodes to what the
 * constructor would give.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * These defaults must match the fallbacks in fromBundle and fromSavedStateHandle, or a missing key
 * would decode differently from a default-built instance.
 */
data class QuMagieMyPhoneFragmentV3Args(
    val fromAISearch: Boolean = true,
    val enableOptionsMenu: Boolean = false
) : NavArgs {
    /**
     * Both keys are always written, so fromBundle on this result gives back an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("fromAISearch", this.fromAISearch)
        result.putBoolean("enableOptionsMenu", this.enableOptionsMenu)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["fromAISearch"] = this.fromAISearch
        result["enableOptionsMenu"] = this.enableOptionsMenu
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuMagieMyPhoneFragmentV3Args {
            bundle.classLoader = QuMagieMyPhoneFragmentV3Args::class.java.classLoader
            val __fromAISearch: Boolean
            // A missing key falls back to the default; an empty Bundle yields fromAISearch = true
            // and enableOptionsMenu = false.
            if (bundle.containsKey("fromAISearch")) {
                __fromAISearch = bundle.getBoolean("fromAISearch")
            } else {
                __fromAISearch = true
            }
            val __enableOptionsMenu : Boolean
            if (bundle.containsKey("enableOptionsMenu")) {
                __enableOptionsMenu = bundle.getBoolean("enableOptionsMenu")
            } else {
                __enableOptionsMenu = false
            }
            return QuMagieMyPhoneFragmentV3Args(
                fromAISearch = __fromAISearch,
                enableOptionsMenu = __enableOptionsMenu
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuMagieMyPhoneFragmentV3Args {
            val __fromAISearch : Boolean?
            if (savedStateHandle.contains("fromAISearch")) {
                __fromAISearch = savedStateHandle["fromAISearch"]
                // A SavedStateHandle can hold an explicit null under a present key; that is
                // rejected here, while an absent key still takes the default.
                if (__fromAISearch == null) {
                    throw IllegalArgumentException("Argument \"fromAISearch\" of type boolean does not support null values")
                }
            } else {
                __fromAISearch = true
            }
            val __enableOptionsMenu : Boolean?
            if (savedStateHandle.contains("enableOptionsMenu")) {
                __enableOptionsMenu = savedStateHandle["enableOptionsMenu"]
                if (__enableOptionsMenu == null) {
                    throw IllegalArgumentException("Argument \"enableOptionsMenu\" of type boolean does not support null values")
                }
            } else {
                __enableOptionsMenu = false
            }
            return QuMagieMyPhoneFragmentV3Args(
                fromAISearch = __fromAISearch,
                enableOptionsMenu = __enableOptionsMenu
            )
        }
    }
}
