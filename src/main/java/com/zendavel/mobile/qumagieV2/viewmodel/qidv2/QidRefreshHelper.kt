/*
 * Keeps a periodic background job that renews the QID refresh token through
 * QidModel.refreshTokenLife while any QID is stored. launchQidPeriodicalRefreshWork picks
 * scheduling or cancelling from the stored QID list. The scheduling path enqueues only when no
 * unfinished request exists. One shared tag links enqueueing, lookup and cancelling.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QidRefreshHelper {
    private const val QID_REFRESH_TAG = "Refresh Qid token"
    /**
     * The request period is half this value: 30 / 2 = 15 days.
     */
    private const val QID_REFRESH_TOKEN_EXPIRED_DAYS = 30L

    class QidRefreshWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(
            appContext, workerParams
        ) {
        override suspend fun doWork(): Result {
            // A false result from refreshTokenLife is reported as a failure of this run.
            return if (QidModel(applicationContext).refreshTokenLife()) {
                Result.success()
            } else {
                Result.failure()
            }
        }
    }

    /*
      Launch a periodical work for refreshing refresh token of QID, or cancel it when no QID is stored
     */
    suspend fun launchQidPeriodicalRefreshWork(context: Context) {
        withContext(Dispatchers.IO) {
            if (ServerConnectionManager.qidCtrl.qidListFromDB.isNotEmpty()) {
                launchQidPeriodicalRefreshWorkIfNotExist(context)
            } else {
                cancelQidRefreshJob(context)
            }
        }
    }

    internal suspend fun launchQidPeriodicalRefreshWorkIfNotExist(context: Context) {
        withContext(Dispatchers.IO) {
            val workManager = WorkManager.getInstance(context)
            // get() blocks until the future resolves, which is why this runs on Dispatchers.IO.
            val workInfos = workManager.getWorkInfosByTag(QID_REFRESH_TAG).get()
            // Enqueued, blocked or running work counts as existing, so repeated launches don't
            // stack duplicates.
            val isJobRunning = workInfos.any { !it.state.isFinished }
            if (isJobRunning) return@withContext

            // Clean up work info first
            workManager.cancelAllWorkByTag(QID_REFRESH_TAG)

            //To enqueue a request to work manager for checking the refresh token every 15 days.
            val workRequest = PeriodicWorkRequest.Builder(
                QidRefreshWorker::class.java,
                QID_REFRESH_TOKEN_EXPIRED_DAYS / 2,
                TimeUnit.DAYS
            )
                .addTag(QID_REFRESH_TAG)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresDeviceIdle(true)
                        .build()
                )
                .build()
            workManager.enqueue(workRequest)
        }
    }

    fun cancelQidRefreshJob(context: Context) {
        // Cancels every tagged request, including one that is running.
        WorkManager.getInstance(context).cancelAllWorkByTag(QID_REFRESH_TAG)
    }
}
