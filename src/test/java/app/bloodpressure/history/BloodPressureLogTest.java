/*
 * Robolectric tests for the blood pressure tab and its editor activity. Readings are added,
 * edited, filtered and removed the way a user does, and each result is checked against both
 * HealthDbHelper's stored rows and the tab's list. save() is the shared editor path: it fills both
 * values, can add one tag, then taps save. records() rereads the database after every step. The
 * later tests insert readings straight into the database and hand the tab's views to
 * TabTestSupport's shared filter, sort and selection checks. setUp makes Rx run on the calling
 * thread so loads finish before any assertion, and tearDown undoes that.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBloodPressureDetail;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Tag.EditTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.stream.Collectors;

import app.db.HealthDbHelper;
import app.model.BloodPressureRecord;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureLogTest {

    @Before
    public void setUp() {
        // Replaces the io and main-thread schedulers with trampoline, so the tab's background
        // loads finish inside each call instead of after the assertions have already read the
        // list.
        TabTestSupport.rxOnCallingThread();
    }

    @After
    public void tearDown() {
        // Clears the scheduler hooks so the synchronous Rx setup does not carry over into other
        // test classes.
        TabTestSupport.rxReset();
    }

    private static List<BloodPressureRecord> records() {
        // A new helper on each call, so every assertion sees the rows as currently stored rather
        // than an earlier list.
        return new HealthDbHelper(RuntimeEnvironment.getApplication()).getBloodPressureRecords();
    }

    /** Fills the editor and taps its save item; returns the activity. */
    private static CreateBloodPressureDetail save(Intent intent, String sys, String dia, String tag) {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the fields are filled.
        CreateBloodPressureDetail editor = Robolectric.buildActivity(CreateBloodPressureDetail.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.SysEditText)).setText(sys);
        ((EditText) editor.findViewById(R.id.DiaEditText)).setText(dia);
        if (tag != null) {
            EditTag tags = editor.findViewById(R.id.llNodata);
            // The tag view's last child is used as its text input, and the Enter key commits the
            // typed text as a tag.
            EditText input = (EditText) tags.getChildAt(tags.getChildCount() - 1);
            input.setText(tag);
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        // The save item is sent straight to onOptionsItemSelected; a finishing editor afterwards
        // means the values were accepted.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.pressure_save));
        return editor;
    }

    private static Intent newEntry() {
        // With no extras the editor opens a new reading; an edit adds the "BP" record and "Edit"
        // true to this intent.
        return new Intent(RuntimeEnvironment.getApplication(), CreateBloodPressureDetail.class);
    }

    @Test
    public void addTwoEditOneFilterByTagDeleteOne() {
        Intent add = TabTestSupport.addIntent(TabTestSupport.tab(BloodPressureFragment.class), R.id.addButton);
        assertEquals(CreateBloodPressureDetail.class.getName(), add.getComponent().getClassName());
        assertTrue(save(add, "120", "80", "home").isFinishing());
        save(newEntry(), "140", "90", null);
        assertEquals(2, records().size());

        // The 120 reading is found by its value, so the test does not depend on the order the rows
        // are returned in.
        BloodPressureRecord first = records().stream().filter(r -> r.getSystolic() == 120f).findFirst().get();
        assertEquals("home", first.getTags());
        Intent edit = newEntry().putExtra("BP", first).putExtra("Edit", true);
        // The editor opened for editing must show the stored systolic 120 before anything is
        // changed.
        assertEquals("120", ((EditText) Robolectric.buildActivity(CreateBloodPressureDetail.class, edit).setup().get()
                .findViewById(R.id.SysEditText)).getText().toString());
        save(edit, "125", "82", null);
        assertEquals(2, records().size());
        // The same id carrying 125/82, while the count stays 2, shows the edit updated the row in
        // place instead of adding one.
        assertTrue(records().stream().anyMatch(r -> r.getId() == first.getId() && r.getSystolic() == 125f && r.getDiastolic() == 82f));

        // The tab is opened again so its list is loaded from the edited database.
        View tab = TabTestSupport.tab(BloodPressureFragment.class).requireView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // Only the first reading carries the tag "home", so the filter cuts the list from 2 rows
        // to 1.
        TabTestSupport.applyFilter(tab, R.id.dateFilterIcon, "home");
        assertEquals(1, list.getAdapter().getItemCount());

        // The one row shown is the "home" reading, so deleting it leaves only the 140/90 reading.
        TabTestSupport.deleteFirstRow(list, R.id.img_edit, R.id.menu_remove);
        assertEquals(1, records().size());
        assertEquals(140f, records().get(0).getSystolic(), 0f);
    }

    @Test
    public void refusesEmptyAndNonPositiveValues() {
        // An empty systolic field must set an error on that field and leave the editor open.
        CreateBloodPressureDetail empty = save(newEntry(), "", "80", null);
        assertNotNull(((EditText) empty.findViewById(R.id.SysEditText)).getError());
        // A diastolic of 0 is refused in the same way, on the diastolic field.
        CreateBloodPressureDetail high = save(newEntry(), "120", "0", null);
        assertNotNull(((EditText) high.findViewById(R.id.DiaEditText)).getError());
        assertEquals(0, records().size());
        // Neither editor finished, matching the zero stored rows checked above.
        assertEquals(false, empty.isFinishing() || high.isFinishing());
    }

    /** Under the tag filter, sort orders the rows shown, and a reading deleted there stays deleted. */
    @Test
    public void filteredRowsSortAndStayDeleted() {
        HealthDbHelper db = new HealthDbHelper(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The readings are one minute apart; the oldest and newest carry "home" and the middle one
        // "work", so the sort check expects exactly those two times.
        db.insertBloodPressure(120f, 80f, 70, "Left", now - 3 * 60_000L, "", "home");
        db.insertBloodPressure(130f, 85f, 70, "Left", now - 2 * 60_000L, "", "work");
        db.insertBloodPressure(140f, 90f, 70, "Left", now - 60_000L, "", "home");
        BloodPressureFragment tab = TabTestSupport.tab(BloodPressureFragment.class);
        TabTestSupport.sortsTheRowsShownUnderTheTextFilter(tab.requireView(), tab.dateFilterIcon, "home", tab.binding.iconFour, tab.sortIcon,
                () -> tab.adapter.getItems().stream().map(BloodPressureRecord::getTimestamp).collect(Collectors.toList()),
                now - 3 * 60_000L, now - 60_000L);
        // iconFive closes the text chip, clearing "home" before the delete check applies "work".
        tab.binding.iconFive.performClick();
        TabTestSupport.deletedUnderAFilterStaysDeleted(tab.requireView(), tab.dateFilterIcon, "work", tab.recyclerView,
                R.id.img_edit, R.id.menu_remove, tab.binding.iconFour, tab.binding.iconFive, () -> records().size());
    }

    /** A reading removed from its popup while another is selected leaves only the next selection to delete. */
    @Test
    public void removingAReadingEndsTheSelection() {
        HealthDbHelper db = new HealthDbHelper(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The 120 reading is the newest and 140 the oldest; the helper removes two rows, and the
        // final assertions expect only 140 to remain.
        db.insertBloodPressure(120f, 80f, 70, "Left", now - 60_000L, "", "");
        db.insertBloodPressure(130f, 85f, 70, "Left", now - 2 * 60_000L, "", "");
        db.insertBloodPressure(140f, 90f, 70, "Left", now - 3 * 60_000L, "", "");
        BloodPressureFragment tab = TabTestSupport.tab(BloodPressureFragment.class);
        // The adapter's actionMode is read through a supplier, so the helper gets the contextual
        // bar created by the long-press.
        TabTestSupport.removingARowEndsTheSelection(tab.recyclerView, R.id.img_edit, R.id.menu_remove, () -> tab.adapter.actionMode);
        assertEquals(1, records().size());
        assertEquals(140f, records().get(0).getSystolic(), 0f);
    }
}
