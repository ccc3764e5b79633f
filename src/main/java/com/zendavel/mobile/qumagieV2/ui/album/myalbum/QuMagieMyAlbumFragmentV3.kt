/*
 * Lists the user's albums in a paged grid below a sort header and reloads that list whenever a
 * load, a sort change or an album change calls for it. The adapter's load states drive the loading
 * indicators and, after each finished reload, a new album-count request whose answer comes back
 * through the view model's count events. A pick in the sort menu goes to the view model, which
 * replies with mUpdateSortingUI; that redraws the header and reloads the pages. A created album is
 * published on AlbumChangeNotifier, and this page's own subscription to it does the reload. Both
 * adapters are lateinit and set only in initAdapter, so the refresh listener, observers and sort
 * header must not run before it.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.commomalbum.QuMagieCommonAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.zendavel.mobile.qumagieV2.viewmodel.album.myalbum.MyAlbumViewModelV3
import kotlinx.coroutines.launch

/**
 * The user's own albums (my albums, shared and smart albums) as a paged grid under a sort header;
 * a tap opens the album's photos, the sort header changes the order, and a new album can be made.
 */
class QuMagieMyAlbumFragmentV3 : QuMagieCommonAlbumFragmentV3() {

    companion object {
        fun newInstance(): Fragment = QuMagieMyAlbumFragmentV3()
    }

    /** Shared with the album tab, so the count and the list agree. */
    internal val mMyAlbumViewModel: MyAlbumViewModelV3 by lazy {
        // With a parent fragment the view model lives in the parent's store, so sibling pages
        // share one instance; a page with no parent falls back to its own store. The lazy value is
        // fixed on first access.
        val owner = parentFragment ?: this
        ViewModelProvider(owner)[MyAlbumViewModelV3::class.java]
    }
    /** Read from the page's current store: the album tab re-adds this same page, whose old store is cleared. */
    private val mMyAlbumAddViewModel: MyAlbumAddViewModel
        get() = ViewModelProvider(this)[MyAlbumAddViewModel::class.java]

    /**
     * Set only in initAdapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMyAlbumAdapterV3: QuMagieMyAlbumAdapterV3
    private lateinit var mHeaderAdapter: HeaderAdapter

    override fun initUI() {
        super.initUI()
        mSwipeRefreshLayout?.setOnRefreshListener {
            // When tryHandOverPullToMainScreen returns true, this page only stops its spinner and
            // neither reloads nor asks for the count.
            if (tryHandOverPullToMainScreen()) {
                mSwipeRefreshLayout?.isRefreshing = false
                return@setOnRefreshListener
            }
            // The spinner is stopped right away; loading from here on is shown by the load-state
            // listener in initAdapter.
            mMyAlbumAdapterV3.refresh()
            mSwipeRefreshLayout?.isRefreshing = false
            mMyAlbumViewModel.getMyalbumCount()
        }
    }

    override fun initAdapter() {
        mMyAlbumAdapterV3 = QuMagieMyAlbumAdapterV3(requireContext(), mFromAISearch)
        mHeaderAdapter = HeaderAdapter(requireContext(), 5)
        mHeaderAdapter.onItemClick = { anchor -> showSortMenu(anchor) }
        // Shows the indicator while pages append, and otherwise hides it after a delay; the
        // refresh state then decides again. For example, with refresh NotLoading and append
        // Loading, the indicator shows and the guard below leaves it on.
        mMyAlbumAdapterV3.addLoadStateListener { loadState ->
            when (loadState.append) {
                is LoadState.Loading -> setLoadingVisibility(View.VISIBLE)
                else -> setDelayLoadingProgress(View.GONE)
            }
            when (loadState.refresh) {
                is LoadState.Loading -> setLoadingVisibility(View.VISIBLE)
                else -> {
                    // Keeps the indicator that the append branch has just shown.
                    if (loadState.append !is LoadState.Loading) setDelayLoadingProgress(View.GONE)
                    // The current item count is passed to showBGOffline when a refresh is not
                    // loading.
                    showBGOffline(mMyAlbumAdapterV3.itemCount)
                    // a list reloaded after an album was made, renamed or deleted: its count picks the empty state or the list
                    if (loadState.refresh is LoadState.NotLoading && !isLogoutOrNoExistNAS()) mMyAlbumViewModel.getMyalbumCount()
                }
            }
        }
        // The sort header spans the whole row above the album cells.
        mRvContent?.adapter = ConcatAdapter(mHeaderAdapter, mMyAlbumAdapterV3)
        // Position 0 is the header's row because mHeaderAdapter comes first in the ConcatAdapter.
        // With a span count of 3, the header takes all 3 spans and each album takes 1, so albums
        // sit three to a row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) gridLayoutManager.spanCount else 1
        }
        mMyAlbumAdapterV3.setOnItemClickListener(object : QuMagieMyAlbumAdapterV3.OnMyAlbumClickListener {
            override fun onMyAlbumItemClick(myAlbumItem: MyAlbumItem?) {
                // A null item, as a paging placeholder gives, is ignored; a null navCtrl also
                // leaves the tap without effect.
                val album = myAlbumItem ?: return
                val bundle = Bundle()
                bundle.putInt("albumType", 5)
                bundle.putParcelable("myAlbumItem", album)
                navCtrl?.navigate(R.id.action_open_album_photo_page, bundle)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // consumeForcedReload is called before the logout check, so it runs on each view creation
        // even when the page then stops.
        val forcedByParent = (parentFragment as? QuMagieAlbumFragmentV3)?.consumeForcedReload(this) == true
        // When logged out or without a NAS, no observers are set and no count is requested, so
        // none of the events below reach this view.
        if (isLogoutOrNoExistNAS()) return
        setupObserver()
        mMyAlbumViewModel.getMyalbumCount()
        // The pages are reloaded here only when the parent asked for it.
        if (forcedByParent) mMyAlbumAdapterV3.refresh()
    }

    private fun setupObserver() {
        val owner = viewLifecycleOwner
        // The closure runs inside repeatOnLifecycle, so it is cancelled when the view drops below
        // STARTED and started again when the view returns to STARTED.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                QuMagieMyAlbumFragmentV3SetupObserverClosure2x1(this@QuMagieMyAlbumFragmentV3).invoke(this)
            }
        }
        // Each observer acts only when getContentIfNotHandled gives non-null content.
        mMyAlbumViewModel.mGetMyalbumCountSuccess.observe(owner, Observer { event ->
            val count = event.getContentIfNotHandled() ?: return@Observer
            // Status and count are passed on as strings.
            getAlbumCountSuccess(count.status.toString(), count.dataCount.toString())
        })
        mMyAlbumViewModel.mGetMyalbumCountFail.observe(owner, Observer { event ->
            val error = event.getContentIfNotHandled() ?: return@Observer
            getAlbumCountFail(error)
        })
        mMyAlbumViewModel.mUpdateSortingUI.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            // The header is updated before the reload, so the label and the reloaded order match.
            updateSortHeader()
            mMyAlbumAdapterV3.refresh()
        })
        // The getter resolves the store current at setup, and these two observers stay bound to
        // that instance.
        mMyAlbumAddViewModel.snackBarError.observe(owner, Observer { event ->
            val error = event.getContentIfNotHandled() ?: return@Observer
            setSnackBar(mView, error)
        })
        mMyAlbumAddViewModel.myAlbumCreated.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            // No direct refresh happens here: the event comes back through the subscription
            // launched below, and other listeners can receive it too.
            AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
        })
        // A list change anywhere (created, renamed, deleted album) or an album's content change reloads the pages.
        owner.lifecycleScope.launch(block = QuMagieMyAlbumFragmentV3SetupObserverClosure7x1(this))
    }

    private fun showSortMenu(anchor: View) {
        val popup = PopupMenu(mContext, anchor)
        // Each item's id and order are its index in ALBUM_SORT_TITLE, and updateSortingRule
        // receives that index. For example, the third title sends 2.
        SystemConfig.ALBUM_SORT_TITLE.forEachIndexed { index, titleRes ->
            popup.menu.add(Menu.NONE, index, index, titleRes)
        }
        popup.setOnMenuItemClickListener { item ->
            mMyAlbumViewModel.updateSortingRule(item.itemId)
            // Returning true marks the click as handled.
            true
        }
        popup.show()
    }

    private fun updateSortHeader() {
        // The stored option index selects a title from ALBUM_SORT_TITLE, so it must lie within
        // that array. An order of 0 gives the ascending icon and any other value gives the
        // descending one.
        val option = com.zendavel.mobile.qumagieV2.util.SortUtil.getAlbumSortOptionCheckedIndex(mContext)
        val order = com.zendavel.mobile.qumagieV2.util.SortUtil.getAlbumSortOrderCheckedIndex(mContext)
        mHeaderAdapter.updateData(
            mContext.getString(SystemConfig.ALBUM_SORT_TITLE[option]),
            if (order == 0) R.drawable.icon_menu_sorting_ascending else R.drawable.icon_menu_sorting_descending
        )
    }

    /**
     * super is not called; the only change made is showing the add item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // The tabs' toolbar menu holds the new-album item hidden: it shows on this page, which handles it.
        menu.findItem(R.id.add_album)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_album) {
            // When not logged in, the snackbar is shown instead of the dialog; the item counts as
            // handled either way.
            if (!inNonLoginedStateAndShowSnackbarMsg()) showCreateMyAlbumDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Asks for a name (the current date and time when left empty) and creates the album. */
    fun showCreateMyAlbumDialog() {
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.et_album_name)
        // The hint holds the current date and time and becomes the name when the field is left
        // empty.
        editText.hint = com.zendavel.mobile.qumagie.common.util.Utils.getCurrentDateTime()
        // Names are capped at 128 characters as they are typed.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(128))
        val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(R.string.new_album)
            .setPositiveButton(R.string.str_btn_apply) { _, _ ->
                val title = if (editText.text.toString().isEmpty()) editText.hint.toString()
                else editText.text.toString().trim { it <= ' ' }
                mMyAlbumAddViewModel.createMyAlbum(title)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { d, _ -> d.dismiss() }
            .create()
        // The view is set on the dialog after create() and before show().
        dialog.setView(dialogView)
        dialog.show()
        // The watcher is attached after show(), because getButton returns the button only once the
        // dialog is shown.
        editText.addTextChangedListener(QuMagieMyAlbumFragmentV3ShowCreateMyAlbumDialogClosure4(dialog.getButton(DialogInterface.BUTTON_POSITIVE)))
    }
}
