package com.dravano.thingcounter;

import android.content.DialogInterface;

/**
 * Deletes the counter and its history once the user confirms, then closes the screen.
 */
class SaveAndExitListener implements DialogInterface.OnClickListener {

    final CounterActivity counterActivity;

    SaveAndExitListener(CounterActivity counterActivity){
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        counterActivity.viewModel.deleteCounter(counterActivity.counter);
        counterActivity.finish();
    }

}
