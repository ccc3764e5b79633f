/*
 * Stores and reads people-album rows of the PeopleAlbumList table, kept apart per device by the
 * nas_unique_id column. insertPeople writes a whole list through one shared insert adapter inside
 * a write transaction. pagingSource serves the rows for one nas_unique_id to the paging library
 * page by page, and clearAll deletes those rows. The only state is the database handle and the
 * insert adapter, both set once in the constructor. Each operation gets its connection through
 * DBUtil.performSuspending and closes its statement before it returns. The two boolean fields are
 * stored as integer columns and converted back on read.
 */
package com.zendavel.mobile.qumagieV2.repository.album.peoplealbum;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PeopleAlbumDao_Impl implements PeopleAlbumDao {
  // Every operation passes this handle to DBUtil.performSuspending, which supplies the connection
  // the work runs on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertPeople call; its bind and createQuery
  // together fix which value lands in which column.
  private final EntityInsertAdapter<PeopleItem> __insertAdapterOfPeopleItem;

  public PeopleAlbumDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPeopleItem = new EntityInsertAdapter<PeopleItem>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final PeopleItem entity
          ) {
        // Positions 1 to 16 follow the column list in createQuery exactly; reordering either side
        // would silently store values in the wrong columns. Each nullable string binds SQL NULL
        // instead of text, so an absent value stays NULL in the table.
        if (entity.iPhotoAlbumId == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.iPhotoAlbumId);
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
        if (entity.cAlbumTitle == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.cAlbumTitle);
        }
        if (entity.getPhotoCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPhotoCount());
        }
        // Video and cache counts are bound with bindLong and no null check, because their getters
        // give plain numbers; convertRows reads them back with getLong.
        statement.bindLong(6, entity.getVideoCount());
        statement.bindLong(7, entity.getCacheCount());
        if (entity.getCoverHeight() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCoverHeight());
        }
        if (entity.getCoverWidth() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCoverWidth());
        }
        if (entity.getAlbumCover() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getAlbumCover());
        }
        if (entity.getFaceCover() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getFaceCover());
        }
        if (entity.getName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getName());
        }
        if (entity.getSuggestedName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getSuggestedName());
        }
        if (entity.getFaceId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getFaceId());
        }
        // The nullable Boolean selected keeps three states: null becomes SQL NULL, true becomes 1
        // and false becomes 0. convertRows reverses this mapping.
        final Integer _tmp;
        if (entity.getSelected() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getSelected() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp);
        }
        // isNew is a primitive boolean, so this column is always written as 1 or 0, never NULL.
        final int _tmp_1 = entity.isNew() ? 1 : 0;
        statement.bindLong(16, _tmp_1);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE removes a row that collides with an existing key and writes the new
        // one. Re-inserting a refreshed list therefore updates the stored rows instead of failing
        // on duplicates.
        return "INSERT OR REPLACE INTO `PeopleAlbumList` (`mIPhotoAlbumId`,`nas_unique_id`,`nas_ip`,`mCAlbumTitle`,`mPhotoCount`,`mVideoCount`,`mCacheCount`,`mCoverHeight`,`mCoverWidth`,`mAlbumCover`,`mFaceCover`,`mName`,`mSuggestedName`,`mFaceId`,`mSelected`,`mNew`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  // The flags false and true ask for a writable connection inside a transaction, so the list is
  // committed as a unit. An empty list writes nothing and still completes with Unit.
  @Override
  public Object insertPeople(final ArrayList<PeopleItem> album,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfPeopleItem.insert(_connection, album);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Matches rows whose nas_unique_id equals nasUID. A null nasUID binds NULL, and NULL equals no
  // value in SQL, so the pages come back empty rather than holding all rows.
  @Override
  public PagingSource<Integer, PeopleItem> pagingSource(final String nasUID) {
    final String _sql = "SELECT * FROM PeopleAlbumList WHERE nas_unique_id=?";
    // The binding lambda is stored with the query instead of running now, so the paging source can
    // bind the same id again each time it prepares a page statement.
    final RoomRawQuery _rawStatement = new RoomRawQuery(_sql, (_stmt) -> {
      if (nasUID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindText(1, nasUID);
      }
      return Unit.INSTANCE;
    });
    // Passing the table name lets the paging source track PeopleAlbumList and invalidate itself
    // when the table changes, so a later insertPeople or clearAll makes the pager reload.
    return new LimitOffsetPagingSource<PeopleItem>(_rawStatement, __db, "PeopleAlbumList") {
      @NonNull
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery _rawQuery, final int _limit,
          @NonNull final Continuation<? super List<? extends PeopleItem>> $completion) {
        // Runs read-only and without a transaction. _rawQuery is the page query built by the
        // paging source, already limited by its limit and offset, so only one page of rows is
        // mapped.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_rawQuery.getSql());
          _rawQuery.getBindingFunction().invoke(_stmt);
          try {
            // Column indexes are looked up by name once per page, not once per row.
            // getColumnIndexOrThrow fails the load if a column is absent from the SELECT * result,
            // instead of reading the wrong column.
            final int _columnIndexOfIPhotoAlbumId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mIPhotoAlbumId");
            final int _columnIndexOfNasUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_unique_id");
            final int _columnIndexOfNasIP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nas_ip");
            final int _columnIndexOfCAlbumTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCAlbumTitle");
            final int _columnIndexOfPhotoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mPhotoCount");
            final int _columnIndexOfVideoCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mVideoCount");
            final int _columnIndexOfCacheCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCacheCount");
            final int _columnIndexOfCoverHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverHeight");
            final int _columnIndexOfCoverWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mCoverWidth");
            final int _columnIndexOfAlbumCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mAlbumCover");
            final int _columnIndexOfFaceCover = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFaceCover");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mName");
            final int _columnIndexOfSuggestedName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mSuggestedName");
            final int _columnIndexOfFaceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mFaceId");
            final int _columnIndexOfSelected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mSelected");
            final int _columnIndexOfNew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mNew");
            final List<PeopleItem> _result = new ArrayList<PeopleItem>();
            // Each step moves to the next row. A query with no rows leaves _result empty, which
            // becomes a page with no items.
            while (_stmt.step()) {
              final PeopleItem _item;
              _item = new PeopleItem();
              if (_stmt.isNull(_columnIndexOfIPhotoAlbumId)) {
                _item.iPhotoAlbumId = null;
              } else {
                _item.iPhotoAlbumId = _stmt.getText(_columnIndexOfIPhotoAlbumId);
              }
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
              if (_stmt.isNull(_columnIndexOfCAlbumTitle)) {
                _item.cAlbumTitle = null;
              } else {
                _item.cAlbumTitle = _stmt.getText(_columnIndexOfCAlbumTitle);
              }
              // Fields that have setters go through local temporaries, while the public fields
              // above are assigned directly; both paths map SQL NULL to Java null.
              final String _tmpPhotoCount;
              if (_stmt.isNull(_columnIndexOfPhotoCount)) {
                _tmpPhotoCount = null;
              } else {
                _tmpPhotoCount = _stmt.getText(_columnIndexOfPhotoCount);
              }
              _item.setPhotoCount(_tmpPhotoCount);
              final int _tmpVideoCount;
              // getLong reads a 64-bit value and the int cast keeps only the low 32 bits, so the
              // count must fit in an int to read back unchanged.
              _tmpVideoCount = (int) (_stmt.getLong(_columnIndexOfVideoCount));
              _item.setVideoCount(_tmpVideoCount);
              final int _tmpCacheCount;
              _tmpCacheCount = (int) (_stmt.getLong(_columnIndexOfCacheCount));
              _item.setCacheCount(_tmpCacheCount);
              final String _tmpCoverHeight;
              if (_stmt.isNull(_columnIndexOfCoverHeight)) {
                _tmpCoverHeight = null;
              } else {
                _tmpCoverHeight = _stmt.getText(_columnIndexOfCoverHeight);
              }
              _item.setCoverHeight(_tmpCoverHeight);
              final String _tmpCoverWidth;
              if (_stmt.isNull(_columnIndexOfCoverWidth)) {
                _tmpCoverWidth = null;
              } else {
                _tmpCoverWidth = _stmt.getText(_columnIndexOfCoverWidth);
              }
              _item.setCoverWidth(_tmpCoverWidth);
              final String _tmpAlbumCover;
              if (_stmt.isNull(_columnIndexOfAlbumCover)) {
                _tmpAlbumCover = null;
              } else {
                _tmpAlbumCover = _stmt.getText(_columnIndexOfAlbumCover);
              }
              _item.setAlbumCover(_tmpAlbumCover);
              final String _tmpFaceCover;
              if (_stmt.isNull(_columnIndexOfFaceCover)) {
                _tmpFaceCover = null;
              } else {
                _tmpFaceCover = _stmt.getText(_columnIndexOfFaceCover);
              }
              _item.setFaceCover(_tmpFaceCover);
              final String _tmpName;
              if (_stmt.isNull(_columnIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_columnIndexOfName);
              }
              _item.setName(_tmpName);
              final String _tmpSuggestedName;
              if (_stmt.isNull(_columnIndexOfSuggestedName)) {
                _tmpSuggestedName = null;
              } else {
                _tmpSuggestedName = _stmt.getText(_columnIndexOfSuggestedName);
              }
              _item.setSuggestedName(_tmpSuggestedName);
              final String _tmpFaceId;
              if (_stmt.isNull(_columnIndexOfFaceId)) {
                _tmpFaceId = null;
              } else {
                _tmpFaceId = _stmt.getText(_columnIndexOfFaceId);
              }
              _item.setFaceId(_tmpFaceId);
              // Reverses the binding for selected: NULL gives null, 0 gives false and any other
              // value gives true. A stored 2, for example, reads back as true.
              final Boolean _tmpSelected;
              final Integer _tmp;
              if (_stmt.isNull(_columnIndexOfSelected)) {
                _tmp = null;
              } else {
                _tmp = (int) (_stmt.getLong(_columnIndexOfSelected));
              }
              if (_tmp == null) {
                _tmpSelected = null;
              } else {
                _tmpSelected = _tmp != 0;
              }
              _item.setSelected(_tmpSelected);
              final boolean _tmpNew;
              final int _tmp_1;
              // mNew has no null check because insertPeople always writes it as 0 or 1; any
              // nonzero value reads as true.
              _tmp_1 = (int) (_stmt.getLong(_columnIndexOfNew));
              _tmpNew = _tmp_1 != 0;
              _item.setNew(_tmpNew);
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  // Deletes every row for one device inside a write transaction, leaving rows of other
  // nas_unique_id values untouched. A null nasUID deletes nothing, because NULL never compares
  // equal.
  @Override
  public Object clearAll(final String nasUID, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM PeopleAlbumList WHERE nas_unique_id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nasUID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nasUID);
        }
        // A single step runs the DELETE; it produces no result rows, and the count of deleted rows
        // is not returned.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because no column here needs a type converter; both booleans are
  // converted inline.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
