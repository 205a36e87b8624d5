package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.time.BackupUtils;
import app.time.UserPrefs;

import java.util.Calendar;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EndDateClickListener listener;
    EndDateSetListener(EndDateClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The calendar and endMillis are updated before the check, so a rejected date stays in
        // them. Only the label is left unchanged. The time of day is kept from the existing
        // calendar.
        listener.fragment.endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.fragment.endDate.set(Calendar.MONTH, month);
        listener.fragment.endDate.set(Calendar.YEAR, year);
        listener.fragment.endMillis = listener.fragment.endDate.getTimeInMillis() ;
        // The comparison is in milliseconds, so on the same day the end must not be earlier in the
        // day than the start.
        if(listener.fragment.endMillis < listener.fragment.startMillis){
            Toast.makeText(listener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
            return ;
        }
        listener.binding.endDateText.setText(BackupUtils.getFormattedDate(listener.fragment.endMillis, UserPrefs.getDateFormat(listener.fragment.context)));

    }
}
