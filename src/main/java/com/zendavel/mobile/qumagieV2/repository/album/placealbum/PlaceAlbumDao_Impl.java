/*
 * Keeps place-album rows in the PlaceAlbumList table, kept apart per device by the nas_unique_id
 * column. insertAlbumList writes a whole list through the shared insert adapter in one write
 * transaction. pagingSource hands the rows for one nas_unique_id to the paging library page by
 * page, and clearAll removes those rows. Every column is bound and read as nullable text, so SQL
 * NULL maps to Java null in both directions.
 */
package com.zendavel.mobile.qumagieV2.repository.album.placealbum;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.place.PlaceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaceAlbumDao_Impl implements PlaceAlbumDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by each insertAlbumList call; bind fills the eight
  // placeholders declared in createQuery.
  private final EntityInsertAdapter<PlaceItem> __insertAdapterOfPlaceItem;

  public PlaceAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPlaceItem = new EntityInsertAdapter<PlaceItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlaceItem entity) {
        // Placeholders 1 to 8 follow the column order in createQuery, and reordering either side
        // would swap stored values. The photo and video counts are strings here and bind NULL when
        // absent.
        if (entity.getIPhotoAlbumId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIPhotoAlbumId());
        }
        if (entity.nasUniqueId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.nasUniqueId);
        }
        if (entity.nasIP == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.nasIP);
        }
        if (entity.getPhotoCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPhotoCount());
        }
        if (entity.getVideoCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getVideoCount());
        }
        if (entity.getCAlbumTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getCAlbumTitle());
        }
        if (entity.getIAlbumCover() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getIAlbumCover());
        }
        if (entity.getCoverType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCoverType());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // A row that collides with an existing key is replaced instead of rejected, so inserting a
        // list that overlaps stored albums overwrites them.
        return "INSERT OR REPLACE INTO `PlaceAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mPhotoCount`,`mVideoCount`,`mCAlbumTitle`,`mIAlbumCover`,`mCoverType`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
  }

  // Uses a writable connection inside a transaction, so the list is committed as a unit. An empty
  // list writes nothing and still completes with Unit.
  @Override
  public Object insertAlbumList(final ArrayList<PlaceItem> album,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfPlaceItem.insert(_connection, album);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Matches rows by nas_unique_id. A null nasUID binds NULL, which equals no value in SQL, so
  // every page comes back empty.
  @Override
  public PagingSource<Integer, PlaceItem> pagingSource(final String nasUID) {
    final String _sql = "SELECT * FROM PlaceAlbumList WHERE nas_unique_id=?";
    // The binding is stored with the query, so each page statement the paging source prepares can
    // bind the same id again.
    final RoomRawQuery _rawStatement = new RoomRawQuery(_sql, (_stmt) -> {
      if (nasUID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, nasUID);
      }
      return Unit.INSTANCE;
    });
    // The table name registers PlaceAlbumList for change tracking, so later inserts or deletes
    // invalidate this source and the pager reloads.
    return new LimitOffsetPagingSource<PlaceItem>(_rawStatement, __db, "PlaceAlbumList") {
      @NonNull
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery _rawQuery, final int _limit,
          @NonNull final Continuation<? super List<? extends PlaceItem>> $completion) {
        // Read-only and without a transaction. _rawQuery is the page-limited query supplied by the
        // paging source, so only one page of rows is read.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_rawQuery.getSql());
          _rawQuery.getBindingFunction().invoke(_stmt);
          try {
            // Indexes are resolved by name once per page. A column missing from the SELECT *
            // result makes the load throw instead of reading wrong data.
            final int _columnIndexOfIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfIAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIAlbumCover");
            final int _columnIndexOfCoverType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverType");
            final List<PlaceItem> _result = new ArrayList<PlaceItem>();
            // Builds one PlaceItem per row, reading every field as text with NULL mapped to null.
            // A query with no rows yields an empty list.
            while (_stmt.step()) {
              final PlaceItem _item;
              _item = new PlaceItem();
              final String _tmpIPhotoAlbumId;
              if (_stmt.isNull(_columnIndexOfIPhotoAlbumId)) {
                _tmpIPhotoAlbumId = null;
              } else {
                _tmpIPhotoAlbumId = _stmt.getText(_columnIndexOfIPhotoAlbumId);
              }
              _item.setIPhotoAlbumId(_tmpIPhotoAlbumId);
              if (_stmt.isNull(_columnIndexOfNasUniqueId)) {
                _item.nasUniqueId = null;
              } else {
                _item.nasUniqueId = _stmt.getText(_columnIndexOfNasUniqueId);
              }
              if (_stmt.isNull(_columnIndexOfNasIP)) {
                _item.nasIP = null;
              } else {
                _item.nasIP = _stmt.getText(_columnIndexOfNasIP);
              }
              final String _tmpPhotoCount;
              if (_stmt.isNull(_columnIndexOfPhotoCount)) {
                _tmpPhotoCount = null;
              } else {
                _tmpPhotoCount = _stmt.getText(_columnIndexOfPhotoCount);
              }
              _item.setPhotoCount(_tmpPhotoCount);
              final String _tmpVideoCount;
              if (_stmt.isNull(_columnIndexOfVideoCount)) {
                _tmpVideoCount = null;
              } else {
                _tmpVideoCount = _stmt.getText(_columnIndexOfVideoCount);
              }
              _item.setVideoCount(_tmpVideoCount);
              final String _tmpCAlbumTitle;
              if (_stmt.isNull(_columnIndexOfCAlbumTitle)) {
                _tmpCAlbumTitle = null;
              } else {
                _tmpCAlbumTitle = _stmt.getText(_columnIndexOfCAlbumTitle);
              }
              _item.setCAlbumTitle(_tmpCAlbumTitle);
              final String _tmpIAlbumCover;
              if (_stmt.isNull(_columnIndexOfIAlbumCover)) {
                _tmpIAlbumCover = null;
              } else {
                _tmpIAlbumCover = _stmt.getText(_columnIndexOfIAlbumCover);
              }
              _item.setIAlbumCover(_tmpIAlbumCover);
              final String _tmpCoverType;
              if (_stmt.isNull(_columnIndexOfCoverType)) {
                _tmpCoverType = null;
              } else {
                _tmpCoverType = _stmt.getText(_columnIndexOfCoverType);
              }
              _item.setCoverType(_tmpCoverType);
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closed in finally, so a failed mapping still releases the statement.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  // Deletes all rows of one device inside a write transaction, leaving other ids untouched. A null
  // nasUID removes nothing, because NULL never compares equal.
  @Override
  public Object clearAll(final String nasUID, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM PlaceAlbumList WHERE nas_unique_id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUID);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empty because all eight columns are plain text and need no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
