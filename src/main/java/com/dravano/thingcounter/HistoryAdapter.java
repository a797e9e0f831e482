/*
 * Shows a list of history entries as rows of a RecyclerView. onCreateViewHolder inflates the row
 * layout, and the view holder finds its four text views once. onBindViewHolder writes one entry's
 * index, value, date and time into them. The constructor keeps the caller's list reference, so the
 * caller's later changes to that list appear after a notify call.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Used only to look up the "now" string.
     */
    private Context context;
    private List<HistoryEntry> historyEntries;

    public HistoryAdapter(Context context, List<HistoryEntry> historyEntries) {
        this.context = context;
        this.historyEntries = historyEntries;
    }

    @Override
    public int getItemCount() {
        return historyEntries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder historyViewHolder, int i) {

        historyViewHolder.indexView.setText(Integer.toString(historyEntries.get(i).getIndex()));
        historyViewHolder.valueView.setText(Integer.toString(historyEntries.get(i).getValue()));
        historyViewHolder.dateView.setText(TimeUtils.formatDate(historyEntries.get(i).getEntryTime()));
        // Age is taken when the row is bound. An entry 30,000 ms old gives 30000 < 60000 and shows
        // "now". At exactly 60,000 ms it shows the formatted time. A row keeps "now" until it is
        // bound again.
        if(TimeUtils.currentTimeMillis() - historyEntries.get(i).getEntryTime() < 60000L){
            historyViewHolder.timeView.setText(context.getString(R.string.now));
        } else {
            historyViewHolder.timeView.setText(TimeUtils.formatTime(historyEntries.get(i).getEntryTime()));
        }

        // Logs the entry's age in ms and the 60,000 ms threshold used above.
        Log.i("#TIME", "onBindViewHolder: H-getTime=" + Long.toString(TimeUtils.currentTimeMillis() - historyEntries.get(i).getEntryTime()));
        Log.i("#TIME", "onBindViewHolder: DELAY=" + Long.toString(60000L));

    }

    @Override
    @NonNull
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_entry_layout, viewGroup, false);
        return new HistoryViewHolder(itemView);
    }

    /**
     * Holds a row's text views so binding does not search the layout each time.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView indexView, valueView, dateView, timeView;

        public HistoryViewHolder(@NonNull View view) {
            super(view);

            indexView = view.findViewById(R.id.tv_index);
            valueView = view.findViewById(R.id.tv_value);
            dateView = view.findViewById(R.id.tv_date);
            timeView = view.findViewById(R.id.tv_time);

        }
    }
}
