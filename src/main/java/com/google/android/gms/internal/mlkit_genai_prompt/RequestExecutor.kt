/*
 * Converts between the public GenerateContentRequest/Response types and the internal PromptRequest
 * and AiCoreResult. buildRequest checks the text length, shrinks a large image, assembles the
 * parts and sampling options, and attaches an optional streaming callback and prefix. toResponse
 * orders candidates with ScoreComparator, drops duplicate texts and maps their finish reasons.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import android.graphics.Bitmap

import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.common.StreamingCallback
import com.google.mlkit.genai.prompt.Candidate
import com.google.mlkit.genai.prompt.CountTokensResponse
import com.google.mlkit.genai.prompt.GenerateContentRequest
import com.google.mlkit.genai.prompt.GenerateContentResponse

/** Builds inference requests and converts their results into responses. */
object RequestExecutor {

  @JvmStatic
  @Throws(GenAiException::class)
  fun buildRequest(
    request: GenerateContentRequest,
    callback: StreamingCallback?,
    options: PromptPrefixContent?,
  ): PromptRequest {
    val parts = mutableListOf<PromptPart>()

    // A missing prefix counts as empty. The limit covers prefix plus suffix characters, so 20000 +
    // 12001 = 32001 throws with code 12.
    val prefix = request.promptPrefix?.textString ?: ""
    val suffix = request.text.textString

    if (prefix.length + suffix.length > 32000) {
      throw GenAiException(
        "Input text length exceeds the limit. Please check the countTokens API.",
        null,
        12,
      )
    }

    // Downscale the image so that its shorter side is at most 768 pixels
    val image = request.image
    if (image != null) {
      val originalWidth = image.bitmap.width
      val originalHeight = image.bitmap.height
      val minSize = minOf(originalWidth, originalHeight)
      val scaled =
        if (minSize > 768) {
          // For example, 1536x1024 gives a ratio of 0.75 and a result of 1152x768; fractional
          // sizes are truncated by toInt.
          val ratio = 768f / minSize
          val newWidth = (originalWidth * ratio).toInt()
          val newHeight = (originalHeight * ratio).toInt()
          val scaledBitmap =
            Bitmap.createScaledBitmap(image.bitmap, newWidth, newHeight, false)
          // The source bitmap is the caller's and is not recycled, so the request and its image
          // can still be used (reused or retried) afterwards.
          scaledBitmap
        } else {
          image.bitmap
        }
      // The image part, when present, always comes before the text part.
      parts.add(PromptPart.create(0, scaled))
    }

    // When prefix content is supplied it goes to setPrefix below, so only the suffix is sent as
    // text; otherwise prefix and suffix are joined.
    parts.add(PromptPart.create(0, if (options != null) suffix else prefix + suffix))

    val wrapper = if (callback != null) StreamingCallbackHolder(callback) else null

    val promptRequest =
      PromptRequest.createDefaultOptions()
        .apply {
          setParts(parts.toList())
          setTemperature(request.temperature)
          setTopK(request.topK)
          setStopSequences(emptyList())
          setResponseFormat(1)
          setMaxOutputTokens(request.maxOutputTokens)
          setHarmPolicy(2)
          setBlockPolicy(2)
          setCandidateCount(request.candidateCount)
          setSeed(request.seed)
          if (wrapper != null) setCallback(wrapper)
          if (options != null) setPrefix(options)
        }
        .build()

    return promptRequest
  }

  @JvmStatic
  fun toResponse(llmResult: AiCoreResult): GenerateContentResponse {
    // Sorting runs before de-duplication, so among candidates sharing a text, the one
    // ScoreComparator places first is kept.
    val sortedCandidates = llmResult.results.sortedWith(ScoreComparator())

    val seenTexts = mutableSetOf<String>()
    val uniqueCandidates =
      sortedCandidates.filter { seenTexts.add(it.text) }.map { candidate ->
        val finishReason =
          when (candidate.finishReason) {
            0 -> 0
            1 -> 1
            else -> -100
          }
        Candidate.zza(candidate.text, finishReason)
      }

    return GenerateContentResponse.zza(uniqueCandidates)
  }

  fun toCountTokensResponse(tokenInfo: ResultHolder): CountTokensResponse {
    return CountTokensResponse(tokenInfo.count)
  }
}
