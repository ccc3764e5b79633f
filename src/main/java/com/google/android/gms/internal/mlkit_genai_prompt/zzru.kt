/*
 * Adapts GenerateContentRequest and GenerateContentResponse to the zzamc base, which receives the
 * executor, request limit and event logger; each override delegates its work to zzhz, zzhw or
 * zzqj.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.common.StreamingCallback
import com.google.mlkit.genai.prompt.GenerateContentRequest
import com.google.mlkit.genai.prompt.GenerateContentResponse
import java.util.concurrent.ExecutorService

/** Runs content generation requests through AICore. */
class zzru(
  maxRequests: Int,
  service: ExecutorService?,
  eventLogger: zzalv,
) :
  zzamc<GenerateContentRequest, GenerateContentResponse>(
    service,
    maxRequests,
    -1,
    eventLogger,
  ),
  AutoCloseable {

  /**
   * Starts a zzhz builder from the client, sets the feature on it, then passes the built value to
   * zzhw.create.
   */
  override fun zza(aiCoreClient: zzcr, aiFeature: zzcz): zzcy {
    val builder = zzhz.zzd(aiCoreClient)
    builder.zzc(aiFeature)
    return zzhw.create(builder.zzd())
  }

  @Throws(GenAiException::class)
  override fun zzd(
    request: GenerateContentRequest,
    streamingCallback: StreamingCallback?,
  ) = zzqj.zzb(request, streamingCallback, null)

  override fun zzf(aicoreResult: zzhs) = zzqj.zzc(aicoreResult)
}
