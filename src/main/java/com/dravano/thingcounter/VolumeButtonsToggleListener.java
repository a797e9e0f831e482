/*
 * Flips the settings screen's volume-buttons flag on each click and writes the new value to shared
 * preferences at once, so field and stored setting stay equal.
 */
package com.dravano.thingcounter;

import android.view.View;

class VolumeButtonsToggleListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    VolumeButtonsToggleListener(SettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.volumeButtonsEnabled=!settingsActivity.volumeButtonsEnabled;
        SettingsPrefs.setVolumeButtons(settingsActivity,settingsActivity.volumeButtonsEnabled);
    }

}
