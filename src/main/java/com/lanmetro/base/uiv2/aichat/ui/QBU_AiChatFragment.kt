/*
 * The fragment builds its screen from a config and passes every user action to the view model, and
 * the view model drives the screen back through LiveData. onViewCreated takes the config given to
 * setConfig, or else viewModel.appliedConfig, and calls viewModel.init with it. It then fills the
 * header, gives the adapter its bubble callbacks and observes the chat items, the generating
 * state, the download status and navigation events. Typed text, the IME send action, suggestion
 * bubbles and suggestion sheet picks all end in viewModel.processUserInput.
 */
package com.lanmetro.base.uiv2.aichat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatConfig
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import com.lanmetro.base.uiv2.databinding.QbuFragmentAichatBinding

/**
 * The chat page of the AI assistant: the message list, the input bar and the suggestion sheet.
 * The host gives the view model and, before onViewCreated, the config the chat starts from.
 */
abstract class QBU_AiChatFragment : Fragment(), QBU_AiSuggestionBottomSheet.OnSuggestionItemClickListener {

    /**
     * Read only in onViewCreated; when it is null, viewModel.appliedConfig is used instead, so a
     * fragment rebuilt without a setConfig call can still bind.
     */
    private var config: QBU_AiChatConfig? = null
    /**
     * Non-null only from onCreateView to onDestroyView, so the fragment keeps no hold on a
     * destroyed view tree.
     */
    private var binding: QbuFragmentAichatBinding? = null
    /**
     * Made in onViewCreated, before any observer that calls submitList is registered.
     */
    private lateinit var adapter: QBU_AiChatAdapter

    /**
     * Made on first access through provideViewModel, so the subclass chooses where the view model
     * lives; later accesses get the same instance.
     */
    val viewModel: QBU_BaseAiChatViewModel by lazy { provideViewModel() }

    abstract fun provideViewModel(): QBU_BaseAiChatViewModel

    /** Sets the config the chat is built from; call it before onViewCreated. */
    fun setConfig(config: QBU_AiChatConfig) {
        this.config = config
    }

    /** Loads a media preview thumbnail; null leaves the preview to setImageURI. */
    open fun onCreateMediaImageLoader(): ((ImageView, String) -> Unit)? = null

    /** A navigation asked for by the chat: a tapped navigation bubble or the view model. */
    open fun onNavigationAction(action: String, extras: Map<String, Any>?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        QbuFragmentAichatBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // With neither a set config nor one the view model holds, nothing below runs: the view
        // stays blank, with no listeners and no observers.
        val config = config ?: viewModel.appliedConfig ?: return
        // Runs each time the view is created, including after onDestroyView and a new
        // onCreateView.
        viewModel.init(config)

        binding.tvTitle.text = config.titleText ?: ""
        binding.tvDisclaimer.text = config.disclaimerText ?: ""
        binding.tvDisclaimer.visibility = if (config.disclaimerText.isNullOrEmpty()) View.GONE else View.VISIBLE
        showBreadcrumb(binding, config.sourcePaths.orEmpty())
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        adapter = QBU_AiChatAdapter(config.viewHolderFactories, config.colorConfig).apply {
            onConfirmClick = { viewModel.handleConfirmClick(it) }
            onCancelClick = { viewModel.handleCancelClick(it) }
            onNavigationClick = { route, extras -> onNavigationAction(route, extras) }
            onSuggestionClick = { viewModel.processUserInput(it) }
            onPreviewFilesClick = { showPreview(it) }
        }
        // stackFromEnd keeps a short list pinned to the bottom, next to the input bar, where new
        // messages appear.
        binding.rvChatMessages.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.rvChatMessages.adapter = adapter

        // Each new list replaces the adapter's list, then the view jumps to the last item; e.g. 5
        // items scroll to position 4. An empty list leaves the scroll position alone.
        viewModel.chatItems.observe(viewLifecycleOwner, QBUAiChatFragmentSamAndroidxLifecycleObserverClosure0 { items ->
            adapter.submitList(items)
            if (items.isNotEmpty()) binding.rvChatMessages.scrollToPosition(items.size - 1)
        })
        // send also checks isGenerating, so the IME send action is refused while the button is
        // disabled.
        viewModel.isGenerating.observe(viewLifecycleOwner, QBUAiChatFragmentSamAndroidxLifecycleObserverClosure0 {
            binding.btnSend.isEnabled = !it
        })
        viewModel.downloadStatus.observe(viewLifecycleOwner, QBUAiChatFragmentSamAndroidxLifecycleObserverClosure0 {
            binding.tvDownloadStatus.text = it ?: ""
            binding.tvDownloadStatus.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        // Null values are skipped. A non-null event is consumed through the view model before it
        // is handled, and extras with null values are dropped so the map fits Map<String, Any>:
        // {a=1, b=null} becomes {a=1}, and a null map stays null.
        viewModel.navigationEvent.observe(viewLifecycleOwner, QBUAiChatFragmentSamAndroidxLifecycleObserverClosure0 { event ->
            if (event != null) {
                viewModel.consumeNavigationEvent()
                @Suppress("UNCHECKED_CAST")
                onNavigationAction(event.action, event.extras?.filterValues { it != null } as Map<String, Any>?)
            }
        })

        binding.btnSend.setOnClickListener { send(binding) }
        // Returns true only for IME_ACTION_SEND, so any other editor action keeps its default
        // handling.
        binding.etChatInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send(binding) }
        }
        binding.etChatInput.doAfterTextChanged {
            binding.btnClearInput.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.btnClearInput.setOnClickListener { binding.etChatInput.setText("") }
        // With no suggestion groups there is nothing to show in the sheet, so the button is
        // hidden.
        binding.btnSuggestion.visibility = if (config.suggestionGroups.isEmpty()) View.GONE else View.VISIBLE
        binding.btnSuggestion.setOnClickListener {
            QBU_AiSuggestionBottomSheet.newInstance(config.suggestionSheetTitle, config.suggestionSheetDescription, config.suggestionGroups)
                .show(childFragmentManager, QBU_AiSuggestionBottomSheet.TAG)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The picked command goes to the view model as if it had been typed; the input field keeps its
     * text.
     */
    override fun onSuggestionItemClick(command: String) {
        viewModel.processUserInput(command)
    }

    /**
     * The input is trimmed first, so "  hi " is sent as "hi". Empty or blank text, or any text
     * while a reply is generating, is ignored and stays in the field. Otherwise the field is
     * cleared before the view model gets the text.
     */
    private fun send(binding: QbuFragmentAichatBinding) {
        val text = binding.etChatInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() || viewModel.isGenerating.value == true) return
        binding.etChatInput.setText("")
        viewModel.processUserInput(text)
    }

    /**
     * Clears the row first, so a second call does not double it, then adds one TextView per
     * segment, each prefixed " / ": ["Docs", "Work"] reads " / Docs / Work". The scroller is
     * hidden when the list is empty.
     */
    private fun showBreadcrumb(binding: QbuFragmentAichatBinding, paths: List<String>) {
        binding.llBreadcrumbContainer.removeAllViews()
        paths.forEach { segment ->
            binding.llBreadcrumbContainer.addView(TextView(requireContext()).apply { text = " / $segment" })
        }
        binding.hsvSourceBreadcrumb.visibility = if (paths.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Opens the list behind a confirm bubble: its media as a grid, or its files as a list. */
    private fun showPreview(item: QBU_ChatItem) {
        // Media takes precedence: when mediaPaths holds any strings, the media sheet opens and the
        // file extras are not read. Entries that are not strings are dropped.
        val mediaPaths = (item.extras["mediaPaths"] as? List<*>)?.filterIsInstance<String>().orEmpty()
        if (mediaPaths.isNotEmpty()) {
            // A flag is true only for an entry that is Boolean true; a null duration becomes "".
            val flags = (item.extras["isVideoFlags"] as? List<*>)?.map { it == true }.orEmpty()
            val durations = (item.extras["mediaDurations"] as? List<*>)?.map { it?.toString() ?: "" }.orEmpty()
            QBU_AiMediaPreviewBottomSheet.newInstance(item.text, "", ArrayList(mediaPaths), ArrayList(flags), ArrayList(durations))
                .apply { imageLoader = onCreateMediaImageLoader() }
                .show(childFragmentManager, QBU_AiMediaPreviewBottomSheet.TAG)
            return
        }
        // Each entry is turned into a string, so a null entry becomes "null". When the list is
        // missing or empty, no sheet opens.
        val fileNames = (item.extras["fileNames"] as? List<*>)?.map { it.toString() }.orEmpty()
        if (fileNames.isNotEmpty()) {
            val dates = (item.extras["fileDates"] as? List<*>)?.map { it.toString() }.orEmpty()
            // An icon that is not a Number becomes 0.
            val icons = (item.extras["fileIconRes"] as? List<*>)?.map { (it as? Number)?.toInt() ?: 0 }.orEmpty()
            QBU_AiFilePreviewBottomSheet.newInstance(item.text, "", ArrayList(fileNames), ArrayList(dates), ArrayList(icons))
                .show(childFragmentManager, QBU_AiFilePreviewBottomSheet.TAG)
        }
    }
}
