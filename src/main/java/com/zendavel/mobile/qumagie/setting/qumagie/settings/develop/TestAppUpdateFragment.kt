/*
 * Shows whether the test web setting is on and switches it on or off from two buttons. Clicks
 * arrive as events on the view model's two handlers and are observed for the view's lifecycle.
 * Each click handler writes through a single TestSpecificVersion and then calls updateStatus,
 * which re-reads the stored value into statusText for the bound view.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.databinding.SettingTestAppUpdateBinding
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper.debugver.TestSpecificVersion

/**
 * Debug UI for enabling or disabling the [TestSpecificVersion] test web site.
 */
class TestAppUpdateFragment : QBU_BaseFragment() {

    private val vm by viewModels<TestAppUpdateVm>()

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SettingTestAppUpdateBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = this@TestAppUpdateFragment.vm
        }
        return binding.root
    }

    override fun doOnViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // A single instance serves the first status read and both click observers.
        val testSpecific = TestSpecificVersion(requireContext())
        updateStatus(testSpecific)

        vm.enableClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            // A blank or whitespace-only entry is passed on as null rather than as an empty
            // string, and " x " is trimmed to "x".
            val site = vm.testUrl.value?.trim().orEmpty()
            testSpecific.enableTestWeb(site.ifEmpty { null })
            updateStatus(testSpecific)
            Toast.makeText(requireContext(), "Test web enabled", Toast.LENGTH_SHORT).show()
        })
        vm.disableClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            testSpecific.disableTestWeb()
            updateStatus(testSpecific)
            Toast.makeText(requireContext(), "Test web disabled", Toast.LENGTH_SHORT).show()
        })
    }

    override fun doOnViewDestroyed() {}

    override fun createConfig(builder: Config.Builder): Config.Builder = builder

    /**
     * Reads the stored state back instead of echoing the click, so the status shows what
     * TestSpecificVersion actually holds.
     */
    private fun updateStatus(testSpecific: TestSpecificVersion) {
        val current = testSpecific.testWeb
        vm.statusText.value =
            if (current != null && current.size >= 2 && current[0] == "1") {
                val site = current[1]
                "Enabled" + if (site.isNullOrEmpty()) " (default test site)" else " ($site)"
            } else {
                "Disabled"
            }
    }

    /**
     * Holds only the state the layout binds to: the typed URL, the status text and the two click
     * handlers.
     */
    class TestAppUpdateVm : ViewModel() {
        val testUrl = MutableLiveData("")
        val statusText = MutableLiveData("Disabled")
        val enableClickHandler = EventClickHandler()
        val disableClickHandler = EventClickHandler()
    }
}
