package com.dravano.thingcounter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Marks the tapped colour view as selected and stores the dark colour resource as the counter's
 * colour.
 */
class DarkColorListener implements View.OnClickListener {
    final CounterEditorActivity activity;
    final AppCompatImageView view;

    DarkColorListener(CounterEditorActivity activity, AppCompatImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.selectColor(view.getId());
        // It stores the resource id, not the colour value, because the adapter resolves it with
        // getColor.
        activity.counter.setColor(R.color.colorDark);
    }
}
