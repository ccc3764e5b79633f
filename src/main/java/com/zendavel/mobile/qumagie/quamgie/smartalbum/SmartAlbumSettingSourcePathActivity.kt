/*
 * Opens the source-path picker for smart albums. Its first fragment is built from the unique id of
 * the selected session's server, under the stack name SourcePathSetting, with the home button
 * shown at the root.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum

import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.quamgie.smartalbum.fragment.SelectSourcePathFragment
import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity

class SmartAlbumSettingSourcePathActivity: BaseToolbarActivity() {
    override fun createInitialFragment(): Fragment {
        val serverUniqueId = CommonResource.getSelectedSession().server.uniqueID
        return SelectSourcePathFragment.newInstance(serverUniqueId)
    }

    override fun initialFragmentStackName(): String {
        return "SourcePathSetting"
    }

    override fun showHomeAtRoot(): Boolean? {
        return true
    }
}
