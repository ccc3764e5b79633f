/*
 * Stores and reads ShareAlbumItem rows in the ShareAlbumList table through Room, with every row
 * tagged by the nas_unique_id it belongs to. Each call goes through DBUtil.performSuspending on
 * __db, which hands the lambda a connection and resumes the caller's coroutine with the lambda's
 * result. Writes run with isReadOnly false and inTransaction true, while the paging read runs
 * read-only with no transaction. Batch inserts go through one shared EntityInsertAdapter built in
 * the constructor, and the paging source rereads pages after any of the write methods change the
 * table.
 */
package com.zendavel.mobile.qumagieV2.repository.share;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.ShareAlbumItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShareAlbumDao_Impl implements ShareAlbumDao {
  // The database every statement here runs against. It is also handed to the paging source, which
  // uses it to watch ShareAlbumList for changes.
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insertAlbumList call. It holds both the insert SQL and
  // the rule for binding each entity's fields to that SQL's placeholders.
  private final EntityInsertAdapter<ShareAlbumItem> __insertAdapterOfShareAlbumItem;

  // Only stores the database and builds the insert adapter. No SQL runs until a DAO method is
  // called.
  public ShareAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfShareAlbumItem = new EntityInsertAdapter<ShareAlbumItem>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, an incoming row that clashes with an existing row on a primary-key or
        // unique constraint deletes the old row and writes the new one, instead of aborting the
        // insert. The order of the column list fixes the parameter numbers: the first column is ?1
        // and mCoverCode is ?30, and bind must use the same numbering.
        return "INSERT OR REPLACE INTO `ShareAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mCAlbumTitle`,`mAlbumCount`,`mCacheCount`,`mConfig`,`mDateCreated`,`mDateModified`,`mInvalidFlag`,`mLastUpdate`,`mMediaType`,`mPhotoCount`,`mProtectionStatus`,`mProtectionStatus2`,`mVideoCount`,`mAlbumType`,`mCoverType`,`mExpiration`,`mExpiration_str`,`mExpired`,`mIAlbumCover`,`mOwner`,`mOwnerName`,`mPassword`,`mPermission`,`mPublic`,`mQts`,`mShared`,`mCoverCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the thirty fields in the same order as the column list, so each index names one
      // column, for example nas_unique_id is 2 and mCAlbumTitle is 4. A null field is bound as SQL
      // NULL and any other value as text. Inserting a column, or moving one, means renumbering
      // every later bind call here.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShareAlbumItem entity) {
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
        // Unlike the other bindings, this one reads the field directly instead of through a
        // getter. The row reader below writes the same field directly as well.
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
        if (entity.getCoverCode() == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.getCoverCode());
        }
      }
    };
  }

  // Rejects a null list before any database work. Otherwise all entities are written inside one
  // write transaction, so an exception partway through propagates and rolls back the rows this
  // call already inserted. An empty list writes nothing.
  @Override
  public Object insertAlbumList(final ArrayList<ShareAlbumItem> shareAlbumList,
      final Continuation<? super Unit> $completion) {
    if (shareAlbumList == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter prepares the INSERT OR REPLACE statement and binds and runs it once per
      // element, in list order. If two elements clash on a constraint, the later one wins because
      // of the REPLACE clause.
      __insertAdapterOfShareAlbumItem.insert(_connection, shareAlbumList);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Builds a Paging source over one NAS's rows, with no ORDER BY, so row order is whatever SQLite
  // returns. A null nasUniqueId is bound as NULL. Because "nas_unique_id = NULL" is never true in
  // SQL, a null id yields empty pages, not the rows whose nas_unique_id is null.
  @Override
  public PagingSource<Integer, ShareAlbumItem> pagingSource(final String nasUniqueId) {
    final String _sql = "SELECT * FROM ShareAlbumList WHERE nas_unique_id=?";
    // The binding is kept as a function rather than applied once. That lets the paging source
    // rebuild the query with different LIMIT and OFFSET values and bind the NAS id into each
    // version.
    final RoomRawQuery _rawStmt = new RoomRawQuery(_sql, (_stmt) -> {
      if (nasUniqueId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, nasUniqueId);
      }
      return Unit.INSTANCE;
    });
    // LimitOffsetPagingSource counts the matching rows, then loads pages by wrapping the query
    // with LIMIT and OFFSET, using integer offsets as page keys. Passing the table name makes it
    // observe ShareAlbumList, so the inserts, deletes and updates in this DAO invalidate the
    // source and a new page load is triggered.
    return new LimitOffsetPagingSource<ShareAlbumItem>(_rawStmt, __db, "ShareAlbumList") {
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery _limitOffsetQuery,
          final int limit, final Continuation<? super List<? extends ShareAlbumItem>> $completion) {
        // Turns one page of rows into items. The query it receives already carries the page's
        // limit and offset. It runs read-only and outside a transaction, since it only reads.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_limitOffsetQuery.getSql());
          // Reapplies the stored binding so placeholder 1 receives the NAS id. Without this call
          // the parameter stays unbound and the filter matches nothing.
          _limitOffsetQuery.getBindingFunction().invoke(_stmt);
          try {
            // Every column position is resolved by name once, before the row loop, instead of once
            // per row. getColumnIndexOrThrow throws if a name is absent from the result, so a
            // renamed table column fails here before any row is read.
            final int _columnIndexOfMIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfMCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfMAlbumCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAlbumCount");
            final int _columnIndexOfMCacheCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCacheCount");
            final int _columnIndexOfMConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mConfig");
            final int _columnIndexOfMDateCreated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mDateCreated");
            final int _columnIndexOfMDateModified = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mDateModified");
            final int _columnIndexOfMInvalidFlag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mInvalidFlag");
            final int _columnIndexOfMLastUpdate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mLastUpdate");
            final int _columnIndexOfMMediaType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mMediaType");
            final int _columnIndexOfMPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfMProtectionStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mProtectionStatus");
            final int _columnIndexOfMProtectionStatus2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mProtectionStatus2");
            final int _columnIndexOfMVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfMAlbumType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAlbumType");
            final int _columnIndexOfMCoverType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverType");
            final int _columnIndexOfMExpiration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mExpiration");
            final int _columnIndexOfMExpirationStr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mExpiration_str");
            final int _columnIndexOfMExpired = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mExpired");
            final int _columnIndexOfMIAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIAlbumCover");
            final int _columnIndexOfMOwner = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mOwner");
            final int _columnIndexOfMOwnerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mOwnerName");
            final int _columnIndexOfMPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPassword");
            final int _columnIndexOfMPermission = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPermission");
            final int _columnIndexOfMPublic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPublic");
            final int _columnIndexOfMQts = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mQts");
            final int _columnIndexOfMShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mShared");
            final int _columnIndexOfMCoverCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverCode");
            // Stays empty when the page has no rows, for example when the offset is past the last
            // match.
            final List<ShareAlbumItem> _result = new ArrayList<ShareAlbumItem>();
            // step advances to the next row and returns false once the rows run out. Each row
            // produces a fresh ShareAlbumItem, filled through its setters.
            while (_stmt.step()) {
              final ShareAlbumItem _item;
              _item = new ShareAlbumItem();
              final String _tmpMIPhotoAlbumId;
              // Each column is tested for NULL before it is read, so a stored NULL comes back as a
              // Java null rather than as text. The same pattern repeats for all thirty columns.
              if (_stmt.isNull(_columnIndexOfMIPhotoAlbumId)) {
                _tmpMIPhotoAlbumId = null;
              } else {
                _tmpMIPhotoAlbumId = _stmt.getText(_columnIndexOfMIPhotoAlbumId);
              }
              _item.setIPhotoAlbumId(_tmpMIPhotoAlbumId);
              final String _tmpNasUniqueId;
              if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
                _tmpNasUniqueId = null;
              } else {
                _tmpNasUniqueId = _stmt.getText(_columnIndexOfNasUniqueId);
              }
              _item.setNasUniqueId(_tmpNasUniqueId);
              final String _tmpNasIP;
              if (_stmt.isNull(_columnIndexOfNasIP)) {
                _tmpNasIP = null;
              } else {
                _tmpNasIP = _stmt.getText(_columnIndexOfNasIP);
              }
              _item.setNasIP(_tmpNasIP);
              final String _tmpCAlbumTitle;
              if (_stmt.isNull(_columnIndexOfMCAlbumTitle)) {
                _tmpCAlbumTitle = null;
              } else {
                _tmpCAlbumTitle = _stmt.getText(_columnIndexOfMCAlbumTitle);
              }
              _item.setCAlbumTitle(_tmpCAlbumTitle);
              final String _tmpAlbumCount;
              if (_stmt.isNull(_columnIndexOfMAlbumCount)) {
                _tmpAlbumCount = null;
              } else {
                _tmpAlbumCount = _stmt.getText(_columnIndexOfMAlbumCount);
              }
              _item.setAlbumCount(_tmpAlbumCount);
              final String _tmpCacheCount;
              if (_stmt.isNull(_columnIndexOfMCacheCount)) {
                _tmpCacheCount = null;
              } else {
                _tmpCacheCount = _stmt.getText(_columnIndexOfMCacheCount);
              }
              _item.setCacheCount(_tmpCacheCount);
              final String _tmpConfig;
              if (_stmt.isNull(_columnIndexOfMConfig)) {
                _tmpConfig = null;
              } else {
                _tmpConfig = _stmt.getText(_columnIndexOfMConfig);
              }
              _item.setConfig(_tmpConfig);
              final String _tmpDateCreated;
              if (_stmt.isNull(_columnIndexOfMDateCreated)) {
                _tmpDateCreated = null;
              } else {
                _tmpDateCreated = _stmt.getText(_columnIndexOfMDateCreated);
              }
              _item.setDateCreated(_tmpDateCreated);
              final String _tmpMDateModified;
              if (_stmt.isNull(_columnIndexOfMDateModified)) {
                _tmpMDateModified = null;
              } else {
                _tmpMDateModified = _stmt.getText(_columnIndexOfMDateModified);
              }
              // Assigned to the field directly, to match how bind reads this field.
              _item.mDateModified = _tmpMDateModified;
              final String _tmpInvalidFlag;
              if (_stmt.isNull(_columnIndexOfMInvalidFlag)) {
                _tmpInvalidFlag = null;
              } else {
                _tmpInvalidFlag = _stmt.getText(_columnIndexOfMInvalidFlag);
              }
              _item.setInvalidFlag(_tmpInvalidFlag);
              final String _tmpLastUpdate;
              if (_stmt.isNull(_columnIndexOfMLastUpdate)) {
                _tmpLastUpdate = null;
              } else {
                _tmpLastUpdate = _stmt.getText(_columnIndexOfMLastUpdate);
              }
              _item.setLastUpdate(_tmpLastUpdate);
              final String _tmpMediaType;
              if (_stmt.isNull(_columnIndexOfMMediaType)) {
                _tmpMediaType = null;
              } else {
                _tmpMediaType = _stmt.getText(_columnIndexOfMMediaType);
              }
              _item.setMediaType(_tmpMediaType);
              final String _tmpPhotoCount;
              if (_stmt.isNull(_columnIndexOfMPhotoCount)) {
                _tmpPhotoCount = null;
              } else {
                _tmpPhotoCount = _stmt.getText(_columnIndexOfMPhotoCount);
              }
              _item.setPhotoCount(_tmpPhotoCount);
              final String _tmpProtectionStatus;
              if (_stmt.isNull(_columnIndexOfMProtectionStatus)) {
                _tmpProtectionStatus = null;
              } else {
                _tmpProtectionStatus = _stmt.getText(_columnIndexOfMProtectionStatus);
              }
              _item.setProtectionStatus(_tmpProtectionStatus);
              final String _tmpProtectionStatus2;
              if (_stmt.isNull(_columnIndexOfMProtectionStatus2)) {
                _tmpProtectionStatus2 = null;
              } else {
                _tmpProtectionStatus2 = _stmt.getText(_columnIndexOfMProtectionStatus2);
              }
              _item.setProtectionStatus2(_tmpProtectionStatus2);
              final String _tmpVideoCount;
              if (_stmt.isNull(_columnIndexOfMVideoCount)) {
                _tmpVideoCount = null;
              } else {
                _tmpVideoCount = _stmt.getText(_columnIndexOfMVideoCount);
              }
              _item.setVideoCount(_tmpVideoCount);
              final String _tmpAlbumType;
              if (_stmt.isNull(_columnIndexOfMAlbumType)) {
                _tmpAlbumType = null;
              } else {
                _tmpAlbumType = _stmt.getText(_columnIndexOfMAlbumType);
              }
              _item.setAlbumType(_tmpAlbumType);
              final String _tmpCoverType;
              if (_stmt.isNull(_columnIndexOfMCoverType)) {
                _tmpCoverType = null;
              } else {
                _tmpCoverType = _stmt.getText(_columnIndexOfMCoverType);
              }
              _item.setCoverType(_tmpCoverType);
              final String _tmpExpiration;
              if (_stmt.isNull(_columnIndexOfMExpiration)) {
                _tmpExpiration = null;
              } else {
                _tmpExpiration = _stmt.getText(_columnIndexOfMExpiration);
              }
              _item.setExpiration(_tmpExpiration);
              final String _tmpExpirationStr;
              if (_stmt.isNull(_columnIndexOfMExpirationStr)) {
                _tmpExpirationStr = null;
              } else {
                _tmpExpirationStr = _stmt.getText(_columnIndexOfMExpirationStr);
              }
              _item.setExpiration_str(_tmpExpirationStr);
              final String _tmpExpired;
              if (_stmt.isNull(_columnIndexOfMExpired)) {
                _tmpExpired = null;
              } else {
                _tmpExpired = _stmt.getText(_columnIndexOfMExpired);
              }
              _item.setExpired(_tmpExpired);
              final String _tmpIAlbumCover;
              if (_stmt.isNull(_columnIndexOfMIAlbumCover)) {
                _tmpIAlbumCover = null;
              } else {
                _tmpIAlbumCover = _stmt.getText(_columnIndexOfMIAlbumCover);
              }
              _item.setIAlbumCover(_tmpIAlbumCover);
              final String _tmpOwner;
              if (_stmt.isNull(_columnIndexOfMOwner)) {
                _tmpOwner = null;
              } else {
                _tmpOwner = _stmt.getText(_columnIndexOfMOwner);
              }
              _item.setOwner(_tmpOwner);
              final String _tmpOwnerName;
              if (_stmt.isNull(_columnIndexOfMOwnerName)) {
                _tmpOwnerName = null;
              } else {
                _tmpOwnerName = _stmt.getText(_columnIndexOfMOwnerName);
              }
              _item.setOwnerName(_tmpOwnerName);
              final String _tmpPassword;
              if (_stmt.isNull(_columnIndexOfMPassword)) {
                _tmpPassword = null;
              } else {
                _tmpPassword = _stmt.getText(_columnIndexOfMPassword);
              }
              _item.setPassword(_tmpPassword);
              final String _tmpPermission;
              if (_stmt.isNull(_columnIndexOfMPermission)) {
                _tmpPermission = null;
              } else {
                _tmpPermission = _stmt.getText(_columnIndexOfMPermission);
              }
              _item.setPermission(_tmpPermission);
              final String _tmpPublic;
              if (_stmt.isNull(_columnIndexOfMPublic)) {
                _tmpPublic = null;
              } else {
                _tmpPublic = _stmt.getText(_columnIndexOfMPublic);
              }
              _item.setPublic(_tmpPublic);
              final String _tmpQts;
              if (_stmt.isNull(_columnIndexOfMQts)) {
                _tmpQts = null;
              } else {
                _tmpQts = _stmt.getText(_columnIndexOfMQts);
              }
              _item.setQts(_tmpQts);
              final String _tmpShared;
              if (_stmt.isNull(_columnIndexOfMShared)) {
                _tmpShared = null;
              } else {
                _tmpShared = _stmt.getText(_columnIndexOfMShared);
              }
              _item.setShared(_tmpShared);
              final String _tmpCoverCode;
              if (_stmt.isNull(_columnIndexOfMCoverCode)) {
                _tmpCoverCode = null;
              } else {
                _tmpCoverCode = _stmt.getText(_columnIndexOfMCoverCode);
              }
              _item.setCoverCode(_tmpCoverCode);
              _result.add(_item);
            }
            // The list is handed back to the paging source as the contents of the requested page,
            // in row order.
            return _result;
          } finally {
            // Closing the statement in finally frees it even when a column lookup or a read
            // throws.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  // Removes every row stored for one NAS in a single write transaction. A null id binds NULL, and
  // since equality with NULL is never true, that deletes nothing. Deleting zero rows is not
  // treated as an error.
  @Override
  public Object clearAll(final String nasUniqueId, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM ShareAlbumList WHERE nas_unique_id=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUniqueId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUniqueId);
        }
        // One step runs the DELETE. It returns no rows, so the step's result is ignored.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Matches on the album id alone, with no nas_unique_id condition. Every row carrying that id is
  // removed, whichever NAS it was stored under. A null id matches nothing.
  @Override
  public Object deleteAlbum(final String mIPhotoAlbumId,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM ShareAlbumList WHERE mIPhotoAlbumId=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mIPhotoAlbumId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mIPhotoAlbumId);
        }
        // Executes the DELETE with a single step. The number of affected rows is not reported to
        // the caller.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The placeholder order in the SQL differs from the argument order. The title goes to ?1 and the
  // album id to ?2. For example, updateAlbumTitle("a1", "Trip") binds "Trip" at 1 and "a1" at 2,
  // which sets the title of every row whose id is "a1". A null title stores NULL, and a null id
  // updates no rows.
  @Override
  public Object updateAlbumTitle(final String mIPhotoAlbumId, final String mCAlbumTitle,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE ShareAlbumList SET mCAlbumTitle=? WHERE mIPhotoAlbumId=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (mCAlbumTitle == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mCAlbumTitle);
        }
        // Moves to the WHERE placeholder. Swapping the two indices would write the album id into
        // the title column and look up rows by the title.
        _argIndex = 2;
        if (mIPhotoAlbumId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mIPhotoAlbumId);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list, since every column here is bound and read as plain text and no type
  // converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
