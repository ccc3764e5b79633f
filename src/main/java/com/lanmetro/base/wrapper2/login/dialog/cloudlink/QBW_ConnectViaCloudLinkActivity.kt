/*
 * Transparent activity that shows the cloud link suggestion bottom sheet for one server.
 * startActivity puts the server into the intent, and the lazy property reads it back when the
 * start fragment is built.
 */
package com.lanmetro.base.wrapper2.login.dialog.cloudlink

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.lanmetro.base.uiv2.activity.QBU_TransparentActivity
import com.lanmetro.common.library.datastruct.QCL_Server

class QBW_ConnectViaCloudLinkActivity : QBU_TransparentActivity() {

	companion object {
		fun startActivity(activity: Activity, server: QCL_Server) {
			val intent = Intent(activity, QBW_ConnectViaCloudLinkActivity::class.java).apply {
				putExtra("server", server)
			}
			activity.startActivity(intent)
		}
	}

	val server: QCL_Server by lazy {
		// The !! throws if the activity was launched without a "server" extra, so start it through
		// startActivity.
		intent.getParcelableExtra<QCL_Server>("server")!!
	}

	override fun createStartFragment(): DialogFragment =
		ConnectViaCloudLinkSuggestionBottomSheetDialog.newInstance(server)
}
