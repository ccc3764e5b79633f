/*
 * Persists server details keyed by unique_id in the ServerInfo table, with four text columns.
 * insertServerInfo writes one record through an insert adapter built once in the constructor.
 * loadServerInfo reads a record back by id, returning null when none exists, and deleteServerInfo
 * removes the rows with a given id. Every method blocks the calling thread through
 * DBUtil.performBlocking on the shared RoomDatabase, with writes run in a transaction and the read
 * run read-only.
 */
package com.zendavel.mobile.qumagieV2.repository.serverinfo;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerInfoDao_Impl implements ServerInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ServerInfo> __insertAdapterOfServerInfo;

  public ServerInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 4 follow the column order in the INSERT text, so a new column
    // must be added to both the SQL and the bind calls at matching indices; each null field is
    // written as SQL NULL.
    this.__insertAdapterOfServerInfo = new EntityInsertAdapter<ServerInfo>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ServerInfo` (`unique_id`,`qpkg_version`,`ai_core_version`,`ai_core_state`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServerInfo entity) {
        if (entity.getUniqueId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getUniqueId());
        }
        if (entity.getQpkgVersion() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getQpkgVersion());
        }
        if (entity.getAiCoreVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getAiCoreVersion());
        }
        if (entity.getAiCoreState() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAiCoreState());
        }
      }
    };
  }

  @Override
  public void insertServerInfo(final ServerInfo serverInfo) {
    // Writable and transactional; thanks to OR REPLACE, inserting a record whose key already
    // exists overwrites that row.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfServerInfo.insert(_connection, serverInfo);
      return null;
    });
  }

  @Override
  public ServerInfo loadServerInfo(final String uniqueId) {
    // SELECT * returns columns in table order, so each index is looked up by name below;
    // getColumnIndexOrThrow throws if a named column is absent.
    final String _sql = "SELECT * FROM ServerInfo WHERE unique_id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null id binds NULL, and unique_id=NULL is never true in SQL, so the method then
        // returns null.
        if (uniqueId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, uniqueId);
        }
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique_id");
        final int _columnIndexOfQpkgVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "qpkg_version");
        final int _columnIndexOfAiCoreVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ai_core_version");
        final int _columnIndexOfAiCoreState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ai_core_state");
        final ServerInfo _result;
        // Only the first row is read; any further rows with the same id are ignored, and no row at
        // all gives null.
        if (_stmt.step()) {
          final String _tmpUniqueId;
          if (_stmt.isNull(_columnIndexOfUniqueId)) {
            _tmpUniqueId = null;
          } else {
            _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          }
          final String _tmpQpkgVersion;
          if (_stmt.isNull(_columnIndexOfQpkgVersion)) {
            _tmpQpkgVersion = null;
          } else {
            _tmpQpkgVersion = _stmt.getText(_columnIndexOfQpkgVersion);
          }
          final String _tmpAiCoreVersion;
          if (_stmt.isNull(_columnIndexOfAiCoreVersion)) {
            _tmpAiCoreVersion = null;
          } else {
            _tmpAiCoreVersion = _stmt.getText(_columnIndexOfAiCoreVersion);
          }
          final String _tmpAiCoreState;
          if (_stmt.isNull(_columnIndexOfAiCoreState)) {
            _tmpAiCoreState = null;
          } else {
            _tmpAiCoreState = _stmt.getText(_columnIndexOfAiCoreState);
          }
          // Argument order must match the ServerInfo constructor: id, qpkg version, AI core
          // version, AI core state.
          _result = new ServerInfo(_tmpUniqueId,_tmpQpkgVersion,_tmpAiCoreVersion,_tmpAiCoreState);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteServerInfo(final String id) {
    final String _sql = "DELETE FROM ServerInfo WHERE unique_id=?";
    // Runs in a write transaction; an id that matches nothing, or a null id, deletes no rows and
    // raises no error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        // A single step executes the DELETE, which returns no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
