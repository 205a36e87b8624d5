/*
 * Robolectric tests for the blood sugar history tab (HistoryFragment) and its editor activity.
 * setUp starts the app once so trackers and events are seeded, switches the display to mg/dL, and
 * opens a HealthDbHelper. Readings enter either through the editor's save item or straight through
 * db. showList then opens a fresh tab and waits until its adapter exists. waitFor pumps the main
 * looper until a background load or filter has returned, rows() lays out the list and collects the
 * rows actually shown, and shown() reads a row's value and unit. The date-range tests drive the
 * filter dialog and its date picker.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.db.HealthDbHelper;
import app.model.BloodSugarReading;
import app.time.UserPrefs;

/** The blood sugar tab and its editor: add, edit, delete, the empty-value check and the date range. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarLogTest {
    /**
     * Shared by the tests for direct inserts and for reading back what the editor stored.
     */
    private HealthDbHelper db;
    /**
     * Tab from the first app start; used for its add button, while list checks open a fresh tab
     * through showList.
     */
    private HistoryFragment tab;

    @Before
    public void setUp() {
        TabTestSupport.rxOnCallingThread();
        tab = TabTestSupport.tab(HistoryFragment.class); // the first start seeds the trackers and events
        UserPrefs.setStandardCalculation(RuntimeEnvironment.getApplication(), false); // mg/dL
        db = new HealthDbHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TabTestSupport.rxReset();
    }

    /** Runs the main looper until the list's background load or filter has come back. */
    static void waitFor(BooleanSupplier done) {
        // The condition is checked before every round, so a condition already true returns at
        // once; otherwise up to 500 rounds of idling plus 10 ms sleeps give roughly five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers passing a BooleanSupplier
                // need no throws clause.
                throw new RuntimeException(e);
            }
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }


    static List<View> rows(RecyclerView list) {
        // Measuring and laying out first makes the RecyclerView create and bind its rows, so the
        // layout manager has children to collect.
        TabTestSupport.layout(list);
        // The layout manager's children: a removed row still animating out is not among them.
        RecyclerView.LayoutManager shown = list.getLayoutManager();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < shown.getChildCount(); i++) {
            rows.add(shown.getChildAt(i));
        }
        return rows;
    }



    private static String shown(View row) {
        // Joins the value and unit text with one space, so a 140 reading in mg/dL reads "140
        // mg/dL".
        return ((TextView) row.findViewById(R.id.table_value2)).getText() + " "
                + ((TextView) row.findViewById(R.id.text_unit2)).getText();
    }

    private CreateBloodSugarDetail save(Intent intent, String value) {
        CreateBloodSugarDetail editor = Robolectric.buildActivity(CreateBloodSugarDetail.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.editTextBloodSugarCount)).setText(value);
        // The save item is clicked through the activity's shadow; a finishing editor means the
        // value was accepted.
        shadowOf(editor).clickMenuItem(R.id.action_create_save);
        return editor;
    }

    private HistoryFragment showList() {
        HistoryFragment fragment = TabTestSupport.tab(HistoryFragment.class);
        // The adapter is assigned only once the load has returned, so waiting here avoids reading
        // a null adapter.
        waitFor(() -> fragment.adapter != null);
        return fragment;
    }

    @Test
    public void addTwoEditOneDeleteOne() {
        Intent add = TabTestSupport.addIntent(tab, R.id.fab);
        assertEquals(CreateBloodSugarDetail.class.getName(), add.getComponent().getClassName());
        assertTrue(save(add, "110").isFinishing());
        // An empty intent is enough for the editor to create a new reading.
        assertTrue(save(new Intent(), "140").isFinishing());

        HistoryFragment list = showList();
        List<View> rows = rows(list.recyclerView);
        assertEquals(2, rows.size());
        // The reading saved later, 140, is in the first row and 110 in the second.
        assertEquals("140 mg/dL", shown(rows.get(0)));
        assertEquals("110 mg/dL", shown(rows.get(1)));

        // The record at index 1 is edited; after the save it must still sit at index 1 with the
        // same id and 125 mg/dL, which shows the row was updated in place.
        BloodSugarReading first = db.getBloodSugarRecords().get(1);
        Intent edit = new Intent().putExtra("BS", first).putExtra("Edit", true);
        assertTrue(save(edit, "125").isFinishing());
        List<BloodSugarReading> stored = db.getBloodSugarRecords();
        assertEquals(2, stored.size());
        assertEquals(first.getId(), stored.get(1).getId());
        assertEquals(125f, stored.get(1).getMgDl(), 0.01f);

        // Reloads the list so it holds the edited reading before a row is deleted.
        list.reloadRecords();
        // Row 0 is removed, and the edited record's id is the one left, so the deleted row was the
        // other reading.
        TabTestSupport.deleteFirstRow(list.recyclerView, R.id.img_edit, R.id.menu_remove);
        stored = db.getBloodSugarRecords();
        assertEquals(1, stored.size());
        assertEquals(first.getId(), stored.get(0).getId());
        assertEquals(1, rows(list.recyclerView).size());
    }

    @Test
    public void emptyValueIsRefused() {
        // An empty value must leave the editor open, set an error on the field and store nothing.
        CreateBloodSugarDetail editor = save(new Intent(), "");
        assertFalse(editor.isFinishing());
        assertNotNull(((EditText) editor.findViewById(R.id.editTextBloodSugarCount)).getError());
        assertEquals(0, db.getBloodSugarRecords().size());
    }

    @Test
    public void dateRangeKeepsOnlyReadingsInside() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        // The readings are 3 and 40 days old; a range starting 10 days back keeps only the 3-day
        // reading.
        db.insertBloodSugar(100f, 5.5f, "1", now - 3 * day, "", "");
        db.insertBloodSugar(200f, 11.1f, "1", now - 40 * day, "", "");
        HistoryFragment list = showList();
        assertEquals(2, list.adapter.getItemCount());

        list.filterIcon.performClick();
        // The range dialog is the latest dialog here; tapping the start button then makes the date
        // picker the latest.
        Dialog rangeDialog = ShadowDialog.getLatestDialog();
        rangeDialog.findViewById(R.id.start_date_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(now - 10 * day);
        // Calendar months are zero-based, like DatePickerDialog's, so the month passes through
        // unchanged.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the picked start date to the range dialog.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rangeDialog.findViewById(R.id.apply_button).performClick();

        // Applying the range filters in the background, so the test waits until only one row
        // remains.
        waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("100 mg/dL", shown(rows(list.recyclerView).get(0)));
    }

    /** An end date before the start is refused, and the range keeps the end date it had. */
    @Test
    public void aRefusedEndDateLeavesTheRange() {
        db.insertBloodSugar(100f, 5.5f, "1", System.currentTimeMillis(), "", "");
        HistoryFragment list = showList();
        list.filterIcon.performClick();
        Dialog rangeDialog = ShadowDialog.getLatestDialog();
        rangeDialog.findViewById(R.id.end_date_button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        // The end date is set two months back; the reading is dated now, so an accepted end would
        // have hidden it.
        end.add(Calendar.MONTH, -2);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work posted by the picker's callback before apply is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        rangeDialog.findViewById(R.id.apply_button).performClick();
        // The one reading is still shown, so the range kept its earlier end date.
        assertEquals(1, list.adapter.getItemCount());
    }

    /** Under the notes filter, sort orders the rows shown, and a reading deleted there stays deleted. */
    @Test
    public void filteredRowsSortAndStayDeleted() {
        long now = System.currentTimeMillis();
        // The readings are one minute apart; "walk" is on the oldest and newest and "run" on the
        // middle one, which fixes the expected sort order.
        db.insertBloodSugar(100f, 5.5f, "1", now - 3 * 60_000L, "walk", "");
        db.insertBloodSugar(120f, 6.7f, "1", now - 2 * 60_000L, "run", "");
        db.insertBloodSugar(140f, 7.8f, "1", now - 60_000L, "walk", "");
        HistoryFragment list = showList();
        TabTestSupport.sortsTheRowsShownUnderTheTextFilter(list.requireView(), list.filterIcon, "walk", list.binding.iconFour, list.sortIcon,
                () -> list.adapter.getItems().stream().map(BloodSugarReading::getTimestamp).collect(Collectors.toList()),
                now - 3 * 60_000L, now - 60_000L);
        // iconFive closes the text chip, so the "run" filter used in the delete check starts from
        // an unfiltered list.
        list.binding.iconFive.performClick();
        TabTestSupport.deletedUnderAFilterStaysDeleted(list.requireView(), list.filterIcon, "run", list.recyclerView,
                R.id.img_edit, R.id.menu_remove, list.binding.iconFour, list.binding.iconFive, () -> db.getBloodSugarRecords().size());
    }
}
