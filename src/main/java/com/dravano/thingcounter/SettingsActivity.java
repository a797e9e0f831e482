/*
 * Shows four settings switches and a privacy-policy link. onCreate enables the up button, reads
 * each stored flag into a field, then sets each switch from its field and attaches a listener that
 * flips the field and saves it. The four fields are the state the listeners read and write, so
 * loading has to happen before the views are set up.
 */
package com.dravano.thingcounter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

public class SettingsActivity extends AppCompatActivity {

    boolean vibrationEnabled;
    boolean soundEnabled;
    boolean volumeButtonsEnabled;
    boolean screenOnEnabled;

    /**
     * A key that was never written reads as false, so each switch starts off until the user turns
     * it on.
     */
    private void loadSettings(){
        soundEnabled=SettingsPrefs.isSound(this);
        vibrationEnabled=SettingsPrefs.isVibration(this);
        volumeButtonsEnabled=SettingsPrefs.isVolumeButtons(this);
        screenOnEnabled=SettingsPrefs.isScreenOn(this);
    }

    private void setupViews(){
        SwitchCompat vibration=findViewById(R.id.sw_vibration);
        SwitchCompat sound=findViewById(R.id.sw_sound);
        SwitchCompat volume=findViewById(R.id.sw_volume_buttons);
        SwitchCompat screenOn=findViewById(R.id.sw_screen_on);
        TextView privacyPolicy=findViewById(R.id.tv_privacy_policy);

        vibration.setChecked(vibrationEnabled);
        sound.setChecked(soundEnabled);
        volume.setChecked(volumeButtonsEnabled);
        screenOn.setChecked(screenOnEnabled);

        // Each listener inverts its field instead of reading the switch's checked state, so the
        // field must match the switch when setup runs.
        vibration.setOnClickListener(new VibrationToggleListener(this));
        sound.setOnClickListener(new SoundToggleListener(this));
        volume.setOnClickListener(new VolumeButtonsToggleListener(this));
        screenOn.setOnClickListener(new ScreenOnToggleListener(this));
        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        loadSettings();
        setupViews();

    }
}
