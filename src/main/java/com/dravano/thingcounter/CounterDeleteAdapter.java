/*
 * Deletes one counter_table row for the DAO's deleteCounter, binding the counter's index to the id
 * placeholder so that key alone decides which row goes.
 */
package com.dravano.thingcounter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CounterDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Counter> {
  final CounterDaoImpl dao;

  CounterDeleteAdapter(CounterDaoImpl dao, RoomDatabase __db) {
    super(__db);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `counter_table` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Counter value) {
    stmt.bindLong(1, value.getIndex());
  }
}
