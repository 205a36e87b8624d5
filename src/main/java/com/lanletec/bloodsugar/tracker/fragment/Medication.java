/*
 * Shows the stored medication records in a scrolling list, with a filter by date range and notes
 * text and a toggle that sorts by date-time. Records are read from DatabaseBloodSugar into MDList
 * on an IO thread, and the adapter is created only when that read returns; FilterApply and
 * Datachanged do nothing before then. Filtering builds filterMDList from MDList in the background,
 * and the flags isFilterApply and isFilterApplyType decide which of the two lists the adapter
 * shows and which one applySort reorders. Adding or editing a record goes through
 * CreateMedicationDetail via MainActivity.activityLauncher, and an OK result clears the filter and
 * reloads the list.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.Activities.CreateMedicationDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.MedicationAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelMedication;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.DialogFilterBinding;
import com.lanletec.bloodsugar.tracker.databinding.MedicationBinding;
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

public class Medication extends Fragment {
    MedicationBinding binding;
    View view;
    FloatingActionButton floating;
    Context context;
    String medication;
    String notes;
    RecyclerView recyclerView;
    /**
     * Holds every record read from the database. The initial load and Datachanged fill it, and
     * FilterApply only reads it to build filterMDList.
     */
    private ArrayList<ModelMedication> MDList;
    MedicationAdapter AdapterMD;
    /**
     * Static, so this field is shared by every instance of the fragment and is rebound each time
     * onCreateView runs.
     */
    static public ImageView MDimage;
    /**
     * Holds the background load and filter subscriptions. FilterApply clears it before adding a
     * new pass, so an earlier filter pass that has not yet delivered is dropped in favour of the
     * newest one.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    ProgressDialog progressDialog;
    /**
     * Set by Apply in the filter dialog and limits the list to records dated from startDate to
     * endDate.
     */
    boolean isFilterApply = false;
    /**
     * True only when the notes text entered in the dialog is non-empty, and limits the list to
     * records whose notes contain that text.
     */
    boolean isFilterApplyType = false;
    ImageView btnFilter;
    ImageView btnSort;
    TextView txtFilter;
    /**
     * Result of the last FilterApply pass. The adapter shows this list, and applySort sorts it,
     * whenever either filter flag is set.
     */
    private ArrayList<ModelMedication> filterMDList;
    /**
     * Direction of the last sort applied by applySort. When true, the next call sorts ascending,
     * so the first tap on the sort button sorts oldest first.
     */
    boolean isDesc = true;
    /**
     * Filter bounds in epoch milliseconds. setStartDateForFilter and setEndDateForFilter overwrite
     * both in onCreateView, before any filter can run.
     */
    long startDate = System.currentTimeMillis();
    long endDate = System.currentTimeMillis();
    Calendar startCalendar;
    Calendar endCalender;
    /**
     * Initial year, month (zero-based, as Calendar gives it) and day for the date pickers. Both
     * date-reset methods and the end-date click set them, so the start picker opens on whichever
     * of these values was set last.
     */
    private int mYear, mMonth, mDay;
    boolean isEdit = false;
    private DatabaseBloodSugar BloodSugarDB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.medication, container, false);

        view = binding.getRoot();
        floating = view.findViewById(R.id.MD_floating);
        btnFilter = view.findViewById(R.id.btnFilter);
        btnSort = view.findViewById(R.id.btnSort);
        txtFilter = view.findViewById(R.id.txtFilter);
        progressDialog = new ProgressDialog(getActivity());
        // Tells onResume that the resume directly after this view is built needs no reload,
        // because the background read below fills the list.
        isOnCreateView = true;
        MDList = new ArrayList<>();
        filterMDList = new ArrayList<>();

        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateMedicationDetail.class);
                // On RESULT_OK the filter is cleared before Datachanged runs, so the reloaded
                // list, including the new record, is shown unfiltered.
                MainActivity.activityLauncher.launch(intent , result -> {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        clearFilter();
                        Datachanged();
                    }
                });
            }
        });
        MDimage = view.findViewById(R.id.MD_image1);
        BloodSugarDB = new DatabaseBloodSugar(context);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Reads all records off the main thread. The callable adds them straight to MDList and
        // returns a value the subscriber ignores, so only the completion matters.
        disposable.add(Observable.fromCallable(() -> {
            MDList.addAll(BloodSugarDB.getMedicationDetails());
            return false;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // The adapter is built only here, after the read has finished, which is why a
                    // null AdapterMD elsewhere means the load is still pending.
                    setAdapter();
                    if (MDList.size() <= 0) {
                        MDimage.setVisibility(View.VISIBLE);
                    } else {
                        MDimage.setVisibility(View.GONE);
                    }
                    // The flags are fragment fields and onCreateView does not reset them, so a
                    // filter still set when the view is rebuilt is applied again here.
                    if (isFilterApply || isFilterApplyType) {
                        FilterApply();
                    }
                }));

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog();
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops only the date filter. If the notes filter is still set, FilterApply takes
                // its notes-only branch and the filter1 icon stays.
                isFilterApply = false;
                if (isFilterApplyType) {
                    btnFilter.setImageResource(R.drawable.filter1);
                } else {
                    btnFilter.setImageResource(R.drawable.filter);
                }
                FilterApply();
                // filterMDList still holds the previous result here, because FilterApply delivers
                // asynchronously. Its subscriber sets the empty-state image again once the new
                // list arrives.
                if (filterMDList.size() > 0) {
                    MDimage.setVisibility(View.GONE);
                } else {
                    MDimage.setVisibility(View.VISIBLE);
                }
                binding.cardView.setVisibility(View.GONE);
            }
        });

        binding.imgMeasuredClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilterApply) {
                    btnFilter.setImageResource(R.drawable.filter1);
                } else {
                    btnFilter.setImageResource(R.drawable.filter);
                }
                // Clears only the notes filter. FilterApply then takes its date-only branch if
                // isFilterApply is still true, and otherwise shows the full MDList.
                notes = "";
                isFilterApplyType = false;
                FilterApply();
                if (filterMDList.size() > 0) {
                    MDimage.setVisibility(View.GONE);
                } else {
                    MDimage.setVisibility(View.VISIBLE);
                }
                binding.cardView1.setVisibility(View.GONE);
            }
        });

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySort();
            }
        });

        // Default filter range runs from the first day of the current month up to now.
        setStartDateForFilter();
        setEndDateForFilter();

        return view;
    }

    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Clicks look up the position in AdapterMD.getList() rather than MDList, because after a
        // filter the adapter is given filterMDList through setList.
        AdapterMD = new MedicationAdapter((Activity) context, MDList, new RecyclerItemClick() {
            @Override
            public void onClick(int position, int subPosition) {
                Intent intent = new Intent(context, CreateMedicationDetail.class);
                intent.putExtra("MED", (Parcelable) AdapterMD.getList().get(position));
                intent.putExtra("Edit", true);
                MainActivity.activityLauncher.launch(intent , result -> {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        // The reload runs unless both filters are active, and when it runs the
                        // filter is cleared first.
                        if (!isFilterApplyType || !isFilterApply) {
                            clearFilter();
                            Datachanged();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(AdapterMD);
        // Hides the add button while scrolling down (dy > 0) and shows it on an upward scroll.
        // Visibility is checked first, so hide and show are not repeated on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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
     * Resets both flags, hides the two filter chips and restores the default range. notes keeps
     * its old text, but FilterApply reads it only when isFilterApplyType is true, and Apply
     * overwrites it.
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
     * Keeps the current clock time but moves to the first day of the month, e.g. 15 March 14:30
     * becomes 1 March 14:30. It also sets mYear, mMonth and mDay to that first day, but both
     * callers in this class call setEndDateForFilter next, which overwrites them with today.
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
     * End of the default range is the current moment, and the picker fields are set to today.
     */
    public void setEndDateForFilter() {
        endCalender = Calendar.getInstance();
        endCalender.setTimeInMillis(System.currentTimeMillis());
        mYear = endCalender.get(Calendar.YEAR);
        mMonth = endCalender.get(Calendar.MONTH);
        mDay = endCalender.get(Calendar.DAY_OF_MONTH);
        endDate = endCalender.getTimeInMillis();
    }

    /**
     * Builds a new dialog each time it opens. The date fields show the current startCalendar and
     * endCalender, while the notes box is not prefilled with the last notes text.
     */
    private void openFilterDialog() {
        DialogFilterBinding filterBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(filterBinding.getRoot());
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Full width, height wrapping the content
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        filterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(), AppPref.getDateFormat(context)));
        filterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(), AppPref.getDateFormat(context)));

        filterBinding.llStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The calendar and startDate are updated before validation; an invalid
                        // choice shows a toast and the previous start date is restored.
                        long previousStart = startCalendar.getTimeInMillis();
                        // Calendar.set defers recomputing until getTimeInMillis, so setting the
                        // day before the month and year does not roll over through an invalid date
                        // such as the 31st in a 30-day month. The time of day stays as it was.
                        startCalendar.set(Calendar.DATE, dayOfMonth);
                        startCalendar.set(Calendar.MONTH, monthOfYear);
                        startCalendar.set(Calendar.YEAR, year);
                        startDate = startCalendar.getTimeInMillis();
                        // A start equal to endDate is accepted; only a strictly later start is
                        // rejected.
                        if (startDate > endDate) {
                            startCalendar.setTimeInMillis(previousStart);
                            startDate = previousStart;
                            Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        filterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));
                    }
                }, mYear, mMonth, mDay);
                // Dates after today cannot be picked in either picker.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });
        filterBinding.llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker opens on the current end date. These fields keep that value
                // afterwards, so a later start picker also opens on the end date.
                mYear = endCalender.get(Calendar.YEAR);
                mMonth = endCalender.get(Calendar.MONTH);
                mDay = endCalender.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        // As with the start date, an invalid choice shows a toast and the
                        // previous end date is restored.
                        long previousEnd = endCalender.getTimeInMillis();
                        endCalender.set(Calendar.DATE, dayOfMonth);
                        endCalender.set(Calendar.MONTH, monthOfYear);
                        endCalender.set(Calendar.YEAR, year);
                        endDate = endCalender.getTimeInMillis();
                        // An end equal to startDate is accepted.
                        if (endDate < startDate) {
                            endCalender.setTimeInMillis(previousEnd);
                            endDate = previousEnd;
                            Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        filterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        filterBinding.cardReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Both flags are false after clearFilter, so Datachanged reloads and shows the
                // full MDList.
                clearFilter();
                Datachanged();
            }
        });
        filterBinding.cardApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Apply always turns on the date filter. The notes filter is added only when the
                // trimmed text is non-empty, so blank or whitespace-only notes give a date-only
                // filter.
                notes = filterBinding.ACNotes.getText().toString().trim();
                isFilterApplyType = !notes.isEmpty();
                isFilterApply = true;
                // FilterApply runs asynchronously, so the icon and chips below are updated before
                // the filtered list arrives.
                FilterApply();
                btnFilter.setImageResource(R.drawable.filter1);
                binding.cardView.setVisibility(View.VISIBLE);
                binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
                String name = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)) + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));

                binding.tvFilterName.setText(name);
                binding.tvMeasuredName.setText(notes);
            }
        });
    }

    /**
     * Rebuilds filterMDList from MDList in the background. It filters by date only when just
     * isFilterApply is set, by date and notes when both flags are set, and by notes only when just
     * isFilterApplyType is set. Notes match as a case-sensitive substring, and records with empty
     * notes never match. With neither flag set the result is empty and the subscriber shows MDList
     * instead.
     */
    public void FilterApply() {
        // Until the initial database load has delivered, the filter is left to be applied by
        // that load's callback in onCreateView.
        if (AdapterMD == null) {
            return;
        }
        // The dialog is dismissed in the subscriber below, once a filter pass delivers.
        progressDialog.showDialog();
        // clear() disposes the pending subscriptions; the initial database load has already
        // delivered by this point.
        disposable.clear();
        disposable.add(Observable.fromCallable(() -> {
            ArrayList<ModelMedication> filtered = new ArrayList<>();

            if (isFilterApply && !isFilterApplyType) {
                for (int i = 0; i < MDList.size(); i++) {
                    // Both sides go through AppConstants.getOnlyDate, and the bounds are
                    // inclusive, so a record matches when its value lies between those of
                    // startDate and endDate.
                    if ((AppConstants.getOnlyDate(MDList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate)) && (AppConstants.getOnlyDate(MDList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate))) {
                        filtered.add(MDList.get(i));
                    }
                }
            } else {
                if (isFilterApplyType && isFilterApply) {
                    for (int i = 0; i < MDList.size(); i++) {
                        if (((AppConstants.getOnlyDate(MDList.get(i).getDateTime()) >= AppConstants.getOnlyDate(startDate)) && (AppConstants.getOnlyDate(MDList.get(i).getDateTime()) <= AppConstants.getOnlyDate(endDate))) && (!notes.isEmpty()) && !MDList.get(i).getNotes().isEmpty() && (MDList.get(i).getNotes().contains(notes))) {
                            filtered.add(MDList.get(i));
                        }
                    }
                } else if (isFilterApplyType) {
                    for (int i = 0; i < MDList.size(); i++) {
                        if ((!notes.isEmpty()) && !MDList.get(i).getNotes().isEmpty() && (MDList.get(i).getNotes().contains(notes))) {
                            filtered.add(MDList.get(i));
                        }
                    }
                }
            }
            return filtered;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Assigned on the main thread, so applySort below sorts this new list whenever
                    // a flag is set.
                    filterMDList = list;
                    // With both flags off, the adapter goes back to MDList and the icon and chips
                    // are reset.
                    if (!isFilterApply && !isFilterApplyType) {
                        AdapterMD.setList(MDList);
                        btnFilter.setImageResource(R.drawable.filter);
                        if (MDList.size() > 0) {
                            MDimage.setVisibility(View.GONE);
                        } else {
                            MDimage.setVisibility(View.VISIBLE);
                        }
                        binding.cardView.setVisibility(View.GONE);
                        binding.cardView1.setVisibility(View.GONE);
                    } else {
                        AdapterMD.setList(filterMDList);
                        if (filterMDList.size() > 0) {
                            MDimage.setVisibility(View.GONE);
                        } else {
                            MDimage.setVisibility(View.VISIBLE);
                        }
                    }
                    // applySort flips isDesc on every call, so it is flipped first here to keep
                    // the current order on each refresh of the filter.
                    isDesc = !isDesc;
                    applySort();
                    progressDialog.dismissDialog();
                }));
    }

    /**
     * Reloads from the database synchronously on the calling thread and shows the full list,
     * or re-applies an active filter to it. Returns early only if onCreateView has not yet run.
     */
    public void Datachanged() {
        // MDList is null only before the first onCreateView, and AdapterMD stays null until the
        // first background read delivers.
        if(MDList == null || AdapterMD == null){
            return;
        }
        MDList.clear();
        MDList.addAll(BloodSugarDB.getMedicationDetails());
        // With a filter active, the fresh MDList is filtered again and FilterApply's subscriber
        // updates the adapter, so nothing more is done here.
        if (isFilterApply || isFilterApplyType) {
            FilterApply();
            return;
        }
        // No sort runs on this path, so the list appears in the order getMedicationDetails returns
        // it, while isDesc and the sort icon keep their last state.
        AdapterMD.setList(MDList);
        if (MDList.size() <= 0) {
            MDimage.setVisibility(View.VISIBLE);
        } else {
            MDimage.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles between ascending and descending by date-time and sorts in place. When no filter
     * is active, MDList itself is reordered, which is also the list the adapter shows after
     * Datachanged or an unfiltered FilterApply. With any filter active, filterMDList, the list
     * the adapter shows, is the one sorted.
     */
    private void applySort() {
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            btnSort.setImageResource(R.drawable.sort_down_white);
            Collections.sort((isFilterApply || isFilterApplyType) ? filterMDList : MDList, new Comparator<ModelMedication>() {
                @Override
                public int compare(ModelMedication o1, ModelMedication o2) {
                    // Long.compare orders the timestamps without subtracting them, so large
                    // differences cannot overflow an int result.
                    return Long.compare(o1.getDateTime(), o2.getDateTime());
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort((isFilterApply || isFilterApplyType) ? filterMDList : MDList, new Comparator<ModelMedication>() {
                @Override
                public int compare(ModelMedication o1, ModelMedication o2) {
                    return Long.compare(o2.getDateTime(), o1.getDateTime());
                }
            });
        }
        // The whole list is redrawn, since any position may have moved.
        AdapterMD.notifyDataSetChanged();

    }

    /**
     * True from onCreateView until the next onPause. onResume uses it to skip the reload on the
     * resume that directly follows view creation, when the background read is already filling the
     * list.
     */
    public boolean isOnCreateView = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isOnCreateView) {
            // On later resumes the list is reloaded from the database, and any active filter is
            // applied again.
            Datachanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnCreateView = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // floating is null until onCreateView runs, and this callback can come first. Showing the
        // button undoes any hide left over from scrolling.
        if (isVisibleToUser && floating != null)
            floating.show();
    }
}
