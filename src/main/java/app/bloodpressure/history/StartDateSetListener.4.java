package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

    /**
     * Writes the picked day, month and year into fragment.startDate and keeps its time of day.
     */
    class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
        final StartDateClickListener clickListener;

        StartDateSetListener(StartDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            clickListener.fragment.startDate.set(Calendar.DAY_OF_MONTH, day);
            clickListener.fragment.startDate.set(Calendar.MONTH, month);
            clickListener.fragment.startDate.set(Calendar.YEAR, year);

            // startMillis and startDate are updated before the check, so a rejected date stays in
            // them and only the label keeps its old text.
            clickListener.fragment.startMillis = clickListener.fragment.startDate.getTimeInMillis();
            // Compares full millis, time of day included, against the current endMillis.
            if (clickListener.fragment.startMillis > clickListener.fragment.endMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
                return;
            }

            clickListener.dialogBinding.startDateText.setText(BackupUtils.formatDate(clickListener.fragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
