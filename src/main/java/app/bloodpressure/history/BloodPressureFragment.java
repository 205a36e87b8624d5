/*
 * Shows stored blood pressure records in a scrolling list, with add, edit, timestamp sorting and
 * filtering by date range and tag text. The first load fills allRecords on the IO thread, and the
 * adapter is built on the main thread only after that load finishes. Each filter run rebuilds both
 * the full and the filtered list off the main thread and hands them over through pendingRecords
 * and pendingFiltered. A dialog sets the range and an optional query, two chips let each filter be
 * dropped on its own, and reset restores the default range of the first of this month to now. The
 * sort direction is reapplied after every filter run.
 */
package app.bloodpressure.history;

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
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodPressureDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import app.binding.DateRangeDialogBinding;
import app.binding.FabScreenBinding;
import app.db.HealthDbHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;
import adapters.LogAdapter;
import helpers.LoadingHelper;
import io.reactivex.Observable;
import app.model.BloodPressureRecord;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodPressureFragment extends Fragment {
    FloatingActionButton addButton;
    /**
     * Static, so it is shared by every instance of this fragment; onDestroy nulls it only while it
     * still points at this fragment's own view.
     */
    public static ImageView emptyView;
    RecyclerView recyclerView;
    /**
     * Set true when the view is created and false on pause, so onResume refreshes only after a
     * pause and not on the first resume after creation.
     */
    public boolean viewActive = false;
    FabScreenBinding binding;
    LogAdapter adapter;
    Context context;
    /**
     * Trimmed text from the dialog's search box, passed to each record's getTags().contains when
     * the text filter is on.
     */
    String searchQuery;
    boolean filterByDate = false;
    boolean filterByText = false;
    private HealthDbHelper repository;
    private ArrayList<BloodPressureRecord> allRecords;
    private ArrayList<BloodPressureRecord> filteredRecords;
    /**
     * Lists built by filterRecords on the IO thread; onRecordsFiltered takes them over on the main
     * thread.
     */
    private ArrayList<BloodPressureRecord> pendingRecords;
    private ArrayList<BloodPressureRecord> pendingFiltered;
    /**
     * Holds the first load and the latest filter run; cleared when the view is destroyed.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The most recent filter subscription, kept so the next applyFilters can remove it from
     * disposables.
     */
    Disposable filterDisposable;
    TextView headerText;

    /**
     * Direction the next toggleSort call will apply: true means the next tap sorts oldest first
     * and then sets this to false.
     */
    boolean ascending = true;
        /**
         * Range bounds read by filterRecords; they are set by the reset methods and by the date
         * pickers.
         */
        long startMillis;
    long endMillis;
    /**
     * Initial values handed to the end date picker; month is zero-based, as Calendar.MONTH returns
     * it.
     */
    private int year, month, day;





    /**
     * Must run after onCreateView has set context, recyclerView and addButton; onRecordsLoaded
     * calls it once the first load is done.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        // The position indexes adapter.getItems(), which is the list currently shown (filtered or
        // full), not necessarily allRecords.
        adapter = new LogAdapter((Activity) context, allRecords, (position, actionType) -> {

            // The tapped record goes to the edit screen as a Parcelable under "BP", with "Edit"
            // set to true; the callback runs when that screen returns.
            MainActivity.authLauncher.launch(new Intent(context, CreateBloodPressureDetail.class).putExtra("BP", (Parcelable) adapter.getItems().get(position)).putExtra("Edit", true), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (!filterByText || !filterByDate) {

                        clearFilters();
                        reloadRecords();
                    }
                }

            });


        });

        recyclerView.setAdapter(adapter);

        // Hides the button while scrolling down (dy > 0) and shows it while scrolling up; the
        // visibility check stops repeated hide or show calls on every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int fabVisibility = addButton.getVisibility();

                if (dy > 0 && fabVisibility == View.VISIBLE) {
                    addButton.hide();
                } else if (dy < 0 && fabVisibility != View.VISIBLE) {
                    addButton.show();
                }
            }
        });
    }

    /**
     * Static accessors for year, month and day, used by EndDateClickListener to seed its picker.
     */
    static int getYear(BloodPressureFragment fragment) {
        return fragment.year;
    }

    static int getMonth(BloodPressureFragment fragment) {
        return fragment.month;
    }

    static int getDay(BloodPressureFragment fragment) {
        return fragment.day;
    }

    static void setYear(BloodPressureFragment fragment, int year) {
        fragment.year = year;
    }

    static void setMonth(BloodPressureFragment fragment, int month) {
        fragment.month = month;
    }

    static void setDay(BloodPressureFragment fragment, int day) {
        fragment.day = day;
    }

    /**
     * Drops both filters, hides both chips and restores the default range; it does not reload, so
     * callers follow it with reloadRecords.
     */
    private void clearFilters() {
        dateFilterIcon.setImageResource(R.drawable.date_range_icon);
        filterByDate = false;
        filterByText = false;
        binding.cardOne.setVisibility(View.GONE);
        binding.cardTwo.setVisibility(View.GONE);
        resetStartDate();
        resetEndDate();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.bloodpressure, container, false);
        rootView = binding.getRoot();

        viewActive = true;
        addButton = rootView.findViewById(R.id.addButton);
        dateFilterIcon = rootView.findViewById(R.id.dateFilterIcon);
        sortIcon = rootView.findViewById(R.id.sortIcon);
        headerText = rootView.findViewById(R.id.headerText);
        loader = new LoadingHelper(getActivity());

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MainActivity.authLauncher.launch(new Intent(context, CreateBloodPressureDetail.class), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        clearFilters();
                        reloadRecords();
                    }

                });

            }
        });


        emptyView = rootView.findViewById(R.id.emptyView);


        // Both lists exist before the load starts. Until onRecordsLoaded builds the adapter,
        // adapter stays null, so toggleSort and reloadRecords return early.
        allRecords = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        repository = new HealthDbHelper(context);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // fromCallable runs loadRecords on the IO thread, and onRecordsLoaded then runs on the
        // main thread.
        disposables.add(Observable.fromCallable(this::loadRecords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded));

        dateFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateRangeDialog();
            }
        });

        // The date chip's close icon drops only the date filter; a text filter stays on and keeps
        // the filter-applied icon.
        binding.iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterByDate = false;

                if (!filterByText) {
                    dateFilterIcon.setImageResource(R.drawable.date_range_icon);
                } else {
                    dateFilterIcon.setImageResource(R.drawable.date_filter_applied);
                }
                applyFilters();

                // This reads filteredRecords before the async run has finished; onRecordsFiltered
                // sets the empty view again once the new lists arrive.
                emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);

                binding.cardOne.setVisibility(View.GONE);
            }
        });

        // The text chip's close icon clears the query and text flag but keeps any date filter.
        binding.iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (filterByDate) {
                    dateFilterIcon.setImageResource(R.drawable.date_filter_applied);
                } else {
                    dateFilterIcon.setImageResource(R.drawable.date_range_icon);
                }

                searchQuery = "";
                filterByText = false;
                applyFilters();
                emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);

                binding.cardTwo.setVisibility(View.GONE);
            }
        });


        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSort();
            }
        });


        // The start reset runs before the end reset, so the shared year, month and day fields end
        // up holding the end date, which seeds the end picker.
        resetStartDate();
        resetEndDate();
        return rootView;
    }

    /**
     * Runs on the IO thread and appends to allRecords. RxJava's fromCallable needs a non-null
     * value, so a Boolean is returned only as a signal.
     */
    private Boolean loadRecords() throws Exception {
        List<BloodPressureRecord> records = repository.getBloodPressureRecords();
        allRecords.addAll(records);

        return false;
    }

    private void onRecordsLoaded(Boolean allLoaded) throws Exception {
        setupRecyclerView();
        // The empty image shows only when the database returned no rows.
        emptyView.setVisibility(allRecords.size() > 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Flips the order and sorts by timestamp in place. Only filteredRecords is sorted while a
     * filter is on, otherwise allRecords. Example: timestamps 300, 100, 200 become 100, 200,
     * 300 when ascending was true.
     */
    public void toggleSort() {
        // Taps before the first load finishes are ignored, and ascending does not flip.
        if (adapter == null) {
            return;
        }
        if (ascending) {
            Log.d("TAG", "compare: asc");
            ascending = false;
            sortIcon.setImageResource(R.drawable.arrow_upward);
            // With a filter on, only the shown subset is reordered; allRecords keeps its order
            // until the next reload or filter run.
            Collections.sort((filterByDate || filterByText) ? filteredRecords : allRecords, new Comparator<BloodPressureRecord>() {
                @Override
                public int compare(BloodPressureRecord r1, BloodPressureRecord r2) {
                    return Long.compare(r1.getTimestamp(), r2.getTimestamp()); // ✅ Sort by timestamp
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            sortIcon.setImageResource(R.drawable.arrow_downward);
            ascending = true;
            Collections.sort((filterByDate || filterByText) ? filteredRecords : allRecords, new Comparator<BloodPressureRecord>() {
                @Override
                public int compare(BloodPressureRecord r1, BloodPressureRecord r2) {
                    return Long.compare(r2.getTimestamp(), r1.getTimestamp()); // ✅ Sort by timestamp descending
                }
            });
        }
        // Redraws from the adapter's items after the in-place sort.
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onPause() {
        super.onPause();
        viewActive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes any pending load or filter, so their callbacks do not touch this view's widgets
        // after it is gone. clear leaves the container usable if a new view is created.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because emptyView is static, a newer instance may have replaced it; it is nulled only if
        // it is still this fragment's view.
        if (rootView != null && emptyView == rootView.findViewById(R.id.emptyView)) {
            emptyView = null;
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        if (!viewActive) {
            // Coming back from another screen, an active filter is rerun against fresh data;
            // otherwise the full list is reloaded.
            if (filterByDate || filterByText) {
                applyFilters();
            } else {
                reloadRecords();
            }
        }
    }


    /**
     * Reads the database on the calling thread, the main thread in every call shown here, and
     * shows rows in the order the repository returns them, without reapplying the sort.
     */
    public void reloadRecords() {

        // Returns early before the first load has built the adapter.
        if (allRecords == null || adapter == null) {
            return;
        }
        allRecords.clear();
        List<BloodPressureRecord> records = repository.getBloodPressureRecords();
        allRecords.addAll(records);


        adapter.setItems(allRecords);
        emptyView.setVisibility(allRecords.size() > 0 ? View.GONE : View.VISIBLE);
    }


    ImageView dateFilterIcon, sortIcon;
    LoadingHelper loader;
    Calendar startDate;
    Calendar  endDate;





    /**
     * Shows the loader and filters on the IO thread. Removing the earlier filter run first drops it
     * if still pending, so only the latest result reaches onRecordsFiltered; the first load is kept.
     */
    public void applyFilters() {
        // Shown here and dismissed in onRecordsFiltered.
        loader.show();
        if (filterDisposable != null) {
            disposables.remove(filterDisposable);
        }
        disposables.add(filterDisposable = Observable.fromCallable(this::filterRecords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsFiltered));
    }


    /**
     * With no filter on, the full list is shown and both chips are hidden; otherwise the filtered
     * list is shown. It ends with toggleSort after inverting ascending, so the current order is kept.
     */
    private void onRecordsFiltered(Boolean allLoaded) throws Exception {
        // Both fields now point at the lists built by the latest filterRecords. The old lists are
        // replaced, not cleared.
        allRecords = pendingRecords;
        filteredRecords = pendingFiltered;

        // This branch also covers the case where both chips have been closed one by one.
        if (!filterByDate && !filterByText) {
            adapter.setItems(allRecords);
            dateFilterIcon.setImageResource(R.drawable.date_range_icon);

            emptyView.setVisibility(allRecords.size() > 0 ? View.GONE : View.VISIBLE);
            binding.cardOne.setVisibility(View.GONE);
            binding.cardTwo.setVisibility(View.GONE);
        } else {
            adapter.setItems(filteredRecords);
            emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
        }

        // Example: after a tap sorted oldest first, ascending is false. The flip makes it true, so
        // toggleSort sorts oldest first again and sets it back to false.
        ascending = !ascending;
        toggleSort();
        loader.dismiss();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && addButton != null) {

            addButton.show();
        }
    }

    /**
     * Runs on the IO thread and builds new full and filtered lists for onRecordsFiltered. A blank query matches no
     * record. With neither flag set, the list stays empty.
     */
    private Boolean filterRecords() throws Exception {
        // The full list is refilled from the database first, so a row deleted under a filter stays gone.
        ArrayList<BloodPressureRecord> allRecords = new ArrayList<>(repository.getBloodPressureRecords());
        ArrayList<BloodPressureRecord> filteredRecords = new ArrayList<>();
        // Date only: the record's timestamp and both bounds pass through BackupUtils.stripTime
        // before the comparison, and both ends are inclusive.
        if (filterByDate && !filterByText) {
            for (int i = 0; i < allRecords.size(); i++) {
                if (BackupUtils.stripTime(allRecords.get(i).getTimestamp()) >= BackupUtils.stripTime(startMillis) && BackupUtils.stripTime(allRecords.get(i).getTimestamp()) <= BackupUtils.stripTime(endMillis)) {
                    filteredRecords.add(allRecords.get(i));
                }
            }
        }else if (filterByText && filterByDate) {
            for (int i = 0; i < allRecords.size(); i++) {
                if ((BackupUtils.stripTime(allRecords.get(i).getTimestamp()) >= BackupUtils.stripTime(startMillis) && BackupUtils.stripTime(allRecords.get(i).getTimestamp()) <= BackupUtils.stripTime(endMillis) ) && !searchQuery.isEmpty() && !allRecords.get(i).getTags().isEmpty() && allRecords.get(i).getTags().contains(searchQuery)) {
                    filteredRecords.add(allRecords.get(i));
                }
            }
        }else if (filterByText) {

            for (int i = 0; i < allRecords.size(); i++) {
                if ( !searchQuery.isEmpty() && !allRecords.get(i).getTags().isEmpty() && allRecords.get(i).getTags().contains(searchQuery)) {
                    filteredRecords.add(allRecords.get(i));
                }
            }
        }

        // Written on the IO thread; observeOn then delivers onRecordsFiltered on the main thread,
        // which reads these fields.
        pendingRecords = allRecords;
        pendingFiltered = filteredRecords;
        return true;
    }


    /**
     * Builds a new dialog each time it opens. The pickers write startDate and endDate on the
     * fragment directly, so dates picked without pressing apply are still there on the next open.
     */
    private void openDateRangeDialog() {
        DateRangeDialogBinding dBinder = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(dBinder.getRoot());


        Window window = dialog.getWindow();
        if (window != null) {
            // Called after setContentView and before show; the window spans the screen width and
            // wraps its content height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }

        dialog.show();


        // Both labels show the current range in the user's chosen date format.
        dBinder.startDateText.setText(BackupUtils.formatDate(startDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));
        dBinder.endDateText.setText(BackupUtils.formatDate(endDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));

        dBinder.startDateButton.setOnClickListener(new StartDateClickListener(this, dBinder));
        dBinder.endDateButton.setOnClickListener(new EndDateClickListener(this, dBinder));

        dBinder.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset closes the dialog, restores the default range with no filters, and reloads
                // everything from the database.
                dialog.dismiss();
                clearFilters();
                reloadRecords();
            }
        });

        dBinder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                searchQuery = dBinder.searchInput.getText().toString().trim();
                // Apply always turns on the date filter, and the text filter only when the trimmed
                // query is non-empty. Example: "  " trims to "", so filterByText is false and the
                // text chip stays hidden.
                filterByText = !searchQuery.isEmpty();
                filterByDate = true;
                applyFilters();

                dateFilterIcon.setImageResource(R.drawable.date_filter_applied);

                binding.cardOne.setVisibility( View.VISIBLE);
                binding.cardTwo.setVisibility(searchQuery.isEmpty() ? View.GONE : View.VISIBLE);

                // The date chip label is built from startMillis and endMillis, joined with " to ".
                String dateString = BackupUtils.formatDate(startMillis, UserPrefs.getDateFormat(context)) + " to " + BackupUtils.formatDate(endMillis, UserPrefs.getDateFormat(context));

                binding.labelOne.setText(dateString);
                binding.labelTwo.setText(searchQuery);

            }
        });
    }


    /**
     * The end bound is now. This also overwrites the shared year, month and day fields with
     * today's date.
     */
    public void resetEndDate() {
        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        year = endDate.get(Calendar.YEAR);
        month = endDate.get(Calendar.MONTH);
        day = endDate.get(Calendar.DATE);
        endMillis = endDate.getTimeInMillis();
    }
    /**
     * The start bound becomes the first day of the current month, at the current time of day.
     */
    public void resetStartDate() {
        startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());

        year = startDate.get(Calendar.YEAR);
        month = startDate.get(Calendar.MONTH);

        // Example: on the 17th at 09:30, startDate moves to the 1st at 09:30, and day becomes 1.
        startDate.set(Calendar.DATE, 1);
        day = startDate.get(Calendar.DATE);
        startMillis = startDate.getTimeInMillis();
    }


    View rootView;

    /**
     * Opens a date picker seeded from the current startDate. The max date is now, so a future start
     * date cannot be picked.
     */
    static class StartDateClickListener implements View.OnClickListener {


        /**
         * The fragment whose range is edited and the open dialog's binding, whose start label is
         * updated on a valid pick.
         */
        final BloodPressureFragment fragment;
        final DateRangeDialogBinding binding;

        StartDateClickListener(BloodPressureFragment fragment, DateRangeDialogBinding binding) {
            this.fragment = fragment;
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // Calendar.MONTH is zero-based, the same as DatePickerDialog expects.
            DatePickerDialog startDatePickerDialog = new DatePickerDialog(fragment.context, new StartDateSetListener(this), fragment.startDate.get(Calendar.YEAR), fragment.startDate.get(Calendar.MONTH), fragment.startDate.get(Calendar.DATE));

            startDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

            startDatePickerDialog.show();
        }


    }

     /**
      * The picked date is checked against endMillis and stored in startDate and startMillis only when valid.
      * A start later than the end only shows a toast and leaves the dialog text unchanged.
      */
     static class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
        final StartDateClickListener clickListener;

        StartDateSetListener(StartDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Cloning keeps the time of day of the current startDate. Example: the 1st at 09:30
            // with the 5th picked becomes the 5th at 09:30; only the date fields change.
            Calendar picked = (Calendar) clickListener.fragment.startDate.clone();
            picked.set(Calendar.DATE, dayOfMonth);
            picked.set(Calendar.MONTH, month);
            picked.set(Calendar.YEAR, year);

            // endMillis still carries its own time of day, so a start on the same day as the end
            // passes only when its time is not later.
            if (picked.getTimeInMillis() > clickListener.fragment.endMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
            } else {
                clickListener.fragment.startDate = picked;
                clickListener.fragment.startMillis = picked.getTimeInMillis();
                clickListener.binding.startDateText.setText(BackupUtils.formatDate(clickListener.fragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
            }
        }
    }

    /**
     * Opens a date picker seeded from endDate and capped at now, so a future end date cannot be
     * picked.
     */
    static class EndDateClickListener implements View.OnClickListener {


        final BloodPressureFragment fragment;
        final DateRangeDialogBinding binding;

        EndDateClickListener(BloodPressureFragment fragment, DateRangeDialogBinding binding) {
            this.fragment = fragment;
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // The picker is seeded through the shared year, month and day fields, which these
            // calls overwrite with endDate's values first.
            BloodPressureFragment.setYear(fragment, fragment.endDate.get(Calendar.YEAR));
            BloodPressureFragment.setMonth(fragment, fragment.endDate.get(Calendar.MONTH));
            BloodPressureFragment.setDay(fragment, fragment.endDate.get(Calendar.DATE));

            DatePickerDialog endDatePickerDialog = new DatePickerDialog(fragment.context, new EndDateSetListener(this), BloodPressureFragment.getYear(fragment), BloodPressureFragment.getMonth(fragment), BloodPressureFragment.getDay(fragment));

            endDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            endDatePickerDialog.show();
        }

    }

     /**
      * The picked date is checked against startMillis and stored in endDate and endMillis only when valid. An
      * end earlier than the start only shows a toast and leaves the dialog text unchanged.
      */
     static class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
        final EndDateClickListener clickListener;

        EndDateSetListener(EndDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Like the start listener, the clone keeps endDate's time of day and changes only the
            // date.
            Calendar picked = (Calendar) clickListener.fragment.endDate.clone();
            picked.set(Calendar.DATE, dayOfMonth);
            picked.set(Calendar.MONTH, month);
            picked.set(Calendar.YEAR, year);

            // Example: a start of the 5th at 09:30 and an end of the 5th at 08:00 is rejected,
            // because the end is earlier by time of day.
            if (picked.getTimeInMillis() < clickListener.fragment.startMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
            } else {
                clickListener.fragment.endDate = picked;
                clickListener.fragment.endMillis = picked.getTimeInMillis();
                clickListener.binding.endDateText.setText(BackupUtils.formatDate(clickListener.fragment.endMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
            }
        }
    }
}
