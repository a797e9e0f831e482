/*
 * Handles a tap on a row's increase area in the same way as the increase button: it reports the
 * row to onIncrease and then refreshes the count shown.
 */
package com.dravano.thingcounter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class IncreaseViewListener implements View.OnClickListener{
    final CounterAdapter.CounterViewHolder holder;
    final CounterAdapter adapter;

    IncreaseViewListener(CounterAdapter.CounterViewHolder holder, CounterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when the holder has no valid adapter position, for example while its
        // row is being removed, so no invalid index reaches the listener.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.listener.onIncrease(holder.getAdapterPosition());
            holder.refreshValue();
        }
    }
}
