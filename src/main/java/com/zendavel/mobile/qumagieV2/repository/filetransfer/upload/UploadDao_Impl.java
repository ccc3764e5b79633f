/*
 * Stores, reads and updates upload tasks in the UploadTable table of a Room database, as the
 * concrete UploadDao. Most methods prepare one SQL statement on a connection from the shared
 * database and bind arguments in placeholder order. They convert status, error and info values
 * through the three converter fields and map result rows column by column into UploadTask objects.
 * Every write runs in a transaction and reads run read-only; the LiveData, Flow and PagingSource
 * results watch UploadTable and re-query after any change to it. Statements taking a list of
 * statuses or errors are built per call with one placeholder per element.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.coroutines.FlowUtil;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskCount;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the UploadDao overrides with direct SQL against UploadTable. The column names written
 * in these strings must match the table behind UploadTask, or getColumnIndexOrThrow fails at run
 * time when a read maps its first row set.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadDao_Impl extends UploadDao {
  // Single database handle used by every method. It hands out connections, runs the transactions,
  // and its invalidation tracker drives the LiveData and Flow results, so observers react to
  // writes made through this same object.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by addTask and both addTasks overloads, so every
  // insert shares one SQL string and one bind order.
  private final EntityInsertAdapter<UploadTask> __insertAdapterOfUploadTask;

  // Used only by update(UploadTask). It matches the row by uid and rewrites every column from the
  // entity, not just the ones that changed.
  private final EntityDeleteOrUpdateAdapter<UploadTask> __updateAdapterOfUploadTask;

  // One converter instance per DAO, shared by every bind and row read. UploadInfo travels through
  // the info_json text column, written by infoToJson and read back by jsonToTaskInfo.
  private final UploadInfo.TypeConverter __uploadInfo_TypeConverter = new UploadInfo.TypeConverter();

  // TaskStatus is stored as text in the status column. Every status filter, including each element
  // of an IN list, goes through this same instance, so stored strings and queried strings agree.
  private final TaskStatus.TypeConverter __taskStatus_TypeConverter = new TaskStatus.TypeConverter();

  // TransferError is stored as text in the error column and compared as text by the error-based
  // updates. A filter only matches rows whose error was written through the same conversion.
  private final TransferError.TypeConverter __transferError_TypeConverter = new TransferError.TypeConverter();

  // Keeps the database and builds the two entity adapters. No SQL runs here; statements are
  // prepared only when a method is called, so constructing the DAO touches no table.
  public UploadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUploadTask = new EntityInsertAdapter<UploadTask>() {
      @Override
      protected String createQuery() {
        // The column list and the twenty placeholders must stay in the same order as the bind
        // calls below. nullif(?, 0) turns a uid of 0 into NULL, so an unsaved task gets its key
        // from the database, while a nonzero uid is written as given. OR IGNORE skips a row that
        // breaks a constraint, such as an already used uid, without raising an exception.
        return "INSERT OR IGNORE INTO `UploadTable` (`uid`,`server_uid`,`source_path`,`source_type`,`name`,`dest_root_path`,`dest_root_display_path`,`dest_relative_path`,`file_size`,`info_json`,`upload_id`,`status`,`conflict_strategy`,`check_network`,`error`,`add_time`,`queue_time`,`finish_time`,`parent_task_id`,`transcode_upload_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UploadTask entity) {
        // Index 1 feeds nullif, so binding getUid() here covers both new tasks carrying 0 and
        // tasks that already carry their own key.
        statement.bindLong(1, entity.getUid());
        // Each nullable text field is tested and bound as NULL explicitly, because bindText
        // expects a non-null string.
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getServerId());
        }
        if (entity.getSource() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSource());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSourceType());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getName());
        }
        if (entity.getDestRootPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDestRootPath());
        }
        if (entity.getDestRootDisplay() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDestRootDisplay());
        }
        if (entity.getDestRelative() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDestRelative());
        }
        // Size is a primitive long and is bound as a number; it is never stored as NULL.
        statement.bindLong(9, entity.getSize());
        // The UploadInfo object is stored as its JSON text. When the converter returns null the
        // column gets NULL, and jsonToTaskInfo later receives null when the row is read back.
        final String _tmp = __uploadInfo_TypeConverter.infoToJson(entity.getInfo());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp);
        }
        if (entity.getUploadId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUploadId());
        }
        // Status uses the same converter as every status filter in this class, so a task inserted
        // here is found by the IN lists built from TaskStatus arrays.
        final String _tmp_1 = __taskStatus_TypeConverter.statusToString(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_1);
        }
        statement.bindLong(13, entity.getConflictStrategy());
        // check_network is stored as 1 or 0; every read in this class turns any nonzero value back
        // into true.
        final int _tmp_2 = entity.getCheckNetwork() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        // The error is stored in the text form that the error-based updates compare against with =
        // and IN.
        final String _tmp_3 = __transferError_TypeConverter.errorToString(entity.getError());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_3);
        }
        // The three time values, the parent id and the transcode type are primitives and bind
        // directly, so a value of 0 is stored as 0 rather than as NULL.
        statement.bindLong(16, entity.getAddTime());
        statement.bindLong(17, entity.getQueueTime());
        statement.bindLong(18, entity.getFinishTime());
        statement.bindLong(19, entity.getParentTaskId());
        statement.bindLong(20, entity.getTranscodeUploadType());
      }
    };
    this.__updateAdapterOfUploadTask = new EntityDeleteOrUpdateAdapter<UploadTask>() {
      @Override
      protected String createQuery() {
        // SET lists the same twenty columns in the same order as the insert, and the twenty-first
        // placeholder is the WHERE key. UPDATE OR ABORT stops the statement and raises an error on
        // a constraint violation, backing out that statement's change. A uid with no matching row
        // updates nothing and raises no error.
        return "UPDATE OR ABORT `UploadTable` SET `uid` = ?,`server_uid` = ?,`source_path` = ?,`source_type` = ?,`name` = ?,`dest_root_path` = ?,`dest_root_display_path` = ?,`dest_relative_path` = ?,`file_size` = ?,`info_json` = ?,`upload_id` = ?,`status` = ?,`conflict_strategy` = ?,`check_network` = ?,`error` = ?,`add_time` = ?,`queue_time` = ?,`finish_time` = ?,`parent_task_id` = ?,`transcode_upload_type` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final UploadTask entity) {
        // uid is set to its own current value, so the key is rewritten unchanged. There is no
        // nullif here, so a uid of 0 is bound as 0 and matches only a row whose key is 0.
        statement.bindLong(1, entity.getUid());
        if (entity.getServerId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getServerId());
        }
        if (entity.getSource() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getSource());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getSourceType());
        }
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getName());
        }
        if (entity.getDestRootPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDestRootPath());
        }
        if (entity.getDestRootDisplay() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDestRootDisplay());
        }
        if (entity.getDestRelative() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDestRelative());
        }
        // The bind sequence from index 1 to 20 mirrors the insert adapter; a column added to the
        // table must be added to both adapters at the same position.
        statement.bindLong(9, entity.getSize());
        final String _tmp = __uploadInfo_TypeConverter.infoToJson(entity.getInfo());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmp);
        }
        if (entity.getUploadId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getUploadId());
        }
        final String _tmp_1 = __taskStatus_TypeConverter.statusToString(entity.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_1);
        }
        statement.bindLong(13, entity.getConflictStrategy());
        final int _tmp_2 = entity.getCheckNetwork() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final String _tmp_3 = __transferError_TypeConverter.errorToString(entity.getError());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, _tmp_3);
        }
        statement.bindLong(16, entity.getAddTime());
        statement.bindLong(17, entity.getQueueTime());
        statement.bindLong(18, entity.getFinishTime());
        statement.bindLong(19, entity.getParentTaskId());
        statement.bindLong(20, entity.getTranscodeUploadType());
        // Index 21 binds uid again for the WHERE clause. Dropping it would leave that placeholder
        // unbound, which SQLite treats as NULL, so no row would match.
        statement.bindLong(21, entity.getUid());
      }
    };
  }

  // Runs the insert inside a write transaction and suspends until it finishes; the continuation
  // receives the row id from insertAndReturnId. Because of OR IGNORE, a task that conflicts with
  // an existing row is not written.
  @Override
  public Object addTask(final UploadTask task, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfUploadTask.insertAndReturnId(_connection, task);
    }, $completion);
  }

  // Inserts every element inside one transaction, so the rows are committed together or, on an
  // exception, not at all. Conflicting rows are skipped by OR IGNORE instead of failing the batch.
  // No ids come back, so a caller that needs the keys must use addTask per task.
  @Override
  public Object addTasks(final UploadTask[] task, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUploadTask.insert(_connection, task);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Same as the array overload but walks an Iterable; an empty collection still opens and commits
  // a transaction and inserts nothing.
  @Override
  public Object addTasks(final Iterable<UploadTask> tasks,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUploadTask.insert(_connection, tasks);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes all columns of the given task over the row with the same uid, inside a transaction. The
  // row count that handle produces is not passed back, so the caller cannot tell whether any row
  // matched.
  @Override
  public Object update(final UploadTask task, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfUploadTask.handle(_connection, task);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Builds a paged list of tasks whose status is any of the given values, newest add_time first.
  // The SQL is fixed when this method runs, with one placeholder per status; three statuses give
  // status in(?,?,?). The returned PagingSource loads each page with this SQL and is invalidated
  // when UploadTable changes.
  @Override
  protected PagingSource<Integer, UploadTask> getTaskWithStatusDesc(final TaskStatus... status) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UploadTable WHERE status in(");
    final int _inputSize = status.length;
    // Appends exactly status.length comma-separated question marks. An empty array gives in(),
    // which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY add_time DESC");
    final String _sql = _stringBuilder.toString();
    // The binding function is stored with the SQL so the paging source can bind the same statuses
    // for every page load. It captures the status array itself, so changing that array's elements
    // after this call changes later page queries.
    final RoomRawQuery _rawStatement = new RoomRawQuery(_sql, new kotlin.jvm.functions.Function1<SQLiteStatement, kotlin.Unit>() {
      @Override
      public kotlin.Unit invoke(@NonNull final SQLiteStatement stmt) {
        // Placeholders are numbered from 1 and bound in array order, matching the question marks
        // appended above.
        int _argIndex = 1;
        for (TaskStatus _item : status) {
          final String _tmp_1 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_1 == null) {
            stmt.bindNull(_argIndex);
          } else {
            stmt.bindText(_argIndex, _tmp_1);
          }
          _argIndex++;
        }
        return kotlin.Unit.INSTANCE;
      }
    });
    // LimitOffsetPagingSource slices this query by LIMIT and OFFSET and watches UploadTable for
    // invalidation; only the mapping from rows to UploadTask is supplied here.
    return new LimitOffsetPagingSource<UploadTask>(_rawStatement, __db, "UploadTable") {
      @NonNull
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery _rawQuery, final int itemCount,
          @NonNull final Continuation<? super List<? extends UploadTask>> $completion) {
        // Each page is read on a read-only connection outside a transaction. The SQL and bindings
        // come from _rawQuery, the page query the paging source hands in, not directly from
        // _rawStatement.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_rawQuery.getSql());
          _rawQuery.getBindingFunction().invoke(_stmt);
          try {
            // Columns are looked up by name because the query uses SELECT *. A change in column
            // order does not break the mapping, while a renamed or missing column throws here
            // before any row is read.
            final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
            final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
            final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_path");
            final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfDestRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_path");
            final int _columnIndexOfDestRootDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_display_path");
            final int _columnIndexOfDestRelative = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_relative_path");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
            final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info_json");
            final int _columnIndexOfUploadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_id");
            final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
            final int _columnIndexOfConflictStrategy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conflict_strategy");
            final int _columnIndexOfCheckNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_network");
            final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
            final int _columnIndexOfAddTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_time");
            final int _columnIndexOfQueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queue_time");
            final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
            final int _columnIndexOfParentTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_task_id");
            final int _columnIndexOfTranscodeUploadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_upload_type");
            final List<UploadTask> _result = new ArrayList<UploadTask>();
            // step() advances one row per pass and returns false after the last one, so an empty
            // page gives an empty list, never null.
            while (_stmt.step()) {
              final long _tmpUid;
              _tmpUid = _stmt.getLong(_columnIndexOfUid);
              final String _tmpServerId;
              if (_stmt.isNull(_columnIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _stmt.getText(_columnIndexOfServerId);
              }
              final String _tmpSource;
              if (_stmt.isNull(_columnIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _stmt.getText(_columnIndexOfSource);
              }
              final String _tmpSourceType;
              if (_stmt.isNull(_columnIndexOfSourceType)) {
                _tmpSourceType = null;
              } else {
                _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
              }
              final String _tmpName;
              if (_stmt.isNull(_columnIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_columnIndexOfName);
              }
              final String _tmpDestRootPath;
              if (_stmt.isNull(_columnIndexOfDestRootPath)) {
                _tmpDestRootPath = null;
              } else {
                _tmpDestRootPath = _stmt.getText(_columnIndexOfDestRootPath);
              }
              final String _tmpDestRootDisplay;
              if (_stmt.isNull(_columnIndexOfDestRootDisplay)) {
                _tmpDestRootDisplay = null;
              } else {
                _tmpDestRootDisplay = _stmt.getText(_columnIndexOfDestRootDisplay);
              }
              final String _tmpDestRelative;
              if (_stmt.isNull(_columnIndexOfDestRelative)) {
                _tmpDestRelative = null;
              } else {
                _tmpDestRelative = _stmt.getText(_columnIndexOfDestRelative);
              }
              final long _tmpSize;
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
              final String _tmp_1;
              if (_stmt.isNull(_columnIndexOfInfo)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _stmt.getText(_columnIndexOfInfo);
              }
              final UploadInfo _tmpInfo;
              // The JSON text goes back through the converter even when the column is NULL; what a
              // null input turns into is decided by jsonToTaskInfo.
              _tmpInfo = __uploadInfo_TypeConverter.jsonToTaskInfo(_tmp_1);
              final String _tmpUploadId;
              if (_stmt.isNull(_columnIndexOfUploadId)) {
                _tmpUploadId = null;
              } else {
                _tmpUploadId = _stmt.getText(_columnIndexOfUploadId);
              }
              final String _tmp_2;
              if (_stmt.isNull(_columnIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _stmt.getText(_columnIndexOfStatus);
              }
              final TaskStatus _tmpStatus;
              _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp_2);
              final int _tmpConflictStrategy;
              // conflict_strategy is read as a long and narrowed to int, matching the int value
              // that the insert and update adapters bind.
              _tmpConflictStrategy = (int) (_stmt.getLong(_columnIndexOfConflictStrategy));
              final boolean _tmpCheckNetwork;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_columnIndexOfCheckNetwork));
              // Any nonzero stored value becomes true, so 1 gives true and 0 gives false.
              _tmpCheckNetwork = _tmp_3 != 0;
              final String _tmp_4;
              if (_stmt.isNull(_columnIndexOfError)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _stmt.getText(_columnIndexOfError);
              }
              final TransferError _tmpError;
              _tmpError = __transferError_TypeConverter.stringToError(_tmp_4);
              final long _tmpAddTime;
              _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime);
              final long _tmpQueueTime;
              _tmpQueueTime = _stmt.getLong(_columnIndexOfQueueTime);
              final long _tmpFinishTime;
              _tmpFinishTime = _stmt.getLong(_columnIndexOfFinishTime);
              final long _tmpParentTaskId;
              _tmpParentTaskId = _stmt.getLong(_columnIndexOfParentTaskId);
              final int _tmpTranscodeUploadType;
              _tmpTranscodeUploadType = (int) (_stmt.getLong(_columnIndexOfTranscodeUploadType));
              // Arguments follow the same order as the insert column list. Swapping two arguments
              // of the same type would still compile but would put values into the wrong fields.
              _result.add(new UploadTask(_tmpUid,_tmpServerId,_tmpSource,_tmpSourceType,_tmpName,_tmpDestRootPath,_tmpDestRootDisplay,_tmpDestRelative,_tmpSize,_tmpInfo,_tmpUploadId,_tmpStatus,_tmpConflictStrategy,_tmpCheckNetwork,_tmpError,_tmpAddTime,_tmpQueueTime,_tmpFinishTime,_tmpParentTaskId,_tmpTranscodeUploadType));
            }
            return _result;
          } finally {
            // Closing in finally releases the statement even when mapping throws, for example when
            // a converter rejects a stored value.
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  // Same as getTaskWithStatusDesc except that rows come oldest add_time first. add_time is the
  // only sort key, so tasks with equal add_time have no fixed order between them and may shift
  // across page loads.
  @Override
  protected PagingSource<Integer, UploadTask> getTaskWithStatusAsc(final TaskStatus... status) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM UploadTable WHERE status in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // This clause is the only difference from the descending variant; the mapping below is a
    // second copy, so a column change must be made in both.
    _stringBuilder.append(") ORDER BY add_time ASC");
    final String _sql = _stringBuilder.toString();
    final RoomRawQuery _rawStatement = new RoomRawQuery(_sql, new kotlin.jvm.functions.Function1<SQLiteStatement, kotlin.Unit>() {
      @Override
      public kotlin.Unit invoke(@NonNull final SQLiteStatement stmt) {
        // Binds the statuses from 1 in array order, the same way the descending variant does.
        int _argIndex = 1;
        for (TaskStatus _item : status) {
          final String _tmp_1 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_1 == null) {
            stmt.bindNull(_argIndex);
          } else {
            stmt.bindText(_argIndex, _tmp_1);
          }
          _argIndex++;
        }
        return kotlin.Unit.INSTANCE;
      }
    });
    // Like the descending variant, this paging source is invalidated by any write to UploadTable,
    // even one that does not change the statuses being listed.
    return new LimitOffsetPagingSource<UploadTask>(_rawStatement, __db, "UploadTable") {
      @NonNull
      @Override
      protected Object convertRows(@NonNull final RoomRawQuery _rawQuery, final int itemCount,
          @NonNull final Continuation<? super List<? extends UploadTask>> $completion) {
        // Pages are read outside a transaction, so consecutive pages can reflect different table
        // states when writes happen between loads.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(_rawQuery.getSql());
          _rawQuery.getBindingFunction().invoke(_stmt);
          try {
            final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
            final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
            final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_path");
            final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
            final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _columnIndexOfDestRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_path");
            final int _columnIndexOfDestRootDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_display_path");
            final int _columnIndexOfDestRelative = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_relative_path");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
            final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info_json");
            final int _columnIndexOfUploadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_id");
            final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
            final int _columnIndexOfConflictStrategy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conflict_strategy");
            final int _columnIndexOfCheckNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_network");
            final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
            final int _columnIndexOfAddTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_time");
            final int _columnIndexOfQueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queue_time");
            final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
            final int _columnIndexOfParentTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_task_id");
            final int _columnIndexOfTranscodeUploadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_upload_type");
            final List<UploadTask> _result = new ArrayList<UploadTask>();
            // Rows arrive in ascending add_time order within the page and are appended in that
            // order.
            while (_stmt.step()) {
              final long _tmpUid;
              _tmpUid = _stmt.getLong(_columnIndexOfUid);
              final String _tmpServerId;
              if (_stmt.isNull(_columnIndexOfServerId)) {
                _tmpServerId = null;
              } else {
                _tmpServerId = _stmt.getText(_columnIndexOfServerId);
              }
              final String _tmpSource;
              if (_stmt.isNull(_columnIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _stmt.getText(_columnIndexOfSource);
              }
              final String _tmpSourceType;
              if (_stmt.isNull(_columnIndexOfSourceType)) {
                _tmpSourceType = null;
              } else {
                _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
              }
              final String _tmpName;
              if (_stmt.isNull(_columnIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _stmt.getText(_columnIndexOfName);
              }
              final String _tmpDestRootPath;
              if (_stmt.isNull(_columnIndexOfDestRootPath)) {
                _tmpDestRootPath = null;
              } else {
                _tmpDestRootPath = _stmt.getText(_columnIndexOfDestRootPath);
              }
              final String _tmpDestRootDisplay;
              if (_stmt.isNull(_columnIndexOfDestRootDisplay)) {
                _tmpDestRootDisplay = null;
              } else {
                _tmpDestRootDisplay = _stmt.getText(_columnIndexOfDestRootDisplay);
              }
              final String _tmpDestRelative;
              if (_stmt.isNull(_columnIndexOfDestRelative)) {
                _tmpDestRelative = null;
              } else {
                _tmpDestRelative = _stmt.getText(_columnIndexOfDestRelative);
              }
              final long _tmpSize;
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
              final String _tmp_1;
              if (_stmt.isNull(_columnIndexOfInfo)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _stmt.getText(_columnIndexOfInfo);
              }
              final UploadInfo _tmpInfo;
              _tmpInfo = __uploadInfo_TypeConverter.jsonToTaskInfo(_tmp_1);
              final String _tmpUploadId;
              if (_stmt.isNull(_columnIndexOfUploadId)) {
                _tmpUploadId = null;
              } else {
                _tmpUploadId = _stmt.getText(_columnIndexOfUploadId);
              }
              final String _tmp_2;
              if (_stmt.isNull(_columnIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _stmt.getText(_columnIndexOfStatus);
              }
              final TaskStatus _tmpStatus;
              _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp_2);
              final int _tmpConflictStrategy;
              _tmpConflictStrategy = (int) (_stmt.getLong(_columnIndexOfConflictStrategy));
              final boolean _tmpCheckNetwork;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_columnIndexOfCheckNetwork));
              _tmpCheckNetwork = _tmp_3 != 0;
              final String _tmp_4;
              if (_stmt.isNull(_columnIndexOfError)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _stmt.getText(_columnIndexOfError);
              }
              final TransferError _tmpError;
              _tmpError = __transferError_TypeConverter.stringToError(_tmp_4);
              final long _tmpAddTime;
              _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime);
              final long _tmpQueueTime;
              _tmpQueueTime = _stmt.getLong(_columnIndexOfQueueTime);
              final long _tmpFinishTime;
              _tmpFinishTime = _stmt.getLong(_columnIndexOfFinishTime);
              final long _tmpParentTaskId;
              _tmpParentTaskId = _stmt.getLong(_columnIndexOfParentTaskId);
              final int _tmpTranscodeUploadType;
              _tmpTranscodeUploadType = (int) (_stmt.getLong(_columnIndexOfTranscodeUploadType));
              // Uses the same argument order as every other UploadTask built in this class.
              _result.add(new UploadTask(_tmpUid,_tmpServerId,_tmpSource,_tmpSourceType,_tmpName,_tmpDestRootPath,_tmpDestRootDisplay,_tmpDestRelative,_tmpSize,_tmpInfo,_tmpUploadId,_tmpStatus,_tmpConflictStrategy,_tmpCheckNetwork,_tmpError,_tmpAddTime,_tmpQueueTime,_tmpFinishTime,_tmpParentTaskId,_tmpTranscodeUploadType));
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }, $completion);
      }
    };
  }

  // Loads one task by uid on a read-only connection and suspends the caller. The continuation
  // receives null when no row has that id.
  @Override
  public Object getTask(final long id, final Continuation<? super UploadTask> $completion) {
    final String _sql = "SELECT * FROM UploadTable WHERE uid = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // uid is matched with =, so at most one row is expected and only the first step is read.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
        final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_path");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDestRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_path");
        final int _columnIndexOfDestRootDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_display_path");
        final int _columnIndexOfDestRelative = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_relative_path");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info_json");
        final int _columnIndexOfUploadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_id");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfConflictStrategy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conflict_strategy");
        final int _columnIndexOfCheckNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_network");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfAddTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_time");
        final int _columnIndexOfQueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queue_time");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfParentTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_task_id");
        final int _columnIndexOfTranscodeUploadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_upload_type");
        final UploadTask _result;
        // A single step reads the first row if there is one; a missing row leaves _result as null
        // instead of throwing.
        if (_stmt.step()) {
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          final String _tmpSource;
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource);
          }
          final String _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDestRootPath;
          if (_stmt.isNull(_columnIndexOfDestRootPath)) {
            _tmpDestRootPath = null;
          } else {
            _tmpDestRootPath = _stmt.getText(_columnIndexOfDestRootPath);
          }
          final String _tmpDestRootDisplay;
          if (_stmt.isNull(_columnIndexOfDestRootDisplay)) {
            _tmpDestRootDisplay = null;
          } else {
            _tmpDestRootDisplay = _stmt.getText(_columnIndexOfDestRootDisplay);
          }
          final String _tmpDestRelative;
          if (_stmt.isNull(_columnIndexOfDestRelative)) {
            _tmpDestRelative = null;
          } else {
            _tmpDestRelative = _stmt.getText(_columnIndexOfDestRelative);
          }
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfo);
          }
          final UploadInfo _tmpInfo;
          _tmpInfo = __uploadInfo_TypeConverter.jsonToTaskInfo(_tmp);
          final String _tmpUploadId;
          if (_stmt.isNull(_columnIndexOfUploadId)) {
            _tmpUploadId = null;
          } else {
            _tmpUploadId = _stmt.getText(_columnIndexOfUploadId);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStatus);
          }
          final TaskStatus _tmpStatus;
          _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp_1);
          final int _tmpConflictStrategy;
          _tmpConflictStrategy = (int) (_stmt.getLong(_columnIndexOfConflictStrategy));
          final boolean _tmpCheckNetwork;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfCheckNetwork));
          _tmpCheckNetwork = _tmp_2 != 0;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfError);
          }
          final TransferError _tmpError;
          _tmpError = __transferError_TypeConverter.stringToError(_tmp_3);
          final long _tmpAddTime;
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime);
          final long _tmpQueueTime;
          _tmpQueueTime = _stmt.getLong(_columnIndexOfQueueTime);
          final long _tmpFinishTime;
          _tmpFinishTime = _stmt.getLong(_columnIndexOfFinishTime);
          final long _tmpParentTaskId;
          _tmpParentTaskId = _stmt.getLong(_columnIndexOfParentTaskId);
          final int _tmpTranscodeUploadType;
          _tmpTranscodeUploadType = (int) (_stmt.getLong(_columnIndexOfTranscodeUploadType));
          _result = new UploadTask(_tmpUid,_tmpServerId,_tmpSource,_tmpSourceType,_tmpName,_tmpDestRootPath,_tmpDestRootDisplay,_tmpDestRelative,_tmpSize,_tmpInfo,_tmpUploadId,_tmpStatus,_tmpConflictStrategy,_tmpCheckNetwork,_tmpError,_tmpAddTime,_tmpQueueTime,_tmpFinishTime,_tmpParentTaskId,_tmpTranscodeUploadType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns a Flow that runs the lookup when collected and again after each write to UploadTable,
  // emitting the task or null. Any write to that table triggers a new query, not only writes to
  // this uid.
  @Override
  public Flow<UploadTask> getTaskFlow(final long id) {
    final String _sql = "SELECT * FROM UploadTable WHERE uid = ?";
    // false means the query runs without a surrounding transaction; the table name array is what
    // ties re-queries to UploadTable.
    return FlowUtil.createFlow(__db, false, new String[] {"UploadTable"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
        final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_path");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDestRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_path");
        final int _columnIndexOfDestRootDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_display_path");
        final int _columnIndexOfDestRelative = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_relative_path");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info_json");
        final int _columnIndexOfUploadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_id");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfConflictStrategy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conflict_strategy");
        final int _columnIndexOfCheckNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_network");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfAddTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_time");
        final int _columnIndexOfQueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queue_time");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfParentTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_task_id");
        final int _columnIndexOfTranscodeUploadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_upload_type");
        final UploadTask _result;
        // When the row is deleted later, the next re-query emits null rather than ending the Flow.
        if (_stmt.step()) {
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          final String _tmpSource;
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource);
          }
          final String _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDestRootPath;
          if (_stmt.isNull(_columnIndexOfDestRootPath)) {
            _tmpDestRootPath = null;
          } else {
            _tmpDestRootPath = _stmt.getText(_columnIndexOfDestRootPath);
          }
          final String _tmpDestRootDisplay;
          if (_stmt.isNull(_columnIndexOfDestRootDisplay)) {
            _tmpDestRootDisplay = null;
          } else {
            _tmpDestRootDisplay = _stmt.getText(_columnIndexOfDestRootDisplay);
          }
          final String _tmpDestRelative;
          if (_stmt.isNull(_columnIndexOfDestRelative)) {
            _tmpDestRelative = null;
          } else {
            _tmpDestRelative = _stmt.getText(_columnIndexOfDestRelative);
          }
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfo);
          }
          final UploadInfo _tmpInfo;
          _tmpInfo = __uploadInfo_TypeConverter.jsonToTaskInfo(_tmp);
          final String _tmpUploadId;
          if (_stmt.isNull(_columnIndexOfUploadId)) {
            _tmpUploadId = null;
          } else {
            _tmpUploadId = _stmt.getText(_columnIndexOfUploadId);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStatus);
          }
          final TaskStatus _tmpStatus;
          _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp_1);
          final int _tmpConflictStrategy;
          _tmpConflictStrategy = (int) (_stmt.getLong(_columnIndexOfConflictStrategy));
          final boolean _tmpCheckNetwork;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfCheckNetwork));
          _tmpCheckNetwork = _tmp_2 != 0;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfError);
          }
          final TransferError _tmpError;
          _tmpError = __transferError_TypeConverter.stringToError(_tmp_3);
          final long _tmpAddTime;
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime);
          final long _tmpQueueTime;
          _tmpQueueTime = _stmt.getLong(_columnIndexOfQueueTime);
          final long _tmpFinishTime;
          _tmpFinishTime = _stmt.getLong(_columnIndexOfFinishTime);
          final long _tmpParentTaskId;
          _tmpParentTaskId = _stmt.getLong(_columnIndexOfParentTaskId);
          final int _tmpTranscodeUploadType;
          _tmpTranscodeUploadType = (int) (_stmt.getLong(_columnIndexOfTranscodeUploadType));
          _result = new UploadTask(_tmpUid,_tmpServerId,_tmpSource,_tmpSourceType,_tmpName,_tmpDestRootPath,_tmpDestRootDisplay,_tmpDestRelative,_tmpSize,_tmpInfo,_tmpUploadId,_tmpStatus,_tmpConflictStrategy,_tmpCheckNetwork,_tmpError,_tmpAddTime,_tmpQueueTime,_tmpFinishTime,_tmpParentTaskId,_tmpTranscodeUploadType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a LiveData count of tasks whose status is in the given list, recomputed while it is
  // observed whenever UploadTable changes. With two statuses holding 2 and 3 rows, the value is 5.
  @Override
  public LiveData<Integer> getStatusItemCount(final TaskStatus... status) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM UploadTable WHERE status in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query runs on the tracker's own schedule, not on the caller's thread; the status array
    // is captured and read at each recomputation.
    return __db.getInvalidationTracker().createLiveData(new String[] {"UploadTable"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (TaskStatus _item : status) {
          final String _tmp = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp);
          }
          _argIndex++;
        }
        final Integer _result;
        // COUNT(*) always yields exactly one row holding a number, so the value is the count, 0
        // when nothing matches.
        if (_stmt.step()) {
          final Integer _tmp_1;
          if (_stmt.isNull(0)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_1;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts every row in UploadTable regardless of status or server, as LiveData refreshed on each
  // change to the table.
  @Override
  public LiveData<Integer> totalItemCount() {
    final String _sql = "SELECT COUNT(*) FROM UploadTable";
    return __db.getInvalidationTracker().createLiveData(new String[] {"UploadTable"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Counts tasks for one server_uid and blocks the calling thread until the read finishes. A null
  // id binds NULL, and because = NULL is never true in SQL, that call returns 0.
  @Override
  public int getTaskCount(final String sererId) {
    final String _sql = "SELECT COUNT(*) FROM UploadTable WHERE server_uid =?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sererId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sererId);
        }
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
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

  // Counts tasks of one server and one dest_root_path whose status is in the list and whose
  // queue_time is at or after the given time. The single placeholder after server_uid makes in(?)
  // behave as an equality test on that one value.
  @Override
  public Object getTaskCount(final String sererId, final String destRootPath, final long queueTime,
      final TaskStatus[] status, final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM UploadTable WHERE server_uid in(?) AND status in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Parameters appear in the order server, statuses, queue time, destination, and the binds
    // below must use those positions.
    _stringBuilder.append(") AND queue_time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND dest_root_path =");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sererId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sererId);
        }
        // The status list always starts at 2 because server_uid takes position 1.
        _argIndex = 2;
        for (TaskStatus _item : status) {
          final String _tmp = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp);
          }
          _argIndex++;
        }
        // Positions after the list depend on its length: with three statuses at 2 to 4, queueTime
        // goes to 5 (2 + 3) and destRootPath to 6 (3 + 3).
        _argIndex = 2 + _inputSize;
        _stmt.bindLong(_argIndex, queueTime);
        _argIndex = 3 + _inputSize;
        // A null destRootPath binds NULL; dest_root_path = NULL matches no row, so the count comes
        // out as 0.
        if (destRootPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, destRootPath);
        }
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp_1;
          if (_stmt.isNull(0)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_1;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Emits the number of tasks whose status is in the list when collected and again after each
  // change to UploadTable, the Flow form of getStatusItemCount.
  @Override
  public Flow<Integer> getStatusItemCountFlow(final TaskStatus... status) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM UploadTable WHERE status in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return FlowUtil.createFlow(__db, false, new String[] {"UploadTable"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (TaskStatus _item : status) {
          final String _tmp = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp);
          }
          _argIndex++;
        }
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp_1;
          if (_stmt.isNull(0)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_1;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Emits one TaskCount per distinct status among tasks with queue_time at or after timesAfter,
  // re-queried when UploadTable changes. A status with no qualifying task produces no row, so it
  // is missing from the list rather than listed with 0.
  @Override
  public Flow<List<TaskCount>> getTaskCountsFlow(final long timesAfter) {
    final String _sql = "SELECT status, COUNT(*) as count FROM UploadTable WHERE queue_time >= ? GROUP BY status";
    return FlowUtil.createFlow(__db, false, new String[] {"UploadTable"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timesAfter);
        // Columns are taken by position, 0 for status and 1 for count, so the SELECT list order
        // must not change.
        final int _columnIndexOfStatus = 0;
        final int _columnIndexOfCount = 1;
        final List<TaskCount> _result = new ArrayList<TaskCount>();
        while (_stmt.step()) {
          final TaskStatus _tmpStatus;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfStatus);
          }
          // Stored text is turned back into a TaskStatus; rows whose status column is NULL pass
          // null to the converter and are grouped together by SQL.
          _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          _result.add(new TaskCount(_tmpStatus,_tmpCount));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the one task with the given status text that sorts first by ascending queue_time, ties
  // broken by ascending add_time, or null if none. The status is compared as given, without the
  // TaskStatus converter, so the caller must pass the stored string form.
  @Override
  protected Object getLatestTaskOf(final String status, final Continuation<? super UploadTask> $completion) {
    // With no DESC both keys sort ascending. For rows (queue 10, add 5) and (queue 10, add 3) the
    // add 3 row wins, and a row with queue 8 would beat both.
    final String _sql = "SELECT * FROM UploadTable WHERE status = ? ORDER BY queue_time, add_time LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, status);
        }
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
        final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_path");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDestRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_path");
        final int _columnIndexOfDestRootDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_display_path");
        final int _columnIndexOfDestRelative = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_relative_path");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info_json");
        final int _columnIndexOfUploadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_id");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfConflictStrategy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conflict_strategy");
        final int _columnIndexOfCheckNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_network");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfAddTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_time");
        final int _columnIndexOfQueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queue_time");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfParentTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_task_id");
        final int _columnIndexOfTranscodeUploadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_upload_type");
        final UploadTask _result;
        if (_stmt.step()) {
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          final String _tmpSource;
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource);
          }
          final String _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDestRootPath;
          if (_stmt.isNull(_columnIndexOfDestRootPath)) {
            _tmpDestRootPath = null;
          } else {
            _tmpDestRootPath = _stmt.getText(_columnIndexOfDestRootPath);
          }
          final String _tmpDestRootDisplay;
          if (_stmt.isNull(_columnIndexOfDestRootDisplay)) {
            _tmpDestRootDisplay = null;
          } else {
            _tmpDestRootDisplay = _stmt.getText(_columnIndexOfDestRootDisplay);
          }
          final String _tmpDestRelative;
          if (_stmt.isNull(_columnIndexOfDestRelative)) {
            _tmpDestRelative = null;
          } else {
            _tmpDestRelative = _stmt.getText(_columnIndexOfDestRelative);
          }
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfo);
          }
          final UploadInfo _tmpInfo;
          _tmpInfo = __uploadInfo_TypeConverter.jsonToTaskInfo(_tmp);
          final String _tmpUploadId;
          if (_stmt.isNull(_columnIndexOfUploadId)) {
            _tmpUploadId = null;
          } else {
            _tmpUploadId = _stmt.getText(_columnIndexOfUploadId);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStatus);
          }
          final TaskStatus _tmpStatus;
          _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp_1);
          final int _tmpConflictStrategy;
          _tmpConflictStrategy = (int) (_stmt.getLong(_columnIndexOfConflictStrategy));
          final boolean _tmpCheckNetwork;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfCheckNetwork));
          _tmpCheckNetwork = _tmp_2 != 0;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfError);
          }
          final TransferError _tmpError;
          _tmpError = __transferError_TypeConverter.stringToError(_tmp_3);
          final long _tmpAddTime;
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime);
          final long _tmpQueueTime;
          _tmpQueueTime = _stmt.getLong(_columnIndexOfQueueTime);
          final long _tmpFinishTime;
          _tmpFinishTime = _stmt.getLong(_columnIndexOfFinishTime);
          final long _tmpParentTaskId;
          _tmpParentTaskId = _stmt.getLong(_columnIndexOfParentTaskId);
          final int _tmpTranscodeUploadType;
          _tmpTranscodeUploadType = (int) (_stmt.getLong(_columnIndexOfTranscodeUploadType));
          _result = new UploadTask(_tmpUid,_tmpServerId,_tmpSource,_tmpSourceType,_tmpName,_tmpDestRootPath,_tmpDestRootDisplay,_tmpDestRelative,_tmpSize,_tmpInfo,_tmpUploadId,_tmpStatus,_tmpConflictStrategy,_tmpCheckNetwork,_tmpError,_tmpAddTime,_tmpQueueTime,_tmpFinishTime,_tmpParentTaskId,_tmpTranscodeUploadType);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns up to itemSize tasks with the given status text, smallest queue_time first. Tasks with
  // equal queue_time have no fixed order between them. As in getLatestTaskOf, the status string is
  // not passed through the converter.
  @Override
  protected Object getLatestTasksOf(final String status, final int itemSize,
      final Continuation<? super List<UploadTask>> $completion) {
    final String _sql = "SELECT * FROM UploadTable WHERE status = ? ORDER BY queue_time ASC LIMIT ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, status);
        }
        _argIndex = 2;
        // itemSize fills the LIMIT placeholder: 0 returns an empty list, and a negative value
        // lifts the limit in SQLite, returning every match.
        _stmt.bindLong(_argIndex, itemSize);
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_uid");
        final int _columnIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_path");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfDestRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_path");
        final int _columnIndexOfDestRootDisplay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_root_display_path");
        final int _columnIndexOfDestRelative = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dest_relative_path");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info_json");
        final int _columnIndexOfUploadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "upload_id");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfConflictStrategy = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "conflict_strategy");
        final int _columnIndexOfCheckNetwork = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "check_network");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfAddTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "add_time");
        final int _columnIndexOfQueueTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queue_time");
        final int _columnIndexOfFinishTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finish_time");
        final int _columnIndexOfParentTaskId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parent_task_id");
        final int _columnIndexOfTranscodeUploadType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transcode_upload_type");
        final List<UploadTask> _result = new ArrayList<UploadTask>();
        while (_stmt.step()) {
          final long _tmpUid;
          _tmpUid = _stmt.getLong(_columnIndexOfUid);
          final String _tmpServerId;
          if (_stmt.isNull(_columnIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _stmt.getText(_columnIndexOfServerId);
          }
          final String _tmpSource;
          if (_stmt.isNull(_columnIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = _stmt.getText(_columnIndexOfSource);
          }
          final String _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = _stmt.getText(_columnIndexOfSourceType);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpDestRootPath;
          if (_stmt.isNull(_columnIndexOfDestRootPath)) {
            _tmpDestRootPath = null;
          } else {
            _tmpDestRootPath = _stmt.getText(_columnIndexOfDestRootPath);
          }
          final String _tmpDestRootDisplay;
          if (_stmt.isNull(_columnIndexOfDestRootDisplay)) {
            _tmpDestRootDisplay = null;
          } else {
            _tmpDestRootDisplay = _stmt.getText(_columnIndexOfDestRootDisplay);
          }
          final String _tmpDestRelative;
          if (_stmt.isNull(_columnIndexOfDestRelative)) {
            _tmpDestRelative = null;
          } else {
            _tmpDestRelative = _stmt.getText(_columnIndexOfDestRelative);
          }
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfInfo);
          }
          final UploadInfo _tmpInfo;
          _tmpInfo = __uploadInfo_TypeConverter.jsonToTaskInfo(_tmp);
          final String _tmpUploadId;
          if (_stmt.isNull(_columnIndexOfUploadId)) {
            _tmpUploadId = null;
          } else {
            _tmpUploadId = _stmt.getText(_columnIndexOfUploadId);
          }
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStatus);
          }
          final TaskStatus _tmpStatus;
          _tmpStatus = __taskStatus_TypeConverter.stringToStatus(_tmp_1);
          final int _tmpConflictStrategy;
          _tmpConflictStrategy = (int) (_stmt.getLong(_columnIndexOfConflictStrategy));
          final boolean _tmpCheckNetwork;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfCheckNetwork));
          _tmpCheckNetwork = _tmp_2 != 0;
          final String _tmp_3;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfError);
          }
          final TransferError _tmpError;
          _tmpError = __transferError_TypeConverter.stringToError(_tmp_3);
          final long _tmpAddTime;
          _tmpAddTime = _stmt.getLong(_columnIndexOfAddTime);
          final long _tmpQueueTime;
          _tmpQueueTime = _stmt.getLong(_columnIndexOfQueueTime);
          final long _tmpFinishTime;
          _tmpFinishTime = _stmt.getLong(_columnIndexOfFinishTime);
          final long _tmpParentTaskId;
          _tmpParentTaskId = _stmt.getLong(_columnIndexOfParentTaskId);
          final int _tmpTranscodeUploadType;
          _tmpTranscodeUploadType = (int) (_stmt.getLong(_columnIndexOfTranscodeUploadType));
          _result.add(new UploadTask(_tmpUid,_tmpServerId,_tmpSource,_tmpSourceType,_tmpName,_tmpDestRootPath,_tmpDestRootDisplay,_tmpDestRelative,_tmpSize,_tmpInfo,_tmpUploadId,_tmpStatus,_tmpConflictStrategy,_tmpCheckNetwork,_tmpError,_tmpAddTime,_tmpQueueTime,_tmpFinishTime,_tmpParentTaskId,_tmpTranscodeUploadType));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Suspending count of tasks for one server whose status is in the list. server_uid takes
  // placeholder 1, so the statuses are bound from 2 onward.
  @Override
  public Object getStatusItemCountByServer(final TaskStatus[] status, final String serverId,
      final Continuation<? super Integer> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM UploadTable WHERE server_uid = ? AND status in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverId);
        }
        _argIndex = 2;
        for (TaskStatus _item : status) {
          final String _tmp = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp);
          }
          _argIndex++;
        }
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp_1;
          if (_stmt.isNull(0)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(0));
          }
          _result = _tmp_1;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets status and error of one task by uid and blocks until the transaction commits. Other
  // columns, including queue_time and finish_time, keep their values; whatever errorToString
  // returns for error is stored, NULL when it returns null.
  @Override
  public void updateTaskStatus(final long id, final TaskStatus status, final TransferError error) {
    final String _sql = "UPDATE UploadTable SET status = ?, error = ? WHERE uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        // step() runs the UPDATE; an id with no row changes nothing, and the method still returns
        // normally.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same as the three-argument form but also overwrites queue_time. That column is the sort key of
  // getLatestTaskOf and getLatestTasksOf and the time filter of getTaskCount and
  // getTaskCountsFlow, so this call also moves the task in those results.
  @Override
  protected void updateTaskStatus(final long id, final TaskStatus status, final TransferError error,
      final long queueTime) {
    final String _sql = "UPDATE UploadTable SET status = ?, error = ?, queue_time = ? WHERE uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, queueTime);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes every row from UploadTable in one transaction; the LiveData, Flow and paging results
  // are refreshed through the table invalidation.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM UploadTable";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes tasks whose status is in the list, in one transaction. An empty array builds in() and
  // deletes nothing.
  @Override
  public Object deleteAllWithStatus(final TaskStatus[] status,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM UploadTable WHERE status in(");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (TaskStatus _item : status) {
          final String _tmp = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes all tasks of one server. A null id matches no row, since = NULL is never true.
  @Override
  public Object deleteAllWithServer(final String serverUid,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM UploadTable WHERE server_uid = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (serverUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverUid);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes one task by uid; an id with no row is not an error and changes nothing.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM UploadTable WHERE uid = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Moves every task whose current status is in statusGroup to status, setting error and
  // finish_time in the same statement. All matching rows change together in one transaction, and
  // rows outside the group are untouched.
  @Override
  public Object updateStatusByStatusGroup(final TaskStatus[] statusGroup, final TaskStatus status,
      final TransferError error, final long finishTime,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET status = ?, error = ?, finish_time = ? WHERE status in(");
    final int _inputSize = statusGroup.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, finishTime);
        // The SET values take positions 1 to 3, so the group starts at 4; two group statuses are
        // bound at 4 and 5.
        _argIndex = 4;
        for (TaskStatus _item : statusGroup) {
          final String _tmp_2 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Like updateStatusByStatusGroup but limited to one server, and it leaves finish_time and
  // queue_time as they are.
  @Override
  public Object updateStatusByServerIdAndStatusGroup(final String serverUid,
      final TaskStatus[] statusGroup, final TaskStatus status, final TransferError error,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET status = ?, error = ? WHERE status in(");
    final int _inputSize = statusGroup.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND server_uid = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        for (TaskStatus _item : statusGroup) {
          final String _tmp_2 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        // server_uid follows the IN list, so its position depends on the list length: with two
        // group statuses at 3 and 4 it goes to 5 (3 + 2). A null server matches no row.
        _argIndex = 3 + _inputSize;
        if (serverUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverUid);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Moves tasks from any status in statusGroup to status and stamps queue_time, which changes
  // where those tasks fall in the queue_time ordering used by getLatestTaskOf and
  // getLatestTasksOf.
  @Override
  protected Object updateStatusAndQueueTimeByStatusGroup(final TaskStatus[] statusGroup,
      final TaskStatus status, final TransferError error, final long queueTime,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET status = ?, error = ?, queue_time = ? WHERE status in(");
    final int _inputSize = statusGroup.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, queueTime);
        _argIndex = 4;
        for (TaskStatus _item : statusGroup) {
          final String _tmp_2 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Applies the same status, error and queue_time change only to rows of one server_uid. The
  // server binds at 4 before the list because the WHERE names server_uid first, so the group
  // starts at 5.
  @Override
  protected Object updateStatusAndQueueTimeByServerIdAndStatusGroupOrError(final String serverUid,
      final TaskStatus[] statusGroup, final TaskStatus status, final TransferError error,
      final long queueTime, final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET status = ?, error = ?, queue_time = ? WHERE server_uid = ? AND status in(");
    final int _inputSize = statusGroup.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, queueTime);
        _argIndex = 4;
        if (serverUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, serverUid);
        }
        _argIndex = 5;
        for (TaskStatus _item : statusGroup) {
          final String _tmp_2 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets status on every task whose error equals the given error's stored text; the error column
  // itself is not changed. When the converter maps the error to null, = NULL matches no row and
  // nothing is updated.
  @Override
  public Object updateStatusByErrorType(final TaskStatus status, final TransferError error,
      final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE UploadTable SET status = ? WHERE error = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets status and replaces error with errorResetTo for every task whose error is in errors.
  // Afterwards those tasks no longer match the same group, unless errorResetTo is itself one of
  // the listed errors.
  @Override
  public Object updateStatusByErrorGroup(final TaskStatus status, final TransferError[] errors,
      final TransferError errorResetTo, final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET status = ?, error=? WHERE error in(");
    final int _inputSize = errors.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        // errorResetTo, not an element of errors, fills placeholder 2; the list is bound from 3
        // onward.
        final String _tmp_1 = __transferError_TypeConverter.errorToString(errorResetTo);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        for (TransferError _item : errors) {
          final String _tmp_2 = __transferError_TypeConverter.errorToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Adds queue_time to the error-group update, so the matched tasks are re-ordered by the new
  // time; the list starts at 4 after the three SET values.
  @Override
  protected Object updateStatusAndQueueTimeByErrorGroup(final TaskStatus status,
      final TransferError[] errors, final TransferError errorResetTo, final long queueTime,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET status = ?, error=?, queue_time = ? WHERE error in(");
    final int _inputSize = errors.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final String _tmp = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = __transferError_TypeConverter.errorToString(errorResetTo);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, queueTime);
        _argIndex = 4;
        for (TransferError _item : errors) {
          final String _tmp_2 = __transferError_TypeConverter.errorToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets conflict_strategy on every task whose status is in statusGroup. The int is bound as a
  // long at 1 and the statuses from 2.
  @Override
  public Object setConflictStrategyOnStatusGroup(final int conflictStrategy,
      final TaskStatus[] statusGroup, final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET  conflict_strategy= ? WHERE status in(");
    final int _inputSize = statusGroup.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conflictStrategy);
        _argIndex = 2;
        for (TaskStatus _item : statusGroup) {
          final String _tmp = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp);
          }
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets check_network, status and queue_time on every task whose status is in statusGroup or
  // whose error equals error; a row matching either condition changes. When the error converts to
  // null, only the status list can match.
  @Override
  public Object updateCheckNetworkFlagForErrorAndStatus(final TaskStatus[] statusGroup,
      final TransferError error, final boolean checkNetwork, final TaskStatus status,
      final long queueTime, final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE UploadTable SET check_network= ?, status = ?, queue_time =? WHERE status in(");
    final int _inputSize = statusGroup.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR error = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The boolean is stored as 1 or 0, the same form the adapters write and the readers test
        // with != 0.
        final int _tmp = checkNetwork ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final String _tmp_1 = __taskStatus_TypeConverter.statusToString(status);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, queueTime);
        _argIndex = 4;
        for (TaskStatus _item : statusGroup) {
          final String _tmp_2 = __taskStatus_TypeConverter.statusToString(_item);
          if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _tmp_2);
          }
          _argIndex++;
        }
        // The error placeholder follows the list: with two statuses at 4 and 5, the error is bound
        // at 6 (4 + 2).
        _argIndex = 4 + _inputSize;
        final String _tmp_3 = __transferError_TypeConverter.errorToString(error);
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, _tmp_3);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports no converters that the database must provide; the three converters this class uses are
  // created in its own field initializers.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
