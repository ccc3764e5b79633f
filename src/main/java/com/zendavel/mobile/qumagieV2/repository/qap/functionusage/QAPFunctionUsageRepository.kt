/*
 * Keeps a per-feature usage tally in one Room table row and turns it into a QCA_FunctionUsageInfo
 * report. incrementFunctionUsageCount creates that row when the table is empty, then bumps the one
 * column named by a string key. getFunctionUsageData copies the stored row into the report object.
 * resetData clears the table, and the next increment creates a fresh row.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.functionusage

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.repository.qap.QAPFunctionUsageEntry
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie.QCA_FunctionUsageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class QAPFunctionUsageRepository {
    /**
     * DAO from the application's Room database; every read and write below goes through it.
     */
    private val functionUsageDao = QuMagieApp.roomDb.qapFunctionUsageDao()
    /**
     * Application-wide scope, so a launched increment keeps running after the calling screen or
     * object is gone.
     */
    private val appScope: CoroutineScope = QuMagieApp.appScope

    private companion object {
        /**
         * Kept in the companion so every repository instance shares one lock, not just calls on
         * the same instance.
         */
        val insertLock = Mutex()
    }

    /**
     * Fire-and-forget: the method returns at once, and the caller gets no completion signal,
     * result or error from the database work.
     */
    fun incrementFunctionUsageCount(functionKey: String) {
        appScope.launch(Dispatchers.IO) {
            // Reading the row count and then inserting run together under a shared lock, so
            // launches running concurrently create only one row.
            insertLock.withLock {
                // Only an empty table triggers creation; once any row exists, calls skip straight
                // to the increment.
                val rowCount = functionUsageDao.getRowCount()
                if (rowCount == 0) {
                    DebugLog.log("QAP: Initializing function usage record")
                    // New entry built with its default constructor values; each increment below
                    // then updates that row.
                    val entry = QAPFunctionUsageEntry()
                    functionUsageDao.insert(entry)
                }
            }

            // Runs after the lock is released. For example, on an empty table "slideshow" first
            // inserts the entry, then calls incrementSlideshow; a second call sees a row count of
            // 1 and only increments. A key that matches no branch increments nothing, though the
            // row may already have been created above. Keys are matched exactly, so
            // "edit_discription" must be sent in that spelling.
            when (functionKey) {
                "basic_search" -> functionUsageDao.incrementBasicSearch()
                "edit_photo" -> functionUsageDao.incrementEditPhoto()
                "remove_people_album" -> functionUsageDao.incrementRemovePeopleAlbum()
                "delete_from_my_device" -> functionUsageDao.incrementDeleteFromMyDevice()
                "display_setting" -> functionUsageDao.incrementDisplaySetting()
                "allow_upload" -> functionUsageDao.incrementAllowUpload()
                "slideshow" -> functionUsageDao.incrementSlideshow()
                "edit_share_link" -> functionUsageDao.incrementEditShareLink()
                "conditional_search" -> functionUsageDao.incrementConditionalSearch()
                "merge_people" -> functionUsageDao.incrementMergePeople()
                "free_up_space" -> functionUsageDao.incrementFreeUpSpace()
                "delete_photo" -> functionUsageDao.incrementDeletePhoto()
                "share_photos" -> functionUsageDao.incrementSharePhotos()
                "naming_people_album" -> functionUsageDao.incrementNamingPeopleAlbum()
                "sort" -> functionUsageDao.incrementSort()
                "edit_face_tag" -> functionUsageDao.incrementEditFaceTag()
                "ocr_text_recognition" -> functionUsageDao.incrementOcrTextRecognition()
                "sleep_transfer" -> functionUsageDao.incrementSleepTransfer()
                "edit_discription" -> functionUsageDao.incrementEditDiscription()
                "new_folder" -> functionUsageDao.incrementNewFolder()
                "share_album" -> functionUsageDao.incrementShareAlbum()
                "add_to_album" -> functionUsageDao.incrementAddToAlbum()
                "create_smart_album" -> functionUsageDao.incrementCreateSmartAlbum()
                "upload_manual" -> functionUsageDao.incrementUploadManual()
                "save_copy_from_edit_photo" -> functionUsageDao.incrementSaveCopyFromEditPhoto()
                "edit_coordinate" -> functionUsageDao.incrementEditCoordinate()
                "download" -> functionUsageDao.incrementDownload()
                "ai_image_search" -> functionUsageDao.incrementAiImageSearch()
                "edit_tag" -> functionUsageDao.incrementEditTag()
                "create_album" -> functionUsageDao.incrementCreateAlbum()
                "edit_rating" -> functionUsageDao.incrementEditRating()
                "edit_date_time" -> functionUsageDao.incrementEditDateTime()
            }
        }
    }

    /**
     * Suspends while the read runs on the IO dispatcher; callers get null rather than an empty
     * report when no row has been created yet or after resetData.
     */
    suspend fun getFunctionUsageData(): QCA_FunctionUsageInfo? {
        return withContext(Dispatchers.IO) {
            // Returns from the withContext block, not the function, so null becomes the function's
            // result without building a report.
            val entryData = functionUsageDao.getEntryData() ?: return@withContext null

            // Field-by-field copy from the stored entry's camelCase properties to the report's
            // snake_case ones; a new counter needs a line here as well as a branch in the when
            // above, or it is never reported.
            QCA_FunctionUsageInfo().apply {
                upload_manual = entryData.uploadManual
                basic_search = entryData.basicSearch
                conditional_search = entryData.conditionalSearch
                ai_image_search = entryData.aiImageSearch
                ocr_text_recognition = entryData.ocrTextRecognition
                display_setting = entryData.displaySetting
                sort = entryData.sort
                edit_date_time = entryData.editDateTime
                edit_discription = entryData.editDiscription
                edit_tag = entryData.editTag
                edit_coordinate = entryData.editCoordinate
                edit_rating = entryData.editRating
                edit_face_tag = entryData.editFaceTag
                naming_people_album = entryData.namingPeopleAlbum
                merge_people = entryData.mergePeople
                remove_people_album = entryData.removePeopleAlbum
                slideshow = entryData.slideshow
                create_album = entryData.createAlbum
                create_smart_album = entryData.createSmartAlbum
                add_to_album = entryData.addToAlbum
                edit_photo = entryData.editPhoto
                save_copy_from_edit_photo = entryData.saveCopyFromEditPhoto
                new_folder = entryData.newFolder
                share_photos = entryData.sharePhotos
                share_album = entryData.shareAlbum
                edit_share_link = entryData.editShareLink
                allow_upload = entryData.allowUpload
                download = entryData.download
                delete_photo = entryData.deletePhoto
                delete_from_my_device = entryData.deleteFromMyDevice
                free_up_space = entryData.freeUpSpace
                sleep_transfer = entryData.sleepTransfer
            }
        }
    }

    /**
     * Reset all function usage data
     */
    suspend fun resetData() {
        // Removes the tally row, so the next incrementFunctionUsageCount finds a row count of 0
        // and inserts a new default entry.
        withContext(Dispatchers.IO) {
            functionUsageDao.deleteAll()
        }
    }
}
