package com.dravano.thingcounter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

public class CounterActivity extends androidx.appcompat.app.AppCompatActivity {
    CounterViewModel viewModel;
    Counter counter;

    /**
     * Applies the counter's decrement, updates its history and
     * database entry, plays the down sound and vibrates
     */
    final void decrement() {
        counter.decrement();
        valueText.setText(Integer.toString(counter.getCount()));
        // Updates current counter instance in database
        viewModel.updateCounter(counter);
        // <editor-fold desc="Updates the latest history entry if the counter changed less than a minute ago, otherwise adds a new one">
        if (TimeUtils.currentTimeMillis() - counter.getSessionStart() <= 60000L
                && viewModel.getHistory(counter.getIndex()).size() != 0) {
            // Updates latest history value
            viewModel.updateLatestHistoryEntry(counter.getIndex());
        } else {
            // Records new history value
            viewModel.addHistoryEntry(counter.getIndex(), counter.getCount());
        }
        // Updates latest start to now
        counter.setSessionStart(TimeUtils.currentTimeMillis());
        // </editor-fold>
        if (soundEnabled)
            // Plays down-sound
            downSound.play();
        vibrate();
    }

    private void initViewModel() {
        // <editor-fold desc="ViewModels">
        viewModel = androidx.lifecycle.ViewModelProviders.of(this)
                .get(CounterViewModel.class);
        counter = viewModel.getSelectedCounter();
        // </editor-fold>
    }

    /**
     * Applies the counter's increment, updates its history and
     * database entry, plays the up sound and vibrates
     */
    final void increment() {
        counter.increment();
        valueText.setText(Integer.toString(counter.getCount()));
        // Updates current counter instance in database
        viewModel.updateCounter(counter);
        // <editor-fold desc="Updates the latest history entry if the counter changed less than a minute ago, otherwise adds a new one">
        if (TimeUtils.currentTimeMillis() - counter.getSessionStart() <= 60000L
                && viewModel.getHistory(counter.getIndex()).size() != 0) {
            // Updates latest history value
            viewModel.updateLatestHistoryEntry(counter.getIndex());
        } else {
            // Records new history value
            viewModel.addHistoryEntry(counter.getIndex(), counter.getCount());
        }
        // Updates latest start to now
        counter.setSessionStart(TimeUtils.currentTimeMillis());
        // </editor-fold>
        if (soundEnabled)
            // Plays up-sound
            upSound.play();
        vibrate();
    }

    // <editor-fold desc="Data bindings">

    // Data views
    private TextView valueText;
    private TextView resetDateText;
    TextView timeText;


    private void bindViews() {
        // Binds views from layout
        valueText = findViewById(R.id.tv_value);
        valueText.setText(Integer.toString(counter.getCount()));

        timeText = findViewById(R.id.tv_time);
        resetDateText = findViewById(R.id.tv_reset_date);

        resetDateText.setText(TimeUtils.formatDateTime(counter.getLastStart()));

        findViewById(R.id.v_decrease).setOnClickListener(new CounterClickListener(this));
        findViewById(R.id.screen).setOnClickListener(new CounterActionListener(this));
    }
    // </editor-fold>

    private void reloadCounter() {
        viewModel.loadSelectedCounterId();
        counter = viewModel.getSelectedCounter();
    }

    // region SOUND
    private SoundPlayer upSound, downSound;
    private boolean soundEnabled;
    // endregion

    // region VIBRATION
    private Vibrator vibrator;
    private boolean vibrateEnabled;
    // endregion


    private boolean volumeKeysEnabled;
    private boolean keepScreenOn;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When volume keys are enabled, every key event is consumed, key-up included. Only
        // ACTION_DOWN of volume down, volume up and back has an effect.
        if (!volumeKeysEnabled)
            return super.dispatchKeyEvent(event);
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    decrement();
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    increment();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back must be handled here because the event never reaches super.
                    finish();
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return true;
        }
    }


    /**
     * Reads keepScreenOn and counter, so it must run after loadPreferences and reloadCounter.
     */
    public void applyTheme() {
        valueText.setText(Integer.toString(counter.getCount()));
        valueText.setKeepScreenOn(keepScreenOn);
        ImageView decreaseButton = findViewById(R.id.b_decrease);
        if (decreaseButton.getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) decreaseButton.getBackground().mutate()).getPaint().setColor(androidx.core.content.ContextCompat.getColor(this, counter.getColor()));
        } else if (decreaseButton.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) decreaseButton.getBackground().mutate()).setColor(androidx.core.content.ContextCompat.getColor(this, counter.getColor()));
        } else if (decreaseButton.getBackground() instanceof ColorDrawable) {
            ((ColorDrawable) decreaseButton.getBackground().mutate()).setColor(androidx.core.content.ContextCompat.getColor(this, counter.getColor()));
        }
        ViewGroup layout = findViewById(R.id.cl_value);
        if (layout.getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) layout.getBackground().mutate()).getPaint().setColor(androidx.core.content.ContextCompat.getColor(this, counter.getColor()));
        } else if (layout.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) layout.getBackground().mutate()).setColor(androidx.core.content.ContextCompat.getColor(this, counter.getColor()));
        } else if (layout.getBackground() instanceof ColorDrawable) {
            ((ColorDrawable) layout.getBackground().mutate()).setColor(androidx.core.content.ContextCompat.getColor(this, counter.getColor()));
        }
        // Runs on every resume, so the tick listener is replaced and the chronometer restarted
        // each time.
        Chronometer chronometer = findViewById(R.id.chronometer);
        chronometer.setOnChronometerTickListener(new ElapsedTickListener(this));
        chronometer.start();
    }

    /**
     * Loads user preferences
     */
    public void loadPreferences() {
        // Players are rebuilt on each resume, so a changed sound setting takes effect on return to
        // this screen. Those of the last resume are released first.
        if (soundEnabled) {
            upSound.release();
            downSound.release();
        }
        soundEnabled = SettingsPrefs.isSound(this);
        if (soundEnabled) {
            upSound = new SoundPlayer(this, R.raw.sound_up);
            downSound = new SoundPlayer(this, R.raw.sound_down);
        }
        vibrateEnabled = SettingsPrefs.isVibration(this);
        if (vibrateEnabled)
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        volumeKeysEnabled = SettingsPrefs.isVolumeButtons(this);
        keepScreenOn = SettingsPrefs.isScreenOn(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        // Initializes views
        initViewModel();
        bindViews();

        if (actionBar != null) {
            actionBar.setTitle(counter.getName());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.counter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the current counter back to the view model as the selected one.
        viewModel.selectCounter(counter);
        if (soundEnabled) {
            // Released only when created; both players exist together.
            upSound.release();
            downSound.release();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.edit_counter:
                // Detail mode makes CounterEditorActivity edit the selected counter instead of
                // creating a new one.
                viewModel.enableDetailMode();
                intent = new Intent(this, CounterEditorActivity.class);
                startActivity(intent);
                break;
            case R.id.delete_counter:
                // <editor-fold desc="Dialog window launch">
                androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(this);
                // Both messages are joined by a newline into one dialog text.
                adb.setMessage(getString(R.string.dialog_msg_irreversible_action) +
                        "\n" + getString(R.string.dialog_msg_confirm_delete));
                adb.setPositiveButton(getString(R.string.yes),
                        new SaveAndExitListener(this));
                adb.setNegativeButton(getString(R.string.no), new DismissDialogListener2(this));
                adb.show();
                // </editor-fold>
                break;
            case R.id.reset_counter:
                // Saved before the views are refreshed from the restarted counter. Unlike
                // increment/decrement, the session start is not moved here.
                counter.restart();
                viewModel.updateCounter(counter);
                // <editor-fold defaultstate="collapsed" desc="Binding block">
                valueText.setText(Integer.toString(counter.getCount()));
                resetDateText.setText(TimeUtils.formatDateTime(counter.getLastStart()));
                // </editor-fold>
                timeText.setText(counter.formatElapsed(this));
                // <editor-fold desc="Updates the latest history entry if the counter changed less than a minute ago, otherwise adds a new one">
                if (TimeUtils.currentTimeMillis() - counter.getSessionStart() <= 60000L
                        && viewModel.getHistory(counter.getIndex()).size() != 0) {
                    // Updates latest history value
                    viewModel.updateLatestHistoryEntry(counter.getIndex());
                } else {
                    // Records new history value
                    viewModel.addHistoryEntry(counter.getIndex(), counter.getCount());
                }
                // </editor-fold>
                break;
            case R.id.counter_statistics:
                intent = new Intent(this, StatisticsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every item, handled or not, falls through to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.loadPreferences();
        // Reloaded so edits saved in the editor show on return.
        this.reloadCounter();
        this.applyTheme();
    }

    /**
     * Launches short vibration
     */
    public void vibrate() {
        if (!vibrateEnabled) return;
        // Checks API to call specific method
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ needs a VibrationEffect; older versions take the 60 ms duration directly.
            vibrator.vibrate(VibrationEffect.createOneShot(60, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(60);
        }
    }
}
