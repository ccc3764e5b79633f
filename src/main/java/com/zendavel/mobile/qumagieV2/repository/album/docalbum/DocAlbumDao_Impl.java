/*
 * Stores doc album rows in the DocAlbumList table through Room and reads them back, page by page,
 * for one nas id. insertAlbumList writes a whole list in one transaction, replacing conflicting
 * rows. pagingSource builds a query filtered by nas_unique_id and maps each page's rows to DocItem
 * objects. clearAll deletes the rows of one id. Writes and deletes suspend instead of blocking,
 * and the paging source is tied to the DocAlbumList table so Room can invalidate it when that
 * table changes.
 */
package com.zendavel.mobile.qumagieV2.repository.album.docalbum;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.doc.DocItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DocAlbumDao_Impl implements DocAlbumDao {
  private final RoomDatabase __db;

  // Shared by every insertAlbumList call; its placeholder order must match the column list in
  // createQuery, since binding is by position.
  private final EntityInsertAdapter<DocItem> __insertAdapterOfDocItem;

  public DocAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDocItem = new EntityInsertAdapter<DocItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final DocItem entity) {
        // Every field is bound as text, including the photo and video counts, and any null field
        // becomes SQL NULL instead of failing.
        if (entity.getIPhotoAlbumId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIPhotoAlbumId());
        }
        // nasUniqueId and nasIP are read as plain fields, while the other columns go through
        // getters.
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
        // OR REPLACE makes a row that conflicts with an existing one overwrite it, so reinserting
        // the same albums refreshes them instead of throwing.
        return "INSERT OR REPLACE INTO `DocAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mPhotoCount`,`mVideoCount`,`mCAlbumTitle`,`mIAlbumCover`,`mCoverType`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertAlbumList(final ArrayList<DocItem> album,
      final Continuation<? super Unit> $completion) {
    // A null list is rejected before the suspending call starts.
    if (album == null) throw new NullPointerException();
    // The whole list goes in under one write transaction, so a failure partway leaves none of the
    // batch behind.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDocItem.insert(_connection, album);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public PagingSource<Integer, DocItem> pagingSource(final String nasUID) {
    final String _sql = "SELECT * FROM DocAlbumList WHERE nas_unique_id=?";
    // The SQL and its binding function are kept apart, so the nasUID argument can be bound again
    // on every statement that Room prepares for a page.
    final RoomRawQuery _rawQuery = new RoomRawQuery(_sql, new Function1<SQLiteStatement, Unit>() {
      @Override
      public Unit invoke(final SQLiteStatement _stmt) {
        // A null nasUID binds NULL, and nas_unique_id=NULL never matches, so the source then
        // yields no rows.
        if (nasUID == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, nasUID);
        }
        return Unit.INSTANCE;
      }
    });
    // The table name tells Room which table to watch; a change there invalidates this source so a
    // fresh one reloads the pages.
    return new LimitOffsetPagingSource<DocItem>(_rawQuery, __db, "DocAlbumList") {
      @Override
      @NonNull
      protected Object convertRows(@NonNull final RoomRawQuery _rawSql,
          final int _limit,
          @NonNull final Continuation<? super List<? extends DocItem>> $completion) {
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_rawSql.getSql());
          // The query's binding function fills in its arguments before any row is stepped.
          _rawSql.getBindingFunction().invoke(_stmt);
          try {
            // Columns are found by name, so the order of SELECT * doesn't matter; a missing column
            // throws instead of reading the wrong one.
            final int _columnIndexOfIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfIAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIAlbumCover");
            final int _columnIndexOfCoverType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverType");
            final List<DocItem> _result = new ArrayList<DocItem>();
            // Each row becomes a new DocItem, and a column that is SQL NULL stays null in the
            // object rather than becoming an empty string.
            while (_stmt.step()) {
              final DocItem _item;
              _item = new DocItem();
              final String _tmpIPhotoAlbumId;
              if (_stmt.isNull(_columnIndexOfIPhotoAlbumId)) {
                _tmpIPhotoAlbumId = null;
              } else {
                _tmpIPhotoAlbumId = _stmt.getText(_columnIndexOfIPhotoAlbumId);
              }
              _item.setIPhotoAlbumId(_tmpIPhotoAlbumId);
              // nasUniqueId and nasIP are assigned directly to the fields, while every other
              // column goes through a setter.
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
            // An empty page yields an empty list, not null.
            return _result;
          } finally {
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  @Override
  public Object clearAll(final String nasUID, final Continuation<? super Unit> $completion) {
    // Only rows for the given id are removed: with rows for ids "A" and "B", clearAll("A") leaves
    // every "B" row in place.
    final String _sql = "DELETE FROM DocAlbumList WHERE nas_unique_id=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null nasUID binds NULL, which matches no row, so nothing is deleted.
        if (nasUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUID);
        }
        // A single step runs the DELETE; the statement returns no rows to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Neither DAO needs type converters, so this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
