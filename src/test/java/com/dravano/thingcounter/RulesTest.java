/*
 * These tests check rules beneath the screens: the date, time and duration formats, how elapsed
 * time splits into hours, minutes and seconds, and the database's refusal to open a table of a
 * different shape. They also check that the view model answers for the id asked even after serving
 * another id, and that the selected counter survives closing its screen.
 */
package com.dravano.thingcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.Calendar;

public class RulesTest extends AppTestCase {

    private static long at(int year, int month, int day, int hour, int minute) {
        // The calendar uses the default time zone, and clear() zeroes every field, including
        // milliseconds, so only the given values count; the month is given from 1 and stored from
        // 0.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void timeFormatsPadTheirFields() {
        long early = at(2024, 3, 7, 9, 5);
        assertEquals("2024/03/07", TimeUtils.formatDate(early));
        assertEquals("09 : 05", TimeUtils.formatTime(early));
        assertEquals("2024/03/7 09:05", TimeUtils.formatDateTime(early));
        long late = at(2024, 11, 23, 18, 45);
        assertEquals("2024/11/23", TimeUtils.formatDate(late));
        assertEquals("18 : 45", TimeUtils.formatTime(late));
        assertEquals("2024/11/23 18:45", TimeUtils.formatDateTime(late));
        // Minutes and seconds are padded to two digits, but hours are not: 3 stays 3, while 7
        // becomes 07.
        assertEquals("3h 07m 09s", TimeUtils.formatDuration(app, 3, 7, 9));
        assertEquals("12h 30m 45s", TimeUtils.formatDuration(app, 12, 30, 45));
    }

    @Test
    public void elapsedTimeSplitsIntoHoursMinutesSeconds() {
        Counter counter = new Counter("Cups", R.color.colorRed, 0, 0, 1, 1);
        counter.setLastStart(TimeUtils.currentTimeMillis() - 3725000L);
        // 3725000 ms is 1 h 2 min 5 s; the pattern allows one second to pass while the test runs.
        assertTrue(counter.formatElapsed(app).matches("1h 02m 0[5-6]s"));
        counter.setLastStart(TimeUtils.currentTimeMillis() - 26L * 3600000L);
        // 26 hours are shown as 26h, not carried into days.
        assertTrue(counter.formatElapsed(app).matches("26h 00m 0[0-1]s"));
    }

    @Test
    public void schemaCheckRefusesATableThatDiffers() {
        // The file is created under the name the app's database opens, with a counter_table that
        // has only id and name.
        SQLiteDatabase file = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("database"), null);
        file.execSQL("CREATE TABLE `counter_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        file.execSQL("CREATE TABLE `history_table` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `counter_id` INTEGER NOT NULL, `intex` INTEGER NOT NULL, `value` INTEGER NOT NULL, `entry_time` INTEGER NOT NULL)");
        file.setVersion(2);
        file.close();
        try {
            // Opening the database writable is what runs the schema check, which must throw and
            // name counter_table.
            Database.getInstance(app).getOpenHelper().getWritableDatabase();
            fail("opened a counter_table that differs");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("counter_table"));
        }
    }

    @Test
    public void viewModelReturnsTheCounterAndHistoryOfTheAskedId() {
        int cups = store(new Counter("Cups", R.color.colorGreen, 4, 1, 2, 3)).getIndex();
        int laps = store(new Counter("Laps", R.color.colorGreen, 9, 1, 2, 3)).getIndex();
        // Only Cups gets a history entry, so the history for Laps must stay empty.
        repository.insertThing(new HistoryEntry(cups, 1, 4, 0L));
        CounterViewModel model = new CounterViewModel(app);
        // The calls alternate between the two ids, so that an answer left over from the previous
        // id would show up as the wrong counter or history.
        model.getHistory(cups);
        assertTrue(model.getCounter(laps) != null && model.getHistory(laps).isEmpty());
        model.getCounter(cups);
        model.getHistory(laps);
        assertEquals("Laps", model.getCounter(laps).getName());
    }

    @Test
    public void selectionIsKeptAcrossScreens() {
        store(new Counter("Cups", R.color.colorGreen, 4, 1, 2, 3));
        Counter laps = new Counter("Laps", R.color.colorGreen, 9, 1, 2, 3);
        // Laps is created one second later, so it is listed first and Cups sits at position 1.
        laps.setCreatedAt(laps.getCreatedAt() + 1000L);
        store(laps);
        MainActivity main = open(MainActivity.class);
        card(main, 1).performClick();
        CounterActivity screen = (CounterActivity) follow(main);
        assertEquals("Cups", screen.getSupportActionBar().getTitle());
        screen.finish();
        // Finishing the screen keeps the selection; both a new view model and a screen opened
        // without an intent still give Cups.
        assertEquals("Cups", new CounterViewModel(app).getSelectedCounter().getName());
        assertEquals("Cups", ((CounterActivity) open(CounterActivity.class)).counter.getName());
    }
}
