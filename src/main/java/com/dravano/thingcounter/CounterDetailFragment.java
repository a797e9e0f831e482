/*
 * Shows one counter's stored details. newInstance puts the counter id into the arguments bundle,
 * and onCreate reads it back, asks this fragment's view model for that counter and reloads its
 * history. onResume looks up the views in the layout from onCreateView and fills them from the
 * counter object fetched in onCreate. The views are filled on every resume, but the object is
 * fetched only once, so what they show is whatever that object holds at the time.
 */
package com.dravano.thingcounter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class CounterDetailFragment extends androidx.fragment.app.Fragment {

    /**
     * Bundle key under which newInstance stores the counter id and onCreate reads it back.
     */
    public static final String ARG_COUNTER_ID = "thingscounter.mirage.com.thingscounter_ARG_COUNTER_ID";

    private int counterId;
    private CounterViewModel viewModel;
    private TextView nameView, valueView, resetValueView, lastChangeView, lastResetView, resetsNumberView, setupTimeView;
    private ImageView colorView;
    private Counter counter;

    /**
     * The id travels in the arguments bundle because the framework keeps arguments when it
     * recreates a fragment, which it does not do for constructor parameters.
     */
    public static CounterDetailFragment newInstance(int counterId){
        CounterDetailFragment fragment = new CounterDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUNTER_ID, counterId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getCounter sets the view model's selected id to counterId, so the refreshHistory call after
     * it loads this counter's history.
     */
    private void initViewModel(){
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(CounterViewModel.class);
        counter = viewModel.getCounter(counterId);
        viewModel.refreshHistory();
    }

    // Binds the counter's details to the views
    @Override
    public void onResume() {
        super.onResume();

        // getView returns the view made in onCreateView, which already exists by the time onResume
        // runs.
        View view = getView();
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
        colorView = view.findViewById(R.id.iv_color);
        resetValueView = view.findViewById(R.id.tv_reset_value);
        lastChangeView = view.findViewById(R.id.tv_last_change);
        lastResetView = view.findViewById(R.id.tv_last_reset);
        resetsNumberView = view.findViewById(R.id.tv_resets_number);
        setupTimeView = view.findViewById(R.id.tv_setup_time);

        // counter is set only when arguments were present in onCreate. The fragment must be built through
        // newInstance, or these calls fail on null.
        nameView.setText(counter.getName());
        valueView.setText(Integer.toString(counter.getCount()));
        // getColor on the counter yields a color resource id, which getResources turns into the
        // color value.
        colorView.setBackgroundColor(getResources().getColor(counter.getColor()));
        resetValueView.setText(Integer.toString(counter.getInitialCount()));
        // The session start fills the last-change view and the last start fills the last-reset
        // view.
        lastChangeView.setText(TimeUtils.formatDateTime(counter.getSessionStart()));
        lastResetView.setText(TimeUtils.formatDateTime(counter.getLastStart()));
        resetsNumberView.setText(Integer.toString(counter.getRestartCount()));
        setupTimeView.setText(TimeUtils.formatDateTime(counter.getCreatedAt()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_detail,container,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments counterId stays 0, no view model is fetched and counter stays null.
        if (getArguments() != null) {
            counterId = getArguments().getInt(ARG_COUNTER_ID);
            initViewModel();
        }
    }
}
