package com.dravano.thingcounter;

import androidx.recyclerview.widget.RecyclerView;

// Callback class for handling swipe-to-delete actions
class SwipeDeleteCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {

    /**
     * Moves are always refused, so only swipes lead to deletion.
     */
    final MainActivity activity; // Reference to the MainActivity

    // Constructor to initialize the reference to MainActivity and swipe directions
    SwipeDeleteCallback(MainActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs); // Call the superclass constructor with drag and swipe directions
        this.activity = activity;
    }

    // Method called when a swipe-to-delete action is triggered
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Get the swiped position
        int position = viewHolder.getAdapterPosition();
        // NO_POSITION means the holder no longer has an adapter position, so counters.get would be
        // out of range.
        if (position != RecyclerView.NO_POSITION) { // Check if the position is valid
            activity.deleteCounter(position); // Delete the counter at the given position
            activity.analytics.logEvent("item_remove", null); // Log an analytics event
        }
    }

    // Method called when an item is moved (not used in this implementation)
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }
}
