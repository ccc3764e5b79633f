/*
 * Stores media rows in the single table TrashcanMediaTable through Room, and reads them back a
 * page at a time. All reads and deletes are limited to one nasUniqueId value, while inserts write
 * whatever nasUniqueId each entity carries. On the write path, insertAdapterOfTrashcanMedia maps
 * each TrashcanMedia field onto one positional parameter of an INSERT OR REPLACE. On the read
 * path, pagingSource maps result columns back onto a new TrashcanMedia for each row, finding
 * columns by name. Every write runs in a transaction on the shared RoomDatabase, and every page
 * read runs read-only; each statement prepared here is closed in a finally block.
 * PhotoTypeConverter's static methods convert the title date, the face list and the quality list
 * between object form and column form in both directions.
 */
package com.zendavel.mobile.qumagieV2.repository.album.trashcan;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.database.qumagie.media.TrashcanMedia;
import com.zendavel.mobile.qumagie.database.qumagie.photo.PhotoTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TrashcanDao on top of a RoomDatabase. Each suspending method returns an Object and
 * completes through the Continuation passed as its last argument, which is how Kotlin suspend
 * functions appear from Java. The only state is the database handle and one insert adapter, both
 * set once in the constructor.
 */
@SuppressWarnings("unchecked")
public final class TrashcanDao_Impl implements TrashcanDao {
  /**
   * The database every method runs its SQL on, through DBUtil.performSuspending. The paging source
   * also uses it to watch TrashcanMediaTable for changes.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every batch insert. It owns both the INSERT text
   * and the mapping from one TrashcanMedia to the statement's parameters, so those two must stay
   * in step.
   */
  private final EntityInsertAdapter<TrashcanMedia> insertAdapterOfTrashcanMedia;

  /**
   * Expects the database that holds TrashcanMediaTable. No SQL runs here; the constructor only
   * stores the handle and builds the insert adapter.
   */
  public TrashcanDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // On each insert call, the anonymous adapter prepares the statement from createQuery and then
    // calls bind once per entity in the batch.
    this.insertAdapterOfTrashcanMedia = new EntityInsertAdapter<TrashcanMedia>() {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE tells SQLite to delete any existing row that conflicts on the primary
        // key or a unique constraint and then insert the new row, so inserting an existing item
        // again overwrites it instead of failing. The column order here fixes the parameter
        // indexes used in bind: is_header is parameter 1 and motionPhoto is the last. Adding,
        // removing or moving a column means renumbering every bind call after that point.
        return "INSERT OR REPLACE INTO `TrashcanMediaTable` (`is_header`,`is_title`,`title_date`,`data_count`,`id`,`file_name`,`picture_title`,`comment`,`favorite`,`faces`,`mime`,`file_size`,`width`,`height`,`duration`,`year_month`,`year_month_day`,`date_time`,`date_created`,`date_modified`,`add_to_db_time`,`last_update`,`scanned_flag`,`color_level`,`longitude`,`latitude`,`location`,`orientation`,`protection_status`,`lens_info`,`aperture`,`exposure`,`iso`,`maker`,`model`,`focal_length`,`white_balance`,`flash_firing`,`metering_mode`,`prefix`,`keywords`,`rating`,`media_type`,`writable`,`uid`,`thumb`,`thumb4k`,`import_year_month_day`,`voriginal`,`v1080p`,`v720p`,`v480p`,`v360p`,`v240p`,`code`,`new`,`album_cover`,`folder_image`,`image_url`,`image_loader_file_id`,`is_select`,`is_local_file`,`path`,`pos`,`play_url`,`quality_list_size`,`quality_list`,`quality_url_map_size`,`is_scanned`,`dimension`,`real_path`,`bucket_id`,`projection_type`,`projection_status`,`transcode_status`,`acodec`,`vcodec`,`status`,`stack`,`stack_cover`,`live_photo`,`live_photo_codec`,`task`,`timelineCountCacheKeys`,`listCacheKeys`,`nasUniqueId`,`motionPhotoVideoSize`,`motionPhoto`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the prepared INSERT for one entity. Indexes are 1-based and follow the column list
      // in createQuery exactly, so the Nth bind call must target the Nth column named there.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TrashcanMedia entity) {
        // Booleans are stored as integers, true as 1 and false as 0. The reader turns any nonzero
        // value back into true, so is_header and is_title round-trip without loss.
        statement.bindLong(1, entity.isHeader() ? 1L : 0L);
        statement.bindLong(2, entity.isTitle() ? 1L : 0L);
        // The title date passes through PhotoTypeConverter.converterDate and is bound as an
        // integer. The reader rebuilds it with PhotoTypeConverter.revertDate, so the two
        // converters must agree on one encoding.
        statement.bindLong(3, PhotoTypeConverter.converterDate(entity.getTitleDate()));
        // A missing nullable text field is bound as SQL NULL, not as an empty string. Every later
        // text column repeats this check, so a null field is read back as null rather than as
        // text.
        if (entity.getDataCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDataCount());
        }
        // id is bound like the other nullable text columns. The delete method that takes a list of
        // ids matches against this column together with nasUniqueId.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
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
        // PhotoTypeConverter.faceListToString turns the face list into one text value. A null
        // result is stored as NULL, and faceStringToList rebuilds the list from this column when a
        // row is read.
        final String _tmp = PhotoTypeConverter.faceListToString(entity.getFaces());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp);
        }
        if (entity.getMime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getMime());
        }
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
        // thumb4k is a primitive int, so it has no null case: it is always bound as an integer,
        // and the reader gets it back with a cast to int.
        statement.bindLong(47, entity.getThumb4k());
        if (entity.getImportYearMonthDay() == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.getImportYearMonthDay());
        }
        // The voriginal column is filled from the Vorigin accessor. The column name and the
        // accessor name differ here and in the reader, so renaming either one means changing both
        // places.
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
        // The column named new is filled from getNEW and read back through setNEW; apart from its
        // name it is handled like any other nullable text column.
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
        // image_loader_file_id comes from getImageloader_FileID. As with voriginal, the column
        // name and the accessor name are spelled differently.
        if (entity.getImageloader_FileID() == null) {
          statement.bindNull(60);
        } else {
          statement.bindText(60, entity.getImageloader_FileID());
        }
        // is_select and is_local_file use the same 1/0 encoding as the header flags at the start
        // of bind.
        statement.bindLong(61, entity.isSelect() ? 1L : 0L);
        statement.bindLong(62, entity.isLocalFile() ? 1L : 0L);
        if (entity.getPath() == null) {
          statement.bindNull(63);
        } else {
          statement.bindText(63, entity.getPath());
        }
        // pos, quality_list_size and quality_url_map_size are primitive ints, bound with bindLong
        // and no null check. Each one is narrowed back to int when read.
        statement.bindLong(64, entity.getPos());
        if (entity.getPlayUrl() == null) {
          statement.bindNull(65);
        } else {
          statement.bindText(65, entity.getPlayUrl());
        }
        statement.bindLong(66, entity.getQualityListSize());
        // PhotoTypeConverter.ListToString serializes the quality list for storage, and the reader
        // parses the column with PhotoTypeConverter.jsonToStringArray. The text produced here must
        // therefore be a form that reader accepts, and a null result is stored as NULL.
        final String _tmp_1 = PhotoTypeConverter.ListToString(entity.getQualityList());
        if (_tmp_1 == null) {
          statement.bindNull(67);
        } else {
          statement.bindText(67, _tmp_1);
        }
        statement.bindLong(68, entity.getQualityUrlMapSize());
        // is_scanned is another boolean flag stored as 1 or 0.
        statement.bindLong(69, entity.isScanned() ? 1L : 0L);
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
        // nasUniqueId is the column every query and delete in this class filters on. An entity
        // whose value here is null is still stored, but no nasUID argument can select or delete
        // it: the filters compare with =, and in SQL NULL never equals anything.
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
        // motionPhoto is the last parameter. Its index must equal the number of ? placeholders in
        // createQuery; an index outside that range makes the bind call fail.
        if (entity.getMotionPhoto() == null) {
          statement.bindNull(88);
        } else {
          statement.bindText(88, entity.getMotionPhoto());
        }
      }
    };
  }

  /**
   * Inserts the whole list in one write transaction (performSuspending with read-only false and
   * in-transaction true). If any row throws, the transaction is rolled back and none of the rows
   * stay. Elements are bound in list order, so an element that conflicts on a unique key with an
   * earlier one replaces it.
   */
  @Override
  public Object insertTrashcanList(final ArrayList<TrashcanMedia> trashcanDataList,
      final Continuation<? super Unit> $completion) {
    // The block receives the connection the transaction runs on. The adapter inserts through that
    // same connection, which is what puts every row inside the one transaction.
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      insertAdapterOfTrashcanMedia.insert(_connection, trashcanDataList);
      // Unit.INSTANCE is the Kotlin no-value result that the suspended caller resumes with once
      // the inserts are done.
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Returns a PagingSource over the rows whose nasUniqueId equals nasUID. The SQL and its binding
   * are fixed here, and pages are loaded later, whenever Paging asks for them. A null nasUID binds
   * NULL, which matches no row, so the source yields only empty pages. The query has no ORDER BY,
   * so this code does not fix the row order within a page or across pages.
   */
  @Override
  public PagingSource<Integer, TrashcanMedia> pagingSource(final String nasUID) {
    final String _sql = "SELECT * FROM TrashcanMediaTable WHERE nasUniqueId=?";
    // The binding function is stored alongside the SQL so that LimitOffsetPagingSource can bind
    // the same nasUID again each time it wraps the query, whether for the row count or for another
    // page.
    final RoomRawQuery _rawStatement = new RoomRawQuery(_sql, (_stmt) -> {
      if (nasUID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, nasUID);
      }
      return Unit.INSTANCE;
    });
    // Passing the table name registers the source for invalidation on TrashcanMediaTable. Any
    // write to that table, including this DAO's inserts and deletes, invalidates the source, and
    // Paging then creates a new source and reloads from it.
    return new LimitOffsetPagingSource<TrashcanMedia>(_rawStatement, db, "TrashcanMediaTable") {
      @NonNull
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery limitOffsetQuery, final int itemCount,
          @NonNull final Continuation<? super List<? extends TrashcanMedia>> $completion) {
        // Each page is read in a read-only block without a transaction. limitOffsetQuery is the
        // original SELECT wrapped with this page's LIMIT and OFFSET: for example, a page of 30
        // rows at offset 60 reads rows 61 to 90 of the filtered result.
        return DBUtil.performSuspending(db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(limitOffsetQuery.getSql());
          // The stored binding function runs on the newly prepared statement and puts nasUID into
          // the first placeholder before the first step.
          limitOffsetQuery.getBindingFunction().invoke(_stmt);
          // The try/finally closes the statement even when a column lookup throws or a row fails
          // to convert.
          try {
            // Column positions are looked up by name once per page, not once per row.
            // getColumnIndexOrThrow throws if the result lacks the named column, so every column
            // named below must exist in TrashcanMediaTable for SELECT * to load a page.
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
            // voriginal is read into the Vorigin field, mirroring the way bind wrote it.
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
            final int _columnIndexOfLocalFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_local_file");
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
            // These last five column names are camelCase, unlike the snake_case names above. Each
            // lookup string must match the table's column name as written.
            final int _columnIndexOfTimelineCountCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timelineCountCacheKeys");
            final int _columnIndexOfListCacheKeys = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "listCacheKeys");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nasUniqueId");
            final int _columnIndexOfMotionPhotoVideoSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhotoVideoSize");
            final int _columnIndexOfMotionPhoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "motionPhoto");
            // The list holds only this page's rows. A page with no rows returns an empty list, not
            // null.
            final List<TrashcanMedia> _result = new ArrayList<TrashcanMedia>();
            // step() moves to the next row and returns false after the last one, so the loop runs
            // once for each row in the LIMIT/OFFSET window.
            while (_stmt.step()) {
              final TrashcanMedia _item;
              // Each row gets a new TrashcanMedia from the no-argument constructor, filled
              // entirely through setters. Any field without a matching column here keeps whatever
              // value that constructor gives it.
              _item = new TrashcanMedia();
              // Integer flags are cast to int and compared with 0, so a stored 1 reads as true and
              // a stored 0 as false, matching how bind wrote them.
              _item.setHeader((int) _stmt.getLong(_columnIndexOfIsHeader) != 0);
              _item.setTitle((int) _stmt.getLong(_columnIndexOfIsTitle) != 0);
              // title_date is read as a long with no null check and passed to
              // PhotoTypeConverter.revertDate, which rebuilds the date object from it.
              _item.setTitleDate(PhotoTypeConverter.revertDate(_stmt.getLong(_columnIndexOfTitleDate)));
              final String _tmpDataCount;
              // Each nullable text column is checked with isNull first, so a stored NULL becomes a
              // null field rather than a text value.
              if (_stmt.isNull(_columnIndexOfDataCount)) {
                _tmpDataCount = null;
              } else {
                _tmpDataCount = _stmt.getText(_columnIndexOfDataCount);
              }
              _item.setDataCount(_tmpDataCount);
              final String _tmpId;
              if (_stmt.isNull(_columnIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _stmt.getText(_columnIndexOfId);
              }
              _item.setId(_tmpId);
              final String _tmpFileName;
              if (_stmt.isNull(_columnIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _stmt.getText(_columnIndexOfFileName);
              }
              _item.setFileName(_tmpFileName);
              final String _tmpPictureTitle;
              if (_stmt.isNull(_columnIndexOfPictureTitle)) {
                _tmpPictureTitle = null;
              } else {
                _tmpPictureTitle = _stmt.getText(_columnIndexOfPictureTitle);
              }
              _item.setPictureTitle(_tmpPictureTitle);
              final String _tmpComment;
              if (_stmt.isNull(_columnIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _stmt.getText(_columnIndexOfComment);
              }
              _item.setComment(_tmpComment);
              final String _tmpFavorite;
              if (_stmt.isNull(_columnIndexOfFavorite)) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = _stmt.getText(_columnIndexOfFavorite);
              }
              _item.setFavorite(_tmpFavorite);
              final String _tmp;
              if (_stmt.isNull(_columnIndexOfFaces)) {
                _tmp = null;
              } else {
                _tmp = _stmt.getText(_columnIndexOfFaces);
              }
              // The faces text, possibly null, goes to PhotoTypeConverter.faceStringToList, and
              // the list it returns is set on the item.
              _item.setFaces(PhotoTypeConverter.faceStringToList(_tmp));
              final String _tmpMime;
              if (_stmt.isNull(_columnIndexOfMime)) {
                _tmpMime = null;
              } else {
                _tmpMime = _stmt.getText(_columnIndexOfMime);
              }
              _item.setMime(_tmpMime);
              final String _tmpFileSize;
              if (_stmt.isNull(_columnIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _stmt.getText(_columnIndexOfFileSize);
              }
              _item.setFileSize(_tmpFileSize);
              final String _tmpWidth;
              if (_stmt.isNull(_columnIndexOfWidth)) {
                _tmpWidth = null;
              } else {
                _tmpWidth = _stmt.getText(_columnIndexOfWidth);
              }
              _item.setWidth(_tmpWidth);
              final String _tmpHeight;
              if (_stmt.isNull(_columnIndexOfHeight)) {
                _tmpHeight = null;
              } else {
                _tmpHeight = _stmt.getText(_columnIndexOfHeight);
              }
              _item.setHeight(_tmpHeight);
              final String _tmpDuration;
              if (_stmt.isNull(_columnIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _stmt.getText(_columnIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final String _tmpYearMonth;
              if (_stmt.isNull(_columnIndexOfYearMonth)) {
                _tmpYearMonth = null;
              } else {
                _tmpYearMonth = _stmt.getText(_columnIndexOfYearMonth);
              }
              _item.setYearMonth(_tmpYearMonth);
              final String _tmpYearMonthDay;
              if (_stmt.isNull(_columnIndexOfYearMonthDay)) {
                _tmpYearMonthDay = null;
              } else {
                _tmpYearMonthDay = _stmt.getText(_columnIndexOfYearMonthDay);
              }
              _item.setYearMonthDay(_tmpYearMonthDay);
              final String _tmpDateTime;
              if (_stmt.isNull(_columnIndexOfDateTime)) {
                _tmpDateTime = null;
              } else {
                _tmpDateTime = _stmt.getText(_columnIndexOfDateTime);
              }
              _item.setDateTime(_tmpDateTime);
              final String _tmpDateCreated;
              if (_stmt.isNull(_columnIndexOfDateCreated)) {
                _tmpDateCreated = null;
              } else {
                _tmpDateCreated = _stmt.getText(_columnIndexOfDateCreated);
              }
              _item.setDateCreated(_tmpDateCreated);
              final String _tmpDateModified;
              if (_stmt.isNull(_columnIndexOfDateModified)) {
                _tmpDateModified = null;
              } else {
                _tmpDateModified = _stmt.getText(_columnIndexOfDateModified);
              }
              _item.setDateModified(_tmpDateModified);
              final String _tmpAddToDbTime;
              if (_stmt.isNull(_columnIndexOfAddToDbTime)) {
                _tmpAddToDbTime = null;
              } else {
                _tmpAddToDbTime = _stmt.getText(_columnIndexOfAddToDbTime);
              }
              _item.setAddToDbTime(_tmpAddToDbTime);
              final String _tmpLastUpdate;
              if (_stmt.isNull(_columnIndexOfLastUpdate)) {
                _tmpLastUpdate = null;
              } else {
                _tmpLastUpdate = _stmt.getText(_columnIndexOfLastUpdate);
              }
              _item.setLastUpdate(_tmpLastUpdate);
              final String _tmpScannedFlag;
              if (_stmt.isNull(_columnIndexOfScannedFlag)) {
                _tmpScannedFlag = null;
              } else {
                _tmpScannedFlag = _stmt.getText(_columnIndexOfScannedFlag);
              }
              _item.setScannedFlag(_tmpScannedFlag);
              final String _tmpColorLevel;
              if (_stmt.isNull(_columnIndexOfColorLevel)) {
                _tmpColorLevel = null;
              } else {
                _tmpColorLevel = _stmt.getText(_columnIndexOfColorLevel);
              }
              _item.setColorLevel(_tmpColorLevel);
              final String _tmpLongitude;
              if (_stmt.isNull(_columnIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _stmt.getText(_columnIndexOfLongitude);
              }
              _item.setLongitude(_tmpLongitude);
              final String _tmpLatitude;
              if (_stmt.isNull(_columnIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _stmt.getText(_columnIndexOfLatitude);
              }
              _item.setLatitude(_tmpLatitude);
              final String _tmpLocation;
              if (_stmt.isNull(_columnIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _stmt.getText(_columnIndexOfLocation);
              }
              _item.setLocation(_tmpLocation);
              final String _tmpOrientation;
              if (_stmt.isNull(_columnIndexOfOrientation)) {
                _tmpOrientation = null;
              } else {
                _tmpOrientation = _stmt.getText(_columnIndexOfOrientation);
              }
              _item.setOrientation(_tmpOrientation);
              final String _tmpProtectionStatus;
              if (_stmt.isNull(_columnIndexOfProtectionStatus)) {
                _tmpProtectionStatus = null;
              } else {
                _tmpProtectionStatus = _stmt.getText(_columnIndexOfProtectionStatus);
              }
              _item.setProtectionStatus(_tmpProtectionStatus);
              final String _tmpLensInfo;
              if (_stmt.isNull(_columnIndexOfLensInfo)) {
                _tmpLensInfo = null;
              } else {
                _tmpLensInfo = _stmt.getText(_columnIndexOfLensInfo);
              }
              _item.setLensInfo(_tmpLensInfo);
              final String _tmpAperture;
              if (_stmt.isNull(_columnIndexOfAperture)) {
                _tmpAperture = null;
              } else {
                _tmpAperture = _stmt.getText(_columnIndexOfAperture);
              }
              _item.setAperture(_tmpAperture);
              final String _tmpExposure;
              if (_stmt.isNull(_columnIndexOfExposure)) {
                _tmpExposure = null;
              } else {
                _tmpExposure = _stmt.getText(_columnIndexOfExposure);
              }
              _item.setExposure(_tmpExposure);
              final String _tmpIso;
              if (_stmt.isNull(_columnIndexOfIso)) {
                _tmpIso = null;
              } else {
                _tmpIso = _stmt.getText(_columnIndexOfIso);
              }
              _item.setIso(_tmpIso);
              final String _tmpMaker;
              if (_stmt.isNull(_columnIndexOfMaker)) {
                _tmpMaker = null;
              } else {
                _tmpMaker = _stmt.getText(_columnIndexOfMaker);
              }
              _item.setMaker(_tmpMaker);
              final String _tmpModel;
              if (_stmt.isNull(_columnIndexOfModel)) {
                _tmpModel = null;
              } else {
                _tmpModel = _stmt.getText(_columnIndexOfModel);
              }
              _item.setModel(_tmpModel);
              final String _tmpFocalLength;
              if (_stmt.isNull(_columnIndexOfFocalLength)) {
                _tmpFocalLength = null;
              } else {
                _tmpFocalLength = _stmt.getText(_columnIndexOfFocalLength);
              }
              _item.setFocalLength(_tmpFocalLength);
              final String _tmpWhiteBalance;
              if (_stmt.isNull(_columnIndexOfWhiteBalance)) {
                _tmpWhiteBalance = null;
              } else {
                _tmpWhiteBalance = _stmt.getText(_columnIndexOfWhiteBalance);
              }
              _item.setWhiteBalance(_tmpWhiteBalance);
              final String _tmpFlashFiring;
              if (_stmt.isNull(_columnIndexOfFlashFiring)) {
                _tmpFlashFiring = null;
              } else {
                _tmpFlashFiring = _stmt.getText(_columnIndexOfFlashFiring);
              }
              _item.setFlashFiring(_tmpFlashFiring);
              final String _tmpMeteringMode;
              if (_stmt.isNull(_columnIndexOfMeteringMode)) {
                _tmpMeteringMode = null;
              } else {
                _tmpMeteringMode = _stmt.getText(_columnIndexOfMeteringMode);
              }
              _item.setMeteringMode(_tmpMeteringMode);
              final String _tmpPrefix;
              if (_stmt.isNull(_columnIndexOfPrefix)) {
                _tmpPrefix = null;
              } else {
                _tmpPrefix = _stmt.getText(_columnIndexOfPrefix);
              }
              _item.setPrefix(_tmpPrefix);
              final String _tmpKeywords;
              if (_stmt.isNull(_columnIndexOfKeywords)) {
                _tmpKeywords = null;
              } else {
                _tmpKeywords = _stmt.getText(_columnIndexOfKeywords);
              }
              _item.setKeywords(_tmpKeywords);
              final String _tmpRating;
              if (_stmt.isNull(_columnIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _stmt.getText(_columnIndexOfRating);
              }
              _item.setRating(_tmpRating);
              final String _tmpMediaType;
              if (_stmt.isNull(_columnIndexOfMediaType)) {
                _tmpMediaType = null;
              } else {
                _tmpMediaType = _stmt.getText(_columnIndexOfMediaType);
              }
              _item.setMediaType(_tmpMediaType);
              final String _tmpWritable;
              if (_stmt.isNull(_columnIndexOfWritable)) {
                _tmpWritable = null;
              } else {
                _tmpWritable = _stmt.getText(_columnIndexOfWritable);
              }
              _item.setWritable(_tmpWritable);
              final String _tmpUid;
              if (_stmt.isNull(_columnIndexOfUid)) {
                _tmpUid = null;
              } else {
                _tmpUid = _stmt.getText(_columnIndexOfUid);
              }
              _item.setUid(_tmpUid);
              final String _tmpThumb;
              if (_stmt.isNull(_columnIndexOfThumb)) {
                _tmpThumb = null;
              } else {
                _tmpThumb = _stmt.getText(_columnIndexOfThumb);
              }
              _item.setThumb(_tmpThumb);
              final int _tmpThumb4k;
              // thumb4k, pos and the two size columns are read as long and narrowed to int, the
              // type they were written from.
              _tmpThumb4k = (int) (_stmt.getLong(_columnIndexOfThumb4k));
              _item.setThumb4k(_tmpThumb4k);
              final String _tmpImportYearMonthDay;
              if (_stmt.isNull(_columnIndexOfImportYearMonthDay)) {
                _tmpImportYearMonthDay = null;
              } else {
                _tmpImportYearMonthDay = _stmt.getText(_columnIndexOfImportYearMonthDay);
              }
              _item.setImportYearMonthDay(_tmpImportYearMonthDay);
              final String _tmpVorigin;
              if (_stmt.isNull(_columnIndexOfVorigin)) {
                _tmpVorigin = null;
              } else {
                _tmpVorigin = _stmt.getText(_columnIndexOfVorigin);
              }
              _item.setVorigin(_tmpVorigin);
              final String _tmpV1080p;
              if (_stmt.isNull(_columnIndexOfV1080p)) {
                _tmpV1080p = null;
              } else {
                _tmpV1080p = _stmt.getText(_columnIndexOfV1080p);
              }
              _item.setV1080p(_tmpV1080p);
              final String _tmpV720p;
              if (_stmt.isNull(_columnIndexOfV720p)) {
                _tmpV720p = null;
              } else {
                _tmpV720p = _stmt.getText(_columnIndexOfV720p);
              }
              _item.setV720p(_tmpV720p);
              final String _tmpV480p;
              if (_stmt.isNull(_columnIndexOfV480p)) {
                _tmpV480p = null;
              } else {
                _tmpV480p = _stmt.getText(_columnIndexOfV480p);
              }
              _item.setV480p(_tmpV480p);
              final String _tmpV360p;
              if (_stmt.isNull(_columnIndexOfV360p)) {
                _tmpV360p = null;
              } else {
                _tmpV360p = _stmt.getText(_columnIndexOfV360p);
              }
              _item.setV360p(_tmpV360p);
              final String _tmpV240p;
              if (_stmt.isNull(_columnIndexOfV240p)) {
                _tmpV240p = null;
              } else {
                _tmpV240p = _stmt.getText(_columnIndexOfV240p);
              }
              _item.setV240p(_tmpV240p);
              final String _tmpCode;
              if (_stmt.isNull(_columnIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _stmt.getText(_columnIndexOfCode);
              }
              _item.setCode(_tmpCode);
              final String _tmpNEW;
              if (_stmt.isNull(_columnIndexOfNEW)) {
                _tmpNEW = null;
              } else {
                _tmpNEW = _stmt.getText(_columnIndexOfNEW);
              }
              // The value of the column named new is set through setNEW, the counterpart of getNEW
              // in bind.
              _item.setNEW(_tmpNEW);
              final String _tmpAlbumCover;
              if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                _tmpAlbumCover = null;
              } else {
                _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover);
              }
              _item.setAlbumCover(_tmpAlbumCover);
              final String _tmpFolderImage;
              if (_stmt.isNull(_columnIndexOfFolderImage)) {
                _tmpFolderImage = null;
              } else {
                _tmpFolderImage = _stmt.getText(_columnIndexOfFolderImage);
              }
              _item.setFolderImage(_tmpFolderImage);
              final String _tmpImageUrl;
              if (_stmt.isNull(_columnIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl);
              }
              _item.setImageUrl(_tmpImageUrl);
              final String _tmpImageloader_FileID;
              if (_stmt.isNull(_columnIndexOfImageloaderFileID)) {
                _tmpImageloader_FileID = null;
              } else {
                _tmpImageloader_FileID = _stmt.getText(_columnIndexOfImageloaderFileID);
              }
              _item.setImageloader_FileID(_tmpImageloader_FileID);
              final boolean _tmpIsSelect;
              // is_select, is_local_file and is_scanned all follow the same rule as is_header:
              // nonzero reads as true.
              _tmpIsSelect = (int) _stmt.getLong(_columnIndexOfIsSelect) != 0;
              _item.setSelect(_tmpIsSelect);
              final boolean _tmpLocalFile;
              _tmpLocalFile = (int) _stmt.getLong(_columnIndexOfLocalFile) != 0;
              _item.setLocalFile(_tmpLocalFile);
              final String _tmpPath;
              if (_stmt.isNull(_columnIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _stmt.getText(_columnIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final int _tmpPos;
              _tmpPos = (int) (_stmt.getLong(_columnIndexOfPos));
              _item.setPos(_tmpPos);
              final String _tmpPlayUrl;
              if (_stmt.isNull(_columnIndexOfPlayUrl)) {
                _tmpPlayUrl = null;
              } else {
                _tmpPlayUrl = _stmt.getText(_columnIndexOfPlayUrl);
              }
              _item.setPlayUrl(_tmpPlayUrl);
              final int _tmpQualityListSize;
              _tmpQualityListSize = (int) (_stmt.getLong(_columnIndexOfQualityListSize));
              _item.setQualityListSize(_tmpQualityListSize);
              final String _tmp_1;
              if (_stmt.isNull(_columnIndexOfQualityList)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _stmt.getText(_columnIndexOfQualityList);
              }
              // The quality_list text goes through PhotoTypeConverter.jsonToStringArray to restore
              // the quality list. bind wrote it with ListToString, and a NULL column passes null
              // to the converter.
              _item.setQualityList(PhotoTypeConverter.jsonToStringArray(_tmp_1));
              final int _tmpQualityUrlMapSize;
              _tmpQualityUrlMapSize = (int) (_stmt.getLong(_columnIndexOfQualityUrlMapSize));
              _item.setQualityUrlMapSize(_tmpQualityUrlMapSize);
              final boolean _tmpIsScanned;
              _tmpIsScanned = (int) _stmt.getLong(_columnIndexOfIsScanned) != 0;
              _item.setScanned(_tmpIsScanned);
              final String _tmpDimension;
              if (_stmt.isNull(_columnIndexOfDimension)) {
                _tmpDimension = null;
              } else {
                _tmpDimension = _stmt.getText(_columnIndexOfDimension);
              }
              _item.setDimension(_tmpDimension);
              final String _tmpRealPath;
              if (_stmt.isNull(_columnIndexOfRealPath)) {
                _tmpRealPath = null;
              } else {
                _tmpRealPath = _stmt.getText(_columnIndexOfRealPath);
              }
              _item.setRealPath(_tmpRealPath);
              final String _tmpBucketId;
              if (_stmt.isNull(_columnIndexOfBucketId)) {
                _tmpBucketId = null;
              } else {
                _tmpBucketId = _stmt.getText(_columnIndexOfBucketId);
              }
              _item.setBucketId(_tmpBucketId);
              final String _tmpProjectionType;
              if (_stmt.isNull(_columnIndexOfProjectionType)) {
                _tmpProjectionType = null;
              } else {
                _tmpProjectionType = _stmt.getText(_columnIndexOfProjectionType);
              }
              _item.setProjectionType(_tmpProjectionType);
              final String _tmpProjectionStatus;
              if (_stmt.isNull(_columnIndexOfProjectionStatus)) {
                _tmpProjectionStatus = null;
              } else {
                _tmpProjectionStatus = _stmt.getText(_columnIndexOfProjectionStatus);
              }
              _item.setProjectionStatus(_tmpProjectionStatus);
              final String _tmpTranscodeStatus;
              if (_stmt.isNull(_columnIndexOfTranscodeStatus)) {
                _tmpTranscodeStatus = null;
              } else {
                _tmpTranscodeStatus = _stmt.getText(_columnIndexOfTranscodeStatus);
              }
              _item.setTranscodeStatus(_tmpTranscodeStatus);
              final String _tmpAcodec;
              if (_stmt.isNull(_columnIndexOfAcodec)) {
                _tmpAcodec = null;
              } else {
                _tmpAcodec = _stmt.getText(_columnIndexOfAcodec);
              }
              _item.setAcodec(_tmpAcodec);
              final String _tmpVcodec;
              if (_stmt.isNull(_columnIndexOfVcodec)) {
                _tmpVcodec = null;
              } else {
                _tmpVcodec = _stmt.getText(_columnIndexOfVcodec);
              }
              _item.setVcodec(_tmpVcodec);
              final String _tmpStatus;
              if (_stmt.isNull(_columnIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _stmt.getText(_columnIndexOfStatus);
              }
              _item.setStatus(_tmpStatus);
              final String _tmpStack;
              if (_stmt.isNull(_columnIndexOfStack)) {
                _tmpStack = null;
              } else {
                _tmpStack = _stmt.getText(_columnIndexOfStack);
              }
              _item.setStack(_tmpStack);
              final String _tmpStackCover;
              if (_stmt.isNull(_columnIndexOfStackCover)) {
                _tmpStackCover = null;
              } else {
                _tmpStackCover = _stmt.getText(_columnIndexOfStackCover);
              }
              _item.setStackCover(_tmpStackCover);
              final String _tmpLivePhoto;
              if (_stmt.isNull(_columnIndexOfLivePhoto)) {
                _tmpLivePhoto = null;
              } else {
                _tmpLivePhoto = _stmt.getText(_columnIndexOfLivePhoto);
              }
              _item.setLivePhoto(_tmpLivePhoto);
              final String _tmpLivePhotoCodec;
              if (_stmt.isNull(_columnIndexOfLivePhotoCodec)) {
                _tmpLivePhotoCodec = null;
              } else {
                _tmpLivePhotoCodec = _stmt.getText(_columnIndexOfLivePhotoCodec);
              }
              _item.setLivePhotoCodec(_tmpLivePhotoCodec);
              final String _tmpTask;
              if (_stmt.isNull(_columnIndexOfTask)) {
                _tmpTask = null;
              } else {
                _tmpTask = _stmt.getText(_columnIndexOfTask);
              }
              _item.setTask(_tmpTask);
              final String _tmpTimelineCountCacheKeys;
              if (_stmt.isNull(_columnIndexOfTimelineCountCacheKeys)) {
                _tmpTimelineCountCacheKeys = null;
              } else {
                _tmpTimelineCountCacheKeys = _stmt.getText(_columnIndexOfTimelineCountCacheKeys);
              }
              _item.setTimelineCountCacheKeys(_tmpTimelineCountCacheKeys);
              final String _tmpListCacheKeys;
              if (_stmt.isNull(_columnIndexOfListCacheKeys)) {
                _tmpListCacheKeys = null;
              } else {
                _tmpListCacheKeys = _stmt.getText(_columnIndexOfListCacheKeys);
              }
              _item.setListCacheKeys(_tmpListCacheKeys);
              final String _tmpNasUniqueId;
              if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
                _tmpNasUniqueId = null;
              } else {
                _tmpNasUniqueId = _stmt.getText(_columnIndexOfNasUniqueId);
              }
              // nasUniqueId is read back too, so each item carries the same value the query
              // filtered on.
              _item.setNasUniqueId(_tmpNasUniqueId);
              final String _tmpMotionPhotoVideoSize;
              if (_stmt.isNull(_columnIndexOfMotionPhotoVideoSize)) {
                _tmpMotionPhotoVideoSize = null;
              } else {
                _tmpMotionPhotoVideoSize = _stmt.getText(_columnIndexOfMotionPhotoVideoSize);
              }
              _item.setMotionPhotoVideoSize(_tmpMotionPhotoVideoSize);
              final String _tmpMotionPhoto;
              if (_stmt.isNull(_columnIndexOfMotionPhoto)) {
                _tmpMotionPhoto = null;
              } else {
                _tmpMotionPhoto = _stmt.getText(_columnIndexOfMotionPhoto);
              }
              _item.setMotionPhoto(_tmpMotionPhoto);
              // Items are added in the order the statement returns rows, and that is the order
              // they appear within the page.
              _result.add(_item);
            }
            // Returning this list completes the suspended convertRows call, and the list becomes
            // the data of the loaded page.
            return _result;
          } finally {
            // Closing in finally releases the prepared statement on both the normal path and the
            // exception path. performSuspending manages the connection itself.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  /**
   * Deletes every row for nasUID inside a write transaction; rows with any other nasUniqueId are
   * kept. A null nasUID binds NULL and deletes nothing, because nasUniqueId=NULL is never true in
   * SQL. The returned call completes only after the DELETE has run.
   */
  @Override
  public Object clearAll(final String nasUID, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      // The statement is prepared inside the block, on the connection performSuspending passes in,
      // so the delete runs as part of that transaction.
      final String _sql = "DELETE FROM TrashcanMediaTable WHERE nasUniqueId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (nasUID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, nasUID);
        }
        // A single step() runs the DELETE. The statement yields no rows, and this method does not
        // report how many rows were removed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Deletes the rows whose nasUniqueId equals nasUID and whose id is in ids, as one statement in
   * one write transaction. A row must meet both conditions, so a matching id stored under another
   * nasUniqueId is kept. ids must not be null, because its size is read before any database work
   * starts.
   */
  @Override
  public Object deleteItems(final String nasUID, final List<String> ids,
      final Continuation<? super Unit> $completion) {
    // The SQL is built on the calling thread, before the transaction starts, with one placeholder
    // per id. For example, ids [a, b, c] produce "id IN (?,?,?)"; nasUID is then parameter 1, and
    // the three ids are parameters 2, 3 and 4.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM TrashcanMediaTable WHERE nasUniqueId=? AND id IN (");
    // The placeholder count is fixed from ids.size() here, but the ids themselves are bound later
    // inside the block. The list must therefore keep the same size until the call completes, or
    // the binds and the placeholders will no longer line up.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (nasUID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, nasUID);
        }
        // Parameter 1 holds nasUID, so the ids start at index 2 and the index advances by one per
        // element, in the list's iteration order.
        int _argIndex = 2;
        for (String _item : ids) {
          // A null id binds NULL, and a NULL entry in IN (...) never matches a row, so it deletes
          // nothing. A repeated id only adds one more placeholder with the same value, and the
          // matching row is deleted once.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // One step() runs the whole DELETE for every id in the list at once.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // The statement is closed whether the delete succeeds or throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Runs the same DELETE as clearAll: it removes every row whose nasUniqueId equals nasUID, inside
   * a write transaction. With a null nasUID, nothing is deleted.
   */
  @Override
  public Object deleteTrashcanDB(final String nasUID, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM TrashcanMediaTable WHERE nasUniqueId=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (nasUID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, nasUID);
        }
        // step() executes the DELETE once. Nothing is returned but Unit, so callers cannot tell
        // how many rows were removed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Lists the converter classes that must be supplied to the database as instances for this DAO.
   * The list is empty because PhotoTypeConverter is used here only through static methods, so no
   * instance of it is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
