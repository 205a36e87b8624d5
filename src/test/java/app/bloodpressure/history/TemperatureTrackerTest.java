/*
 * Robolectric tests drive the body-temperature editor activity and the temperature history tab
 * against the real database helper. Values are saved through the editor's save menu item and read
 * back straight from HealthDbHelper. They are edited by reopening the editor with the stored
 * record in its intent, and deleted through the tab's list. TabTestSupport sets up RxJava before
 * each test and resets it after. The last test also swaps the io scheduler for a TestScheduler, so
 * it decides when the tab's background load may run.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanletec.bloodsugar.tracker.Activities.CreateBodyTemperatureDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivityTest;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.db.HealthDbHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import app.model.BodyTemperatureRecord;

@RunWith(RobolectricTestRunner.class)
public class TemperatureTrackerTest {

    @Before
    public void syncRx() {
        TabTestSupport.rxOnCallingThread();
    }

    @After
    public void resetRx() {
        TabTestSupport.rxReset();
    }

    /**
     * Builds and fully sets up a fresh editor for the given intent, types the value and clicks
     * save. The activity is returned so callers can check isFinishing, which is true once a value
     * was accepted, or read the input's error.
     */
    private CreateBodyTemperatureDetail save(Intent intent, String value) {
        CreateBodyTemperatureDetail editor = Robolectric.buildActivity(CreateBodyTemperatureDetail.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.temperatureInput)).setText(value);
        shadowOf(editor).clickMenuItem(R.id.action_create_save);
        return editor;
    }

    /**
     * A new helper is opened on the application context for each read, so it returns whatever the
     * editor activities have written so far.
     */
    private List<BodyTemperatureRecord> stored() {
        return new HealthDbHelper(RuntimeEnvironment.getApplication()).getBodyTemperatureRecords();
    }

    /** Both saves share one clock time, so the newest-first order cannot tell them apart. */
    private BodyTemperatureRecord stored(double value) {
        // Linear search by exact value; yields null when no row matches, which the caller would
        // hit as a NullPointerException.
        for (BodyTemperatureRecord r : stored()) if (r.getTemperature() == value) return r;
        return null;
    }

    @Test
    public void addEditDelete() {
        Intent add = TabTestSupport.addIntent(TabTestSupport.tab(TemperatureHistoryFragment.class), R.id.add_button);
        assertEquals(CreateBodyTemperatureDetail.class.getName(), add.getComponent().getClassName());
        // Both saves reuse the same add intent; each editor closing itself means its value was
        // accepted.
        assertTrue(save(add, "36.6").isFinishing());
        assertTrue(save(add, "38.1").isFinishing());
        assertEquals(2, stored().size());

        BodyTemperatureRecord first = stored(36.6);
        // Copies the add intent and adds the stored record under "BS" and the "Edit" flag, so the
        // editor opens on that record.
        Intent edit = new Intent(add).putExtra("BS", first).putExtra("Edit", true);
        CreateBodyTemperatureDetail editor = Robolectric.buildActivity(CreateBodyTemperatureDetail.class, edit).setup().get();
        // The stored value is shown with two decimals: 36.6 appears as "36.60".
        assertEquals("36.60", ((EditText) editor.findViewById(R.id.temperatureInput)).getText().toString());
        ((EditText) editor.findViewById(R.id.temperatureInput)).setText("37.2");
        shadowOf(editor).clickMenuItem(R.id.action_create_save);
        // The count stays at 2 and the 37.2 row keeps the original id, so the edit updated the row
        // rather than inserting a new one.
        assertEquals(2, stored().size());
        assertEquals(first.getId(), stored(37.2).getId());

        TemperatureHistoryFragment fragment = TabTestSupport.tab(TemperatureHistoryFragment.class);
        RecyclerView list = fragment.binding.itemList;
        assertEquals(2, list.getAdapter().getItemCount());
        // Opens the first row's menu through its icon and picks delete; the database and the
        // adapter must both drop to one row.
        TabTestSupport.deleteFirstRow(list, R.id.icon_image, R.id.delete);
        assertEquals(1, stored().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyValueIsRefused() {
        // An empty string is typed into an editor opened without any record.
        CreateBodyTemperatureDetail editor = save(new Intent(RuntimeEnvironment.getApplication(), CreateBodyTemperatureDetail.class), "");
        assertFalse(editor.isFinishing());
        assertNotNull(((EditText) editor.findViewById(R.id.temperatureInput)).getError());
        assertEquals(0, stored().size());
    }

    /** Under the notes filter alone, sort orders the rows shown. */
    @Test
    public void sortOrdersTheRowsShownUnderTheNotesFilter() {
        // Three rows one minute apart; the third argument is the note, so "fever" matches the rows
        // at three minutes and one minute ago, while "rest" sits between them.
        HealthDbHelper db = new HealthDbHelper(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        db.insertBodyTemperature(36.6, now - 3 * 60_000L, "fever", "");
        db.insertBodyTemperature(36.9, now - 2 * 60_000L, "rest", "");
        db.insertBodyTemperature(38.1, now - 60_000L, "fever", "");
        TemperatureHistoryFragment tab = TabTestSupport.tab(TemperatureHistoryFragment.class);
        // With the "fever" filter on, only the two fever timestamps remain: oldest is now minus
        // three minutes, newest is now minus one minute. The helper checks that sorting reorders
        // just these rows.
        TabTestSupport.sortsTheRowsShownUnderTheTextFilter(tab.requireView(), tab.binding.shareButton, "fever", tab.binding.iconLeft,
                tab.binding.closeButton, () -> tab.adapter.getEntries().stream().map(BodyTemperatureRecord::getTimestamp).collect(Collectors.toList()),
                now - 3 * 60_000L, now - 60_000L);
    }

    /** Leaving the tab and coming back before its first load has delivered waits for that load. */
    @Test
    public void aReturnBeforeTheFirstLoadWaitsForIt() {
        // One stored row, so a completed load shows exactly one entry.
        new HealthDbHelper(RuntimeEnvironment.getApplication()).insertBodyTemperature(36.6, System.currentTimeMillis(), "", "");
        TestScheduler io = new TestScheduler();
        // Work scheduled on io now waits until triggerActions is called.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // Starting from the splash screen builds the main activity with its pager of tabs.
        ViewPager pager = MainActivityTest.startFromSplash().findViewById(R.id.viewpager);
        // Runs the startup io work and idles the main looper, so the activity and its first page
        // settle.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // Walks back from the last page until the adapter's item is the temperature tab, keeping
        // that index.
        int page = pager.getAdapter().getCount() - 1;
        while (!(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page) instanceof TemperatureHistoryFragment)) page--;
        TemperatureHistoryFragment tab = (TemperatureHistoryFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        // Visits the tab, its previous page, then the tab again, idling the looper each time. No
        // io work is triggered, so the tab's first load is still pending when it comes back.
        for (int at : new int[]{page, page - 1, page}) {
            pager.setCurrentItem(at, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only now is the held-back load released; the tab must end with the one stored row.
        io.triggerActions();
        assertEquals(1, tab.adapter.getItemCount());
    }
}
