package com.zendavel.mobile.qumagieV2.connectionnotice.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity

/**
 * Hands a failed list load to the main screen: a cancelled call goes through the connection
 * notice rules (onListLoadCancelled), any other failure is shown as a snackbar.
 */
object ListLoadFailureReporter {

    @JvmStatic
    fun report(context: Context?, error: Throwable?) {
        Handler(Looper.getMainLooper()).post {
            val activity = context as? QuMagieMainActivity
                ?: QuMagieMainActivity.mActivity as? QuMagieMainActivity
                ?: return@post
            if (error is ApiErrorException && error.isCancelled) {
                activity.onListLoadCancelled()
            } else {
                activity.setSnackbar(error)
            }
        }
    }
}
