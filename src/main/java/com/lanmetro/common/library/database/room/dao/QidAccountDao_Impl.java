/*
 * Implements the QidAccount data access calls on a Room database: each call becomes SQL against
 * the QidAccount table, and result rows are mapped back into QidAccount or QidCredentials objects.
 * Writes use either one of four adapters built once in the constructor or a plain UPDATE or DELETE
 * statement, and each runs on a writable connection inside a transaction through
 * DBUtil.performSuspending. Reads run read-only and outside a transaction; they bind their
 * parameters, step through the rows and close the statement in a finally block. The status column
 * holds a number that one shared QidStatusConverters instance produces on write and turns back
 * into a QidStatus on read. Every method except getRequiredConverters is a suspending call that
 * resumes its Continuation with the result.
 */
package com.lanmetro.common.library.database.room.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lanmetro.common.library.database.room.entities.QidAccount;
import com.lanmetro.common.library.database.room.entities.QidCredentials;
import com.lanmetro.common.library.database.room.entities.QidStatus;
import com.lanmetro.common.library.database.room.entities.QidStatusConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Extends the abstract QidAccountDao. Only upsert calls back into the base class; every other
 * override runs its own SQL.
 */
public final class QidAccountDao_Impl extends QidAccountDao {
    /**
     * Database handle shared by every method. Each lambda gets its connection from it, and the two
     * booleans passed with it pick read-only mode and whether a transaction wraps the block.
     */
    private final RoomDatabase __db;
    /**
     * Deletes one row matched on userId. It is built once and reused by delete().
     */
    private final EntityDeleteOrUpdateAdapter<QidAccount> __deleteAdapterOfQidAccount;
    /**
     * Inserts a full QidAccount row. It is built once and reused by insert().
     */
    private final EntityInsertAdapter<QidAccount> __insertAdapterOfQidAccount;
    /**
     * Rewrites every column of the row matched on userId. It is built once and reused by update().
     */
    private final EntityDeleteOrUpdateAdapter<QidAccount> __updateAdapterOfQidAccount;
    /**
     * Rewrites only the credential columns of an existing QidAccount row from a QidCredentials
     * object. It is used by updateCredentials().
     */
    private final EntityDeleteOrUpdateAdapter<QidCredentials> __updateAdapterOfQidCredentialsAsQidAccount;
    /**
     * fromUserStatus turns a QidStatus into the number stored in the status column, and
     * toUserStatus turns it back. A status written by insert, update or updateStatus reads back
     * unchanged only if the two conversions are inverses. The instance is created here rather than
     * taken from the database.
     */
    private final QidStatusConverters __qidStatusConverters = new QidStatusConverters();

    /**
     * Returns no converters, because the only type converter this class uses is built in the field
     * above instead of being provided from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Each adapter holds its SQL text and a bind routine. The routine fills the numbered
     * placeholders in the same order as the column list, so changing a column list without
     * changing its bind indexes writes values into the wrong columns.
     */
    public QidAccountDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfQidAccount = new EntityInsertAdapter<QidAccount>() {
            @Override
            protected String createQuery() {
                // OR IGNORE makes SQLite skip a row that would break a table constraint, such as a
                // duplicate key, and raise no error. Calling insert() for an account already
                // stored therefore leaves the stored row as it was.
                return "INSERT OR IGNORE INTO `QidAccount` (`userId`,`site`,`tokenRefreshBehavior`,`accessToken`,`refreshToken`,`displayName`,`email`,`phone`,`createTime`,`lastUpdateTime`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, QidAccount entity) {
                // Each nullable text field binds SQL NULL when its getter returns null and its
                // text otherwise. Placeholders start at 1, so userId is placeholder 1 and status
                // is placeholder 11.
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUserId());
                }
                if (entity.getSite() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSite());
                }
                if (entity.getTokenRefreshBehavior() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTokenRefreshBehavior());
                }
                if (entity.getAccessToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getAccessToken());
                }
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRefreshToken());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getDisplayName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getEmail());
                }
                if (entity.getPhone() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPhone());
                }
                // The two times are bound without a null check. The status is stored as whatever
                // number fromUserStatus returns for it.
                statement.bindLong(9, entity.getCreateTime());
                statement.bindLong(10, entity.getLastUpdateTime());
                statement.bindLong(11, QidAccountDao_Impl.this.__qidStatusConverters.fromUserStatus(entity.getStatus()));
            }
        };
        this.__deleteAdapterOfQidAccount = new EntityDeleteOrUpdateAdapter<QidAccount>() {
            @Override
            protected String createQuery() {
                // Only the entity's userId is used; its other fields are ignored. A null userId
                // binds NULL, and NULL = NULL is never true in SQL, so no row is deleted.
                return "DELETE FROM `QidAccount` WHERE `userId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, QidAccount entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUserId());
                }
            }
        };
        this.__updateAdapterOfQidAccount = new EntityDeleteOrUpdateAdapter<QidAccount>() {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation stop the statement with an exception
                // instead of skipping the row.
                return "UPDATE OR ABORT `QidAccount` SET `userId` = ?,`site` = ?,`tokenRefreshBehavior` = ?,`accessToken` = ?,`refreshToken` = ?,`displayName` = ?,`email` = ?,`phone` = ?,`createTime` = ?,`lastUpdateTime` = ?,`status` = ? WHERE `userId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, QidAccount entity) {
                // Placeholders 1 to 11 carry the new column values, in the same order as the
                // insert adapter.
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUserId());
                }
                if (entity.getSite() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getSite());
                }
                if (entity.getTokenRefreshBehavior() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getTokenRefreshBehavior());
                }
                if (entity.getAccessToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getAccessToken());
                }
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getRefreshToken());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getDisplayName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getEmail());
                }
                if (entity.getPhone() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPhone());
                }
                statement.bindLong(9, entity.getCreateTime());
                statement.bindLong(10, entity.getLastUpdateTime());
                statement.bindLong(11, QidAccountDao_Impl.this.__qidStatusConverters.fromUserStatus(entity.getStatus()));
                // Placeholder 12 repeats userId for the WHERE clause. The update therefore
                // rewrites the row that already has this userId and cannot move it to another id.
                // If no row has this userId, nothing changes and no error is raised.
                if (entity.getUserId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getUserId());
                }
            }
        };
        this.__updateAdapterOfQidCredentialsAsQidAccount = new EntityDeleteOrUpdateAdapter<QidCredentials>() {
            @Override
            protected String createQuery() {
                // Only userId, tokenRefreshBehavior, accessToken and refreshToken change. Site,
                // the contact fields, both times and status keep their stored values, so
                // lastUpdateTime does not move when the credentials change.
                return "UPDATE OR ABORT `QidAccount` SET `userId` = ?,`tokenRefreshBehavior` = ?,`accessToken` = ?,`refreshToken` = ? WHERE `userId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, QidCredentials entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getUserId());
                }
                if (entity.getTokenRefreshBehavior() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getTokenRefreshBehavior());
                }
                if (entity.getAccessToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getAccessToken());
                }
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getRefreshToken());
                }
                // Placeholder 5 is the WHERE key and takes the same userId as placeholder 1, so
                // the matched row keeps its id.
                if (entity.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getUserId());
                }
            }
        };
    }

    /**
     * Runs the insert adapter on a writable connection inside a transaction (read-only false,
     * transaction true) and resumes with Unit. A row skipped by OR IGNORE still completes
     * normally.
     */
    @Override
    public Object insert(final QidAccount qidAccount, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            this.__insertAdapterOfQidAccount.insert(_connection, qidAccount);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Removes the row with the entity's userId. A missing row is not an error, and the call still
     * resumes with Unit.
     */
    @Override
    public Object delete(final QidAccount qidAccount, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            this.__deleteAdapterOfQidAccount.handle(_connection, qidAccount);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * An exception from OR ABORT leaves the transaction unmarked, so it rolls back and the
     * exception is thrown from the suspending call.
     */
    @Override
    public Object update(final QidAccount qidAccount, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            this.__updateAdapterOfQidAccount.handle(_connection, qidAccount);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Updates the credential columns of the account named by qidCredentials.getUserId(). An
     * unknown userId changes no row.
     */
    @Override
    public Object updateCredentials(final QidCredentials qidCredentials, Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            this.__updateAdapterOfQidCredentialsAsQidAccount.handle(_connection, qidCredentials);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Passing _cont into super.upsert keeps the base method on this transaction. Any DAO calls it
     * makes then commit together, or all roll back if one of them throws.
     */
    @Override
    public Object upsert(final QidAccount qidAccount, Continuation<? super Unit> continuation) {
        // Runs the base class implementation inside a single transaction
        return DBUtil.performInTransactionSuspending(this.__db, _cont -> super.upsert(qidAccount, _cont), continuation);
    }

    @Override
    public Object getQidAccountList(final QidStatus status, Continuation<? super List<QidAccount>> continuation) {
        // Newest lastUpdateTime comes first, and ties go to the older createTime. For example,
        // rows (lastUpdateTime 200, createTime 9), (100, 5) and (100, 3) come back as 200/9,
        // 100/3, 100/5.
        final String _sql = "SELECT * FROM QidAccount WHERE status = ? ORDER BY lastUpdateTime DESC, createTime ASC";
        // The flags true and false give a read-only connection with no transaction, since this
        // query only reads.
        return DBUtil.performSuspending(this.__db, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // The status is bound through the same converter used on write. Otherwise the
                // stored numbers would not match and the list would be empty.
                _stmt.bindLong(1, this.__qidStatusConverters.fromUserStatus(status));
                // Column positions are looked up by name because SELECT * follows the table's
                // column order. The OrThrow variant fails the call when a column is missing
                // instead of reading the wrong index.
                int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _columnIndexOfSite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "site");
                int _columnIndexOfTokenRefreshBehavior = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tokenRefreshBehavior");
                int _columnIndexOfAccessToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accessToken");
                int _columnIndexOfRefreshToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "refreshToken");
                int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
                int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
                int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
                int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
                int _columnIndexOfLastUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTime");
                int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                List<QidAccount> _result = new ArrayList<>();
                // Each step() moves to the next row and returns false after the last one. With no
                // matching rows the result is an empty list, not null.
                while (_stmt.step()) {
                    // Text columns are null-checked, so a NULL cell becomes a null field instead
                    // of a call to getText on NULL.
                    String _tmpUserId = _stmt.isNull(_columnIndexOfUserId) ? null : _stmt.getText(_columnIndexOfUserId);
                    String _tmpSite = _stmt.isNull(_columnIndexOfSite) ? null : _stmt.getText(_columnIndexOfSite);
                    String _tmpTokenRefreshBehavior = _stmt.isNull(_columnIndexOfTokenRefreshBehavior) ? null : _stmt.getText(_columnIndexOfTokenRefreshBehavior);
                    String _tmpAccessToken = _stmt.isNull(_columnIndexOfAccessToken) ? null : _stmt.getText(_columnIndexOfAccessToken);
                    String _tmpRefreshToken = _stmt.isNull(_columnIndexOfRefreshToken) ? null : _stmt.getText(_columnIndexOfRefreshToken);
                    String _tmpDisplayName = _stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName);
                    String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
                    String _tmpPhone = _stmt.isNull(_columnIndexOfPhone) ? null : _stmt.getText(_columnIndexOfPhone);
                    // The numeric columns are read directly. In SQLite a NULL cell read as an
                    // integer gives 0.
                    long _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
                    long _tmpLastUpdateTime = _stmt.getLong(_columnIndexOfLastUpdateTime);
                    // The status is read as a long, narrowed to int, then converted back to a
                    // QidStatus.
                    QidStatus _tmpStatus = this.__qidStatusConverters.toUserStatus((int) _stmt.getLong(_columnIndexOfStatus));
                    _result.add(new QidAccount(_tmpUserId, _tmpSite, _tmpTokenRefreshBehavior, _tmpAccessToken, _tmpRefreshToken, _tmpDisplayName, _tmpEmail, _tmpPhone, _tmpCreateTime, _tmpLastUpdateTime, _tmpStatus));
                }
                return _result;
            } finally {
                // Closing in finally releases the prepared statement even when binding or reading
                // throws.
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getAllQidAccounts(Continuation<? super List<QidAccount>> continuation) {
        // Without WHERE or ORDER BY, every row is returned in whatever order SQLite produces, and
        // callers cannot rely on that order. An empty table gives an empty list.
        final String _sql = "SELECT * FROM QidAccount";
        return DBUtil.performSuspending(this.__db, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _columnIndexOfSite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "site");
                int _columnIndexOfTokenRefreshBehavior = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tokenRefreshBehavior");
                int _columnIndexOfAccessToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accessToken");
                int _columnIndexOfRefreshToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "refreshToken");
                int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
                int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
                int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
                int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
                int _columnIndexOfLastUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTime");
                int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                List<QidAccount> _result = new ArrayList<>();
                // Rows are mapped the same way as in getQidAccountList.
                while (_stmt.step()) {
                    String _tmpUserId = _stmt.isNull(_columnIndexOfUserId) ? null : _stmt.getText(_columnIndexOfUserId);
                    String _tmpSite = _stmt.isNull(_columnIndexOfSite) ? null : _stmt.getText(_columnIndexOfSite);
                    String _tmpTokenRefreshBehavior = _stmt.isNull(_columnIndexOfTokenRefreshBehavior) ? null : _stmt.getText(_columnIndexOfTokenRefreshBehavior);
                    String _tmpAccessToken = _stmt.isNull(_columnIndexOfAccessToken) ? null : _stmt.getText(_columnIndexOfAccessToken);
                    String _tmpRefreshToken = _stmt.isNull(_columnIndexOfRefreshToken) ? null : _stmt.getText(_columnIndexOfRefreshToken);
                    String _tmpDisplayName = _stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName);
                    String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
                    String _tmpPhone = _stmt.isNull(_columnIndexOfPhone) ? null : _stmt.getText(_columnIndexOfPhone);
                    long _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
                    long _tmpLastUpdateTime = _stmt.getLong(_columnIndexOfLastUpdateTime);
                    QidStatus _tmpStatus = this.__qidStatusConverters.toUserStatus((int) _stmt.getLong(_columnIndexOfStatus));
                    _result.add(new QidAccount(_tmpUserId, _tmpSite, _tmpTokenRefreshBehavior, _tmpAccessToken, _tmpRefreshToken, _tmpDisplayName, _tmpEmail, _tmpPhone, _tmpCreateTime, _tmpLastUpdateTime, _tmpStatus));
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getQidAccount(final String userId, Continuation<? super QidAccount> continuation) {
        // LIMIT 1 stops after the first match, so at most one account is built.
        final String _sql = "SELECT * FROM QidAccount WHERE userId = ? LIMIT 1";
        return DBUtil.performSuspending(this.__db, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                // A null userId binds NULL, which matches no row, so the result is null.
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userId);
                }
                int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _columnIndexOfSite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "site");
                int _columnIndexOfTokenRefreshBehavior = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tokenRefreshBehavior");
                int _columnIndexOfAccessToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accessToken");
                int _columnIndexOfRefreshToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "refreshToken");
                int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
                int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
                int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
                int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
                int _columnIndexOfLastUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTime");
                int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                // Stays null when no row matches, and the suspending call then resumes with null.
                QidAccount _result = null;
                if (_stmt.step()) {
                    String _tmpUserId = _stmt.isNull(_columnIndexOfUserId) ? null : _stmt.getText(_columnIndexOfUserId);
                    String _tmpSite = _stmt.isNull(_columnIndexOfSite) ? null : _stmt.getText(_columnIndexOfSite);
                    String _tmpTokenRefreshBehavior = _stmt.isNull(_columnIndexOfTokenRefreshBehavior) ? null : _stmt.getText(_columnIndexOfTokenRefreshBehavior);
                    String _tmpAccessToken = _stmt.isNull(_columnIndexOfAccessToken) ? null : _stmt.getText(_columnIndexOfAccessToken);
                    String _tmpRefreshToken = _stmt.isNull(_columnIndexOfRefreshToken) ? null : _stmt.getText(_columnIndexOfRefreshToken);
                    String _tmpDisplayName = _stmt.isNull(_columnIndexOfDisplayName) ? null : _stmt.getText(_columnIndexOfDisplayName);
                    String _tmpEmail = _stmt.isNull(_columnIndexOfEmail) ? null : _stmt.getText(_columnIndexOfEmail);
                    String _tmpPhone = _stmt.isNull(_columnIndexOfPhone) ? null : _stmt.getText(_columnIndexOfPhone);
                    long _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
                    long _tmpLastUpdateTime = _stmt.getLong(_columnIndexOfLastUpdateTime);
                    QidStatus _tmpStatus = this.__qidStatusConverters.toUserStatus((int) _stmt.getLong(_columnIndexOfStatus));
                    _result = new QidAccount(_tmpUserId, _tmpSite, _tmpTokenRefreshBehavior, _tmpAccessToken, _tmpRefreshToken, _tmpDisplayName, _tmpEmail, _tmpPhone, _tmpCreateTime, _tmpLastUpdateTime, _tmpStatus);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getCredentials(final String userId, Continuation<? super QidCredentials> continuation) {
        // Reads only the four credential columns, so the profile fields, times and status are
        // never loaded.
        final String _sql = "SELECT userId, tokenRefreshBehavior, accessToken, refreshToken FROM QidAccount WHERE userId = ? LIMIT 1";
        return DBUtil.performSuspending(this.__db, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userId);
                }
                // Stays null when no row has this userId.
                QidCredentials _result = null;
                if (_stmt.step()) {
                    // Fixed indexes 0 to 3 follow the order of the SELECT list, so reordering that
                    // list means changing these indexes too.
                    String _tmpUserId = _stmt.isNull(0) ? null : _stmt.getText(0);
                    String _tmpTokenRefreshBehavior = _stmt.isNull(1) ? null : _stmt.getText(1);
                    String _tmpAccessToken = _stmt.isNull(2) ? null : _stmt.getText(2);
                    String _tmpRefreshToken = _stmt.isNull(3) ? null : _stmt.getText(3);
                    _result = new QidCredentials(_tmpUserId, _tmpTokenRefreshBehavior, _tmpAccessToken, _tmpRefreshToken);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object countUserId(final String userId, Continuation<? super Integer> continuation) {
        // COUNT(*) always returns exactly one row, even when nothing matches. An unknown or null
        // userId therefore gives Integer 0.
        final String _sql = "SELECT COUNT(*) FROM QidAccount WHERE userId = ?";
        return DBUtil.performSuspending(this.__db, true, false, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userId);
                }
                Integer _result = null;
                if (_stmt.step()) {
                    if (!_stmt.isNull(0)) {
                        // The count is read as a long and narrowed to int.
                        _result = Integer.valueOf((int) _stmt.getLong(0));
                    }
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object updateStatus(final String userId, final QidStatus status, Continuation<? super Unit> continuation) {
        // Changes only the status column; lastUpdateTime and every other column stay as they were.
        // A userId with no row updates nothing and raises no error.
        final String _sql = "UPDATE QidAccount SET status=? WHERE userId = ?";
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.bindLong(1, this.__qidStatusConverters.fromUserStatus(status));
                if (userId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, userId);
                }
                // One step() runs the UPDATE, which returns no rows.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object invalidateAccessToken(final String userId, Continuation<? super Unit> continuation) {
        // Stores empty text in accessToken, not NULL, so later reads get an empty string rather
        // than null. refreshToken and every other column are kept.
        final String _sql = "UPDATE QidAccount SET accessToken = '' WHERE userId = ?";
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userId);
                }
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object invalidateCredential(final String userId, Continuation<? super Unit> continuation) {
        // Empties both tokens but keeps the row, with its status and profile fields.
        // deleteByUserId removes the row instead.
        final String _sql = "UPDATE QidAccount SET accessToken = '', refreshToken = '' WHERE userId = ?";
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userId);
                }
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object deleteByUserId(final String userId, final QidStatus status, Continuation<? super Unit> continuation) {
        // Both conditions must hold. For example, a row whose status converts to a different
        // number than the one passed stays in the table, even though its userId matches.
        final String _sql = "DELETE FROM QidAccount WHERE userId = ? AND status = ?";
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                if (userId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, userId);
                }
                // The status goes through the same converter as on write, so the numbers compare
                // equal.
                _stmt.bindLong(2, this.__qidStatusConverters.fromUserStatus(status));
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object deleteAllQidAccount(Continuation<? super Unit> continuation) {
        // Removes every row in one statement inside one transaction. The table itself stays, and
        // an empty table is not an error.
        final String _sql = "DELETE FROM QidAccount";
        return DBUtil.performSuspending(this.__db, false, true, _connection -> {
            SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }
}
