package com.dravano.thingcounter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Marks the tapped view as selected and stores the light blue colour resource in the colour field.
 */
class LightBlueColorListener implements View.OnClickListener {
    final CounterEditorActivity activity;
    final AppCompatImageView view;

    LightBlueColorListener(CounterEditorActivity activity, AppCompatImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.selectColor(view.getId());
        // It stores the resource id, which the adapter resolves when it sets the card background.
        activity.counter.setColor(R.color.colorLightBlue);
    }
}
