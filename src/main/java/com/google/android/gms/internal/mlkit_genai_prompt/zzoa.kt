/*
 * Emits logging events for cached-context creation through the zzalv interface. The constructor
 * builds one shared value, zza, from a builder set to GENERATION_MODE_REGENERATIVE, and gets the
 * zzb logger for "genai-prompt". Each supported method wraps zza in a per-event builder, turns it
 * into an event with zzamp.zze, and passes that event to zzb.zzc with a zzaex tag. zze records
 * elapsed time and an error code. zzf records the prompt prefix length.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.prompt.CreateCachedContextRequest
import java.time.Duration

/** Logger for cached context creation events. */
public class zzoa : zzalv {

  private val zza: zzaiz
  private val zzb: zzamo

  public constructor() {
    val builder = zzaiw()
    builder.zza(zzaix.GENERATION_MODE_REGENERATIVE)
    zza = builder.zzc()
    zzb = zzamx.zzb("genai-prompt")
  }

  override public fun zza() {
    val eventBuilder = zzaey()
    val commonBuilder = zzaih()
    commonBuilder.zza(zza)
    eventBuilder.zzc(commonBuilder.zzb())
    val event = zzamp.zze(eventBuilder)
    zzb.zzc(event, zzaex.SAPI_PROMPT_CACHE_CREATION_CLOSE)
  }

  /**
   * Both this method and zzc throw every time they are called, so callers must not send these
   * calls to this logger.
   */
  override public fun zzb(errorCode: Int, totalElapsedTimeMs: Int) {
    throw UnsupportedOperationException("Count tokens not supported for this logger")
  }

  override public fun zzc(
    requestMetadata: zzajd,
    request: Any,
    response: Int,
    getTotalElapsedTime: Duration
  ) {
    throw UnsupportedOperationException("Count tokens not supported for this logger")
  }

  public override fun zzd() {
    val eventBuilder = zzaey()
    val createBuilder = zzain()
    createBuilder.zza(zza)
    eventBuilder.zze(createBuilder.zzb())
    val event = zzamp.zze(eventBuilder)
    zzb.zzc(event, zzaex.SAPI_PROMPT_CACHE_CREATION_CREATE)
  }

  /**
   * The error code goes through zzalu.zza before it is stored with the elapsed time. The event
   * uses the same INFERENCE tag as zzf.
   */
  override public fun zze(totalElapsedTimeMs: Int, @GenAiException.ErrorCode errorCode: Int) {
    val eventBuilder = zzaey()
    val countBuilder = zzaiq()
    countBuilder.zza(zza)
    val metadataBuilder = zzajd()
    metadataBuilder.zzc(totalElapsedTimeMs)
    metadataBuilder.zzb(zzalu.zza(errorCode))
    countBuilder.zzc(metadataBuilder.zzi())
    eventBuilder.zzf(countBuilder.zzd())
    val event = zzamp.zze(eventBuilder)
    zzb.zzc(event, zzaex.SAPI_PROMPT_CACHE_CREATION_INFERENCE)
  }

  public override fun zzf(
    commonEventBuilder: zzajd,
    request: Any,
    response: Any
  ) {
    // Either cast throws ClassCastException when the argument has a different runtime type.
    val cachedContentRequest = request as CreateCachedContextRequest
    val response = response as Boolean
    val modalityBuilder = zzaid()
    modalityBuilder.zza(zzaie.MODALITY_TYPE_TEXT)
    // For a prefix text of "hello", the value 5 is used here and in both config fields. A null
    // prefix or null text gives 0.
    modalityBuilder.zzb(zzg(cachedContentRequest).toLong())
    val length = cachedContentRequest.promptPrefix?.textString?.length ?: 0
    val configBuilder = zzajs()
    configBuilder.zzb(length)
    configBuilder.zza(length)
    modalityBuilder.zzc(configBuilder.zzc())
    val modalityEvent = modalityBuilder.zze()

    val modalities = ArrayList<@JvmSuppressWildcards zzaig>()
    modalities.add(modalityEvent)

    val loggerInstance = zzb
    val eventBuilder = zzaey()
    val countBuilder = zzaiq()
    countBuilder.zza(zza)
    val paramsBuilder = zzait()
    paramsBuilder.zzc(zzki.zzk(modalities))
    countBuilder.zzb(paramsBuilder.zzh())
    // This changes the caller's builder: its value is set to the prefix length and zzh is set to 0
    // before it is built into the event.
    commonEventBuilder.zze(zzg(cachedContentRequest))
    commonEventBuilder.zzh(0)
    countBuilder.zzc(commonEventBuilder.zzi())
    eventBuilder.zzf(countBuilder.zzd())
    val event = zzamp.zze(eventBuilder)
    loggerInstance.zzc(event, zzaex.SAPI_PROMPT_CACHE_CREATION_INFERENCE)
  }

  private companion object {
    /** Length of the prompt prefix text, or 0 when there is none. */
    private fun zzg(request: CreateCachedContextRequest): Int =
      request.promptPrefix?.textString?.length ?: 0
  }
}
