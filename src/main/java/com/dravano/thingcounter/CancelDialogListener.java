/*
 * Dialog button handler that takes no action on click, so the dialog's own default handling is the
 * only effect.
 */
package com.dravano.thingcounter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    CancelDialogListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {//dismiss

    }

}
