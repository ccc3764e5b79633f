/*
 * Backs a developer screen with a switch for DQV mode. The fragment inflates a data-bound layout
 * and gives it the view model as its variable. The view model loads the stored DQV flag into a
 * LiveData once, when it is created. Changes to that LiveData after the first one are written back
 * to Settings and followed by a domain sync.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zendavel.mobile.qumagie.databinding.SettingQaTestBinding
import com.zendavel.mobile.qumagieV2.common.IgnoreFirstChangeObserver
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

class QATestFragment : QBU_BaseFragment() {
    lateinit var binding: SettingQaTestBinding
    val vm: QATestVm by viewModels()
    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingQaTestBinding.inflate(inflater, container, false)
        // Binding to the view's lifecycle lets LiveData such as enableDQVMode update the layout,
        // and stops that observation when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun doOnViewDestroyed() {

    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    class QATestVm: ViewModel(){
        /**
         * One Settings instance is read once in init and written again on each later change to
         * enableDQVMode.
         */
        val setting: Settings = Settings()
        val enableDQVMode: MutableLiveData<Boolean> = MutableLiveData()
        val enableDQVModeSwitchHandler =
        SwitchHandler(enableDQVMode) {
            return@SwitchHandler true
        }

        init{
            // The stored value is assigned before the observer is registered, so the LiveData
            // already holds it when observation begins.
            enableDQVMode.value = setting.isEnableDQVMode
            // Persist only user changes, not the initial value set above
            enableDQVMode.observeForever(IgnoreFirstChangeObserver { t ->
                setting.isEnableDQVMode = t!!
                // The sync is called only after the new flag has been stored.
                DCS_UUID_QUMAGIE.syncDomainWithDqvMode()
            })
        }
    }
}
