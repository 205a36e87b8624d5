/*
 * Lists stored blood oxygen readings and lets the user add, edit, filter and sort them.
 * onCreateView loads the records from DatabaseBloodSugar on a single background thread into
 * oxygenList, and only then builds the adapter; Datachanged later reloads the same list on the
 * main thread after edits or resumes. Filtering combines a date range kept in startCalendar and
 * endCalender with a note substring kept in notes. The flags isFilterApply and isFilterApplyType
 * decide whether oxygenList or filteroxygenList is shown and sorted. FilterApply computes
 * filteroxygenList off the main thread, swaps it into the adapter, then reapplies the current sort
 * direction.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBloodOxygen;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.BloodOxygenAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelBloodOxygenData;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.DialogFilterBinding;
import com.lanletec.bloodsugar.tracker.databinding.FragmentBloodOxygenBinding;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;
import com.lanletec.bloodsugar.tracker.utils.AppPref;
import com.lanletec.bloodsugar.tracker.utils.RecyclerItemClick;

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

public class BloodOxygen extends Fragment {
    /**
     * Static, so it holds the no-data image of whichever instance created its view last; it is
     * made visible whenever the list being shown is empty.
     */
    public static ImageView BOimage;
    Context context;
    View view;
    FragmentBloodOxygenBinding binding;
    DatabaseBloodSugar BloodSugarDB;
    /**
     * oxygenList mirrors every stored reading. filteroxygenList holds the latest filter result;
     * FilterApply replaces it with a new list, while applySort reorders it in place.
     */
    ArrayList<ModelBloodOxygenData> oxygenList, filteroxygenList;
    /**
     * True from onCreateView until the next onPause, so the first onResume after creation skips a
     * reload that the background load already covers.
     */
    public boolean isOnCreateView = false;
    BloodOxygenAdapter adapter;
    /**
     * Filter bounds. startDate and endDate mirror their millisecond values, and FilterApply
     * compares against those.
     */
    Calendar startCalendar, endCalender;
    long startDate, endDate;
    /**
     * Scratch values used to seed the date pickers.
     */
    private int mYear, mMonth, mDay;
    /**
     * Note text to search for; an empty string means no note filter.
     */
    String notes;
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * The most recent filter subscription, kept so that the next run can drop it.
     */
    private Disposable filterRun;
    ProgressDialog progressDialog;
    /**
     * isFilterApply marks an active date range and isFilterApplyType an active note filter. isDesc
     * is the direction the list was last sorted in, and it starts as newest first.
     */
    boolean isFilterApply = false, isFilterApplyType = false, isDesc = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_blood_oxygen, container, false);
        view = binding.getRoot();
        context = getContext();
        BloodSugarDB = new DatabaseBloodSugar(context);
        progressDialog = new ProgressDialog(getActivity());
        oxygenList = new ArrayList<>();
        filteroxygenList = new ArrayList<>();
        isOnCreateView = true;
        BOimage = view.findViewById(R.id.nodata);

        binding.floating.setOnClickListener(v -> {

            Intent intent = new Intent(context, CreateBloodOxygen.class);
            // On RESULT_OK the filters are cleared before the reload, so the new reading appears
            // in the full list.
            MainActivity.activityLauncher.launch(intent, activityResult -> {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {

                    clearFilter();
                    Datachanged();
                }
            });
        });

        // Records are added on Schedulers.single(), the same thread FilterApply uses, and the
        // adapter is built only afterwards on the main thread. Until then adapter is null and
        // Datachanged returns early.
        disposable.add(Observable.fromCallable(() -> {
                    oxygenList.addAll(BloodSugarDB.getBloodOxygenList());
                    return false;
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {

                    setAdapter();
                    BOimage.setVisibility(oxygenList.size() <= 0? View.VISIBLE : View.GONE);

                }));

        binding.btnFilter.setOnClickListener(v -> {
            openFilterDialog();
        });

        // Closing the date chip clears only the date filter. The icon stays filled while a note
        // filter remains, and FilterApply recomputes the list from whatever filter is left.
        binding.imgClose.setOnClickListener(v -> {
            isFilterApply = false;
            if (isFilterApplyType) {
                binding.btnFilter.setImageResource(R.drawable.filter1);
            } else {
                binding.btnFilter.setImageResource(R.drawable.filter);
            }
            FilterApply();
            BOimage.setVisibility(filteroxygenList.size() > 0 ? View.GONE : View.VISIBLE);
            binding.cardView.setVisibility(View.GONE);
        });

        // Closing the note chip clears the note text and its flag; any date filter stays active.
        binding.imgMeasuredClose.setOnClickListener(v -> {
            if (isFilterApply) {
                binding.btnFilter.setImageResource(R.drawable.filter1);
            } else {
                binding.btnFilter.setImageResource(R.drawable.filter);
            }
            notes = "";
            isFilterApplyType = false;
            FilterApply();
            BOimage.setVisibility(filteroxygenList.size() > 0 ? View.GONE : View.VISIBLE);
            binding.cardView1.setVisibility(View.GONE);
        });

        binding.btnSort.setOnClickListener(id -> {
            applySort();
        });

        // The default range runs from the first day of this month to now.
        setStartDateForFilter();
        setEndDateForFilter();

        return binding.getRoot();
    }

    /**
     * Builds the adapter over oxygenList and wires taps to the edit screen. It runs once, after
     * the initial load; later list swaps go through adapter.setBSList.
     */
    private void setAdapter() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BloodOxygenAdapter((Activity) context, oxygenList, new RecyclerItemClick() {
            @Override
            public void onClick(int position, int id) {
                Intent intent = new Intent(context, CreateBloodOxygen.class);
                // The tapped item comes from adapter.getList(), the list currently shown, so a
                // position in a filtered list picks the matching reading.
                intent.putExtra("BS", (Parcelable) adapter.getList().get(position));
                intent.putExtra("Edit", true);
                MainActivity.activityLauncher.launch(intent, activityResult -> {
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        // Filters are kept and no reload happens only when both a date range and a
                        // note filter are active. In every other case the filters are cleared and
                        // the data reloaded.
                        if (!isFilterApplyType || !isFilterApply) {
                            clearFilter();
                            Datachanged();
                        }
                    }
                });
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the add button and scrolling up shows it again.
                // The visibility checks make each call happen only when the state actually
                // changes.
                if (dy > 0 && binding.floating.getVisibility() == View.VISIBLE) {
                    binding.floating.hide();
                } else if (dy < 0 && binding.floating.getVisibility() != View.VISIBLE) {
                    binding.floating.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume except the one right after onCreateView, whose data comes from
        // the background load.
        if (!isOnCreateView)
            Datachanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnCreateView = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes pending loads and filter runs so their callbacks never touch a
        // destroyed view. Unlike dispose(), it leaves the container usable when the view is
        // created again.
        disposable.clear();
    }

    /**
     * Sets the start bound to day 1 of the current month and keeps the current time of day: at 15
     * March 14:30 it yields 1 March 14:30. FilterApply truncates to whole days, so the time part
     * does not change the result.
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
     * Resets both filters, the chips and the default date range, but leaves the shown list alone.
     * Callers follow it with Datachanged, which reloads the data and shows the full list.
     */
    private void clearFilter() {
        binding.btnFilter.setImageResource(R.drawable.filter);
        isFilterApply = false;
        isFilterApplyType = false;
        binding.cardView.setVisibility(View.GONE);
        binding.cardView1.setVisibility(View.GONE);
        setStartDateForFilter();
        setEndDateForFilter();
    }

    /**
     * Each call flips isDesc and sorts in place: filteroxygenList if any filter is active,
     * otherwise oxygenList. When isDesc was true it sorts oldest first, and when it was false it
     * sorts newest first. The adapter is then told the whole data set changed.
     */
    private void applySort() {
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            // The down icon marks ascending order and the up icon descending.
            binding.btnSort.setImageResource(R.drawable.sort_down_white);

            Collections.sort(isFilterApply || isFilterApplyType ? filteroxygenList : oxygenList, new Comparator<ModelBloodOxygenData>() {
                @Override
                public int compare(ModelBloodOxygenData o1, ModelBloodOxygenData o2) {
                    return Long.compare(o1.getDateTime(), o2.getDateTime());
                }
            });

        } else {
            Log.d("TAG", "compare: desc");
            binding.btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort(isFilterApply || isFilterApplyType ? filteroxygenList : oxygenList, new Comparator<ModelBloodOxygenData>() {
                @Override
                public int compare(ModelBloodOxygenData o1, ModelBloodOxygenData o2) {
                    return Long.compare(o2.getDateTime(), o1.getDateTime());
                }
            });
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The end bound is the current moment, so readings up to now fall inside the default range.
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
     * Builds a new dialog on each call. The date rows show the current bounds and the note field
     * starts empty, so pressing Apply with no text drops any earlier note filter.
     */
    private void openFilterDialog() {
        DialogFilterBinding dialogFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogFilterBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        dialogFilterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(), AppPref.getDateFormat(context)));
        dialogFilterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(), AppPref.getDateFormat(context)));

        dialogFilterBinding.llStartDate.setOnClickListener(v -> {
            // Seeds the start picker from startCalendar, so it opens on the current start date.
            mYear = startCalendar.get(Calendar.YEAR);
            mMonth = startCalendar.get(Calendar.MONTH);
            mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Only the date fields change, and the time of day from
                            // setStartDateForFilter stays. The calendar is restored when the
                            // toast rejects the date.
                            long previousStart = startCalendar.getTimeInMillis();
                            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            startCalendar.set(Calendar.MONTH, month);
                            startCalendar.set(Calendar.YEAR, year);

                            startDate = startCalendar.getTimeInMillis();

                            if (startDate > endDate) {
                                startCalendar.setTimeInMillis(previousStart);
                                startDate = previousStart;
                                Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                            } else {
                                dialogFilterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));
                            }
                        }
                    }, mYear, mMonth, mDay);
            // Dates after today cannot be picked; the end picker has the same limit.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });

        dialogFilterBinding.llEndDate.setOnClickListener(v -> {
            mYear = endCalender.get(Calendar.YEAR);
            mMonth = endCalender.get(Calendar.MONTH);
            mDay = endCalender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Works like the start picker: only the date fields change, and a date
                            // before startDate is undone by restoring previousEnd.
                            long previousEnd = endCalender.getTimeInMillis();
                            endCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            endCalender.set(Calendar.MONTH, month);
                            endCalender.set(Calendar.YEAR, year);

                            endDate = endCalender.getTimeInMillis();

                            if (endDate < startDate) {
                                endCalender.setTimeInMillis(previousEnd);
                                endDate = previousEnd;
                                Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                            } else {
                                dialogFilterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.show();
        });

        // Reset clears both filters and reloads, which shows the full list.
        dialogFilterBinding.cardReset.setOnClickListener(v -> {
            dialog.dismiss();
            clearFilter();
            Datachanged();
        });

        // Apply always turns the date filter on, and turns the note filter on only when the
        // trimmed text is non-empty. With text "walk" and the default range, the kept readings are
        // those from the first of this month to today whose note contains "walk".
        dialogFilterBinding.cardApply.setOnClickListener(v -> {
            dialog.dismiss();
            notes = dialogFilterBinding.ACNotes.getText().toString().trim();

            if (!notes.isEmpty()) {
                isFilterApplyType = true;
            } else {
                isFilterApplyType = false;
            }
            isFilterApply = true;
            FilterApply();

            binding.btnFilter.setImageResource(R.drawable.filter1);
            binding.cardView.setVisibility(View.VISIBLE);
            binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
            // The date chip shows the chosen range and the note chip shows the note text.
            String filterText = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)) + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));
            binding.tvFilterName.setText(filterText);
            binding.tvMeasuredName.setText(notes);
        });
    }

    /**
     * Shows the progress dialog, then computes the filtered list on the single background thread.
     * On the main thread it swaps the result into the adapter and re-sorts. The dialog is
     * dismissed only in that callback.
     */
    public void FilterApply() {
        progressDialog.showDialog();

        // Only the previous filter run is disposed, so a newer run replaces an older one instead
        // of racing it. Runs share one thread with the first load, so they follow that load.
        if (filterRun != null) {
            disposable.remove(filterRun);
        }
        filterRun = Observable.fromCallable(() -> {
                    // This callback runs on a background thread, reads oxygenList and fills a new
                    // list. filteroxygenList is only replaced in the main thread callback below.
                    ArrayList<ModelBloodOxygenData> result = new ArrayList<>();
                    // Date only: keeps readings whose day lies between the start and end days,
                    // inclusive. getOnlyDate reduces both sides to local midnight, so a reading at
                    // 09:00 on the start day passes even when startDate holds 14:30.
                    if (isFilterApply && !isFilterApplyType) {
                        for (int j = 0; j < oxygenList.size(); j++) {
                            if (getOnlyDate(oxygenList.get(j).getDateTime()) >= getOnlyDate(startDate) && getOnlyDate(oxygenList.get(j).getDateTime()) <= getOnlyDate(endDate)) {
                                result.add(oxygenList.get(j));
                            }
                        }
                    } else if (isFilterApplyType && isFilterApply) {
                        // Date and note: applies the same date test, then a case-sensitive
                        // substring match of notes in the reading's note, so "walk" matches "after
                        // walk" but not "Walk".
                        for (int j = 0; j < oxygenList.size(); j++) {
                            if (getOnlyDate(oxygenList.get(j).getDateTime()) >= getOnlyDate(startDate) && getOnlyDate(oxygenList.get(j).getDateTime()) <= getOnlyDate(endDate)) {
                                if (!notes.isEmpty() && !oxygenList.get(j).getNote().isEmpty() && oxygenList.get(j).getNote().contains(notes)) {
                                    result.add(oxygenList.get(j));
                                }
                            }
                        }
                    } else if (isFilterApplyType) {
                        // Note only: the substring match with no date test. When neither flag is
                        // set, no branch runs and the result stays empty.
                        for (int j = 0; j < oxygenList.size(); j++) {
                            if (!notes.isEmpty() && !oxygenList.get(j).getNote().isEmpty() && oxygenList.get(j).getNote().contains(notes)) {
                                result.add(oxygenList.get(j));
                            }
                        }
                    }
                    return result;
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    filteroxygenList = b;

                    // With no filter active, the full list is shown and the chips and icon are
                    // reset.
                    if (!isFilterApply && !isFilterApplyType) {
                        adapter.setBSList(oxygenList);
                        binding.btnFilter.setImageResource(R.drawable.filter);
                        BOimage.setVisibility(oxygenList.size() > 0 ? View.GONE : View.VISIBLE);
                        binding.cardView.setVisibility(View.GONE);
                        binding.cardView1.setVisibility(View.GONE);
                    } else {
                        adapter.setBSList(filteroxygenList);
                        BOimage.setVisibility(filteroxygenList.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    // applySort flips isDesc on every call, so it is flipped back first to keep
                    // the direction the list was last sorted in.
                    isDesc = !isDesc;
                    applySort();
                    progressDialog.dismissDialog();
                });
        disposable.add(filterRun);
    }

    // Strips the time of day, leaving midnight of the same date.
    public static long getOnlyDate(long time) throws ParseException {
        // The round trip through a dd/MM/yyyy string uses the default time zone, so the result is
        // local midnight: 1 March 14:30 gives 1 March 00:00. A new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = sdf.format(time);
        sdf.setLenient(false);
        Date date = sdf.parse(dateString);
        return date.getTime();
    }


    /**
     * Reloads oxygenList from the database on the calling thread and refills it in place, so the
     * list object stays the same. It returns early until setAdapter has run.
     */
    public void Datachanged() {
        if (oxygenList == null || adapter == null){
            return;
        }
        oxygenList.clear();
        oxygenList.addAll(BloodSugarDB.getBloodOxygenList());
        // Points the adapter back at the full list, or reruns the active filter on the new data.
        if (isFilterApply || isFilterApplyType) {
            FilterApply();
        } else {
            adapter.setBSList(oxygenList);
        }
        // Reflects the full list. When a filter is active, the FilterApply callback later sets
        // this again from the filtered list.
        BOimage.setVisibility(oxygenList.size() <= 0 ? View.VISIBLE : View.GONE);
    }

}
