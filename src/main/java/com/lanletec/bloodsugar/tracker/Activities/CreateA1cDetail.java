/*
 * Form for adding or editing an A1C or average-glucose entry. The user enters one value and picks
 * a type, date, time and notes; the save menu action converts that value into percent, mg/dL and
 * mmol/L, then inserts or updates through HealthDbHelper. Edit mode comes from the "Edit" intent
 * extra and pre-fills the form from the record passed as "A1c". selectedCal is the shared
 * timestamp that both pickers write and the save reads. On a successful save and on system back,
 * returnResult hands the record and the edit flag to the caller with RESULT_OK.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.card.MaterialCardView;
import com.lanletec.bloodsugar.tracker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;

import app.db.HealthDbHelper;
import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;
import app.model.A1cRecord;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;

import mabbas007.tagsedittext.TagsEditText;

public class CreateA1cDetail extends AppCompatActivity implements TagsEditText.TagsEditListener, View.OnClickListener {
    EditText sugarInput, dateInput, timeInput, notesInput;
    Toolbar toolbar;
    TextView unitLabel;
    Context context;
    Spinner typeSpinner;
    MaterialCardView dateCard, timeCard;
    /**
     * selectedCal holds the timestamp that gets saved. pickerCal only seeds the date dialog and is
     * synced on date changes, not on time changes.
     */
    Calendar selectedCal, pickerCal;
    HealthDbHelper dbHelper;
    A1cRecord a1cRecord = new A1cRecord();
    /**
     * Read from the "Edit" extra in onCreate. It decides between updateA1c and insertA1c and is
     * returned to the caller under "dfd".
     */
    boolean isEdit = false;
    String[] typeOptions = {
            ActivityLifecycleHelper.PRIMARY_READING_TYPE,
            ActivityLifecycleHelper.SECONDARY_READING_TYPE
    };
    /**
     * Calendar fields copied each time a picker opens, used only as that dialog's starting values.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    private int pickerHour;
    private int pickerMinute;
    /**
     * Any system back press returns RESULT_OK through returnResult, whether or not the form was
     * saved.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            returnResult();
        }
    };
    private InputValidator validator;

    /**
     * Puts the record under "BloodS" and the edit flag under "dfd". In add mode the record is the
     * one received in the intent, not the values just saved.
     */
    public void returnResult() {
        Intent data = new Intent();

        // Pass data back
        data.putExtra("BloodS", a1cRecord);
        data.putExtra("dfd", isEdit);

        // Set result
        setResult(RESULT_OK, data);
        finish();
    }

    public void onResultReceived() {

    }

    /**
     * Formats with the user's chosen date pattern from UserPrefs through BackupUtils.formatDate.
     */
    void updateDateField(long dateTime) {
        dateInput.setText(BackupUtils.formatDate(dateTime, UserPrefs.getDateFormat(context)));
    }

    void updateTimeField() {
        // Format as: 02:26 AM / 14:26
        SimpleDateFormat sdf = new SimpleDateFormat(UserPrefs.is24Hour(context) ? "HH:mm" : "hh:mm a");
        String formattedTime = sdf.format(selectedCal.getTime());
        timeInput.setText(formattedTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addalc_details);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED,
        // unlike with system back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dbHelper = new HealthDbHelper(this);
        validator = new InputValidator(this);

        unitLabel = findViewById(R.id.unit_label);
        sugarInput = findViewById(R.id.input_sugar_level);
        typeSpinner = findViewById(R.id.spinner_meal_type);
        dateInput = findViewById(R.id.input_date);
        timeInput = findViewById(R.id.input_time);
        dateCard = findViewById(R.id.card_date);
        timeCard = findViewById(R.id.card_time);
        notesInput = findViewById(R.id.input_notes);

        // mmol/L when isStandardCalculation is true and mg/dL otherwise; the spinner listener can
        // later switch the label to %.
        String unit = (UserPrefs.isStandardCalculation(context)) ? "mmol/L" : "mg/dL";
        unitLabel.setText(unit);

        // Spinner Setup
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, R.id.spinner_text, typeOptions);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A case-sensitive match on "A1C". Any other selection restores the glucose unit
                // from the preference.
                if (typeSpinner.getSelectedItem().toString().equals("A1C")) {
                    unitLabel.setText("%");
                } else {
                    String unit = (UserPrefs.isStandardCalculation(context)) ? "mmol/L" : "mg/dL";
                    unitLabel.setText(unit);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        isEdit = getIntent().getBooleanExtra("Edit", false);
        // Replaces the default-constructed record. In edit mode its id, value, type, notes and
        // timestamp fill the form and later feed updateA1c.
        a1cRecord = getIntent().getParcelableExtra("A1c");
        // Both calendars start at the current moment and, in edit mode, are moved to the stored
        // timestamp below.
        selectedCal = Calendar.getInstance();
        pickerCal = Calendar.getInstance();
        // In edit mode the value field gets a dot as its decimal separator, because saving parses
        // it with Float.parseFloat, which rejects a comma.
        if (isEdit) {
            // The field holds the entry's own type: the A1c % for A1C, the average in the shown unit for eAG.
            sugarInput.setText(String.valueOf(ActivityLifecycleHelper.roundValue(a1cRecord.getType().equalsIgnoreCase("a1c") ? a1cRecord.getValue()
                    : UserPrefs.isStandardCalculation(context) ? a1cRecord.getMmol() : a1cRecord.getMgdl()).replace(',', '.')));
            notesInput.setText(a1cRecord.getNotes());
            selectedCal.setTimeInMillis(a1cRecord.getTimestamp());
            pickerCal.setTimeInMillis(a1cRecord.getTimestamp());
            // Selects the spinner entry whose text equals the stored type.
            typeSpinner.setSelection(adapter.getPosition(a1cRecord.getType()));
            updateTimeField();
            updateDateField(pickerCal.getTimeInMillis());
        } else {
            // New entries start on the type saved last, which the save action stores with
            // UserPrefs.setA1c.
            typeSpinner.setSelection(adapter.getPosition(UserPrefs.getA1c(context)));
            updateTimeField();
            updateDateField(selectedCal.getTimeInMillis());
        }

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeded from pickerCal, which every date pick updates, so reopening the dialog
                // shows the last chosen date.
                pickerYear = pickerCal.get(Calendar.YEAR);
                pickerMonth = pickerCal.get(Calendar.MONTH);
                pickerDay = pickerCal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateA1cDetail.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // Calendar resolves fields lazily, so setting day, month and year in this
                        // order still gives the picked date when getTimeInMillis runs. The time of
                        // day is kept.
                        selectedCal.set(Calendar.DATE, d);
                        selectedCal.set(Calendar.MONTH, m);
                        selectedCal.set(Calendar.YEAR, y);
                        // pickerCal copies the full timestamp, so the next date dialog opens on
                        // this date.
                        pickerCal.setTimeInMillis(selectedCal.getTimeInMillis());
                        updateDateField(selectedCal.getTimeInMillis());
                    }
                }, pickerYear, pickerMonth, pickerDay);
                // Future dates cannot be picked, because the maximum is the moment the dialog
                // opens.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        timeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads selectedCal, so reopening shows the last picked time.
                pickerHour = selectedCal.get(Calendar.HOUR_OF_DAY);
                pickerMinute = selectedCal.get(Calendar.MINUTE);
                TimePickerDialog timepicker = new TimePickerDialog(CreateA1cDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int h, int m) {
                        selectedCal.set(Calendar.HOUR_OF_DAY, h);
                        selectedCal.set(Calendar.MINUTE, m);
                        // Seconds are cleared so the saved time falls on the minute; milliseconds
                        // keep whatever value the calendar already held.
                        selectedCal.set(Calendar.SECOND, 0);

                        // Also update the time field
                        SimpleDateFormat sdf = new SimpleDateFormat(UserPrefs.is24Hour(context) ? "HH:mm" : "hh:mm a");
                        timeInput.setText(sdf.format(selectedCal.getTime()));
                    }
                }, pickerHour, pickerMinute, UserPrefs.is24Hour(context));
                timepicker.show();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_diary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.add:
                if (validateSugar()) {
                    SplashActivity.unlocked = true;
                    // epa1c holds the percent, gma mmol/L and avg mg/dL, matching the conversion
                    // helper each one comes from. Doubles become Float through their string form.
                    Float avg, epa1c, gma;
                    // For the A1C type the entered value is the percent and both glucose averages
                    // are derived from it. Otherwise the value is a glucose average in the shown
                    // unit, and the other unit and the percent are derived from it.
                    if (typeSpinner.getSelectedItem().toString().equalsIgnoreCase("a1c")) {
                        epa1c=Float.parseFloat(sugarInput.getText().toString());
                        gma = Float.parseFloat(String.valueOf(ActivityLifecycleHelper.a1cToMmol(Double.parseDouble(sugarInput.getText().toString()))));
                        avg = Float.parseFloat(String.valueOf(ActivityLifecycleHelper.a1cToMg(Double.parseDouble(sugarInput.getText().toString()))));
                    } else {
                        float sugarLevel;
                        if (UserPrefs.isStandardCalculation(context)) {
                            sugarLevel = Float.parseFloat(sugarInput.getText().toString());
                            gma = sugarLevel;
                            avg = Float.parseFloat(String.valueOf(ActivityLifecycleHelper.mmolToMg(gma)));
                            epa1c = Float.parseFloat(String.valueOf(ActivityLifecycleHelper.mmolToA1c(gma)));
                        } else {
                            sugarLevel = Float.parseFloat(sugarInput.getText().toString());
                            avg = sugarLevel;
                            gma = Float.parseFloat(String.valueOf(ActivityLifecycleHelper.mgToMmol(avg)));
                            epa1c = Float.parseFloat(String.valueOf(ActivityLifecycleHelper.mgToA1c(avg)));
                        }
                    }
                    // Remembers the chosen type so the next new entry starts with it.
                    UserPrefs.setA1c(context, typeSpinner.getSelectedItem().toString());
                    if (!isEdit) {
                        // The timestamp comes from selectedCal, which both pickers edit.
                        long timeInMillis = selectedCal.getTimeInMillis();
                        if (dbHelper.insertA1c(epa1c, avg, gma, typeSpinner.getSelectedItem().toString(), timeInMillis,
                                notesInput.getText().toString())) {
                            AdHelper.logEvent("a1c_added");
                            AdHelper.onEntrySaved(this, 500);
                            // finish() inside returnResult does not end this method, so the toast
                            // still shows.
                            returnResult();
                            Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        long timeInMillis = selectedCal.getTimeInMillis();
                        // Uses the id of the record passed in for editing.
                        if (dbHelper.updateA1c(a1cRecord.getId(), epa1c, avg, gma, typeSpinner.getSelectedItem().toString(), timeInMillis,
                                notesInput.getText().toString())) {
                            AdHelper.onEntrySaved(this, 500);
                            returnResult();
                            Toast.makeText(this, "Data updated", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "Data not updated", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // The handler returns true even when validation or the database call fails, which
                // marks the menu action as handled.
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Both checks set the same error text. The save path parses the field only when it is filled
     * and numeric.
     */
    private boolean validateSugar() {
        if (!validator.isFilled(sugarInput, "Enter valid Sugar Concentration")) {
            sugarInput.requestFocus();
            sugarInput.setError("Enter valid Avg Sugar Concentration ");
            return false;
        } else if (!validator.isNumeric(sugarInput, "Enter valid Sugar Concentration")) {
            sugarInput.requestFocus();
            sugarInput.setError("Enter valid Avg Sugar Concentration ");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onEditingFinished() {

    }

    @Override
    public void onTagsChanged(Collection<String> collection) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
        // Only request code 1013 is forwarded to onResultReceived, whose body is empty.
        if (requestCode == 1013) {
            onResultReceived();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
