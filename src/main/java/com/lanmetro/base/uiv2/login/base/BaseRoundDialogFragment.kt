/*
 * Gives each dialog's content view the rounded background and clips its children to its outline,
 * so the corners stay curved.
 */
package com.lanmetro.base.uiv2.login.base

import android.os.Bundle
import android.view.View
import com.lanmetro.base.uiv2.R

abstract class BaseRoundDialogFragment: BaseDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(R.drawable.round_dialog)
        view.clipToOutline = true
    }
}
