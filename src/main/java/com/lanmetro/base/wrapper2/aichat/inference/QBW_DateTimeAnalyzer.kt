package com.lanmetro.base.wrapper2.aichat.inference

import android.util.Log
import com.google.mlkit.genai.prompt.GenerativeModel
import com.google.mlkit.genai.prompt.PromptPrefix
import com.google.mlkit.genai.prompt.TextPart
import com.google.mlkit.genai.prompt.generateContentRequest
import com.lanmetro.debugtools.DebugLog
import java.time.LocalDate

/**
 * STAGE 3: Time & Date Analysis
 *
 * Converts natural language datetime values extracted in Stage 2 to ISO format.
 *
 * Characteristics:
 * - 每局獨立，無記憶
 * - Input: 原始輸入 + 已提取的時間參數（自然語言）
 * - Output: ISO format (YYYY-MM-DD, HH:mm, date range with /)
 */
class QBW_DateTimeAnalyzer(
    private val generativeModel: GenerativeModel
) {

    /**
     * convertedParams holds only keys whose value passed the format check, possibly including keys
     * not in dateTimeParamNames. successfullyConverted lists those same keys in response order.
     * Both are empty when the reply cannot be parsed.
     */
    data class AnalysisResult(
        val convertedParams: Map<String, String>,
        val successfullyConverted: List<String>
    )

    /**
     * Analyze and convert datetime params from natural language to ISO format.
     *
     * @param originalInput The original user input to Nano
     * @param currentParams Current params map (will NOT be modified)
     * @param dateTimeParamNames List of param names that need time/date conversion
     * @param stage3Prompt The built STAGE 3 prompt
     * @return AnalysisResult with converted params and list of successfully converted params
     */
    suspend fun analyze(
        originalInput: String,
        currentParams: Map<String, String>,
        dateTimeParamNames: List<String>,
        stage3Prompt: String
    ): AnalysisResult {
        // Build STAGE 3 specific context
        val stage3Context = buildStage3Context(originalInput, currentParams, dateTimeParamNames)

        Log.d(TAG, "========== STAGE 3 Request ==========")
        Log.d(TAG, "DateTime params to convert: $dateTimeParamNames")
        Log.d(TAG, "Stage 3 context:\n$stage3Context")

        val response = invokeNano(stage3Context, stage3Prompt)

        Log.d(TAG, "========== STAGE 3 Response ==========")
        Log.d(TAG, "Raw response: $response")

        // Parse Stage 3 response: {"param1":"iso", "param2":"iso", ...}
        var parsed = QBW_NanoResponseParser.parseParams(response)

        // Fallback: if JSON parse failed but response is a pure date/range string
        if (parsed == null && dateTimeParamNames.isNotEmpty()) {
            // find() takes the first date or date range anywhere in the reply, and it is always
            // assigned to the first datetime param. For example, "Range: 2026-03-02/2026-03-08."
            // yields "2026-03-02/2026-03-08".
            val dateMatch = DATE_RANGE_FALLBACK_PATTERN.find(response.trim())
            if (dateMatch != null) {
                val rangeValue = dateMatch.value
                parsed = mapOf(dateTimeParamNames.first() to rangeValue)
                DebugLog.log("QBW_DateTimeAnalyzer: Parsed as pure date: $rangeValue → ${dateTimeParamNames.first()}")
            }
        }

        Log.d(TAG, "Parsed datetime params: $parsed")

        /**
         * Returning empty results leaves every param at its Stage 2 natural-language value.
         */
        if (parsed == null) {
            Log.w(TAG, "Failed to parse Stage 3 response, keeping natural language values")
            Log.d(TAG, "======================================")
            return AnalysisResult(
                convertedParams = emptyMap(),
                successfullyConverted = emptyList()
            )
        }

        // Apply converted values with format validation
        val convertedParams = mutableMapOf<String, String>()
        val successfullyConverted = mutableListOf<String>()

        for ((key, value) in parsed) {
            // The Stage output format always includes an "action" key, and it is not a datetime
            // value.
            if (key == "action") continue  // Skip action key from Stage 3 response
            if (value.isEmpty()) continue

            // Validate ISO format before writing back
            if (isValidDateTimeFormat(value)) {
                // Auto-fix cross-month range if needed
                val fixedValue = if (value.contains("/")) {
                    // A null result means the range is already ordered or cannot be parsed, so the
                    // model's value is kept as is.
                    fixCrossMonthRange(value) ?: value
                } else value

                convertedParams[key] = fixedValue
                successfullyConverted.add(key)
                Log.d(TAG, "  Convert $key: \"${currentParams[key]}\" → \"$fixedValue\"")
            } else if (key != "action" && value.isNotEmpty()) {
                Log.w(TAG, "  Rejected invalid format for $key: \"$value\"")
            }
        }

        // Track which datetime params were NOT converted
        val notConverted = dateTimeParamNames.filter {
            // Params absent from currentParams were never sent to the model, so they are not
            // reported as missed.
            it !in successfullyConverted && currentParams.containsKey(it)
        }
        if (notConverted.isNotEmpty()) {
            Log.w(TAG, "Stage 3 did not convert all datetime params.")
            Log.w(TAG, "Unconverted (keeping Stage 2 values): $notConverted")
        }

        Log.d(TAG, "======================================")

        return AnalysisResult(
            convertedParams = convertedParams,
            successfullyConverted = successfullyConverted
        )
    }

    /**
     * Build Stage 3 specific context - only datetime params and original input
     */
    private fun buildStage3Context(
        originalText: String,
        params: Map<String, String>,
        dateTimeParams: List<String>
    ): String {
        val sb = StringBuilder()
        // The model needs today's date to resolve relative phrases. LocalDate.now() uses the
        // device's default time zone and prints as yyyy-MM-dd.
        sb.appendLine("現在日期：${LocalDate.now()}")
        sb.appendLine("使用者原始輸入：$originalText")
        sb.appendLine()
        sb.appendLine("已提取的日期時間參數（需要轉換）：")

        for (paramName in dateTimeParams) {
            val value = params[paramName]
            // Null or empty values are left out of the context.
            if (!value.isNullOrEmpty()) {
                sb.appendLine("- $paramName: \"$value\"")
            }
        }

        return sb.toString()
    }

    /**
     * Invoke Nano with prompt and context
     */
    private suspend fun invokeNano(context: String, prompt: String): String {
        val fullResponse = StringBuilder()

        // Streamed chunks are concatenated in order. A chunk with no candidate adds nothing, so
        // the result can be an empty string.
        generativeModel.generateContentStream(
            generateContentRequest(TextPart(context)) {
                promptPrefix = PromptPrefix(prompt)
                temperature = QBW_InferenceConstants.GENERATION_TEMPERATURE
                topK = QBW_InferenceConstants.GENERATION_TOP_K
                maxOutputTokens = QBW_InferenceConstants.GENERATION_MAX_OUTPUT_TOKENS
            }
        ).collect { chunk -> fullResponse.append(chunk.candidates.firstOrNull()?.text ?: "") }

        return fullResponse.toString()
    }

    companion object {
        private const val TAG = "QBW_DateTimeAnalyzer"

        // Time format: HH:mm (e.g., "14:00")
        private val TIME_PATTERN = Regex("""^\d{1,2}:\d{2}$""")
        // Date format: YYYY-M-D (e.g., "2026-3-4")
        private val DATE_PATTERN = Regex("""^\d{4}-\d{1,2}-\d{1,2}$""")
        // Date range fallback: YYYY-MM-DD or YYYY-MM-DD/YYYY-MM-DD
        private val DATE_RANGE_FALLBACK_PATTERN = Regex("""\d{4}-\d{2}-\d{2}(/\d{4}-\d{2}-\d{2})?""")

        /**
         * Validate that a converted value matches expected ISO datetime format.
         * Accepted formats: HH:mm, YYYY-M-D, YYYY-MM-DD/YYYY-MM-DD (date range)
         */
        internal fun isValidDateTimeFormat(value: String): Boolean =
            TIME_PATTERN.matches(value) || DATE_PATTERN.matches(value) ||
            DATE_RANGE_FALLBACK_PATTERN.matches(value)

        /**
         * Auto-fix a DATE/DATE range whose end is before its start.
         * Tries end + 1 month, falling back to start + 6 days.
         * Returns the fixed value, or null if unparseable or no fix is needed.
         */
        internal fun fixCrossMonthRange(rangeStr: String): String? {
            val parts = rangeStr.split("/")
            if (parts.size != 2) return null

            // LocalDate.parse needs strict yyyy-MM-dd and a real calendar date, so "2026-02-30" or
            // "2026-3-4" returns null.
            val start = try { java.time.LocalDate.parse(parts[0]) } catch (e: Exception) { return null }
            val end = try { java.time.LocalDate.parse(parts[1]) } catch (e: Exception) { return null }

            // A range whose start equals its end counts as valid.
            if (!end.isBefore(start)) return null  // Already valid, no fix needed

            // Try end + 1 month
            val fixedEnd = end.plusMonths(1)
            // For example, "2026-03-28/2026-03-03" becomes end 2026-04-03, giving
            // "2026-03-28/2026-04-03". For "2026-05-20/2026-03-01", end + 1 month is 2026-04-01,
            // which is still earlier, so the result is "2026-05-20/2026-05-26". plusMonths clamps
            // the day, so 2026-01-31 becomes 2026-02-28.
            return if (!fixedEnd.isBefore(start)) {
                DebugLog.log("QBW_DateTimeAnalyzer: Cross-month auto-fix: $end → $fixedEnd (raw: $rangeStr)")
                "${parts[0]}/${fixedEnd}"
            } else {
                // Fallback: start + 6 days
                val fallbackEnd = start.plusDays(6)
                DebugLog.log("QBW_DateTimeAnalyzer: Cross-month fallback: $end → $fallbackEnd (raw: $rangeStr)")
                "${parts[0]}/${fallbackEnd}"
            }
        }
    }
}
