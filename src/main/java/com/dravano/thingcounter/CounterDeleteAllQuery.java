/*
 * A shared statement that clears counter_table; the DAO's deleteAllCounters acquires it, runs it
 * and releases it.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;

class CounterDeleteAllQuery extends androidx.room.SharedSQLiteStatement {
  final CounterDaoImpl dao;

  CounterDeleteAllQuery(CounterDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM counter_table";
  }
}
