/*
 * Shows the connection-method picker for a given list, preselected index and remember flag, and
 * reports the pick through the fragment result API. newInstance packs every input into arguments.
 * onCreate unpacks them into the fields that the base class reads in initData. onConfirm then
 * sends the chosen ConnectMethod and the checkbox state under the caller's request key and
 * dismisses the dialog.
 */
package com.lanmetro.base.uiv2.login

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lanmetro.base.uiv2.login.base.BaseSelectConnectMethodDialog
import kotlin.reflect.full.createInstance

class SelectConnectionMethodDialog: BaseSelectConnectMethodDialog() {
    companion object {
        const val KEY_SELECT_METHODS = "Select Connection methods"
        const val KEY_IS_REMEMBER_SELECTION = "Remembered selected connection"
        const val REQUEST_KEY = "Request Key"
        const val CONNECTION_LIST = "Connection List"
        const val SELECT_INDEX = "Select Index"
        const val SHOW_HINT = "Show Hint"
        const val FIRST_PRIORITY_REMEMBERED = "is remembered first connection"

        /**
         * The list is stored as an array because bundleOf puts it as a Parcelable array, not as a
         * List. A selectIndex of -1 means nothing is preselected, which leaves the OK button
         * disabled in the base class.
         */
        fun newInstance(requestKey:String, selectIndex:Int = -1, methodList:List<ConnectMethod>, showHint:Boolean = false, isRemembered:Boolean = false): SelectConnectionMethodDialog {
            val bundle = bundleOf(REQUEST_KEY to requestKey, SELECT_INDEX to selectIndex, CONNECTION_LIST to methodList.toTypedArray(),
                SHOW_HINT to showHint, FIRST_PRIORITY_REMEMBERED to isRemembered)
            return SelectConnectionMethodDialog::class.createInstance().also {
                it.arguments = bundle
            }
        }
    }

    private var requestKey:String = ""
    override val showHint:Boolean by lazy { arguments?.getBoolean(SHOW_HINT)?:false }
    override var selectIndex:Int = -1
        private set
    override lateinit var connectionList: List<ConnectMethod>
        private set
    private var isRemembered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let {
            requestKey = it.getString(REQUEST_KEY, "")
            // Falls back to 0 when the key is absent, unlike the -1 field default; newInstance
            // always puts this key, so the fallback only affects arguments built some other way.
            selectIndex = it.getInt(SELECT_INDEX, 0)
            // a restored bundle hands back a plain Parcelable[], so cast element by element
            connectionList = (it.getParcelableArray(CONNECTION_LIST) as Array<*>).map { item -> item as ConnectMethod }
            isRemembered = it.getBoolean(FIRST_PRIORITY_REMEMBERED, false)
        }
    }

    override fun initData(vm: SelectableListViewBindingVm<ConnectMethod>) {
        super.initData(vm)
        // Starts the remember checkbox ticked when the caller marked this choice as remembered.
        vm.isHintChecked.value = isRemembered
    }

    override fun onConfirm(idx: Int, data: ConnectMethod, hintChecked:Boolean) {
        setFragmentResult(requestKey, bundleOf(KEY_SELECT_METHODS to data, KEY_IS_REMEMBER_SELECTION to hintChecked))
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }
}
