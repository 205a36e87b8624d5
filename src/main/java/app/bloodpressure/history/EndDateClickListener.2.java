package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens an end-date picker capped at today, starting on the current end date.
 */
class EndDateClickListener implements View.OnClickListener {
    final TemperatureHistoryFragment fragment;
    final DateRangeDialogBinding dialogBinding;

    EndDateClickListener(TemperatureHistoryFragment fragment, DateRangeDialogBinding dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public void onClick(View v) {
        // The end date is copied into the shared fields first, so the start picker opened
        // afterwards also starts on this date.
        fragment.year = fragment.endDate.get(Calendar.YEAR);
        fragment.month = fragment.endDate.get(Calendar.MONTH);
        fragment.day = fragment.endDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, new EndDateSetListener(EndDateClickListener.this), fragment.year, fragment.month, fragment.day);
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }
}
