/*
 * Lists A1c records from DatabaseBloodSugar in a RecyclerView, with a date-range filter, a notes
 * filter and a toggle between oldest-first and newest-first order. The first load fills ACList on
 * an IO thread and only then creates the adapter, so Datachanged and FilterApply return early
 * until it exists. The filter dialog sets startDate, endDate and notes along with two flags, and
 * FilterApply builds filterACList in the background, points the adapter at it and re-applies the
 * current sort. Adding or editing goes through MainActivity.activityLauncher to CreateA1cDetail,
 * and an OK result clears the filter and reloads the full list.
 */
package com.lanletec.bloodsugar.tracker.fragment;

import android.annotation.SuppressLint;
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
import android.widget.DatePicker;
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
import com.lanletec.bloodsugar.tracker.Activities.CreateA1cDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.A1cAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelA1c;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.A1cBinding;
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

public class A1c extends Fragment {
    /**
     * Empty-state image, shown whenever the list on screen is empty; being static it is reachable
     * without an instance, and onDestroyView sets it back to null.
     */
    public static ImageView ACimage;
    private DatabaseBloodSugar BloodSugarDB;
    /**
     * ACList holds every record read from the database; filterACList holds the latest filter
     * output, and the adapter is pointed at one or the other.
     */
    private ArrayList<ModelA1c> ACList, filterACList;
    View view;
    Context context;
    ImageView btnFilter, btnSort;
    FloatingActionButton floating;
    RecyclerView recyclerView;

    /**
     * Seeds for the DatePickerDialogs. Both date setters and the end-date click handler overwrite
     * them, and the start picker opens on whatever values they hold at that moment.
     */
    private int mYear, mMonth, mDay;
    /**
     * The calendars hold the dates picked in the dialog, while startDate and endDate are the
     * accepted bounds in millis that FilterApply and the picker checks use; the bounds change only
     * when a pick passes its check.
     */
    Calendar startCalendar, endCalender;
    long startDate, endDate;
    String notes;
    TextView txtFilter;
    A1cBinding binding;
    ProgressDialog progressDialog;
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * isFilterApply marks the date range as active and isFilterApplyType the notes text; isDesc is
     * true while the list is treated as newest-first, and applySort flips it.
     */
    boolean isFilterApply = false;
    boolean isFilterApplyType = false;
    boolean isDesc = true;
    /**
     * True from onCreateView until the first onPause, so the onResume that follows creation skips
     * a reload the initial async load already performs.
     */
    public boolean isOnCreateView = false;
    A1cAdapter AdapterAC;

    public A1c() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.a1c, container, false);
        view = binding.getRoot();
        floating = view.findViewById(R.id.AC_floating);
        btnFilter = view.findViewById(R.id.btnFilter);
        btnSort = view.findViewById(R.id.btnSort);
        txtFilter = view.findViewById(R.id.txtFilter);
        progressDialog = new ProgressDialog(getActivity());
        // New entries change the data, so an OK result drops any filter and shows the reloaded
        // full list.
        floating.setOnClickListener(view -> {
            Intent i = new Intent(context, CreateA1cDetail.class);
            MainActivity.activityLauncher.launch(i, result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    clearFilter();
                    Datachanged();
                }
            });
        });
        isOnCreateView = true;
        ACList = new ArrayList<>();
        filterACList = new ArrayList<>();
        ACimage = view.findViewById(R.id.AC_image1);
        BloodSugarDB = new DatabaseBloodSugar(context);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The callable fills ACList directly and its return value is unused; the adapter is
        // created on the main thread only after the read, and any filter already flagged by then
        // is applied at that point.
        disposable.add(Observable.fromCallable(() -> {
            ACList.addAll(BloodSugarDB.getA1cDetails());
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            setAdapter();
            ACimage.setVisibility(ACList.size() > 0 ? View.GONE : View.VISIBLE);
            if (isFilterApply || isFilterApplyType) FilterApply();
        }));

        btnFilter.setOnClickListener(view -> {
            openFilterDialog();
        });
        // Closing the date chip clears only the date flag; the icon stays filled while a notes
        // filter remains, and FilterApply then takes its notes-only branch.
        binding.imgClose.setOnClickListener(view -> {
            isFilterApply = false;
            if (isFilterApplyType) btnFilter.setImageResource(R.drawable.filter1);
            else btnFilter.setImageResource(R.drawable.filter);
            FilterApply();
            // This reads filterACList before the new filter pass finishes; the FilterApply
            // subscriber sets the image again once the new list arrives.
            ACimage.setVisibility(filterACList.size() > 0 ? View.GONE : View.VISIBLE);
            binding.cardView.setVisibility(View.GONE);
        });
        // Clearing the notes keeps a date range that is still active, so FilterApply falls to its
        // date-only branch, or back to the full list if no date range is set.
        binding.imgMeasuredClose.setOnClickListener(view -> {
            if (isFilterApply) btnFilter.setImageResource(R.drawable.filter1);
            else btnFilter.setImageResource(R.drawable.filter);
            notes = "";
            isFilterApplyType = false;
            FilterApply();
            ACimage.setVisibility(filterACList.size() > 0 ? View.GONE : View.VISIBLE);
            binding.cardView1.setVisibility(View.GONE);
        });

        btnSort.setOnClickListener(view -> applySort());
        // Default bounds: start is the first day of this month and end is now.
        setStartDateForFilter();
        setEndDateForFilter();

        return view;
    }

    private void setAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The clicked record comes from the adapter's current list, filtered or full, so the
        // position matches what the user tapped.
        AdapterAC = new A1cAdapter((Activity) context, ACList, (position, deleted) -> {
            Intent i = new Intent(context, CreateA1cDetail.class);
            i.putExtra("A1c", (Parcelable) AdapterAC.getList().get(position));
            i.putExtra("Edit", true);
            MainActivity.activityLauncher.launch(i, result -> {
                // The clear and reload run unless both filters are active; for example, with a
                // date range and the notes "fasting" both applied, an OK result leaves the flags
                // and lists untouched here.
                if (result.getResultCode() == Activity.RESULT_OK && (!isFilterApplyType || !isFilterApply)) {
                    clearFilter();
                    Datachanged();
                }
            });
        });
        recyclerView.setAdapter(AdapterAC);

        // Scrolling down (dy > 0) hides the add button and scrolling up shows it again; each check
        // also looks at the current visibility, so hide and show only run when it would change.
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
     * Resets the flags, icon, chips and date bounds but leaves the notes text and both lists
     * alone, so callers follow with Datachanged to show the full list.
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
     * The first press after load sorts ascending, because isDesc starts as true.
     */
    private void applySort() {
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            btnSort.setImageResource(R.drawable.sort_down_white);
            // Sorts the list the adapter shows when any filter is active, otherwise the master
            // list. Sorting happens in place, so the adapter sees the change through
            // notifyDataSetChanged.
            Collections.sort((isFilterApply || isFilterApplyType) ? filterACList : ACList, new Comparator<ModelA1c>() {
                @Override
                public int compare(ModelA1c modelBloodSugar, ModelA1c t1) {
                    // Long.compare orders by timestamp, oldest first, without the overflow that
                    // subtracting the longs and casting to int could cause.
                    return Long.compare(modelBloodSugar.getDateTime(), t1.getDateTime());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort((isFilterApply || isFilterApplyType) ? filterACList : ACList, new Comparator<ModelA1c>() {
                @Override
                public int compare(ModelA1c modelBloodSugar, ModelA1c t1) {
                    // Swapped arguments give newest first.
                    return Long.compare(t1.getDateTime(), modelBloodSugar.getDateTime());
                }
            });
        }
        AdapterAC.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setStartDateForFilter() {

        // Keeps the current time of day and moves the date to the 1st; called on the 15th at
        // 10:30, startDate becomes the 1st at 10:30 and mDay becomes 1.
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        mYear = startCalendar.get(Calendar.YEAR);
        mMonth = startCalendar.get(Calendar.MONTH);
        startCalendar.set(Calendar.DATE, 1);
        mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startDate = startCalendar.getTimeInMillis();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setEndDateForFilter() {

        // The end bound is the current instant, and the picker seeds become today's date.
        endCalender = Calendar.getInstance();
        endCalender.setTimeInMillis(System.currentTimeMillis());
        mYear = endCalender.get(Calendar.YEAR);
        mMonth = endCalender.get(Calendar.MONTH);
        mDay = endCalender.get(Calendar.DAY_OF_MONTH);
        endDate = endCalender.getTimeInMillis();
    }

    private void openFilterDialog() {
        // This local binding shadows the fragment's field, which is why the Apply handler reaches
        // the chips through A1c.this.binding.
        DialogFilterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        // Full-width layout with a transparent window background, so only the layout's own shape
        // shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        binding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(), AppPref.getDateFormat(context)));
        binding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(), AppPref.getDateFormat(context)));
        binding.llStartDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // startDate and the label only change when the new start is not after endDate.
                    startCalendar.set(Calendar.DATE, dayOfMonth);
                    startCalendar.set(Calendar.MONTH, month);
                    startCalendar.set(Calendar.YEAR, year);
                    // Only the date fields were changed, so the time of day held in each calendar
                    // takes part in this check; restoring from startDate undoes the rejected pick.
                    if (startCalendar.getTimeInMillis() > endDate) {
                        startCalendar.setTimeInMillis(startDate);
                        Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                    } else {
                        startDate = startCalendar.getTimeInMillis();
                        binding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));
                    }
                }
            }, mYear, mMonth, mDay);
            // Neither picker allows a date after today.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });

        binding.llEndDate.setOnClickListener(view -> {
            // The end picker opens on the current end date; this also moves the seeds the start
            // picker will use next.
            mYear = endCalender.get(Calendar.YEAR);
            mMonth = endCalender.get(Calendar.MONTH);
            mDay = endCalender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    endCalender.set(Calendar.DATE, dayOfMonth);
                    endCalender.set(Calendar.MONTH, month);
                    endCalender.set(Calendar.YEAR, year);
                    // An end before the accepted start is rejected and endCalender is restored
                    // from endDate, the mirror of the start check.
                    if (endCalender.getTimeInMillis() < startDate) {
                        endCalender.setTimeInMillis(endDate);
                        Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate = endCalender.getTimeInMillis();
                        binding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));
                    }
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });

        // Reset drops both filters and shows the reloaded full list.
        binding.cardReset.setOnClickListener(view -> {
            dialog.dismiss();
            clearFilter();
            Datachanged();
        });
        // Apply always turns on the date range, and the notes filter only when the trimmed text is
        // non-empty; "  fasting " becomes "fasting" and sets both flags, which selects the
        // combined branch.
        binding.cardApply.setOnClickListener(view -> {
            dialog.dismiss();
            notes = binding.ACNotes.getText().toString().trim();
            isFilterApplyType = !notes.isEmpty();

            isFilterApply = true;
            FilterApply();
            btnFilter.setImageResource(R.drawable.filter1);
            A1c.this.binding.cardView.setVisibility(View.VISIBLE);
            A1c.this.binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
            // Chip label in the form "<start> to <end>", both in the user's chosen date format.
            String set = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)) + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));
            A1c.this.binding.tvFilterName.setText(set);
            A1c.this.binding.tvMeasuredName.setText(notes);

        });
    }

    /**
     * Builds the filtered entries off the main thread and copies them into filterACList on the
     * main thread, from the two flags: date range only, date range
     * plus notes, or notes only. With neither flag set, the adapter goes back to the full ACList.
     */
    public void FilterApply() {
        // Before the first load creates the adapter, that load applies the filter when it completes.
        if (AdapterAC == null) return;
        // FilterApply's subscriber dismisses this once the filtered list is shown.
        progressDialog.showDialog();
        // Clearing disposes any pending work in this composite, such as an earlier filter pass.
        // Only the newest pass reaches the adapter.
        disposable.clear();

        disposable.add(Observable.fromCallable(() -> {
            ArrayList<ModelA1c> result = new ArrayList<>();
            // Date-only filter: both bounds are inclusive, and entry, start and end all go through
            // AppConstants.getOnlyDate before the comparison.
            if (isFilterApply && !isFilterApplyType) {
                for (int i = 0; i < ACList.size(); i++) {
                    if (AppConstants.getOnlyDate(ACList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate) &&
                            AppConstants.getOnlyDate(ACList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate)) {
                        result.add(ACList.get(i));
                    }
                }
            } else if (isFilterApplyType && isFilterApply) {
                for (int i = 0; i < ACList.size(); i++) {
                    if (AppConstants.getOnlyDate(ACList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate) &&
                            AppConstants.getOnlyDate(ACList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate) && !notes.isEmpty()) {
                        // String.contains is case-sensitive, so "Fasting" does not match the notes
                        // text "fasting".
                        if (!ACList.get(i).getNotes().isEmpty() && ACList.get(i).getNotes().contains(notes)) {
                            result.add(ACList.get(i));
                        }
                    }
                }
            } else if (isFilterApplyType) {
                for (int i = 0; i < ACList.size(); i++) {
                    if (!notes.isEmpty()) {
                        if (!ACList.get(i).getNotes().isEmpty() && ACList.get(i).getNotes().contains(notes)) {
                            result.add(ACList.get(i));
                        }
                    }
                }
            }
            // With neither flag set, this list is empty and the subscriber falls back to ACList.
            return result;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // filterACList is reused rather than replaced, so it is cleared before the new results
            // go in.
            filterACList.clear();
            filterACList.addAll(list);
            if (!isFilterApply && !isFilterApplyType) {
                AdapterAC.setList(ACList);
                btnFilter.setImageResource(R.drawable.filter);
                ACimage.setVisibility(ACList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView.setVisibility(View.GONE);
                binding.cardView1.setVisibility(View.GONE);
            } else {
                AdapterAC.setList(filterACList);
                ACimage.setVisibility(filterACList.size() > 0 ? View.GONE : View.VISIBLE);
            }
            // applySort flips isDesc on every call, so it is flipped first to keep the current
            // sort direction and icon.
            isDesc = !isDesc;
            applySort();
            // Pairs with showDialog above; it is skipped if the pass is disposed before it
            // finishes.
            progressDialog.dismissDialog();
        }));
    }


    @Override
    public void onResume() {
        super.onResume();
        // After a pause, such as a trip to the create or edit screen, this reloads from the
        // database and re-applies an active filter; Datachanged first shows the full list, and the
        // filter pass then replaces it.
        if (!isOnCreateView) {
            Datachanged();
            if (isFilterApply || isFilterApplyType) FilterApply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Arms the reload in the next onResume.
        isOnCreateView = false;
    }

    @Override
    public void onDestroyView() {
        // Disposing pending work keeps late results from reaching views that no longer exist; with
        // AdapterAC null, Datachanged and FilterApply return early until a new view's first load
        // completes.
        disposable.clear();
        progressDialog.dismissDialog();
        // Releases the static reference to a view from the destroyed layout.
        ACimage = null;
        AdapterAC = null;
        super.onDestroyView();
    }

    public void Datachanged() {
        // ACList is null until onCreateView runs and AdapterAC until the first load completes, so
        // calls that arrive before then do nothing.
        if (ACList == null || AdapterAC == null) return;
        ACList.clear();
        // Unlike the first load, this database read runs on the calling thread.
        ACList.addAll(BloodSugarDB.getA1cDetails());
        // This always shows the full list. Callers clear the filter first, or re-apply it as
        // onResume does, so the chips and icon match.
        AdapterAC.setList(ACList);
        ACimage.setVisibility(ACList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && floating != null) {
            floating.show();
        }
    }
}
