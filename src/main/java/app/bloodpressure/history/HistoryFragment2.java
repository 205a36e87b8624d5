/*
 * Shows the stored blood oxygen records in a list, with an add button, an edit action per row, a
 * sort toggle and a filter by day range and note text. The first load reads the database on the IO
 * scheduler, then builds the RecyclerView and adapter on the main thread; until that happens
 * reloadRecords does nothing. Filtering also reads the database on the IO scheduler and leaves its
 * results in pendingRecords and pendingFiltered. onRecordsFiltered then swaps them in on the main
 * thread and reapplies the sort direction. The dialog's date pickers write into the shared
 * startDate, endDate, startMillis and endMillis, which filterRecords reads once Apply starts a
 * filter.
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
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBloodOxygen;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import androidx.activity.result.ActivityResult;

import helpers.LoadingHelper;

import adapters.MetricLogAdapter;

import io.reactivex.Observable;

import app.model.BloodOxygenRecord;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.binding.DateRangeDialogBinding;
import app.binding.HomeScreenBinding;

import app.db.HealthDbHelper;

import app.time.BackupUtils;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class HistoryFragment2 extends Fragment {
    /**
     * Direction the next sortRecords call will use: true means the next call sorts oldest first
     * and then sets this to false.
     */
    boolean ascending = true;
    /**
     * Set true only in onCreateView and false in onPause, so after the first pause every later
     * onResume refreshes the list.
     */
    public boolean isVisible = false;
    /**
     * Range bounds in milliseconds, kept equal to startDate and endDate by the reset methods and
     * the date-set listeners.
     */
    long startMillis, endMillis;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The latest filter subscription, kept so the next applyFilter can remove and dispose it
     * before starting another.
     */
    Disposable filterDisposable;
    boolean isDateFilterOn = false ;
    boolean isTextFilterOn = false ;
    String searchText ;
    Context context;

    /**
     * records is the full list, filteredRecords the filter result; the pending pair carries new
     * lists from the IO thread to onRecordsFiltered.
     */
    ArrayList<BloodOxygenRecord> records;
    ArrayList<BloodOxygenRecord> filteredRecords;
    ArrayList<BloodOxygenRecord> pendingRecords;
    ArrayList<BloodOxygenRecord> pendingFiltered;
    MetricLogAdapter adapter;
    HealthDbHelper database ;
    /**
     * Written by both reset methods and by EndDateClickListener before it opens its picker.
     */
    private int year, month, day;
    HomeScreenBinding binding;
    View rootView ;
    Calendar startDate, endDate;
    /**
     * Static, so it is shared by every instance of this fragment; onDestroy clears it only while
     * it still points at this instance's view.
     */
    public static ImageView emptyView ;
    LoadingHelper loadingIndicator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the Fragment machinery adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_blood_oxygen, container, false);
        rootView = binding.getRoot();
        context = getContext();
        database = new HealthDbHelper(context);
        loadingIndicator = new LoadingHelper(getActivity());
        records = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        isVisible = true ;

        emptyView = rootView.findViewById(R.id.noData) ;
        binding.addButton.setOnClickListener(new View.OnClickListener() {

            private void handleResult(ActivityResult result) {
                if(result.getResultCode() == Activity.RESULT_OK){
                    // Filters are cleared before the reload, so the new record shows in the full
                    // list and the filter chips are hidden.
                    resetFilters();
                    reloadRecords();
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , CreateBloodOxygen.class) ;
                // The record editor is started with no extras, and the callback runs only on
                // RESULT_OK.
                MainActivity.authLauncher.launch(intent , result -> handleResult(result)) ;
            }
        });
        //Loading records in background thread
        disposables.add(
                Observable.fromCallable(this::loadRecords)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecordsLoaded)
        );

        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        binding.clearDateFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDateFilterOn = false  ;
                if(isTextFilterOn){
                    // The filter icon stays in its active state while the search filter is still
                    // on.
                    binding.filterButton.setImageResource(R.drawable.filter_on);
                }else{
                    binding.filterButton.setImageResource(R.drawable.filter);
                }
                applyFilter();
                // applyFilter finishes asynchronously, so this check sees the previous
                // filteredRecords; onRecordsFiltered sets the visibility again once the new lists
                // arrive.
                emptyView.setVisibility(filteredRecords.size()>0 ? View.GONE : View.VISIBLE);
                binding.dateFilterLayout.setVisibility(View.GONE);
            }
        });

        binding.clearSearchFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDateFilterOn) {
                    binding.filterButton.setImageResource(R.drawable.filter_on);
                }else{
                    binding.filterButton.setImageResource(R.drawable.filter);
                }
                // Cleared together with the flag, so filterRecords does no text matching
                // afterwards.
                searchText ="" ;
                isTextFilterOn = false ;
                applyFilter();
                emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
                binding.searchFilterLayout.setVisibility(View.GONE);
            }
        });

        binding.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortRecords();
            }
        });
        // resetEndDate runs last, so year, month and day end up holding today.
        resetStartDate();
        resetEndDate();

        return binding.getRoot() ;
    }
    @Override
    public void onPause() {
        super.onPause();
        isVisible = false ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending load or filter, so neither callback touches the binding of a
        // destroyed view.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Another instance may already have replaced the shared view, and that reference is left
        // alone.
        if (rootView != null && emptyView == rootView.findViewById(R.id.noData)) {
            emptyView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isVisible){
            if (isDateFilterOn || isTextFilterOn) {
                // With a filter on, the whole filter runs again on the IO scheduler, so the list
                // reflects both database changes and the current filter.
                applyFilter();
            } else {
                reloadRecords();
            }
        }
    }

    /**
     * Reads the database on the calling thread. It does nothing until setupRecyclerView has created
     * adapter, and it always shows the unfiltered list in database order.
     */
    public void reloadRecords(){
        if(records == null || adapter == null){
            return;
        }
        // Refilled in place, so any sort order is dropped and rows come back in the order the
        // database returns them.
        records.clear() ;
        records.addAll(database.getBloodOxygenRecords()) ;
        adapter.setItems(records);
        emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }

    //Loading recycler view in main thread
    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter starts on the records list that loadRecords filled on the IO thread.
        adapter = new MetricLogAdapter((Activity) context, records, new OnItemActionListener() {

            private void handleResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Update the list unless both the date filter and the search are on
                    if (!(isTextFilterOn && isDateFilterOn)) {
                        resetFilters();
                        reloadRecords();
                    }
                }
            }

            @Override
            public void onItemAction(int position, int metricType) {
                Intent intent = new Intent(context , CreateBloodOxygen.class) ;
                // Takes the row from the adapter's current items, which is the filtered list when
                // a filter is on, so the position matches what is shown.
                intent.putExtra("BS" , (Parcelable) adapter.getItems().get(position));
                intent.putExtra("Edit" , true) ;
                MainActivity.authLauncher.launch(intent , result -> handleResult(result)) ;
            }
        });

        binding.recyclerView.setAdapter(adapter);

        // Hide FloatingActionButton when scrolling down, show when scrolling up
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved up as the user scrolls down, so the button
                // hides; a negative dy brings it back.
                if (dy > 0 && binding.addButton.getVisibility() == View.VISIBLE) {
                    // Hide FAB
                    binding.addButton.hide();
                } else if (dy < 0 && binding.addButton.getVisibility() != View.VISIBLE) {
                    // Show FAB
                    binding.addButton.show();
                }
            }
        });
    }

    // Accessors used by the date picker listeners
    static int getDay(HistoryFragment2 fragment) {
        return fragment.day;
    }

    static int getMonth(HistoryFragment2 fragment) {
        return fragment.month;
    }

    static int getYear(HistoryFragment2 fragment) {
        return fragment.year;
    }

    static void setDay(HistoryFragment2 fragment, int day) {
        fragment.day = day;
    }

    static void setMonth(HistoryFragment2 fragment, int month) {
        fragment.month = month;
    }

    static void setYear(HistoryFragment2 fragment, int year) {
        fragment.year = year;
    }

    //Disabling filters
    private void resetFilters() {
        // Does not reload anything; each caller follows this with reloadRecords to show the full
        // list.
        binding.filterButton.setImageResource(R.drawable.filter);
        isDateFilterOn = false ;
        isTextFilterOn = false ;
        binding.dateFilterLayout.setVisibility(View.GONE);
        binding.searchFilterLayout.setVisibility(View.GONE);
        // The range goes back to the first of the current month through today.
        resetStartDate();
        resetEndDate();
    }

    private void sortRecords() {
        // Toggle sorting order based on current state
        if(ascending){
            Log.d("TAG", "compare: asc");
            ascending = false ;
            binding.sortButton.setImageResource(R.drawable.sort_asc);
            // Only the list on show is sorted, in place; Collections.sort is stable, so records
            // with equal timestamps keep their relative order.
            Collections.sort((isDateFilterOn || isTextFilterOn) ? filteredRecords : records, new Comparator<BloodOxygenRecord>() {
                @Override
                public int compare(BloodOxygenRecord r1, BloodOxygenRecord r2) {
                    // Ascending order
                    return Long.compare(r1.getTimestamp(), r2.getTimestamp());
                }
            });
        }else{

            Log.d("TAG", "compare: desc");
            binding.sortButton.setImageResource(R.drawable.sort_dsc);
            ascending = true ;
            // Same list choice as the ascending branch, with the comparator's arguments swapped so
            // the newest record comes first.
            Collections.sort((isDateFilterOn || isTextFilterOn) ? filteredRecords : records, new Comparator<BloodOxygenRecord>() {
                @Override
                public int compare(BloodOxygenRecord r1, BloodOxygenRecord r2) {
                    // Descending order
                    return Long.compare(r2.getTimestamp(), r1.getTimestamp());
                }
            });
        }
        // Notify the adapter of the data change
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns local midnight of the timestamp's day by formatting it as day, month and year, then
     * parsing that text back. With the device zone at UTC, 90,000,000 ms (25 hours after the
     * epoch) formats to the second day, which parses back to 86,400,000 ms. A new formatter is
     * built on every call, so calls from the IO thread share no state.
     */
    public static long truncateToDay(long timestamp) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = sdf.format(timestamp);
        sdf.setLenient(false);
        Date date = sdf.parse(dateString);
        return date.getTime();
    }

    /**
     * Runs on the IO scheduler and builds new full and filtered lists for onRecordsFiltered. The
     * date bounds are inclusive whole days, so a record at 23:59 on the end day matches. Text
     * matching is case-sensitive. If neither filter is on, the filtered list stays empty.
     */
    private Boolean filterRecords() throws Exception {
        // The full list is refilled from the database first, so a row deleted under a filter stays gone.
        ArrayList<BloodOxygenRecord> records = new ArrayList<>(database.getBloodOxygenRecords());
        ArrayList<BloodOxygenRecord> filteredRecords = new ArrayList<>();
        // Date only: a record passes when its day lies between the start day and the end day. The
        // bounds are truncated too, so a record at 00:05 on the start day passes even though
        // startMillis holds a later clock time.
        if(isDateFilterOn && !isTextFilterOn){
            for (int i=0 ; i<records.size() ; i++){
                if(truncateToDay(records.get(i).getTimestamp()) >= truncateToDay(startMillis) &&
                        truncateToDay(records.get(i).getTimestamp()) <= truncateToDay(endMillis)){
                    filteredRecords.add(records.get(i));
                }
            }
        }else if(isTextFilterOn && isDateFilterOn){
            // Both filters: the record must pass the day range and have a non-empty note that
            // contains searchText.
            for(int i=0 ; i<records.size() ; i++) {
                if ((truncateToDay(records.get(i).getTimestamp()) >=truncateToDay(startMillis)
                        && truncateToDay(records.get(i).getTimestamp())<=truncateToDay(endMillis)
                        && !searchText.isEmpty() && !records.get(i).getNote().isEmpty() &&
                        records.get(i).getNote().contains(searchText))) {
                    filteredRecords.add(records.get(i));
                }
            }
        }else{
            // Text only: just the note must contain searchText; with no filter on, this branch
            // adds nothing.
            if(isTextFilterOn){
                for(int i=0 ; i< records.size() ; i++ ) {
                    if(!searchText.isEmpty() && !records.get(i).getNote().isEmpty() && (records.get(i).getNote().contains(searchText))){
                        filteredRecords.add(records.get(i));
                    }
                }
            }
        }
        // Left in fields for onRecordsFiltered to pick up; the returned value only gives
        // fromCallable something to emit, since RxJava 2 rejects null.
        pendingRecords = records;
        pendingFiltered = filteredRecords;
        return true ;
    }

    private void onRecordsFiltered(Boolean success) throws Exception {
        // The lists are swapped on the main thread, so the adapter never sees a list while the IO
        // thread is still filling it.
        records = pendingRecords;
        filteredRecords = pendingFiltered;
        if(isDateFilterOn || isTextFilterOn) {
            adapter.setItems(filteredRecords);
            emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
        }else{
            adapter.setItems(records);
            // No filter is on, so the icon and both filter chips go back to their inactive look.
            binding.filterButton.setImageResource(R.drawable.filter);
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
            binding.dateFilterLayout.setVisibility(View.GONE);
            binding.searchFilterLayout.setVisibility(View.GONE);
        }
        // sortRecords reverses the current order, so ascending is flipped first to keep it.
        ascending = !ascending;
        // Worked example: just after the fragment starts, ascending is true and is flipped to
        // false here. sortRecords then sorts newest first and sets ascending back to true, which
        // leaves the list newest first.
        sortRecords();
        // Closes the indicator that applyFilter opened.
        loadingIndicator.dismiss();
    }
    /**
     * Runs on the IO thread and appends to the records list that setupRecyclerView later hands to
     * the adapter; the returned value is ignored.
     */
    private Boolean loadRecords() throws Exception {
        records.addAll(database.getBloodOxygenRecords()) ;
        return false ;
    }

    private void onRecordsLoaded(Boolean success) throws Exception {
        // The adapter is built only after the first load, so until this runs reloadRecords returns
        // early.
        setupRecyclerView();
        emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }
    private void showFilterDialog() {
        DateRangeDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogBinding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog fills the screen width, and its transparent background lets the layout
            // draw its own shape.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        
        // The labels show the range kept from earlier picks, or the default first-of-month to
        // today after a reset.
        dialogBinding.startDateText.setText(BackupUtils.formatDate(startDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));
        dialogBinding.endDateText.setText(BackupUtils.formatDate(endDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));

        dialogBinding.startDateButton.setOnClickListener(new StartDateClickListener(this , dialogBinding));

        dialogBinding.endDateButton.setOnClickListener(new EndDateClickListener(this , dialogBinding));

        dialogBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both filters and the range, then reloads the full list on the main
                // thread.
                dialog.dismiss();
                resetFilters();
                reloadRecords();
            }
        });

        dialogBinding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The date filter is always switched on here, and the text filter only when the
                // trimmed search text is not empty.
                searchText = dialogBinding.searchInput.getText().toString().trim() ;
                isTextFilterOn = !(searchText.isEmpty()) ;
                isDateFilterOn = true ;
                applyFilter();
                binding.filterButton.setImageResource(R.drawable.filter_on);
                binding.dateFilterLayout.setVisibility(View.VISIBLE);
                binding.searchFilterLayout.setVisibility((searchText.isEmpty())?View.GONE :View.VISIBLE);
                // Despite its name, this local holds the whole range label, built from the same
                // bounds that filterRecords uses.
                String startDate = BackupUtils.formatDate(startMillis , UserPrefs.getDateFormat(context))
                        + " to " +
                        BackupUtils.formatDate(endMillis , UserPrefs.getDateFormat(context)) ;

                binding.dateRangeText.setText(startDate);
                binding.searchFilterText.setText(searchText);

            }
        });

    }
    public void resetEndDate() {
        // Set to the current instant, so endMillis keeps today's clock time; filterRecords still
        // includes the whole of the end day.
        endDate = Calendar.getInstance() ;
        endDate.setTimeInMillis(System.currentTimeMillis()) ;
        year = endDate.get(Calendar.YEAR);
        month = endDate.get(Calendar.MONTH);
        day = endDate.get(Calendar.DAY_OF_MONTH);
        endMillis = endDate.getTimeInMillis() ;
    }
    public void resetStartDate(){
        startDate = Calendar.getInstance() ;
        startDate.setTimeInMillis(System.currentTimeMillis()) ;
        year = startDate.get(Calendar.YEAR);
        month = startDate.get(Calendar.MONTH);
        // Moves to the first day of the current month and keeps the current time of day. Called at
        // 15:20 on the 17th, it gives the 1st at 15:20 and sets day to 1; resetEndDate then sets
        // day back to 17.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        day = startDate.get(Calendar.DAY_OF_MONTH);
        startMillis = startDate.getTimeInMillis() ;
    }

    public void applyFilter(){
        loadingIndicator.show();
        if (filterDisposable != null) {
            // CompositeDisposable.remove also disposes the subscription, so an older filter still
            // running never delivers to onRecordsFiltered, and only the latest filter updates the
            // list.
            disposables.remove(filterDisposable);
        }
        disposables.add(filterDisposable =
                Observable.fromCallable(this::filterRecords)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecordsFiltered)
        );
    }

    static class StartDateClickListener implements View.OnClickListener {
        final HistoryFragment2 fragment;
        final DateRangeDialogBinding binding;
        StartDateClickListener(HistoryFragment2 fragment , DateRangeDialogBinding binding){
            this.fragment = fragment ;
            this.binding = binding ;
        }
        @Override
        public void onClick(View v) {
            // Opens on the current start date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context,
                    new StartDateSetListener(this), fragment.startDate.get(Calendar.YEAR), fragment.startDate.get(Calendar.MONTH),
                    fragment.startDate.get(Calendar.DAY_OF_MONTH));
            // Days after today cannot be picked as the start date.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        }
    }

    static class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

        final StartDateClickListener listener;
        StartDateSetListener(StartDateClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The calendar and startMillis are updated before the check and restored when the date is
            // rejected, so they and the label keep the old date. The time of day is kept from the
            // existing calendar.
            long previousStartMillis = listener.fragment.startMillis;
            listener.fragment.startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            listener.fragment.startDate.set(Calendar.MONTH, month);
            listener.fragment.startDate.set(Calendar.YEAR, year);
            listener.fragment.startMillis = listener.fragment.startDate.getTimeInMillis() ;
            // The comparison uses full milliseconds, including each calendar's time of day. For
            // example, with the end date on the 10th, choosing the 12th as the start is rejected.
            if(listener.fragment.startMillis > listener.fragment.endMillis){
                Toast.makeText(listener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                listener.fragment.startMillis = previousStartMillis;
                listener.fragment.startDate.setTimeInMillis(previousStartMillis);
                return ;
            }

            // Only the dialog label changes here; the list is filtered once Apply is pressed.
            listener.binding.startDateText.setText(BackupUtils.formatDate(listener.fragment.startMillis , UserPrefs.getDateFormat(listener.fragment.context)));

        }
    }

    static class EndDateClickListener implements View.OnClickListener {

        final HistoryFragment2 fragment;
        final DateRangeDialogBinding binding;
        EndDateClickListener(HistoryFragment2 fragment ,  DateRangeDialogBinding binding){
            this.fragment = fragment ;
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // Copies the current end date into the shared year, month and day so the picker opens on
            // it.
            HistoryFragment2.setYear(fragment , fragment.endDate.get(Calendar.YEAR)) ;
            HistoryFragment2.setMonth(fragment , fragment.endDate.get(Calendar.MONTH));
            HistoryFragment2.setDay(fragment  , fragment.endDate.get(Calendar.DAY_OF_MONTH));

            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context,
                    new EndDateSetListener(this), HistoryFragment2.getYear(fragment), HistoryFragment2.getMonth(fragment),
                    HistoryFragment2.getDay(fragment));
            // Days after today cannot be picked as the end date.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        }
    }

    static class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

        final EndDateClickListener listener;
        EndDateSetListener(EndDateClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The calendar and endMillis are updated before the check and restored when the date is
            // rejected, so they and the label keep the old date. The time of day is kept from the
            // existing calendar.
            long previousEndMillis = listener.fragment.endMillis;
            listener.fragment.endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            listener.fragment.endDate.set(Calendar.MONTH, month);
            listener.fragment.endDate.set(Calendar.YEAR, year);
            listener.fragment.endMillis = listener.fragment.endDate.getTimeInMillis() ;
            // For example, with the start on the 5th, choosing the 3rd as the end is rejected, and
            // the earlier end date and label stay.
            if(listener.fragment.endMillis < listener.fragment.startMillis){
                Toast.makeText(listener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                listener.fragment.endMillis = previousEndMillis;
                listener.fragment.endDate.setTimeInMillis(previousEndMillis);
                return ;
            }
            // Updates only the dialog label; the new end date takes effect in the list once Apply
            // runs applyFilter.
            listener.binding.endDateText.setText(BackupUtils.formatDate(listener.fragment.endMillis, UserPrefs.getDateFormat(listener.fragment.context)));

        }
    }
}
