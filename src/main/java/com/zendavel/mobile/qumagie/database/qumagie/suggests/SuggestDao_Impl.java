/*
 * Stores and reads SuggestsAlbumItem rows in the SuggestsAlbumItem table through Room,
 * implementing SuggestDao with inserts that skip conflicting rows, deletes by object, id, id list
 * or whole table, an update of the copying flag, and four reads. The constructor prepares the
 * fixed write statements once against the shared RoomDatabase. The methods borrow those
 * statements, bind arguments by 1-based position and run each write inside a transaction that
 * commits only if the statement finished without throwing. The id-list delete compiles its own
 * statement on each call because its placeholder count varies. Reads take a pooled query, find
 * column positions by name, copy each row into a new item field by field, and close the cursor and
 * return the query to the pool in a finally block. Each data method calls
 * assertNotSuspendingTransaction before it runs SQL, so these blocking calls must not run inside a
 * suspending Room transaction.
 */
package com.zendavel.mobile.qumagie.database.qumagie.suggests;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsAlbumItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state beyond the database and the prepared statement helpers set in the constructor, so
 * one instance can serve many callers. Statement reuse goes through Room's SharedSQLiteStatement,
 * which hands a concurrent second caller a fresh statement instead of the shared one.
 */
@SuppressWarnings("unchecked")
public final class SuggestDao_Impl implements SuggestDao {
  /**
   * Every statement in this class is compiled against this database, and every transaction is
   * begun and ended on it, so nested calls from a caller's own transaction join that outer
   * transaction.
   */
  private final RoomDatabase __db;

  /**
   * Turns one SuggestsAlbumItem into one INSERT OR IGNORE row. Room compiles its statement on
   * first use and rebinds that same statement for each element of a list insert.
   */
  private final EntityInsertionAdapter<SuggestsAlbumItem> __insertionAdapterOfSuggestsAlbumItem;

  /**
   * Deletes by the item's id alone; no other field of the item is read when it binds.
   */
  private final EntityDeletionOrUpdateAdapter<SuggestsAlbumItem> __deletionAdapterOfSuggestsAlbumItem;

  /**
   * Holds the two-argument UPDATE of the copying column; the argument order is copying first, then
   * id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCopyEventAlbumStatus;

  /**
   * Holds the one-argument delete used by the String overload of deleteCopyEventAlbum.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCopyEventAlbum;

  /**
   * Holds the argument-free DELETE that empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Only creates the statement holders; none of them compiles SQL until a method first acquires
   * it, so building the DAO opens no statement.
   */
  public SuggestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuggestsAlbumItem = new EntityInsertionAdapter<SuggestsAlbumItem>(__db) {
      @Override
      protected String createQuery() {
        // Lists 36 columns in a fixed order, and placeholder k is bound to column k in bind below:
        // placeholder 1 is id, 13 is last_update, 36 is copying. With OR IGNORE, SQLite skips a
        // row that would break a key or uniqueness constraint without raising an error.
        // Re-inserting an item that collides with a stored row therefore leaves the stored row
        // unchanged, copying flag included, and updateCopyEventAlbumStatus is the path that
        // changes that flag.
        return "INSERT OR IGNORE INTO `SuggestsAlbumItem` (`id`,`title`,`date_created`,`date_modified`,`album_type`,`album_cover`,`config`,`invalid_flag`,`protection_status`,`protection_status2`,`owner`,`expiration`,`last_update`,`recommended`,`media_type`,`shared`,`qts`,`expired`,`expiration_str`,`cache_count`,`photo_count`,`video_count`,`album_count`,`cover_type`,`cover_width`,`cover_height`,`cover_orientation`,`cover_update`,`cover_code`,`password`,`permission`,`owner_name`,`location_name`,`time_start`,`time_end`,`copying`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SuggestsAlbumItem value) {
        // Each text field follows the same pattern: a null Java value becomes SQL NULL and
        // anything else is bound as TEXT at the same position the column holds in the INSERT list.
        // The getter is called twice, once for the test and once for the value.
        if (value.getIPhotoAlbumId() == null) {
          stmt.bindNull(1);
        } else {
          // Position 1 is the id; the deletion adapter reads the same getter, so the value
          // inserted here is the value a later object delete matches on.
          stmt.bindString(1, value.getIPhotoAlbumId());
        }
        if (value.getCAlbumTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCAlbumTitle());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(3);
        } else {
          // Dates are bound as plain strings, so nothing here parses or normalises them; any
          // ordering or comparison of these columns in SQL would be textual.
          stmt.bindString(3, value.getDateCreated());
        }
        if (value.getDateModified() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateModified());
        }
        if (value.getAlbumType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbumType());
        }
        if (value.getIAlbumCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIAlbumCover());
        }
        if (value.getConfig() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConfig());
        }
        // The getter getInvaridFlag feeds the column invalid_flag at position 8; the spellings
        // differ, so a search by one name won't find the other.
        if (value.getInvaridFlag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInvaridFlag());
        }
        if (value.getProtectionStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProtectionStatus());
        }
        if (value.getProtectionStatus2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProtectionStatus2());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOwner());
        }
        if (value.getExpiration() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExpiration());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastUpdate());
        }
        if (value.getRecommended() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecommended());
        }
        if (value.getMediaType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMediaType());
        }
        if (value.getShared() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShared());
        }
        if (value.getQts() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getQts());
        }
        if (value.getExpired() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExpired());
        }
        if (value.getExpirationStr() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExpirationStr());
        }
        // The count fields are strings on the item and are bound with bindString, so this class
        // does no numeric conversion; a count is stored exactly as the text the item carries.
        if (value.getCacheCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCacheCount());
        }
        if (value.getPhotoCount() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPhotoCount());
        }
        if (value.getVideoCount() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVideoCount());
        }
        if (value.getAlbumCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAlbumCount());
        }
        if (value.getCoverType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCoverType());
        }
        // Cover width and height also travel as strings; position 25 is cover_width and 26 is
        // cover_height, matching the order in the INSERT column list.
        if (value.getCoverWidth() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCoverWidth());
        }
        if (value.getCoverHeight() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCoverHeight());
        }
        if (value.getCoverOrientation() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCoverOrientation());
        }
        if (value.getCoverUpdate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCoverUpdate());
        }
        if (value.getCoverCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCoverCode());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getPassword());
        }
        if (value.getPermission() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getPermission());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getOwnerName());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getLocationName());
        }
        // Positions 34 and 35 are the last text columns; the only non-text binding follows at 36.
        if (value.getTimeStart() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getTimeStart());
        }
        if (value.getTimeEnd() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTimeEnd());
        }
        // The boolean copying flag is stored as an integer: isCopy true binds 1 and false binds 0.
        // Because the value comes from a primitive, this path never writes NULL into copying, so
        // rows inserted here always hold 0 or 1.
        final int _tmp;
        _tmp = value.isCopy() ? 1 : 0;
        stmt.bindLong(36, _tmp);
      }
    };
    this.__deletionAdapterOfSuggestsAlbumItem = new EntityDeletionOrUpdateAdapter<SuggestsAlbumItem>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id only. If the item's id is null it binds NULL, and since id = NULL is never
        // true in SQL, deleting such an item removes nothing and raises no error.
        return "DELETE FROM `SuggestsAlbumItem` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SuggestsAlbumItem value) {
        if (value.getIPhotoAlbumId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIPhotoAlbumId());
        }
      }
    };
    this.__preparedStmtOfUpdateCopyEventAlbumStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the binding order in updateCopyEventAlbumStatus: the flag
        // goes to argument 1 and the id to argument 2.
        final String _query = "UPDATE SuggestsAlbumItem SET copying=? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCopyEventAlbum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the object-based delete, but keyed by a bare id string.
        final String _query = "DELETE FROM SuggestsAlbumItem WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row goes regardless of its copying value; the table and
        // its schema remain.
        final String _query = "DELETE FROM SuggestsAlbumItem";
        return _query;
      }
    };
  }

  /**
   * Wraps the single insert in a transaction so it commits only after insert returns. If the
   * caller already holds a transaction, this joins it, and the row is committed only when the
   * outer transaction succeeds.
   */
  @Override
  public void insertCopyEventAlbumTask(final SuggestsAlbumItem suggestsAlbumItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row skipped by OR IGNORE doesn't throw, so reaching the next step doesn't prove a new
      // row was written.
      __insertionAdapterOfSuggestsAlbumItem.insert(suggestsAlbumItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the whole list in one transaction. For items A, B, C where B collides with a stored row,
   * A and C are written, B is skipped, and the transaction commits. If any element throws while
   * binding, for example a null element whose getter call fails, setTransactionSuccessful is never
   * reached and all rows from this call roll back. An empty list commits with no change.
   */
  @Override
  public void insertCopyEventAlbumTask(final List<SuggestsAlbumItem> copyEventAlbumItemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement and rebinds it for each element in iteration
      // order.
      __insertionAdapterOfSuggestsAlbumItem.insert(copyEventAlbumItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals the item's id. The affected-row count from handle is
   * discarded, so a missing row and a deleted row look the same to the caller.
   */
  @Override
  public void deleteCopyEventAlbum(final SuggestsAlbumItem suggestsAlbumItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSuggestsAlbumItem.handle(suggestsAlbumItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets copying to 1 for true or 0 for false on every row whose id matches. For id "x" and
   * copying true, argument 1 is bound to 1 and argument 2 to "x". A null id binds NULL and changes
   * no row.
   */
  @Override
  public void updateCopyEventAlbumStatus(final String id, final boolean copying) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; the release in the outer finally returns it so the next call
    // can reuse the compiled form.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCopyEventAlbumStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = copying ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The outer try makes sure the statement goes back to its holder even if execution or the
    // transaction throws. The transaction is ended before the statement is released.
    try {
      __db.beginTransaction();
      try {
        // Returns the number of changed rows, which is ignored; zero rows for an unknown id still
        // commits normally.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCopyEventAlbumStatus.release(_stmt);
    }
  }

  /**
   * Deletes every row whose id equals the given string. As with the update, a null id binds NULL
   * and matches nothing.
   */
  @Override
  public void deleteCopyEventAlbum(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCopyEventAlbum.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The deleted-row count is discarded, so callers can't tell a missing id from a successful
        // delete.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteCopyEventAlbum.release(_stmt);
    }
  }

  /**
   * Empties the table inside a transaction. Called within a caller's transaction, the rows come
   * back if that outer transaction is later rolled back.
   */
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  /**
   * Returns every row as a new list with no ORDER BY, so the element order is whatever SQLite
   * yields and callers must not rely on it. An empty table gives an empty list, never null.
   */
  @Override
  public List<SuggestsAlbumItem> loadCopyEventAlbumList() {
    final String _sql = "select * from SuggestsAlbumItem";
    // Takes a pooled query object sized for zero arguments; the release in finally returns it to
    // Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is used directly rather than first copied into memory, and
    // the null cancellation signal means this read can't be cancelled from here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the mapping
      // doesn't depend on the column order select * returns. If any of the 36 names is missing
      // from the table, getColumnIndexOrThrow throws before the loop and the finally block still
      // closes the cursor.
      final int _cursorIndexOfIPhotoAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCAlbumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "album_type");
      final int _cursorIndexOfIAlbumCover = CursorUtil.getColumnIndexOrThrow(_cursor, "album_cover");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInvaridFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_flag");
      final int _cursorIndexOfProtectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status");
      final int _cursorIndexOfProtectionStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status2");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfQts = CursorUtil.getColumnIndexOrThrow(_cursor, "qts");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _cursorIndexOfExpirationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_str");
      final int _cursorIndexOfCacheCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_count");
      final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_count");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfAlbumCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_count");
      final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_width");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_height");
      final int _cursorIndexOfCoverOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_orientation");
      final int _cursorIndexOfCoverUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_update");
      final int _cursorIndexOfCoverCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_code");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "copying");
      // Sized from the cursor's row count so the list doesn't grow while rows are added.
      final List<SuggestsAlbumItem> _result = new ArrayList<SuggestsAlbumItem>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so each row is
      // visited exactly once.
      while(_cursor.moveToNext()) {
        final SuggestsAlbumItem _item;
        _item = new SuggestsAlbumItem();
        final String _tmpIPhotoAlbumId;
        // The explicit isNull test keeps SQL NULL as Java null instead of leaving the result to
        // getString's handling of a null column.
        if (_cursor.isNull(_cursorIndexOfIPhotoAlbumId)) {
          _tmpIPhotoAlbumId = null;
        } else {
          _tmpIPhotoAlbumId = _cursor.getString(_cursorIndexOfIPhotoAlbumId);
        }
        _item.setIPhotoAlbumId(_tmpIPhotoAlbumId);
        final String _tmpCAlbumTitle;
        if (_cursor.isNull(_cursorIndexOfCAlbumTitle)) {
          _tmpCAlbumTitle = null;
        } else {
          _tmpCAlbumTitle = _cursor.getString(_cursorIndexOfCAlbumTitle);
        }
        _item.setCAlbumTitle(_tmpCAlbumTitle);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        // Date text is copied back exactly as it was stored, with no parsing, mirroring how the
        // insert bound it.
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        }
        _item.setDateModified(_tmpDateModified);
        final String _tmpAlbumType;
        if (_cursor.isNull(_cursorIndexOfAlbumType)) {
          _tmpAlbumType = null;
        } else {
          _tmpAlbumType = _cursor.getString(_cursorIndexOfAlbumType);
        }
        _item.setAlbumType(_tmpAlbumType);
        final String _tmpIAlbumCover;
        if (_cursor.isNull(_cursorIndexOfIAlbumCover)) {
          _tmpIAlbumCover = null;
        } else {
          _tmpIAlbumCover = _cursor.getString(_cursorIndexOfIAlbumCover);
        }
        _item.setIAlbumCover(_tmpIAlbumCover);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _item.setConfig(_tmpConfig);
        final String _tmpInvaridFlag;
        if (_cursor.isNull(_cursorIndexOfInvaridFlag)) {
          _tmpInvaridFlag = null;
        } else {
          _tmpInvaridFlag = _cursor.getString(_cursorIndexOfInvaridFlag);
        }
        // Reads the column invalid_flag into the setter setInvaridFlag, the reverse of the
        // mismatched spelling on the insert side.
        _item.setInvaridFlag(_tmpInvaridFlag);
        final String _tmpProtectionStatus;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus)) {
          _tmpProtectionStatus = null;
        } else {
          _tmpProtectionStatus = _cursor.getString(_cursorIndexOfProtectionStatus);
        }
        _item.setProtectionStatus(_tmpProtectionStatus);
        final String _tmpProtectionStatus2;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus2)) {
          _tmpProtectionStatus2 = null;
        } else {
          _tmpProtectionStatus2 = _cursor.getString(_cursorIndexOfProtectionStatus2);
        }
        _item.setProtectionStatus2(_tmpProtectionStatus2);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _item.setOwner(_tmpOwner);
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        _item.setExpiration(_tmpExpiration);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpRecommended;
        if (_cursor.isNull(_cursorIndexOfRecommended)) {
          _tmpRecommended = null;
        } else {
          _tmpRecommended = _cursor.getString(_cursorIndexOfRecommended);
        }
        _item.setRecommended(_tmpRecommended);
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item.setMediaType(_tmpMediaType);
        final String _tmpShared;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmpShared = null;
        } else {
          _tmpShared = _cursor.getString(_cursorIndexOfShared);
        }
        _item.setShared(_tmpShared);
        final String _tmpQts;
        if (_cursor.isNull(_cursorIndexOfQts)) {
          _tmpQts = null;
        } else {
          _tmpQts = _cursor.getString(_cursorIndexOfQts);
        }
        _item.setQts(_tmpQts);
        final String _tmpExpired;
        if (_cursor.isNull(_cursorIndexOfExpired)) {
          _tmpExpired = null;
        } else {
          _tmpExpired = _cursor.getString(_cursorIndexOfExpired);
        }
        _item.setExpired(_tmpExpired);
        final String _tmpExpirationStr;
        if (_cursor.isNull(_cursorIndexOfExpirationStr)) {
          _tmpExpirationStr = null;
        } else {
          _tmpExpirationStr = _cursor.getString(_cursorIndexOfExpirationStr);
        }
        _item.setExpirationStr(_tmpExpirationStr);
        final String _tmpCacheCount;
        if (_cursor.isNull(_cursorIndexOfCacheCount)) {
          _tmpCacheCount = null;
        } else {
          _tmpCacheCount = _cursor.getString(_cursorIndexOfCacheCount);
        }
        // Count columns are read with getString; if a value was stored as an integer, SQLite
        // returns its text form, so a stored 12 arrives as "12".
        _item.setCacheCount(_tmpCacheCount);
        final String _tmpPhotoCount;
        if (_cursor.isNull(_cursorIndexOfPhotoCount)) {
          _tmpPhotoCount = null;
        } else {
          _tmpPhotoCount = _cursor.getString(_cursorIndexOfPhotoCount);
        }
        _item.setPhotoCount(_tmpPhotoCount);
        final String _tmpVideoCount;
        if (_cursor.isNull(_cursorIndexOfVideoCount)) {
          _tmpVideoCount = null;
        } else {
          _tmpVideoCount = _cursor.getString(_cursorIndexOfVideoCount);
        }
        _item.setVideoCount(_tmpVideoCount);
        final String _tmpAlbumCount;
        if (_cursor.isNull(_cursorIndexOfAlbumCount)) {
          _tmpAlbumCount = null;
        } else {
          _tmpAlbumCount = _cursor.getString(_cursorIndexOfAlbumCount);
        }
        _item.setAlbumCount(_tmpAlbumCount);
        final String _tmpCoverType;
        if (_cursor.isNull(_cursorIndexOfCoverType)) {
          _tmpCoverType = null;
        } else {
          _tmpCoverType = _cursor.getString(_cursorIndexOfCoverType);
        }
        _item.setCoverType(_tmpCoverType);
        final String _tmpCoverWidth;
        if (_cursor.isNull(_cursorIndexOfCoverWidth)) {
          _tmpCoverWidth = null;
        } else {
          _tmpCoverWidth = _cursor.getString(_cursorIndexOfCoverWidth);
        }
        // Same text conversion applies to cover sizes: a stored integer 640 in cover_width is read
        // back as the string "640".
        _item.setCoverWidth(_tmpCoverWidth);
        final String _tmpCoverHeight;
        if (_cursor.isNull(_cursorIndexOfCoverHeight)) {
          _tmpCoverHeight = null;
        } else {
          _tmpCoverHeight = _cursor.getString(_cursorIndexOfCoverHeight);
        }
        _item.setCoverHeight(_tmpCoverHeight);
        final String _tmpCoverOrientation;
        if (_cursor.isNull(_cursorIndexOfCoverOrientation)) {
          _tmpCoverOrientation = null;
        } else {
          _tmpCoverOrientation = _cursor.getString(_cursorIndexOfCoverOrientation);
        }
        _item.setCoverOrientation(_tmpCoverOrientation);
        final String _tmpCoverUpdate;
        if (_cursor.isNull(_cursorIndexOfCoverUpdate)) {
          _tmpCoverUpdate = null;
        } else {
          _tmpCoverUpdate = _cursor.getString(_cursorIndexOfCoverUpdate);
        }
        _item.setCoverUpdate(_tmpCoverUpdate);
        final String _tmpCoverCode;
        if (_cursor.isNull(_cursorIndexOfCoverCode)) {
          _tmpCoverCode = null;
        } else {
          _tmpCoverCode = _cursor.getString(_cursorIndexOfCoverCode);
        }
        _item.setCoverCode(_tmpCoverCode);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpPermission;
        if (_cursor.isNull(_cursorIndexOfPermission)) {
          _tmpPermission = null;
        } else {
          _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        }
        _item.setPermission(_tmpPermission);
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwnerName(_tmpOwnerName);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpTimeStart;
        if (_cursor.isNull(_cursorIndexOfTimeStart)) {
          _tmpTimeStart = null;
        } else {
          _tmpTimeStart = _cursor.getString(_cursorIndexOfTimeStart);
        }
        _item.setTimeStart(_tmpTimeStart);
        final String _tmpTimeEnd;
        if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
          _tmpTimeEnd = null;
        } else {
          _tmpTimeEnd = _cursor.getString(_cursorIndexOfTimeEnd);
        }
        _item.setTimeEnd(_tmpTimeEnd);
        // The copying column is read with getInt and no isNull test, unlike the text columns. Any
        // nonzero value becomes true, so a stored 2 reads as true, and 0 reads as false.
        final boolean _tmpCopy;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCopy);
        _tmpCopy = _tmp != 0;
        _item.setCopy(_tmpCopy);
        // Each row gets its own new item, so no two list entries share an object.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception from the column lookups or the loop, so the cursor is
      // closed and the pooled query returned in every case.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose id matches, or null when none does. A null id is bound as NULL,
   * and because id = NULL never holds, the result is then always null.
   */
  @Override
  public SuggestsAlbumItem loadCopyEventAlbum(final String id) {
    final String _sql = "select * from SuggestsAlbumItem where id = ?";
    // The pooled query is sized for one argument, the id bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The suspend check comes after binding because binding only touches the pooled query object,
    // not the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups repeat the ones in loadCopyEventAlbumList and carry the same rule: a missing
      // column throws before the row is read.
      final int _cursorIndexOfIPhotoAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCAlbumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "album_type");
      final int _cursorIndexOfIAlbumCover = CursorUtil.getColumnIndexOrThrow(_cursor, "album_cover");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInvaridFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_flag");
      final int _cursorIndexOfProtectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status");
      final int _cursorIndexOfProtectionStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status2");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfQts = CursorUtil.getColumnIndexOrThrow(_cursor, "qts");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _cursorIndexOfExpirationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_str");
      final int _cursorIndexOfCacheCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_count");
      final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_count");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfAlbumCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_count");
      final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_width");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_height");
      final int _cursorIndexOfCoverOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_orientation");
      final int _cursorIndexOfCoverUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_update");
      final int _cursorIndexOfCoverCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_code");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "copying");
      final SuggestsAlbumItem _result;
      // Only the first matching row is used. If more than one row shared the id, the rest would be
      // ignored; if none matches, the else branch returns null.
      if(_cursor.moveToFirst()) {
        // The item is created only when a row exists, so a missing id never yields a half-filled
        // object.
        _result = new SuggestsAlbumItem();
        final String _tmpIPhotoAlbumId;
        if (_cursor.isNull(_cursorIndexOfIPhotoAlbumId)) {
          _tmpIPhotoAlbumId = null;
        } else {
          _tmpIPhotoAlbumId = _cursor.getString(_cursorIndexOfIPhotoAlbumId);
        }
        // The id set here comes from the stored row, so it equals the requested id whenever a row
        // was found.
        _result.setIPhotoAlbumId(_tmpIPhotoAlbumId);
        final String _tmpCAlbumTitle;
        if (_cursor.isNull(_cursorIndexOfCAlbumTitle)) {
          _tmpCAlbumTitle = null;
        } else {
          _tmpCAlbumTitle = _cursor.getString(_cursorIndexOfCAlbumTitle);
        }
        _result.setCAlbumTitle(_tmpCAlbumTitle);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _result.setDateCreated(_tmpDateCreated);
        final String _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        }
        _result.setDateModified(_tmpDateModified);
        final String _tmpAlbumType;
        if (_cursor.isNull(_cursorIndexOfAlbumType)) {
          _tmpAlbumType = null;
        } else {
          _tmpAlbumType = _cursor.getString(_cursorIndexOfAlbumType);
        }
        _result.setAlbumType(_tmpAlbumType);
        final String _tmpIAlbumCover;
        if (_cursor.isNull(_cursorIndexOfIAlbumCover)) {
          _tmpIAlbumCover = null;
        } else {
          _tmpIAlbumCover = _cursor.getString(_cursorIndexOfIAlbumCover);
        }
        _result.setIAlbumCover(_tmpIAlbumCover);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _result.setConfig(_tmpConfig);
        final String _tmpInvaridFlag;
        if (_cursor.isNull(_cursorIndexOfInvaridFlag)) {
          _tmpInvaridFlag = null;
        } else {
          _tmpInvaridFlag = _cursor.getString(_cursorIndexOfInvaridFlag);
        }
        _result.setInvaridFlag(_tmpInvaridFlag);
        final String _tmpProtectionStatus;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus)) {
          _tmpProtectionStatus = null;
        } else {
          _tmpProtectionStatus = _cursor.getString(_cursorIndexOfProtectionStatus);
        }
        _result.setProtectionStatus(_tmpProtectionStatus);
        final String _tmpProtectionStatus2;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus2)) {
          _tmpProtectionStatus2 = null;
        } else {
          _tmpProtectionStatus2 = _cursor.getString(_cursorIndexOfProtectionStatus2);
        }
        _result.setProtectionStatus2(_tmpProtectionStatus2);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _result.setOwner(_tmpOwner);
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        _result.setExpiration(_tmpExpiration);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _result.setLastUpdate(_tmpLastUpdate);
        final String _tmpRecommended;
        if (_cursor.isNull(_cursorIndexOfRecommended)) {
          _tmpRecommended = null;
        } else {
          _tmpRecommended = _cursor.getString(_cursorIndexOfRecommended);
        }
        _result.setRecommended(_tmpRecommended);
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _result.setMediaType(_tmpMediaType);
        final String _tmpShared;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmpShared = null;
        } else {
          _tmpShared = _cursor.getString(_cursorIndexOfShared);
        }
        _result.setShared(_tmpShared);
        final String _tmpQts;
        if (_cursor.isNull(_cursorIndexOfQts)) {
          _tmpQts = null;
        } else {
          _tmpQts = _cursor.getString(_cursorIndexOfQts);
        }
        _result.setQts(_tmpQts);
        final String _tmpExpired;
        if (_cursor.isNull(_cursorIndexOfExpired)) {
          _tmpExpired = null;
        } else {
          _tmpExpired = _cursor.getString(_cursorIndexOfExpired);
        }
        _result.setExpired(_tmpExpired);
        final String _tmpExpirationStr;
        if (_cursor.isNull(_cursorIndexOfExpirationStr)) {
          _tmpExpirationStr = null;
        } else {
          _tmpExpirationStr = _cursor.getString(_cursorIndexOfExpirationStr);
        }
        _result.setExpirationStr(_tmpExpirationStr);
        final String _tmpCacheCount;
        if (_cursor.isNull(_cursorIndexOfCacheCount)) {
          _tmpCacheCount = null;
        } else {
          _tmpCacheCount = _cursor.getString(_cursorIndexOfCacheCount);
        }
        _result.setCacheCount(_tmpCacheCount);
        final String _tmpPhotoCount;
        if (_cursor.isNull(_cursorIndexOfPhotoCount)) {
          _tmpPhotoCount = null;
        } else {
          _tmpPhotoCount = _cursor.getString(_cursorIndexOfPhotoCount);
        }
        _result.setPhotoCount(_tmpPhotoCount);
        final String _tmpVideoCount;
        if (_cursor.isNull(_cursorIndexOfVideoCount)) {
          _tmpVideoCount = null;
        } else {
          _tmpVideoCount = _cursor.getString(_cursorIndexOfVideoCount);
        }
        _result.setVideoCount(_tmpVideoCount);
        final String _tmpAlbumCount;
        if (_cursor.isNull(_cursorIndexOfAlbumCount)) {
          _tmpAlbumCount = null;
        } else {
          _tmpAlbumCount = _cursor.getString(_cursorIndexOfAlbumCount);
        }
        _result.setAlbumCount(_tmpAlbumCount);
        final String _tmpCoverType;
        if (_cursor.isNull(_cursorIndexOfCoverType)) {
          _tmpCoverType = null;
        } else {
          _tmpCoverType = _cursor.getString(_cursorIndexOfCoverType);
        }
        _result.setCoverType(_tmpCoverType);
        final String _tmpCoverWidth;
        if (_cursor.isNull(_cursorIndexOfCoverWidth)) {
          _tmpCoverWidth = null;
        } else {
          _tmpCoverWidth = _cursor.getString(_cursorIndexOfCoverWidth);
        }
        // Width and height come back as the stored text or the text form of a stored number, just
        // as in the list read.
        _result.setCoverWidth(_tmpCoverWidth);
        final String _tmpCoverHeight;
        if (_cursor.isNull(_cursorIndexOfCoverHeight)) {
          _tmpCoverHeight = null;
        } else {
          _tmpCoverHeight = _cursor.getString(_cursorIndexOfCoverHeight);
        }
        _result.setCoverHeight(_tmpCoverHeight);
        final String _tmpCoverOrientation;
        if (_cursor.isNull(_cursorIndexOfCoverOrientation)) {
          _tmpCoverOrientation = null;
        } else {
          _tmpCoverOrientation = _cursor.getString(_cursorIndexOfCoverOrientation);
        }
        _result.setCoverOrientation(_tmpCoverOrientation);
        final String _tmpCoverUpdate;
        if (_cursor.isNull(_cursorIndexOfCoverUpdate)) {
          _tmpCoverUpdate = null;
        } else {
          _tmpCoverUpdate = _cursor.getString(_cursorIndexOfCoverUpdate);
        }
        _result.setCoverUpdate(_tmpCoverUpdate);
        final String _tmpCoverCode;
        if (_cursor.isNull(_cursorIndexOfCoverCode)) {
          _tmpCoverCode = null;
        } else {
          _tmpCoverCode = _cursor.getString(_cursorIndexOfCoverCode);
        }
        _result.setCoverCode(_tmpCoverCode);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result.setPassword(_tmpPassword);
        final String _tmpPermission;
        if (_cursor.isNull(_cursorIndexOfPermission)) {
          _tmpPermission = null;
        } else {
          _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        }
        _result.setPermission(_tmpPermission);
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _result.setOwnerName(_tmpOwnerName);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _result.setLocationName(_tmpLocationName);
        final String _tmpTimeStart;
        if (_cursor.isNull(_cursorIndexOfTimeStart)) {
          _tmpTimeStart = null;
        } else {
          _tmpTimeStart = _cursor.getString(_cursorIndexOfTimeStart);
        }
        _result.setTimeStart(_tmpTimeStart);
        final String _tmpTimeEnd;
        if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
          _tmpTimeEnd = null;
        } else {
          _tmpTimeEnd = _cursor.getString(_cursorIndexOfTimeEnd);
        }
        _result.setTimeEnd(_tmpTimeEnd);
        final boolean _tmpCopy;
        final int _tmp;
        // Without a null check on copying, the flag follows the nonzero rule: 1 gives true and 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfCopy);
        _tmpCopy = _tmp != 0;
        _result.setCopy(_tmpCopy);
      } else {
        // No row found: callers must handle null, since no exception signals a missing id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows whose copying column is exactly 1. Rows written through this class hold only
   * 0 or 1, so this read and loadCopiedEventAlbums split them between them. A row whose copying
   * holds NULL or any other value matches neither filter, though loadCopyEventAlbumList still
   * returns it.
   */
  @Override
  public List<SuggestsAlbumItem> loadCopyingEventAlbums() {
    final String _sql = "select * from SuggestsAlbumItem where copying = 1";
    // Zero arguments: the filter value is part of the SQL text, not a bound parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column resolution is the same by-name lookup as in the other reads; the WHERE clause
      // filters rows but doesn't change the columns select * returns.
      final int _cursorIndexOfIPhotoAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCAlbumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "album_type");
      final int _cursorIndexOfIAlbumCover = CursorUtil.getColumnIndexOrThrow(_cursor, "album_cover");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInvaridFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_flag");
      final int _cursorIndexOfProtectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status");
      final int _cursorIndexOfProtectionStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status2");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfQts = CursorUtil.getColumnIndexOrThrow(_cursor, "qts");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _cursorIndexOfExpirationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_str");
      final int _cursorIndexOfCacheCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_count");
      final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_count");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfAlbumCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_count");
      final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_width");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_height");
      final int _cursorIndexOfCoverOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_orientation");
      final int _cursorIndexOfCoverUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_update");
      final int _cursorIndexOfCoverCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_code");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "copying");
      // Sized from getCount, which counts only the rows that passed the copying = 1 filter.
      final List<SuggestsAlbumItem> _result = new ArrayList<SuggestsAlbumItem>(_cursor.getCount());
      // No matching rows means the loop never runs and an empty list is returned.
      while(_cursor.moveToNext()) {
        final SuggestsAlbumItem _item;
        _item = new SuggestsAlbumItem();
        final String _tmpIPhotoAlbumId;
        if (_cursor.isNull(_cursorIndexOfIPhotoAlbumId)) {
          _tmpIPhotoAlbumId = null;
        } else {
          _tmpIPhotoAlbumId = _cursor.getString(_cursorIndexOfIPhotoAlbumId);
        }
        _item.setIPhotoAlbumId(_tmpIPhotoAlbumId);
        final String _tmpCAlbumTitle;
        if (_cursor.isNull(_cursorIndexOfCAlbumTitle)) {
          _tmpCAlbumTitle = null;
        } else {
          _tmpCAlbumTitle = _cursor.getString(_cursorIndexOfCAlbumTitle);
        }
        _item.setCAlbumTitle(_tmpCAlbumTitle);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          // Dates are copied through as stored text, as in the other reads.
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        }
        _item.setDateModified(_tmpDateModified);
        final String _tmpAlbumType;
        if (_cursor.isNull(_cursorIndexOfAlbumType)) {
          _tmpAlbumType = null;
        } else {
          _tmpAlbumType = _cursor.getString(_cursorIndexOfAlbumType);
        }
        _item.setAlbumType(_tmpAlbumType);
        final String _tmpIAlbumCover;
        if (_cursor.isNull(_cursorIndexOfIAlbumCover)) {
          _tmpIAlbumCover = null;
        } else {
          _tmpIAlbumCover = _cursor.getString(_cursorIndexOfIAlbumCover);
        }
        _item.setIAlbumCover(_tmpIAlbumCover);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _item.setConfig(_tmpConfig);
        final String _tmpInvaridFlag;
        if (_cursor.isNull(_cursorIndexOfInvaridFlag)) {
          _tmpInvaridFlag = null;
        } else {
          _tmpInvaridFlag = _cursor.getString(_cursorIndexOfInvaridFlag);
        }
        _item.setInvaridFlag(_tmpInvaridFlag);
        final String _tmpProtectionStatus;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus)) {
          _tmpProtectionStatus = null;
        } else {
          _tmpProtectionStatus = _cursor.getString(_cursorIndexOfProtectionStatus);
        }
        _item.setProtectionStatus(_tmpProtectionStatus);
        final String _tmpProtectionStatus2;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus2)) {
          _tmpProtectionStatus2 = null;
        } else {
          _tmpProtectionStatus2 = _cursor.getString(_cursorIndexOfProtectionStatus2);
        }
        _item.setProtectionStatus2(_tmpProtectionStatus2);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _item.setOwner(_tmpOwner);
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        _item.setExpiration(_tmpExpiration);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpRecommended;
        if (_cursor.isNull(_cursorIndexOfRecommended)) {
          _tmpRecommended = null;
        } else {
          _tmpRecommended = _cursor.getString(_cursorIndexOfRecommended);
        }
        _item.setRecommended(_tmpRecommended);
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item.setMediaType(_tmpMediaType);
        final String _tmpShared;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmpShared = null;
        } else {
          _tmpShared = _cursor.getString(_cursorIndexOfShared);
        }
        _item.setShared(_tmpShared);
        final String _tmpQts;
        if (_cursor.isNull(_cursorIndexOfQts)) {
          _tmpQts = null;
        } else {
          _tmpQts = _cursor.getString(_cursorIndexOfQts);
        }
        _item.setQts(_tmpQts);
        final String _tmpExpired;
        if (_cursor.isNull(_cursorIndexOfExpired)) {
          _tmpExpired = null;
        } else {
          _tmpExpired = _cursor.getString(_cursorIndexOfExpired);
        }
        _item.setExpired(_tmpExpired);
        final String _tmpExpirationStr;
        if (_cursor.isNull(_cursorIndexOfExpirationStr)) {
          _tmpExpirationStr = null;
        } else {
          _tmpExpirationStr = _cursor.getString(_cursorIndexOfExpirationStr);
        }
        _item.setExpirationStr(_tmpExpirationStr);
        final String _tmpCacheCount;
        if (_cursor.isNull(_cursorIndexOfCacheCount)) {
          _tmpCacheCount = null;
        } else {
          _tmpCacheCount = _cursor.getString(_cursorIndexOfCacheCount);
        }
        _item.setCacheCount(_tmpCacheCount);
        final String _tmpPhotoCount;
        if (_cursor.isNull(_cursorIndexOfPhotoCount)) {
          _tmpPhotoCount = null;
        } else {
          // Counts arrive as strings here too; callers needing numbers must parse them and handle
          // null.
          _tmpPhotoCount = _cursor.getString(_cursorIndexOfPhotoCount);
        }
        _item.setPhotoCount(_tmpPhotoCount);
        final String _tmpVideoCount;
        if (_cursor.isNull(_cursorIndexOfVideoCount)) {
          _tmpVideoCount = null;
        } else {
          _tmpVideoCount = _cursor.getString(_cursorIndexOfVideoCount);
        }
        _item.setVideoCount(_tmpVideoCount);
        final String _tmpAlbumCount;
        if (_cursor.isNull(_cursorIndexOfAlbumCount)) {
          _tmpAlbumCount = null;
        } else {
          _tmpAlbumCount = _cursor.getString(_cursorIndexOfAlbumCount);
        }
        _item.setAlbumCount(_tmpAlbumCount);
        final String _tmpCoverType;
        if (_cursor.isNull(_cursorIndexOfCoverType)) {
          _tmpCoverType = null;
        } else {
          _tmpCoverType = _cursor.getString(_cursorIndexOfCoverType);
        }
        _item.setCoverType(_tmpCoverType);
        final String _tmpCoverWidth;
        if (_cursor.isNull(_cursorIndexOfCoverWidth)) {
          _tmpCoverWidth = null;
        } else {
          _tmpCoverWidth = _cursor.getString(_cursorIndexOfCoverWidth);
        }
        _item.setCoverWidth(_tmpCoverWidth);
        final String _tmpCoverHeight;
        if (_cursor.isNull(_cursorIndexOfCoverHeight)) {
          _tmpCoverHeight = null;
        } else {
          _tmpCoverHeight = _cursor.getString(_cursorIndexOfCoverHeight);
        }
        _item.setCoverHeight(_tmpCoverHeight);
        final String _tmpCoverOrientation;
        if (_cursor.isNull(_cursorIndexOfCoverOrientation)) {
          _tmpCoverOrientation = null;
        } else {
          _tmpCoverOrientation = _cursor.getString(_cursorIndexOfCoverOrientation);
        }
        _item.setCoverOrientation(_tmpCoverOrientation);
        final String _tmpCoverUpdate;
        if (_cursor.isNull(_cursorIndexOfCoverUpdate)) {
          _tmpCoverUpdate = null;
        } else {
          _tmpCoverUpdate = _cursor.getString(_cursorIndexOfCoverUpdate);
        }
        _item.setCoverUpdate(_tmpCoverUpdate);
        final String _tmpCoverCode;
        if (_cursor.isNull(_cursorIndexOfCoverCode)) {
          _tmpCoverCode = null;
        } else {
          _tmpCoverCode = _cursor.getString(_cursorIndexOfCoverCode);
        }
        _item.setCoverCode(_tmpCoverCode);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpPermission;
        if (_cursor.isNull(_cursorIndexOfPermission)) {
          _tmpPermission = null;
        } else {
          _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        }
        _item.setPermission(_tmpPermission);
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwnerName(_tmpOwnerName);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpTimeStart;
        if (_cursor.isNull(_cursorIndexOfTimeStart)) {
          _tmpTimeStart = null;
        } else {
          _tmpTimeStart = _cursor.getString(_cursorIndexOfTimeStart);
        }
        _item.setTimeStart(_tmpTimeStart);
        final String _tmpTimeEnd;
        if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
          _tmpTimeEnd = null;
        } else {
          _tmpTimeEnd = _cursor.getString(_cursorIndexOfTimeEnd);
        }
        _item.setTimeEnd(_tmpTimeEnd);
        final boolean _tmpCopy;
        final int _tmp;
        // Because the query keeps only copying = 1, every item built here gets copy true under the
        // nonzero rule.
        _tmp = _cursor.getInt(_cursorIndexOfCopy);
        _tmpCopy = _tmp != 0;
        _item.setCopy(_tmpCopy);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released even when the filtered query returned no rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only rows whose copying column is exactly 0; together with loadCopyingEventAlbums it
   * covers every row this class wrote, since inserts and the status update store only 0 or 1.
   */
  @Override
  public List<SuggestsAlbumItem> loadCopiedEventAlbums() {
    final String _sql = "select * from SuggestsAlbumItem where copying = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a transaction, so a write committed by another caller between two of these
    // reads can change what each read sees.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIPhotoAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCAlbumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfAlbumType = CursorUtil.getColumnIndexOrThrow(_cursor, "album_type");
      final int _cursorIndexOfIAlbumCover = CursorUtil.getColumnIndexOrThrow(_cursor, "album_cover");
      final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
      final int _cursorIndexOfInvaridFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "invalid_flag");
      final int _cursorIndexOfProtectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status");
      final int _cursorIndexOfProtectionStatus2 = CursorUtil.getColumnIndexOrThrow(_cursor, "protection_status2");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfRecommended = CursorUtil.getColumnIndexOrThrow(_cursor, "recommended");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
      final int _cursorIndexOfQts = CursorUtil.getColumnIndexOrThrow(_cursor, "qts");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _cursorIndexOfExpirationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_str");
      final int _cursorIndexOfCacheCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_count");
      final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_count");
      final int _cursorIndexOfVideoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_count");
      final int _cursorIndexOfAlbumCount = CursorUtil.getColumnIndexOrThrow(_cursor, "album_count");
      final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
      final int _cursorIndexOfCoverWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_width");
      final int _cursorIndexOfCoverHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_height");
      final int _cursorIndexOfCoverOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_orientation");
      final int _cursorIndexOfCoverUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_update");
      final int _cursorIndexOfCoverCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_code");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location_name");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "copying");
      // Sized from getCount of the copying = 0 result set.
      final List<SuggestsAlbumItem> _result = new ArrayList<SuggestsAlbumItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SuggestsAlbumItem _item;
        _item = new SuggestsAlbumItem();
        final String _tmpIPhotoAlbumId;
        if (_cursor.isNull(_cursorIndexOfIPhotoAlbumId)) {
          _tmpIPhotoAlbumId = null;
        } else {
          _tmpIPhotoAlbumId = _cursor.getString(_cursorIndexOfIPhotoAlbumId);
        }
        _item.setIPhotoAlbumId(_tmpIPhotoAlbumId);
        final String _tmpCAlbumTitle;
        if (_cursor.isNull(_cursorIndexOfCAlbumTitle)) {
          _tmpCAlbumTitle = null;
        } else {
          _tmpCAlbumTitle = _cursor.getString(_cursorIndexOfCAlbumTitle);
        }
        _item.setCAlbumTitle(_tmpCAlbumTitle);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        }
        _item.setDateModified(_tmpDateModified);
        final String _tmpAlbumType;
        if (_cursor.isNull(_cursorIndexOfAlbumType)) {
          _tmpAlbumType = null;
        } else {
          _tmpAlbumType = _cursor.getString(_cursorIndexOfAlbumType);
        }
        _item.setAlbumType(_tmpAlbumType);
        final String _tmpIAlbumCover;
        if (_cursor.isNull(_cursorIndexOfIAlbumCover)) {
          _tmpIAlbumCover = null;
        } else {
          _tmpIAlbumCover = _cursor.getString(_cursorIndexOfIAlbumCover);
        }
        _item.setIAlbumCover(_tmpIAlbumCover);
        final String _tmpConfig;
        if (_cursor.isNull(_cursorIndexOfConfig)) {
          _tmpConfig = null;
        } else {
          _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
        }
        _item.setConfig(_tmpConfig);
        final String _tmpInvaridFlag;
        if (_cursor.isNull(_cursorIndexOfInvaridFlag)) {
          _tmpInvaridFlag = null;
        } else {
          _tmpInvaridFlag = _cursor.getString(_cursorIndexOfInvaridFlag);
        }
        _item.setInvaridFlag(_tmpInvaridFlag);
        final String _tmpProtectionStatus;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus)) {
          _tmpProtectionStatus = null;
        } else {
          _tmpProtectionStatus = _cursor.getString(_cursorIndexOfProtectionStatus);
        }
        _item.setProtectionStatus(_tmpProtectionStatus);
        final String _tmpProtectionStatus2;
        if (_cursor.isNull(_cursorIndexOfProtectionStatus2)) {
          _tmpProtectionStatus2 = null;
        } else {
          _tmpProtectionStatus2 = _cursor.getString(_cursorIndexOfProtectionStatus2);
        }
        _item.setProtectionStatus2(_tmpProtectionStatus2);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        _item.setOwner(_tmpOwner);
        final String _tmpExpiration;
        if (_cursor.isNull(_cursorIndexOfExpiration)) {
          _tmpExpiration = null;
        } else {
          _tmpExpiration = _cursor.getString(_cursorIndexOfExpiration);
        }
        _item.setExpiration(_tmpExpiration);
        final String _tmpLastUpdate;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmpLastUpdate = null;
        } else {
          _tmpLastUpdate = _cursor.getString(_cursorIndexOfLastUpdate);
        }
        _item.setLastUpdate(_tmpLastUpdate);
        final String _tmpRecommended;
        if (_cursor.isNull(_cursorIndexOfRecommended)) {
          _tmpRecommended = null;
        } else {
          _tmpRecommended = _cursor.getString(_cursorIndexOfRecommended);
        }
        _item.setRecommended(_tmpRecommended);
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item.setMediaType(_tmpMediaType);
        final String _tmpShared;
        if (_cursor.isNull(_cursorIndexOfShared)) {
          _tmpShared = null;
        } else {
          _tmpShared = _cursor.getString(_cursorIndexOfShared);
        }
        _item.setShared(_tmpShared);
        final String _tmpQts;
        if (_cursor.isNull(_cursorIndexOfQts)) {
          _tmpQts = null;
        } else {
          _tmpQts = _cursor.getString(_cursorIndexOfQts);
        }
        _item.setQts(_tmpQts);
        final String _tmpExpired;
        if (_cursor.isNull(_cursorIndexOfExpired)) {
          _tmpExpired = null;
        } else {
          _tmpExpired = _cursor.getString(_cursorIndexOfExpired);
        }
        _item.setExpired(_tmpExpired);
        final String _tmpExpirationStr;
        if (_cursor.isNull(_cursorIndexOfExpirationStr)) {
          _tmpExpirationStr = null;
        } else {
          _tmpExpirationStr = _cursor.getString(_cursorIndexOfExpirationStr);
        }
        _item.setExpirationStr(_tmpExpirationStr);
        final String _tmpCacheCount;
        if (_cursor.isNull(_cursorIndexOfCacheCount)) {
          _tmpCacheCount = null;
        } else {
          _tmpCacheCount = _cursor.getString(_cursorIndexOfCacheCount);
        }
        _item.setCacheCount(_tmpCacheCount);
        final String _tmpPhotoCount;
        if (_cursor.isNull(_cursorIndexOfPhotoCount)) {
          _tmpPhotoCount = null;
        } else {
          // Photo counts are read as text; a stored integer comes back as its decimal string.
          _tmpPhotoCount = _cursor.getString(_cursorIndexOfPhotoCount);
        }
        _item.setPhotoCount(_tmpPhotoCount);
        final String _tmpVideoCount;
        if (_cursor.isNull(_cursorIndexOfVideoCount)) {
          _tmpVideoCount = null;
        } else {
          _tmpVideoCount = _cursor.getString(_cursorIndexOfVideoCount);
        }
        _item.setVideoCount(_tmpVideoCount);
        final String _tmpAlbumCount;
        if (_cursor.isNull(_cursorIndexOfAlbumCount)) {
          _tmpAlbumCount = null;
        } else {
          _tmpAlbumCount = _cursor.getString(_cursorIndexOfAlbumCount);
        }
        _item.setAlbumCount(_tmpAlbumCount);
        final String _tmpCoverType;
        if (_cursor.isNull(_cursorIndexOfCoverType)) {
          _tmpCoverType = null;
        } else {
          _tmpCoverType = _cursor.getString(_cursorIndexOfCoverType);
        }
        _item.setCoverType(_tmpCoverType);
        final String _tmpCoverWidth;
        if (_cursor.isNull(_cursorIndexOfCoverWidth)) {
          _tmpCoverWidth = null;
        } else {
          _tmpCoverWidth = _cursor.getString(_cursorIndexOfCoverWidth);
        }
        _item.setCoverWidth(_tmpCoverWidth);
        final String _tmpCoverHeight;
        if (_cursor.isNull(_cursorIndexOfCoverHeight)) {
          _tmpCoverHeight = null;
        } else {
          _tmpCoverHeight = _cursor.getString(_cursorIndexOfCoverHeight);
        }
        _item.setCoverHeight(_tmpCoverHeight);
        final String _tmpCoverOrientation;
        if (_cursor.isNull(_cursorIndexOfCoverOrientation)) {
          _tmpCoverOrientation = null;
        } else {
          _tmpCoverOrientation = _cursor.getString(_cursorIndexOfCoverOrientation);
        }
        _item.setCoverOrientation(_tmpCoverOrientation);
        final String _tmpCoverUpdate;
        if (_cursor.isNull(_cursorIndexOfCoverUpdate)) {
          _tmpCoverUpdate = null;
        } else {
          _tmpCoverUpdate = _cursor.getString(_cursorIndexOfCoverUpdate);
        }
        _item.setCoverUpdate(_tmpCoverUpdate);
        final String _tmpCoverCode;
        if (_cursor.isNull(_cursorIndexOfCoverCode)) {
          _tmpCoverCode = null;
        } else {
          _tmpCoverCode = _cursor.getString(_cursorIndexOfCoverCode);
        }
        _item.setCoverCode(_tmpCoverCode);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpPermission;
        if (_cursor.isNull(_cursorIndexOfPermission)) {
          _tmpPermission = null;
        } else {
          _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        }
        _item.setPermission(_tmpPermission);
        final String _tmpOwnerName;
        if (_cursor.isNull(_cursorIndexOfOwnerName)) {
          _tmpOwnerName = null;
        } else {
          _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        }
        _item.setOwnerName(_tmpOwnerName);
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        _item.setLocationName(_tmpLocationName);
        final String _tmpTimeStart;
        if (_cursor.isNull(_cursorIndexOfTimeStart)) {
          _tmpTimeStart = null;
        } else {
          _tmpTimeStart = _cursor.getString(_cursorIndexOfTimeStart);
        }
        _item.setTimeStart(_tmpTimeStart);
        final String _tmpTimeEnd;
        if (_cursor.isNull(_cursorIndexOfTimeEnd)) {
          _tmpTimeEnd = null;
        } else {
          _tmpTimeEnd = _cursor.getString(_cursorIndexOfTimeEnd);
        }
        _item.setTimeEnd(_tmpTimeEnd);
        final boolean _tmpCopy;
        final int _tmp;
        // Every row here passed copying = 0, so the nonzero test always yields false for these
        // items.
        _tmp = _cursor.getInt(_cursorIndexOfCopy);
        _tmpCopy = _tmp != 0;
        _item.setCopy(_tmpCopy);
        _result.add(_item);
      }
      // An empty list, never null, when no row has copying equal to 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose id appears in the list, in one statement and one transaction. A null
   * list fails at size() before any SQL runs.
   */
  @Override
  public void deleteCopyEventAlbums(final List<String> albumItemList) {
    __db.assertNotSuspendingTransaction();
    // Builds the SQL text by hand because the number of placeholders depends on the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SuggestsAlbumItem WHERE id in (");
    final int _inputSize = albumItemList.size();
    // Appends one placeholder per element, comma separated: three ids produce IN (?,?,?). An empty
    // list produces IN (), which SQLite treats as an empty set, so nothing is deleted. The list
    // must fit within SQLite's limit on host parameters, or compileStatement fails.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the SQL text changes with the list size, unlike the shared
    // statements prepared in the constructor.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds elements in iteration order starting at argument 1, matching the placeholder order. A
    // duplicate id just repeats a value in the IN list. A null element binds NULL, which matches
    // no row.
    for (String _item : albumItemList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution runs inside the transaction; compiling and binding happen before it and make
    // no change to the table.
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so ids with no stored row are skipped silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reports no type converters, because every column maps to a String field except copying, which
   * is converted to and from an integer directly in the code above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
