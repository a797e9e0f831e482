/*
 * Click handler that forwards every tap on its view to the counter screen's increment method,
 * holding no state itself.
 */
package com.dravano.thingcounter;

import android.view.View;

class CounterActionListener implements View.OnClickListener {

    final CounterActivity counterActivity;

    CounterActionListener(CounterActivity counterActivity){
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(View v) {
        counterActivity.increment();
    }

}
