/*
 * Shows the list of blood sugar entries from DatabaseBloodSugar, with a date-range filter, a
 * notes-text filter and a sort by date-time whose direction flips on each press. onCreateView
 * loads every entry on an io thread and creates the adapter only when that load returns. Later
 * reloads (Datachanged) read the database again on the calling thread. The two filter flags, the
 * notes text and the static startDate/endDate are state shared by the filter dialog and the two
 * close icons. When they change, FilterApply rebuilds filterBSDataList off the main thread, hands
 * it or BSList to the adapter, and re-sorts it through applySort.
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
import android.view.WindowManager;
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
import com.lanletec.bloodsugar.tracker.Activities.CreateBloodSugarDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.BloodSugarAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodSugar;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.BloodsugarBinding;
import com.lanletec.bloodsugar.tracker.databinding.DialogFilterBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Fragment whose layout is inflated through data binding; the binding supplies the filter label
 * cards and their close icons, while the other views are looked up by id.
 */
public class BloodSugar extends Fragment {

    BloodsugarBinding binding;
    FloatingActionButton floating;
    private DatabaseBloodSugar BloodSugarDB;
    private ArrayList<ModelBloodSugar> BSList;
    /**
     * Static, so all instances share one reference, which ends up holding the image from the most
     * recently created view; it is visible when the list on screen is empty and gone otherwise.
     */
    public static ImageView BSimage;
    RecyclerView recyclerView;
    BloodSugarAdapter AdapterBS;

    /**
     * Set true by onCreateView and false by onPause, so the onResume that follows creation skips a
     * reload (the background load covers it), while each later resume reloads from the database.
     */
    public boolean isOnCreateView = false;
    Context context;
    View view;
    ProgressDialog progressDialog;

    ImageView btnFilter, btnSort;
    TextView txtFilter;
    Calendar startCalendar;
    /**
     * Holds the initial load and then the current filter job; FilterApply clears it before adding
     * a new one.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Entries that passed the last FilterApply; the adapter shows it, and applySort sorts it,
     * whenever either filter flag is set.
     */
    private ArrayList<ModelBloodSugar> filterBSDataList;
    /**
     * Date-range filter is on; set by Apply, cleared by the date close icon or clearFilter.
     */
    boolean isFilterApply = false;
    /**
     * Notes filter is on; true only when Apply was pressed with non-blank notes text.
     */
    boolean isFilterApplyType = false;

    /**
     * Direction of the list on screen; starts true, so the first press of the sort button sorts
     * oldest first.
     */
    boolean isDesc = true;

    Calendar endCalender;
    /**
     * Trimmed text the notes filter looks for; emptied when the notes close icon is pressed.
     */
    String notes;

    /**
     * mYear, mMonth and mDay are where the next date picker opens. After onCreateView they hold
     * today, since setEndDateForFilter runs after setStartDateForFilter. The end-date button
     * reloads them from endCalender, while the start picker opens on whatever they hold.
     */
    private int mDay;

    private int mMonth;

    private int mYear;
    /**
     * Filter bounds in milliseconds, static and so shared by every instance; FilterApply compares
     * them only by whole day through getOnlyDate.
     */
    static long startDate;
    static long endDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.bloodsugar, container, false);
        view = binding.getRoot();
        floating = view.findViewById(R.id.BS_floating);
        btnFilter = view.findViewById(R.id.btnFilter);
        btnSort = view.findViewById(R.id.btnSort);
        txtFilter = view.findViewById(R.id.txtFilter);
        progressDialog = new ProgressDialog(getActivity());


        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateBloodSugarDetail.class);
                MainActivity.activityLauncher.launch(intent, result -> {
                    // RESULT_OK means an entry was saved; the filter is cleared first so
                    // Datachanged shows the whole reloaded list instead of re-running the old
                    // filter.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        clearFilter();
                        Datachanged();
                    }
                });
            }
        });

        isOnCreateView = true;
        BSList = new ArrayList<>();
        filterBSDataList = new ArrayList<>();
        BSimage = view.findViewById(R.id.BS_image1);

        BloodSugarDB = new DatabaseBloodSugar(context);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The first load runs off the main thread. The adapter is only created when it completes,
        // so a filter set before then is applied when it completes; the sort path assumes it has
        // finished.
        disposable.add(Observable.fromCallable(() -> {
                    BSList.addAll(BloodSugarDB.getBloodSugarDetails());
                    return false;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    setAdapter();
                    BSimage.setVisibility(BSList.size() > 0 ? View.GONE : View.VISIBLE);
                    if (isFilterApply || isFilterApplyType) FilterApply();
                }));

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog();
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the date filter is dropped. The icon keeps its active form if the notes
                // filter is still on, and FilterApply then takes its notes-only branch or, with no
                // filter left, shows BSList again.
                isFilterApply = false;
                if (isFilterApplyType)
                    btnFilter.setImageResource(R.drawable.filter1);
                else
                    btnFilter.setImageResource(R.drawable.filter);
                FilterApply();
                BSimage.setVisibility(filterBSDataList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView.setVisibility(View.GONE);
            }
        });

        binding.imgMeasuredClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counterpart of the date close icon: the notes filter is dropped, and the date
                // filter stays if it was on.
                if (isFilterApply)
                    btnFilter.setImageResource(R.drawable.filter1);
                else
                    btnFilter.setImageResource(R.drawable.filter);
                notes = "";
                isFilterApplyType = false;
                FilterApply();
                BSimage.setVisibility(filterBSDataList.size() > 0 ? View.GONE : View.VISIBLE);
                binding.cardView1.setVisibility(View.GONE);
            }
        });

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySort();
            }
        });


        // Default range: the first of the current month up to now.
        setStartDateForFilter();
        setEndDateForFilter();

        return view;
    }

    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // The clicked position is looked up in the adapter's own list rather than in BSList,
        // because after a filter or sort the adapter may be showing filterBSDataList.
        AdapterBS = new BloodSugarAdapter((Activity) context, BSList, new RecyclerItemClick() {
            @Override
            public void onClick(int pos, int type) {
                Intent intent = new Intent(context, CreateBloodSugarDetail.class);
                // The entry is passed to the editor as a Parcelable under "BS", with "Edit" set to
                // true.
                intent.putExtra("BS", (Parcelable) AdapterBS.getList().get(pos));
                intent.putExtra("Edit", true);
                MainActivity.activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The condition is false only when both filters are on; then no reload
                        // follows the edit.
                        if (!isFilterApplyType || !isFilterApply) {
                            clearFilter();
                            Datachanged();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(AdapterBS);

        // Scrolling down (dy > 0) hides the add button and scrolling up shows it again; the
        // visibility checks mean each call happens only on a change of state.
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


    public void setStartDateForFilter() {

        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());

        mYear = startCalendar.get(Calendar.YEAR);
        mMonth = startCalendar.get(Calendar.MONTH);
        // Only the day is moved, so the time of day is kept. For example, 14:30 on 15 March gives
        // 1 March 14:30. FilterApply compares whole days, so the kept time does not change which
        // entries pass.
        startCalendar.set(Calendar.DATE, 1);
        mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startDate = startCalendar.getTimeInMillis();
    }


    public void setEndDateForFilter() {

        endCalender = Calendar.getInstance();
        endCalender.setTimeInMillis(System.currentTimeMillis());

        mYear = endCalender.get(Calendar.YEAR);
        mMonth = endCalender.get(Calendar.MONTH);
        mDay = endCalender.get(Calendar.DAY_OF_MONTH);
        endDate = endCalender.getTimeInMillis();
    }


    /**
     * Builds a fresh dialog each time, pre-filled with the current range. The pickers change
     * startCalendar, endCalender and the static bounds at once, so a picked date stays in effect
     * even if the dialog is closed without Apply, until a later Apply or Reset uses or resets it.
     */
    private void openFilterDialog() {

        DialogFilterBinding filterBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.dialog_filter, null, false);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(filterBinding.getRoot());
        Window window = dialog.getWindow();

        if (window != null) {
            // Full width and wrap height; the transparent window background means only the
            // inflated layout is drawn.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        filterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(),
                AppPref.getDateFormat(context)));
        filterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(),
                AppPref.getDateFormat(context)));

        filterBinding.llStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // The calendar and the static startDate are updated before
                                // validation; a rejected date is reverted to the previous value.
                                long previousStart = startCalendar.getTimeInMillis();
                                startCalendar.set(Calendar.DATE, dayOfMonth);
                                startCalendar.set(Calendar.MONTH, monthOfYear);
                                startCalendar.set(Calendar.YEAR, year);
                                startDate = startCalendar.getTimeInMillis();
                                // With endDate on 10 March, picking 12 March as the start fails
                                // this check, so the previous start and its label stay unchanged.
                                if (startDate > endDate) {
                                    startCalendar.setTimeInMillis(previousStart);
                                    startDate = previousStart;
                                    Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                filterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));
                            }
                        }, mYear, mMonth, mDay);
                // Dates after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });


        filterBinding.llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading the fields from endCalender makes the end picker open on the current end
                // date.
                mYear = endCalender.get(Calendar.YEAR);
                mMonth = endCalender.get(Calendar.MONTH);
                mDay = endCalender.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // As with the start date, an end date earlier than startDate is
                                // reverted in endCalender and endDate before the toast
                                // returns.
                                long previousEnd = endCalender.getTimeInMillis();
                                endCalender.set(Calendar.DATE, dayOfMonth);
                                endCalender.set(Calendar.MONTH, monthOfYear);
                                endCalender.set(Calendar.YEAR, year);
                                endDate = endCalender.getTimeInMillis();
                                // The comparison uses raw milliseconds, time of day included, not
                                // the whole-day values FilterApply uses.
                                if (endDate < startDate) {
                                    endCalender.setTimeInMillis(previousEnd);
                                    endDate = previousEnd;
                                    Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                filterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));
                            }
                        }, mYear, mMonth, mDay);
                // As with the start picker, no date after today can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        filterBinding.cardReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reset restores the default range and flags, then reloads every entry from the
                // database.
                clearFilter();
                Datachanged();
            }
        });

        filterBinding.cardApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Blank or whitespace-only text leaves the notes filter off, but Apply always
                // turns the date filter on.
                notes = filterBinding.ACNotes.getText().toString().trim();
                isFilterApplyType = !notes.isEmpty();
                isFilterApply = true;
                FilterApply();
                btnFilter.setImageResource(R.drawable.filter1);
                binding.cardView.setVisibility(View.VISIBLE);
                binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
                // The label joins the two formatted bounds with " to ", using the date format from
                // AppPref.
                String name = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context))
                        + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));
                binding.tvFilterName.setText(name);
                binding.tvMeasuredName.setText(notes);
            }
        });
    }


    /**
     * Rebuilds filterBSDataList from BSList according to the two flags, then shows it, or BSList
     * when neither flag is set. It also updates the empty-state image and re-sorts in the current
     * direction. BSList is only read here, never changed.
     */
    public void FilterApply() {

        // Until the initial load has created the adapter, that load applies the filter when it
        // finishes.
        if (AdapterBS == null) return;
        // Shown until the new list is on screen; the subscriber dismisses it.
        progressDialog.showDialog();
        // Clearing the composite disposes any pending filter subscription; the initial load
        // started in onCreateView has already finished by now.
        disposable.clear();

        disposable.add(Observable.fromCallable(() -> {
                    // The result is built in a new list on the io thread and only replaces
                    // filterBSDataList on the main thread, so the list the adapter holds is not
                    // changed here.
                    ArrayList<ModelBloodSugar> filtered = new ArrayList<>();
                    // Date filter only: an entry passes when its day lies between the start day
                    // and the end day, both ends included, so an entry at 23:59 on the end day is
                    // kept.
                    if (isFilterApply && !isFilterApplyType) {
                        for (int z = 0; z < BSList.size(); z++)
                            if (getOnlyDate(BSList.get(z).getDateTime()) >= getOnlyDate(startDate)
                                    && getOnlyDate(BSList.get(z).getDateTime()) <= getOnlyDate(endDate)) {
                                filtered.add(BSList.get(z));
                            }
                    } else if (isFilterApplyType && isFilterApply)
                        for (int z = 0; z < BSList.size(); z++) {
                            // Both filters: the entry must fall in the day range and its notes
                            // must contain the notes text. contains is case-sensitive, so "after"
                            // matches "after lunch" but not "After lunch".
                            if (getOnlyDate(BSList.get(z).getDateTime()) >= getOnlyDate(startDate)
                                    && getOnlyDate(BSList.get(z).getDateTime()) <= getOnlyDate(endDate)) {
                                if (!notes.isEmpty() && !BSList.get(z).getNotes().isEmpty() &&
                                        BSList.get(z).getNotes().contains(notes)) {
                                    filtered.add(BSList.get(z));
                                }

                            }
                        }
                    else if (isFilterApplyType) {
                        // Notes filter only, after the date filter was closed: every entry whose
                        // notes contain the text passes, whatever its date. With neither flag set
                        // no branch runs and the list returned is empty.
                        for (int z = 0; z < BSList.size(); z++) {
                            if (!notes.isEmpty() && !BSList.get(z).getNotes().isEmpty() &&
                                    BSList.get(z).getNotes().contains(notes)) {
                                filtered.add(BSList.get(z));
                            }
                        }
                    }
                    return filtered;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The field is replaced on the main thread, after which applySort sorts this
                    // new list in place.
                    filterBSDataList = list;
                    // With no filter left, the full list returns and the icon and both label cards
                    // are reset.
                    if (!isFilterApply && !isFilterApplyType) {
                        AdapterBS.setBSList(BSList);
                        btnFilter.setImageResource(R.drawable.filter);
                        BSimage.setVisibility(BSList.size() > 0 ? View.GONE : View.VISIBLE);
                        binding.cardView.setVisibility(View.GONE);
                        binding.cardView1.setVisibility(View.GONE);
                    } else {
                        AdapterBS.setBSList(filterBSDataList);
                        BSimage.setVisibility(filterBSDataList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    // isDesc is flipped first so applySort keeps the current order.
                    isDesc = !isDesc;
                    applySort();
                    progressDialog.dismissDialog();
                }));
    }

    /**
     * Drops the time of day by formatting to dd/MM/yyyy and parsing back, giving midnight of that
     * day in the default time zone. For example, 14:30 on 5 March becomes 00:00 on 5 March, so any
     * two times on one day return the same value. The checked ParseException is allowed inside
     * FilterApply because Callable may throw.
     */
    public static long getOnlyDate(long time) throws ParseException {
        String sDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        sDate = formatter.format(time);
        formatter.setLenient(false);
        Date date = formatter.parse(sDate);
        return date.getTime();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A reload after a pause picks up entries changed while this fragment was not resumed.
        if (!isOnCreateView) {
            Datachanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnCreateView = false;
    }

    /**
     * Resets the flags, icon, label cards and date range to their defaults but leaves the list on
     * screen as it is; the shown callers follow it with Datachanged. notes keeps its text, but
     * with isFilterApplyType false it is not used.
     */
    public void clearFilter() {
        btnFilter.setImageResource(R.drawable.filter);
        isFilterApply = false;
        isFilterApplyType = false;
        binding.cardView.setVisibility(View.GONE);
        binding.cardView1.setVisibility(View.GONE);
        setStartDateForFilter();
        setEndDateForFilter();
    }

    /**
     * Each call flips the order: if the list is currently descending it is sorted ascending by
     * date-time and isDesc becomes false, otherwise the reverse. The sort button therefore toggles
     * the visible order; FilterApply flips isDesc before this call, so applying or clearing a
     * filter keeps the order.
     */
    public void applySort() {
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            btnSort.setImageResource(R.drawable.sort_down_white);
            // The filtered list is sorted whenever either the date or the notes filter is
            // active (the adapter then shows filterBSDataList); otherwise BSList is the one
            // sorted.
            Collections.sort(isFilterApply || isFilterApplyType ? filterBSDataList : BSList, new Comparator<ModelBloodSugar>() {
                @Override
                public int compare(ModelBloodSugar item1, ModelBloodSugar item2) {
                    // Long.compare orders the two timestamps without the overflow that subtracting
                    // them could cause; the oldest entry comes first.
                    return Long.compare(item1.getDateTime(), (item2.getDateTime()));
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort(isFilterApply || isFilterApplyType ? filterBSDataList : BSList, new Comparator<ModelBloodSugar>() {
                @Override
                public int compare(ModelBloodSugar item1, ModelBloodSugar item2) {
                    // Arguments are swapped, so the newest entry comes first.
                    return Long.compare(item2.getDateTime(), (item1.getDateTime()));
                }
            });
        }
        // The whole list is refreshed, since a sort can move every row.
        AdapterBS.notifyDataSetChanged();
    }

    /**
     * Synchronously re-reads every entry on the calling thread (the main thread for every shown
     * caller) and shows the full list without sorting it, or re-applies an active filter to it.
     * The null check guards calls made before
     * onCreateView has created the list.
     */
    public void Datachanged() {
        if (BSList == null || AdapterBS == null) return;
        BSList.clear();
        // The list is refilled in place rather than replaced, so the object passed to the adapter
        // constructor in setAdapter is the one updated.
        BSList.addAll(BloodSugarDB.getBloodSugarDetails());
        if (isFilterApply || isFilterApplyType) {
            FilterApply();
            return;
        }
        AdapterBS.setBSList(BSList);
        BSimage.setVisibility(BSList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // floating stays null until onCreateView runs, and this hint can arrive earlier. Showing
        // the button here brings it back if scrolling had hidden it.
        if (isVisibleToUser && floating != null) {
            floating.show();
        }
    }
}
