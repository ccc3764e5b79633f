/*
 * Renders a chat list in a RecyclerView. The caller pushes a whole new list of QBU_ChatItem
 * through submitList, which swaps the backing list and lets DiffUtil send the smallest set of
 * change notifications. Each item's type picks a view type in getItemViewType. onCreateViewHolder
 * turns that view type back into either a holder from a caller-supplied factory or one of five
 * built-in holder classes, and onBindViewHolder routes binding the same way. The confirm and
 * suggestion holders are inner classes, so their click handlers can read the adapter's items and
 * call the public callback properties that the caller assigns.
 */
package com.lanmetro.base.uiv2.aichat.ui

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatColorConfig
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatViewHolderFactory

/**
 * AI Chat 通用 RecyclerView Adapter。
 *
 * 底層 RecyclerView.Adapter，利用 [submitList] + [DiffUtil.calculateDiff] 實現資料更新。
 * 支援 REQUEST（使用者訊息）、RESPONSE 與即時 Streaming 的聊天氣泡，
 * 亦可處理確認、提示建議、歡迎與載入動畫。
 *
 * 支援自訂 ViewHolder 擴充點：透過 [viewHolderFactories] 參數提供自訂 ViewHolder 工廠，
 * 自訂 ViewHolder 的優先權高於內建型別（包含 [QBU_ChatItem.Type.CUSTOM]）。
 */
class QBU_AiChatAdapter(
    /**
     * 自訂 ViewHolder 工廠對照表，Key 為 [QBU_ChatItem.Type]，Value 為對應的工廠實作。
     * 預設為空 Map。
     */
    private val viewHolderFactories: Map<QBU_ChatItem.Type, QBU_ChatViewHolderFactory> = emptyMap(),

    /**
     * UI 顏色設定，由呼叫端注入；未提供時套用預設顏色 [QBU_AiChatColorConfig]。
     */
    private val colorConfig: QBU_AiChatColorConfig = QBU_AiChatColorConfig()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the shared button background helper and the view type codes. The built-in codes 0 to 6
     * stay below VIEW_TYPE_CUSTOM_BASE, so onCreateViewHolder treats any code of 100 or more as a
     * factory type.
     */
    companion object {
        /**
         * 建立填色圓角按鈕背景（全圓角）。
         *
         * @param view 要套用背景的 View
         * @param color 填色顏色
         */
        private fun applyFilledButtonBackground(view: View, color: Int) {
            // A new GradientDrawable is built on every call, so buttons never share one drawable.
            // The radius is given in dp and scaled to pixels: at density 3.0, the 1000 dp radius
            // becomes 3000 px. That is far more than half a button's height, so the short ends
            // draw as full semicircles.
            val density = view.resources.displayMetrics.density
            val bg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                cornerRadius = BUTTON_CORNER_RADIUS_DP * density
            }
            view.background = bg
        }

        /** Streaming 狀態指示文字 */
        private const val STREAMING_INDICATOR = "STREAMING...\n"

        /** 按鈕圓角半徑（dp），設為足夠大值使其呈全圓角效果 */
        private const val BUTTON_CORNER_RADIUS_DP = 1000f

        /**
         * getItemViewType returns these codes and onCreateViewHolder switches on them. RESPONSE is
         * also the fallback code for every type that getItemViewType does not list, such as ERROR
         * and RESPONSE_STREAMING.
         */
        private const val VIEW_TYPE_REQUEST = 0
        private const val VIEW_TYPE_RESPONSE = 1
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_CONFIRM = 3
        private const val VIEW_TYPE_NAVIGATION = 4
        private const val VIEW_TYPE_WELCOME = 5
        private const val VIEW_TYPE_SUGGESTION = 6

        /**
         * 自訂 viewType 起始值。自訂 ViewHolder 的 viewType = VIEW_TYPE_CUSTOM_BASE + type.ordinal，
         * 避免與內建型別的 viewType 值重疊。
         */
        private const val VIEW_TYPE_CUSTOM_BASE = 100
    }

    /**
     * 確認取消回調。
     * 當使用者在 CONFIRM 型別訊息上按下取消按鈕且按鈕為啟用狀態時觸發，參數為被取消項目的位置（Adapter position）。
     */
    var onCancelClick: ((Int) -> Unit)? = null

    /**
     * 確認選擇回調。
     * 當使用者在 CONFIRM 型別訊息上按下確認按鈕且按鈕為啟用狀態時觸發，參數為被確認項目的位置（Adapter position）。
     */
    var onConfirmClick: ((Int) -> Unit)? = null

    /**
     * 頁面跳轉回調。
     * 當使用者在 NAVIGATION 型別訊息上按下跳轉按鈕時觸發，
     * 參數為 route（必填）與 extras（可選的導航參數）。
     */
    var onNavigationClick: ((route: String, extras: Map<String, Any>?) -> Unit)? = null

    /**
     * SUGGESTION 型別項目命令點擊回調。
     * 當使用者點擊 SUGGESTION 型別項目時觸發，
     * 參數為 command 字串（由呼叫端定義語義）。
     */
    var onSuggestionClick: ((String) -> Unit)? = null

    /**
     * CONFIRM 訊息的「查看清單」連結回調。
     * 當使用者點擊 CONFIRM 型別訊息的「查看清單」連結時觸發，參數為對應的 QBU_ChatItem。
     */
    var onPreviewFilesClick: ((item: QBU_ChatItem) -> Unit)? = null

    /** 目前的清單資料 */
    private val items = mutableListOf<QBU_ChatItem>()

    /** 關聯的 RecyclerView 參照 */
    private var recyclerView: RecyclerView? = null

    /**
     * 提交新的清單資料。
     * 使用 DiffUtil 差異比對，自動計算最小變動範圍以通知 RecyclerView 更新。
     *
     * @param newItems 新的訊息清單
     */
    fun submitList(newItems: List<QBU_ChatItem>) {
        // The old contents are copied to a snapshot before the list is cleared, because the diff
        // must compare against them after items has already been replaced.
        val oldItems = items.toList()
        items.clear()
        items.addAll(newItems)

        // calculateDiff runs synchronously on the calling thread, so the whole comparison finishes
        // before this call returns. The callback receives the snapshot and the caller's new list.
        val diffResult = DiffUtil.calculateDiff(
            QBUAiChatAdapterSubmitListClosure(oldItems, newItems)
        )
        // Dispatch comes after items already holds the new data, so every position that
        // RecyclerView asks about during the update is read from the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference is kept only while the adapter is attached, and onDetachedFromRecyclerView
        // clears it.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the chat and confirm rows are handled here. A row whose layout has no tv_content
        // view is skipped by the null check.
        if (holder is ChatViewHolder || holder is ConfirmViewHolder) {
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_content)
            if (tv != null) {
                // Turning selection off and then on again re-runs the TextView's selectable setup
                // each time a row is reattached to the window. The row does not rely on the state
                // it had when it was detached.
                tv.setTextIsSelectable(false)
                tv.setTextIsSelectable(true)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, if a factory is registered for a type whose ordinal is 7, that type maps to
        // view type 107. A registered factory wins even over a built-in type such as REQUEST.
        val type = items[position].type
        // 有自訂 ViewHolderFactory 的自訂型別：viewType = VIEW_TYPE_CUSTOM_BASE + ordinal
        if (type in viewHolderFactories) {
            return VIEW_TYPE_CUSTOM_BASE + type.ordinal
        }
        // Types without a factory fall back to the built-in codes. CUSTOM has no built-in layout,
        // so an unregistered CUSTOM item throws here instead of binding an empty row.
        return when (type) {
            QBU_ChatItem.Type.REQUEST -> VIEW_TYPE_REQUEST
            QBU_ChatItem.Type.LOADING -> VIEW_TYPE_LOADING
            QBU_ChatItem.Type.CONFIRM -> VIEW_TYPE_CONFIRM
            QBU_ChatItem.Type.NAVIGATION -> VIEW_TYPE_NAVIGATION
            QBU_ChatItem.Type.WELCOME -> VIEW_TYPE_WELCOME
            QBU_ChatItem.Type.SUGGESTION -> VIEW_TYPE_SUGGESTION
            QBU_ChatItem.Type.CUSTOM -> throw IllegalStateException(
                "QBU_ChatItem.Type.CUSTOM 必須在 QBU_AiChatConfig.viewHolderFactories 中註冊對應的 QBU_ChatViewHolderFactory"
            )
            else -> VIEW_TYPE_RESPONSE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 自訂型別：viewType >= VIEW_TYPE_CUSTOM_BASE，委派至對應的 factory
        if (viewType >= VIEW_TYPE_CUSTOM_BASE) {
            // Reverses the mapping from getItemViewType: view type 107 gives ordinal 7, and
            // getOrNull turns that into the matching enum entry. If the enum has no entry at that
            // ordinal, it throws instead.
            val typeOrdinal = viewType - VIEW_TYPE_CUSTOM_BASE
            val type = QBU_ChatItem.Type.entries.getOrNull(typeOrdinal)
                ?: throw IllegalStateException(
                    "無效的 viewType=$viewType (typeOrdinal=$typeOrdinal 超出範圍)"
                )
            // The map is looked up again by type. If no factory is registered for that type, the
            // call throws rather than falling back to a built-in holder.
            return viewHolderFactories[type]?.createViewHolder(parent)
                ?: throw IllegalStateException(
                    "找不到 QBU_ChatItem.Type=$type 的 ViewHolderFactory"
                )
        }

        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_REQUEST -> {
                val view = inflater.inflate(R.layout.qbu_row_aichat_request, parent, false)
                ChatViewHolder(view)
            }
            VIEW_TYPE_LOADING -> {
                val view = inflater.inflate(R.layout.qbu_row_aichat_loading, parent, false)
                LoadingViewHolder(view)
            }
            VIEW_TYPE_CONFIRM -> {
                val view = inflater.inflate(R.layout.qbu_row_aichat_confirm, parent, false)
                ConfirmViewHolder(view)
            }
            VIEW_TYPE_NAVIGATION -> {
                // NAVIGATION reuses the confirm layout and holder. ConfirmViewHolder.bind then
                // hides the confirm and cancel buttons for it and shows the single navigation
                // button.
                val view = inflater.inflate(R.layout.qbu_row_aichat_confirm, parent, false)
                ConfirmViewHolder(view)
            }
            VIEW_TYPE_WELCOME -> {
                val view = inflater.inflate(R.layout.qbu_row_aichat_welcome, parent, false)
                WelcomeViewHolder(view)
            }
            VIEW_TYPE_SUGGESTION -> {
                val view = inflater.inflate(R.layout.qbu_row_aichat_suggestion, parent, false)
                SuggestionViewHolder(view)
            }
            else -> {
                // REQUEST and the fallback both use ChatViewHolder but inflate different layouts,
                // so the holder needs only the tv_content view to be present.
                val view = inflater.inflate(R.layout.qbu_row_aichat_response, parent, false)
                ChatViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions index the current items list, which submitList replaces before it sends any
        // notification.
        val item = items[position]
        // 有自訂 ViewHolderFactory 的型別，優先委派給 factory 綁定
        val factory = viewHolderFactories[item.type]
        // This uses the same factory check as getItemViewType, so the holder was created by this
        // same factory. After the early return, no built-in binding runs.
        if (factory != null) {
            factory.bindViewHolder(holder, item)
            return
        }
        // A holder that matches none of these classes is left unbound. NAVIGATION items reach the
        // ConfirmViewHolder branch.
        when (holder) {
            is ConfirmViewHolder -> holder.bind(item, colorConfig)
            is LoadingViewHolder -> holder.bind(item)
            is ChatViewHolder -> holder.bind(item, colorConfig)
            is WelcomeViewHolder -> holder.bind(item)
            is SuggestionViewHolder -> holder.bind(item, colorConfig)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the animation here stops a recycled loading row from spinning after it is
        // reused for another item type. LoadingViewHolder.bind starts the animation again when
        // needed.
        if (holder is LoadingViewHolder) {
            holder.stopAnimation()
        }
    }

    /**
     * Counts the current list, which submitList replaces before it dispatches changes.
     */
    override fun getItemCount(): Int = items.size

    /**
     * 一般聊天訊息 ViewHolder。
     * 對應 [QBU_ChatItem.Type.REQUEST] 與 RESPONSE 型別。
     *
     * [QBU_ChatItem.Type.ERROR] 共用此佈局，
     * [bind] 依 [QBU_ChatItem.Type] 套用顏色。
     */
    class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because the same holder serves both the request and response layouts. If the
         * view is missing, bind returns without doing anything.
         */
        private val tvContent: TextView? = itemView.findViewById(R.id.tv_content)

        fun bind(item: QBU_ChatItem, colors: QBU_AiChatColorConfig) {
            if (tvContent == null) return
            // Every branch sets the text color as well as the text, so a holder recycled from an
            // error row does not keep the error color.
            when (item.type) {
                QBU_ChatItem.Type.REQUEST -> {
                    // 使用者請求文字一律以 responseTextColor 渲染，不跟隨 disabledTextColor。
                    tvContent.setTextColor(colors.responseTextColor)
                    tvContent.text = item.text
                }
                QBU_ChatItem.Type.ERROR -> {
                    tvContent.text = item.text
                    tvContent.setTextColor(colors.errorTextColor)
                }
                QBU_ChatItem.Type.RESPONSE_STREAMING -> {
                    // Streaming 回應：粗體狀態指示文字 + 目前內容
                    tvContent.setTextColor(colors.responseTextColor)
                    val sb = SpannableStringBuilder()
                    sb.append(STREAMING_INDICATOR)
                    // The span is applied before the item text is appended and is exclusive at
                    // both ends, so only the indicator is bold. Its 13 characters get the range 0
                    // to 13, and any text appended after that stays normal weight.
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.append(item.text)
                    tvContent.text = sb
                }
                else -> {
                    // RESPONSE 回應
                    tvContent.setTextColor(colors.responseTextColor)
                    tvContent.text = item.text
                }
            }
        }
    }

    /**
     * 確認/通知型訊息 ViewHolder。
     * 對應 [QBU_ChatItem.Type.CONFIRM]（確認/取消按鈕）與 [QBU_ChatItem.Type.NAVIGATION]（單一跳轉按鈕）。
     */
    inner class ConfirmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The content, confirm and cancel views are non-null and must exist in the layout. All
         * other views are optional, and every use of them goes through a safe call.
         */
        private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

        /** NAVIGATION 狀態圖示 ImageView */
        private val ivStatusIcon: ImageView? = itemView.findViewById(R.id.iv_status_icon)

        private val btnConfirm: TextView = itemView.findViewById(R.id.btn_confirm)
        private val btnCancel: TextView = itemView.findViewById(R.id.btn_cancel)
        private val btnNavigation: TextView? = itemView.findViewById(R.id.btn_navigation)

        /** 確認取消容器（NAVIGATION 時隱藏） */
        private val layoutConfirmCancel: View? = itemView.findViewById(R.id.layout_confirm_cancel)

        /** 「查看清單」連結（有檔案清單時顯示） */
        private val tvPreviewFiles: TextView? = itemView.findViewById(R.id.tv_preview_files)

        /** 額外資訊容器（含 icon + BOLD 文字） */
        private val layoutExtraInfo: View? = itemView.findViewById(R.id.layout_extra_info)

        /** 額外資訊文字（NORMAL） */
        private val tvExtraInfo: TextView? = itemView.findViewById(R.id.tv_extra_info)

        /** 額外資訊圖示 */
        private val ivExtraInfoIcon: ImageView? = itemView.findViewById(R.id.iv_extra_info_icon)

        /** 額外資訊粗體文字（BOLD） */
        private val tvExtraInfoBold: TextView? = itemView.findViewById(R.id.tv_extra_info_bold)

        /** 次要資訊容器 */
        private val layoutSecondaryInfo: View? = itemView.findViewById(R.id.layout_secondary_info)

        /** 次要資訊文字（NORMAL） */
        private val tvSecondaryInfo: TextView? = itemView.findViewById(R.id.tv_secondary_info)

        /** 次要資訊粗體文字（BOLD） */
        private val tvSecondaryInfoBold: TextView? = itemView.findViewById(R.id.tv_secondary_info_bold)

        /** 備註資訊區（NORMAL，在按鈕下方） */
        private val tvNote: TextView? = itemView.findViewById(R.id.tv_note)

        fun bind(item: QBU_ChatItem, colors: QBU_AiChatColorConfig) {
            // 主文字（NORMAL typeface）
            tvContent.text = item.text

            // NAVIGATION 型別：僅顯示單一跳轉按鈕（icon + label）
            if (item.type == QBU_ChatItem.Type.NAVIGATION) {
                // The NAVIGATION path ends with an early return. The preview link, info sections,
                // note and confirm/cancel listeners further down are not set for it.
                layoutConfirmCancel?.visibility = View.GONE
                // 文字顏色：responseTextColor
                tvContent.setTextColor(colors.responseTextColor)

                // 狀態圖示
                val statusIconRes = item.getIntExtra("statusIconRes")
                // A resource id of 0 is treated as "no icon" and hides the view, so a recycled row
                // does not keep showing a previous icon.
                if (statusIconRes != 0) {
                    ivStatusIcon?.setImageResource(statusIconRes)
                    ivStatusIcon?.visibility = View.VISIBLE
                } else {
                    ivStatusIcon?.visibility = View.GONE
                }

                // 跳轉按鈕：無 action 時點擊不觸發回調
                if (btnNavigation != null) {
                    // Visibility is set explicitly because this holder may have last been bound to
                    // a CONFIRM row, and the CONFIRM path hides this button.
                    btnNavigation.visibility = View.VISIBLE
                    // A missing label, or one that is not a String, shows as an empty button
                    // instead of failing.
                    val label = item.extras["label"] as? String ?: ""
                    btnNavigation.text = label
                    btnNavigation.setTextColor(colors.onPrimaryColor)
                    applyFilledButtonBackground(btnNavigation, colors.primaryColor)
                    // The listener captures this item at bind time rather than reading the current
                    // position. It does nothing when extras has no String under action.
                    btnNavigation.setOnClickListener {
                        val navRoute = item.extras["action"] as? String ?: return@setOnClickListener
                        // Because generic types are erased at run time, the cast checks only that
                        // nav_extras is a Map. A missing key or a non-Map value gives null extras.
                        @Suppress("UNCHECKED_CAST")
                        val navExtras = item.extras["nav_extras"] as? Map<String, Any>
                        onNavigationClick?.invoke(navRoute, navExtras)
                    }
                }
                return
            }

            // CONFIRM 型別：顯示確認/取消按鈕
            // 清除 NAVIGATION 狀態圖示，避免回收後殘留上一筆內容
            btnNavigation?.visibility = View.GONE
            ivStatusIcon?.visibility = View.GONE

            // A label from the item takes priority; a null label falls back to the shared
            // library's confirm and cancel strings. Confirm is drawn as a filled pill, while
            // cancel gets only a text color.
            btnConfirm.text = item.confirmLabel
                ?: itemView.context.getString(com.lanmetro.common.library.R.string.confirm)
            btnConfirm.setTextColor(colors.onPrimaryColor)
            applyFilledButtonBackground(btnConfirm, colors.primaryColor)
            btnCancel.text = item.cancelLabel
                ?: itemView.context.getString(com.lanmetro.common.library.R.string.cancel)
            btnCancel.setTextColor(colors.responseTextColor)

            // 「查看清單」連結：有檔案名稱或媒體路徑清單時啟用，點擊時回調
            val fileNames = item.extras["fileNames"] as? List<*>
            // A non-empty fileNames list or a non-empty mediaPaths list is enough. A missing key,
            // or a value that is not a List, counts as empty.
            val hasMediaPaths = !fileNames.isNullOrEmpty() ||
                !(item.extras["mediaPaths"] as? List<*>).isNullOrEmpty()
            // 與按鈕連動：buttonsEnabled 為 false 時隱藏連結與點擊區
            if (hasMediaPaths && item.buttonsEnabled) {
                tvPreviewFiles?.visibility = View.VISIBLE
                // Captures the bound item, so the callback receives the item as it was at bind
                // time.
                tvPreviewFiles?.setOnClickListener {
                    onPreviewFilesClick?.invoke(item)
                }
            } else {
                tvPreviewFiles?.visibility = View.GONE
                // Removing the listener as well as hiding the view stops a recycled row from
                // firing the previous item's callback.
                tvPreviewFiles?.setOnClickListener(null)
            }

            // 額外資訊（icon + BOLD 文字）
            val extraInfo = item.extras["extraInfo"] as? String
            // 與按鈕連動：buttonsEnabled 為 false 時隱藏
            if (!extraInfo.isNullOrEmpty() && item.buttonsEnabled) {
                val extraInfoBold = item.extras["extraInfoBold"] as? String
                val extraInfoIcon = item.getIntExtra("extraInfoIconRes")
                tvExtraInfo?.text = extraInfo
                // As with the status icon, 0 hides the extra-info icon.
                if (extraInfoIcon != 0) {
                    ivExtraInfoIcon?.setImageResource(extraInfoIcon)
                    ivExtraInfoIcon?.visibility = View.VISIBLE
                } else {
                    ivExtraInfoIcon?.visibility = View.GONE
                }
                if (!extraInfoBold.isNullOrEmpty()) {
                    tvExtraInfoBold?.text = extraInfoBold
                    tvExtraInfoBold?.visibility = View.VISIBLE
                } else {
                    tvExtraInfoBold?.visibility = View.GONE
                }
                // The bold part is optional: when extraInfo is present but extraInfoBold is empty,
                // the section shows the icon and plain text only.
                layoutExtraInfo?.visibility = View.VISIBLE
            } else {
                layoutExtraInfo?.visibility = View.GONE
            }

            // 次要資訊
            val secondaryInfo = item.extras["secondaryInfo"] as? String
            // 與按鈕連動：buttonsEnabled 為 false 時隱藏
            if (!secondaryInfo.isNullOrEmpty() && item.buttonsEnabled) {
                tvSecondaryInfo?.text = secondaryInfo
                // 粗體次要資訊
                val secondaryInfoBold = item.extras["secondaryInfoBold"] as? String
                if (!secondaryInfoBold.isNullOrEmpty()) {
                    tvSecondaryInfoBold?.text = secondaryInfoBold
                    tvSecondaryInfoBold?.visibility = View.VISIBLE
                } else {
                    tvSecondaryInfoBold?.visibility = View.GONE
                }
                // Like the other sections, this one sets its visibility both ways on every bind,
                // so a recycled row never keeps a section from an earlier item.
                layoutSecondaryInfo?.visibility = View.VISIBLE
            } else {
                layoutSecondaryInfo?.visibility = View.GONE
            }

            // 備註資訊（按鈕下方）
            val noteInfo = item.extras["noteInfo"] as? String
            // 與按鈕連動：buttonsEnabled 為 false 時隱藏
            if (!noteInfo.isNullOrEmpty() && item.buttonsEnabled) {
                tvNote?.text = noteInfo
                // The note text is replaced only when the note is shown. When hidden, the view
                // keeps its old text, but that text is not visible.
                tvNote?.visibility = View.VISIBLE
            } else {
                tvNote?.visibility = View.GONE
            }

            // 按鈕狀態互動控制
            if (!item.buttonsEnabled) {
                // 按鈕隱藏 + 文字灰色（使用配置的禁用文字顏色）
                layoutConfirmCancel?.visibility = View.GONE
                // A disabled confirmation keeps its text but shows it in disabledTextColor,
                // matching the buttons and info sections hidden above.
                tvContent.setTextColor(colors.disabledTextColor)
            } else {
                layoutConfirmCancel?.visibility = View.VISIBLE
                // 使用配置的回應文字顏色
                tvContent.setTextColor(colors.responseTextColor)
            }

            // Unlike the preview link, these listeners look up the item by its adapter position at
            // click time, so the check uses the latest list rather than the bound item. A holder
            // no longer in the adapter reports NO_POSITION, and nothing fires.
            btnConfirm.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val clickedItem = items.getOrNull(pos)
                    // buttonsEnabled 為 false 時不觸發回調
                    if (clickedItem?.buttonsEnabled == true) {
                        // The callback gets the position, not the item, so the caller must resolve
                        // it against the list it last submitted.
                        onConfirmClick?.invoke(pos)
                    }
                }
            }
            btnCancel.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val clickedItem = items.getOrNull(pos)
                    if (clickedItem?.buttonsEnabled == true) {
                        onCancelClick?.invoke(pos)
                    }
                }
            }
        }
    }

    /**
     * 通用載入中動畫 ViewHolder。
     * 對應 [QBU_ChatItem.Type.LOADING] 型別，套用旋轉動畫顯示載入指示。文字由呼叫端注入。
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivIcon: ImageView? = itemView.findViewById(R.id.iv_loading_icon)
        private val tvText: TextView? = itemView.findViewById(R.id.tv_loading_text)
        /**
         * The animation is loaded once per holder and reused on every bind.
         */
        private val rotateAnim: Animation =
            AnimationUtils.loadAnimation(itemView.context, R.anim.qbu_anim_aichat_loading_rotate)

        fun bind(item: QBU_ChatItem) {
            // Empty item text falls back to the shared library's processing string.
            tvText?.text = item.text.ifEmpty {
                itemView.context.getString(com.lanmetro.common.library.R.string.dialogProcessing)
            }
            // Each bind restarts the rotation. onViewRecycled calls stopAnimation to end it.
            ivIcon?.startAnimation(rotateAnim)
        }

        fun stopAnimation() {
            ivIcon?.clearAnimation()
        }
    }

    /**
     * AI 助理歡迎訊息 ViewHolder。
     * 對應 [QBU_ChatItem.Type.WELCOME] 型別，
     * 顯示歡迎標題與副標題文字。
     *
     * 副標題可透過 QBU_ChatItem.getStringExtra("subtitle") 傳入自訂文字，
     * 若未提供則使用預設的 XML 字串資源。
     */
    class WelcomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_welcome_title)
        private val tvSubtitle: TextView = itemView.findViewById(R.id.tv_welcome_subtitle)

        fun bind(item: QBU_ChatItem) {
            // 若有自訂標題，顯示在主標題欄位；否則隱藏主標題
            tvTitle.text = item.text
            // Empty text hides the title entirely instead of leaving a blank line.
            tvTitle.visibility = if (item.text.isNotEmpty()) View.VISIBLE else View.GONE
            // 副標題優先使用 QBU_ChatItem.getStringExtra("subtitle")，未提供時 fallback 至 XML 字串資源
            val subtitle = item.getStringExtra("subtitle").ifEmpty {
                itemView.context.getString(R.string.qbu_aichat_welcome_subtitle)
            }
            tvSubtitle.text = subtitle
            // The subtitle is hidden only when both the extra and the string resource are empty.
            tvSubtitle.visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * AI 助理提示建議項目 ViewHolder。
     * 對應 [QBU_ChatItem.Type.SUGGESTION] 型別，
     * 顯示 icon + 提示文字 + 動作標籤。icon 由呼叫端透過 extras 的 iconRes 注入；
     * 動作標籤由呼叫端透過 extras 的 actionLabel 注入。
     * 點擊動作標籤觸發 onSuggestionClick，傳入 extras["command"] 字串，命令語義由呼叫端定義。
     */
    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivIcon: ImageView = itemView.findViewById(R.id.iv_suggestion_icon)
        private val tvText: TextView = itemView.findViewById(R.id.tv_suggestion_text)
        private val tvAction: TextView = itemView.findViewById(R.id.tv_suggestion_action)

        fun bind(item: QBU_ChatItem, colors: QBU_AiChatColorConfig) {
            // icon 由呼叫端透過 extras 注入（0 表示不顯示）
            val iconRes = item.getIntExtra("iconRes")
            // Same rule as the other icons: 0 hides the view. Visibility is reset on each bind for
            // recycled rows.
            if (iconRes != 0) {
                ivIcon.setImageResource(iconRes)
                ivIcon.visibility = View.VISIBLE
            } else {
                ivIcon.visibility = View.GONE
            }
            // 提示文字顯示在主文字欄位
            tvText.text = item.text
            // 動作標籤由呼叫端透過 extras 注入
            tvAction.text = item.getStringExtra("actionLabel")
            // Tints the action label's existing layout background with primaryColor instead of
            // replacing it, unlike applyFilledButtonBackground.
            tvAction.backgroundTintList = ColorStateList.valueOf(colors.primaryColor)
            // The command is read once at bind time and captured by the listener below, so a click
            // always uses the command of the item that was bound.
            val command = item.getStringExtra("command")

            // 點擊動作標籤觸發命令回調
            tvAction.setOnClickListener {
                // An empty command makes the action label do nothing when clicked.
                if (command.isNotEmpty()) {
                    onSuggestionClick?.invoke(command)
                }
            }
        }
    }
}
