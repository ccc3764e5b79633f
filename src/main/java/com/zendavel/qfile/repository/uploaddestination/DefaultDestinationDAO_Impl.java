/*
 * Stores and reads the default upload destination of each server in the
 * QuMagie_Default_Upload_Destination table through Room. The constructor builds an insert adapter
 * that binds an UploadDestination's four fields into an upsert statement. insert runs that adapter
 * as a suspending write, and get looks up a row by server uid and rebuilds an UploadDestination
 * from its columns. Both methods take a Kotlin Continuation and run through
 * DBUtil.performSuspending.
 */
package com.zendavel.qfile.repository.uploaddestination;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class DefaultDestinationDAO_Impl extends DefaultDestinationDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<UploadDestination> __insertAdapterOfUploadDestination;

  public DefaultDestinationDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUploadDestination = new EntityInsertAdapter<UploadDestination>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid; a row conflicting on a
        // key constraint is replaced.
        return "INSERT OR REPLACE INTO `QuMagie_Default_Upload_Destination` (`id`,`server_uid`,`path`,`data_json`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UploadDestination entity) {
        // Bind indexes start at 1 and follow the column order in the query; nullable strings get
        // an explicit NULL.
        statement.bindLong(1, entity.getId());
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getServerId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPath());
        }
        if (entity.getDataJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDataJson());
        }
      }
    };
  }

  @Override
  public Object insert(final UploadDestination destination,
      final Continuation<? super Long> $completion) {
    // The null check runs before any database work is scheduled.
    if (destination == null) throw new NullPointerException();
    // Runs as a write inside a transaction; the result is the new or replaced row's id.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfUploadDestination.insertAndReturnId(_connection, destination);
    }, $completion);
  }

  @Override
  public Object get(final String serverUid,
      final Continuation<? super UploadDestination> $completion) {
    final String _sql = "SELECT * FROM QuMagie_Default_Upload_Destination WHERE server_uid = ?";
    // Runs as a read-only call without a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null uid binds NULL, and "= NULL" matches no row in SQL, so the result is then null.
        if (serverUid == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, serverUid);
        }
        // Columns are found by name, so an ordering change in SELECT * does not matter, but a
        // missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDataJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "data_json");
        final UploadDestination _result;
        // Only the first matching row is read; a server with no row gives null.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          final String _tmpDataJson;
          if (_stmt.isNull(_columnIndexOfDataJson)) {
            _tmpDataJson = null;
          } else {
            _tmpDataJson = _stmt.getText(_columnIndexOfDataJson);
          }
          _result = new UploadDestination(_tmpId,_tmpServerId,_tmpPath,_tmpDataJson);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when reading a column throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * The entity needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
