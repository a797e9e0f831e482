/*
 * Click handler that forwards every tap on its view to the counter screen's decrement method,
 * holding no state itself.
 */
package com.dravano.thingcounter;

import android.view.View;

class CounterClickListener implements View.OnClickListener {

    final CounterActivity counterActivity;

    CounterClickListener(CounterActivity counterActivity){
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(View v) {
        counterActivity.decrement();
    }

}
