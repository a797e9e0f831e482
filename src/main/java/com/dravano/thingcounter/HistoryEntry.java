package com.dravano.thingcounter;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "history_table")
public class HistoryEntry {

    /**
     * A new entry with entryId left at 0 gets its id from Room on insert.
     */
    @PrimaryKey(autoGenerate = true) @NonNull
    private int entryId;

    @ColumnInfo(name = "counter_id")
    private int counterId;

    /**
     * Per-counter sequence number: addHistoryEntry sets it to the stored entry count plus one.
     */
    @ColumnInfo(name = "intex")
    private int index;

    @ColumnInfo(name = "value")
    private int value;

    @ColumnInfo(name = "entry_time")
    private long entryTime;

    public HistoryEntry() {
    }

    /**
     * id is the counter's id, not this entry's primary key.
     */
    public HistoryEntry(int id, int index, int value, long entryTime) {
        counterId = id;
        this.index = index;
        this.value = value;
        this.entryTime = entryTime;
    }

    public int getCounterId() {
        return counterId;
    }

    public void setCounterId(int counterId) {
        this.counterId = counterId;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
