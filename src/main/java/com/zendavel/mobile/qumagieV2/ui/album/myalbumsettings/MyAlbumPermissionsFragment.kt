/*
 * Shows the album permission choices for an album whose view model is shared with the parent
 * fragment. Clicking a row only sends a permission type to the view model; the radio buttons and
 * descriptions change solely through the albumPermissionType observer. The ownership pair observer
 * separately sets the Only Me row's title and description text. Listeners are attached during
 * inflation, and observers once the view exists.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.FragmentMyAlbumPermissionsBinding
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel

class MyAlbumPermissionsFragment : Fragment() {

    private var _binding: FragmentMyAlbumPermissionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the parent fragment, so state is shared with it, and requireParentFragment throws
     * if this fragment is not nested.
     */
    private val myAlbumVm: MyAlbumViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMyAlbumPermissionsBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null // 防止記憶體洩漏, 要丟null給他
    }

    private fun initView() {
        binding.ivBackArrow.setOnClickListener {
            // Pops the back stack of the fragment manager that holds this fragment, returning to
            // the previous screen.
            parentFragmentManager.popBackStack()
        }

        // 點擊權限 - Only Me
        binding.clOnlyMe.setOnClickListener {
            myAlbumVm.updateAlbumPermissionType(0)
        }

        // 點擊權限 - NAS Users
        binding.clNasUsers.setOnClickListener {
            myAlbumVm.updateAlbumPermissionType(1)
        }

        // 點擊權限 - Public
        binding.clPublic.setOnClickListener {
            myAlbumVm.updateAlbumPermissionType(2)
        }
    }

    private fun setObservers() {
        // 監聽當前的權限類型
        myAlbumVm.albumPermissionType.observe(viewLifecycleOwner) { permissionType ->
            updateDescriptionVisibility(permissionType)
            updateRadioButtonCheckState(permissionType)
        }

        // 監聽 album 的擁有者
        myAlbumVm.albumOwnerPair.observe(viewLifecycleOwner) { isCurrentUser ->
            // first : 判斷 album 的擁有者是否是 current user 自己
            // second : album 的擁有者名稱
            binding.tvOnlyMeTitle.text = if (isCurrentUser.first) {
                getString(R.string.str_only_me)
            } else {
                getString(R.string.str_album_owner, isCurrentUser.second)
            }

            binding.tvOnlyMeDescription.text = if (isCurrentUser.first) {
                getString(R.string.str_only_me_description)
            } else {
                getString(R.string.str_album_owner_description)
            }
        }
    }

    /**
     * 更新權限類型的描述
     * @param permissionType 權限類型
     */
    private fun updateDescriptionVisibility(permissionType: Int) {
        // Exactly one description stays visible for types 0 to 2; for example, type 1 shows only
        // the NAS Users text, and any other value hides all three.
        binding.tvOnlyMeDescription.isGone = permissionType != 0
        binding.tvNasUsersDescription.isGone = permissionType != 1
        binding.tvPublicDescription.isGone = permissionType != 2
    }

    /**
     * 更新 radio button 的狀態
     * 根據選擇的類型來改變 UI 的狀態
     */
    private fun updateRadioButtonCheckState(permissionType: Int) {
        // The same type check runs here, so a value outside 0 to 2 leaves every radio button
        // unchecked.
        binding.rbOnlyMe.isChecked = permissionType == 0
        binding.rbNasUsers.isChecked = permissionType == 1
        binding.rbPublic.isChecked = permissionType == 2
    }
}
