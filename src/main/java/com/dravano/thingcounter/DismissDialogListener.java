package com.dravano.thingcounter;

import android.content.DialogInterface;

// Implementation of DialogInterface.OnClickListener interface to handle dismiss dialog action
class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Used for "no" on the reset-all dialog. Nothing changes, and the dialog closes on its own
     * after the button press.
     */
    final MainActivity activity; // Reference to the MainActivity

    // Constructor to initialize the reference to MainActivity
    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    // Method called when the dismiss dialog action is triggered
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No action required for dismiss dialog
    }
}
