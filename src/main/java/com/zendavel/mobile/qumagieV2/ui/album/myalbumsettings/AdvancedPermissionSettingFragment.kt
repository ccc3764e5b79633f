/*
 * Hosts the custom-permission screen: it reads a UserGroupPermission and an album owner id from
 * the arguments, hands them to PermissionViewModel and asks it to check the advanced permission
 * setting. When the view model reports whether domain users are available, the tab bar is built
 * with two or three tabs. Selecting a tab swaps the matching child fragment into the container and
 * updates the full-access text. The selected tab index survives recreation through the saved
 * state, and permission results from the view model are passed to the parent fragment manager
 * under "requestUpdateUserGroupPermission".
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.AdvancedPermissionTabItemBinding
import com.zendavel.mobile.qumagie.databinding.FragmentAdvancedPermissionSettingBinding
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserGroupPermission
import com.zendavel.mobile.qumagieV2.viewmodel.album.myalbumsettings.PermissionViewModel
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCListFolderFragment

class AdvancedPermissionSettingFragment : QBU_BaseFragment() {

    companion object {
        private const val KEY_TAB_CHECKED_INDEX = "tabCheckedIndex"
        /**
         * Tabs are always added in the order of these ids, so each id equals its tab position,
         * which the select listener relies on.
         */
        private const val TAB_USERS = 0
        private const val TAB_USER_GROUPS = 1
        private const val TAB_DOMAIN_USERS = 2
    }

    private var _binding: FragmentAdvancedPermissionSettingBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private val permissionVm: PermissionViewModel by viewModels()

    /**
     * Index of the tab to select after the tabs are built; 0 unless a saved state supplies one.
     */
    private var checkedStartTab = 0

    private val tabSelectListener = object : TabLayout.OnTabSelectedListener {
        // The tab position is passed on as a tab id, which matches because ids 0, 1 and 2 are
        // added in that order.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.run {
                replaceFragment(position)
                updateFullAccessDescription(position)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAdvancedPermissionSettingBinding.inflate(inflater, container, false)
        findToolbarOwner().setTitle(getString(R.string.str_custom_permissions))
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        setObservers()
        // On first creation savedInstanceState is null, so the Users tab is the start tab.
        checkedStartTab = savedInstanceState?.getInt(KEY_TAB_CHECKED_INDEX, TAB_USERS) ?: TAB_USERS
        // The arguments must be set; a missing bundle throws here.
        val args = arguments!!
        var userGroupPermission = args.getParcelable<UserGroupPermission>("userGroupPermission")
        var myAlbumOwnerId = args.getString("myAlbumOwnerId")
        // The permission and owner id are stored before the check is requested, so the check runs
        // with them.
        permissionVm.updateCurrentUserGroupPermission(userGroupPermission)
        permissionVm.updateMyAlbumOwnerId(myAlbumOwnerId)
        permissionVm.checkAdvancedPermissionSetting()
        updateHomeFolderTipDescription()
    }

    override fun doOnViewDestroyed() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held by the fragment.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(binding) {
            outState.putInt(KEY_TAB_CHECKED_INDEX, tlAdvancedPermission.selectedTabPosition)
        }
    }

    private fun setObservers() {
        with(permissionVm) {
            loadingProgressVisibility.observe(viewLifecycleOwner){
                binding.loadProgress.root.visibility = it
            }
            domainUserAvailable.observe(viewLifecycleOwner){
                // Each event's content is handed out once, so tabs are rebuilt once per emission
                // even if the observer is attached again.
                it.getContentIfNotHandled()?.run { updateTabLayout(this) }
            }
            sourceContentIncludeHomeFolder.observe(viewLifecycleOwner) {
                binding.tvTipHomeFolderDescription.visibility = if (it) View.VISIBLE else View.GONE
            }
            setUserGroupPermissionResult.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let {
                    parentFragmentManager.setFragmentResult(
                        "requestUpdateUserGroupPermission", bundleOf(
                            "userGroupPermission" to it
                        )
                    )
                }
            }
        }
    }

    private fun updateTabLayout(domainUserAvailable: Boolean) {
        val layoutInflater = LayoutInflater.from(requireContext())
        with(binding) {
            // Clearing tabs and listeners first keeps a rebuild from stacking duplicate tabs or
            // duplicate listeners.
            tlAdvancedPermission.removeAllTabs()
            tlAdvancedPermission.clearOnTabSelectedListeners()
            val tabList =
                if (domainUserAvailable) listOf(TAB_USERS, TAB_USER_GROUPS, TAB_DOMAIN_USERS)
                else listOf(TAB_USERS, TAB_USER_GROUPS)
            tabList.forEach {
                tlAdvancedPermission.apply {
                    addTab(
                        newTab().apply {
                            customView = AdvancedPermissionTabItemBinding
                                .inflate(layoutInflater).also { tabItem ->
                                    tabItem.tvAdvancedPermissionTitle.text = getTabTitle(it)
                                }.root
                        }, false
                    )
                }
            }
            tlAdvancedPermission.addOnTabSelectedListener(tabSelectListener)
            // Selecting after the listener is attached fires onTabSelected, which loads the child
            // fragment; for example, a saved index of 2 with only two tabs gives null here and
            // nothing is selected.
            tlAdvancedPermission.getTabAt(checkedStartTab)?.select()
        }
    }

    private fun getTabTitle(tab: Int) : String {
        return when(tab){
            TAB_USERS -> getString(R.string.str_users)
            TAB_USER_GROUPS -> getString(R.string.str_user_groups)
            TAB_DOMAIN_USERS -> getString(R.string.str_domain_users)
            else -> getString(R.string.str_users)
        }
    }

    private fun replaceFragment(tab: Int) {
        val fragment: BaseUserGroupPermissionFragment = when (tab) {
            TAB_USERS -> UsersPermissionFragment()
            TAB_USER_GROUPS -> UserGroupsPermissionFragment()
            TAB_DOMAIN_USERS -> DomainUsersPermissionFragment()
            else -> UsersPermissionFragment()
        }
        childFragmentManager.apply {
            beginTransaction().apply {
                // replace removes whatever child fragment is in the container before adding the
                // new one.
                replace(R.id.fl_advanced_permission_container, fragment)
                commit()
            }
        }
    }

    private fun updateFullAccessDescription(tab: Int) {
        when (tab) {
            TAB_USERS -> {
                binding.tvFullAccessDescription.text =
                    getString(R.string.str_full_access_description_user)
            }

            TAB_USER_GROUPS -> {
                binding.tvFullAccessDescription.text =
                    getString(R.string.str_full_access_description_group)
            }

            // Domain users share the per-user description text.
            TAB_DOMAIN_USERS -> {
                binding.tvFullAccessDescription.text =
                    getString(R.string.str_full_access_description_user)
            }
        }
    }

    private fun updateHomeFolderTipDescription() {
        // Builds an anchor whose href is the home-path FAQ URL and whose text is the learn-more
        // string.
        val tipSeeHelp = "<a href=\"" + QBU_MMCListFolderFragment.setHomePathFaqUrl + "\">" + getString(R.string.qbu_learn_more) + "</a>"
        // The learn-more string is also passed as the format argument of the description.
        val descriptionText = getString(R.string.str_set_content_source_include_home_path_desc, getString(R.string.qbu_learn_more))
        val description = Html.fromHtml(
            descriptionText + " " + tipSeeHelp, Html.FROM_HTML_MODE_LEGACY
        )
        with(binding.tvTipHomeFolderDescription) {
            text = description
            // LinkMovementMethod makes the anchor in the parsed HTML respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The builder is returned unchanged, so the base class settings apply.
     */
    override fun createConfig(builder: Config.Builder): Config.Builder = builder
}
