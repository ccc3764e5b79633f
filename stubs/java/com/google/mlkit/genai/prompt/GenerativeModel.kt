// Stand-in for ML Kit GenAI Prompt's GenerativeModel (com.google.mlkit:genai-prompt, not served by
// any registry). The on-device model is a device feature that can't run on this host: the status
// is UNAVAILABLE, a download fails and a generation throws, so the app's own availability checks
// take their real path.
package com.google.mlkit.genai.prompt

import com.google.mlkit.genai.common.DownloadStatus
import com.google.mlkit.genai.common.FeatureStatus
import com.google.mlkit.genai.common.GenAiException
import java.io.Closeable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class GenerativeModel internal constructor() : Closeable {

    suspend fun checkStatus(): Int = FeatureStatus.UNAVAILABLE

    fun download(): Flow<DownloadStatus> = flowOf(DownloadStatus.DownloadFailed(notAvailable()))

    suspend fun getBaseModelName(): String = throw notAvailable()

    fun generateContentStream(request: GenerateContentRequest): Flow<GenerateContentResponse> =
        flow { throw notAvailable() }

    override fun close() {
    }

    private fun notAvailable(): GenAiException = GenAiException.notAvailable("Prompt model")
}
