package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens a date picker for the start of the range.
 */
class StartDateClickListener implements View.OnClickListener {

    final MedicationListFragment fragment;
    final DateRangeDialogBinding binding;

    StartDateClickListener(MedicationListFragment fragment, DateRangeDialogBinding binding) {
        this.fragment = fragment;
        this.binding  = binding;
    }

    @Override
    public void onClick(View v) {

        // Seeded from the fragment's shared year/month/day, which picking a start date does not
        // update.
        DatePickerDialog dlg = new DatePickerDialog(
                fragment.context,
                new StartDateSetListener(this),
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
