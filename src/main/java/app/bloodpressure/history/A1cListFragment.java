/*
 * Shows a list of A1c records read through HealthDbHelper and lets the user filter it by a date
 * range and by note text, and sort it by date. The first load runs on an io thread and then builds
 * the recycler adapter on the main thread. Later reloads and filters swap the adapter's items
 * between `records`, the full list, and `filteredRecords`. The flags `filtering` and `searching`
 * choose which list is shown and sorted: the filter dialog sets them, and the close icons on the
 * two header cards clear one each. The dialog, the date pickers and filterRecords share
 * startDate/endDate and startMillis/endMillis. Adding or editing a record launches CreateA1cDetail
 * through MainActivity.authLauncher and reloads on RESULT_OK.
 */
package app.bloodpressure.history;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResult;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateA1cDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import adapters.GlucoseLogAdapter;
import app.binding.DateRangeDialogBinding;
import app.binding.FabListScreenBinding;
import app.db.HealthDbHelper;
import app.time.BackupUtils;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

import helpers.LoadingHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import app.model.A1cRecord;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class A1cListFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; onDestroy nulls it only while it still
     * points at this fragment's own view.
     */
    public static ImageView emptyView;
    View rootView;
    String searchText;
    Context context;
    private ArrayList<A1cRecord> records;
    RecyclerView recyclerView;
    private HealthDbHelper repository;
    GlucoseLogAdapter adapter;
    FloatingActionButton addButton;
    /**
     * Set true in onCreateView and false in onPause. onResume reloads only when it is false, so
     * the first resume after the view is created leaves the list to the initial async load.
     */
    public boolean resumed = false;
    TextView summaryText;
    ImageView sortIcon;
    ImageView filterIcon;
    /**
     * Upper bound of the date filter; initEndDate sets it to the current moment, and
     * EndDateSetListener rejects a value below startMillis.
     */
    long endMillis;
    LoadingHelper loader;
    /**
     * Lower bound of the date filter; initStartDate sets it to the first of the current month, and
     * StartDateSetListener rejects a value above endMillis.
     */
    long startMillis;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Subscription of the latest applyFilter run, kept so the next run can remove it from
     * `disposables` before starting.
     */
    Disposable filterDisposable;
    Calendar startDate;
    Calendar endDate;
    boolean filtering = false;
    boolean searching = false;
    boolean ascending = true;
    /**
     * Rebuilt from `records` by each filterRecords call and shown by the adapter while either flag
     * is set.
     */
    private ArrayList<A1cRecord> filteredRecords;
    FabListScreenBinding binding;
    /**
     * Seed values for the end date picker. initStartDate and initEndDate share them, and initEndDate
     * runs last, so they end up holding today.
     */
    private int year, month, day;

    /**
     * Apply always sets `filtering`, but sets `searching` only for non-empty text, so applying
     * with a blank search box still filters by dates. Reset clears both flags, moves the range
     * back to the first of the month through now, and shows the full list.
     */
    private void showFilterDialog() {
        // This local binding shadows the fragment's field, so the dialog's views are reached
        // through `binding` and the list screen's cards through `this.binding`.
        DateRangeDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        // The labels show the range as it stands, which may be a range picked earlier rather than
        // the default.
        binding.startDateText.setText(BackupUtils.formatDate(startDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));
        binding.endDateText.setText(BackupUtils.formatDate(endDate.getTimeInMillis(), UserPrefs.getDateFormat(context)));

        // Each listener gets the dialog binding so that an accepted date updates the label in this
        // dialog.
        binding.startDateButton.setOnClickListener(new StartDateClickListener(this, binding));
        binding.endDateButton.setOnClickListener(new EndDateClickListener(this, binding));
        binding.resetButton.setOnClickListener(v -> {
            dialog.dismiss();
            triggerReset(A1cListFragment.this);
            reloadRecords();
        });
        binding.applyButton.setOnClickListener(view -> {
            dialog.dismiss();
            // Trimmed, so "  fasting " becomes "fasting" and a box holding only spaces counts as
            // empty.
            searchText = binding.searchInput.getText().toString().trim();
            searching = !searchText.isEmpty();
            filtering = true;
            // Uses whatever startMillis/endMillis the date pickers last accepted.
            applyFilter();
            filterIcon.setImageResource(R.drawable.filter_active_icon);
            this.binding.topCard.setVisibility(VISIBLE);
            // The search card shows only when text was entered, while the date card always shows
            // after Apply.
            this.binding.bottomCard.setVisibility(searchText.isEmpty() ? GONE : VISIBLE);
            // Builds a title such as "<start> to <end>", with both dates formatted in the user's
            // chosen date format.
            String dates = BackupUtils.formatDate(startMillis, UserPrefs.getDateFormat(context)) +
                    " to " +
                    BackupUtils.formatDate(endMillis, UserPrefs.getDateFormat(context));
            this.binding.titleText.setText(dates);
            this.binding.subtitleText.setText(searchText);

        });
    }

    /**
     * Called once, from onRecordsLoaded. Until it runs, `adapter` is null and reloadRecords
     * returns without doing anything.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GlucoseLogAdapter((Activity) context, records, new OnItemActionListener() {
            private void handleResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (!(searching && filtering)) {
                        // Reload only when date filter and search are not both active
                        triggerReset(A1cListFragment.this);
                        reloadRecords();
                    }
                }
            }

            @Override
            public void onItemAction(int position, int action) {
                Intent intent = new Intent(context, CreateA1cDetail.class);
                // `position` indexes adapter.getItems(), which is whichever list was set last, so
                // the record opened matches the row tapped whether or not a filter is on. It goes
                // as a Parcelable extra under "A1c", with "Edit" set to true.
                intent.putExtra("A1c", (Parcelable) adapter.getItems().get(position));
                intent.putExtra("Edit", true);
                // The result reaches handleResult through the callback given to launch instead of
                // through onActivityResult.
                MainActivity.authLauncher.launch(intent, result -> {
                    handleResult(result);
                });

            }
        });

        recyclerView.setAdapter(adapter);
        // Scrolling down (dy > 0) hides the add button and scrolling up shows it. The visibility
        // checks stop hide or show from being called again while it is already in that state.
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0 && addButton.getVisibility() == View.VISIBLE) {
                            addButton.hide();
                        } else if (dy < 0 && addButton.getVisibility() != View.VISIBLE) {
                            addButton.show();
                        }
                    }
                });

    }

    /**
     * Static accessors and triggers that take a fragment reference; the static nested listener
     * classes below use them to reach the fragment's state and methods.
     */
    static ArrayList getFilteredRecords(A1cListFragment fragment){
        return fragment.filteredRecords;
    }
    static int getDay(A1cListFragment fragment){
        return fragment.day;
    }
    static int getMonth(A1cListFragment fragment){
        return fragment.month;
    }
    static int getYear(A1cListFragment fragment){
        return fragment.year;
    }

    static void setDay(A1cListFragment fragment,int value){
        fragment.day = value;
    }

    static void setMonth(A1cListFragment fragment,int value){
        fragment.month = value;
    }
    static void setYear(A1cListFragment fragment,int value){
        fragment.year = value;
    }
    static void triggerSort(A1cListFragment fragment) {
        fragment.sortRecords();
    }

    static void triggerReset(A1cListFragment fragment) {
        fragment.resetFilters();
    }

    static void triggerFilterDialog(A1cListFragment fragment) {
        fragment.showFilterDialog();
    }
    /**
     * Toggles on every call: oldest first while `ascending` is true, newest first otherwise. It
     * sorts `filteredRecords` in place while either filter is on, otherwise `records`.
     */
    private void sortRecords() {
        if (ascending) {
            Log.d("TAG", "compare: asc");
            ascending = false;
            sortIcon.setImageResource(R.drawable.sort_desc_icon);
            // Long.compare gives the order without subtracting millis; records dated 5 Mar and 1
            // Mar come out with 1 Mar first in this branch.
            Collections.sort((filtering || searching) ? filteredRecords : records, new Comparator<A1cRecord>() {
                @Override
                public int compare(A1cRecord record1, A1cRecord record2) {
                    return Long.compare(record1.getDateMillis(), record2.getDateMillis());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            sortIcon.setImageResource(R.drawable.sort_asc_icon);
            ascending = true;
            // Arguments are swapped compared with the branch above, so 5 Mar now comes before 1
            // Mar.
            Collections.sort((filtering || searching) ? filteredRecords : records, new Comparator<A1cRecord>() {
                @Override
                public int compare(A1cRecord record1, A1cRecord record2) {
                    return Long.compare(record2.getDateMillis(), record1.getDateMillis());
                }
            });
        }
        // Redraws every row, since the sort reorders the list in place and does not change its
        // size.
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears only flags, header cards and the date range; it leaves both lists and the adapter
     * alone, so callers follow it with reloadRecords.
     */
    private void resetFilters() {
        filterIcon.setImageResource(R.drawable.filter_icon);
        filtering = false;
        searching = false;
        binding.topCard.setVisibility(View.GONE);
        binding.bottomCard.setVisibility(View.GONE);
        initStartDate();
        initEndDate();
    }

    /**
     * Always returns true. With only `filtering` set it keeps records in the date range, with both
     * flags set it also needs the note to match, and with only `searching` set it checks the note
     * alone. With neither flag set, `filteredRecords` stays empty and onRecordsFiltered shows
     * `records` instead.
     */
    private Boolean filterRecords() throws Exception {
        // The full list is refilled from the database first, so a row deleted under a filter stays gone.
        records.clear();
        // applyFilter subscribes on the main thread, so this database read runs there, unlike the
        // first load.
        loadRecords();
        filteredRecords.clear();
        if (filtering && !searching) {
            for (int i = 0; i < records.size(); i++) {
                // Both ends are inclusive, and both the record date and each bound go through
                // BackupUtils.stripTime before they are compared.
                if (BackupUtils.stripTime(records.get(i).getDateMillis()) >= BackupUtils.stripTime(startMillis) && BackupUtils.stripTime(records.get(i).getDateMillis()) <= BackupUtils.stripTime(endMillis)) {
                    filteredRecords.add(records.get(i));
                }
            }
        } else if (searching && filtering) {
            for (int i = 0; i < records.size(); i++) {
                if (BackupUtils.stripTime(records.get(i).getDateMillis()) >= BackupUtils.stripTime(startMillis) && BackupUtils.stripTime(records.get(i).getDateMillis()) <= BackupUtils.stripTime(endMillis)) {
                    // String.contains is case-sensitive, so a note "Fasting" does not match the
                    // search "fasting". An empty note is skipped before contains is called.
                    if (!searchText.isEmpty() && (!records.get(i).getNote().isEmpty() && records.get(i).getNote().contains(searchText))) {
                        filteredRecords.add(records.get(i));
                    }
                }
            }
        } else if (searching) {
            for (int i = 0; i < records.size(); i++) {
                if (!searchText.isEmpty() && (!records.get(i).getNote().isEmpty() && records.get(i).getNote().contains(searchText))) {
                    filteredRecords.add(records.get(i));
                }
            }
        }


        return true;
    }


    /**
     * Shows `records` when no flag is set, otherwise `filteredRecords`. sortRecords toggles the
     * order, so `ascending` is flipped first to keep the previous order.
     */
    private void onRecordsFiltered(Boolean result) throws Exception {
        // Reached when both header cards have been closed, so the icon and cards go back to their
        // unfiltered state here.
        if (!filtering && !searching) {
            adapter.setItems(records);
            filterIcon.setImageResource(R.drawable.filter_icon);
            emptyView.setVisibility(records.size() > 0 ? GONE : VISIBLE);
            binding.topCard.setVisibility(GONE);
            binding.bottomCard.setVisibility(GONE);
        } else {

            adapter.setItems(filteredRecords);
            emptyView.setVisibility(filteredRecords.size() > 0 ? GONE : VISIBLE);
        }
        ascending = !ascending;
        sortRecords();
        // Hides the loader that applyFilter showed before the filter ran.
        loader.hideLoading();
    }

    /**
     * Appends without clearing, so callers clear `records` first or start from a new list.
     * onRecordsLoaded ignores the false it returns.
     */
    private Boolean loadRecords() throws Exception {
        records.addAll(repository.getA1cRecords());
        return false;
    }

    /**
     * Runs on the main thread once the io-thread load has filled `records`, so the adapter starts
     * with the full list.
     */
    private void onRecordsLoaded(Boolean result) throws Exception {
        setupRecyclerView();
        emptyView.setVisibility(records.size() > 0 ? GONE : VISIBLE);
    }


    /**
     * The end is the current moment rather than the end of the day; year/month/day are left as
     * today for the end date picker.
     */
    public void initEndDate() {
        endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        year = endDate.get(Calendar.YEAR);
        month = endDate.get(Calendar.MONTH);
        day = endDate.get(Calendar.DAY_OF_MONTH);
        endMillis = endDate.getTimeInMillis();
    }

    /**
     * Keeps today's time of day but moves to day 1; for example, 17 Jun at 14:30 becomes 1 Jun at
     * 14:30, and `day` becomes 1.
     */
    public void initStartDate() {
        startDate = Calendar.getInstance();
        startDate.setTimeInMillis(System.currentTimeMillis());

        year = startDate.get(Calendar.YEAR);
        month = startDate.get(Calendar.MONTH);
        startDate.set(Calendar.DATE, 1);
        day = startDate.get(Calendar.DATE);
        startMillis = startDate.getTimeInMillis();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.a1c, container, false);
        rootView = binding.getRoot();
        addButton = rootView.findViewById(R.id.fabAdd);
        filterIcon = rootView.findViewById(R.id.iconFilter);
        sortIcon = rootView.findViewById(R.id.iconSort);
        summaryText = rootView.findViewById(R.id.textSummary);
        loader = new LoadingHelper(getActivity());
        // On RESULT_OK a new record always resets both filters and reloads the full list. The edit
        // handler instead skips the reload while both filters are active.
        addButton.setOnClickListener(new View.OnClickListener() {
            private void handleResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    triggerReset(A1cListFragment.this);
                    reloadRecords();
                }
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateA1cDetail.class);

                MainActivity.authLauncher.launch(intent, result -> {
                    handleResult(result);
                });

            }
        });
        resumed = true;
        // Both lists are created here, so reloadRecords reads a null `records` as the view not
        // being created yet.
        this.records = new ArrayList<>();
        filteredRecords = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.emptyView);
        repository = new HealthDbHelper(context);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // The first load reads the database on an io thread and delivers the result on the main
        // thread. onDestroyView clears the subscription.
        disposables.add(
                Observable.fromCallable(this::loadRecords)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecordsLoaded)
        );
        filterIcon.setOnClickListener(v -> {
            triggerFilterDialog(this);
        });
        // The date card's close icon drops only the date range and keeps any search. The filter
        // icon stays active while a search remains.
        binding.iconExtra.setOnClickListener(v -> {
            filtering = false;
            if (searching) {
                filterIcon.setImageResource(R.drawable.filter_active_icon);
            } else {
                filterIcon.setImageResource(R.drawable.filter_icon);
            }
            applyFilter();
            emptyView.setVisibility(!getFilteredRecords(A1cListFragment.this).isEmpty() ? GONE : VISIBLE);
            binding.topCard.setVisibility(View.GONE);
        });
        // The search card's close icon clears the text and keeps any date range. The filter icon
        // stays active while the date filter is on.
        binding.iconTrailing.setOnClickListener(v -> {
            if (filtering) {
                filterIcon.setImageResource(R.drawable.filter_active_icon);
            } else {
                filterIcon.setImageResource(R.drawable.filter_icon);
            }
            searchText = "";
            searching = false;
            applyFilter();
            emptyView.setVisibility(!getFilteredRecords(A1cListFragment.this).isEmpty() ? GONE : VISIBLE);
            binding.bottomCard.setVisibility(View.GONE);

        });
        sortIcon.setOnClickListener(v -> {
            triggerSort(A1cListFragment.this);
        });
        // Starts the range at the first of the current month and ends it now, before the dialog is
        // first opened.
        initStartDate();
        initEndDate();

        return rootView;


    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next onResume reload, so changes made while paused show up.
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes any load or filter still pending, so its callback cannot touch views
        // that are gone, and leaves the container usable if the view is created again.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares references, so a newer instance's view that has since replaced the static field
        // is not nulled.
        if (rootView != null && emptyView == rootView.findViewById(R.id.emptyView)) {
            emptyView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            // Runs only after a pause, since onCreateView leaves `resumed` true for the first
            // resume.
            reloadRecords();
        }
    }

    /**
     * A null `records` means the view is not created yet. This shows the full list, or reapplies an
     * active filter, and leaves the filter flags as they are.
     */
    public void reloadRecords() {
        if (records == null || adapter == null) {
            return;
        }
        if (filtering || searching) {
            // applyFilter refills `records` from the database itself, so the refill below is
            // skipped.
            applyFilter();
            return;
        }
        records.clear();
        records.addAll(repository.getA1cRecords());
        adapter.setItems(records);
        emptyView.setVisibility(records.size() > 0 ? GONE : VISIBLE);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && addButton != null) {
            addButton.show();
        }
    }

    public void applyFilter() {
        loader.showLoading();
        if (filterDisposable != null) {
            // CompositeDisposable.remove also disposes the removed subscription, so a filter run
            // still pending cannot deliver after a newer one starts.
            disposables.remove(filterDisposable);
        }
        // Both subscribeOn and observeOn use the main thread, so filterRecords and
        // onRecordsFiltered both run on it, in turn, after being posted there.
        filterDisposable = Observable.fromCallable(this::filterRecords)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecordsFiltered);
        disposables.add(filterDisposable);
    }

    /**
     * Opens the start date picker on the current startDate.
     */
    static class StartDateClickListener implements View.OnClickListener {
        final A1cListFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        StartDateClickListener(A1cListFragment fragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = fragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View view) {
            // The picker opens on the current startDate, and the max date of now keeps future days
            // out.
            DatePickerDialog dialog = new DatePickerDialog(fragment.context, new StartDateSetListener(this), fragment.startDate.get(Calendar.YEAR), fragment.startDate.get(Calendar.MONTH), fragment.startDate.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            dialog.show();
        }
    }

    /**
     * Opens the end date picker on the current endDate, also capped at today.
     */
    static class EndDateClickListener implements View.OnClickListener {
        final A1cListFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        EndDateClickListener(A1cListFragment fragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = fragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View view) {
            // Overwrites the shared year/month/day before opening the picker.
            A1cListFragment.setYear(fragment, fragment.endDate.get(Calendar.YEAR));
            A1cListFragment.setMonth(fragment, fragment.endDate.get(Calendar.MONTH));
            A1cListFragment.setDay(fragment, fragment.endDate.get(Calendar.DAY_OF_MONTH));

            // The getters return the values set just above, so the picker opens on endDate's year,
            // month and day.
            DatePickerDialog dialog = new DatePickerDialog(fragment.context, new EndDateSetListener(this), A1cListFragment.getYear(fragment), A1cListFragment.getMonth(fragment), A1cListFragment.getDay(fragment));
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            dialog.show();
        }


    }

    /**
     * Applies the picked day to startDate and keeps its time of day. With the end on 10 Jun,
     * picking 12 Jun fails the check and restores the previous start.
     */
    static class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
        final StartDateClickListener clickListener;

        StartDateSetListener(StartDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Saved so a rejected pick can be rolled back.
            long previousMillis = clickListener.fragment.startDate.getTimeInMillis();
            clickListener.fragment.startDate.set(Calendar.DAY_OF_MONTH, day);
            clickListener.fragment.startDate.set(Calendar.MONTH, month);
            clickListener.fragment.startDate.set(Calendar.YEAR, year);

            // startMillis and startDate are updated before the check and restored when the date is
            // rejected, so they and the label keep the old date.
            clickListener.fragment.startMillis = clickListener.fragment.startDate.getTimeInMillis();
            if (clickListener.fragment.startMillis > clickListener.fragment.endMillis) {
                clickListener.fragment.startDate.setTimeInMillis(previousMillis);
                clickListener.fragment.startMillis = previousMillis;
                Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                return;
            }

            // The label changes only for an accepted date.
            clickListener.dialogBinding.startDateText.setText(BackupUtils.formatDate(clickListener.fragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }

    /**
     * Mirror of StartDateSetListener for the end of the range. With the start on 5 Jun, picking 3
     * Jun is rejected and endDate keeps its old value.
     */
    static class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
        final EndDateClickListener clickListener;

        EndDateSetListener(EndDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Saved so a rejected pick can be rolled back.
            long previousMillis = clickListener.fragment.endDate.getTimeInMillis();
            clickListener.fragment.endDate.set(Calendar.DAY_OF_MONTH, day);
            clickListener.fragment.endDate.set(Calendar.MONTH, month);
            clickListener.fragment.endDate.set(Calendar.YEAR, year);
            // endMillis and endDate are updated before the check and restored when the date is
            // rejected, so they and the label keep the old date.
            clickListener.fragment.endMillis = clickListener.fragment.endDate.getTimeInMillis();
            if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {
                clickListener.fragment.endDate.setTimeInMillis(previousMillis);
                clickListener.fragment.endMillis = previousMillis;
                Toast.makeText(clickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                return;
            }
            // The label changes only for an accepted date.
            clickListener.dialogBinding.endDateText.setText(BackupUtils.formatDate(clickListener.fragment.endMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
}
