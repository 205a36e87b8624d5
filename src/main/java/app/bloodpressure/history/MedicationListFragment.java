/*
 * Shows the stored medication records in a list, with a date-range and name filter, a date-order
 * toggle and a button that adds a record. onCreateView wires the views and starts a background
 * read, and onMedicationsLoaded then builds the adapter over the medications list, so
 * reloadMedications does nothing until that first load has finished. Filtering runs
 * filterMedications on an io thread, which leaves its results in the pending lists; updateList
 * then swaps them in on the main thread and reapplies the current sort. startMillis and endMillis,
 * set by the date listeners and the reset methods, bound the date filter, and the two filter flags
 * decide whether the adapter shows the filtered list or the full one.
 */
package app.bloodpressure.history;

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
import android.widget.Toast;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResult;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateMedicationDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import app.binding.DateRangeDialogBinding;
import app.binding.FabLayoutBindingBase;
import app.db.HealthDbHelper;
import app.time.BackupUtils;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

import adapters.HistoryAdapter;

import helpers.LoadingHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import app.model.Medication;

public class MedicationListFragment extends Fragment {

    /**
     * Within this class, onCreateView sets it true and onPause sets it false. onResume reloads
     * only while it is false, so the resume right after creation skips the reload, but every
     * resume after a pause reloads.
     */
    public boolean isActive = false;
    FabLayoutBindingBase binding;
    FloatingActionButton fab;
    View rootView;
    Context context;
    String searchText;
    HistoryAdapter adapter;
    /**
     * Static, so this field outlives the fragment instance that assigned it; onDestroy clears it
     * only under a condition.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView emptyView;
    /**
     * Full record list. The adapter is first built on this list object and reloadMedications
     * refills it in place, while updateList replaces it with the list that filterMedications
     * built.
     */
    private ArrayList<Medication> medications;
    RecyclerView recyclerView;
    private HealthDbHelper repository;
    ImageView filterIcon;
    ImageView sortIcon;
    TextView totalText;
    LoadingHelper progress;

    /**
     * These hold the result of the last background filter run until updateList moves them into
     * medications and filteredMedications on the main thread.
     */
    private ArrayList<Medication> filteredMedications;
    private ArrayList<Medication> pendingMedications;
    private ArrayList<Medication> pendingFiltered;
    Calendar startCalendar;
    Calendar endCalendar;

    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Subscription of the newest filter run, kept so that refreshList can drop it when a newer run
     * starts.
     */
    Disposable filterDisposable;
    /**
     * While either flag is on, the adapter, the sort and the empty view use filteredMedications
     * instead of medications.
     */
    boolean dateFilterOn = false;
    boolean textFilterOn = false;
    /**
     * True means the next sortMedications call sorts oldest first.
     */
    boolean sortAscending = true;

    /**
     * Bounds of the date filter in epoch millis. Both start as now and are replaced by
     * resetStartDate and resetEndDate in onCreateView.
     */
    long startMillis = System.currentTimeMillis(),endMillis = System.currentTimeMillis();

    /**
     * These seed the end date picker. Their values come from whichever of resetStartDate,
     * resetEndDate or EndDateClickListener ran last.
     */
    private int year, month, day;

    boolean pendingReload=false;

    /**
     * Builds a new filter dialog on each opening. The pickers write startMillis and endMillis
     * straight into the fragment, so an accepted date stays in force even if the dialog is closed
     * without Apply, until the next reset.
     */
    private void showDateFilterDialog() {

        DateRangeDialogBinding _binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);

        Dialog dlg = new Dialog(context);
        dlg.setContentView(_binding.getRoot());
        // getWindow can return null, so the full-width layout and the transparent background are
        // applied only when a window exists.
        if (dlg.getWindow() != null) {
            dlg.getWindow()
                    .setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

            dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }

        dlg.show();

        // The date fields show the current range, which is first-of-month to today after any
        // reset.
        _binding.startDateText.setText(BackupUtils.formatDate(startCalendar.getTimeInMillis(), UserPrefs.getDateFormat(context)));

        _binding.endDateText.setText(BackupUtils.formatDate(endCalendar.getTimeInMillis(), UserPrefs.getDateFormat(context)));

        //show start date
        _binding.startDateButton.setOnClickListener(new StartDateClickListener(this,_binding));


        //show end date
        _binding.endDateButton.setOnClickListener(new EndDateClickListener(this,_binding));


        // Reset turns off both filters, restores the default range and rereads the full list on
        // the calling thread.
        _binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                clearFilters();
                reloadMedications();

            }
        });

        _binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                searchText = _binding.searchInput.getText().toString().trim();

                // An empty search turns the text filter off, while Apply always turns the date
                // filter on, so Apply with no text filters by date alone.
                textFilterOn = !searchText.isEmpty();

                dateFilterOn = true;

                refreshList();

                filterIcon.setImageResource(R.drawable.ic_filter);


                binding.cardOne.setVisibility(View.VISIBLE);

                binding.cardTwo.setVisibility(searchText.isEmpty() ? View.GONE : View.VISIBLE);

                // The label is built from startMillis and endMillis, the values the pickers
                // accepted, joined by " to ".
                String tempDate = BackupUtils.formatDate(startMillis, UserPrefs.getDateFormat(context)) + " to " + BackupUtils.formatDate(endMillis, UserPrefs.getDateFormat(context));

                binding.labelOne.setText(tempDate);
                binding.labelTwo.setText(searchText);

            }
        });

    }

    private void setupRecyclerView(){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the medications list. Tapping an item opens the detail screen in
        // edit mode for that record.
        adapter = new HistoryAdapter((Activity) context, medications, new OnItemActionListener() { // Anonymous inner class
            @Override
            public void onItemAction(int position, int action) {
                Intent intent = new Intent(MedicationListFragment.this.context, CreateMedicationDetail.class);
                // Position indexes the list the adapter shows right now, which may be
                // filteredMedications, so the record is read from the adapter and not from
                // medications.
                Medication data = adapter.getItems().get(position);
                intent.putExtra("MED", (Parcelable) data);
                intent.putExtra("Edit", true);
                MainActivity.authLauncher.launch(intent,this::handleResult);
            }

            private void handleResult(ActivityResult result) {
                if(result.getResultCode() == Activity.RESULT_OK) {
                    // After a successful edit, the filters are cleared and the list reread unless
                    // both filters are on; with both on, this callback leaves the list as it is.
                    if ((!textFilterOn) || (!dateFilterOn)) {
                        clearFilters();
                        reloadMedications();
                    }
                }
            }

        });

        recyclerView.setAdapter(adapter);

        // A positive dy means scrolling down. Checking visibility first keeps hide and show from
        // being called on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Hide FAB if scrolled down
                if (dy > 0 && fab.getVisibility() == View.VISIBLE) {
                    fab.hide();
                }

                // Show FAB if scrolled up
                else if (dy < 0 && fab.getVisibility() != View.VISIBLE) {
                    fab.show();
                }
            }
        });

    }

    /**
     * Every call flips sortAscending, so each call reverses the order; updateList flips it first
     * to keep the order. The filtered list is sorted while either filter is on;
     * otherwise the full list is sorted. The icon shows the order just applied.
     */
    private void sortMedications() {
            if (sortAscending) {
                Log.d("TAG", "compare: asc");
                sortAscending = false;
                sortIcon.setImageResource(R.drawable.ic_sort_asc);
                // Ascending means the earlier getDateTime comes first, compared with Long.compare;
                // the descending branch swaps the arguments.
                Collections.sort((dateFilterOn || textFilterOn) ? filteredMedications : medications, new Comparator<Medication>() {
                    @Override
                    public int compare(Medication medication, Medication medication2) {

                    return Long.compare(medication.getDateTime() , medication2.getDateTime());
                    }
                });

            } else {
                Log.d("TAG", "compare: desc");
                sortIcon.setImageResource(R.drawable.ic_sort_desc);
                sortAscending = true;
                Collections.sort((dateFilterOn || textFilterOn) ? filteredMedications : medications, new Comparator<Medication>() {
                    @Override
                    public int compare(Medication medication, Medication medication2) {

                        return Long.compare(medication2.getDateTime() , medication.getDateTime());
                    }
                });

            }
            // The sort is done in place, so the adapter is told to redraw the whole list.
            adapter.notifyDataSetChanged();
    }

    /**
     * Turns both filters off and restores the first-of-month-to-today range. It leaves searchText
     * and the adapter contents alone, so its callers follow it with reloadMedications.
     */
    private void clearFilters() {
            filterIcon.setImageResource(R.drawable.ic_filter_off);
            dateFilterOn = false;
            textFilterOn = false;
            binding.cardOne.setVisibility(View.GONE);
            binding.cardTwo.setVisibility(View.GONE);

            // resetEndDate runs last, so year, month and day end up holding today.
            resetStartDate();
            resetEndDate();


    }

    /**
     * Runs on an io thread from refreshList. It reads the database and builds both lists as
     * locals, and assigns only the pending fields, so the views change only in updateList on the
     * main thread. The true return only gives the Observable a value.
     */
    private Boolean filterMedications() throws Exception {
        // The full list is refilled from the database first, so a row deleted under a filter stays gone.
        ArrayList<Medication> medications = new ArrayList<>(repository.getMedicationRecords());

        ArrayList<Medication> filteredMedications = new ArrayList<>();

            // Three cases: date only, date and text, and text only. With neither flag on, the
            // filtered list stays empty and updateList shows the full list.
            if (dateFilterOn && !textFilterOn) {

                for (int i = 0; i < medications.size(); i++) {

                    // The day bounds are inclusive, and both sides go through
                    // BackupUtils.stripTime. For example, with a start on the 1st and an end on
                    // the 15th, a record dated the 15th is kept.
                    if (BackupUtils.stripTime(medications.get(i).getDateTime()) >= BackupUtils.stripTime(startMillis) &&
                            BackupUtils.stripTime(medications.get(i).getDateTime()) <= BackupUtils.stripTime(endMillis)) {
                        filteredMedications.add(medications.get(i));
                    }

                }
            }else if (textFilterOn && dateFilterOn) {

                for (int i = 0; i < medications.size(); i++) {

                    if (BackupUtils.stripTime(medications.get(i).getDateTime()) >= BackupUtils.stripTime(startMillis) &&
                            BackupUtils.stripTime(medications.get(i).getDateTime()) <= BackupUtils.stripTime(endMillis)) {
                        if (!searchText.isEmpty()) {
                            // Matching uses String.contains, which is case-sensitive: a search for
                            // "asp" keeps "aspirin" but not "Aspirin".
                            if (!medications.get(i).getName().isEmpty()
                                    && medications.get(i).getName().contains(searchText)) {
                                filteredMedications.add(medications.get(i));
                            }

                        }

                    }

                }

            } else if (textFilterOn) {

                    for (int i = 0; i < medications.size(); i++) {

                        if (!searchText.isEmpty()) {
                            if (!medications.get(i).getName().isEmpty()
                                    && medications.get(i).getName().contains(searchText)) {
                                filteredMedications.add(medications.get(i));
                            }

                        }

                    }
            }


        // The pending fields are set only after both lists are complete, and updateList reads them
        // next.
        pendingMedications = medications;
        pendingFiltered = filteredMedications;
    return true;
    }

    /**
     * Main-thread half of refreshList. It swaps in the new lists, points the adapter at the list
     * that matches the flags, reapplies the current sort and closes the progress that refreshList
     * opened.
     */
    private void updateList(Boolean value) throws Exception {
        medications = pendingMedications;
        filteredMedications = pendingFiltered;

        if (dateFilterOn || textFilterOn) {
            adapter.setItems(filteredMedications);

            emptyView.setVisibility(filteredMedications.size() > 0 ? View.GONE : View.VISIBLE);

        } else {

            adapter.setItems(medications);

            filterIcon.setImageResource(R.drawable.ic_filter_off);

            emptyView.setVisibility(medications.size() > 0 ? View.GONE : View.VISIBLE);

            binding.cardOne.setVisibility(View.GONE);
            binding.cardTwo.setVisibility(View.GONE);
        }

        sortAscending = !sortAscending;
        sortMedications();

        progress.dismiss();

    }

    /**
     * Runs on an io thread at start-up and appends into the medications list created in
     * onCreateView. The false value is passed on to onMedicationsLoaded, which ignores it.
     */
    private Boolean loadMedications()throws Exception {
         medications.addAll(repository.getMedicationRecords());
         return false;
    }

    /**
     * Creates the adapter only after the list has been filled. Until this runs, reloadMedications
     * returns early because adapter is null.
     */
    private void onMedicationsLoaded(Boolean value) throws Exception {
        setupRecyclerView();
        emptyView.setVisibility(medications.size() > 0 ? View.GONE : View.VISIBLE);
    }

    // method to get default end date which is today
    public void resetEndDate() {

        // Today, keeping the current time of day.
        endCalendar = Calendar.getInstance();

        endCalendar.setTimeInMillis(System.currentTimeMillis());

        year = endCalendar.get(Calendar.YEAR);
        month = endCalendar.get(Calendar.MONTH);
        day = endCalendar.get(Calendar.DAY_OF_MONTH);

        // endMillis keeps the current time of day; filterMedications compares it through
        // stripTime.
        endMillis = endCalendar.getTimeInMillis();

    }

    // method to get default start date which is 1st of current month
    public void resetStartDate() {

        startCalendar = Calendar.getInstance();

        startCalendar.setTimeInMillis(System.currentTimeMillis());

        year = startCalendar.get(Calendar.YEAR);
        month = startCalendar.get(Calendar.MONTH);
        // Only the day moves to the 1st and the time of day stays the current one. For example, on
        // the 20th at 14:30 the start becomes the 1st at 14:30.
        startCalendar.set(Calendar.DAY_OF_MONTH,1);

        day = startCalendar.get(Calendar.DAY_OF_MONTH);

        startMillis = startCalendar.getTimeInMillis() ;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The context is cached for the listeners and dialogs, all of which are created after this
        // line.
        context = getContext();

        binding = DataBindingUtil.inflate(inflater, R.layout.medication, container, false);

        rootView = binding.getRoot();

        fab     = rootView.findViewById(R.id.fab);

        filterIcon = rootView.findViewById(R.id.filter);

        sortIcon = rootView.findViewById(R.id.sortIcon);

        totalText = rootView.findViewById(R.id.txTotal);

        progress = new LoadingHelper(getActivity());

        // Mark fragment as active
        isActive = true;

        // Both lists must exist before the background load starts, since loadMedications appends
        // to medications.
        medications = new ArrayList<>();
        filteredMedications = new ArrayList<>();

        // The FAB opens the detail screen with no record, for a new entry. On success, the filters
        // are cleared and the full list is reread.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateMedicationDetail.class);
                MainActivity.authLauncher.launch(intent,this::handleResult);
            }

            private void handleResult(ActivityResult result) {
                if(result.getResultCode() == Activity.RESULT_OK) {
                    clearFilters();
                    reloadMedications();
                }
            }
        });

        // Assigned to the static field, which replaces any view a previous instance left there.
        emptyView = rootView.findViewById(R.id.empty_view);

        repository = new HealthDbHelper(context);

        recyclerView = rootView.findViewById(R.id.list);

        // First load: the database is read on io and the adapter is set up on the main thread. The
        // subscription goes into disposables so that onDestroyView can cancel it.
        disposables.add(Observable.fromCallable(()->loadMedications())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onMedicationsLoaded(value))
        );

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDateFilterDialog();
            }
        });

        // remove date filter
        binding.iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the date filter is dropped; if the text filter is on, refreshList still
                // applies it.
                dateFilterOn = false;

                if (textFilterOn) {
                    filterIcon.setImageResource(R.drawable.ic_filter);
                } else {
                    filterIcon.setImageResource(R.drawable.ic_filter_off);
                }

                refreshList();

                // This reads filteredMedications before the background run has finished;
                // updateList sets the empty view again from the new result.
                emptyView.setVisibility((filteredMedications.size()>0) ? View.GONE : View.VISIBLE );

                binding.cardOne.setVisibility(View.GONE);

            }
        });

        // remove name filter
        binding.iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The icon stays active while the date filter is still on.
                if (dateFilterOn) {
                    filterIcon.setImageResource(R.drawable.ic_filter);
                } else {
                    filterIcon.setImageResource(R.drawable.ic_filter_off);
                }

                searchText = "";
                textFilterOn = false;
                refreshList();

                emptyView.setVisibility((filteredMedications.size()>0) ? View.GONE : View.VISIBLE );

                binding.cardTwo.setVisibility(View.GONE);
            }
        });

        // Each tap reverses the order of the list now shown.
        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sortMedications();

            }
        });

        // get current month start and end time

        resetStartDate();

        // This runs after resetStartDate, so the shared year/month/day hold today.
        resetEndDate();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment inactive, so the next onResume rereads the data.
        isActive = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending load and filter runs, so their main-thread callbacks do not run
        // against the views of a destroyed layout.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares by identity, so a view that a newer instance stored in the static field is left
        // in place.
        if (rootView != null && emptyView == rootView.findViewById(R.id.empty_view)) {
            emptyView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reload if this fragment was previously inactive
        if (!isActive) {
            // With a filter on, the filter is rerun so the shown subset stays; otherwise the full
            // list is reread.
            if (dateFilterOn || textFilterOn) {
                refreshList();
            } else {
                reloadMedications();
            }
        }
    }

    /**
     * Rereads all records on the calling thread into the same medications object and hands that
     * object to the adapter. It leaves the filter flags and the sort state unchanged, so rows
     * appear in the order the database returns them.
     */
    public void reloadMedications(){

        // Guards calls made before onCreateView has created the list and the first load the adapter.
        if (medications == null || adapter == null) return;

        medications.clear();
        medications.addAll(repository.getMedicationRecords());

        adapter.setItems(medications);

        emptyView.setVisibility(medications.size() > 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * fab is null before onCreateView, hence the check; scrolling down may have hidden the FAB.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Fragment just became visible
        if (isVisibleToUser && fab != null) {
            fab.show(); // show FAB again
        }
    }

    /**
     * Shows the progress, then reruns the filter in the background; updateList dismisses the
     * progress.
     */
    public void refreshList() {
        progress.show();
        // Removing a Disposable from a CompositeDisposable also disposes it, so only the newest
        // run reaches updateList.
        if (filterDisposable != null) {
            disposables.remove(filterDisposable);
        }
        disposables.add(filterDisposable = Observable.fromCallable(() -> filterMedications())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> updateList(value))
        );
    }

    /**
     * Accessors for the shared year, month and day fields, used by EndDateClickListener.
     */
    int getYear() {
        return year;
    }

    void setYear(int value) {
        year = value;
    }

    int getMonth() {
        return month;
    }

    void setMonth(int value) {
        month = value;
    }

    int getDay() {
        return day;
    }

    void setDay(int value) {
        day = value;
    }

    /**
     * Opens the start-date picker from the filter dialog. It holds the fragment and the dialog
     * binding so that StartDateSetListener can reach both.
     */
    static class StartDateClickListener implements View.OnClickListener {

        final MedicationListFragment fragment;
        final DateRangeDialogBinding binding;

        StartDateClickListener(MedicationListFragment fragment, DateRangeDialogBinding binding) {
            this.fragment = fragment;
            this.binding  = binding;
        }

        @Override
        public void onClick(View v) {

            // Seeded from the current start date.
            DatePickerDialog dlg = new DatePickerDialog(
                    fragment.context,
                    new StartDateSetListener(this),
                    fragment.startCalendar.get(Calendar.YEAR),
                    fragment.startCalendar.get(Calendar.MONTH),
                    fragment.startCalendar.get(Calendar.DAY_OF_MONTH)
            );

            // Dates after today cannot be picked.
            dlg.getDatePicker()
                    .setMaxDate(Calendar.getInstance().getTimeInMillis());

            dlg.show();
        }
    }

    static class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

        final StartDateClickListener clickListener;

        StartDateSetListener(StartDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // Kept so the change can be rolled back if the chosen start falls after the end.
            long previousStartMillis = clickListener.fragment.startMillis;
            // The calendar keeps its time of day, so startMillis becomes the chosen date at that
            // time.
            clickListener.fragment.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            clickListener.fragment.startCalendar.set(Calendar.MONTH, month);
            clickListener.fragment.startCalendar.set(Calendar.YEAR, year);

            clickListener.fragment.startMillis =
                    clickListener.fragment.startCalendar.getTimeInMillis();

            // Compares full millis, times included. For example, a start picked on the 10th while
            // the end is on the 9th shows the toast, and startMillis and startCalendar return to
            // their old value.
            if (clickListener.fragment.startMillis >
                    clickListener.fragment.endMillis) {

                Toast.makeText(
                        clickListener.fragment.context,
                        "Enter valid start date ",
                        Toast.LENGTH_SHORT
                ).show();
                clickListener.fragment.startMillis = previousStartMillis;
                clickListener.fragment.startCalendar.setTimeInMillis(previousStartMillis);

                return;
            }

            // The dialog text changes only when the date is accepted.
            clickListener.binding.startDateText.setText(
                    BackupUtils.formatDate(
                            clickListener.fragment.startMillis,
                            UserPrefs.getDateFormat(clickListener.fragment.context)
                    )
            );
        }
    }

    /**
     * Seeds the end picker from endCalendar through the shared year, month and day fields,
     * overwriting the values that the reset methods left there.
     */
    static class EndDateClickListener implements View.OnClickListener {

        final MedicationListFragment fragment;
        final DateRangeDialogBinding binding;

        EndDateClickListener(MedicationListFragment fragment, DateRangeDialogBinding binding) {
            this.fragment = fragment;
            this.binding  = binding;
        }

        @Override
        public void onClick(View v) {

            fragment.setYear(fragment.endCalendar.get(Calendar.YEAR));
            fragment.setMonth(fragment.endCalendar.get(Calendar.MONTH));
            fragment.setDay(fragment.endCalendar.get(Calendar.DAY_OF_MONTH));

            DatePickerDialog dlg = new DatePickerDialog(
                    fragment.context,
                    new EndDateSetListener(this),
                    fragment.getYear(),
                    fragment.getMonth(),
                    fragment.getDay()
            );
            // As for the start picker, the end date cannot be later than today.
            dlg.getDatePicker()
                    .setMaxDate(Calendar.getInstance().getTimeInMillis());
            dlg.show();
        }
    }

    static class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

        final EndDateClickListener clickListener;

        EndDateSetListener(EndDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // Kept so the change can be rolled back if the chosen end falls before the start.
            long previousEndMillis = clickListener.fragment.endMillis;
            clickListener.fragment.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            clickListener.fragment.endCalendar.set(Calendar.MONTH, month);
            clickListener.fragment.endCalendar.set(Calendar.YEAR, year);

            clickListener.fragment.endMillis = clickListener.fragment.endCalendar.getTimeInMillis();

            // Same check in reverse: an end earlier than startMillis shows the toast and restores
            // endMillis and endCalendar, and the dialog text stays unchanged.
            if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {

                Toast.makeText(clickListener.fragment.context,
                        "Enter valid end date ",
                        Toast.LENGTH_SHORT).show();
                clickListener.fragment.endMillis = previousEndMillis;
                clickListener.fragment.endCalendar.setTimeInMillis(previousEndMillis);

                return;
            }

            clickListener.binding.endDateText.setText(
                    BackupUtils.formatDate(clickListener.fragment.endMillis,
                            UserPrefs.getDateFormat(clickListener.fragment.context))
            );
        }
    }
}
