/*
 * On each chronometer tick, rewrites the counter screen's time text with the counter's elapsed
 * time since its last restart, formatted with the activity's string resources.
 */
package com.dravano.thingcounter;

import android.widget.Chronometer;

class ElapsedTickListener implements Chronometer.OnChronometerTickListener {

    final CounterActivity counterActivity;

    ElapsedTickListener(CounterActivity counterActivity){
        this.counterActivity = counterActivity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        counterActivity.timeText.setText(counterActivity.counter.formatElapsed(counterActivity));
    }

}
