package com.dravano.thingcounter;

import java.util.HashMap;
import java.util.Set;

public final class Database_Impl extends Database {
    private volatile CounterDao daoInstance;

    @Override
    protected b.n.a.c_2 a(androidx.room.a_2 config) {
        androidx.room.v openCallback = new androidx.room.v(config, new DatabaseCallback(this, 2), "b14488c575d04df2a572c08dcf1123c1", "0a32a8bf10271b5c04d6d758676ab933");
        b.n.a.c_2.b_2.a_2 builder = b.n.a.c_2.b_2.a(config.b);
        builder.a(config.c);
        builder.a(openCallback);
        b.n.a.c_2.b_2 configuration = builder.a();
        return config.a.a(configuration);
    }

    @Override
    protected androidx.room.h d() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // No shadow tables or views; lists the two tables, counter_table and history_table.
        return new androidx.room.h(this, shadowTablesMap, viewTables, new String[] { "counter_table", "history_table" });
    }

    @Override
    public CounterDao counterDao() {
        // Double-checked: the volatile field is read without the lock, then rechecked inside it,
        // so only one CounterDaoImpl is ever created.
        if (daoInstance != null) {
            return daoInstance;
        }
        synchronized(this) {
            if(daoInstance == null) {
                daoInstance = new CounterDaoImpl(this);
            }
            return daoInstance;
        }
    }
}
