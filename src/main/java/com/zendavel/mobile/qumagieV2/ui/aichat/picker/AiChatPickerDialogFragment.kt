package com.zendavel.mobile.qumagieV2.ui.aichat.picker

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.media.R

/**
 * AI Chat 內所有 picker 的共通 DialogFragment 基底。
 *
 * - `setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_DayNight_NoActionBar)`：建立沒有外框的 Dialog
 * - 提供自繪 title bar 的共通初始化（依 arg 設定 title 文字、back ImageButton 取消）
 * - [onCancel] 統一 hook：呼叫 [isConfirmEnabled] 決定是否送結果；若啟用呼叫 [buildResultBundle] 塞入
 *   [RESULT_KEY_FIELD]，透過 `requestKey` 廣播給 caller
 * - 子類別負責：實作 [setupRecycler] / [isConfirmEnabled] / [buildResultBundle]
 *
 * Layout（`fragment_aichat_picker.xml`）：
 *  - title bar（標題 + back）
 *  - [recyclerView]、[emptyView]（子類別在 [setupRecycler] 自行 wire up）
 *
 * Fragment 參數（取得方法供子類別使用）：
 * - [requestKey]：Fragment result 唯一識別，為空字串時 onCancel 不送結果
 * - [field]：caller 自訂的識別字串，會寫進結果的 [RESULT_KEY_FIELD]
 * - [fullList]：完整 `List<Map<id, label>>`
 * - [currentSelectedId]：初始 highlight 的 id
 */
abstract class AiChatPickerDialogFragment : DialogFragment() {

    companion object {
        const val ARG_REQUEST_KEY = "aichat_picker_request_key"
        const val ARG_FIELD = "aichat_picker_field"
        const val ARG_TITLE = "aichat_picker_title"
        const val ARG_FULL_LIST = "aichat_picker_full_list"
        const val ARG_CURRENT_SELECTED_ID = "aichat_picker_current_selected_id"
        // district 專用：初始選中 district id 清單與 location kind
        const val ARG_CURRENT_DISTRICT_IDS = "aichat_picker_current_district_ids"
        const val ARG_CURRENT_LOCATION_KIND = "aichat_picker_current_location_kind"

        const val RESULT_KEY_FIELD = "result_field"
        const val RESULT_KEY_ID    = "result_id"   // 單一選中 id
        const val RESULT_KEY_LABEL = "result_label"
        // district 專用
        const val RESULT_KEY_DISTRICT_IDS   = "result_district_ids"
        const val RESULT_KEY_LOCATION_KIND  = "result_location_kind"
    }

    private var titleView: TextView? = null
    private var backButton: ImageButton? = null
    private var _recyclerView: RecyclerView? = null
    private var _emptyView: TextView? = null

    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that span throws
     * because the backing field is null.
     */
    protected val recyclerView: RecyclerView get() = _recyclerView!!
    protected val emptyView: TextView get() = _emptyView!!

    protected val requestKey: String get() = arguments?.getString(ARG_REQUEST_KEY).orEmpty()
    protected val field: String      get() = arguments?.getString(ARG_FIELD).orEmpty()

    @Suppress("UNCHECKED_CAST")
    protected val fullList: List<Map<String, String>>
        get() {
            val args = arguments ?: return emptyList()
            // From API 33 (TIRAMISU) the typed getSerializable overload is used; older releases
            // need the deprecated untyped call.
            val raw = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_FULL_LIST, ArrayList::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ARG_FULL_LIST) as? ArrayList<*>
            }
            // The cast is unchecked, so a wrong-typed list is only found when its elements are
            // read; a missing or non-list argument gives an empty list.
            return (raw as? List<Map<String, String>>) ?: emptyList()
        }

    protected val currentSelectedId: String?
        get() = arguments?.getString(ARG_CURRENT_SELECTED_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 用 Theme.AppCompat.DayNight.NoActionBar：沒有 ActionBar，Dialog 沒有外框
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_DayNight_NoActionBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // 不使用 window 的 background drawable
            setBackgroundDrawable(null)
            statusBarColor = ContextCompat.getColor(requireContext(), com.zendavel.mobile.qumagie.R.color.qbu_aichat_page_bg)
            // 依系統 night mode 設定 status bar icon 顏色：
            // - light mode → 設 isAppearanceLightStatusBars=true（icon 變深色）
            // - dark mode  → 設 false（icon 變淺色）
            val isNightMode = (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            // Light status bar icons go on a light background: in day mode
            // isAppearanceLightStatusBars is true so icons turn dark, and false in night mode.
            val controller = WindowCompat.getInsetsController(this, decorView)
            controller.isAppearanceLightStatusBars = !isNightMode
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.zendavel.mobile.qumagie.R.layout.fragment_aichat_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView   = view.findViewById(com.zendavel.mobile.qumagie.R.id.tv_aichat_picker_title)
        backButton  = view.findViewById(com.zendavel.mobile.qumagie.R.id.btn_aichat_picker_back)
        _recyclerView = view.findViewById(com.zendavel.mobile.qumagie.R.id.rv_aichat_picker)
        _emptyView    = view.findViewById(com.zendavel.mobile.qumagie.R.id.tv_aichat_picker_empty)

        setupTitleBar()
        // Runs after the view fields are assigned, because subclasses reach recyclerView and
        // emptyView here.
        setupRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are released so the fragment holds no view hierarchy after its view is destroyed.
        titleView = null
        backButton = null
        _recyclerView = null
        _emptyView = null
    }

    private fun setupTitleBar() {
        titleView?.text = arguments?.getString(ARG_TITLE).orEmpty()
        // Cancels instead of dismissing so onCancel runs and can send the result.
        backButton?.setOnClickListener { dialog?.cancel() }
    }

    /**
     * 由子類別實作：建立 adapter 並 wire 到 [recyclerView]、切換 [emptyView] 顯示。
     */
    protected abstract fun setupRecycler()

    /** 由子類別實作：目前是否可以回傳結果（決定 onCancel 是否同時送 result）。 */
    protected abstract fun isConfirmEnabled(): Boolean

    /** 由子類別實作：產生要塞入 result Bundle 的 payload（呼叫端會自動加上 [RESULT_KEY_FIELD]）。 */
    protected abstract fun buildResultBundle(): Bundle?

    /** 基底中為 no-op。 */
    protected fun updateConfirmEnabled(enabled: Boolean) {}

    // 取消 dialog 時（按 back、點遮罩等）走到這裡；
    // 檢查 isConfirmEnabled，啟用時組 buildResultBundle 並廣播給 caller 註冊的 Fragment result listener。
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Every way of leaving the dialog, including the back button, goes through cancel; this
        // check decides whether leaving also delivers a result.
        if (!isConfirmEnabled()) return
        // Returning null skips the result even when confirm is enabled; the field is added here so
        // subclasses never put it in themselves.
        val bundle = buildResultBundle() ?: return
        bundle.putString(RESULT_KEY_FIELD, field)
        // An empty requestKey means no caller asked for a result, so the bundle is built but
        // dropped.
        if (requestKey.isNotEmpty()) {
            setFragmentResult(requestKey, bundle)
        }
    }
}
