/*
 * Lets the user create a new counter or edit the selected one, then saves it through
 * CounterViewModel. onCreate picks the counter by detail mode in initModels, then bindViews fills
 * the form from it and wires the colour swatches and, outside landscape, the advanced-settings
 * toggle. Swatch listeners write the colour straight into counter and move the highlight, while
 * the text fields reach counter only when Save runs checkInput. A valid save either updates the
 * counter and leaves detail mode, or inserts it and logs an analytics event, and then closes the
 * screen.
 */
package com.dravano.thingcounter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Placeholder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CounterEditorActivity extends androidx.appcompat.app.AppCompatActivity {
    // <editor-fold desc="Data fields namings">
    private EditText nameEdit;
    private EditText valueEdit;
    private EditText resetValueEdit;
    private EditText increaseEdit;
    private EditText decreaseEdit;
    // </editor-fold>
    private ConstraintLayout colorPickerLayout;
    /**
     * Set to false in bindViews only when the layout is not landscape.
     */
    boolean advancedVisible;
    private ConstraintLayout advancedSettings;
    private ConstraintLayout advancedWidget;
    /**
     * Both sets are cloned from the same widget, so the expanded one differs from the collapsed
     * one only by the extra connection added in bindViews.
     */
    private ConstraintSet advancedExpandedConstraints;
    private ConstraintSet advancedCollapsedConstraints;
    private Placeholder colorHolder;
    private FirebaseAnalytics firebaseAnalytics;
    // region LOGIC
    Counter counter;
    private CounterViewModel viewModel;
    // endregion

    private void logCreation(String name) {
        // Sends a custom "item_creation" event carrying the counter name under the CREATIVE_NAME
        // parameter.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, name);
        firebaseAnalytics.logEvent("item_creation", bundle);
    }

    /**
     * Validates user input to prevent unwanted behavior.
     * Also applies it to counter instance
     *
     * @return True when input is correct, false if wrong
     */
    private boolean checkInput() {
        // The name is written into counter before any check, so a rejected save still leaves the
        // typed name there. Only an exactly empty name fails; a name of spaces passes.
        counter.setName(nameEdit.getText().toString());
        if (counter.getName().equals("")) return false;
        // Value checking
        int value, resetValue, amount, decreaseAmount;
        // All four fields are parsed before any is applied, so one bad field such as "", "12a" or
        // "3000000000" (beyond int range) rejects the input and changes none of the numbers.
        // Negative text like "-5" parses and is accepted.
        try {
            value = Integer.parseInt(valueEdit.getText().toString());
            resetValue = Integer.parseInt(resetValueEdit.getText().toString());
            amount = Integer.parseInt(increaseEdit.getText().toString());
            decreaseAmount = Integer.parseInt(decreaseEdit.getText().toString());
            // Applying values to counter
            counter.setCount(value);
            counter.setInitialCount(resetValue);
            counter.setStep(amount);
            counter.setDecrementStep(decreaseAmount);
        } catch (NumberFormatException e) {
            Log.i("EXP#", "checkInput: catchExp");
            return false;
        }
        return true;
    }

    /**
     * The delayed transition must start before the constraints are applied so that the button's
     * move is animated; the panel fades in over 400 ms alongside it.
     */
    final void showAdvancedSettings() {
        androidx.transition.TransitionManager.beginDelayedTransition(advancedWidget);
        advancedExpandedConstraints.applyTo(advancedWidget);
        advancedSettings.animate().alpha(1.0f).setDuration(400).start();
    }


    private void fillFields() {
        // Reads getColor() as the colour resource id to highlight.
        this.highlightColor(counter.getColor());
        if (counter.getName() != "")
            nameEdit.setText(counter.getName());
        // Numbers are shown as plain decimal strings, which is the form checkInput parses back.
        valueEdit.setText(Integer.toString(counter.getCount()));
        resetValueEdit.setText(Integer.toString(counter.getInitialCount()));
        increaseEdit.setText(Integer.toString(counter.getStep()));
        decreaseEdit.setText(Integer.toString(counter.getDecrementStep()));
    }


    private void initModels() {
        viewModel = androidx.lifecycle.ViewModelProviders.of(this)
                .get(CounterViewModel.class);

        // Detail mode is switched on by the counter screen's edit menu before it opens this
        // editor. Otherwise a fresh counter with an empty name and the red colour is built, and
        // fillFields shows its starting numbers.
        if (viewModel.isDetailMode()) {
            counter = viewModel.getSelectedCounter();
        } else {
            counter = new Counter("", R.color.colorRed, 0, 0, 1, 1);
        }
    }

    final void hideAdvancedSettings() {
        androidx.transition.TransitionManager.beginDelayedTransition(advancedWidget);
        advancedCollapsedConstraints.applyTo(advancedWidget);
        advancedSettings.animate().alpha(0.0f).setDuration(400).start();
    }

    private void bindViews() {
        // Binds views from layout
        colorHolder = findViewById(R.id.picked_color_holder);
        colorPickerLayout = findViewById(R.id.cl_color_picker_layout);
        // In landscape the advanced views and both constraint sets stay null, and no toggle
        // listener is attached.
        int configOrientation = getResources().getConfiguration().orientation;
        if (configOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            advancedVisible = false;
            advancedSettings = findViewById(R.id.cl_advanced_settings);
            advancedWidget = findViewById(R.id.cl_advanced_settings_widget);

            Button advancedSettingsButton = findViewById(R.id.b_advanced_settings);
            advancedSettingsButton.setOnClickListener(new ModeToggleListener(this));

            advancedExpandedConstraints = new ConstraintSet();
            advancedCollapsedConstraints = new ConstraintSet();
            advancedCollapsedConstraints.clone(advancedWidget);
            advancedExpandedConstraints.clone(advancedWidget);
            // Pins the toggle button's top to the bottom of the settings panel, which pushes the
            // button below the panel when applied.
            advancedExpandedConstraints.connect(R.id.b_advanced_settings, ConstraintSet.TOP, R.id.cl_advanced_settings, ConstraintSet.BOTTOM);
        }
        // EditText
        nameEdit = findViewById(R.id.et_name);
        valueEdit = findViewById(R.id.et_value);
        resetValueEdit = findViewById(R.id.et_reset_value);
        increaseEdit = findViewById(R.id.et_increase);
        decreaseEdit = findViewById(R.id.et_decrease);
        fillFields();
        bindColorPickers();


    }

    /**
     * Takes a swatch view id, not a colour id; the placeholder then shows that view in its own
     * slot as the highlight.
     */
    public void selectColor(int id) {
        androidx.transition.TransitionManager.beginDelayedTransition(colorPickerLayout);
        colorHolder.setContentId(id);
    }

    /**
     * Maps a colour resource id to its swatch view id. Any id not listed falls back to the red
     * swatch, so both colorRed and an unknown id highlight iv_red.
     */
    public void highlightColor(int id) {
        int viewId;
        if (id == R.color.colorDark) viewId = R.id.iv_black;
        else if (id == R.color.colorBlue) viewId = R.id.iv_dark_blue;
        else if (id == R.color.colorLightBlue) viewId = R.id.iv_light_blue;
        else if (id == R.color.colorTeal) viewId = R.id.iv_teal;
        else if (id == R.color.colorGreen) viewId = R.id.iv_green;
        else if (id == R.color.colorOrange) viewId = R.id.iv_orange;
        else viewId = R.id.iv_red;
        androidx.transition.TransitionManager.beginDelayedTransition(colorPickerLayout);
        colorHolder.setContentId(viewId);
    }

    /**
     * Each swatch gets its own listener holding this activity and the swatch view, whose id the
     * listener later hands to selectColor.
     */
    public void bindColorPickers() {
        AppCompatImageView black = findViewById(R.id.iv_black);
        AppCompatImageView darkBlue = findViewById(R.id.iv_dark_blue);
        AppCompatImageView lightBlue = findViewById(R.id.iv_light_blue);
        AppCompatImageView teal = findViewById(R.id.iv_teal);
        AppCompatImageView green = findViewById(R.id.iv_green);
        AppCompatImageView orange = findViewById(R.id.iv_orange);
        AppCompatImageView red = findViewById(R.id.iv_red);
        black.setOnClickListener(new DarkColorListener(this, black));
        darkBlue.setOnClickListener(new BlueColorListener(this, darkBlue));
        lightBlue.setOnClickListener(new LightBlueColorListener(this, lightBlue));
        teal.setOnClickListener(new TealPickListener(this, teal));
        green.setOnClickListener(new GreenPickListener(this, green));
        orange.setOnClickListener(new OrangePickListener(this, orange));
        red.setOnClickListener(new RedPickListener(this, red));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_editor);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        // Initializes views
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must run before bindViews, because fillFields reads counter.
        initModels();
        bindViews();

        if (actionBar != null) {
            // For a new counter the name is empty, so the title is empty.
            actionBar.setTitle(counter.getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only save checks the input, which also writes it into counter.
        boolean isValid = item.getItemId() != R.id.save || checkInput();
        // isValid is false only when Save was pressed and checkInput failed; every other item
        // passes through unchanged.
        if (item.getItemId() == R.id.save && isValid) {
            // Saves counter
            if (viewModel.isDetailMode()) {
                viewModel.updateCounter(counter);
                // Leaving detail mode here means the next editor opened without the edit menu
                // builds a new counter.
                viewModel.disableDetailMode();
            } else {
                viewModel.insertCounter(counter);
                logCreation(counter.getName());
            }
            // The screen closes only after a valid save.
            finish();
        }
        // A failed save keeps the screen open with the typed values still in place.
        if (!isValid) Toast.makeText(this, "Incorrect input", Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed on resume; the form keeps what it held.
        super.onResume();
    }
}
