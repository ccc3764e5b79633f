package com.lanmetro.base.uiv2.aichat.core

/**
 * AI 聊天指令執行器介面。
 *
 * 每個支援 AI 聊天的模組需實作此介面，定義自己的指令系統。
 */
interface QBU_AiChatCommandExecutor {

    /** 要求 AI 只輸出 JSON 的提示前綴 */
    fun getStagePrefix(): String =
        "請只輸出 JSON，不得輸出任何其他文字。\n【輸出格式】{\"action\":\"...\", ...params}\n\n"

    /** 取得此模組可用的 action 列表描述（Stage 1 使用） */
    fun getStage1Prompt(): String

    /** 取得該 action 對應的 Stage 2 參數提示 */
    fun getStage2Prompt(action: String): String

    /** 若 action 不需 Stage 3（如僅查詢類），回傳 null */
    fun getStage3Prompt(action: String): String?

    /** 執行指令，回傳結果。可從 action 中取得結構化欄位 */
    suspend fun execute(action: Map<String, String>): QBU_CommandResult

    /** 執行指令並回傳可攜帶 append info 的 response。有需要才 override。 */
    suspend fun executeForResponse(action: Map<String, String>): QBU_ExecuteResponse =
        QBU_ExecuteResponse(execute(action))

    /** 支援的 action 名稱列表（預設空） */
    fun getSupportedActions(): Set<String> = emptySet()

    /**
     * 每個 action 所需的必填參數 key 列表（不含 "action" key）。
     * 缺參時只送 missingKeys 給 AI，讓 AI 提問；不回傳 rawJson 避免浪費 token。
     * 回傳空列表 = 兩段式（可在 Stage 2 選模板，失敗才 Stage 3）。
     */
    fun getRequiredParams(action: String): List<String> = emptyList()

    /**
     * 條件式必填參數。
     *
     * 有些參數只在特定 mode 或旗標下才必填，例如：
     * - senderMode=list → 需要 senderList
     * - recipientMode=external → 需要 externalRecipients
     *
     * 回傳 Map<paramName, predicate>，predicate 接收目前已填參數，
     * 回傳 true 代表此參數必填。
     */
    fun getConditionalRequiredParams(action: String): Map<String, (Map<String, String>) -> Boolean> = emptyMap()

    /**
     * 參數驗證。由系統在確認前自動呼叫，不經 AI。
     * 回傳 null 表示驗證通過；回傳非 null 字串為驗證失敗原因（直接回給用戶）。
     * [params] 為目前已填參數（含 action key，不含背景注入的 *NameList）。
     */
    fun validateParams(action: String, params: Map<String, String>): String? = null

    /**
     * 執行前選擇。在使用者確認後、execute() 前呼叫，不經 AI。
     * 回傳 PreExecutionChoice 時，系統先顯示選擇訊息與按鈕；
     * 使用者按「取消」走 onCancel 路徑，按「儲存」才繼續 execute()。
     * 回傳 null 表示不需選擇，直接執行。
     */
    fun getPreExecutionChoice(action: String, params: Map<String, String>): PreExecutionChoice? = null

    /**
     * 執行前選擇結果。由 [getPreExecutionChoice] 回傳，系統負責渲染。
     *
     * @param message      選擇訊息主文（例：未找到使用者：「abc, def」。儲存到收件人清單？）
     * @param confirmLabel 確認按鈕文字（例："儲存"）
     * @param cancelLabel  取消按鈕文字（例："取消"）
     * @param paramsOnCancel 使用者按「取消」時，params 應改為此值再執行
     */
    data class PreExecutionChoice(
        val message: String,
        val confirmLabel: String,
        val cancelLabel: String,
        val paramsOnCancel: Map<String, String>,
        /** 使用者按確認後、execute() 完成時顯示的 warning（放在 messageToSend 底部）。null = 無 */
        val warningMessage: String? = null,
        /** 執行前拒絕時直接回傳的結果（不呼叫 execute）。null = 無 */
        val resultOnCancel: QBU_CommandResult? = null,
    )

    /** 確認對話框文字。對可確認的操作回傳有意義的內容；不在 [getConfirmableActions] 中的 action 由系統自動忽略。 */
    suspend fun buildConfirmationDetail(action: Map<String, String>): String

    /** 可走確認流程的操作。在此加入需要多段詢問的操作。 */
    fun getConfirmableActions(): Set<String>

    /** 確認主文字顯示名（null 時沿用原 action key）。有設定時 header 底部與「是，確認XX？」使用此名稱。 */
    fun getConfirmableActionName(actionType: String): String?

    /** append receipt info prefix。有需要才 override。 */
    suspend fun getConfirmationPrefix(action: Map<String, String>): ChatItemPrefix? = null

    /** 確認對話框額外資料（如 servicePath），由模組決定，不由系統硬綁 action key。預設空。 */
    suspend fun getConfirmationExtras(action: Map<String, String>): Map<String, Any> = emptyMap()

    /** 回傳需要日期/時間預覽的參數 key 列表。 */
    fun getDateTimeParams(action: String): List<String>

    /** 回傳指定參數的提問文字，用於 MISSING_PARAMS 異常時呼叫。 */
    fun getParamQuestion(action: String, param: String): String? = null

    /** Stage 2 缺參後追問的文字，預設沿用 [getParamQuestion]。 */
    fun getParamQuestionForReprocess(action: String, param: String): String? = getParamQuestion(action, param)

    /** 條件必填參數二次確認失敗時的 chat 文字。例如「加入成功」加上「缺少必填: image」。 */
    fun getParamFollowUpFailedText(): String? = null

    /** 缺參追問的最多輪數 */
    fun getMaxParamFollowUpRounds(): Int = 1

    /** 前置攔截。回傳非 null 時拒絕本次轉換，改回對話框原因；用於銷毀/不可逆類型。 */
    suspend fun preCheckAction(action: String): String? = null
}
