/*
 * Dialog button handler that resets all counters when clicked by delegating to the main activity's
 * resetAllCounters method.
 */
package com.dravano.thingcounter;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    ConfirmDialogListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.resetAllCounters();
    }

}
