/*
 * These tests cover the main list: the order of counters and the welcome view, counting from the
 * card buttons, and how history entries are made or updated. They also cover swipe delete with
 * undo, the delete-all and reset-all menu actions behind their yes/no dialogs, player release on
 * return, and the settings menu. Each counter is stored through the repository before the screen
 * opens, and results are read back from the repository as well as from the cards.
 */
package com.dravano.thingcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

public class MainScreenTest extends AppTestCase {

    private Counter counter(String name, long createdAt) {
        // Every helper counter has, as the assertions read it: count 5, reset value 1, step 2,
        // decrement 3. createdAt decides its place in the list.
        Counter counter = new Counter(name, R.color.colorTeal, 5, 1, 2, 3);
        counter.setCreatedAt(createdAt);
        return store(counter);
    }

    @Test
    public void listsStoredCountersNewestFirstOrWelcomesWhenEmpty() {
        MainActivity empty = open(MainActivity.class);
        // With no stored counters, the welcome view is shown.
        assertEquals(View.VISIBLE, empty.welcomeView.getVisibility());

        counter("Older", 1000L);
        counter("Newer", 2000L);
        MainActivity main = open(MainActivity.class);
        assertEquals(View.GONE, main.welcomeView.getVisibility());
        // The counter with the larger createdAt, 2000, is listed first.
        assertEquals("Newer", text(card(main, 0), R.id.tv_name));
        assertEquals("Older", text(card(main, 1), R.id.tv_name));
        assertEquals("5", text(card(main, 1), R.id.tv_value));
    }

    @Test
    public void plusAndMinusCountByTheStepsStoreAndRecordHistory() {
        int id = counter("Cups", 1000L).getIndex();
        MainActivity main = open(MainActivity.class);
        click(card(main, 0), R.id.b_increase);
        // A plus tap adds the step: 5 + 2 = 7.
        assertEquals("7", text(card(main, 0), R.id.tv_value));
        click(card(main, 0), R.id.v_increase);
        click(card(main, 0), R.id.b_decrease);
        click(card(main, 0), R.id.v_decrease);
        // The second plus and the two minus areas give 7 + 2 - 3 - 3 = 3.
        assertEquals("3", text(card(main, 0), R.id.tv_value));
        assertEquals(3, stored("Cups").getCount());
        // Quick changes fold into one entry, which holds the count.
        List<HistoryEntry> history = repository.getThings(id);
        assertEquals(1, history.size());
        assertEquals(3, history.get(0).getValue());
        assertLogged("item_use");
    }

    @Test
    public void historyGoesToTheTappedCounterAfterAnotherWasOpened() {
        // First has the later createdAt, so it sits at position 0 and Second at position 1.
        int second = counter("Second", 1000L).getIndex();
        int first = counter("First", 2000L).getIndex();
        MainActivity main = open(MainActivity.class);
        click(card(main, 1), R.id.b_increase);
        click(card(main, 0), R.id.b_increase);
        // This tap selects Second and starts the counter screen, which the test does not follow;
        // the list stays in use.
        card(main, 1).performClick();
        idle();
        click(card(main, 1), R.id.b_increase);
        assertEquals(7, repository.getThings(first).get(0).getValue());
        // Second got two increases, 5 + 2 + 2 = 9, and First got one, 7, so each entry went to the
        // card that was tapped.
        assertEquals(9, repository.getThings(second).get(0).getValue());
    }

    @Test
    public void soundPlayersAreReleasedOnReturn() throws Exception {
        SettingsPrefs.setSound(app, true);
        MainActivity main = open(MainActivity.class);
        // The player is released on return both with sound on and after sound is turned off.
        assertReleasedOnReturn(main);
        SettingsPrefs.setSound(app, false);
        assertReleasedOnReturn(main);
    }

    @Test
    public void changeAfterAMinuteAddsAnEntryAndQuickOnesUpdateIt() {
        // Laps starts at count 0 with step 1, and its session and only history entry are dated two
        // minutes back.
        Counter counter = new Counter("Laps", R.color.colorTeal, 0, 0, 1, 1);
        counter.setSessionStart(TimeUtils.currentTimeMillis() - 120000L);
        int id = store(counter).getIndex();
        // As the assertions read them, the arguments are counter id, entry index 1, value 0 and
        // time.
        repository.insertThing(new HistoryEntry(id, 1, 0, TimeUtils.currentTimeMillis() - 120000L));
        MainActivity main = open(MainActivity.class);

        click(card(main, 0), R.id.b_increase);
        List<HistoryEntry> history = repository.getThings(id);
        assertEquals(2, history.size());
        assertEquals(2, history.get(0).getIndex());
        // A change more than a minute after the last entry adds a new entry, index 2, holding the
        // count 1; history lists the newest entry first.
        assertEquals(1, history.get(0).getValue());

        click(card(main, 0), R.id.b_increase);
        history = repository.getThings(id);
        assertEquals(2, history.size());
        // A second change within the minute updates that entry to 2, and the older entry keeps 0.
        assertEquals(2, history.get(0).getValue());
        assertEquals(0, history.get(1).getValue());
    }

    @Test
    public void swipeDeletesCounterAndHistoryAndUndoPutsItBack() {
        counter("Second", 1000L);
        int id = counter("First", 2000L).getIndex();
        MainActivity main = open(MainActivity.class);
        click(card(main, 0), R.id.b_increase);
        RecyclerView list = main.findViewById(R.id.recycler);

        // The swipe is simulated by calling onSwiped directly. A left swipe removes the counter
        // together with its history.
        new SwipeDeleteCallback(main, 0, 12).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        assertNull(stored("First"));
        assertTrue(repository.getThings(id).isEmpty());
        // Second moves up to position 0 once First is gone.
        assertEquals("Second", text(card(main, 0), R.id.tv_name));
        assertLogged("item_remove");

        // The snackbar action undoes the delete, and First comes back with the count of 7 it had
        // before the swipe.
        main.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals("First", text(card(main, 0), R.id.tv_name));
        assertEquals(7, stored("First").getCount());

        // A right swipe deletes as well; two swipes at position 0 remove both counters, and the
        // welcome view returns.
        for (int i = 0; i < 2; i++) {
            new SwipeDeleteCallback(main, 0, 12).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
            idle();
        }
        assertTrue(repository.getAllCounters().isEmpty());
        assertEquals(View.VISIBLE, main.welcomeView.getVisibility());
    }

    @Test
    public void deleteAllClearsEverythingOnYesOnly() {
        int id = counter("Cups", 1000L).getIndex();
        MainActivity main = open(MainActivity.class);
        click(card(main, 0), R.id.b_increase);

        shadowOf(main).clickMenuItem(R.id.delete_all);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer keeps the counter.
        assertEquals(1, repository.getAllCounters().size());

        shadowOf(main).clickMenuItem(R.id.delete_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(repository.getAllCounters().isEmpty());
        // The positive answer removes every counter and its history.
        assertTrue(repository.getThings(id).isEmpty());
        assertEquals(View.VISIBLE, main.welcomeView.getVisibility());
    }

    @Test
    public void resetAllRestartsEachCounterOnYesOnly() {
        counter("Cups", 1000L);
        counter("Laps", 2000L);
        MainActivity main = open(MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.reset_all);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer leaves the count at 5.
        assertEquals(5, stored("Cups").getCount());

        shadowOf(main).clickMenuItem(R.id.reset_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        for (String name : new String[] {"Cups", "Laps"}) {
            // The positive answer sets each count to the reset value 1 and each restart count to
            // 1.
            assertEquals(1, stored(name).getCount());
            assertEquals(1, stored(name).getRestartCount());
        }
        assertEquals("1", text(card(main, 0), R.id.tv_value));
    }

    @Test
    public void menuOpensSettings() {
        MainActivity main = open(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.settings);
        // The settings menu item starts the settings screen.
        assertTrue(follow(main) instanceof SettingsActivity);
    }
}
