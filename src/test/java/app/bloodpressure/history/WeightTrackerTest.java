/*
 * Robolectric tests drive the weight editor activity and the weight list tab against the real
 * database helper. Covered are adding and editing in kilograms, saving in pounds after the unit
 * preference is switched, and refusing an empty value. Saved records are read straight from
 * HealthDbHelper. TabTestSupport sets up RxJava before each test and resets it after.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateWeightDetail;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.db.HealthDbHelper;
import app.model.WeightRecord;
import app.time.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class WeightTrackerTest {

    @Before
    public void syncRx() {
        TabTestSupport.rxOnCallingThread();
    }

    @After
    public void resetRx() {
        TabTestSupport.rxReset();
    }

    /**
     * Builds and sets up a fresh editor for the given intent, types the weight and clicks save.
     * The activity is returned so callers can check whether it finished or flagged an input error.
     */
    private CreateWeightDetail save(Intent intent, String weight) {
        CreateWeightDetail editor = Robolectric.buildActivity(CreateWeightDetail.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.input)).setText(weight);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        return editor;
    }

    private List<WeightRecord> stored() {
        return new HealthDbHelper(RuntimeEnvironment.getApplication()).getWeightRecords();
    }

    /** Both saves share one clock time, so the newest-first order cannot tell them apart. */
    private WeightRecord stored(float kg) {
        // Exact float comparison against the typed value; yields null when no row matches.
        for (WeightRecord r : stored()) if (r.getWeightKg() == kg) return r;
        return null;
    }

    @Test
    public void addEditDeleteInKg() {
        Intent add = TabTestSupport.addIntent(TabTestSupport.tab(WeightListFragment.class), R.id.fab);
        assertEquals(CreateWeightDetail.class.getName(), add.getComponent().getClassName());
        assertTrue(save(add, "70").isFinishing());
        assertTrue(save(add, "80.5").isFinishing());
        assertEquals(2, stored().size());

        WeightRecord first = stored(70f);
        // The stored record travels under "WT" with the "Edit" flag, so the editor opens on it.
        Intent edit = new Intent(add).putExtra("WT", first).putExtra("Edit", true);
        CreateWeightDetail editor = Robolectric.buildActivity(CreateWeightDetail.class, edit).setup().get();
        // A whole kilogram value is shown without decimals: 70 appears as "70".
        assertEquals("70", ((EditText) editor.findViewById(R.id.input)).getText().toString());
        ((EditText) editor.findViewById(R.id.input)).setText("72");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertEquals(2, stored().size());
        WeightRecord edited = stored(72f);
        assertEquals(first.getId(), edited.getId());
        // The pound value is derived from the edited kilograms: 72 kg times about 2.2046 gives
        // 158.73 lb, within 0.01.
        assertEquals(158.73f, edited.getWeightLb(), 0.01f);

        WeightListFragment fragment = TabTestSupport.tab(WeightListFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The row's more_options view opens its menu and action_delete removes it; the database
        // and adapter both drop to one.
        TabTestSupport.deleteFirstRow(list, R.id.more_options, R.id.action_delete);
        assertEquals(1, stored().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void poundsAreStoredAsTypedAndShownInPounds() {
        TabTestSupport.tab(WeightListFragment.class); // the first start sets kg; the user then picks lb
        // Switches the unit preference to pounds, after the tab's first start has set kilograms.
        UserPrefs.setKgCalculation(RuntimeEnvironment.getApplication(), false);
        CreateWeightDetail editor = save(new Intent(RuntimeEnvironment.getApplication(), CreateWeightDetail.class), "100");
        // The editor's unit label follows the preference.
        assertEquals("lb", ((TextView) editor.findViewById(R.id.unit)).getText().toString());
        WeightRecord saved = stored().get(0);
        // The typed 100 is kept in the pound column, and kilograms are derived from it: 100 /
        // 2.2046 ≈ 45.36.
        assertEquals(100f, saved.getWeightLb(), 0.001f);
        assertEquals(45.36f, saved.getWeightKg(), 0.01f);

        WeightListFragment fragment = TabTestSupport.tab(WeightListFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The first row shows the pound value as typed, "100" with no decimals, beside an "lb"
        // unit label.
        TextView unit = list.getChildAt(0).findViewById(R.id.weight_unit_text);
        assertEquals("lb", unit.getText().toString());
        assertEquals("100", ((TextView) list.getChildAt(0).findViewById(R.id.weight_value)).getText().toString());
    }

    @Test
    public void emptyWeightIsRefused() {
        // An empty weight keeps the editor open, sets an error on the input and stores nothing.
        CreateWeightDetail editor = save(new Intent(RuntimeEnvironment.getApplication(), CreateWeightDetail.class), "");
        assertFalse(editor.isFinishing());
        assertNotNull(((EditText) editor.findViewById(R.id.input)).getError());
        assertEquals(0, stored().size());
    }
}
