package com.dravano.thingcounter;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and checks counter_table and history_table. The CREATE statements and the column maps in
 * g must describe the same columns as the Counter and HistoryEntry entities.
 */
class DatabaseCallback extends androidx.room.v.a_2 {
    final Database_Impl database;

    DatabaseCallback(Database_Impl database, int version) {
        super(version);
        this.database = database;
    }

    // Creates the tables of the schema
    @Override
        public void a(b.n.a.b_2 supportSqliteDb) {
            supportSqliteDb.a("CREATE TABLE IF NOT EXISTS `counter_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `color` INTEGER NOT NULL, `value` INTEGER NOT NULL, `reset_value` INTEGER NOT NULL, `increase_value` INTEGER NOT NULL, `decrease_value` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `last_reset_time` INTEGER NOT NULL, `reset_number` INTEGER NOT NULL, `last_changed_time` INTEGER NOT NULL)");
            // `intex` is the stored column name that HistoryEntry maps its index field to, so the
            // spelling must stay identical here, in g and in the entity.
            supportSqliteDb.a("CREATE TABLE IF NOT EXISTS `history_table` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `counter_id` INTEGER NOT NULL, `intex` INTEGER NOT NULL, `value` INTEGER NOT NULL, `entry_time` INTEGER NOT NULL)");
            supportSqliteDb.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This row records the schema identity hash next to the tables. Keep it in step with
            // the column definitions above.
            supportSqliteDb.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b14488c575d04df2a572c08dcf1123c1')");
        }

        // Drops the tables of the schema
        @Override
        public void b(b.n.a.b_2 supportSqliteDb) {
            supportSqliteDb.a("DROP TABLE IF EXISTS `counter_table`");
            supportSqliteDb.a("DROP TABLE IF EXISTS `history_table`");
        }

        @Override
        protected void c(b.n.a.b_2 supportSqliteDb) {
            if (database.h != null) {
                int size = database.h.size();
                for (int i = 0; i < size; i++) {
                    ((androidx.room.t.b_2) database.h.get(i)).a(supportSqliteDb);
                }
            }
        }

        @Override
        public void d(b.n.a.b_2 supportSqliteDb) {
            database.a = supportSqliteDb;
            database.a(supportSqliteDb);
            if (database.h != null) {
                int size = database.h.size();
                for (int i = 0; i < size; i++) {
                    ((androidx.room.t.b_2) database.h.get(i)).b(supportSqliteDb);
                }
            }
        }

        @Override
        public void e(b.n.a.b_2 supportSqliteDb) {
        }

        @Override
        public void f(b.n.a.b_2 supportSqliteDb) {
            androidx.room.b.b_2.a(supportSqliteDb);
        }

        // Checks that the existing tables match the expected schema
        @Override
        protected void g(b.n.a.b_2 supportSqliteDb) {
            // Capacity 11 matches the 11 columns of counter_table. The NOT NULL flags mirror the
            // CREATE statement: only name, a nullable TEXT column, is false. The last argument is
            // 1 only for the primary key id.
            HashMap<String, androidx.room.b.c_2.a_2> hashMap = new HashMap<>(11);
            hashMap.put("id", new androidx.room.b.c_2.a_2("id", "INTEGER", true, 1));
            hashMap.put("name", new androidx.room.b.c_2.a_2("name", "TEXT", false, 0));
            hashMap.put("color", new androidx.room.b.c_2.a_2("color", "INTEGER", true, 0));
            hashMap.put("value", new androidx.room.b.c_2.a_2("value", "INTEGER", true, 0));
            hashMap.put("reset_value", new androidx.room.b.c_2.a_2("reset_value", "INTEGER", true, 0));
            hashMap.put("increase_value", new androidx.room.b.c_2.a_2("increase_value", "INTEGER", true, 0));
            hashMap.put("decrease_value", new androidx.room.b.c_2.a_2("decrease_value", "INTEGER", true, 0));
            hashMap.put("start_time", new androidx.room.b.c_2.a_2("start_time", "INTEGER", true, 0));
            hashMap.put("last_reset_time", new androidx.room.b.c_2.a_2("last_reset_time", "INTEGER", true, 0));
            hashMap.put("reset_number", new androidx.room.b.c_2.a_2("reset_number", "INTEGER", true, 0));
            hashMap.put("last_changed_time", new androidx.room.b.c_2.a_2("last_changed_time", "INTEGER", true, 0));
            HashSet<androidx.room.b.c_2.b_2> hashSet = new HashSet<>(0);
            androidx.room.b.c_2 expectedTable = new androidx.room.b.c_2("counter_table", hashMap, hashSet, new HashSet<androidx.room.b.c_2.d>(0));
            androidx.room.b.c_2 foundTable = androidx.room.b.c_2.a(supportSqliteDb, "counter_table");
            // If the table found on disk differs from the expected layout, opening stops with an
            // exception instead of running against unknown columns. The message prints both
            // layouts for comparison.
            if (!expectedTable.equals(foundTable)) {
                throw new IllegalStateException("Migration didn't properly handle counter_table(com.dravano.thingcounter.Counter).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
            }
            // Same check for history_table: five columns, all NOT NULL, with entryId as the only
            // key column.
            hashMap = new HashMap<>(5);
            hashMap.put("entryId", new androidx.room.b.c_2.a_2("entryId", "INTEGER", true, 1));
            hashMap.put("counter_id", new androidx.room.b.c_2.a_2("counter_id", "INTEGER", true, 0));
            hashMap.put("intex", new androidx.room.b.c_2.a_2("intex", "INTEGER", true, 0));
            hashMap.put("value", new androidx.room.b.c_2.a_2("value", "INTEGER", true, 0));
            hashMap.put("entry_time", new androidx.room.b.c_2.a_2("entry_time", "INTEGER", true, 0));
            hashSet = new HashSet<>(0);
            expectedTable = new androidx.room.b.c_2("history_table", hashMap, hashSet, new HashSet<androidx.room.b.c_2.d>(0));
            foundTable = androidx.room.b.c_2.a(supportSqliteDb, "history_table");
            if (!expectedTable.equals(foundTable)) {
                throw new IllegalStateException("Migration didn't properly handle history_table(com.dravano.thingcounter.HistoryEntry).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
            }
        }
    }
