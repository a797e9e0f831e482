package com.dravano.thingcounter;

import android.view.View;

// Implementation of View.OnClickListener interface to handle undo delete action
class UndoDeleteListener implements View.OnClickListener {

    /**
     * Acts on the view model's selected counter, which MainActivity.deleteCounter sets just before
     * deleting. Selecting another counter before undo changes which one this affects.
     */
    final MainActivity activity; // Reference to the MainActivity
    /**
     * Captured at deletion time; the row is reinserted here even if the list has changed since.
     */
    final int position; // Position of the counter to be restored

    // Constructor to initialize the reference to MainActivity and the position of the counter
    UndoDeleteListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    // Method called when the undo delete action is triggered
    @Override
    public void onClick(View v) {
        // Restore the deleted counter
        activity.viewModel.insertCounter(activity.viewModel.getSelectedCounter());
        // The list is reloaded before the adapter is notified, so it already contains the
        // returning row.
        activity.counters = activity.viewModel.getCounters(true); // Refresh counter data
        activity.adapter.setCounters(activity.counters); // Update adapter with refreshed data
        activity.adapter.notifyItemInserted(position); // Reinsert item at the specified position
        activity.welcomeView.setVisibility(View.GONE); // Set welcome view visibility to GONE
    }
}
