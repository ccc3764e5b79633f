package com.lanmetro.base.wrapper2.aichat.inference

import android.util.Log
import org.json.JSONObject

/**
 * Centralized parser for Nano response JSON.
 *
 * Handles common issues like:
 * - Markdown code blocks wrapping JSON
 * - Extra text before/after JSON object
 */
object QBW_NanoResponseParser {

    private const val TAG = "QBW_NanoResponseParser"

    /**
     * Extract JSON object from Nano response text.
     *
     * Handles cases like:
     * - "```json\n{...}\n```" → "{...}"
     * - "Sure! Here's the JSON: {...}" → "{...}"
     * - "{...}" → "{...}"
     *
     * @return Clean JSON string or null if no JSON found
     */
    fun extractJson(text: String): String? {
        // Try to extract from markdown code block first
        val codeBlockStart = text.indexOf("```")
        // Content begins after the newline that follows the opening fence, so a tag such as "json"
        // on the fence line is dropped.
        if (codeBlockStart >= 0) {
            val contentStart = text.indexOf('\n', codeBlockStart)
            if (contentStart >= 0) {
                val codeBlockEnd = text.indexOf("```", contentStart)
                if (codeBlockEnd > contentStart) {
                    val extracted = text.substring(contentStart + 1, codeBlockEnd).trim()
                    // Skip language identifier line if present
                    val jsonStart = if (extracted.startsWith("{")) {
                        extracted
                    } else {
                        // If the block does not begin with "{", its first line is treated as a
                        // language tag and skipped.
                        val firstNewline = extracted.indexOf('\n')
                        if (firstNewline >= 0) extracted.substring(firstNewline + 1).trim() else null
                    }
                    // When the fenced block holds no object, the search falls through to brace
                    // matching over the whole text.
                    if (jsonStart != null && jsonStart.startsWith("{")) {
                        return jsonStart
                    }
                }
            }
        }

        // Fall back to the span from the first '{' to the last '}'
        val firstBrace = text.indexOf('{')
        val lastBrace = text.lastIndexOf('}')

        // The span runs from the first '{' to the last '}', so nested objects stay whole. With two
        // separate objects, "{a} x {b}" yields invalid JSON, which JSONObject rejects.
        return if (firstBrace >= 0 && lastBrace > firstBrace) {
            text.substring(firstBrace, lastBrace + 1)
        } else {
            null
        }
    }

    /**
     * Parse Nano response into a params map.
     *
     * @param responseText Raw response from Nano
     * @return Map of param names to values, excluding null and empty values,
     *         or null if parsing fails
     */
    fun parseParams(responseText: String): Map<String, String>? {
        return try {
            val jsonString = extractJson(responseText) ?: return null
            val json = JSONObject(jsonString)

            val params = mutableMapOf<String, String>()
            // Numbers, booleans and nested objects become their text form. JSON null and the
            // string "null" in any case are dropped.
            for (key in json.keys()) {
                val value = json.opt(key)
                if (value != null && value != JSONObject.NULL) {
                    val strValue = value.toString()
                    if (strValue.isNotEmpty() && !strValue.equals("null", ignoreCase = true)) {
                        params[key] = strValue
                    }
                }
            }
            params
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse params", e)
            null
        }
    }
}
