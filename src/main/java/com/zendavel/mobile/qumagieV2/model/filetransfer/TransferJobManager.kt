/*
 * Keeps at most jobLimit transfer jobs running, stored by task id in insertion order, with a mutex
 * guarding the map. checkRunningJob drops finished jobs, asks the subclass for enough tasks to
 * fill the free slots, and starts the new ones. Each job's completion callback reports its result
 * and calls checkRunningJob again, so the queue refills itself. An empty list calls onAllJobDone,
 * while null starts nothing.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class TransferJobManager<T : Any, J : TransferJob<T>>(
    val scope: CoroutineScope,
    private val jobLimit: Int
) {
    /**
     * size is the number of free slots.
     */
    abstract suspend fun getNextExecutableTask(size: Int): List<J>?

    abstract fun onJobComplete(task: T?)

    abstract fun onAllJobDone()

    private val jobMutex = Mutex()
    private val jobMap = linkedMapOf<Long, J>()

    fun checkRunningJob() {
        // Runs in a new coroutine so the non-suspending completion callback can call it; a nested
        // call would otherwise wait on the mutex its caller already holds.
        scope.launch {
            jobMutex.withLock {
                val runningJob = purgeCompleteJob()

                if (runningJob < jobLimit) {
                    val task = getNextExecutableTask(jobLimit - runningJob)

                    if (task != null) {
                        if (task.isEmpty()) {
                            onAllJobDone()
                        } else {
                            task.forEach {
                                val j = jobMap[it.taskId]
                                // A task whose id still maps to an unfinished job is skipped, so
                                // it never runs twice at once.
                                if (j == null || j.isCompleted()) {
                                    jobMap[it.taskId] = it
                                    it.execute {
                                        onJobComplete(it)
                                        checkRunningJob()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callers must hold jobMutex; it returns the number of unfinished jobs left.
     */
    private fun purgeCompleteJob(): Int {
        jobMap.entries.removeAll {
            it.value.isCompleted()
        }
        return jobMap.size
    }

    /**
     * The callback gets false when a job was found and canceled, and true when no job had that id.
     */
    suspend fun cancelJob(id: Long, reason: String, cancelResult: ((Boolean) -> Unit)? = null) {
        jobMutex.withLock {
            val j = jobMap[id]
            if (j != null) {
                j.cancel(reason)
                jobMap.remove(id)
                cancelResult?.invoke(false)
            } else {
                cancelResult?.invoke(true)
            }
        }
    }
    suspend fun cancelAllJob(reason: String, cancelResult: ((Boolean) -> Unit)? = null) {
        cancelJobs(reason, cancelResult) { true }
    }

    /**
     * Cancels every unfinished job that function accepts; finished jobs stay in the map until
     * purgeCompleteJob runs. postDoBlock gets true if at least one job was canceled.
     */
    suspend fun cancelJobs(cancelLogReason: String, postDoBlock: ((Boolean) -> Unit)? = null, function: (J) -> Boolean) {
        jobMutex.withLock {
            var hasCancelOrCompletedJob = false
            val jobIterator = jobMap.iterator()
            jobIterator.forEach {
                if (!it.value.isCompleted() && function(it.value)) {
                    it.value.cancel(cancelLogReason)
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that jobMap.remove would cause while iterating.
                    jobIterator.remove()
                    hasCancelOrCompletedJob = true
                }
            }

            postDoBlock?.invoke(hasCancelOrCompletedJob)
        }
    }
}
