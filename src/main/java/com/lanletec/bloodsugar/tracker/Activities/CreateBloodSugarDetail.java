/*
 * Screen for entering a new blood sugar reading or editing one passed in, then saving it through
 * HealthDbHelper. onCreate binds the views and loads the reading types into the spinner. When the
 * "Edit" extra is true, it fills the form from the "BS" parcelable; otherwise it preselects the
 * last saved type position and shows the current date and time. Two calendars are shared by the
 * pickers: selectedDateTime holds the timestamp that gets saved, and pickerCalendar seeds each
 * dialog. The save menu item validates the number, derives both unit values, inserts or updates
 * the row, and finishes with a result carrying the record and the edit flag.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.lanletec.bloodsugar.tracker.Tag.EditTag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import adapters.LabelArrayAdapter;

import app.db.HealthDbHelper;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;

import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;

import app.model.BloodSugarReading;
import app.model.EventEntry;

import mabbas007.tagsedittext.TagsEditText;

public class CreateBloodSugarDetail extends AppCompatActivity implements TagsEditText.TagsEditListener, View.OnClickListener {
    Context context;
    TextView unitLabel;
    EditText sugarInput;
    EditText dateInput;
    EditText timeInput;
    Spinner typeSpinner;
    EditText notesInput;
    HealthDbHelper database;
    LabelArrayAdapter adapter;
    /**
     * Spinner position applied in onCreate; as an int field it starts at 0, so the first type is
     * shown when no stored name matches.
     */
    int typeIndex;
    /**
     * Filled only on save: primaryValue gets the mg/dL figure and secondaryValue the mmol/L
     * figure, whichever unit was typed.
     */
    Float primaryValue, secondaryValue;
    /**
     * Date and time that is written to the database; the fields and both picker callbacks read and
     * update it.
     */
    Calendar selectedDateTime;
    private InputValidator validator;
    /**
     * Source of the starting values for the date and time dialogs; copied from selectedDateTime
     * after every pick.
     */
    Calendar pickerCalendar;
    Toolbar toolbar;
    /**
     * This default instance is replaced in onCreate by whatever the "BS" extra holds.
     */
    BloodSugarReading bloodSugarRecord = new BloodSugarReading();
    /**
     * Scratch values read from pickerCalendar just before a dialog opens and passed as its initial
     * selection.
     */
    private int pickerYear, pickerMonth, pickerDay, pickerHour, pickerMinute;
    // types of sugar
    ArrayList<EventEntry> sugarTypes = new ArrayList<>();
    MaterialCardView dateCard, timeCard;
    boolean editMode = false;
    EditTag tagsInput;
    /**
     * Current tags in the order added, prefilled in edit mode and joined with commas on save.
     */
    ArrayList<String> tags = new ArrayList<>();
    /**
     * System back always finishes with RESULT_OK through finishWithResult, even if nothing was
     * saved, while the toolbar icon calls finish() with no result.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishWithResult();
        }
    };

    @Override
    public void onEditingFinished() {

    }

    @Override
    public void onTagsChanged(Collection<String> tags) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_detail_create);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        toolbar = findViewById(R.id.blood_pressure_create_detail_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        database = new HealthDbHelper(context);
        validator = new InputValidator(CreateBloodSugarDetail.this);
        unitLabel = findViewById(R.id.unitLabel);
        sugarInput = findViewById(R.id.editTextBloodSugarCount);
        typeSpinner = findViewById(R.id.sugarTypeSpinner);
        dateInput = findViewById(R.id.dateinput);
        timeInput = findViewById(R.id.timeinput);
        dateCard = findViewById(R.id.datepickercard);
        timeCard = findViewById(R.id.timepickercard);
        notesInput = findViewById(R.id.notes_input);
        tagsInput = findViewById(R.id.tagsinput);
        tagsInput.setContext(CreateBloodSugarDetail.this);
        tagsInput.setTagAddCallBack(new EditTag.TagAddedListener() {
            @Override
            public boolean onTagAdded(String tag) {
                // Empty tag text is ignored, so neither the list nor the logged event sees it.
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                    AdHelper.logEvent("tag_added");
                }
                return true;
            }
        });

        tagsInput.setTagDeletedCallback(new EditTag.TagDeletedListener() {
            @Override
            public void onTagDeleted(String tag) {
                if (!TextUtils.isEmpty(tag)) {
                    // ArrayList.remove(Object) drops only the first equal entry, so a tag added
                    // twice keeps one copy after a single delete.
                    tags.remove(tag);
                }
            }
        });

        tagsInput.setEditable(true);

        String t;
        // Standard calculation means the form works in mmol/L; the same check picks the prefilled
        // value and the conversion direction on save.
        if (UserPrefs.isStandardCalculation(context)) {
            t = "mmol/L";
        } else {
            t = "mg/dL";
        }

        unitLabel.setText(t);

        //// get types of sugar from database
        sugarTypes.addAll(database.getEventRecords());
        // preparing adapter
        adapter = new LabelArrayAdapter(CreateBloodSugarDetail.this, R.layout.spinner_custom_adapter, sugarTypes);
        typeSpinner.setAdapter(adapter);

        editMode = getIntent().getBooleanExtra("Edit", false);
        bloodSugarRecord = getIntent().getParcelableExtra("BS");
        selectedDateTime = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        if (editMode) {
            if (!UserPrefs.isStandardCalculation(CreateBloodSugarDetail.this)) {
                // If roundValue produces a comma as decimal separator, it is turned into a point,
                // for example "5,6" becomes "5.6". This keeps Float.parseFloat on save able to
                // read a value the user left unchanged.
                sugarInput.setText(String.valueOf(ActivityLifecycleHelper.roundValue(bloodSugarRecord.getMgDlValue()).replace(',', '.')));
            } else {
                sugarInput.setText(String.valueOf(ActivityLifecycleHelper.roundValue(bloodSugarRecord.getMmolValue()).replace(',', '.')));
            }
            // Matches the stored type by name rather than by id; if several types share the name
            // the last one wins, and no match leaves typeIndex at 0.
            for (int i = 0; i < sugarTypes.size(); i++) {
                if (sugarTypes.get(i).getName().equals(bloodSugarRecord.getTypeName())) {
                    typeIndex = i;
                }
            }
            notesInput.setText(bloodSugarRecord.getNotes());
            // Stored tags are one comma-separated string; empty pieces are skipped, so "a,,b"
            // yields a and b, and a blank string adds nothing.
            if (!bloodSugarRecord.getTags().trim().isEmpty()) {
                String splitTags[] = bloodSugarRecord.getTags().split(",");
                for (int i = 0; i < splitTags.length; i++) {
                    if (!splitTags[i].isEmpty()) {
                        tags.add(splitTags[i]);
                    }
                }
            }

            // Both calendars start at the stored timestamp so the fields and the first dialogs
            // show the reading's own date and time.
            selectedDateTime.setTimeInMillis(bloodSugarRecord.getTimestamp());
            pickerCalendar.setTimeInMillis(bloodSugarRecord.getTimestamp());
            updateTimeField();
            updateDateField(pickerCalendar.getTimeInMillis());

        } else {
            // Restores the spinner position saved at the last save. It is a position rather than a
            // type id, so it depends on the order getEventRecords returns.
            typeIndex = UserPrefs.getSugar(context);
            updateTimeField();
            updateDateField(selectedDateTime.getTimeInMillis());
        }
        // Applied after the adapter is attached, for both the edit and the new branch.
        typeSpinner.setSelection(typeIndex);
        // Handed over only after the edit branch has filled the list, so prefilled tags appear in
        // the view.
        tagsInput.setTagList(tags);
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerYear = pickerCalendar.get(Calendar.YEAR);
                pickerMonth = pickerCalendar.get(Calendar.MONTH);
                pickerDay = pickerCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        CreateBloodSugarDetail.this,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Only year, month and day change; the hour and minute from
                                // loading or an earlier time pick are kept.
                                selectedDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                selectedDateTime.set(Calendar.MONTH, monthOfYear);
                                selectedDateTime.set(Calendar.YEAR, year);

                                pickerCalendar.setTimeInMillis(selectedDateTime.getTimeInMillis());
                                updateDateField(selectedDateTime.getTimeInMillis());
                            }
                        }, pickerYear, pickerMonth, pickerDay);
                // Caps the selectable date at the moment the dialog opens, so future days cannot
                // be picked.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        timeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerHour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                pickerMinute = pickerCalendar.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(
                        CreateBloodSugarDetail.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                selectedDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                selectedDateTime.set(Calendar.MINUTE, minute);
                                selectedDateTime.set(Calendar.SECOND, 0);
                                // Keeps the next date and time dialogs opening on the chosen time.
                                pickerCalendar.setTimeInMillis(selectedDateTime.getTimeInMillis());
                                // Same format rule as updateTimeField, so a picked time looks like
                                // the prefilled one.
                                String pattern = "hh:mm a";
                                if (UserPrefs.is24Hour(context)) {
                                    pattern = "HH:mm";
                                }

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                                String date = simpleDateFormat.format(selectedDateTime.getTime());
                                timeInput.setText(date);
                            }
                        }, pickerHour, pickerMinute, UserPrefs.is24Hour(context));
                tpd.show();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BloodS", this.bloodSugarRecord);
        returnIntent.putExtra("dfd", this.editMode);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_create_save) {
            // Tags are joined before validation; a list of a and b becomes "a,b", and an empty
            // list becomes "".
            String tags = TextUtils.join(",", this.tags);
            if (validateSugarInput()) {
                SplashActivity.unlocked = true;
                // In mg/dL mode an input of 108 is stored as primary 108 with the mmol/L
                // conversion as secondary. In mmol/L mode an input of 6.0 becomes secondary 6.0,
                // and its mg/dL conversion becomes primary.
                if (!UserPrefs.isStandardCalculation(context)) {
                    primaryValue = Float.parseFloat(sugarInput.getText().toString());
                    secondaryValue = (float) ActivityLifecycleHelper.mgDlToMmol(primaryValue);
                } else {
                    primaryValue = (float) ActivityLifecycleHelper.mmolToMgDl(Double.parseDouble(sugarInput.getText().toString()));
                    secondaryValue = Float.parseFloat(sugarInput.getText().toString());
                }

                // The spinner position is stored before the database call, so it is kept even when
                // the insert or update fails.
                UserPrefs.setSugar(context, typeSpinner.getSelectedItemPosition());

                if (!editMode) {
                    long reading_date = selectedDateTime.getTimeInMillis();

                    // The type is saved as the id, as a string, of the entry at the spinner's
                    // position, not as its name.
                    if (database.insertBloodSugar(primaryValue, secondaryValue, String.valueOf(sugarTypes.get(typeSpinner.getSelectedItemPosition()).getId()), reading_date, notesInput.getText().toString(), tags)) {
                        AdHelper.logEvent("blood_sugar_added");
                        AdHelper.showAd(CreateBloodSugarDetail.this, 500);
                        finishWithResult();
                        // The toast is built after finish() and still appears, since the activity
                        // is not destroyed until the call returns.
                        Toast.makeText(CreateBloodSugarDetail.this, "Data Inserted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CreateBloodSugarDetail.this, "Data not Inserted", Toast.LENGTH_LONG).show();
                    }
                } else {
                    long reading_date = selectedDateTime.getTimeInMillis();

                    // The update is keyed by the id of the record received through the intent.
                    if (database.updateBloodSugar(bloodSugarRecord.getId(), primaryValue, secondaryValue, String.valueOf(sugarTypes.get(typeSpinner.getSelectedItemPosition()).getId()), reading_date, notesInput.getText().toString(), tags)) {
                        AdHelper.showAd(CreateBloodSugarDetail.this, 500);
                        finishWithResult();
                        Toast.makeText(CreateBloodSugarDetail.this, "Data updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CreateBloodSugarDetail.this, "Data not updated", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // True for the save item whether or not validation passed, so the menu event is always
            // consumed here.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onPictureResult() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
        // Only request code 1012 is forwarded; any other result is just logged.
        if (requestCode == 1012) {
            onPictureResult();
        }

    }

    void updateDateField(long p) {
        // Formatting is left to BackupUtils with the user's chosen date pattern.
        dateInput.setText(BackupUtils.formatDate(p, UserPrefs.getDateFormat(context)));
    }

    void updateTimeField() {
        // Shows selectedDateTime; 14:05 appears as "02:05 PM" with the 12-hour pattern and as
        // "14:05" with the 24-hour one.
        String pattern = "hh:mm a";
        if (UserPrefs.is24Hour(context)) {
            pattern = "HH:mm";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(selectedDateTime.getTime());
        timeInput.setText(date);

    }

    /**
     * The checks run in order, and only the first one that fails focuses and marks the field. Both
     * must pass before onOptionsItemSelected parses the text.
     */
    private boolean validateSugarInput() {
        if (!validator.isFilled(sugarInput, "Enter valid Sugar Concentration")) {
            sugarInput.requestFocus();
            sugarInput.setError("Enter valid Sugar Concentration ");
            return false;
        } else if (!validator.isNumeric(sugarInput, "Enter valid Sugar Concentration")) {
            sugarInput.requestFocus();
            sugarInput.setError("Enter valid Sugar Concentration");
            return false;
        }
        return true;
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
