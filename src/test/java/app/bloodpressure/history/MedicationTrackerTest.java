/*
 * Robolectric tests for the medication editor activity and the medication list tab. open() builds
 * an editor from an intent; save() fills the name and dose fields and clicks the save menu item.
 * stored() rereads every medication from HealthDbHelper, and stored(name) picks one by name. The
 * tests cover add, edit and delete. They check that a saved name is kept in UserPrefs and can be
 * picked back into a new editor, and that an empty name is refused. They also check that sort
 * orders the rows under a name filter. Rx runs on the calling thread for each test and is reset
 * afterwards.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateMedicationDetail;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import app.db.HealthDbHelper;
import app.model.Medication;
import app.time.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class MedicationTrackerTest {

    @Before
    public void syncRx() {
        // Trampoline schedulers make the tab's loads finish before its list is checked.
        TabTestSupport.rxOnCallingThread();
    }

    @After
    public void resetRx() {
        TabTestSupport.rxReset();
    }

    private CreateMedicationDetail open(Intent intent) {
        // Kept apart from save so a test can set the unit spinner or check prefilled fields before
        // saving.
        return Robolectric.buildActivity(CreateMedicationDetail.class, intent).setup().get();
    }

    private CreateMedicationDetail save(CreateMedicationDetail editor, String name, String dose) {
        ((EditText) editor.findViewById(R.id.medication_name_input)).setText(name);
        ((EditText) editor.findViewById(R.id.medication_doage_input)).setText(dose);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        return editor;
    }

    private List<Medication> stored() {
        return new HealthDbHelper(RuntimeEnvironment.getApplication()).getMedicationRecords();
    }

    /** Both saves share one clock time, so the newest-first order cannot tell them apart. */
    private Medication stored(String name) {
        // Returns the first medication with that name in stored order, or null when none matches.
        for (Medication m : stored()) if (m.getName().equals(name)) return m;
        return null;
    }

    private Intent add() {
        return new Intent(RuntimeEnvironment.getApplication(), CreateMedicationDetail.class);
    }

    @Test
    public void addEditDelete() {
        Intent add = TabTestSupport.addIntent(TabTestSupport.tab(MedicationListFragment.class), R.id.fab);
        assertEquals(CreateMedicationDetail.class.getName(), add.getComponent().getClassName());
        // A finishing editor after saving means the name and dose were accepted.
        assertTrue(save(open(add), "Metformin", "500").isFinishing());
        assertTrue(save(open(add()), "Insulin", "10").isFinishing());
        assertEquals(2, stored().size());

        Medication first = stored("Metformin");
        // A copy of the add intent carrying the "MED" record and "Edit" true opens the editor on
        // the existing medication.
        CreateMedicationDetail editor = open(new Intent(add()).putExtra("MED", first).putExtra("Edit", true));
        assertEquals("Metformin", ((EditText) editor.findViewById(R.id.medication_name_input)).getText().toString());
        save(editor, "Metformin", "850");
        assertEquals(2, stored().size());
        // The same id with dosage 850, while the count stays 2, shows the edit replaced the stored
        // medication instead of adding one.
        assertEquals(first.getId(), stored("Metformin").getId());
        assertEquals(850f, stored("Metformin").getDosage(), 0.001f);

        MedicationListFragment fragment = TabTestSupport.tab(MedicationListFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // This tab's row menu uses more_options and action_delete, not the ids the other tabs
        // pass.
        TabTestSupport.deleteFirstRow(list, R.id.more_options, R.id.action_delete);
        assertEquals(1, stored().size());
        // The database and the list both drop to one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void savedNameIsKeptAndCanBePicked() {
        CreateMedicationDetail first = open(add());
        ((Spinner) first.findViewById(R.id.medication_unit_spinner)).setSelection(3); // tablet
        save(first, "Aspirin", "75");
        // Saving a medication also records it in UserPrefs' entries; one save gives exactly one
        // entry.
        List<Medication> saved = UserPrefs.getEntries(RuntimeEnvironment.getApplication());
        assertEquals(1, saved.size());
        assertEquals("Aspirin", saved.get(0).getName());

        CreateMedicationDetail editor = open(add());
        ((Spinner) editor.findViewById(R.id.medication_unit_spinner)).setSelection(1); // unit
        editor.findViewById(R.id.medicine_btn).performClick();
        // Lets the click's posted work show the name picker dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView names = picker.findViewById(R.id.recycler_view);
        // Laying out the dialog's root makes the RecyclerView create its rows; otherwise
        // getChildAt(0) returns null.
        TabTestSupport.layout(names.getRootView());
        names.getChildAt(0).performClick();
        // Picking a name closes the picker and fills both the name and the dose 75 from the saved
        // entry.
        assertFalse(picker.isShowing());
        assertEquals("Aspirin", ((EditText) editor.findViewById(R.id.medication_name_input)).getText().toString());
        assertEquals("75", ((EditText) editor.findViewById(R.id.medication_doage_input)).getText().toString());
        save(editor, "Aspirin", "75");
        // Every stored medication, including the one saved after the spinner was set to index 1,
        // must have the unit "tablet", so picking the saved entry also restored its unit.
        for (Medication m : stored()) assertEquals("tablet", m.getUnit());
    }

    @Test
    public void emptyNameIsRefused() {
        // An empty name with a dose of 5 must keep the editor open with an error on the name field
        // and store nothing.
        CreateMedicationDetail editor = save(open(add()), "", "5");
        assertFalse(editor.isFinishing());
        assertNotNull(((EditText) editor.findViewById(R.id.medication_name_input)).getError());
        assertEquals(0, stored().size());
    }

    /** Under the name filter alone, sort orders the rows shown. */
    @Test
    public void sortOrdersTheRowsShownUnderTheNameFilter() {
        HealthDbHelper db = new HealthDbHelper(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // Metformin is both the oldest and the newest entry and Insulin the middle one, so the
        // sort check expects those two times under the "Metformin" filter.
        db.insertMedication("Metformin", "mg", 500f, now - 3 * 60_000L, "", "");
        db.insertMedication("Insulin", "unit", 10f, now - 2 * 60_000L, "", "");
        db.insertMedication("Metformin", "mg", 850f, now - 60_000L, "", "");
        MedicationListFragment tab = TabTestSupport.tab(MedicationListFragment.class);
        TabTestSupport.sortsTheRowsShownUnderTheTextFilter(tab.requireView(), tab.filterIcon, "Metformin", tab.binding.iconFour, tab.sortIcon,
                () -> tab.adapter.getItems().stream().map(Medication::getDateTime).collect(Collectors.toList()),
                now - 3 * 60_000L, now - 60_000L);
    }
}
