/*
 * An Android screen that records one food entry and saves it through HealthDbHelper. The entry
 * holds a name, an amount, consumed, net, leftover, two part values, a date and time, notes and
 * tags. The amount is either typed as a number or taken from a stored estimate record picked in a
 * dropdown; the unit spinner switches between these two modes. Focus listeners recompute net and
 * leftover each time a numeric field loses focus. The Calendar selectedDate is the moment that
 * gets saved, and pickerDate mirrors it to seed the pickers. The "Edit" extra chooses between
 * updating the row of the FoodDetail passed as "FD" and inserting a new row, and the screen
 * finishes by returning that FoodDetail with RESULT_OK.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanletec.bloodsugar.tracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import adapters.ValueLabelAdapter;

import app.db.HealthDbHelper;

import helpers.ActivityLifecycleHelper;
import helpers.InputValidator;

import mabbas007.tagsedittext.TagsEditText;

import app.model.EstimateRecord;
import app.model.FoodDetail;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.DateFormats;
import app.time.UserPrefs;

public class CreateFodDetail extends AppCompatActivity implements  TagsEditText.TagsEditListener ,View.OnClickListener{
    Toolbar toolbar;
    AutoCompleteTextView foodNameInput;
    /**
     * Estimate records shown as suggestions; loaded from the database only when the estimate unit
     * is chosen while this list is still empty, so later selections reuse the same list.
     */
    ArrayList<EstimateRecord> foodItems=new ArrayList<EstimateRecord>();
    /**
     * Set only when a suggestion is tapped; while it is null, losing focus on the amount field
     * leaves net unchanged in estimate mode.
     */
    String selectedFoodName;
    /**
     * Position of the tapped suggestion in foodItems; read on focus changes and at save time in
     * estimate mode, and it starts at 0.
     */
    int selectedFoodIndex;

    EditText nameField,netField, consumedField,leftoverField,firstPartField, secondPartField,dateField, timeField, notesField;
    TagsEditText tagsField;
    Spinner unitSpinner;
    /**
     * Spinner labels; edit mode finds the stored unit's position in this array with indexOf, so
     * the order here must match the spinner.
     */
    String unitNamess[]= {ActivityLifecycleHelper.primaryUnit,ActivityLifecycleHelper.secondaryUnit};
    HealthDbHelper foodDatabase;
    ValueLabelAdapter suggestionAdapter;
    Context context;
    private InputValidator preferences;
    /**
     * Replaced in onCreate by the "FD" intent extra, which is also the object returned by
     * saveAndReturn.
     */
    FoodDetail foodDetail=new FoodDetail();
    /**
     * selectedDate holds the value saved; pickerDate is copied from it after each pick and gives
     * the dialogs their starting date and time.
     */
    Calendar selectedDate, pickerDate;
    private int hour,year,month,day,minute;
    int pendingCount=0,pendingIndex=0,pendingOffset=0,pendingTotal=0;
    /**
     * Read from the "Edit" extra; chooses updateFood over insertFood and is returned under "dfd".
     */
    boolean editMode=false;
    int tempCount=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // beforeCreate must run before super.onCreate and afterContentView after setContentView,
        // so keep these calls in this order.
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_fod_detail);
        ActivityLifecycleHelper.afterContentView(this);
        context=this;
        // Back presses go to backCallback, which sets a result before finishing.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        toolbar= findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow finishes without setting a result, unlike the back callback.
                finish();
            }
        });

        foodDatabase=new HealthDbHelper(context);

        preferences = new InputValidator(this);
        nameField= findViewById(R.id.et_food_name);
        foodNameInput= findViewById(R.id.et_auto);
        netField= findViewById(R.id.et_net_value);
        consumedField= findViewById(R.id.et_consumed);
        leftoverField= findViewById(R.id.et_leftover);
        firstPartField= findViewById(R.id.et_firstPart);
        secondPartField= findViewById(R.id.et_secondPart);
        unitSpinner=(Spinner)findViewById(R.id.spinner2);
        dateField= findViewById(R.id.date_picker);
        timeField= findViewById(R.id.time_picker);
        notesField= findViewById(R.id.et_notes);
        tagsField=(TagsEditText)findViewById(R.id.tagsEditText);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, unitNamess);


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        unitSpinner.setAdapter(adapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // "grams" takes a typed number, "estimate" offers stored records as suggestions
                if (unitSpinner.getSelectedItem().toString().equals("grams"))
                {
                    foodNameInput.setClickable(true);
                    foodNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    foodNameInput.dismissDropDown();
                    foodNameInput.setDropDownHeight(0);
                }

                else
                {
                    // For any label other than grams the dropdown gets wrap-content height, but an
                    // adapter and the click listeners are attached only for the estimate label.
                    foodNameInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    foodNameInput.setClickable(false);
                    if (unitSpinner.getSelectedItem().toString().equals("estimate")){
                        // Reads the records at most once per screen, because the list is filled
                        // only while it is empty.
                        if (foodItems.isEmpty()) foodItems.addAll(foodDatabase.getEstimateRecords());


                        // A new adapter is built on each selection, but it wraps the same
                        // foodItems list.
                        suggestionAdapter = new ValueLabelAdapter(CreateFodDetail.this,

                                R.layout.dropdown_item, foodItems);
                        foodNameInput.setAdapter(suggestionAdapter);
                        foodNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                selectedFoodIndex=position;
                                // The shown text becomes the record's name; the numeric amount is
                                // read later from foodItems at selectedFoodIndex.
                                selectedFoodName=foodItems.get(position).getName();
                                foodNameInput.setText(selectedFoodName);
                                Toast.makeText(getApplicationContext(),selectedFoodName,Toast.LENGTH_SHORT);
                            }
                        });
                        // A tap opens the full suggestion list without typing first.
                        foodNameInput.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                foodNameInput.showDropDown();
                            }
                        });

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // Both extras are read before the fields are filled, because edit mode copies every value
        // from foodDetail.
        editMode = getIntent().getBooleanExtra("Edit",false);
        foodDetail = getIntent().getParcelableExtra("FD");
        selectedDate= Calendar.getInstance();
        pickerDate= Calendar.getInstance();
        tagsField.setTagsListener(this);
        tagsField.setTagsWithSpacesEnabled(true);
        // Numeric fields start at "0" so the Integer.parseInt calls in the focus listeners and on
        // save have a number before the user edits them.
        netField.setText("0");
        consumedField.setText("0");
        secondPartField.setText("0");
        firstPartField.setText("0");
        leftoverField.setText("0");
        if(editMode){
            nameField.setText(String.valueOf(foodDetail.getName()));
foodNameInput.setText(String.valueOf(foodDetail.getAmount()));
// Selects the spinner item whose label equals the stored unit.
unitSpinner.setSelection(Arrays.asList(unitNamess).indexOf(foodDetail.getUnit()));
            netField.setText(String.valueOf( foodDetail.getNet()));
            consumedField.setText(String.valueOf(foodDetail.getConsumed()));
            leftoverField.setText(String.valueOf(foodDetail.getLeftover()));
            firstPartField.setText(String.valueOf(foodDetail.getFirstPart()));
            secondPartField.setText(String.valueOf(foodDetail.getSecondPart()));
            notesField.setText(foodDetail.getNotes());
            // Stored tags are split on commas, matching the comma-joined string that the save path
            // builds.
            tagsField.setTags(foodDetail.getTags().toString().split(","));
            // Both calendars take the stored time, so the pickers open at the entry's own date and
            // time.
            selectedDate.setTimeInMillis(foodDetail.getTime());
            pickerDate.setTimeInMillis(foodDetail.getTime());
            updateTimeText();
            updateDateText(pickerDate.getTimeInMillis());
        }else
        {
            // A new entry starts at the current time, from Calendar.getInstance.
            updateTimeText();
            updateDateText(selectedDate.getTimeInMillis());
        }


        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at pickerDate, that is, at the last value picked or loaded.
                year = pickerDate.get(Calendar.YEAR);
                month = pickerDate.get(Calendar.MONTH);
                day = pickerDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CreateFodDetail.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Only the date fields change, so the time of day already chosen is kept.
                        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        selectedDate.set(Calendar.MONTH, monthOfYear);
                        selectedDate.set(Calendar.YEAR, year);

                        // The copy into pickerDate makes the next dialog open at this date.
                        pickerDate.setTimeInMillis(selectedDate.getTimeInMillis());
                        updateDateText(selectedDate.getTimeInMillis());
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });




        timeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                hour = pickerDate.get(Calendar.HOUR_OF_DAY);
                minute = pickerDate.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(CreateFodDetail.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Only hour and minute are replaced and seconds are zeroed; the
                                // chosen date is kept.
                                selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                selectedDate.set(Calendar.MINUTE, minute);
                                selectedDate.set(Calendar.SECOND, 0);
                                pickerDate.setTimeInMillis(selectedDate.getTimeInMillis());
                                // 24-hour mode formats through updateTimeText; otherwise the text
                                // is built by hand, with no leading zero on the hour: hourOfDay 13
                                // and minute 5 give HOUR 1, so "1:05 PM", and hourOfDay 0 gives
                                // HOUR 0, shown as "12:05 AM".
                                if (UserPrefs.is24Hour(context)) {
                                    updateTimeText();
                                } else if (hourOfDay >= 12) {


                                    timeField.setText((selectedDate.get(Calendar.HOUR) == 0 ? "12" : selectedDate
                                            .get(Calendar.HOUR))
                                            + ":"
                                            + (selectedDate.get(Calendar.MINUTE) < 10 ? "0"
                                            + selectedDate.get(Calendar.MINUTE) : selectedDate
                                            .get(Calendar.MINUTE)) + " PM");

                                } else {
                                    timeField.setText((selectedDate.get(Calendar.HOUR) == 0 ? "12" : selectedDate
                                            .get(Calendar.HOUR))
                                            + ":"
                                            + (selectedDate.get(Calendar.MINUTE) < 10 ? "0"
                                            + selectedDate.get(Calendar.MINUTE) : selectedDate
                                            .get(Calendar.MINUTE)) + " AM");
                                }


                            }
                        }, hour, minute, UserPrefs.is24Hour(context));
                timePickerDialog.show();
            }
        });

        foodNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the amount field loses focus, net takes the amount: in estimate mode the
                // tapped record's amount, otherwise the typed text copied as it is.
                if (!hasFocus) {
                   if( unitSpinner.getSelectedItem().toString().equals("estimate"))
                {if (selectedFoodName != null) netField.setText(String.valueOf(foodItems.get(selectedFoodIndex).getAmount()));

                }else netField.setText(foodNameInput.getText().toString());


                }
            }
        });
        netField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When net loses focus it is overwritten with amount minus consumed, so typed net
                // values do not persist; for example, amount 250 and consumed 100 give 150, and an
                // empty typed amount counts as 0.
                if (!hasFocus) {
if(unitSpinner.getSelectedItem().toString().equals("estimate"))
                    netField.setText(String.valueOf(( foodItems.get(selectedFoodIndex).getAmount()- Integer.parseInt(consumedField.getText().toString()))));
else
    netField.setText(String.valueOf(((foodNameInput.getText().toString().equals("") ? 0 : Integer.parseInt(foodNameInput.getText().toString()))- Integer.parseInt(consumedField.getText().toString()))));
                    Toast.makeText(CreateFodDetail.this,"Focus lose", Toast.LENGTH_SHORT);
                }

                else {
                    Toast.makeText(CreateFodDetail.this,"focus get", Toast.LENGTH_SHORT);

                }
            }
        });

        consumedField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    // An empty consumed field becomes "0" before it is parsed below.
                    if (consumedField.getText().toString().equals(""))
                    {
                        consumedField.setText("0");
                    }

                    // Leftover is reset to the whole consumed amount; the parts are subtracted
                    // again only when a part field next loses focus.
                    leftoverField.setText(consumedField.getText().toString());

                    // Net is recomputed as amount minus consumed, in the same way as the net
                    // field's own listener.
                    if(unitSpinner.getSelectedItem().toString().equals("estimate"))
                        netField.setText(String.valueOf(( foodItems.get(selectedFoodIndex).getAmount()- Integer.parseInt(consumedField.getText().toString()))));
                    else
                        netField.setText(String.valueOf(((foodNameInput.getText().toString().equals("") ? 0 : Integer.parseInt(foodNameInput.getText().toString()))- Integer.parseInt(consumedField.getText().toString()))));
                    Toast.makeText(CreateFodDetail.this,"Focus lose", Toast.LENGTH_SHORT);
                }

                else {
                    Toast.makeText(CreateFodDetail.this,"focus get", Toast.LENGTH_SHORT);

                }
            }
        });
        leftoverField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


        // The two parts may not exceed the consumed amount; the rest goes to leftover
        firstPartField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    // An empty first part becomes "0"; the second part and consumed fields are
                    // parsed as they stand.
                    if (firstPartField.getText().toString().equals(""))
                    {
                        firstPartField.setText("0");
                    }

                    int fpart=Integer.parseInt(firstPartField.getText().toString());
                    int spart=Integer.parseInt(secondPartField.getText().toString());
                    int tpart= Integer.parseInt(consumedField.getText().toString());

                    int vpart=fpart+spart;

                    // Example: consumed 100, first 30, second 50 give a total of 80, which fits,
                    // so leftover becomes 20.
                    if(vpart<=tpart)
                    {
                        leftoverField.setText(String.valueOf(tpart -vpart));
                    }
                    else{
leftoverField.setText("0");
                        // When the parts exceed consumed, the first part is clamped instead:
                        // consumed 100, second 50, first 70 set first to 50 and leftover to 0.
                        firstPartField.setText(String.valueOf(tpart -spart));
                    }

                }
            }
        });
        secondPartField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (secondPartField.getText().toString().equals(""))
                    {
                        secondPartField.setText("0");
                    }

                    int fpart=Integer.parseInt(firstPartField.getText().toString());
                    // The empty check above already set "0", so this fallback is reached only with
                    // a non-empty value.
                    int spart=(!secondPartField.getText().toString().equals(""))?Integer.parseInt(secondPartField.getText().toString()):0;
                    int tpart= Integer.parseInt(consumedField.getText().toString());

                    int vpart=spart+fpart;
                    if(vpart<=tpart)
                    {
                        leftoverField.setText(String.valueOf(tpart -vpart));
                    }
                    else {
leftoverField.setText("0");
                        // Clamping mirrors the first part: consumed 100, first 30, second 90 set
                        // second to 70 and leftover to 0.
                        secondPartField.setText(String.valueOf(tpart - fpart));
                    }

                }
            }
        });

    }

    /**
     * Formats selectedDate in the default locale, for example 13:05 as "01:05 PM", or as "13:05"
     * when the 24-hour preference is on.
     */
    void updateTimeText() {
        String format="hh:mm a";

        if(UserPrefs.is24Hour(context))
            format = "HH:mm";


        SimpleDateFormat sdf = new SimpleDateFormat(format);
        timeField.setText(sdf.format(selectedDate.getTime()));
    }
    public  void reloadAfterEdit(){
    }
    /**
     * Writes the given epoch milliseconds into the date field through BackupUtils, using the
     * shared DateFormats.dateFormatter pattern.
     */
    void updateDateText(long time) {

        dateField.setText(BackupUtils.formatDateWith(

                time,DateFormats.dateFormatter));

    }

    @Override
    public void onTagsChanged(Collection<String> tags) {

    }

    @Override
    public void onEditingFinished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request and result codes, then reacts only to request code 1012.
        Log.d("Called","Called out" +requestCode+" "+resultCode);
        if(requestCode==1012)
        {
reloadAfterEdit();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_fod_detail, menu);
        return true;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Each time the window gains focus, the tag suggestions are opened.
        if (hasFocus) {
            tagsField.showDropDown();
        }

    }
    private boolean isInputValid() {
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            // Turns the tag list's text form into a comma list: "[rice, soup]" has its brackets
            // and spaces removed and becomes "rice,soup".
            String allTags=tagsField.getTags().toString().replace("]","").replace("[","").replace(" ","").trim();

            if (isInputValid()) {
                if (!editMode) {
                    // The saved time is the full selectedDate, combining both picks.
                    long saveTime=selectedDate.getTimeInMillis();
                    // In estimate mode the amount comes from the record at selectedFoodIndex,
                    // otherwise the typed amount is parsed; the third argument is an empty string,
                    // and every numeric field is parsed as an int.
                    boolean succeed = foodDatabase.insertFood(nameField.getText().toString(), (unitSpinner.getSelectedItem().toString().equalsIgnoreCase("estimate") ?
                                    foodItems.get(selectedFoodIndex).getAmount() :
                                    Integer.parseInt(foodNameInput.getText().toString())),""
                            ,Integer.parseInt(consumedField.getText().toString()),Integer.parseInt(netField.getText().toString()),Integer.parseInt(leftoverField.getText().toString()),
                            Integer.parseInt(firstPartField.getText().toString()),Integer.parseInt(secondPartField.getText().toString()),saveTime,notesField.getText().toString(),allTags
                            );
                    if (succeed) {
// On success an ad is scheduled with a 500 delay, then saveAndReturn sets the result and finishes.
AdHelper.showWithDelay(this,500);
                        saveAndReturn();
                        Toast.makeText(this, "Data Inserted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Data not Inserted", Toast.LENGTH_LONG).show();
                    }
                } else {
                    long saveTime=selectedDate.getTimeInMillis();
                    // Updates the row with foodDetail's id, with the same arguments and parsing as
                    // the insert above.
                    boolean succeed =
                            foodDatabase.updateFood(foodDetail.getId(), nameField.getText().toString(), (unitSpinner.getSelectedItem().toString().equalsIgnoreCase("estimate") ?
                            foodItems.get(selectedFoodIndex).getAmount() :
                            Integer.parseInt(foodNameInput.getText().toString())),""
                            ,Integer.parseInt(consumedField.getText().toString()),Integer.parseInt(netField.getText().toString()),Integer.parseInt(leftoverField.getText().toString()),
                            Integer.parseInt(firstPartField.getText().toString()),Integer.parseInt(secondPartField.getText().toString()),saveTime,notesField.getText().toString(),allTags
                    );

                    if (succeed) {
// The same success path as the insert: the delayed ad, then the result and finish.
AdHelper.showWithDelay(this,500);
                        saveAndReturn();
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
    @Override
    public void onClick(View v) {
}

    /**
     * Returns the FoodDetail received in the intent under "BloodS", not one rebuilt from the form,
     * and editMode under "dfd".
     */
    public void saveAndReturn(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("BloodS",foodDetail);
        returnIntent.putExtra("dfd",editMode);
        // RESULT_OK is set on every path through here, including the back press.
        setResult(Activity.RESULT_OK ,returnIntent);

        finish();



    }

    /**
     * Enabled from creation, so each back press returns through saveAndReturn with RESULT_OK,
     * whether or not a save happened.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            saveAndReturn();
        }
    };


}
