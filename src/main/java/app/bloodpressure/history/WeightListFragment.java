/*
 * Shows the stored weight records in a scrolling list, with a date-range filter, a note-text
 * filter and a date sort that toggles. When the view is created, records are read from
 * HealthDbHelper on an io thread, and the adapter is built on the main thread once they arrive.
 * Later, refresh() repeats the read and the filtering in the background, and onFiltered swaps in
 * the new lists and reapplies the current sort direction. The two flags dateFilterActive and
 * textFilterActive decide whether the adapter shows the full list or the filtered one, and which
 * of the two a sort reorders. The filter dialog edits startTime and endTime through date pickers
 * and never lets the start fall after the end, and the add and edit screens clear the filters and
 * reload when they return RESULT_OK.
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

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResult;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateWeightDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.R;

import helpers.LoadingHelper;
import app.model.WeightRecord;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import adapters.WeightAdapter;
import app.binding.DateRangeDialogBinding;
import app.binding.FabListBinding;
import app.db.HealthDbHelper;
import app.time.BackupUtils;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class WeightListFragment extends androidx.fragment.app.Fragment {
    FloatingActionButton fab;

    FabListBinding binding;
    /**
     * Set true when the view is created and false in onPause. onResume reloads only when it is
     * false, so the first resume after creation leaves loading to the background read started in
     * onCreateView.
     */
    public boolean resumed = false;
    Context context;
    View rootView;
    ImageView sortIcon;
    RecyclerView recyclerView;
    /**
     * Static, so all instances share one reference. onDestroy clears it only while it still points
     * at this fragment's own view.
     */
    public static ImageView emptyView;
    WeightAdapter adapter;
    TextView titleText;
    private HealthDbHelper repository;
    /**
     * The full record list, and the list object the adapter is first built with.
     */
    private ArrayList<WeightRecord> weights;
    /**
     * The subset that matches the active filters. The adapter shows it and sortWeights reorders it
     * whenever either flag is set.
     */
    private ArrayList<WeightRecord> filteredWeights;
    /**
     * Written by filterWeights on the io thread and moved into weights and filteredWeights by
     * onFiltered on the main thread, so the shown lists are only replaced on the main thread.
     */
    private ArrayList<WeightRecord> pendingWeights;
    private ArrayList<WeightRecord> pendingFiltered;
    LoadingHelper loadingDialog;
    boolean dateFilterActive = false;
    boolean textFilterActive = false;
    ImageView dateFilterIcon;
    /**
     * Each calendar and its matching startTime or endTime describe the same bound. The pickers
     * update both together and restore both when a date is rejected.
     */
    Calendar startCalendar, endCalendar;
    /**
     * Initial year, month and day for the end-date picker. Both init methods overwrite them.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    long startTime, endTime;
    /**
     * True means newest first. It holds the direction currently applied to the shown list.
     */
    boolean sortDescending = true;

    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The latest filter run. It is removed from disposables, and so disposed, when a new refresh
     * starts.
     */
    Disposable filterDisposable;
    /**
     * Null until the dialog's apply button sets it. filterWeights reads it only while
     * textFilterActive is set, and that flag is only set together with it.
     */
    String searchQuery;

    /**
     * These static helpers take the instance explicitly. The dialog and item listeners use them to
     * reach private fields and actions.
     */
    static int getPickerDay(WeightListFragment weightListFragment) {
        return weightListFragment.pickerDay;
    }

    static int getPickerMonth(WeightListFragment weightListFragment) {
        return weightListFragment.pickerMonth;
    }

    static int getPickerYear(WeightListFragment weightListFragment) {
        return weightListFragment.pickerYear;
    }

    static void setPickerDay(WeightListFragment weightListFragment, int day) {
        weightListFragment.pickerDay = day;
    }

    static void setPickerMonth(WeightListFragment weightListFragment, int month) {
        weightListFragment.pickerMonth = month;
    }

    static void setPickerYear(WeightListFragment weightListFragment, int year) {
        weightListFragment.pickerYear = year;
    }

    static ArrayList getWeights(WeightListFragment weightListFragment) {
        return weightListFragment.weights;
    }

    static ArrayList getFilteredWeights(WeightListFragment weightListFragment) {
        return weightListFragment.filteredWeights;
    }

    public void initEndDate() {
        // The end of the default range is the current moment, not the end of today. Called on day
        // 14 at 10:30, endTime becomes day 14 at 10:30 and pickerDay becomes 14.
        endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        this.pickerYear = endCalendar.get(Calendar.YEAR);
        this.pickerMonth = endCalendar.get(Calendar.MONTH);
        this.pickerDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        this.endTime = endCalendar.getTimeInMillis();
    }

    /** Start of the default range is the first day of the current month. */
    public void initStartDate() {
        startCalendar = Calendar.getInstance();
        // The start keeps the current time of day, so a call on day 14 at 10:30 gives day 1 at
        // 10:30.
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        this.pickerYear = startCalendar.get(Calendar.YEAR);
        this.pickerMonth = startCalendar.get(Calendar.MONTH);
        // YEAR and MONTH were read first, and only the day changes, so pickerDay ends up as 1.
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.pickerDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        this.startTime = startCalendar.getTimeInMillis();
    }

    static void onDateRangeClick(WeightListFragment weightListFragment) {
        weightListFragment.showDateRangeDialog();
    }

    static void onSortClick(WeightListFragment weightListFragment) {
        weightListFragment.sortWeights();
    }

    static void clearFilter(WeightListFragment weightListFragment) {
        weightListFragment.clearFilters();
    }

    private void showDateRangeDialog() {
        // Inflated with no parent and not attached; the Dialog hosts the root via setContentView.
        final DateRangeDialogBinding dialogBinding = (DateRangeDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_filter, null, false);
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(dialogBinding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content. The
            // default window background is replaced with a transparent one.
            window.setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        // Both labels show the current range in the user's date format before any change is made.
        dialogBinding.startDateText.setText(BackupUtils.formatDate(this.startCalendar.getTimeInMillis(), UserPrefs.getDateFormat(this.context)));
        dialogBinding.endDateText.setText(BackupUtils.formatDate(this.endCalendar.getTimeInMillis(), UserPrefs.getDateFormat(this.context)));
        dialogBinding.startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current start date.
                DatePickerDialog pickerDialog = new DatePickerDialog(WeightListFragment.this.context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // Kept so that a rejected date can be rolled back.
                        long previousStartTime = WeightListFragment.this.startTime;
                        // Calendar.set only records fields, and the time is recomputed at
                        // getTimeInMillis. Setting the day before the month and year therefore
                        // still resolves to the picked date.
                        WeightListFragment.this.startCalendar.set(Calendar.DAY_OF_MONTH, d);
                        WeightListFragment.this.startCalendar.set(Calendar.MONTH, m);
                        WeightListFragment.this.startCalendar.set(Calendar.YEAR, y);
                        WeightListFragment.this.startTime = WeightListFragment.this.startCalendar.getTimeInMillis();
                        // startCalendar and startTime are restored when this check fails, so they
                        // and the label keep the old date.
                        if (WeightListFragment.this.startTime > WeightListFragment.this.endTime) {
                            // Example: with the end on day 10, picking day 12 fails. Picking day
                            // 10 passes only if the start's time of day is not later than the
                            // end's, because both values keep a time of day.
                            Toast.makeText(WeightListFragment.this.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                            WeightListFragment.this.startTime = previousStartTime;
                            WeightListFragment.this.startCalendar.setTimeInMillis(previousStartTime);
                        } else {
                            dialogBinding.startDateText.setText(BackupUtils.formatDate(WeightListFragment.this.startTime, UserPrefs.getDateFormat(WeightListFragment.this.context)));
                        }
                    }
                }, WeightListFragment.this.startCalendar.get(Calendar.YEAR), WeightListFragment.this.startCalendar.get(Calendar.MONTH), WeightListFragment.this.startCalendar.get(Calendar.DAY_OF_MONTH));
                // Dates after the current moment cannot be picked.
                pickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                pickerDialog.show();
            }
        });
        dialogBinding.endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker fields are loaded from endCalendar, so the picker opens on the
                // current end date.
                WeightListFragment.setPickerYear(WeightListFragment.this, WeightListFragment.this.endCalendar.get(Calendar.YEAR));
                WeightListFragment.setPickerMonth(WeightListFragment.this, WeightListFragment.this.endCalendar.get(Calendar.MONTH));
                WeightListFragment.setPickerDay(WeightListFragment.this, WeightListFragment.this.endCalendar.get(Calendar.DAY_OF_MONTH));
                DatePickerDialog pickerDialog = new DatePickerDialog(WeightListFragment.this.context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        long previousEndTime = WeightListFragment.this.endTime;
                        WeightListFragment.this.endCalendar.set(Calendar.DAY_OF_MONTH, d);
                        WeightListFragment.this.endCalendar.set(Calendar.MONTH, m);
                        WeightListFragment.this.endCalendar.set(Calendar.YEAR, y);
                        WeightListFragment.this.endTime = WeightListFragment.this.endCalendar.getTimeInMillis();
                        // The same rule from the other side: an end before startTime is rejected
                        // and rolled back.
                        if (WeightListFragment.this.endTime < WeightListFragment.this.startTime) {
                            Toast.makeText(WeightListFragment.this.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                            WeightListFragment.this.endTime = previousEndTime;
                            WeightListFragment.this.endCalendar.setTimeInMillis(previousEndTime);
                        } else {
                            dialogBinding.endDateText.setText(BackupUtils.formatDate(WeightListFragment.this.endTime, UserPrefs.getDateFormat(WeightListFragment.this.context)));
                        }
                    }
                }, WeightListFragment.getPickerYear(WeightListFragment.this), WeightListFragment.getPickerMonth(WeightListFragment.this), WeightListFragment.getPickerDay(WeightListFragment.this));
                pickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                pickerDialog.show();
            }
        });
        dialogBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flags, restores the default range and reloads at once on this thread.
                // No loading dialog is shown and the list is not re-sorted.
                dialog.dismiss();
                WeightListFragment.clearFilter(WeightListFragment.this);
                WeightListFragment.this.reloadWeights();
            }
        });
        dialogBinding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The query is trimmed, so blank input leaves only the date filter on.
                WeightListFragment.this.searchQuery = dialogBinding.searchInput.getText().toString().trim();
                WeightListFragment.this.textFilterActive = !WeightListFragment.this.searchQuery.isEmpty();
                // Apply always turns the date filter on, even when no date was changed. In that
                // case the default range, from the first of the month to the moment the range was
                // last reset, applies.
                WeightListFragment.this.dateFilterActive = true;
                // The filtering runs asynchronously, while the labels below update right away.
                WeightListFragment.this.refresh();
                WeightListFragment.this.dateFilterIcon.setImageResource(R.drawable.options_on);
                WeightListFragment.this.binding.cardOne.setVisibility(View.VISIBLE);
                // 8 is GONE and 0 is VISIBLE, so the text card shows only for a non-empty query.
                WeightListFragment.this.binding.cardTwo.setVisibility(WeightListFragment.this.searchQuery.isEmpty() ? 8 : 0);
                String dates = BackupUtils.formatDate(WeightListFragment.this.startTime, UserPrefs.getDateFormat(WeightListFragment.this.context)) + " to " + BackupUtils.formatDate(WeightListFragment.this.endTime, UserPrefs.getDateFormat(WeightListFragment.this.context));
                WeightListFragment.this.binding.labelOne.setText(dates);
                WeightListFragment.this.binding.labelTwo.setText(WeightListFragment.this.searchQuery);
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on this.weights. onFiltered and reloadWeights later swap its items
        // through setItems.
        this.adapter = new WeightAdapter((Activity) this.context, this.weights, new OnItemActionListener() {
            // -1 is Activity.RESULT_OK
            private void handleResult(ActivityResult result) {
                // -1 is RESULT_OK. The result is acted on only when at most one filter is active.
                // With both active this callback does nothing and the list is left to onResume,
                // which refreshes while a filter is on.
                if (result.getResultCode() == -1 && (!WeightListFragment.this.textFilterActive || !WeightListFragment.this.dateFilterActive)) {
                    WeightListFragment.clearFilter(WeightListFragment.this);
                    WeightListFragment.this.reloadWeights();
                }
            }

            @Override
            public void onItemAction(int pos, int type) {
                Intent intent = new Intent(WeightListFragment.this.context, CreateWeightDetail.class);
                // The record is taken from the adapter's current items, so pos indexes the
                // filtered list while that list is shown. "Edit" set to true opens the editor for
                // an existing record.
                intent.putExtra("WT", (Parcelable) WeightListFragment.this.adapter.getItems().get(pos));
                intent.putExtra("Edit", true);
                // The launcher is static on MainActivity and hands the result to handleResult.
                MainActivity.authLauncher.launch(intent, result -> handleResult(result));
                // This runs right after launching, from the current full list, before any result
                // arrives.
                WeightListFragment.emptyView.setVisibility(WeightListFragment.getWeights(WeightListFragment.this).size() > 0 ? 8 : 0);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 0 is VISIBLE. Scrolling toward the end (dy > 0) hides the button and scrolling
                // back shows it. The visibility checks skip calls that would change nothing.
                if (dy > 0 && WeightListFragment.this.fab.getVisibility() == 0) {
                    WeightListFragment.this.fab.hide();
                } else if (dy < 0 && WeightListFragment.this.fab.getVisibility() != 0) {
                    WeightListFragment.this.fab.show();
                }
            }
        });
    }

    /**
     * Each call flips the direction. It sorts the filtered list when any filter is active,
     * otherwise the full list. onFiltered flips sortDescending before calling this, so a filter
     * refresh keeps the order.
     */
    private void sortWeights() {
        ArrayList arrayList;
        if (this.sortDescending) {
            Log.d("TAG", "compare: asc");
            this.sortDescending = false;
            this.sortIcon.setImageResource(R.drawable.weight_sort_up);
            // This picks the same list that onFiltered gave the adapter, so the sort reorders what
            // is on screen.
            if (this.dateFilterActive || this.textFilterActive) {
                arrayList = this.filteredWeights;
            } else {
                arrayList = this.weights;
            }
            // Oldest first, by getDateTime. Times 300, 100, 200 become 100, 200, 300.
            Collections.sort(arrayList, new Comparator<WeightRecord>() {
                public int compare(WeightRecord lhs, WeightRecord rhs) {
                    return Long.compare(lhs.getDateTime(), rhs.getDateTime());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            this.sortIcon.setImageResource(R.drawable.weight_sort_down);
            this.sortDescending = true;
            if (this.dateFilterActive || this.textFilterActive) {
                arrayList = this.filteredWeights;
            } else {
                arrayList = this.weights;
            }
            // The arguments are swapped for newest first, so the next click turns 100, 200, 300
            // into 300, 200, 100.
            Collections.sort(arrayList, new Comparator<WeightRecord>() {
                public int compare(WeightRecord lhs, WeightRecord rhs) {
                    return Long.compare(rhs.getDateTime(), lhs.getDateTime());
                }
            });
        }
        // The whole order can change, so every row is redrawn.
        this.adapter.notifyDataSetChanged();
    }

    private void clearFilters() {
        // Resets flags, icon, cards and the date range only. The shown list and searchQuery are
        // left alone, so callers reload afterwards.
        this.dateFilterIcon.setImageResource(R.drawable.options);
        this.dateFilterActive = false;
        this.textFilterActive = false;
        this.binding.cardOne.setVisibility(View.GONE);
        this.binding.cardTwo.setVisibility(View.GONE);
        initStartDate();
        initEndDate();
    }

    private void onLoaded(Boolean result) throws Exception {
        // The adapter is only created after the first read, so reloadWeights does nothing before
        // this point. The Boolean from loadWeights is ignored.
        setupRecyclerView();
        emptyView.setVisibility(this.weights.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /** Fills new lists for onFiltered by date range and/or note text, depending on the active filters. */
    private Boolean filterWeights() throws Exception {
        // The full list is refilled from the database first, so a row deleted under a filter stays gone.
        ArrayList<WeightRecord> weights = new ArrayList<>(this.repository.getWeightRecords());
        ArrayList<WeightRecord> filteredWeights = new ArrayList<>();
        // Date only goes to the last branch, both filters to the combined loop, and text only to
        // the middle loop. With neither flag set the filtered list stays empty and onFiltered
        // shows the full list.
        if (!this.dateFilterActive || this.textFilterActive) {
            boolean textFilter = this.textFilterActive;
            if (textFilter && this.dateFilterActive) {
                for (int i = 0; i < weights.size(); i++) {
                    // Both bounds are inclusive and are compared after BackupUtils.stripTime on
                    // each side. The note test is a case-sensitive substring match, so "run"
                    // matches "morning run" but not "Run", and empty notes never match.
                    if (BackupUtils.stripTime(weights.get(i).getDateTime()) >= BackupUtils.stripTime(this.startTime) && BackupUtils.stripTime(weights.get(i).getDateTime()) <= BackupUtils.stripTime(this.endTime) && !this.searchQuery.isEmpty() && !weights.get(i).getNote().isEmpty() && weights.get(i).getNote().contains(this.searchQuery)) {
                        filteredWeights.add(weights.get(i));
                    }
                }
            } else if (textFilter) {
                for (int i2 = 0; i2 < weights.size(); i2++) {
                    if (!this.searchQuery.isEmpty() && !weights.get(i2).getNote().isEmpty() && weights.get(i2).getNote().contains(this.searchQuery)) {
                        filteredWeights.add(weights.get(i2));
                    }
                }
            }
        } else {
            for (int i3 = 0; i3 < weights.size(); i3++) {
                // The same inclusive date test, with no text condition.
                if (BackupUtils.stripTime(weights.get(i3).getDateTime()) >= BackupUtils.stripTime(this.startTime) && BackupUtils.stripTime(weights.get(i3).getDateTime()) <= BackupUtils.stripTime(this.endTime)) {
                    filteredWeights.add(weights.get(i3));
                }
            }
        }
        // The results are only staged here and are published in onFiltered on the main thread. The
        // true return value is not used.
        this.pendingWeights = weights;
        this.pendingFiltered = filteredWeights;
        return true;
    }

    private void onFiltered(Boolean res) throws Exception {
        this.weights = this.pendingWeights;
        this.filteredWeights = this.pendingFiltered;
        // With no filter left, the full list is shown and the icon and both cards are reset, as
        // after both chips are removed.
        if (!this.dateFilterActive && !this.textFilterActive) {
            this.adapter.setItems(this.weights);
            this.dateFilterIcon.setImageResource(R.drawable.options);
            emptyView.setVisibility(this.weights.size() > 0 ? View.GONE : View.VISIBLE);
            this.binding.cardOne.setVisibility(View.GONE);
            this.binding.cardTwo.setVisibility(View.GONE);
        } else {
            this.adapter.setItems(this.filteredWeights);
            emptyView.setVisibility(this.filteredWeights.size() > 0 ? View.GONE : View.VISIBLE);
        }
        // sortWeights toggles the direction, so it is flipped first to keep the order.
        this.sortDescending = !this.sortDescending;
        sortWeights();
        // Closes the dialog that refresh opened.
        this.loadingDialog.dismiss();
    }

    private Boolean loadWeights() throws Exception {
        // Appends to this.weights on the io thread, before any adapter exists. The false return
        // value is ignored by onLoaded.
        this.weights.addAll(this.repository.getWeightRecords());
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is kept for the dialogs, the adapter and the database helper.
        this.context = getContext();
        FabListBinding inflated = (FabListBinding) DataBindingUtil.inflate(inflater, R.layout.weight, container, false);
        this.binding = inflated;
        this.rootView = inflated.getRoot();
        this.fab = this.rootView.findViewById(R.id.fab);
        this.dateFilterIcon = this.rootView.findViewById(R.id.dates_icon);
        this.sortIcon = this.rootView.findViewById(R.id.sortIcon);
        this.titleText = this.rootView.findViewById(R.id.title_text);
        this.loadingDialog = new LoadingHelper(getActivity());
        this.fab.setOnClickListener(new View.OnClickListener() {
            private void handleResult(ActivityResult result) {
                // Any RESULT_OK from the add screen clears the filters and reloads the full list,
                // whichever filters were on.
                if (result.getResultCode() == -1) {
                    WeightListFragment.clearFilter(WeightListFragment.this);
                    WeightListFragment.this.reloadWeights();
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WeightListFragment.this.context, CreateWeightDetail.class);
                MainActivity.authLauncher.launch(intent, result -> handleResult(result));
            }
        });
        // Lets the first onResume skip reloading, because the background read below fills the
        // list.
        this.resumed = true;
        emptyView = this.rootView.findViewById(R.id.empty_view);
        // Both lists exist before the background read fills weights.
        this.weights = new ArrayList<>();
        this.filteredWeights = new ArrayList<>();
        this.repository = new HealthDbHelper(this.context);
        this.recyclerView = this.rootView.findViewById(R.id.recycler_view);

        // The subscription goes into disposables so that onDestroyView can cancel it.
        disposables.add(Observable.fromCallable(() -> loadWeights())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onLoaded(result)));
        this.dateFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightListFragment.onDateRangeClick(WeightListFragment.this);
            }
        });
        this.binding.iconFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the date filter. The icon stays on while the text filter remains.
                WeightListFragment.this.dateFilterActive = false;
                if (WeightListFragment.this.textFilterActive) {
                    WeightListFragment.this.dateFilterIcon.setImageResource(R.drawable.options_on);
                } else {
                    WeightListFragment.this.dateFilterIcon.setImageResource(R.drawable.options);
                }
                // onFiltered sets the empty view again from the new lists when the run completes.
                WeightListFragment.this.refresh();
                WeightListFragment.emptyView.setVisibility(WeightListFragment.getFilteredWeights(WeightListFragment.this).size() > 0 ? View.GONE : View.VISIBLE);
                WeightListFragment.this.binding.cardOne.setVisibility(View.GONE);
            }
        });
        this.binding.iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WeightListFragment.this.dateFilterActive) {
                    WeightListFragment.this.dateFilterIcon.setImageResource(R.drawable.options_on);
                } else {
                    WeightListFragment.this.dateFilterIcon.setImageResource(R.drawable.options);
                }
                // Emptying the query as well keeps a later date-only run from matching text.
                WeightListFragment.this.searchQuery = "";
                WeightListFragment.this.textFilterActive = false;
                WeightListFragment.this.refresh();
                WeightListFragment.emptyView.setVisibility(WeightListFragment.getFilteredWeights(WeightListFragment.this).size() > 0 ? View.GONE : View.VISIBLE);
                WeightListFragment.this.binding.cardTwo.setVisibility(View.GONE);
            }
        });
        this.sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeightListFragment.onSortClick(WeightListFragment.this);
            }
        });
        // Start before end, because both write the picker fields, which then hold today.
        initStartDate();
        initEndDate();
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next onResume will then reload or refresh.
        this.resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes any pending load or filter run, so their callbacks never reach destroyed
        // views. The composite still accepts new runs if the view is created again.
        this.disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared by identity, so a reference set by another instance is left in place.
        if (this.rootView != null && emptyView == this.rootView.findViewById(R.id.empty_view)) {
            emptyView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs after a pause. With a filter on it refilters in the background; otherwise it
        // rereads the full list at once.
        if (!this.resumed) {
            if (this.dateFilterActive || this.textFilterActive) {
                refresh();
            } else {
                reloadWeights();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The button may have been hidden by scrolling, so it is shown again when the page becomes
        // visible. fab is null before the view exists.
        if (isVisibleToUser && this.fab != null) {
            this.fab.show();
        }
    }

    /**
     * Rereads every record from the database on the calling thread. It does not reapply filters or
     * sorting. Before the first load has built the adapter nothing happens.
     */
    public void reloadWeights() {
        ArrayList<WeightRecord> arrayList = this.weights;
        if (arrayList != null && this.adapter != null) {
            // The same list object is cleared and refilled before being handed to the adapter
            // again.
            arrayList.clear();
            this.weights.addAll(this.repository.getWeightRecords());
            this.adapter.setItems(this.weights);
            emptyView.setVisibility(this.weights.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void refresh() {
        // Shown here and dismissed in onFiltered.
        this.loadingDialog.show();
        if (this.filterDisposable != null) {
            // CompositeDisposable.remove also disposes, so an older, slower run cannot overwrite a
            // newer result, and only the latest onFiltered runs.
            this.disposables.remove(this.filterDisposable);
        }
        this.disposables.add(this.filterDisposable = Observable.fromCallable(() -> filterWeights())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onFiltered(result)));
    }
}
