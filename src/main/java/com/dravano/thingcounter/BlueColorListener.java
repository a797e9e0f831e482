package com.dravano.thingcounter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Marks the tapped view as selected and stores the blue colour resource in the colour field.
 */
class BlueColorListener implements View.OnClickListener {
    final CounterEditorActivity activity;
    final AppCompatImageView view;

    BlueColorListener(CounterEditorActivity activity, AppCompatImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.selectColor(view.getId());
        // It stores the resource id, which is later resolved by getColor in the adapter.
        activity.counter.setColor(R.color.colorBlue);
    }
}
