/*
 * Mirrors the tag album store for "thing" albums: ThingsItem objects are saved to, paged from and
 * deleted from the ThingAlbumList table, scoped by nas_unique_id. The constructor builds one
 * insert adapter that insertAlbumList reuses to write a whole batch in a single transaction.
 * pagingSource serves rows for one NAS page by page and rebuilds ThingsItem objects from them.
 * clearAll deletes a NAS's rows. All eight columns hold nullable strings.
 */
package com.zendavel.mobile.qumagieV2.repository.album.thingalbum;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThingAlbumDao_Impl implements ThingAlbumDao {
  // One database reference, reached by all three operations through performSuspending.
  private final RoomDatabase __db;

  // Holds the prepared insert logic for ThingsItem, shared by every batch insert.
  private final EntityInsertAdapter<ThingsItem> __insertAdapterOfThingsItem;

  public ThingAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfThingsItem = new EntityInsertAdapter<ThingsItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ThingsItem entity) {
        // Bind indexes 1 to 8 follow the column order in the INSERT text exactly, so any column
        // added or moved must change both places together.
        if (entity.getIPhotoAlbumId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIPhotoAlbumId());
        }
        // NAS identity fields are public fields on the entity; a null in either is written as
        // NULL.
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
        // Counts travel as text here and come back as text in convertRows.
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
        // With OR REPLACE, reinserting a row that conflicts on the table's key replaces it, so the
        // same list can be saved again without a constraint error.
        return "INSERT OR REPLACE INTO `ThingAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mPhotoCount`,`mVideoCount`,`mCAlbumTitle`,`mIAlbumCover`,`mCoverType`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertAlbumList(final ArrayList<ThingsItem> album,
      final Continuation<? super Unit> $completion) {
    // The null check runs before any database work starts.
    if (album == null) throw new NullPointerException();
    // Writable and transactional: the batch is committed as a whole or not at all.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfThingsItem.insert(_connection, album);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public PagingSource<Integer, ThingsItem> pagingSource(final String nasUID) {
    // Captures nasUID for the paged query and binds it each time a page is fetched. With a null id
    // the filter compares against NULL, and no row passes.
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
    final String _sql = "SELECT * FROM ThingAlbumList WHERE nas_unique_id=?";
    // The table name passed here is what the paging source observes; writes to ThingAlbumList mark
    // the current source invalid so a fresh one is requested.
    return new LimitOffsetPagingSource<ThingsItem>(new RoomRawQuery(_sql, _argsFunction)
    , __db, "ThingAlbumList") {
      @NonNull
      protected Object convertRows(
          @NonNull final RoomRawQuery limitOffsetQuery, final int itemCount,
          @NonNull final Continuation<? super List<? extends ThingsItem>> $completion) {
        // Each page load is a separate read-only operation with no wrapping transaction.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(limitOffsetQuery.getSql());
          // The page query's own binder is used, since its SQL text can differ from _sql once
          // paging clauses are added.
          limitOffsetQuery.getBindingFunction().invoke(_stmt);
          try {
            // Indexes are resolved once per page by column name, which keeps mapping correct even
            // if SELECT * returns the columns in another order.
            final int _columnIndexOfMIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfMPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfMVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfMCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfMIAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIAlbumCover");
            final int _columnIndexOfMCoverType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverType");
            final List<ThingsItem> _result = new ArrayList<ThingsItem>();
            // Rows are read until step returns false. An empty result gives an empty page, not
            // null.
            while (_stmt.step()) {
              final ThingsItem _item;
              _item = new ThingsItem();
              if (_stmt.isNull(_columnIndexOfMIPhotoAlbumId)) {
                _item.setIPhotoAlbumId(null);
              } else {
                _item.setIPhotoAlbumId(_stmt.getText(_columnIndexOfMIPhotoAlbumId));
              }
              // NULL columns leave the matching field null. For example, a row with no nas_ip
              // gives a ThingsItem whose nasIP is null.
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
            // The statement is closed on every path, including exceptions thrown while mapping.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  @Override
  public Object clearAll(final String nasUID, final Continuation<? super Unit> $completion) {
    // Scoped delete: rows for other NAS ids are untouched. Passing null removes nothing, because
    // the comparison with NULL is never true.
    final String _sql = "DELETE FROM ThingAlbumList WHERE nas_unique_id=?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUID);
        }
        // A single step executes the DELETE; no result rows are expected.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because all fields are plain strings that need no conversion.
    return Collections.emptyList();
  }
}
