/*
 * Robolectric tests of the blood-oxygen history tab (HistoryFragment2) and its CreateBloodOxygen
 * editor. They check that adds, edits, the search filter and deletes reach the database, which
 * records() reads fresh each time. An entry is saved by passing a RoboMenuItem for oxygen_save
 * straight to onOptionsItemSelected, with no menu inflated.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBloodOxygen;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import app.db.HealthDbHelper;
import app.model.BloodOxygenRecord;

@RunWith(RobolectricTestRunner.class)
public class BloodOxygenLogTest {

    @Before
    public void setUp() {
        TabTestSupport.rxOnCallingThread();
    }

    @After
    public void tearDown() {
        TabTestSupport.rxReset();
    }

    private static List<BloodOxygenRecord> records() {
        // A new helper on each call means each read sees the current rows, with no cached list.
        return new HealthDbHelper(RuntimeEnvironment.getApplication()).getBloodOxygenRecords();
    }

    private static CreateBloodOxygen save(Intent intent, String value, String note) {
        CreateBloodOxygen editor = Robolectric.buildActivity(CreateBloodOxygen.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.levelEdit)).setText(value);
        ((TextView) editor.findViewById(R.id.notes_text)).setText(note);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.oxygen_save));
        return editor;
    }

    private static Intent newEntry() {
        // An explicit intent with no extras opens the editor for a new entry.
        return new Intent(RuntimeEnvironment.getApplication(), CreateBloodOxygen.class);
    }

    @Test
    public void addTwoEditOneFilterDeleteOne() {
        Intent add = TabTestSupport.addIntent(TabTestSupport.tab(HistoryFragment2.class), R.id.add_button);
        assertEquals(CreateBloodOxygen.class.getName(), add.getComponent().getClassName());
        assertTrue(save(add, "97", "after walk").isFinishing());
        // The empty note is accepted, and this reading is the one left at the end.
        save(newEntry(), "94", "");
        assertEquals(2, records().size());

        // The record is found by its value, so nothing depends on the order the database returns.
        BloodOxygenRecord first = records().stream().filter(r -> r.getValue() == 97).findFirst().get();
        Intent edit = newEntry().putExtra("BS", first).putExtra("Edit", true);
        // 98.5 is within the 0 to 100 range. The note is kept, so the "walk" filter below still
        // matches the edited reading.
        save(edit, "98.5", "after walk");
        assertEquals(2, records().size());
        assertTrue(records().stream().anyMatch(r -> r.getId() == first.getId() && r.getValue() == 98.5));

        View tab = TabTestSupport.tab(HistoryFragment2.class).requireView();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        TabTestSupport.applyFilter(tab, R.id.filter_button, "walk");
        // Only the 98.5 reading has "walk" in its note, so one row remains.
        assertEquals(1, list.getAdapter().getItemCount());

        // Deleting the only filtered row removes 98.5 from the database and leaves 94.
        TabTestSupport.deleteFirstRow(list, R.id.icon_image, R.id.delete);
        assertEquals(1, records().size());
        assertEquals(94.0, records().get(0).getValue(), 0.0);
        tab.findViewById(R.id.clear_date_filter_button).performClick();
        tab.findViewById(R.id.clear_search_filter_button).performClick();
        // With both the date and the search filters cleared, every stored reading is listed.
        assertEquals(1, list.getAdapter().getItemCount()); // the reading deleted under the filter stays gone
    }

    @Test
    public void refusesAnOutOfRangeValue() {
        // 140 is above the 100 percent limit, so the editor stays open and nothing is stored.
        CreateBloodOxygen editor = save(newEntry(), "140", "");
        assertNotNull(((EditText) editor.findViewById(R.id.levelEdit)).getError());
        assertFalse(editor.isFinishing());
        assertEquals(0, records().size());
    }
}
