/*
 * A shared statement that removes the history rows of one counter; deleteHistoryOf binds the
 * counter id to its single placeholder at index 1.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;

class HistoryDeleteByCounterQuery extends androidx.room.SharedSQLiteStatement {
  final CounterDaoImpl dao;

  HistoryDeleteByCounterQuery(CounterDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM history_table WHERE counter_id=?";
  }
}
