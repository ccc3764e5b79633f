/*
 * Shows the AI chat screen as a frameless, full-window dialog that hosts a QuMagieAiChatFragment
 * inside a plain FrameLayout. newInstance packs the scope into arguments, and onCreate settles the
 * container id. onViewCreated either commits a new chat fragment or, after recreation, rewires the
 * one restored by the child FragmentManager. Back presses and navigation actions from the chat
 * fragment dismiss the dialog, and navigation actions are then passed to onNavigateAction. Both
 * public callbacks are plain fields, so they are not restored with the saved state.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import com.zendavel.media.R

/**
 * AI 助理對話面板 — 以 DialogFragment 承載 [QuMagieAiChatFragment]。
 *
 * 使用方式：
 * ```kotlin
 * AiChatDialogFragment.newInstance(scopeType = "album", scopeValue = "42")
 *     .also { it.onDismissListener = { ... } }
 *     .show(childFragmentManager, AiChatDialogFragment.TAG)
 * ```
 */
class AiChatDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "AiChatDialogFragment"

        private const val KEY_CONTAINER_ID = "container_id"

        fun newInstance(
            scopeType: String = "global",
            scopeValue: String? = null,
            scopeName: String? = null
        ): AiChatDialogFragment {
            return AiChatDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("scope_type", scopeType)
                    scopeValue?.let { putString("scope_value", it) }
                    scopeName?.let { putString("scope_name", it) }
                }
            }
        }
    }

    /** 關閉後的 callback。 */
    var onDismissListener: (() -> Unit)? = null

    /** 導航 action callback — dismiss 後呼叫。 */
    var onNavigateAction: ((action: String, params: Map<String, Any?>) -> Unit)? = null

    private var containerId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_DayNight_NoActionBar)
        // Reusing the saved id keeps the container stable across recreation, so the restored child
        // fragment finds its container view and findFragmentById can locate it; a new
        // generateViewId value is used only on a fresh start.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID) ?: View.generateViewId()
    }

    /**
     * Colors the status bar with the chat page background and picks light or dark
     * status bar icons according to the current night mode.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.statusBarColor = ContextCompat.getColor(
                requireContext(),
                com.zendavel.mobile.qumagie.R.color.qbu_aichat_page_bg
            )
            // The mask keeps only the night bits of uiMode, and only NIGHT_YES counts as dark. In
            // any other mode the status bar is marked light, which gives dark icons.
            val isDark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isDark
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Plain FrameLayout that spans the full dialog window and hosts the chat fragment.
        return FrameLayout(requireContext()).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new chat fragment is committed only on a fresh start. After recreation the child
        // FragmentManager has already restored it, and replacing it would drop that fragment's
        // state, so only its lambdas are wired again.
        if (savedInstanceState == null) {
            val fragment = buildChatFragment()
            childFragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commit()
        } else {
            // Restore callbacks on re-created fragment
            wireChatFragmentCallbacks()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate take back the same container id when the dialog is recreated.
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including those started by the back-press and navigation
        // lambdas below.
        onDismissListener?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the host's lambdas once the fragment is destroyed.
        onDismissListener = null
        onNavigateAction = null
    }

    // ========== 內部方法 ==========

    private fun buildChatFragment(): QuMagieAiChatFragment {
        val args = arguments
        // Falls back to "global" when arguments or the scope type are missing, while value and
        // name stay null if newInstance got none.
        val scopeType = args?.getString("scope_type") ?: "global"
        val scopeValue = args?.getString("scope_value")
        val scopeName = args?.getString("scope_name")

        val fragment = QuMagieAiChatFragment.newInstance(scopeType, scopeValue, scopeName)
        wireChatFragment(fragment)
        return fragment
    }

    private fun wireChatFragmentCallbacks() {
        // Returns without wiring if the container holds no fragment or holds a fragment of another
        // type.
        val fragment = childFragmentManager.findFragmentById(containerId) as? QuMagieAiChatFragment
            ?: return
        wireChatFragment(fragment)
    }

    private fun wireChatFragment(chatFragment: QuMagieAiChatFragment) {
        // 返回鍵 → 關閉面板
        chatFragment.setOnBackPressed {
            dismiss()
        }

        // 導航 action → close dialog → forward via callback
        chatFragment.setOnNavigationAction { action, params ->
            dismiss()
            // The action and params are passed on unchanged after dismiss() is called, and nothing
            // happens if no host callback is set.
            onNavigateAction?.invoke(action, params)
        }
    }
}
