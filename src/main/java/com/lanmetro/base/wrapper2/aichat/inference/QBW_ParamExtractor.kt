/*
 * Runs the second stage of a two-step flow: with the action already known, it asks the on-device
 * generative model to pull parameter values out of the user's unchanged input. extract builds the
 * system prompt through QBW_ActionClassifier.buildStagePrompt, invokeNano streams and joins the
 * reply, and QBW_NanoResponseParser.parseParams turns that text into the returned map.
 */
package com.lanmetro.base.wrapper2.aichat.inference

import android.util.Log
import com.google.mlkit.genai.prompt.GenerativeModel
import com.google.mlkit.genai.prompt.PromptPrefix
import com.google.mlkit.genai.prompt.TextPart
import com.google.mlkit.genai.prompt.generateContentRequest

/**
 * QBW_ParamExtractor — Stage 2 參數提取器
 *
 * 已知 action（Stage 1 確定）+ User 原始輸入，
 * 只需萃取 JSON 欄位值，不需要重新判斷意圖。
 */
class QBW_ParamExtractor(private val generativeModel: GenerativeModel) {

    companion object {
        private const val TAG = "QBW_ParamExtractor"
    }

    /**
     * 執行 Stage 2 參數提取。
     *
     * @param userInput  User 原始輸入（完全不修改）
     * @param stage2Prompt  Stage 2 提示詞
     * @return Map<String, String> 提取到的參數
     */
    suspend fun extract(userInput: String, stage2Prompt: String, stagePrefix: String = "請只輸出 JSON，不得輸出任何其他文字。\n【輸出格式】{\"action\":\"...\", ...params}\n\n"): Map<String, String>? {
        val stageSystemPrompt = QBW_ActionClassifier.buildStagePrompt(stage2Prompt, stagePrefix)
        val responseRaw = invokeNano(userInput, stageSystemPrompt)
        Log.d(TAG, "========== STAGE 2 Response ==========")
        Log.d(TAG, "Raw response: $responseRaw")
        val result = QBW_NanoResponseParser.parseParams(responseRaw)
        Log.d(TAG, "Parsed params: $result")
        Log.d(TAG, "======================================")
        return result
    }

    /**
     * Appends each streamed chunk's first candidate text in arrival order; a chunk with no
     * candidate or null text adds nothing, so a silent model yields an empty string.
     */
    private suspend fun invokeNano(userInput: String, stageSystemPrompt: String): String {
        val responseBuffer = StringBuilder()
        generativeModel.generateContentStream(
            generateContentRequest(TextPart(userInput)) {
                promptPrefix = PromptPrefix(stageSystemPrompt)
                // Low temperature and a small topK narrow sampling toward likely tokens, and the
                // 256-token cap bounds how long the JSON reply can be.
                temperature = 0.2f
                topK = 16
                maxOutputTokens = 256
            }
        ).collect { chunk -> responseBuffer.append(chunk.candidates.firstOrNull()?.text ?: "") }
        return responseBuffer.toString()
    }
}
