/*
 * Shows a chart and a list of health readings for the tab picked in a spinner, with a filter
 * dialog that narrows the readings by period, date range and, for blood sugar, measured type.
 * onCreateView loads the enabled tabs from DatabaseBloodSugar and fills the tab spinner, the
 * floating "add record" menu, the statistics list and the period spinner. Every change of tab,
 * period or dialog filter calls setReports, which picks the report method for the current
 * TabFilter. Each report method queries monthlyReport with the shared filter fields, turns the
 * returned map into chart points, and then calls CommonReportData to set up the axes. The filter
 * fields, monthList and the blood pressure data sets are fragment fields, shared by the listeners,
 * the dialog and the report methods, so the order in which they are written matters.
 */
package com.lanletec.bloodsugar.tracker.fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.LineChart;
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
import com.lanletec.bloodsugar.tracker.Activities.CreateA1cDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodOxygen;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodPressureDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateBodyTemperatureDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateMedicationDetail;
import com.lanletec.bloodsugar.tracker.Activities.CreateWeightDetail;
import com.lanletec.bloodsugar.tracker.Adapters.CustomAdapterTab;
import com.lanletec.bloodsugar.tracker.Adapters.StatisticsAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelStatistics;
import com.lanletec.bloodsugar.tracker.Models.ModelTab;
import com.lanletec.bloodsugar.tracker.Models.data_model;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Utils;
import com.lanletec.bloodsugar.tracker.databinding.FilterDialogBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.Constants;
import com.lanletec.bloodsugar.tracker.utils.MyAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The fragment is its own click listener, so the filter icon's click goes to onClick below and
 * opens the filter dialog.
 */
public class Statistics extends Fragment implements View.OnClickListener {
    /**
     * Holds the enabled tabs minus "Statistics", in database order; the tab spinner's position
     * indexes straight into this list.
     */
    ArrayList<ModelTab> TBList = new ArrayList<>();
    Spinner TabName, FilterSpinner;
    private LineChart mChart;
    View view;
    NestedScrollView nestedScrollView;
    Context context;
    CustomAdapterTab customTab;
    private DatabaseBloodSugar BloodSugarDB;
    /**
     * Maps an integer x position to the reading at that position. The LinkedHashMap keeps the
     * order in which monthlyReport inserted the keys, and that order becomes the order of the
     * chart points. monthList is also what CommonReportData checks and passes to the x axis
     * formatter.
     */
    LinkedHashMap<Integer, data_model> monthList,monthList_2,monthList_3;
    RecyclerView recyclerView;
    private ArrayList<ModelStatistics> STList;
    StatisticsAdapter AdapterST;
    /**
     * Kept in a field so that opening a second date picker can first close one that is still
     * showing.
     */
    DatePickerDialog datePickerDialog;
    ArrayList<ModelTab> tempTab = new ArrayList<>();
    /**
     * These three checkboxes and their labels only appear on the blood pressure tab; each one
     * shows or hides one of the three series.
     */
    CheckBox chksysPressure, chkdylPressure, chkpulse;
    TextView Systolic, Diastolic, Pulse, EventName, Week, Month, List,TMonth;
    FloatingActionMenu floating;
    /**
     * A fresh copy of the tab list, used only to build the floating buttons; its first record is
     * removed before use.
     */
    ArrayList<ModelTab> floatingList = new ArrayList<>();
    /**
     * Set true in onCreateView and cleared in onPause. The first onResume after the view is built
     * therefore skips the refresh, because the spinner listeners draw the first chart, and later
     * resumes reload the chart and list.
     */
    public boolean isOnCreateView = false;
    /**
     * The period choices in FilterSpinner; the text of the chosen item becomes TimeFilter and is
     * passed to every monthlyReport call.
     */
    String[] RecordType = {Utils.AllRecords, Utils.AveragePerDay, Utils.AveragePerWeek, Utils.AveragePerMonth};
    String[] data = {"BG", "MD", "BP"};
    /**
     * Both filters start empty. The spinner listeners only call setReports once both hold text, so
     * nothing is drawn until a tab and a period have been picked.
     */
    String TabFilter = "", TimeFilter = "";
    public FrameLayout flAdPlaceHolder;
    public  View shimmerView;
    ImageView filterButton;
    /**
     * Set by the dialog's Save button; its value is not read anywhere in this class.
     */
    boolean isFilterApply = false;
    /**
     * startTime and endTime both start at the moment the fragment was created. The date pickers
     * overwrite them, and a Save with the "all records" period sets them back to the current time.
     */
    long startTime = System.currentTimeMillis();
    long endTime = System.currentTimeMillis();
    /**
     * Text of the period picked in the filter dialog, passed to monthlyReport. It stays empty
     * until the dialog is saved or cancelled once.
     */
    String filterSelectedItem = "";
    /**
     * Index of the period chosen in the dialog, restored the next time the dialog opens.
     */
    int selectedPos = 0;
    /**
     * Index of the measured-type choice. Only BloodSugarReport passes it to monthlyReport; every
     * other report passes 0.
     */
    int selectedMesurePos=0;

    /**
     * The systolic, diastolic and pulse series of the last blood pressure report. They are kept so
     * the checkboxes can hide or show a series without a new query. They are null until
     * BloodPressureReport has run, and setLegend ignores null.
     */
    LineDataSet lDataSet1, lDataSet2, lDataSet3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context is taken once here and reused by the database helper, the adapters and the
        // statistics refreshes in onResume and setUserVisibleHint.
        context = getContext();
        BloodSugarDB = new DatabaseBloodSugar(context);
        view = inflater.inflate(R.layout.statistics, container, false);
        // Marks that the view was just built, so the onResume that follows does not draw the chart
        // a second time.
        isOnCreateView=true;

        filterButton =  view.findViewById(R.id.filterButton);
        // The method reference routes the filter icon's click to this fragment's onClick, which
        // opens filterDialog.
        filterButton.setOnClickListener(this::onClick);

        EventName = (TextView) view.findViewById(R.id.ST_eventname);
        TabName = (Spinner) view.findViewById(R.id.ST_spinnertab);
        FilterSpinner = (Spinner) view.findViewById(R.id.ST_spinnerrecords);
        mChart = (LineChart) view.findViewById(R.id.ST_chart1);
        chksysPressure = (CheckBox) view.findViewById(R.id.chksysPressure);
        chkdylPressure =  view.findViewById(R.id.chkdylPressure);
        chkpulse = (CheckBox) view.findViewById(R.id.chkpulse);
        Systolic = (TextView) view.findViewById(R.id.Systolic);
        Diastolic = (TextView) view.findViewById(R.id.Diastolic);
        Pulse = (TextView) view.findViewById(R.id.Pulse);
        floating = (FloatingActionMenu) view.findViewById(R.id.ST_floatings);
        floating.setClosedOnTouchOutside(true);



        // A tab appears in the spinner only if its status is 1 and its name is not exactly
        // "Statistics"; the name comparison is case-sensitive.
        tempTab = BloodSugarDB.getTabDetails();
        TBList.clear();
        for (int i = 0; i < tempTab.size(); i++) {
            if ((tempTab.get(i).getTabStatus() == 1) && !(tempTab.get(i).getTabName().equals("Statistics"))) {
                TBList.add(tempTab.get(i));
                Log.d("TAG", "onCreateView: " + tempTab.get(i).getTabName());
            }
        }

        customTab = new CustomAdapterTab(context,
                R.layout.spinner_item_tab, TBList);
        TabName.setAdapter(customTab);
        // Picking a tab stores its name in TabFilter and redraws the chart, but only if a period
        // has already been chosen. It also shows the blood pressure checkboxes for that tab alone.
        TabName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The position comes from the adapter built on TBList, so the same index gives the
                // tab record.
                TabFilter = TBList.get(position).getTabName();
                try {
                    if (TabFilter.length() > 0 && TimeFilter.length() > 0) {
                        setReports(TabFilter);

                    }
                    // The comparison ignores case, so "Blood Pressure" from the database matches
                    // here.
                    if (TabFilter.equalsIgnoreCase("blood pressure")) {
                        chksysPressure.setVisibility(View.VISIBLE);
                        chkdylPressure.setVisibility(View.VISIBLE);
                        chkpulse.setVisibility(View.VISIBLE);
                        Pulse.setVisibility(View.VISIBLE);
                        Diastolic.setVisibility(View.VISIBLE);
                        Systolic.setVisibility(View.VISIBLE);
                    } else {
                        chksysPressure.setVisibility(View.GONE);
                        chkdylPressure.setVisibility(View.GONE);
                        chkpulse.setVisibility(View.GONE);
                        Pulse.setVisibility(View.GONE);
                        Diastolic.setVisibility(View.GONE);
                        Systolic.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(parent.getContext(), "" + TabFilter, Toast.LENGTH_LONG);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nsv);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // hide the menu while scrolling down, show it again when scrolling up
                if (scrollY > oldScrollY) {
                    floating.hideMenuButton(true);
                } else {
                    floating.showMenuButton(true);
                }
            }
        });

        // Each checkbox toggles its own saved series through setLegend. Before a blood pressure
        // report has run, the series is null and the click changes nothing on the chart.
        chksysPressure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setLegend(lDataSet1,chksysPressure,"Systolic Pressure");
            }
        });

        chkdylPressure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setLegend(lDataSet2,chkdylPressure,"Diastolic Pressure");
            }
        });

        chkpulse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setLegend(lDataSet3,chkpulse,"Pulse");
            }
        });


        /////////////////////// FLOATING BUTTONS WORKING////////////////////

        floatingList = BloodSugarDB.getTabDetails();
        floatingList.remove(0);

        // Only tabs with status 1 get a button. b counts list records, not buttons, so skipping a
        // disabled tab at b == 2 still gives the tab at b == 3 its icon for position 3.
        for (int b = 0; b < floatingList.size(); b++) {
            if (floatingList.get(b).getTabStatus() == 1) {
                // The button is inflated without being attached to the menu, so that addMenuButton
                // below can add it under the menu's own control.
                FloatingActionButton fbuttons = (FloatingActionButton) LayoutInflater.from(getContext()).
                        inflate(R.layout.statistics_floating_item, floating, false);
                fbuttons.setLabelText(floatingList.get(b).getTabName());
                // The icon is chosen by position, from 0 to 6. A record at position 7 or later
                // still gets a button and a label but keeps the layout's default image.
                if (b == 0 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_blood_sugar);
                } else if (b == 1 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_medication);
                } else if (b == 2 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_blood_pressure);
                } else if (b == 3 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_weight);
                } else if (b == 4 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_a1c);
                } else if (b == 5 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_body_temperature);
                }else if (b == 6 && floatingList.get(b).getTabStatus() == 1) {
                    fbuttons.setImageResource(R.drawable.fb_blood_oxygen);
                }
                floating.addMenuButton(fbuttons);

                // The names are compared exactly and with case. A tab whose name matches no case
                // keeps its button, but the button has no click listener.
                switch (floatingList.get(b).getTabName()) {
                    case "Blood Sugar":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every button opens the create screen for its record type with a
                                // plain Intent; nothing is sent with it and no result is expected.
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateBloodSugarDetail.class);
                                startActivity(newrecord);
                            }

                        });
                        break;

                    case "Medication":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateMedicationDetail.class);
                                startActivity(newrecord);
                            }
                        });
                        break;

                    case "Blood Pressure":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateBloodPressureDetail.class);
                                startActivity(newrecord);
                            }
                        });
                        break;

                    case "Weight":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateWeightDetail.class);
                                startActivity(newrecord);
                            }
                        });
                        break;

                    case "A1C":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateA1cDetail.class);
                                startActivity(newrecord);
                            }
                        });
                        break;

                    case "Body Temperature":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateBodyTemperatureDetail.class);
                                startActivity(newrecord);
                            }
                        });
                        break;

                    case "Blood Oxygen":
                        fbuttons.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent newrecord = new Intent(Statistics.this.getContext(), CreateBloodOxygen.class);
                                startActivity(newrecord);
                            }
                        });
                        break;
                }

            }
        }


        ///////////DATASET RECYCLERVIEW SHOWING WORKING////////////////

        STList = new ArrayList<ModelStatistics>();
        recyclerView = (RecyclerView) view.findViewById(R.id.ST_recyclerViewStatistics);
        LinearLayoutManager llManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llManager);
        AdapterST = new StatisticsAdapter(context, STList);
        recyclerView.setAdapter(AdapterST);
        STList.addAll(BloodSugarDB.getStatisticsDetails(context));

        ///////////////Filter Spinner working///////////////

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item_tab, R.id.spinnerArrayTab, RecordType);
        FilterSpinner.setAdapter(adapter);
        FilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // TimeFilter holds the displayed text of the choice, not its index, and
                // monthlyReport receives that text.
                TimeFilter = FilterSpinner.getSelectedItem().toString();
                try {
                    // Same guard as in the tab listener: no report until both filters hold text,
                    // whichever spinner reports its selection first.
                    if (TabFilter.length() > 0 && TimeFilter.length() > 0) {
                        setReports(TabFilter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "" + FilterSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the host activity; getActivity() is null if the fragment is
        // detached.
        filterDialog(getActivity());

    }

    /**
     * Matches the tab name ignoring case and runs one report. A name that matches none of the
     * seven cases, including the empty TabFilter before any tab is picked, does nothing and leaves
     * the chart as it was.
     */
    public void setReports(String TabFilter) {

        if (TabFilter.equalsIgnoreCase("Blood Sugar")) {
            BloodSugarReport();
        } else if (TabFilter.equalsIgnoreCase("Medication")) {
            MedicationReport();
        } else if (TabFilter.equalsIgnoreCase("Blood Pressure")) {
            BloodPressureReport();
        } else if (TabFilter.equalsIgnoreCase("Weight")) {
            WeightReport();
        } else if (TabFilter.equalsIgnoreCase("A1C")) {
            A1CReport();
        } else if (TabFilter.equalsIgnoreCase("Body Temperature")) {
            BodyTemperatureReport();
        }else if (TabFilter.equalsIgnoreCase("Blood Oxygen")) {
            BodyOxygenReport();
        }
    }

    /**
     * Builds the systolic points from the current monthList and queries the diastolic points again
     * with measure position 0. If the chart already holds data, it swaps in the new values of data
     * set 0, and for "bp" also of data set 1, then tells the chart to recompute. If the chart is
     * empty and lines is "bp", it builds a blue systolic and a red diastolic series and sets them
     * as the chart's data.
     */
    private void setData(String lines) {

        ArrayList<Entry> values = new ArrayList<Entry>();
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));

        }
        // The diastolic query uses the same filters as the other reports but always measure
        // position 0.
        monthList_2 = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), "DiastolicPressure",filterSelectedItem ,startTime, endTime,0);
        for (int j : monthList_2.keySet()) {
            values1.add(new Entry(j, monthList_2.get(j).getValue()));

        }

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {

            // Any lines value other than "bp" only refreshes the first data set.
            if (lines == "bp") {
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);

                LineDataSet set2 = (LineDataSet) mChart.getData()
                        .getDataSetByIndex(1);
                // A diastolic series is created here only if the chart has a first data set but no
                // second.
                if (set2 == null) {
                    set2 = new LineDataSet(values1, "Diastolic Pressure");
                    set2.setDrawFilled(true);
                    dataSets.add(set2);

                    set2.setDrawIcons(false);
                    // draw dashed line
                    set2.enableDashedLine(0, 0, 0);
                    set2.enableDashedHighlightLine(10f, 5f, 0f);
                    set2.setColor(Color.RED);
                    set2.setCircleColor(Color.RED);
                    // line thickness and point size
                    set2.setLineWidth(2f);
                    set2.setCircleRadius(3f);
                    set2.setDrawCircleHole(true);
                    // customize legend entry
                    set2.setDrawFilled(true);
                    set2.setFormLineWidth(1f);
                    set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                    set2.setFormSize(15.f);
                    // text size of values
                    set2.setDrawValues(true);
                    set2.setValueTextSize(11f);
                } else {
                    set2.setValues(values1);
                }

            } else {
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                set1.setValues(values);

            }


            // notifyDataChanged makes the data recompute its minimum and maximum after setValues,
            // and notifyDataSetChanged makes the chart rebuild its axes and legend from them.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            if (lines == "bp") {

                // The x axis is fetched but not changed in this path.
                XAxis xAXIS = mChart.getXAxis();

                LineDataSet set1 = new LineDataSet(values, "Systolic Pressure");
                set1.setDrawFilled(true);
                dataSets.add(set1);
                set1.setDrawIcons(false);
                // draw dashed line
                set1.enableDashedLine(0, 0, 0);
                set1.enableDashedHighlightLine(10f, 5f, 0f);
                set1.setColor(Color.BLUE);
                set1.setCircleColor(Color.BLUE);
                // line thickness and point size
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(true);
                // customize legend entry
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);
                // text size of values
                set1.setDrawValues(true);
                set1.setValueTextSize(11f);

                LineDataSet set2 = new LineDataSet(values1, "Diastolic Pressure");
                set2.setDrawFilled(true);
                dataSets.add(set2);
                set2.setDrawIcons(false);
                // draw dashed line
                set2.enableDashedLine(0, 0, 0);
                set2.enableDashedHighlightLine(10f, 5f, 0f);
                set2.setColor(Color.RED);
                set2.setCircleColor(Color.RED);
                // line thickness and point size
                set2.setLineWidth(2f);
                set2.setCircleRadius(3f);
                set2.setDrawCircleHole(true);
                // customize legend entry
                set2.setDrawFilled(true);
                set2.setFormLineWidth(1f);
                set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set2.setFormSize(15.f);
                // text size of values
                set2.setDrawValues(true);
                set2.setValueTextSize(11f);


                LineData data = new LineData(dataSets);
                mChart.setData(data);

            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The floating menu is closed when the fragment comes back, for example from a create
        // screen opened by one of its buttons.
        if(floating.isOpened())
            floating.close(true);
        // Skipped on the first resume after onCreateView, because isOnCreateView is only cleared
        // by onPause.
        if(!isOnCreateView){
            if (mChart != null) {
                // setReports redraws with the filters saved in the fields. If no tab was ever
                // picked, TabFilter is empty and nothing happens.
                setReports(TabFilter);
            }
            if (AdapterST != null) {
                if(STList != null){
                    STList.clear();
                }
                // The list is cleared first, so records are not added twice when the same fragment
                // resumes more than once.
                STList.addAll(BloodSugarDB.getStatisticsDetails(context));
                AdapterST.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From now on, the next onResume reloads the chart and the list, since records may have
        // been added while the fragment was paused.
        isOnCreateView = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mChart != null) {
                setReports(TabFilter);
            }
            if (AdapterST != null) {
                if(STList != null){
                    STList.clear();
                }
                STList.addAll(BloodSugarDB.getStatisticsDetails(context));
                AdapterST.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void BloodSugarReport() {

            // Clears limit lines, data and fixed axis bounds left by the previous report. Without
            // the reset, the minimum and maximum that CommonReportData set for another tab would
            // crop this tab's values.
            mChart.getAxisRight().removeAllLimitLines();
            mChart.getAxisLeft().removeAllLimitLines();
            mChart.clear();
            mChart.getAxisLeft().resetAxisMaximum();
            mChart.getAxisLeft().resetAxisMinimum();
            mChart.getAxisRight().resetAxisMaximum();
            mChart.getAxisRight().resetAxisMinimum();

        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // Dragging and scaling let the user move beyond the ten x units that CommonReportData
        // leaves in view.
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        // Only the left axis shows values, and it is the one CommonReportData pads.
        mChart.getAxisRight().setEnabled(false);

            // Blood sugar is the only report that passes the measured-type index from the dialog;
            // the column argument is the literal "SystolicPressure".
            monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), "SystolicPressure",filterSelectedItem, startTime, endTime,selectedMesurePos);


        // With no rows, the chart is emptied and redrawn in its no-data state. The method returns
        // before CommonReportData, which would otherwise read an empty map.
        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<Entry>();

        // Each key becomes the x value and each stored value the y value. For example, a map of
        // 0→5.4 and 1→6.1 gives the points (0, 5.4) and (1, 6.1), in the map's order.
        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));

        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, TabFilter);
        set1.setDrawIcons(false);
        // draw dashed line
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);
        // line thickness and point size
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        // customize legend entry
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        // text size of values
        set1.setDrawValues(true);
        set1.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        LineData data = new LineData(dataSets);
        // The decimal formatter keeps up to two fraction digits on the point labels; blood
        // pressure uses the whole-number formatter instead.
        data.setValueFormatter(new MyValueFormatterDec());
        // fitScreen drops any zoom and pan left from the previous report before the new data is
        // shown.
        mChart.fitScreen();
        mChart.setData(data);
        mChart.invalidate();

        // This must come after setData, because CommonReportData reads the chart's data for its x
        // and y range.
        CommonReportData();
    }


    /**
     * Labels for whole-number series: a value of zero or less gives an empty label, and any other
     * value is cut toward zero, so 120.7 shows as "120".
     */
    public class MyValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if(value<=0){
                return  "";
            }else{
                return "" + (int) value;
            }
        }
    }

    /**
     * Labels for decimal series: a value of zero or less gives an empty label, and any other value
     * is printed with at most two fraction digits and no trailing zeros, so 5.456 shows as "5.46"
     * and 7.0 as "7".
     */
    public class MyValueFormatterDec implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if(value<=0){
                return  "";
            }else{
                // US symbols make the decimal separator a dot whatever the device locale is, so
                // 5.46 never shows as "5,46".
                DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.US);
                // Get an instance of DecimalFormat
                DecimalFormat decimalFormat = new DecimalFormat("######.##", otherSymbols);
                return "" + decimalFormat.format(value);
            }
        }
    }

    /**
     * Same steps as BloodSugarReport, but the column argument is the tab name itself and the
     * measured-type index is fixed at 0.
     */
    public void MedicationReport() {

        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        // Explicitly drops the old data object, so a failure later in this method leaves an empty
        // chart rather than the previous tab's lines.
        mChart.setData(null);

        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);

        // The query uses the dialog's period and date range; the result replaces the shared
        // monthList that CommonReportData uses afterwards.
        monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), TabFilter,filterSelectedItem, startTime, endTime,0);

        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));

        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, TabFilter);
        set1.setDrawIcons(false);
        // draw dashed line
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);
        // line thickness and point size
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        // customize legend entry
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        // text size of values
        set1.setDrawValues(true);
        set1.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());
        mChart.fitScreen();
        mChart.setData(data);
        mChart.invalidate();

        CommonReportData();
    }

    /**
     * Draws three series from three separate queries: systolic in blue, diastolic in red and pulse
     * in green. Only an empty systolic result leads to the no-data chart; the other two series may
     * be empty and are drawn with whatever points they have.
     */
    public void BloodPressureReport() {

        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        mChart.setData(null);

        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);


        monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), "SystolicPressure",filterSelectedItem, startTime, endTime,0);
        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }
        ArrayList<Entry> values = new ArrayList<Entry>();
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ///// SYSTOLIC PRESSURE DATASET////
        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));

        }

        ///// DIASTOLIC PRESSURE DATASET////
        monthList_2 = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), "DiastolicPressure",filterSelectedItem, startTime, endTime,0);
        for (int i : monthList_2.keySet()) {
            values1.add(new Entry(i, monthList_2.get(i).getValue()));

        }

        ///// PULSE DATASET////
        monthList_3 = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), "Pulse",filterSelectedItem, startTime, endTime,0);
        for (int i : monthList_3.keySet()) {
            values2.add(new Entry(i, monthList_3.get(i).getValue()));

        }

        // The series are stored in fields rather than locals, so the checkbox listeners can reach
        // them after this method returns.
        lDataSet1 = new LineDataSet(values, "Systolic Pressure");
        lDataSet1.setDrawFilled(true);
        dataSets.add(lDataSet1);
        lDataSet1.setDrawIcons(false);
        // draw dashed line
        lDataSet1.enableDashedLine(0, 0, 0);
        lDataSet1.enableDashedHighlightLine(10f, 5f, 0f);
        lDataSet1.setColor(Color.BLUE);
        lDataSet1.setCircleColor(Color.BLUE);
        // line thickness and point size
        lDataSet1.setLineWidth(2f);
        lDataSet1.setCircleRadius(3f);
        lDataSet1.setDrawCircleHole(true);
        // customize legend entry
        lDataSet1.setDrawFilled(true);
        lDataSet1.setFormLineWidth(1f);
        lDataSet1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lDataSet1.setFormSize(15.f);
        // text size of values
        lDataSet1.setDrawValues(true);
        lDataSet1.setValueTextSize(11f);

        lDataSet2 = new LineDataSet(values1, "Diastolic Pressure");
        lDataSet2.setDrawFilled(true);
        dataSets.add(lDataSet2);
        lDataSet2.setDrawIcons(false);
        // draw dashed line
        lDataSet2.enableDashedLine(0, 0, 0);
        lDataSet2.enableDashedHighlightLine(10f, 5f, 0f);
        lDataSet2.setColor(Color.RED);
        lDataSet2.setCircleColor(Color.RED);
        // line thickness and point size
        lDataSet2.setLineWidth(2f);
        lDataSet2.setCircleRadius(3f);
        lDataSet2.setDrawCircleHole(true);
        // customize legend entry
        lDataSet2.setDrawFilled(true);
        lDataSet2.setFormLineWidth(1f);
        lDataSet2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lDataSet2.setFormSize(15.f);
        // text size of values
        lDataSet2.setDrawValues(true);
        lDataSet2.setValueTextSize(11f);

        lDataSet3 = new LineDataSet(values2, "Pulse");
        lDataSet3.setDrawFilled(true);
        dataSets.add(lDataSet3);
        lDataSet3.setDrawIcons(false);
        // draw dashed line
        lDataSet3.enableDashedLine(0, 0, 0);
        lDataSet3.enableDashedHighlightLine(10f, 5f, 0f);
        lDataSet3.setColor(Color.GREEN);
        lDataSet3.setCircleColor(Color.GREEN);
        // line thickness and point size
        lDataSet3.setLineWidth(2f);
        lDataSet3.setCircleRadius(3f);
        lDataSet3.setDrawCircleHole(true);
        // customize legend entry
        lDataSet3.setDrawFilled(true);
        lDataSet3.setFormLineWidth(1f);
        lDataSet3.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        lDataSet3.setFormSize(15.f);
        // text size of values
        lDataSet3.setDrawValues(true);
        lDataSet3.setValueTextSize(11f);

        // The current checkbox states are applied before the data is set, so a series that is
        // already unchecked starts hidden and without a legend label.
        setLegend(lDataSet1,chksysPressure,"Systolic Pressure");
        setLegend(lDataSet2,chkdylPressure,"Diastolic Pressure");
        setLegend(lDataSet3,chkpulse,"Pulse");

        // Here the zoom is reset before the new LineData is built; the other reports call
        // fitScreen after building it.
        mChart.fitScreen();
        LineData data = new LineData(dataSets);
        // Pressure and pulse labels use the whole-number formatter, so a value of 0 or below shows
        // no label.
        data.setValueFormatter(new MyValueFormatter());
        mChart.setData(data);
        mChart.invalidate();

        // CommonReportData sets the x axis labels from monthList, which holds the systolic map.
        CommonReportData();
    }

    /**
     * Single-series report built the same way as MedicationReport, with the tab name as the column
     * argument.
     */
    public void WeightReport() {

        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        mChart.setData(null);

        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);


        // An empty result leaves the chart cleared, since clear and setData(null) already ran at
        // the top of this method.
        monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), TabFilter,filterSelectedItem, startTime, endTime,0);

        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));

        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, TabFilter);
        set1.setDrawIcons(false);
        // draw dashed line
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);
        // line thickness and point size
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        // customize legend entry
        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        // text size of values
        set1.setDrawValues(true);
        set1.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());
        mChart.fitScreen();
        mChart.setData(data);
        mChart.invalidate();
        CommonReportData();
    }

    /**
     * Unlike the reports above, this one queries first. When the result is empty, it clears the
     * chart and returns before the limit lines and fixed axis bounds are reset.
     */
    public void A1CReport() {
        monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), TabFilter,filterSelectedItem, startTime, endTime,0);
        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }


        // The reset runs only once rows exist, and then removes the previous report's bounds just
        // as the other reports do.
        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        mChart.setData(null);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);

        ArrayList<Entry> values = new ArrayList<Entry>();
        // The points are built in the map's key order, exactly as in the other single-series
        // reports.
        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));
        }

        LineDataSet set1 = new LineDataSet(values, TabFilter);
        set1.setDrawIcons(false);
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);

        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);

        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        set1.setDrawValues(true);
        set1.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());
        mChart.fitScreen();
        mChart.setData(data);
        mChart.invalidate();
        CommonReportData();
    }
    /**
     * Same query-first order as A1CReport, with the tab name as the column argument and measure
     * position 0.
     */
    public void BodyTemperatureReport() {
        monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), TabFilter,filterSelectedItem, startTime, endTime,0);
        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        mChart.setData(null);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);

        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));
        }

        LineDataSet set1 = new LineDataSet(values, TabFilter);
        set1.setDrawIcons(false);
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);

        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);

        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        set1.setDrawValues(true);
        set1.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());
        mChart.fitScreen();
        mChart.setData(data);
        mChart.invalidate();
        CommonReportData();
    }

    /**
     * Same query-first order as A1CReport, for the blood oxygen tab.
     */
    public void BodyOxygenReport(){
        monthList = BloodSugarDB.monthlyReport(TabFilter, TimeFilter, getActivity(), TabFilter,filterSelectedItem, startTime, endTime,0);
        if (monthList.size() == 0) {
            mChart.clear();
            mChart.setData(null);
            mChart.invalidate();
            return;
        }

        mChart.getAxisRight().removeAllLimitLines();
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.clear();
        mChart.getAxisLeft().resetAxisMaximum();
        mChart.getAxisLeft().resetAxisMinimum();
        mChart.getAxisRight().resetAxisMaximum();
        mChart.getAxisRight().resetAxisMinimum();
        mChart.setData(null);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);

        mChart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
        mChart.getAxisRight().setEnabled(false);

        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i : monthList.keySet()) {
            values.add(new Entry(i, monthList.get(i).getValue()));
        }

        LineDataSet set1 = new LineDataSet(values, TabFilter);
        set1.setDrawIcons(false);
        set1.enableDashedLine(0, 0, 0);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);

        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);

        set1.setDrawFilled(true);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        set1.setDrawValues(true);
        set1.setValueTextSize(11f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        LineData data = new LineData(dataSets);
        data.setValueFormatter(new MyValueFormatterDec());
        mChart.fitScreen();
        mChart.setData(data);
        mChart.invalidate();
        CommonReportData();
    }

    /**
     * Finishes the chart after a report has set its data. It places x labels at the bottom using
     * monthList, shows the last ten x units, and pads the left axis by one unit on each side of
     * the data's y range.
     */
    public void CommonReportData() {
        // Both guards are needed: monthList may be empty, and getData() is null after a report has
        // cleared the chart.
        if (monthList.size() > 0) {

            if (mChart.getData() != null) {

                XAxis xAXIS = mChart.getXAxis();
                xAXIS.setPosition(XAxis.XAxisPosition.BOTTOM);
                // The formatter receives monthList, the same map whose keys became the x values of
                // the points.
                xAXIS.setValueFormatter(new MyAxisValueFormatter(monthList));
                // With granularity on, zooming in never shows more than one label per x step, so a
                // label does not repeat between two adjacent keys.
                xAXIS.setGranularityEnabled(true);

                // At most ten x units are visible at a time, and the view moves toward the largest
                // x value, so with keys 0 to 24 the latest points show first.
                mChart.setVisibleXRangeMaximum(10f);
                mChart.moveViewToX(mChart.getData().getXMax());

                // The y range covers all data sets in the chart, so for blood pressure the axis
                // spans systolic, diastolic and pulse together.
                float yminMax=0, ymaxMax=0;

                try{
                    yminMax= (float) mChart.getData().getYMin();
                    ymaxMax= (float) mChart.getData().getYMax();
                } catch(Exception e){
                    // If the range cannot be read, the method returns before the axis bounds are
                    // set, and the chart keeps the automatic y range.
                    return;
                }

                YAxis axisLeft = mChart.getAxisLeft();
                // The one-unit margin keeps the top and bottom points off the edges: data from 80
                // to 140 gives an axis from 79 to 141.
                axisLeft.setAxisMinimum(yminMax - 1);
                axisLeft.setAxisMaximum(ymaxMax + 1);
                axisLeft.enableGridDashedLine(10f, 10f, 0f);
                axisLeft.setDrawZeroLine(false);
                axisLeft.setDrawLimitLinesBehindData(true);
                Legend legend = mChart.getLegend();
                legend.setForm(Legend.LegendForm.DEFAULT);
            }
        }
    }

    /**
     * Shows or hides one blood pressure series to match its checkbox. A checked box makes the
     * series visible with its label and the default legend shape. An unchecked box hides it and
     * gives it an empty label with no legend shape, so its legend entry disappears as well. A null
     * series, before any blood pressure report, is ignored.
     */
    public void setLegend(LineDataSet lineDataSet,CheckBox checkBox,String label){
        if(lineDataSet !=null){
            if(checkBox.isChecked()){
                lineDataSet.setVisible(true);
                lineDataSet.setLabel(label);
                lineDataSet.setForm(Legend.LegendForm.DEFAULT);
            }else{
                lineDataSet.setVisible(false);
                lineDataSet.setLabel("");
                lineDataSet.setForm(Legend.LegendForm.NONE);
            }
            // invalidate redraws the lines, and notifyDataSetChanged rebuilds the legend from the
            // new labels and shapes.
            mChart.invalidate();
            mChart.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new filter dialog on each call. The period spinner, the measured-type spinner and
     * the date rows start from the saved fields. Save copies the choices into the fields and
     * redraws. Cancel resets both spinners to their first item and redraws. The date pickers write
     * startTime and endTime as soon as a date is set, whether or not Save is pressed later.
     */
    public void filterDialog(Activity context) {

        FilterDialogBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.filter_dialog, null, false);
        // The custom theme styles the dialog; cancelling by back or by an outside touch changes no
        // filter field.
        Dialog dialog = new Dialog(context,R.style.DialogCustomTheme);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog spans the screen width and wraps its height; the transparent window
            // background lets the layout's own background show.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        String[] filterTimePeriod = context.getResources().getStringArray(R.array.filterTimePeriod);
        ArrayAdapter<String> applicableAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, filterTimePeriod);

        String[] filterMesureList = context.getResources().getStringArray(R.array.filterMeasured);
        ArrayAdapter<String> filterMesureListAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, filterMesureList);


        // The measured-type row is shown only for blood sugar, the only report that uses
        // selectedMesurePos.
        if(TabFilter.equalsIgnoreCase("Blood Sugar")){
            binding.llMeasured.setVisibility(View.VISIBLE);
        }else{
            binding.llMeasured.setVisibility(View.GONE);
        }

        // The date rows show the saved range, which is the fragment's creation time or the last
        // time an "all records" filter was saved, unless a date was picked.
        binding.startTime.setText(AppConstants.getFormattedDate(startTime, Constants.showDatePatternDDMMMMYYYY));
        binding.endTime.setText(AppConstants.getFormattedDate(endTime, Constants.showDatePatternDDMMMMYYYY));

        applicableAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.timePeriodSpinner.setAdapter(applicableAdapter);
        // The last saved period position is restored, so reopening the dialog shows the current
        // filter.
        binding.timePeriodSpinner.setSelection(selectedPos);
        binding.timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The date range text is shown only while the selected period's text equals the
                // select_period string, compared ignoring case.
                if (binding.timePeriodSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_period))) {
                    binding.periodTV.setVisibility(View.VISIBLE);
                } else {
                    binding.periodTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        filterMesureListAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        binding.timeMesuredType.setAdapter(filterMesureListAdapter);
        binding.timeMesuredType.setSelection(selectedMesurePos);
        binding.timeMesuredType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The measured-type index is stored the moment an item is picked, before Save is
                // pressed; Cancel sets it back to 0.
                selectedMesurePos = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        binding.llStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads startTime when clicked, so the picker opens on the latest
                // chosen date, not the date shown when the dialog opened.
                callDatePickerDialog(context, startTime, binding.startTime, true);
            }
        });
        binding.llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDatePickerDialog(context, endTime, binding.endTime, false);
            }
        });

        dialog.show();

        // Cancel resets both spinners to position 0, so filterSelectedItem becomes the first
        // period in the array. The icon goes back to filter_blue only if that item equals the
        // all_record string. The chart is then redrawn with these values and any dates picked in
        // this dialog.
        binding.cancel.setOnClickListener(view -> {

            selectedPos = 0;
            binding.timePeriodSpinner.setSelection(selectedPos);

            selectedMesurePos = 0;
            binding.timeMesuredType.setSelection(selectedMesurePos);

            // getSelectedItemPosition returns 0 here because of the setSelection call above, so
            // this always reads filterTimePeriod[0].
            filterSelectedItem = filterTimePeriod[binding.timePeriodSpinner.getSelectedItemPosition()];
            if (filterSelectedItem.equalsIgnoreCase(getString(R.string.all_record))) {
                filterButton.setImageDrawable(getResources().getDrawable(R.drawable.filter_blue));
            }
            setReports(TabFilter);

            dialog.dismiss();
        });

        // Save copies the period text and both spinner positions into the fields, closes the
        // dialog and redraws the current tab with them.
        binding.save.setOnClickListener(view -> {

            isFilterApply =true;
            filterSelectedItem = filterTimePeriod[binding.timePeriodSpinner.getSelectedItemPosition()];
            selectedPos=binding.timePeriodSpinner.getSelectedItemPosition();
            selectedMesurePos =binding.timeMesuredType.getSelectedItemPosition();
            Log.d("TAG", "onClick:  "+selectedMesurePos );

            dialog.dismiss();
            setReports(TabFilter);
            // The date range goes back to the current time after the redraw, so the "all records"
            // chart is drawn with the previous dates, while the next dialog and query start from
            // now.
            if (filterSelectedItem.equalsIgnoreCase(getString(R.string.all_record))) {
                startTime = System.currentTimeMillis();
                endTime = System.currentTimeMillis();
            }
            // Every Save switches the icon to filter1_blue; only Cancel can set filter_blue again.
            filterButton.setImageDrawable(getResources().getDrawable(R.drawable.filter1_blue));
            Log.e("filterSelectedItem", filterSelectedItem);
        });

    }

    /**
     * Opens a date picker on the date in currentTIme. When a date is set, it writes startTime or
     * endTime, as chosen by isstartTime, and updates timeTv. The picked date keeps the hour and
     * minute of currentTIme, but the seconds and milliseconds come from the moment the date is
     * set.
     */
    public void callDatePickerDialog(Context context, long currentTIme, TextView timeTv, boolean isstartTime) {

        // The calendar c is captured by the listener, which is how the old hour and minute reach
        // the new value.
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTIme);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Date errors are printed and dropped, leaving the field and its text unchanged.
                try {
                    // keep the hour and minute of the previously selected time
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));

                    if (isstartTime) {
                        startTime = calendar.getTimeInMillis();
                    } else {
                        endTime = calendar.getTimeInMillis();
                    }

                    timeTv.setText(AppConstants.getFormattedDate(calendar.getTimeInMillis(), Constants.showDatePatternDDMMMMYYYY));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Only one picker is kept open: a picker still showing is closed before a new one replaces
        // it in the field.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        // The month value from Calendar counts from 0, which is what DatePickerDialog expects, so
        // no conversion is needed.
        datePickerDialog = new DatePickerDialog(context, mDateSetListener, mYear, mMonth, mDay);
        datePickerDialog.show();

    }



}
