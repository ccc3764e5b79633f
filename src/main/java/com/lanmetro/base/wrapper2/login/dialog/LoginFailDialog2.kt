/*
 * Shows a dialog after a failed login that lists the failure reasons and offers cancel, report and
 * resolve buttons. Its data comes from a LoginDialogViewModel shared with the parent fragment.
 * Each LoginError state fills in the server, the solutions, the reason list and the callback. A
 * ReportConnectionFail state, or any other state, moves the dialog host to another dialog and ends
 * collection. FailReasonList wraps the RecyclerView and feeds a ListAdapter that numbers reasons
 * from one.
 */
package com.lanmetro.base.wrapper2.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.base.BaseRoundDialogFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.wrapper2.databinding.DialogLoginFail2Binding
import com.lanmetro.base.wrapper2.databinding.LoginFailReasonItemBinding
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginFailDialog2: BaseRoundDialogFragment() {

    companion object {

        const val TAG = "LoginFailDialog"

        const val REQUEST_CONFIRM_GO_TO_EDIT_CONNECTION = "Show edit connection page"
    }

    /**
     * Scoped to the parent fragment through ownerProducer, so this dialog observes the same state
     * flow as its parent.
     */
    private val dialogVM: LoginDialogViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private var _binding: DialogLoginFail2Binding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    override val cancelOnTouchOutside = false

    var loginServer: QCL_Server? = null

    private lateinit var failReasonList: FailReasonList
    /**
     * Handler taken from the latest LoginError. Each button nulls it after one call, so repeated
     * taps or a later back press do nothing.
     */
    var cb: SessionState.HandleLoginFail? = null

    var failSolutions:List<SessionModel.Solution>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogLoginFail2Binding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListView()

        binding.btnCancel.setOnClickListener(SingleClickListener {
            cb?.cancel()
            cb = null
            findDialogHost()?.popAllDialog()
        })

        binding.btnReportError.setOnClickListener(SingleClickListener {
            cb?.report()
            cb = null
        })

        binding.btnResolve.setOnClickListener(SingleClickListener {
            // Passes the solutions stored by the most recent LoginError to the handle-error
            // dialog.
            findDialogHost()?.navigateTo(LoginDialogs.loginHandleErrorDialog(failSolutions!!))
        })

        val viewLifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED, and restarts
            // collection when it returns to that state.
            dialogVM.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                when (it) {
                    is SessionState.LoginError -> {
                        loginServer = it.server
                        failSolutions = it.solutions
                        failReasonList.setFailList(it.failReasons)
                        // The fix-issue flag is set only when at least one solution exists, and
                        // nothing here sets it back to false.
                        if(!failSolutions.isNullOrEmpty()){
                            binding.sowFixIssue = true

                        }
                        cb = it.cb
                    }
                    is SessionState.ReportConnectionFail->{
                        findDialogHost()?.navigateTo(LoginDialogs.reportLoginFailDialog())
                        // Cancels this collecting coroutine after navigating, so later emissions
                        // cannot navigate a second time.
                        cancel()
                    }
                    else -> {
                        // Covers every state other than LoginError and ReportConnectionFail, and
                        // sends the user to the progress dialog.
                        findDialogHost()?.navigateTo(LoginDialogs.progressDialog())
                        cancel()
                    }
                }
            }
        }

    }

    private fun setListView(){
        failReasonList = FailReasonList(binding.rvList)
    }

    override fun onBackPressed(): Boolean {
        // super decides whether the back press dismisses the dialog. The callback is cancelled
        // either way, without popping the other dialogs as the cancel button does.
        val dismiss = super.onBackPressed()
        cb?.cancel()
        cb = null
        return dismiss
    }

    class FailReasonList(private val rv: RecyclerView) {

        val adapter = Adapter()

        init {
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context)

        }

        /**
         * Calling with no argument submits an empty list, which clears the displayed reasons.
         * submitList diffs against the current list through DiffCallback.
         */
        fun setFailList(list: List<SessionModel.FailReason> = emptyList()) {

            adapter.submitList(list)
        }


        inner class Adapter :
            ListAdapter<SessionModel.FailReason, FailReasonViewHolder>(DiffCallback()) {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): FailReasonViewHolder {
                return FailReasonViewHolder(
                    LoginFailReasonItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            override fun onBindViewHolder(holder: FailReasonViewHolder, position: Int) {
                with(holder.binding) {
                    // Shows one-based numbering, so position 0 displays "1".
                    index = (position + 1).toString()
                    // A null description shows as empty text.
                    text = getItem(position).description?.toString(root.context) ?: ""
                }
            }
        }

        class FailReasonViewHolder(val binding: LoginFailReasonItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        inner class DiffCallback : DiffUtil.ItemCallback<SessionModel.FailReason>() {
            override fun areItemsTheSame(
                oldItem: SessionModel.FailReason, newItem: SessionModel.FailReason
            ) = oldItem.reason == newItem.reason

            override fun areContentsTheSame(
                oldItem: SessionModel.FailReason, newItem: SessionModel.FailReason
            ) = oldItem == newItem
        }
    }
}
