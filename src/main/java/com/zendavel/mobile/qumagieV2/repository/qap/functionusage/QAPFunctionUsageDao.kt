/*
 * Keeps per-function usage counts in one Room table: callers insert a row, bump columns through
 * the increment queries and read the row back. Each increment is an UPDATE with no WHERE clause,
 * so it adds one to that column in all rows and changes nothing while the table is empty. A row
 * has to exist first, which getRowCount can check before insert. After deleteAll, increments are
 * lost until a new row is inserted.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.functionusage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendavel.mobile.qumagieV2.repository.qap.QAPFunctionUsageEntry

/**
 * The function-usage counters: a single row whose columns count how often each function was used.
 */
@Dao
interface QAPFunctionUsageDao {
    /**
     * REPLACE removes any row that conflicts on a key and writes this one, so inserting again sets
     * every counter to the values the entry carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: QAPFunctionUsageEntry)

    /**
     * Zero means no row exists yet, so the increments would have nothing to update.
     */
    @Query("SELECT COUNT(*) FROM ${QAPFunctionUsageEntry.TABLE_NAME}")
    suspend fun getRowCount(): Int

    /**
     * Room returns the first row the query yields, or null when the table is empty.
     */
    @Query("SELECT * FROM ${QAPFunctionUsageEntry.TABLE_NAME}")
    suspend fun getEntryData(): QAPFunctionUsageEntry?

    @Query("DELETE FROM ${QAPFunctionUsageEntry.TABLE_NAME}")
    suspend fun deleteAll()

    /**
     * Adds one inside SQL, so two increments at once can't lose a count the way a read-then-write
     * from Kotlin could.
     */
    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET upload_manual = upload_manual + 1")
    suspend fun incrementUploadManual()

    /**
     * Each call is a separate write to the database, so counting several functions takes one call
     * per column.
     */
    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET basic_search = basic_search + 1")
    suspend fun incrementBasicSearch()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET conditional_search = conditional_search + 1")
    suspend fun incrementConditionalSearch()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET ai_image_search = ai_image_search + 1")
    suspend fun incrementAiImageSearch()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET ocr_text_recognition = ocr_text_recognition + 1")
    suspend fun incrementOcrTextRecognition()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET display_setting = display_setting + 1")
    suspend fun incrementDisplaySetting()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET sort = sort + 1")
    suspend fun incrementSort()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_date_time = edit_date_time + 1")
    suspend fun incrementEditDateTime()

    /**
     * The name in SET must match the entity's column name, since Room checks each query against
     * the table at compile time.
     */
    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_discription = edit_discription + 1")
    suspend fun incrementEditDiscription()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_tag = edit_tag + 1")
    suspend fun incrementEditTag()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_coordinate = edit_coordinate + 1")
    suspend fun incrementEditCoordinate()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_rating = edit_rating + 1")
    suspend fun incrementEditRating()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_face_tag = edit_face_tag + 1")
    suspend fun incrementEditFaceTag()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET naming_people_album = naming_people_album + 1")
    suspend fun incrementNamingPeopleAlbum()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET merge_people = merge_people + 1")
    suspend fun incrementMergePeople()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET remove_people_album = remove_people_album + 1")
    suspend fun incrementRemovePeopleAlbum()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET slideshow = slideshow + 1")
    suspend fun incrementSlideshow()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET create_album = create_album + 1")
    suspend fun incrementCreateAlbum()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET create_smart_album = create_smart_album + 1")
    suspend fun incrementCreateSmartAlbum()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET add_to_album = add_to_album + 1")
    suspend fun incrementAddToAlbum()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_photo = edit_photo + 1")
    suspend fun incrementEditPhoto()

    /**
     * Only this column changes; edit_photo stays as it is unless incrementEditPhoto is called too.
     */
    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET save_copy_from_edit_photo = save_copy_from_edit_photo + 1")
    suspend fun incrementSaveCopyFromEditPhoto()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET new_folder = new_folder + 1")
    suspend fun incrementNewFolder()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET share_photos = share_photos + 1")
    suspend fun incrementSharePhotos()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET share_album = share_album + 1")
    suspend fun incrementShareAlbum()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET edit_share_link = edit_share_link + 1")
    suspend fun incrementEditShareLink()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET allow_upload = allow_upload + 1")
    suspend fun incrementAllowUpload()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET download = download + 1")
    suspend fun incrementDownload()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET delete_photo = delete_photo + 1")
    suspend fun incrementDeletePhoto()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET delete_from_my_device = delete_from_my_device + 1")
    suspend fun incrementDeleteFromMyDevice()

    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET free_up_space = free_up_space + 1")
    suspend fun incrementFreeUpSpace()

    /**
     * Like every increment here it returns nothing, so a caller can't tell whether a row was there
     * to update.
     */
    @Query("UPDATE ${QAPFunctionUsageEntry.TABLE_NAME} SET sleep_transfer = sleep_transfer + 1")
    suspend fun incrementSleepTransfer()
}
