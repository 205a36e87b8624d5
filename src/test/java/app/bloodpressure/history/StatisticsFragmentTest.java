/*
 * Robolectric tests for the statistics tab. setUp starts the app once so trackers and events are
 * seeded. It then inserts three blood sugar readings and two weights through HealthDbHelper and
 * opens the tab again, so the tab loads those rows. chartValues reads the Y values of the chart's
 * first data set, and pick selects a spinner item by its text. The tests check the chart for each
 * tracker, the period filter, and the per-event averages in the summary list.
 */
package app.bloodpressure.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.HealthDbHelper;

/** The statistics tab hosted in a plain activity, over readings stored through HealthDbHelper. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    /**
     * One day in milliseconds, used to date the inserted readings.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The tab opened after the inserts; each test reads its chart and summary list.
     */
    private StatisticsFragment fragment;

    @Before
    public void setUp() {
        TabTestSupport.rxOnCallingThread();
        TabTestSupport.tab(StatisticsFragment.class); // the first start seeds the trackers and events
        HealthDbHelper db = new HealthDbHelper(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        db.insertBloodSugar(90f, 5.0f, "1", now - DAY, "", "");   // event 1: Before breakfast
        db.insertBloodSugar(108f, 6.0f, "1", now - 2 * DAY, "", "");
        db.insertBloodSugar(144f, 8.0f, "2", now - 20 * DAY, "", ""); // event 2: After breakfast
        // Two weights, 3 days and 1 day old, expected on the weight chart as 70 then 71.
        db.insertWeight(70f, 154.3f, now - 3 * DAY, "", "");
        db.insertWeight(71f, 156.5f, now - DAY, "", "");
        db.close();
        // Opened only after the inserts, so its load includes these readings.
        fragment = TabTestSupport.tab(StatisticsFragment.class);
    }

    @After
    public void tearDown() {
        TabTestSupport.rxReset();
    }

    private float[] chartValues() {
        LineData data = ((LineChart) fragment.getView().findViewById(R.id.chart1)).getData();
        // Sized to the entry count of the first data set; only that set is read.
        float[] values = new float[data.getDataSetByIndex(0).getEntryCount()];
        for (int i = 0; i < values.length; i++) values[i] = data.getDataSetByIndex(0).getEntryForIndex(i).getY();
        return values;
    }

    private void pick(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // There is no break, so the last matching item is selected; with no match the
            // selection stays as it was.
            if (spinner.getAdapter().getItem(i).toString().equals(item)) spinner.setSelection(i);
        }
        // Runs the selection listener's posted work so the dialog reflects the pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chartOfEachTrackerHoldsItsReadings() {
        // first tracker offered is blood sugar, in mmol/L (the default unit), oldest first
        assertEquals("[8.0, 6.0, 5.0]", java.util.Arrays.toString(chartValues()));

        Spinner types = fragment.getView().findViewById(R.id.history_type_spinner);
        types.setSelection(3); // Weight, after Blood Sugar, Medication, Blood Pressure
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[70.0, 71.0]", java.util.Arrays.toString(chartValues()));
    }

    @Test
    public void periodFilterKeepsOnlyPointsInside() {
        fragment.getView().findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Past 7 Days" drops the 20-day-old 8.0 reading, leaving 6.0 and 5.0.
        pick(dialog.findViewById(R.id.filter_type_spinner), "Past 7 Days");
        dialog.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[6.0, 5.0]", java.util.Arrays.toString(chartValues()));
    }

    @Test
    public void summaryListAveragesPerEvent() {
        RecyclerView list = fragment.getView().findViewById(R.id.history_recycler_view);
        int count = list.getAdapter().getItemCount();
        assertEquals(7, count); // the six events switched on at the first start, and "All Events"
        // Before breakfast averages (5.0 + 6.0) / 2 = 5.5 in both columns. All Events averages
        // (5.0 + 6.0 + 8.0) / 3 = 6.33, shown as 6.3, in ranges2. The ranges1 column leaves out
        // the 20-day-old reading, so After breakfast shows "-" there and All Events 5.5.
        String[][] rows = {{"Before breakfast", "5.5", "5.5"}, {"After breakfast", "-", "8.0"}, {"All Events", "5.5", "6.3"}};
        int[] positions = {0, 1, count - 1};
        for (int i = 0; i < rows.length; i++) {
            // A fresh holder is bound at each position, so the last position can be checked
            // without laying out the list.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, positions[i]);
            View row = holder.itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.range_title)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.ranges1)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.ranges2)).getText().toString());
        }
    }
}
