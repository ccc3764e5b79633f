package com.lanmetro.base.wrapper2.aichat.inference

/**
 * Shared constants for the AI inference pipeline.
 */
object QBW_InferenceConstants {

    /** Multiplier for bytes → megabytes conversion */
    const val MEGABYTE: Long = 1024L * 1024

    /** Stage prefix header instructing the model to output JSON only */
    const val STAGE_PREFIX = "請只輸出 JSON，不得輸出任何其他文字。\n【輸出格式】{\"action\":\"...\", ...params}\n\n"

    // region Model Generation Parameters
    // Low values = deterministic output (we need JSON, not creative text)
    const val GENERATION_TEMPERATURE: Float = 0.2f
    const val GENERATION_TOP_K: Int = 16
    /**
     * Each reply is capped at 256 tokens, so a longer JSON reply is cut off and may fail to parse.
     */
    const val GENERATION_MAX_OUTPUT_TOKENS: Int = 256
    // endregion
}
