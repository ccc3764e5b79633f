/*
 * Wraps a Kotlin function as a DialogInterface.OnClickListener, passing the dialog and the clicked
 * index straight through.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.general

import android.content.DialogInterface

internal class GeneralSettingFragmentSamAndroidContentDialogInterfaceOnClickListenerClosure0(
    private val function: (DialogInterface?, Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        function.invoke(di, i)
    }
}
