/*
 * Stores, searches and clears saved search terms in the SearchHistoryTable of a Room database.
 * insertSearchTerm writes one row through an insert adapter built once in the constructor.
 * getSearchTerm returns every term that contains the input as a substring. deleteAll empties the
 * table. The two Continuation-taking methods run their work through DBUtil.performSuspending,
 * while deleteAll blocks the calling thread, and all three share the one RoomDatabase passed in.
 */
package com.zendavel.mobile.qumagieV2.repository.search;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.zendavel.mobile.qumagie.database.qumagie.search.SearchHistoryTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<SearchHistoryTable> __insertAdapterOfSearchHistoryTable;

  public SearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Binds the entity's term as the single placeholder, writing SQL NULL when the term is null;
    // OR REPLACE makes a row that hits a key or unique conflict replace the old row instead of
    // failing.
    this.__insertAdapterOfSearchHistoryTable = new EntityInsertAdapter<SearchHistoryTable>() {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SearchHistoryTable` (`search_term`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SearchHistoryTable entity) {
        if (entity.getSearchTerm() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getSearchTerm());
        }
      }
    };
  }

  @Override
  public Object insertSearchTerm(final SearchHistoryTable table,
      final Continuation<? super Unit> $completion) {
    // Runs writable and inside a transaction, and completes with Unit once the row is written.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfSearchHistoryTable.insert(_connection, table);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getSearchTerm(final String input,
      final Continuation<? super List<SearchHistoryTable>> $completion) {
    // The same input fills both placeholders, so an empty input makes the first test true and
    // returns every row, while "cat" matches "wildcat" and "cats"; a null input makes both tests
    // NULL, so no rows come back, and % or _ inside the input act as LIKE wildcards.
    final String _sql = "SELECT search_term FROM SearchHistoryTable WHERE (? = '' OR search_term LIKE '%' || ? || '%')";
    // Opens a read-only connection with no transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (input == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, input);
        }
        if (input == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindText(2, input);
        }
        final List<SearchHistoryTable> _result = new ArrayList<SearchHistoryTable>();
        // Each result row becomes one entity, so no match yields an empty list rather than null.
        while (_stmt.step()) {
          final SearchHistoryTable _item;
          final String _tmpSearch_term;
          if (_stmt.isNull(0)) {
            _tmpSearch_term = null;
          } else {
            _tmpSearch_term = _stmt.getText(0);
          }
          _item = new SearchHistoryTable(_tmpSearch_term);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closes the statement even when binding or stepping throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM SearchHistoryTable";
    // Blocks the caller and runs a single unconditional delete in a write transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
