/*
 * These tests drive the screen for a single counter through Robolectric, reaching it the way a
 * user does: store a counter, open the main list, tap its card and follow the activity that
 * starts. They check counting by taps, by the decrease area and by volume keys, the single history
 * entry that quick changes fold into, the elapsed-time display, the menu actions, and the sound,
 * vibration and keep-screen-on settings. Counts are checked both on screen and in the repository,
 * so each test also exercises storage.
 */
package com.dravano.thingcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

public class CounterScreenTest extends AppTestCase {

    /** Opens the counter screen the way a user does: a tap on the counter's card. */
    private CounterActivity openCounter(Counter counter) {
        // Each test stores one counter, so that counter's card is at position 0 of the list.
        store(counter);
        MainActivity main = open(MainActivity.class);
        card(main, 0).performClick();
        // A card tap logs item_open before it starts the counter screen.
        assertLogged("item_open");
        return (CounterActivity) follow(main);
    }

    private static void press(CounterActivity screen, int keyCode) {
        // A key press is sent as down then up, the way hardware keys arrive; the assertions expect
        // one count per full press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void tapsCountAndQuickTapsLeaveTheShownCountInTheLatestEntry() {
        // As the assertions read the arguments: count 3, reset value 0, step 2, decrement 1. Two
        // taps on the screen give 3 + 2 + 2 = 7, and the decrease area then gives 7 - 1 = 6.
        CounterActivity screen = openCounter(new Counter("Cups", R.color.colorGreen, 3, 0, 2, 1));
        assertEquals("Cups", screen.getSupportActionBar().getTitle());
        click(screen, R.id.screen);
        click(screen, R.id.screen);
        assertEquals("7", text(screen, R.id.tv_value));
        click(screen, R.id.v_decrease);
        assertEquals("6", text(screen, R.id.tv_value));

        Counter stored = stored("Cups");
        assertEquals(6, stored.getCount());
        // The three quick changes fold into a single history entry that holds the final count, 6.
        List<HistoryEntry> history = repository.getThings(stored.getIndex());
        assertEquals(1, history.size());
        assertEquals(6, history.get(0).getValue());
    }

    @Test
    public void volumeKeysCountOnlyWhenTheSettingIsOn() {
        CounterActivity off = openCounter(new Counter("Cups", R.color.colorGreen, 3, 0, 2, 1));
        press(off, KeyEvent.KEYCODE_VOLUME_UP);
        // With the setting unset, a volume press does not change the stored count of 3.
        assertEquals(3, stored("Cups").getCount());

        SettingsPrefs.setVolumeButtons(app, true);
        // Opened without an intent, the screen shows the counter that the earlier card tap
        // selected.
        CounterActivity on = open(CounterActivity.class);
        press(on, KeyEvent.KEYCODE_VOLUME_UP);
        press(on, KeyEvent.KEYCODE_VOLUME_UP);
        press(on, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Two volume-up presses and one volume-down press give 3 + 2 + 2 - 1 = 6.
        assertEquals("6", text(on, R.id.tv_value));
        assertEquals(6, stored("Cups").getCount());
        press(on, KeyEvent.KEYCODE_BACK);
        // Back still finishes the screen while volume keys count.
        assertTrue(on.isFinishing());
    }

    @Test
    public void elapsedTimeTicksAndLastResetShows() {
        Counter counter = new Counter("Cups", R.color.colorGreen, 3, 0, 2, 1);
        // 3725000 ms is 1 h 2 min 5 s before now.
        counter.setLastStart(TimeUtils.currentTimeMillis() - 3725000L);
        CounterActivity screen = openCounter(counter);
        TextView time = screen.findViewById(R.id.tv_time);
        // Robolectric leaves the window's visibility GONE; the host shows it here, as a device would.
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pattern accepts seconds 05 to 09, which covers the two idled seconds plus the time
        // spent opening the screen.
        assertTrue(time.getText().toString(), time.getText().toString().matches("1h 02m 0[5-9]s"));
        assertEquals(TimeUtils.formatDateTime(counter.getLastStart()), text(screen, R.id.tv_reset_date));
    }

    @Test
    public void menuResetsTheCounter() {
        CounterActivity screen = openCounter(new Counter("Cups", R.color.colorGreen, 3, 10, 2, 1));
        // Reset sets the count to the reset value 10, sets the restart count to 1 and restarts the
        // elapsed time from zero.
        shadowOf(screen).clickMenuItem(R.id.reset_counter);
        assertEquals("10", text(screen, R.id.tv_value));
        assertEquals(10, stored("Cups").getCount());
        assertEquals(1, stored("Cups").getRestartCount());
        assertEquals("0h 00m 00s", text(screen, R.id.tv_time));
    }

    @Test
    public void menuDeletesTheCounterOnYesOnly() {
        CounterActivity screen = openCounter(new Counter("Cups", R.color.colorGreen, 3, 10, 2, 1));
        shadowOf(screen).clickMenuItem(R.id.delete_counter);
        // The negative answer keeps the screen open and the counter unchanged; the positive answer
        // then finishes the screen and removes the counter.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        assertEquals(3, stored("Cups").getCount());

        shadowOf(screen).clickMenuItem(R.id.delete_counter);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertNull(stored("Cups"));
    }

    @Test
    public void menuEditsTheCounterInTheFilledEditor() {
        CounterActivity screen = openCounter(new Counter("Cups", R.color.colorGreen, 3, 10, 2, 1));
        shadowOf(screen).clickMenuItem(R.id.edit_counter);
        CounterEditorActivity editor = (CounterEditorActivity) follow(screen);
        // The editor opened from this menu is filled with the counter's stored name and reset
        // value.
        assertEquals("Cups", text(editor, R.id.et_name));
        assertEquals("10", text(editor, R.id.et_reset_value));
        ((TextView) editor.findViewById(R.id.et_name)).setText("Mugs");
        shadowOf(editor).clickMenuItem(R.id.save);
        idle();
        assertTrue(editor.isFinishing());
        // Saving updates the same counter in place: it is renamed, keeps its count of 3, and no
        // second counter is created.
        assertEquals(3, stored("Mugs").getCount());
        assertEquals(1, repository.getAllCounters().size());
        // After saving, the editor leaves edit mode off in the stored preferences.
        assertFalse(new AppPreferences(app).isEditMode());
    }

    @Test
    public void menuOpensStatistics() {
        CounterActivity screen = openCounter(new Counter("Cups", R.color.colorGreen, 3, 10, 2, 1));
        shadowOf(screen).clickMenuItem(R.id.counter_statistics);
        assertTrue(follow(screen) instanceof StatisticsActivity);
    }

    @Test
    public void soundVibrationAndScreenOnFollowTheSettings() throws Exception {
        // The settings are written before the screen opens, so the screen reads them when it
        // starts.
        SettingsPrefs.setSound(app, true);
        SettingsPrefs.setVibration(app, true);
        SettingsPrefs.setScreenOn(app, true);
        CounterActivity screen = openCounter(new Counter("Cups", R.color.colorGreen, 3, 10, 2, 1));
        assertTrue(screen.findViewById(R.id.tv_value).getKeepScreenOn());
        click(screen, R.id.screen);

        // The player lives in a private field, so it is read through reflection.
        java.lang.reflect.Field upSound = CounterActivity.class.getDeclaredField("upSound");
        upSound.setAccessible(true);
        assertTrue(((MediaPlayer) upSound.get(screen)).isPlaying());
        // The shadow vibrator records the duration of the last vibration, 60 ms for one tap.
        assertEquals(60L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Each return makes new players; the old ones are released, also when sound was turned off.
        assertReleasedOnReturn(screen);
        SettingsPrefs.setSound(app, false);
        assertReleasedOnReturn(screen);
    }
}
