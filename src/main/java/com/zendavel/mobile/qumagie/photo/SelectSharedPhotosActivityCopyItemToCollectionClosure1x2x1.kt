/*
 * Implements a suspend function taking a CoroutineScope, which it ignores. It hides the activity's
 * progress layout, then reports the returned Generic. A status of "-4" shows the no-permission
 * toast; anything else sets RESULT_OK on the activity.
 */
package com.zendavel.mobile.qumagie.photo

import android.app.Activity
import android.widget.Toast
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.Generic
import kotlinx.coroutines.CoroutineScope

internal class SelectSharedPhotosActivityCopyItemToCollectionClosure1x2x1(
    private val activity: SelectSharedPhotosActivity,
    private val sharedTo: Generic
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.showProgressLayout(false)
        // Compared as a string: any other value, including null or empty, takes the success
        // branch.
        if (sharedTo.status == "-4") {
            Toast.makeText(
                activity,
                activity.getString(R.string.str_albums_no_permission),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Only records the result; it does not finish the activity.
            activity.setResult(Activity.RESULT_OK)
        }
    }
}
