/*
 * Rewrites all five columns of one history_table row for the DAO's updateHistory, locating the row
 * by its entryId.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class HistoryUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<HistoryEntry> {
  final CounterDaoImpl dao;

  HistoryUpdateAdapter(CounterDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The sixth placeholder is the WHERE entryId, so the entry id is bound both as a new value and
    // as the match key, which leaves the key unchanged.
    return "UPDATE OR ABORT `history_table` SET `entryId` = ?,`counter_id` = ?,`intex` = ?,`value` = ?,`entry_time` = ? WHERE `entryId` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
    stmt.bindLong(1, value.getEntryId());
    stmt.bindLong(2, value.getCounterId());
    stmt.bindLong(3, value.getIndex());
    stmt.bindLong(4, value.getValue());
    stmt.bindLong(5, value.getEntryTime());
    stmt.bindLong(6, value.getEntryId());
  }
}
