/*
 * Applies album settings that a child fragment returns through the fragment result API. Results
 * for other request keys are ignored. For a matching key, the settings are applied to the album
 * given by mPhotoAlbumId only when the value is a MyAlbumSettingsResult.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettingsResult

/**
 * Listen on child fragment result.
 */
class QuMagieAlbumPhotoFragmentV3OnViewCreatedInlinedListenOnChildResultDefaultClosure(
    private val requestKey: String,
    private val bundleKey: String,
    private val manager: FragmentManager,
    private val fragment: QuMagieAlbumPhotoFragmentV3,
) : FragmentResultListener {

    override fun onFragmentResult(rKey: String, result: Bundle) {
        if (rKey == requestKey) {
            // An absent key yields null, which is not a MyAlbumSettingsResult, so it lands in the
            // logging branch.
            when (val data = result.get(bundleKey)) {
                is MyAlbumSettingsResult -> {
                    if (data.settings != null) {
                        // When mMyAlbumViewModel is null, the settings are dropped without a log.
                        fragment.mMyAlbumViewModel?.applyMyAlbumSettings(
                            fragment.mPhotoAlbumId,
                            data.settings,
                        )
                    }
                }
                else -> {
                    Log.w(
                        "listenOnResult",
                        "Can't retrieve data with requestKey: $requestKey, " +
                            "bundle key: $bundleKey",
                    )
                }
            }
        }
    }
}
