/*
 * Persists a single table of integer usage counters, named QAPFunctionUsage, with one id column
 * and 32 counter columns, through Room on a shared RoomDatabase. A caller writes a whole row with
 * insert, reads it back with getEntryData, counts rows with getRowCount, raises one counter by one
 * with the matching increment method, and empties the table with deleteAll. Every operation is a
 * suspending call that hands a block to DBUtil.performSuspending and returns through the supplied
 * Continuation. Writes ask for a writable connection inside a transaction, while reads ask for a
 * read-only connection without one. The increment statements change existing rows but never create
 * one, so counts only accumulate after a row has been inserted.
 */
package com.zendavel.mobile.qumagieV2.repository.qap.functionusage;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagieV2.repository.qap.QAPFunctionUsageEntry;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the QAPFunctionUsageDao methods with hand-written SQL strings and prepared
 * statements. Each method opens and closes its own statement and shares nothing with the others
 * except the database handle and the insert adapter.
 */
public final class QAPFunctionUsageDao_Impl implements QAPFunctionUsageDao {
   /**
    * Database handle that every method passes to DBUtil.performSuspending, which supplies the
    * connection each block runs on.
    */
   private final RoomDatabase __db;
   /**
    * Holds the INSERT statement text and the binding of one entry onto it; used only by insert,
    * and built once in the constructor so all inserts share the same column mapping.
    */
   private final EntityInsertAdapter<QAPFunctionUsageEntry> __insertAdapter;

   /**
    * Must receive the database that owns the QAPFunctionUsage table, since every query here is
    * prepared on connections taken from it.
    */
   public QAPFunctionUsageDao_Impl(final RoomDatabase __db) {
      this.__db = __db;
      // The anonymous adapter pairs createQuery with bind, and the adapter prepares the query and
      // calls bind for each entry it inserts.
      this.__insertAdapter = new EntityInsertAdapter<QAPFunctionUsageEntry>() {
         protected String createQuery() {
            // Lists the 33 columns in the exact order bind fills its positions 1 to 33, so adding
            // or moving a column means changing both places together. INSERT OR REPLACE makes a
            // row that clashes on a unique or primary key replace the old one instead of failing.
            // nullif(?, 0) turns an id of 0 into NULL, so an entry built with id 0 is stored with
            // a NULL id, while id 7 is stored as 7.
            return "INSERT OR REPLACE INTO `QAPFunctionUsage` (`id`,`upload_manual`,`basic_search`,`conditional_search`,`ai_image_search`,`ocr_text_recognition`,`display_setting`,`sort`,`edit_date_time`,`edit_discription`,`edit_tag`,`edit_coordinate`,`edit_rating`,`edit_face_tag`,`naming_people_album`,`merge_people`,`remove_people_album`,`slideshow`,`create_album`,`create_smart_album`,`add_to_album`,`edit_photo`,`save_copy_from_edit_photo`,`new_folder`,`share_photos`,`share_album`,`edit_share_link`,`allow_upload`,`download`,`delete_photo`,`delete_from_my_device`,`free_up_space`,`sleep_transfer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // Fills the placeholders by position, not by name: position 1 is the id and positions 2
         // to 33 are the counters in the column order of createQuery.
         protected void bind(final SQLiteStatement statement, final QAPFunctionUsageEntry entity) {
            // The id is already a long, so it is bound without a cast; a value of 0 here reaches
            // the nullif in the query.
            statement.bindLong(1, entity.getId());
            // Each counter getter yields an int that is widened to long for bindLong, so no value
            // is lost on the way in; the remaining binds through position 33 follow the same
            // pattern.
            statement.bindLong(2, (long)entity.getUploadManual());
            statement.bindLong(3, (long)entity.getBasicSearch());
            statement.bindLong(4, (long)entity.getConditionalSearch());
            statement.bindLong(5, (long)entity.getAiImageSearch());
            statement.bindLong(6, (long)entity.getOcrTextRecognition());
            statement.bindLong(7, (long)entity.getDisplaySetting());
            statement.bindLong(8, (long)entity.getSort());
            statement.bindLong(9, (long)entity.getEditDateTime());
            statement.bindLong(10, (long)entity.getEditDiscription());
            statement.bindLong(11, (long)entity.getEditTag());
            statement.bindLong(12, (long)entity.getEditCoordinate());
            statement.bindLong(13, (long)entity.getEditRating());
            statement.bindLong(14, (long)entity.getEditFaceTag());
            statement.bindLong(15, (long)entity.getNamingPeopleAlbum());
            statement.bindLong(16, (long)entity.getMergePeople());
            statement.bindLong(17, (long)entity.getRemovePeopleAlbum());
            statement.bindLong(18, (long)entity.getSlideshow());
            statement.bindLong(19, (long)entity.getCreateAlbum());
            statement.bindLong(20, (long)entity.getCreateSmartAlbum());
            statement.bindLong(21, (long)entity.getAddToAlbum());
            statement.bindLong(22, (long)entity.getEditPhoto());
            statement.bindLong(23, (long)entity.getSaveCopyFromEditPhoto());
            statement.bindLong(24, (long)entity.getNewFolder());
            statement.bindLong(25, (long)entity.getSharePhotos());
            statement.bindLong(26, (long)entity.getShareAlbum());
            statement.bindLong(27, (long)entity.getEditShareLink());
            statement.bindLong(28, (long)entity.getAllowUpload());
            statement.bindLong(29, (long)entity.getDownload());
            statement.bindLong(30, (long)entity.getDeletePhoto());
            statement.bindLong(31, (long)entity.getDeleteFromMyDevice());
            statement.bindLong(32, (long)entity.getFreeUpSpace());
            statement.bindLong(33, (long)entity.getSleepTransfer());
         }
      };
   }

   /**
    * Writes the whole entry as one row and reports completion with Unit, not the row id SQLite
    * assigns. Combined with OR REPLACE, inserting an entry whose id matches a stored key
    * overwrites all 32 counters of that row with the entry's values.
    */
   public Object insert(final QAPFunctionUsageEntry entry, final Continuation<? super Unit> $completion) {
      // The flags false and true ask for a writable connection and a transaction, so the row is
      // either fully written or not written at all.
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         this.__insertAdapter.insert(_connection, entry);
         return Unit.INSTANCE;
      }, $completion);
   }

   /**
    * Produces the number of rows as an Integer through the continuation. COUNT(*) returns exactly
    * one row even on an empty table, so an empty table gives 0, and after one insert it gives 1.
    */
   public Object getRowCount(final Continuation<? super Integer> $completion) {
      String _sql = "SELECT COUNT(*) FROM QAPFunctionUsage";
      // The flags true and false ask for a read-only connection with no transaction, because the
      // query only reads.
      return DBUtil.performSuspending(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Integer _count;
         try {
            Integer _result;
            // step returns false only when the query yields no row; in that case the result is
            // null rather than 0.
            if (_stmt.step()) {
               Integer _tmpValue;
               // Column 0 is the single COUNT(*) column; the null check maps an SQL NULL to a null
               // Integer instead of calling getLong on it.
               if (_stmt.isNull(0)) {
                  _tmpValue = null;
               } else {
                  // Narrows the 64-bit count to int, which holds the exact value for any count up
                  // to Integer.MAX_VALUE.
                  _tmpValue = (int)_stmt.getLong(0);
               }

               _result = _tmpValue;
            } else {
               _result = null;
            }

            _count = _result;
         } finally {
            // Closing in finally releases the prepared statement even when step or a read throws,
            // and the exception still propagates to the caller.
            _stmt.close();
         }

         return _count;
      }, $completion);
   }

   /**
    * Returns at most one entry, or null when the table has no rows. SELECT * has neither ORDER BY
    * nor LIMIT and only the first step is read, so with several rows the one returned is whichever
    * SQLite produces first.
    */
   public Object getEntryData(final Continuation<? super QAPFunctionUsageEntry> $completion) {
      String _sql = "SELECT * FROM QAPFunctionUsage";
      // Read-only connection without a transaction, like getRowCount, since nothing is written.
      return DBUtil.performSuspending(this.__db, true, false, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         QAPFunctionUsageEntry _entry;
         try {
            // Columns are looked up by name, so the table's physical column order does not matter
            // here. getColumnIndexOrThrow throws when a name is absent from the result, and
            // because every lookup runs before step, a missing column fails even on an empty
            // table.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfUploadManual = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_manual");
            int _columnIndexOfBasicSearch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "basic_search");
            int _columnIndexOfConditionalSearch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conditional_search");
            int _columnIndexOfAiImageSearch = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ai_image_search");
            int _columnIndexOfOcrTextRecognition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ocr_text_recognition");
            int _columnIndexOfDisplaySetting = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "display_setting");
            int _columnIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
            int _columnIndexOfEditDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_date_time");
            int _columnIndexOfEditDiscription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_discription");
            int _columnIndexOfEditTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_tag");
            int _columnIndexOfEditCoordinate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_coordinate");
            int _columnIndexOfEditRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_rating");
            int _columnIndexOfEditFaceTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_face_tag");
            int _columnIndexOfNamingPeopleAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "naming_people_album");
            int _columnIndexOfMergePeople = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "merge_people");
            int _columnIndexOfRemovePeopleAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remove_people_album");
            int _columnIndexOfSlideshow = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "slideshow");
            int _columnIndexOfCreateAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_album");
            int _columnIndexOfCreateSmartAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_smart_album");
            int _columnIndexOfAddToAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_to_album");
            int _columnIndexOfEditPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_photo");
            int _columnIndexOfSaveCopyFromEditPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_copy_from_edit_photo");
            int _columnIndexOfNewFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "new_folder");
            int _columnIndexOfSharePhotos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_photos");
            int _columnIndexOfShareAlbum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "share_album");
            int _columnIndexOfEditShareLink = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "edit_share_link");
            int _columnIndexOfAllowUpload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allow_upload");
            int _columnIndexOfDownload = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download");
            int _columnIndexOfDeletePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delete_photo");
            int _columnIndexOfDeleteFromMyDevice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "delete_from_my_device");
            int _columnIndexOfFreeUpSpace = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "free_up_space");
            int _columnIndexOfSleepTransfer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sleep_transfer");
            QAPFunctionUsageEntry _result;
            // Only the first row is consumed; the statement is never stepped again.
            if (_stmt.step()) {
               // No isNull checks are made on any column; SQLite's getLong yields 0 for a NULL
               // value, so a NULL counter comes back as 0.
               long _tmpId = _stmt.getLong(_columnIndexOfId);
               // Each counter is read as a long and cast to int, keeping only the low 32 bits: a
               // stored 5 becomes 5, but a value above Integer.MAX_VALUE would wrap.
               int _tmpUploadManual = (int)_stmt.getLong(_columnIndexOfUploadManual);
               int _tmpBasicSearch = (int)_stmt.getLong(_columnIndexOfBasicSearch);
               int _tmpConditionalSearch = (int)_stmt.getLong(_columnIndexOfConditionalSearch);
               int _tmpAiImageSearch = (int)_stmt.getLong(_columnIndexOfAiImageSearch);
               int _tmpOcrTextRecognition = (int)_stmt.getLong(_columnIndexOfOcrTextRecognition);
               int _tmpDisplaySetting = (int)_stmt.getLong(_columnIndexOfDisplaySetting);
               int _tmpSort = (int)_stmt.getLong(_columnIndexOfSort);
               int _tmpEditDateTime = (int)_stmt.getLong(_columnIndexOfEditDateTime);
               int _tmpEditDiscription = (int)_stmt.getLong(_columnIndexOfEditDiscription);
               int _tmpEditTag = (int)_stmt.getLong(_columnIndexOfEditTag);
               int _tmpEditCoordinate = (int)_stmt.getLong(_columnIndexOfEditCoordinate);
               int _tmpEditRating = (int)_stmt.getLong(_columnIndexOfEditRating);
               int _tmpEditFaceTag = (int)_stmt.getLong(_columnIndexOfEditFaceTag);
               int _tmpNamingPeopleAlbum = (int)_stmt.getLong(_columnIndexOfNamingPeopleAlbum);
               int _tmpMergePeople = (int)_stmt.getLong(_columnIndexOfMergePeople);
               int _tmpRemovePeopleAlbum = (int)_stmt.getLong(_columnIndexOfRemovePeopleAlbum);
               int _tmpSlideshow = (int)_stmt.getLong(_columnIndexOfSlideshow);
               int _tmpCreateAlbum = (int)_stmt.getLong(_columnIndexOfCreateAlbum);
               int _tmpCreateSmartAlbum = (int)_stmt.getLong(_columnIndexOfCreateSmartAlbum);
               int _tmpAddToAlbum = (int)_stmt.getLong(_columnIndexOfAddToAlbum);
               int _tmpEditPhoto = (int)_stmt.getLong(_columnIndexOfEditPhoto);
               int _tmpSaveCopyFromEditPhoto = (int)_stmt.getLong(_columnIndexOfSaveCopyFromEditPhoto);
               int _tmpNewFolder = (int)_stmt.getLong(_columnIndexOfNewFolder);
               int _tmpSharePhotos = (int)_stmt.getLong(_columnIndexOfSharePhotos);
               int _tmpShareAlbum = (int)_stmt.getLong(_columnIndexOfShareAlbum);
               int _tmpEditShareLink = (int)_stmt.getLong(_columnIndexOfEditShareLink);
               int _tmpAllowUpload = (int)_stmt.getLong(_columnIndexOfAllowUpload);
               int _tmpDownload = (int)_stmt.getLong(_columnIndexOfDownload);
               int _tmpDeletePhoto = (int)_stmt.getLong(_columnIndexOfDeletePhoto);
               int _tmpDeleteFromMyDevice = (int)_stmt.getLong(_columnIndexOfDeleteFromMyDevice);
               int _tmpFreeUpSpace = (int)_stmt.getLong(_columnIndexOfFreeUpSpace);
               int _tmpSleepTransfer = (int)_stmt.getLong(_columnIndexOfSleepTransfer);
               // Passes the id followed by the 32 counters in the same order as the insert
               // columns; this argument order must match the entry's constructor.
               _result = new QAPFunctionUsageEntry(_tmpId, _tmpUploadManual, _tmpBasicSearch, _tmpConditionalSearch, _tmpAiImageSearch, _tmpOcrTextRecognition, _tmpDisplaySetting, _tmpSort, _tmpEditDateTime, _tmpEditDiscription, _tmpEditTag, _tmpEditCoordinate, _tmpEditRating, _tmpEditFaceTag, _tmpNamingPeopleAlbum, _tmpMergePeople, _tmpRemovePeopleAlbum, _tmpSlideshow, _tmpCreateAlbum, _tmpCreateSmartAlbum, _tmpAddToAlbum, _tmpEditPhoto, _tmpSaveCopyFromEditPhoto, _tmpNewFolder, _tmpSharePhotos, _tmpShareAlbum, _tmpEditShareLink, _tmpAllowUpload, _tmpDownload, _tmpDeletePhoto, _tmpDeleteFromMyDevice, _tmpFreeUpSpace, _tmpSleepTransfer);
            } else {
               // An empty table ends here, so callers must handle a null entry before reading any
               // counter.
               _result = null;
            }

            _entry = _result;
         } finally {
            // The statement is closed whether the row was read, absent, or a column lookup threw.
            _stmt.close();
         }

         return _entry;
      }, $completion);
   }

   /**
    * Removes every row in one statement inside a write transaction; afterwards getEntryData
    * returns null, getRowCount returns 0, and the increment methods change nothing until a new
    * insert.
    */
   public Object deleteAll(final Continuation<? super Unit> $completion) {
      String _sql = "DELETE FROM QAPFunctionUsage";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            // A single step runs the DELETE to completion, because the statement returns no rows
            // to iterate.
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to upload_manual, the counter bound at position 2 on insert. The UPDATE has no WHERE
    * clause, so it raises the column in every row: with two rows holding 4 and 9, they become 5
    * and 10. On an empty table it changes nothing and inserts nothing.
    */
   public Object incrementUploadManual(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET upload_manual = upload_manual + 1";
      // Runs writable and inside a transaction, so the read-modify-write of the column is one
      // atomic statement per call, and two calls in a row add exactly 2.
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            // One step executes the UPDATE; a NULL in the column would stay NULL, since NULL + 1
            // is NULL in SQL.
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to basic_search (insert position 3) in every row, using the same single-step
    * transactional UPDATE as incrementUploadManual; it does nothing on an empty table.
    */
   public Object incrementBasicSearch(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET basic_search = basic_search + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to conditional_search (position 4) across all rows; for example, a stored 0 reads back
    * as 1 from getEntryData after one call.
    */
   public Object incrementConditionalSearch(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET conditional_search = conditional_search + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to ai_image_search (position 5) in every row; no row is created when the table is
    * empty.
    */
   public Object incrementAiImageSearch(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET ai_image_search = ai_image_search + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to ocr_text_recognition (position 6) across all rows in one transactional statement.
    */
   public Object incrementOcrTextRecognition(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET ocr_text_recognition = ocr_text_recognition + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to display_setting (position 7) in every existing row.
    */
   public Object incrementDisplaySetting(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET display_setting = display_setting + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to sort (position 8). The column name is a SQL keyword, but it is accepted unquoted
    * here because SQLite allows it as a column name in this UPDATE.
    */
   public Object incrementSort(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET sort = sort + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_date_time (position 9) in every row; a later insert with OR REPLACE on the
    * same key would overwrite the accumulated value.
    */
   public Object incrementEditDateTime(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_date_time = edit_date_time + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_discription (position 10), the column name spelled exactly as in the insert
    * and select lists.
    */
   public Object incrementEditDiscription(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_discription = edit_discription + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_tag (position 11) across all rows.
    */
   public Object incrementEditTag(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_tag = edit_tag + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_coordinate (position 12) in every existing row; nothing happens on an empty
    * table.
    */
   public Object incrementEditCoordinate(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_coordinate = edit_coordinate + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_rating (position 13) across all rows.
    */
   public Object incrementEditRating(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_rating = edit_rating + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_face_tag (position 14) in every row.
    */
   public Object incrementEditFaceTag(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_face_tag = edit_face_tag + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to naming_people_album (position 15) across all rows.
    */
   public Object incrementNamingPeopleAlbum(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET naming_people_album = naming_people_album + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to merge_people (position 16) in every existing row.
    */
   public Object incrementMergePeople(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET merge_people = merge_people + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to remove_people_album (position 17) across all rows.
    */
   public Object incrementRemovePeopleAlbum(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET remove_people_album = remove_people_album + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to slideshow (position 18) in every row.
    */
   public Object incrementSlideshow(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET slideshow = slideshow + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to create_album (position 19) across all rows; three calls after an insert with 0
    * leave 3.
    */
   public Object incrementCreateAlbum(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET create_album = create_album + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to create_smart_album (position 20) in every existing row.
    */
   public Object incrementCreateSmartAlbum(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET create_smart_album = create_smart_album + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to add_to_album (position 21) across all rows.
    */
   public Object incrementAddToAlbum(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET add_to_album = add_to_album + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_photo (position 22) in every row; it is independent of
    * save_copy_from_edit_photo, which has its own method.
    */
   public Object incrementEditPhoto(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_photo = edit_photo + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to save_copy_from_edit_photo (position 23) across all rows.
    */
   public Object incrementSaveCopyFromEditPhoto(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET save_copy_from_edit_photo = save_copy_from_edit_photo + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to new_folder (position 24) in every existing row.
    */
   public Object incrementNewFolder(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET new_folder = new_folder + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to share_photos (position 25) across all rows.
    */
   public Object incrementSharePhotos(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET share_photos = share_photos + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to share_album (position 26) in every row.
    */
   public Object incrementShareAlbum(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET share_album = share_album + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to edit_share_link (position 27) across all rows.
    */
   public Object incrementEditShareLink(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET edit_share_link = edit_share_link + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to allow_upload (position 28) in every existing row.
    */
   public Object incrementAllowUpload(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET allow_upload = allow_upload + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to download (position 29) across all rows.
    */
   public Object incrementDownload(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET download = download + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to delete_photo (position 30) in every row; it does not remove any data, only raises
    * the counter.
    */
   public Object incrementDeletePhoto(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET delete_photo = delete_photo + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to delete_from_my_device (position 31) across all rows.
    */
   public Object incrementDeleteFromMyDevice(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET delete_from_my_device = delete_from_my_device + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to free_up_space (position 32) in every existing row.
    */
   public Object incrementFreeUpSpace(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET free_up_space = free_up_space + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Adds 1 to sleep_transfer, the last column at position 33, across all rows; like the other
    * increments, it has no effect until a row exists.
    */
   public Object incrementSleepTransfer(final Continuation<? super Unit> $completion) {
      String _sql = "UPDATE QAPFunctionUsage SET sleep_transfer = sleep_transfer + 1";
      return DBUtil.performSuspending(this.__db, false, true, (_connection) -> {
         SQLiteStatement _stmt = _connection.prepare(_sql);

         Object _result;
         try {
            _stmt.step();
            _result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return _result;
      }, $completion);
   }

   /**
    * Returns an empty list because every column maps to a plain long or int, so no type converter
    * classes have to be supplied for this DAO.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
