/*
 * Forwards a tap on a counter card to the adapter's listener through onCardClick, passing the
 * position the holder currently has in the adapter.
 */
package com.dravano.thingcounter;

import android.view.View;

class CardClickListener implements View.OnClickListener{
    final CounterAdapter.CounterViewHolder holder;
    final CounterAdapter adapter;

    CardClickListener(CounterAdapter.CounterViewHolder holder, CounterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onCardClick(holder.getAdapterPosition());
    }
}
