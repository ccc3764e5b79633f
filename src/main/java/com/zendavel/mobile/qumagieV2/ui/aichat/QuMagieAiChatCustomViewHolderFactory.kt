package com.zendavel.mobile.qumagieV2.ui.aichat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.aichat.viewholder.AlbumInputBubbleVH
import com.zendavel.mobile.qumagieV2.ui.aichat.viewholder.CandidateBubbleVH
import com.zendavel.mobile.qumagieV2.ui.aichat.viewholder.CustomChatInnerVH
import com.zendavel.mobile.qumagieV2.ui.aichat.viewholder.WarningVH
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatViewHolderFactory

/**
 * QBU 聊天 RecyclerView 中自訂 item 的 VH factory。
 *
 * 每個 VH 是一個 FrameLayout 容器，依 [QBU_ChatItem.extras][QBU_ChatItem.extras] 的
 * [KEY_CUSTOM_TYPE] 分派到內層 VH（候選泡泡 / 相簿輸入 / 警告）。後續 bind 僅在 type 改變時
 * 重建內層 VH，否則重用同一個內層 VH。
 *
 * UI 事件透過 [Callbacks] 轉發給呼叫端。
 */
class QuMagieAiChatCustomViewHolderFactory(
    private val callbacks: Callbacks? = null
) : QBU_ChatViewHolderFactory {

    /**
     * 內層 VH 的 UI 事件 callback，預設實作皆為 no-op。
     */
    interface Callbacks {
        /**
         * 使用者在候選泡泡選好 chip 後確認。
         */
        fun onCandidateBubbleConfirm(
            customType: String,
            field: String,
            selectedChipId: String,
            selectedChipLabel: String,
            locationKind: String? = null
        ) {}

        /** 候選泡泡 Cancel。 */
        fun onCandidateBubbleCancel() {}

        /**
         * 候選泡泡 chip 即時切換。
         */
        fun onCandidateBubbleChipSelected(selectedChipId: String) {}

        /**
         * Transient chip 被捨棄，改選另一顆 chip。
         *
         * @param transientChipId the transient chip's id.
         * @param newSelectedChipId the chip id that should become selected.
         * @param newSelectedChipLabel the label of the new selected chip.
         * @param newSelectedLocationKind the kind of the new selected chip (e.g. `"district"` / `"country"`).
         * @param newSelectedDistrictIds the districtIds belonging to the new selected chip.
         */
        fun onTransientChipDiscarded(
            transientChipId: String,
            newSelectedChipId: String,
            newSelectedChipLabel: String,
            newSelectedLocationKind: String?,
            newSelectedDistrictIds: String?
        ) {}

        /**
         * AlbumInput `EditText` focus 變化。
         */
        fun onAlbumInputFocusChanged(focused: Boolean) {}

        /**
         * AlbumInput 套用 — 使用者送出 [albumName]。
         */
        fun onAlbumInputApply(
            albumName: String,
            originAction: String,
            originParams: Map<String, String>
        ) {}

        /** AlbumInput Cancel。 */
        fun onAlbumInputCancel() {}

        /**
         * 「追加新相簿」 chip tap。
         */
        fun onAddAlbumChipTapped(
            originAction: String,
            originParams: Map<String, String>
        ) {}

        /**
         * Picker entry chip tap。
         *
         * @param field 流程識別符
         * @param currentSelectedChipId 當前已選 chip id，`null` 表示尚未選
         * @param visibleChipIds 目前顯示的 chip ids
         */
        fun onPickerEntryChipTapped(
            field: String,
            currentSelectedChipId: String?,
            visibleChipIds: Set<String>
        ) {}
    }

    /**
     * Every custom row shares this single outer holder type; the actual layout is chosen later in
     * bind, because the item is not available at creation.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The width fills the list and the height wraps, so the row grows with whichever inner
        // layout it holds.
        val frame = FrameLayout(parent.context)
        frame.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return CustomChatHolder(frame, callbacks)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: QBU_ChatItem) {
        // Holders made elsewhere are skipped without any binding.
        if (holder is CustomChatHolder) holder.bind(item)
    }

    private class CustomChatHolder(
        private val container: FrameLayout,
        private val callbacks: Callbacks?
    ) : RecyclerView.ViewHolder(container) {

        // Current inner VH and its custom type. Tracked so bind() can swap the inner
        // when the custom row type changes in place.
        private var inner: CustomChatInnerVH? = null
        private var lastCustomType: String? = null

        fun bind(item: QBU_ChatItem) {
            // Anything that is not a String, including a missing key, is read as null and ends up
            // in the warning branch.
            val customType = item.extras[KEY_CUSTOM_TYPE] as? String
            // A null type counts as a type of its own, so a row with no customType first builds a
            // warning inner, then keeps reusing it.
            if (inner == null || customType != lastCustomType) {
                // The old inner root must be removed before the new one is added, or the
                // FrameLayout would stack both layouts.
                container.removeAllViews()
                inner = createInner(customType)
                lastCustomType = customType
            }
            inner?.bind(item)
        }

        private fun createInner(customType: String?): CustomChatInnerVH {
            val inflater = LayoutInflater.from(container.context)
            return when (customType) {
                CUSTOM_TYPE_CANDIDATE_BUBBLE -> {
                    // attachToRoot is false, so the inflated root gets the container's layout
                    // params and is then added once, by hand.
                    val root = inflater.inflate(R.layout.qm_row_aichat_candidate_bubble, container, false)
                    container.addView(root)
                    CandidateBubbleVH(root, callbacks)
                }
                CUSTOM_TYPE_ALBUM_INPUT -> {
                    val root = inflater.inflate(R.layout.qm_row_aichat_album_input_bubble, container, false)
                    container.addView(root)
                    AlbumInputBubbleVH(root, callbacks)
                }
                else -> {
                    // Warning types and unknown custom types all use the warning row.
                    val root = inflater.inflate(R.layout.qm_row_aichat_warning, container, false)
                    container.addView(root)
                    // The warning VH gets no callbacks, so warning rows cannot send UI events.
                    WarningVH(root)
                }
            }
        }
    }

    companion object {
        // 候選選單參數 key
        const val KEY_CUSTOM_TYPE = "customType"
        const val KEY_TITLE = "candidateTitle"
        const val KEY_CHIPS = "candidateChips"
        const val KEY_CONFIRM_LABEL = "candidateConfirmLabel"
        const val KEY_CANCEL_LABEL = "candidateCancelLabel"

        // 初始選中的 chip id
        const val KEY_PRESELECTED_CHIP_ID = "candidatePreselectedChipId"

        // 候選欄位與後續 action / picker 相關 keys
        const val KEY_FIELD = "candidateField"
        const val FIELD_LOCATION = "location"
        const val FIELD_PEOPLE = "people"
        const val FIELD_THING = "thing"
        /** AlbumInput flow 的範圍欄位識別。 */
        const val FIELD_ALBUM_SCOPE = "album_scope"
        const val FIELD_DESTINATION_CHAIN = "destination_chain"
        const val FIELD_DESTINATION_UPLOAD = "destination_upload"
        const val KEY_RESUME_ACTION = "candidateResumeAction"
        const val KEY_RESUME_PARAMS = "candidateResumeParams"
        const val KEY_SHOW_PICKER = "candidateShowPicker"
        const val KEY_INITIAL_CHIPS = "candidateInitialChips"
        const val KEY_PICKER_FULL_LIST = "candidatePickerFullList"

        // Chip extras keys
        const val CHIP_KEY_LOCATION_KIND = "locationKind"
        const val CHIP_KEY_PARENT_REGION_ID = "parentRegionId"
        const val CHIP_KEY_PARENT_COUNTRY_NAME = "parentCountryName"
        const val CHIP_KEY_ALBUM_OWNER = "albumOwner"
        const val CHIP_KEY_ID = "id"
        const val CHIP_KEY_LABEL = "label"
        /**
         * Marks a chip that the picker added; discarding it reports a replacement selection
         * through onTransientChipDiscarded.
         */
        const val CHIP_KEY_PICKER_TRANSIENT = "pickerTransient"
        const val CHIP_KEY_LOCATION_DISTRICT_IDS = "districtIds"
        const val LOCATION_KIND_DISTRICT = "district"
        const val LOCATION_KIND_COUNTRY = "country"
        const val LOCATION_KIND_DISTRICT_AGGREGATE = "district_aggregate"

        // Album input row keys
        const val KEY_ALBUM_INPUT_ORIGIN_ACTION = "albumInputOriginAction"
        const val KEY_ALBUM_INPUT_ORIGIN_PARAMS = "albumInputOriginParams"
        const val KEY_ALBUM_INPUT_HINT = "albumInputHint"

        // Candidate chip list 是否顯示新增相簿 chip
        const val KEY_SHOW_ADD_ALBUM = "candidateShowAddAlbum"

        // customType discriminator
        const val CUSTOM_TYPE_CANDIDATE_BUBBLE = "candidate_bubble"
        const val CUSTOM_TYPE_ALBUM_INPUT = "album_input"

    }
}
