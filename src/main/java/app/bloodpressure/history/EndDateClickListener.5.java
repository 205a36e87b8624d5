package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

class EndDateClickListener implements View.OnClickListener {

    final HistoryFragment2 fragment;
    final DateRangeDialogBinding binding;
    EndDateClickListener(HistoryFragment2 fragment ,  DateRangeDialogBinding binding){
        this.fragment = fragment ;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // Copies the current end date into the shared year, month and day so the picker opens on
        // it. The start picker also reads these fields afterwards.
        HistoryFragment2.setYear(fragment , fragment.endDate.get(Calendar.YEAR)) ;
        HistoryFragment2.setMonth(fragment , fragment.endDate.get(Calendar.MONTH));
        HistoryFragment2.setDay(fragment  , fragment.endDate.get(Calendar.DAY_OF_MONTH));

        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context,
                new EndDateSetListener(this), HistoryFragment2.getYear(fragment), HistoryFragment2.getMonth(fragment),
                HistoryFragment2.getDay(fragment));
        // An end date cannot be in the future.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }
}
