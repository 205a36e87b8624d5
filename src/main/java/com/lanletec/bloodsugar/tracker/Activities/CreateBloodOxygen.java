/*
 * Screen for adding or editing one blood oxygen saturation reading with its date, time, note and
 * tags. onCreate binds the views and then runs setupToolbar and setupViews. When the "Edit" extra
 * is true, setupViews fills the form from the BloodOxygenRecord passed as "BS". The calendar field
 * holds the moment to be saved, and pickerCalendar is copied from it after each pick so the date
 * and time dialogs reopen on the current choice. The tags list follows the tag view through its
 * add and delete callbacks. The save menu item validates the value, inserts or updates through
 * HealthDbHelper and, on success, returns the record and edit flag through saveAndFinish.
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

import mabbas007.tagsedittext.TagsEditText;

import app.db.HealthDbHelper;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;
import app.model.BloodOxygenRecord;
import helpers.InputValidator;
import helpers.ActivityLifecycleHelper;

public class CreateBloodOxygen extends AppCompatActivity
        implements View.OnClickListener, TagsEditText.TagsEditListener {
    TextView dateText;
    TextView timeText;
    Toolbar toolbar;
    EditTag tagsView;
    EditText valueEdit;
    TextView noteText;
    Context context;
    /**
     * calendar is the source of the saved timestamp and of both texts; pickerCalendar is only read
     * to seed the dialogs, and is reset from calendar after every pick.
     */
    Calendar calendar, pickerCalendar;
    BloodOxygenRecord oxygenRecord;
    HealthDbHelper database;
    MaterialCardView dateCard, timeCard;
    boolean isEdit = false;
    /**
     * Tags are kept in the order they were added and joined with commas on save. Adding a tag
     * twice stores it twice, and deleting it removes only the first matching entry.
     */
    ArrayList<String> tags = new ArrayList<>();
    private InputValidator validator;
    /**
     * System back goes through saveAndFinish, so the caller gets RESULT_OK even when nothing was
     * saved. In add mode, oxygenRecord has not been assigned at that point.
     */
    OnBackPressedCallback supportShouldDestroyContents
            = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            saveAndFinish();
        }
    };
    /**
     * Seed values for the dialogs, refilled from pickerCalendar each time a dialog opens.
     */
    private int year, month, day, hour, minute;


    /**
     * Must run after onCreate has bound noteText, valueEdit, dateText and timeText, because the
     * edit branch and the listeners use them.
     */
    private void setupViews() {
        Intent i = getIntent();

        // A missing extra means add mode.
        isEdit = i.getBooleanExtra("Edit", false);

        calendar = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        tagsView = findViewById(R.id.llNodata);
        tagsView.setContext(CreateBloodOxygen.this);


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
        tagsView.setTagDeletedCallback(new EditTag.TagDeletedListener() {
            @Override
            public void onTagDeleted(String tag1) {
                if(!TextUtils.isEmpty(tag1)) {
                    tags.remove(tag1);
                }
            }
        });
        tagsView.setEditable(true);
        if (isEdit) {
            // In edit mode the record must be present under "BS", because its note, value,
            // timestamp and tags are read at once.
            oxygenRecord = getIntent().getParcelableExtra("BS");
            noteText.setText(oxygenRecord.getNote());
            // Shown with two decimals, e.g. 97.5 becomes "97.50".
            valueEdit.setText(String.format(Locale.US, "%.2f",oxygenRecord.getValue()));
            // Both calendars start at the stored timestamp, so the texts and the first dialog show
            // the saved moment.
            calendar.setTimeInMillis(this.oxygenRecord.getTimestamp());
            pickerCalendar.setTimeInMillis(this.oxygenRecord.getTimestamp());
            updateTimeText();
            updateDateText(pickerCalendar.getTimeInMillis());
            // Tags are stored as one comma-separated string
            if(!(oxygenRecord.getTags().trim().isEmpty())){
                // Splitting "a,,b" gives "a", "", "b"; the empty piece is skipped, so only "a" and
                // "b" are added. Pieces are not trimmed, so " b" keeps its space.
                String tagArray[]=oxygenRecord.getTags().split(",");
li1:            for(int j=0;j<tagArray.length;j++){
                    if(tagArray[j].isEmpty())
                        continue li1;
                    tags.add(tagArray[j]);
                }

            }
            tagsView.setTagList(tags);
        } else {
            // In add mode both texts show the moment the screen opened, taken from
            // Calendar.getInstance().
            updateTimeText();
            updateDateText(calendar.getTimeInMillis());
        }


        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is seeded from pickerCalendar, so reopening it shows the last date
                // picked, not today.
                year = pickerCalendar.get(Calendar.YEAR);
                month = pickerCalendar.get(Calendar.MONTH);
                day = pickerCalendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(CreateBloodOxygen.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                // Only the day, month and year change; the hour and minute already
                                // in calendar are kept for the saved timestamp.
                                calendar.set(Calendar.DAY_OF_MONTH, i2);
                                calendar.set(Calendar.MONTH, i1);
                                calendar.set(Calendar.YEAR, i);
                                pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                                updateDateText(calendar.getTimeInMillis());
                            }
                        }, year, month, day);
                // The latest selectable day is today, so future dates cannot be picked. A time
                // later than now on today's date can still be chosen.
                dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

                dialog.show();
            }
        });

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hour = pickerCalendar.get(Calendar.HOUR_OF_DAY);
                minute = pickerCalendar.get(Calendar.MINUTE);
                TimePickerDialog dialog = new TimePickerDialog(CreateBloodOxygen.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                                // Seconds are zeroed, but milliseconds stay as they were in
                                // calendar.
                                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar.set(Calendar.MINUTE, min);
                                calendar.set(Calendar.SECOND, 0);
                                pickerCalendar.setTimeInMillis(calendar.getTimeInMillis());
                                // This uses the same patterns as updateTimeText. For 14:05 it
                                // shows "14:05" in 24-hour mode and "02:05 PM" otherwise.
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        UserPrefs.is24Hour(context)
                                        ? "HH:mm"
                                        : "hh:mm a"
                                );
                                String formatted = sdf.format(calendar.getTime());
                                timeText.setText(formatted);
                            }
                        }, hour, minute, UserPrefs.is24Hour(context)
                );
                dialog.show();
            }
        });
    }

    /**
     * The Up arrow finishes without setting a result, unlike back, which goes through
     * saveAndFinish.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The checks run in order: first that the field is filled, then that the value is in the
     * oxygen range. The first failure focuses the field, shows the error on it and returns false.
     */
    private boolean validateInput() {
        if (!validator.isFilled(valueEdit, "Enter valid Oxygen Saturation value!")) {
            valueEdit.requestFocus();
            valueEdit.setError("Enter valid Oxygen Saturation value! ");
            return false;
        } else if (!validator.isOxygenInRange(valueEdit, "Enter valid Oxygen Saturation value!")) {
            valueEdit.requestFocus();
            valueEdit.setError("Enter valid Oxygen Saturation value! ");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hook run by onActivityResult for request code 1012; its body is empty.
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
        intent.putExtra("BloodS", oxygenRecord);
        intent.putExtra("dfd", isEdit);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The date pattern comes from the user's preference each time this is called.
     */
    void updateDateText(long timestamp) {
        dateText.setText(BackupUtils.formatDate(timestamp, UserPrefs.getDateFormat(context)));
    }

    /**
     * This formats calendar, not pickerCalendar. Callers must set calendar first.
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

    /**
     * Every result is logged; only request code 1012 goes on to onResultReturned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Called", "Called out" + requestCode + " " + resultCode);
        if (requestCode == 1012) {
            onResultReturned();
        }
    }


    /**
     * The order matters. beforeCreate runs before super.onCreate and afterContentView after
     * setContentView. context must be set before the database and validator use it. All views are
     * bound before setupToolbar and setupViews read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blood_sugar_manual_add);
        ActivityLifecycleHelper.afterContentView(this);

        context = CreateBloodOxygen.this;

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the screen is started.
        getOnBackPressedDispatcher().addCallback(this, supportShouldDestroyContents);
        toolbar = findViewById(R.id.mainToolbar);
        timeText = findViewById(R.id.time_text);
        dateText = findViewById(R.id.date_view);
        noteText = findViewById(R.id.notes_text);
        valueEdit = findViewById(R.id.levelEdit);
        dateCard = findViewById(R.id.materialCardManualAddDate);
        timeCard = findViewById(R.id.materialCardManualAddTime);
        database = new HealthDbHelper(context);
        validator = new InputValidator(context);
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_blood_oxygen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.oxygen_save:
                String db="";
                // ["fast","walk"] becomes "fast,walk"; an empty list gives "".
                String tagString = TextUtils.join(",", tags);
                if (validateInput()) {
                    SplashActivity.unlocked=true;
                    // The value is parsed only after validateInput passed.
                    double sugarLevel = Double.parseDouble(valueEdit.getText().toString());
                    if (!isEdit) {

                        // The timestamp is taken from calendar, combining the picked date and the
                        // picked time.
                        long insertTime = calendar.getTimeInMillis();

                        // On success, saveAndFinish sets the result and finishes before the toast
                        // is shown; a failed insert keeps the screen open.
                        if (database.insertBloodOxygen(
                                sugarLevel,
                                insertTime,
                                noteText.getText().toString(),
                                tagString
                        )) {
                            AdHelper.logEvent("body_oxigen_added");
                            AdHelper.onEntrySaved(this, 500);
                            saveAndFinish();
                            db = "Data Inserted";
                            Toast.makeText(this, db, Toast.LENGTH_LONG).show();
                        } else {
                            db = "Data not Inserted";
                            Toast.makeText(this, db, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // Edit mode keeps the record's id and writes the new value, time, note and
                        // tags over it.
                        long stamp = calendar.getTimeInMillis();

                        if (database.updateBloodOxygen(
                                oxygenRecord.getId(),
                                sugarLevel,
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
}
