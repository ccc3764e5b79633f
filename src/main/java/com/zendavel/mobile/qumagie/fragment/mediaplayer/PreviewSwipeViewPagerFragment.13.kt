package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PagerChildCallback
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GeoDegreeUtil
import com.zendavel.mobile.qumagie.widget.map.MapLoadedListener
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.base.dialog.DateTimePickerDialogFactory
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.base.ui.widget.viewpager.QBU_CircularViewPagerWrapper
import com.lanmetro.common.library.datastruct.QCL_Album
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PreviewSwipeViewPagerFragment : BasePlayerUIFragment(), PagerChildCallback<PlayInfo> {

    /**
     * Page of the preview pager; handles the add-to-album, map, clipboard, date-time and
     * slideshow-timer actions of a media item.
     */
    abstract class ChildPageFragment() : QBU_CircularViewPagerWrapper.ContentFragment(), MapLoadedListener {

        private var mediaEntry: QCL_MediaEntry? = null

        private var mDateTimeEditEntry: QCL_MediaEntry? = null

        private var mProgressBar: ProgressBar? = null

        private var addPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null
        var addToAlbumBottomSheetAdapter: AddToAlbumBottomSheetAdapter? = null

        private var mPhotoViewModel: QuMagiePhotoViewModelV2? = null

        private var mFolderFileViewModel: FolderFileViewModelV2? = null

        private val onShowBottomSheetListener = object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun showAddAlbumDialog() {
                showCreateAlbumDialog()
            }
        }

        private val onAddToAlbumItemClicklistener = object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onItemClick(position: Int, item: QCL_Album) {
                // The entry is the one saved when the sheet was opened; a tap with no saved entry
                // only closes the sheet.
                if (mediaEntry != null) {
                    getMMyAlbumAddViewModel().addItemToMyAlbum(item, mediaEntry!!)
                }
                addPhotoToAlbumBottomSheetDialog?.dismiss()
            }
        }

        /**
         * The picked time is applied to the entry saved in showTimePickerDialog, so a selection
         * that arrives after the dialog is rebuilt still edits the right item; with no saved entry
         * the selection is dropped.
         */
        private val mDateTimeDialogHolder = RotationRebuildDialogHolder<PickerSelection> { sel ->
            mDateTimeEditEntry?.let { editMediaDateTime(it, sel.timeMillis) }
        }

        // Add to my album related functions//////////////////////
        fun addPhotoToMyAlbumDialog(mediaEntry: QCL_MediaEntry) {
            // Leaves early when the fragment is detached, since the steps below need its context
            // and view lifecycle owner.
            if (!isAdded) return
            mProgressBar?.visibility = View.VISIBLE
            this.mediaEntry = mediaEntry
            // Closes any sheet still open from an earlier call so only one add-to-album sheet is
            // shown at a time.
            addPhotoToAlbumBottomSheetDialog?.dismiss()
            // The helper already shows the sheet, so the show() below runs on a sheet that is
            // already visible.
            addPhotoToAlbumBottomSheetDialog = addPhotoToAlbumBottomSheetDialog()
            addPhotoToAlbumBottomSheetDialog?.show()

            // Tied to the view lifecycle, so collection stops when the page's view is destroyed;
            // collectLatest drops an older page batch when a newer one arrives.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                getMMyAlbumViewModel().getMyAlbumPaging()
                    .catch(PreviewSwipeViewPagerFragmentChildPageFragmentAddPhotoToMyAlbumDialogClosure1x1(this@ChildPageFragment))
                    .collectLatest(PreviewSwipeViewPagerFragmentChildPageFragmentAddPhotoToMyAlbumDialogClosure1x2(this@ChildPageFragment))
            }

            // The adapter is created by the helper above, so the listeners can only be attached
            // after it has run.
            addToAlbumBottomSheetAdapter?.setOnItemClicklistener(onAddToAlbumItemClicklistener)
            addToAlbumBottomSheetAdapter?.setOnShowBottomsheetListener(onShowBottomSheetListener)
        }

        fun addPhotoToAlbumBottomSheetDialog(): BottomSheetDialog {
            val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            val dialogView = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_recyclerview, null)
            bottomSheetDialog.setContentView(dialogView)
            dialogView.findViewById<RecyclerView>(R.id.rv_albums).adapter =
                AddToAlbumBottomSheetAdapter.newInstance(requireContext()).apply {
                    addToAlbumBottomSheetAdapter = this
                }
            bottomSheetDialog.show()
            return bottomSheetDialog
        }

        private fun showMapBottomSheetDialog(entry: QCL_MediaEntry?) {
            val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_dialog_qumagie_base, null)
            bottomSheetDialog.setContentView(dialogView)
            val menuOptionListView = dialogView.findViewById(R.id.lv_option) as ListView
            val optionIdList = arrayListOf<Int>()
            val optionNameList = arrayListOf<String>()
            val optionIconList = arrayListOf<Int>()

            val menuBuilder = MenuBuilder(requireContext())
            MenuInflater(requireContext()).inflate(R.menu.qumagie_menu_map, menuBuilder)
            // Only ids and titles are copied; the icon list stays empty.
            for (input in 0 until menuBuilder.size()) {
                val item = menuBuilder.getItem(input)
                optionIdList.add(item.itemId)
                optionNameList.add(item.title.toString())
            }
            menuOptionListView.adapter =
                MenuBottomSheetAdapter(requireContext(), optionIdList, optionNameList, optionIconList, object : IMenuBottomSheet {
                    override fun itemCallback(itemID: Int) {
                        when (itemID) {
                            R.id.menu_copy_address -> {
                                copyToClipboard(entry?.address ?: "")
                            }

                            R.id.menu_copy_geo -> {
                                // With no entry this copies "null, null".
                                copyToClipboard("${entry?.latitude}, ${entry?.longitude}")
                            }

                            R.id.menu_open_in_map -> {
                                openOtherMapApp(entry)
                            }
                        }
                    }
                }, bottomSheetDialog)
            bottomSheetDialog.show()
        }

        fun copyToClipboard(text: CharSequence) {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("Address", text)
            clipboard?.setPrimaryClip(clip)
            setSnackBar(view, QuMagieApp.getContext().getString(R.string.copy_link_to_clipboard))
        }

        fun openOtherMapApp(entry: QCL_MediaEntry?) {
            // A non-empty address is URL-encoded into the query; otherwise the coordinates are
            // sent with a DMS label, and a missing coordinate becomes 0.0 in that label.
            val mapData = if (entry?.address?.isNotEmpty() == true) {
                Uri.parse("geo:0,0?q=${URLEncoder.encode(entry.address, "UTF-8")}")
            } else {
                Uri.parse("geo:0,0?q=${entry?.latitude},${entry?.longitude}(${GeoDegreeUtil.convertToDMS(entry?.latitude?.toDouble() ?: 0.0, entry?.longitude?.toDouble() ?: 0.0)})")
            }
            val intent = Intent(Intent.ACTION_VIEW, mapData)
            // Without this check, startActivity would throw when no app handles geo: URIs, so a
            // toast is shown instead.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(QuMagieApp.getContext(), "No map app found", Toast.LENGTH_SHORT).show()
            }
        }

        private fun showCreateAlbumDialog() {
            val dialogView: View = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)

            val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)

            val editText = dialogView.findViewById<EditText>(R.id.et_album_name)
            editText.hint = Utils.getCurrentDateTime()
            //Set filter for album name length
            editText.filters = arrayOf(InputFilter.LengthFilter(128))
            dialogBuilder.setTitle(R.string.new_album)
            dialogBuilder.setPositiveButton(R.string.str_btn_apply) { dialog, which ->
                val albumName = if (editText.text.toString().isNotEmpty()) editText.text.toString().trim()
                else editText.hint.toString()

                getMMyAlbumAddViewModel().createMyAlbum(albumName)
            }
            dialogBuilder.setNegativeButton(R.string.cancel) { dialog, which -> dialog.dismiss() }
            val alertDialog = dialogBuilder.create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertDialog.setView(dialogView)
            alertDialog.show()

            // The positive button exists only after show(), so the text listener that toggles it
            // must be attached after that.
            val applyButton: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            editText.addTextChangedListener(PreviewSwipeViewPagerFragmentChildPageFragmentShowCreateAlbumDialogClosure4(applyButton))
        }

        fun showTimePickerDialog(entry: QCL_MediaEntry) {
            mDateTimeEditEntry = entry
            // Falls back to the modified date with "/" turned into "-" when the entry has no
            // date-time, so the picker gets the dash-separated form.
            val curTime = entry.dateTime ?: entry.dateModified.replace("/", "-")
            mDateTimeDialogHolder.show(
                DateTimePickerDialogFactory.selectionOf(curTime),
                resources.configuration.orientation
            )
        }

        private fun editMediaDateTime(entry: QCL_MediaEntry, time: Long) {
            // The photo view model wins when both are set; the folder view model is called only
            // when the photo one is null, and nothing happens when both are null.
            mPhotoViewModel?.editMediaDateTime(entry,time) ?: mFolderFileViewModel?.editFileDateTime(entry,time)
        }

        fun showSlideShowTimer() {
            val timeStringArray =
                QuMagieApp.getContext().resources.getStringArray(R.array.slideshow_timer).toList()
            val timeMillisStringArray = QuMagieApp.getContext().resources.getStringArray(R.array.slideshow_timerV)
            val sharedPreferences = SystemConfig.getQphotoPreference(context)
            // The stored timer is kept as a string of milliseconds, with "3000" when nothing is
            // saved yet.
            val curValue = sharedPreferences.getString("slideshow_timer", "3000")
            var defaultIndex = 0
            // Finds the label whose millisecond value matches the stored setting; if none matches,
            // the first label stays selected. The two arrays are read by the same index, so the
            // value array must be at least as long as the label array.
            for (index in timeStringArray.indices) {
                if (timeMillisStringArray[index] == curValue) {
                    defaultIndex = index
                    break
                }
            }
            // The listener dismisses the dialog it is attached to, so it gets the dialog through a shared reference
            val dialogRef = AtomicReference<BottomSheetDialog?>()
            dialogRef.set(
                baseStringListBottomSheetDialog(
                    timeStringArray,
                    defaultIndex,
                    PreviewSwipeViewPagerFragmentChildPageFragmentShowSlideShowTimerItemClickListenerClosure(sharedPreferences, timeMillisStringArray, dialogRef)
                )
            )
            dialogRef.get()?.show()

        }
    }

}
