/*
 * Dialog button handler for the counter screen that takes no action on click, leaving only the
 * dialog's default handling.
 */
package com.dravano.thingcounter;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final CounterActivity counterActivity;

    DismissDialogListener2(CounterActivity counterActivity){
        this.counterActivity = counterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
