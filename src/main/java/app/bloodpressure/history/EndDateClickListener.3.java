package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens a date picker for the end of the range.
 */
class EndDateClickListener implements View.OnClickListener {

    final MedicationListFragment fragment;
    final DateRangeDialogBinding binding;

    EndDateClickListener(MedicationListFragment fragment, DateRangeDialogBinding binding) {
        this.fragment = fragment;
        this.binding  = binding;
    }

    @Override
    public void onClick(View v) {

        // Copies the current end date into the shared fields so the picker opens on it.
        fragment.setYear(fragment.endCalendar.get(Calendar.YEAR));
        fragment.setMonth(fragment.endCalendar.get(Calendar.MONTH));
        fragment.setDay(fragment.endCalendar.get(Calendar.DAY_OF_MONTH));

        DatePickerDialog dlg = new DatePickerDialog(
                fragment.context,
                new EndDateSetListener(this),
                fragment.getYear(),
                fragment.getMonth(),
                fragment.getDay()
        );
        // Days after today cannot be picked.
        dlg.getDatePicker()
                .setMaxDate(Calendar.getInstance().getTimeInMillis());
        dlg.show();
    }
}
