/*
 * Main screen listing all counters. onCreate wires the add button, root layout, welcome text and
 * analytics once. Each onResume reloads the counters, rereads the sound, vibration and screen
 * settings, and rebuilds the recycler with a new adapter, list listener and swipe handler. Taps
 * reach increaseCounter or decreaseCounter through CounterListListener. Swipes reach
 * deleteCounter, which offers undo. Menu items open confirmation dialogs for delete all and reset
 * all, or open settings. The fields without modifiers are package-visible so that those listener
 * classes can read and set them.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    CounterViewModel viewModel;
    List<Counter> counters;
    CounterAdapter adapter;
    TextView welcomeView;
    FirebaseAnalytics analytics;

    private SoundPlayer upSound, downSound;
    private ConstraintLayout rootLayout;
    private RecyclerView recyclerView;
    /**
     * Set from SettingsPrefs in loadSettings on every resume.
     */
    private boolean vibrationEnabled, soundEnabled, keepScreenOn;
    private Vibrator vibrator;

    /**
     * The counter is saved before the history step, because updateLatestHistoryEntry reads the
     * count back from the repository. If the last change was at most 60,000 ms ago and the counter
     * has history, the first entry in getHistory's list gets the current time and count. Otherwise
     * a new entry is added. Example: a change 45,000 ms after the previous one updates that entry,
     * while one 90,000 ms after adds a new entry.
     */
    final void decreaseCounter(int position) {
        counters.get(position).decrement();
        viewModel.updateCounter(counters.get(position));
        if(((TimeUtils.currentTimeMillis() - counters.get(position).getSessionStart()) <= 60000L) && (viewModel.getHistory(counters.get(position).getIndex()).size() != 0)){
            viewModel.updateLatestHistoryEntry(counters.get(position).getIndex());

        } else {
            viewModel.addHistoryEntry(counters.get(position).getIndex(), counters.get(position).getCount());
        }
        // Session start is moved only after the check, so the window runs from the previous
        // change. Taps 30 s apart keep updating one entry with no end.
        counters.get(position).setSessionStart(TimeUtils.currentTimeMillis());
        adapter.setCounters(counters);
        if(soundEnabled){
            downSound.play();
        }
        // vibrate returns at once when vibration is off.
        vibrate();
    }

    /**
     * Mirrors decreaseCounter, but with increment and the up sound.
     */
    final void increaseCounter(int position) {
        counters.get(position).increment();
        viewModel.updateCounter(counters.get(position));
        // Same one-minute rule as in decreaseCounter.
        if(((TimeUtils.currentTimeMillis() - counters.get(position).getSessionStart()) <= 60000L) && (viewModel.getHistory(counters.get(position).getIndex()).size() != 0)){
            viewModel.updateLatestHistoryEntry(counters.get(position).getIndex());

        } else {
            viewModel.addHistoryEntry(counters.get(position).getIndex(), counters.get(position).getCount());
        }
        counters.get(position).setSessionStart(TimeUtils.currentTimeMillis());
        adapter.setCounters(counters);
        if(soundEnabled) {
            upSound.play();
        }
        vibrate();
    }

    /**
     * The counter is selected before deletion, and that selection is also saved to preferences.
     * UndoDeleteListener later reinserts it through getSelectedCounter. notifyItemRemoved runs
     * after the list is reloaded, so the adapter already holds the shorter list.
     */
    final void deleteCounter(int position) {
        viewModel.selectCounter(counters.get(position));
        viewModel.deleteCounter(counters.get(position));
        counters = viewModel.getCounters(true);
        adapter.setCounters(counters);
        adapter.notifyItemRemoved(position);
        // 2000 is the display time in ms. The undo listener keeps position so the row can be
        // reinserted at the same place.
        Snackbar snackbar = Snackbar.make(rootLayout, "Counter deleted", 2000);
        snackbar.setAction("Undo", new UndoDeleteListener(this, position));
        if(counters.size() == 0) {
            welcomeView.setVisibility(View.VISIBLE);
        }
        snackbar.show();
    }

    private void loadCounters() {
        // ViewModelProviders returns the same view model instance on every resume of this
        // activity.
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(CounterViewModel.class);
        // reload is true, so counters edited in other activities are read fresh from the
        // repository.
        counters = viewModel.getCounters(true);
        Log.i("###", "getData: " + Integer.toString(counters.size()));
    }

    /**
     * Each counter is restarted and saved one at a time. The list is then reloaded and every row
     * is notified, so all the cards show the reset values.
     */
    final void resetAllCounters(){
        for(Counter c : this.counters){
            c.restart();
            viewModel.updateCounter(c);
        }
        counters = viewModel.getCounters(true);
        adapter.setCounters(counters);
        for(int i = 0; i < counters.size(); i++){
            adapter.notifyItemChanged(i);
        }
    }

    private void setupRecyclerView(){
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setKeepScreenOn(keepScreenOn);
        adapter = new CounterAdapter(counters, this);
        adapter.setListener(new CounterListListener(this));
        // Landscape uses a two-column grid and portrait uses a single column.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 10 off-screen rows bound.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Swipe in both horizontal directions, no dragging
        new ItemTouchHelper(new SwipeDeleteCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)).attachToRecyclerView(recyclerView);

        // The adapter was just created with the loaded list, so this binds every row from it.
        adapter.notifyDataSetChanged();
    }

    /**
     * On the first resume soundEnabled is still false, so nothing is released. Later, players are
     * released only when the previous settings had created them.
     */
    public void loadSettings(){
        // The players of the last resume are released before new ones are made.
        if(soundEnabled){
            upSound.release();
            downSound.release();
        }
        soundEnabled = SettingsPrefs.isSound(this);
        if(soundEnabled){
            upSound = new SoundPlayer(this, R.raw.sound_up);
            downSound = new SoundPlayer(this, R.raw.sound_down);
        }
        vibrationEnabled = SettingsPrefs.isVibration(this);
        if(vibrationEnabled){
            // The vibrator is fetched only when vibration is enabled, and vibrate checks the same
            // flag before using it.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        keepScreenOn = SettingsPrefs.isScreenOn(this);
    }

    public void vibrate(){
        if(!vibrationEnabled){
            return;
        }
        // API 26 and above takes a VibrationEffect. Older versions take the plain millisecond
        // overload. Both vibrate for 60 ms.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            vibrator.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(60L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FloatingActionButton addCounterButton = findViewById(R.id.floatingActionButton);
        addCounterButton.setOnClickListener(new AddCounterClickListener(this));
        rootLayout = findViewById(R.id.screen);
        welcomeView = findViewById(R.id.tv_welcome);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The players exist only when sound was enabled at the last loadSettings.
        if(soundEnabled) {
            upSound.release();
            downSound.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // The delete-all and reset-all dialogs are built only when there are counters, so nothing
        // happens when the list is empty. Yes hands off to ClearDataDialogListener or
        // ConfirmDialogListener.
        switch (item.getItemId()){
            case R.id.delete_all:
                if(counters.size() != 0){
                    builder.setMessage( getString(R.string.dialog_msg_irreversible_action) + "\n" +
                            getString(R.string.dialog_msg_confirm_delete_all));
                    builder.setPositiveButton( getString(R.string.yes), new ClearDataDialogListener(this));
                    builder.setNegativeButton( getString(R.string.no), new CancelDialogListener(this));
                    builder.show();
                }
                break;
            case R.id.settings:
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.reset_all:
                if(counters.size() != 0){
                    builder.setMessage(getString(R.string.dialog_msg_reset_all_explanation) + "\n" +
                            getString(R.string.dialog_msg_irreversible_action) + "\n" +
                            getString(R.string.dialog_msg_confirm_reset_all));
                    builder.setPositiveButton(getString(R.string.yes), new ConfirmDialogListener(this));
                    builder.setNegativeButton(getString(R.string.no), new DismissDialogListener(this));
                    builder.show();
                }
                break;
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCounters();
        loadSettings();
        setupRecyclerView();
        // The welcome text is shown only while the list is empty.
        welcomeView.setVisibility(counters.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
