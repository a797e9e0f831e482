/*
 * These tests cover the counter editor, opened through the main screen's floating button. A valid
 * form is stored and appears on the list, each kind of bad field raises the same toast and stores
 * nothing, and the colour swatches move the highlight and set the counter's colour. The advanced
 * section fades in and out, and a counter saved before the database instance is closed still
 * appears on a newly opened list.
 */
package com.dravano.thingcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class EditorTest extends AppTestCase {

    /** Opens the editor for a new counter as the user does: the round button on the main screen. */
    private CounterEditorActivity openEditor() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.floatingActionButton);
        return (CounterEditorActivity) follow(main);
    }

    /**
     * The text is set directly, without key events, so only the values reach the editor.
     */
    private static void type(CounterEditorActivity editor, int id, String text) {
        ((TextView) editor.findViewById(id)).setText(text);
    }

    /**
     * The fields are, in order: name, starting value, reset value, increase step and decrease
     * step. For example, 4, 1, 2, 3 is stored as count 4, initial count 1, step 2 and decrement 3.
     */
    private static void fill(CounterEditorActivity editor, String name, String value, String reset, String increase, String decrease) {
        type(editor, R.id.et_name, name);
        type(editor, R.id.et_value, value);
        type(editor, R.id.et_reset_value, reset);
        type(editor, R.id.et_increase, increase);
        type(editor, R.id.et_decrease, decrease);
    }

    @Test
    public void savedCounterAppearsInTheList() {
        CounterEditorActivity editor = openEditor();
        fill(editor, "Cups", "4", "1", "2", "3");
        // The orange swatch is picked before saving, so the stored colour is orange instead of the
        // default.
        click(editor, R.id.iv_orange);
        shadowOf(editor).clickMenuItem(R.id.save);
        idle();
        assertTrue(editor.isFinishing());
        assertLogged("item_creation");

        MainActivity main = open(MainActivity.class);
        assertEquals("Cups", text(card(main, 0), R.id.tv_name));
        assertEquals("4", text(card(main, 0), R.id.tv_value));
        Counter stored = stored("Cups");
        assertEquals(R.color.colorOrange, stored.getColor());
        assertEquals(1, stored.getInitialCount());
        assertEquals(2, stored.getStep());
        assertEquals(3, stored.getDecrementStep());
    }

    @Test
    public void incorrectInputShowsToastAndStoresNothing() {
        // Each row breaks one field: an empty name, an empty value, a non-numeric reset value, an
        // empty increase, a lone minus sign, and a value of 3000000000, which is above the int
        // maximum of 2147483647.
        String[][] inputs = {
                {"", "4", "1", "2", "3"},
                {"Cups", "", "1", "2", "3"},
                {"Cups", "4", "x", "2", "3"},
                {"Cups", "4", "1", "", "3"},
                {"Cups", "4", "1", "2", "-"},
                {"Cups", "3000000000", "1", "2", "3"},
        };
        CounterEditorActivity editor = openEditor();
        for (String[] input : inputs) {
            // The same editor is reused for every row, so the toast record is cleared first; that
            // way the latest toast always belongs to this row.
            ShadowToast.reset();
            fill(editor, input[0], input[1], input[2], input[3], input[4]);
            shadowOf(editor).clickMenuItem(R.id.save);
            idle();
            // The failure message names the row that did not produce the toast.
            assertEquals(String.join(",", input), "Incorrect input", ShadowToast.getTextOfLatestToast());
            assertFalse(editor.isFinishing());
        }
        assertTrue(repository.getAllCounters().isEmpty());
    }

    @Test
    public void swatchMovesTheHighlightAndAdvancedSettingsShowAndHide() {
        CounterEditorActivity editor = openEditor();
        Placeholder holder = editor.findViewById(R.id.picked_color_holder);
        // A new counter starts with the red swatch highlighted.
        assertEquals(R.id.iv_red, holder.getContent().getId());
        // The two arrays are read in pairs: the swatch at index i must set the colour at index i.
        int[] swatches = {R.id.iv_black, R.id.iv_dark_blue, R.id.iv_light_blue, R.id.iv_teal, R.id.iv_green, R.id.iv_orange, R.id.iv_red};
        int[] colours = {R.color.colorDark, R.color.colorBlue, R.color.colorLightBlue, R.color.colorTeal, R.color.colorGreen, R.color.colorOrange, R.color.colorRed};
        for (int i = 0; i < swatches.length; i++) {
            click(editor, swatches[i]);
            assertEquals(swatches[i], holder.getContent().getId());
            // The editor's counter field takes the colour as soon as the swatch is clicked, before
            // any save.
            assertEquals(colours[i], editor.counter.getColor());
        }

        View advanced = editor.findViewById(R.id.cl_advanced_settings);
        // The advanced section starts fully transparent; idling one second of looper time lets
        // each fade finish before its alpha is checked.
        assertEquals(0f, advanced.getAlpha(), 0f);
        click(editor, R.id.b_advanced_settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, advanced.getAlpha(), 0f);
        click(editor, R.id.b_advanced_settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, advanced.getAlpha(), 0f);
    }

    @Test
    public void savedDataOutlivesTheDatabaseInstance() throws Exception {
        CounterEditorActivity editor = openEditor();
        fill(editor, "Cups", "4", "1", "2", "3");
        shadowOf(editor).clickMenuItem(R.id.save);
        idle();
        assertEquals(4, stored("Cups").getCount());
        // Closing and clearing the shared instance makes the next screen open a new one, which
        // must still read the counter back.
        dropDatabase();

        MainActivity main = open(MainActivity.class);
        assertEquals("Cups", text(card(main, 0), R.id.tv_name));
    }
}
