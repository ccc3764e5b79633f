package com.lanmetro.base.uiv2.aichat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanmetro.base.uiv2.aichat.core.ConfirmInterceptor
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatConfig
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem

/**
 * AI Chat framework ViewModel — owns UI state (LiveData, chat item list, operations).
 *
 * Extends [ViewModel] directly. Users supply only inference capability by implementing
 * [onInitInference], [processUserInput], and confirm/cancel click handlers.
 */
abstract class QBU_BaseAiChatViewModel : ViewModel() {

    companion object {
        private const val TAG = "QBU_BaseAiChatViewModel"
    }

    // ===== LiveData =====
    private val _chatItems = MutableLiveData<List<QBU_ChatItem>>(emptyList())
    val chatItems: LiveData<List<QBU_ChatItem>> = _chatItems

    private val _isGenerating = MutableLiveData(false)
    val isGenerating: LiveData<Boolean> = _isGenerating

    private val _hasPendingState = MutableLiveData(false)
    val hasPendingState: LiveData<Boolean> = _hasPendingState

    private val _downloadStatus = MutableLiveData<String?>(null)
    val downloadStatus: LiveData<String?> = _downloadStatus

    data class NavigationEvent(val action: String, val extras: Map<String, Any?>? = null)

    private val _navigationEvent = MutableLiveData<NavigationEvent?>()
    val navigationEvent: LiveData<NavigationEvent?> = _navigationEvent

    // ===== Config & team components =====
    /** Active executor — injected via [init] from [QBU_AiChatConfig].
     *  @Volatile for safe reads from background generation threads. */
    @Volatile
    var executor: QBU_AiChatCommandExecutor? = null
        protected set

    /** Active confirm interceptor — injected via [init] from [QBU_AiChatConfig].
     *  @Volatile for safe reads from background generation threads. */
    @Volatile
    protected var confirmInterceptor: ConfirmInterceptor? = null

    /** Config stored from [init] for inference layer access */
    var appliedConfig: QBU_AiChatConfig? = null
        private set

    // ===== Mutable state =====
    protected val chatItemList = mutableListOf<QBU_ChatItem>()
    /** Dedicated lock for all chatItemList and _chatItems operations.
     *  Prevents ConcurrentModificationException when background threads modify
     *  the list while the main thread reads it. */
    private val chatItemLock = Any()
    private var isInitialized: Boolean = false

    // ===== Init =====

    /**
     * Initialize the ViewModel with [QBU_AiChatConfig].
     * Takes executor and confirm interceptor from the config, delegates inference init to
     * [onInitInference], and shows welcome + suggestion cards.
     *
     * Subsequent calls are ignored.
     */
    @Synchronized
    fun init(config: QBU_AiChatConfig) {
        // The flag is set before any work, so a second call returns even if onInitInference throws
        // on the first one; @Synchronized makes the check and set atomic.
        if (isInitialized) return
        isInitialized = true

        appliedConfig = config

        // Executor and confirm interceptor from config
        executor = config.executor
        // Both are assigned before onInitInference so the inference layer can rely on them during
        // its own setup.
        confirmInterceptor = config.confirmInterceptor

        // Let inference layer initialize its LLM client, capability, etc.
        onInitInference(config)

        // Show welcome + suggestion cards if chat is empty
        val isEmpty = synchronized(chatItemLock) { chatItemList.isEmpty() }
        if (isEmpty) {
            // welcomeTitle takes precedence; welcomeMessage is used only when the title is null.
            // An empty title is not replaced by the message, it simply suppresses the welcome
            // card.
            val welcomeMsg = config.welcomeTitle ?: config.welcomeMessage
            if (!welcomeMsg.isNullOrEmpty()) {
                addChatItem(QBU_ChatItem(
                    text = welcomeMsg,
                    type = QBU_ChatItem.Type.WELCOME,
                    extras = mapOf("subtitle" to (config.welcomeSubtitle ?: "")),
                    buttonsEnabled = true
                ))
            }
            // Suggestion cards are added even when no welcome card was shown; an empty list adds
            // nothing.
            config.suggestionCards.forEach { card ->
                addChatItem(QBU_ChatItem(
                    text = card.text,
                    type = QBU_ChatItem.Type.SUGGESTION,
                    extras = mapOf(
                        "iconRes" to card.iconRes,
                        "actionLabel" to card.actionLabel,
                        "command" to card.command
                    ),
                    buttonsEnabled = true
                ))
            }
        }
    }

    // ===== Abstract methods — inference layer implements =====

    /** Called during [init] to initialize application-specific inference capability.
     *  Executor and confirm interceptor are already set before this is called. */
    protected abstract fun onInitInference(config: QBU_AiChatConfig)

    /** Release inference-layer resources (e.g. LLM engine) */
    override fun onCleared() {
        super.onCleared()
        // Called after super.onCleared; subclasses release engines here rather than overriding
        // onCleared.
        onClearedInference()
    }

    protected open fun onClearedInference() {}

    /** Process natural language user input. */
    abstract fun processUserInput(text: String)

    /**
     * Handle confirm button click.
     * Inference layer: get pending command → check [ConfirmInterceptor] → [QBU_AiChatCommandExecutor] → followup.
     */
    abstract fun handleConfirmClick(position: Int)

    /**
     * Handle cancel button click.
     */
    abstract fun handleCancelClick(position: Int)

    /**
     * Cancel pending multi-turn state. Each inference layer manages its own state, so the subclass
     * implements its own flag clearing and history rollback.
     */
    abstract fun cancelPendingState()

    // ===== Operations — callable from onInit* and handle* =====

    /** Republish the current chat items list. Must be called within [chatItemLock]. */
    private fun publishChatItems() {
        // postValue makes this callable from any thread; the snapshot copy is taken under the
        // lock, so observers never iterate the live list. Rapid successive posts before the main
        // thread runs may coalesce, so observers can see only the latest snapshot.
        _chatItems.postValue(chatItemList.toList())
    }

    fun addChatItem(item: QBU_ChatItem) {
        synchronized(chatItemLock) {
            chatItemList.add(item)
            publishChatItems()
        }
    }

    /**
     * Add a REQUEST item to the chat. Automatically removes welcome/suggestion items
     * before adding (first user interaction replaces the welcome screen).
     */
    protected fun addRequestItem(text: String) {
        removeWelcomeAndSuggestions()

        // If user replies with free-form text while confirm cards are active,
        // remove all enabled confirm cards and add a RESPONSE item so the
        // confirm card's disappearance is easy to understand.
        val hasEnabledConfirm = synchronized(chatItemLock) {
            chatItemList.any {
                it.type == QBU_ChatItem.Type.CONFIRM && it.buttonsEnabled
            }
        }
        // New text while a confirmation is pending is treated as auto-cancellation.
        removeAllConfirmItems()
        if (hasEnabledConfirm) {
            addChatItem(QBU_ChatItem(
                text = getCancelledText(),
                type = QBU_ChatItem.Type.RESPONSE
            ))
        }

        // The REQUEST is added last so it appears after any cancellation notice, keeping the
        // visible order: cancelled, then the new message.
        addChatItem(QBU_ChatItem(text = text, type = QBU_ChatItem.Type.REQUEST))
    }

    /** Return the configured text for a cancelled operation, or a default. */
    protected fun getCancelledText(): String =
        appliedConfig?.cancelledOperationText ?: "Operation cancelled"

    /**
     * Add a RESPONSE item to the chat. Thread-safe — posts to LiveData.
     */
    protected fun addResponseItem(text: String) {
        addChatItem(QBU_ChatItem(text = text, type = QBU_ChatItem.Type.RESPONSE))
    }

    /** Add an ERROR item to the chat. */
    fun addErrorItem(text: String) {
        addChatItem(QBU_ChatItem(text = text, type = QBU_ChatItem.Type.ERROR))
    }

    /** Add a LOADING indicator to the chat. */
    fun addLoadingItem() {
        addChatItem(QBU_ChatItem(text = "", type = QBU_ChatItem.Type.LOADING))
    }

    /** Remove the most recent LOADING indicator from the chat. */
    fun removeLoadingItem() {
        synchronized(chatItemLock) {
            // Removes the newest LOADING item only; with nested loading indicators each call peels
            // one off, and with none it does nothing and publishes nothing.
            val idx = chatItemList.indexOfLast { it.type == QBU_ChatItem.Type.LOADING }
            if (idx >= 0) {
                chatItemList.removeAt(idx)
                publishChatItems()
            }
        }
    }

    /** Update the model download status text. Pass null to clear. */
    fun updateDownloadStatus(status: String?) {
        _downloadStatus.postValue(status)
    }

    // ===== LiveData Setters =====

    /** Update [isGenerating] state. Thread-safe. */
    protected fun updateIsGenerating(value: Boolean) {
        _isGenerating.postValue(value)
    }

    /** Update [hasPendingState] state. Thread-safe. */
    protected fun updateHasPendingState(value: Boolean) {
        _hasPendingState.postValue(value)
    }

    /** Post a navigation event. Thread-safe. */
    protected fun postNavigationEvent(action: String, extras: Map<String, Any?>? = null) {
        _navigationEvent.postValue(NavigationEvent(action, extras))
    }

    /** Consume the [navigationEvent] (set to null after processing). */
    fun consumeNavigationEvent() {
        // Posting null clears the event so a re-subscribing observer, for example after rotation,
        // does not replay the same navigation.
        _navigationEvent.postValue(null)
    }

    /** Convenience: add an ERROR item and stop the generating indicator. Thread-safe. */
    fun displayError(message: String) {
        addErrorItem(message)
        // Both posts are independent, so observers may receive the error item and the generating
        // flag change in either frame.
        _isGenerating.postValue(false)
    }

    /** Disable the buttons of the CONFIRM item at [position]. */
    protected fun disableConfirmButtons(position: Int) {
        synchronized(chatItemLock) {
            // Positions come from the UI and may be stale after other removals; the bounds and
            // type check makes a mismatched index a silent no-op instead of a crash or a change to
            // the wrong item.
            if (position in chatItemList.indices &&
                chatItemList[position].type == QBU_ChatItem.Type.CONFIRM) {
                // Mutates the item in place; the published snapshot is a new list, but it holds
                // the same item objects, so observers comparing items by identity may not see this
                // as a change.
                chatItemList[position].buttonsEnabled = false
                publishChatItems()
            }
        }
    }

    /** Remove the CONFIRM item at [position] from the list. */
    protected fun removeConfirmItem(position: Int) {
        synchronized(chatItemLock) {
            if (position in chatItemList.indices &&
                chatItemList[position].type == QBU_ChatItem.Type.CONFIRM) {
                // Removing shifts every later position down by one, so positions held for later
                // items become invalid after this call.
                chatItemList.removeAt(position)
                publishChatItems()
            }
        }
    }

    /**
     * Remove WELCOME and SUGGESTION items from the chat list.
     * Called when the user sends a message.
     */
    private fun removeWelcomeAndSuggestions() {
        synchronized(chatItemLock) {
            // Publishes only when something was removed, avoiding redundant list updates on every
            // message.
            if (chatItemList.removeAll {
                it.type == QBU_ChatItem.Type.WELCOME || it.type == QBU_ChatItem.Type.SUGGESTION
            }) publishChatItems()
        }
    }

    /**
     * Remove all CONFIRM items with enabled buttons from the chat list.
     * Does NOT cancel pending multi-turn state.
     */
    protected fun removeAllConfirmItems() {
        synchronized(chatItemLock) {
            // Matches removeAllConfirmItems' contract: disabled CONFIRM cards survive, and pending
            // multi-turn state is untouched; call cancelPendingState separately when needed.
            if (chatItemList.removeAll {
                it.type == QBU_ChatItem.Type.CONFIRM && it.buttonsEnabled
            }) publishChatItems()
        }
    }

    /**
     * Generic predicate-based item removal.
     * Convenience wrapper around [chatItemList] for subclasses that need to remove
     * items by type, content, or extras attributes.
     *
     * @param predicate A lambda that returns `true` for items to remove.
     * @return `true` if any items were removed.
     *
     * Usage example from subclass:
     * ```
     * removeChatItems { it.type == QBU_ChatItem.Type.CONFIRM && it.text.contains("clear") }
     * ```
     */
    fun removeChatItems(predicate: (QBU_ChatItem) -> Boolean): Boolean {
        synchronized(chatItemLock) {
            // The predicate runs while holding the lock, so it must not call back into methods
            // that wait on another thread holding this lock.
            val removed = chatItemList.removeAll(predicate)
            if (removed) publishChatItems()
            return removed
        }
    }

    /**
     * Replace a chat item in-place with a new item (keeps position, changes content).
     * Atomically finds the first item matching the predicate and replaces it.
     * Thread-safe.
     *
     * Use this instead of [removeChatItems] + [addChatItem] when the message content
     * changes but its position should stay.
     *
     * @param predicate A lambda that returns `true` for the item to replace.
     * @param newItem The replacement item.
     * @return `true` if the item was found and replaced.
     */
    protected fun replaceChatItemInPlace(predicate: (QBU_ChatItem) -> Boolean, newItem: QBU_ChatItem): Boolean {
        synchronized(chatItemLock) {
            val idx = chatItemList.indexOfFirst(predicate)
            if (idx >= 0) {
                // Replacing by index keeps the item's position; when several items match, only the
                // first is replaced.
                chatItemList[idx] = newItem
                publishChatItems()
                return true
            }
            return false
        }
    }

    /**
     * Disable all enabled confirm item buttons in the chat list.
     * Does NOT cancel pending multi-turn state.
     */
    protected fun disableAllConfirmButtons() {
        synchronized(chatItemLock) {
            // Publishing happens once after the loop rather than per item, and not at all when no
            // enabled CONFIRM card exists.
            var changed = false
            for (item in chatItemList) {
                if (item.type == QBU_ChatItem.Type.CONFIRM && item.buttonsEnabled) {
                    item.buttonsEnabled = false
                    changed = true
                }
            }
            if (changed) publishChatItems()
        }
    }
}
