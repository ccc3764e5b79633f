/*
 * Declares the callbacks a photo grid sends to its host: taps, long presses, drag selection,
 * section expand and collapse, video preview and single-item actions such as favorite, share,
 * download, album changes and trash. Most position-based events come in two overloads, one with a
 * flat position and one with a parent and child position for items inside a section.
 */
package com.zendavel.mobile.qumagieV2.listener

import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData

interface OnPhotosGridViewEventListener {
    fun onSimpleMediaDataItemClick(position: Int)
    /**
     * Same event as the flat overload, addressed by the section index and the item index within
     * that section.
     */
    fun onSimpleMediaDataItemClick(parentPosition: Int, childPosition: Int)
    fun onSimpleMediaDataItemLongClick(position: Int)
    fun onSimpleMediaDataItemLongClick(parentPosition: Int, childPosition: Int)
    fun editSingleMediaDateTime(simpleMediaData: SimpleMediaData)
    fun expandSectionData(infoHeaderData: InfoHeaderData)
    fun collapseSectionData(infoHeaderData: InfoHeaderData)
    fun updateVideoPreviewListFromSection(adapterPosition: Int, videoPreviewQueue: HashSet<Int>)

    fun selectSectionData(headerPosition: Int)
    fun getSelection(): HashSet<Int>
    fun getSectionSelection(parentPosition: Int): HashSet<Int>
    /**
     * start and end bound the dragged range, and isSelected says whether that range becomes
     * selected or cleared.
     */
    fun onDragSelectMediaData(start: Int, end: Int, isSelected: Boolean)
    /**
     * Section form of the drag selection: the range is taken inside the section at parentPosition.
     */
    fun onDragSelectSectionMediaData(parentPosition: Int, start: Int, end: Int, isSelected: Boolean)
    fun previewVideo(curLayoutPosition: Int)
    fun previewVideo(adapterPosition: Int, sectionPosition: Int, isAdapterPosition: Boolean)
    fun getPhotoList(position:Int)
    fun getPhotoList(parentPosition: Int,childPosition: Int)

    fun showDetailInfo(position: Int)
    fun favoriteSingleMedia(simpleMediaData: SimpleMediaData)
    fun shareSingleMedia(simpleMediaData: SimpleMediaData)
    fun downloadSingleMedia(simpleMediaData: SimpleMediaData)
    fun addSingleMediaToAlbum(simpleMediaData: SimpleMediaData)
    fun removeSingleMediaFromAlbum(simpleMediaData: SimpleMediaData)
    fun moveSingleMediaToTrashCan(simpleMediaData: SimpleMediaData)
    fun startPlaySectionVideo()
}
