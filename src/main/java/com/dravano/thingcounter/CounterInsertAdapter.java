/*
 * Writes a new counter_table row for the DAO's insertCounter, binding eleven Counter fields in the
 * same order as the column list.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CounterInsertAdapter extends androidx.room.EntityInsertionAdapter<Counter> {
  final CounterDaoImpl dao;

  CounterInsertAdapter(CounterDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif writes an index of 0 into id as NULL instead of 0, and OR ABORT makes a constraint
    // conflict fail the statement and throw, so the DAO's transaction is not committed.
    return "INSERT OR ABORT INTO `counter_table`(`id`,`name`,`color`,`value`,`reset_value`,`increase_value`,`decrease_value`,`start_time`,`last_reset_time`,`reset_number`,`last_changed_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Counter value) {
    stmt.bindLong(1, value.getIndex());
    // bindString does not accept null, so a missing name is bound as SQL NULL instead.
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
  }
}
