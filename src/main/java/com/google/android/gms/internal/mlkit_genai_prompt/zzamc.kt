package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.DownloadCallback
import com.google.mlkit.genai.common.StreamingCallback
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.guava.await

/**
 * A base class for GenAI clients that provides `suspend` counterparts of the base client's
 * `ListenableFuture` based operations for inference, model downloading, and status checking.
 *
 * @param service The [ExecutorService] used for handling asynchronous operations.
 * @param modelTypeId The type identifier for the language model.
 * @param maxNumImages Not forwarded; the base client is always created with `-1`.
 * @param eventLogger The [zzalv] for logging GenAI operations.
 */
public abstract class zzamc(
    service: ExecutorService,
    modelTypeId: Int,
    maxNumImages: Int,
    eventLogger: zzalv,
) :
    zzaly(
        service,
        modelTypeId,
        -1,
        eventLogger,
    ) {

    /**
     * Executes an inference request with the given input and listens for streaming results.
     *
     * @param input The input data for the GenAI model.
     * @param streamingCallback A [StreamingCallback] to receive the streaming response.
     * @return The result of the inference.
     */
    public suspend fun zzI(input: Any?, streamingCallback: StreamingCallback?): Any? {
        // await suspends until the future completes and rethrows its failure here; cancelling the
        // calling coroutine also cancels the underlying future.
        return zzu(input, streamingCallback).await()
    }

    /**
     * Downloads the model of the feature, with progress updates provided via a
     * [DownloadCallback].
     *
     * @param callback A [DownloadCallback] for receiving updates on the download progress, errors,
     *   and successful completion.
     */
    public suspend fun zzA(callback: DownloadCallback?): Unit {
        // The future's value is dropped; only completion or failure of the download matters to the
        // caller.
        zzp(callback).await()
    }

    /**
     * Retrieves the name of the base model backing this request.
     *
     * @return The name of the base model.
     */
    public suspend fun zzC(): Any {
        // Suspends without blocking the caller's thread while the base client resolves the model
        // name.
        return zzr().await()
    }

    /**
     * Retrieves the token information for a given request.
     *
     * @param request The request to get the token information for.
     * @return The token information of the request.
     */
    public suspend fun zzE(request: Any?): Any {
        return zzs(request).await()
    }

    /** Prepares the inference engine for the current feature. */
    public suspend fun zzG(): Unit {
        zzt().await()
    }

    /**
     * Checks the status of the feature.
     *
     * @return The status of the feature.
     */
    public open suspend fun zzb(): Any {
        // Open so subclasses can change how status is checked; the default simply awaits the base
        // client's future.
        return zzo().await()
    }
}
