/*
 * Flips the settings screen's sound flag on each click and writes the new value to shared
 * preferences at once, so field and stored setting match.
 */
package com.dravano.thingcounter;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    SoundToggleListener(SettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.soundEnabled=!settingsActivity.soundEnabled;
        SettingsPrefs.setSound(settingsActivity,settingsActivity.soundEnabled);
    }

}
