package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

 /**
  * The picked date is stored in endDate and endMillis before it is checked against startMillis. An
  * end earlier than the start only shows a toast and leaves the dialog text unchanged.
  */
 class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener clickListener;

    EndDateSetListener(EndDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        clickListener.fragment.endDate.set(Calendar.DATE, dayOfMonth);
        clickListener.fragment.endDate.set(Calendar.MONTH, month);
        clickListener.fragment.endDate.set(Calendar.YEAR, year);

        clickListener.fragment.endMillis = clickListener.fragment.endDate.getTimeInMillis();

        if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {
            Toast.makeText(clickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
        } else {
            clickListener.binding.endDateText.setText(BackupUtils.formatDate(clickListener.fragment.endMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
}
