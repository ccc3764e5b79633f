/*
 * Fullscreen login container. When its view is created, it shows a progress dialog and observes
 * the login-success event of a LoginViewModel shared through the main activity. On success it
 * closes itself and posts the server id as a Result. The result uses the Result class name as both
 * the fragment-result key and the bundle key. Inside a dialog it pops all dialogs and posts to the
 * dialog host's manager. Otherwise it pops the managed back stack and posts to the parent fragment
 * manager.
 */
package com.zendavel.mobile.qumagieV2.ui.login

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.viewmodel.login.LoginViewModel
import com.lanmetro.base.uiv2.common.ext.isInsideDialog
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import kotlinx.parcelize.Parcelize

class BaseFullscreenContainerFragment : QBU_BaseFragment() {
	companion object {
		const val TAG = "BaseFullscreenContainerFragment"
	}

	@Parcelize
	data class Result(val LoginSuccessServerId: String) : Parcelable
	
	/**
	 * Resolved lazily from the static activity reference. When that reference is missing or is not
	 * a ViewModelStoreOwner, the value is null and no observer is registered.
	 */
	private val loginViewModel: LoginViewModel? by lazy {
		(QuMagieMainActivity.mActivity as? ViewModelStoreOwner)?.let {
			ViewModelProvider(it).get(LoginViewModel::class.java)
		}
	}
	
	override fun createConfig(builder: Config.Builder): Config.Builder {
		builder.setLayoutRes(R.layout.base_fullscreen_page_container)
		return builder
	}
	
	private fun setObserver() {
		loginViewModel?.loginSuccessEvent?.observe(viewLifecycleOwner){ loginSuccessServerId->
			//post back navigation result to host fragment
			if( isInsideDialog() ){
				// If no dialog host is found, the event is dropped and no result is posted.
				findDialogHost()?.let{ dialogHost->
					dialogHost.popAllDialog()
					val result = Result(loginSuccessServerId)
					// Listeners must register under Result::class.java.name and read the
					// Parcelable from the bundle under that same key.
					dialogHost.hostManager.setFragmentResult(Result::class.java.name, bundleOf(Result::class.java.name to result))
				}
			}else{
				findManageFragmentHost().popBackStack()
				
				val result = Result(loginSuccessServerId)
				parentFragmentManager
					.setFragmentResult(Result::class.java.name, bundleOf(Result::class.java.name to result))
			}
		}
	}
	
	override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
		// A progress dialog is opened each time the view is created, before the success observer
		// is attached.
		getDialogHost().navigateTo(LoginDialogs.progressDialog())
		setObserver()
	}
	
	override fun doOnViewDestroyed() {
	}
}
