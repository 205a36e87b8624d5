/*
 * Lists body-temperature records from the database, with a filter by date range and note text and
 * a toggle between oldest-first and newest-first by date-time. onCreateView loads the records on a
 * background scheduler and builds the adapter on the main thread. Add and edit screens are opened
 * through MainActivity.activityLauncher, and on RESULT_OK the list is reloaded through
 * Datachanged. FilterApply builds the filtered list off the main thread, hands it to the adapter
 * and then calls applySort, which sorts the shown list in place. The filter state is shared by the
 * filter dialog, the two close buttons on the filter cards and the filter job: isFilterApply for
 * the date range, isFilterApplyType for the note, plus startDate, endDate and notes.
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
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.Activities.CreateBodyTemperatureDetail;
import com.lanletec.bloodsugar.tracker.Activities.MainActivity;
import com.lanletec.bloodsugar.tracker.Adapters.BodyTemperatureAdapter;
import com.lanletec.bloodsugar.tracker.Models.ModelBodyTemperature;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.DialogFilterBinding;
import com.lanletec.bloodsugar.tracker.databinding.FragmentBodyTempratureBinding;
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

public class BodyTemperature extends Fragment {
    DatabaseBloodSugar BloodSugarDB;
    BodyTemperatureAdapter adapter;
    ArrayList<ModelBodyTemperature> BTList;
    FragmentBodyTempratureBinding binding;
    View view;
    /**
     * Static, so it holds the no-data image of whichever instance ran onCreateView last; it is
     * shown whenever the displayed list is empty.
     */
    public static ImageView BTimage;
    Context context;
    /**
     * Set in onCreateView and cleared in onPause, so the first onResume after the view is built
     * skips the reload that the first load already covers, and later resumes reload.
     */
    public boolean isOnCreateView = false;
    /**
     * Initial date for the date pickers. Each setter below overwrites them, so after both run they
     * hold today. The end picker resets them from endCalender before opening, but the start picker
     * uses whatever values were stored last.
     */
    private int mYear, mMonth, mDay;
    Calendar startCalendar, endCalender;
    /**
     * Filter bounds in epoch milliseconds, compared only by day through getOnlyDate.
     */
    long startDate, endDate;
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * The running filter job, kept so the next FilterApply can remove it from disposable.
     */
    private Disposable filterRun;
    ArrayList<ModelBodyTemperature> filterBTDataList;
    /**
     * isFilterApply means the date range is active and isFilterApplyType means the note text is
     * active; FilterApply picks its branch from the pair.
     */
    boolean isFilterApply = false;
    boolean isFilterApplyType = false;
    String notes;
    ProgressDialog progressDialog;
    /**
     * Starts true, so the first applySort call sorts oldest-first.
     */
    boolean isDesc = true;

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first one reload, so changes made on other screens appear when
        // the user comes back.
        if (!isOnCreateView) {
            Datachanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnCreateView = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending load and filter jobs so their callbacks never touch this
        // view's binding, and unlike dispose it lets a recreated view add new jobs.
        disposable.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_body_temprature, container, false);
        context = getContext();
        view = binding.getRoot();
        // A new database helper is made for each created view.
        BloodSugarDB = new DatabaseBloodSugar(context);
        progressDialog = new ProgressDialog(getActivity());
        BTList = new ArrayList<>();
        filterBTDataList = new ArrayList<>();
        isOnCreateView = true;
        BTimage = view.findViewById(R.id.nodata);
        // The first load runs on the single scheduler, and the adapter is built only in the
        // main-thread callback. Until that callback runs, adapter is null, so Datachanged and
        // applySort must not run before then; FilterApply shares the scheduler and follows it.
        disposable.add(Observable.fromCallable(() -> {

                    // Runs off the main thread; the Boolean result is ignored and only signals
                    // that loading finished.
                    BTList.addAll(BloodSugarDB.getBodyTemperatureList());
                    return false;
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    setAdapter();
                    // The no-data image shows when the database returned no rows.
                    BTimage.setVisibility(BTList.size() > 0 ? View.GONE : View.VISIBLE);

                }));
        binding.floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateBodyTemperatureDetail.class);
                // A new record is shown unfiltered: any filter is dropped and the list is reloaded
                // from the database.
                MainActivity.activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        clearFilter();
                        Datachanged();
                    }
                });
            }
        });
        binding.btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterDialog();
            }
        });

        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the date card drops only the date range. The icon stays filled if the
                // note filter is still on, and FilterApply reruns with the note alone or shows the
                // full list.
                isFilterApply = false;
                if (isFilterApplyType) {
                    binding.btnFilter.setImageResource(R.drawable.filter1);
                } else binding.btnFilter.setImageResource(R.drawable.filter);
                FilterApply();
                BTimage.setVisibility(filterBTDataList.size() > 0 ? View.GONE : View.VISIBLE);

                binding.cardView.setVisibility(View.GONE);
            }
        });

        binding.imgMeasuredClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilterApply) {
                    binding.btnFilter.setImageResource(R.drawable.filter1);
                } else binding.btnFilter.setImageResource(R.drawable.filter);

                // Empty notes together with isFilterApplyType false leaves only the date filter,
                // or no filter at all.
                notes = "";
                isFilterApplyType = false;
                FilterApply();
                BTimage.setVisibility(filterBTDataList.size() > 0 ? View.GONE : View.VISIBLE);

                binding.cardView1.setVisibility(View.GONE);
            }
        });
        binding.btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySort();
            }
        });
        // The default range runs from the first day of the current month to now.
        setStartDateForFilter();
        setEndDateForFilter();
        return binding.getRoot();

    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Row clicks look the record up in the adapter's own list rather than BTList, since the
        // adapter may be showing filterBTDataList.
        adapter = new BodyTemperatureAdapter((Activity) context, BTList, new RecyclerItemClick() {
            @Override
            public void onClick(int position, int subPosition) {
                Intent intent = new Intent(context, CreateBodyTemperatureDetail.class);
                intent.putExtra("BS", (Parcelable) adapter.getList().get(position));
                intent.putExtra("Edit", true);
                MainActivity.activityLauncher.launch(intent, result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // When both the date and note filters are active, nothing is cleared or
                        // reloaded after an edit; in every other case the filter is cleared and
                        // the list reloaded.
                        if (!(isFilterApplyType && isFilterApply)) {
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
                // Scrolling down (positive dy) hides the add button and scrolling up shows it
                // again; the visibility checks avoid repeating the animation.
                if (dy > 0 && binding.floating.getVisibility() == View.VISIBLE) {
                    binding.floating.hide();
                } else if (dy < 0 && binding.floating.getVisibility() != View.VISIBLE) {
                    binding.floating.show();
                }
            }
        });
    }

    public void setStartDateForFilter() {
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        mYear = startCalendar.get(Calendar.YEAR);
        mMonth = startCalendar.get(Calendar.MONTH);
        // Only the day changes, so the time of day is kept: at 14:30 this yields the 1st of the
        // month at 14:30. The filter compares whole days, so the time does not matter.
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startDate = startCalendar.getTimeInMillis();
    }

    public void setEndDateForFilter() {
        endCalender = Calendar.getInstance();
        endCalender.setTimeInMillis(System.currentTimeMillis());
        mYear = endCalender.get(Calendar.YEAR);
        mMonth = endCalender.get(Calendar.MONTH);
        // endDate is the current moment; getOnlyDate rounds it to today's midnight, so all of
        // today is still included.
        mDay = endCalender.get(Calendar.DAY_OF_MONTH);
        endDate = endCalender.getTimeInMillis();
    }

    private void openFilterDialog() {
        DialogFilterBinding filterBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter, null, false);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(filterBinding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            // Makes the dialog full width; the transparent background lets the layout's own shape
            // show.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }
        dialog.show();
        // Dates are shown in the user's chosen format read from AppPref.
        filterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startCalendar.getTimeInMillis(), AppPref.getDateFormat(context)));
        filterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endCalender.getTimeInMillis(), AppPref.getDateFormat(context)));

        filterBinding.llStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year1, int month,
                                          int day) {
                        // The picked day is written back into the shared startCalendar and
                        // startDate, and both are restored when the toast rejects it.
                        long previousStart = startCalendar.getTimeInMillis();
                        // Calendar fields are set one at a time on the shared calendar, which
                        // keeps its time of day.
                        startCalendar.set(Calendar.DAY_OF_MONTH, day);
                        startCalendar.set(Calendar.MONTH, month);
                        startCalendar.set(Calendar.YEAR, year1);
                        startDate = startCalendar.getTimeInMillis();

                        // A start after the end is rejected. Equal days are allowed, and the end
                        // day cannot be in the future because of the max date below.
                        if (startDate > endDate) {
                            startCalendar.setTimeInMillis(previousStart);
                            startDate = previousStart;
                            Toast.makeText(context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                        } else {
                            filterBinding.txtStartDate.setText(AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context)));

                        }
                    }

                }, mYear, mMonth, mDay);
                // Days after today cannot be picked in either picker.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        filterBinding.llEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the current end day.
                mYear = endCalender.get(Calendar.YEAR);
                mMonth = endCalender.get(Calendar.MONTH);
                mDay = endCalender.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year1, int month,
                                          int day) {
                        long previousEnd = endCalender.getTimeInMillis();
                        endCalender.set(Calendar.DAY_OF_MONTH, day);
                        endCalender.set(Calendar.MONTH, month);
                        endCalender.set(Calendar.YEAR, year1);
                        endDate = endCalender.getTimeInMillis();

                        // An end before the start is rejected, and the previous end is restored so
                        // the range stays ordered.
                        if (endDate < startDate) {
                            endCalender.setTimeInMillis(previousEnd);
                            endDate = previousEnd;
                            Toast.makeText(context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                        } else {
                            filterBinding.txtEndDate.setText(AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context)));
                        }
                    }

                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });


        filterBinding.cardReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset dismisses the dialog, restores the default range and reloads the full list
                // from the database.
                dialog.dismiss();
                clearFilter();
                Datachanged();
            }
        });
        filterBinding.cardApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is trimmed, so whitespace-only input counts as no note filter.
                notes = filterBinding.ACNotes.getText().toString().trim();

                isFilterApplyType = !notes.isEmpty();
                // Apply always turns on the date filter, even when the range was left at its
                // defaults.
                isFilterApply = true;
                FilterApply();
                binding.btnFilter.setImageResource(R.drawable.filter1);
                binding.cardView.setVisibility(View.VISIBLE);
                // The note card shows only when note text was given.
                binding.cardView1.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
                String fromToDate = AppConstants.getFormattedDate(startDate, AppPref.getDateFormat(context))
                        + " to " + AppConstants.getFormattedDate(endDate, AppPref.getDateFormat(context));
                binding.tvFilterName.setText(fromToDate);
                binding.tvMeasuredName.setText(notes);


            }
        });
    }

    private void clearFilter() {
        // Only the state and the cards are reset; the list is not refreshed, so callers follow
        // with Datachanged.
        binding.btnFilter.setImageResource(R.drawable.filter);
        isFilterApply = false;
        isFilterApplyType = false;
        binding.cardView.setVisibility(View.GONE);
        binding.cardView1.setVisibility(View.GONE);
        setStartDateForFilter();
        setEndDateForFilter();
    }

    public void FilterApply() {
        // The dialog stays up until the job's callback dismisses it.
        progressDialog.showDialog();
        // Only the previous filter job is disposed before a new one starts, so an older result
        // cannot overwrite a newer one. Jobs share one thread with the first load, so they
        // follow it.
        if (filterRun != null) {
            disposable.remove(filterRun);
        }
        filterRun = Observable.fromCallable(() -> {
                    // This runs on a background thread while reading BTList and the filter fields,
                    // which the main thread can also change. It fills a new list; filterBTDataList
                    // is only replaced in the main-thread callback below.
                    ArrayList<ModelBodyTemperature> result = new ArrayList<>();
                    // There are three branches: date only, date plus note, and note only. With
                    // both flags false none runs and the result stays empty, and the callback then
                    // shows BTList.
                    if (isFilterApply && !isFilterApplyType) {

                        for (int i = 0; i < BTList.size(); i++) {
                            // Both bounds are inclusive by day: a record at 23:50 on the end day
                            // passes, since both sides are rounded to midnight first.
                            if (getOnlyDate(BTList.get(i).getDateTime()) >= getOnlyDate(startDate) && getOnlyDate(BTList.get(i).getDateTime()) <= getOnlyDate(endDate))
                                result.add(BTList.get(i));

                        }
                    } else if ((isFilterApplyType) && isFilterApply) {

                        for (int i = 0; i < BTList.size(); i++) {
                            if (getOnlyDate(BTList.get(i).getDateTime()) >= getOnlyDate(startDate) && getOnlyDate(BTList.get(i).getDateTime()) <= getOnlyDate(endDate))
                                if (!notes.isEmpty() && !BTList.get(i).getNote().isEmpty() && BTList.get(i).getNote().contains(notes))
                                    result.add(BTList.get(i));

                        }
                    } else if (isFilterApplyType) {

                        for (int i = 0; i < BTList.size(); i++) {
                            if (!notes.isEmpty() && !BTList.get(i).getNote().isEmpty() && BTList.get(i).getNote().contains(notes))
                                result.add(BTList.get(i));

                        }
                    }

                    return result;
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The new list replaces filterBTDataList here on the main thread, which is
                    // also where applySort reads it.
                    filterBTDataList = list;
                    if (!isFilterApply && !isFilterApplyType) {
                        // With no filter left, the full list is restored and the filter icon and
                        // both cards are reset.
                        adapter.setBSList(BTList);
                        binding.btnFilter.setImageResource(R.drawable.filter);
                        BTimage.setVisibility(BTList.size() > 0 ? View.GONE : View.VISIBLE);
                        binding.cardView.setVisibility(View.GONE);
                        binding.cardView1.setVisibility(View.GONE);
                    } else {
                        adapter.setBSList(filterBTDataList);
                        BTimage.setVisibility(filterBTDataList.size() > 0 ? View.GONE : View.VISIBLE);

                    }
                    // applySort flips the sort direction each time it runs, so it is flipped first
                    // to keep the current order on every filter change.
                    isDesc = !isDesc;
                    applySort();
                    progressDialog.dismissDialog();

                });
        disposable.add(filterRun);
    }

    /**
     * Returns midnight, in the default time zone, of the given instant's day. The value is found
     * by formatting to dd/MM/yyyy and parsing back. A new formatter is made on each call because
     * SimpleDateFormat is not thread-safe and this runs off the main thread.
     */
    public static long getOnlyDate(long dateTime) throws ParseException {
        // The pattern keeps only day, month and year, so parsing gives midnight: an instant at
        // 14:30 on some day formats to that day's string and parses back to 00:00 the same day.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = formatter.format(dateTime);
        // Leniency only affects parse, and the string being parsed was just made by this same
        // formatter.
        formatter.setLenient(false);
        Date oldDate = formatter.parse(dateString);
        return oldDate.getTime();
    }

    public void Datachanged() {
        // BTList is null before onCreateView and the adapter until the first background load
        // finishes, so calls that arrive before then do nothing.
        if (BTList == null || adapter == null) return;
        // Unlike the first load, this query runs on the calling thread.
        BTList.clear();
        BTList.addAll(BloodSugarDB.getBodyTemperatureList());
        // Shows the full list, without reapplying the chosen sort order, or reruns the active
        // filter on the new data.
        if (isFilterApply || isFilterApplyType) {
            FilterApply();
        } else {
            adapter.setBSList(BTList);
        }
        // The image follows the full list even when a filter is active; when FilterApply runs, its
        // callback sets it again from the filtered list.
        BTimage.setVisibility(BTList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void applySort() {
        // isDesc true means the list is now newest-first, so this branch switches to oldest-first
        // and records that.
        if (isDesc) {
            Log.d("TAG", "compare: asc");
            isDesc = false;
            // The down icon marks oldest-first and the up icon marks newest-first.
            binding.btnSort.setImageResource(R.drawable.sort_down_white);
            // Either filter picks filterBTDataList, the list the adapter shows while a filter is
            // active.
            Collections.sort((isFilterApply || isFilterApplyType) ? filterBTDataList : BTList, new Comparator<ModelBodyTemperature>() {
                @Override
                public int compare(ModelBodyTemperature idText1, ModelBodyTemperature idText2) {
                    long l1 = idText1.getDateTime();
                    long l2 = idText2.getDateTime();
                    // Long.compare avoids the overflow that subtracting two epoch values cast to
                    // int could cause.
                    return Long.compare(l1, l2);
                }
            });
        } else {
            Log.d("TAG", "compare: desc");
            binding.btnSort.setImageResource(R.drawable.sort_up_white);
            isDesc = true;
            Collections.sort((isFilterApply || isFilterApplyType) ? filterBTDataList : BTList, new Comparator<ModelBodyTemperature>() {
                @Override
                public int compare(ModelBodyTemperature idText1, ModelBodyTemperature idText2) {
                    long l1 = idText1.getDateTime();
                    long l2 = idText2.getDateTime();
                    // The arguments are swapped to give newest first.
                    return Long.compare(l2, l1);
                }
            });
        }
        // The sort reorders the list the adapter holds in place, so a full refresh is needed to
        // redraw it.
        adapter.notifyDataSetChanged();
    }

}
