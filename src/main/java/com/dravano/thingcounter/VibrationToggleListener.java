/*
 * Flips the settings screen's vibration flag on each click and writes the new value to shared
 * preferences at once, so field and stored setting match.
 */
package com.dravano.thingcounter;

import android.view.View;

class VibrationToggleListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    VibrationToggleListener(SettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.vibrationEnabled=!settingsActivity.vibrationEnabled;
        SettingsPrefs.setVibration(settingsActivity,settingsActivity.vibrationEnabled);
    }

}
