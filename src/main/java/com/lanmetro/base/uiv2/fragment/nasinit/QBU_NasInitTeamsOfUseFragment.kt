/*
 * Shows a terms-of-use screen whose text the view model loads once on an IO thread and publishes
 * through StateFlows that the fragment collects while its view is started. While loading, a
 * progress dialog is shown, and the back key in that dialog cancels the request. The accept button
 * starts disabled and is enabled when the user scrolls to the end of the text or when the text
 * fits without scrolling. The enabled state is kept in the view model's acceptButtonFlow, so a
 * recreated view restores it instead of locking the button again.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.collectWhenViewStarted
import com.lanmetro.base.uiv2.databinding.FragmentNasInitTeamsOfUseBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.debugtools.DebugLog

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

open class QBU_NasInitTeamsOfUseFragment(
    protected val behavior: TeamsOfUseFragmentBehavior
) : QBU_BaseFragment() {

    internal val DIALOG_ID_NO_DISK_DETECTED = 10033

    /**
     * Returns the builder so the base class can apply the layout, title, close icon and tint
     * settings in one chain.
     */
    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
            .setLayoutRes(R.layout.fragment_nas_init_teams_of_use)
            .setToolbarTitleRes(R.string.nas_init_teams_of_use_title)
            .setBackIconRes(R.drawable.qbu_ic_icon_action_close)
            .setAvoidOptionMenuDefaultIconTint(true)
    }

    /**
     * viewModels() scopes the view model to this fragment, so the flows and any running request
     * outlive view destruction and recreation.
     */
    private val mVM: NasInitTermsOfUseFragmentVM by viewModels()

    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentNasInitTeamsOfUseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNasInitTeamsOfUseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the view model's flag so a view rebuilt after the user already reached the end
        // keeps the button enabled and tinted.
        binding.acceptButton.isEnabled = mVM.acceptButtonFlow.value
        if (binding.acceptButton.isEnabled) {
            binding.acceptButton.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.qbu_nas_init_bottom_color
                    )
                )
        }
        // Fires on every scroll change. For example, scrollY 800 plus height 600 against content
        // 1400 gives 1400 >= 1400, so the end is reached. Repeated calls are harmless because
        // enableAcceptButton returns early once enabled.
        binding.termsScrollView.viewTreeObserver.addOnScrollChangedListener {
            val currentScrollY = binding.termsScrollView.scrollY
            val contentHeight = binding.termsScrollView.getChildAt(0).measuredHeight
            val visibleHeight = binding.termsScrollView.height

            if (currentScrollY + visibleHeight >= contentHeight) {
                enableAcceptButton()
            }
        }
        binding.acceptButton.setOnClickListener {
            lifecycleScope.launch(
                block = QBUNasInitTeamsOfUseFragmentDoOnViewCreatedClosure2x1(this@QBU_NasInitTeamsOfUseFragment)
            )
        }

        // The flow starts as an empty string, which is skipped so nothing is rendered before a
        // result arrives. Short text never scrolls, so it needs the separate fit check.
        collectWhenViewStarted(mVM.sendTermsOfUseText) { terms ->
            if (terms.isEmpty()) return@collectWhenViewStarted
            binding.termsText.text = Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY)
            enableAcceptButtonIfNotScrollable()
        }

        // The back key cancels the job and dismisses the dialog, and returning true consumes the
        // key. Any other key returns false. When the job ends, showProgress turns false and the
        // dialog is closed.
        collectWhenViewStarted(mVM.showProgress) { showProgress ->
            if (showProgress) {
                QBU_DialogManagerV2.showColorfulProgressDialog(
                    requireContext(), true, true, ""
                ) { dialog, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mVM.cancelJob()
                        dialog.dismiss()
                        return@showColorfulProgressDialog true
                    }
                    false
                }
            } else {
                QBU_DialogManagerV2.closeColorfulProgressDialog(requireContext())
            }
        }

        // This runs on every view creation. A new request starts only when none is still running,
        // so runningJob always refers to the one live request.
        mVM.getTermsOfUse(behavior)
    }

    /**
     * Posting defers the check until the new text has been laid out, so measuredHeight reflects
     * it. The isAdded check and the null child check stop the check if the fragment detached or
     * the content is absent.
     */
    private fun enableAcceptButtonIfNotScrollable() {
        binding.termsScrollView.post {
            if (!isAdded) return@post
            val content = binding.termsScrollView.getChildAt(0) ?: return@post
            if (content.measuredHeight <= binding.termsScrollView.height) {
                // 內容高度小於等於 ScrollView 高度，不用捲動
                enableAcceptButton()
            }
        }
    }

    /**
     * The view model flag is set before the view is updated, so the state survives if the view is
     * recreated later.
     */
    private fun enableAcceptButton() {
        if (binding.acceptButton.isEnabled) return
        mVM.acceptButtonFlow.value = true
        binding.acceptButton.isEnabled = true
        binding.acceptButton.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.qbu_nas_init_bottom_color
                )
            )
    }

    override fun doOnViewDestroyed() {

    }

    /**
     * Finishes the whole activity instead of returning to a previous fragment.
     */
    override fun doOnBackPress(): Boolean {
        requireActivity().finish()
        return true
    }

    @SuppressLint("StaticFieldLeak")
    class NasInitTermsOfUseFragmentVM(application: android.app.Application) :
        AndroidViewModel(application) {

        /**
         * Uses the application context so the view model holds no activity or view.
         */
        val context: Context get() = getApplication<android.app.Application>().applicationContext

        /**
         * Holds the latest request so getTermsOfUse can skip duplicates and cancelJob can stop it.
         */
        private var runningJob: Job? = null
        val showProgress = MutableStateFlow(false)

        val sendTermsOfUseText = MutableStateFlow("")

        val acceptButtonFlow = MutableStateFlow(false)

        /**
         * If the job is cancelled, the resulting CancellationException is caught as an Exception.
         * isActive is then false, so no error text is written, but finally still resets
         * showProgress.
         */
        fun getTermsOfUse(behavior: TeamsOfUseFragmentBehavior) {
            if (runningJob?.isActive == true) return
            runningJob = viewModelScope.launch {
                try {
                    showProgress.value = true
                    val result = withContext(
                        Dispatchers.IO,
                        QBUNasInitTeamsOfUseFragmentNasInitTermsOfUseFragmentVMGetTermsOfUseClosure1x1(
                            behavior,
                            this@NasInitTermsOfUseFragmentVM
                        )
                    )
                    // Debug: 顯示收到的實際內容
                    DebugLog.log("250806 - getTermsOfUse result: $result")
                    // For example, a result of "  {\"code\":1}" trims to text starting with "{",
                    // so the localized error string is shown instead.
                    val finalResult = if (isUnusableTerms(result)) {
                        DebugLog.log("getTermsOfUse: no usable terms of use, showing error message")
                        context.getString(R.string.error_occurred)
                    } else {
                        result
                    }
                    sendTermsOfUseText.value = finalResult
                } catch (e: Exception) {
                    DebugLog.log(e)
                    if (isActive) {
                        sendTermsOfUseText.value = context.getString(R.string.error_occurred)
                    }
                } finally {
                    showProgress.value = false
                }
            }
        }

        /**
         * Null becomes an empty string and counts as unusable. Text starting with a brace or
         * bracket is treated as a JSON-like reply rather than terms.
         */
        private fun isUnusableTerms(text: String?): Boolean {
            val trimmed = text?.trim().orEmpty()
            return trimmed.isEmpty() ||
                trimmed.startsWith("{") ||
                trimmed.startsWith("[")
        }

        /**
         * Uses the first locale of the current configuration.
         */
        private val currentLocale: Locale get() = context.resources.configuration.locales[0]

        /**
         * Maps the device language to the three-letter code used for the request. For example,
         * zh-TW gives "cht", zh-CN gives "chs", zh-HK falls back to "eng", and any unlisted
         * language also gives "eng".
         */
        fun getCurrentLanguageToNas(): String {
            return when (currentLocale.language) {
                Locale.ENGLISH.language -> "eng"
                Locale.TRADITIONAL_CHINESE.language -> when (currentLocale.country) {
                    "TW" -> "cht"
                    "CN" -> "chs"
                    else -> "eng"
                }
                Locale.GERMANY.language -> "ger"
                Locale.ITALY.language -> "ita"
                Locale.FRENCH.language -> "fre"
                "es" -> "spa" // 使用字串 "es" 來標識西班牙語
                "ja" -> "jpn" // 日語
                "pl" -> "pol" // 波蘭語
                "pt" -> "pot" // 葡萄牙語
                "ro" -> "rom" // 羅馬尼亞語
                "fi" -> "fin" // 芬蘭語
                "da" -> "dan" // 丹麥語
                "sv" -> "swe" // 瑞典語
                "ru" -> "rus" // 俄語
                "el" -> "grk" // 希臘語
                "nl" -> "dut" // 荷蘭語
                "cs" -> "cze" // 捷克語
                "tr" -> "tur" // 土耳其語
                "ko" -> "kor" // 韓語
                "th" -> "tha"// 泰語
                "hu" -> "hun"// 匈牙利語
                "no" -> "nor" // 挪威語
                else -> "eng" // 默認為英文
            }
        }

        /**
         * Clearing the reference lets the next getTermsOfUse call start a new request right away.
         */
        fun cancelJob() {
            DebugLog.log("cancelJob")
            runningJob?.cancel()
            runningJob = null
        }
    }
}
