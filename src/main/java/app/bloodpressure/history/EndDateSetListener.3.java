package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

/**
 * Applies a picked end date to the fragment's range.
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EndDateClickListener clickListener;

    EndDateSetListener(EndDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Only the date fields change, so endCalendar keeps its time of day.
        clickListener.fragment.endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        clickListener.fragment.endCalendar.set(Calendar.MONTH, month);
        clickListener.fragment.endCalendar.set(Calendar.YEAR, year);

        clickListener.fragment.endMillis = clickListener.fragment.endCalendar.getTimeInMillis();

        // The comparison is strict, so an end equal to startMillis is accepted. An earlier end
        // shows a toast and leaves the label unchanged.
        if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {

            Toast.makeText(clickListener.fragment.context,
                    "Enter valid end date ",
                    Toast.LENGTH_SHORT).show();

            return;
        }

        clickListener.binding.endDateText.setText(
                BackupUtils.formatDate(clickListener.fragment.endMillis,
                        UserPrefs.getDateFormat(clickListener.fragment.context))
        );
    }
}
