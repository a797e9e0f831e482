package com.dravano.thingcounter;

import android.content.DialogInterface;

/**
 * Saves the counter before closing the screen, so the edit is kept when the activity finishes.
 */
class SaveAndExitListener implements DialogInterface.OnClickListener {

    final CounterActivity counterActivity;

    SaveAndExitListener(CounterActivity counterActivity){
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        counterActivity.viewModel.saveCounter(counterActivity.counter);
        counterActivity.finish();
    }

}
