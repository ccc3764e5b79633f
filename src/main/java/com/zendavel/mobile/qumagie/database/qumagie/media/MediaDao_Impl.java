/*
 * Stores and reads Media rows in an SQLite table through Room, mapping each Media object to and
 * from 88 columns. Writes go through two adapters built once in the constructor: an
 * insert-or-replace adapter that binds every field, and a delete adapter keyed on the uid column.
 * Reads prepare a SELECT *, look up each column index by name, step through the rows and copy each
 * column back into a new Media, running dates, face lists and quality lists through
 * PhotoTypeConverter in both directions. Every operation runs inside a DBUtil call, either
 * blocking or suspending, that supplies the connection and the transaction. The one shared state
 * is the database handle and the two adapters, none of which change after construction.
 */
package com.zendavel.mobile.qumagie.database.qumagie.media;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.database.qumagie.photo.PhotoTypeConverter;
import com.lanmetro.common.library.datastruct.QCL_Faces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Turns off unchecked-cast warnings for the whole class. Every public method below is an override
 * of the MediaDao interface, and none of them keeps state between calls apart from the three final
 * fields. That makes any method callable in any order once the constructor has returned.
 */
@SuppressWarnings("unchecked")
public final class MediaDao_Impl implements MediaDao {
  /**
   * Database handle passed to every DBUtil call. DBUtil uses it to obtain a connection and open a
   * transaction, so all reads and writes in this class share whatever connection pool and thread
   * rules the RoomDatabase enforces.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter built once and reused by all four insert methods. It owns the INSERT text and
   * the field-to-placeholder binding. Changing Media's persisted fields therefore means changing
   * only this adapter on the write side, but changing all three readers below as well.
   */
  private final EntityInsertAdapter<Media> __insertAdapterOfMedia;

  /**
   * Delete adapter used only by deleteMedia. It binds just the uid of the entity it is given, so
   * any other fields on that Media have no effect on which row is removed.
   */
  private final EntityDeleteOrUpdateAdapter<Media> __deleteAdapterOfMedia;

  /**
   * Only stores the handle and builds the two anonymous adapters. No SQL runs here: each
   * createQuery just returns a string, and statements are prepared later, inside a DBUtil block,
   * when an insert or delete actually happens.
   */
  public MediaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insert adapter. createQuery supplies the statement text and bind fills one
    // prepared statement from one Media. The adapter's insert methods call bind once per entity
    // before stepping the statement.
    this.__insertAdapterOfMedia = new EntityInsertAdapter<Media>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means that when a new row clashes with an existing row on a unique or
        // primary-key constraint, SQLite deletes the old row and inserts the new one instead of
        // failing. Column names are back-quoted, so a name such as `new` or `status` is read as an
        // identifier. The column list order is the contract for bind below: the n-th name here is
        // filled by placeholder n.
        return "INSERT OR REPLACE INTO `Media` (`is_header`,`is_title`,`title_date`,`data_count`,`id`,`file_name`,`picture_title`,`comment`,`favorite`,`faces`,`mime`,`file_size`,`width`,`height`,`duration`,`year_month`,`year_month_day`,`date_time`,`date_created`,`date_modified`,`add_to_db_time`,`last_update`,`scanned_flag`,`color_level`,`longitude`,`latitude`,`location`,`orientation`,`protection_status`,`lens_info`,`aperture`,`exposure`,`iso`,`maker`,`model`,`focal_length`,`white_balance`,`flash_firing`,`metering_mode`,`prefix`,`keywords`,`rating`,`media_type`,`writable`,`uid`,`thumb`,`thumb4k`,`import_year_month_day`,`voriginal`,`v1080p`,`v720p`,`v480p`,`v360p`,`v240p`,`code`,`new`,`album_cover`,`folder_image`,`image_url`,`image_loader_file_id`,`is_select`,`is_local_file`,`path`,`pos`,`play_url`,`quality_list_size`,`quality_list`,`quality_url_map_size`,`is_scanned`,`dimension`,`real_path`,`bucket_id`,`projection_type`,`projection_status`,`transcode_status`,`acodec`,`vcodec`,`status`,`stack`,`stack_cover`,`live_photo`,`live_photo_codec`,`task`,`timelineCountCacheKeys`,`listCacheKeys`,`nasUniqueId`,`motionPhotoVideoSize`,`motionPhoto`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders 1 through 88 in the same order as the column list in createQuery.
      // Inserting, removing or reordering a column in that list without shifting every index here
      // would write values into the wrong columns, with no error unless a type or constraint
      // happens to reject them.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Media entity) {
        // SQLite has no boolean type, so the flag is stored as the integer 1 for true and 0 for
        // false. The readers turn it back with a nonzero test.
        final int _tmp = entity.isHeader() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final int _tmp_1 = entity.isTitle() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        // The title date passes through PhotoTypeConverter.converterDate and is bound as a long
        // with no null branch, unlike the text columns. Whatever that converter returns is exactly
        // what lands in title_date, and revertDate in the readers is expected to undo it.
        final long _tmp_2 = PhotoTypeConverter.converterDate(entity.getTitleDate());
        statement.bindLong(3, _tmp_2);
        // Pattern used for every nullable text field. bindText takes a non-null string, so a null
        // field goes through bindNull instead, and the column holds SQL NULL rather than the text
        // "null". The readers test isNull before getText, so the null survives the round trip.
        if (entity.getDataCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDataCount());
        }
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          // The id column is bound from getId. updateFaceData later matches rows on this column,
          // whereas loads and deletes match on uid, so both values need to be set for a Media to
          // be reachable by all methods.
          statement.bindText(5, entity.getId());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFileName());
        }
        if (entity.getPictureTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPictureTitle());
        }
        if (entity.getComment() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getComment());
        }
        if (entity.getFavorite() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getFavorite());
        }
        // Faces are flattened to one string by PhotoTypeConverter.faceListToString before binding.
        // Only that converter's result is null-checked, so the converter decides how a null or
        // empty face list is stored. faceStringToList reverses it on read.
        final String _tmp_3 = PhotoTypeConverter.faceListToString(entity.getFaces());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp_3);
        }
        if (entity.getMime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getMime());
        }
        // File size, width and height are bound with bindText, so the columns hold whatever string
        // form the Media getters return, not parsed numbers.
        if (entity.getFileSize() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getFileSize());
        }
        if (entity.getWidth() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getWidth());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getHeight());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getDuration());
        }
        if (entity.getYearMonth() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getYearMonth());
        }
        if (entity.getYearMonthDay() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getYearMonthDay());
        }
        if (entity.getDateTime() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getDateTime());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getDateCreated());
        }
        if (entity.getDateModified() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getDateModified());
        }
        if (entity.getAddToDbTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getAddToDbTime());
        }
        if (entity.getLastUpdate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getLastUpdate());
        }
        if (entity.getScannedFlag() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getScannedFlag());
        }
        if (entity.getColorLevel() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getColorLevel());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getLongitude());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getLatitude());
        }
        if (entity.getLocation() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getLocation());
        }
        if (entity.getOrientation() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getOrientation());
        }
        if (entity.getProtectionStatus() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getProtectionStatus());
        }
        if (entity.getLensInfo() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getLensInfo());
        }
        if (entity.getAperture() == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.getAperture());
        }
        if (entity.getExposure() == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.getExposure());
        }
        if (entity.getIso() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getIso());
        }
        if (entity.getMaker() == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.getMaker());
        }
        if (entity.getModel() == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.getModel());
        }
        if (entity.getFocalLength() == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.getFocalLength());
        }
        if (entity.getWhiteBalance() == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.getWhiteBalance());
        }
        if (entity.getFlashFiring() == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.getFlashFiring());
        }
        if (entity.getMeteringMode() == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.getMeteringMode());
        }
        if (entity.getPrefix() == null) {
          statement.bindNull(40);
        } else {
          statement.bindText(40, entity.getPrefix());
        }
        if (entity.getKeywords() == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.getKeywords());
        }
        if (entity.getRating() == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.getRating());
        }
        if (entity.getMediaType() == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.getMediaType());
        }
        if (entity.getWritable() == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.getWritable());
        }
        // uid is the column that deleteMedia, loadMedia, loadMediaWithSuspend and loadMedias all
        // filter on. A null uid is stored as SQL NULL, and such a row cannot later be found or
        // deleted through those methods, because `uid = NULL` and `uid IN (NULL)` never evaluate
        // to true in SQL.
        if (entity.getUid() == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.getUid());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.getThumb());
        }
        // thumb4k is read from an int getter and bound directly as a long, with no null branch.
        // The column always receives a number, with 0 when the getter yields 0.
        statement.bindLong(47, entity.getThumb4k());
        if (entity.getImportYearMonthDay() == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.getImportYearMonthDay());
        }
        if (entity.getVorigin() == null) {
          statement.bindNull(49);
        } else {
          statement.bindText(49, entity.getVorigin());
        }
        if (entity.getV1080p() == null) {
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.getV1080p());
        }
        if (entity.getV720p() == null) {
          statement.bindNull(51);
        } else {
          statement.bindText(51, entity.getV720p());
        }
        if (entity.getV480p() == null) {
          statement.bindNull(52);
        } else {
          statement.bindText(52, entity.getV480p());
        }
        if (entity.getV360p() == null) {
          statement.bindNull(53);
        } else {
          statement.bindText(53, entity.getV360p());
        }
        if (entity.getV240p() == null) {
          statement.bindNull(54);
        } else {
          statement.bindText(54, entity.getV240p());
        }
        if (entity.getCode() == null) {
          statement.bindNull(55);
        } else {
          statement.bindText(55, entity.getCode());
        }
        // The getter named NEW feeds the column `new` at position 56. The same pair is used in the
        // readers through setNEW and the "new" column lookup.
        if (entity.getNEW() == null) {
          statement.bindNull(56);
        } else {
          statement.bindText(56, entity.getNEW());
        }
        if (entity.getAlbumCover() == null) {
          statement.bindNull(57);
        } else {
          statement.bindText(57, entity.getAlbumCover());
        }
        if (entity.getFolderImage() == null) {
          statement.bindNull(58);
        } else {
          statement.bindText(58, entity.getFolderImage());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(59);
        } else {
          statement.bindText(59, entity.getImageUrl());
        }
        if (entity.getImageloader_FileID() == null) {
          statement.bindNull(60);
        } else {
          statement.bindText(60, entity.getImageloader_FileID());
        }
        // Selection and local-file flags are persisted like the header flags, as 1 or 0. A stored
        // selection state is therefore restored on load unless the caller resets it.
        final int _tmp_4 = entity.isSelect() ? 1 : 0;
        statement.bindLong(61, _tmp_4);
        final int _tmp_5 = entity.isLocalFile() ? 1 : 0;
        statement.bindLong(62, _tmp_5);
        if (entity.getPath() == null) {
          statement.bindNull(63);
        } else {
          statement.bindText(63, entity.getPath());
        }
        // pos is an int widened to long for binding, so every int value, negative ones included,
        // is stored exactly. The readers narrow it back with an int cast.
        statement.bindLong(64, entity.getPos());
        if (entity.getPlayUrl() == null) {
          statement.bindNull(65);
        } else {
          statement.bindText(65, entity.getPlayUrl());
        }
        // quality_list_size and quality_url_map_size are stored as plain integers next to the
        // serialized list. Nothing here checks that the size matches the list's real length; each
        // is written from its own getter.
        statement.bindLong(66, entity.getQualityListSize());
        // The quality list is turned into one string by PhotoTypeConverter.ListToString. The
        // readers decode that string with jsonToStringArray, so the two converters must stay
        // format-compatible for lists to round-trip.
        final String _tmp_6 = PhotoTypeConverter.ListToString(entity.getQualityList());
        if (_tmp_6 == null) {
          statement.bindNull(67);
        } else {
          statement.bindText(67, _tmp_6);
        }
        statement.bindLong(68, entity.getQualityUrlMapSize());
        // isScanned is stored as the integer 0 or 1 in is_scanned. It is separate from the text
        // column scanned_flag bound at position 23.
        final int _tmp_7 = entity.isScanned() ? 1 : 0;
        statement.bindLong(69, _tmp_7);
        if (entity.getDimension() == null) {
          statement.bindNull(70);
        } else {
          statement.bindText(70, entity.getDimension());
        }
        if (entity.getRealPath() == null) {
          statement.bindNull(71);
        } else {
          statement.bindText(71, entity.getRealPath());
        }
        if (entity.getBucketId() == null) {
          statement.bindNull(72);
        } else {
          statement.bindText(72, entity.getBucketId());
        }
        if (entity.getProjectionType() == null) {
          statement.bindNull(73);
        } else {
          statement.bindText(73, entity.getProjectionType());
        }
        if (entity.getProjectionStatus() == null) {
          statement.bindNull(74);
        } else {
          statement.bindText(74, entity.getProjectionStatus());
        }
        if (entity.getTranscodeStatus() == null) {
          statement.bindNull(75);
        } else {
          statement.bindText(75, entity.getTranscodeStatus());
        }
        if (entity.getAcodec() == null) {
          statement.bindNull(76);
        } else {
          statement.bindText(76, entity.getAcodec());
        }
        if (entity.getVcodec() == null) {
          statement.bindNull(77);
        } else {
          statement.bindText(77, entity.getVcodec());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(78);
        } else {
          statement.bindText(78, entity.getStatus());
        }
        if (entity.getStack() == null) {
          statement.bindNull(79);
        } else {
          statement.bindText(79, entity.getStack());
        }
        if (entity.getStackCover() == null) {
          statement.bindNull(80);
        } else {
          statement.bindText(80, entity.getStackCover());
        }
        if (entity.getLivePhoto() == null) {
          statement.bindNull(81);
        } else {
          statement.bindText(81, entity.getLivePhoto());
        }
        if (entity.getLivePhotoCodec() == null) {
          statement.bindNull(82);
        } else {
          statement.bindText(82, entity.getLivePhotoCodec());
        }
        if (entity.getTask() == null) {
          statement.bindNull(83);
        } else {
          statement.bindText(83, entity.getTask());
        }
        // The two cache-key columns are stored as raw strings exactly as the getters return them.
        // Any joining or encoding of several keys into one string happens outside this class.
        if (entity.getTimelineCountCacheKeys() == null) {
          statement.bindNull(84);
        } else {
          statement.bindText(84, entity.getTimelineCountCacheKeys());
        }
        if (entity.getListCacheKeys() == null) {
          statement.bindNull(85);
        } else {
          statement.bindText(85, entity.getListCacheKeys());
        }
        if (entity.getNasUniqueId() == null) {
          statement.bindNull(86);
        } else {
          statement.bindText(86, entity.getNasUniqueId());
        }
        if (entity.getMotionPhotoVideoSize() == null) {
          statement.bindNull(87);
        } else {
          statement.bindText(87, entity.getMotionPhotoVideoSize());
        }
        // motionPhoto fills placeholder 88, the last one. Adding a column means appending its name
        // to the INSERT list, adding a bind here and adding a column lookup plus setter in each of
        // the three readers.
        if (entity.getMotionPhoto() == null) {
          statement.bindNull(88);
        } else {
          statement.bindText(88, entity.getMotionPhoto());
        }
      }
    };
    // Delete adapter. Its statement removes rows by uid alone, and handle returns how many rows
    // the statement changed.
    this.__deleteAdapterOfMedia = new EntityDeleteOrUpdateAdapter<Media>() {
      @Override
      protected String createQuery() {
        // Deletes every row whose uid equals the bound value, not just one. If several rows share
        // a uid, all of them are removed in one call.
        return "DELETE FROM `Media` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Media entity) {
        // A Media with a null uid binds NULL. `uid = NULL` is never true in SQL, so the delete
        // then removes nothing and reports 0.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUid());
        }
      }
    };
  }

  /**
   * Blocking single insert. It runs on the calling thread until the write commits, so the caller
   * should not be a thread that must stay responsive. On a key conflict the existing row is
   * replaced, as described at the INSERT.
   */
  @Override
  public void insertMedia(@NonNull final Media media) {
    // The arguments false and true ask DBUtil for a writable connection and for the block to run
    // inside a transaction. Returning null from the lambda is how a void operation hands back no
    // result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMedia.insert(_connection, media);
      return null;
    });
  }

  /**
   * Blocking batch insert. Each element is bound and inserted in list order inside one
   * transaction. Two elements that clash on a unique key leave only the later one stored. If any
   * insert throws, the exception leaves the lambda before commit, so the batch is not kept. An
   * empty list runs no inserts.
   */
  @Override
  public void insertMediaArray(@NonNull final ArrayList<Media> mediaList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMedia.insert(_connection, mediaList);
      return null;
    });
  }

  /**
   * Suspending form of the batch insert, seen from Java. The Object result is either the
   * coroutine-suspended marker or the finished value, and the continuation resumes the caller once
   * the transaction completes.
   */
  @Override
  public Object insertMediaArrayWithSuspend(@NonNull final ArrayList<Media> mediaList,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfMedia.insert(_connection, mediaList);
      // Unit.INSTANCE is the Kotlin "no value" result that the suspending contract needs in place
      // of the blocking versions' null.
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Suspending single insert. It has the same replace-on-conflict behaviour and the same writable
   * transaction as insertMedia, but it does not block the caller's thread.
   */
  @Override
  public Object insertMediaWithSuspend(@NonNull final Media media,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfMedia.insert(_connection, media);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Blocking delete keyed on media's uid. The int result is the count of rows removed: 0 when no
   * row has that uid or the uid is null, and more than 1 when several rows share the uid.
   */
  @Override
  public int deleteMedia(@NonNull final Media media) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle prepares the DELETE, binds the uid through the delete adapter, runs it and returns
      // the affected-row count, which is passed straight back to the caller.
      final int _result = __deleteAdapterOfMedia.handle(_connection, media);
      return _result;
    });
  }

  /**
   * Blocking lookup of one Media by uid. It returns the first matching row mapped into a new
   * object, or null when nothing matches. Later matching rows, if any, are ignored.
   */
  @Override
  public Media loadMedia(final String uid) {
    // SELECT * is what the name-based column lookups below depend on. The reader finds columns by
    // name rather than position, so the table's column order does not matter, but every name
    // looked up must still exist.
    final String _sql = "Select * from Media where uid=?";
    // The arguments true and true request a read-only connection and a transaction, so the single
    // SELECT sees one consistent snapshot of the table.
    return DBUtil.performBlocking(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null uid binds NULL. Since `uid = NULL` matches no row, step returns false and the
        // method returns null, the same as for an unknown uid.
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uid);
        }
        // Each lookup resolves a column name to its index in the SELECT * result and throws if the
        // name is missing. All 88 lookups run before the first step, so a renamed or dropped
        // column makes the call fail even when no row matches.
        final int _columnIndexOfIsHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_header");
        final int _columnIndexOfIsTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_title");
        final int _columnIndexOfTitleDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_date");
        final int _columnIndexOfDataCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_count");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfPictureTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture_title");
        final int _columnIndexOfComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comment");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfFaces = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "faces");
        final int _columnIndexOfMime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _columnIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfYearMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year_month");
        final int _columnIndexOfYearMonthDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year_month_day");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _columnIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _columnIndexOfAddToDbTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_to_db_time");
        final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_update");
        final int _columnIndexOfScannedFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanned_flag");
        final int _columnIndexOfColorLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_level");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfOrientation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orientation");
        final int _columnIndexOfProtectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protection_status");
        final int _columnIndexOfLensInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lens_info");
        final int _columnIndexOfAperture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aperture");
        final int _columnIndexOfExposure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exposure");
        final int _columnIndexOfIso = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso");
        final int _columnIndexOfMaker = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maker");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfFocalLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "focal_length");
        final int _columnIndexOfWhiteBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "white_balance");
        final int _columnIndexOfFlashFiring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flash_firing");
        final int _columnIndexOfMeteringMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metering_mode");
        final int _columnIndexOfPrefix = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prefix");
        final int _columnIndexOfKeywords = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keywords");
        final int _columnIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_type");
        final int _columnIndexOfWritable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "writable");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
        final int _columnIndexOfThumb4k = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb4k");
        final int _columnIndexOfImportYearMonthDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "import_year_month_day");
        final int _columnIndexOfVorigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voriginal");
        final int _columnIndexOfV1080p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v1080p");
        final int _columnIndexOfV720p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v720p");
        final int _columnIndexOfV480p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v480p");
        final int _columnIndexOfV360p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v360p");
        final int _columnIndexOfV240p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v240p");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfNEW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "new");
        final int _columnIndexOfAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_cover");
        final int _columnIndexOfFolderImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_image");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final int _columnIndexOfImageloaderFileID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_loader_file_id");
        final int _columnIndexOfIsSelect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_select");
        final int _columnIndexOfIsLocalFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_local_file");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfPos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos");
        final int _columnIndexOfPlayUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_url");
        final int _columnIndexOfQualityListSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_list_size");
        final int _columnIndexOfQualityList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_list");
        final int _columnIndexOfQualityUrlMapSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_url_map_size");
        final int _columnIndexOfIsScanned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_scanned");
        final int _columnIndexOfDimension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dimension");
        final int _columnIndexOfRealPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "real_path");
        final int _columnIndexOfBucketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bucket_id");
        final int _columnIndexOfProjectionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projection_type");
        final int _columnIndexOfProjectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projection_status");
        final int _columnIndexOfTranscodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_status");
        final int _columnIndexOfAcodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acodec");
        final int _columnIndexOfVcodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vcodec");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfStack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack");
        final int _columnIndexOfStackCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_cover");
        final int _columnIndexOfLivePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "live_photo");
        final int _columnIndexOfLivePhotoCodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "live_photo_codec");
        final int _columnIndexOfTask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "task");
        final int _columnIndexOfTimelineCountCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timelineCountCacheKeys");
        final int _columnIndexOfListCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listCacheKeys");
        final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nasUniqueId");
        final int _columnIndexOfMotionPhotoVideoSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhotoVideoSize");
        final int _columnIndexOfMotionPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhoto");
        final Media _result;
        // step is called once. true means a row is positioned and gets mapped, false means there
        // are no rows. A second matching row is never read.
        if (_stmt.step()) {
          _result = new Media();
          final int _tmp;
          // The stored integer is read as a long, narrowed to int and tested against zero. A
          // stored 1 gives true, 0 gives false, and any other nonzero value such as 2 also gives
          // true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsHeader));
          _result.setHeader(_tmp != 0);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsTitle));
          _result.setTitle(_tmp_1 != 0);
          // getLong on a NULL column yields 0 in SQLite, and this line has no isNull test. A NULL
          // title_date therefore reaches revertDate as 0 rather than as a missing value.
          _result.setTitleDate(PhotoTypeConverter.revertDate(_stmt.getLong(_columnIndexOfTitleDate)));
          if (_stmt.isNull(_columnIndexOfDataCount)) {
            _result.setDataCount(null);
          } else {
            _result.setDataCount(_stmt.getText(_columnIndexOfDataCount));
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.setId(null);
          } else {
            _result.setId(_stmt.getText(_columnIndexOfId));
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _result.setFileName(null);
          } else {
            _result.setFileName(_stmt.getText(_columnIndexOfFileName));
          }
          if (_stmt.isNull(_columnIndexOfPictureTitle)) {
            _result.setPictureTitle(null);
          } else {
            _result.setPictureTitle(_stmt.getText(_columnIndexOfPictureTitle));
          }
          if (_stmt.isNull(_columnIndexOfComment)) {
            _result.setComment(null);
          } else {
            _result.setComment(_stmt.getText(_columnIndexOfComment));
          }
          if (_stmt.isNull(_columnIndexOfFavorite)) {
            _result.setFavorite(null);
          } else {
            _result.setFavorite(_stmt.getText(_columnIndexOfFavorite));
          }
          // The raw faces text, or null for SQL NULL, is collected first and handed to
          // faceStringToList. The converter alone decides what a null or empty string becomes on
          // the Media.
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfFaces)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfFaces);
          }
          _result.setFaces(PhotoTypeConverter.faceStringToList(_tmp_2));
          if (_stmt.isNull(_columnIndexOfMime)) {
            _result.setMime(null);
          } else {
            _result.setMime(_stmt.getText(_columnIndexOfMime));
          }
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _result.setFileSize(null);
          } else {
            _result.setFileSize(_stmt.getText(_columnIndexOfFileSize));
          }
          if (_stmt.isNull(_columnIndexOfWidth)) {
            _result.setWidth(null);
          } else {
            _result.setWidth(_stmt.getText(_columnIndexOfWidth));
          }
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _result.setHeight(null);
          } else {
            _result.setHeight(_stmt.getText(_columnIndexOfHeight));
          }
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _result.setDuration(null);
          } else {
            _result.setDuration(_stmt.getText(_columnIndexOfDuration));
          }
          if (_stmt.isNull(_columnIndexOfYearMonth)) {
            _result.setYearMonth(null);
          } else {
            _result.setYearMonth(_stmt.getText(_columnIndexOfYearMonth));
          }
          if (_stmt.isNull(_columnIndexOfYearMonthDay)) {
            _result.setYearMonthDay(null);
          } else {
            _result.setYearMonthDay(_stmt.getText(_columnIndexOfYearMonthDay));
          }
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _result.setDateTime(null);
          } else {
            _result.setDateTime(_stmt.getText(_columnIndexOfDateTime));
          }
          if (_stmt.isNull(_columnIndexOfDateCreated)) {
            _result.setDateCreated(null);
          } else {
            _result.setDateCreated(_stmt.getText(_columnIndexOfDateCreated));
          }
          if (_stmt.isNull(_columnIndexOfDateModified)) {
            _result.setDateModified(null);
          } else {
            _result.setDateModified(_stmt.getText(_columnIndexOfDateModified));
          }
          if (_stmt.isNull(_columnIndexOfAddToDbTime)) {
            _result.setAddToDbTime(null);
          } else {
            _result.setAddToDbTime(_stmt.getText(_columnIndexOfAddToDbTime));
          }
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _result.setLastUpdate(null);
          } else {
            _result.setLastUpdate(_stmt.getText(_columnIndexOfLastUpdate));
          }
          if (_stmt.isNull(_columnIndexOfScannedFlag)) {
            _result.setScannedFlag(null);
          } else {
            _result.setScannedFlag(_stmt.getText(_columnIndexOfScannedFlag));
          }
          if (_stmt.isNull(_columnIndexOfColorLevel)) {
            _result.setColorLevel(null);
          } else {
            _result.setColorLevel(_stmt.getText(_columnIndexOfColorLevel));
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _result.setLongitude(null);
          } else {
            _result.setLongitude(_stmt.getText(_columnIndexOfLongitude));
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _result.setLatitude(null);
          } else {
            _result.setLatitude(_stmt.getText(_columnIndexOfLatitude));
          }
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _result.setLocation(null);
          } else {
            _result.setLocation(_stmt.getText(_columnIndexOfLocation));
          }
          if (_stmt.isNull(_columnIndexOfOrientation)) {
            _result.setOrientation(null);
          } else {
            _result.setOrientation(_stmt.getText(_columnIndexOfOrientation));
          }
          if (_stmt.isNull(_columnIndexOfProtectionStatus)) {
            _result.setProtectionStatus(null);
          } else {
            _result.setProtectionStatus(_stmt.getText(_columnIndexOfProtectionStatus));
          }
          if (_stmt.isNull(_columnIndexOfLensInfo)) {
            _result.setLensInfo(null);
          } else {
            _result.setLensInfo(_stmt.getText(_columnIndexOfLensInfo));
          }
          if (_stmt.isNull(_columnIndexOfAperture)) {
            _result.setAperture(null);
          } else {
            _result.setAperture(_stmt.getText(_columnIndexOfAperture));
          }
          if (_stmt.isNull(_columnIndexOfExposure)) {
            _result.setExposure(null);
          } else {
            _result.setExposure(_stmt.getText(_columnIndexOfExposure));
          }
          if (_stmt.isNull(_columnIndexOfIso)) {
            _result.setIso(null);
          } else {
            _result.setIso(_stmt.getText(_columnIndexOfIso));
          }
          if (_stmt.isNull(_columnIndexOfMaker)) {
            _result.setMaker(null);
          } else {
            _result.setMaker(_stmt.getText(_columnIndexOfMaker));
          }
          if (_stmt.isNull(_columnIndexOfModel)) {
            _result.setModel(null);
          } else {
            _result.setModel(_stmt.getText(_columnIndexOfModel));
          }
          if (_stmt.isNull(_columnIndexOfFocalLength)) {
            _result.setFocalLength(null);
          } else {
            _result.setFocalLength(_stmt.getText(_columnIndexOfFocalLength));
          }
          if (_stmt.isNull(_columnIndexOfWhiteBalance)) {
            _result.setWhiteBalance(null);
          } else {
            _result.setWhiteBalance(_stmt.getText(_columnIndexOfWhiteBalance));
          }
          if (_stmt.isNull(_columnIndexOfFlashFiring)) {
            _result.setFlashFiring(null);
          } else {
            _result.setFlashFiring(_stmt.getText(_columnIndexOfFlashFiring));
          }
          if (_stmt.isNull(_columnIndexOfMeteringMode)) {
            _result.setMeteringMode(null);
          } else {
            _result.setMeteringMode(_stmt.getText(_columnIndexOfMeteringMode));
          }
          if (_stmt.isNull(_columnIndexOfPrefix)) {
            _result.setPrefix(null);
          } else {
            _result.setPrefix(_stmt.getText(_columnIndexOfPrefix));
          }
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _result.setKeywords(null);
          } else {
            _result.setKeywords(_stmt.getText(_columnIndexOfKeywords));
          }
          if (_stmt.isNull(_columnIndexOfRating)) {
            _result.setRating(null);
          } else {
            _result.setRating(_stmt.getText(_columnIndexOfRating));
          }
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _result.setMediaType(null);
          } else {
            _result.setMediaType(_stmt.getText(_columnIndexOfMediaType));
          }
          if (_stmt.isNull(_columnIndexOfWritable)) {
            _result.setWritable(null);
          } else {
            _result.setWritable(_stmt.getText(_columnIndexOfWritable));
          }
          if (_stmt.isNull(_columnIndexOfUid)) {
            _result.setUid(null);
          } else {
            _result.setUid(_stmt.getText(_columnIndexOfUid));
          }
          if (_stmt.isNull(_columnIndexOfThumb)) {
            _result.setThumb(null);
          } else {
            _result.setThumb(_stmt.getText(_columnIndexOfThumb));
          }
          final int _tmp_3;
          // thumb4k comes back as a long and is cast to int. Values written from the int getter
          // fit exactly. A larger value stored by other means would keep only its low 32 bits, for
          // example 4294967297 becomes 1.
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfThumb4k));
          _result.setThumb4k(_tmp_3);
          if (_stmt.isNull(_columnIndexOfImportYearMonthDay)) {
            _result.setImportYearMonthDay(null);
          } else {
            _result.setImportYearMonthDay(_stmt.getText(_columnIndexOfImportYearMonthDay));
          }
          if (_stmt.isNull(_columnIndexOfVorigin)) {
            _result.setVorigin(null);
          } else {
            _result.setVorigin(_stmt.getText(_columnIndexOfVorigin));
          }
          if (_stmt.isNull(_columnIndexOfV1080p)) {
            _result.setV1080p(null);
          } else {
            _result.setV1080p(_stmt.getText(_columnIndexOfV1080p));
          }
          if (_stmt.isNull(_columnIndexOfV720p)) {
            _result.setV720p(null);
          } else {
            _result.setV720p(_stmt.getText(_columnIndexOfV720p));
          }
          if (_stmt.isNull(_columnIndexOfV480p)) {
            _result.setV480p(null);
          } else {
            _result.setV480p(_stmt.getText(_columnIndexOfV480p));
          }
          if (_stmt.isNull(_columnIndexOfV360p)) {
            _result.setV360p(null);
          } else {
            _result.setV360p(_stmt.getText(_columnIndexOfV360p));
          }
          if (_stmt.isNull(_columnIndexOfV240p)) {
            _result.setV240p(null);
          } else {
            _result.setV240p(_stmt.getText(_columnIndexOfV240p));
          }
          if (_stmt.isNull(_columnIndexOfCode)) {
            _result.setCode(null);
          } else {
            _result.setCode(_stmt.getText(_columnIndexOfCode));
          }
          if (_stmt.isNull(_columnIndexOfNEW)) {
            _result.setNEW(null);
          } else {
            _result.setNEW(_stmt.getText(_columnIndexOfNEW));
          }
          if (_stmt.isNull(_columnIndexOfAlbumCover)) {
            _result.setAlbumCover(null);
          } else {
            _result.setAlbumCover(_stmt.getText(_columnIndexOfAlbumCover));
          }
          if (_stmt.isNull(_columnIndexOfFolderImage)) {
            _result.setFolderImage(null);
          } else {
            _result.setFolderImage(_stmt.getText(_columnIndexOfFolderImage));
          }
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _result.setImageUrl(null);
          } else {
            _result.setImageUrl(_stmt.getText(_columnIndexOfImageUrl));
          }
          if (_stmt.isNull(_columnIndexOfImageloaderFileID)) {
            _result.setImageloader_FileID(null);
          } else {
            _result.setImageloader_FileID(_stmt.getText(_columnIndexOfImageloaderFileID));
          }
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsSelect));
          _result.setSelect(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsLocalFile));
          _result.setLocalFile(_tmp_5 != 0);
          if (_stmt.isNull(_columnIndexOfPath)) {
            _result.setPath(null);
          } else {
            _result.setPath(_stmt.getText(_columnIndexOfPath));
          }
          final int _tmp_6;
          // pos is narrowed the same way as thumb4k. Because insert binds it from an int, a value
          // written by this class comes back unchanged, negatives included.
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfPos));
          _result.setPos(_tmp_6);
          if (_stmt.isNull(_columnIndexOfPlayUrl)) {
            _result.setPlayUrl(null);
          } else {
            _result.setPlayUrl(_stmt.getText(_columnIndexOfPlayUrl));
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfQualityListSize));
          _result.setQualityListSize(_tmp_7);
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfQualityList)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfQualityList);
          }
          // The quality list text, or null, is decoded by jsonToStringArray. A string that the
          // converter cannot parse surfaces as whatever that converter does on bad input, during
          // this load.
          _result.setQualityList(PhotoTypeConverter.jsonToStringArray(_tmp_8));
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfQualityUrlMapSize));
          _result.setQualityUrlMapSize(_tmp_9);
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsScanned));
          _result.setScanned(_tmp_10 != 0);
          if (_stmt.isNull(_columnIndexOfDimension)) {
            _result.setDimension(null);
          } else {
            _result.setDimension(_stmt.getText(_columnIndexOfDimension));
          }
          if (_stmt.isNull(_columnIndexOfRealPath)) {
            _result.setRealPath(null);
          } else {
            _result.setRealPath(_stmt.getText(_columnIndexOfRealPath));
          }
          if (_stmt.isNull(_columnIndexOfBucketId)) {
            _result.setBucketId(null);
          } else {
            _result.setBucketId(_stmt.getText(_columnIndexOfBucketId));
          }
          if (_stmt.isNull(_columnIndexOfProjectionType)) {
            _result.setProjectionType(null);
          } else {
            _result.setProjectionType(_stmt.getText(_columnIndexOfProjectionType));
          }
          if (_stmt.isNull(_columnIndexOfProjectionStatus)) {
            _result.setProjectionStatus(null);
          } else {
            _result.setProjectionStatus(_stmt.getText(_columnIndexOfProjectionStatus));
          }
          if (_stmt.isNull(_columnIndexOfTranscodeStatus)) {
            _result.setTranscodeStatus(null);
          } else {
            _result.setTranscodeStatus(_stmt.getText(_columnIndexOfTranscodeStatus));
          }
          if (_stmt.isNull(_columnIndexOfAcodec)) {
            _result.setAcodec(null);
          } else {
            _result.setAcodec(_stmt.getText(_columnIndexOfAcodec));
          }
          if (_stmt.isNull(_columnIndexOfVcodec)) {
            _result.setVcodec(null);
          } else {
            _result.setVcodec(_stmt.getText(_columnIndexOfVcodec));
          }
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _result.setStatus(null);
          } else {
            _result.setStatus(_stmt.getText(_columnIndexOfStatus));
          }
          if (_stmt.isNull(_columnIndexOfStack)) {
            _result.setStack(null);
          } else {
            _result.setStack(_stmt.getText(_columnIndexOfStack));
          }
          if (_stmt.isNull(_columnIndexOfStackCover)) {
            _result.setStackCover(null);
          } else {
            _result.setStackCover(_stmt.getText(_columnIndexOfStackCover));
          }
          if (_stmt.isNull(_columnIndexOfLivePhoto)) {
            _result.setLivePhoto(null);
          } else {
            _result.setLivePhoto(_stmt.getText(_columnIndexOfLivePhoto));
          }
          if (_stmt.isNull(_columnIndexOfLivePhotoCodec)) {
            _result.setLivePhotoCodec(null);
          } else {
            _result.setLivePhotoCodec(_stmt.getText(_columnIndexOfLivePhotoCodec));
          }
          if (_stmt.isNull(_columnIndexOfTask)) {
            _result.setTask(null);
          } else {
            _result.setTask(_stmt.getText(_columnIndexOfTask));
          }
          if (_stmt.isNull(_columnIndexOfTimelineCountCacheKeys)) {
            _result.setTimelineCountCacheKeys(null);
          } else {
            _result.setTimelineCountCacheKeys(_stmt.getText(_columnIndexOfTimelineCountCacheKeys));
          }
          if (_stmt.isNull(_columnIndexOfListCacheKeys)) {
            _result.setListCacheKeys(null);
          } else {
            _result.setListCacheKeys(_stmt.getText(_columnIndexOfListCacheKeys));
          }
          if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
            _result.setNasUniqueId(null);
          } else {
            _result.setNasUniqueId(_stmt.getText(_columnIndexOfNasUniqueId));
          }
          if (_stmt.isNull(_columnIndexOfMotionPhotoVideoSize)) {
            _result.setMotionPhotoVideoSize(null);
          } else {
            _result.setMotionPhotoVideoSize(_stmt.getText(_columnIndexOfMotionPhotoVideoSize));
          }
          if (_stmt.isNull(_columnIndexOfMotionPhoto)) {
            _result.setMotionPhoto(null);
          } else {
            _result.setMotionPhoto(_stmt.getText(_columnIndexOfMotionPhoto));
          }
        } else {
          // No matching row leaves the result null. Callers must treat null as "not stored", since
          // no exception marks the miss.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement whether mapping succeeds or a column
        // lookup or converter throws, so a failed load does not leave the statement open on the
        // connection.
        _stmt.close();
      }
    });
  }

  /**
   * Suspending twin of loadMedia. It uses the same single-row, first-match and null-if-absent
   * rules, and delivers the Media, or null, through the continuation instead of blocking the
   * caller's thread.
   */
  @Override
  public Object loadMediaWithSuspend(final String uid, @NonNull final Continuation<? super Media> $completion) {
    // The table name is written as MEDIA here but as Media elsewhere. SQLite matches table names
    // case-insensitively, so both refer to the same table.
    final String _sql = "SELECT * FROM MEDIA WHERE uid=?";
    // performSuspending with true and true runs the read in a read-only transaction without
    // blocking the caller. The final argument is the continuation that receives the mapped row.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uid);
        }
        // Same name-to-index resolution as in loadMedia, repeated per call. A missing column
        // throws here, inside the suspending block, and reaches the caller as the coroutine's
        // failure.
        final int _columnIndexOfIsHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_header");
        final int _columnIndexOfIsTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_title");
        final int _columnIndexOfTitleDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_date");
        final int _columnIndexOfDataCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_count");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfPictureTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture_title");
        final int _columnIndexOfComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comment");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfFaces = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "faces");
        final int _columnIndexOfMime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _columnIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfYearMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year_month");
        final int _columnIndexOfYearMonthDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year_month_day");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _columnIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _columnIndexOfAddToDbTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_to_db_time");
        final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_update");
        final int _columnIndexOfScannedFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanned_flag");
        final int _columnIndexOfColorLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_level");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfOrientation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orientation");
        final int _columnIndexOfProtectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protection_status");
        final int _columnIndexOfLensInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lens_info");
        final int _columnIndexOfAperture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aperture");
        final int _columnIndexOfExposure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exposure");
        final int _columnIndexOfIso = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso");
        final int _columnIndexOfMaker = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maker");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfFocalLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "focal_length");
        final int _columnIndexOfWhiteBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "white_balance");
        final int _columnIndexOfFlashFiring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flash_firing");
        final int _columnIndexOfMeteringMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metering_mode");
        final int _columnIndexOfPrefix = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prefix");
        final int _columnIndexOfKeywords = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keywords");
        final int _columnIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_type");
        final int _columnIndexOfWritable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "writable");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
        final int _columnIndexOfThumb4k = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb4k");
        final int _columnIndexOfImportYearMonthDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "import_year_month_day");
        final int _columnIndexOfVorigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voriginal");
        final int _columnIndexOfV1080p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v1080p");
        final int _columnIndexOfV720p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v720p");
        final int _columnIndexOfV480p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v480p");
        final int _columnIndexOfV360p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v360p");
        final int _columnIndexOfV240p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v240p");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfNEW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "new");
        final int _columnIndexOfAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_cover");
        final int _columnIndexOfFolderImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_image");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final int _columnIndexOfImageloaderFileID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_loader_file_id");
        final int _columnIndexOfIsSelect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_select");
        final int _columnIndexOfIsLocalFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_local_file");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfPos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos");
        final int _columnIndexOfPlayUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_url");
        final int _columnIndexOfQualityListSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_list_size");
        final int _columnIndexOfQualityList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_list");
        final int _columnIndexOfQualityUrlMapSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_url_map_size");
        final int _columnIndexOfIsScanned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_scanned");
        final int _columnIndexOfDimension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dimension");
        final int _columnIndexOfRealPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "real_path");
        final int _columnIndexOfBucketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bucket_id");
        final int _columnIndexOfProjectionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projection_type");
        final int _columnIndexOfProjectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projection_status");
        final int _columnIndexOfTranscodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_status");
        final int _columnIndexOfAcodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acodec");
        final int _columnIndexOfVcodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vcodec");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfStack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack");
        final int _columnIndexOfStackCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_cover");
        final int _columnIndexOfLivePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "live_photo");
        final int _columnIndexOfLivePhotoCodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "live_photo_codec");
        final int _columnIndexOfTask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "task");
        final int _columnIndexOfTimelineCountCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timelineCountCacheKeys");
        final int _columnIndexOfListCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listCacheKeys");
        final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nasUniqueId");
        final int _columnIndexOfMotionPhotoVideoSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhotoVideoSize");
        final int _columnIndexOfMotionPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhoto");
        final Media _result;
        // Only the first row is mapped, so if several rows share the uid, which one is returned
        // depends on the order SQLite produces them in, as the query has no ORDER BY.
        if (_stmt.step()) {
          _result = new Media();
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsHeader));
          // The nonzero test maps stored 1 to true and 0 to false, matching the 1-or-0 encoding
          // the insert adapter writes for is_header.
          _result.setHeader(_tmp != 0);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsTitle));
          _result.setTitle(_tmp_1 != 0);
          // As in loadMedia, a NULL title_date is read by getLong as 0 and passed to revertDate
          // without a null check.
          _result.setTitleDate(PhotoTypeConverter.revertDate(_stmt.getLong(_columnIndexOfTitleDate)));
          if (_stmt.isNull(_columnIndexOfDataCount)) {
            _result.setDataCount(null);
          } else {
            _result.setDataCount(_stmt.getText(_columnIndexOfDataCount));
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _result.setId(null);
          } else {
            _result.setId(_stmt.getText(_columnIndexOfId));
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _result.setFileName(null);
          } else {
            _result.setFileName(_stmt.getText(_columnIndexOfFileName));
          }
          if (_stmt.isNull(_columnIndexOfPictureTitle)) {
            _result.setPictureTitle(null);
          } else {
            _result.setPictureTitle(_stmt.getText(_columnIndexOfPictureTitle));
          }
          if (_stmt.isNull(_columnIndexOfComment)) {
            _result.setComment(null);
          } else {
            _result.setComment(_stmt.getText(_columnIndexOfComment));
          }
          if (_stmt.isNull(_columnIndexOfFavorite)) {
            _result.setFavorite(null);
          } else {
            _result.setFavorite(_stmt.getText(_columnIndexOfFavorite));
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfFaces)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfFaces);
          }
          // faceStringToList receives null for a NULL faces column and the stored text otherwise,
          // mirroring faceListToString on the write side.
          _result.setFaces(PhotoTypeConverter.faceStringToList(_tmp_2));
          if (_stmt.isNull(_columnIndexOfMime)) {
            _result.setMime(null);
          } else {
            _result.setMime(_stmt.getText(_columnIndexOfMime));
          }
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _result.setFileSize(null);
          } else {
            _result.setFileSize(_stmt.getText(_columnIndexOfFileSize));
          }
          if (_stmt.isNull(_columnIndexOfWidth)) {
            _result.setWidth(null);
          } else {
            _result.setWidth(_stmt.getText(_columnIndexOfWidth));
          }
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _result.setHeight(null);
          } else {
            _result.setHeight(_stmt.getText(_columnIndexOfHeight));
          }
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _result.setDuration(null);
          } else {
            _result.setDuration(_stmt.getText(_columnIndexOfDuration));
          }
          if (_stmt.isNull(_columnIndexOfYearMonth)) {
            _result.setYearMonth(null);
          } else {
            _result.setYearMonth(_stmt.getText(_columnIndexOfYearMonth));
          }
          if (_stmt.isNull(_columnIndexOfYearMonthDay)) {
            _result.setYearMonthDay(null);
          } else {
            _result.setYearMonthDay(_stmt.getText(_columnIndexOfYearMonthDay));
          }
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _result.setDateTime(null);
          } else {
            _result.setDateTime(_stmt.getText(_columnIndexOfDateTime));
          }
          if (_stmt.isNull(_columnIndexOfDateCreated)) {
            _result.setDateCreated(null);
          } else {
            _result.setDateCreated(_stmt.getText(_columnIndexOfDateCreated));
          }
          if (_stmt.isNull(_columnIndexOfDateModified)) {
            _result.setDateModified(null);
          } else {
            _result.setDateModified(_stmt.getText(_columnIndexOfDateModified));
          }
          if (_stmt.isNull(_columnIndexOfAddToDbTime)) {
            _result.setAddToDbTime(null);
          } else {
            _result.setAddToDbTime(_stmt.getText(_columnIndexOfAddToDbTime));
          }
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _result.setLastUpdate(null);
          } else {
            _result.setLastUpdate(_stmt.getText(_columnIndexOfLastUpdate));
          }
          if (_stmt.isNull(_columnIndexOfScannedFlag)) {
            _result.setScannedFlag(null);
          } else {
            _result.setScannedFlag(_stmt.getText(_columnIndexOfScannedFlag));
          }
          if (_stmt.isNull(_columnIndexOfColorLevel)) {
            _result.setColorLevel(null);
          } else {
            _result.setColorLevel(_stmt.getText(_columnIndexOfColorLevel));
          }
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _result.setLongitude(null);
          } else {
            _result.setLongitude(_stmt.getText(_columnIndexOfLongitude));
          }
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _result.setLatitude(null);
          } else {
            _result.setLatitude(_stmt.getText(_columnIndexOfLatitude));
          }
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _result.setLocation(null);
          } else {
            _result.setLocation(_stmt.getText(_columnIndexOfLocation));
          }
          if (_stmt.isNull(_columnIndexOfOrientation)) {
            _result.setOrientation(null);
          } else {
            _result.setOrientation(_stmt.getText(_columnIndexOfOrientation));
          }
          if (_stmt.isNull(_columnIndexOfProtectionStatus)) {
            _result.setProtectionStatus(null);
          } else {
            _result.setProtectionStatus(_stmt.getText(_columnIndexOfProtectionStatus));
          }
          if (_stmt.isNull(_columnIndexOfLensInfo)) {
            _result.setLensInfo(null);
          } else {
            _result.setLensInfo(_stmt.getText(_columnIndexOfLensInfo));
          }
          if (_stmt.isNull(_columnIndexOfAperture)) {
            _result.setAperture(null);
          } else {
            _result.setAperture(_stmt.getText(_columnIndexOfAperture));
          }
          if (_stmt.isNull(_columnIndexOfExposure)) {
            _result.setExposure(null);
          } else {
            _result.setExposure(_stmt.getText(_columnIndexOfExposure));
          }
          if (_stmt.isNull(_columnIndexOfIso)) {
            _result.setIso(null);
          } else {
            _result.setIso(_stmt.getText(_columnIndexOfIso));
          }
          if (_stmt.isNull(_columnIndexOfMaker)) {
            _result.setMaker(null);
          } else {
            _result.setMaker(_stmt.getText(_columnIndexOfMaker));
          }
          if (_stmt.isNull(_columnIndexOfModel)) {
            _result.setModel(null);
          } else {
            _result.setModel(_stmt.getText(_columnIndexOfModel));
          }
          if (_stmt.isNull(_columnIndexOfFocalLength)) {
            _result.setFocalLength(null);
          } else {
            _result.setFocalLength(_stmt.getText(_columnIndexOfFocalLength));
          }
          if (_stmt.isNull(_columnIndexOfWhiteBalance)) {
            _result.setWhiteBalance(null);
          } else {
            _result.setWhiteBalance(_stmt.getText(_columnIndexOfWhiteBalance));
          }
          if (_stmt.isNull(_columnIndexOfFlashFiring)) {
            _result.setFlashFiring(null);
          } else {
            _result.setFlashFiring(_stmt.getText(_columnIndexOfFlashFiring));
          }
          if (_stmt.isNull(_columnIndexOfMeteringMode)) {
            _result.setMeteringMode(null);
          } else {
            _result.setMeteringMode(_stmt.getText(_columnIndexOfMeteringMode));
          }
          if (_stmt.isNull(_columnIndexOfPrefix)) {
            _result.setPrefix(null);
          } else {
            _result.setPrefix(_stmt.getText(_columnIndexOfPrefix));
          }
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _result.setKeywords(null);
          } else {
            _result.setKeywords(_stmt.getText(_columnIndexOfKeywords));
          }
          if (_stmt.isNull(_columnIndexOfRating)) {
            _result.setRating(null);
          } else {
            _result.setRating(_stmt.getText(_columnIndexOfRating));
          }
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _result.setMediaType(null);
          } else {
            _result.setMediaType(_stmt.getText(_columnIndexOfMediaType));
          }
          if (_stmt.isNull(_columnIndexOfWritable)) {
            _result.setWritable(null);
          } else {
            _result.setWritable(_stmt.getText(_columnIndexOfWritable));
          }
          if (_stmt.isNull(_columnIndexOfUid)) {
            _result.setUid(null);
          } else {
            _result.setUid(_stmt.getText(_columnIndexOfUid));
          }
          if (_stmt.isNull(_columnIndexOfThumb)) {
            _result.setThumb(null);
          } else {
            _result.setThumb(_stmt.getText(_columnIndexOfThumb));
          }
          final int _tmp_3;
          // thumb4k is cast from long to int, keeping the low 32 bits. Values written by the
          // insert adapter always fit.
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfThumb4k));
          _result.setThumb4k(_tmp_3);
          if (_stmt.isNull(_columnIndexOfImportYearMonthDay)) {
            _result.setImportYearMonthDay(null);
          } else {
            _result.setImportYearMonthDay(_stmt.getText(_columnIndexOfImportYearMonthDay));
          }
          if (_stmt.isNull(_columnIndexOfVorigin)) {
            _result.setVorigin(null);
          } else {
            _result.setVorigin(_stmt.getText(_columnIndexOfVorigin));
          }
          if (_stmt.isNull(_columnIndexOfV1080p)) {
            _result.setV1080p(null);
          } else {
            _result.setV1080p(_stmt.getText(_columnIndexOfV1080p));
          }
          if (_stmt.isNull(_columnIndexOfV720p)) {
            _result.setV720p(null);
          } else {
            _result.setV720p(_stmt.getText(_columnIndexOfV720p));
          }
          if (_stmt.isNull(_columnIndexOfV480p)) {
            _result.setV480p(null);
          } else {
            _result.setV480p(_stmt.getText(_columnIndexOfV480p));
          }
          if (_stmt.isNull(_columnIndexOfV360p)) {
            _result.setV360p(null);
          } else {
            _result.setV360p(_stmt.getText(_columnIndexOfV360p));
          }
          if (_stmt.isNull(_columnIndexOfV240p)) {
            _result.setV240p(null);
          } else {
            _result.setV240p(_stmt.getText(_columnIndexOfV240p));
          }
          if (_stmt.isNull(_columnIndexOfCode)) {
            _result.setCode(null);
          } else {
            _result.setCode(_stmt.getText(_columnIndexOfCode));
          }
          if (_stmt.isNull(_columnIndexOfNEW)) {
            _result.setNEW(null);
          } else {
            _result.setNEW(_stmt.getText(_columnIndexOfNEW));
          }
          if (_stmt.isNull(_columnIndexOfAlbumCover)) {
            _result.setAlbumCover(null);
          } else {
            _result.setAlbumCover(_stmt.getText(_columnIndexOfAlbumCover));
          }
          if (_stmt.isNull(_columnIndexOfFolderImage)) {
            _result.setFolderImage(null);
          } else {
            _result.setFolderImage(_stmt.getText(_columnIndexOfFolderImage));
          }
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _result.setImageUrl(null);
          } else {
            _result.setImageUrl(_stmt.getText(_columnIndexOfImageUrl));
          }
          if (_stmt.isNull(_columnIndexOfImageloaderFileID)) {
            _result.setImageloader_FileID(null);
          } else {
            _result.setImageloader_FileID(_stmt.getText(_columnIndexOfImageloaderFileID));
          }
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsSelect));
          _result.setSelect(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsLocalFile));
          _result.setLocalFile(_tmp_5 != 0);
          if (_stmt.isNull(_columnIndexOfPath)) {
            _result.setPath(null);
          } else {
            _result.setPath(_stmt.getText(_columnIndexOfPath));
          }
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfPos));
          _result.setPos(_tmp_6);
          if (_stmt.isNull(_columnIndexOfPlayUrl)) {
            _result.setPlayUrl(null);
          } else {
            _result.setPlayUrl(_stmt.getText(_columnIndexOfPlayUrl));
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfQualityListSize));
          _result.setQualityListSize(_tmp_7);
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfQualityList)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfQualityList);
          }
          // jsonToStringArray rebuilds the quality list from the text written by ListToString,
          // with null passed through for a NULL column.
          _result.setQualityList(PhotoTypeConverter.jsonToStringArray(_tmp_8));
          final int _tmp_9;
          _tmp_9 = (int) (_stmt.getLong(_columnIndexOfQualityUrlMapSize));
          _result.setQualityUrlMapSize(_tmp_9);
          final int _tmp_10;
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfIsScanned));
          _result.setScanned(_tmp_10 != 0);
          if (_stmt.isNull(_columnIndexOfDimension)) {
            _result.setDimension(null);
          } else {
            _result.setDimension(_stmt.getText(_columnIndexOfDimension));
          }
          if (_stmt.isNull(_columnIndexOfRealPath)) {
            _result.setRealPath(null);
          } else {
            _result.setRealPath(_stmt.getText(_columnIndexOfRealPath));
          }
          if (_stmt.isNull(_columnIndexOfBucketId)) {
            _result.setBucketId(null);
          } else {
            _result.setBucketId(_stmt.getText(_columnIndexOfBucketId));
          }
          if (_stmt.isNull(_columnIndexOfProjectionType)) {
            _result.setProjectionType(null);
          } else {
            _result.setProjectionType(_stmt.getText(_columnIndexOfProjectionType));
          }
          if (_stmt.isNull(_columnIndexOfProjectionStatus)) {
            _result.setProjectionStatus(null);
          } else {
            _result.setProjectionStatus(_stmt.getText(_columnIndexOfProjectionStatus));
          }
          if (_stmt.isNull(_columnIndexOfTranscodeStatus)) {
            _result.setTranscodeStatus(null);
          } else {
            _result.setTranscodeStatus(_stmt.getText(_columnIndexOfTranscodeStatus));
          }
          if (_stmt.isNull(_columnIndexOfAcodec)) {
            _result.setAcodec(null);
          } else {
            _result.setAcodec(_stmt.getText(_columnIndexOfAcodec));
          }
          if (_stmt.isNull(_columnIndexOfVcodec)) {
            _result.setVcodec(null);
          } else {
            _result.setVcodec(_stmt.getText(_columnIndexOfVcodec));
          }
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _result.setStatus(null);
          } else {
            _result.setStatus(_stmt.getText(_columnIndexOfStatus));
          }
          if (_stmt.isNull(_columnIndexOfStack)) {
            _result.setStack(null);
          } else {
            _result.setStack(_stmt.getText(_columnIndexOfStack));
          }
          if (_stmt.isNull(_columnIndexOfStackCover)) {
            _result.setStackCover(null);
          } else {
            _result.setStackCover(_stmt.getText(_columnIndexOfStackCover));
          }
          if (_stmt.isNull(_columnIndexOfLivePhoto)) {
            _result.setLivePhoto(null);
          } else {
            _result.setLivePhoto(_stmt.getText(_columnIndexOfLivePhoto));
          }
          if (_stmt.isNull(_columnIndexOfLivePhotoCodec)) {
            _result.setLivePhotoCodec(null);
          } else {
            _result.setLivePhotoCodec(_stmt.getText(_columnIndexOfLivePhotoCodec));
          }
          if (_stmt.isNull(_columnIndexOfTask)) {
            _result.setTask(null);
          } else {
            _result.setTask(_stmt.getText(_columnIndexOfTask));
          }
          if (_stmt.isNull(_columnIndexOfTimelineCountCacheKeys)) {
            _result.setTimelineCountCacheKeys(null);
          } else {
            _result.setTimelineCountCacheKeys(_stmt.getText(_columnIndexOfTimelineCountCacheKeys));
          }
          if (_stmt.isNull(_columnIndexOfListCacheKeys)) {
            _result.setListCacheKeys(null);
          } else {
            _result.setListCacheKeys(_stmt.getText(_columnIndexOfListCacheKeys));
          }
          if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
            _result.setNasUniqueId(null);
          } else {
            _result.setNasUniqueId(_stmt.getText(_columnIndexOfNasUniqueId));
          }
          if (_stmt.isNull(_columnIndexOfMotionPhotoVideoSize)) {
            _result.setMotionPhotoVideoSize(null);
          } else {
            _result.setMotionPhotoVideoSize(_stmt.getText(_columnIndexOfMotionPhotoVideoSize));
          }
          if (_stmt.isNull(_columnIndexOfMotionPhoto)) {
            _result.setMotionPhoto(null);
          } else {
            _result.setMotionPhoto(_stmt.getText(_columnIndexOfMotionPhoto));
          }
        } else {
          // null signals that no row had this uid. It is also the result for a null uid, since the
          // NULL comparison matches nothing.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed on every exit path, including a converter exception, before the
        // suspending block finishes.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Suspending multi-row lookup. It returns one Media per stored row whose uid is in uidList, in
   * the order SQLite yields them. That order is not tied to the list's order, and duplicate uids
   * in the list do not produce duplicate rows.
   */
  @Override
  public Object loadMedias(final List<String> uidList,
      @NonNull final Continuation<? super List<? extends Media>> $completion) {
    // The SQL is built outside the database block because its placeholder count depends on the
    // list's size, which cannot be expressed with one fixed query string.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM MEDIA WHERE uid in (");
    // uidList must be non-null, since size() is called before any query runs. The size read here
    // sets the placeholder count, so the list must still hold that many items when the binding
    // loop iterates it later.
    final int _inputSize = uidList.size();
    // appendPlaceholders writes one question mark per element, separated by commas. A
    // three-element list gives "SELECT * FROM MEDIA WHERE uid in (?,?,?)". An empty list appends
    // nothing, giving "in ()". SQLite caps the number of parameters in one statement, so a very
    // long list can make prepare fail.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The read runs as a read-only transaction on the suspending path, with the completed list
    // delivered through the continuation.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      // The statement is prepared from the string built above, so its placeholder count is fixed
      // at the size taken before the block began.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Parameters are numbered from 1 and advance once per element, so element k of the list
        // fills placeholder k+1. With ["a", null, "c"], index 1 gets "a", index 2 gets NULL and
        // index 3 gets "c". The NULL entry matches nothing, because IN never matches NULL.
        for (String _item : uidList) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // Column indexes are resolved once per call, before the loop, and reused for every row
        // instead of being looked up again for each row.
        final int _columnIndexOfIsHeader = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_header");
        final int _columnIndexOfIsTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_title");
        final int _columnIndexOfTitleDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title_date");
        final int _columnIndexOfDataCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_count");
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfPictureTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "picture_title");
        final int _columnIndexOfComment = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comment");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfFaces = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "faces");
        final int _columnIndexOfMime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mime");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "width");
        final int _columnIndexOfHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "height");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfYearMonth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year_month");
        final int _columnIndexOfYearMonthDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "year_month_day");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
        final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _columnIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _columnIndexOfAddToDbTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_to_db_time");
        final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_update");
        final int _columnIndexOfScannedFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanned_flag");
        final int _columnIndexOfColorLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_level");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "location");
        final int _columnIndexOfOrientation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "orientation");
        final int _columnIndexOfProtectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protection_status");
        final int _columnIndexOfLensInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lens_info");
        final int _columnIndexOfAperture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "aperture");
        final int _columnIndexOfExposure = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "exposure");
        final int _columnIndexOfIso = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iso");
        final int _columnIndexOfMaker = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "maker");
        final int _columnIndexOfModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
        final int _columnIndexOfFocalLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "focal_length");
        final int _columnIndexOfWhiteBalance = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "white_balance");
        final int _columnIndexOfFlashFiring = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "flash_firing");
        final int _columnIndexOfMeteringMode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "metering_mode");
        final int _columnIndexOfPrefix = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "prefix");
        final int _columnIndexOfKeywords = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keywords");
        final int _columnIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
        final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "media_type");
        final int _columnIndexOfWritable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "writable");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
        final int _columnIndexOfThumb4k = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb4k");
        final int _columnIndexOfImportYearMonthDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "import_year_month_day");
        final int _columnIndexOfVorigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "voriginal");
        final int _columnIndexOfV1080p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v1080p");
        final int _columnIndexOfV720p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v720p");
        final int _columnIndexOfV480p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v480p");
        final int _columnIndexOfV360p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v360p");
        final int _columnIndexOfV240p = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "v240p");
        final int _columnIndexOfCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "code");
        final int _columnIndexOfNEW = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "new");
        final int _columnIndexOfAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_cover");
        final int _columnIndexOfFolderImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folder_image");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final int _columnIndexOfImageloaderFileID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_loader_file_id");
        final int _columnIndexOfIsSelect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_select");
        final int _columnIndexOfIsLocalFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_local_file");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfPos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pos");
        final int _columnIndexOfPlayUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_url");
        final int _columnIndexOfQualityListSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_list_size");
        final int _columnIndexOfQualityList = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_list");
        final int _columnIndexOfQualityUrlMapSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quality_url_map_size");
        final int _columnIndexOfIsScanned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_scanned");
        final int _columnIndexOfDimension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dimension");
        final int _columnIndexOfRealPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "real_path");
        final int _columnIndexOfBucketId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bucket_id");
        final int _columnIndexOfProjectionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projection_type");
        final int _columnIndexOfProjectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "projection_status");
        final int _columnIndexOfTranscodeStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_status");
        final int _columnIndexOfAcodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acodec");
        final int _columnIndexOfVcodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vcodec");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfStack = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack");
        final int _columnIndexOfStackCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stack_cover");
        final int _columnIndexOfLivePhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "live_photo");
        final int _columnIndexOfLivePhotoCodec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "live_photo_codec");
        final int _columnIndexOfTask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "task");
        final int _columnIndexOfTimelineCountCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timelineCountCacheKeys");
        final int _columnIndexOfListCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listCacheKeys");
        final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nasUniqueId");
        final int _columnIndexOfMotionPhotoVideoSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhotoVideoSize");
        final int _columnIndexOfMotionPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhoto");
        // The result starts empty and stays empty when no uid matches, so callers get an empty
        // list, never null, for a miss.
        final List<Media> _result = new ArrayList<Media>();
        // Each step advances to the next matching row until it returns false, building a fresh
        // Media for every row. No object is shared between rows.
        while (_stmt.step()) {
          final Media _item_1;
          _item_1 = new Media();
          final int _tmp;
          // The same 1-or-0 flag decoding as the single loads, with any nonzero value read as
          // true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsHeader));
          _item_1.setHeader(_tmp != 0);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsTitle));
          _item_1.setTitle(_tmp_1 != 0);
          // NULL title_date reads as 0 through getLong before revertDate, the same as in the
          // single-row readers.
          _item_1.setTitleDate(PhotoTypeConverter.revertDate(_stmt.getLong(_columnIndexOfTitleDate)));
          if (_stmt.isNull(_columnIndexOfDataCount)) {
            _item_1.setDataCount(null);
          } else {
            _item_1.setDataCount(_stmt.getText(_columnIndexOfDataCount));
          }
          if (_stmt.isNull(_columnIndexOfId)) {
            _item_1.setId(null);
          } else {
            _item_1.setId(_stmt.getText(_columnIndexOfId));
          }
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _item_1.setFileName(null);
          } else {
            _item_1.setFileName(_stmt.getText(_columnIndexOfFileName));
          }
          if (_stmt.isNull(_columnIndexOfPictureTitle)) {
            _item_1.setPictureTitle(null);
          } else {
            _item_1.setPictureTitle(_stmt.getText(_columnIndexOfPictureTitle));
          }
          if (_stmt.isNull(_columnIndexOfComment)) {
            _item_1.setComment(null);
          } else {
            _item_1.setComment(_stmt.getText(_columnIndexOfComment));
          }
          if (_stmt.isNull(_columnIndexOfFavorite)) {
            _item_1.setFavorite(null);
          } else {
            _item_1.setFavorite(_stmt.getText(_columnIndexOfFavorite));
          }
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfFaces)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfFaces);
          }
          // faceStringToList decodes the per-row faces text, and each Media gets its own decoded
          // list.
          _item_1.setFaces(PhotoTypeConverter.faceStringToList(_tmp_2));
          if (_stmt.isNull(_columnIndexOfMime)) {
            _item_1.setMime(null);
          } else {
            _item_1.setMime(_stmt.getText(_columnIndexOfMime));
          }
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _item_1.setFileSize(null);
          } else {
            _item_1.setFileSize(_stmt.getText(_columnIndexOfFileSize));
          }
          if (_stmt.isNull(_columnIndexOfWidth)) {
            _item_1.setWidth(null);
          } else {
            _item_1.setWidth(_stmt.getText(_columnIndexOfWidth));
          }
          // From here on, each nullable text column is read into a local variable and then set.
          // The result is the same as setting it directly: null for SQL NULL, otherwise the stored
          // string.
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfHeight);
          }
          _item_1.setHeight(_tmp_3);
          final String _tmp_4;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDuration);
          }
          _item_1.setDuration(_tmp_4);
          final String _tmp_5;
          if (_stmt.isNull(_columnIndexOfYearMonth)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfYearMonth);
          }
          _item_1.setYearMonth(_tmp_5);
          final String _tmp_6;
          if (_stmt.isNull(_columnIndexOfYearMonthDay)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfYearMonthDay);
          }
          _item_1.setYearMonthDay(_tmp_6);
          final String _tmp_7;
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfDateTime);
          }
          _item_1.setDateTime(_tmp_7);
          final String _tmp_8;
          if (_stmt.isNull(_columnIndexOfDateCreated)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfDateCreated);
          }
          _item_1.setDateCreated(_tmp_8);
          final String _tmp_9;
          if (_stmt.isNull(_columnIndexOfDateModified)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfDateModified);
          }
          _item_1.setDateModified(_tmp_9);
          final String _tmp_10;
          if (_stmt.isNull(_columnIndexOfAddToDbTime)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfAddToDbTime);
          }
          _item_1.setAddToDbTime(_tmp_10);
          final String _tmp_11;
          if (_stmt.isNull(_columnIndexOfLastUpdate)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfLastUpdate);
          }
          _item_1.setLastUpdate(_tmp_11);
          final String _tmp_12;
          if (_stmt.isNull(_columnIndexOfScannedFlag)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _stmt.getText(_columnIndexOfScannedFlag);
          }
          _item_1.setScannedFlag(_tmp_12);
          final String _tmp_13;
          if (_stmt.isNull(_columnIndexOfColorLevel)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _stmt.getText(_columnIndexOfColorLevel);
          }
          _item_1.setColorLevel(_tmp_13);
          final String _tmp_14;
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _stmt.getText(_columnIndexOfLongitude);
          }
          _item_1.setLongitude(_tmp_14);
          final String _tmp_15;
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _stmt.getText(_columnIndexOfLatitude);
          }
          _item_1.setLatitude(_tmp_15);
          final String _tmp_16;
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _stmt.getText(_columnIndexOfLocation);
          }
          _item_1.setLocation(_tmp_16);
          final String _tmp_17;
          if (_stmt.isNull(_columnIndexOfOrientation)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _stmt.getText(_columnIndexOfOrientation);
          }
          _item_1.setOrientation(_tmp_17);
          final String _tmp_18;
          if (_stmt.isNull(_columnIndexOfProtectionStatus)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _stmt.getText(_columnIndexOfProtectionStatus);
          }
          _item_1.setProtectionStatus(_tmp_18);
          final String _tmp_19;
          if (_stmt.isNull(_columnIndexOfLensInfo)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfLensInfo);
          }
          _item_1.setLensInfo(_tmp_19);
          final String _tmp_20;
          if (_stmt.isNull(_columnIndexOfAperture)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _stmt.getText(_columnIndexOfAperture);
          }
          _item_1.setAperture(_tmp_20);
          final String _tmp_21;
          if (_stmt.isNull(_columnIndexOfExposure)) {
            _tmp_21 = null;
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfExposure);
          }
          _item_1.setExposure(_tmp_21);
          final String _tmp_22;
          if (_stmt.isNull(_columnIndexOfIso)) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _stmt.getText(_columnIndexOfIso);
          }
          _item_1.setIso(_tmp_22);
          final String _tmp_23;
          if (_stmt.isNull(_columnIndexOfMaker)) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _stmt.getText(_columnIndexOfMaker);
          }
          _item_1.setMaker(_tmp_23);
          final String _tmp_24;
          if (_stmt.isNull(_columnIndexOfModel)) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _stmt.getText(_columnIndexOfModel);
          }
          _item_1.setModel(_tmp_24);
          final String _tmp_25;
          if (_stmt.isNull(_columnIndexOfFocalLength)) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _stmt.getText(_columnIndexOfFocalLength);
          }
          _item_1.setFocalLength(_tmp_25);
          final String _tmp_26;
          if (_stmt.isNull(_columnIndexOfWhiteBalance)) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _stmt.getText(_columnIndexOfWhiteBalance);
          }
          _item_1.setWhiteBalance(_tmp_26);
          final String _tmp_27;
          if (_stmt.isNull(_columnIndexOfFlashFiring)) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _stmt.getText(_columnIndexOfFlashFiring);
          }
          _item_1.setFlashFiring(_tmp_27);
          final String _tmp_28;
          if (_stmt.isNull(_columnIndexOfMeteringMode)) {
            _tmp_28 = null;
          } else {
            _tmp_28 = _stmt.getText(_columnIndexOfMeteringMode);
          }
          _item_1.setMeteringMode(_tmp_28);
          final String _tmp_29;
          if (_stmt.isNull(_columnIndexOfPrefix)) {
            _tmp_29 = null;
          } else {
            _tmp_29 = _stmt.getText(_columnIndexOfPrefix);
          }
          _item_1.setPrefix(_tmp_29);
          final String _tmp_30;
          if (_stmt.isNull(_columnIndexOfKeywords)) {
            _tmp_30 = null;
          } else {
            _tmp_30 = _stmt.getText(_columnIndexOfKeywords);
          }
          _item_1.setKeywords(_tmp_30);
          final String _tmp_31;
          if (_stmt.isNull(_columnIndexOfRating)) {
            _tmp_31 = null;
          } else {
            _tmp_31 = _stmt.getText(_columnIndexOfRating);
          }
          _item_1.setRating(_tmp_31);
          final String _tmp_32;
          if (_stmt.isNull(_columnIndexOfMediaType)) {
            _tmp_32 = null;
          } else {
            _tmp_32 = _stmt.getText(_columnIndexOfMediaType);
          }
          _item_1.setMediaType(_tmp_32);
          final String _tmp_33;
          if (_stmt.isNull(_columnIndexOfWritable)) {
            _tmp_33 = null;
          } else {
            _tmp_33 = _stmt.getText(_columnIndexOfWritable);
          }
          _item_1.setWritable(_tmp_33);
          final String _tmp_34;
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmp_34 = null;
          } else {
            _tmp_34 = _stmt.getText(_columnIndexOfUid);
          }
          // uid is copied back onto each Media, so callers can match the returned objects to their
          // requested uids, since the list order may differ from uidList.
          _item_1.setUid(_tmp_34);
          final String _tmp_35;
          if (_stmt.isNull(_columnIndexOfThumb)) {
            _tmp_35 = null;
          } else {
            _tmp_35 = _stmt.getText(_columnIndexOfThumb);
          }
          _item_1.setThumb(_tmp_35);
          final int _tmp_36;
          // thumb4k is narrowed from long to int per row. Only values beyond the int range would
          // change, for example 2147483648 becomes -2147483648.
          _tmp_36 = (int) (_stmt.getLong(_columnIndexOfThumb4k));
          _item_1.setThumb4k(_tmp_36);
          final String _tmp_37;
          if (_stmt.isNull(_columnIndexOfImportYearMonthDay)) {
            _tmp_37 = null;
          } else {
            _tmp_37 = _stmt.getText(_columnIndexOfImportYearMonthDay);
          }
          _item_1.setImportYearMonthDay(_tmp_37);
          final String _tmp_38;
          if (_stmt.isNull(_columnIndexOfVorigin)) {
            _tmp_38 = null;
          } else {
            _tmp_38 = _stmt.getText(_columnIndexOfVorigin);
          }
          _item_1.setVorigin(_tmp_38);
          final String _tmp_39;
          if (_stmt.isNull(_columnIndexOfV1080p)) {
            _tmp_39 = null;
          } else {
            _tmp_39 = _stmt.getText(_columnIndexOfV1080p);
          }
          _item_1.setV1080p(_tmp_39);
          final String _tmp_40;
          if (_stmt.isNull(_columnIndexOfV720p)) {
            _tmp_40 = null;
          } else {
            _tmp_40 = _stmt.getText(_columnIndexOfV720p);
          }
          _item_1.setV720p(_tmp_40);
          final String _tmp_41;
          if (_stmt.isNull(_columnIndexOfV480p)) {
            _tmp_41 = null;
          } else {
            _tmp_41 = _stmt.getText(_columnIndexOfV480p);
          }
          _item_1.setV480p(_tmp_41);
          final String _tmp_42;
          if (_stmt.isNull(_columnIndexOfV360p)) {
            _tmp_42 = null;
          } else {
            _tmp_42 = _stmt.getText(_columnIndexOfV360p);
          }
          _item_1.setV360p(_tmp_42);
          final String _tmp_43;
          if (_stmt.isNull(_columnIndexOfV240p)) {
            _tmp_43 = null;
          } else {
            _tmp_43 = _stmt.getText(_columnIndexOfV240p);
          }
          _item_1.setV240p(_tmp_43);
          final String _tmp_44;
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmp_44 = null;
          } else {
            _tmp_44 = _stmt.getText(_columnIndexOfCode);
          }
          _item_1.setCode(_tmp_44);
          final String _tmp_45;
          if (_stmt.isNull(_columnIndexOfNEW)) {
            _tmp_45 = null;
          } else {
            _tmp_45 = _stmt.getText(_columnIndexOfNEW);
          }
          _item_1.setNEW(_tmp_45);
          final String _tmp_46;
          if (_stmt.isNull(_columnIndexOfAlbumCover)) {
            _tmp_46 = null;
          } else {
            _tmp_46 = _stmt.getText(_columnIndexOfAlbumCover);
          }
          _item_1.setAlbumCover(_tmp_46);
          final String _tmp_47;
          if (_stmt.isNull(_columnIndexOfFolderImage)) {
            _tmp_47 = null;
          } else {
            _tmp_47 = _stmt.getText(_columnIndexOfFolderImage);
          }
          _item_1.setFolderImage(_tmp_47);
          final String _tmp_48;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmp_48 = null;
          } else {
            _tmp_48 = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item_1.setImageUrl(_tmp_48);
          final String _tmp_49;
          if (_stmt.isNull(_columnIndexOfImageloaderFileID)) {
            _tmp_49 = null;
          } else {
            _tmp_49 = _stmt.getText(_columnIndexOfImageloaderFileID);
          }
          _item_1.setImageloader_FileID(_tmp_49);
          final int _tmp_50;
          _tmp_50 = (int) (_stmt.getLong(_columnIndexOfIsSelect));
          _item_1.setSelect(_tmp_50 != 0);
          final int _tmp_51;
          _tmp_51 = (int) (_stmt.getLong(_columnIndexOfIsLocalFile));
          _item_1.setLocalFile(_tmp_51 != 0);
          final String _tmp_52;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmp_52 = null;
          } else {
            _tmp_52 = _stmt.getText(_columnIndexOfPath);
          }
          _item_1.setPath(_tmp_52);
          final int _tmp_53;
          // pos is narrowed to int, mirroring the widening done when it was bound.
          _tmp_53 = (int) (_stmt.getLong(_columnIndexOfPos));
          _item_1.setPos(_tmp_53);
          final String _tmp_54;
          if (_stmt.isNull(_columnIndexOfPlayUrl)) {
            _tmp_54 = null;
          } else {
            _tmp_54 = _stmt.getText(_columnIndexOfPlayUrl);
          }
          _item_1.setPlayUrl(_tmp_54);
          final int _tmp_55;
          _tmp_55 = (int) (_stmt.getLong(_columnIndexOfQualityListSize));
          _item_1.setQualityListSize(_tmp_55);
          final String _tmp_56;
          if (_stmt.isNull(_columnIndexOfQualityList)) {
            _tmp_56 = null;
          } else {
            _tmp_56 = _stmt.getText(_columnIndexOfQualityList);
          }
          // Each row's quality list text goes through jsonToStringArray, with a NULL column passed
          // as null.
          _item_1.setQualityList(PhotoTypeConverter.jsonToStringArray(_tmp_56));
          final int _tmp_57;
          _tmp_57 = (int) (_stmt.getLong(_columnIndexOfQualityUrlMapSize));
          _item_1.setQualityUrlMapSize(_tmp_57);
          final int _tmp_58;
          _tmp_58 = (int) (_stmt.getLong(_columnIndexOfIsScanned));
          // is_scanned is decoded by the nonzero test into the boolean flag.
          _item_1.setScanned(_tmp_58 != 0);
          final String _tmp_59;
          if (_stmt.isNull(_columnIndexOfDimension)) {
            _tmp_59 = null;
          } else {
            _tmp_59 = _stmt.getText(_columnIndexOfDimension);
          }
          _item_1.setDimension(_tmp_59);
          final String _tmp_60;
          if (_stmt.isNull(_columnIndexOfRealPath)) {
            _tmp_60 = null;
          } else {
            _tmp_60 = _stmt.getText(_columnIndexOfRealPath);
          }
          _item_1.setRealPath(_tmp_60);
          final String _tmp_61;
          if (_stmt.isNull(_columnIndexOfBucketId)) {
            _tmp_61 = null;
          } else {
            _tmp_61 = _stmt.getText(_columnIndexOfBucketId);
          }
          _item_1.setBucketId(_tmp_61);
          final String _tmp_62;
          if (_stmt.isNull(_columnIndexOfProjectionType)) {
            _tmp_62 = null;
          } else {
            _tmp_62 = _stmt.getText(_columnIndexOfProjectionType);
          }
          _item_1.setProjectionType(_tmp_62);
          final String _tmp_63;
          if (_stmt.isNull(_columnIndexOfProjectionStatus)) {
            _tmp_63 = null;
          } else {
            _tmp_63 = _stmt.getText(_columnIndexOfProjectionStatus);
          }
          _item_1.setProjectionStatus(_tmp_63);
          final String _tmp_64;
          if (_stmt.isNull(_columnIndexOfTranscodeStatus)) {
            _tmp_64 = null;
          } else {
            _tmp_64 = _stmt.getText(_columnIndexOfTranscodeStatus);
          }
          _item_1.setTranscodeStatus(_tmp_64);
          final String _tmp_65;
          if (_stmt.isNull(_columnIndexOfAcodec)) {
            _tmp_65 = null;
          } else {
            _tmp_65 = _stmt.getText(_columnIndexOfAcodec);
          }
          _item_1.setAcodec(_tmp_65);
          final String _tmp_66;
          if (_stmt.isNull(_columnIndexOfVcodec)) {
            _tmp_66 = null;
          } else {
            _tmp_66 = _stmt.getText(_columnIndexOfVcodec);
          }
          _item_1.setVcodec(_tmp_66);
          final String _tmp_67;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp_67 = null;
          } else {
            _tmp_67 = _stmt.getText(_columnIndexOfStatus);
          }
          _item_1.setStatus(_tmp_67);
          final String _tmp_68;
          if (_stmt.isNull(_columnIndexOfStack)) {
            _tmp_68 = null;
          } else {
            _tmp_68 = _stmt.getText(_columnIndexOfStack);
          }
          _item_1.setStack(_tmp_68);
          final String _tmp_69;
          if (_stmt.isNull(_columnIndexOfStackCover)) {
            _tmp_69 = null;
          } else {
            _tmp_69 = _stmt.getText(_columnIndexOfStackCover);
          }
          _item_1.setStackCover(_tmp_69);
          final String _tmp_70;
          if (_stmt.isNull(_columnIndexOfLivePhoto)) {
            _tmp_70 = null;
          } else {
            _tmp_70 = _stmt.getText(_columnIndexOfLivePhoto);
          }
          _item_1.setLivePhoto(_tmp_70);
          final String _tmp_71;
          if (_stmt.isNull(_columnIndexOfLivePhotoCodec)) {
            _tmp_71 = null;
          } else {
            _tmp_71 = _stmt.getText(_columnIndexOfLivePhotoCodec);
          }
          _item_1.setLivePhotoCodec(_tmp_71);
          final String _tmp_72;
          if (_stmt.isNull(_columnIndexOfTask)) {
            _tmp_72 = null;
          } else {
            _tmp_72 = _stmt.getText(_columnIndexOfTask);
          }
          _item_1.setTask(_tmp_72);
          final String _tmp_73;
          if (_stmt.isNull(_columnIndexOfTimelineCountCacheKeys)) {
            _tmp_73 = null;
          } else {
            _tmp_73 = _stmt.getText(_columnIndexOfTimelineCountCacheKeys);
          }
          _item_1.setTimelineCountCacheKeys(_tmp_73);
          final String _tmp_74;
          if (_stmt.isNull(_columnIndexOfListCacheKeys)) {
            _tmp_74 = null;
          } else {
            _tmp_74 = _stmt.getText(_columnIndexOfListCacheKeys);
          }
          _item_1.setListCacheKeys(_tmp_74);
          final String _tmp_75;
          if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
            _tmp_75 = null;
          } else {
            _tmp_75 = _stmt.getText(_columnIndexOfNasUniqueId);
          }
          _item_1.setNasUniqueId(_tmp_75);
          final String _tmp_76;
          if (_stmt.isNull(_columnIndexOfMotionPhotoVideoSize)) {
            _tmp_76 = null;
          } else {
            _tmp_76 = _stmt.getText(_columnIndexOfMotionPhotoVideoSize);
          }
          _item_1.setMotionPhotoVideoSize(_tmp_76);
          final String _tmp_77;
          if (_stmt.isNull(_columnIndexOfMotionPhoto)) {
            _tmp_77 = null;
          } else {
            _tmp_77 = _stmt.getText(_columnIndexOfMotionPhoto);
          }
          _item_1.setMotionPhoto(_tmp_77);
          // The row is appended only after every setter has run, so a converter exception midway
          // aborts the whole call rather than returning a partly filled object.
          _result.add(_item_1);
        }
        // The list holds as many entries as matching stored rows, which can be fewer than
        // uidList.size() when some uids are missing, or more if several rows share a uid.
        return _result;
      } finally {
        // The statement is closed whether the loop finishes or throws, before the continuation
        // resumes.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Blocking removal of every row in the Media table, run as a write transaction. It returns
   * nothing, so callers cannot tell how many rows were removed.
   */
  @Override
  public void nukeTable() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // A DELETE with no WHERE clause empties the table but leaves its schema in place, so later
      // inserts work without recreating anything.
      final SQLiteStatement _stmt = _connection.prepare("DELETE FROM Media");
      try {
        // One step executes the DELETE. A data-changing statement produces no rows, so its return
        // value is not needed.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking update that replaces only the faces column on rows whose id column, not uid, equals
   * the given id. Every row with that id is updated, and a null or unknown id changes nothing and
   * reports nothing.
   */
  @Override
  public void updateFaceData(final String id, final ArrayList<QCL_Faces> faceData) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Only faces is set, so every other column of the matching rows keeps its stored value. This
      // differs from insertMedia, which rewrites the whole row.
      final String _sql = "update Media set faces=? where id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Faces are serialized with the same faceListToString the insert adapter uses, so rows
        // updated here read back through faceStringToList like freshly inserted ones.
        final String _tmp = PhotoTypeConverter.faceListToString(faceData);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        // Placeholder 2 is the id in the WHERE clause. Binding order follows the order of the
        // question marks in the SQL, faces first.
        _argIndex = 2;
        // A null id binds NULL, and `id = NULL` matches no row, so the update is then a no-op.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        // Stepping runs the UPDATE. Like nukeTable, it does not report how many rows it touched.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Lists converter classes that Room must supply as instances for this DAO. It is a static
   * method, so Room can query it without an instance.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every PhotoTypeConverter call above is made through the class name, so no
    // converter object has to be handed in.
    return Collections.emptyList();
  }
}
