/*
 * Writes and reads one object count per uid in ThingAlbumCountTable through Room, blocking the
 * calling thread for each call. insertThingAlbumCount binds an entity through a shared insert
 * adapter that replaces any conflicting row. getThingAlbumCount reads that count back and falls
 * back to 0 when no row matches.
 */
package com.zendavel.mobile.qumagieV2.repository.album;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.database.qumagie.album.ThingAlbumCountTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThingAlbumCountDao_Impl implements ThingAlbumCountDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert; it binds uid to the first
  // placeholder and object_count to the second.
  private final EntityInsertAdapter<ThingAlbumCountTable> __insertAdapterOfThingAlbumCountTable;

  public ThingAlbumCountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfThingAlbumCountTable = new EntityInsertAdapter<ThingAlbumCountTable>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ThingAlbumCountTable entity) {
        // A null uid is stored as SQL NULL rather than rejected.
        if (entity.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUid());
        }
        statement.bindLong(2, entity.getObjectCount());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ThingAlbumCountTable` (`uid`,`object_count`) VALUES (?,?)";
      }
    };
  }

  @Override
  public void insertThingAlbumCount(final ThingAlbumCountTable thingAlbumCountTable) {
    // Rejects a null entity before any connection is taken.
    if (thingAlbumCountTable == null) throw new NullPointerException();
    // Runs on a writable connection inside a transaction and returns only once the insert has
    // finished.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfThingAlbumCountTable.insert(_connection, thingAlbumCountTable);
      return null;
    });
  }

  @Override
  public int getThingAlbumCount(final String uid) {
    final String _sql = "SELECT object_count FROM ThingAlbumCountTable WHERE uid=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL makes uid=? never true in SQL, so a null uid always yields 0.
        if (uid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, uid);
        }
        final int _result;
        // Only the first matching row is read, and no match gives 0, so a missing uid and a stored
        // count of 0 look the same.
        if (_stmt.step()) {
          final int _tmp;
          // The stored long is narrowed to int, so a count of 2147483648 comes back as
          // -2147483648.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
