/*
 * Turns one line of user text into an action type plus a string parameter map by running injected
 * classifier, extractor and date-time analyzer helpers, with every prompt and rule supplied by the
 * executor. processInput goes through classification, the executor's precheck, optional parameter
 * extraction and optional date-time rewriting, in that order. Any early failure returns Failed,
 * and a failed date-time step is only logged. reprocessForFollowUp skips classification for a
 * known action and merges newly extracted values over parameters the caller already holds.
 */
package com.lanmetro.base.wrapper2.aichat.inference

import android.util.Log
import com.google.mlkit.genai.prompt.GenerativeModel
import kotlin.coroutines.cancellation.CancellationException
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor

/**
 * AI Chat 推論引擎
 *
 * 接收使用者自然語言輸入與 [QBU_AiChatCommandExecutor]，
 * 協調三階段推論流程取得最終分類結果。
 *
 * 階段流程：
 *  - Stage 1：分類指令，取得動作類型
 *  - preCheckAction：檢查動作前置條件；失敗則直接回傳 Failed
 *  - Stage 2：從使用者輸入萃取動作參數
 *  - Stage 3：將日期時間短語轉換為絕對日期時間字串
 */
class QBW_AiChatInferenceEngine(
    private val generativeModel: GenerativeModel,
    private val executor: QBU_AiChatCommandExecutor,
) {

    /**
     * All three helpers share the one model given to the constructor and are built once per
     * engine, so both entry points reuse them.
     */
    private val actionClassifier = QBW_ActionClassifier(generativeModel)
    private val paramExtractor = QBW_ParamExtractor(generativeModel)
    private val dateTimeAnalyzer = QBW_DateTimeAnalyzer(generativeModel)

    companion object {
        private const val TAG = "QBW_AiChatInferenceEngine"
    }

    /**
     * 推論執行結果密封類別。
     */
    sealed class InferenceResult {
        /**
         * 推論成功。
         *
         * @param actionType 動作類型
         * @param params 參數 Map（含 action 欄位，日期時間欄位可能已替換為絕對值）
         */
        data class Success(
            val actionType: String,
            val params: Map<String, String>,
        ) : InferenceResult()

        /**
         * 推論失敗。
         *
         * @param errorMessage 錯誤訊息描述，可為 null
         */
        data class Failed(
            val errorMessage: String? = null,
        ) : InferenceResult()
    }

    /**
     * 執行三階段推論流程，從使用者自然語言輸入取得分類結果。
     *
     * 流程：
     * 1. Stage 1 — 分類指令，取得動作類型
     * 2. preCheckAction — 檢查前置條件；失敗則回傳 Failed
     * 3. Stage 2 — 萃取動作參數（若業者提供 Stage 2 prompt）
     * 4. Stage 3 — 將日期時間短語轉換為絕對值（若業者提供 Stage 3 prompt）
     *
     * @param userInput 使用者的自然語言輸入
     * @return [InferenceResult.Success] 或 [InferenceResult.Failed]
     */
    suspend fun processInput(userInput: String): InferenceResult {
        // The prefix is read once and passed to classification and extraction; the date-time
        // analyzer is not given it.
        val stagePrefix = executor.getStagePrefix()

        // --- Stage 1: 分類指令 → action 類型 ---

        val actionType = actionClassifier.classify(
            userInput = userInput,
            stage1Prompt = executor.getStage1Prompt(),
            stagePrefix = stagePrefix,
        )

        // A classification failure gives Failed with a null message, the same result as an
        // extraction failure, so callers cannot tell the two apart from the result.
        if (actionType == null) {
            // Stage 1 分類失敗
            return InferenceResult.Failed(errorMessage = null)
        }

        // Seeding the map with action means a Success always carries that key. For example, if no
        // Stage 2 prompt exists, the result is just {action=x}.
        val params = mutableMapOf<String, String>("action" to actionType)

        // --- 前置條件檢查 ---
        // Stage 1 已分類成功，接著交由業者執行動作前置條件檢查
        val preCheckError = executor.preCheckAction(actionType)
        // Any non-null string from the executor blocks the action and is passed through unchanged
        // as the failure message.
        if (preCheckError != null) {
            // 前置條件未通過：記錄並回傳業者提供的錯誤訊息
            Log.d(TAG, "preCheckAction blocked action: $actionType — $preCheckError")
            return InferenceResult.Failed(errorMessage = preCheckError)
        }

        // --- Stage 2: 萃取動作參數（若業者有提供 Stage 2 prompt）---

        val stage2Prompt = executor.getStage2Prompt(actionType)
        // Without a Stage 2 prompt, Stage 3 is skipped as well, because it is nested inside this
        // branch.
        if (stage2Prompt != null) {
            val extractedParams = paramExtractor.extract(
                userInput = userInput,
                stage2Prompt = stage2Prompt,
                stagePrefix = stagePrefix,
            )

            // Unlike Stage 3, a failed extraction aborts the whole call.
            if (extractedParams == null) {
                Log.w(TAG, "Stage 2 param extraction failed for action: $actionType")
                return InferenceResult.Failed(errorMessage = null)
            }

            // 合併 Stage 2 參數，action 欄位強制覆寫為 Stage 1 已分類的值
            params.putAll(extractedParams)
            // putAll may have replaced action with a model-produced value, so the classified value
            // is restored. Extracted {action=y, date=tomorrow} becomes {action=x, date=tomorrow}.
            params["action"] = actionType

            // --- Stage 3: 將日期時間短語轉換為絕對值（若業者有提供 Stage 3 prompt）---

            val stage3Prompt = executor.getStage3Prompt(actionType)
            if (stage3Prompt != null) {
                val dateTimeParamKeys = executor.getDateTimeParams(actionType)
                // 僅轉換已存在於參數中的日期時間欄位
                val validDateTimeKeys = dateTimeParamKeys.filter { it in params }

                // If no declared date-time key was extracted, the analyzer is not called. For
                // example, keys [date, time] with only date present leaves [date].
                if (validDateTimeKeys.isNotEmpty()) {
                    try {
                        val dateTimeResult = dateTimeAnalyzer.analyze(
                            originalInput = userInput,
                            currentParams = params,
                            dateTimeParamNames = validDateTimeKeys,
                            stage3Prompt = stage3Prompt,
                        )
                        // Stage 3 成功：使用轉換後的日期時間參數覆寫
                        for ((key, value) in dateTimeResult.convertedParams) {
                            // Every key the analyzer returns is written, even one outside
                            // validDateTimeKeys. Keys it leaves out keep their extracted values.
                            params[key] = value
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so coroutine cancellation still propagates
                        // instead of being swallowed by the general catch below.
                        throw e
                    } catch (e: Exception) {
                        // Stage 3 失敗不中斷整體流程：記錄錯誤但保留 Stage 1/2 已萃取的參數
                        Log.w(TAG, "Stage 3 datetime analysis failed, using Stage 2 results", e)
                    }
                }
            }
        }

        Log.d(TAG, "Final inference result: $params")
        // The returned map is the same mutable map built above, exposed only as Map.
        return InferenceResult.Success(actionType = actionType, params = params)
    }

    /**
     * 跟進式推論：動作類型已知，跳過 Stage 1，
     * 只執行 Stage 2（參數萃取）與 Stage 3（日期時間分析），並與既有參數合併。
     *
     * @param combinedInput 合併後的輸入
     * @param actionType 已知的動作類型
     * @param existingParams 既有參數（Stage 3 失敗時仍會保留）
     * @return 合併後的完整參數 Map，或 null（無 Stage 2 prompt 或 Stage 2 失敗時）
     */
    suspend fun reprocessForFollowUp(
        combinedInput: String,
        actionType: String,
        existingParams: Map<String, String>,
    ): Map<String, String>? {
        // The follow-up path uses the same prefix source as processInput but never consults
        // preCheckAction.
        val stagePrefix = executor.getStagePrefix()

        // --- Stage 2: 萃取動作參數（若業者有提供 Stage 2 prompt）---

        val stage2Prompt = executor.getStage2Prompt(actionType)
        // Unlike processInput, a missing Stage 2 prompt here makes the whole follow-up return null
        // rather than succeed with the old parameters.
        if (stage2Prompt == null) {
            // Stage 2 模板不存在 — 記錄警告並回傳 null
            Log.w(TAG, "No Stage 2 prompt for action: $actionType, follow-up not applicable")
            return null
        }

        val extractedParams = paramExtractor.extract(
            userInput = combinedInput,
            stage2Prompt = stage2Prompt,
            stagePrefix = stagePrefix,
        )

        if (extractedParams == null) {
            // Stage 2 推論失敗 — 記錄警告並回傳 null
            Log.w(TAG, "Stage 2 param extraction failed during follow-up for action: $actionType")
            return null
        }

        // 合併現有參數與新萃取到的結果，action 欄位強制覆寫為已知的動作類型
        val params = existingParams.toMutableMap()
        // Newly extracted values win over existing ones. Existing {action=x, date=Mon} plus
        // extracted {date=Tue, place=A} gives {action=x, date=Tue, place=A}.
        params.putAll(extractedParams)
        // Forcing action covers existing or extracted maps that lack the key or hold a different
        // value.
        params["action"] = actionType

        // --- Stage 3: 將日期時間短語轉換為絕對值（若業者有提供 Stage 3 prompt）---

        val stage3Prompt = executor.getStage3Prompt(actionType)
        if (stage3Prompt != null) {
            val dateTimeParamKeys = executor.getDateTimeParams(actionType)
            // 僅對 params 中存在的日期時間參數進行轉換
            val validDateTimeKeys = dateTimeParamKeys.filter { it in params }

            // Keys carried over from existingParams count too, so an old date value can be
            // converted again against the combined input.
            if (validDateTimeKeys.isNotEmpty()) {
                try {
                    val dateTimeResult = dateTimeAnalyzer.analyze(
                        originalInput = combinedInput,
                        currentParams = params,
                        dateTimeParamNames = validDateTimeKeys,
                        stage3Prompt = stage3Prompt,
                    )
                    // Stage 3 成功：使用轉換後的日期時間參數覆寫
                    for ((key, value) in dateTimeResult.convertedParams) {
                        params[key] = value
                    }
                } catch (e: CancellationException) {
                    // Same rule as in processInput: cancellation must escape the catch below.
                    throw e
                } catch (e: Exception) {
                    // Stage 3 失敗不中斷整體流程：記錄錯誤但保留已存在與新萃取的參數
                    Log.w(TAG, "Stage 3 datetime analysis failed during follow-up, using Stage 2 results", e)
                }
            }
        }

        // The map is a fresh copy made by toMutableMap, so the caller's existingParams is never
        // modified.
        return params
    }
}
