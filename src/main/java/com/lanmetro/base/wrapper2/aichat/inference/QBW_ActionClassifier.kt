/*
 * Asks an on-device generative model to choose an action for a user's input and returns that
 * action's name. classify builds the prompt from a prefix, the current local time and the caller's
 * stage prompt. It then streams the model's reply into one string, extracts JSON from it and reads
 * the "action" field. A null result means no JSON was found, parsing threw, or the action was
 * missing or empty.
 */
package com.lanmetro.base.wrapper2.aichat.inference

import android.util.Log
import com.google.mlkit.genai.prompt.GenerativeModel
import com.google.mlkit.genai.prompt.PromptPrefix
import com.google.mlkit.genai.prompt.TextPart
import com.google.mlkit.genai.prompt.generateContentRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class QBW_ActionClassifier(
    private val generativeModel: GenerativeModel
) {

    companion object {
        private const val TAG = "QBW_ActionClassifier"

        internal fun buildStagePrompt(
            stagePrompt: String,
            stagePrefix: String = "請只輸出 JSON，不得輸出任何其他文字。\n" +
                "【輸出格式】{\"action\":\"...\", ...params}\n\n"
        ): String {
            // Formats the date, 24-hour time and weekday name in the device's default locale, so
            // the wording changes with the locale.
            val now = SimpleDateFormat("yyyy-MM-dd HH:mm (EEEE)", Locale.getDefault())
                .format(Date())
            return stagePrefix + "【現在時間】$now\n\n" + stagePrompt
        }
    }

    /**
     * 呼叫 Gemini Nano，解析並回傳 action type。
     * @param stage1Prompt Stage 1 系統提示（由呼叫端提供）
     * @param stagePrefix  置於提示最前面的前綴，預設要求只輸出 JSON
     * @return action string，解析失敗回傳 null
     */
    suspend fun classify(
        userInput: String,
        stage1Prompt: String,
        stagePrefix: String = "請只輸出 JSON，不得輸出任何其他文字。\n" +
            "【輸出格式】{\"action\":\"...\", ...params}\n\n"
    ): String? {
        val prompt = buildStagePrompt(stage1Prompt, stagePrefix)
        val response = invokeNano(userInput, prompt)

        Log.d(TAG, "========== STAGE 1 Response ==========")
        Log.d(TAG, "Raw response: $response")

        val actionType = parseActionType(response)
        Log.d(TAG, "Parsed action: $actionType")
        Log.d(TAG, "======================================")

        return actionType
    }

    private fun parseActionType(responseText: String): String? {
        return try {
            // The early return skips JSON parsing when no JSON can be found; parse errors fall to
            // the catch and also give null.
            val jsonStr = QBW_NanoResponseParser.extractJson(responseText) ?: return null
            // optString gives "" for a missing key, so takeIf turns both a missing and an empty
            // action into null.
            JSONObject(jsonStr).optString("action").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to parse action type", e)
            null
        }
    }

    private suspend fun invokeNano(text: String, prompt: String): String {
        val result = StringBuilder()
        val request = generateContentRequest(TextPart(text)) {
            promptPrefix = PromptPrefix(prompt)
            // A low temperature and topK narrow sampling, and the 256-token cap limits how long
            // the reply can be.
            temperature = 0.2f
            topK = 16
            maxOutputTokens = 256
        }

        // Chunks are appended in arrival order; a chunk with no candidate or no text adds nothing.
        generativeModel.generateContentStream(request).collect { response ->
            val txt = response.candidates.firstOrNull()?.text ?: ""
            result.append(txt)
        }

        return result.toString()
    }
}
