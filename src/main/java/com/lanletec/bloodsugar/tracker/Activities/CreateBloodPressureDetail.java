/*
 * Screen for adding or editing a blood pressure reading: systolic and diastolic values, optional
 * pulse, arm, date, time, note and tags. onCreate does all the setup. It binds the views, wires
 * the pulse check box, the tag callbacks and the arm spinner. In edit mode it then fills the form
 * from the BloodPressureRecord passed as "BP"; otherwise it preselects the arm saved in UserPrefs.
 * calendar holds the moment to be saved, and pickerCalendar mirrors it to seed the date and time
 * dialogs. The save menu item validates the input, stores the chosen arm as the new default,
 * inserts or updates through HealthDbHelper and, on success, returns the record through
 * saveAndFinish.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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

import mabbas007.tagsedittext.TagsEditText;

import app.db.HealthDbHelper;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;
import app.model.BloodPressureRecord;
import helpers.InputValidator;
import helpers.ActivityLifecycleHelper;

/**
 * The TagsEditListener and click callbacks it implements have empty bodies; all real handling is
 * in anonymous listeners set up in onCreate.
 */
public class CreateBloodPressureDetail extends AppCompatActivity
        implements TagsEditText.TagsEditListener, View.OnClickListener {

    Spinner typeSpinner;
    EditText systolicEdit;
    EditText diastolicEdit;
    EditText dateText;
    EditText timeText;
    EditText noteText;
    EditText pulseEdit;
    MaterialCardView pulseCard;
    CheckBox pulseCheck;
    Toolbar toolbar;
    Context context;
    HealthDbHelper database;
    EditTag tagsView;
    /**
     * Starts as a new record, but onCreate replaces it with the "BP" extra in both add and edit
     * mode.
     */
    BloodPressureRecord bpRecord = new BloodPressureRecord();
    /**
     * calendar supplies the saved timestamp and the texts; pickerCalendar only seeds the dialogs
     * and is reset from calendar after each pick.
     */
    Calendar calendar, pickerCalendar;
    /**
     * Seed values for the dialogs, refilled from pickerCalendar each time one opens.
     */
    private int year, month, day, hour, minute;
    /**
     * These are the spinner choices. Stored arm strings are mapped back to a position by matching
     * them against these entries.
     */
    String[] spinnerItems
            = {ActivityLifecycleHelper.LEFT_ARM, ActivityLifecycleHelper.RIGHT_ARM};
    boolean isEdit = false;
    /**
     * Tags are kept in the order added and joined with commas on save. A duplicate add stores the
     * tag twice, and a delete removes only the first match.
     */
    ArrayList<String> tags = new ArrayList<>();
    private InputValidator validator;
    /**
     * System back returns RESULT_OK with bpRecord through saveAndFinish, whether or not anything
     * was saved.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            saveAndFinish();
        }
    };

    /**
     * The checks run in order: systolic filled, systolic numeric, diastolic filled, diastolic
     * numeric, then pulse filled only when the pulse box is checked. The first failure focuses
     * that field, shows the error and returns false, so later fields are not checked.
     */
    private boolean validateInput() {
        if (!validator.isFilled(systolicEdit, "Enter valid Systolic Pressure")) {
            systolicEdit.requestFocus();
            systolicEdit.setError("Enter valid Systolic Pressure ");
            return false;
        } else if (!validator.isNumeric(systolicEdit, "Enter valid Systolic Pressure")) {
            systolicEdit.requestFocus();
            systolicEdit.setError("Enter valid Systolic Pressure");
            return false;
        } else if (!validator.isFilled(diastolicEdit, "Enter valid Diastolic Pressure")) {
            diastolicEdit.requestFocus();
            diastolicEdit.setError("Enter valid Diastolic Pressure ");
            return false;
        } else if (!validator.isNumeric(diastolicEdit, "Enter valid Diastolic Pressure")) {
            diastolicEdit.requestFocus();
            diastolicEdit.setError("Enter valid Diastolic Pressure");
            return false;
        } else if (pulseCheck.isChecked() && !validator.isFilled(pulseEdit, "Please Enter PulseRate")) {
            pulseEdit.requestFocus();
            pulseEdit.setError("Please enter PulseRate");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hook run by onActivityResult for request code 1014; its body is empty.
     */
    public void onResultReturned() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns the record under "BloodS" and the edit flag under "dfd" with RESULT_OK, then closes
     * the screen.
     */
    public void saveAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("BloodS", bpRecord);
        intent.putExtra("dfd", isEdit);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The date pattern is read from the user's preference on every call.
     */
    void updateDateText(long timestamp) {
        dateText.setText(BackupUtils.formatDate(timestamp, UserPrefs.getDateFormat(context)));
    }


    /**
     * This formats calendar, not pickerCalendar. In 12-hour mode it pads the hour ("01:07 PM"),
     * whereas the time dialog callback builds "1:07 PM" by hand.
     */
    void updateTimeText() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                UserPrefs.is24Hour(context)
                ? "HH:mm"
                : "hh:mm a"
        );
        String formatted = sdf.format(calendar.getTime());
        timeText.setText(formatted);
    }

    @Override
    public void onEditingFinished() {

    }

    @Override
    public void onTagsChanged(Collection<String> strings) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
        // Every result is logged; only request code 1014 goes on to onResultReturned.
        if (requestCode == 1014) {
            onResultReturned();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // beforeCreate must run before super.onCreate, and afterContentView right after
        // setContentView.
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blood_pressure_manual_add);
        ActivityLifecycleHelper.afterContentView(this);
        context= CreateBloodPressureDetail.this;

        // Registered with this activity as lifecycle owner, so back is intercepted only while the
        // screen is started.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        toolbar=  findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow finishes without setting a result, unlike back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pulseCheck = findViewById(R.id.pulseCheckManual);
        pulseEdit = findViewById(R.id.pulseEditManual);
        pulseCard = findViewById(R.id.materialCardPulseManual);
        // The pulse card is hidden until the box is checked. In edit mode, a nonzero stored pulse
        // shows it.
        pulseCard.setVisibility(View.GONE);

        // Unchecking hides the card and writes "0" into pulseEdit. Checking only shows the card,
        // so that "0" or an earlier value is still there. On save, an unchecked box always stores
        // pulse 0.
        pulseCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (pulseCheck.isChecked()) {
                    pulseCard.setVisibility(View.VISIBLE);

                } else if (!pulseCheck.isChecked()) {
                    pulseCard.setVisibility(View.GONE);
                    pulseEdit.setText("0");

                }

            }
        });
        // Built after context is assigned, because both helpers take it.
        database = new HealthDbHelper(context);
        validator = new InputValidator(this);
        systolicEdit = findViewById(R.id.SysEditText);
        diastolicEdit = findViewById(R.id.DiaEditText);
        typeSpinner = findViewById(R.id.BP_spinner);
        dateText = findViewById(R.id.BP_date);
        timeText = findViewById(R.id.BP_time);
        noteText = findViewById(R.id.BP_notes);
        tagsView = findViewById(R.id.llNodata);
        tagsView.setContext(CreateBloodPressureDetail.this);


        // Empty tag text is ignored; non-empty tags are appended and logged as an event.
        tagsView.setTagAddCallBack(new EditTag.TagAddedListener() {
            @Override
            public boolean onTagAdded(String tag1) {
                if(!TextUtils.isEmpty(tag1)) {
                    tags.add(tag1);
                    AdHelper.logEvent("tag_added");
                }
                return true;
            }
        });
        // Removes the first matching entry; a tag that was never in the list leaves it unchanged.
        tagsView.setTagDeletedCallback(new EditTag.TagDeletedListener() {
            @Override
            public void onTagDeleted(String tag1) {
                if(!TextUtils.isEmpty(tag1)) {
                    tags.remove(tag1);
                }
            }
        });
        tagsView.setEditable(true);

        // The adapter shows each entry of spinnerItems in the title_text view of the
        // spinner_dropdown_item layout. Its getPosition later maps an arm string to an index.
        ArrayAdapter ad
                = new ArrayAdapter(this, R.layout.spinner_dropdown_item, R.id.title_text, spinnerItems);


        typeSpinner.setAdapter(ad);
        Intent i = getIntent();

        isEdit = i.getBooleanExtra("Edit", false);


        // The record is read in both modes, not only when editing, so the value returned by
        // saveAndFinish always comes from this extra.
        bpRecord = getIntent().getParcelableExtra("BP");
        calendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        if (isEdit) {
            // If the rounded text uses a comma as decimal separator, such as "120,5", it becomes
            // "120.5", which Float.parseFloat accepts on save.
            systolicEdit.setText(String.valueOf(ActivityLifecycleHelper.roundValue(bpRecord.getSystolic()).replace(',', '.')));
           diastolicEdit.setText(String.valueOf(ActivityLifecycleHelper.roundValue(bpRecord.getDiastolic()).replace(',', '.')));
            // Finds where the stored arm string sits among spinnerItems, so the spinner shows the
            // saved arm.
            int pre = ad.getPosition(bpRecord.getArm());
            typeSpinner.setSelection(pre);
            noteText.setText(bpRecord.getNote());
            // A pulse of 0 means none was recorded. This matches the save path, which stores 0
            // when the box is unchecked.
            if (bpRecord.getPulse() != 0) {
                // Changing the box from unchecked to checked also fires the listener, which shows
                // the card as well.
                pulseCheck.setChecked(true);
                pulseCard.setVisibility(View.VISIBLE);
                pulseEdit.setText(String.valueOf(bpRecord.getPulse()));
            } else
                pulseCheck.setChecked(false);
            // Tags are stored as one comma-separated string
            if(!bpRecord.getTags().isEmpty()) {
                // Unlike the oxygen screen, the text is not trimmed before the empty check. A tags
                // string of " " is split into one piece " ", which is not empty and is added as a
                // tag. Empty pieces, as in "a,,b", are skipped.
                String tagArray[]=bpRecord.getTags().split(",");
                for(int j=0;j<tagArray.length;j++){
                    if(tagArray[j].isEmpty())
                        continue;
                    tags.add(tagArray[j]);
                }

            }
            // Both calendars start at the stored timestamp, so the texts and the first dialog show
            // the saved moment.
            calendar.setTimeInMillis(this.bpRecord.getTimestamp());
            pickerCalendar.setTimeInMillis(this.bpRecord.getTimestamp());
            updateTimeText();
            updateDateText(
                    pickerCalendar.getTimeInMillis());
        } else {
            // In add mode the spinner starts on the arm saved by UserPrefs.setArm during the last
            // successful validation.
            typeSpinner
                    .setSelection(
                            ad
                                    .getPosition(
                                            UserPrefs
                                                    .getArm(
                                                            context
                                                    )
                                    )
                    );
            // In add mode both texts show the moment the screen opened.
            updateTimeText();
            updateDateText(calendar.getTimeInMillis());
        }



        // The tag view is filled in both modes; in add mode the list is still empty here.
        tagsView.setTagList(tags);

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded from pickerCalendar, so reopening it shows the last date
                // picked.
                year = pickerCalendar.get(Calendar.YEAR);
                month = pickerCalendar.get(Calendar.MONTH);
                day = pickerCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog
                        = new DatePickerDialog(
                        CreateBloodPressureDetail.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(
                                    DatePicker datePicker,
                                    int i,
                                    int i1,
                                    int i2
                            ) {
                                // Only the day, month and year change; the hour and minute in
                                // calendar are kept for the saved timestamp.
                                calendar
                                        .set(
                                                Calendar.DAY_OF_MONTH,
                                                i2
                                        );
                                calendar.set(Calendar.MONTH, i1);
                                calendar.set(Calendar.YEAR, i);
                                pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                                updateDateText(calendar.getTimeInMillis());
                            }
                        },
                        year,
                        month,
                        day
                );
                // The latest selectable day is today. A later time on today's date can still be
                // chosen in the time dialog.
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                dialog.show();
            }
        });

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded from pickerCalendar, so it opens on the last time picked or
                // on the stored time in edit mode.
                hour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                minute = pickerCalendar.get(Calendar.MINUTE);
                TimePickerDialog dialog
                        = new TimePickerDialog(
                        CreateBloodPressureDetail.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(
                                    TimePicker view,
                                    int hourOfDay,
                                    int min
                            ) {
                                calendar
                                        .set(
                                                Calendar.HOUR_OF_DAY,
                                                hourOfDay
                                        );
                                calendar.set(Calendar.MINUTE, min);
                                // Seconds are zeroed; milliseconds stay as they were in calendar.
                                calendar.set(Calendar.SECOND, 0);
                                // Keeps the next time dialog opening on the time just chosen.
                                pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                                // In 12-hour mode the text is built by hand: hour 0 or 12 shows as 12,
                                // the hour is not padded and the minute is. For example 0:05 gives
                                // "12:05 AM" and 13:07 gives "1:07 PM".
                                if (UserPrefs.is24Hour(context)) {
                                    // In 24-hour mode the shared formatter is used, giving
                                    // "HH:mm", such as "13:07".
                                    updateTimeText();
                                } else if (hourOfDay >= 12) {

                                    // Calendar.HOUR runs 0 to 11, so noon (hourOfDay 12) reads 0
                                    // here and is shown as 12; for example, 12:30 gives "12:30
                                    // PM".
                                    timeText.setText(
                                            new StringBuilder()
                                                    .append(calendar.get(Calendar.HOUR)
                                                            == 0
                                                            ? 12
                                                            : calendar
                                                            .get(Calendar.HOUR)).append(":")
                                                    .append(
                                                            calendar.get(
                                                                    Calendar.MINUTE
                                                            ) < 10
                                                                    ? "0"
                                                                    : ""
                                                    )
                                                    .append(
                                                            calendar.get(
                                                                    Calendar.MINUTE
                                                            )
                                                    )
                                                    .append(" PM").toString()
                                    );
                                } else {

                                    // Hours 0 to 11 land here. Midnight reads HOUR 0 and is shown
                                    // as 12, and 9:45 gives "9:45 AM".
                                    timeText.setText(
                                            new StringBuilder()
                                                    .append(calendar.get(Calendar.HOUR)
                                                            == 0
                                                            ? 12
                                                            : calendar
                                                            .get(Calendar.HOUR)).append(":")
                                                    .append(
                                                            calendar.get(
                                                                    Calendar.MINUTE
                                                            ) < 10
                                                                    ? "0"
                                                                    : ""
                                                    )
                                                    .append(
                                                            calendar.get(
                                                                    Calendar.MINUTE
                                                            )
                                                    )
                                                    .append(" AM").toString()
                                    );
                                }
                            }
                        }, hour, minute, UserPrefs.is24Hour(context));
                // The dialog uses the 24-hour flag from UserPrefs, the same one that chose the
                // text format above.
                dialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_blood_pressure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.pressure_save:
                String db="";
                // ["home","rest"] becomes "home,rest"; an empty list gives "".
                String tagString = TextUtils.join(",", tags);
                if (validateInput()) {
                    SplashActivity.unlocked=true;
                    // The selected arm becomes the default for the next new entry. It is stored as
                    // soon as validation passes, even if the insert or update then fails.
                    UserPrefs.setArm(context, typeSpinner.getSelectedItem().toString());

                    if (!isEdit) {

                        // The timestamp is taken from calendar, combining the picked date and the
                        // picked time.
                        long insertTime = calendar.getTimeInMillis();

                        // Values are parsed only after validateInput. The pulse text is parsed
                        // only when the box is checked; otherwise 0 is passed.
                        if (database.insertBloodPressure(
                                Float.parseFloat(systolicEdit.getText().toString()),
                                Float.parseFloat(diastolicEdit.getText().toString()),
                                pulseCheck.isChecked()
                                ? Integer.parseInt(pulseEdit.getText().toString())
                                : 0,
                                typeSpinner.getSelectedItem().toString(),
                                insertTime,
                                noteText.getText().toString(),
                                tagString
                        )) {
                            AdHelper.logEvent("blood_pressure_added");
                            AdHelper.onEntrySaved(this, 500);
                            // On success, saveAndFinish sets the result and finishes before the
                            // toast is shown; a failed insert keeps the screen open.
                            saveAndFinish();
                            db = "Data Inserted";
                            Toast.makeText(this, db, Toast.LENGTH_LONG).show();
                        } else {
                            db = "Data not Inserted";
                            Toast.makeText(this, db, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        long stamp = calendar.getTimeInMillis();
                        // Edit mode keeps the record's id and writes every field over it,
                        // including the arm now selected.
                        if (database.updateBloodPressure(
                                bpRecord.getId(),
                                Float.parseFloat(systolicEdit.getText().toString()),
                                Float.parseFloat(diastolicEdit.getText().toString()),
                                pulseCheck.isChecked()
                                ? Integer.parseInt(pulseEdit.getText().toString())
                                : 0,
                                typeSpinner.getSelectedItem().toString(),
                                stamp,
                                noteText.getText().toString(),
                                tagString
                        )) {
                            AdHelper.onEntrySaved(this, 500);
                            saveAndFinish();
                            db = "Data updated";
                            Toast.makeText(this , db, Toast.LENGTH_LONG).show();
                        } else {
                            db = "Data not updated";
                            Toast.makeText(this , db,Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // The save item is consumed even when validation fails, so the event does not
                // reach the superclass.
                return true;
            default:
                return super.onOptionsItemSelected(item);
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
