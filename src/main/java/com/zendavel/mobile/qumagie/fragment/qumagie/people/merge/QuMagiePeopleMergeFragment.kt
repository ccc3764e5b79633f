/*
 * Lets the user merge several detected faces into one named person. onCreate takes the chosen
 * faces from the "face" argument, and initUI shows them in the merge grid, then asks
 * PeopleMergeViewModel for name autocomplete data and for suggested faces. initViewModel's
 * observers fill the suggestion grid, attach the autocomplete adapter and react to loading,
 * snackbar and finish events. Picking a name from the dropdown adds that person's face to the
 * merge grid unless it is already there. Done sends every selected face from both grids, with the
 * typed name, to startMerge, and a finished merge pops back to the previous screen. onCreate must
 * run before initUI, and initUI before initViewModel, because each step uses fields the one before
 * it sets.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.QuMagieFaceTagActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.Face
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.util.EmojiExcludeFilter
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.common.library.util.QCL_ScreenUtil

class QuMagiePeopleMergeFragment : BaseFragment() {
    /**
     * Fragment-scoped, so merge and suggestion state belongs to this screen only.
     */
    private val mPeopleMergeViewModel by lazy { ViewModelProvider(this).get(PeopleMergeViewModel::class.java) }
    /**
     * Activity-scoped, so the first-layer visibility set here is seen by the host activity's other
     * screens.
     */
    private val mGlobalViewModel by lazy { ViewModelProvider(requireActivity()).get(GlobalViewModel::class.java) }
    lateinit var mMainPeopleScrollView: NestedScrollView
    lateinit var mMergePeopleList: RecyclerView
    /**
     * Assigned in onCreateOptionsMenu; the autocomplete observer changes its enabled state.
     */
    lateinit var mDone: MenuItem
    lateinit var mMainPeopleIcon: ImageView
    lateinit var mMainPeopleText: AutoCompleteTextView
    var mMainPeopleMergeAutoCompleteAdapter: QuMagiePeopleMergeAutoCompleteAdapter? = null
    /**
     * Remembers a focus or click that arrived before the autocomplete adapter existed, so the
     * dropdown can be opened once the adapter is attached.
     */
    private var shouldShowDropDown = false
    lateinit var mSuggestPeople: LinearLayout
    lateinit var mSuggestPeopleLoading: ProgressBar
    private var mMergeProgressBar: ProgressBar? = null
    lateinit var mSuggestPeopleList: RecyclerView
    /**
     * Replaced in onCreate by the argument list, which is null when no "face" argument was passed;
     * later code treats null like an empty list.
     */
    private var selectFaceArray: ArrayList<Face>? = ArrayList()
    lateinit var mMergePeopleListAdapter: QuMagiePeopleMergeAdapter
    lateinit var mSuggestPeopleListAdapter: QuMagiePeopleMergeAdapter
    lateinit var mBaseView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.selectFaceArray = arguments?.getParcelableArrayList("face")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBaseView = inflater.inflate(R.layout.fragment_people_merge, container, false)
        initUI(mBaseView)
        initViewModel()
        return mBaseView
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? QuMagieMainActivity)?.mToolbar?.setNavigationIcon(mContext.getDrawable(R.drawable.icon_nav_bar_cancel))
        (requireActivity() as? QuMagieMainActivity)?.mToolbar?.title = mContext.getString(R.string.str_ai_album_people_merge)
    }

    fun initUI(view: View) {
        // Hides the first layer while this screen exists; onDestroy makes it visible again.
        mGlobalViewModel._firstLayerVisible.value = Event(View.GONE)

        mMainPeopleScrollView = view.findViewById(R.id.nc_merge_people)
        // Any scroll clears focus, and the focus listener then hides the keyboard and closes the
        // dropdown.
        mMainPeopleScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            mMainPeopleText.clearFocus()
        }
        mMainPeopleIcon = view.findViewById(R.id.iv_main_people_name)
        mMainPeopleText = view.findViewById(R.id.tv_edit_main_people_name)
        mMainPeopleText.filters = arrayOf(EmojiExcludeFilter())
        mMainPeopleText.dropDownVerticalOffset = 10
        mMainPeopleText.setDropDownAnchor(R.id.drop_down_list_anchor)
        // Uses the container width when it is positive, else the window width, minus 48 dp
        // converted to pixels. For example, a 1080 px container with 48 dp equal to 144 px gives a
        // 936 px dropdown.
        mMainPeopleText.dropDownWidth = (QCL_ScreenUtil.getContainerWidth(view).takeIf { it > 0 }
            ?: QCL_ScreenUtil.getWindowWidth(requireActivity())) - Utils.convertDpToPixels(mContext, 48f)
        // Filtering starts after the first typed character.
        mMainPeopleText.threshold = 1
        // Gaining focus opens or defers the dropdown. Losing focus hides the keyboard and closes
        // the dropdown.
        mMainPeopleText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                handlePeopleTextViewClick()
            } else {
                QCL_ScreenUtil.hideSoftInput(requireContext(), v.applicationWindowToken)
                mMainPeopleText.dismissDropDown()
            }
        }
        mMainPeopleText.setOnClickListener {
            handlePeopleTextViewClick()
        }

        mMergePeopleList = view.findViewById(R.id.rl_merge_people_list)
        mMergePeopleList.isNestedScrollingEnabled = false

        // Suggestion people
        mSuggestPeopleLoading = view.findViewById(R.id.pb_also_this_people_loading)
        mSuggestPeople = view.findViewById(R.id.ll_merge_suggest_list)
        mSuggestPeopleList = view.findViewById(R.id.rl_also_this_people_list)
        mSuggestPeopleList.isNestedScrollingEnabled = false
        // Main people
        if (!selectFaceArray.isNullOrEmpty()) {
            setMainPeople(selectFaceArray?.get(0)?.iFaceCover)
            for (item in selectFaceArray!!) {
                if (item.cAlbumTitle?.isNotEmpty() == true) {
                    mMainPeopleText.setText(item.cAlbumTitle)
                    setMainPeople(item.iFaceCover)
                    break
                }
            }
        }

        // Merge people
        mMergePeopleListAdapter = QuMagiePeopleMergeAdapter(requireContext(), false)
        val gridLayoutManager = GridAutofitLayoutManager(requireContext(), resources.getInteger(R.integer.grid_merge_people_int_size))
        mMergePeopleList.layoutManager = gridLayoutManager
        ViewCompat.setNestedScrollingEnabled(mMergePeopleList, false)
        mMergePeopleList.adapter = mMergePeopleListAdapter
        // Shows the faces passed in. Done later merges only the ones marked selected.
        mMergePeopleListAdapter.submitList(selectFaceArray)

        // Suggestion Adapter
        mSuggestPeopleListAdapter = QuMagiePeopleMergeAdapter(requireContext(), true)
        val gridLayoutManagerSuggest = GridAutofitLayoutManager(requireContext(), resources.getInteger(R.integer.grid_suggest_people_int_size))
        mSuggestPeopleList.layoutManager = gridLayoutManagerSuggest
        ViewCompat.setNestedScrollingEnabled(mSuggestPeopleList, false)
        // Recomputed in onConfigurationChanged, because the column count depends on screen width.
        setMergePeopleListShrink()
        refreshRecyclerViewItemDecoration()
        mSuggestPeopleList.adapter = mSuggestPeopleListAdapter

        // People auto complete and suggestions
        mPeopleMergeViewModel.getFaceAutoCompleteItems()
        // Suggestions are requested with the cover ids of all the faces passed in.
        val faceArray = ArrayList<String>()
        selectFaceArray?.forEach { selectFace ->
            faceArray.add(selectFace.iFaceCover)
        }
        mPeopleMergeViewModel.getFaceSuggestions(faceArray)

        mMergeProgressBar = view.findViewById(R.id.merge_progress)
    }

    /**
     * With no adapter yet, it only sets the deferred flag. Otherwise it re-runs the filter on
     * non-empty text and posts a show event, which the mShowDropDown observer turns into a delayed
     * showDropDown.
     */
    private fun handlePeopleTextViewClick() {
        val adapter = mMainPeopleMergeAutoCompleteAdapter
        if (adapter == null) {
            shouldShowDropDown = true
        } else {
            if (mMainPeopleText.text.isNotEmpty()) {
                adapter.filter?.filter(mMainPeopleText.text)
            }
            mPeopleMergeViewModel.mShowDropDown.postValue(Event(true))
        }
    }

    fun initViewModel() {
        mPeopleMergeViewModel.mFaceSuggestionsLoading.observe(viewLifecycleOwner) {
            mSuggestPeopleLoading.visibility = it
        }
        // A null value hides the whole suggestion section. Otherwise each info entry gives one
        // face to the suggestion grid, and the spacing is reset for the new items.
        mPeopleMergeViewModel.mFaceSuggestions.observe(viewLifecycleOwner) {
            if (it != null) {
                mSuggestPeople.visibility = View.VISIBLE
                val faceArray = ArrayList<Face>()
                it.info.forEach { item ->
                    faceArray.add(item.face)
                }
                mSuggestPeopleListAdapter.submitList(faceArray)
                refreshRecyclerViewItemDecoration()
            } else {
                mSuggestPeople.visibility = View.GONE
            }
        }
        // Nothing runs when getContentIfNotHandled returns null, so one emission builds one
        // adapter.
        mPeopleMergeViewModel.mFaceAutoComplete.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { data ->
                mDone.isEnabled =  mMainPeopleText.text.toString().isNotBlank()
                mMainPeopleMergeAutoCompleteAdapter = QuMagiePeopleMergeAutoCompleteAdapter(requireContext(),
                    R.layout.qumagie_merge_people_auto_complete_item, data.dataList)
                mMainPeopleText.setAdapter(mMainPeopleMergeAutoCompleteAdapter)
                // Replays a focus or click that came before the adapter existed, then clears the
                // flag so it fires once.
                if (shouldShowDropDown) {
                    handlePeopleTextViewClick()
                    shouldShowDropDown = false
                }
                mMainPeopleText.setOnItemClickListener { _, _, position, _ ->
                    val mergeList = mMergePeopleListAdapter.currentList
                    // A new list instance is built because ListAdapter ignores submitList when
                    // given the same list it already holds.
                    val localArray = ArrayList<Face>().apply {
                        addAll(mergeList)
                    }
                    val nowItem = mMainPeopleMergeAutoCompleteAdapter?.getItem(position)
                    if (nowItem?.peopleItem != null) {
                        var isDup = false
                        if (localArray.isNotEmpty()) {
                            for (i in localArray.indices) {
                                // Duplicates are found by face cover id. If the picked person's
                                // cover is already in the merge grid, the list stays unchanged.
                                if (localArray[i].iFaceCover == nowItem.peopleItem.faceCover) {
                                    isDup = true
                                    break
                                }
                            }
                        }
                        if (!isDup) {
                            localArray.add(
                                Face(
                                nowItem.peopleItem.faceCover,
                                nowItem.peopleItem.photoAlbumId,
                                nowItem.peopleItem.albumTitle, true),

                            )
                            mMergePeopleListAdapter.submitList(localArray)
                        }
                        // The icon switches to the picked person even when its face was a
                        // duplicate.
                        setMainPeople(nowItem.peopleItem.faceCover)
                    }
                }
                mMainPeopleText.addTextChangedListener(
                    QuMagiePeopleMergeFragmentInitViewModelLambdaLambdaInlinedDoAfterTextChangedClosure19x18x1(this, data)
                )
            }
        }
        mPeopleMergeViewModel.mSnackBar.observe(viewLifecycleOwner) {
            // Only String or Int messages are shown. Each host type is tried by safe cast, so only
            // the matching activity shows the snackbar.
            if (it is String || it is Int) {
                (mContext as? QuMagieFaceTagActivity)?.setSnackbar(it)
                (requireActivity() as? QuMagieMainActivity)?.setSnackbar(it)
            }
        }
        mPeopleMergeViewModel.mFinishMerge.observe(viewLifecycleOwner) {
            // Hands the result to the previous back-stack entry under "refreshKey" before popping,
            // so that screen can read it after it resumes.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("refreshKey", it)
            findNavController().popBackStack()
            (requireActivity() as QuMagieMainActivity).setSnackbar(mContext.getString(R.string.str_merge_people_complete))
        }
        mPeopleMergeViewModel.mLoading.observe(viewLifecycleOwner) {
            mMergeProgressBar?.visibility = it
        }
        mPeopleMergeViewModel.mShowDropDown.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // The 300 ms delay gives the keyboard and layout time to settle before the
                // dropdown opens.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    mMainPeopleText.showDropDown()
                }, 300)
            }
        }
    }

    /**
     * Removes every existing decoration before adding one, so repeated calls after suggestion
     * updates or configuration changes do not add up spacing. The merge grid uses 4 dp and the
     * suggestion grid 7 dp.
     */
    private fun refreshRecyclerViewItemDecoration() {
        // Merge people list
        while (mMergePeopleList.itemDecorationCount > 0) {
            mMergePeopleList.removeItemDecorationAt(0)
        }
        mMergePeopleList.addItemDecoration(Utils.SpaceItemDecoration(PhotoUtil.dip2px(4)))
        // Suggest people
        while (mSuggestPeopleList.itemDecorationCount > 0) {
            mSuggestPeopleList.removeItemDecorationAt(0)
        }
        mSuggestPeopleList.addItemDecoration(Utils.SpaceItemDecoration(PhotoUtil.dip2px(7)))

        // Invalidated again after 300 ms so the new spacing is applied after pending layout
        // passes.
        Handler().postDelayed({
            mMergePeopleList.invalidateItemDecorations()
            mSuggestPeopleList.invalidateItemDecorations()
        }, 300)
    }

    private fun setMergePeopleListShrink() {
        // The column count comes from the merge grid's size resource and a padding value of 32,
        // and is passed to the adapter's setShrink.
        mMergePeopleListAdapter.setShrink(Utils.calculateNoOfColumnsWithPadding(context,
            requireContext().resources.getInteger(R.integer.grid_merge_people_int_size), 32))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.qumagie_people_merge_menu, menu)
        mDone = menu.findItem(R.id.done)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Hides the keyboard and clears focus, then gathers the selected faces from the merge
            // grid followed by those from the suggestion grid.
            R.id.done -> {
                QCL_ScreenUtil.hideSoftInput(context, mMainPeopleText.windowToken)
                mMainPeopleText.clearFocus()
                val faceArray = ArrayList<Face>()
                val targetName = mMainPeopleText.text.toString()

                for (mergedPeople in mMergePeopleListAdapter.currentList) {
                    if (mergedPeople.selected) {
                        faceArray.add(mergedPeople)
                    }
                }
                for (suggestionPeople in mSuggestPeopleListAdapter.currentList) {
                    if (suggestionPeople.selected) {
                        faceArray.add(suggestionPeople)
                    }
                }
                // Merges only when at least one face is selected and the name is not blank. For
                // example, two selected faces with the name "Ann" start a merge, while a blank
                // name does nothing.
                if (faceArray.isNotEmpty() && targetName.isNotBlank()) {
                    mPeopleMergeViewModel.startMerge(faceArray, targetName)
                }
            }
        }
        // The super result is returned even when Done was handled.
        return super.onOptionsItemSelected(item)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setMergePeopleListShrink()
        refreshRecyclerViewItemDecoration()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMainPeopleText.dismissDropDown()
        mMainPeopleText.clearFocus()
        // Restores the first layer hidden in initUI.
        mGlobalViewModel._firstLayerVisible.value = Event(View.VISIBLE)
    }

    /**
     * A non-empty cover id loads that face's thumbnail for the selected session, circle-cropped.
     * It shows the placeholder while loading, loads a half-size thumbnail first and times out
     * after 10 s. Null or empty input shows the default face drawable.
     */
    internal fun setMainPeople(str: String?) {
        if (str?.isNotEmpty() == true) {
            val facePhotoUrl = GetPhotoAPI.getFaceThumb(CommonResource.getSelectedSession(), str)
            GlideApp.with(requireContext())
                .load(facePhotoUrl)
                .fitCenter()
                .circleCrop()
                .thumbnail(0.5f)
                .timeout(10 * 1000)
                .placeholder(R.drawable.ic_action_face)
                .into(mMainPeopleIcon)
            // Moves the caret to the end of the name, which may have just been set from a title or
            // a dropdown pick.
            mMainPeopleText.setSelection(mMainPeopleText.text.toString().length)
        } else {
            GlideApp.with(requireContext())
                .load(R.drawable.ic_action_face)
                .fitCenter()
                .circleCrop()
                .into(mMainPeopleIcon)
        }
    }
}
