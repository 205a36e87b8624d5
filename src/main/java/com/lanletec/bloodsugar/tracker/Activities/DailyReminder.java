/*
 * Lists saved reminders and lets the user add one through two dialogs. Tapping the list container
 * opens a choice dialog of tab records minus the first. Picking one opens the shared add dialog,
 * which for "Blood Sugar" also shows a spinner of event records. A 12-hour time picker writes the
 * chosen time into the form and into reminderCalendar. The save card inserts the reminder, reloads
 * the list from the database and calls AlarmScheduler.resetAlarms; the add-dialog binding is
 * reused on every pass, so its listeners and fields are set again each time.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmScheduler;
import app.binding.ChoiceDialogBinding;
import app.binding.FormBinding;
import app.binding.ToolbarBinding;
import app.db.HealthDbHelper;
import app.time.AdHelper;

import adapters.BindingListAdapter;
import adapters.LabelArrayAdapter;
import adapters.LogAdapter2;
import adapters.SettingsAdapter;

import com.lanletec.bloodsugar.tracker.R;

import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;

import java.util.ArrayList;
import java.util.Calendar;

import app.model.EventEntry;
import app.model.LogEntry;
import app.model.ReportType;

import listeners.OnMedicineSelectListener;

public class DailyReminder extends AppCompatActivity {
    Toolbar toolbar;
    Context context;
    RecyclerView recyclerView;
    ToolbarBinding binding;
    LogAdapter2 reminderAdapter;
    SettingsAdapter adapter;
    HealthDbHelper database;
    ArrayList<LogEntry> reminders;
    /**
     * Created once and given dialogBinding's root each time a type is picked, so the same form
     * views are shown on every use.
     */
    Dialog addDialog;
    InputValidator validator;
    private int pickerHour;
    private int pickerMinute;
    /**
     * reminderCalendar holds the time to save; currentCalendar is only read to seed the picker, so
     * the picker always opens on the time the add dialog was opened, not the last choice.
     */
    Calendar reminderCalendar;
    Calendar currentCalendar;
    Switch reminderSwitch;
    LabelArrayAdapter timeAdapter;
    /**
     * options holds event records for the Blood Sugar spinner, refilled on each add dialog, and
     * the saved event name is read from it by spinner position; choices is reloaded on every tap
     * of the list container.
     */
    final ArrayList<String> labels = new ArrayList<>();
    ArrayList<EventEntry> options = new ArrayList<>();
    ArrayList<ReportType> choices = new ArrayList<>();
    public boolean active = false;

    FormBinding dialogBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dailyreminder_activity);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The add-dialog form is inflated once with no parent, and each later pass attaches this
        // same view.
        dialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bloodsugar_reminder, null, false);
        addDialog = new Dialog(context, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        active = true;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        reminders = new ArrayList<>();
        validator = new InputValidator(this);
        database = new HealthDbHelper(context);
        recyclerView = findViewById(R.id.remind_list);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        reminderAdapter = new LogAdapter2(context, reminders);
        // Rows come straight from the database on start; a successful insert reloads them the same
        // way.
        reminders.addAll(database.getReminderRecords());
        recyclerView.setAdapter(reminderAdapter);
        reminderAdapter.notifyDataSetChanged();
        updateEmptyState();
        binding.listContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceDialogBinding choiceBinding;
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                choiceBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_reminder, null, false);
                Dialog choiceDialog = new Dialog(context, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog);
                choiceDialog.setContentView(choiceBinding.getRoot());
                choiceDialog.show();
                choiceDialog.setCanceledOnTouchOutside(false);
                Window window = choiceDialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    choiceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // The first tab record is removed before listing, so getTabRecords must return at
                // least one row or remove(0) throws IndexOutOfBoundsException.
                choices = database.getTabRecords();
                choices.remove(0);
                choiceBinding.choiceList.setLayoutManager(new LinearLayoutManager(context));
                BindingListAdapter choiceAdapter = new BindingListAdapter(context, choices, new OnMedicineSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // The chosen type name is captured by the save listener below and decides
                        // both whether the spinner is shown and the type sent to insertReminder.
                        String selectedType = choices.get(position).getName();
                        choiceDialog.dismiss();

                        addDialog.setContentView(dialogBinding.getRoot());

                        addDialog.show();
                        addDialog.setCanceledOnTouchOutside(false);
                        Window window = addDialog.getWindow();
                        if (window != null) {
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            addDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        }
                        // Looked up after setContentView so the switch comes from the attached
                        // form; checked is saved as 1 and unchecked as 0.
                        reminderSwitch = addDialog.findViewById(R.id.switch_button);
                        options.clear();
                        options.addAll(database.getEventRecords());

                        // The match ignores case, so "blood sugar" also shows the event spinner;
                        // other types hide that row and save an empty event name.
                        if (selectedType.equalsIgnoreCase("Blood Sugar")) {

                            dialogBinding.buttonRow.setVisibility(View.VISIBLE);

                            timeAdapter = new
                                    LabelArrayAdapter(context,
                                    R.layout.spinner_item,
                                    options);
                            Log.e("event", "onClick: " + options.size());
                            dialogBinding.categorySpinner.setAdapter(timeAdapter);
                        } else {
                            dialogBinding.buttonRow.setVisibility(View.GONE);
                        }
                        // Fresh calendars at the current moment; the picker changes only hour,
                        // minute and second, so the saved instant keeps the date the dialog was
                        // opened. Clearing the time text makes isTimeValid fail until a time is
                        // picked.
                        reminderCalendar = Calendar.getInstance();
                        currentCalendar = Calendar.getInstance();
                        dialogBinding.amountInput.setText("");

                        // setOnClickListener replaces the listener from an earlier pass, so these
                        // handlers always see the latest selectedType.
                        dialogBinding.summaryCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                                pickerMinute =  currentCalendar.get(Calendar.MINUTE);

                                // The picker is always in 12-hour mode, and Calendar.HOUR 0 shows
                                // as 12, so 0:05 gives "12:05 AM" and 12:30 gives "12:30 PM".
                                TimePickerDialog timepicker = new TimePickerDialog(DailyReminder.this, new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                        reminderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        reminderCalendar.set(Calendar.MINUTE, minute);
                                        reminderCalendar.set(Calendar.SECOND, 0);

                                        if (hourOfDay >= 12) {

                                            dialogBinding.amountInput.setText(
                                                    (reminderCalendar.get(Calendar.HOUR) == 0 ? 12 : reminderCalendar.get(Calendar.HOUR)) + ":" +
                                                            (reminderCalendar.get(Calendar.MINUTE) < 10 ? "0" : "") + reminderCalendar.get(Calendar.MINUTE) + " PM"
                                            );
                                        } else {
                                            dialogBinding.amountInput.setText(
                                                    (reminderCalendar.get(Calendar.HOUR) == 0 ? 12 : reminderCalendar.get(Calendar.HOUR)) + ":" +
                                                            (reminderCalendar.get(Calendar.MINUTE) < 10 ? "0" : "") + reminderCalendar.get(Calendar.MINUTE) + " AM"
                                            );
                                        }
                                    }
                                }, pickerHour, pickerMinute, false);
                                timepicker.show();

                            }
                        });

                        dialogBinding.detailCard.setOnClickListener(new View.OnClickListener() {
                            Integer value;

                            @Override
                            public void onClick(View v) {
                                // Saves reminderCalendar's millis: the picked hour and minute on
                                // the day the dialog opened, with seconds at zero.
                                long time = reminderCalendar.getTimeInMillis();

                                if (reminderSwitch.isChecked()) {
                                    value = 1;
                                } else {
                                    value = 0;
                                }
                                // Only the time text is checked, so the name input may be empty;
                                // after a failed check the dialog stays open.
                                if (isTimeValid()) {
                                    // For Blood Sugar the event name comes from the spinner's
                                    // selected row, so the event list must not be empty; other
                                    // types pass an empty string.
                                    boolean isAdded = database.insertReminder(selectedType, time, value, selectedType.equalsIgnoreCase("Blood Sugar")
                                                    ? options.get(dialogBinding.categorySpinner.getSelectedItemPosition()).getName() : "",
                                            dialogBinding.nameInput.getText().toString());
                                    if (isAdded) {
                                        AdHelper.logEvent("reminder_set");
                                        // The list is read back from the database, so the new
                                        // row carries its id, which its delete button needs.
                                        reminders.clear();
                                        reminders.addAll(database.getReminderRecords());
                                        reminderAdapter.notifyDataSetChanged();
                                        // After a successful insert, AlarmScheduler.resetAlarms
                                        // runs against the updated table, then the empty banner is
                                        // recomputed.
                                        AlarmScheduler.resetAlarms(context);
                                        updateEmptyState();
                                    }

                                    // The dialog closes whether or not the insert succeeded; a
                                    // failed insert shows no message.
                                    addDialog.dismiss();
                                }
                            }
                        });
                        dialogBinding.headerCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                addDialog.dismiss();
                            }
                        });
                    }
                });


                choiceBinding.choiceList.setAdapter(choiceAdapter);

                choiceBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choiceDialog.dismiss();
                    }
                });
            }
        });


    }


    /**
     * Fails while the time field is blank, which is how each add dialog starts because the text is
     * cleared on opening.
     */
    private boolean isTimeValid() {

        if (!validator.isFilled(dialogBinding.amountInput, "Please add time")) {
            dialogBinding.amountInput.requestFocus();
            Toast.makeText(context, "Please Add time", Toast.LENGTH_SHORT).show();
            dialogBinding.amountInput.setError("Please add time ");

            return false;
        } else {

            return true;
        }
    }

    /**
     * The banner shows only when there are no reminders, e.g. 0 rows gives VISIBLE and 3 gives
     * GONE.
     */
    public void updateEmptyState() {
        binding.bannerContainer.setVisibility(
                reminders.size() > 0 ? View.GONE : View.VISIBLE
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause and set only in onCreate, so onResume sees false after any pause.
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!active && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
