package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens the end-date picker for the range dialog, starting at the current end date.
 */
class EndDateClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    final DateRangeDialogBinding dialogBinding;

    EndDateClickListener(HistoryFragment bpHistoryFragment, DateRangeDialogBinding dialogBinding) {
        this.fragment = bpHistoryFragment;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public void onClick(View view) {
        // Seeds the shared selected fields from endCalendar so the picker opens at the current end
        // date. These fields are also where the next start picker opens.
        HistoryFragment.setSelectedYear(fragment, fragment.endCalendar.get(Calendar.YEAR));
        HistoryFragment.setSelectedMonth(fragment, fragment.endCalendar.get(Calendar.MONTH));
        HistoryFragment.setSelectedDay(fragment, fragment.endCalendar.get(Calendar.DAY_OF_MONTH));

        DatePickerDialog endDatePickerDialog = new DatePickerDialog(fragment.context,
                new EndDateSetListener(this), HistoryFragment.getSelectedYear(fragment),
                HistoryFragment.getSelectedMonth(fragment), HistoryFragment.getSelectedDay(fragment));

        // Dates after now cannot be picked.
        endDatePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        endDatePickerDialog.show();
    }
}
