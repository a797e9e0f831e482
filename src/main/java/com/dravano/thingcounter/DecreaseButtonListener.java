/*
 * Handles a tap on a row's decrease button: if the holder still has an adapter position, it asks
 * the adapter's listener to decrease that row and then redraws the count.
 */
package com.dravano.thingcounter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class DecreaseButtonListener implements View.OnClickListener{
    final CounterAdapter.CounterViewHolder holder;
    final CounterAdapter adapter;

    DecreaseButtonListener(CounterAdapter.CounterViewHolder holder, CounterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION while the row is removed or its position is
        // pending, so the tap is dropped instead of passing an invalid index on.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            adapter.listener.onDecrease(holder.getAdapterPosition());
            holder.refreshValue();
        }
    }
}
