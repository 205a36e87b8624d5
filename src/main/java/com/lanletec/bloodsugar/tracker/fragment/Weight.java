/*
 * Shows the user's stored weight entries in a list, loading them from the local database on a
 * single background thread and handing them to WeightAdapter on the main thread. A filter dialog
 * narrows the list by a date range, a notes substring or both. FilterApply builds a separate
 * filtered list off the main thread, then points the adapter at either that list or the full one.
 * Both lists, the filter flags, the range bounds and the sort direction are fields shared by the
 * click handlers, the RxJava callbacks and the lifecycle methods. An OK result from adding or
 * editing an entry clears the filters and reloads from the database.
 */
package com.lanletec.bloodsugar.tracker.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateWeightDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.WeightAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelWeight;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.DialogFilterBinding;
import com.lanletec.bloodsugar.tracker.databinding.WeightBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class Weight extends Fragment {
    /**
     * Empty-state image, made visible when the list on screen has no entries. Being static, it
     * holds the view from the most recent onCreateView.
     */
    public static ImageView WTimage;
    ImageView btnFilter, btnSort;
    TextView txtFilter;

    Context context;

    View view;
    /**
     * True from onCreateView until onPause, so onResume skips its reload right after the view is
     * built, where the initial load already covers it.
     */
    public boolean isOnCreateView = false;
    /**
     * Trimmed notes text from the last Apply; emptied when its chip is closed.
     */
    String notes;
    WeightAdapter AdapterWT;
    /**
     * Holds the initial load and the latest filter run; filterDisposable points at that run so the
     * next FilterApply can drop it.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    Disposable filterDisposable;

    /**
     * isFilterApply marks an active date-range filter and isFilterApplyType an active notes
     * filter. isDesc records which way applySort will go next: when true, the next call sorts
     * oldest first.
     */
    boolean isFilterApply = false,
            isFilterApplyType = false,
            isDesc = true;

    private DatabaseBloodSugar BloodSugarDB;
    /**
     * WTList is the full set from the database. filterWTList holds the last filter result and is
     * what the adapter shows while either flag is set.
     */
    private ArrayList<ModelWeight> WTList;
    private ArrayList<ModelWeight> filterWTList;
    FloatingActionButton floating;
    RecyclerView recyclerView;
    /**
     * Scratch values that seed the date pickers; the set methods and each picker click overwrite
     * them.
     */
    private int mDay, mMonth, mYear;
    /**
     * The calendars are edited by the pickers, while startDate and endDate hold the last accepted
     * bounds used by the validity checks and by FilterApply.
     */
    Calendar startCalendar, endCalender;
    long startDate, endDate;
    ProgressDialog progressDialog;

    WeightBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.weight, container, false);
        view = binding.getRoot();
        floating = view.findViewById(R.id.WT_floating);
        btnFilter = view.findViewById(R.id.btnFilter);
        btnSort = view.findViewById(R.id.btnSort);
        txtFilter = view.findViewById(R.id.txtFilter);
        progressDialog = new ProgressDialog(getActivity());


        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CreateWeightDetail.class);

                // Uses MainActivity's shared launcher. On RESULT_OK the filters are cleared before
                // the reload so the new entry shows up in the full list.
                MainActivity.activityLauncher.launch(i, o -> {
                    if (o.getResultCode() == Activity.RESULT_OK) {
                        clearFilter();
                        Datachanged();
                    }
                });

            }
        });

        // Set so that the onResume that follows this creation does not reload a second time.
        isOnCreateView = true;
        WTimage = view.findViewById(R.id.WT_image1);
        // The lists and database are created before the load below fills WTList and builds the
        // adapter.
        WTList = new ArrayList<>();
        filterWTList = new ArrayList<>();
        BloodSugarDB = new DatabaseBloodSugar(context);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The query runs on the single scheduler thread and returns an unused boolean; only the
        // main-thread subscriber builds the adapter. Until then AdapterWT is null and Datachanged
        // returns early.
        disposable.add(
                Observable.fromCallable(() -> {
                            WTList.addAll(BloodSugarDB.getWeightDetails());
                            return false;
                        }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            setAdapter();
                            WTimage.setVisibility(WTList.size() > 0 ? View.GONE : View.VISIBLE);
                        })
        );

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });
        // Closing the date chip drops only the date filter. The icon stays highlighted if the
        // notes filter remains, and FilterApply reruns as notes-only or unfiltered.
        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFilterApply = false;

                if (isFilterApplyType)
                    btnFilter.setImageResource(R.drawable.filter1);
                else
                    btnFilter.setImageResource(R.drawable.filter);

                FilterApply();
                // FilterApply finishes asynchronously, and its callback sets the empty image again
                // from the new result.
                WTimage.setVisibility(filterWTList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView.setVisibility(View.GONE);
            }
        });
        // Mirror of the date chip: clears only the notes filter and keeps any date range.
        binding.imgMeasuredClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFilterApply)
                    btnFilter.setImageResource(R.drawable.filter1);
                else
                    btnFilter.setImageResource(R.drawable.filter);

                notes = "";

                isFilterApplyType = false;

                FilterApply();
                WTimage.setVisibility(filterWTList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView1.setVisibility(View.GONE);
            }
        });
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySort();
            }
        });

        // The default range runs from the first of the current month to now, which the filter
        // dialog shows until the user picks other dates.
        setStartDateForFilter();
        setEndDateForFilter();
        return view;
    }

    /**
     * Builds the adapter over WTList itself, not a copy. Item clicks read from AdapterWT.getList()
     * because the adapter may be showing filterWTList, so index i refers to the displayed list.
     */
    private void setAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        AdapterWT = new WeightAdapter((Activity) context, WTList, new RecyclerItemClick() {
            @Override
            public void onClick(int i, int type) {
                Intent intent = new Intent(context, CreateWeightDetail.class);
                // The entry is passed as a Parcelable together with the Edit flag, so
                // CreateWeightDetail opens in edit mode.
                intent.putExtra("WT", (Parcelable) AdapterWT.getList().get(i));
                intent.putExtra("Edit", true);

                MainActivity.activityLauncher.launch(intent, o -> {
                    // Keep the list as is while both date and notes filters are active
                    if (o.getResultCode() == Activity.RESULT_OK && (!isFilterApplyType || !isFilterApply)) {
                        clearFilter();
                        Datachanged();
                    }
                });
                WTimage.setVisibility(WTList.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        recyclerView.setAdapter(AdapterWT);

        // Hides the add button while scrolling toward the end (dy > 0) and shows it again when
        // scrolling back (dy < 0).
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

    /**
     * Resets the flags, chips, icon and range to their defaults. It does not switch the adapter;
     * callers follow with Datachanged, which puts WTList back.
     */
    private void clearFilter() {
        btnFilter.setImageResource(R.drawable.filter);
        isFilterApply = false;
        isFilterApplyType = false;
        binding.cardView.setVisibility(View.GONE);
        binding.cardView1.setVisibility(View.GONE);

        setStartDateForFilter();
        setEndDateForFilter();
    }

    /**
     * Only the day of month is changed, so the start keeps the current time of day. For example,
     * 15 March at 14:30 gives 1 March at 14:30. mDay set here is overwritten again by
     * setEndDateForFilter.
     */
    public void setStartDateForFilter() {
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        mYear = startCalendar.get(Calendar.YEAR);
        mMonth = startCalendar.get(Calendar.MONTH);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startDate = startCalendar.getTimeInMillis();
    }

    /**
     * End of the default range is now. It overwrites mDay with today.
     */
    public void setEndDateForFilter() {
        endCalender = Calendar.getInstance();
        endCalender.setTimeInMillis(System.currentTimeMillis());
        mYear = endCalender.get(Calendar.YEAR);
        mMonth = endCalender.get(Calendar.MONTH);
        mDay = endCalender.get(Calendar.DAY_OF_MONTH);
        endDate = endCalender.getTimeInMillis();
    }

    private void openFilterDialog() {
        // Inflated with no parent. The window is widened to full width with a transparent
        // background so the layout's own shape fills the screen width.
        DialogFilterBinding dialogFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogFilterBinding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        // Both fields read the calendars, so reopening the dialog shows the last accepted bounds.
        dialogFilterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(), AppPref.getDateFormat(context)));
        dialogFilterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(), AppPref.getDateFormat(context)));

        dialogFilterBinding.llStartDate.setOnClickListener(v -> {
            // Seeds the picker from startCalendar so it opens on the currently chosen start date.
            mYear = startCalendar.get(Calendar.YEAR);
            mMonth = startCalendar.get(Calendar.MONTH);
            mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // startCalendar is updated before the check and restored from startDate
                        // when the date is rejected, so only an accepted date is stored.
                        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        startCalendar.set(Calendar.MONTH, monthOfYear);
                        startCalendar.set(Calendar.YEAR, year);

                        // Example: with the end at 10 March, picking 12 March as the start fails
                        // this check, restores the calendar and leaves startDate unchanged.
                        if (startCalendar.getTimeInMillis() > endDate) {
                            startCalendar.setTimeInMillis(startDate);
                            Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startDate = startCalendar.getTimeInMillis();

                        dialogFilterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));

                    }, mYear, mMonth, mDay);
            // Both pickers cap the date at today, so neither bound can be in the future.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });

        dialogFilterBinding.llEndDate.setOnClickListener(v -> {
            mYear = endCalender.get(Calendar.YEAR);
            mMonth = endCalender.get(Calendar.MONTH);
            mDay = endCalender.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // As with the start date, endCalender is restored when the date is
                        // rejected.
                        endCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        endCalender.set(Calendar.MONTH, monthOfYear);
                        endCalender.set(Calendar.YEAR, year);

                        if (endCalender.getTimeInMillis() < startDate) {
                            endCalender.setTimeInMillis(endDate);
                            Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        endDate = endCalender.getTimeInMillis();

                        dialogFilterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });

        // Reset restores the default range, turns off both filters and reloads the full list.
        dialogFilterBinding.cardReset.setOnClickListener(view -> {
            dialog.dismiss();
            clearFilter();
            Datachanged();
        });

        // Apply always turns on the date filter and turns on the notes filter only for non-empty
        // text. Notes "gym" sets both flags; blank notes gives a range-only filter with the notes
        // chip hidden.
        dialogFilterBinding.cardApply.setOnClickListener(view -> {
            dialog.dismiss();

            notes = dialogFilterBinding.ACNotes.getText().toString().trim();

            isFilterApplyType = !notes.isEmpty();
            isFilterApply = true;

            FilterApply();
            btnFilter.setImageResource(R.drawable.filter1);

            binding.cardView.setVisibility(View.VISIBLE);
            binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);

            // The chip label is built from the accepted bounds in the user's chosen date format,
            // e.g. "first to last".
            String s = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)) + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));
            binding.tvFilterName.setText(s);
            binding.tvMeasuredName.setText(notes);
        });
    }

    /**
     * Shows the progress dialog, filters WTList in the background, then on the main thread fills
     * filterWTList, points the adapter at the right list, keeps the current sort order and
     * dismisses the dialog. It needs AdapterWT to exist.
     */
    public void FilterApply() {

        progressDialog.showDialog();
        // Removing the earlier filter run first drops it, so an older result cannot
        // arrive after this one and overwrite it on the main thread. The initial load is kept and
        // shares the same background thread, so it always completes before a filter run.
        if (filterDisposable != null)
            disposable.remove(filterDisposable);
        disposable.add(filterDisposable =
                Observable.fromCallable(() -> {
                            // Runs on a background thread and fills a new list; filterWTList is
                            // only replaced and the adapter switched to it in the main-thread
                            // callback below.
                            ArrayList<ModelWeight> list = new ArrayList<>();

                            // Three cases: date range only, date range plus notes text, or notes
                            // text only. With neither flag set the list stays empty and the
                            // callback shows WTList instead.
                            if (isFilterApply && !isFilterApplyType) {

                                for (int i = 0; i < WTList.size(); i++) {

                                    // Entry times and both bounds all go through getOnlyDate
                                    // before comparing, and both ends of the range are inclusive.
                                    if ((AppConstants.getOnlyDate(WTList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate)) && AppConstants.getOnlyDate(WTList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate)) {
                                        list.add(WTList.get(i));
                                    }
                                }

                            } else if (isFilterApplyType && isFilterApply) {

                                for (int i = 0; i < WTList.size(); i++) {
                                    if ((AppConstants.getOnlyDate(WTList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate)) && (AppConstants.getOnlyDate(WTList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate))) {
                                        // String.contains is a case-sensitive substring match, so
                                        // notes "Gym" does not match "gym session". Entries with
                                        // empty notes never match.
                                        if (!notes.isEmpty() && !WTList.get(i).getNotes().isEmpty()) {
                                            if (WTList.get(i).getNotes().contains(notes))
                                                list.add(WTList.get(i));
                                        }
                                    }
                                }

                            } else if (isFilterApplyType) {

                                for (int i = 0; i < WTList.size(); i++) {
                                    if (!notes.isEmpty() && !WTList.get(i).getNotes().isEmpty()) {
                                        if (WTList.get(i).getNotes().contains(notes))
                                            list.add(WTList.get(i));
                                    }
                                }
                            }

                            return list;
                        }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // The same list object is cleared and refilled, and applySort then
                            // sorts it in place.
                            filterWTList.clear();
                            filterWTList.addAll(o);

                            // With no filter active, the full list returns and the icon and both
                            // chips are reset.
                            if (!isFilterApply && !isFilterApplyType) {
                                AdapterWT.setList(WTList);
                                btnFilter.setImageResource(R.drawable.filter);
                                WTimage.setVisibility(WTList.size() > 0 ? View.GONE : View.VISIBLE);
                                binding.cardView.setVisibility(View.GONE);
                                binding.cardView1.setVisibility(View.GONE);
                            } else {
                                AdapterWT.setList(filterWTList);
                                WTimage.setVisibility(filterWTList.size() > 0 ? View.GONE : View.VISIBLE);
                            }

                            // applySort toggles, so isDesc is flipped first to keep the
                            // displayed order.
                            isDesc = !isDesc;
                            applySort();
                            progressDialog.dismissDialog();
                        })
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a pause, the entry list is reloaded from the database. Datachanged points the
        // adapter at WTList, so any active filter is then run again to switch it back to
        // filterWTList.
        if (!isOnCreateView) {
            Datachanged();
            if (isFilterApply || isFilterApplyType)
                FilterApply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes the next onResume reload.
        isOnCreateView = false;
    }

    /**
     * Reads the database synchronously on the calling thread and refills WTList in place. It
     * returns early before the view and adapter exist, and does not sort, so the order is whatever
     * getWeightDetails returns.
     */
    public void Datachanged() {
        if (WTList == null || AdapterWT == null) {
            return;
        }
        WTList.clear();
        WTList.addAll(BloodSugarDB.getWeightDetails());
        AdapterWT.setList(WTList);
        WTimage.setVisibility(WTList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Each call flips the order: when isDesc is true it sorts oldest first and clears isDesc,
     * otherwise newest first and sets it. Any caller therefore reverses the current order unless
     * it flips isDesc first, as FilterApply does.
     */
    private void applySort() {
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            btnSort.setImageResource(R.drawable.sort_down_white);
            // Sorts in place whichever list the adapter is showing, ascending by dateTime via
            // Long.compare; notifyDataSetChanged below redraws it.
            Collections.sort((isFilterApply || isFilterApplyType) ? filterWTList : WTList, new Comparator<ModelWeight>() {

                @Override
                public int compare(ModelWeight model, ModelWeight t1) {
                    return Long.compare(model.getDateTime(), t1.getDateTime());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort((isFilterApply || isFilterApplyType) ? filterWTList : WTList, new Comparator<ModelWeight>() {
                @Override
                public int compare(ModelWeight model, ModelWeight t1) {

                    return Long.compare(t1.getDateTime(), model.getDateTime());

                }
            });
        }

        AdapterWT.notifyDataSetChanged();

    }

    /**
     * When the page becomes visible, the add button is shown again, since scrolling may have
     * hidden it. The null check covers calls made before onCreateView has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && floating != null) {
            floating.show();
        }
    }
}
