/*
 * Flips the settings screen's screen-on flag on each click and writes the new value to shared
 * preferences at once, so field and stored setting match.
 */
package com.dravano.thingcounter;

import android.view.View;

class ScreenOnToggleListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    ScreenOnToggleListener(SettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.screenOnEnabled=!settingsActivity.screenOnEnabled;
        SettingsPrefs.setScreenOn(settingsActivity,settingsActivity.screenOnEnabled);
    }

}
