package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

 /**
  * Writes the picked day, month and year into fragment.endDate and keeps its time of day.
  */
 class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
        final EndDateClickListener clickListener;

        EndDateSetListener(EndDateClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            clickListener.fragment.endDate.set(Calendar.DAY_OF_MONTH, day);
            clickListener.fragment.endDate.set(Calendar.MONTH, month);
            clickListener.fragment.endDate.set(Calendar.YEAR, year);
            // endMillis and endDate are updated before the check, so a rejected date stays in them
            // and only the label keeps its old text.
            clickListener.fragment.endMillis = clickListener.fragment.endDate.getTimeInMillis();
            // Compares full millis, time of day included, against the current startMillis.
            if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {
                Toast.makeText(clickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
                return;
            }
            clickListener.dialogBinding.endDateText.setText(BackupUtils.formatDate(clickListener.fragment.endMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
