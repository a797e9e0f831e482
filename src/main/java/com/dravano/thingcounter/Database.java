/*
 * Holds one process-wide Room database named "database", built lazily on the first getInstance
 * call from the application context. A schema version change without a migration makes Room drop
 * and rebuild the tables.
 */
package com.dravano.thingcounter;

import android.content.Context;

public abstract class Database extends androidx.room.RoomDatabase {

    private static volatile Database instance;

    public static Database getInstance(Context context) {
        synchronized (Database.class) {
            if (instance == null) {
                androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(context.getApplicationContext(),
                        Database.class, "database");
                builder.fallbackToDestructiveMigration();
                instance = (Database) builder.build();
            }
        }
        return instance;
    }

    public abstract CounterDao counterDao();
}
