/*
 * Runs content generation with a validated prompt prefix attached to the request.
 * generateWithPrefix stores each request's PrefixParameters in a shared map while holding a mutex,
 * then starts generation through zzI. zzd looks up that entry by the same request, validates it in
 * buildPromptPrefix and hands request, callback and built prefix to zzqj.zzb. zzf converts the raw
 * result through zzqj.zzc.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.common.StreamingCallback
import com.google.mlkit.genai.prompt.GenerateContentRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PrefixedPromptExecutor(
  featureStatus: Int,
  workerExecutorService: ExecutorService,
  eventLogger: zzalv,
) :
  zzamc<zzhs, GenerateContentRequest>(
    workerExecutorService,
    featureStatus,
    -1,
    eventLogger,
  ),
  AutoCloseable {
  private val coroutineScope: CoroutineScope =
    CoroutineScope(zzw().asCoroutineDispatcher())
  private val promptPrefixes = ConcurrentHashMap<GenerateContentRequest, PrefixParameters>()
  private val prefixMutex = Mutex()

  override fun zza(aiCoreClient: zzcr, aiFeature: zzcz): zzcy {
    // The options are built from the client with the feature applied, then turned into the session
    // value by zzhw.zzf.
    val sessionOptions =
      zzhz.zzd(aiCoreClient).let {
        it.zzc(aiFeature)
        it.zzd()
      }
    return zzhw.zzf(sessionOptions)
  }

  @Throws(GenAiException::class)
  override fun zzd(
    request: GenerateContentRequest,
    streamingCallback: StreamingCallback?,
  ): Any {
    // No entry means the request did not come through generateWithPrefix or has already been
    // removed, and the call fails with code -103.
    val promptPrefixContent =
      promptPrefixes[request]?.let { buildPromptPrefix(it) }
        ?: throw GenAiException("Prefix parameters not found for request", null, -103)
    val content =
      zzqj.zzb(
        request,
        streamingCallback,
        promptPrefixContent,
    )
    return content
  }

  override fun zzf(aicoreResult: zzhs): Any {
    return zzqj.zzc(aicoreResult)
  }

  // Falls back to 0 when the base call fails.
  override suspend fun zzb(): Int =
    try {
      super.zzb()
    } catch (e: GenAiException) {
      0
    }

  // The prefix parameters stay registered only while the request is running.
  internal suspend fun generateWithPrefix(
    request: GenerateContentRequest,
    prefixParameters: PrefixParameters,
    streamingCallback: StreamingCallback?,
  ): Any? {
    // The prefix is keyed by the request, so zzd can find it when the base class calls back with
    // only the request. Calls run one at a time so equal requests never share one entry.
    prefixMutex.withLock {
      // The entry must be stored before zzI starts, or zzd cannot find it.
      promptPrefixes[request] = prefixParameters
      try {
        return zzI(request, streamingCallback)
      } finally {
        // Removal sits in finally, so entries do not pile up when zzI throws.
        promptPrefixes.remove(request)
      }
    }
  }

  @Throws(GenAiException::class)
  private fun buildPromptPrefix(prefixParameters: PrefixParameters): zzhn {
    val promptPrefix = prefixParameters.promptPrefix
    if (promptPrefix.isEmpty()) {
      throw GenAiException("Prompt prefix is empty", null, 0)
    }

    // The limit counts UTF-16 chars, not tokens, so a 32001-char prefix fails with code 12.
    if (promptPrefix.length > 32000) {
      throw GenAiException(
        "Prompt prefix length exceeds the limit. Please check the countTokens API.",
        null,
        12,
      )
    }

    // Only the read descriptor is required; a null write descriptor still passes.
    if (prefixParameters.fileDescriptorToRead == null) {
      throw GenAiException("File descriptor to read is null", null, -103)
    }

    // The whole prefix text becomes a single part at index 0.
    val prefixPart = zzhl.zzi(0, promptPrefix)

    val builder = zzhn.zzc()
    builder.zzb(listOf(prefixPart))
    builder.zza(prefixParameters.fileDescriptorToRead)
    val promptPrefixContent = builder.zzc()
    return promptPrefixContent
  }
}
