package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import com.zendavel.mobile.qumagieV2.ui.login.qid.SelectQidAccountFragment
import com.zendavel.mobile.qumagieV2.viewmodel.login.EditServerViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.login.LoginViewModel
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.launch

class EditServerFragment : QBU_BaseFragment() {
    private lateinit var mContext: Context
    var mAddServer = false
    private var SelServer: QCL_Server? = null
    private var mFromSharePage = false
    private var mOpenQfile = false
    private var mErrorCode = 0
    private lateinit var mView: View
    internal var mUseAutoPortSwitch: SwitchCompat? = null
    internal var mInternalPortEditText: EditText? = null
    internal var mAutoPortAdvanceArea: LinearLayout? = null
    private var mUIInitializeCompleted = false
    private var mServer: QCL_Server? = QCL_Server()

    private val loginViewModel: LoginViewModel by lazy { SystemConfig.getLoginViewModel(this) }
    private val sessionPrf: SessionPreference by lazy { SessionPreference(mContext) }
    private val loginInputVM: LoginInputFragment.LoginInputVm by lazy { SystemConfig.getLoginInputVM(this) }
    private val sessionModel: SessionModel by lazy { SystemConfig.loadSessionModel(this) }
    private val mEditServerViewModel: EditServerViewModel by lazy { SystemConfig.getEditServerViewModel(this) }

    private fun checkServer(serverID: String) {
        val oldID = SystemConfig.getServerID(mContext)
        Log.e("EditServer", "[checkServer] compare serverID= $oldID, serverID= $serverID")
        // Both IDs go through toString() so a null stored ID compares as the text "null" instead
        // of throwing; the ID is written only when it differs.
        if (serverID.toString() != oldID.toString()) {
            SystemConfig.setServerID(mContext, serverID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Chooses the layout from mAddServer, which onCreate has already set from the launching
        // intent, so the add and edit screens inflate different layouts.
        val view = if (mAddServer) {
            inflater.inflate(R.layout.activity_add_server, container, false)
        } else {
            inflater.inflate(R.layout.activity_edit_server, container, false)
        }
        mView = view

        return view
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        initMainFrameControl()
        // Set only after initMainFrameControl returns, so code checking this flag never sees a
        // half-built UI.
        mUIInitializeCompleted = true

        // listen for the QID account selection result from the parent fragment manager
        val requestKey = SelectQidAccountFragment.Result::class.java.name
        val resultName = SelectQidAccountFragment.Result::class.java.name
        val fragmentManager = parentFragmentManager
        // The listener is tied to viewLifecycleOwner, so results delivered while the view is gone
        // are held until a new view is created.
        fragmentManager.setFragmentResultListener(
            requestKey,
            viewLifecycleOwner,
            EditServerFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(requestKey, resultName, fragmentManager, this)
        )

        // observe for SessionState
        if (!mAddServer) {
            // The session-state observer is only started in edit mode and only when mServer has a
            // unique ID; mServer starts as a fresh QCL_Server, so its ID decides whether anything
            // is collected.
            mServer?.uniqueID?.let { uniqueID ->
                lifecycleScope.launch {
                    // Collection runs in the fragment's lifecycleScope, so it continues until the
                    // fragment itself is destroyed, not just its view.
                    sessionModel.sessionState(uniqueID).collect(EditServerFragmentDoOnViewCreatedClosure2x1x1(this@EditServerFragment))
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the host activity's intent rather than fragment arguments; when the intent is
        // null, the fragment falls back to add mode with error code 0.
        val intent: Intent? = requireActivity().intent
        var addServer = true
        var errorCode = 0
        if (intent != null) {
            SelServer = intent.getParcelableExtra<QCL_Server>("server")
            addServer = intent.getBooleanExtra("addServer", true)
            errorCode = intent.getIntExtra("errorCode", 0)
            mFromSharePage = intent.getBooleanExtra("fromSharePage", false)
            mOpenQfile = intent.getBooleanExtra("openQfile", false)
        }
        // In edit mode SelServer is replaced by the stored record with the same unique ID, so the
        // parcelled copy only supplies that ID; the lookup result may differ from what was passed
        // in.
        if (!addServer) {
            // reload the stored server by its unique ID
            val serverController: QBW_ServerController = QPhotoManager.getServerController(mContext)
            SelServer = serverController.getServerByUniqueID(SelServer?.uniqueID)
        }
        mAddServer = addServer
        mErrorCode = errorCode
    }

}
