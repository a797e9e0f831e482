/*
 * Handles a tap on a row's increase button: if the holder still has an adapter position, it asks
 * the adapter's listener to increase that row and then redraws the count.
 */
package com.dravano.thingcounter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class IncreaseButtonListener implements View.OnClickListener {
    final CounterAdapter.CounterViewHolder holder;
    final CounterAdapter adapter;

    IncreaseButtonListener(CounterAdapter.CounterViewHolder holder, CounterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the row is removed or its position is pending, so the tap is dropped
        // instead of passing an invalid index to onIncrease.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.listener.onIncrease(holder.getAdapterPosition());
            holder.refreshValue();
        }
    }
}
