/*
 * Caches media-list data in SQLite through Room. MediaListTable rows hold a uid, album type and
 * id, page, sd, s, path, cache key and text cache_content. DuplicateMedialistTable rows hold the
 * same fields except path, and their cache content passes through a shared MediaTypeConverter
 * before it is stored. Two insert adapters are built once in the constructor and reused for every
 * insert. Most methods hand a lambda to DBUtil.performSuspending, which prepares, binds, steps and
 * closes a statement, then resumes the caller's continuation with the result. getMediaListLiveData
 * instead registers with the invalidation tracker, so its query runs again whenever MediaListTable
 * changes.
 */
package com.zendavel.mobile.qumagieV2.repository.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.database.qumagie.medialist.DuplicateMediaListTable;
import com.zendavel.mobile.qumagie.database.qumagie.medialist.MediaListTable;
import com.zendavel.mobile.qumagie.database.qumagie.medialist.typeconverter.MediaTypeConverter;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("deprecation")
public final class MediaListDao_Impl implements MediaListDao {
  /**
   * Supplies the connections, transactions and invalidation tracker for every method below; it is
   * set once at construction.
   */
  private final RoomDatabase __db;

  /**
   * Holds the SQL text and the mapping of entity getters to nine placeholders; it is shared by
   * every insertMediaList call.
   */
  private final EntityInsertAdapter<MediaListTable> __insertAdapterOfMediaListTable;

  /**
   * Used only by the duplicate-table insert adapter, to turn the entity's cache content into a
   * string before binding.
   */
  private final MediaTypeConverter __mediaTypeConverter = new MediaTypeConverter();

  /**
   * Works like the MediaListTable adapter, but with eight placeholders because the duplicate table
   * has no path column.
   */
  private final EntityInsertAdapter<DuplicateMediaListTable> __insertAdapterOfDuplicateMediaListTable;

  public MediaListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMediaListTable = new EntityInsertAdapter<MediaListTable>() {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes a row that collides on a unique constraint and inserts the new one in
        // its place, so saving the same key again overwrites it instead of failing. The column
        // order here must match the bind indexes 1 to 9 below.
        return "INSERT OR REPLACE INTO `MediaListTable` (`uid`,`album_type`,`album_id`,`page`,`sd`,`s`,`path`,`cache_key`,`cache_content`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MediaListTable entity) {
        // Each null getter is stored as SQL NULL rather than as text. A row with a NULL uid never
        // matches a later uid=? lookup, because an SQL comparison with NULL is never true.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUid());
        }
        if (entity.getAlbumType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAlbumType());
        }
        if (entity.getAlbumID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAlbumID());
        }
        if (entity.getPage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPage());
        }
        if (entity.getSd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSd());
        }
        if (entity.getS() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getS());
        }
        if (entity.getPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPath());
        }
        if (entity.getCacheKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCacheKey());
        }
        if (entity.getCacheContent() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCacheContent());
        }
      }
    };
    this.__insertAdapterOfDuplicateMediaListTable = new EntityInsertAdapter<DuplicateMediaListTable>() {
      @Override
      protected String createQuery() {
        // With no path column, cache_key is placeholder 7 and cache_content is placeholder 8.
        return "INSERT OR REPLACE INTO `DuplicateMedialistTable` (`uid`,`album_type`,`album_id`,`page`,`sd`,`s`,`cache_key`,`cache_content`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DuplicateMediaListTable entity) {
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUid());
        }
        if (entity.getAlbumType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getAlbumType());
        }
        if (entity.getAlbumID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAlbumID());
        }
        if (entity.getPage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPage());
        }
        if (entity.getSd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getSd());
        }
        if (entity.getS() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getS());
        }
        if (entity.getCacheKey() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCacheKey());
        }
        // The cache content is first passed through the shared converter's
        // similarPhotoInfoToString; a null result from the converter is stored as NULL.
        final String _tmp = __mediaTypeConverter.similarPhotoInfoToString(entity.getCacheContent());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp);
        }
      }
    };
  }

  @NonNull
  @Override
  public Object insertMediaList(@NonNull final MediaListTable mediaTable,
      @NonNull final Continuation<? super Unit> arg1) {
    // The entity is checked on the caller's side, so a null throws before any database task is
    // scheduled.
    if (mediaTable == null) throw new java.lang.NullPointerException();
    // The flags request a writable connection (not read-only) inside a transaction. The lambda's
    // Unit result is what resumes the caller's continuation.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfMediaListTable.insert(_connection, mediaTable);
      return Unit.INSTANCE;
    }, arg1);
  }

  @NonNull
  @Override
  public Object insertDuplicateMediaList(
      @NonNull final DuplicateMediaListTable duplicateMediaInfoTable,
      @NonNull final Continuation<? super Unit> arg1) {
    if (duplicateMediaInfoTable == null) throw new java.lang.NullPointerException();
    // Uses the same write pattern as insertMediaList, but with the duplicate-table adapter.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDuplicateMediaListTable.insert(_connection, duplicateMediaInfoTable);
      return Unit.INSTANCE;
    }, arg1);
  }

  // Runs the interface's default implementation inside a transaction.
  @Nullable
  @Override
  public Object deleteListTable(@NonNull final RoomDatabase database,
      @NonNull final String tableName, @NonNull final Continuation<? super Unit> arg2) {
    // The transaction is opened on this DAO's own database. The default method receives the
    // caller's database and table name unchanged, and it runs with the transaction's continuation.
    return DBUtil.performInTransactionSuspending(__db,
        (__cont) -> MediaListDao.super.deleteListTable(database, tableName, __cont), arg2);
  }

  @NonNull
  @Override
  public LiveData<MediaListTable> getMediaListLiveData(@NonNull final String nasUid,
      @NonNull final String indexString) {
    // Matches on uid and cache_key only. If several rows match, only the first row stepped is
    // mapped.
    final String _sql = "SELECT * FROM MediaListTable WHERE uid=? AND cache_key=?";
    // Observes only MediaListTable. Any write to that table invalidates the LiveData and runs this
    // lambda again; writes to DuplicateMedialistTable do not. The false flag runs the query
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MediaListTable"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (indexString == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, indexString);
        }
        // Column positions are looked up by name in the SELECT * result. A missing column throws
        // here instead of being read from the wrong index.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfAlbumType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_type");
        final int _columnIndexOfAlbumID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "album_id");
        final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
        final int _columnIndexOfSd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sd");
        final int _columnIndexOfS = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "s");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfCacheKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache_key");
        final int _columnIndexOfCacheContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cache_content");
        final MediaListTable _result;
        // When step() returns false, no row matched, and observers receive null rather than an
        // entity with empty fields.
        if (_stmt.step()) {
          final String _tmpUid;
          if (_stmt.isNull(_columnIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _stmt.getText(_columnIndexOfUid);
          }
          final String _tmpAlbumType;
          if (_stmt.isNull(_columnIndexOfAlbumType)) {
            _tmpAlbumType = null;
          } else {
            _tmpAlbumType = _stmt.getText(_columnIndexOfAlbumType);
          }
          final String _tmpAlbumID;
          if (_stmt.isNull(_columnIndexOfAlbumID)) {
            _tmpAlbumID = null;
          } else {
            _tmpAlbumID = _stmt.getText(_columnIndexOfAlbumID);
          }
          final String _tmpPage;
          if (_stmt.isNull(_columnIndexOfPage)) {
            _tmpPage = null;
          } else {
            _tmpPage = _stmt.getText(_columnIndexOfPage);
          }
          final String _tmpSd;
          if (_stmt.isNull(_columnIndexOfSd)) {
            _tmpSd = null;
          } else {
            _tmpSd = _stmt.getText(_columnIndexOfSd);
          }
          final String _tmpS;
          if (_stmt.isNull(_columnIndexOfS)) {
            _tmpS = null;
          } else {
            _tmpS = _stmt.getText(_columnIndexOfS);
          }
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          final String _tmpCacheKey;
          if (_stmt.isNull(_columnIndexOfCacheKey)) {
            _tmpCacheKey = null;
          } else {
            _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey);
          }
          final String _tmpCacheContent;
          if (_stmt.isNull(_columnIndexOfCacheContent)) {
            _tmpCacheContent = null;
          } else {
            _tmpCacheContent = _stmt.getText(_columnIndexOfCacheContent);
          }
          // The arguments must follow the constructor's order: uid, album type, album id, page,
          // sd, s, path, cache key, cache content.
          _result = new MediaListTable(_tmpUid,_tmpAlbumType,_tmpAlbumID,_tmpPage,_tmpSd,_tmpS,_tmpPath,_tmpCacheKey,_tmpCacheContent);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing the statement in finally releases it even when a bind or a getter throws.
        _stmt.close();
      }
    });
  }

  @Nullable
  @Override
  public Object getDBIndex(@NonNull final String nasUid, @NonNull final String albumType,
      @NonNull final String albumID, @NonNull final String page, @NonNull final String sd,
      @NonNull final String s, @NonNull final Continuation<? super Integer> arg6) {
    // All six fields must match. rowid is SQLite's implicit row identifier.
    final String _sql = "SELECT rowid FROM MediaListTable WHERE uid=? AND album_type=? AND album_id=? AND page=? AND sd=? AND s=?";
    // Runs read-only and without a transaction, since it is a single SELECT.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (albumType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumType);
        }
        _argIndex = 3;
        if (albumID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumID);
        }
        _argIndex = 4;
        if (page == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, page);
        }
        _argIndex = 5;
        if (sd == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sd);
        }
        _argIndex = 6;
        if (s == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, s);
        }
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The 64-bit rowid is narrowed to int. Rowid 7 gives 7, while rowid 3000000000 would
            // wrap to -1294967296. When no row matches, the result is null, not zero.
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, arg6);
  }

  @Nullable
  @Override
  public Object getMediaUidList(@NonNull final String nasUid, @NonNull final String cacheKey,
      @NonNull final Continuation<? super String> arg2) {
    // Returns the raw cache_content text of the first row with this uid and cache_key. The result
    // is null when no row matches and also when the column holds NULL.
    final String _sql = "SELECT cache_content FROM MediaListTable WHERE uid=? AND cache_key=?";
    // Runs read-only but inside a transaction, unlike getDBIndex.
    return DBUtil.performSuspending(__db, true, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (cacheKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cacheKey);
        }
        final String _result;
        if (_stmt.step()) {
          final String _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, arg2);
  }

  @NonNull
  @Override
  public Object deleteMediaDB(@NonNull final String nasUid, @NonNull final String albumType,
      @NonNull final String albumID, @NonNull final String sortField,
      @NonNull final String sortOption, @NonNull final Continuation<? super Unit> arg5) {
    // sortField is bound to the sd column and sortOption to the s column. Page is not in the
    // filter, so all pages stored for this uid, album and sort are removed together.
    final String _sql = "DELETE FROM MediaListTable WHERE uid=? AND album_type=? AND album_id=? AND sd=? AND s=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (albumType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumType);
        }
        _argIndex = 3;
        if (albumID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumID);
        }
        _argIndex = 4;
        if (sortField == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortField);
        }
        _argIndex = 5;
        if (sortOption == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortOption);
        }
        // A single step executes the DELETE. Matching zero rows is not an error.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg5);
  }

  @NonNull
  @Override
  public Object deleteMediaDB(@NonNull final String nasUid,
      @NonNull final Continuation<? super Unit> arg1) {
    // Removes every MediaListTable row for the uid, whatever its album, sort or page.
    final String _sql = "DELETE FROM MediaListTable WHERE uid=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg1);
  }

  @NonNull
  @Override
  public Object deleteDuplicateMediaDB(@NonNull final String nasUid,
      @NonNull final String albumType, @NonNull final String albumID,
      @NonNull final String sortField, @NonNull final String sortOption,
      @NonNull final Continuation<? super Unit> arg5) {
    // Uses the same filter and bind order as the album-scoped MediaListTable delete, applied to
    // the duplicate table: sortField goes to sd and sortOption to s.
    final String _sql = "DELETE FROM DuplicateMedialistTable WHERE uid=? AND album_type=? AND album_id=? AND sd=? AND s=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (albumType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumType);
        }
        _argIndex = 3;
        if (albumID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumID);
        }
        _argIndex = 4;
        if (sortField == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortField);
        }
        _argIndex = 5;
        if (sortOption == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortOption);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg5);
  }

  @NonNull
  @Override
  public Object deleteDuplicateMediaDB(@NonNull final String nasUid,
      @NonNull final Continuation<? super Unit> arg1) {
    // Removes every duplicate-table row for the uid.
    final String _sql = "DELETE FROM DuplicateMedialistTable WHERE uid=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg1);
  }

  @NonNull
  @Override
  public Object deleteMediaListByPath(@NonNull final String nasUid,
      @NonNull final String path, @NonNull final String sortOrder,
      @NonNull final String sortOption, @NonNull final Continuation<? super Unit> arg4) {
    // album_type is fixed to the empty string, so only rows stored with '' match. A row whose
    // album_type is NULL does not match, because NULL = '' is not true in SQL.
    final String _sql = "DELETE FROM MediaListTable WHERE uid=? AND album_type='' AND path=? AND s=? AND sd=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, path);
        }
        // Placeholder 3 is the s column and receives sortOption. Placeholder 4 is the sd column
        // and receives sortOrder.
        _argIndex = 3;
        if (sortOption == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortOption);
        }
        _argIndex = 4;
        if (sortOrder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortOrder);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg4);
  }

  @Nullable
  @Override
  public Object deleteMediaListByAlbum(@NonNull final String nasUid,
      @NonNull final String albumType, @NonNull final String albumID,
      @NonNull final String sortOrder, @NonNull final String sortOption,
      @NonNull final Continuation<? super Integer> arg5) {
    // The placeholders list s before sd, unlike the five-argument deleteMediaDB. This method also
    // returns how many rows were removed.
    final String _sql = "DELETE FROM MediaListTable WHERE uid=? AND album_type=? AND album_id=? AND s=? AND sd=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 2;
        if (albumType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumType);
        }
        _argIndex = 3;
        if (albumID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, albumID);
        }
        // Placeholder 4 is s and takes sortOption; placeholder 5 is sd and takes sortOrder.
        _argIndex = 4;
        if (sortOption == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortOption);
        }
        _argIndex = 5;
        if (sortOrder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortOrder);
        }
        _stmt.step();
        // The count is read on the same connection right after step, so it belongs to this DELETE.
        // Deleting 3 rows returns 3; matching none returns 0.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, arg5);
  }

  @NonNull
  @Override
  public Object updateMediaList(@NonNull final String nasUid, @NonNull final String sortField,
      @Nullable final String mediaList, @NonNull final Continuation<? super Unit> arg3) {
    // Only cache_content is rewritten. When no row has this uid and key, nothing changes and no
    // error is raised.
    final String _sql = "UPDATE MediaListTable SET cache_content = ? WHERE uid=? AND cache_key=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // mediaList is the only nullable parameter; passing null sets cache_content to SQL NULL.
        if (mediaList == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mediaList);
        }
        _argIndex = 2;
        if (nasUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUid);
        }
        _argIndex = 3;
        // sortField supplies the cache_key value in the WHERE clause.
        if (sortField == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sortField);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, arg3);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters need to be registered with the database for this DAO; the converter above
    // is created directly as a field.
    return Collections.emptyList();
  }
}
