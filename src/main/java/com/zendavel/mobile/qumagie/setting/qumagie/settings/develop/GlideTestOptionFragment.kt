/*
 * Developer settings screen for image-loading options: GlideOptionVm loads each option from
 * Settings into LiveData that the layout binds to, and writes every later change back to Settings.
 * The fragment binds that view model in doCreateView. It shows the on-disk size of the image cache
 * folder, forwards clear-cache click events to SettingGeneralViewModel.clearCache, and recomputes
 * the size label whenever setCacheSize emits.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zendavel.mobile.qumagie.databinding.SettingGlideOptionTestBinding
import com.zendavel.mobile.qumagieV2.common.IgnoreFirstChangeObserver
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import java.io.File

class GlideTestOptionFragment : QBU_BaseFragment() {
    lateinit var binding: SettingGlideOptionTestBinding

    class GlideOptionVm() : ViewModel() {
        val setting = Settings()
        val enablePlaceHolderAnimation = MutableLiveData<Boolean>()
        val enablePlaceHolderAnimationSwitchHandler = SwitchHandler(enablePlaceHolderAnimation) {
            true
        }

        val enableScrollLoadPhoto = MutableLiveData<Boolean>()
        val clearCache = MutableLiveData<Boolean?>()
        val enableScrollLoadPhotoSwitchHandler = SwitchHandler(enableScrollLoadPhoto) {
            true
        }
        val clearCacheListener = EventClickHandler()
        val cacheLimitOptions =
            listOf(
                "250MB",
                "1GB",
                "2GB",
                "3GB"
            )
        val selectedCacheLimit = MutableLiveData<String>() // 目前選定的快取大小

        val scrollSpeedThreshold = MutableLiveData<String>()

        /**
         * Each LiveData gets its stored value before its observer is attached, so the observers
         * start from what Settings already holds.
         */
        init {
            val diskCacheValue = setting.glideDiskCacheValue
            // A null or empty stored value falls back to "1GB".
            if (!diskCacheValue.isNullOrEmpty()) {
                selectedCacheLimit.value = diskCacheValue
            } else {
                selectedCacheLimit.value = "1GB"
            }

            // Settings keeps the threshold as an Int, while the bound field holds text.
            scrollSpeedThreshold.value = setting.glideScrollSpeedThreshold.toString()
            scrollSpeedThreshold.observeForever(IgnoreFirstChangeObserver {
                // Text that does not parse, such as "abc" or "", is saved as 100, and "250" is
                // saved as 250. A null value posted here throws.
                setting.glideScrollSpeedThreshold = it!!.toIntOrNull() ?: 100
            })


            enablePlaceHolderAnimation.value = setting.isEnablePlaceHolderAnimation
            enablePlaceHolderAnimation.observeForever(IgnoreFirstChangeObserver {
                setting.isEnablePlaceHolderAnimation = it!!
            })

            enableScrollLoadPhoto.value = setting.isEnableScrollLoadPhoto
            enableScrollLoadPhoto.observeForever(IgnoreFirstChangeObserver {
                setting.isEnableScrollLoadPhoto = it!!
            })

            // This observer is not wrapped, so LiveData calls it as soon as it is registered with
            // the value already set. With nothing stored, that first call writes "1GB" back to
            // Settings.
            selectedCacheLimit.observeForever {
                setting.glideDiskCacheValue = it
            }


        }

        fun getGlideDiskCacheSize(context: Context): Long {
            val glideCacheDir = File(context.cacheDir, "image_manager_disk_cache")
            return getFolderSize(glideCacheDir)
        }

        /**
         * Sums file lengths recursively through subfolders. A null or missing folder gives 0, and
         * a folder whose listFiles returns null adds nothing.
         */
        private fun getFolderSize(dir: File?): Long {
            var size: Long = 0
            if (dir != null && dir.exists()) {
                dir.listFiles()?.forEach { file ->
                    size += if (file.isDirectory) getFolderSize(file) else file.length()
                }
            }
            return size
        }

        fun getCacheSizeInMB(context: Context): Float {
            val sizeInBytes = getGlideDiskCacheSize(context)
            // Converts bytes to binary megabytes, so 5,242,880 bytes gives 5.0.
            return sizeInBytes / (1024f * 1024f)
        }
    }

    val vm: GlideOptionVm by viewModels()
    val settingGeneralViewModel: SettingGeneralViewModel by viewModels()

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    /**
     * The size is shown once when the view is created and is refreshed after each setCacheSize
     * emission.
     */
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        updateGlideCacheSize()
        vm.clearCacheListener.event.observe(viewLifecycleOwner, EventObserver {
            settingGeneralViewModel.clearCache()

        })
        settingGeneralViewModel.setCacheSize.observe(viewLifecycleOwner, Observer {
            updateGlideCacheSize()
        })

    }

    override fun doOnViewDestroyed() {

    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingGlideOptionTestBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets the bound LiveData update the layout while the view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    /**
     * Reads binding and requireContext, so it can run only after doCreateView has set binding and
     * while the fragment is attached.
     */
    private fun updateGlideCacheSize() {
        val cacheSize = vm.getCacheSizeInMB(requireContext())
        // Prints two decimals using the default locale, so 5.0 becomes "5.00 MB".
        binding.tvGlideCacheSize.text = "Glide cache size：%.2f MB".format(cacheSize)
    }
}
