package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import app.time.BackupUtils;
import app.time.UserPrefs;

 /**
  * The picked date is stored in startDate and startMillis before it is checked against endMillis.
  * A start later than the end only shows a toast and leaves the dialog text unchanged.
  */
 class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener clickListener;

    StartDateSetListener(StartDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        clickListener.fragment.startDate.set(Calendar.DATE, dayOfMonth);
        clickListener.fragment.startDate.set(Calendar.MONTH, month);
        clickListener.fragment.startDate.set(Calendar.YEAR, year);
        clickListener.fragment.startMillis = clickListener.fragment.startDate.getTimeInMillis();

        if (clickListener.fragment.startMillis > clickListener.fragment.endMillis) {
            Toast.makeText(clickListener.fragment.context, "Enter valid start date ", Toast.LENGTH_SHORT).show();
        } else {
            clickListener.binding.startDateText.setText(BackupUtils.formatDate(clickListener.fragment.startMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }
    }
}
