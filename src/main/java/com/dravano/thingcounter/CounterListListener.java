package com.dravano.thingcounter;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

// Implementation of CounterAdapter.CounterActionListener interface
class CounterListListener implements CounterAdapter.CounterActionListener {

    final MainActivity activity; // Reference to the MainActivity

    // Constructor to initialize the reference to MainActivity
    CounterListListener(MainActivity activity) {
        this.activity = activity;
    }

    // Method called when the "Increase" action is triggered for a counter at a specific position
    @Override
    public void onIncrease(int position) {
        activity.increaseCounter(position); // Increment the counter at the given position
        // Increase and decrease log the same event name, so analytics cannot tell them apart.
        activity.analytics.logEvent("item_use", null); // Log an analytics event
    }

    // Method called when the "Decrease" action is triggered for a counter at a specific position
    @Override
    public void onDecrease(int position) {
        activity.decreaseCounter(position); // Decrement the counter at the given position
        activity.analytics.logEvent("item_use", null); // Log an analytics event
    }

    // Method called when a counter card is clicked at a specific position
    @Override
    public void onCardClick(int position) {
        // NO_POSITION means the card has no adapter position, for example while it is being
        // removed. Skipping it keeps counters.get in range.
        if (position != RecyclerView.NO_POSITION) { // Check if the position is valid
            // The selection is saved to preferences before CounterActivity starts, so that screen
            // can read it.
            activity.viewModel.selectCounter(activity.counters.get(position)); // Select the counter
            Intent intent = new Intent(activity, CounterActivity.class); // Create an intent to start CounterActivity
            activity.startActivity(intent); // Start CounterActivity
            activity.analytics.logEvent("item_open", null); // Log an analytics event
        }
    }
}
