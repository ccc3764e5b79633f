@file:JvmName("UploadAiRecognizerKt")

package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Suspend until the ML Kit [Task] completes; throws on failure (cancellation-friendly). */
suspend fun <T> Task<T>.awaitTask(): T = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { cont.resume(it) }
    // A failed Task resumes the caller with its exception, so it rethrows at the await point.
    addOnFailureListener { cont.resumeWithException(it) }
    // A cancelled Task cancels the waiting coroutine instead of leaving it suspended.
    addOnCanceledListener { cont.cancel() }
}
