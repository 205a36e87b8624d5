/*
 * Shows and edits the app's user preferences and a stored profile. onCreate looks up the views,
 * fills the labels from UserPrefs and attaches a listener to each card. Each option dialog writes
 * the user's choice to UserPrefs as soon as it is tapped and updates the matching label, so Cancel
 * only closes the dialog. The profile dialog shares the fields profile, selectedDateMillis,
 * selectedPersonIndex and dialogBinding with the date picker and the person spinner, so it must
 * inflate dialogBinding before either of them runs. A storage-permission flow under request code
 * 112 moves between asking again, sending the user to the app's system settings, and creating an
 * app folder once access is granted.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.backupRestoreDispose.BackupManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import adapters.SpinnerItemAdapter;
import adapters.StringSpinnerAdapter;

import app.binding.CardListItemBinding;
import app.binding.FormScreenBinding;
import app.binding.SpinnerFormBinding;

import app.db.HealthDbHelper;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.UserPrefs;

import helpers.ActivityLifecycleHelper;

import app.model.Choice;
import app.model.ProfileStore;

import drive.BackupHelper;

import app.callback.ConfirmCallback;

public class Settings extends AppCompatActivity {
    /**
     * Storage permissions checked by checkPermissions and requested together under request code
     * 112.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    Context context;
    FormScreenBinding activityBinding;
    SpinnerFormBinding dialogBinding;
    private ArrayList<Choice> dateFormats;
    private Spinner dateFormatSpinner;
    SwitchCompat unitSwitch;
    Toolbar toolbar;
    /**
     * Set to the current time in onCreate, replaced by the stored profile date in
     * showProfileDialog, and changed by the date picker, which keeps its time of day.
     */
    private long selectedDateMillis = 0; // Stores the selected date in milliseconds

    /**
     * Starts empty and is replaced by the stored profile when one exists. The picker and the
     * spinner write into it directly, but it is saved through UserPrefs.setUserProfile only when
     * the dialog's save card is pressed.
     */
    ProfileStore profile;
    LinearLayout backupLayout;
    StringSpinnerAdapter personAdapter;
    /**
     * Filled once in onCreate from BackupUtils.getBloodGroups(). The profile's relation is stored
     * as one of these strings and mapped back to a position with indexOf.
     */
    List<String> personNames = new ArrayList<>();
    int selectedPersonIndex = 0;

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array returns true, because nothing is checked.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    BackupHelper backupHelper;

    AlertDialog permissionAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // beforeCreate runs before super.onCreate, and afterContentView runs only after the
        // binding has set the layout; keep this order when adding setup code.
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        activityBinding = DataBindingUtil.setContentView(this, R.layout.settings);
        ActivityLifecycleHelper.afterContentView(this);


        context = this;
        profile = new ProfileStore();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is read only after setSupportActionBar has installed the toolbar
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        backupManager = new BackupManager(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default for the profile date until showProfileDialog loads a stored one.
        selectedDateMillis = System.currentTimeMillis();
        // The footer label shows the stored profile name, or a prompt when no profile is saved.
        if (UserPrefs.getUserProfile() != null) {
            profile = UserPrefs.getUserProfile();
            activityBinding.labelTwo.setText(profile.getName());

        } else {
            activityBinding.labelTwo.setText("Set Profile");
        }
        personNames.addAll(BackupUtils.getBloodGroups());
        activityBinding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfileDialog();
            }
        });
        dateFormatSpinner = findViewById(R.id.spinner);

        unitSwitch = findViewById(R.id.switch_toggle);
        backupHelper = new BackupHelper(this);

        // These CardView fields are declared further down in the class; they must be assigned here
        // before their listeners are set below.
        dataToTrackCard = findViewById(R.id.ST_datatotrack);
        importantEventCard = findViewById(R.id.ST_impevent);
        dailyReminderCard = findViewById(R.id.ST_dailyreminder);
        placeholderCard = findViewById(R.id.ST_signout);
        restoreCard = findViewById(R.id.ST_restore);
        refreshCard = findViewById(R.id.ST_backup);
        backupLayout = findViewById(R.id.list_container);
        driveCard = findViewById(R.id.card_eight);

        // The labels are read from UserPrefs once here; after that, the option dialogs update them
        // directly.
        String title = UserPrefs.isStandardCalculation(context)? "International Standard" : "US Standard";
        activityBinding.titleText.setText(title);

        String subtitle = UserPrefs.isKgCalculation(context)? "Kilograms(kg)" : "Pounds(lb)";
        activityBinding.subtitleText.setText(subtitle);

        // The stored state is applied before the listener is attached, so restoring it does not
        // write the preference back.
        unitSwitch.setChecked(UserPrefs.is24Hour(context));
        unitSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserPrefs.set24Hour(context, isChecked);
            unitSwitch.setChecked(isChecked);
        });

        backupLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, Backup_Info.class);
            startActivity(intent);
        });
        dataToTrackCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, DataToTrack.class);
            startActivity(intent);
        });
        importantEventCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, ImportantEvent.class);
            startActivity(intent);
        });
        dailyReminderCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, DailyReminder.class);
            startActivity(intent);
        });

        // Calculation-standard dialog. It uses the layout's own labels, and the two radio buttons
        // are kept mutually exclusive by hand. Each option saves its value at once and updates
        // titleText.
        activityBinding.headerLayout.setOnClickListener(view -> {
            CardListItemBinding cardBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_setting_default, null, false);
            Dialog dialog = new Dialog(context, R.style.DialogTheme);
            dialog.setContentView(cardBinding.getRoot());
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // Makes the window full width and content height with a transparent background; these
            // changes are skipped if the dialog has no window.
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            if (UserPrefs.isStandardCalculation(context)) {
                cardBinding.firstRadio.setChecked(true);
                cardBinding.secondRadio.setChecked(false);
            } else {
                cardBinding.firstRadio.setChecked(false);
                cardBinding.secondRadio.setChecked(true);
            }
            cardBinding.firstOption.setOnClickListener(view1 -> {
                cardBinding.firstRadio.setChecked(true);
                cardBinding.secondRadio.setChecked(false);
                UserPrefs.setStandardCalculation(context, true);
                activityBinding.titleText.setText("International Standard");
            });

            cardBinding.secondOption.setOnClickListener(view1 -> {
                cardBinding.secondRadio.setChecked(true);
                cardBinding.firstRadio.setChecked(false);
                UserPrefs.setStandardCalculation(context, false);
                activityBinding.titleText.setText("US Standard");
            });

            cardBinding.cancelButton.setOnClickListener((view1) -> {
                dialog.cancel();

            });
        });

        // Weight-unit dialog. It shares its layout with the calculation dialog, so it overwrites
        // the labels and the title before wiring the same radio pattern to the kg preference.
        activityBinding.sectionLayout.setOnClickListener(view -> {
            CardListItemBinding cardBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_setting_default, null, false);
            Dialog dialog = new Dialog(context, R.style.DialogTheme);
            dialog.setContentView(cardBinding.getRoot());
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            if (UserPrefs.isKgCalculation(context)) {
                cardBinding.firstRadio.setChecked(true);
                cardBinding.secondRadio.setChecked(false);
            } else {
                cardBinding.firstRadio.setChecked(false);
                cardBinding.secondRadio.setChecked(true);
            }
            cardBinding.firstLabel.setText("Kilograms(kg)");
            cardBinding.secondLabel.setText("Pounds(lb)");
            cardBinding.titleText.setText("Weight Unit of Measure");
            cardBinding.firstOption.setOnClickListener(view1 -> {
                cardBinding.firstRadio.setChecked(true);
                cardBinding.secondRadio.setChecked(false);
                UserPrefs.setKgCalculation(context, true);
                activityBinding.subtitleText.setText("Kilograms(kg)");
            });

            cardBinding.secondOption.setOnClickListener(view1 -> {
                cardBinding.secondRadio.setChecked(true);
                cardBinding.firstRadio.setChecked(false);
                UserPrefs.setKgCalculation(context, false);
                activityBinding.subtitleText.setText("Pounds(lb)");
            });

            cardBinding.cancelButton.setOnClickListener((view1) -> {
                dialog.cancel();

            });
        });
        // Opens ClearLogsDialog. Only onConfirm clears every record through HealthDbHelper; any
        // exception is printed to the log and no message is shown to the user.
        driveCard.setOnClickListener(view -> {

            HealthDbHelper healthDb = new HealthDbHelper(context);
            ClearLogsDialog.show(
                    context,
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            try {
                                healthDb.clearAllRecords();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onCancel() {
                        }
                    },
                    true
            );

        });
        placeholderCard.setOnClickListener(view -> {
        });

        // Opens the restore list with the extra "RestoreFrom" set to 0; that activity decides what
        // the value selects.
        restoreCard.setOnClickListener(view -> {
                Intent intent = new Intent(
                        context,
                        com.lanletec.bloodsugar.tracker.backupRestoreDispose.RestoreDriveListActivity.class
                );
                intent.putExtra("RestoreFrom",0);
                startActivity(intent);
        });

        refreshCard.setOnClickListener(view -> {
            refreshSettings();
        });

        activityBinding.cardSeven.setOnClickListener(view -> {
            showFontSizeDialog();
        });

        // setupDateFormatSpinner needs dateFormatSpinner and the bindings, so it runs last.
        refreshSettings();
        setupDateFormatSpinner();


    }


    private CardView  placeholderCard, restoreCard, refreshCard,driveCard;
    private CardView importantEventCard, dailyReminderCard, dataToTrackCard;

    /**
     * Builds a fresh list of 28 choices: six each with ".", "-" and "/" separators, six
     * space-separated with MMM and MMMM, and four with a comma. Each sample is formatted from the
     * same fixed timestamp, so every row shows one date in its own pattern. The list order sets
     * the spinner positions; the preference stores the pattern string, not the position.
     */
    private void buildDateFormats() {
        dateFormats = new ArrayList<>();
        Choice choice = new Choice();
        String format1 = "MM" + "." + "dd" + "." + "yy";
        choice.setPattern(format1);
        choice.setSample(BackupUtils.formatDate(1445970600000L, format1));
        dateFormats.add(choice);

        Choice choice2 = new Choice();
        String format2 = "dd" + "." + "MM" + "." + "yy";
        choice2.setPattern(format2);
        choice2.setSample(BackupUtils.formatDate(1445970600000L, format2));
        dateFormats.add(choice2);

        Choice choice3 = new Choice();
        String format3 = "yy" + "." + "MM" + "." + "dd";
        choice3.setPattern(format3);
        choice3.setSample(BackupUtils.formatDate(1445970600000L, format3));
        dateFormats.add(choice3);

        Choice choice4 = new Choice();
        String format4 = "MM" + "." + "dd" + "." + "yyyy";
        choice4.setPattern(format4);
        choice4.setSample(BackupUtils.formatDate(1445970600000L, format4));
        dateFormats.add(choice4);

        Choice choice5 = new Choice();
        String format5 = "dd" + "." + "MM" + "." + "yyyy";
        choice5.setPattern(format5);
        choice5.setSample(BackupUtils.formatDate(1445970600000L, format5));
        dateFormats.add(choice5);

        Choice choice6 = new Choice();
        String format6 = "yyyy" + "." + "MM" + "." + "dd";
        choice6.setPattern(format6);
        choice6.setSample(BackupUtils.formatDate(1445970600000L, format6));
        dateFormats.add(choice6);

        Choice choice7 = new Choice();
        String format8 = "MM" + "-" + "dd" + "-" + "yy";
        choice7.setPattern(format8);
        choice7.setSample(BackupUtils.formatDate(1445970600000L, format8));
        dateFormats.add(choice7);

        Choice choice8 = new Choice();
        String format9 = "dd" + "-" + "MM" + "-" + "yy";
        choice8.setPattern(format9);
        choice8.setSample(BackupUtils.formatDate(1445970600000L, format9));
        dateFormats.add(choice8);

        Choice choice9 = new Choice();
        String format10 = "yy" + "-" + "MM" + "-" + "dd";
        choice9.setPattern(format10);
        choice9.setSample(BackupUtils.formatDate(1445970600000L, format10));
        dateFormats.add(choice9);

        Choice choice10 = new Choice();
        String format11 = "MM" + "-" + "dd" + "-" + "yyyy";
        choice10.setPattern(format11);
        choice10.setSample(BackupUtils.formatDate(1445970600000L, format11));
        dateFormats.add(choice10);

        Choice choice11 = new Choice();
        String format12 = "dd" + "-" + "MM" + "-" + "yyyy";
        choice11.setPattern(format12);
        choice11.setSample(BackupUtils.formatDate(1445970600000L, format12));
        dateFormats.add(choice11);

        Choice choice12 = new Choice();
        String format13 = "yyyy" + "-" + "MM" + "-" + "dd";
        choice12.setPattern(format13);
        choice12.setSample(BackupUtils.formatDate(1445970600000L, format13));
        dateFormats.add(choice12);

        Choice choice13 = new Choice();
        String format14 = "MM" + "/" + "dd" + "/" + "yy";
        choice13.setPattern(format14);
        choice13.setSample(BackupUtils.formatDate(1445970600000L, format14));
        dateFormats.add(choice13);

        Choice choice14 = new Choice();
        String format15 = "dd" + "/" + "MM" + "/" + "yy";
        choice14.setPattern(format15);
        choice14.setSample(BackupUtils.formatDate(1445970600000L, format15));
        dateFormats.add(choice14);

        Choice choice15 = new Choice();
        String format16 = "yy" + "/" + "MM" + "/" + "dd";
        choice15.setPattern(format16);
        choice15.setSample(BackupUtils.formatDate(1445970600000L, format16));
        dateFormats.add(choice15);

        Choice choice16 = new Choice();
        String format17 = "MM" + "/" + "dd" + "/" + "yyyy";
        choice16.setPattern(format17);
        choice16.setSample(BackupUtils.formatDate(1445970600000L, format17));
        dateFormats.add(choice16);

        Choice choice17 = new Choice();
        String format18 = "dd" + "/" + "MM" + "/" + "yyyy";
        choice17.setPattern(format18);
        choice17.setSample(BackupUtils.formatDate(1445970600000L, format18));
        dateFormats.add(choice17);

        Choice choice18 = new Choice();
        String format19 = "yyyy" + "/" + "MM" + "/" + "dd";
        choice18.setPattern(format19);
        choice18.setSample(BackupUtils.formatDate(1445970600000L, format19));
        dateFormats.add(choice18);

        Choice choice19 = new Choice();
        // The remaining patterns use MMM and MMMM month fields instead of numeric MM.
        String format20 = "MMM" + " " + "dd" + " " + "yyyy";
        choice19.setPattern(format20);
        choice19.setSample(BackupUtils.formatDate(1445970600000L, format20));
        dateFormats.add(choice19);

        Choice choice20 = new Choice();
        String format21 = "dd" + " " + "MMM" + " " + "yyyy";
        choice20.setPattern(format21);
        choice20.setSample(BackupUtils.formatDate(1445970600000L, format21));
        dateFormats.add(choice20);

        Choice choice21 = new Choice();
        String format22 = "yyyy" + " " + "MMM" + " " + "dd";
        choice21.setPattern(format22);
        choice21.setSample(BackupUtils.formatDate(1445970600000L, format22));
        dateFormats.add(choice21);

        Choice choice22 = new Choice();
        String format23 = "MMMM" + " " + "dd" + " " + "yyyy";
        choice22.setPattern(format23);
        choice22.setSample(BackupUtils.formatDate(1445970600000L, format23));
        dateFormats.add(choice22);

        Choice choice23 = new Choice();
        String format24 = "dd" + " " + "MMMM" + " " + "yyyy";
        choice23.setPattern(format24);
        choice23.setSample(BackupUtils.formatDate(1445970600000L, format24));
        dateFormats.add(choice23);

        Choice choice24 = new Choice();
        String format25 = "yyyy" + " " + "MMMM" + " " + "dd";
        choice24.setPattern(format25);
        choice24.setSample(BackupUtils.formatDate(1445970600000L, format25));
        dateFormats.add(choice24);

        Choice choice25 = new Choice();
        String format26 = "MMM" + " " + "dd," + " " + "yyyy";
        choice25.setPattern(format26);
        choice25.setSample(BackupUtils.formatDate(1445970600000L, format26));
        dateFormats.add(choice25);

        Choice choice26 = new Choice();
        String format27 = "dd" + " " + "MMM," + " " + "yyyy";
        choice26.setPattern(format27);
        choice26.setSample(BackupUtils.formatDate(1445970600000L, format27));
        dateFormats.add(choice26);

        Choice choice27 = new Choice();
        String format28 = "MMMM" + " " + "dd," + " " + "yyyy";
        choice27.setPattern(format28);
        choice27.setSample(BackupUtils.formatDate(1445970600000L, format28));
        dateFormats.add(choice27);

        Choice choice28 = new Choice();
        String format29 = "dd" + " " + "MMMM," + " " + "yyyy";
        choice28.setPattern(format29);
        choice28.setSample(BackupUtils.formatDate(1445970600000L, format29));
        dateFormats.add(choice28);
    }

    /**
     * Compares the stored pattern to each choice, ignoring case, and returns the first match. With
     * no match, or a null value, it returns 0, which is the first pattern, "MM.dd.yy". For
     * example, a stored "dd-MM-yyyy" returns 10.
     */
    private int findDateFormatIndex(ArrayList<Choice> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPattern().equalsIgnoreCase(value))
                return i;
        }
        return 0;
    }

    /**
     * Position of the current date format in dateFormats, updated by the spinner listener.
     */
    private int selectedDateFormatIndex = 0;

    /**
     * Opens on selectedDateMillis. On confirm, it sets the chosen year, month and day into that
     * value, stores the result in profile and shows it in the profile dialog's label in the
     * current date format. It uses dialogBinding, so it is only valid while the profile dialog is
     * open.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedDateMillis); // Set selected date as initial date
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTimeInMillis(selectedDateMillis); // Retain time
                selectedCalendar.set(Calendar.YEAR, selectedYear);
                selectedCalendar.set(Calendar.MONTH, selectedMonth);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                selectedDateMillis = selectedCalendar.getTimeInMillis();
                profile.setDateMillis(selectedDateMillis);
                dialogBinding.labelView.setText(BackupUtils.formatDate(selectedDateMillis, UserPrefs.getDateFormat(context)));
            }
        }, year, month, day);

        datePickerDialog.show();
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The maximum date is set on the picker after show() and is taken from the current time at
        // the moment the picker opens.
        datePicker.setMaxDate(System.currentTimeMillis()); // Prevent future date selection
    }

    /**
     * Offers seven sizes, 14 to 20. The stored size is matched as text; for example, 16 pre-checks
     * index 2. A size not in the list gives -1, so no row is checked. Picking a size saves it,
     * applies it to labelOne, closes the dialog and shows the number.
     */
    private void showFontSizeDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Font Size");

        final String[] fonts = {"14", "15", "16", "17", "18", "19", "20"};
        int currentFont = UserPrefs.getFontSize();
        int checkedItem = Arrays.asList(fonts).indexOf(String.valueOf(currentFont));

        builder.setSingleChoiceItems(fonts, checkedItem, (dialog, which) -> {
            int selectedFont = Integer.parseInt(fonts[which]);

            UserPrefs.setFontSize(selectedFont);

            updateFontSize(); // apply live

            dialog.dismiss();
            activityBinding.labelOne.setText(String.valueOf(fonts[which]));
            // Applies any pending binding changes straight away instead of on the next frame.
            activityBinding.executePendingBindings();

        });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the list, finds the stored pattern and marks that Choice selected before handing the
     * list to the adapter, then moves the spinner to the same position.
     */
    private void setupDateFormatSpinner() {
        buildDateFormats();
        selectedDateFormatIndex = findDateFormatIndex(dateFormats, UserPrefs.getDateFormat(context));
        dateFormats.get(selectedDateFormatIndex).setSelected(true);
        SpinnerItemAdapter adapter = new SpinnerItemAdapter(this, dateFormats);
        dateFormatSpinner.setAdapter(adapter);
        dateFormatSpinner.setSelection(selectedDateFormatIndex);
        dateFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Clears every flag and then sets the flag on the new position, so only one Choice is
            // marked, and saves its pattern. The spinner also calls this for its first selection,
            // which writes the same pattern back.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setAllDateFormatsSelected(dateFormats, false);
                selectedDateFormatIndex = position;
                UserPrefs.setDateFormat(context, dateFormats.get(selectedDateFormatIndex).getPattern());
                dateFormats.get(selectedDateFormatIndex).setSelected(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A tap anywhere on the panel opens the spinner's dropdown.
        activityBinding.panelLayout.setOnClickListener(view -> {
            activityBinding.spinner.performClick();
        });
    }

    /**
     * Sets the selected flag on every Choice in the list to the given value.
     */
    private void setAllDateFormatsSelected(ArrayList<Choice> list, boolean selected) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(selected);
        }
    }

    /**
     * Must run after showProfileDialog has inflated dialogBinding. A new adapter is built for each
     * dialog over the shared personNames list.
     */
    private void setupPersonSpinner() {
        // Initialize the adapter with personNames and set to the spinner
        personAdapter = new StringSpinnerAdapter(context, personNames);
        dialogBinding.spinner.setAdapter(personAdapter);
        dialogBinding.spinner.setSelection(selectedPersonIndex);

        // Set up the listener to handle spinner item selection
        dialogBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen relation goes into profile at once but is not saved until the profile
                // is saved.
                selectedPersonIndex = position; // Update selected index on selection
                String selectedPerson = dialogBinding.spinner.getSelectedItem().toString();
                profile.setRelation(selectedPerson);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads the size back from UserPrefs and applies it as labelOne's text size in sp.
     */
    private void updateFontSize() {
        activityBinding.labelOne.setTextSize(UserPrefs.getFontSize());
    }

    /**
     * The profile dialog; showProfileDialog creates a new one on each call.
     */
    Dialog dialog;

    /**
     * Inflates and shows the dialog, sets up the spinner, then loads any stored profile into the
     * fields. The save card rejects a name that is empty after trimming with a toast and leaves
     * the dialog open. Otherwise it closes the dialog, writes the name and the date into profile,
     * saves it and refreshes the footer label.
     */
    public void showProfileDialog() {
        dialog = new Dialog(Settings.this, R.style.DialogTheme);
        dialogBinding = SpinnerFormBinding.inflate(LayoutInflater.from(Settings.this));
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Show the dialog
        dialog.show();
        setupPersonSpinner();
        // A stored date of 0 is treated as unset and is replaced by the current time.
        if (UserPrefs.getUserProfile() != null) {
            ProfileStore userProfile = UserPrefs.getUserProfile();
            profile = userProfile;
            selectedDateMillis = userProfile.dateMillis;

            // Show the stored date, or today if none is stored
            if (selectedDateMillis == 0) {
                selectedDateMillis = System.currentTimeMillis();
                dialogBinding.labelView.setText(BackupUtils.formatDate(selectedDateMillis, UserPrefs.getDateFormat(context)));
            } else {
                dialogBinding.labelView.setText(BackupUtils.formatDate(profile.getDateMillis(), UserPrefs.getDateFormat(context)));
            }
            dialogBinding.inputField.setText(profile.getName());
            // Makes profile hold the date shown in the label, including the current-time fallback.
            profile.setDateMillis(selectedDateMillis);
            // Maps the stored relation string back to its position in personNames.
            selectedPersonIndex = personNames.indexOf(profile.getRelation());
            dialogBinding.spinner.setSelection(selectedPersonIndex);
        }

        dialogBinding.firstCard.setOnClickListener(view -> {
            showDatePicker();
        });
        dialogBinding.secondCard.setOnClickListener(view -> {
            dialogBinding.spinner.performClick();
        });

        dialogBinding.cardView.setOnClickListener(view -> {
            // The name is trimmed before it is checked and saved, so a name of only spaces counts
            // as empty.
            String name = dialogBinding.inputField.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(Settings.this, "Please Enter Person Name", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();

            profile.setName(name);
            profile.setDateMillis(selectedDateMillis);
            UserPrefs.setUserProfile(profile);
            activityBinding.labelTwo.setText(UserPrefs.getUserProfile().getName());
        });

    }

    BackupManager backupManager;

    /**
     * Called from onCreate, onResume, the refresh card and a successful 1101 result.
     */
    public void refreshSettings() {

    }

    /**
     * Does nothing beyond logging when both storage permissions are granted. Otherwise it requests
     * them under code 112, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkPermissions() {

        Log.i("Permission length", "onCreate: " + permissions.length);

        if (hasPermissions(this, permissions)) {
            Log.d("TAG", "@@@ IN ELSE hasPermissions");
        } else {
            Log.d("TAG", "@@@ IN IF hasPermissions");
            androidx.core.app.ActivityCompat.requestPermissions(
                    Settings.this,
                    permissions,
                    112
            );
        }

    }

    /**
     * Creates a "BloodSugar_Tracker" folder under the external storage root if it does not already
     * exist. It is reached from onRequestPermissionsResult when no requested permission is denied.
     */
    public void createAppFolder() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = rootPath + File.separator + "BloodSugar_Tracker";
        File newFolder = new File(path);
        if (!newFolder.exists())
            newFolder.mkdir();
    }

    /**
     * Shows a dialog that cannot be dismissed by back or by touching outside. Its OK button opens
     * this app's details screen in system settings under code 112, so returning from it reaches
     * onActivityResult, which runs checkPermissions again.
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        builder.setMessage(
                "This application requires permission. " +
                        "Please ensure that this is enabled in settings, " +
                        "then press the back button to continue "
        );
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                AdHelper.showInterstitial();
                startActivityForResult(intent, 112);
                dialog.dismiss();
            }
        });
        permissionAlert = builder.show();
    }

    /**
     * 1001 shows a toast on success, 1101 calls refreshSettings on success, and 112 is the return
     * from the app settings screen, whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(context, "Backup successfully loaded!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1101:
                if (resultCode == RESULT_OK) {
                    refreshSettings();

                }
                break;


            case 112:
                if (requestCode == 112) {
                    // Running the check again either does nothing, if access is now granted, or
                    // starts the request cycle over.
                    checkPermissions();
                }
                Log.d("Settingg", "return");
                break;
        }
    }

    /**
     * Uses flag to record the outcome: 0 means none of the permissions was denied, 1 means a
     * denial where the system will still show a rationale, so it asks again, and 2 means a denial
     * where no rationale will be shown, so it sends the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112:
                int flag = 0;
                // A 2 ends the loop and wins over any earlier 1. For example, read denied with a
                // rationale gives 1, then write denied without one gives 2, so the settings dialog
                // is shown. An empty result array leaves flag at 0 and creates the folder.
                for (int i = 0; i < permissions.length; i++) {
                    String perm = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(perm)) {
                            flag = 2;
                            break;
                        } else
                            flag = 1;
                    }
                }

                if (flag == 2) {
                    showPermissionDeniedDialog();
                } else if (flag == 1) {
                    androidx.core.app.ActivityCompat.requestPermissions(
                            Settings.this,
                            permissions,
                            112
                    );
                } else
                    createAppFolder();
                break;
        }
    }

    /**
     * Runs refreshSettings each time the screen comes back into view, including after the screens
     * opened from the cards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSettings();
    }

}
