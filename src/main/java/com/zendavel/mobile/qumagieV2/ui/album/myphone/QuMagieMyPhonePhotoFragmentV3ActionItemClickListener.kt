/*
 * Handles bottom-sheet menu clicks for the phone photo fragment by item id, opening a share dialog
 * or starting a slideshow over the current selection; any other id does nothing.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet

class QuMagieMyPhonePhotoFragmentV3ActionItemClickListener(private val fragment: QuMagieMyPhonePhotoFragmentV3) : IMenuBottomSheet {
    override fun itemCallback(itemID: Int) {
        when (itemID) {
            R.id.share -> {
                // Choosing to share files hands off to the fragment's prepareShareFiles.
                ShareManager.showSharePhotoDialog(fragment.mContext, true, object : OnShareSelectListener {
                    override fun onShareFileSelected() {
                        fragment.prepareShareFiles()
                    }

                    override fun onCreateLinkSelected() {

                    }
                })
            }
            R.id.slide_show -> {
                // The selection is copied with toList before action mode is switched off; a null
                // adapter or selection gives an empty list.
                val selectedList = fragment.mPhotoAdapter?.selectedEntries?.toList() ?: emptyList()
                fragment.mMyPhonePhotoViewModel.toggleActionMode(false)
                MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
                fragment.mMyPhonePhotoViewModel.playSelectedFile(0, selectedList, 2)
                fragment.qapFUVM.onFunctionTrigger("slideshow")
            }
        }
    }
}
