/*
 * Shows a list of items, each with a selected flag, in a dialog and reports the chosen items when
 * the user confirms or cancels. A nested ViewModel keeps the item data and the selected positions,
 * and publishes them as item and flag pairs through selectDataList. onViewCreated lets the
 * subclass seed the ViewModel on first creation, or republishes the stored state after recreation.
 * It then routes the list widget's tap callback into the ViewModel and observes the confirm,
 * cancel and list events. Subclasses supply the list widget, the initial data and the selection
 * mode, and override the onConfirm and onCancel hooks.
 */
package com.lanmetro.base.uiv2.login.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.DialogRecycleListBinding
import com.lanmetro.base.uiv2.login.vm.CommonDialogVm

/**
 * Base dialog showing a selectable list; subclasses decide between
 * single and multiple selection through [isSingleSelect].
 */
abstract class BaseSelectableViewBindingListDialog<itemBinding : ViewDataBinding, Data> :
    BaseRoundDialogFragment() {
    lateinit var db: DialogRecycleListBinding
    /**
     * Scoped to this fragment through viewModels(), so selections outlive the view and binding
     * when the fragment is recreated.
     */
    val vm: SelectableListViewBindingVm<Data> by viewModels()
    lateinit var singleChoiceList: SelectableViewBindingList<itemBinding, Data>

    class SelectableListViewBindingVm<Data> : CommonDialogVm() {
        /**
         * Positions of the selected items
         */
        private val selectPositionSet = mutableSetOf<Int>()
        private val dataList = mutableListOf<Data>()
        private val _selectDataList = MutableLiveData<List<Pair<Data, Boolean>>>()
        val selectDataList: LiveData<List<Pair<Data, Boolean>>> = _selectDataList

        /**
         * initial set select list
         */
        fun setSelectListData(dataSelectList: List<Pair<Data, Boolean>>) {
            // Both stores are cleared, so a second call replaces the previous list instead of
            // extending it.
            dataList.clear()
            selectPositionSet.clear()
            dataSelectList.forEachIndexed { index, data ->
                dataList.add(data.first)
                if (data.second) {
                    selectPositionSet.add(index)
                }
            }
            _selectDataList.value = dataSelectList
        }

        fun setSelect(isSingleSelect: Boolean, position: Int, isSelect: Boolean) {
            if (isSelect) {
                // For example, with the set {1,2} and single select, setSelect(true, 0, true)
                // leaves {0}; in multi-select it gives {0,1,2}, and setSelect(false, 2, false)
                // gives {1}.
                if (isSingleSelect) {
                    //单选不同
                    selectPositionSet.clear()
                }
                selectPositionSet.add(position)
            } else {
                selectPositionSet.remove(position)
            }
        }

        // With dataList [A,B,C] and the set {0}, this emits [(A,true),(B,false),(C,false)].
        fun updateSelectedList() {
            _selectDataList.value = dataList.mapIndexed() { index, data ->
                Pair(data, selectPositionSet.contains(index))
            }
        }
    }

    abstract fun initData(vm: SelectableListViewBindingVm<Data>)
    abstract fun createSelectalbeList(): SelectableViewBindingList<itemBinding, Data>
    abstract fun isSingleSelect(): Boolean
    /**
     * When true in single-select mode, a tap confirms at once, and the positive button keeps its
     * default text instead of Apply.
     */
    open fun confirmOnSelect(): Boolean = false
    open fun onConfirm(indexList: List<Pair<Int, Any?>>, hintChecked: Boolean) {
    }

    open fun onConfirm(idx: Int, data: Data, hintChecked: Boolean) {

    }

    open fun onCancel() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        db = DialogRecycleListBinding.inflate(inflater, container, false)
        db.vm = vm
        db.lifecycleOwner = viewLifecycleOwner
        return db.root
    }

    /**
     * A dialog-level cancel is forwarded to the same no-argument hook that the cancel event calls.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!confirmOnSelect()) {
            vm.positiveBtnText.value = getString(R.string.str_apply)
        }
        // Seeding only on first creation keeps a recreated dialog from overwriting the user's
        // selection with the subclass's initial data.
        if (savedInstanceState == null) {
            initData(vm)
        } else {
            vm.updateSelectedList()
        }

        singleChoiceList = createSelectalbeList()
        singleChoiceList.itemSelectListener = { position, data, isSelect ->
            if (isSingleSelect()) {
                vm.positiveBtnEnable.value = true

                // onConfirm runs before vm.setSelect below, so the ViewModel has not yet recorded
                // this position when the hook is called.
                if (confirmOnSelect()) {
                    onConfirm(position, data, vm.isHintChecked.value ?: false)
                } else {
                    if (vm.positiveBtnEnable.value == false) {
                        vm.positiveBtnEnable.value = true
                    }
                }
            }

            vm.setSelect(isSingleSelect(), position, isSelect)
        }
        // Selections are read from the list widget, not from the ViewModel. In single-select mode
        // nothing is reported if none is selected. In multi-select mode the whole list, even an
        // empty one, goes to the list overload.
        vm.confirmEvent.observe(viewLifecycleOwner) {
            val selectedList = singleChoiceList.itemList.getSelectedData()
            if (isSingleSelect()) {
                if (selectedList.isNotEmpty()) {
                    val first = selectedList.first()
                    onConfirm(first.first, first.second, vm.isHintChecked.value ?: false)
                }
            } else {
                onConfirm(selectedList, vm.isHintChecked.value ?: false)
            }
        }
        vm.cancelEvent.observe(viewLifecycleOwner) {
            onCancel()
        }
        // LiveData delivers its latest value when this observer becomes active, which fills a
        // recreated list after updateSelectedList.
        vm.selectDataList.observe(viewLifecycleOwner) {
            setSelectList(it)
        }
    }

    /**
     * Adds each item with its flag, then refreshes the whole list once.
     */
    private fun setSelectList(dataSelectList: List<Pair<Data, Boolean>>) {
        dataSelectList.forEach { itemd ->
            singleChoiceList.itemList.addItem(itemd.first, itemd.second)
        }
        singleChoiceList.itemList.notifyDataSetChanged()
    }
}
