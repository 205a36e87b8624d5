package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens the start-date picker for the range dialog, starting from the fragment's shared selected
 * fields.
 */
class StartDateClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    final DateRangeDialogBinding dialogBinding;

    StartDateClickListener(HistoryFragment bpHistoryFragment, DateRangeDialogBinding dialogBinding) {
        this.fragment = bpHistoryFragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public void onClick(View view) {
        // Unlike the end picker, the selected fields are not re-seeded here, so the picker opens
        // at whatever date was last stored.
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(fragment.context,
                new StartDateSetListener(this), HistoryFragment.getSelectedYear(fragment),
                HistoryFragment.getSelectedMonth(fragment), HistoryFragment.getSelectedDay(fragment));
        // Dates after now cannot be picked.
        startDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        startDatePickerDialog.show();
    }
}
