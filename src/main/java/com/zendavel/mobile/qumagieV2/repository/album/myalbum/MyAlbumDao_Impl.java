/*
 * Keeps album records in the SQLite table MyAlbumList through Room, with reads and bulk deletes
 * scoped by the nas_unique_id column. Writes go through one insert adapter that binds thirty text
 * columns in a fixed order. Reads go through a LimitOffsetPagingSource that turns each page of
 * rows back into MyAlbumItem objects by column name. Every operation runs on the shared
 * RoomDatabase through DBUtil.performSuspending, with writes inside a transaction and page loads
 * read-only. The column list in the insert SQL, the bind indices and the column names looked up on
 * read must stay in step with each other.
 */
package com.zendavel.mobile.qumagieV2.repository.album.myalbum;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements MyAlbumDao against a single RoomDatabase; its only state is the database and the
 * insert adapter, both fixed in the constructor, so one instance can serve every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyAlbumDao_Impl implements MyAlbumDao {
  // Database that every statement, transaction and paging source of this DAO runs against; it is
  // also the source of the invalidation signals that paging relies on.
  private final RoomDatabase __db;

  // Built once and reused for every insertAlbumList call; it owns the SQL text and the mapping
  // from MyAlbumItem fields to placeholders.
  private final EntityInsertAdapter<MyAlbumItem> __insertAdapterOfMyAlbumItem;

  // Stores the database and builds the insert adapter; nothing is prepared or run against the
  // database at this point.
  public MyAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMyAlbumItem = new EntityInsertAdapter<MyAlbumItem>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a new row that collides with an existing one on the table's primary key
        // or a unique constraint makes SQLite delete the old row and insert the new one, so saving
        // the same album twice overwrites it instead of failing; which columns form that key is
        // set by the table definition. Placeholder n takes the n-th column named here, thirty of
        // each.
        return "INSERT OR REPLACE INTO `MyAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mCAlbumTitle`,`mAlbumCount`,`mCacheCount`,`mConfig`,`mDateCreated`,`mDateModified`,`mInvalidFlag`,`mLastUpdate`,`mMediaType`,`mPhotoCount`,`mProtectionStatus`,`mProtectionStatus2`,`mVideoCount`,`mAlbumType`,`mCoverType`,`mExpiration`,`mExpiration_str`,`mExpired`,`mIAlbumCover`,`mOwner`,`mOwnerName`,`mPassword`,`mPermission`,`mPublic`,`mQts`,`mShared`,`mCoverCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final MyAlbumItem entity) {
        // Each field goes to the placeholder matching its column position: nas_unique_id is second
        // in the list, so getNasUniqueId binds to index 2. A Java null becomes SQL NULL, because
        // bindText only takes a value. Every column is bound as text, including the count, date
        // and flag columns.
        if (entity.getIPhotoAlbumId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIPhotoAlbumId());
        }
        if (entity.getNasUniqueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNasUniqueId());
        }
        if (entity.getNasIP() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getNasIP());
        }
        if (entity.getCAlbumTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getCAlbumTitle());
        }
        if (entity.getAlbumCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getAlbumCount());
        }
        if (entity.getCacheCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCacheCount());
        }
        if (entity.getConfig() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getConfig());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDateCreated());
        }
        // Read directly from the field rather than through a getter; the read path in convertRows
        // also writes this field directly, so the two sides stay symmetric.
        if (entity.mDateModified == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.mDateModified);
        }
        if (entity.getInvalidFlag() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getInvalidFlag());
        }
        if (entity.getLastUpdate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getLastUpdate());
        }
        if (entity.getMediaType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getMediaType());
        }
        if (entity.getPhotoCount() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getPhotoCount());
        }
        if (entity.getProtectionStatus() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getProtectionStatus());
        }
        if (entity.getProtectionStatus2() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getProtectionStatus2());
        }
        if (entity.getVideoCount() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getVideoCount());
        }
        if (entity.getAlbumType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getAlbumType());
        }
        if (entity.getCoverType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getCoverType());
        }
        if (entity.getExpiration() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getExpiration());
        }
        if (entity.getExpiration_str() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getExpiration_str());
        }
        if (entity.getExpired() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getExpired());
        }
        if (entity.getIAlbumCover() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getIAlbumCover());
        }
        if (entity.getOwner() == null) {
          statement.bindNull(23);
        } else {
          statement.bindText(23, entity.getOwner());
        }
        if (entity.getOwnerName() == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.getOwnerName());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getPassword());
        }
        if (entity.getPermission() == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.getPermission());
        }
        if (entity.getPublic() == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.getPublic());
        }
        if (entity.getQts() == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.getQts());
        }
        if (entity.getShared() == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.getShared());
        }
        // Index 30 must stay paired with mCoverCode, the thirtieth column in createQuery; a new
        // column needs both a name in that list and a bind here at the next index.
        if (entity.getCoverCode() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getCoverCode());
        }
      }
    };
  }

  // Suspend-style entry point: the Object return and Continuation follow the Kotlin coroutine
  // calling convention, and the Unit result is delivered through the continuation. The flags
  // passed to performSuspending mean read-write and in a transaction, so the whole list is
  // committed together, or rolled back if an insert throws. An empty list commits with no rows
  // changed.
  @NonNull
  @Override
  public Object insertAlbumList(@NonNull final ArrayList<MyAlbumItem> album,
      @NonNull final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter steps through the list in order and runs its prepared INSERT OR REPLACE once
      // per item. When two items in the same list collide on a key, the later one replaces the
      // earlier.
      __insertAdapterOfMyAlbumItem.insert(_connection, album);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Builds a paging source over the albums of one nas_unique_id. The base query is kept unbound
  // and is only run page by page. Because the source watches MyAlbumList, any write to that table
  // through this DAO invalidates it, and the pager then has to ask for a new source.
  @NonNull
  @Override
  public PagingSource<Integer, MyAlbumItem> pagingSource(@NonNull final String nasUID) {
    // SELECT * is safe to read here because convertRows looks each column up by name instead of
    // relying on column order.
    final String _sql = "SELECT * FROM MyAlbumList WHERE nas_unique_id=?";
    // This lambda is not run now: it is stored in the RoomRawQuery and replayed on every page's
    // statement, so each page is filtered by the same nasUID.
    final RoomRawQuery _rawStatement = new RoomRawQuery(_sql, (_stmt) -> {
      // A null would bind SQL NULL, and `=` compared with NULL is never true, so such a source
      // would produce no rows.
      if (nasUID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, nasUID);
      }
      return Unit.INSTANCE;
    });
    // The table name given here is what Room observes for invalidation; a query that also read
    // other tables would need them listed too.
    return new LimitOffsetPagingSource<MyAlbumItem>(_rawStatement, __db, "MyAlbumList") {
      @NonNull
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery limitOffsetQuery,
          final int itemCount, @NonNull final Continuation<? super List<? extends MyAlbumItem>> $completion) {
        // Runs read-only and outside a transaction; the page is read on one connection from
        // prepare to close.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          // The statement is owned by this block and is closed in the finally below, whether the
          // read succeeds or throws.
          final SQLiteStatement _stmt = _connection.prepare(limitOffsetQuery.getSql());
          // Replays the binding from pagingSource so the wrapped page query gets the caller's
          // nasUID at placeholder 1.
          limitOffsetQuery.getBindingFunction().invoke(_stmt);
          try {
            // Indices are resolved once per page, before stepping, and reused for every row. The
            // OrThrow lookup fails loudly when a column is absent from the result instead of
            // reading the wrong column.
            final int _columnIndexOfIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfAlbumCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAlbumCount");
            final int _columnIndexOfCacheCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCacheCount");
            final int _columnIndexOfConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mConfig");
            final int _columnIndexOfDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mDateCreated");
            final int _columnIndexOfDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mDateModified");
            final int _columnIndexOfInvalidFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mInvalidFlag");
            final int _columnIndexOfLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mLastUpdate");
            final int _columnIndexOfMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mMediaType");
            final int _columnIndexOfPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfProtectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mProtectionStatus");
            final int _columnIndexOfProtectionStatus2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mProtectionStatus2");
            final int _columnIndexOfVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfAlbumType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAlbumType");
            final int _columnIndexOfCoverType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverType");
            final int _columnIndexOfExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mExpiration");
            final int _columnIndexOfExpirationStr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mExpiration_str");
            final int _columnIndexOfExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mExpired");
            final int _columnIndexOfIAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIAlbumCover");
            final int _columnIndexOfOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mOwner");
            final int _columnIndexOfOwnerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mOwnerName");
            final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPassword");
            final int _columnIndexOfPermission = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPermission");
            final int _columnIndexOfPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPublic");
            final int _columnIndexOfQts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mQts");
            final int _columnIndexOfShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mShared");
            final int _columnIndexOfCoverCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverCode");
            // Rows are appended in the order SQLite returns them; a page with no matching rows
            // yields an empty list, not null.
            final List<MyAlbumItem> _result = new ArrayList<MyAlbumItem>();
            // step returns true while a row is available and false once the result is exhausted,
            // which ends the loop.
            while (_stmt.step()) {
              final MyAlbumItem _item;
              // A fresh object for each row; fields are filled only through the assignments below,
              // so every column read here has a matching setter or field write.
              _item = new MyAlbumItem();
              // Checking for NULL before reading maps a NULL column to a null field, mirroring the
              // null-to-NULL rule in bind.
              if (_stmt.isNull(_columnIndexOfIPhotoAlbumId)) {
                _item.setIPhotoAlbumId(null);
              } else {
                _item.setIPhotoAlbumId(_stmt.getText(_columnIndexOfIPhotoAlbumId));
              }
              if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
                _item.setNasUniqueId(null);
              } else {
                _item.setNasUniqueId(_stmt.getText(_columnIndexOfNasUniqueId));
              }
              if (_stmt.isNull(_columnIndexOfNasIP)) {
                _item.setNasIP(null);
              } else {
                _item.setNasIP(_stmt.getText(_columnIndexOfNasIP));
              }
              if (_stmt.isNull(_columnIndexOfCAlbumTitle)) {
                _item.setCAlbumTitle(null);
              } else {
                _item.setCAlbumTitle(_stmt.getText(_columnIndexOfCAlbumTitle));
              }
              if (_stmt.isNull(_columnIndexOfAlbumCount)) {
                _item.setAlbumCount(null);
              } else {
                _item.setAlbumCount(_stmt.getText(_columnIndexOfAlbumCount));
              }
              if (_stmt.isNull(_columnIndexOfCacheCount)) {
                _item.setCacheCount(null);
              } else {
                _item.setCacheCount(_stmt.getText(_columnIndexOfCacheCount));
              }
              if (_stmt.isNull(_columnIndexOfConfig)) {
                _item.setConfig(null);
              } else {
                _item.setConfig(_stmt.getText(_columnIndexOfConfig));
              }
              if (_stmt.isNull(_columnIndexOfDateCreated)) {
                _item.setDateCreated(null);
              } else {
                _item.setDateCreated(_stmt.getText(_columnIndexOfDateCreated));
              }
              if (_stmt.isNull(_columnIndexOfDateModified)) {
                // Written directly to the field, matching the direct field read in bind.
                _item.mDateModified = null;
              } else {
                _item.mDateModified = _stmt.getText(_columnIndexOfDateModified);
              }
              if (_stmt.isNull(_columnIndexOfInvalidFlag)) {
                _item.setInvalidFlag(null);
              } else {
                _item.setInvalidFlag(_stmt.getText(_columnIndexOfInvalidFlag));
              }
              if (_stmt.isNull(_columnIndexOfLastUpdate)) {
                _item.setLastUpdate(null);
              } else {
                _item.setLastUpdate(_stmt.getText(_columnIndexOfLastUpdate));
              }
              if (_stmt.isNull(_columnIndexOfMediaType)) {
                _item.setMediaType(null);
              } else {
                _item.setMediaType(_stmt.getText(_columnIndexOfMediaType));
              }
              if (_stmt.isNull(_columnIndexOfPhotoCount)) {
                _item.setPhotoCount(null);
              } else {
                _item.setPhotoCount(_stmt.getText(_columnIndexOfPhotoCount));
              }
              // From here on each value passes through a local before its setter; the result is
              // the same as the direct setter calls above.
              final String _tmpProtectionStatus;
              if (_stmt.isNull(_columnIndexOfProtectionStatus)) {
                _tmpProtectionStatus = null;
              } else {
                _tmpProtectionStatus = _stmt.getText(_columnIndexOfProtectionStatus);
              }
              _item.setProtectionStatus(_tmpProtectionStatus);
              final String _tmpProtectionStatus2;
              if (_stmt.isNull(_columnIndexOfProtectionStatus2)) {
                _tmpProtectionStatus2 = null;
              } else {
                _tmpProtectionStatus2 = _stmt.getText(_columnIndexOfProtectionStatus2);
              }
              _item.setProtectionStatus2(_tmpProtectionStatus2);
              final String _tmpVideoCount;
              if (_stmt.isNull(_columnIndexOfVideoCount)) {
                _tmpVideoCount = null;
              } else {
                _tmpVideoCount = _stmt.getText(_columnIndexOfVideoCount);
              }
              _item.setVideoCount(_tmpVideoCount);
              final String _tmpAlbumType;
              if (_stmt.isNull(_columnIndexOfAlbumType)) {
                _tmpAlbumType = null;
              } else {
                _tmpAlbumType = _stmt.getText(_columnIndexOfAlbumType);
              }
              _item.setAlbumType(_tmpAlbumType);
              final String _tmpCoverType;
              if (_stmt.isNull(_columnIndexOfCoverType)) {
                _tmpCoverType = null;
              } else {
                _tmpCoverType = _stmt.getText(_columnIndexOfCoverType);
              }
              _item.setCoverType(_tmpCoverType);
              final String _tmpExpiration;
              if (_stmt.isNull(_columnIndexOfExpiration)) {
                _tmpExpiration = null;
              } else {
                _tmpExpiration = _stmt.getText(_columnIndexOfExpiration);
              }
              _item.setExpiration(_tmpExpiration);
              final String _tmpExpiration_str;
              if (_stmt.isNull(_columnIndexOfExpirationStr)) {
                _tmpExpiration_str = null;
              } else {
                _tmpExpiration_str = _stmt.getText(_columnIndexOfExpirationStr);
              }
              _item.setExpiration_str(_tmpExpiration_str);
              final String _tmpExpired;
              if (_stmt.isNull(_columnIndexOfExpired)) {
                _tmpExpired = null;
              } else {
                _tmpExpired = _stmt.getText(_columnIndexOfExpired);
              }
              _item.setExpired(_tmpExpired);
              final String _tmpIAlbumCover;
              if (_stmt.isNull(_columnIndexOfIAlbumCover)) {
                _tmpIAlbumCover = null;
              } else {
                _tmpIAlbumCover = _stmt.getText(_columnIndexOfIAlbumCover);
              }
              _item.setIAlbumCover(_tmpIAlbumCover);
              final String _tmpOwner;
              if (_stmt.isNull(_columnIndexOfOwner)) {
                _tmpOwner = null;
              } else {
                _tmpOwner = _stmt.getText(_columnIndexOfOwner);
              }
              _item.setOwner(_tmpOwner);
              final String _tmpOwnerName;
              if (_stmt.isNull(_columnIndexOfOwnerName)) {
                _tmpOwnerName = null;
              } else {
                _tmpOwnerName = _stmt.getText(_columnIndexOfOwnerName);
              }
              _item.setOwnerName(_tmpOwnerName);
              final String _tmpPassword;
              if (_stmt.isNull(_columnIndexOfPassword)) {
                _tmpPassword = null;
              } else {
                _tmpPassword = _stmt.getText(_columnIndexOfPassword);
              }
              _item.setPassword(_tmpPassword);
              final String _tmpPermission;
              if (_stmt.isNull(_columnIndexOfPermission)) {
                _tmpPermission = null;
              } else {
                _tmpPermission = _stmt.getText(_columnIndexOfPermission);
              }
              _item.setPermission(_tmpPermission);
              final String _tmpPublic;
              if (_stmt.isNull(_columnIndexOfPublic)) {
                _tmpPublic = null;
              } else {
                _tmpPublic = _stmt.getText(_columnIndexOfPublic);
              }
              _item.setPublic(_tmpPublic);
              final String _tmpQts;
              if (_stmt.isNull(_columnIndexOfQts)) {
                _tmpQts = null;
              } else {
                _tmpQts = _stmt.getText(_columnIndexOfQts);
              }
              _item.setQts(_tmpQts);
              final String _tmpShared;
              if (_stmt.isNull(_columnIndexOfShared)) {
                _tmpShared = null;
              } else {
                _tmpShared = _stmt.getText(_columnIndexOfShared);
              }
              _item.setShared(_tmpShared);
              final String _tmpCoverCode;
              if (_stmt.isNull(_columnIndexOfCoverCode)) {
                _tmpCoverCode = null;
              } else {
                _tmpCoverCode = _stmt.getText(_columnIndexOfCoverCode);
              }
              _item.setCoverCode(_tmpCoverCode);
              // The item is added only after all thirty columns are copied, so the list never
              // holds a partly filled row.
              _result.add(_item);
            }
            // Returning from inside try still runs the finally, so the statement is closed before
            // the list reaches the paging source.
            return _result;
          } finally {
            // Releases the prepared statement even if a getText or a setter throws partway through
            // a page.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  // Deletes every row whose nas_unique_id equals nasUID, in a read-write transaction; rows stored
  // under other ids are left alone. No match leaves the table unchanged and raises no error.
  // Because the delete writes MyAlbumList, any open paging source for the table is invalidated.
  @NonNull
  @Override
  public Object clearAll(@NonNull final String nasUID,
      @NonNull final Continuation<? super Unit> $completion) {
    // Placeholder 1 takes nasUID; binding rather than string concatenation keeps the value out of
    // the SQL text.
    final String _sql = "DELETE FROM MyAlbumList WHERE nas_unique_id=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (nasUID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, nasUID);
        }
        // One step runs the DELETE to completion; it returns no rows, so the result of step is not
        // read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every row whose mIPhotoAlbumId equals albumID, whatever its nas_unique_id, inside a
  // read-write transaction. An id with no matching row changes nothing and raises no error.
  @NonNull
  @Override
  public Object deleteAlbum(@NonNull final String albumID,
      @NonNull final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM MyAlbumList WHERE mIPhotoAlbumId=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (albumID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, albumID);
        }
        // A single step executes the DELETE; there is nothing to fetch afterwards.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets the title of the rows with the given mIPhotoAlbumId. Placeholders follow their order in
  // the SQL, SET before WHERE, so the title binds at 1 and the id at 2. For example, albumID "a1"
  // with title "Trip" updates rows where mIPhotoAlbumId is "a1" so that mCAlbumTitle becomes
  // "Trip". Swapping the two binds would write the id into the title.
  @NonNull
  @Override
  public Object updateAlbumTitle(@NonNull final String albumID, @NonNull final String albumTitle,
      @NonNull final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE MyAlbumList SET mCAlbumTitle=? WHERE mIPhotoAlbumId=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Index 1 is the SET value; a null title would store SQL NULL in mCAlbumTitle.
        if (albumTitle == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, albumTitle);
        }
        // Index 2 is the WHERE value; a null id would match no row, since `=` with NULL is never
        // true.
        if (albumID == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, albumID);
        }
        // Runs the UPDATE once; when no row matches, nothing changes and no error is raised.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column is bound and read as plain text, so this DAO needs
  // no type converters from the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
