package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener endDateClickListener;

    EndDateSetListener(EndDateClickListener endDateClickListener) {
        this.endDateClickListener = endDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only the date changes; endCalendar keeps its time of day.
        endDateClickListener.fragment.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        endDateClickListener.fragment.endCalendar.set(Calendar.MONTH, month);
        endDateClickListener.fragment.endCalendar.set(Calendar.YEAR, year);
        // endMillis keeps the new value even when the check below rejects it. The check only
        // decides between a toast and a label update.
        HistoryFragment.endMillis = endDateClickListener.fragment.endCalendar.getTimeInMillis();
        // Compares exact instants, so an end on the same day but at an earlier time than the start
        // is rejected.
        if (HistoryFragment.endMillis < HistoryFragment.startMillis) {
            Toast.makeText(endDateClickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
        } else {
            endDateClickListener.dialogBinding.endDateText.setText(BackupUtils.formatDate(HistoryFragment.endMillis, UserPrefs.getDateFormat(endDateClickListener.fragment.context)));
        }
    }
}
