/*
 * Shows the servers linked to one account id taken from the fragment arguments, through a view
 * model built for that id. The view model loads the list when it is created, and the fragment
 * either shows an empty state or splits the list into two groups for the list view. Tapping a
 * server opens the edit screen, which may finish the host activity. When loading reports an
 * expired token, a dialog is shown, its confirmation opens the login screen, and a successful
 * login reloads the list.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.ext.toHtmlUrl
import com.zendavel.mobile.qumagieV2.common.ext.toServer
import com.zendavel.mobile.qumagieV2.ui.base.BaseServerListFragment
import com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidModel
import com.lanmetro.base.wrapper2.login.qid.QidLoginActivity
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_UrlHelper
import com.zendavel.mobile.qumagie.servermanager.EditServer
import kotlin.reflect.full.createInstance

class QidServerListFragment	: BaseServerListFragment() {
	companion object {
		const val ARG_QID = "Qid"
		const val FROM_SHARE_PAGE = "fromSharePage"
		const val ARG_BY_QID_PROMOTE = "byQidPromote"
	}

	/**
	 * Falls back to an empty string when the argument is absent; requireArguments throws if the
	 * fragment has no arguments bundle at all.
	 */
	val qid by lazy {
		requireArguments().getString(ARG_QID) ?:	""
	}

	val fromSharePage by lazy {
		requireArguments().getBoolean(FROM_SHARE_PAGE, false)
	}

	private val byQidPromote by lazy {
		requireArguments().getBoolean(ARG_BY_QID_PROMOTE, false)
	}

	/**
	 * The base class works through nasListCtrl, so this must be the same instance as vm.
	 */
	override val nasListCtrl: QidServerListVm by lazy { vm }

	/**
	 * The factory needs qid, so reading vm first also reads the arguments.
	 */
	val vm by viewModels<QidServerListVm>{ QidServerListVmFactory(qid) }

	/**
	 * Registered in a field initializer so it runs before the fragment starts, as the activity
	 * result API requires.
	 */
	private val editNas = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) {
		// Finishes the host only on success in the promote flow; otherwise the user returns to
		// this list.
		if (it.resultCode == Activity.RESULT_OK && byQidPromote) {
			requireActivity().finish()
		}
	}

	private val loginQid = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) {
		if(it.resultCode == Activity.RESULT_OK) {
			// Reloads so servers available after the new login appear.
			vm.refresh()
		}
	}

	override fun onServerClick(server: QCL_Server) {
		openNasEditPage(server)
	}

	private fun openNasEditPage(server: QCL_Server) {
		editNas.launch(EditServer.createIntent(requireContext(), server, true, 0, fromSharePage).apply {
			action = "editserver"
		})
	}

	override fun doOnBackPress(): Boolean = false

	override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
		findToolbarOwner().setTitle(getString(R.string.select_a_qnap_device))
		serverList = binding.rvServerList
		serverList.prepare()
		serverList.setOnItemClickListener(this)

		// Bound to the view lifecycle so updates stop when the view is destroyed and resume on the
		// next view.
		nasListCtrl.serverList.observe(viewLifecycleOwner) { servers ->
			if (servers.isEmpty()) {
				binding.isShowEmpty = true
				// Clearing rows and notifying removes any list from an earlier update behind the
				// empty state.
				serverList.clearAllChild()
				serverList.notifyDataSetChanged()
			} else {
				binding.isShowEmpty = false

				val linkShareServer = ArrayList<QCL_Server?>()
				val myQnapCloudSharedServer = ArrayList<QCL_Server?>()

				// Own and shared-to-me types go to the first group, organization types to the
				// second, others are skipped
				for (server in servers) {
					when (server.cloudDeviceBelongType) {
						QCL_Server.CLOUD_DEVICE_TYPE_MINE, QCL_Server.CLOUD_DEVICE_TYPE_SHARED_TO_ME,
						QCL_Server.CLOUD_DEVICE_TYPE_MINE_DISABLE, QCL_Server.CLOUD_DEVICE_TYPE_SHARED_TO_ME_DISABLE -> linkShareServer.add(server)
						QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION, QCL_Server.CLOUD_DEVICE_TYPE_ORGANIZATION_DISABLE -> {
							myQnapCloudSharedServer.add(server)
						}
					}
				}

				// Servers of any other belong type never reach either group and are not
				// shown.
				serverList.setQidServerList(linkShareServer.filterNotNull(), myQnapCloudSharedServer.filterNotNull())
			}
		}

		binding.noDevice.setNoDeviceDescription(getString(com.lanmetro.base.uiv2.R.string.qbu_myqnapcloud_not_enabled_message))
		binding.noDevice.setNoDeviceHint(getString(R.string.learn_more_about_adding_device).toHtmlUrl(QCL_UrlHelper.getQidLearnMoreUrl(requireContext())))
		// Each expiry the view model posts carries the qid, which is passed to the dialog under
		// the Args class name as the key.
		vm.qidExpiredEvent.observe(viewLifecycleOwner) {
			val args: Parcelable = QidTokenExpireDialog.Args(it)
			// createInstance needs a constructor without arguments.
			val dialog = QidTokenExpireDialog::class.createInstance().apply {
				arguments = Bundle().apply {
					putParcelable(QidTokenExpireDialog.Args::class.java.name, args)
				}
			}
			dialog.show(childFragmentManager, null)
		}

		// Ignores a result without the "expired qid" entry; the local qid shadows the fragment's
		// property.
		childFragmentManager.setFragmentResultListener("confirm Qid expired", viewLifecycleOwner) { _, data ->
			val qid = data.getString("expired qid") ?: return@setFragmentResultListener
			val intent = Intent(activity, QidLoginActivity::class.java)
			val bundle = Bundle()
			bundle.putParcelable("targetServer", null)
			bundle.putString("assignedQid", qid)
			// The sign-in site is chosen from the expired qid itself.
			bundle.putString("qidLoginUrlSite", QCL_CloudUtil.getSigninSiteByQid(requireContext(), qid))
			intent.putExtras(bundle)
			loginQid.launch(intent)
		}
	}

	class QidServerListVmFactory(val qid : String) :
		ViewModelProvider.NewInstanceFactory() {
		/**
		 * Ignores modelClass and always builds QidServerListVm, so the cast holds only when that
		 * class is requested.
		 */
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T = QidServerListVm(qid) as T
	}

	class QidServerListVm(val qid: String) : BaseServerListViewModel() {
		val qidModel = QidModel()
		val qidExpiredEvent = LiveEvent<String>()

		init {
			// Loading starts at creation, before any view observes the list.
			refresh()
		}

		override suspend fun getServerListContent(): List<QCL_Server> {
			// A null model result becomes an empty list, which shows the empty state.
			val qidServerList = qidModel.getServerList(qid) ?: return emptyList()
			if (qidServerList.second) {
				// The expired flag still lets the returned servers be shown, e.g. expired with
				// three servers gives three rows plus the dialog.
				qidExpiredEvent.value = qid
			}
			return ArrayList<QCL_Server>().apply {
				addAll(qidServerList.first.map { serverInfo -> serverInfo.toServer() })
			}
		}
	}
}
