/*
 * Opens the upload-destination picker for a server once the user logs in to a device from the
 * inherited device list, then waits for the picker's result to save the chosen folder and server.
 * The two view models belong to the parent fragment, so values written here are seen by the
 * screens around it. `Args` decides which settings holder gets the value and which back-stack
 * entry the user returns to. Only `settingType` 0 writes a value or shows the confirm page.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.ui.login.devices.SimpleDeviceListFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.AlbumAutoUploadSettingConfirmFragment
import com.zendavel.mobile.qumagieV2.ui.upload.SelectUploadDestinationFragment
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlin.reflect.full.createInstance

class SelectAutoUploadServerFragment : SimpleDeviceListFragment() {

    /**
     * Both view models are scoped to the parent fragment, and `requireParentFragment` throws if
     * this fragment has no parent.
     */
    private val setAlbumVm by viewModels<SetUpAlbumAutoUploadVm>({ requireParentFragment() })
    private val mainVm by viewModels<SettingAutoUploadFragment.AutoUploadSettingVm>({ requireParentFragment() })

    /**
     * `saveValueToSetupVm` true writes to `setAlbumVm`, and false writes to `mainVm`.
     */
    @Parcelize
    data class Args(
        val settingType: Int,
        val inSetupFlow: Boolean,
        val saveValueToSetupVm: Boolean = true
    ) : Parcelable

    val args by lazyArgs<Args>()

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return super.createConfig(builder)
            .setToolbarTitleRes(R.string.str_select_nas)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)
        setupListener()
    }

    private fun setupListener() {
        // The request key and the bundle key are the same class name, so results are matched and
        // read under one string.
        val selectDestinationResultRk = SelectUploadDestinationFragment.Result::class.java.name
        val selectDestinationResultBundleKey = SelectUploadDestinationFragment.Result::class.java.name

        // Tied to `viewLifecycleOwner`, so the listener is removed when this view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            selectDestinationResultRk,
            viewLifecycleOwner
        ) { rKey, result ->
            if (rKey == selectDestinationResultRk) {
                val data = result.get(selectDestinationResultBundleKey) as? SelectUploadDestinationFragment.Result
                if (data != null) {
                    lifecycleScope.launch {
                        // Builds the stored path by appending the folder's own path to its parent
                        // list: parentPath ["a","b"] with path "c" gives ["a","b","c"], and a null
                        // parentPath gives ["c"].
                        saveSetting(
                            data.selectFolder.let {
                                (it.parentPath?.toMutableList() ?: mutableListOf()).apply {
                                    add(it.path)
                                }.toPathString()
                            },
                            data.selectFolder.fullDisplayPathStringWithRealPathInfo,
                            data.targetServerId
                        )
                    }
                } else {
                    // A missing or wrongly typed result only logs a warning, and nothing is saved.
                    Log.w(
                        "listenOnResult",
                        "Can't retrieve data with requestKey: $selectDestinationResultRk, bundle key: $selectDestinationResultBundleKey"
                    )
                }
            }
        }
    }

    /**
     * The chosen server id is handed to the picker as `Args`, keyed by the `Args` class name.
     */
    override fun doOnLoginSuccess(serverId: String) {
        //go select folder page
        val manageHost = findManageFragmentHost()
        val args = SelectUploadDestinationFragment.Args(serverId)
        val argBundle = Bundle()
        argBundle.putParcelable(SelectUploadDestinationFragment.Args::class.java.name, args)
        val nextFragment = SelectUploadDestinationFragment::class.createInstance().apply {
            arguments = argBundle
        }
        manageHost.replaceFragmentToHost(nextFragment)
    }

    private fun saveSetting(path: String, displayPath: String, selectServerId: String) {
        // setting type 0 is the album auto upload setting
        if (args.settingType == 0) {
            val vm = if (args.saveValueToSetupVm) setAlbumVm.albumSetting else mainVm.albumSetting
            // The last flag is true only when writing to `mainVm`.
            vm.changeServerAndUploadDestination(selectServerId, path, displayPath, !args.saveValueToSetupVm)
        }
        if (args.inSetupFlow) {
            val manageHost = findManageFragmentHost()
            val fragmentManager = manageHost.hostFragmentManager
            // Flag 0 pops down to the "AutoUploadSettingRoot" entry but keeps that entry itself.
            fragmentManager?.popBackStack(
                "AutoUploadSettingRoot",
                0
            )
            if (args.settingType == 0) {
                // Pushed onto the back stack under the name that the setup-VM branch below pops
                // back to.
                manageHost.replaceFragmentToHost(
                    AlbumAutoUploadSettingConfirmFragment(),
                    null,
                    true,
                    "Confrim Album AutoUpload Setting"
                )
            }

        } else {
            // Outside the setup flow, a setup-VM edit returns to the confirm page, and a main-VM
            // edit returns to the settings root.
            if (args.saveValueToSetupVm) {
                if (args.settingType == 0) {
                    findManageFragmentHost().hostFragmentManager?.popBackStack("Confrim Album AutoUpload Setting", 0)
                }
            } else {
                val manageHost = findManageFragmentHost()
                val fragmentManager = manageHost.hostFragmentManager
                fragmentManager?.popBackStack(
                    "AutoUploadSettingRoot",
                    0
                )
            }
        }
    }


}
