package com.lanmetro.base.wrapper2.labs

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a toast on the Main dispatcher, using the application context
 * (passed `appContext`).
 */
internal class QBWLabsFeedbackRepositoryCompanionApplicationToastClosure(
    private val appContext: Context,
) : suspend (Int) -> Unit {
    override suspend fun invoke(resId: Int) {
        // Toast must be created and shown on the main thread, so callers on any dispatcher can
        // invoke this safely; the application context avoids holding an activity.
        withContext(Dispatchers.Main) {
            Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show()
        }
    }
}
