/*
 * Implements CounterDao on a Room database, running SQL against counter_table and history_table.
 * Writes of a single entity go through the insert, delete and update adapter objects built in the
 * constructor, and bulk and per-counter deletes go through shared prepared statements. Reads build
 * a RoomSQLiteQuery, map the cursor's columns onto Counter or HistoryEntry setters, and then close
 * the cursor and release the query. Every method first asserts that it is not on the main thread,
 * and every write runs inside its own transaction that commits only if the statement completes
 * without throwing.
 */
package com.dravano.thingcounter;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CounterDaoImpl implements CounterDao {
  /**
   * The database that all adapters and statements below are bound to; it is also used for the
   * thread check and for transactions.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter holds one SQL statement from its createQuery and binds a whole entity to it; all
   * are created once in the constructor and reused on every call.
   */
  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfCounter;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfHistoryEntry;

  private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfCounter;

  private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfCounter;

  private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfHistoryEntry;

  /**
   * Reusable single-statement queries: a method acquires one, binds any arguments, executes it and
   * releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryOf;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCounters;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  /**
   * Builds every adapter and shared statement up front, each with this DAO and the same database,
   * so the methods only have to use them.
   */
  public CounterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCounter = new CounterInsertAdapter(this, __db);
    this.__insertionAdapterOfHistoryEntry = new HistoryInsertAdapter(this, __db);
    this.__deletionAdapterOfCounter = new CounterDeleteAdapter(this, __db);
    this.__updateAdapterOfCounter = new CounterUpdateAdapter(this, __db);
    this.__updateAdapterOfHistoryEntry = new HistoryUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteHistoryOf = new HistoryDeleteByCounterQuery(this, __db);
    this.__preparedStmtOfDeleteAllCounters = new CounterDeleteAllQuery(this, __db);
    this.__preparedStmtOfDeleteAllHistory = new HistoryDeleteAllQuery(this, __db);
  }

  /**
   * Runs the insert between beginTransaction and endTransaction, with setTransactionSuccessful
   * called only after the insert succeeds.
   */
  @Override
  public void insertCounter(Counter counter) {
    // Room throws here when called on the main thread unless the database was built to allow
    // main-thread queries, so callers have to run these methods on a background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block still runs.
      __insertionAdapterOfCounter.insert(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Follows the same transaction pattern as insertCounter; the adapter's SQL writes an entryId of
   * 0 as NULL.
   */
  @Override
  public void insertHistory(HistoryEntry entry) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id inside the same transaction sequence, so nothing is committed when it fails.
   */
  @Override
  public void deleteCounter(Counter counter) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds only the counter's index as the id, so the other fields of the passed object
      // have no effect on which row is deleted.
      __deletionAdapterOfCounter.handle(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before beginTransaction and releases it after endTransaction,
   * so it is never handed out twice at once.
   */
  @Override
  public void deleteAllCounters() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCounters.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of counter_table; the affected-row count that executeUpdateDelete
      // returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCounters.release(_stmt);
    }
  }

  /**
   * Uses the same acquire, transaction and release order as deleteAllCounters, applied to
   * history_table.
   */
  @Override
  public void deleteAllHistory() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  /**
   * Deletes the history rows whose counter_id equals id; a counter with no history simply deletes
   * nothing.
   */
  @Override
  public void deleteHistoryOf(int id) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryOf.acquire();
    // Bind positions are 1-based, so the query's single placeholder is index 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteHistoryOf.release(_stmt);
    }
  }

  /**
   * Returns every counter, newest start_time first; an empty table gives an empty list, not null.
   */
  @Override
  public List<Counter> getAllCounters() {
    final String _sql = "SELECT * FROM counter_table ORDER BY start_time DESC";
    // The argument count is 0 because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is missing, so a schema mismatch fails at once rather than yielding wrong
      // fields.
      final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // Column names differ from the setters: value feeds the count, reset_value the initial
      // count, increase_value and decrease_value the two steps, start_time the creation time,
      // last_reset_time the last start, reset_number the restart count and last_changed_time the
      // session start.
      final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfInitialCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reset_value");
      final int _cursorIndexOfStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "increase_value");
      final int _cursorIndexOfDecrementStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "decrease_value");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfLastStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_reset_time");
      final int _cursorIndexOfRestartCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reset_number");
      final int _cursorIndexOfSessionStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_changed_time");
      // The list is sized to the row count up front, so it does not need to grow while rows are
      // read.
      final List<Counter> _result = new ArrayList<Counter>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final Counter _item;
        _item = new Counter();
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        // A NULL name comes back as null here, and the insert and update adapters write null back
        // as NULL.
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        _item.setInitialCount(_cursor.getInt(_cursorIndexOfInitialCount));
        _item.setStep(_cursor.getInt(_cursorIndexOfStep));
        _item.setDecrementStep(_cursor.getInt(_cursorIndexOfDecrementStep));
        // The three time columns are read as long, and all other numeric columns as int.
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setLastStart(_cursor.getLong(_cursorIndexOfLastStart));
        _item.setRestartCount(_cursor.getInt(_cursorIndexOfRestartCount));
        _item.setSessionStart(_cursor.getLong(_cursorIndexOfSessionStart));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws; release hands the
      // RoomSQLiteQuery back to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one counter by id using the same column mapping as getAllCounters, and returns null
   * when no row matches.
   */
  @Override
  public Counter getCounter(int id) {
    final String _sql = "SELECT * FROM counter_table WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfInitialCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reset_value");
      final int _cursorIndexOfStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "increase_value");
      final int _cursorIndexOfDecrementStep = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "decrease_value");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfLastStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_reset_time");
      final int _cursorIndexOfRestartCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reset_number");
      final int _cursorIndexOfSessionStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_changed_time");
      final Counter _result;
      // Only the first matching row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Counter();
        _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setColor(_cursor.getInt(_cursorIndexOfColor));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setInitialCount(_cursor.getInt(_cursorIndexOfInitialCount));
        _result.setStep(_cursor.getInt(_cursorIndexOfStep));
        _result.setDecrementStep(_cursor.getInt(_cursorIndexOfDecrementStep));
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setLastStart(_cursor.getLong(_cursorIndexOfLastStart));
        _result.setRestartCount(_cursor.getInt(_cursorIndexOfRestartCount));
        _result.setSessionStart(_cursor.getLong(_cursorIndexOfSessionStart));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one counter's history entries, newest entry_time first, or an empty list when it has
   * none.
   */
  @Override
  public List<HistoryEntry> getHistory(int id) {
    final String _sql = "SELECT * FROM history_table WHERE counter_id=? ORDER BY entry_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEntryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfCounterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "counter_id");
      // The intex column feeds setIndex; the insert, update and max queries use the same column
      // name.
      final int _cursorIndexOfIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "intex");
      final int _cursorIndexOfValue = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfEntryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "entry_time");
      final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntry _item;
        _item = new HistoryEntry();
        _item.setEntryId(_cursor.getInt(_cursorIndexOfEntryId));
        _item.setCounterId(_cursor.getInt(_cursorIndexOfCounterId));
        _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
        _item.setValue(_cursor.getInt(_cursorIndexOfValue));
        _item.setEntryTime(_cursor.getLong(_cursorIndexOfEntryTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes every column of the row whose id equals the counter's index; if no row matches, nothing
   * changes and no error is raised.
   */
  @Override
  public void updateCounter(Counter counter) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfCounter.handle(counter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Works like updateCounter, but on history_table, with rows matched by entryId.
   */
  @Override
  public void updateHistory(HistoryEntry entry) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the largest intex stored for the given counter; for example, entries with intex 1, 2
   * and 5 give 5.
   */
  @Override
  public int getMaxHistoryIndex(int id) {
    final String _sql = "SELECT MAX(intex) FROM history_table WHERE counter_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // An aggregate query returns one row even when the counter has no history, so moveToFirst
      // succeeds and column 0 holds MAX's NULL; the else branch with 0 applies only when no row
      // comes back at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
