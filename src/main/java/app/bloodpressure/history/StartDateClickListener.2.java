package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens a start-date picker capped at today. Its initial date comes from the fragment's shared
 * year, month and day fields.
 */
class StartDateClickListener implements View.OnClickListener {
    final TemperatureHistoryFragment fragment;
    final DateRangeDialogBinding dialogBinding;

    StartDateClickListener(TemperatureHistoryFragment fragment, DateRangeDialogBinding dialogBinding) {
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context, new StartDateSetListener(StartDateClickListener.this),
                fragment.year, fragment.month, fragment.day);

        // Set maximum date to the current date
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        datePickerDialog.show();
    }
}
