package com.dravano.thingcounter;

import android.content.Intent;
import android.view.View;

// Implementation of View.OnClickListener interface to handle FAB (Floating Action Button) clicks
class AddCounterClickListener implements View.OnClickListener {

    final MainActivity activity; // Reference to the MainActivity

    // Constructor to initialize the reference to MainActivity
    AddCounterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    // Method called when the FAB (Floating Action Button) is clicked
    @Override
    public void onClick(View v) {
        // The edit-mode preference is cleared before the editor starts, so it reads false on
        // launch.
        activity.viewModel.disableDetailMode();
        Intent intent = new Intent(activity, CounterEditorActivity.class); // Create an intent to start CounterEditorActivity
        activity.startActivity(intent); // Start CounterEditorActivity
    }
}
