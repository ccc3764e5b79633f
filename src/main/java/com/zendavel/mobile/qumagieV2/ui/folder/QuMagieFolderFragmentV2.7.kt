package com.zendavel.mobile.qumagieV2.ui.folder

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.ThumbnailGridProfileResolver
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.model.folder.FolderOperationError
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderAdapter
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderFileAdapter
import com.lanmetro.debugtools.DebugLog
import kotlinx.parcelize.Parcelize

open class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {

    private lateinit var mFolderAdapter: FolderAdapter
    protected lateinit var mFolderFileAdapter: FolderFileAdapter

    private var mFolderFileGridItemDecoration: FolderFileGridItemDecoration? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    internal var mTitle: String = ""
    internal var mFolderPath: String = ""
    private var mFolderRowCount: Int = 0
    private var mFileRowCount: Int = 0

    companion object

    private var mFolderID: String = ""

    private fun updateFolderFileSpanCount(preferLayout: Int) {
        val folderSpanCountResId = ThumbnailGridProfileResolver.getFolderSpanCountResId(preferLayout)
        val folderFileSpanCountResId =
            ThumbnailGridProfileResolver.getFolderFileSpanCountResId(preferLayout)

        val folderRowCount = resources.getInteger(folderSpanCountResId)
        val fileRowCount = resources.getInteger(folderFileSpanCountResId)

        // Both counts are cached, and nothing is reassigned when the resolved values match the
        // current ones.
        if (mFolderRowCount == folderRowCount && mFileRowCount == fileRowCount) {
            return
        }

        mFolderRowCount = folderRowCount
        mFileRowCount = fileRowCount
    }

    private fun changePreferLayout(newLayout: Int) {
        mFolderFileAdapter.setPreferLayout(newLayout)
        mFolderAdapter.setPreferLayout(newLayout)
        if (mFolderFileViewModel.isListMode()) {
            // List mode drops decoration 0, since the grid spacing does not apply to a list.
            if (mRvContent?.itemDecorationCount ?: 0 > 0) {
                mRvContent?.removeItemDecorationAt(0)
            }
            mRvContent?.layoutManager = getFolderFileLayoutManager()
        } else {
            // A non-null grid manager means the grid was set up before. Spans and spacing are
            // recomputed in place, then both adapters rebind so items pick up the new layout.
            if (mGridLayoutManager != null) {
                mRvContent?.layoutManager = getFolderFileLayoutManager()
                updateGridLayout(newLayout)
                mFolderAdapter.notifyItemRangeChanged(0, mFolderAdapter.itemCount)
                mFolderFileAdapter.notifyItemRangeChanged(0, mFolderFileAdapter.itemCount)
            } else {
                // On the first switch to grid, the decoration is added before the layout manager
                // is assigned.
                mRvContent?.addItemDecoration(getFolderFileGridItemDecoration())
                mRvContent?.layoutManager = getFolderFileLayoutManager()
            }
        }
    }

    private fun updateGridLayout(newLayout: Int) {
        updateFolderFileSpanCount(newLayout)
        // In grid mode the span count is the product of the folder and file column counts, so both
        // item kinds divide the grid evenly. For example, folder 2 and file 4 give 8 spans.
        mGridLayoutManager?.spanCount = mFolderRowCount * mFileRowCount

        if (mRvContent?.itemDecorationCount == 0) {
            // The decoration is added only once. Later calls invalidate it, so offsets are
            // recomputed from the updated counts.
            mRvContent?.addItemDecoration(mFolderFileGridItemDecoration!!)
        } else {
            mRvContent?.invalidateItemDecorations()
        }
    }

    private fun findFirstVisibleFolderFileId(): String {
        // This cast fails if the layout manager is missing or is not a LinearLayoutManager.
        // GridLayoutManager is a subclass, so grid mode still passes.
        val layoutManager = mRvContent?.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Either position can be NO_POSITION when nothing is laid out, and then an empty id is
        // returned.
        if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
            return mFolderFileViewModel.findFirstVisibleFolderFileId(
                firstVisibleItem,
                lastVisibleItem
            )
        }
        return ""
    }

    /**
     * The position is looked up by id rather than kept as an index, so the same item stays in view
     * after the data shifts. An id that can no longer be found leaves the scroll position
     * unchanged.
     */
    private fun scrollToPositionByFirstVisibleItemId(firstVisibleItemStableId: String) {
        val firstVisibleItemPosition =
            mFolderFileViewModel.getFolderFilePositionById(firstVisibleItemStableId)

        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            mRvContent?.scrollToPosition(firstVisibleItemPosition)
        }
    }

    private fun showRenameFolderDialog(lastInputFolderName: String = "") {
        // The rename request needs the folder ID, so no dialog is shown without it.
        if (mFolderID.isEmpty()) {
            DebugLog.log("Folder ID is empty, cannot rename folder.")
            return
        }
        val view = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        val etDialog = view.findViewById<EditText>(R.id.et_album_name)
        val tvErrorMessage = view.findViewById<TextView>(R.id.tv_error_message)


        // A retry refills the field with the text the user entered before, and otherwise with the
        // current title. The cursor is placed at the end.
        val defaultOriginalFolderName = lastInputFolderName.ifEmpty { mTitle }
        etDialog.setText(defaultOriginalFolderName)
        etDialog.setSelection(defaultOriginalFolderName.length)
        builder.setTitle(R.string.str_rename_folder)
            .setPositiveButton(R.string.str_btn_apply) { dialog, which ->
                dialog.dismiss()
                val newFolderName = etDialog.text.toString().trim()
                mFolderFileViewModel.renameFolder(mFolderID, newFolderName)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }
        val dialog: AlertDialog = builder.create()
        dialog.setView(view)
        dialog.show()

        // The button is read after show(), because an AlertDialog creates its buttons only when it
        // is shown. Apply starts disabled until the name is non-empty and differs from the current
        // title.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.isEnabled = defaultOriginalFolderName.isNotEmpty()
                && defaultOriginalFolderName != mTitle

        etDialog.addTextChangedListener(
            QuMagieFolderFragmentV2ShowRenameFolderDialogInlinedAddTextChangedListenerDefaultClosure(
                tvErrorMessage, positiveButton, this@QuMagieFolderFragmentV2
            )
        )
    }

    private fun showFolderOperationFailDialog(error: FolderOperationError) {
        // action 0: create folder, 1: rename folder
        val dialogTitle: Int = when (error.action) {
            0 -> R.string.str_create_folder_fail_title
            1 -> R.string.str_rename_folder_fail_title
            else -> return
        }

        AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(dialogTitle)
            .setMessage(error.messageResId)
            .setPositiveButton(com.zendavel.media.R.string.retry) { dialog, _ ->
                dialog.dismiss()
                // Retry reopens the matching dialog, prefilled with the name that failed.
                retryOperation(error)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showCreateFolderDialog(lastInputFolderName: String = "") {
        val builder = AlertDialog.Builder(
            mContext,
            R.style.AlertDialogTheme
        )
        val view = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)

        val etDialog = view.findViewById<EditText>(R.id.et_album_name)
        val tvErrorMessage = view.findViewById<TextView>(R.id.tv_error_message)

        if (lastInputFolderName.isNotEmpty()) {
            etDialog.setText(lastInputFolderName)
            etDialog.setSelection(lastInputFolderName.length)
        }

        builder
            .setTitle(com.zendavel.media.R.string.new_a_folder)
            .setPositiveButton(R.string.str_add) { dialog, which ->
                dialog.dismiss()
                val folderName = etDialog.text.toString().trim()
                mFolderFileViewModel.createFolder(mFolderPath, folderName)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }

        val dialog: AlertDialog = builder.create()
        dialog.setView(view)
        dialog.show()

        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // A blank create dialog starts with Add disabled. A retry with earlier input starts
        // enabled.
        positiveButton.isEnabled = lastInputFolderName.isNotEmpty()

        etDialog.addTextChangedListener(
            QuMagieFolderFragmentV2ShowCreateFolderDialogInlinedAddTextChangedListenerDefaultClosure(
                tvErrorMessage, positiveButton
            )
        )
    }

    private fun retryOperation(error: FolderOperationError) {
        // action 0: create folder, 1: rename folder
        when (error.action) {
            1 -> {
                showRenameFolderDialog(error.lastInputFolderName)
            }

            0 -> {
                showCreateFolderDialog(error.lastInputFolderName)
            }
        }
    }


    @Parcelize
    data class FolderArgs(
        val title: String,
        val folderPath: String,
        val folderWritable: String,
        val folderID: String,
        val isSharedFolder: Boolean = false
    ) : Parcelable

    inner class FolderFileGridItemDecoration(
        private val folderSpace: Int,
        private val fileSpace: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION && parent.adapter != null) {
                // view types: 105 folder item, 107 file item, 100 when the type can't be read
                var itemViewType = 100
                // If an adapter throws while looking up the view type, the type stays 100 and the
                // view gets no offsets.
                try {
                    // Adapter positions cover the folder items first and the file items after
                    // them. A file's index in its own adapter is the position minus the folder
                    // count.
                    if (position < mFolderAdapter.itemCount) {
                        itemViewType = mFolderAdapter.getItemViewType(position)
                    } else {
                        val fileIndex = position - mFolderAdapter.itemCount
                        itemViewType = mFolderFileAdapter.getItemViewType(fileIndex)
                    }
                } catch (e: Exception) {
                }


                when (itemViewType) {
                    105 -> {
                        // Only items inside the first folder row get a top gap. Lower rows rely on
                        // the bottom gap of the row above.
                        if (position < mFolderRowCount) {
                            outRect.top = folderSpace
                        }
                        outRect.bottom = folderSpace
                        outRect.left = folderSpace
                        outRect.right = folderSpace
                    }

                    107 -> {
                        val fileIndex = position - mFolderAdapter.itemCount -
                                mFolderFileViewModel.getFileStartPosition()
                        // The final column of each file row gets no right gap, so rows stay flush
                        // with the right edge. The index is counted from the first file item,
                        // after the folder items and the file start offset. For example, with
                        // mFileRowCount 4, indices 3, 7 and 11 get no right spacing.
                        if (fileIndex % mFileRowCount != mFileRowCount - 1) {
                            outRect.right = fileSpace
                        }
                        outRect.bottom = fileSpace
                    }
                }
            }
        }
    }

    private inner class FolderMenuBottomSheetCallback : BottomSheetCallback() {
        override fun itemCallback(itemID: Int) {
            // Only rename is handled here. Every other menu item goes to the base callback.
            if (itemID == R.id.rename_folder) {
                showRenameFolderDialog()
            } else {
                super.itemCallback(itemID)
            }
        }
    }
}
