/*
 * Rewrites every column of one counter_table row for the DAO's updateCounter, choosing the row by
 * the counter's index.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CounterUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Counter> {
  final CounterDaoImpl dao;

  CounterUpdateAdapter(CounterDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // There are twelve placeholders: eleven SET values and then the WHERE id, which is why
    // getIndex is bound twice.
    return "UPDATE OR ABORT `counter_table` SET `id` = ?,`name` = ?,`color` = ?,`value` = ?,`reset_value` = ?,`increase_value` = ?,`decrease_value` = ?,`start_time` = ?,`last_reset_time` = ?,`reset_number` = ?,`last_changed_time` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Counter value) {
    // Position 1 sets id to the same value that position 12 matches on, so the row's key does not
    // change.
    stmt.bindLong(1, value.getIndex());
    // A null name is bound with bindNull, because bindString rejects null.
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    stmt.bindLong(3, value.getColor());
    stmt.bindLong(4, value.getCount());
    stmt.bindLong(5, value.getInitialCount());
    stmt.bindLong(6, value.getStep());
    stmt.bindLong(7, value.getDecrementStep());
    stmt.bindLong(8, value.getCreatedAt());
    stmt.bindLong(9, value.getLastStart());
    stmt.bindLong(10, value.getRestartCount());
    stmt.bindLong(11, value.getSessionStart());
    stmt.bindLong(12, value.getIndex());
  }
}
