/*
 * Hands back the captured Fragment on each call, acting as a Fragment producer.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.fragment.app.Fragment

class SelectRemoteFolderFragmentSpecialInlinedViewModelsDefaultClosure6(private val fragment:Fragment):()->Fragment
{
    override fun invoke(): Fragment
    {
        return fragment
    }
}
