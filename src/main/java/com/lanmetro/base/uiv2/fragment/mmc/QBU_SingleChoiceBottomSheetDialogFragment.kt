package com.lanmetro.base.uiv2.fragment.mmc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server

/**
 * The constructor takes arguments, which are not saved; the system recreates this fragment (rotation,
 * process restore) through the no-argument constructor, and onCreate then dismisses it.
 */
class QBU_SingleChoiceBottomSheetDialogFragment(val diskInfoList: List<QBU_VolumeInfoItem>?, val poolInfoList: List<QBU_PoolInfoItem>?, val diskValue: Int, val onChangeDiskVolumeListener: QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener, val server: QCL_Server) : BottomSheetDialogFragment() {
    private lateinit var adapter: QBU_SingleChoiceAdapter
    private lateinit var mRecyclerView: RecyclerView

    constructor() : this(null, null, 0, object : QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener { override fun onDiskChanged(position: Int) {} }, QCL_Server())

    companion object {
        /**
         * Pool list stays null; use this for servers that are not QTS hero, since onCreateView
         * picks the list by server type.
         */
        fun createDiskFrag(diskInfoList: List<QBU_VolumeInfoItem>?, diskVolumeValue: Int, onChangeDiskVolumeListener: QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener, server: QCL_Server): QBU_SingleChoiceBottomSheetDialogFragment {
            return QBU_SingleChoiceBottomSheetDialogFragment(
                    diskInfoList,
                    null,
                    diskVolumeValue,
                    onChangeDiskVolumeListener,
                    server
            )
        }

        /**
         * Volume list stays null; use this for QTS hero servers.
         */
        fun createPoolFrag(poolInfoList: List<QBU_PoolInfoItem>?, diskVolumeValue: Int, onChangeDiskVolumeListener: QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener, server: QCL_Server): QBU_SingleChoiceBottomSheetDialogFragment {
            return QBU_SingleChoiceBottomSheetDialogFragment(
                    null,
                    poolInfoList,
                    diskVolumeValue,
                    onChangeDiskVolumeListener,
                    server
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the lists, selection and listener are not saved, so the sheet
        // goes away rather than show an empty list whose choice would reach no one.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.qbu_bottom_sheet_dialog_layout_single_choice, container, false)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        // QTS hero servers list storage pools, others list volumes
        adapter = if(QBU_MMCUtils.isQTSHero(server)){
            // Only poolInfoList is passed here, so a fragment made by createDiskFrag on a QTS hero
            // server gets a null pool list.
            QBU_SingleChoiceAdapter.createDiskPoolAdapter(poolInfoList, diskValue, onChangeDiskVolumeListener, server)
        }else{
            QBU_SingleChoiceAdapter.createDiskVolumeAdapter(diskInfoList, diskValue, onChangeDiskVolumeListener, server)
        }

        mRecyclerView.adapter = adapter
        return view
    }
}
