/*
 * Acts on a PathWritableResult. If it allows the path as a destination, nextAction runs; otherwise
 * a one-button dialog shows the refusal message, and its button only dismisses it.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.content.DialogInterface
import android.view.View
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.qtshttp.R
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import kotlinx.coroutines.CoroutineScope

internal class BaseFragmentCheckSourceContentClosure1x3(
    private val result: Utils.PathWritableResult,
    private val nextAction: () -> Unit,
    private val fragment: BaseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // After either branch, and only once nextAction returns, the loading indicator goes to
        // GONE; fragment.resources throws if the fragment is detached.
        if (result.canBeDestination){
            nextAction()
        } else{
            QBU_DialogManagerV2.showMessageDialog_1Btn(fragment.mContext, 0, "", fragment.resources.getString(result.refusalMessageRes), R.string.ok
            ) { dialog1: DialogInterface, _ -> dialog1.dismiss() }
        }
        (fragment.mContext as QuMagieMainActivity).setLoading(View.GONE)
    }
}
