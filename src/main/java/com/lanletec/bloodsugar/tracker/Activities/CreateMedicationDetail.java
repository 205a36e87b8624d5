/*
 * Screen for adding a medication record, or for editing one passed in through the intent. onCreate
 * binds the form and loads the saved medicine list from UserPrefs. In edit mode it also fills the
 * fields and tags from the "MED" medication. The date and time dialogs write into
 * scheduleCalendar, which supplies the timestamp that is saved. Saving from the menu validates the
 * fields, inserts or updates the record through HealthDbHelper, adds the medicine to the UserPrefs
 * list when its name is new, and finishes with a result.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.card.MaterialCardView;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Tag.EditTag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import adapters.SimpleItemAdapter;

import app.binding.DialogMedicineListBinding;
import app.db.HealthDbHelper;
import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;
import listeners.OnMedicineSelectListener;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;

import mabbas007.tagsedittext.TagsEditText;

import app.model.Medication;

/**
 * The listeners in onCreate, the medicine dialog and the save handler share state through these
 * fields. The tag list and both calendars change in callbacks and are read back when the record is
 * saved.
 */
public class CreateMedicationDetail extends AppCompatActivity implements TagsEditText.TagsEditListener, View.OnClickListener {
    Context context;
    Toolbar toolbar;
    Spinner unitSpinner;
    EditText medicationName, dateInput, timeInput, dosage, notes;
    TextView unitLabel;
    /**
     * Comes from the "Edit" extra. It chooses update over insert when saving and is returned under
     * the key "dfd".
     */
    boolean edit = false;
    /**
     * Replaced in onCreate by the "MED" parcelable extra. In edit mode that object supplies the
     * record id and the initial field values.
     */
    Medication medication = new Medication();
    EditTag tagsEditText;
    /**
     * Tag strings in the order they were added, kept in step with the tag widget through its add
     * and delete callbacks. They are joined with commas when the record is saved.
     */
    ArrayList<String> tags = new ArrayList<>();
    HealthDbHelper database;
    ImageView medicineButton;
    /**
     * A snapshot of the saved medicine list, loaded once in onCreate. A successful save may append
     * to it and then writes the whole list back to UserPrefs.
     */
    ArrayList<Medication> medications = new ArrayList<>();
    Medication newMedication = new Medication();

    /**
     * The list shown by the medicine dialog. It is reloaded each time the dialog opens.
     */
    List<Medication> medicationList = new ArrayList<>();
    /**
     * Spinner positions follow this array's order, and UserPrefs stores the index rather than the
     * text. Reordering the array therefore changes which unit a stored default points to.
     */
    String[] units = new String[]{ActivityLifecycleHelper.UNIT_MG, ActivityLifecycleHelper.UNIT_UNIT, ActivityLifecycleHelper.UNIT_ML, ActivityLifecycleHelper.UNIT_TABLET, ActivityLifecycleHelper.UNIT_G, ActivityLifecycleHelper.UNIT_MCG, ActivityLifecycleHelper.UNIT_PILL, ActivityLifecycleHelper.UNIT_OZ, ActivityLifecycleHelper.UNIT_DROP};
    private InputValidator validator;
    Calendar scheduleCalendar;
    Calendar pickerCalendar;
    /**
     * These fields seed the picker dialogs. The listener parameters with the same names shadow
     * them inside the callbacks.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    MaterialCardView dateCard;
    MaterialCardView timeCard;

    /**
     * The back gesture returns RESULT_OK through finishWithResult, unlike the toolbar navigation,
     * which only calls finish.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithResult();
        }
    };


    private void showMedicineDialog() {
        DialogMedicineListBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_medicine,
                null,
                false
        );

        Dialog dialog = new Dialog(context, R.style.CustomPopupDialog2);
        dialog.setContentView(binding.getRoot());

        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent
            );
        }

        // Reloading here makes the position passed to onItemSelected index the same list the
        // adapter displays.
        medicationList = UserPrefs.getEntries(context);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SimpleItemAdapter adapter = new SimpleItemAdapter(context, medicationList, new OnMedicineSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.dismiss();
                // A pick fills the name and the dosage, and selects the medicine's unit in unitSpinner,
                // from which the unit is saved.
                medicationName.setText(medicationList.get(position).getName());
                // If formatNumber gives a decimal comma such as "2,5", the replace turns it into
                // "2.5". That is the form Float.parseFloat accepts when the record is saved.
                dosage.setText(ActivityLifecycleHelper.formatNumber(medicationList.get(position).getDosage()).replace(',', '.'));
                unitLabel.setText(medicationList.get(position).getUnit());
                // getPosition matches the medicine's unit string against the units array with
                // equals.
                unitSpinner.setSelection(((ArrayAdapter) unitSpinner.getAdapter()).getPosition(medicationList.get(position).getUnit()));
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.closeButton.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // beforeCreate runs ahead of super.onCreate, and afterContentView runs only after the
        // layout has been set.
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_addmedication);

        ActivityLifecycleHelper.afterContentView(this);

        context = this;


        // The callback is registered with this activity as its lifecycle owner, so it is dropped
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);


        medicineButton = findViewById(R.id.medicine_btn);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called on this path, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        database = new HealthDbHelper(context);
        validator = new InputValidator(this);
        unitLabel = findViewById(R.id.unitLabel);
        medicationName = findViewById(R.id.medication_name_input);
        unitSpinner = findViewById(R.id.medication_unit_spinner);
        dosage = findViewById(R.id.medication_doage_input);
        dateInput = findViewById(R.id.date);
        timeInput = findViewById(R.id.time);
        dateCard = findViewById(R.id.dateCard);
        timeCard = findViewById(R.id.timeCard);
        notes = findViewById(R.id.medication_notes_input);
        tagsEditText = findViewById(R.id.meds_tag);
        // The cast holds because context was set to this activity.
        tagsEditText.setContext(((Activity) context));
        tagsEditText.setTagAddCallBack(new EditTag.TagAddedListener() {
            @Override
            public boolean onTagAdded(String tag) {
                // Empty tags are never recorded in the list.
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);

                    AdHelper.logEvent("tag_added");
                }
                return true;
            }
        });
        tagsEditText.setTagDeletedCallback(new EditTag.TagDeletedListener() {
            @Override
            public void onTagDeleted(String tag) {
                // ArrayList.remove deletes only the first equal string, so a duplicate tag still
                // keeps its other copies.
                if (!TextUtils.isEmpty(tag))
                    tags.remove(tag);
            }
        });
        tagsEditText.setEditable(true);

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, R.id.labelTv, units);

        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label follows only these nine literal strings. Any other selected text
                // leaves the label unchanged.
                if (unitSpinner.getSelectedItem().toString().equals("mg")) {
                    unitLabel.setText("mg");
                } else if (unitSpinner.getSelectedItem().toString().equals("unit")) {
                    unitLabel.setText("unit");
                } else if (unitSpinner.getSelectedItem().toString().equals("mL")) {
                    unitLabel.setText("mL");
                } else if (unitSpinner.getSelectedItem().toString().equals("tablet")) {
                    unitLabel.setText("tablet");
                } else if (unitSpinner.getSelectedItem().toString().equals("G.")) {
                    unitLabel.setText("G.");
                } else if (unitSpinner.getSelectedItem().toString().equals("Mcg.")) {
                    unitLabel.setText("Mcg.");
                } else if (unitSpinner.getSelectedItem().toString().equals("Pill")) {
                    unitLabel.setText("Pill");
                } else if (unitSpinner.getSelectedItem().toString().equals("Oz")) {
                    unitLabel.setText("Oz");
                } else if (unitSpinner.getSelectedItem().toString().equals("Drop")) {
                    unitLabel.setText("Drop");
                }

                // Every selection this listener receives is stored as the default unit position,
                // which is read back for new records.
                UserPrefs.setUnit(context, position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edit = getIntent().getBooleanExtra("Edit", false);
        // In edit mode, every field below is filled from this object.
        medication = getIntent().getParcelableExtra("MED");
        medications.addAll(UserPrefs.getEntries(context));

        scheduleCalendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();

        if (edit) {


            medicationName.setText(String.valueOf(medication.getName()));

            unitSpinner.setSelection(((ArrayAdapter) unitSpinner.getAdapter()).getPosition(medication.getUnit()));
            dosage.setText(String.valueOf(ActivityLifecycleHelper.formatNumber(medication.getDosage()).replace(',', '.')));
            notes.setText(medication.getNotes());

            if (!medication.getTags().isEmpty()) {

                // Tags were stored joined by commas. For example, "a,,b" splits into "a", "" and
                // "b", and the empty piece is skipped, leaving a and b.
                String[] splitted = medication.getTags().split(",");
                for (int i = 0; i < splitted.length; i++) {
                    if (!splitted[i].isEmpty())
                        tags.add(splitted[i]);
                }
            }
            // scheduleCalendar holds the value that is saved. pickerCalendar seeds the date and
            // time dialogs and follows each pick.
            scheduleCalendar.setTimeInMillis(medication.getDateTime());
            pickerCalendar.setTimeInMillis(medication.getDateTime());
            // updateTimeField reads scheduleCalendar, so it has to run after that calendar is set
            // to the stored time.
            updateTimeField();
            updateDateField(pickerCalendar.getTimeInMillis());
        } else {
            // For a new record, both calendars keep the current time and the unit last chosen is
            // preselected.
            unitSpinner.setSelection(UserPrefs.getUnit(context));
            updateTimeField();
            updateDateField(scheduleCalendar.getTimeInMillis());
        }

        // The widget receives the same list object that the edit-mode parsing just filled.
        tagsEditText.setTagList(tags);

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //To show current date in the datepicker
                year = pickerCalendar.get(Calendar.YEAR);
                // Reading from pickerCalendar makes the dialog reopen on the last date picked, or
                // on the stored date when editing.
                month = pickerCalendar.get(Calendar.MONTH);

                day = pickerCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateMedicationDetail.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Only the date fields change, so the time of day picked earlier
                                // is kept.
                                scheduleCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                scheduleCalendar.set(Calendar.MONTH, monthOfYear);
                                scheduleCalendar.set(Calendar.YEAR, year);
                                pickerCalendar.setTimeInMillis(scheduleCalendar.getTimeInMillis());
                                updateDateField(scheduleCalendar.getTimeInMillis());
                            }
                        }, year, month, day);
                // The maximum is taken when the dialog opens, which blocks future days. A later
                // time on the current day is still possible through the time picker.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        timeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //To show current time in the time picker
                hour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                minute = pickerCalendar.get(Calendar.MINUTE);

                // Creating TimePicker instance
                TimePickerDialog timePicker = new TimePickerDialog(CreateMedicationDetail.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Seconds are reset to zero. For example, a pick of 14:05 shows "14:05" in
                        // 24-hour mode and "02:05 PM" otherwise.
                        scheduleCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        scheduleCalendar.set(Calendar.MINUTE, minute);
                        scheduleCalendar.set(Calendar.SECOND, 0);
                        pickerCalendar.setTimeInMillis(scheduleCalendar.getTimeInMillis());
                        SimpleDateFormat dateFormat = new SimpleDateFormat(UserPrefs.is24Hour(context) ? "HH:mm" : "hh:mm a");
                        String formattedTime = dateFormat.format(scheduleCalendar.getTime());
                        timeInput.setText(formattedTime);
                    }
                }, hour, minute, UserPrefs.is24Hour(context));

                // Showing the picker dialog
                timePicker.show();
            }
        });

        medicineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read from UserPrefs again rather than from the medications snapshot.
                if (UserPrefs.getEntries(context).size() > 0) {
                    showMedicineDialog();
                } else {
                    Toast.makeText(context, "Medicine not found!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void refreshMedicines() {

    }


    @Override
    public void onTagsChanged(Collection<String> collection) {

    }

    @Override
    public void onClick(View view) {


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_addmeds, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_save) {
            // save edit text inputs to database
            String strTags = TextUtils.join(",", tags);

            // Nothing is written if validation fails. The failing field keeps its error and focus.
            if (validateInputs()) {
                // This flag is set on every valid save, before the database call, whether or not
                // that call succeeds.
                SplashActivity.unlocked = true;
                if (edit == false) {
                    // If neither picker was used, this is the time the screen was opened.
                    long mSelectedDate = scheduleCalendar.getTimeInMillis();
                    boolean result = database.insertMedication(
                            medicationName.getText().toString(),
                            unitSpinner.getSelectedItem().toString(),
                            Float.parseFloat(dosage.getText().toString()),
                            mSelectedDate,
                            notes.getText().toString(),
                            strTags);

                    if (result) {


                        AdHelper.logEvent("medication_added");
                        newMedication = new Medication(medicationName.getText().toString(),
                                unitSpinner.getSelectedItem().toString(),
                                Float.parseFloat(dosage.getText().toString()),
                                mSelectedDate,
                                notes.getText().toString(),
                                strTags);


                        // Names are compared ignoring case. For example, with "Insulin" saved at
                        // index 0, a new "insulin" sets pos to 0 and nothing is appended.
                        int pos = -1;
                        for (int i = 0; i < medications.size(); i++) {
                            if (medications.get(i).getName().equalsIgnoreCase(newMedication.getName())) {
                                pos = i;
                                break;
                            }

                        }
                        if (pos == -1) {
                            medications.add(newMedication);

                        }

                        // The whole list is written back, including any entry appended above.
                        UserPrefs.setEntries(context, medications);

                        AdHelper.showAd(this, 500);
                        // The activity finishes first. The toast is queued afterwards.
                        finishWithResult();


                        Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
                    }
                } else {
                    long mSelectedDate = scheduleCalendar.getTimeInMillis();
                    // The row to update is chosen by the id of the medication received in the
                    // intent.
                    boolean result = database.updateMedication(
                            medication.getId(),
                            medicationName.getText().toString(),
                            unitSpinner.getSelectedItem().toString(),
                            Float.parseFloat(dosage.getText().toString()),
                            mSelectedDate,
                            notes.getText().toString(), strTags);

                    if (result) {


                        newMedication = new Medication(medicationName.getText().toString(),
                                unitSpinner.getSelectedItem().toString(),
                                Float.parseFloat(dosage.getText().toString()),
                                mSelectedDate,
                                notes.getText().toString(),
                                strTags);
                        int pos = -1;
                        for (int i = 0; i < medications.size(); i++) {
                            if (medications.get(i).getName().equalsIgnoreCase(newMedication.getName())) {
                                pos = i;
                                break;
                            }

                        }
                        // A name that is already listed keeps its stored unit and dosage. Only new
                        // names are appended.
                        if (pos == -1) {
                            medications.add(newMedication);

                        }

                        UserPrefs.setEntries(context, medications);

                        AdHelper.showAd(this, 500);
                        finishWithResult();
                        Toast.makeText(this, "Data updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Data not updated", Toast.LENGTH_LONG).show();
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // This returns the medication received in the intent, not the values just saved.
        intent.putExtra("BloodS", medication);
        intent.putExtra("dfd", edit);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean validateInputs() {
        // Checks run in this order: name filled, dosage filled, then dosage numeric. The first
        // failure focuses its field and returns false.
        if (!validator.isFilled(medicationName, "Enter valid Medicaton")) {
            medicationName.requestFocus();
            medicationName.setError("Enter valid Medication ");
            return false;
        }
        if (!validator.isFilled(dosage, "Enter valid Dosage")) {
            dosage.requestFocus();
            dosage.setError("Enter valid Dosage ");
            return false;
        }
        if (!validator.isNumeric(dosage, "Enter valid Dosage")) {
            dosage.requestFocus();
            dosage.setError("Enter valid Dosage");
            return false;
        }


        return true;
    }

    void updateDateField(long milliseconds) {
        // The display pattern comes from the user's chosen date format in UserPrefs.
        dateInput.setText(BackupUtils.formatDate(milliseconds, UserPrefs.getDateFormat(context)));
    }

    void updateTimeField() {
        // This uses the same 24-hour or 12-hour pattern choice as the time picker listener.
        SimpleDateFormat dateFormat = new SimpleDateFormat(UserPrefs.is24Hour(context) ? "HH:mm" : "hh:mm a");
        String formattedTime = dateFormat.format(scheduleCalendar.getTime());
        timeInput.setText(formattedTime);
    }

    @Override
    public void onEditingFinished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged with its request and result codes. Only request code 1013 calls
        // refreshMedicines.
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
        if (requestCode == 1013) {
            refreshMedicines();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }


}
