package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

/**
 * Writes the picked date into the fragment's startDate, keeping its time of day.
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener startDateClickListener) {
        this.clickListener = startDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


        // The month from the picker is zero-based, matching Calendar.MONTH, so it needs no
        // adjustment.
        clickListener.fragment.startDate.set(Calendar.DAY_OF_MONTH, selectedDay);
        clickListener.fragment.startDate.set(Calendar.MONTH, (selectedMonth));
        clickListener.fragment.startDate.set(Calendar.YEAR, selectedYear);
        clickListener.fragment.startMillis = clickListener.fragment.startDate.getTimeInMillis();
        // A start later than the current end is reported with a toast, and the label is left
        // unchanged.
        if (clickListener.fragment.startMillis > clickListener.fragment.endMillis) {
            Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
        } else {
            clickListener.dialogBinding.startDateText.setText(BackupUtils.formatDate(clickListener.fragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
}
