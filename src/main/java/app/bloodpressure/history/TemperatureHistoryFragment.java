/*
 * Shows stored body temperature readings in a list, with an optional date-range filter, an
 * optional note keyword filter and a timestamp sort that flips on each press. onCreateView loads
 * every record on an io thread and then builds the RecyclerView on the main thread. Later
 * refreshes go either through reloadRecords, which refills the full list synchronously, or through
 * applyFilters, which filters on a background thread and hands the result to applyFilterResult.
 * The flags dateFilterOn and keywordFilterOn decide whether the adapter shows records or
 * filteredRecords. The range dialog, its date-picker listeners, iconLeft and iconRight all write
 * those flags or the startMillis/endMillis range.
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
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBodyTemperatureDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import adapters.ReadingHistoryAdapter;

import app.db.HealthDbHelper;

import app.binding.DateRangeDialogBinding;
import app.binding.ListScreenBinding;

import app.time.BackupUtils;
import app.time.UserPrefs;

import helpers.LoadingHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import io.reactivex.Observable;

import app.model.BodyTemperatureRecord;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TemperatureHistoryFragment extends Fragment {
    /**
     * Created only in setupRecyclerView after the first load finishes, so it stays null until then
     * and reloadRecords returns early while it is.
     */
    ReadingHistoryAdapter adapter;
    /**
     * Full list from the database: filled by loadRecords, refilled in place by reloadRecords, and
     * replaced by a new list in filterRecords.
     */
    ArrayList<BodyTemperatureRecord> records;
    /**
     * Subset shown while either filter flag is on; filterRecords replaces it with a new list each
     * run.
     */
    ArrayList<BodyTemperatureRecord> filteredRecords;
    /**
     * Static, so every instance shares it; onDestroyView clears it only while it still points at
     * this instance's own view.
     */
    public static ImageView emptyView;
    /**
     * Set true in onCreateView and false in onPause, so onResume refreshes after a pause but not
     * on the first resume.
     */
    public boolean isActive = false;
    Context context;
    HealthDbHelper repository;
    LoadingHelper progressHelper;
    ListScreenBinding binding;
    View rootView;
    /**
     * Holds the load and filter subscriptions; onDestroyView clears it so a late result does not
     * touch a destroyed view.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latest filter subscription; removing it from the composite disposes it, so a superseded
     * filter run never delivers its result.
     */
    Disposable filterDisposable;
    boolean dateFilterOn = false;
    boolean keywordFilterOn = false;
    /**
     * Direction the next sortRecords call applies: true means the next press sorts oldest first.
     */
    boolean sortAscending = true;
    /**
     * Trimmed search text, matched case-sensitively with String.contains against each record's
     * notes.
     */
    String keyword;
    /**
     * Calendars that seed the date pickers; the picker listeners keep them in step with
     * startMillis and endMillis.
     */
    Calendar startDate;
    Calendar endDate;
    /**
     * Shared by setEndDateToToday, setStartDateToMonthStart and EndDateClickListener, so the last
     * writer wins.
     */
    int year;
    int month;
    int day;
    /**
     * Range bounds for the date filter; filterRecords compares them by calendar day, not by exact
     * time.
     */
    long startMillis;
    long endMillis;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_body_temprature, container, false);
        context = getContext();
        rootView = binding.getRoot();
        repository = new HealthDbHelper(context);
        progressHelper = new LoadingHelper(getActivity());
        records = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        isActive = true;
        emptyView = rootView.findViewById(R.id.noDataTextView);
        // The load runs off the main thread and onRecordsLoaded then creates the adapter, so the
        // list and adapter are only ready after this completes.
        disposables.add(
                Observable.fromCallable(this::loadRecords)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecordsLoaded)
        );
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateBodyTemperatureDetail.class);
                // A new reading drops any filter and reloads, so the added row is visible whatever
                // was filtered before.
                MainActivity.authLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        clearFilters();
                        reloadRecords();
                    }
                });
            }
        });
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateRangeDialog();
            }
        });
        binding.iconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns off only the date filter; the keyword filter, if set, stays and the share
                // icon stays highlighted for it.
                dateFilterOn = false;
                if (keywordFilterOn) {
                    binding.shareButton.setImageResource(R.drawable.share_blood_pressure_purple);
                } else {
                    binding.shareButton.setImageResource(R.drawable.share_blood_pressure);
                }
                applyFilters();
                // This runs before the background filter result arrives; applyFilterResult sets
                // the empty view again once filtering is done.
                emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
                binding.topCard.setVisibility(View.GONE);
            }
        });
        binding.iconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dateFilterOn) {
                    binding.shareButton.setImageResource(R.drawable.share_blood_pressure_purple);
                } else {
                    binding.shareButton.setImageResource(R.drawable.share_blood_pressure);
                }
                // Clears the keyword filter but keeps any date filter, mirroring the iconLeft
                // handler.
                keyword = "";
                keywordFilterOn = false;
                applyFilters();
                emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
                binding.bottomCard.setVisibility(View.GONE);
            }
        });

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips the order between oldest first and newest first.
                sortRecords();
            }
        });
        // Default range runs from the first day of the current month to now, which the dialog
        // shows the first time it opens.
        setStartDateToMonthStart();
        setEndDateToToday();
        return binding.getRoot();
    }

    /**
     * Builds the filter dialog showing the current range; Apply turns on the date filter and sets
     * the keyword filter from the search text, and Reset clears both.
     */
    private void showDateRangeDialog() {
        // Inflated with a null parent since a dialog has no container to take layout parameters
        // from.
        DateRangeDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);

        // Initialize Dialog
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogBinding.getRoot());

        // Set dialog width to match parent and background transparent
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Show dialog
        dialog.show();

        // Both fields show the range as it stands, including dates picked earlier and kept after
        // the dialog closed.
        dialogBinding.startDateText.setText(BackupUtils.formatDate(startDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));
        dialogBinding.endDateText.setText(BackupUtils.formatDate(endDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));

        // Open a date picker when the start or end date is clicked
        dialogBinding.startDateButton.setOnClickListener(new StartDateClickListener(TemperatureHistoryFragment.this, dialogBinding));
        dialogBinding.endDateButton.setOnClickListener(new EndDateClickListener(TemperatureHistoryFragment.this, dialogBinding));

        dialogBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset drops both filters, returns the range to month start through now and
                // reloads the full list.
                dialog.dismiss();
                clearFilters();
                reloadRecords();
            }
        });

        // Done button action
        dialogBinding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // An empty or all-space entry leaves keywordFilterOn false, while Apply always
                // turns the date filter on.
                keyword = dialogBinding.searchInput.getText().toString().trim();
                keywordFilterOn = !keyword.isEmpty();
                dateFilterOn = true;
                applyFilters();
                binding.shareButton.setImageResource(R.drawable.share_blood_pressure_purple);
                binding.topCard.setVisibility(View.VISIBLE);
                // The bottom card appears only when a keyword was entered; the top card always
                // shows the applied range.
                binding.bottomCard.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
                // Title reads as start to end in the user's date format, taken from startMillis
                // and endMillis as the pickers left them.
                binding.titleText.setText(BackupUtils.formatDate(startMillis, UserPrefs.getDateFormat(context)) + " to " + BackupUtils.formatDate(endMillis, UserPrefs.getDateFormat(context)));
                binding.subtitleText.setText(keyword);

            }
        });
    }

    /**
     * Attaches the adapter over the records list and hides the add button while scrolling down.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.itemList.setLayoutManager(layoutManager);
        // The context is cast to Activity, which holds only while the fragment sits in an
        // Activity.
        adapter = new ReadingHistoryAdapter((Activity) context, records, new app.time.OnItemActionListener() {
            @Override
            public void onItemAction(int position, int v) {
                Intent intent = new Intent(context, CreateBodyTemperatureDetail.class);
                // Takes the entry from the adapter's current entries, so under a filter the
                // position indexes the filtered list.
                intent.putExtra("BS", (Parcelable) adapter.getEntries().get(position));
                intent.putExtra("Edit", true);
                MainActivity.authLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // After an edit, filters are cleared and the list reloaded when at most
                        // one filter is on; with both on, nothing is refreshed here.
                        if (!keywordFilterOn || !dateFilterOn) {
                            clearFilters();
                            reloadRecords();
                        }
                    }
                });

            }
        });
        binding.itemList.setAdapter(adapter);
        binding.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means scrolling toward later items, which hides the button;
                // scrolling back shows it again.
                if (dy > 0 && binding.addButton.getVisibility() == View.VISIBLE) {
                    binding.addButton.hide();
                } else if (dy < 0 && binding.addButton.getVisibility() != View.VISIBLE) {
                    binding.addButton.show();
                }
            }
        });
    }

    /**
     * Sorts whichever list is on screen, in place, by timestamp, then flips sortAscending and the
     * icon for the next press.
     */
    private void sortRecords() {
        if (sortAscending) {
            Log.d("TAG", "compare: asc");
            sortAscending = false;
            binding.closeButton.setImageResource(R.drawable.arrow_upward_24px);
            // Example: timestamps 300, 100, 200 with sortAscending true become 100, 200, 300,
            // sortAscending turns false and the icon becomes the upward arrow.
            Collections.sort((dateFilterOn || keywordFilterOn)?filteredRecords:records, new Comparator<BodyTemperatureRecord>() {
                @Override
                public int compare(BodyTemperatureRecord b1, BodyTemperatureRecord b2) {

                    return Long.compare(b1.getTimestamp(), b2.getTimestamp());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            binding.closeButton.setImageResource(R.drawable.arrow_downward_24px);
            sortAscending = true;
            Collections.sort((dateFilterOn || keywordFilterOn)?filteredRecords:records, new Comparator<BodyTemperatureRecord>() {
                @Override
                public int compare(BodyTemperatureRecord b1, BodyTemperatureRecord b2) {
                    return Long.compare(b2.getTimestamp(), b1.getTimestamp());
                }
            });
        }
        // Redraws the whole list because every position may have moved.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes after any pause, for example on return from the detail screen, reapplying
        // filters if either is on.
        if (!isActive) {
            if (dateFilterOn || keywordFilterOn) {
                applyFilters();
            } else {
                reloadRecords();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes any pending load or filter so their callbacks never run against the destroyed
        // view.
        disposables.clear();
        progressHelper.dismiss();
        // Only this instance's own view is cleared, so a view held by another instance is left
        // alone.
        if (rootView != null && emptyView == rootView.findViewById(R.id.noDataTextView)) {
            emptyView = null;
        }
    }

    public void reloadRecords() {

        // Guards the window before the first load completes, when the adapter does not exist yet.
        if (records == null || adapter == null) {
            return;
        }
        // Refilled in place rather than replaced, so the list object handed to the adapter stays
        // the same.
        records.clear();
        records.addAll(repository.getBodyTemperatureRecords());
        adapter.setEntries(records);
        emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets flags, cards, share icon and range to month start through now; it leaves the list
     * alone, so callers follow it with reloadRecords.
     */
    private void clearFilters() {
        binding.shareButton.setImageResource(R.drawable.share_blood_pressure);
        dateFilterOn = false;
        keywordFilterOn = false;
        binding.topCard.setVisibility(View.GONE);
        binding.bottomCard.setVisibility(View.GONE);
        setStartDateToMonthStart();
        setEndDateToToday();
    }

    /**
     * Cuts a timestamp to local midnight of its day by formatting it as day/month/year and parsing
     * that back in the default time zone. Example: a reading at 14:30 on the 5th becomes 00:00 on
     * the 5th. A new formatter is made per call, so calls on the io thread share no formatter
     * state.
     */
    public static long toStartOfDayMillis(long millis) throws ParseException {
        // Extract only the date portion from the given timestamp
        SimpleDateFormat datePart = new SimpleDateFormat("dd/MM/yyyy");
        String dateStr = datePart.format(millis);

        // Parse back into milliseconds (00:00 AM of that same day)
        datePart.setLenient(false); // strict parsing
        return datePart.parse(dateStr).getTime();
    }

    /**
     * Shows the progress indicator, which applyFilterResult dismisses once the background filter
     * has run.
     */
    public void applyFilters() {
        progressHelper.show();
        // Disposing the previous run first means only the latest filter request reaches
        // applyFilterResult.
        if (filterDisposable != null) {
            disposables.remove(filterDisposable);
        }
        disposables.add(filterDisposable =
                Observable.fromCallable(this::filterRecords)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyFilterResult)
        );
    }

    /**
     * Runs on an io thread; the Boolean only signals completion, and a value is needed because
     * fromCallable treats a null return as an error.
     */
    private Boolean loadRecords() throws Exception {
        records.addAll(repository.getBodyTemperatureRecords());
        return false;
    }

    /**
     * Runs on the main thread after loadRecords, so the adapter is built over an already filled
     * list.
     */
    private void onRecordsLoaded(Boolean v) throws Exception {
        setupRecyclerView();
        emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
    }


    private Boolean filterRecords() throws Exception {
        // The full list is refilled from the database first, so a row deleted under a filter stays gone.
        ArrayList<BodyTemperatureRecord> records = new ArrayList<>(repository.getBodyTemperatureRecords());
        // Exactly one branch runs; with neither flag on, the filtered list stays empty and
        // applyFilterResult shows the full list.
        ArrayList<BodyTemperatureRecord> filteredRecords = new ArrayList<>();
        if (dateFilterOn && !keywordFilterOn) {
            for (int i = 0; i < records.size(); i++) {

                // Both ends are inclusive by day: a reading at 23:00 on the end day passes,
                // because each side is cut to midnight before comparing.
                if (toStartOfDayMillis(records.get(i).getTimestamp()) >= toStartOfDayMillis(startMillis) && toStartOfDayMillis(records.get(i).getTimestamp()) <= toStartOfDayMillis(endMillis)) {
                    filteredRecords.add(records.get(i));
                }

            }
        } else if (keywordFilterOn && dateFilterOn) {
            for (int i = 0; i < records.size(); i++) {

                // Needs both the day range and a non-empty note containing the keyword, matched
                // case-sensitively.
                if (toStartOfDayMillis(records.get(i).getTimestamp()) >= toStartOfDayMillis(startMillis) && toStartOfDayMillis(records.get(i).getTimestamp()) <= toStartOfDayMillis(endMillis) && !keyword.isEmpty() && !records.get(i).getNotes().isEmpty() && records.get(i).getNotes().contains(keyword)) {
                    filteredRecords.add(records.get(i));
                }

            }
        } else if (keywordFilterOn) {
            for (int i = 0; i < records.size(); i++) {
                // Keyword only: any date passes, but a record with empty notes never matches.
                if (!keyword.isEmpty() && !records.get(i).getNotes().isEmpty() && records.get(i).getNotes().contains(keyword)) {
                    filteredRecords.add(records.get(i));
                }
            }
        }
        // Both fields are swapped at the end of the run; applyFilterResult reads them on the main
        // thread.
        this.records = records;
        this.filteredRecords = filteredRecords;
        return true;
    }

    /**
     * Points the adapter at the filtered or full list, updates the empty view, then re-sorts in
     * the current direction.
     */
    private void applyFilterResult(Boolean v) throws Exception {
        if (dateFilterOn || keywordFilterOn) {
            adapter.setEntries(filteredRecords);
            emptyView.setVisibility(filteredRecords.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // With no filter on, the screen returns to its unfiltered state: full list, plain
            // share icon, both cards hidden.
            adapter.setEntries(records);
            binding.shareButton.setImageResource(R.drawable.share_blood_pressure);
            emptyView.setVisibility(records.size() > 0 ? View.GONE : View.VISIBLE);
            binding.topCard.setVisibility(View.GONE);
            binding.bottomCard.setVisibility(View.GONE);
        }
        // sortRecords flips the direction, so sortAscending is flipped first to keep the current
        // list order.
        sortAscending = !sortAscending;
        sortRecords();
        // Closes the progress indicator opened in applyFilters.
        progressHelper.dismiss();
    }

    /**
     * End is the current moment, not end of day; the day-level comparison in filterRecords still
     * includes all of today.
     */
    public void setEndDateToToday() {

        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        // Fills the shared year, month and day fields from today's date.
        year = endDate.get(Calendar.YEAR);
        month = endDate.get(Calendar.MONTH);
        day = endDate.get(Calendar.DAY_OF_MONTH);
        endMillis = endDate.getTimeInMillis();

    }

    /**
     * Keeps the current time of day and only moves the day to 1; the day-level filter makes that
     * time irrelevant.
     */
    public void setStartDateToMonthStart() {
        startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());
        year = startDate.get(Calendar.YEAR);
        month = startDate.get(Calendar.MONTH);
        startDate.set(Calendar.DAY_OF_MONTH, 1); // Set to first day of month
        day = startDate.get(Calendar.DAY_OF_MONTH);
        startMillis = startDate.getTimeInMillis();
    }

    /**
     * Opens a start-date picker capped at today, starting on the current start date.
     */
    static class StartDateClickListener implements View.OnClickListener {
        final TemperatureHistoryFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        StartDateClickListener(TemperatureHistoryFragment fragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = fragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View v) {
            // The picker opens on the current start date and reports the choice to
            // StartDateSetListener.
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, new StartDateSetListener(StartDateClickListener.this),
                    fragment.startDate.get(Calendar.YEAR), fragment.startDate.get(Calendar.MONTH), fragment.startDate.get(Calendar.DAY_OF_MONTH));

            // Set maximum date to the current date
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

            datePickerDialog.show();
        }
    }

    /**
     * Applies the picked start date and rejects one later than endMillis, restoring the prior
     * value.
     */
    static class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
        final StartDateClickListener clickListener;

        StartDateSetListener(StartDateClickListener startDateClickListener) {
            this.clickListener = startDateClickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


            // Saved before the Calendar is changed so a rejected date can be put back exactly.
            long previousStartMillis = clickListener.fragment.startMillis;
            clickListener.fragment.startDate.set(Calendar.DAY_OF_MONTH, selectedDay);
            clickListener.fragment.startDate.set(Calendar.MONTH, (selectedMonth));
            clickListener.fragment.startDate.set(Calendar.YEAR, selectedYear);
            clickListener.fragment.startMillis = clickListener.fragment.startDate.getTimeInMillis();
            // Example: with the end on the 10th, picking the 12th shows the toast and the start
            // keeps its earlier value.
            if (clickListener.fragment.startMillis > clickListener.fragment.endMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                clickListener.fragment.startMillis = previousStartMillis;
                clickListener.fragment.startDate.setTimeInMillis(previousStartMillis);
            } else {
                // The dialog text changes only when the new start is accepted.
                clickListener.dialogBinding.startDateText.setText(BackupUtils.formatDate(clickListener.fragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
            }
        }
    }

    /**
     * Opens an end-date picker capped at today, starting on the current end date.
     */
    static class EndDateClickListener implements View.OnClickListener {
        final TemperatureHistoryFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        EndDateClickListener(TemperatureHistoryFragment fragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = fragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View v) {
            // The end date is copied into the shared fields before opening the picker.
            fragment.year = fragment.endDate.get(Calendar.YEAR);
            fragment.month = fragment.endDate.get(Calendar.MONTH);
            fragment.day = fragment.endDate.get(Calendar.DAY_OF_MONTH);

            // The picker starts on the shared day fields just copied from endDate.
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, new EndDateSetListener(EndDateClickListener.this), fragment.year, fragment.month, fragment.day);
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        }
    }

    /**
     * Applies the picked end date and rejects one earlier than startMillis, restoring the prior
     * value.
     */
    static class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

        final EndDateClickListener clickListener;

        EndDateSetListener(EndDateClickListener endDateClickListener) {
            this.clickListener = endDateClickListener;
        }

        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Saved before the Calendar is changed so a rejected date can be put back exactly.
            long previousEndMillis = clickListener.fragment.endMillis;
            clickListener.fragment.endDate.set(Calendar.DAY_OF_MONTH, selectedDay);
            clickListener.fragment.endDate.set(Calendar.MONTH, selectedMonth);
            clickListener.fragment.endDate.set(Calendar.YEAR, selectedYear);
            clickListener.fragment.endMillis = clickListener.fragment.endDate.getTimeInMillis();

            // Example: with the start on the 5th, picking the 3rd shows the toast and the end
            // keeps its earlier value.
            if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                clickListener.fragment.endMillis = previousEndMillis;
                clickListener.fragment.endDate.setTimeInMillis(previousEndMillis);
            } else {
                // The dialog text changes only when the new end is accepted.
                clickListener.dialogBinding.endDateText.setText(BackupUtils.formatDate(clickListener.fragment.endMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
            }

        }
    }
}
