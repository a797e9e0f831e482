/*
 * Declares storage operations for counters and their history entries: single-row insert, update
 * and delete, bulk deletes, lookups by counter id, and a counter's highest history index.
 */
package com.dravano.thingcounter;

import java.util.List;

public interface CounterDao {
    void insertCounter(Counter counter);
    void insertHistory(HistoryEntry entry);
    void deleteCounter(Counter counter);
    void deleteAllCounters();
    void deleteAllHistory();
    void deleteHistoryOf(int id);
    List<Counter> getAllCounters();
    Counter getCounter(int id);
    List<HistoryEntry> getHistory(int id);
    void updateCounter(Counter counter);
    void updateHistory(HistoryEntry entry);
    int getMaxHistoryIndex(int id);
}
