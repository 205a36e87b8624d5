package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens a date picker seeded from the fragment's shared year, month and day fields. The max date
 * is now, so a future start date cannot be picked.
 */
class StartDateClickListener implements View.OnClickListener {


    final BloodPressureFragment fragment;
    final DateRangeDialogBinding binding;

    StartDateClickListener(BloodPressureFragment fragment, DateRangeDialogBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(fragment.context, new StartDateSetListener(this), BloodPressureFragment.getYear(fragment), BloodPressureFragment.getMonth(fragment), BloodPressureFragment.getDay(fragment));

        startDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        startDatePickerDialog.show();
    }


}
