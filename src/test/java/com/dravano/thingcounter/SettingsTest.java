/*
 * Robolectric tests, built on the AppTestCase helpers, that drive the real settings and main
 * screens. The first test writes each switch through the UI, reads it back from SettingsPrefs, and
 * then reopens the screen. The second checks the privacy link's launched intent, and the third
 * checks that a preference set beforehand reaches the main list.
 */
package com.dravano.thingcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.Test;

public class SettingsTest extends AppTestCase {

    @Test
    public void switchesAreStoredAndShownOnReturn() {
        SettingsActivity settings = open(SettingsActivity.class);
        // Each switch must start off, because one click per switch has to leave every preference
        // true for the asserts below.
        int[] switches = {R.id.sw_vibration, R.id.sw_sound, R.id.sw_volume_buttons, R.id.sw_screen_on};
        for (int id : switches) {
            click(settings, id);
        }
        assertTrue(SettingsPrefs.isVibration(app));
        assertTrue(SettingsPrefs.isSound(app));
        assertTrue(SettingsPrefs.isVolumeButtons(app));
        assertTrue(SettingsPrefs.isScreenOn(app));

        // A new activity instance has to read the stored values, so this checks persistence rather
        // than the first screen's own view state.
        SettingsActivity again = open(SettingsActivity.class);
        for (int id : switches) {
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        }
        // Toggling again on the reopened screen must write false, so the switch stores its state
        // on every change, not only the first.
        click(again, R.id.sw_sound);
        assertFalse(SettingsPrefs.isSound(app));
    }

    @Test
    public void privacyPolicyOpensAViewIntent() {
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.tv_privacy_policy);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }

    @Test
    public void mainListKeepsTheScreenOnWhenSet() {
        // The preference is set before the activity opens, so the list has to pick it up when the
        // screen is created.
        SettingsPrefs.setScreenOn(app, true);
        store(new Counter("Cups", R.color.colorGreen, 4, 1, 2, 3));
        MainActivity main = open(MainActivity.class);
        assertTrue(main.findViewById(R.id.recycler).getKeepScreenOn());
    }
}
