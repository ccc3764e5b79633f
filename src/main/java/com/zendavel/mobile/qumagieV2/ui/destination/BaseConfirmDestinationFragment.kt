/*
 * Provides a base screen for confirming a destination for a set of selected files. The fragment
 * inflates a data-bound layout, binds the view model supplied by its subclass, and renders that
 * model's selectedList as a list of rows, each with a remove action and a Glide thumbnail. The
 * nested view model holds all shared LiveData state: the destination path and whether it is
 * verified, the cellular, duplicate and HEIF settings, the selected items and a busy flag.
 * Subclasses fill in the action, removal and cancel hooks. Removing a row goes from the list
 * callback through doRemoveListItem, and isDoingAction drives a progress dialog whose cancel calls
 * back into onCancelActionJob.
 */
package com.zendavel.mobile.qumagieV2.ui.destination

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.databinding.DestinationConfirmFragmentBinding
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.combineAndCompute
import com.zendavel.mobile.qumagieV2.common.ext.getTypeFrom
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.zendavel.mobile.qumagieV2.ui.upload.SimpleFileSelectList
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.base.uiv2.login.vm.EventObserver
import java.io.File

abstract class BaseConfirmDestinationFragment : QBU_BaseFragment() {

    abstract fun onDestinationClick()
    abstract val vm: BaseDestinationConfirmViewModel
    protected lateinit var binding: DestinationConfirmFragmentBinding
    val progressDialog = ProgressDialog()

    /**
     * The default loads thumbnails only when the payload is a File, and any other payload leaves
     * the ImageView untouched, so subclasses with other item kinds must override this.
     */
    open val loadImageCallback: (ImageView, Int, Any) -> Unit = { iv, res, any ->
        if (any is File) {
            showFileThumbByGlide(iv, res, any)
        }
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before doOnViewCreated, which reads rvContent and destFolder from
        // it. Using viewLifecycleOwner stops bound LiveData updates once the view is destroyed.
        binding = DestinationConfirmFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = SimpleFileSelectList(binding.rvContent) { item ->
            // Rows come from selectedList, whose third element is never null.
            @Suppress("UNCHECKED_CAST")
            vm.doRemoveListItem(item as Triple<String, Int, Any>)
        }
        // The list passes nullable objects, so null payloads are skipped and the non-null
        // loadImageCallback never receives one.
        list.loadImageCallback = { iv, res, obj -> if (obj != null) loadImageCallback(iv, res, obj) }
        binding.destFolder.root.setOnClickListener(SingleClickListener({ onDestinationClick() }))
        // A null selectedList value is shown as an empty list.
        vm.selectedList.observe(viewLifecycleOwner) { list.updateItemList(it ?: emptyList()) }
        vm.isDoingAction.observe(viewLifecycleOwner) {
            if (it) {
                // Cancelling the dialog calls onCancelActionJob. That method clears isDoingAction
                // itself only when the cancel returns false.
                progressDialog.show(requireContext()) { vm.onCancelActionJob() }
            } else {
                progressDialog.dismiss()
            }
        }
    }

    protected fun showFileThumbByGlide(imageView: ImageView, defaultRes: Int, file: File) {
        // With DiskCacheStrategy.NONE the thumbnail is neither read from nor written to Glide's
        // disk cache. defaultRes is shown while loading and on failure.
        GlideApp.with(this).load(file.absoluteFile).placeholder(defaultRes)
            .diskCacheStrategy(DiskCacheStrategy.NONE).error(defaultRes).into(imageView)
    }

    override fun doOnViewDestroyed() {
        // The isDoingAction observer is bound to the view lifecycle, so the dialog is dismissed
        // here to keep it from outliving the view.
        progressDialog.dismiss()
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    abstract class BaseDestinationConfirmViewModel : ViewModel() {
        abstract fun onActionClick()

        /**
         * @Param olderValue, is the value before SwitchHandle change it.
         *
         */
        open fun onUseCellularDataChange(olderValue: Boolean) {}

        /**
         * Returning true lets doRemoveListItem drop the item from selectedList, while false leaves
         * the list unchanged.
         */
        abstract fun onRemoveSelectedItem(toBeRemoved: Triple<String, Int, Any>): Boolean
        abstract fun cancelActionJob(): Boolean

        /**
         * @return the text shown for displayPathString.
         */
        open fun getDisplayPath(ctx: Context, displayPathString: String): String {
            return displayPathString
        }

        fun onCancelActionJob(): Boolean {
            val result = cancelActionJob()
            if (!result) {
                isDoingAction.value = false
            }
            return result
        }

        val showDestinationRegion = MutableLiveData(false)
        val title = MutableLiveData<String>()
        val displayPath = MutableLiveData("")

        @StringRes
        val hintStringRes = MutableLiveData<Int>()

        val pathVerified = MutableLiveData(false)
        val isCheckingDestination = MutableLiveData<Boolean>()

        /**
         * Configuration Region
         */
        val showConfiguration = MutableLiveData(false)

        val userCellularData = MutableLiveData<Boolean>()
        /**
         * After forwarding the previous value to onUseCellularDataChange, the lambda always
         * returns true.
         */
        val useCellularDataSwitchHandler = SwitchHandler(userCellularData) { ov ->
            onUseCellularDataChange(ov)
            true
        }
        val duplicatePolicy = MutableLiveData<DuplicatedRule>()
        val duplicatePolicyClickHandler = EventClickHandler()

        val showHeifUpload = MutableLiveData<Boolean>()
        val uploadHeifMode = MutableLiveData<Int>()
        val uploadHeifClickHandler = EventClickHandler()
        val heifSelections = listOf(0, 1, 2)

        val selectedList = MutableLiveData<List<Triple<String, Int, Any>>>()
        val itemCount: LiveData<Int> = selectedList.map { it?.size ?: 0 }
        val actionClickHandler = EventClickHandler()
        val isDoingAction = MutableLiveData(false)

        open fun getItemCountString(ctx: Context, count: Int): String {
            return ctx.getString(R.string.str_selected, count)
        }

        open fun getHeifModeString(ctx: Context, mode: Int): String {
            return ctx.getString(QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(mode))
        }

        open fun getRuleString(ctx: Context, rule: DuplicatedRule?): String {
            // A null rule falls back to the Skip string.
            return ctx.getString((rule ?: DuplicatedRule.Skip).stringId())
        }

        open fun getHintString(ctx: Context, stringRes: Int): String {
            // Zero stands for no resource, so an empty string is returned instead of calling
            // getString with an invalid id.
            return if (stringRes != 0) {
                ctx.getString(stringRes)
            } else {
                ""
            }
        }

        /**
         * This is true only when the path is verified and at least one item is selected. For
         * example, a verified path with 3 items gives true, and a verified path with 0 items gives
         * false.
         */
        val canDoAction = pathVerified.combineAndCompute(itemCount) { v, c -> v && c!! > 0 }

        open fun setContent(fileList: List<File>) {
            // Each file becomes a Triple of its name, the icon resource for the type derived from
            // that name, and the File itself. For example, "a.jpg" maps to ("a.jpg", its type's
            // icon, the File). Keeping the File as the third element is what lets
            // loadImageCallback load its thumbnail.
            selectedList.value = fileList.map {
                Triple(
                    it.name,
                    it.name.getTypeFrom().defaultIconRes,
                    it
                )
            }
        }

        fun doRemoveListItem(toBeRemoved: Triple<String, Int, Any>) {
            if (onRemoveSelectedItem(toBeRemoved)) {
                selectedList.value?.let {
                    // Copying into a new ArrayList publishes a new list instance. remove drops
                    // only the first Triple equal by name, icon and object, so duplicates are
                    // removed one at a time. When selectedList is null, nothing happens.
                    val newList = ArrayList<Triple<String, Int, Any>>()
                    newList.addAll(it)
                    newList.remove(toBeRemoved)

                    selectedList.value = newList
                }
            }
        }

        init {
            // Kotlin runs property initializers in declaration order, so actionClickHandler
            // already exists when this block runs. Because observeForever ties the observer to no
            // lifecycle, each click event reaches onActionClick whether or not a view is attached.
            actionClickHandler.event.observeForever(EventObserver {
                onActionClick()
            })
        }
    }

}
