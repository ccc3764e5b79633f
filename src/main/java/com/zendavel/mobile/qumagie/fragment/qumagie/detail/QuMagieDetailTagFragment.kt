/*
 * Lets the user choose tags for one media item and saves them when the page is left. The item's
 * uid, media type and starting tags come from the fragment arguments, and the media entry is
 * loaded from the local database on an IO coroutine. All tags are shown in a wrapping flexbox list
 * fed by a shared TagsViewModel. A search field in the options menu queries tags again on each
 * text change, skipping any text that contains ";". On back, the selection is saved once through
 * setTags, and the page closes when the view model emits closeTagListPage, or at once if no media
 * entry was loaded.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter.DetailTagAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.search.EmptySubmitSearchView
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.photos.detail.TagsViewModel
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.ListLoadFailureReporter
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.fragment.dialog.QBU_SimpleDialogHost
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_ScreenUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The no-argument constructor is the one Android uses to recreate the fragment, so
 * mViewModelStoreOwner is null after recreation and the view model then comes from the parent
 * fragment.
 */
class QuMagieDetailTagFragment() : Fragment(), QBUI_DialogHostOwner {

    var mViewModelStoreOwner: ViewModelStoreOwner? = null

    constructor(viewModelStoreOwner: ViewModelStoreOwner) : this() {
        mViewModelStoreOwner = viewModelStoreOwner
    }

    private var mFileInfo: QCL_MediaEntry? = null
    private var mSearchView: EmptySubmitSearchView? = null
    private var mSearchEditText: SearchView.SearchAutoComplete? = null
    private var mSearchClose: ImageView? = null
    /**
     * Null when the arguments are missing or hold no "selectedTags" list; onViewCreated then
     * starts with an empty selection.
     */
    private val mOriginTags by lazy {
        arguments?.getStringArrayList("selectedTags")
    }

    private val mUID by lazy {
        arguments?.getString("uid")
    }

    private val mMediaType by lazy {
        arguments?.getString("mediaType")
    }
    /**
     * Resolved on first use, so the owner must be set before onViewCreated. With no owner and no
     * parent fragment, requireParentFragment throws IllegalStateException.
     */
    private val mTagsViewModel by lazy {
        mViewModelStoreOwner?.let {
            ViewModelProvider(it).get(TagsViewModel::class.java)
        } ?: ViewModelProvider(requireParentFragment()).get(TagsViewModel::class.java)
    }
    private val mGlobalViewModel: GlobalViewModel by activityViewModels()

    /**
     * A copy of the selection taken before any edits, so later changes to selectedTags leave it as
     * it was; it is passed to setTags together with the entry.
     */
    lateinit var mOriginSelected: ArrayList<String>
    lateinit var mTags: RecyclerView
    lateinit var mNoTags: TextView
    private var mLoadingLayout: ProgressBar? = null
    lateinit var mTagsAdapter: DetailTagAdapter
    private var onBackPressedListener: OnBackPressedListener? = null
    private val pageDialogHost: QBUI_DialogHost by lazy {
        QBU_SimpleDialogHost(this)
    }

    interface OnBackPressedListener {
        fun onBackPress()
    }

    override fun getDialogHost(): QBUI_DialogHost {
        return pageDialogHost
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is used as the close listener only if it implements
        // OnBackPressedListener; otherwise closeTagListPage triggers no callback.
        if (context is OnBackPressedListener) {
            onBackPressedListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        mUID?.let { getData(it) }
        return inflater.inflate(R.layout.qumagie_detail_edit_tag, container, false)
    }

    private fun getData(mUid: String) {
        // The lookup writes mFileInfo from the IO thread; it stays null when loadMedia finds no
        // row.
        lifecycleScope.launch(Dispatchers.IO) {
            mFileInfo = QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context).mediaDao().loadMedia(mUid)?.mediaEntry
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags are laid out left to right and wrap onto new lines, like chips.
        val layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        mNoTags = view.findViewById(R.id.tv_no_tags)
        mTags = view.findViewById(R.id.rv_tags)
        // Clearing first leaves exactly one listener, which hides the keyboard whenever the list's
        // scroll state changes.
        mTags.clearOnScrollListeners()
        mTags.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (mSearchView != null) {
                    QCL_ScreenUtil.hideSoftInput(requireContext(), mSearchView?.windowToken)
                }
            }
        })
        mTags.layoutManager = layoutManager
        mTagsAdapter = DetailTagAdapter(requireContext(), mTagsViewModel)
        mTags.adapter = mTagsAdapter

        // getStringArrayList already yields ArrayList<String>?, so a missing list becomes an empty
        // list.
        mTagsViewModel.selectedTags.value = (mOriginTags as? ArrayList<String>) ?: arrayListOf<String>()
        mOriginSelected = ArrayList(mTagsViewModel.selectedTags.value ?: arrayListOf())

        // Observers are registered before the list is emptied and getTag("") runs, so the first
        // load reaches the adapter.
        setupObserver()
        mTagsViewModel.allTags.postValue(arrayListOf())
        mTagsViewModel.getTag("")

        mLoadingLayout = view.findViewById(R.id.loading_progress)

        // On back the callback saves the tags once and removes itself; the page then closes when
        // the save is done (closeTagListPage), or at once when there is no file to save.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleSetTag()
            remove()
            // The callback was removed just before this call, so dispatching back again reaches
            // the next handler and the page pops instead of looping into this callback.
            if (mFileInfo == null) requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        try {
            // Flag the previous destination that the tags of this file may have changed
            findNavController().previousBackStackEntry?.savedStateHandle?.set("33", true)
        } catch (exception: IllegalStateException) {
            DebugLog.log(exception.message)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupObserver() {

        mTagsViewModel.selectedTags.observe(viewLifecycleOwner) {
            // Every change to the selection re-sorts the adapter's current list through the view
            // model.
            mTagsViewModel.sortTags(mTagsAdapter.currentList)
        }
        mTagsViewModel.allTags.observe(viewLifecycleOwner) {
            mTagsAdapter.submitList(it)
        }
        mTagsViewModel.progressBar.observe(viewLifecycleOwner) {
            mLoadingLayout?.visibility = it
        }
        mTagsViewModel.noTags.observe(viewLifecycleOwner) {
            mNoTags.visibility = it
        }
        mTagsViewModel.closeTagListPage.observe(viewLifecycleOwner) {
            // The close is delayed by 500 ms on the main looper; after onDestroy the listener is
            // null and the call does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                onBackPressedListener?.onBackPress()
            }, 500)
        }
        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { refresh ->
                if (SystemConfig.isLogined(requireContext()) == 1 && refresh) {
                    val query = mSearchView?.query?.toString() ?: ""
                    mTagsViewModel.getTag(if (!query.contains(";")) query else "")
                }
            }
        }
        // Each failure event is reported once, because getContentIfNotHandled returns null for an
        // event already consumed.
        mTagsViewModel.tagLoadFailure.observe(viewLifecycleOwner) { additionalDataError ->
            additionalDataError.getContentIfNotHandled()?.let { error ->
                ListLoadFailureReporter.report(activity, error)
            }
        }
    }

    /**
     * Hides the spinner and keyboard, then saves only when the media entry has loaded; with a null
     * entry nothing is written.
     */
    private fun handleSetTag() {
        mLoadingLayout?.visibility = View.GONE
        if (mSearchView != null) {
            QCL_ScreenUtil.hideSoftInput(requireContext(), mSearchView?.windowToken)
        }
        mFileInfo?.let { info ->
            mTagsViewModel.setTags(info, mOriginSelected)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        onBackPressedListener = null
        // With no target fragment the safe call skips the result; otherwise it receives RESULT_OK
        // with an empty Intent.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.qumagie_detail_tag_search, menu)
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The action view is expanded and de-iconified so the search field is open and editable as
        // soon as the menu appears.
        menu.findItem(R.id.tag_search).expandActionView()
        mSearchView = menu.findItem(R.id.tag_search).actionView as EmptySubmitSearchView
        mSearchView?.maxWidth = Int.MAX_VALUE
        mSearchView?.isIconified = false
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from taking over the screen with a full-screen
        // editor in landscape.
        mSearchView?.imeOptions = mSearchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        mSearchView?.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        mSearchEditText = mSearchView?.findViewById(com.zendavel.mobile.qumagie.R.id.search_src_text)
        mSearchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The text is kept and only marked with an error; onQueryTextChange skips any text
                // with ";", so no request is made for it.
                if (s.toString().contains(";")) {
                    mSearchEditText?.error = requireContext().getString(R.string.str_unsupported_word)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mSearchEditText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            mSearchClose?.visibility = View.GONE
        }
        // The close button has its image removed and is hidden again on focus change, submit and
        // every text change, so it never shows.
        mSearchClose = mSearchView?.findViewById(R.id.search_close_btn)
        mSearchClose?.visibility = View.GONE
        mSearchClose?.setImageDrawable(null)
        mSearchView?.setOnQueryTextListener(onQueryTextListener())
        mSearchView?.setOnFocusChangeListener { v, hasFocus ->
            mSearchClose?.visibility = View.GONE
        }
        mSearchView?.findViewById<EditText>(com.zendavel.mobile.qumagie.R.id.search_src_text)?.apply {
            hint = getString(R.string.str_add_search_tags)
            setHintTextColor(ContextCompat.getColor(requireContext(), com.zendavel.mobile.qumagie.R.color.color_text_secondary))
            setTextColor(ContextCompat.getColor(requireContext(), com.zendavel.mobile.qumagie.R.color.color_text_primary))
        }
    }

    private fun onQueryTextListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            /**
             * Returning true marks the submit as handled, so SearchView does not launch the
             * searchable activity; the results were already requested on each change.
             */
            override fun onQueryTextSubmit(query: String?): Boolean {
                mSearchView?.clearFocus()
                mSearchClose?.visibility = View.GONE
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Requests tagged "condition_search_tag" are cancelled on every change before a
                // new query starts. A null newText makes the check null rather than false, so it
                // is skipped like text with ";".
                RetrofitManager.getInstance().cancelAllRequestWithTag("condition_search_tag")
                if (newText?.contains(";") == false) {
                    mTagsViewModel.getTag(newText)
                }
                mSearchClose?.visibility = View.GONE
                return true
            }
        }
    }
}
