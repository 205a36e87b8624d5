/*
 * Shows the saved blood pressure readings in a list, with a filter on date range and notes text
 * and a sort by date. onCreateView loads every reading from DatabaseBloodSugar on an io thread
 * into BPList, then builds the adapter on the main thread. FilterApply derives filterBPList from
 * BPList using two flags, isFilterApply for the date range and isFilterApplyType for the notes
 * text, and applySort orders whichever list is being shown. Adding or editing a reading goes
 * through MainActivity.activityLauncher, and an OK result clears the filter and reloads BPList
 * from the database. The filter dialog edits startCalendar and endCalender, whose millis are kept
 * in startDate and endDate; its Reset and Apply buttons and the two chip close buttons all end in
 * FilterApply, or in clearFilter followed by Datachanged.
 */
package com.lanletec.bloodsugar.tracker.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodPressureDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.BloodPressureAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodPressure;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.BloodpressureBinding;
import com.lanletec.bloodsugar.tracker.databinding.DialogFilterBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class BloodPressure extends Fragment {
    /**
     * Holds the initial load and the current filter job; FilterApply clears it before adding a new
     * job, and onDestroyView clears it so no callback reaches the views of a destroyed layout.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private DatabaseBloodSugar BloodSugarDB;

    Context context;
    View view;
    FloatingActionButton floating;
    RecyclerView recyclerView;
    /**
     * Every reading from the database; filled on an io thread in onCreateView, refilled in place
     * by Datachanged, and read by FilterApply as the source for filtering.
     */
    private ArrayList<ModelBloodPressure> BPList;
    /**
     * Result of the last FilterApply pass; each pass replaces it with a new list, and applySort
     * sorts it while either filter flag is set.
     */
    private ArrayList<ModelBloodPressure> filterBPList;

    BloodPressureAdapter AdapterBP;
    public static ImageView BPimage;
    BloodpressureBinding binding;

    ImageView btnFilter, btnSort;
    TextView txtFilter;
    ProgressDialog progressDialog;

    /**
     * True from onCreateView until the first onPause, so the first onResume after the view is
     * built skips a reload that the initial load already does.
     */
    public boolean isOnCreateView = false;

    /**
     * Seed values for a DatePickerDialog; both setStartDateForFilter and setEndDateForFilter write
     * them, and the end picker rewrites them from endCalender before it opens, so the start picker
     * opens at whichever fields were written last.
     */
    private int mYear, mMonth, mDay;
    Calendar startCalendar, endCalender;

    /**
     * Millisecond copies of startCalendar and endCalender; FilterApply compares readings against
     * them, and each date picker checks its new value against the other one.
     */
    long startDate, endDate;
    String notes;
    /**
     * The pair picks the branch in FilterApply: dates only, dates plus notes, or notes only.
     */
    boolean isFilterApply = false, isFilterApplyType = false;

    /**
     * True means the next applySort call sorts oldest first.
     */
    boolean isDesc = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        binding = DataBindingUtil.inflate(inflater, R.layout.bloodpressure, container, false);
        view = binding.getRoot();
        isOnCreateView = true;
        floating = view.findViewById(R.id.BP_floating);
        btnFilter = view.findViewById(R.id.btnFilter);
        btnSort = view.findViewById(R.id.btnSort);
        txtFilter = view.findViewById(R.id.txtFilter);
        progressDialog = new ProgressDialog(getActivity());
        floating.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateBloodPressureDetail.class);
                // The callback runs only after the create screen returns; an OK result resets the
                // filter and reloads, so the new reading shows in the unfiltered list.
                MainActivity.activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        clearFilter();
                        Datachanged();
                    }
                });
            }
        });

        BPimage = view.findViewById(R.id.BP_image1);

        BPList = new ArrayList<>();
        filterBPList = new ArrayList<>();

        BloodSugarDB = new DatabaseBloodSugar(context);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The database is read off the main thread, and the list reaches the adapter only in the
        // subscribe callback on the main thread, so setAdapter never sees a half-filled list.
        disposable.add(Observable.fromCallable(() -> {
            BPList.addAll(BloodSugarDB.getBloodPressureDetails());
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            setAdapter();
            BPimage.setVisibility((BPList.size() > 0) ? View.GONE : View.VISIBLE);
            // The flags are fields of the fragment, so when the view is rebuilt for the same
            // instance, a filter set earlier is still on and is reapplied to the freshly loaded
            // data.
            if (isFilterApply || isFilterApplyType) {
                FilterApply();
            }
        }));

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the date part; if a notes filter is still set, FilterApply falls to
                // its notes-only branch and the filter icon keeps its active form.
                isFilterApply = false;
                if (isFilterApplyType) {
                    btnFilter.setImageResource(R.drawable.filter1);
                } else {
                    btnFilter.setImageResource(R.drawable.filter);
                }
                FilterApply();
                BPimage.setVisibility(filterBPList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView.setVisibility(View.GONE);
            }
        });

        binding.imgMeasuredClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the notes part; with the date range still on, FilterApply takes its
                // date-only branch, and notes is emptied so a later pass cannot match the old
                // text.
                if (isFilterApply) {
                    btnFilter.setImageResource(R.drawable.filter1);
                } else {
                    btnFilter.setImageResource(R.drawable.filter);
                }
                notes = "";
                isFilterApplyType = false;
                FilterApply();
                BPimage.setVisibility(filterBPList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView1.setVisibility(View.GONE);
            }
        });

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySort();
            }
        });

        // Sets the default range from the first day of the current month to now;
        // setEndDateForFilter runs last, so mYear, mMonth and mDay end up on today.
        setStartDateForFilter();
        setEndDateForFilter();

        return view;
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The click handler takes the item from the adapter's own list, so pos indexes the list on
        // screen, filtered or not, rather than BPList.
        AdapterBP = new BloodPressureAdapter((Activity) context, BPList, new RecyclerItemClick() {
            @Override
            public void onClick(int pos, int position) {
                Intent intent = new Intent(context, CreateBloodPressureDetail.class);
                intent.putExtra("BP", AdapterBP.getList().get(pos));
                intent.putExtra("Edit", true);
                MainActivity.activityLauncher.launch(intent, result -> {
                    // While both the date and notes filters are active, the list is left as it is
                    if (result.getResultCode() == Activity.RESULT_OK && !(isFilterApplyType && isFilterApply)) {
                        clearFilter();
                        Datachanged();
                    }

                });
            }
        });
        recyclerView.setAdapter(AdapterBP);

        // dy is the vertical scroll delta: a positive value (moving down the list) hides the
        // button and a negative one shows it; checking visibility first avoids restarting the hide
        // or show animation.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && floating.getVisibility() == View.VISIBLE) {
                    floating.hide();
                } else if (dy < 0 && floating.getVisibility() != View.VISIBLE) {
                    floating.show();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // floating is null until onCreateView runs; when the page becomes visible again the button
        // is shown, even if a scroll had hidden it.
        if (isVisibleToUser && floating != null) {
            floating.show();
        }
    }

    public void setStartDateForFilter() {

        // Keeps the current time of day and moves only the day to 1; for example, at 14:30 on the
        // 17th, startDate becomes 14:30 on the 1st of the same month.
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());

        mYear = startCalendar.get(Calendar.YEAR);
        mMonth = startCalendar.get(Calendar.MONTH);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startDate = (startCalendar.getTimeInMillis());

    }

    public void setEndDateForFilter() {
        // endDate is the present moment, so the default range ends now.
        endCalender = Calendar.getInstance();
        endCalender.setTimeInMillis(System.currentTimeMillis());
        mYear = endCalender.get(Calendar.YEAR);
        mMonth = endCalender.get(Calendar.MONTH);
        mDay = endCalender.get(Calendar.DAY_OF_MONTH);
        endDate = (endCalender.getTimeInMillis());
    }

    private void openFilterDialog() {
        // A new binding and Dialog are built on each open; the date texts come from the calendars,
        // which keep the last chosen range across opens until clearFilter resets them.
        DialogFilterBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();

        dialogBinding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(), AppPref.getDateFormat(context)));
        dialogBinding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(), AppPref.getDateFormat(context)));

        dialogBinding.llStartDate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The calendar is changed before the check; a rejected start date
                                // is undone, so startCalendar, startDate and the dialog text keep
                                // the old value.
                                long previousStart = startDate;
                                // Only day, month and year are replaced; the hour and minute
                                // already in startCalendar stay as they were.
                                startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                startCalendar.set(Calendar.MONTH, monthOfYear);
                                startCalendar.set(Calendar.YEAR, year);
                                startDate = startCalendar.getTimeInMillis();

                                if (startDate > endDate) {
                                    startDate = previousStart;
                                    startCalendar.setTimeInMillis(previousStart);
                                    Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                dialogBinding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));
                            }
                        }, mYear, mMonth, mDay);
                // Both pickers stop at today, which matches the default end date of now.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        dialogBinding.llEndDate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Seeds the picker from the current end date each time it opens.
                mYear = endCalender.get(Calendar.YEAR);
                mMonth = endCalender.get(Calendar.MONTH);
                mDay = endCalender.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                long previousEnd = endDate;
                                endCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                endCalender.set(Calendar.MONTH, monthOfYear);
                                endCalender.set(Calendar.YEAR, year);
                                endDate = endCalender.getTimeInMillis();

                                // A rejected end date is undone in endCalender and endDate.
                                if (endDate < startDate) {
                                    endDate = previousEnd;
                                    endCalender.setTimeInMillis(previousEnd);
                                    Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                dialogBinding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));


                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        // Reset closes the dialog, restores the default range and flags, and reloads BPList from
        // the database so the adapter shows every reading.
        dialogBinding.cardReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearFilter();
                Datachanged();
            }
        });

        dialogBinding.cardApply.setOnClickListener(new View.OnClickListener() {

            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The trimmed notes text decides the mode: empty text applies only the date range,
                // and any text adds the notes match; isFilterApply is set on every Apply, so Apply
                // always filters by date.
                notes = dialogBinding.ACNotes.getText().toString().trim();
                isFilterApplyType = !notes.isEmpty();

                isFilterApply = true;

                FilterApply();
                btnFilter.setImageResource(R.drawable.filter1);
                binding.cardView.setVisibility(View.VISIBLE);
                binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
                // The date chip shows the range in the user's date format joined by " to ", and
                // the notes chip is shown only when the text is not empty.
                String DateFormat = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)) + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));
                binding.tvFilterName.setText(DateFormat);
                binding.tvMeasuredName.setText(notes);
            }
        });
    }

    public void FilterApply() {
        // Before the initial load has built the adapter, its callback applies the filter.
        if (AdapterBP == null) {
            return;
        }
        // The progress dialog is dismissed in the subscribe callback, after the new list has been
        // shown and sorted.
        progressDialog.showDialog();
        // Clearing the composite disposes every earlier filter subscription, so only this filter
        // result reaches the adapter.
        disposable.clear();
        disposable.add(Observable.fromCallable(() -> {
            // This body runs on an io thread and builds a new list; it is only handed to
            // filterBPList and the adapter on the main thread below.
            ArrayList<ModelBloodPressure> filtered = new ArrayList<>();
            // With neither flag set, no branch runs and the returned list is empty, but the
            // callback then shows BPList instead of it.
            if (isFilterApply && !isFilterApplyType) {
                for (int i = 0; i < BPList.size(); i++) {
                    // Both the reading time and the range ends pass through getOnlyDate before the
                    // comparison, which includes both ends of the range.
                    if ((AppConstants.getOnlyDate(BPList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate)) && AppConstants.getOnlyDate(BPList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate)) {
                        filtered.add(BPList.get(i));
                    }
                }
            } else if (isFilterApplyType && isFilterApply) {
                for (int i = 0; i < BPList.size(); i++) {
                    if ((AppConstants.getOnlyDate(BPList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate)) && AppConstants.getOnlyDate(BPList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate) && !notes.isEmpty() && !BPList.get(i).getNotes().isEmpty()) {
                        // String.contains is case-sensitive and matches anywhere in the text; for
                        // example, notes "walk" keeps "after walk" but not "Walk".
                        if (BPList.get(i).getNotes().contains(notes)) {
                            filtered.add(BPList.get(i));
                        }
                    }
                }
            } else if (isFilterApplyType) {
                for (int i = 0; i < BPList.size(); i++) {
                    // Readings with empty notes are skipped outright, so they never match a notes
                    // filter.
                    if (!notes.isEmpty() && !BPList.get(i).getNotes().isEmpty()) {
                        if (BPList.get(i).getNotes().contains(notes)) {
                            filtered.add(BPList.get(i));
                        }
                    }
                }
            }
            return filtered;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            filterBPList = list;
            // With no filter active, the full BPList is shown again, and both chips and the active
            // filter icon are reset.
            if (!isFilterApply && !isFilterApplyType) {
                AdapterBP.setList(BPList);
                btnFilter.setImageResource(R.drawable.filter);
                BPimage.setVisibility((BPList.size() > 0) ? View.GONE : View.VISIBLE);
                binding.cardView.setVisibility(View.GONE);
                binding.cardView1.setVisibility(View.GONE);
            } else {
                AdapterBP.setList(filterBPList);
                BPimage.setVisibility((filterBPList.size() > 0) ? View.GONE : View.VISIBLE);
            }

            // applySort toggles isDesc, so it is flipped first to keep the current order on every
            // filter pass.
            isDesc = !isDesc;
            applySort();
            progressDialog.dismissDialog();
        }));

    }

    /**
     * Resets the flags and the date range but leaves notes as it is; Apply sets notes again before
     * the next notes filter reads it.
     */
    private void clearFilter() {
        binding.btnFilter.setImageResource(R.drawable.filter);
        isFilterApply = false;
        isFilterApplyType = false;
        binding.cardView.setVisibility(View.GONE);
        binding.cardView1.setVisibility(View.GONE);
        setStartDateForFilter();
        setEndDateForFilter();
    }

    /**
     * Refills BPList in place on the calling thread and hands it to the adapter without looking at
     * the filter flags, so callers either clear the filter first or follow with FilterApply, as
     * onResume does. Returns early until the initial load has built the adapter.
     */
    public void Datachanged() {
        if (BPList == null || AdapterBP == null) {
            return;
        }
        BPList.clear();
        BPList.addAll(BloodSugarDB.getBloodPressureDetails());
        AdapterBP.setList(BPList);
        BPimage.setVisibility((BPList.size() > 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause, for example on return from another screen, the list is reloaded and any
        // active filter is rerun on the fresh data.
        if (!isOnCreateView) {
            Datachanged();
            if (isFilterApply || isFilterApplyType) {
                FilterApply();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isOnCreateView = false;
    }

    @Override
    public void onDestroyView() {
        // Disposes pending load and filter callbacks before the views they touch are released.
        disposable.clear();
        super.onDestroyView();
    }

    /**
     * Toggles the order and swaps the icon. For example, with isDesc true it sorts oldest first by
     * getDateTime, sets isDesc to false and shows sort_down_white; the next call sorts newest
     * first. The chosen list is sorted in place and the adapter is then notified.
     */
    public void applySort() {
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            btnSort.setImageResource(R.drawable.sort_down_white);
            // Either filter picks filterBPList, the list the adapter shows while a filter is active.
            Collections.sort((isFilterApply || isFilterApplyType) ? filterBPList : BPList, new Comparator<ModelBloodPressure>() {
                @Override
                public int compare(ModelBloodPressure o1, ModelBloodPressure o2) {
                    // Long.compare orders the millisecond values without the overflow that
                    // subtracting them could cause.
                    return Long.compare(o1.getDateTime(), o2.getDateTime());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort((isFilterApply || isFilterApplyType) ? filterBPList : BPList, new Comparator<ModelBloodPressure>() {
                @Override
                public int compare(ModelBloodPressure o1, ModelBloodPressure o2) {
                    return Long.compare(o2.getDateTime(), o1.getDateTime());
                }
            });
        }
        AdapterBP.notifyDataSetChanged();
    }
}
