/*
 * Robolectric tests that drive the A1c list tab and its CreateA1cDetail editor against the real
 * HealthDbHelper database. Each saved or edited record is checked twice: read back from the
 * database and seen in the list's rows. setUp and tearDown wrap every test in TabTestSupport's rx
 * switches. The row and wait helpers come from BloodSugarLogTest.
 */
package app.bloodpressure.history;

import static app.bloodpressure.history.BloodSugarLogTest.rows;
import static app.bloodpressure.history.BloodSugarLogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanletec.bloodsugar.tracker.Activities.CreateA1cDetail;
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
import app.model.A1cRecord;
import app.time.UserPrefs;

/** The A1c tab and its editor: add, edit, delete and the empty-value check. */
@RunWith(RobolectricTestRunner.class)
public class A1cLogTest {
    /**
     * emptyValueIsRefused expects zero stored records, so it relies on each test starting with an
     * empty database.
     */
    private final HealthDbHelper db = new HealthDbHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        TabTestSupport.rxOnCallingThread();
    }

    @After
    public void tearDown() {
        TabTestSupport.rxReset();
    }

    private CreateA1cDetail save(Intent intent, String value) {
        // setup() takes the editor through create, start and resume. The value is typed in and the
        // add menu item saves it. A successful save finishes the editor, so isFinishing() is the
        // success signal the tests check.
        CreateA1cDetail editor = Robolectric.buildActivity(CreateA1cDetail.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.input_sugar_level)).setText(value);
        shadowOf(editor).clickMenuItem(R.id.add);
        return editor;
    }

    private static String shown(View row) {
        return ((TextView) row.findViewById(R.id.glucoseValueText)).getText().toString();
    }

    @Test
    public void addTwoEditOneDeleteOne() {
        // The intent started by the tab's add button must target CreateA1cDetail, and it is reused
        // for the first save.
        Intent add = TabTestSupport.addIntent(TabTestSupport.tab(A1cListFragment.class), R.id.fabAdd);
        assertEquals(CreateA1cDetail.class.getName(), add.getComponent().getClassName());
        assertTrue(save(add, "6.5").isFinishing());
        // A bare Intent has no "Edit" extra, so this save adds a second record.
        assertTrue(save(new Intent(), "7.2").isFinishing());

        A1cListFragment list = TabTestSupport.tab(A1cListFragment.class);
        waitFor(() -> list.adapter != null);
        List<View> rows = rows(list.recyclerView);
        assertEquals(2, rows.size());
        // The rows are newest first: 7.2, saved after 6.5, is on top. startsWith allows for text
        // after the number.
        assertTrue(shown(rows.get(0)).startsWith("7.2"));
        assertTrue(shown(rows.get(1)).startsWith("6.5"));

        // Index 1 is the older 6.5 entry, matching the row order.
        A1cRecord first = db.getA1cRecords().get(1);
        // The "A1c" extra carries the record and "Edit" makes the save update it. The count stays
        // at 2, the id is kept and the value becomes 6.8.
        Intent edit = new Intent().putExtra("A1c", first).putExtra("Edit", true);
        assertTrue(save(edit, "6.8").isFinishing());
        List<A1cRecord> stored = db.getA1cRecords();
        assertEquals(2, stored.size());
        assertEquals(first.getId(), stored.get(1).getId());
        assertEquals(6.8f, stored.get(1).getValue(), 0.01f);

        // The list is reloaded before deleting its first row, the 7.2 entry, so the edited record
        // is the one that remains.
        list.reloadRecords();
        TabTestSupport.deleteFirstRow(list.recyclerView, R.id.menuButton, R.id.delete);
        stored = db.getA1cRecords();
        assertEquals(1, stored.size());
        assertEquals(first.getId(), stored.get(0).getId());
        assertEquals(1, rows(list.recyclerView).size());
    }

    /** An eAG entry edits as its average in the shown unit, and an unchanged save keeps it. */
    @Test
    public void editingAnEagEntryKeepsItsAverage() {
        // With this preference set, the editor shows mmol/L, as checked below. Spinner position 1
        // enters the value as an eAG reading.
        UserPrefs.setStandardCalculation(RuntimeEnvironment.getApplication(), true);
        CreateA1cDetail editor = Robolectric.buildActivity(CreateA1cDetail.class).setup().get();
        ((Spinner) editor.findViewById(R.id.spinner_meal_type)).setSelection(1);
        ((EditText) editor.findViewById(R.id.input_sugar_level)).setText("8.6");
        shadowOf(editor).clickMenuItem(R.id.add);
        A1cRecord before = db.getA1cRecords().get(0);

        editor = Robolectric.buildActivity(CreateA1cDetail.class,
                new Intent().putExtra("A1c", before).putExtra("Edit", true)).setup().get();
        // On edit, the field shows the same 8.6 that was typed, not a converted figure.
        assertEquals("8.6", ((EditText) editor.findViewById(R.id.input_sugar_level)).getText().toString());
        assertEquals("mmol/L", ((TextView) editor.findViewById(R.id.unit_label)).getText().toString());
        shadowOf(editor).clickMenuItem(R.id.add);
        A1cRecord after = db.getA1cRecords().get(0);
        // The tolerances (0.01 for the value and mmol, 0.1 for mg/dL) absorb float rounding across
        // the save and reload.
        assertEquals(before.getValue(), after.getValue(), 0.01f);
        assertEquals(before.getMgdl(), after.getMgdl(), 0.1f);
        assertEquals(before.getMmol(), after.getMmol(), 0.01f);
    }

    @Test
    public void emptyValueIsRefused() {
        CreateA1cDetail editor = save(new Intent(), "");
        // A refused save leaves the editor open, sets an error on the field and stores nothing.
        assertFalse(editor.isFinishing());
        assertNotNull(((EditText) editor.findViewById(R.id.input_sugar_level)).getError());
        assertEquals(0, db.getA1cRecords().size());
    }

    /** Under the notes filter, sort orders the rows shown, and a reading deleted there stays deleted. */
    @Test
    public void filteredRowsSortAndStayDeleted() {
        long now = System.currentTimeMillis();
        // The readings are one minute apart, and the last argument is the text the notes filter
        // matches. "lab" keeps the oldest and newest, whose timestamps the sort check expects at
        // now - 3 min and now - 1 min.
        db.insertA1c(6.5f, 140f, 7.8f, "A1C", now - 3 * 60_000L, "lab");
        db.insertA1c(7.2f, 160f, 8.9f, "A1C", now - 2 * 60_000L, "home");
        db.insertA1c(6.9f, 151f, 8.4f, "A1C", now - 60_000L, "lab");
        A1cListFragment list = TabTestSupport.tab(A1cListFragment.class);
        waitFor(() -> list.adapter != null);
        TabTestSupport.sortsTheRowsShownUnderTheTextFilter(list.requireView(), list.filterIcon, "lab", list.binding.iconExtra, list.sortIcon,
                () -> list.adapter.getItems().stream().map(A1cRecord::getTimestamp).collect(Collectors.toList()),
                now - 3 * 60_000L, now - 60_000L);
        list.binding.iconTrailing.performClick();
        // The count supplier lets the helper check the database itself, not just the rows shown.
        TabTestSupport.deletedUnderAFilterStaysDeleted(list.requireView(), list.filterIcon, "home", list.recyclerView,
                R.id.menuButton, R.id.delete, list.binding.iconExtra, list.binding.iconTrailing, () -> db.getA1cRecords().size());
    }
}
