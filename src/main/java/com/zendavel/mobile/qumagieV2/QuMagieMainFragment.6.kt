package com.zendavel.mobile.qumagieV2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptSource
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.DisplayAction
import com.zendavel.mobile.qumagieV2.connectionnotice.DisplayState
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginStateKind
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginStateNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeType
import com.zendavel.mobile.qumagieV2.connectionnotice.PublishedLoginState
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingBarRules
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingEvent
import com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.PersistentConnectionNotice
import com.zendavel.mobile.qumagieV2.util.DialogDetachWatcher
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlin.Pair

class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface,
    MainActivityServerLogin.OnServerLoginCallback {

    companion object {
        fun newInstance(server: QCL_Server?, fromSharePage: Boolean): QuMagieMainFragment {
            val fragment = QuMagieMainFragment()
            val args = Bundle().apply {
                putParcelable("server", server)
                putBoolean("fromSharePage", fromSharePage)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var dialogDetachWatcher: DialogDetachWatcher? = null

    private var mSnackbarHelper: SnackbarHelper? = null

    private var mView: View? = null

    /**
     * The pinned connection notice of the current view, if one was created.
     */
    private var persistentNotice: PersistentConnectionNotice? = null

    private var snackbar: Snackbar? = null

    // Transient snackbars recorded while the notice placement was hidden, paired with the
    // notice type each one presents. Cleared on view teardown.
    private val hiddenPlacementTransients: MutableList<Pair<Snackbar, NoticeType>> = mutableListOf()

    fun showAPICancellationException(apiTag: String?) {
        // A cancelled API call is classified by the current login state.
        applyConnectionEntry(currentLoginStateKind(), isPhotoListTag(apiTag))
    }

    fun onListLoadCancelled() {
        // A cancelled list load goes through the list-load decision instead of the per-call one.
        applyConnectionEntry(currentLoginStateKind(), true, silentListLoad = true)
    }

    /**
     * Classify the current session state into a [NoticeType] by passing the published
     * login state, the stored login and server id, the connecting flag and the network
     * availability to [LoginStateNoticeRules].
     */
    internal fun classifyLoginStateNotice(): NoticeType {
        val appContext = QuMagieApp.context
        return LoginStateNoticeRules.classify(
            publishedLoginState(),
            SystemConfig.isLogined(appContext) == 1,
            SystemConfig.getServerID(appContext).isNotEmpty(),
            SystemConfig.getIsConnecting(appContext) == 1,
            com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(appContext)
        )
    }

    /**
     * Map the main server [LoginState] to a [PublishedLoginState]. A null state maps to
     * UNPUBLISHED; each [LoginState] subtype maps to its enum value.
     */
    private fun publishedLoginState(): PublishedLoginState =
        when (SessionModel.getInstance().appMainServerLoginState().value) {
            null -> PublishedLoginState.UNPUBLISHED
            is LoginState.LoggedIn -> PublishedLoginState.LOGGED_IN
            is LoginState.LoggingIn -> PublishedLoginState.LOGGING_IN
            is LoginState.LoginFail -> PublishedLoginState.LOGIN_FAIL
            is LoginState.NotLogin -> PublishedLoginState.NOT_LOGIN
            is LoginState.LoggedOut -> PublishedLoginState.LOGGED_OUT
        }

    /**
     * Map the app's login state code to a [LoginStateKind].
     */
    private fun currentLoginStateKind(): LoginStateKind =
        when (com.zendavel.mobile.qumagieV2.util.LoginState.state) {
            -1 -> LoginStateKind.UNKNOWN
            1 -> LoginStateKind.NO_NETWORK
            2 -> LoginStateKind.LOGGING_IN
            3 -> LoginStateKind.LOGGED_IN
            else -> LoginStateKind.NOT_LOGGED_IN
        }

    // Shared body of showAPICancellationException and onListLoadCancelled: asks
    // ConnectionNoticeRules for a decision, shows the transient snackbar it names and
    // raises the connection notice it names.
    private fun applyConnectionEntry(
        state: LoginStateKind,
        wasPhotoListLoad: Boolean,
        silentListLoad: Boolean = false
    ) {
        // Re-dispatch to the main thread; skip if the fragment is no longer added by then.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Handler posts from a worker thread land here; the isAdded check runs at execution
            // time, so an entry that arrives after the fragment is detached is dropped rather than
            // touching views or getString.
            Handler(Looper.getMainLooper()).post {
                if (isAdded) applyConnectionEntry(state, wasPhotoListLoad, silentListLoad)
            }
            // Without this return the rest of the body would also run on the calling thread,
            // touching views off the main thread and applying the decision twice.
            return
        }
        val appContext = QuMagieApp.context
        val hasServerId = SystemConfig.getServerID(appContext).isNotEmpty()
        val isSuccess = SystemConfig.isLogined(appContext) == 1
        // The value passed as existLocalData is the network availability flag, not a check of
        // stored data; the rules receive it under that parameter name.
        val existLocalData = com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(appContext)
        // Read once on the main thread so the decision and the recording below both see the same
        // placement state.
        val noticePlacementHidden = isNoticePlacementHidden()
        val decision = if (silentListLoad) {
            com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
                .decideListLoadCancellation(
                    state, hasServerId, isSuccess, existLocalData, noticePlacementHidden
                )
        } else {
            com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
                .decideApiCancellation(
                    state, wasPhotoListLoad, hasServerId, isSuccess, existLocalData,
                    noticePlacementHidden
                )
        }
        // Computed before the transient is shown because the retry source and the recording both
        // depend on whether a notice is also raised.
        val raisedNotice = decision.raise != null
        // A transient snackbar shown while a notice is raised is recorded for later replay.
        when (decision.transient) {
            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
                .CONNECTION_FAILED_WITH_RETRY -> run {
                val snackbar = showSnackbarWithAction(
                    getString(com.zendavel.media.R.string.str_connection_failed),
                    getString(com.zendavel.media.R.string.retry)
                ) {
                    login(
                        true,
                        source = com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
                            .transientRetrySource(raisedNotice)
                    )
                }
                // Only a snackbar that was actually queued is recorded.
                if (snackbar != null && raisedNotice) {
                    recordHiddenPlacementTransient(
                        snackbar,
                        com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
                            .CONNECTION_FAILED_WITH_RETRY
                    )
                }
            }
            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice.NO_NETWORK ->
                setNormalSnackbar(appContext.getString(com.zendavel.media.R.string.noNetwork)) {
                    if (raisedNotice) {
                        recordHiddenPlacementTransient(
                            it,
                            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice.NO_NETWORK
                        )
                    }
                }
            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice.STILL_LOGGING_IN ->
                setNormalSnackbar(
                    appContext.getString(com.zendavel.mobile.qumagie.R.string.str_still_logining)
                )
            null -> {}
        }
        if (decision.raise != null) {
            // Raised after the transient is queued, so the recorded transient is already in
            // hiddenPlacementTransients when the view model revision triggers a re-sync.
            mConnectionNoticeVm.raise(decision.raise!!)
        }
    }

    /**
     * Observe the connection notice revision: re-sync the pinned notice, update the top
     * loading bar, and run the deferred recovery login or thumbnail redraw when the view
     * model asks for them. Also re-syncs the notice whenever a dialog detaches.
     */
    private fun observeConnectionNotice() {
        mConnectionNoticeVm.revision.observe(viewLifecycleOwner) {
            syncConnectionNotice()
            if (mConnectionNoticeVm.consumeRecoveryProgressHide()) {
                // The consume calls clear their flags, so each hide or logout bar event runs once
                // per request even if revision fires again.
                setTopLoading(TopLoadingEvent.HIDE)
            }
            if (mConnectionNoticeVm.consumeLogoutProgressHide()) {
                setTopLoading(TopLoadingEvent.LOGOUT)
            }
            // Clear the bar once every attempt has settled and nothing is pending or shown.
            if (TopLoadingBarRules.attemptsSettled(
                    mConnectionNoticeVm.attempts.hasActiveAttempt(),
                    mConnectionNoticeVm.pending.current != null,
                    persistentNotice?.isShowing == true
                )
            ) setTopLoading(TopLoadingEvent.ATTEMPTS_SETTLED)
            if (mConnectionNoticeVm.consumeDeferredRecovery()) {
                // Posted so the login runs after this observer and the current re-sync finish;
                // requirePending makes it depend on a pending entry still existing then.
                view?.post { runNetworkRecoveryLogin(requirePending = true) }
            }
            if (mConnectionNoticeVm.consumeThumbnailRedraw()) {
                // The view is looked up again inside the post because it may be gone by the time
                // the runnable executes.
                view?.post {
                    view?.findViewById<View>(com.zendavel.mobile.qumagie.R.id.qbu_contentTarget)
                        ?.let { PhotoDisplayUtil.instance?.redrawConnectionFailedThumbnails(it) }
                }
            }
        }
        // Re-sync the notice whenever a dialog of the activity detaches.
        dialogDetachWatcher = DialogDetachWatcher { view?.post { syncConnectionNotice() } }
            .apply { register(requireActivity().supportFragmentManager) }
    }

    /**
     * Build the [PersistentConnectionNotice] with its pending, placement, inset, retry and
     * re-sync callbacks.
     */
    private fun createPersistentNotice(root: View): PersistentConnectionNotice =
        PersistentConnectionNotice(
            root = root,
            hasPending = { mConnectionNoticeVm.pending.current != null },
            isPlacementHidden = { isNoticePlacementHidden() },
            systemBottomInset = {
                // Sum of the left and right system bar insets.
                val mainActivity = activity as? QuMagieMainActivity
                (mainActivity?.mSystemBarLeft ?: 0) + (mainActivity?.mSystemBarRight ?: 0)
            },
            onRetry = { login(true, source = AttemptSource.RETRY) },
            post = { view?.post { syncConnectionNotice() } }
        )

    /** Tear down the notice views: the dialog watcher, the snackbar queue, the recorded
     *  transients and the pinned notice. */
    private fun releaseConnectionNoticeViews() {
        dialogDetachWatcher?.unregister()
        dialogDetachWatcher = null
        // The queue is cleared before the recorded transients so no queued snackbar outlives its
        // record.
        mSnackbarHelper?.clear()
        mSnackbarHelper = null
        hiddenPlacementTransients.clear()
        persistentNotice?.release()
        persistentNotice = null
    }

    /**
     * Re-apply the persistent-notice display decision from the pending notice held by the
     * view model and the current fragment, dialog, snackbar and session state.
     */
    private fun syncConnectionNotice() {
        persistentNotice?.let { notice: PersistentConnectionNotice ->
            val slotKey = mConnectionNoticeVm.pending.current
            // A notice built for another pending entry is dropped first.
            if (notice.pending != slotKey) notice.drop()
            val appContext = QuMagieApp.context
            val action = ConnectionNoticeRules.decideDisplay(
                DisplayState(
                    slotKey != null,
                    notice.isShowing,
                    isNoticePlacementHidden(),
                    isResumed,
                    mSnackbarHelper?.isEmpty() != false,
                    mConnectionNoticeVm.attempts.hasUserAttemptInProgress(),
                    isLoginDialogHostShowingDialog(),
                    SystemConfig.isLogined(appContext) == 1,
                    SystemConfig.getServerID(appContext).isNotEmpty()
                )
            )
            // END ends the pending entry in the view model before dropping the view, so a revision
            // fired by endOnLogout sees no pending entry.
            if (action == DisplayAction.END) {
                mConnectionNoticeVm.endOnLogout()
                notice.drop()
            } else if (slotKey != null) {
                // Created only when something is pending; SHOW below relies on ensureCreated
                // having run for the same slotKey.
                notice.ensureCreated(slotKey)
            }
            when (action) {
                DisplayAction.SHOW -> {
                    // consumeAnnounce is called only on SHOW, so the announce flag is spent once,
                    // on the show that actually displays the notice.
                    notice.show(mConnectionNoticeVm.pending.consumeAnnounce())
                    setTopLoading(TopLoadingEvent.NOTICE_SHOWN)
                }
                DisplayAction.HIDE ->
                    notice.hide()
                DisplayAction.END, DisplayAction.NONE -> Unit
            }
            // Runs after every decision, including NONE, so the notice's avoidance is refreshed on
            // each revision.
            notice.updateAvoidance()
        }
    }

    private fun isLoginDialogHostShowingDialog(): Boolean {
        val currentFragment = currentNavFragment()
        val dialogHost = loginDialogHost(currentFragment) ?: return false
        // Any dialog fragment still attached to the host's manager counts.
        return dialogHost.getHostManager()?.fragments
            ?.any { it is DialogFragment && it.isAdded && !it.isRemoving } == true
    }

    //In some context without tags, give default tag prop
    private fun isPhotoListTag(apiTag: String? = ""): Boolean {
        // A null tag matches neither list and is not a photo list tag; the numeric tags are
        // compared as their decimal strings, for example 7 matches "7".
        return apiTag in listOf("list_tag", "folder") ||
                listOf(7, 5, 6, 15, 0, 3, 16, 17, 1, 2, 12, 11, 13, 14, 18, 19)
                    .map { requestInt -> requestInt.toString() }
                    .contains(apiTag)
    }

    fun enqueueSnackbar(snackbar: Snackbar, owner: View?, beforeShow: (() -> Boolean)?): Boolean {
        // Returns false when the helper has been released, so callers know the snackbar was not
        // queued.
        val helper = mSnackbarHelper ?: return false
        helper.enqueue(snackbar, owner, beforeShow)
        return true
    }

    fun removeQueuedSnackbar(snackbar: Snackbar) {
        mSnackbarHelper?.remove(snackbar)
    }

    /**
     * Show a snackbar at the bottom of the fragment
     *
     * @param snackbarMsg The message to show at the snackbar
     * @param actionMsg The message of the snackbar action
     * @return the queued snackbar, or null when it was not queued
     */
    fun showSnackbarWithAction(snackbarMsg: String, actionMsg: String, listener: View.OnClickListener?): Snackbar? {
        val snackbarText: CharSequence = snackbarMsg
        // mView must be set before any snackbar is shown; a null view throws here.
        snackbar = Snackbar.make(mView!!, snackbarText, Snackbar.LENGTH_LONG).also{ snackbar ->
            snackbar.view.findViewById<TextView>(com.zendavel.media.R.id.snackbar_action).also { actionView ->
                actionView.isAllCaps = false
                actionView.setTextColor(ContextCompat.getColor(QuMagieApp.context, com.zendavel.mobile.qumagie.R.color.theme_background_4))
            }
            snackbar.setAction(actionMsg, listener)
        }
        // The text is set again after setAction.
        snackbar?.setText(snackbarText)
        return snackbar?.let { notNullSnackbar ->
            val helper = mSnackbarHelper
            // hasSameMsgInList returns -1 when the message is absent; a duplicate message is not
            // queued and the method returns null, so callers never record it.
            if (helper != null && helper.hasSameMsgInList(snackbarMsg) == -1) {
                helper.addQueue(Pair(notNullSnackbar, snackbarMsg), anchorTransientAtShow(notNullSnackbar))
                notNullSnackbar
            } else null
        }
    }

    /**
     * Return a pre-show hook that anchors [target] to the bottom navigation when
     * [ConnectionNoticeRules.transientAnchorsToBottomNav] allows it, and clears the anchor
     * otherwise.
     */
    private fun anchorTransientAtShow(target: Snackbar): () -> Boolean = {
        target.anchorView = if (ConnectionNoticeRules.transientAnchorsToBottomNav(
                isTopDestination(),
                mGlobalViewModel.mActionModeEnable,
                CommonResource.isFullScreen()
            )
        ) {
            // Resolved at show time, not at queue time, so the anchor follows the destination,
            // action mode and full-screen state when the snackbar actually appears.
            mView?.findViewById<View>(com.zendavel.mobile.qumagie.R.id.bottom_nav)
        } else {
            null
        }
        true
    }
}
