/*
 * On a dialog click, deletes every counter and all history through the main activity's view model,
 * reloads the counter list into the adapter, and shows the welcome view when the reloaded list is
 * empty.
 */
package com.dravano.thingcounter;

import android.content.DialogInterface;
import android.view.View;

class ClearDataDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    ClearDataDialogListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.viewModel.deleteAll();
        mainActivity.counters = mainActivity.viewModel.getCounters(true);
        mainActivity.adapter.setCounters(mainActivity.counters);
        mainActivity.adapter.notifyDataSetChanged();
        if(mainActivity.counters.size()==0){
            mainActivity.welcomeView.setVisibility(View.VISIBLE);
        }
    }

}
