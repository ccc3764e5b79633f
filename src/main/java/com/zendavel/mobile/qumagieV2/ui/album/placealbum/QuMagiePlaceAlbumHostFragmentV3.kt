/*
 * Hosts the place album tab and shows one child fragment at a time: either a map view or a
 * thumbnail album view, picked by the mapViewMode flag in PlaceAlbumViewModelV3. That view model
 * belongs to the parent fragment, so the chosen mode outlives this host. The options-menu toggle
 * flips the flag, replaces the child and rebuilds the menu so its icon and title match. Pause and
 * resume save and restore the parent view pager's swipe flag, because map mode turns swiping off.
 */
package com.zendavel.mobile.qumagieV2.ui.album.placealbum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.places.QuMagiePlaceMapViewFragment
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.viewmodel.album.placealbum.PlaceAlbumViewModelV3

class QuMagiePlaceAlbumHostFragmentV3 : BaseFragment() {
    private lateinit var fragmentTransaction: FragmentTransaction
    lateinit var llLoading: LinearLayout
    var mView: View? = null
    var mPlaceAlbumFragmentV3: Fragment? = null
    var mPlaceMapViewFragment: Fragment? = null
    /**
     * The view model is taken from the parent fragment's store, so it is shared with that parent's
     * other children and survives recreation of this host; requireParentFragment throws if this
     * fragment has no parent.
     */
    private val mPlaceAlbumViewModel : PlaceAlbumViewModelV3 by lazy {
        ViewModelProvider(requireParentFragment() as ViewModelStoreOwner).get(PlaceAlbumViewModelV3::class.java)
    }
    companion object {
        fun newInstance(): QuMagiePlaceAlbumHostFragmentV3 {
            return QuMagiePlaceAlbumHostFragmentV3()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and returned on later onCreateView calls instead of being
        // inflated again, but initUI still runs every time and commits the child fragment again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_place_host_view, container, false)
        }
        initUI(mView!!)
        setHasOptionsMenu(true)
        return mView
    }

    /**
     * The child for the current mode is committed before the layout's views are looked up; the
     * content-source button is wired to setContentSourceListener.
     */
    fun initUI(mView: View) {
        if (mPlaceAlbumViewModel.mapViewMode) {
            initMapViewFragment()
        } else {
            initAlbumViewFragment()
        }
        llLoading = mView.findViewById(R.id.ll_loading)

        mSvNoFile = mView.findViewById(R.id.noFileLayout)
        mLlSetContentSource = mView.findViewById(R.id.ll_set_content_source)
        mTvContentSourceDescription = mView.findViewById(R.id.tv_description)
        mBtnSetContentSource = mView.findViewById(R.id.btn_set_content_source)

        mBtnSetContentSource?.setOnClickListener(setContentSourceListener)
    }

    /**
     * Puts back the swipe flag saved in onPause, so a host left in map mode comes back with pager
     * swiping still off.
     */
    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
        setMenuVisibility(true)
        (requireActivity() as QuMagieMainActivity).invalidateOptionsMenu()
        (parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled = mPlaceAlbumViewModel.canSwipeOriginal
    }

    override fun onPause() {
        super.onPause()
        // Saves the pager's swipe flag, then forces it on so the other tabs can swipe while this
        // one is paused; for example, in map mode it saves false, enables swiping, and onResume
        // sets false again.
        mPlaceAlbumViewModel.canSwipeOriginal = (parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled
        (parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled = true
    }

    private fun initMapViewFragment() {
        // Each child is created once and reused, so switching back and forth replaces the
        // container's content with the same two instances.
        if (mPlaceMapViewFragment == null) {
            mPlaceMapViewFragment = QuMagiePlaceMapViewFragment.newInstance()
        }
        fragmentTransaction = childFragmentManager.beginTransaction()
        // A switch pushes no back stack entry, so the shown child always matches mapViewMode.
        fragmentTransaction.replace(R.id.place_album_container, mPlaceMapViewFragment!!).commit()
    }

    private fun initAlbumViewFragment() {
        if (mPlaceAlbumFragmentV3 == null) {
            mPlaceAlbumFragmentV3 = QuMagiePlaceAlbumFragmentV3.newInstance()
        }
        fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.place_album_container, mPlaceAlbumFragmentV3!!).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_album_location, menu)
        menu.findItem(R.id.menu_map_switch).setIcon(
            if (mPlaceAlbumViewModel.mapViewMode)
                R.drawable.icon_menu_thumbnail_view
            else
                R.drawable.icon_menu_map_view
        )
        menu.findItem(R.id.menu_map_switch).setTitle(
            if (mPlaceAlbumViewModel.mapViewMode) R.string.str_menu_album_mode
            else R.string.str_menu_map_mode
        )
        // The mode switch is shown only when the user is logged in and the view model's error code
        // is exactly the string "0".
        menu.findItem(R.id.menu_map_switch).isVisible =
            ((SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE && mPlaceAlbumViewModel.mErrorCode == "0"))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_map_switch -> {
                // Worked case: with mapViewMode false, the map child replaces the album, the flag
                // becomes true and pager swiping is disabled; invalidateOptionsMenu then reruns
                // onCreateOptionsMenu, which shows the thumbnail icon and the album-mode title.
                if (!mPlaceAlbumViewModel.mapViewMode) {
                    initMapViewFragment()
                    mPlaceAlbumViewModel.mapViewMode = true
                    (parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled = false

                } else {
                    initAlbumViewFragment()
                    mPlaceAlbumViewModel.mapViewMode = false
                    (parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled = true
                }
                (mContext as QuMagieMainActivity).invalidateOptionsMenu()
                return true
            }
            // The more item opens a bottom sheet built from action_menu_main_more, with
            // BottomSheetCallback receiving the chosen entry.
            R.id.more -> {
                showBottomSheetDialog(
                    R.menu.action_menu_main_more,
                    BottomSheetCallback() as IMenuBottomSheet
                )
                return true
            }
            else -> {
                // Any other item falls through to the base class handling.
                return super.onOptionsItemSelected(item)
            }
        }

    }
}
