/*
 * Screen for entering a new body temperature reading or editing one passed in, then saving it
 * through HealthDbHelper. onCreate binds the views and builds the helpers, then runs setupToolbar
 * and initForm in that order; initForm writes into views bound earlier, so it must come after
 * them. In edit mode the "BS" parcelable prefills temperature, notes, tags and timestamp;
 * otherwise the current date and time are shown. selectedDateTime holds the timestamp that is
 * saved, and pickerCalendar seeds each picker dialog; the two are made equal after every pick. The
 * save menu item validates and parses the value, inserts or updates the row, and finishes with the
 * record and the edit flag as the result.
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
import java.util.Locale;

import app.db.HealthDbHelper;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;

import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;

import app.model.BodyTemperatureRecord;

import mabbas007.tagsedittext.TagsEditText;

public class CreateBodyTemperatureDetail extends AppCompatActivity implements View.OnClickListener, TagsEditText.TagsEditListener {
    Context context;
    TextView notesText;
    EditText temperatureInput;
    TextView dateView;
    TextView timeView;
    HealthDbHelper database;
    /**
     * Date and time that is written to the database; set from the record in edit mode, otherwise
     * from the current moment.
     */
    Calendar selectedDateTime;
    private InputValidator validator;
    /**
     * Starting point for the date and time dialogs, copied from selectedDateTime after each pick
     * so a reopened dialog shows the last choice.
     */
    Calendar pickerCalendar;
    Toolbar toolbar;
    /**
     * Assigned only in edit mode; on a new entry it stays null and is sent back as null by
     * finishWithResult.
     */
    BodyTemperatureRecord temperatureRecord;
    /**
     * Scratch values read from pickerCalendar right before a dialog opens.
     */
    private int  pickerYear, pickerMonth, pickerDay, pickerHour, pickerMinute;

    MaterialCardView dateCard,timeCard;
    boolean editMode = false;
    EditTag tagsInput;
    /**
     * Current tags in insertion order, joined with commas when saving.
     */
    ArrayList<String> tags = new ArrayList<>();


    /**
     * System back always finishes with RESULT_OK and the current record, whether or not anything
     * was saved.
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


    /**
     * Relies on context and the form views already being set in onCreate; it reads the edit flag,
     * wires the tag callbacks, prefills the form, and installs the picker listeners.
     */
    private void initForm() {
        editMode = getIntent().getBooleanExtra("Edit", false);
        selectedDateTime = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();

        this.tagsInput = findViewById(R.id.tagsinput);
        // The cast works because onCreate sets context to this activity before calling initForm.
        this.tagsInput.setContext((Activity) context);
        this.tagsInput.setTagAddCallBack(new EditTag.TagAddedListener() {
            @Override
            public boolean onTagAdded(String tag) {
                // Empty tag text is neither stored nor logged.
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                    AdHelper.logEvent("tag_added");
                }
                return true;
            }
        });

        this.tagsInput.setTagDeletedCallback(new EditTag.TagDeletedListener() {
            @Override
            public void onTagDeleted(String tag) {
                if (!TextUtils.isEmpty(tag)) {
                    // Only the first equal entry is removed, so a tag added twice keeps one copy
                    // after one delete.
                    tags.remove(tag);
                }
            }
        });

        this.tagsInput.setEditable(true);


        if (editMode) {
            temperatureRecord = getIntent().getParcelableExtra("BS");
            notesText.setText(temperatureRecord.getNotes());
            // Locale.US forces a point as decimal separator, so 36.6 shows as "36.60" on any
            // device. Double.parseDouble on save can then read it back unchanged.
            temperatureInput.setText(String.format(Locale.US, "%.2f", temperatureRecord.getTemperature()));
            selectedDateTime.setTimeInMillis(temperatureRecord.getTimestamp());
            pickerCalendar.setTimeInMillis(temperatureRecord.getTimestamp());

            updateTimeField();
            updateDateField(pickerCalendar.getTimeInMillis());

            // The stored tags string is split on commas with empty pieces dropped, so "a,,b" gives
            // a and b, and a blank string gives no tags.
            if (!temperatureRecord.getTags().trim().isEmpty()) {
                String splitTags[] = temperatureRecord.getTags().split(",");
                for (int i = 0; i < splitTags.length; i++) {
                    if (!splitTags[i].isEmpty()) {
                        tags.add(splitTags[i]);
                    }
                }
            }
            // The tag view receives the list only in this branch; for a new entry it keeps its own
            // empty state.
            this.tagsInput.setTagList(tags);
        } else {
            updateTimeField();
            updateDateField(selectedDateTime.getTimeInMillis());
        }

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerYear = pickerCalendar.get(Calendar.YEAR);
                pickerMonth = pickerCalendar.get(Calendar.MONTH);
                pickerDay = pickerCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        CreateBodyTemperatureDetail.this,
                        new android.app.DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Only the calendar date changes; the hour and minute already in
                                // selectedDateTime are kept.
                                selectedDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                selectedDateTime.set(Calendar.MONTH, monthOfYear);
                                selectedDateTime.set(Calendar.YEAR, year);

                                pickerCalendar.setTimeInMillis(selectedDateTime.getTimeInMillis());
                                updateDateField(selectedDateTime.getTimeInMillis());
                            }
                        }, pickerYear, pickerMonth, pickerDay);
                // The latest selectable day is the moment the dialog opens, which rules out future
                // dates.
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();
            }
        });

        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerHour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                pickerMinute = pickerCalendar.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(
                        CreateBodyTemperatureDetail.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                selectedDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                selectedDateTime.set(Calendar.MINUTE, minute);
                                // Seconds are zeroed so the saved time matches the minute shown in
                                // the field.
                                selectedDateTime.set(Calendar.SECOND, 0);
                                pickerCalendar.setTimeInMillis(selectedDateTime.getTimeInMillis());
                                // Same format rule as updateTimeField, so a picked time matches
                                // the prefilled one.
                                String pattern = "hh:mm a";
                                if (UserPrefs.is24Hour(context)) {
                                    pattern = "HH:mm";
                                }
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                                String date = simpleDateFormat.format(selectedDateTime.getTime());
                                timeView.setText(date);
                            }
                        }, pickerHour, pickerMinute, UserPrefs.is24Hour(context));
                tpd.show();
            }
        });


    }

    /**
     * Needs toolbar to be found first; the navigation click finishes without setting a result.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodytemperature_detail_create);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        getOnBackPressedDispatcher().addCallback(this,backCallback);
        toolbar = findViewById(R.id.blood_pressure_create_detail_toolbar);
        timeView = findViewById(R.id.timeView);
        dateView = findViewById(R.id.dateView);
        notesText = findViewById(R.id.notesView);
        temperatureInput = findViewById(R.id.temperatureInput);
        dateCard = findViewById(R.id.datepickercard);
        timeCard = findViewById(R.id.timepickercard);
        database = new HealthDbHelper(context);
        validator = new InputValidator(context);
        // Order matters: toolbar is assigned above, and initForm uses views and helpers bound on
        // the preceding lines.
        setupToolbar(); // setting toolbar
        initForm();
    }

    /**
     * Returns the record under "BloodS" and the edit flag under "dfd". The record is the one
     * received for editing, or null for a new entry, not one built from the form.
     */
    public void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BloodS", this.temperatureRecord);
        returnIntent.putExtra("dfd", this.editMode);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_create_save) {
            // Tags are joined before validation; a and b become "a,b", and no tags become "".
            String tags = TextUtils.join(",", this.tags);
            if (validateTemperatureInput()) {
                SplashActivity.unlocked = true;

                // Parsing is safe to reach only after validateTemperatureInput has accepted the
                // text as numeric.
                double primaryValue = Double.parseDouble(temperatureInput.getText().toString());

                if (!this.editMode) {
                    long reading_date = selectedDateTime.getTimeInMillis();

                    // The value is stored as entered, with no unit conversion, together with the
                    // chosen timestamp, notes and tags.
                    if (database.insertBodyTemperature(primaryValue, reading_date, notesText.getText().toString(), tags)) {
                        AdHelper.logEvent("body_temperature_added");
                        AdHelper.showAd(CreateBodyTemperatureDetail.this, 500);
                        finishWithResult();
                        // The toast is created after finish() and still shows, because finishing
                        // completes only after this handler returns.
                        Toast.makeText(CreateBodyTemperatureDetail.this, "Data Inserted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CreateBodyTemperatureDetail.this, "Data not Inserted", Toast.LENGTH_LONG).show();
                    }
                } else {
                    long reading_date = selectedDateTime.getTimeInMillis();

                    // The update targets the id of the record passed in through the intent.
                    if (database.updateBodyTemperature(temperatureRecord.getId(), primaryValue, reading_date, notesText.getText().toString(), tags)) {
                        AdHelper.showAd(CreateBodyTemperatureDetail.this, 500);
                        finishWithResult();
                        Toast.makeText(CreateBodyTemperatureDetail.this, "Data updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CreateBodyTemperatureDetail.this, "Data not updated", Toast.LENGTH_LONG).show();
                    }
                }

            }
            // Returns true for the save item even when validation fails, so the event is consumed
            // here either way.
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
        // Only request code 1012 is passed on; other results are only logged.
        if (requestCode == 1012) {
            onPictureResult();
        }

    }

    @Override
    public void onClick(View view) {
    }

    void updateDateField(long p) {
        // Date text comes from BackupUtils using the user's chosen date format.
        dateView.setText(BackupUtils.formatDate(p, UserPrefs.getDateFormat(context)));
    }

    void updateTimeField() {
        // Formats selectedDateTime: 09:30 at night reads "09:30 PM" in 12-hour mode and "21:30" in
        // 24-hour mode.
        String pattern = "hh:mm a";
        if (UserPrefs.is24Hour(context)) {
            pattern = "HH:mm";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(selectedDateTime.getTime());
        timeView.setText(date);
    }

    /**
     * Checks emptiness first and then numeric form; the first failure focuses the field, shows the
     * error and returns false.
     */
    private boolean validateTemperatureInput() {
        if (!validator.isFilled(temperatureInput, "Enter valid Temperature value!")) {
            temperatureInput.requestFocus();
            temperatureInput.setError("Enter valid Temperature value! ");
            return false;
        } else if (!validator.isNumeric(temperatureInput, "Enter valid Temperature value!")) {
            temperatureInput.requestFocus();
            temperatureInput.setError("Enter valid Temperature value! ");
            return false;
        }
        return true;
    }
}
