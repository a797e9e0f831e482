/*
 * A shared statement that removes every row of history_table; the DAO's deleteAllHistory acquires
 * it, runs it and releases it.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;

class HistoryDeleteAllQuery extends androidx.room.SharedSQLiteStatement {
  final CounterDaoImpl dao;

  HistoryDeleteAllQuery(CounterDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM history_table";
  }
}
