/*
 * Lists one counter's history in a RecyclerView. newInstance stores the counter id in the
 * arguments. onCreate gets this fragment's view model, fetches that counter's history list and
 * wraps it in a HistoryAdapter. onResume attaches a linear layout manager and the adapter to the
 * recycler in the layout from onCreateView, then rebinds every row. The list is fetched only in
 * onCreate, so the adapter keeps showing that same list object.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HistoryFragment extends androidx.fragment.app.Fragment {

    /**
     * A different key from CounterDetailFragment's, so each fragment reads only the id it was
     * given.
     */
    public static final String ARG_COUNTER_ID = "com.dravano.thingcounter_ARG_COUNTER_ID";

    private int counterId;
    private CounterViewModel viewModel;
    private List<HistoryEntry> historyEntries;
    private HistoryAdapter adapter;
    private RecyclerView recyclerView;

    public static HistoryFragment newInstance(int counterId){
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNTER_ID, counterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // This setup runs on every resume, with a new layout manager each time.
        // notifyDataSetChanged rebinds all rows, so their "now" or clock times are worked out
        // again.
        recyclerView = view.findViewById(R.id.history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter exists only if arguments were present in onCreate, so the fragment must be created
        // through newInstance.
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_history,container,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            counterId = getArguments().getInt(ARG_COUNTER_ID);
            viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(CounterViewModel.class);
            // getHistory queries the repository when counterId differs from the view model's
            // selected id. Otherwise it returns the cached list and loads one only if none is
            // cached.
            historyEntries = viewModel.getHistory(counterId);
            Log.i("####", "onCreate: history size=" + Integer.toString(historyEntries.size()));
            // The application serves as the context, which the adapter uses only for a string
            // lookup.
            adapter = new HistoryAdapter(viewModel.getApplication(), historyEntries);
        }
    }
}
