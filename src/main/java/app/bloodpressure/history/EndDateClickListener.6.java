package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

class EndDateClickListener implements View.OnClickListener {


    final BloodPressureFragment fragment;
    final DateRangeDialogBinding binding;

    EndDateClickListener(BloodPressureFragment fragment, DateRangeDialogBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Copies endDate into the shared year, month and day fields first, so the picker opens on the
     * current end date and not on the start. The max date is now.
     */
    @Override
    public void onClick(View view) {
        BloodPressureFragment.setYear(fragment, fragment.endDate.get(Calendar.YEAR));
        BloodPressureFragment.setMonth(fragment, fragment.endDate.get(Calendar.MONTH));
        BloodPressureFragment.setDay(fragment, fragment.endDate.get(Calendar.DATE));

        DatePickerDialog endDatePickerDialog = new DatePickerDialog(fragment.context, new EndDateSetListener(this), BloodPressureFragment.getYear(fragment), BloodPressureFragment.getMonth(fragment), BloodPressureFragment.getDay(fragment));

        endDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        endDatePickerDialog.show();
    }

}
