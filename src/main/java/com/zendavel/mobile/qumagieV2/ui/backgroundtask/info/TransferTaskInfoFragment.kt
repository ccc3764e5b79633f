/*
 * Shows an info screen for one background transfer task, picked by a task type and id read from
 * the fragment arguments. The fragment builds a TaskInfoVm through TransferInfoFactory, binds it
 * to the layout and observes its LiveData to fill the title, subtitle, icon, status colour,
 * destination colour and server name. When it is created, the view model picks a data source by
 * type. Types 0 and 1 read FileTransferDB, and type 2 collects an auto-upload task flow. Values
 * are posted from the IO dispatcher, and the job is cancelled in onCleared.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.databinding.TaskInfoTransferBinding
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.common.ext.getTypeFrom
import com.zendavel.mobile.qumagieV2.common.ext.toColoredString
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class TransferTaskInfoFragment : QBU_BaseFragment() {

    /**
     * Hands the type and id to the TaskInfoVm constructor, because ViewModelProvider can only call
     * a no-argument constructor without a factory.
     */
    class TransferInfoFactory(val taskType: Int, val taskId: Long) :
            ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so a TaskInfoVm is returned for any requested class.
            return TaskInfoVm(taskType, taskId) as T
        }
    }


    companion object {
        /**
         * Argument keys. requireArguments throws when no Bundle was set, and a missing key reads
         * as 0, which selects the FileTransferDB path for the type.
         */
        const val ARG_CONTENT_TYPE = "Task Info type"
        const val ARG_TASK_ID = "Task Id"
    }

    val contentType: Int by lazy { requireArguments().getInt(ARG_CONTENT_TYPE) }
    val taskId : Long by lazy { requireArguments().getLong(ARG_TASK_ID) }
    /**
     * The factory only runs when no TaskInfoVm exists yet in this fragment's store, so a recreated
     * view reuses the same model and its loaded values.
     */
    private val infoVm by viewModels<TaskInfoVm> { TransferInfoFactory(contentType, taskId) }

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TaskInfoTransferBinding

    /**
     * Returns the builder unchanged, so the base class defaults apply.
     */
    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TaskInfoTransferBinding.inflate(inflater, container, false)
        // Lets the binding's LiveData expressions follow the view lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.statusTitle = getString(com.zendavel.media.R.string.status)
        binding.sizeTitle = getString(com.zendavel.media.R.string.size)
        binding.serverNameTitle = getString(com.lanmetro.base.uiv2.R.string.connection_name)
        binding.sourceTitle = getString(com.zendavel.mobile.qumagie.R.string.source_folder)
        binding.destinationTitle = getString(com.zendavel.mobile.qumagie.R.string.destination_folder)
        binding.vm = infoVm


        // set title
        findToolbarOwner().setTitle(getString(com.zendavel.media.R.string.info_item))

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // bind title and subtitle
        binding.includeFileItem.tvTitle.isSingleLine = false
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, and on
        // recreation they receive the latest value again.
        infoVm.title.observe(viewLifecycleOwner) { binding.includeFileItem.tvTitle.text = it }
        // The subtitle view is set to VISIBLE once a value arrives, and nothing here hides it
        // again.
        infoVm.subTitle.observe(viewLifecycleOwner) { binding.includeFileItem.tvSubtitle.apply {
            visibility = View.VISIBLE
            text = it
        } }
        infoVm.iconRes.observe(viewLifecycleOwner) { binding.includeFileItem.ivFolder.setImageResource(it) }

        // The posted value is a colour resource id, resolved against the current context.
        infoVm.statusColor.observe(viewLifecycleOwner) {
            binding.statusGroup.tvSubtitle.setTextColor(ContextCompat.getColor(requireContext(), it))
        }
        infoVm.destinationError.observe(viewLifecycleOwner) {
            // Only true recolours the text; false leaves the existing colour and does not reset
            // it.
            if(it)
                binding.destinationGroup.tvSubtitle.setTextColor(requireContext().resources.getColor(com.zendavel.mobile.qumagie.R.color.dn_btn_remove))
        }

        infoVm.serverName.observe(viewLifecycleOwner) {
            // isLoggedOut and taskStatus are plain fields read when serverName emits, so they must
            // be set before that value is posted to take effect.
            if(infoVm.isLoggedOut && infoVm.taskStatus == "Paused"){
                val sBuilder = SpannableStringBuilder()
                // Builds the server name in the primary text colour, then a space, then the
                // logged-out label in the remove colour. For a server named "Home" this gives
                // "Home " followed by the red label.
                sBuilder.append(it!!.toColoredString(requireContext(), com.zendavel.media.R.color.dn_textColorPrimary)).append(" ")
                        .append(getString(com.zendavel.media.R.string.str_server_status_logged_out).toColoredString(requireContext(), com.zendavel.mobile.qumagie.R.color.dn_btn_remove))

                binding.serverNameGroup.tvSubtitle.setText(sBuilder, TextView.BufferType.SPANNABLE)
            }else{
                binding.serverNameGroup.setSubTitle(it)
            }
        }
    }

    /**
     * Returning false reports that this fragment did not consume the back press.
     */
    override fun doOnBackPress(): Boolean {
        return false
    }


    override fun doOnViewDestroyed() {
    }

    class TaskInfoVm(
            private val taskType: Int,
            private val taskId: Long
    ) : ViewModel(),
            BgTransferTaskInfoVm {

        /**
         * Holds the application context, so the model keeps no reference to the fragment or
         * activity.
         */
        val ctx: Context = QuMagieApp.context

        /**
         * Lazy, so the database is only opened by the type-2 branch that uses it.
         */
        private val db: QuMagieDatabase by lazy {
            QuMagieDatabase.getBackgroundThreadInstance(
                    ctx
            )
        }

        /**
         * The mutable holders are internal so helpers in the module can post to them, while
         * callers outside see the read-only views.
         */
        internal val _title = MutableLiveData<String>()
        val title = _title.toLiveData()

        internal val _subTitle = MutableLiveData<String>()
        val subTitle = _subTitle.toLiveData()

        private val _iconRes = MutableLiveData<Int>()
        val iconRes = _iconRes.toLiveData()

        internal val _status = MutableLiveData<String>()
        override val status = _status.toLiveData()

        internal val _statusColor = MutableLiveData<Int>()
        val statusColor = _statusColor.toLiveData()

        internal val _size = MutableLiveData<String>()
        /**
         * Exposed as the mutable object typed as LiveData, without toLiveData.
         */
        override val size: LiveData<String> = _size

        internal val _serverName = MutableLiveData<String>()
        override val serverName: LiveData<String> = _serverName
        /**
         * Not observable; changing these later does not redraw the server name.
         */
        public var isLoggedOut: Boolean = false
        var taskStatus: String = ""


        /**
         * Starts false and serves as the flag passed to getServerNameTitle when choosing the
         * label.
         */
        val isShareLink = MutableLiveData<Boolean>(false)
        internal val _source = MutableLiveData<String>()
        override val source: LiveData<String> = _source

        internal val _destination = MutableLiveData<String>()
        override val destination: LiveData<String> = _destination

        val destinationError = MutableLiveData<Boolean>(false)

        /**
         * Holds the single loading job so that onCleared can stop it.
         */
        private var collectTaskJob: Job? = null

        init {
            // Any type other than 0, 1 or 2 launches nothing, so only the LiveData with initial
            // values ever hold data.
            when (taskType) {
                0 -> {
                    collectTaskJob = viewModelScope.launch(Dispatchers.IO) {
                        // Types 0 and 1 read the task once from FileTransferDB and post its
                        // values; later changes to that task are not observed. If no task matches
                        // the id, nothing is posted.
                        FileTransferDB.getInstance(QuMagieApp.instance.applicationContext)
                                .queryTaskByUID(taskId.toString())?.updateLiveData()
                    }
                }
                1 -> {
                    collectTaskJob = viewModelScope.launch(Dispatchers.IO) {
                        FileTransferDB.getInstance(QuMagieApp.instance.applicationContext)
                                .queryTaskByUID(taskId.toString())?.updateLiveData()
                    }
                }
                2 -> {
                    collectTaskJob = viewModelScope.launch(Dispatchers.IO) {
                        // distinctUntilChanged skips a task equal to the previous one.
                        // collectLatest cancels the handling of an older task when a newer one
                        // arrives.
                        db.autoUploads().getTaskFlow(taskId).distinctUntilChanged().collectLatest(
                                TransferTaskInfoFragmentTaskInfoVmClosure3x1(this@TaskInfoVm)
                        )
                    }
                }
            }
        }

        override fun onCleared() {
            super.onCleared()
            // Stops the IO load or flow collection when the model is discarded.
            collectTaskJob?.cancel()
        }


        internal suspend fun TransferTask.updateLiveData() {
            // Both overloads hand the task and this model to the same update block on the IO
            // dispatcher, which is why the values are published with postValue.
            withContext(Dispatchers.IO, TransferTaskInfoFragmentTaskInfoVmUpdateLiveDataClosure2(this, this@TaskInfoVm))
        }

        /** Same refresh for an auto-upload task, fed by the task flow collected in init. */
        internal suspend fun updateLiveData(task: com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask) {
            withContext(Dispatchers.IO, TransferTaskInfoFragmentTaskInfoVmUpdateLiveDataClosure2(task, this@TaskInfoVm))
        }

        /**
         * Picks the share-link label when isShareLink is true, and the connection-name label
         * otherwise.
         */
        fun getServerNameTitle(ctx: Context, isShareLink: Boolean): String {
            return ctx.getString(
                    if (isShareLink) com.zendavel.mobile.qumagie.R.string.sharelink_name
                    else com.lanmetro.base.uiv2.R.string.connection_name
            )

        }

        /**
         * A folder always gets the folder icon; otherwise the icon comes from the type that
         * getTypeFrom derives from the name.
         */
        internal fun updateTaskIcon(isFolder: Boolean, name: String) {
            val iconRes = when {
                isFolder -> Type.Folder.defaultIconRes
                else -> getTypeFrom(name).defaultIconRes
            }
            // postValue, because this is reached from the IO update path off the main thread.
            _iconRes.postValue(iconRes)
        }


    }
}
