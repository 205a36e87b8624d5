package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

/**
 * Applies a picked start date to the fragment's range.
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Only the date fields change, so startCalendar keeps its time of day.
        clickListener.fragment.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        clickListener.fragment.startCalendar.set(Calendar.MONTH, month);
        clickListener.fragment.startCalendar.set(Calendar.YEAR, year);

        clickListener.fragment.startMillis =
                clickListener.fragment.startCalendar.getTimeInMillis();

        // The comparison is strict, so a start equal to endMillis is accepted. A later start shows
        // a toast and leaves the label unchanged.
        if (clickListener.fragment.startMillis >
                clickListener.fragment.endMillis) {

            Toast.makeText(
                    clickListener.fragment.context,
                    "Enter valid start date ",
                    Toast.LENGTH_SHORT
            ).show();

            return;
        }

        clickListener.binding.startDateText.setText(
                BackupUtils.formatDate(
                        clickListener.fragment.startMillis,
                        UserPrefs.getDateFormat(clickListener.fragment.context)
                )
        );
    }
}
