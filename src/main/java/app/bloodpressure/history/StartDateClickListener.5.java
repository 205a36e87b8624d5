package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

class StartDateClickListener implements View.OnClickListener {
    final HistoryFragment2 fragment;
    final DateRangeDialogBinding binding;
    StartDateClickListener(HistoryFragment2 fragment , DateRangeDialogBinding binding){
        this.fragment = fragment ;
        this.binding = binding ;
    }
    @Override
    public void onClick(View v) {
        // Opens on the fragment's shared year, month and day. EndDateClickListener also sets
        // these, so the picker may open on the end date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.context,
                new StartDateSetListener(this), HistoryFragment2.getYear(fragment), HistoryFragment2.getMonth(fragment),
                HistoryFragment2.getDay(fragment));
        // A start date cannot be in the future.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }
}
