/*
 * Specialises a selectable list dialog for picking one ConnectMethod. Subclasses supply the list,
 * the preselected index and the hint flag, and this class fills the dialog's view model and
 * renders each row. createSelectalbeList builds the row list on db.rvBase in single-select mode.
 * initData sets the texts and turns connectionList into pairs of item and selected flag.
 */
package com.lanmetro.base.uiv2.login.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.BaseConnectionMothodItemBinding
import com.lanmetro.base.uiv2.login.ConnectMethod

abstract class BaseSelectConnectMethodDialog: BaseSelectableViewBindingListDialog<BaseConnectionMothodItemBinding, ConnectMethod>() {
    abstract val connectionList:List<ConnectMethod>
    abstract val showHint:Boolean
    /**
     * -1 marks no preselection, and initData keeps OK disabled in that case.
     */
    open val selectIndex:Int
        get() = -1
    override fun isSingleSelect(): Boolean = true

    inner class ConnectionSelectableList(rv:RecyclerView, isSingleSelect:Boolean)
        : SelectableViewBindingList<BaseConnectionMothodItemBinding, ConnectMethod>(rv, isSingleSelect) {
        override fun doBindHolder(binding: BaseConnectionMothodItemBinding,data: ConnectMethod,isSelect: Boolean) {

            val connectType = data.connectType
            val address = data.address
            // label for each connection type, 0 when the type is unknown
            val titleRes = when(connectType) {
                2 -> R.string.by_wan_ip

                1 -> R.string.by_lan_ip

                0 -> R.string.by_host

                7 -> R.string.by_ddns

                3 -> R.string.by_myqnapcloud_ddns

                4, 5 -> R.string.by_cloudlink

                else -> 0
            }
            // Resource ids are positive, so the 0 from the else branch picks the fixed fallback
            // text, e.g. type 6 shows Unknown above its address.
            val title = if(titleRes > 0) getString(titleRes) else "Unknown"
            binding.title = title
            binding.subTitle = address
            binding.checked = isSelect
        }

        override fun doCreateBindingInstance(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup,
            addToRoot: Boolean,
        ): BaseConnectionMothodItemBinding {
            return BaseConnectionMothodItemBinding.inflate(layoutInflater, viewGroup, addToRoot)
        }

        /**
         * Changes only the check state, leaving the title and address as doBindHolder set them.
         */
        override fun bindOnItemSelect(binding: BaseConnectionMothodItemBinding, isSelect: Boolean) {
            binding.checked = isSelect
        }

    }

    override fun createSelectalbeList(): SelectableViewBindingList<BaseConnectionMothodItemBinding, ConnectMethod> {
        return ConnectionSelectableList(db.rvBase, isSingleSelect())
    }

    override fun initData(vm: SelectableListViewBindingVm<ConnectMethod>) {
        vm.title.value = getString(R.string.select_default_connect_method)
        vm.bottomMessage.value = getString(R.string.select_default_connect_method_behavior_hint)
        vm.positiveBtnText.value = getString(R.string.ok)
        vm.negativeBtnText.value = getString(R.string.cancel)
        vm.hint.value = if(showHint) getString(R.string.remember_this_setting) else ""
        vm.positiveBtnEnable.value = selectIndex != -1
        // Marks only the item at selectIndex, e.g. index 1 of three items gives false, true,
        // false; -1 or an out-of-range index marks none.
        vm.setSelectListData(connectionList.mapIndexed { i, data -> Pair(data, i == selectIndex) })
    }

}
