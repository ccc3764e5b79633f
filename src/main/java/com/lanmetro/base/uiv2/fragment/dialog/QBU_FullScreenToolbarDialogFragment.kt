/*
 * Lets a full-screen dialog show a QBU_ToolbarFragment as its content, with the subclass deciding
 * whether that toolbar shows the up arrow at its root.
 */
package com.lanmetro.base.uiv2.fragment.dialog

import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.common.ext.ensureArguments
import com.lanmetro.base.uiv2.fragment.container.QBUI_InitialContentProvider
import com.lanmetro.base.uiv2.fragment.container.QBU_ToolbarFragment

abstract class QBU_FullScreenToolbarDialogFragment : QBU_FullScreenDialogFragment(),
    QBUI_InitialContentProvider {
    /**
     * Final, so subclasses can't replace the toolbar content; they only answer showUpAtRoot(),
     * which is stored under "ShowUpAtRoot" in the fragment's arguments.
     */
    final override fun getContentFragment(): Fragment {
        return QBU_ToolbarFragment().also {
            it.ensureArguments().putBoolean("ShowUpAtRoot", showUpAtRoot())
        }
    }

    /**
     * 是否要在 QBU_ToolbarFragment 的 toolbar 裡顯示向上方向鍵
     */
    abstract fun showUpAtRoot(): Boolean
}
