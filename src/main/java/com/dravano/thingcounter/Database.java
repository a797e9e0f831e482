package com.dravano.thingcounter;

import android.content.Context;

public abstract class Database extends androidx.room.t {

    private static volatile Database instance;

    /**
     * One instance per process, built from the application context so no activity is held. The
     * lock is taken on every call.
     */
    public static Database getInstance(Context context) {
        synchronized (Database.class) {
            if (instance == null) {
                androidx.room.t.a_2 builder = androidx.room.s.a(context.getApplicationContext(),
                        Database.class, "database");
                builder.b();
                instance = (Database) builder.a();
            }
        }
        return instance;
    }

    public abstract CounterDao counterDao();
}
