/*
 * Abstract screen for choosing a default upload folder: it inflates a data-binding layout, gives
 * the layout a DefaultPathVm, starts the loading spinner's animation and then hands the view model
 * to the subclass's initPath. DefaultPathVm holds LiveData for the loading state and for three
 * folder entries (Qsync, home, Multimedia), each with a click handler, a path and an enabled flag,
 * plus a handler for a custom path. checkPathExist opens a session to a server, lists its share
 * roots and enables the home and Multimedia entries it finds. It records the server id so that a
 * repeat call for the same server does nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SettingSelectDefaultDestinationBinding
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.QuMagieApi
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.login.process.SessionModel

import kotlinx.coroutines.launch

abstract class SelectDefaultFolderFragment : QBU_BaseFragment() {
    companion object {
        /**
         * The *_FOLDERNAME constants equal the last path segment in their group, for example "Auto
         * Upload" in "/home/Auto Upload".
         */
        const val DEFAULT_HOME_CAMERA_AUTO_UPLOAD_PATH = "/home/Camera Uploads"
        const val DEFAULT_MULTIMEDIA_CAMERA_AUTO_UPLOAD_PATH = "/Multimedia/Camera Uploads"
        const val DEFAULT_QYSNC_CAMERA_AUTO_UPLOAD_PATH = "/Qsync/Camera Uploads"
        const val CAMERAUPLOAD_DEFAULT_FOLDERNAME = "Camera Uploads"
        const val DEFAULT_HOME_FOLDER_AUTO_UPLOAD_PATH = "/home/Auto Upload"
        const val DEFAULT_MULTIMEDIA_FOLDER_AUTO_UPLOAD_PATH = "/Multimedia/Auto Upload"
        const val DEFAULT_QYSNC_FOLDER_AUTO_UPLOAD_PATH = "/Qsync/Auto Upload"
        const val MONITOR_DEFAULT_FOLDERNAME = "Auto Upload"
    }


    /**
     * Assigned in doCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingSelectDefaultDestinationBinding
    /**
     * viewModels() scopes the view model to this fragment, so checkedServerId and the LiveData
     * survive a view rebuild.
     */
    private val vm: DefaultPathVm by viewModels()

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
            .setToolbarTitleRes(R.string.str_select_folder)
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingSelectDefaultDestinationBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData bound in the layout would not push updates to the
        // views.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.vm = vm

        return binding.root
    }

    /**
     * Called from doOnViewCreated each time the view is created, after binding and binding.vm are
     * set.
     */
    abstract fun initPath(vm: DefaultPathVm)

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.loadingProgress.progressBar.drawable as? Animatable)?.start()
        initPath(vm)
    }

    override fun doOnViewDestroyed() {
    }


    class DefaultPathVm : ViewModel() {
        // Loading
        val isLoading = MutableLiveData<Boolean>(true)

        // Qsync folder
        val qsyncClickEvent = EventClickHandler()
        val qsyncPath = MutableLiveData<String>()
        /**
         * Every enabled flag starts false, so an entry stays disabled until a share is found;
         * checkPathExist never sets the Qsync flag.
         */
        val isQsyncPathEnable = MutableLiveData<Boolean>(false)

        // Home folder
        val userHomeClickEvent = EventClickHandler()
        val userHomePath = MutableLiveData<String>()
        val isHomePathEnable = MutableLiveData<Boolean>(false)

        // Multimedia folder
        val multiMediaClickEvent = EventClickHandler()
        val multiMediaPath = MutableLiveData<String>()
        val isMultiMediaPathEnable = MutableLiveData<Boolean>(false)

        // Customized
        val customPathClickHandler = EventClickHandler()

        /**
         * Stays empty until a check finishes, because it is set only on the success path; a failed
         * check lets the next call retry.
         */
        var checkedServerId: String = ""

        // Enables the home / Multimedia entries when those shares exist on the server
        fun checkPathExist(serverId: String) {
            // The early return leaves isLoading as it is, which was false at the end of the
            // earlier successful check.
            if (checkedServerId == serverId) {
                return
            }
            // viewModelScope runs on the main dispatcher, so the LiveData .value writes below
            // happen on the main thread, and the job is cancelled when the view model is cleared.
            viewModelScope.launch {
                isLoading.value = true
                val server = ServerConnectionManager.getServer(serverId)!!
                val deferredSession = SessionModel.getInstance()
                    .checkSessionAsync(server, null, null, false)
                // Each bail-out clears the spinner but leaves the flags and checkedServerId
                // unchanged.
                val checkResult = deferredSession?.await() ?: run {
                    isLoading.value = false
                    return@launch
                }
                val qnapSession = checkResult.session ?: run {
                    isLoading.value = false
                    return@launch
                }

                val api = QuMagieApi.createApi(qnapSession) ?: run {
                    isLoading.value = false
                    return@launch
                }
                // Any CgiResult other than Success counts as a failure, the same as null.
                val shareRoots = when (val result = api.list.getShareRootFolders()) {
                    is CgiResult.Success -> result.data
                    else -> null
                } ?: run {
                    isLoading.value = false
                    return@launch
                }

                // The names must match exactly, so a root named "Home" enables nothing; flags are
                // only ever set to true here, never reset.
                for (item in shareRoots) {
                    when (item.name) {
                        "home" -> isHomePathEnable.value = true
                        "Multimedia" -> isMultiMediaPathEnable.value = true
                        else -> {}
                    }
                }

                checkedServerId = serverId
                isLoading.value = false
            }
        }
    }

}
