/*
 * Two helpers: one reads the Context from GenAiPromptClient's context provider; the other maps a
 * GenerationConfig's release stage and preference, plus an inference stage, to a numeric model
 * code.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.content.Context

import com.google.mlkit.genai.prompt.GenerationConfig

internal fun getContext(): Context {
  // The provider's value is cast directly; a value that is not a Context throws
  // ClassCastException.
  return GenAiPromptClient.contextProvider().value as Context
}

/** Maps the release stage, preference and feature type to a model code; -1 if unsupported. */
internal fun resolveModelCode(
  options: GenerationConfig,
  featureType: CacheStage.InferenceStage,
): Int {
  val releaseStage = options.modelConfig.releaseStage
  val preference = options.modelConfig.preference

  return when (releaseStage) {
    0 -> {
      when (preference) {
        1 ->
          when (featureType) {
            CacheStage.InferenceStage.INFERENCE_WITHOUT_CACHE -> 645
            else -> -1
          }
        // Release stage 0 with preference 2 picks a code by stage ordinal; for example, ordinal 1
        // gives 643.
        2 ->
          when (featureType.ordinal) {
            0 -> 636
            1 -> 643
            2 -> 644
            else -> throw NoWhenBranchMatchedException()
          }
        else -> -1
      }
    }
    // Release stage 1 supports only INFERENCE_WITHOUT_CACHE; preference 2 gives 647, and other
    // stages give -1.
    1 -> {
      when (featureType) {
        CacheStage.InferenceStage.INFERENCE_WITHOUT_CACHE ->
          when (preference) {
            1 -> 646
            2 -> 647
            else -> -1
          }
        else -> -1
      }
    }
    else -> -1
  }
}
