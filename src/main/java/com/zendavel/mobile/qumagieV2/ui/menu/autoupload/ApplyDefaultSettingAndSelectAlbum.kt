/*
 * Applies the default auto-upload setting, then swaps the album source picker into the managed
 * fragment host.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.SelectAlbumAutoUploadSourceFragment
import kotlinx.coroutines.launch

private fun SettingAutoUploadFragment.applyDefaultSettingAndSelectAlbum() {
    // lifecycleScope cancels this coroutine if the fragment's lifecycle is destroyed first.
    lifecycleScope.launch {
        setAlbumVm.applyDefaultSetting()
        // Runs only after applyDefaultSetting returns.
        findManageFragmentHost().replaceFragmentToHost(SelectAlbumAutoUploadSourceFragment())
    }
}
