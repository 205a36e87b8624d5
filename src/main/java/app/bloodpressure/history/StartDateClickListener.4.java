package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

/**
 * Opens the start date picker from the fragment's shared year/month/day. Those hold the last
 * values set by initStartDate, initEndDate or EndDateClickListener, not necessarily startDate.
 */
class StartDateClickListener implements View.OnClickListener {
        final A1cListFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        StartDateClickListener(A1cListFragment fragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = fragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View view) {
            DatePickerDialog dialog = new DatePickerDialog(fragment.context, new StartDateSetListener(this), A1cListFragment.getYear(fragment), A1cListFragment.getMonth(fragment), A1cListFragment.getDay(fragment));
            // Future dates cannot be picked.
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            dialog.show();
        }
    }
