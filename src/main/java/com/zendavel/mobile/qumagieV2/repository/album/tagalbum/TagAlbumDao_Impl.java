/*
 * Stores, pages and deletes tag album rows in the TagAlbumList table, each row keyed to the NAS it
 * came from by nas_unique_id. An insert adapter, built once in the constructor, writes a whole
 * list of TagItem objects inside one write transaction. pagingSource reads the same table for one
 * NAS in pages, turning each row back into a TagItem field by field. clearAll removes every row
 * for one NAS. All eight columns are read and written as text or NULL.
 */
package com.zendavel.mobile.qumagieV2.repository.album.tagalbum;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.tag.TagItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagAlbumDao_Impl implements TagAlbumDao {
  // Database handle shared by the insert adapter, the paging source and clearAll; each operation
  // opens its own connection through it.
  private final RoomDatabase __db;

  // Created once and reused by every insertAlbumList call; it pairs the SQL from createQuery with
  // the bind method below.
  private final EntityInsertAdapter<TagItem> __insertAdapterOfTagItem;

  public TagAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTagItem = new EntityInsertAdapter<TagItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TagItem entity) {
        // Placeholders are bound in the same order as the column list in createQuery (1 is
        // mIPhotoAlbumId through 8 is mCoverType), so reordering either one alone would store
        // values in the wrong columns.
        if (entity.getIPhotoAlbumId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIPhotoAlbumId());
        }
        // nasUniqueId and nasIP are read as fields rather than through getters, but they are bound
        // the same way: a null value becomes SQL NULL.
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
        // The photo and video counts are bound with bindText, so they are stored as strings, not
        // integers.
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

      @NonNull
      @Override
      protected String createQuery() {
        // OR REPLACE means an incoming row that clashes with a key or unique constraint on the
        // table overwrites the stored row instead of aborting the batch.
        return "INSERT OR REPLACE INTO `TagAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mPhotoCount`,`mVideoCount`,`mCAlbumTitle`,`mIAlbumCover`,`mCoverType`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertAlbumList(final ArrayList<TagItem> album,
      final Continuation<? super Unit> $completion) {
    // An empty list still runs the transaction but writes nothing.
    if (album == null) throw new NullPointerException();
    // The flags (not read-only, in a transaction) put the whole list in one write transaction, so
    // a failure partway through rolls back the rows already inserted.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTagItem.insert(_connection, album);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public PagingSource<Integer, TagItem> pagingSource(final String nasUID) {
    // The binding function is kept with the query and applied again each time a page is loaded. A
    // null nasUID binds NULL, and because "nas_unique_id=NULL" is never true in SQL, that returns
    // no rows.
    final Function1<SQLiteStatement, Unit> _argsFunction = new Function1<SQLiteStatement, Unit>() {
      @Override
      public Unit invoke(final SQLiteStatement stmt) {
        int _argIndex = 1;
        if (nasUID == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindText(_argIndex, nasUID);
        }
        return Unit.INSTANCE;
      }
    };
    final String _sql = "SELECT * FROM TagAlbumList WHERE nas_unique_id=?";
    // LimitOffsetPagingSource adds LIMIT/OFFSET for each page and watches the named table, so any
    // insert or delete on TagAlbumList invalidates the source and the pager reloads.
    return new LimitOffsetPagingSource<TagItem>(new RoomRawQuery(_sql, _argsFunction)
    , __db, "TagAlbumList") {
      @NonNull
      protected Object convertRows(
          @NonNull final RoomRawQuery limitOffsetQuery, final int itemCount,
          @NonNull final Continuation<? super List<? extends TagItem>> $completion) {
        // Read-only and outside a transaction; each page is mapped on its own connection.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(limitOffsetQuery.getSql());
          // The statement is prepared from the page query's SQL, so its arguments must be bound
          // through that query's own binding function before any row is read.
          limitOffsetQuery.getBindingFunction().invoke(_stmt);
          try {
            // Column positions are looked up by name once per page rather than per row. A missing
            // column throws before any row is mapped.
            final int _columnIndexOfMIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfMPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfMVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfMCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfMIAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIAlbumCover");
            final int _columnIndexOfMCoverType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverType");
            final List<TagItem> _result = new ArrayList<TagItem>();
            // One TagItem per row that step returns. A page past the end yields an empty list.
            while (_stmt.step()) {
              final TagItem _item;
              _item = new TagItem();
              if (_stmt.isNull(_columnIndexOfMIPhotoAlbumId)) {
                _item.setIPhotoAlbumId(null);
              } else {
                _item.setIPhotoAlbumId(_stmt.getText(_columnIndexOfMIPhotoAlbumId));
              }
              // A NULL column is copied as null rather than skipped, so the new item always
              // reflects the row exactly.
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
              if (_stmt.isNull(_columnIndexOfMPhotoCount)) {
                _item.setPhotoCount(null);
              } else {
                _item.setPhotoCount(_stmt.getText(_columnIndexOfMPhotoCount));
              }
              if (_stmt.isNull(_columnIndexOfMVideoCount)) {
                _item.setVideoCount(null);
              } else {
                _item.setVideoCount(_stmt.getText(_columnIndexOfMVideoCount));
              }
              if (_stmt.isNull(_columnIndexOfMCAlbumTitle)) {
                _item.setCAlbumTitle(null);
              } else {
                _item.setCAlbumTitle(_stmt.getText(_columnIndexOfMCAlbumTitle));
              }
              if (_stmt.isNull(_columnIndexOfMIAlbumCover)) {
                _item.setIAlbumCover(null);
              } else {
                _item.setIAlbumCover(_stmt.getText(_columnIndexOfMIAlbumCover));
              }
              if (_stmt.isNull(_columnIndexOfMCoverType)) {
                _item.setCoverType(null);
              } else {
                _item.setCoverType(_stmt.getText(_columnIndexOfMCoverType));
              }
              _result.add(_item);
            }
            return _result;
          } finally {
            // Closing in finally frees the native statement even when a column lookup or a mapping
            // step throws.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  @Override
  public Object clearAll(final String nasUID, final Continuation<? super Unit> $completion) {
    // Deletes only the rows for the given NAS; as in pagingSource, a null id matches nothing, so
    // no rows are deleted.
    final String _sql = "DELETE FROM TagAlbumList WHERE nas_unique_id=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUID);
        }
        // One step runs the whole DELETE. Being a write, it also triggers invalidation of any open
        // paging source on this table.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps straight to a String.
    return Collections.emptyList();
  }
}
