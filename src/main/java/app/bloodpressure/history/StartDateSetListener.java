package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener calendarDateSetListener) {
        this.clickListener = calendarDateSetListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only the date changes; startCalendar keeps its time of day.
        clickListener.fragment.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        clickListener.fragment.startCalendar.set(Calendar.MONTH, month);
        clickListener.fragment.startCalendar.set(Calendar.YEAR, year);
        // startMillis keeps the new value even when the check below rejects it. The check only
        // decides between a toast and a label update.
        HistoryFragment.startMillis = clickListener.fragment.startCalendar.getTimeInMillis();
        // Compares exact instants, time of day included.
        if (HistoryFragment.startMillis > HistoryFragment.endMillis) {
            Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
        } else {
            clickListener.dialogBinding.startDateText.setText(BackupUtils.formatDate(HistoryFragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
}
