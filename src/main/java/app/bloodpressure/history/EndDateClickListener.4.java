package app.bloodpressure.history;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

import app.binding.DateRangeDialogBinding;

  /**
   * Opens the end date picker on the current endDate.
   */
  class EndDateClickListener implements View.OnClickListener {
        final A1cListFragment fragment;
        final DateRangeDialogBinding dialogBinding;

        EndDateClickListener(A1cListFragment fragment, DateRangeDialogBinding dialogBinding) {
            this.fragment = fragment;
            this.dialogBinding = dialogBinding;
        }

        @Override
        public void onClick(View view) {
            // Overwrites the shared year/month/day, so a start picker opened after this also
            // starts from the end date.
            A1cListFragment.setYear(fragment, fragment.endDate.get(Calendar.YEAR));
            A1cListFragment.setMonth(fragment, fragment.endDate.get(Calendar.MONTH));
            A1cListFragment.setDay(fragment, fragment.endDate.get(Calendar.DAY_OF_MONTH));

            DatePickerDialog dialog = new DatePickerDialog(fragment.context, new EndDateSetListener(this), A1cListFragment.getYear(fragment), A1cListFragment.getMonth(fragment), A1cListFragment.getDay(fragment));
            // Future dates cannot be picked.
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            dialog.show();
        }


    }
