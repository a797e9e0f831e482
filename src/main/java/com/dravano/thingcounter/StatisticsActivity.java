/*
 * Shows statistics for the selected counter as two swipeable tabs, a detail page and a history
 * page, with the toolbar titled and the tab bar coloured from that counter. onCreate fetches the
 * counter from the view model before building the toolbar and pager, and each resume reloads the
 * selected id, the counter and its history. Pager and tab layout are linked in both directions, so
 * swiping and tapping a tab stay in step, and the screen opens on the history tab.
 */
package com.dravano.thingcounter;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class StatisticsActivity extends AppCompatActivity {

    private List<HistoryEntry> historyEntries;
    private Counter counter;
    private StatisticsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CounterViewModel viewModel;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CounterViewModel.class);
        // The counter must be loaded before the toolbar step, which reads its name and colour.
        counter = viewModel.getSelectedCounter();
    }

    private void setupToolbarAndTabs() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle(counter.getName());

        pagerAdapter = new StatisticsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout=findViewById(R.id.tabs);
        // The tab bar colour is the counter's colour.
        tabLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this,counter.getColor()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Index 1 is the history page in getItem, so the screen opens there rather than on the
        // detail page.
        viewPager.setCurrentItem(1);
    }

    /**
     * Reloads the stored counter id before fetching the counter, so a selection changed on another
     * screen is picked up on return.
     */
    private void refreshData() {
        viewModel.loadSelectedCounterId();
        counter = viewModel.getSelectedCounter();
        historyEntries = viewModel.reloadHistory(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        initViewModel();
        setupToolbarAndTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Builds each page fragment for the counter id the view model holds at the moment that page is
     * first created.
     */
    public class StatisticsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the number of cases handled in getItem.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the detail page and 1 the history page; any other position falls back
            // to a history page.
            switch (position){
                case 0:
                    return CounterDetailFragment.newInstance(viewModel.getSelectedCounterId());
                case 1:
                    return HistoryFragment.newInstance(viewModel.getSelectedCounterId());
            }
            return HistoryFragment.newInstance(viewModel.getSelectedCounterId());
        }

    }

}
