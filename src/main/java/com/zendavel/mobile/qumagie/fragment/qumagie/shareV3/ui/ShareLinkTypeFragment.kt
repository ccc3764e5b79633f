/*
 * Lets the user choose a share link type from radio buttons built from the shared view model's
 * link type map, then saves the choice and navigates back. The view model is scoped to the
 * nav_share graph, so its map and selected index outlive this screen. If the map is already
 * filled, the buttons are built at once. Otherwise a fetch starts and the observer builds them
 * when mGetAvailableLinkComplete fires. Each button's id is its position in the map's iteration
 * order, so the checked id doubles as the index saved when OK is pressed.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel.ShareLinkViewModel

class ShareLinkTypeFragment : Fragment() {

    var mView: View? = null

    var mRadioGroup: RadioGroup? = null

    /**
     * Set only when this fragment started the fetch, so the completion observer builds buttons
     * just that once and a later completion signal does not add a second set.
     */
    var mTriggerGetAvailableLink = false

    var mLoadingLayout: ProgressBar? = null

    var mSelectedIndex = 0

    /**
     * Starts at 0 and changes only through the checked-change listener, so it is what OK saves.
     */
    var mNewSelectIndex = 0

    private val shareLinkViewModel: ShareLinkViewModel by navGraphViewModels(R.id.nav_share)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_share_link_type, container, false)
        initUI()
        initObserver()
        setHasOptionsMenu(true)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * init UI and RadioButton
     */
    private fun initUI() {
        mRadioGroup = mView?.findViewById(R.id.radio_group_link)
        mLoadingLayout = mView?.findViewById(R.id.loading_progress)
        if (shareLinkViewModel.mLinkTypeMap.isNotEmpty()) {
            createRadioButton()
            // The listener is already registered at this point, so checking the stored index also
            // copies it into mNewSelectIndex.
            mRadioGroup?.check(shareLinkViewModel.mSelectLinkIndex)
            mSelectedIndex = shareLinkViewModel.mSelectLinkIndex
        } else {
            mTriggerGetAvailableLink = true
            getShareLink()
        }
    }

    private fun initObserver() {
        shareLinkViewModel.mGetAvailableLinkComplete.observe(viewLifecycleOwner) {
            if (mTriggerGetAvailableLink) {
                createRadioButton()
            }
            mTriggerGetAvailableLink = false
            // The group is checked only when buttons exist; on an empty result the spinner is
            // still hidden.
            if (mRadioGroup?.childCount!! > 0) {
                mRadioGroup?.check(shareLinkViewModel.mSelectLinkIndex)
            }
            // close loading ui when get available link complete.
            mLoadingLayout?.visibility = View.GONE
        }
    }

    /**
     * create RadioButton and then add to RadioGroup.
     */
    private fun createRadioButton() {
        // Ids run 0, 1, 2 in map iteration order; for example, the third entry gets id 2, matching
        // mSelectLinkIndex of 2.
        var i = 0
        for (entry in shareLinkViewModel.mLinkTypeMap.entries) {
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = Utils.convertDpToPixels(requireContext(), 18f)
            params.bottomMargin = Utils.convertDpToPixels(requireContext(), 18f)

            val radioButton = RadioButton(requireContext())
            radioButton.text = entry.value.linkTypeName
            radioButton.textSize = 16f
            radioButton.setTypeface(null, Typeface.BOLD)
            radioButton.id = i
            radioButton.setPadding(Utils.convertDpToPixels(requireContext(), 16f), 0, 0, 0)
            radioButton.layoutParams = params
            mRadioGroup?.addView(radioButton)
            i += 1
        }
        mRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            mNewSelectIndex = checkedId
        }
    }

    private fun getShareLink() {
        shareLinkViewModel.getAvailableLinkTypes()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_share_link, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.ok) {
            // If the user changed nothing, this saves the index that was checked on load.
            shareLinkViewModel.setShareLinkType(mNewSelectIndex)
            findNavController().navigateUp()
            return true
        }
        return false
    }

    override fun onStop() {
        super.onStop()
    }

}
