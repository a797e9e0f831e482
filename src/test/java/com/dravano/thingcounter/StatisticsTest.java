/*
 * A Robolectric test that reaches the statistics screen through the real UI: main list card, then
 * the counter screen, then its statistics menu item. It then checks the toolbar, the details tab
 * and the history tab. Fragment views are found by type through page(). History rows are inserted
 * straight into the repository beforehand, so the history list must load them when shown.
 */
package com.dravano.thingcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class StatisticsTest extends AppTestCase {

    /**
     * Returns the root view of the first attached fragment of the given type and fails the test if
     * none is attached.
     */
    private static View page(StatisticsActivity statistics, Class<? extends Fragment> type) {
        for (Fragment fragment : statistics.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void tabsShowTheCountersDetailsAndHistory() {
        Counter counter = new Counter("Cups", R.color.colorGreen, 4, 1, 2, 3);
        // Two restarts are set here so the details tab can be checked for the value "2" in its
        // resets field.
        counter.setRestartCount(2);
        int id = store(counter).getIndex();
        // The older entry is stamped 120000 ms back, so it is expected to show a formatted time
        // and date instead of "now".
        long earlier = TimeUtils.currentTimeMillis() - 120000L;
        repository.insertThing(new HistoryEntry(id, 1, 2, earlier));
        repository.insertThing(new HistoryEntry(id, 2, 4, TimeUtils.currentTimeMillis()));
        MainActivity main = open(MainActivity.class);
        // Each follow call takes the activity launched by the preceding click, so the screens are
        // reached the way a user would reach them.
        card(main, 0).performClick();
        CounterActivity screen = (CounterActivity) follow(main);
        shadowOf(screen).clickMenuItem(R.id.counter_statistics);
        StatisticsActivity statistics = (StatisticsActivity) follow(screen);

        assertEquals("Cups", ((Toolbar) statistics.findViewById(R.id.toolbar)).getTitle());
        View details = page(statistics, CounterDetailFragment.class);
        assertEquals("Cups", text(details, R.id.tv_name));
        assertEquals("4", text(details, R.id.tv_value));
        assertEquals("1", text(details, R.id.tv_reset_value));
        assertEquals("2", text(details, R.id.tv_resets_number));
        assertEquals(TimeUtils.formatDateTime(counter.getCreatedAt()), text(details, R.id.tv_setup_time));

        RecyclerView history = (RecyclerView) page(statistics, HistoryFragment.class);
        // The list is read only after idle(), so the item count covers both inserted entries.
        idle();
        // Adapter position 0 holds index 2 with value 4, the later insert, so the list is expected
        // newest first.
        assertEquals(2, history.getAdapter().getItemCount());
        View newest = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2", text(newest, R.id.tv_index));
        assertEquals("4", text(newest, R.id.tv_value));
        assertEquals("now", text(newest, R.id.tv_time));
        View older = history.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(TimeUtils.formatTime(earlier), text(older, R.id.tv_time));
        assertEquals(TimeUtils.formatDate(earlier), text(older, R.id.tv_date));
        assertNotEquals("now", text(older, R.id.tv_time));
    }
}
