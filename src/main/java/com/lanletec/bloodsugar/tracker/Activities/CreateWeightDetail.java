/*
 * Lets the user enter or edit one weight reading, with its date, time, notes and tags, and saves
 * it through HealthDbHelper. onCreate reads the "Edit" flag and the "WT" record from the launching
 * intent, fills the form in edit mode, and wires the date and time pickers, which write into two
 * shared Calendar fields. The save menu action validates the number and converts it so both a
 * kilogram and a pound value exist. It then inserts a new row, or updates the row with the
 * record's id. Back presses go through returnResult, which hands the record and the edit flag back
 * as an OK result.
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
import android.view.Menu;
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

import app.db.HealthDbHelper;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;

import com.google.android.material.card.MaterialCardView;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Tag.EditTag;

import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import mabbas007.tagsedittext.TagsEditText;

import app.model.WeightRecord;

public class CreateWeightDetail extends AppCompatActivity implements TagsEditText.TagsEditListener, View.OnClickListener {

    EditText weightInput;
    EditText dateInput;
    EditText timeInput;
    EditText notesInput;
    EditTag tagEditor;
    TextView unitLabel;
    Toolbar toolbar;
    Context context;
    MaterialCardView dateCard, timeCard;

    /**
     * Record being edited; onCreate replaces this default with the "WT" intent extra, and in edit
     * mode its id picks the row to update.
     */
    WeightRecord weight = new WeightRecord();


    HealthDbHelper database;
    /**
     * calendar holds the date and time that get saved; cal mirrors it and only seeds the pickers.
     * Both start at the current time, or at the record's timestamp when editing.
     */
    Calendar calendar;
    Calendar cal;

    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    private int pickerHour;
    private int pickerMinute;
    private InputValidator validator;

    /**
     * Set from the "Edit" intent extra; it chooses between updateWeight and insertWeight on save
     * and is also returned under "dfd".
     */
    boolean isEdit = false;

    /**
     * Mirrors the tag editor's contents: its callbacks add and remove names here, and save joins
     * them with commas, e.g. [before meal, morning] gives "before meal,morning".
     */
    ArrayList<String> tags = new ArrayList<>();

    /**
     * Registered in onCreate so the system back gesture returns a result instead of a plain
     * finish; the toolbar arrow finishes without setting one.
     */
    final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            returnResult();
        }
    };

    /**
     * Checks that the field is non-empty and then that it is numeric, stopping at the first
     * failure with focus and an error on the field; save parses the text only after this returns
     * true.
     */
    private boolean validateWeight() {

        if (!validator.isFilled(weightInput, "Enter valid Weight")){
            weightInput.requestFocus();
            weightInput.setError("Enter valid Weight ");

            return false;
        }
        if (!validator.isNumeric(weightInput, "Enter valid Weight")){
            weightInput.requestFocus();
            weightInput.setError("Enter valid Weight");
            return false;
        }
        else {

            return true;
        }
    }



    /**
     * Sends back the record as it was passed in, since form edits never change it, together with
     * the edit flag, as RESULT_OK, then closes.
     */
    public void returnResult(){
        Intent intent = new Intent();
        intent.putExtra("BloodS", weight);
        intent.putExtra("dfd", isEdit);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_weight_detail);
        ActivityLifecycleHelper.afterContentView(this);
        context = this;
        getOnBackPressedDispatcher().addCallback(this, backCallback);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               finish();
            }
        });


        database = new HealthDbHelper(context);
        validator=new InputValidator(this);
        unitLabel = findViewById(R.id.unit);
        weightInput = findViewById(R.id.input);
        dateInput = findViewById(R.id.date);
        timeInput = findViewById(R.id.time);
        dateCard = findViewById(R.id.date_card);
        timeCard = findViewById(R.id.time_card);
        notesInput = findViewById(R.id.notes);
        tagEditor = findViewById(R.id.tags);
        // The tag editor is given the activity as its context; its add and delete callbacks keep
        // the tags list in step with what it shows.
        tagEditor.setContext((Activity) context);
        tagEditor.setTagAddCallBack(new EditTag.TagAddedListener() {
            @Override
            public boolean onTagAdded(String name) {
                        // Empty names are not stored, and true is returned in both cases; a
                        // repeated name is added a second time, so the list can hold duplicates.
                        if (!TextUtils.isEmpty(name)) {
                            tags.add(name);
                            AdHelper.logEvent("tag_added");
                        }
                        return true;
                    }
                });
        tagEditor.setTagDeletedCallback(new EditTag.TagDeletedListener() {
            @Override
            public void onTagDeleted(String name) {
                if (!TextUtils.isEmpty(name)) {
                    // ArrayList.remove drops only the first equal entry, so deleting a tag that
                    // was added twice leaves the other copy.
                    tags.remove(name);
                }
            }
        });
        tagEditor.setEditable(true);
        // The unit label follows the kg preference, and the same preference decides how the typed
        // number is read on save.
        String unit = "";

        if (UserPrefs.isKgCalculation(context)) {
            unit = "kg";
        }else {

            unit = "lb";
        }
        unitLabel.setText(unit);
        isEdit = getIntent().getBooleanExtra("Edit", false);
        weight = getIntent().getParcelableExtra("WT");
        calendar = Calendar.getInstance();
        cal = Calendar.getInstance();

        if (isEdit){

            if (UserPrefs.isKgCalculation(this)) {

                // Any comma in the rounded text becomes a dot so the value parses with
                // Float.parseFloat on save, e.g. "72,5" becomes "72.5".
                weightInput.setText(String.valueOf(ActivityLifecycleHelper.roundValue(weight.getWeightKg()).replace(',', '.')));
            }else {

                weightInput.setText(String.valueOf(ActivityLifecycleHelper.roundValue(weight.getWeightLb()).replace(',', '.')));
            }
            notesInput.setText(weight.getNotes());
            if (!weight.getTags().isEmpty()) {
                // Stored tags are one comma-joined string; splitting it and skipping empty parts
                // turns "a,,b" into [a, b].
                String parts[] = weight.getTags().split(",");
                for (int i = 0; i < parts.length; i++) {
                    if (!parts[i].isEmpty()) {
                        tags.add(parts[i]);
                    }
                }
            }
            // Both calendars take the saved timestamp so the fields and the pickers start at the
            // recorded moment.
            calendar.setTimeInMillis(weight.getTimestamp());
            cal.setTimeInMillis(weight.getTimestamp());
            updateTimeField();
            updateDateField(cal.getTimeInMillis());
        }else {

            updateTimeField();
            updateDateField(calendar.getTimeInMillis());
        }
        tagEditor.setTagList(tags);

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on cal's date, which is the last chosen value because each
                // picker callback copies calendar into cal.
                pickerYear = cal.get(Calendar.YEAR);
                pickerMonth = cal.get(Calendar.MONTH);
                pickerDay = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datepicker = new DatePickerDialog(CreateWeightDetail.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Only the date fields change, so a time picked earlier is kept; the time
                        // text is not redrawn here.
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        cal.setTimeInMillis(calendar.getTimeInMillis());

                        updateDateField(calendar.getTimeInMillis());
                    }
                }, pickerYear, pickerMonth, pickerDay);
                // Blocks dates after the moment the dialog opens.
                datepicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datepicker.show();

            }
        });
        timeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds hour and minute from cal; the 24-hour flag passed below is the same
                // preference used to format the field.
                pickerHour = cal.get(Calendar.HOUR_OF_DAY);
                pickerMinute = cal.get(Calendar.MINUTE);

                TimePickerDialog timepicker = new TimePickerDialog(CreateWeightDetail.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are cleared, so a picked time saves as, e.g., 13:07:00;
                        // milliseconds are left as they were.
                        calendar.set(Calendar.SECOND, 0);
                        // Copied so that the next picker opens on the chosen time.
                        cal.setTimeInMillis(calendar.getTimeInMillis());

                        // In 12-hour mode the text is built by hand.
                        // Calendar.HOUR is 0 at noon and midnight, so 0 shows as 12. For example,
                        // 0:05 gives "12:05 AM" and 13:07 gives "1:07 PM".
                        if (UserPrefs.is24Hour(context)) {
                            updateTimeField();
                        } else if (hourOfDay >= 12) {

                            timeInput.setText(
                                    (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" +
                                            (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " PM"
                            );
                        } else {
                            timeInput.setText(
                                    (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + ":" +
                                            (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE) + " AM"
                            );
                        }
                    }
                }, pickerHour, pickerMinute, UserPrefs.is24Hour(context));
                timepicker.show();

            }
        });

    }

    /**
     * Formats the instant with the user's chosen date pattern; callers pass calendar or cal
     * millis, which are equal whenever this runs.
     */
    void updateDateField(long millis) {
        dateInput.setText(
                BackupUtils.formatDate(millis, UserPrefs.getDateFormat(context))
        );
    }



    /**
     * Follows the 24-hour preference, e.g. "13:07" or "01:07 PM".
     */
    void updateTimeField() {

        SimpleDateFormat sdf;
        if (UserPrefs.is24Hour(context)) {
            sdf = new SimpleDateFormat("HH:mm");
        } else {
            sdf = new SimpleDateFormat("hh:mm a");
        }

        timeInput.setText(sdf.format(calendar.getTime()));
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEditingFinished() {

    }

    @Override
    public void onTagsChanged(Collection<String> tags) {

    }

    public void onDataChanged() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.done, menu);
         return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Tags are joined before validation, and nothing is written unless the weight text passes
        // validateWeight.
        if (id == com.lanletec.bloodsugar.tracker.R.id.action_save) {
            String tagsString = TextUtils.join(",", tags);
            if (validateWeight()){
                SplashActivity.unlocked = true;

                // The weight is stored in both kilograms and pounds
                float wtKg;
                float wtLb;
                // In kg mode the typed value is kept as kilograms and pounds come from kgToLb; in
                // lb mode the typed value is kept as pounds and kilograms come from lbToKg, so the
                // entered unit is stored as typed and the other is derived.
                if (UserPrefs.isKgCalculation(context)) {


                    float kg = Float.parseFloat(weightInput.getText().toString());
                    wtKg = kg;
                    wtLb = (float) ActivityLifecycleHelper.kgToLb(kg);
                } else {

                    double lb = Double.parseDouble(weightInput.getText().toString());
                    wtKg = (float) ActivityLifecycleHelper.lbToKg(lb);
                    wtLb = Float.parseFloat(weightInput.getText().toString());
                }


                if (!isEdit) {
                    // The saved time is calendar's instant, so a date or time the user never
                    // touched stays at its starting value.
                    long time = calendar.getTimeInMillis();

                    boolean isAdded = database.insertWeight(wtKg, wtLb
                            , time,notesInput.getText().toString(), tagsString);
                    // On success the screen closes without setting a result; on failure it stays
                    // open with the form intact so the user can retry.
                    if (isAdded) {

                        AdHelper.logEvent("weight_added");
                        AdHelper.showAd(this,500);
                        finish();
                        Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
                    }
                    else {

                        Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
                    }
                }else {

                    long time = calendar.getTimeInMillis();

                    // Updates the row with the record's id, using the freshly converted values,
                    // the current notes and the rejoined tags.
                    boolean isUpdate = database.updateWeight(weight.getId(), wtKg, wtLb, time, notesInput.getText().toString(), tagsString);
                    if (isUpdate){

                        AdHelper.showAd(this,500);
                        finish();
                        Toast.makeText(this, "Data updated", Toast.LENGTH_LONG).show();
                    }else {

                        Toast.makeText(this, "Data not updated", Toast.LENGTH_LONG).show();
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Called", "Called out" + requestCode + " " + resultCode);
        switch (requestCode) {


            case 1015:

                onDataChanged();
                break;

            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
