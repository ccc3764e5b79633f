/*
 * Lets the user pick the server folder that auto upload writes to, either one of three preset
 * paths built from the device model or a custom folder chosen in a separate destination picker.
 * initPath checks the arguments, fills the preset labels for album uploads (settingType 0) or
 * monitored-folder uploads (any other value), and wires the click events. Every choice ends in
 * saveSetting. saveSetting writes to either the setup view models or the main settings view model,
 * all scoped to the parent fragment, and then pops the back stack to a named entry chosen by the
 * flags in Args.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.lanmetro.base.uiv2.common.ext.listenOnParentResult
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.AlbumAutoUploadSettingConfirmFragment
import com.zendavel.mobile.qumagieV2.ui.upload.SelectUploadDestinationFragment
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpFolderAutoUploadVm
import com.lanmetro.base.uiv2.login.vm.EventObserver

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import kotlin.reflect.full.createInstance

class SelectDefaultDestFolderFragment : SelectDefaultFolderFragment() {

	/**
	 * When saveValueToSetupVm is true, saveSetting writes to the setup view models instead of
	 * mainVm. inSetupFlow and settingType together decide where navigation returns afterwards.
	 */
	@Parcelize
	data class Args(
		val settingType: Int,
		val selectServerId: String,
		val inSetupFlow: Boolean = false,
		val saveValueToSetupVm: Boolean = false,
	): Parcelable

	/**
	 * All three view models are taken from the parent fragment, so requireParentFragment throws if
	 * this fragment is shown without a parent.
	 */
	private val setAlbumVm: SetUpAlbumAutoUploadVm by viewModels(
		ownerProducer = {
			requireParentFragment()
		}
	)

	private val setUpFolderVm: SetUpFolderAutoUploadVm by viewModels(
		ownerProducer = {
			requireParentFragment()
		}
	)

	private val mainVm: SettingAutoUploadFragment.AutoUploadSettingVm by viewModels(
		ownerProducer = {
			requireParentFragment()
		}
	)

	val args: Args by lazyArgs()

	override fun initPath(vm: DefaultPathVm) {
		// With an empty server id nothing can be saved, so the screen closes before any observers
		// or result listeners are registered.
		if(args.selectServerId.isEmpty()) {
			findManageFragmentHost().popBackStack()
			return
		}

		vm.checkPathExist(args.selectServerId)

		if(args.settingType == 0) {
			setupAlbumDefaultPath(vm)
		} else {
			setupMonitorFolderDefaultPath(vm)
		}

		// The custom path opens SelectUploadDestinationFragment for the same server. Its Result
		// comes back through listenOnParentResult below.
		vm.customPathClickHandler.event.observe(viewLifecycleOwner, EventObserver {
			val fragment = SelectUploadDestinationFragment::class.createInstance().apply {
				arguments = Bundle().apply {
					putParcelable(SelectUploadDestinationFragment.Args::class.java.name, SelectUploadDestinationFragment.Args(args.selectServerId))
				}
			}

			findManageFragmentHost().replaceFragmentToHost(fragment)
		})

		listenOnParentResult<SelectUploadDestinationFragment.Result> { result ->
			if (result == null) return@listenOnParentResult
			lifecycleScope.launch {
				val selectFolder = result.selectFolder
				// The full path list is the parent segments plus the selected folder's own path.
				// For example, parentPath [a, b] with path c gives [a, b, c]. A null parentPath
				// gives a list with only the folder's path.
				val list = (selectFolder.parentPath?.toMutableList() ?: mutableListOf()).apply {
					add(selectFolder.path)
				}
				saveSetting(list.toPathString(), selectFolder.fullDisplayPathStringWithRealPathInfo)
			}
		}
	}

	private fun setupAlbumDefaultPath(vm: DefaultPathVm) {
		// deviceName is appended to every preset. For example, a model of "Pixel 7" gives
		// "/home/Camera Uploads/Pixel 7".
		val deviceName = "/${Build.MODEL}"
		vm.qsyncPath.value = "${getString(R.string.path_with_colon, "/Qsync/Camera Uploads")}$deviceName"
		vm.userHomePath.value = "${getString(R.string.path_with_colon, "/home/Camera Uploads")}$deviceName"
		vm.multiMediaPath.value = "${getString(R.string.path_with_colon, "/Multimedia/Camera Uploads")}$deviceName"

		vm.qsyncClickEvent.event.observe(viewLifecycleOwner, EventObserver {
			// The Qsync choice saves a stored path under /home/.Qsync but shows /Qsync as the
			// display path.
			saveSetting("/home/.Qsync/Camera Uploads$deviceName", "/Qsync/Camera Uploads$deviceName")
		})

		vm.userHomeClickEvent.event.observe(viewLifecycleOwner, EventObserver {
			saveSetting("/home/Camera Uploads$deviceName", "/home/Camera Uploads$deviceName")
		})

		vm.multiMediaClickEvent.event.observe(viewLifecycleOwner, EventObserver {
			saveSetting("/Multimedia/Camera Uploads$deviceName", "/Multimedia/Camera Uploads$deviceName")
		})
	}

	/**
	 * Works the same as setupAlbumDefaultPath but uses the "Auto Upload" base folders.
	 */
	private fun setupMonitorFolderDefaultPath(vm: DefaultPathVm) {
		val deviceName = "/${Build.MODEL}"
		vm.qsyncPath.value = "${getString(R.string.path_with_colon, "/Qsync/Auto Upload")}$deviceName"
		vm.userHomePath.value = "${getString(R.string.path_with_colon, "/home/Auto Upload")}$deviceName"
		vm.multiMediaPath.value = "${getString(R.string.path_with_colon, "/Multimedia/Auto Upload")}$deviceName"

		vm.qsyncClickEvent.event.observe(viewLifecycleOwner, EventObserver {
			saveSetting("/home/.Qsync/Auto Upload$deviceName", "/Qsync/Auto Upload$deviceName")
		})

		vm.userHomeClickEvent.event.observe(viewLifecycleOwner, EventObserver {
			saveSetting("/home/Auto Upload$deviceName", "/home/Auto Upload$deviceName")
		})

		vm.multiMediaClickEvent.event.observe(viewLifecycleOwner, EventObserver {
			saveSetting("/Multimedia/Auto Upload$deviceName", "/Multimedia/Auto Upload$deviceName")
		})
	}

	fun saveSetting(path: String, displayPath: String) {
		if(args.settingType == 0) {
			val vm = if(args.saveValueToSetupVm) {
				setAlbumVm.albumSetting
			} else {
				mainVm.albumSetting
			}
			// The last argument is true only when writing to mainVm, that is, when editing
			// existing settings rather than setup values.
			vm.changeServerAndUploadDestination(args.selectServerId, path, displayPath, !args.saveValueToSetupVm)
		} else {
			val vm = if(args.saveValueToSetupVm) {
				setUpFolderVm.folderSetting
			} else {
				mainVm.folderSetting
			}
			vm.changeServerAndUploadDestination(args.selectServerId, path, displayPath, !args.saveValueToSetupVm)
		}

		if(args.inSetupFlow) {
			val host = findManageFragmentHost()
			host.hostFragmentManager?.popBackStack("AutoUploadSettingRoot", 0)
			if(args.settingType == 0) {
				host.replaceFragmentToHost(AlbumAutoUploadSettingConfirmFragment(), null, true, "Confrim Album AutoUpload Setting")
			}
		} else {
			// When setup values are edited outside the setup flow, album settings return to the
			// confirm screen. Folder settings trigger no navigation here.
			if(args.saveValueToSetupVm) {
				if(args.settingType == 0) {
					findManageFragmentHost().hostFragmentManager?.popBackStack("Confrim Album AutoUpload Setting", 0)
				}
			} else {
				// Edits to existing settings return to the settings root entry.
				findManageFragmentHost().hostFragmentManager?.popBackStack("AutoUploadSettingRoot", 0)
			}
		}
	}
}
