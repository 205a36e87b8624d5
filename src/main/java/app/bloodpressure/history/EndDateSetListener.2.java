package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.time.BackupUtils;
import app.time.UserPrefs;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EndDateClickListener clickListener;

    EndDateSetListener(EndDateClickListener endDateClickListener) {
        this.clickListener = endDateClickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        // 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR. The month is zero-based as the
        // picker supplies it.
        clickListener.fragment.endDate.set(5, selectedDay);
        clickListener.fragment.endDate.set(2, selectedMonth);
        clickListener.fragment.endDate.set(1, selectedYear);
        clickListener.fragment.endMillis = clickListener.fragment.endDate.getTimeInMillis();

        // An end earlier than the current start is reported with a toast, and the label is left
        // unchanged.
        if (clickListener.fragment.endMillis < clickListener.fragment.startMillis) {
            Toast.makeText(clickListener.fragment.context, "Enter valid end date ", Toast.LENGTH_SHORT).show();
        } else {
            clickListener.dialogBinding.endDateText.setText(BackupUtils.formatDate(clickListener.fragment.endMillis, UserPrefs.getDateFormat(clickListener.fragment.context)));
        }

    }
}
