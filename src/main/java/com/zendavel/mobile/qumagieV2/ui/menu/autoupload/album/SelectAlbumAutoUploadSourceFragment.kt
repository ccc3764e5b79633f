/*
 * Lets the user choose where album auto-upload takes photos from (all photos, camera, or
 * hand-picked albums) and then moves on to the next setup page. Clicks in the bound layout fire
 * three event handlers held in a view model scoped to this fragment. Each observer writes a source
 * type code (1, 2 or 3) into the parent fragment's shared setup view model, then swaps this page
 * out through the manage-fragment host. On view creation a storage permission dialog may be shown,
 * and a denied result closes the activity.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingSelectAlbumSourceBinding
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragment
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentArgs
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentResult
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectAutoUploadServerFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectDefaultDestFolderFragment
import com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload.ConfirmLeaveAutoUploadSettingDialog
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import kotlin.reflect.full.createInstance

class SelectAlbumAutoUploadSourceFragment : QBU_BaseFragment() {
    val vm: SelectSourceVm by viewModels()
    /**
     * Scoped to the parent fragment, so the chosen source and target survive the page swaps the
     * host makes; requireParentFragment throws if this fragment has no parent.
     */
    val setAlbumVm:SetUpAlbumAutoUploadVm by viewModels({requireParentFragment()})
    lateinit var binding: SettingSelectAlbumSourceBinding
    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingSelectAlbumSourceBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The binding's click variables take ClickHandler, so each event handler is passed under
        // that type, and the layout's clicks then fire the events observed in doOnViewCreated.
        binding.allPhotoClick = vm.allPhotoEvent as ClickHandler
        binding.cameraSourceClick = vm.cameraSourceEvent as ClickHandler
        binding.customSourceClick = vm.customSourceEvent as ClickHandler
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val ownerToolbar = findToolbarOwner()
        ownerToolbar.setTitle(getString(R.string.str_select_backup_source))

        vm.allPhotoEvent.event.observe(
            viewLifecycleOwner,
            EventObserver {
                // Written before navigating, so the next page reads the chosen source from the
                // shared view model.
                setAlbumVm.albumSetting.sourceType.value = 1
                // With a known target server, go straight to choosing the destination folder
                val targetId = setAlbumVm.albumSetting.targetId.value ?: ""
                if (targetId.isNotEmpty()) {
                    val destFolderFragment = SelectDefaultDestFolderFragment::class.createInstance()
                    destFolderFragment.arguments = Bundle().apply {
                        putParcelable(
                            SelectDefaultDestFolderFragment.Args::class.java.name,
                            SelectDefaultDestFolderFragment.Args(0, targetId, true, true)
                        )
                    }
                    findManageFragmentHost().replaceFragmentToHost(destFolderFragment)
                } else {
                    navigateToSelectServerPage()
                }
            }
        )

        vm.cameraSourceEvent.event.observe(
            viewLifecycleOwner,
            EventObserver {
                // Same routing as the all-photos branch, apart from the code 2; keep the two
                // branches in step when changing either.
                setAlbumVm.albumSetting.sourceType.value = 2
                val targetId = setAlbumVm.albumSetting.targetId.value ?: ""
                if (targetId.isNotEmpty()) {
                    val destFolderFragment = SelectDefaultDestFolderFragment::class.createInstance()
                    destFolderFragment.arguments = Bundle().apply {
                        putParcelable(
                            SelectDefaultDestFolderFragment.Args::class.java.name,
                            SelectDefaultDestFolderFragment.Args(0, targetId, true, true)
                        )
                    }
                    findManageFragmentHost().replaceFragmentToHost(destFolderFragment)
                } else {
                    navigateToSelectServerPage()
                }
            }
        )

        vm.customSourceEvent.event.observe(
            viewLifecycleOwner,
            EventObserver {
                // The custom source skips the target check and always goes to album selection
                // first.
                setAlbumVm.albumSetting.sourceType.value = 3
                findManageFragmentHost().replaceFragmentToHost(SelectAlbumsFragment())
            }
        )

        // Shown on view creation unless already open, before any source can be chosen, when the
        // storage permission flow is still needed.
        if(LocalStorageHelper.isNeedToEnterStoragePermissionFlow(includeMediaLocation = true)
            && childFragmentManager.findFragmentByTag(StoragePermissionHandlerFragment::class.java.name) == null){
            // The tag lookup in the condition above keeps a second dialog from being stacked when
            // the view is recreated while the first is still held by the child fragment manager.
            val permissionFragment = StoragePermissionHandlerFragment::class.createInstance()
            permissionFragment.arguments = Bundle().apply {
                putParcelable(
                    StoragePermissionHandlerFragmentArgs::class.java.name,
                    StoragePermissionHandlerFragmentArgs(action = 0)
                )
            }
            permissionFragment.show(childFragmentManager, StoragePermissionHandlerFragment::class.java.name)
        }

        // The result class name serves as both request key and bundle key
        val resultKey = StoragePermissionHandlerFragmentResult::class.java.name
        // Registered again on every view creation and bound to the view lifecycle, so the listener
        // is dropped together with the view.
        childFragmentManager.setFragmentResultListener(resultKey, viewLifecycleOwner) { requestKey, bundle ->
            if (requestKey == resultKey) {
                // The safe cast gives null when the bundle lacks the entry or holds another type,
                // which leads to the warning below instead of a crash.
                val result = bundle.get(resultKey) as? StoragePermissionHandlerFragmentResult
                if (result != null) {
                    // Only a denial acts here: the hosting activity is closed, while a grant
                    // leaves the user on this page.
                    if(!result.isGrant){
                        activity?.finish()
                    }
                } else {
                    Log.w("listenOnResult", "Can't retrieve data with requestKey: $resultKey, bundle key: $resultKey")
                }
            }
        }
    }


    /**
     * Used when no target server is set yet, so the server must be picked before the destination
     * folder.
     */
    private fun navigateToSelectServerPage(){
        val serverFragment = SelectAutoUploadServerFragment::class.createInstance()
        serverFragment.arguments = Bundle().apply {
            putParcelable(
                SelectAutoUploadServerFragment.Args::class.java.name,
                SelectAutoUploadServerFragment.Args(0, true)
            )
        }
        findManageFragmentHost().replaceFragmentToHost(serverFragment)

    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    /**
     * Reads the same flag that doOnBackPress checks, so up-navigation and back stay consistent.
     */
    val interceptNavUp: Boolean
        get() = setAlbumVm.albumSetting.isIntentSetupMode

    override fun doOnBackPress(): Boolean {
        // Returning true consumes the back press and leaves the page open behind the confirmation
        // dialog; otherwise the base class handles it.
        if(setAlbumVm.albumSetting.isIntentSetupMode) {
            ConfirmLeaveAutoUploadSettingDialog().show(childFragmentManager, null)
            return true
        }else{
            return super.doOnBackPress()
        }
    }

    override fun doOnViewDestroyed() {

    }

    /**
     * Holds one click event per source row; because it lives in a view model, it outlives view
     * recreation while the observers are reattached each time.
     */
    class SelectSourceVm : ViewModel() {
        val allPhotoEvent = EventClickHandler()
        val cameraSourceEvent = EventClickHandler()
        val customSourceEvent = EventClickHandler()
    }


}
