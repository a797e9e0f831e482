/*
 * Handles a tap on a row's decrease area in the same way as the decrease button: it reports the
 * row to onDecrease and then refreshes the count shown.
 */
package com.dravano.thingcounter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DecreaseViewListener implements View.OnClickListener {
    final CounterAdapter.CounterViewHolder holder;
    final CounterAdapter adapter;

    DecreaseViewListener(CounterAdapter.CounterViewHolder holder, CounterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when the holder has no valid adapter position, for example while its
        // row is being removed, so no invalid index reaches the listener.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.listener.onDecrease(holder.getAdapterPosition());
            holder.refreshValue();
        }
    }
}
