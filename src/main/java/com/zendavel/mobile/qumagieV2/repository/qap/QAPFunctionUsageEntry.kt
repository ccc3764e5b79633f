package com.zendavel.mobile.qumagieV2.repository.qap

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id left at its default 0L counts as unset, so each insert gets a fresh row
 * id. Data class equality and hashCode include id, so two rows with equal counts but different ids
 * are not equal.
 */
@Entity(tableName = QAPFunctionUsageEntry.TABLE_NAME)
data class QAPFunctionUsageEntry(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @ColumnInfo(name = "upload_manual")
    var uploadManual: Int = 0,
    @ColumnInfo(name = "basic_search")
    var basicSearch: Int = 0,
    @ColumnInfo(name = "conditional_search")
    var conditionalSearch: Int = 0,
    @ColumnInfo(name = "ai_image_search")
    var aiImageSearch: Int = 0,
    @ColumnInfo(name = "ocr_text_recognition")
    var ocrTextRecognition: Int = 0,
    @ColumnInfo(name = "display_setting")
    var displaySetting: Int = 0,
    @ColumnInfo(name = "sort")
    var sort: Int = 0,
    @ColumnInfo(name = "edit_date_time")
    var editDateTime: Int = 0,
    @ColumnInfo(name = "edit_discription")
    var editDiscription: Int = 0,
    @ColumnInfo(name = "edit_tag")
    var editTag: Int = 0,
    @ColumnInfo(name = "edit_coordinate")
    var editCoordinate: Int = 0,
    @ColumnInfo(name = "edit_rating")
    var editRating: Int = 0,
    @ColumnInfo(name = "edit_face_tag")
    var editFaceTag: Int = 0,
    @ColumnInfo(name = "naming_people_album")
    var namingPeopleAlbum: Int = 0,
    @ColumnInfo(name = "merge_people")
    var mergePeople: Int = 0,
    @ColumnInfo(name = "remove_people_album")
    var removePeopleAlbum: Int = 0,
    @ColumnInfo(name = "slideshow")
    var slideshow: Int = 0,
    @ColumnInfo(name = "create_album")
    var createAlbum: Int = 0,
    @ColumnInfo(name = "create_smart_album")
    var createSmartAlbum: Int = 0,
    @ColumnInfo(name = "add_to_album")
    var addToAlbum: Int = 0,
    @ColumnInfo(name = "edit_photo")
    var editPhoto: Int = 0,
    @ColumnInfo(name = "save_copy_from_edit_photo")
    var saveCopyFromEditPhoto: Int = 0,
    @ColumnInfo(name = "new_folder")
    var newFolder: Int = 0,
    @ColumnInfo(name = "share_photos")
    var sharePhotos: Int = 0,
    @ColumnInfo(name = "share_album")
    var shareAlbum: Int = 0,
    @ColumnInfo(name = "edit_share_link")
    var editShareLink: Int = 0,
    @ColumnInfo(name = "allow_upload")
    var allowUpload: Int = 0,
    @ColumnInfo(name = "download")
    var download: Int = 0,
    @ColumnInfo(name = "delete_photo")
    var deletePhoto: Int = 0,
    @ColumnInfo(name = "delete_from_my_device")
    var deleteFromMyDevice: Int = 0,
    @ColumnInfo(name = "free_up_space")
    var freeUpSpace: Int = 0,
    @ColumnInfo(name = "sleep_transfer")
    var sleepTransfer: Int = 0
) {
    companion object {
        const val TABLE_NAME = "QAPFunctionUsage"
    }
}
