/*
 * Builds telemetry events for prompt sessions and sends them to the logger named genai-prompt.
 * Each override starts from a fresh event, attaches the shared commonConfig, and adds per-call
 * data such as a request code, mapped status code, duration, or input and output sizes. It then
 * logs the event under a type that mapEventType picks from processorType and the operation. The
 * request and result arguments of zzc and zzf are cast without checks.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.prompt.GenerateContentRequest
import com.google.mlkit.genai.prompt.GenerateContentResponse
import com.google.mlkit.genai.prompt.GenerationConfig
import java.time.Duration

/**
 * Event logger implementation for GenAi Prompt.
 *
 * This class is responsible for logging various events during the lifecycle of a GenAi prompt
 * interaction, such as initialization, requests, completions, errors, and closure.
 *
 * @param options The GenerationConfig for this logger instance.
 */
internal class GenAiPromptEventLogger(
  options: GenerationConfig,
  private val processorType: zzrz,
) : zzalv {

  /**
   * Built once per logger and attached to every event, so all events from this instance carry the
   * same generation mode.
   */
  private val commonConfig: zzaiz =
    zzaiw()
      .apply { zza(zzaix.GENERATION_MODE_REGENERATIVE) }
      .zzc()

  private val logger: zzamo = zzamx.zzb("genai-prompt")

  companion object {
    // COUNT_TOKENS maps to the same value for both processor types, while create, inference and
    // close map to different values with and without cache.
    private fun mapEventType(
      type: zzrz,
      op: zzpz,
    ): zzaex =
      when (type) {
        zzrz.INFERENCE_WITHOUT_CACHE ->
          when (op) {
            zzpz.CREATE -> zzaex.SAPI_PROMPT_CREATE
            zzpz.INFERENCE -> zzaex.SAPI_PROMPT_INFERENCE
            zzpz.COUNT_TOKENS -> zzaex.SAPI_PROMPT_COUNT_TOKENS
            zzpz.CLOSE -> zzaex.SAPI_PROMPT_CLOSE
          }
        zzrz.INFERENCE_WITH_CACHE ->
          when (op) {
            zzpz.CREATE -> zzaex.SAPI_PROMPT_INFERENCE_WITH_CACHE_CREATE
            zzpz.INFERENCE ->
              zzaex.SAPI_PROMPT_INFERENCE_WITH_CACHE_INFERENCE
            zzpz.COUNT_TOKENS -> zzaex.SAPI_PROMPT_COUNT_TOKENS
            zzpz.CLOSE ->
              zzaex.SAPI_PROMPT_INFERENCE_WITH_CACHE_CLOSE
          }
      }
  }

  /**
   * Adds the character count of the prompt prefix to that of the request text, counting a missing
   * prefix as 0. For example, a 2-character prefix and a 10-character text give 12. Both processor
   * types give the same sum.
   */
  private fun estimateInputLength(promptRequest: GenerateContentRequest): Int {
    val promptSize = promptRequest.promptPrefix?.textString?.length ?: 0
    val textSize = promptRequest.text.textString.length
    when (processorType) {
      zzrz.INFERENCE_WITHOUT_CACHE ->
        return textSize + promptSize
      zzrz.INFERENCE_WITH_CACHE ->
        return textSize + promptSize
    }
  }

  /**
   * Logs an event holding only the common config, under the close event type.
   */
  override fun zza() {
    val telemetryEvent = zzaey()
    val commonEvent = zzaih()
    commonEvent.zza(commonConfig)
    telemetryEvent.zzc(commonEvent.zzb())
    val logEvent: zzamg = zzamp.zze(telemetryEvent)
    logger.zzc(logEvent, mapEventType(processorType, zzpz.CLOSE))
  }

  /**
   * Records requestCode and statusCode, with the status converted through zzalu.zza, and logs them
   * under the count-tokens event type.
   */
  override fun zzb(requestCode: Int, @GenAiException.ErrorCode statusCode: Int) {
    val telemetryEvent = zzaey()
    val inferenceEvent = zzaik()
    inferenceEvent.zza(commonConfig)
    val eventMetadata = zzajd()
    eventMetadata.zzc(requestCode)
    eventMetadata.zzb(zzalu.zza(statusCode))
    inferenceEvent.zzb(eventMetadata.zzi())
    telemetryEvent.zzd(inferenceEvent.zzd())
    val logEvent: zzamg = zzamp.zze(telemetryEvent)
    logger.zzc(logEvent, mapEventType(processorType, zzpz.COUNT_TOKENS))
  }

  override fun zzc(
    commonEventBuilder: zzajd,
    request: Any?,
    attempt: Int,
    duration: Duration?,
  ) {
    // Throws ClassCastException if request is not a GenerateContentRequest.
    val promptRequest = request as GenerateContentRequest
    // The duration is written in milliseconds only when one is given.
    duration?.let { eventDuration -> commonEventBuilder.zzg(eventDuration.toMillis()) }
    val reqTelemetryEvent = zzaey()
    val reqInferenceEvent = zzaik()
    reqInferenceEvent.zza(commonConfig)
    reqInferenceEvent.zzc(attempt)
    // The input length is written into the caller's builder, so that builder is changed as a side
    // effect.
    commonEventBuilder.zze(estimateInputLength(promptRequest))
    reqInferenceEvent.zzb(commonEventBuilder.zzi())
    reqTelemetryEvent.zzd(reqInferenceEvent.zzd())
    logger.zzc(
      zzamp.zze(reqTelemetryEvent),
      mapEventType(processorType, zzpz.COUNT_TOKENS),
    )
  }

  override fun zzd() {
    val telemetryEvent = zzaey()
    val createEvent = zzain()
    createEvent.zza(commonConfig)
    telemetryEvent.zze(createEvent.zzb())
    val logEvent: zzamg = zzamp.zze(telemetryEvent)
    logger.zzc(logEvent, mapEventType(processorType, zzpz.CREATE))
  }

  /**
   * Like zzb, but the metadata goes on a different event and is logged under the inference event
   * type.
   */
  override fun zze(requestCode: Int, @GenAiException.ErrorCode statusCode: Int) {
    val telemetryEvent = zzaey()
    val privateEvent = zzaiq()
    privateEvent.zza(commonConfig)
    val eventMetadata = zzajd()
    eventMetadata.zzc(requestCode)
    eventMetadata.zzb(zzalu.zza(statusCode))
    privateEvent.zzc(eventMetadata.zzi())
    telemetryEvent.zzf(privateEvent.zzd())
    val logEvent: zzamg = zzamp.zze(telemetryEvent)
    logger.zzc(logEvent, mapEventType(processorType, zzpz.INFERENCE))
  }

  override fun zzf(
    commonEventBuilder: zzajd,
    request: Any?,
    result: Any?,
  ) {
    val promptRequest = request as GenerateContentRequest
    val promptResponse = result as GenerateContentResponse
    val modalityInfoList: MutableList<zzaig> = mutableListOf()

    // Add image modality info.

    if (promptRequest.image != null) {
      val height = promptRequest.image.height
      val width = promptRequest.image.width

      val modalityEventBuilder = zzaid()
      modalityEventBuilder.zza(zzaie.MODALITY_TYPE_IMAGE)
      modalityEventBuilder.zzb((height * width).toLong())

      modalityInfoList.add(modalityEventBuilder.zze())
    }

    // Add text modality info.

    val textModalityEventBuilder = zzaid()
    textModalityEventBuilder.zza(zzaie.MODALITY_TYPE_TEXT)
    // Text modality size is the same character count that estimateInputLength returns: prefix plus
    // text.
    textModalityEventBuilder.zzb(estimateInputLength(promptRequest).toLong())

    val promptSize = promptRequest.promptPrefix?.textString?.length ?: 0
    val textSize = promptRequest.text.textString.length
    val modelConfigBuilder = zzajs()
    // Both branches record the total length and the prefix length alone. For example, prefix 2 and
    // text 10 give 12 and 2.
    when (processorType) {
      zzrz.INFERENCE_WITHOUT_CACHE -> {
        modelConfigBuilder.zzb(textSize + promptSize)
        modelConfigBuilder.zza(promptSize)
      }
      zzrz.INFERENCE_WITH_CACHE -> {
        modelConfigBuilder.zzb(textSize + promptSize)
        modelConfigBuilder.zza(promptSize)
      }
    }
    textModalityEventBuilder.zzc(modelConfigBuilder.zzc())

    modalityInfoList.add(textModalityEventBuilder.zze())

    val telemetryEvent = zzaey()
    val privateEvent = zzaiq()
    privateEvent.zza(commonConfig)

    val generationParamBuilder = zzait()
    generationParamBuilder.zzf(promptRequest.temperature)
    generationParamBuilder.zze(promptRequest.seed)
    generationParamBuilder.zzg(promptRequest.topK)
    generationParamBuilder.zzb(promptRequest.candidateCount)
    generationParamBuilder.zzd(promptRequest.maxOutputTokens)
    // The modality list is passed on once both entries are added, so the image entry, when
    // present, comes before the text entry.
    generationParamBuilder.zzc(zzki.zzk(modalityInfoList))

    privateEvent.zzb(generationParamBuilder.zzh())

    commonEventBuilder.zze(estimateInputLength(promptRequest))
    // Output size is the length of the longest candidate text, counting a null text as 0 and an
    // empty candidate list as 0. For example, lengths 5 and 12 give 12.
    commonEventBuilder.zzh(
      promptResponse.candidates.maxOfOrNull { candidate -> candidate.text?.length ?: 0 } ?: 0,
    )
    privateEvent.zzc(commonEventBuilder.zzi())

    telemetryEvent.zzf(privateEvent.zzd())

    logger.zzc(
      zzamp.zze(telemetryEvent),
      mapEventType(processorType, zzpz.INFERENCE),
    )
  }
}
