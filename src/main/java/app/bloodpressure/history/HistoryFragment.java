/*
 * Shows stored blood sugar readings in a list that can be narrowed by a date range and by a text
 * match on notes, and sorted by timestamp. When the view is created, the readings are read on an
 * IO thread, and the recycler view is built once that read lands on the main thread. applyFilter
 * re-reads the database on an IO thread: filterRecords leaves its results in loadedRecords and
 * matchedRecords, and onFilterResult copies them into records and filteredRecords on the main
 * thread. The flags dateFiltered and searchFiltered decide which of those two lists the adapter
 * shows and toggleSort sorts. The range lives in startCalendar and endCalendar plus the static
 * startMillis and endMillis. The dialog's pickers edit it, and it resets to the first of the month
 * through today.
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
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.databinding.DataBindingUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import adapters.GlucoseLogAdapter2;
import app.binding.DateRangeDialogBinding;
import app.binding.FabDetailBaseBinding;
import app.db.HealthDbHelper;
import helpers.LoadingHelper;
import app.model.BloodSugarReading;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class HistoryFragment extends Fragment {
    /**
     * Set true when the view is built and false in onPause. onResume reloads only when it is
     * false, so the resume right after creation does not repeat the initial load. Every later
     * resume does reload, because nothing sets it back to true.
     */
    public boolean resumed = false;
    /**
     * Together with searchFiltered this picks one of three branches in filterRecords. With both
     * false, the adapter gets the full records list and the filter chips are hidden.
     */
    boolean dateFiltered = false;
    boolean searchFiltered = false;
    Context context;
    View rootView;
    FabDetailBaseBinding binding;
    ImageView filterIcon;
    ImageView sortIcon;
    RecyclerView recyclerView;
    GlucoseLogAdapter2 adapter;
    TextView headerText;
    LoadingHelper loadingHelper;
    FloatingActionButton addButton;
    /**
     * Trimmed text from the dialog's search box. A reading matches when its notes contain it as a
     * case-sensitive substring.
     */
    String searchQuery;
    Calendar startCalendar;
    Calendar endCalendar;
    /**
     * Written by setStartDateToMonthStart and setEndDateToToday, and reseeded from endCalendar by
     * EndDateClickListener before it opens the end picker.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Static range bounds read by filterRecords and by the date pickers. The pickers keep
     * startMillis no later than endMillis by rolling back a rejected pick.
     */
    static long startMillis;
    static long endMillis;
    /**
     * Full list shown when no filter is on. reloadRecords and onFilterResult clear and refill it
     * in place, and it is handed to the adapter when the adapter is built.
     */
    private ArrayList<BloodSugarReading> records;
    /**
     * Matches of the last filter run. This list is shown and sorted instead of records while
     * either flag is set.
     */
    private ArrayList<BloodSugarReading> filteredRecords;
    /**
     * Handoff from filterRecords on the IO thread to onFilterResult on the main thread, which
     * copies both lists into records and filteredRecords.
     */
    private ArrayList<BloodSugarReading> loadedRecords;
    private ArrayList<BloodSugarReading> matchedRecords;
    private HealthDbHelper database;
    /**
     * Static so the nested listeners and the list code can reach it. onDestroy nulls it only while
     * it still points at this fragment's view.
     */
    public static ImageView emptyView;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The most recent filter subscription. applyFilter removes it from the composite, which
     * disposes it, so a slower earlier run cannot deliver its results after a newer one.
     */
    Disposable filterDisposable;
    /**
     * Direction of the next toggleSort call. True makes the next call sort ascending and then flip
     * it to false, so after each sort it holds the opposite of the order on screen.
     */
    boolean sortAscending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.bloodsugar, container, false);
        rootView = binding.getRoot();

        addButton = rootView.findViewById(R.id.fab);
        filterIcon = rootView.findViewById(R.id.filterIcon);
        sortIcon = rootView.findViewById(R.id.sortIcon);
        headerText = rootView.findViewById(R.id.headerText);

        // Shown by applyFilter and hidden at the end of onFilterResult.
        loadingHelper = new LoadingHelper(getActivity());
        addButton.setOnClickListener(new View.OnClickListener() {
            // A saved new reading clears every filter and reloads the full list synchronously
            // through reloadRecords.
            private void onAddResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    resetFilters();
                    reloadRecords();
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateBloodSugarDetail.class);
                MainActivity.authLauncher.launch(intent, this::onAddResult);
            }
        });

        resumed = true;
        // Created before the background load starts, because loadRecords appends into records.
        records = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.empty_view);
        database = new HealthDbHelper(context);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // The IO-thread read fills records, and the main-thread callback then builds the adapter.
        // Until this completes the adapter stays null, which reloadRecords checks for.
        disposables.add(Observable.fromCallable(this::loadRecords).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::onRecordsLoaded));

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog(HistoryFragment.this);
            }
        });

        // Removes only the date part of the filter. The filter dot stays red when a search query
        // is still active, and the list is filtered again with the remaining condition.
        binding.iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFiltered = false;

                if (searchFiltered) {
                    filterIcon.setImageResource(R.drawable.ic_dot_red);
                } else {
                    filterIcon.setImageResource(R.drawable.ic_dot);
                }

                applyFilter();
                emptyView.setVisibility(getFilteredRecords(HistoryFragment.this).size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardOne.setVisibility(View.GONE);
            }
        });

        // Removes only the search part: it clears the query, keeps the dot red if the date filter
        // is still on, and reruns the filter.
        binding.iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateFiltered) {
                    filterIcon.setImageResource(R.drawable.ic_dot_red);
                } else {
                    filterIcon.setImageResource(R.drawable.ic_dot);
                }

                searchQuery = "";
                searchFiltered = false;
                applyFilter();
                emptyView.setVisibility(getFilteredRecords(HistoryFragment.this).size() > 0 ? View.GONE : View.VISIBLE);

                binding.cardTwo.setVisibility(View.GONE);
            }
        });


        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSort();
            }
        });

        // Start is set before end because both write the selected fields. Keeping this order
        // leaves them at today.
        setStartDateToMonthStart();
        setEndDateToToday();
        return rootView;
    }

    /**
     * Reads the database synchronously on the calling thread and shows the full list whatever the
     * filter flags say. Callers that want filtering call applyFilter instead, as onResume does.
     */
    public void reloadRecords() {
        // records is null until onCreateView runs, and adapter until the first load completes.
        if (records == null || adapter == null) {
            return;
        }
        records.clear();
        records.addAll(database.getBloodSugarRecords());
        adapter.setItems(records);
        emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built on records, and each item tap opens the detail screen in edit mode
        // for that row.
        adapter = new GlucoseLogAdapter2((Activity) context, records, new OnItemActionListener() {
            private void onEditResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (!searchFiltered || !dateFiltered) {
                        resetFilters();
                        reloadRecords();
                    }
                }
            }

            @Override
            public void onItemAction(int position, int viewType) {
                Intent intent = new Intent(context, CreateBloodSugarDetail.class);
                // The row comes from the adapter's current items, so under a filter the position
                // indexes the filtered list. It travels as a Parcelable extra under "BS", with
                // "Edit" set to true.
                intent.putExtra("BS", (Parcelable) adapter.getItems().get(position));
                intent.putExtra("Edit", true);
                MainActivity.authLauncher.launch(intent, this::onEditResult);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Hide the add button while scrolling down, show it again while scrolling up
                if (dy > 0 && addButton.getVisibility() == View.VISIBLE) {
                    addButton.hide();
                } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE) {
                    addButton.show();
                }
            }
        });
    }

    /**
     * These static accessors give the static nested listener classes access to the fragment's
     * private fields.
     */
    static ArrayList<BloodSugarReading> getFilteredRecords(HistoryFragment fragment) {
        return fragment.filteredRecords;
    }

    static int getSelectedDay(HistoryFragment fragment) {
        return fragment.selectedDay;
    }

    static int getSelectedMonth(HistoryFragment fragment) {
        return fragment.selectedMonth;
    }

    static int getSelectedYear(HistoryFragment fragment) {
        return fragment.selectedYear;
    }

    static void setSelectedDay(HistoryFragment fragment, int selectedDay) {
        fragment.selectedDay = selectedDay;
    }

    static void setSelectedMonth(HistoryFragment fragment, int selectedMonth) {
        fragment.selectedMonth = selectedMonth;
    }

    static void setSelectedYear(HistoryFragment fragment, int selectedYear) {
        fragment.selectedYear = selectedYear;
    }

    /**
     * Opens the combined date range and text search dialog.
     */
    static void showSearchDialog(HistoryFragment fragment) {
        fragment.showDateRangeDialog();
    }

    // Truncates a timestamp to the start of its day
    public static long formatDate(long dateInMillis) throws ParseException {
        // The timestamp is formatted as day, month and year only and then parsed back, which drops
        // the time of day. Both steps use the default time zone, so a reading at 18:45 local time
        // becomes 00:00 of that local day. Each call builds its own formatter, so calls from the
        // IO thread share no SimpleDateFormat instance.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = sdf.format(dateInMillis);

        sdf.setLenient(false); // Disable lenient parsing
        Date date = sdf.parse(formattedDate);

        return date.getTime();
    }

    /**
     * Runs on the IO thread from applyFilter. Results go into loadedRecords and matchedRecords
     * rather than the returned value, which is always true. With neither flag set no branch runs,
     * and matchedRecords ends up empty.
     */
    private Boolean filterRecords() throws Exception {
        // The full list is read fresh from the database first, so a row deleted under a filter stays gone.
        ArrayList<BloodSugarReading> records = new ArrayList<>(database.getBloodSugarRecords());
        ArrayList<BloodSugarReading> filteredRecords = new ArrayList<>();

        if (dateFiltered && !searchFiltered) {
            // Filtering by date range
            for (int i = 0; i < records.size(); i++) {
                // Both sides are truncated to local midnight, so the range covers whole days at
                // both ends. For example, with the start on day 1 at 10:00, a reading on day 1 at
                // 08:00 still passes, because both become 00:00 of day 1.
                if (formatDate(records.get(i).getTimestamp()) >= formatDate(startMillis) && formatDate(records.get(i).getTimestamp()) <= formatDate(endMillis)) {
                    filteredRecords.add(records.get(i));
                }
            }
        } else if (searchFiltered && dateFiltered) {
            // Filtering by both date range and search query
            for (int i = 0; i < records.size(); i++) {
                if (formatDate(records.get(i).getTimestamp()) >= formatDate(startMillis) && formatDate(records.get(i).getTimestamp()) <= formatDate(endMillis)) {
                    // A row with empty notes never matches, whatever the query.
                    if (!searchQuery.isEmpty() && !records.get(i).getNotes().isEmpty() && records.get(i).getNotes().contains(searchQuery)) {
                        filteredRecords.add(records.get(i));
                    }
                }
            }
        } else if (searchFiltered) {
            // Filtering by search query only
            for (int i = 0; i < records.size(); i++) {
                if (!searchQuery.isEmpty() && !records.get(i).getNotes().isEmpty() && records.get(i).getNotes().contains(searchQuery)) {
                    filteredRecords.add(records.get(i));
                }
            }
        }

        loadedRecords = records;
        matchedRecords = filteredRecords;
        return true;
    }


    /**
     * Main-thread half of a filter run. It refreshes both lists from the handoff fields, then
     * shows either the filtered list or, with no filter, the full list with the chips and red dot
     * cleared.
     */
    private void onFilterResult(Boolean result) throws Exception {
        records.clear();
        records.addAll(loadedRecords);
        filteredRecords.clear();
        filteredRecords.addAll(matchedRecords);
        if (dateFiltered || searchFiltered) {
            adapter.setItems(filteredRecords);
            emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            adapter.setItems(records);
            filterIcon.setImageResource(R.drawable.ic_dot);
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
            binding.cardOne.setVisibility(View.GONE);
            binding.cardTwo.setVisibility(View.GONE);
        }
        // Reapplies the current sort direction to the new list.
        sortAscending = !sortAscending;
        // Example: with sortAscending true (list shown descending), the line above makes it false.
        // This call then sorts descending and sets it back to true, keeping the order on screen.
        toggleSort();
        loadingHelper.hide();
    }

    /**
     * Appends the stored rows to records on the IO thread. The Boolean result exists only because
     * fromCallable needs a value, and it is ignored.
     */
    private Boolean loadRecords() throws Exception {
        records.addAll(database.getBloodSugarRecords());
        return false;
    }

    /**
     * The parameter shadows the field, hence this.records for the count.
     */
    private void onRecordsLoaded(Boolean records) throws Exception {
        setupRecyclerView();
        emptyView.setVisibility(this.records.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void showDateRangeDialog() {
        // Built fresh on each call. The date texts start from the current calendars, in the user's
        // chosen date format.
        DateRangeDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogBinding.getRoot());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();

        dialogBinding.startDateText.setText(BackupUtils.formatDate(startCalendar.getTimeInMillis(), UserPrefs.getDateFormat(context)));
        dialogBinding.endDateText.setText(BackupUtils.formatDate(endCalendar.getTimeInMillis(), UserPrefs.getDateFormat(context)));
        // The pickers write startCalendar, endCalendar and the static millis directly. A picked
        // date therefore stays set for later filter runs even if the dialog is closed without
        // pressing apply.
        dialogBinding.startDateButton.setOnClickListener(new StartDateClickListener(this, dialogBinding));
        dialogBinding.endDateButton.setOnClickListener(new EndDateClickListener(this, dialogBinding));
        dialogBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reset restores the default range and shows the full list, read synchronously.
                resetFilters();
                reloadRecords();

            }
        });
        dialogBinding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Apply always turns the date filter on. The search filter is on only when the
                // trimmed text is not empty.
                searchQuery = dialogBinding.searchInput.getText().toString().trim();
                searchFiltered = !searchQuery.isEmpty();
                dateFiltered = true;

                applyFilter();

                filterIcon.setImageResource(R.drawable.ic_dot_red);
                binding.cardOne.setVisibility(View.VISIBLE);
                binding.cardTwo.setVisibility(searchQuery.isEmpty() ? View.GONE : View.VISIBLE);

                // The chip text reads the static range bounds, which the pickers have already
                // updated.
                String dateRange = BackupUtils.formatDate(startMillis, UserPrefs.getDateFormat(context)) + " to " + BackupUtils.formatDate(endMillis, UserPrefs.getDateFormat(context));
                binding.labelOne.setText(dateRange);
                binding.labelTwo.setText(searchQuery);
            }
        });
    }

    /**
     * The end bound is the current moment, not the end of the day. filterRecords truncates both
     * sides to days, so readings later today still pass. This also overwrites the selected fields
     * with today.
     */
    public void setEndDateToToday() {
        endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(System.currentTimeMillis());

        selectedYear = endCalendar.get(Calendar.YEAR);
        selectedMonth = endCalendar.get(Calendar.MONTH);
        selectedDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endMillis = endCalendar.getTimeInMillis();
    }

    /**
     * Only the day of month is changed, so the time of day stays at now: a call on day 17 at 09:30
     * yields day 1 at 09:30 of the same month.
     */
    public void setStartDateToMonthStart() {
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());

        selectedYear = startCalendar.get(Calendar.YEAR);
        selectedMonth = startCalendar.get(Calendar.MONTH);

        int firstDayOfMonth = 1;
        startCalendar.set(Calendar.DAY_OF_MONTH, firstDayOfMonth);
        selectedDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startMillis = startCalendar.getTimeInMillis();
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped only for the first resume after the view is built. Later resumes re-read the
        // database, either through the active filter or as the full list.
        if (!resumed) {
            if (dateFiltered || searchFiltered) {
                applyFilter();
            } else {
                reloadRecords();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending load and filter work keeps their main-thread callbacks from
        // touching views after the view is gone.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared by identity, so a view set by another fragment instance is left alone.
        if (rootView != null && emptyView == rootView.findViewById(R.id.empty_view)) {
            emptyView = null;
        }
    }

    /**
     * Shows the loading indicator until onFilterResult hides it. The earlier filter subscription
     * is disposed before a new one starts.
     */
    public void applyFilter() {
        loadingHelper.show();
        if (filterDisposable != null) {
            disposables.remove(filterDisposable);
        }
        disposables.add(filterDisposable = Observable.fromCallable(this::filterRecords).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::onFilterResult));
    }

    /**
     * Sorts in place whichever list the adapter is showing, by timestamp, then flips sortAscending
     * and swaps the icon. Equal timestamps keep their relative order, because Collections.sort is
     * stable.
     */
    public void toggleSort() {
        if (sortAscending) {
            Log.d("TAG", "compare: asc");
            sortAscending = false;
            sortIcon.setImageResource(R.drawable.triangle_lines_faded);
            Comparator<BloodSugarReading> ascendingComparator = new Comparator<BloodSugarReading>() {
                @Override
                public int compare(BloodSugarReading o1, BloodSugarReading o2) {
                    return Long.compare(o1.getTimestamp(), o2.getTimestamp());
                }
            };

            // The list the adapter shows is sorted: filteredRecords while either filter is on.
            Collections.sort((dateFiltered || searchFiltered) ? filteredRecords : records, ascendingComparator);
        } else {
            Log.d("TAG", "compare: desc");
            sortIcon.setImageResource(R.drawable.triangle_lines);
            sortAscending = true;
            Comparator<BloodSugarReading> descendingComparator = new Comparator<BloodSugarReading>() {
                @Override
                public int compare(BloodSugarReading o1, BloodSugarReading o2) {
                    return Long.compare(o2.getTimestamp(), o1.getTimestamp());
                }
            };

            Collections.sort((dateFiltered || searchFiltered) ? filteredRecords : records, descendingComparator);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AdHelper.trackEvent("blood_sugar_history_viewed");
            if (addButton != null) addButton.show();
        }
    }

    /**
     * Clears the flags, the chips and the dot and restores the default range, but does not touch
     * the list. Callers follow it with reloadRecords.
     */
    public void resetFilters() {
        filterIcon.setImageResource(R.drawable.ic_dot);
        dateFiltered = false;
        searchFiltered = false;
        binding.cardOne.setVisibility(View.GONE);
        binding.cardTwo.setVisibility(View.GONE);
        setStartDateToMonthStart();
        setEndDateToToday();
    }

    /**
     * Opens the start-date picker for the range dialog, starting at the current start date.
     */
    static class StartDateClickListener implements View.OnClickListener {
        final HistoryFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        StartDateClickListener(HistoryFragment bpHistoryFragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = bpHistoryFragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View view) {
            DatePickerDialog startDatePickerDialog = new DatePickerDialog(fragment.context,
                    new StartDateSetListener(this), fragment.startCalendar.get(Calendar.YEAR),
                    fragment.startCalendar.get(Calendar.MONTH), fragment.startCalendar.get(Calendar.DAY_OF_MONTH));
            // Future dates cannot be picked. The picker opens at the current startCalendar date.
            startDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            startDatePickerDialog.show();
        }
    }

    /**
     * Opens the end-date picker at the current end date, capped at today.
     */
    static class EndDateClickListener implements View.OnClickListener {
        final HistoryFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        EndDateClickListener(HistoryFragment bpHistoryFragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = bpHistoryFragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View view) {
            // Seeds the shared selected fields from endCalendar so the picker opens at the current end
            // date.
            HistoryFragment.setSelectedYear(fragment, fragment.endCalendar.get(Calendar.YEAR));
            HistoryFragment.setSelectedMonth(fragment, fragment.endCalendar.get(Calendar.MONTH));
            HistoryFragment.setSelectedDay(fragment, fragment.endCalendar.get(Calendar.DAY_OF_MONTH));

            DatePickerDialog endDatePickerDialog = new DatePickerDialog(fragment.context,
                    new EndDateSetListener(this), HistoryFragment.getSelectedYear(fragment),
                    HistoryFragment.getSelectedMonth(fragment), HistoryFragment.getSelectedDay(fragment));

            endDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            endDatePickerDialog.show();
        }
    }

    static class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
        final StartDateClickListener clickListener;

        StartDateSetListener(StartDateClickListener calendarDateSetListener) {
            this.clickListener = calendarDateSetListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            long previousStartMillis = HistoryFragment.startMillis;
            // Calendar months and the picker's month are both zero-based, so month is stored
            // unchanged.
            clickListener.fragment.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            clickListener.fragment.startCalendar.set(Calendar.MONTH, month);
            clickListener.fragment.startCalendar.set(Calendar.YEAR, year);
            // startMillis and startCalendar are restored when the check below rejects the date, so
            // only an accepted date is kept.
            HistoryFragment.startMillis = clickListener.fragment.startCalendar.getTimeInMillis();
            // Full millis are compared, including the time of day kept in each calendar. A start
            // equal to the end is accepted.
            if (HistoryFragment.startMillis > HistoryFragment.endMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                HistoryFragment.startMillis = previousStartMillis;
                clickListener.fragment.startCalendar.setTimeInMillis(previousStartMillis);
            } else {
                clickListener.dialogBinding.startDateText.setText(BackupUtils.formatDate(HistoryFragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
            }
        }
    }

    static class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
        final EndDateClickListener endDateClickListener;

        EndDateSetListener(EndDateClickListener endDateClickListener) {
            this.endDateClickListener = endDateClickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Saved so that a rejected pick can restore both endMillis and endCalendar.
            long previousEndMillis = HistoryFragment.endMillis;
            endDateClickListener.fragment.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            endDateClickListener.fragment.endCalendar.set(Calendar.MONTH, month);
            endDateClickListener.fragment.endCalendar.set(Calendar.YEAR, year);
            // endMillis and endCalendar are restored when the check below rejects the date, so only
            // an accepted date is kept.
            HistoryFragment.endMillis = endDateClickListener.fragment.endCalendar.getTimeInMillis();
            // Rejects an end before the start. On rejection, the dialog text keeps showing the
            // previous end date.
            if (HistoryFragment.endMillis < HistoryFragment.startMillis) {
                Toast.makeText(endDateClickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                HistoryFragment.endMillis = previousEndMillis;
                endDateClickListener.fragment.endCalendar.setTimeInMillis(previousEndMillis);
            } else {
                endDateClickListener.dialogBinding.endDateText.setText(BackupUtils.formatDate(HistoryFragment.endMillis, UserPrefs.getDateFormat(endDateClickListener.fragment.context)));
            }
        }
    }
}
