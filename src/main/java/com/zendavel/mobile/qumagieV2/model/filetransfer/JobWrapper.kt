/*
 * Runs a subclass's prepare, doJob and onSuccess steps in a child coroutine under a parent
 * coroutine, then turns the way the child ended into a result of type T. The parent joins the
 * child and inspects its completion cause: a CancellationException whose message equals
 * CancelByError goes to onError, and any other cancellation goes to onCancel. When the parent
 * finishes, the callback receives the result, after onUnexpectedErrorOccur has first handled any
 * parent failure. execute, cancel and isCompleted all take the same fair lock.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer

import android.util.Log
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class JobWrapper<T : Any>(val scope: CoroutineScope){

    companion object {
        const val CancelByUser = "Cancel Task By User"
        const val CancelByError = "Error Occurred"
        const val CancelByDestinationChange = "Destination Changed"
        const val CancelByNoNetwork = "Cancel By No network"
        const val CancelByWifiOnly = "Cancel By Wifi Only"
        const val CancelByChargeStateChange = "Cancel By Charge State Change"
        const val CancelByServerLoginStateChange = "Cancel By login State Change"
        const val CancelBySettingChange = "Setting Change"
        const val CancelByModelIsNotActive = "Cancel By Model is not active"
        const val CancelByTaskRemove = "Task Removed"

        /**
         * Wraps msg and e as the cause of a CancellationException whose message is CancelByError,
         * so execute routes it to onError.
         */
        fun jobError(msg: String,e:Throwable? = null):CancellationException = CancellationException(CancelByError,Throwable(msg,e))
    }

    private val jobLock= ReentrantLock(true)
    internal var result:T? = null
    private var taskJob:Job? = null
    private var mainJob:Job? = null
    private var cancelCause:Throwable? = null

    /**
     * Reads true before the first execute, because a missing child job counts as canceled.
     */
    protected val isJobCanceled:Boolean
        get() = (taskJob?.isCancelled ?: true)

    protected abstract suspend fun doJob()
    protected abstract fun doBeforeCancel(reason: String):Boolean
    protected abstract suspend fun prepare()
    protected abstract suspend fun onSuccess():T
    protected abstract suspend fun onCancel(reason: String?):T
    protected abstract suspend fun onError(cause: Throwable?):T?
    protected abstract suspend fun onUnexpectedErrorOccur(cause: Throwable):T

    fun execute(mainJobCompleteCallback: (T?)->Unit){
        jobLock.withLock {
            // A call is ignored while an earlier run is still active, but a finished run can be
            // started again.
            if(mainJob == null || mainJob?.isCompleted == true) {
                mainJob = scope.launch {
                    logInJobWapper("Start")
                    taskJob = launch {
                        prepare()
                        doJob()
                        result = onSuccess()
                    }.also { it.invokeOnCompletion { cause->
                        logInJobWapper("child Complete, cause:$cause")
                        // Kept for the parent to read after join; it is null on normal completion,
                        // so neither onError nor onCancel runs and result keeps the value from
                        // onSuccess.
                        cancelCause = cause
                    } }

                    logInJobWapper("child job launched, wait result.")
                    taskJob!!.join()
                    logInJobWapper("child job done, check complete reason")

                    if(taskJob!!.isCompleted){
                        if(cancelCause is CancellationException) {
                            result =
                                if (cancelCause?.message == JobWrapper.CancelByError)
                                    onError((cancelCause as CancellationException).cause)
                                else
                                    onCancel((cancelCause as CancellationException).message)
                        }
                    }
                }.also { it.invokeOnCompletion { wrapperResult->
                    onMainJobCompleted(mainJobCompleteCallback, this, wrapperResult) }
                }
            }
        }
    }

    private fun onMainJobCompleted(function: (T?) -> Unit,wrapper:JobWrapper<T>,e:Throwable?){
        if(e != null){
            // Blocks the completing thread so onUnexpectedErrorOccur finishes before the callback
            // runs; its return value becomes the result passed to the callback.
            runBlocking {
                wrapper.logInJobWapper("Uncaught exception! Handle in job onComplete!")
                wrapper.logInJobWapper("TransferError.Unknown 9")
                DebugLog.log(e)
                wrapper.result = wrapper.onUnexpectedErrorOccur(e)
            }
        }
        function.invoke(wrapper.result)
    }

    fun cancel(reason:String){
        jobLock.withLock {
            // A subclass returns true to handle the cancel itself, and then the child job is not
            // cancelled here.
            if(!doBeforeCancel(reason)) {
                taskJob?.cancel(CancellationException(reason))
            }
        }
    }

    fun isCompleted():Boolean{
        jobLock.withLock {
            // If no run has started yet, this reports completed.
            return mainJob?.isCompleted ?: true
        }
    }

    internal fun logInJobWapper(msg:String){
        Log.i("JobWrapper",msg)
    }
}
