/*
 * Room database for counter_table and history_table that builds the SQLite open helper, the
 * invalidation tracker, the single CounterDao and a bulk clear. createOpenHelper wraps a
 * DatabaseCallback for schema version 2 in a RoomOpenHelper, which calls it on open to create,
 * validate or drop tables. On open, DatabaseCallback hands the database to this instance and
 * starts invalidation tracking before running the registered callbacks. The tracker,
 * clearAllTables, the CREATE and DROP statements and validateMigration all name the same two
 * tables.
 */
package com.dravano.thingcounter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class Database_Impl extends Database {
    /**
     * Volatile lets counterDao's unlocked first check see a dao fully built by another thread.
     */
    private volatile CounterDao daoInstance;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // The first hash must equal the one createAllTables stores in room_master_table, because
        // the open helper compares the two on open.
        androidx.room.RoomOpenHelper openCallback = new androidx.room.RoomOpenHelper(config, new DatabaseCallback(this, 2), "b14488c575d04df2a572c08dcf1123c1", "0a32a8bf10271b5c04d6d758676ab933");
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openCallback);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        // Only builds the helper through the configured factory; the database file is opened
        // later, on first use.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Observers of these two table names are told when writes touch them; there are no shadow
        // tables or views to map.
        return new androidx.room.InvalidationTracker(this, shadowTablesMap, viewTables, new String[] { "counter_table", "history_table" });
    }

    @Override
    public CounterDao counterDao() {
        // Fast path with no lock once the dao exists.
        if (daoInstance != null) {
            return daoInstance;
        }
        // The check is repeated inside the lock so that two threads racing past the first check
        // still create only one CounterDaoImpl.
        synchronized(this) {
            if(daoInstance == null) {
                daoInstance = new CounterDaoImpl(this);
            }
            return daoInstance;
        }
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction; if the second fails, ending without success rolls
        // back the first, so no table is left half cleared.
        super.beginTransaction();
        try {
            db.execSQL("DELETE FROM `counter_table`");
            db.execSQL("DELETE FROM `history_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

/**
 * Creates and checks counter_table and history_table. The CREATE statements and the column maps in
 * validateMigration must describe the same columns as the Counter and HistoryEntry entities.
 */
class DatabaseCallback extends androidx.room.RoomOpenHelper.Delegate {
    /**
     * Back reference used to reach mCallbacks and mDatabase and to start invalidation tracking.
     */
    final Database_Impl database;

    DatabaseCallback(Database_Impl database, int version) {
        // Version 2 is what the open helper compares with the file's version to choose between
        // creating and migrating.
        super(version);
        this.database = database;
    }

    // Creates the tables of the schema
    @Override
        public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
            // id is the autoincrement key, and name is the only column that may hold null.
            supportSqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `counter_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` INTEGER NOT NULL, `value` INTEGER NOT NULL, `reset_value` INTEGER NOT NULL, `increase_value` INTEGER NOT NULL, `decrease_value` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `last_reset_time` INTEGER NOT NULL, `reset_number` INTEGER NOT NULL, `last_changed_time` INTEGER NOT NULL)");
            // `intex` is the stored column name that HistoryEntry maps its index field to, so the
            // spelling must stay identical here, in validateMigration and in the entity.
            supportSqliteDb.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `counter_id` INTEGER NOT NULL, `intex` INTEGER NOT NULL, `value` INTEGER NOT NULL, `entry_time` INTEGER NOT NULL)");
            // Room keeps the schema hash in row 42 of this table and checks it on later opens.
            supportSqliteDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            supportSqliteDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b14488c575d04df2a572c08dcf1123c1')");
        }

        // Drops the tables of the schema
        @Override
        public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
            // Removes both tables, as done when Room rebuilds the schema destructively.
            supportSqliteDb.execSQL("DROP TABLE IF EXISTS `counter_table`");
            supportSqliteDb.execSQL("DROP TABLE IF EXISTS `history_table`");
        }

        @Override
        protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
            // mCallbacks may be null when none were added; the callbacks run in the order they
            // were registered.
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    database.mCallbacks.get(i).onCreate(supportSqliteDb);
                }
            }
        }

        @Override
        public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
            // mDatabase is set before tracking starts and before user callbacks run, so each of
            // them sees the open database.
            database.mDatabase = supportSqliteDb;
            database.internalInitInvalidationTracker(supportSqliteDb);
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    database.mCallbacks.get(i).onOpen(supportSqliteDb);
                }
            }
        }

        @Override
        public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
        }

        @Override
        public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
            // Clears FTS sync triggers after a migration; neither table here is an FTS table.
            androidx.room.util.DBUtil.dropFtsSyncTriggers(supportSqliteDb);
        }

        // Checks that the existing tables match the expected schema
        @Override
        protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase supportSqliteDb) {
            // Column arguments are name, type, not-null flag and primary key position, which is 1
            // for the key and 0 otherwise. For example name is TEXT with not-null false, matching
            // its CREATE clause without NOT NULL.
            HashMap<String, androidx.room.util.TableInfo.Column> hashMap = new HashMap<>(11);
            hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
            hashMap.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
            hashMap.put("color", new androidx.room.util.TableInfo.Column("color", "INTEGER", true, 0));
            hashMap.put("value", new androidx.room.util.TableInfo.Column("value", "INTEGER", true, 0));
            hashMap.put("reset_value", new androidx.room.util.TableInfo.Column("reset_value", "INTEGER", true, 0));
            hashMap.put("increase_value", new androidx.room.util.TableInfo.Column("increase_value", "INTEGER", true, 0));
            hashMap.put("decrease_value", new androidx.room.util.TableInfo.Column("decrease_value", "INTEGER", true, 0));
            hashMap.put("start_time", new androidx.room.util.TableInfo.Column("start_time", "INTEGER", true, 0));
            hashMap.put("last_reset_time", new androidx.room.util.TableInfo.Column("last_reset_time", "INTEGER", true, 0));
            hashMap.put("reset_number", new androidx.room.util.TableInfo.Column("reset_number", "INTEGER", true, 0));
            hashMap.put("last_changed_time", new androidx.room.util.TableInfo.Column("last_changed_time", "INTEGER", true, 0));
            HashSet<androidx.room.util.TableInfo.ForeignKey> hashSet = new HashSet<>(0);
            androidx.room.util.TableInfo expectedTable = new androidx.room.util.TableInfo("counter_table", hashMap, hashSet, new HashSet<androidx.room.util.TableInfo.Index>(0));
            androidx.room.util.TableInfo foundTable = androidx.room.util.TableInfo.read(supportSqliteDb, "counter_table");
            // A mismatch throws with both layouts in the message, so a bad migration fails on open
            // and not on a later query.
            if (!expectedTable.equals(foundTable)) {
                throw new IllegalStateException("Migration didn't properly handle counter_table(com.dravano.thingcounter.Counter).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
            }
            // The map and set are rebuilt rather than reused, so no counter_table columns leak
            // into the history check.
            hashMap = new HashMap<>(5);
            hashMap.put("entryId", new androidx.room.util.TableInfo.Column("entryId", "INTEGER", true, 1));
            hashMap.put("counter_id", new androidx.room.util.TableInfo.Column("counter_id", "INTEGER", true, 0));
            hashMap.put("intex", new androidx.room.util.TableInfo.Column("intex", "INTEGER", true, 0));
            hashMap.put("value", new androidx.room.util.TableInfo.Column("value", "INTEGER", true, 0));
            hashMap.put("entry_time", new androidx.room.util.TableInfo.Column("entry_time", "INTEGER", true, 0));
            hashSet = new HashSet<>(0);
            expectedTable = new androidx.room.util.TableInfo("history_table", hashMap, hashSet, new HashSet<androidx.room.util.TableInfo.Index>(0));
            foundTable = androidx.room.util.TableInfo.read(supportSqliteDb, "history_table");
            if (!expectedTable.equals(foundTable)) {
                throw new IllegalStateException("Migration didn't properly handle history_table(com.dravano.thingcounter.HistoryEntry).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
            }
        }
    }
}
