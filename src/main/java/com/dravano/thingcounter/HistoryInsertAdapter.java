/*
 * Writes a new history_table row for the DAO's insertHistory, binding the entry's five fields in
 * column order.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class HistoryInsertAdapter extends androidx.room.EntityInsertionAdapter<HistoryEntry> {
  final CounterDaoImpl dao;

  HistoryInsertAdapter(CounterDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif writes an entryId of 0 as NULL, and OR ABORT makes a constraint conflict throw, so
    // the DAO's transaction is not committed.
    return "INSERT OR ABORT INTO `history_table`(`entryId`,`counter_id`,`intex`,`value`,`entry_time`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
    stmt.bindLong(1, value.getEntryId());
    stmt.bindLong(2, value.getCounterId());
    stmt.bindLong(3, value.getIndex());
    stmt.bindLong(4, value.getValue());
    stmt.bindLong(5, value.getEntryTime());
  }
}
