package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.time.BackupUtils;
import app.time.UserPrefs;

import java.util.Calendar;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final StartDateClickListener listener;
    StartDateSetListener(StartDateClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The calendar and startMillis are updated before the check, so a rejected date stays in
        // them. Only the label is left unchanged. The time of day is kept from the existing
        // calendar.
        listener.fragment.startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.fragment.startDate.set(Calendar.MONTH, month);
        listener.fragment.startDate.set(Calendar.YEAR, year);
        listener.fragment.startMillis = listener.fragment.startDate.getTimeInMillis() ;
        // The comparison is in milliseconds, not whole days, so the earlier time of day decides a
        // same-day range.
        if(listener.fragment.startMillis > listener.fragment.endMillis){
            Toast.makeText(listener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
            return ;
        }

        listener.binding.startDateText.setText(BackupUtils.getFormattedDate(listener.fragment.startMillis , UserPrefs.getDateFormat(listener.fragment.context)));

    }
}
