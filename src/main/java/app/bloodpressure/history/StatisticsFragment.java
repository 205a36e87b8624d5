/*
 * Draws a line chart of stored health readings for one reading type and period, and lists event
 * summaries below it. It also offers a floating menu that opens the entry screens. The type and
 * period spinners set selectedType and selectedPeriod. Once both are non-empty, loadChart picks a
 * draw method by type name. Each draw method asks the repository for a LinkedHashMap of x position
 * to ChartEntry, turns it into line data and calls configureAxes, which reads the shared results
 * field. The filter dialog and date pickers write the shared filter fields and start and end times
 * that every later draw passes to the repository. onResume and setUserVisibleHint redraw the chart
 * and refill the list.
 */
package app.bloodpressure.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.LineChart;
import com.lanletec.bloodsugar.tracker.Activities.CreateA1cDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodOxygen;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodPressureDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBodyTemperatureDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateMedicationDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateWeightDetail;
import com.lanletec.bloodsugar.tracker.R;

import helpers.ActivityLifecycleHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import adapters.ItemArrayAdapter;
import adapters.UnitValueAdapter;

import app.model.ChartEntry;
import app.model.EventSummaryRecord;
import app.model.ReportType;

import app.binding.SettingsPanelBinding;

import app.db.HealthDbHelper;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.ChartLabelFormatter;
import app.time.DateFormats;
import androidx.databinding.DataBindingUtil;

public class StatisticsFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {

    /**
     * Inflated layout root; every view lookup in onCreateView goes through it.
     */
    View rootView;
    /**
     * Set true when the view is built and false in onPause. onResume refreshes only while it is
     * false, so the first resume after creation skips the reload and leaves drawing to the spinner
     * listeners.
     */
    public boolean viewReady = false;
    Context context;

    /**
     * Filter icon; showFilterDialog swaps its drawable between the plain and active filter images.
     */
    ImageView filterButton;
    /**
     * The fragment is registered as click listener only on filterButton, so every click handled
     * here opens the filter dialog.
     */
    @Override
    public void onClick(View view) {
        showFilterDialog(getActivity());
    }


    /**
     * Adapter behind typeSpinner, built over typeList.
     */
    ItemArrayAdapter typeAdapter;
    RecyclerView recyclerView;
    UnitValueAdapter historyAdapter;
    /**
     * Backing list handed to historyAdapter. Refreshes clear and refill this same instance and
     * then notify the adapter, so the list object must not be replaced.
     */
    private ArrayList<EventSummaryRecord> historyList;

    /**
     * Floating menu holding one button per enabled record type, filled in onCreateView.
     */
    FloatingActionMenu actionMenu;

    NestedScrollView scrollView;

    /**
     * Types offered in the type spinner: only records with status 1, without the Statistics entry.
     */
    ArrayList<ReportType> typeList = new ArrayList<>();
    /**
     * Every tab record returned by the repository, read once in onCreateView.
     */
    ArrayList<ReportType> allTypes = new ArrayList<>();
    /**
     * Tab records used to build the floating menu; the first record is removed before the buttons
     * are made.
     */
    ArrayList<ReportType> addTypes = new ArrayList<>();

    Spinner typeSpinner, periodSpinner;
    private LineChart chart;
    /**
     * Map from the last draw, keyed by x position in insertion order. configureAxes reads it to
     * decide whether to style the axes and to build the x-axis labels.
     */
    LinkedHashMap<Integer, ChartEntry> results;
    /**
     * Diastolic readings for the blood pressure chart, queried with the same arguments as the
     * systolic map.
     */
    LinkedHashMap<Integer, ChartEntry> diastolicResults;
    /**
     * Pulse readings for the blood pressure chart, queried with the same arguments as the systolic
     * map.
     */
    LinkedHashMap<Integer, ChartEntry> pulseResults;

    /**
     * Period choices shown in periodSpinner; the chosen text becomes selectedPeriod and is passed
     * to every repository query.
     */
    String[] periodOptions = {ActivityLifecycleHelper.FIRST_PERIOD, ActivityLifecycleHelper.SECOND_PERIOD, ActivityLifecycleHelper.THIRD_PERIOD, ActivityLifecycleHelper.FOURTH_PERIOD};
    String[] typeCodes = {"BG", "MD", "BP"};
    private HealthDbHelper repository;
    TextView titleText;
    /**
     * Both start empty, and the spinner listeners draw only when both are non-empty. The chart
     * therefore waits until each spinner has reported a selection.
     */
    String selectedType = "";
    String selectedPeriod = "";
    /**
     * Labels shown and hidden together with the three series checkboxes.
     */
    TextView bpLabelOne, bpLabelTwo, bpLabelThree;
    CheckBox systolicCheck, diastolicCheck, pulseCheck;
    /**
     * Kept as fields so the checkbox listeners can toggle a series after drawing. They stay null
     * until the first blood pressure draw, and updateDataSet ignores a null set.
     */
    LineDataSet systolicSet, diastolicSet, pulseSet;
    boolean filtered = false;

    /**
     * Custom range bounds, both starting at the current time. The date pickers overwrite them, and
     * every draw passes them to buildReportMap.
     */
    long startMillis = System.currentTimeMillis();
    long endMillis = System.currentTimeMillis();
    /**
     * Text of the applied filter type, read from the filter type string array by spinner position
     * and passed to each query.
     */
    String filterType = "";
    /**
     * Spinner positions restored when the filter dialog reopens. filterTypeIndex changes only on
     * Apply or Reset, while filterPeriodIndex also changes as soon as a period is picked.
     */
    int filterTypeIndex = 0;
    int filterPeriodIndex = 0;


    /**
     * Point-label formatter that shows up to two decimals with US symbols, so the separator is
     * always a period. Zero or negative values get no label. Trailing zeros are dropped by the #
     * pattern, so 98.6 shows as "98.6" and 5.0 as "5".
     */
    public class DecimalValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            if (value <= 0.0) return "";

            DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.US);
            DecimalFormat df = new DecimalFormat("######.##", otherSymbols);

            return "" + df.format(value);
        }
    }

    /**
     * Point-label formatter that truncates to a whole number by casting, so 120.9 shows as "120".
     * Zero or negative values get no label.
     */
    public class IntegerValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            if (value <= 0.0) return "";

            return "" + (int) value;
        }
    }


    /**
     * Redraws the chart for blood sugar. It is the only draw method that passes filterPeriodIndex
     * to the query, matching the period filter the dialog shows only for Blood Sugar.
     */
    public void drawBloodSugar() {

        // Clears limit lines and any fixed axis bounds left by an earlier draw before the query.
        // An early return on empty data then leaves no stale bounds from another type.
        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();

        // no description text
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging
        chart.setDragEnabled(true);
        // Scaling is enabled here, and fitScreen below undoes any zoom left from a previous draw
        // before new data goes in.
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);


        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);

        // Arguments are the type and period text, a context, the value name to read, the filter
        // type text, the custom range bounds and the period index. Each returned key becomes an x
        // value.
        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                "SystolicPressure",
                filterType,
                startMillis,
                endMillis,
                filterPeriodIndex

        );


        // No readings means the chart is emptied and configureAxes is skipped, so no label
        // formatter is built over an empty map.
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<Entry> ();

        // Each map key becomes x and its ChartEntry value becomes y; key 3 holding 110 becomes
        // Entry(3, 110). LinkedHashMap iteration keeps the repository's order.
        for (Integer key : results.keySet()) {
            values.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        LineDataSet dataPoints = new LineDataSet(values, selectedType);
        dataPoints.setDrawIcons(false);
        dataPoints.enableDashedLine(0, 0, 0);
        dataPoints.enableDashedHighlightLine(10f, 5f, 0f);
        dataPoints.setColor(Color.RED);
        dataPoints.setCircleColor(Color.RED);
        dataPoints.setLineWidth(2f);
        dataPoints.setCircleRadius(3f);
        dataPoints.setDrawCircleHole(true);
        dataPoints.setDrawFilled(true);
        dataPoints.setFormLineWidth(1f);
        dataPoints.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataPoints.setFormSize(15f);
        dataPoints.setDrawValues(true);
        dataPoints.setValueTextSize(11f);




        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataPoints); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Readings can be fractional, so the two-decimal formatter is used for point labels.
        data.setValueFormatter(new StatisticsFragment.DecimalValueFormatter());

        // set data
        chart.fitScreen();
        chart.setData(data);
        chart.invalidate();
        // Must follow setData, because configureAxes reads chart.getData() and returns early while
        // it is null.
        configureAxes();

    }

    /**
     * Redraws the chart for medication. The value name passed to the query is the selected type
     * itself, and the period index is fixed at 0.
     */
    public void drawMedication() {
        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();

        // Drops the old data object so nothing from the previous type is shown while the new query
        // runs.
        chart.setData(null);

        // enable touch gestures
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        // if there is no data, hide the chart and read the appropriate message
        // using the h() and setData(null) methods


        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);
        // The type name is passed both as the type and as the value name, and the period index is
        // 0, so the filter period selection does not affect this chart.
        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                selectedType,
                filterType,
                startMillis,
                endMillis,
                0
        );

        // Same empty handling as blood sugar: clear, repaint and skip configureAxes.
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<Entry> ();

        for (Integer key : results.keySet()) {
            values.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        LineDataSet dataPoints = new LineDataSet(values, selectedType);
        dataPoints.setDrawIcons(false);
        dataPoints.enableDashedLine(0, 0, 0);
        dataPoints.enableDashedHighlightLine(10f, 5f, 0f);
        dataPoints.setColor(Color.RED);
        dataPoints.setCircleColor(Color.RED);
        dataPoints.setLineWidth(2f);
        dataPoints.setCircleRadius(3f);
        dataPoints.setDrawCircleHole(true);
        dataPoints.setDrawFilled(true);
        dataPoints.setFormLineWidth(1f);
        dataPoints.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataPoints.setFormSize(15f);
        dataPoints.setDrawValues(true);
        dataPoints.setValueTextSize(11f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataPoints); // add the data sets



        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Two-decimal point labels, with zero and negative values left blank.
        data.setValueFormatter(new StatisticsFragment.DecimalValueFormatter());

        // set data
        chart.fitScreen();
        chart.setData(data);
        chart.invalidate();
        configureAxes();

    }

    /**
     * Redraws the chart with three series, systolic, diastolic and pulse, each from its own
     * repository query with identical filter arguments. Only the systolic map is checked for
     * emptiness, and it stays in results, so its keys drive the x-axis labels for all three
     * series.
     */
    public void drawBloodPressure() {
        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();


        // enable touch gestures
        chart.setData(null);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        // if there is no data, hide the chart and read the appropriate message
        // using the h() and setData(null) methods


        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);

        // The systolic query comes first, and its emptiness alone decides whether the chart is
        // shown at all.
        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                "SystolicPressure",
                filterType,
                startMillis,
                endMillis,
                0
        );
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }

        ArrayList<Entry> systolic = new ArrayList<>();
        ArrayList<Entry> diastolic = new ArrayList<Entry>();
        ArrayList<Entry> pulse = new ArrayList<>();


        // The sets are added in systolic, diastolic, pulse order, which is also their legend
        // order.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (Integer key : results.keySet()) {
            systolic.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }
        // Stored in its own field so results keeps the systolic map for configureAxes.
        diastolicResults = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                "DiastolicPressure",
                filterType,
                startMillis,
                endMillis,
                0

        );
        for (Integer key : diastolicResults.keySet()) {
            diastolic.add(
                    new Entry(
                            key,
                            diastolicResults.get(key).getValue()
                    )
            );

        }
        pulseResults = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                "Pulse",
                filterType,
                startMillis,
                endMillis,
                0
        );
        for (Integer key : pulseResults.keySet()) {
            pulse.add(
                    new Entry(
                            key,
                            pulseResults.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        systolicSet = new LineDataSet(systolic, "Systolic Pressure");
        systolicSet.setDrawFilled(true);
        dataSets.add(systolicSet);
        systolicSet.setDrawIcons(false);

        systolicSet.enableDashedLine(0, 0, 0);
        systolicSet.enableDashedHighlightLine(10f, 5f, 0f);
        // Colours tell the series apart: blue systolic, red diastolic, green pulse.
        systolicSet.setColor(Color.BLUE);
        systolicSet.setCircleColor(Color.BLUE);
        systolicSet.setLineWidth(2f);
        systolicSet.setCircleRadius(3f);
        systolicSet.setDrawCircleHole(true);
        systolicSet.setDrawFilled(true);
        systolicSet.setFormLineWidth(1f);

        systolicSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        systolicSet.setFormSize(15f);
        systolicSet.setDrawValues(true);
        systolicSet.setValueTextSize(11f);

        diastolicSet = new LineDataSet(diastolic, "Diastolic Pressure");
        diastolicSet.setDrawFilled(true);
        dataSets.add(diastolicSet);
        diastolicSet.setDrawIcons(false);
        diastolicSet.enableDashedLine(0, 0, 0);
        diastolicSet.enableDashedHighlightLine(10f, 5f, 0f);
        diastolicSet.setColor(Color.RED);
        diastolicSet.setCircleColor(Color.RED);
        diastolicSet.setLineWidth(2f);
        diastolicSet.setCircleRadius(3f);
        diastolicSet.setDrawCircleHole(true);
        diastolicSet.setDrawFilled(true);
        diastolicSet.setFormLineWidth(1f);
        diastolicSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        diastolicSet.setFormSize(15f);
        diastolicSet.setDrawValues(true);
        diastolicSet.setValueTextSize(11f);

        pulseSet = new LineDataSet(pulse, "Pulse");
        pulseSet.setDrawFilled(true);
        dataSets.add(pulseSet);
        pulseSet.setDrawIcons(false);
        pulseSet.enableDashedLine(0, 0, 0);
        pulseSet.enableDashedHighlightLine(10f, 5f, 0f);
        pulseSet.setColor(Color.GREEN);
        pulseSet.setCircleColor(Color.GREEN);
        pulseSet.setLineWidth(2f);
        pulseSet.setCircleRadius(3f);
        pulseSet.setDrawCircleHole(true);
        pulseSet.setDrawFilled(true);
        pulseSet.setFormLineWidth(1f);
        pulseSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        pulseSet.setFormSize(15f);
        pulseSet.setDrawValues(true);
        pulseSet.setValueTextSize(11f);


        // Applies the current checkbox states before the data is attached, so an unchecked series
        // starts hidden and out of the legend on every redraw.
        updateDataSet(systolicSet, systolicCheck, "Systolic Pressure");
        updateDataSet(diastolicSet, diastolicCheck, "Diastolic Pressure");
        updateDataSet(pulseSet, pulseCheck, "Pulse");






        chart.fitScreen();

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Whole-number point labels suit pressure and pulse readings; for example 120.9 would show
        // as "120".
        data.setValueFormatter(new StatisticsFragment.IntegerValueFormatter());

        // set data
        chart.setData(data);
        chart.invalidate();

        configureAxes();

    }

    /**
     * Redraws the chart for body temperature. Unlike blood sugar, medication, blood pressure and
     * weight, it queries first and returns on empty data before the reset and styling calls.
     */
    public void drawBodyTemperature() {
        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                selectedType,
                filterType,
                startMillis,
                endMillis,
                0
        );

        // On an empty result only clear and setData(null) run here; the limit-line and axis-bound
        // resets below are skipped.
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }


        // Resets run only once readings exist, and they come before the new data is attached.
        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();


        // enable touch gestures
        chart.setData(null);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);


        // Keys become x values and stored values become y, in map order.
        ArrayList<Entry> values = new ArrayList<Entry> ();

        for (Integer key : results.keySet()) {
            values.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        LineDataSet dataPoints = new LineDataSet(values, selectedType);
        dataPoints.setDrawIcons(false);
        dataPoints.enableDashedLine(0, 0, 0);
        dataPoints.enableDashedHighlightLine(10f, 5f, 0f);
        dataPoints.setColor(Color.RED);
        dataPoints.setCircleColor(Color.RED);
        dataPoints.setLineWidth(2f);
        dataPoints.setCircleRadius(3f);
        dataPoints.setDrawCircleHole(true);
        dataPoints.setDrawFilled(true);
        dataPoints.setFormLineWidth(1f);
        dataPoints.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataPoints.setFormSize(15f);
        dataPoints.setDrawValues(true);
        dataPoints.setValueTextSize(11f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataPoints); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Temperatures can be fractional, so the two-decimal formatter is used.
        data.setValueFormatter(new StatisticsFragment.DecimalValueFormatter());

        // set data
        chart.fitScreen();
        chart.setData(data);
        chart.invalidate();
        configureAxes();

    }

    /**
     * Redraws the chart for blood oxygen, querying before any reset as drawBodyTemperature does.
     * The type name serves as the value name, and the period index is 0.
     */
    public void drawBloodOxygen() {

        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                selectedType,
                filterType,
                startMillis,
                endMillis,
                0
        );

        // An empty result clears the chart and returns before any styling or configureAxes.
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }

        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();

        // enable touch gestures
        chart.setData(null);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);


        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);


        // One entry per map key, in the repository's order.
        ArrayList<Entry> values = new ArrayList<Entry> ();

        for (Integer key : results.keySet()) {
            values.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        LineDataSet dataPoints = new LineDataSet(values, selectedType);
        dataPoints.setDrawIcons(false);
        dataPoints.enableDashedLine(0, 0, 0);
        dataPoints.enableDashedHighlightLine(10f, 5f, 0f);
        dataPoints.setColor(Color.RED);
        dataPoints.setCircleColor(Color.RED);
        dataPoints.setLineWidth(2f);
        dataPoints.setCircleRadius(3f);
        dataPoints.setDrawCircleHole(true);
        dataPoints.setDrawFilled(true);
        dataPoints.setFormLineWidth(1f);
        dataPoints.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataPoints.setFormSize(15f);
        dataPoints.setDrawValues(true);
        dataPoints.setValueTextSize(11f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataPoints); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        data.setValueFormatter(new StatisticsFragment.DecimalValueFormatter());

        // set data
        chart.fitScreen();
        chart.setData(data);
        chart.invalidate();
        configureAxes();

    }


    /**
     * Redraws the chart for A1C, with the same query-then-reset order as drawBodyTemperature.
     */
    public void drawA1c() {
        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                selectedType,
                filterType,
                startMillis,
                endMillis,
                0
        );

        // An empty result clears the chart and returns before any styling or configureAxes.
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }


        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();

        // enable touch gestures
        chart.setData(null);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);


        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);


        ArrayList<Entry> values = new ArrayList<Entry> ();

        for (Integer key : results.keySet()) {
            values.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        LineDataSet dataPoints = new LineDataSet(values, selectedType);
        dataPoints.setDrawIcons(false);
        dataPoints.enableDashedLine(0, 0, 0);
        dataPoints.enableDashedHighlightLine(10f, 5f, 0f);
        dataPoints.setColor(Color.RED);
        dataPoints.setCircleColor(Color.RED);
        dataPoints.setLineWidth(2f);
        dataPoints.setCircleRadius(3f);
        dataPoints.setDrawCircleHole(true);
        dataPoints.setDrawFilled(true);
        dataPoints.setFormLineWidth(1f);
        dataPoints.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataPoints.setFormSize(15f);
        dataPoints.setDrawValues(true);
        dataPoints.setValueTextSize(11f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataPoints); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Two-decimal point labels for fractional readings.
        data.setValueFormatter(new StatisticsFragment.DecimalValueFormatter());

        // set data
        chart.fitScreen();
        chart.setData(data);
        chart.invalidate();
        configureAxes();

    }

    /**
     * Redraws the chart for weight, with the same reset-then-query order as drawBloodSugar but
     * with period index 0 and the type name as the value name.
     */
    public void drawWeight() {
        chart.getAxisRight().removeAllLimitLines();
        chart.getAxisLeft().removeAllLimitLines();
        chart.clear();
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();


        // enable touch gestures
        chart.setData(null);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        // if there is no data, hide the chart and read the appropriate message
        // using the h() and setData(null) methods


        chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);
        // The type name is passed both as the type and as the value name.
        results = repository.buildReportMap(
                selectedType,
                selectedPeriod,
                getActivity(),
                selectedType,
                filterType,
                startMillis,
                endMillis,
                0
        );

        // An empty result clears the chart and returns before any entries are built.
        if (results.size() == 0) {
            chart.clear();
            chart.setData(null);
            chart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<Entry> ();

        for (Integer key : results.keySet()) {
            values.add(
                    new Entry(
                            key,
                            results.get(key).getValue()
                    )
            );

        }

        // create a datapoints and give it a type
        LineDataSet dataPoints = new LineDataSet(values, selectedType);
        dataPoints.setDrawIcons(false);
        dataPoints.enableDashedLine(0, 0, 0);
        dataPoints.enableDashedHighlightLine(10f, 5f, 0f);
        dataPoints.setColor(Color.RED);
        dataPoints.setCircleColor(Color.RED);
        dataPoints.setLineWidth(2f);
        dataPoints.setCircleRadius(3f);
        dataPoints.setDrawCircleHole(true);
        dataPoints.setDrawFilled(true);
        dataPoints.setFormLineWidth(1f);
        dataPoints.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataPoints.setFormSize(15f);
        dataPoints.setDrawValues(true);
        dataPoints.setValueTextSize(11f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataPoints); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Weights can be fractional, so the two-decimal formatter is used.
        data.setValueFormatter(new StatisticsFragment.DecimalValueFormatter());

        // set data
        chart.fitScreen();
        chart.setData(data);
        chart.invalidate();
        configureAxes();

    }

    /**
     * Styles the axes after each draw. It puts the x-axis at the bottom with labels from results,
     * limits the visible width to 10 x units and scrolls toward the highest x. It then fixes the
     * left axis one unit beyond the data's y range.
     */
    public void configureAxes() {
        // Every draw method assigns results before it calls here, and builds its data as LineData,
        // which the casts below rely on. An empty map or absent data leaves the axes as they were.
        if (results.size() <= 0 || chart.getData() == null) return;

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The label formatter receives the results map, so x labels follow whichever map the last
        // draw stored.
        xAxis.setValueFormatter(new ChartLabelFormatter(results));
        // Granularity keeps the axis from placing labels between whole steps when zoomed in.
        xAxis.setGranularityEnabled(true);
        // Only 10 x units fit on screen at once; a 25-key result shows about the last ten after
        // the move below, and the rest is reached by dragging.
        chart.setVisibleXRangeMaximum(10f);

        // Scrolls the viewport toward the largest x value in the data, so the highest keys are in
        // view first.
        chart.moveViewToX(((LineData) chart.getData()).getXMax());

        // If reading the y range throws, the method returns before changing the left axis bounds
        // or the legend.
        float minValue = 0f, maxValue = 0f;
        try {
            minValue = ((LineData) chart.getData()).getYMin();
            maxValue = ((LineData) chart.getData()).getYMax();
        } catch (Exception e) {
            return;
        }

        YAxis yAxis = chart.getAxisLeft();

        // One unit of padding on each side keeps end points off the chart edge; a y range of 80 to
        // 140 gives an axis from 79 to 141.
        yAxis.setAxisMinimum(minValue - 1);
        yAxis.setAxisMaximum(maxValue + 1);
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawLimitLinesBehindData(true);

        // Default legend forms are restored here; updateDataSet sets a hidden series' form to
        // NONE.
        chart.getLegend().setForm(Legend.LegendForm.DEFAULT);
    }

    /**
     * Opens a date picker on the date of currentTime. The chosen date, with the hour and minute of
     * currentTime, is stored in startMillis when isStartDate is true, otherwise in endMillis. The
     * date is also written into setText. The fields change at once, so the next draw uses them
     * even if Apply is never pressed.
     */
    public void showDatePicker(Context context, long currentTime, TextView setText, boolean isStartDate) {

        // Create a calendar instance to get the current year, month, and day
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create the DatePickerDialog
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                try {
                    // Starts from the current moment, so seconds and milliseconds come from the
                    // time the date is picked, not from currentTime.
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.set(Calendar.YEAR, selectedYear);
                    selectedCalendar.set(Calendar.MONTH, selectedMonth);
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                    // Keeps the hour and minute of the previous value; only the calendar date
                    // changes.
                    selectedCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    selectedCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));

                    if (isStartDate) {
                        startMillis = selectedCalendar.getTimeInMillis();
                    } else {
                        endMillis = selectedCalendar.getTimeInMillis();
                    }

                    // Shows the stored time in the shared date format so the dialog text matches
                    // the field.
                    setText.setText(BackupUtils.formatDate(selectedCalendar.getTimeInMillis(), DateFormats.dateFormat));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Check if the dialog is already showing and dismiss it if necessary
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }

        // Create a new DatePickerDialog and show it
        datePickerDialog = new DatePickerDialog(context, dateSetListener, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds the filter dialog from a data-bound layout. It restores the type and period spinners
     * from the saved indices and wires the date rows to showDatePicker. Reset and Apply store the
     * selections and redraw through loadChart.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void showFilterDialog(Activity activity) {
        SettingsPanelBinding bin = (SettingsPanelBinding) DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.filter_dialog, null, false);
        Dialog dialog = new Dialog(activity, R.style.CustomAlertDialog);

        dialog.setContentView(bin.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // getWindow can return null, so sizing and the transparent background are applied only
        // when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }


        dialog.show();

        // Spinner items come from string arrays. The selected text itself, not a code, becomes
        // filterType and is compared with resource strings below.
        String[] filterTypeValues = activity.getResources().getStringArray(R.array.filterType);
        ArrayAdapter<String> filterTypeAdapter = new ArrayAdapter<>(activity, R.layout.filter_spinner_item, filterTypeValues);
        String[] filterPeriodValues = activity.getResources().getStringArray(R.array.filterPeriod);
        ArrayAdapter<String> filterPeriodAdapter = new ArrayAdapter<>(activity, R.layout.filter_spinner_item, filterPeriodValues);

        // The period filter section appears only for Blood Sugar, the only chart whose query
        // receives filterPeriodIndex.
        if (selectedType.equalsIgnoreCase("Blood Sugar")) {
            bin.bloodSugarFilterLayout.setVisibility(View.VISIBLE);
        } else {
            bin.bloodSugarFilterLayout.setVisibility(View.GONE);
        }

        // The date rows show the current range bounds, which start as today.
        bin.startDateText.setText(BackupUtils.formatDate(startMillis, DateFormats.dateFormat));
        bin.endDateText.setText(BackupUtils.formatDate(endMillis, DateFormats.dateFormat));


        filterTypeAdapter.setDropDownViewResource(R.layout.input_drop_down_item);
        bin.filterTypeSpinner.setAdapter(filterTypeAdapter);
        // Restores the last applied filter type so the dialog reopens on it.
        bin.filterTypeSpinner.setSelection(filterTypeIndex);
        bin.filterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The custom date rows appear only when the selected text matches R.string.custom,
                // ignoring case. The array entry and that string must therefore read the same.
                if (bin.filterTypeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.custom))) {
                    bin.customDateLayout.setVisibility(View.VISIBLE);
                }else {
                    bin.customDateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        filterPeriodAdapter.setDropDownViewResource(R.layout.input_drop_down_item);
        bin.filterPeriodSpinner.setAdapter(filterPeriodAdapter);
        // Restores the last period position, which may have been stored without pressing Apply.
        bin.filterPeriodSpinner.setSelection(filterPeriodIndex);

        bin.filterPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The period position is stored as soon as it is picked, so it applies to the next
                // blood sugar draw even if the dialog is dismissed without Apply.
                filterPeriodIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        bin.startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the current start date and writes the picked date straight into
                // startMillis and the start text.
                showDatePicker(activity,startMillis, bin.startDateText,true);
            }
        });
        bin.endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the current end date and writes the picked date straight into endMillis
                // and the end text.
                showDatePicker(activity, endMillis, bin.endDateText, false);
            }
        });

        dialog.show();

        bin.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset returns both spinners and saved indices to position 0 before reading the
                // type back.
                filterTypeIndex = 0;
                bin.filterTypeSpinner.setSelection(0);
                filterPeriodIndex = 0;
                bin.filterPeriodSpinner.setSelection(0);
                // Position 0 was just selected, so filterType becomes the first entry of the
                // filter type array.
                filterType = filterTypeValues[bin.filterTypeSpinner.getSelectedItemPosition()];
                // The plain filter icon returns only when that first entry reads as the all-time
                // string; otherwise the icon is left as it was.
                if (filterType.equalsIgnoreCase(getString(R.string.all_time))) {
                    filterButton.setImageDrawable(getResources().getDrawable(R.drawable.filter));
                }
                // Redraws with the reset filter, then closes the dialog.
                loadChart(selectedType);
                dialog.dismiss();
            }
        });
        bin.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                filtered = true;
                // Reads both spinner positions now, because these fields are what every draw
                // method passes to the repository.
                filterType = filterTypeValues[bin.filterTypeSpinner.getSelectedItemPosition()];
                filterTypeIndex = bin.filterTypeSpinner.getSelectedItemPosition();
                filterPeriodIndex = bin.filterPeriodSpinner.getSelectedItemPosition();
                Log.d("TAG", "onClick:  " + filterPeriodIndex);
                dialog.dismiss();
                // The redraw uses startMillis and endMillis as they stand at this point, including
                // dates picked in this dialog.
                loadChart(selectedType);

                // For the all-time filter both bounds go back to the current time after the
                // redraw, so the next dialog opens with today's date in both rows.
                if (filterType.equalsIgnoreCase(getString(R.string.all_time))) {
                    startMillis = System.currentTimeMillis();
                    endMillis = System.currentTimeMillis();
                }
                // Apply always switches the icon to its active image, whatever filter was chosen.
                filterButton.setImageDrawable(getResources().getDrawable(R.drawable.filter_active));

                String filterSelectedItem = filterType;
                Log.e("filterSelectedItem", filterSelectedItem);

            }
        });

    }


    /**
     * Shared by every showDatePicker call so an open picker can be found and dismissed.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Builds the view, wires the spinners, checkboxes and floating menu, and loads the history
     * list. Drawing starts from the spinner listeners once both type and period are known.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        context = getContext();
        // The repository is created from this view's context and serves every query in the
        // fragment.
        repository = new HealthDbHelper(context);

        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // Marks the view as freshly built so the onResume that follows does not reload what the
        // spinners are about to draw.
        viewReady = true;



        filterButton = rootView.findViewById(R.id.filter);

        filterButton.setOnClickListener(this);

        titleText = rootView.findViewById(R.id.title);

        typeSpinner = rootView.findViewById(R.id.history_type_spinner);
        periodSpinner = rootView.findViewById(R.id.history_period_spinner);
        chart = rootView.findViewById(R.id.chart1);
        systolicCheck = rootView.findViewById(R.id.systolic);
        diastolicCheck = rootView.findViewById(R.id.diastolic);
        pulseCheck = rootView.findViewById(R.id.pulse);
        bpLabelOne = rootView.findViewById(R.id.bpl_one);
        bpLabelTwo = rootView.findViewById(R.id.bpl_two);
        bpLabelThree = rootView.findViewById(R.id.bpl_three);

        actionMenu = rootView.findViewById(R.id.action_menu);
        actionMenu.setClosedOnTouchOutside(true);
        // All tab records; the loop below filters them into typeList.
        allTypes = repository.getTabRecords();

        typeList.clear();

        // Only records whose getStatus() equals 1 are offered, and the Statistics entry itself is
        // excluded.
        for (int i = 0; i < allTypes.size(); i++) {
            if (allTypes.get(i).getStatus() == 1) {
                if (!allTypes.get(i).getName().equals("Statistics")) {
                    typeList.add(allTypes.get(i));
                    Log.d("TAG", "onCreateView: " + allTypes.get(i).getName());
                }
            }
        }

        // The spinner shows typeList, so spinner position equals typeList index in the listener
        // below.
        typeAdapter = new ItemArrayAdapter(context, R.layout.simple_array_tv, typeList);
        typeSpinner.setAdapter(typeAdapter);


        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions index typeList, so the name comes from the filtered list, not
                // from allTypes.
                selectedType = typeList.get(position).getName();
                try {
                    // No draw happens until the period spinner has also reported a selection,
                    // since selectedPeriod starts empty.
                    if (selectedType.length() > 0 && selectedPeriod.length() > 0) {
                        loadChart(selectedType);
                    }

                    // The series checkboxes and their labels appear only for blood pressure,
                    // matched ignoring case, the only chart with several series.
                    if (selectedType.equalsIgnoreCase("blood pressure")) {
                        systolicCheck.setVisibility(View.VISIBLE);
                        diastolicCheck.setVisibility(View.VISIBLE);
                        pulseCheck.setVisibility(View.VISIBLE);
                        bpLabelThree.setVisibility(View.VISIBLE);
                        bpLabelTwo.setVisibility(View.VISIBLE);
                        bpLabelOne.setVisibility(View.VISIBLE);
                    } else {
                        systolicCheck.setVisibility(View.GONE);
                        diastolicCheck.setVisibility(View.GONE);
                        pulseCheck.setVisibility(View.GONE);
                        bpLabelThree.setVisibility(View.GONE);
                        bpLabelTwo.setVisibility(View.GONE);
                        bpLabelOne.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(
                        parent.getContext(),
                        selectedType,
                        Toast.LENGTH_LONG
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        scrollView = rootView.findViewById(R.id.scroll_view);
        // The menu button hides while the content scrolls down, when scrollY grows, and shows
        // again on any other scroll change.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    actionMenu.hideMenuButton(true);
                } else {
                    actionMenu.showMenuButton(true);

                }
            }
        });


        // Checkbox changes only toggle an existing series; no new query is made.
        systolicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateDataSet(systolicSet, systolicCheck, "Systolic Pressure");
            }
        });

        diastolicCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateDataSet(diastolicSet, diastolicCheck, "Diastolic Pressure");
            }
        });
        pulseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateDataSet(pulseSet, pulseCheck, "Pulse");
            }
        });


        // A fresh record list is fetched, and its first record is dropped before any button is
        // made. The repository must return at least one record, since ArrayList.remove(0) throws
        // on an empty list.
        addTypes = repository.getTabRecords();
        addTypes.remove(0);
        for (int i = 0; i < addTypes.size(); i++) {
            // Only records with status 1 get a menu button.
            if (addTypes.get(i).getStatus() == 1) {

                // Inflated against actionMenu without attaching, then added through addMenuButton
                // so the menu manages it.
                FloatingActionButton floatingActionButton = (FloatingActionButton) LayoutInflater.from(getContext()).inflate(R.layout.fab_menu_item, actionMenu, false);

                floatingActionButton.setLabelText(addTypes.get(i).getName());
                // Icons follow the position in addTypes after the removal, and that position also
                // counts entries whose getStatus() is not 1. Disabling one type therefore shifts no other
                // icon. Positions past 6 keep the layout's default image.
                if (i == 0 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_tanker);
                } else if (i == 1 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_pulse);

                } else if (i == 2 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_oxygen_w);

                } else if (i == 3 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_weight);

                } else if (i == 4 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_injection);

                } else if (i == 5 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_pulse_2);

                } else if (i == 6 && addTypes.get(i).getStatus() == 1) {
                    floatingActionButton.setImageResource(R.drawable.ics_syringe);

                }
                // The button is added before its listener is chosen, so a name matching no case
                // below still shows a button that does nothing on click.
                actionMenu.addMenuButton(floatingActionButton);
                String typeTab = addTypes.get(i).getName();
                // Names are matched exactly and with case; each match opens the matching create
                // screen as a new activity.
                switch (typeTab) {

                    case "Body Temperature":
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateBodyTemperatureDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "Weight":
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateWeightDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;

                    case "Blood Sugar":

                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateBloodSugarDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;

                    case "Blood Oxygen":
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateBloodOxygen.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "Medication":
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateMedicationDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "A1C":
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateA1cDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;
                    case "Blood Pressure":
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), CreateBloodPressureDetail.class);
                                startActivity(intent);
                            }
                        });
                        break;
                }


            }

        }


        // The list is created empty and handed to the adapter, then filled in place below, so the
        // adapter and later refreshes share this one instance.
        historyList = new ArrayList<>();


        recyclerView = rootView.findViewById(R.id.history_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        historyAdapter = new UnitValueAdapter(context, historyList);

        recyclerView.setAdapter(historyAdapter);

        // Summaries are read once here; onResume and setUserVisibleHint refill the same list
        // later.
        historyList.addAll(repository.getEventSummaries(context));
        // Rows use the simple_tv text view inside simple_array_tv to show each period string.
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(
                context,
                R.layout.simple_array_tv,
                R.id.simple_tv,
                periodOptions
        );
        periodSpinner.setAdapter(periodAdapter);

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The displayed period text, not its position, is what the repository receives.
                selectedPeriod = periodSpinner.getSelectedItem().toString();
                try {
                    // Draws only if a type has already been chosen, mirroring the check in the
                    // type listener.
                    if (selectedType.length() > 0 && selectedPeriod.length() > 0) {
                        loadChart(selectedType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(
                        context,
                        periodSpinner.getSelectedItem().toString(),
                        Toast.LENGTH_SHORT
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        viewReady = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An open menu is closed with animation so the fragment returns with it collapsed.
        if (actionMenu.isOpened()) {
            actionMenu.close(true);
        }
        // The refresh runs only after a pause. With no type chosen yet, loadChart gets an empty
        // name and draws nothing.
        if (!viewReady) {
            if (chart != null) loadChart(selectedType);

            if (historyAdapter != null) {
                // Clearing and refilling the same list, then notifying, keeps the adapter's
                // reference valid.
                if (historyList != null) historyList.clear();
                historyList.addAll(repository.getEventSummaries(context));
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Picks a draw method by type name, ignoring case. A name that matches none of the seven,
     * including an empty one, leaves the chart unchanged.
     */
    public void loadChart(String type) {
        if (type.equalsIgnoreCase("Blood Sugar")) {
            drawBloodSugar();
        } else if (type.equalsIgnoreCase("Medication")) {
            drawMedication();
        } else if (type.equalsIgnoreCase("Blood Pressure")) {
            drawBloodPressure();
        } else if (type.equalsIgnoreCase("Weight")) {
            drawWeight();
        } else if (type.equalsIgnoreCase("A1C")) {
            drawA1c();
        } else if (type.equalsIgnoreCase("Body Temperature")) {
            drawBodyTemperature();
        } else if (type.equalsIgnoreCase("Blood Oxygen")) {
            drawBloodOxygen();
        }
    }

    /**
     * Shows or hides one series by its checkbox. A hidden series gets an empty label and a NONE
     * legend form so it drops out of the legend, and a shown one gets its label back. Nothing
     * happens while the set is still null.
     */
    public void updateDataSet(LineDataSet ds, CheckBox ckb, String type) {
        if (ds != null) {
            if (ckb.isChecked()) {
                ds.setVisible(true);
                ds.setLabel(type);
                ds.setForm(Legend.LegendForm.DEFAULT);
            } else {
                ds.setVisible(false);
                ds.setLabel("");
                ds.setForm(Legend.LegendForm.NONE);
            }

            // Repaints and notifies the chart so the legend is rebuilt from the changed labels and
            // forms.
            chart.invalidate();
            chart.notifyDataSetChanged();
        }
    }

    /**
     * Each time the fragment becomes visible, it logs a statistics view event and reloads the
     * chart and history list, whatever viewReady holds. The null checks cover calls that arrive
     * before onCreateView has built the chart and adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AdHelper.logEvent("statistics_viewed");
            // With no type selected yet, loadChart matches nothing and the chart keeps its current
            // state.
            if (chart != null )loadChart(selectedType);

            if (historyAdapter != null) {
                // Refills the shared list in place, as onResume does, so the adapter keeps seeing
                // the same instance.
                if (historyList != null) historyList.clear();
                historyList.addAll(repository.getEventSummaries(context));
                historyAdapter.notifyDataSetChanged();
            }
        }
    }
}
