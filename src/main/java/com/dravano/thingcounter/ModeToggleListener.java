/*
 * Switches the editor between showing and hiding its advanced settings: it calls the activity
 * method that matches the current advancedVisible flag, then inverts the flag so it records the
 * new state.
 */
package com.dravano.thingcounter;

import android.view.View;

class ModeToggleListener implements View.OnClickListener {
    final CounterEditorActivity activity;

    ModeToggleListener(CounterEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.advancedVisible) {

            activity.hideAdvancedSettings();

        } else {

            activity.showAdvancedSettings();

        }

        activity.advancedVisible = !activity.advancedVisible;
    }
}
