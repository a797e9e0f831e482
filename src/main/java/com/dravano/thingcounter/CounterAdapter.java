/*
 * Binds a list of Counter objects to card views in a RecyclerView, showing each counter's name,
 * count and background colour. Each view holder attaches five click listeners, for two decrease
 * targets, two increase targets and the card itself, and they report the holder's position to the
 * CounterActionListener kept in listener. After an increase or decrease the holder calls
 * refreshValue, which reads the count back from the list. For a tap to change the number shown,
 * the listener has to update the Counter in that same list, and setListener must have been called
 * first.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.CounterViewHolder> {

    /**
     * Held by reference, so changes the listener makes to these Counter objects appear on the next
     * bind.
     */
    private List<Counter> counters;
    private Context context;

    /**
     * Package-private so the click listener classes can read it directly; it stays null until
     * setListener is called.
     */
    CounterActionListener listener;

    public class CounterViewHolder extends RecyclerView.ViewHolder {

        private Button decreaseButton, increaseButton;
        private View decreaseView, increaseView;
        private TextView nameView;
        private CardView cardView;
        private TextView valueView;

        public CounterViewHolder(View v) {
            super(v);

            decreaseButton = v.findViewById(R.id.b_decrease);
            increaseButton = v.findViewById(R.id.b_increase);
            decreaseView = v.findViewById(R.id.v_decrease);
            increaseView = v.findViewById(R.id.v_increase);
            nameView = v.findViewById(R.id.tv_name);
            valueView = v.findViewById(R.id.tv_value);
            cardView = v.findViewById(R.id.card);

            // Each listener gets both this holder and the outer adapter, so it can read the live
            // position and reach the adapter's listener.
            decreaseButton.setOnClickListener(new DecreaseButtonListener(this, CounterAdapter.this));

            increaseButton.setOnClickListener(new IncreaseButtonListener(this, CounterAdapter.this));

            decreaseView.setOnClickListener(new DecreaseViewListener(this, CounterAdapter.this));

            increaseView.setOnClickListener(new IncreaseViewListener(this, CounterAdapter.this));

            v.setOnClickListener(new CardClickListener(this, CounterAdapter.this));

        }

        /**
         * Rewrites only the count text and then calls notifyItemChanged with the current position.
         */
        public void refreshValue() {
            valueView.setText(Integer.toString(counters.get(getAdapterPosition()).getCount()));
            // notifyItemChanged makes RecyclerView rebind this row, so onBindViewHolder then
            // rewrites the name, count and colour from the list as well.
            CounterAdapter.this.notifyItemChanged(getAdapterPosition());
        }

    }


    public CounterAdapter(List<Counter> counters, Context context) {
        this.counters = counters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return counters.size();
    }

    public void setListener(CounterActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CounterViewHolder holder, int position) {
        holder.nameView.setText(counters.get(position).getName());
        holder.valueView.setText(Integer.toString(counters.get(position).getCount()));
        // The color field is a colour resource id, so it has to hold a valid R.color value
        // or getColor throws.
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(counters.get(position).getColor()));
    }

    /**
     * Swaps only the list reference and calls no notify method, so the rows shown change only when
     * a refresh is triggered elsewhere.
     */
    public void setCounters(List<Counter> counters) {
        this.counters = counters;
    }

    @Override
    public CounterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout's parameters are resolved against it.
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.counter_layout, viewGroup, false);
        return new CounterViewHolder(v);
    }

    /**
     * Each callback receives the adapter position of the tapped row; the increase and decrease
     * callers check first that it is not NO_POSITION.
     */
    public interface CounterActionListener {
        void onIncrease(int position);

        void onDecrease(int position);

        void onCardClick(int position);
    }

}
