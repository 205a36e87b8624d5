/*
 * Builds the home screen of a health tracker: a tab strip over a view pager, a navigation drawer,
 * first-run setup, Google Drive backup and alarm permission checks. onCreate wires the drawer and
 * toolbar, then loadInitialData seeds the database once and calls setupTabs and addTabIcons, which
 * both depend on the tab records read from HealthDbHelper. When those are done it chains the
 * version dialog and the profile dialog. Drive backup runs as a chain: signInWithGoogle asks for
 * authorization, then an access token gives an email through the user-info endpoint, then
 * backupToDrive uploads the file from BackupManager. Any consent screen that appears on the way
 * comes back through onAuthResult and restarts the chain. Background work runs in RxJava jobs held
 * in one CompositeDisposable, which onDestroy disposes.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import androidx.viewpager.widget.ViewPager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.tabs.TabLayout;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.Activities.report.ReportActivity;
import com.lanletec.bloodsugar.tracker.Activities.report.ReportsListActivity;
import com.lanletec.bloodsugar.tracker.backupRestoreDispose.BackupManager;
import com.lanletec.bloodsugar.tracker.backupRestoreDispose.RestoreDriveListActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adapters.StringSpinnerAdapter;
import adapters.TabPagerAdapter;

import app.alarm.AlarmScheduler;

import app.binding.CardsBinding;
import app.binding.DrawerLayoutBindingBase;
import app.binding.SimpleItemBinding;
import app.binding.SpinnerFormBinding;

import app.db.HealthDbHelper;

import drive.BackupHelper;
import drive.DriveFile;
import drive.SyncCallback;

import app.bloodpressure.history.A1cListFragment;
import app.bloodpressure.history.BloodPressureFragment;
import app.bloodpressure.history.HistoryFragment;
import app.bloodpressure.history.HistoryFragment2;
import app.bloodpressure.history.MedicationListFragment;
import app.bloodpressure.history.StatisticsFragment;
import app.bloodpressure.history.TemperatureHistoryFragment;
import app.bloodpressure.history.WeightListFragment;

import app.model.ProfileStore;
import app.model.ReportType;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AppSettingsDialog;

import helpers.ActivityLifecycleHelper;

import app.time.ActivityResultHelper;
import app.time.AdHelper;
import app.time.BackupUtils;
import app.callback.ConfirmCallback;
import app.time.ProgressTask;
import app.time.TaskCallback;
import app.time.UserPrefs;

/**
 * Receives tab selections to move the pager and permission results from EasyPermissions, so the
 * notification request and the exact-alarm check run in sequence.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, EasyPermissions.PermissionCallbacks {
    /**
     * Static flag read in onResume; when it is true, the pager and tab icons are rebuilt from the
     * database once and the flag is reset to false.
     */
    public static boolean needsRefresh = false;
    /**
     * Static, so it is replaced each time onCreate runs and refers to the latest created instance.
     */
    public static ActivityResultHelper<Intent, ActivityResult> authLauncher;
    /**
     * Holds the Drive upload and email lookup jobs so their main-thread callbacks stop after
     * onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    OnBackPressedCallback backCallback;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    HealthDbHelper measurementStore;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    DrawerLayoutBindingBase binding;
    /**
     * Tab records from the database, in the order getTabRecords returns them; a record's index
     * picks its fragment and icon, and a status of 1 makes it visible.
     */
    ArrayList<ReportType> trackers;

    List<String> personNames;
    SpinnerFormBinding personDialogBinding;
    Dialog personDialog;
    StringSpinnerAdapter personAdapter;
    ProfileStore profileStore;
    SimpleItemBinding versionDialogBinding;
    Dialog versionDialog;
    /**
     * Spinner position of the chosen blood group; it starts at 0 and the spinner is set back to it
     * each time the profile dialog opens.
     */
    int selectedPersonIndex = 0;
    private Context context;
    CardView loadingCard;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    static Context appContext;
    /**
     * Birth date for the profile dialog, in epoch milliseconds; 0 means unset, and
     * showPersonDialog replaces it with the current time before the date picker can read it.
     */
    private long selectedDateMillis = 0;
    /**
     * Launches Google consent screens as IntentSenderRequests; every result goes to onAuthResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> activityResultLauncher;
    BackupHelper localSyncManager;
    com.lanletec.bloodsugar.tracker.backupRestoreDispose.BackupManager backupManager;
    /**
     * Passed to runBackup as the helper that shows progress; the upload result callback dismisses
     * that progress.
     */
    private BackupHelper driveSyncManager;
    /**
     * Built in backupToDrive for the chosen account and used by the upload job that starts from
     * onBackupReady.
     */
    com.google.api.services.drive.Drive driveService;
    StatisticsFragment statisticsFragment;

    /**
     * Activity result launchers must be registered before the activity reaches STARTED, so the
     * launcher is created here and not when a consent screen is needed.
     */
    public MainActivity() {
        this.trackers = new ArrayList<>();
        this.personNames = new ArrayList<>();
        this.backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Every back press goes through closeDrawerOrExit: the first press closes an open
                // drawer, and a press with the drawer closed ends the app's activities.
                closeDrawerOrExit();
            }
        };
        // Handles the result of the Google authorization screens
        this.activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                this::onAuthResult
        );
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(bundle);
        // All setup is inside one try block; an exception is only printed, so the screen stays in
        // whatever state it reached and later steps (drawer rows, permission request) do not run.
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.main_homeactivity);
            // Insets are applied to the scrim and to the drawer root separately because both are
            // drawn edge to edge.
            ActivityLifecycleHelper.applyInsets(MainActivity.this, binding.scrimView);
            ActivityLifecycleHelper.applyInsets(MainActivity.this, binding.navDrawer.getRoot());
            this.context = this;
            appContext = this;

            AdHelper.logEvent("main_screen");

            // Registered with this activity as lifecycle owner, so the callback is active only
            // while the activity is at least STARTED.
            this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);

            localSyncManager = new BackupHelper(this);
            backupManager = new BackupManager(this);
            driveSyncManager = new BackupHelper(MainActivity.this);
            // The notice shows on every launch until its OK button stores the shown flag;
            // dismissing it any other way leaves the flag unset.
            if (!UserPrefs.isLocalToDriveWarningShown(context)) {
                showImportantNotice();
            }
            profileStore = new ProfileStore();
            // The spinner lists these blood groups; the selected index in this list is saved into
            // profileStore.
            this.personNames.addAll(BackupUtils.getBloodGroups());

            // Stored in a static field so that other screens can reach the launcher of the current
            // instance.
            authLauncher = ActivityResultHelper.registerIntent(this);

            this.loadingCard = this.findViewById(R.id.loadingCard);

            this.tabLayout = this.findViewById(R.id.tabLayout);

            // Must exist before loadInitialData, whose delayed task seeds and reads tabs through
            // this helper.
            this.measurementStore = new HealthDbHelper(MainActivity.this);

            this.toolbar = this.findViewById(R.id.toolbar);
            this.toolbar.setTitle("");
            this.setSupportActionBar(toolbar);
            // Shows the navigation icon, which the listener below uses to toggle the drawer
            // instead of going up.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            ImageView toolbarAd = findViewById(R.id.toolbar_ad);
            toolbarAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.openPremium(MainActivity.this, "home_toolbar");
                }
            });

            this.drawerLayout = this.findViewById(R.id.drawer_layout);
            // 0 is TabLayout.GRAVITY_FILL, so the tabs share the strip's width.
            this.tabLayout.setTabGravity(0);

            this.viewPager = this.findViewById(R.id.viewpager);

            // Returns at once; the data work is posted to run 500 ms later, so the pager is still
            // empty when onCreate finishes.
            this.loadInitialData();
            // Both alarms are scheduled on every creation of this screen, whatever the permission
            // state; onResume resets them again only when exact alarms are allowed.
            AlarmScheduler.scheduleMorningAlarm(context);
            AlarmScheduler.scheduleMidnightAlarm(context);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The same drawer is reached as binding.drawerLayout here and as the
                    // drawerLayout field elsewhere; both come from the same layout id.
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        binding.drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            binding.navDrawer.titleText.setText("Version 2.1.0.1");

            binding.navDrawer.row1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each drawer row starts its action first and then closes the drawer, so the
                    // drawer is already shut when the user comes back.
                    startActivity(new Intent(context, Settings.class));
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });
            binding.navDrawer.row2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, ReportsListActivity.class));

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a bottom sheet that offers a Drive backup or a move to the restore
                    // list.
                    showRestoreDialog();
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            // The switch shows the stored app-lock preference; its listener stores a new value
            // only on a device that has a screen lock.
            binding.navDrawer.themeSwitch.setChecked(UserPrefs.isSystemLock());

            binding.navDrawer.themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // On an unsecured device the switch is forced back to off; that
                    // setChecked(false) calls this listener again, which takes the same branch and
                    // sets it to false a second time, so no loop forms.
                    if (BackupUtils.isDeviceSecure(context)) {
                        UserPrefs.setSystemLock(isChecked);
                        binding.navDrawer.themeSwitch.setChecked(isChecked);
                    } else {
                        binding.navDrawer.themeSwitch.setChecked(false);
                        Toast.makeText(context, "Your device is not secure by lock!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            binding.navDrawer.row4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the whole row stores the switch's current state and then flips it;
                    // the flip calls the switch listener, which stores the new state.
                    if (BackupUtils.isDeviceSecure(context)) {
                        UserPrefs.setSystemLock(binding.navDrawer.themeSwitch.isChecked());
                        binding.navDrawer.themeSwitch.setChecked(!binding.navDrawer.themeSwitch.isChecked());
                    } else {
                        binding.navDrawer.themeSwitch.setChecked(false);
                        Toast.makeText(context, "Your device is not secure by lock!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            binding.navDrawer.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.openPremium(MainActivity.this, "settings");

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.showPrivacyOptions(MainActivity.this);

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.openPrivacyPolicy(MainActivity.this);

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.shareApp(MainActivity.this.context);

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });
            binding.navDrawer.row8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.showRateDialog(getSupportFragmentManager());

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.openMoreApps(MainActivity.this);

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            binding.navDrawer.row11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdHelper.sendFeedback(MainActivity.this);

                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            });

            // Starts the permission chain: notifications first, then, once they are granted, the
            // exact-alarm check.
            requestNotificationPermission();


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Uses request code 100, which onPermissionsGranted checks before it moves on to the
     * exact-alarm check; when the permission is already held, the check runs here straight away.
     */
    private void requestNotificationPermission() {
        String perm = "android.permission.POST_NOTIFICATIONS";
        if (!EasyPermissions.hasPermissions(this, perm)) {
            EasyPermissions.requestPermissions(this, "Allow " + getString(R.string.app_name) + " to send you notifications?", 100, perm);
        } else {
            // Already granted, now check the exact alarm permission
            checkExactAlarmPermission();
        }
    }

    /**
     * Builds a Drive client for the given account and asks BackupManager to prepare a backup; only
     * onBackupReady is implemented, and it performs the upload.
     */
    private void backupToDrive(String email) {
        com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential =
                com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(context, Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
        // The account type "com.google" selects a Google account on the device by email, without
        // another account picker.
        credential.setSelectedAccount(new Account(email, "com.google"));
        driveService = new com.google.api.services.drive.Drive.Builder(
                new com.google.api.client.http.javanet.NetHttpTransport(), com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), credential)
                .setApplicationName(context.getString(R.string.app_name))
                .setRootUrl(BackupUtils.driveRootUrl)
                .build();

        backupManager.runBackup(driveSyncManager, false, true, null, false, new SyncCallback() {
            @Override
            public void onDriveRequest(BackupHelper backupHelper, SyncCallback syncCallback) {

            }

            @Override
            public void onBackupReady(com.google.api.services.drive.model.File liveFile, com.google.api.client.http.FileContent content) {
                // Tells the main-thread subscriber whether a consent screen was launched; in that
                // case no toast is shown, because the backup restarts from onAuthResult once the
                // user consents.
                AtomicBoolean needsAuthFlag = new AtomicBoolean(false);

                disposables.add(
                        Observable.<Boolean>fromCallable(() -> {
                                    try {
                                        com.google.api.services.drive.Drive.Files.Create updateRequest = driveService.files()
                                                .create(liveFile, content);
                                        // Turning direct upload off makes the Drive client use a
                                        // resumable, chunked upload for the media.
                                        updateRequest.getMediaHttpUploader().setDirectUploadEnabled(false);
                                        updateRequest.execute();

                                        needsAuthFlag.set(false);
                                        return true;

                                    } catch (com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException userAuthEx) {
                                        Log.d("TAG", "Requesting user authorization");
                                        Intent authIntent = userAuthEx.getIntent();
                                        if (authIntent != null) {
                                            try {
                                                PendingIntent pendingIntent = PendingIntent.getActivity(
                                                        context, 0,
                                                        authIntent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                                );

                                                IntentSenderRequest launchRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                                                // Marks the next leave as an external launch before
                                                // the consent screen opens.
                                                AdHelper.markExternalLaunch();
                                                activityResultLauncher.launch(launchRequest);
                                            } catch (Exception e) {
                                                Log.e("TAG", "Error creating IntentSenderRequest: " + e.getMessage());
                                            }
                                        }
                                        needsAuthFlag.set(true);
                                        return false;
                                    } catch (IOException e) {
                                        Log.d("TAG", "backupUserData: " + e.getMessage());
                                        needsAuthFlag.set(false);
                                        return false;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(success -> {
                                    driveSyncManager.dismissProgress();
                                    boolean needsAuth = needsAuthFlag.get();
                                    if (!needsAuth) {
                                        // Success picks backup_success and failure picks
                                        // backup_faild; if the job throws past its own catches,
                                        // the subscriber has no error handler and this toast never
                                        // appears.
                                        Toast.makeText(context, getString(success ? R.string.backup_success : R.string.backup_faild), Toast.LENGTH_SHORT).show();
                                    }

                                })
                );
            }

            @Override
            public void onDriveFilesLoaded(ArrayList<DriveFile> arrayList) {

            }

            @Override
            public void onRestoreRequest(BackupHelper backupHelper, String fileName, boolean showProgress, SyncCallback callback) {

            }

            @Override
            public void onComplete(boolean success) {

            }
        }, true);
    }

    /**
     * Calls the user-info endpoint with the bearer token and returns its "email" field; a non-200
     * status, an I/O error or a JSON error (including a missing "email" key) all end in an empty
     * string, which the callers take as "no email".
     */
    private String fetchUserEmail(String token) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(BackupUtils.userInfoUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Bearer " + token);

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuilder response = new StringBuilder();
                // Reads the whole body line by line and joins the lines with nothing between them,
                // which is enough for JSON parsing.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }

                JSONObject userInfo = new JSONObject(response.toString());
                return userInfo.getString("email");
            } else {
                // The error body, if any, is read to the end and discarded.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    try (BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream))) {
                        String line;
                        while ((line = errorReader.readLine()) != null) {
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
        } finally {
            // Disconnects on every path, including the early return of the email.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    /**
     * Shows the loading card, waits 500 ms on the main looper, then runs ProgressTask;
     * setupViewPager hides the card again once the pager is filled.
     */
    private void loadInitialData() {

        this.loadingCard.setVisibility(View.VISIBLE);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            public void run() {

                new ProgressTask(MainActivity.this, false, "", new TaskCallback() {

                    @Override
                    public void onBackground() {


                        // seedDefaultData runs only while isFirstLaunch returns false; onFinish
                        // then stores true, so the seed is written once per install.
                        if (!UserPrefs.isFirstLaunch(MainActivity.this.context))
                            MainActivity.this.seedDefaultData();
                    }

                    @Override
                    public void onFinish() {

                        // Set in onFinish, not in onBackground, so the flag is stored only after
                        // the seeding step has returned.
                        UserPrefs.setFirstLaunch(MainActivity.this.context, true);
                        // The two extra tabs go in under their own flag, after the six seeded
                        // tabs; they end up at indexes 6 and 7 if getTabRecords keeps insertion
                        // order, and that is what the index checks in setupViewPager and
                        // addTabIcons expect.
                        if (!UserPrefs.isInserted()) {


                            MainActivity.this.measurementStore.insertTab("Body Temperature", 1, R.drawable.ic_temperature);
                            MainActivity.this.measurementStore.insertTab("Blood Oxygen", 1, R.drawable.ic_oxgen);

                            UserPrefs.setInserted(true);
                        }


                        // setupTabs has to come before addTabIcons, because the icons are placed
                        // on tabs that the pager adapter creates.
                        MainActivity.this.setupTabs();


                        MainActivity.this.addTabIcons();

                        // The version dialog comes first; its button shows the profile dialog
                        // itself, so on that path the profile dialog is not opened here as well.
                        if (!UserPrefs.isVersion14()) {


                            MainActivity.this.showVersionDialog();

                        } else {
                            if (!UserPrefs.isDialogAccepted()) {


                                MainActivity.this.showPersonDialog();

                            }
                        }

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        }, 500L);


    }

    /**
     * Writes the default measurement events and the six base tabs. Their order sets their indexes,
     * and setupViewPager maps index 0 to Statistics through index 5 to A1C. A failure part way
     * through is only printed, so the rows written before it stay.
     */
    private void seedDefaultData() {
        try {


            // Events are split by their second argument: the six meal events get 1 and the other
            // four get 0.
            measurementStore.insertEvent("Before breakfast", 1);
            measurementStore.insertEvent("After breakfast", 1);
            measurementStore.insertEvent("Before lunch", 1);
            measurementStore.insertEvent("After lunch", 1);
            measurementStore.insertEvent("Before dinner", 1);
            measurementStore.insertEvent("After dinner", 1);

            measurementStore.insertEvent("Before sleep", 0);
            measurementStore.insertEvent("After sleep", 0);
            measurementStore.insertEvent("Fasting", 0);
            measurementStore.insertEvent("Other", 0);


            measurementStore.insertTab("Statistics", 1, R.drawable.ic_tab1);
            measurementStore.insertTab("Blood Sugar", 1, R.drawable.ic_tab2);
            measurementStore.insertTab("Medication", 1, R.drawable.ic_tab3);
            measurementStore.insertTab("Blood Pressure", 1, R.drawable.ic_tab4);
            measurementStore.insertTab("Weight", 1, R.drawable.ic_tab5);
            measurementStore.insertTab("A1C", 1, R.drawable.ic_tab6);


            // Sets the default weight and calculation units while the first-run data is written.
            UserPrefs.setKgCalculation(context, true);
            UserPrefs.setStandardCalculation(context, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs on the io scheduler; when no email comes back for the token, the authorization's
     * PendingIntent, if it has one, is launched so the user can consent again, and the empty email
     * is still returned.
     */
    private String resolveAccessToken(String token, AuthorizationResult authResult) throws Exception {
        String email = fetchUserEmail(token);
        if (TextUtils.isEmpty(email)) {
            PendingIntent pending = authResult.getPendingIntent();
            if (pending != null) {
                IntentSenderRequest launchRequest = new IntentSenderRequest.Builder(pending.getIntentSender()).build();
                AdHelper.markExternalLaunch();
                activityResultLauncher.launch(launchRequest);
            }
        }
        return email;
    }

    /**
     * Skips the backup when the email is empty; with no email the only next step is the consent
     * screen that resolveAccessToken may have started.
     */
    private void startBackup(String email) throws Exception {
        if (!TextUtils.isEmpty(email)) {
            backupToDrive(email);
        }
    }

    /**
     * hasResolution means the user still has to consent, so the consent screen opens and the flow
     * continues in onAuthResult. Otherwise the token is already usable, so the email lookup runs
     * off the main thread and its result starts the backup.
     */
    private void handleAuthorizationResult(AuthorizationResult authResult) {
        if (authResult.hasResolution()) {
            PendingIntent pending = authResult.getPendingIntent();
            if (pending != null) {
                IntentSenderRequest launchRequest = new IntentSenderRequest.Builder(pending.getIntentSender()).build();
                AdHelper.markExternalLaunch();
                activityResultLauncher.launch(launchRequest);
            }
        } else {
            // Already authorized, fetch email asynchronously
            String accessToken = authResult.getAccessToken();

            disposables.add(
                    Observable.<String>fromCallable(() -> resolveAccessToken(accessToken, authResult))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::startBackup)
            );
        }
    }

    private String getUserEmail(String token) throws Exception {
        return (fetchUserEmail(token));
    }

    /**
     * Same guard as startBackup, used by the path that starts from onAuthResult.
     */
    private void backupAccount(String email) throws Exception {
        if (!TextUtils.isEmpty(email)) {
            backupToDrive(email);
        }
    }

    /**
     * Takes the result of any consent screen started through activityResultLauncher, whether it
     * came from sign-in, the email lookup or a Drive upload. A cancelled screen, or one with no
     * data or no token, only logs; otherwise the email is fetched and the backup starts again.
     */
    private void onAuthResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            try {
                AuthorizationClient client = Identity.getAuthorizationClient(this);
                // Throws ApiException when the returned intent does not hold a valid
                // authorization; that case is logged and nothing else happens.
                AuthorizationResult authResult = client.getAuthorizationResultFromIntent(result.getData());
                if (authResult.getAccessToken() != null) {
                    String accessToken = authResult.getAccessToken();

                    disposables.add(
                            Observable.<String>fromCallable(
                                            () -> getUserEmail(accessToken)
                                    )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::backupAccount)
                    );
                }
            } catch (ApiException e) {
                Log.e("TAG", "Authorization error: " + e.getMessage());
            }
        } else {
            Log.d("TAG", "Authorization dismissed");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        this.getMenuInflater().inflate(R.menu.menu_main, paramMenu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops pending upload and email jobs so they do not touch views or show toasts after the
        // activity is gone.
        disposables.dispose();
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // Only the report item is handled here; every other item goes to the default handling.
        if (paramMenuItem.getItemId() != R.id.action_reportt) {
            return super.onOptionsItemSelected(paramMenuItem);
        }
        // CLEAR_TOP reuses an existing report screen in the task and clears the activities above
        // it.
        startActivity(new Intent(context, ReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 shows a toast on success; 465 is accepted and does nothing.
        if (requestCode == 465) {

        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Backup successfully loaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Opens a full-width bottom sheet with a transparent background that only its buttons can
     * close. Backup starts the Google authorization flow, restore opens the Drive restore list
     * with RestoreFrom set to 0, and cancel only closes the sheet.
     */
    private void showRestoreDialog() {
        CardsBinding restoreDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this.context), R.layout.dialog_backup, null, false);
        Dialog dialog = new Dialog(MainActivity.this.context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(restoreDialogBinding.getRoot());
        dialog.show();

        // Set after show(); a tap outside still does not close the sheet, so it closes only
        // through one of its three buttons.
        dialog.setCanceledOnTouchOutside(false);


        Window window = dialog.getWindow();
        if (window != null) {

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        restoreDialogBinding.backupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithGoogle();

                dialog.dismiss();
            }
        });
        restoreDialogBinding.restoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                startActivity(new Intent(MainActivity.this.context, RestoreDriveListActivity.class).putExtra("RestoreFrom", 0));
            }
        });

        restoreDialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the system screen where the user can allow exact alarms for this package; the result
     * is not read here, and onResume checks the permission again on return.
     */
    void openExactAlarmSettings() {
        Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        AdHelper.markExternalLaunch();
        startActivity(intent);
    }

    /**
     * Only on API level 34 and above does this ask whether exact alarms are allowed; when they are
     * not, a confirm dialog offers the settings screen, and cancelling does nothing.
     */
    void checkExactAlarmPermission() {

        if (Build.VERSION.SDK_INT > 33) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                BackupUtils.showConfirmDialog(context, new ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        openExactAlarmSettings();
                    }
                });
            }
        }
    }


    /**
     * The picker opens on the stored birth date, and a pick replaces only its year, month and day,
     * so the time of day is kept. For example, 10:30 on a stored day stays 10:30 on the picked
     * day.
     */
    private void showDatePicker() {


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MainActivity.this.selectedDateMillis);
        int add1;
        int add2;
        int add3;
        add1 = calendar.get(Calendar.YEAR);
        // Calendar months run from 0 to 11, which is the range DatePickerDialog expects, so no
        // offset is applied in either direction.
        add2 = calendar.get(Calendar.MONTH);
        add3 = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(MainActivity.this, R.style.DatePickerStyle, new DatePickerDialog.OnDateSetListener() {


            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar cal = Calendar.getInstance();


                cal.setTimeInMillis(MainActivity.this.selectedDateMillis);


                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);


                MainActivity.this.selectedDateMillis = cal.getTimeInMillis();

                // The picked date goes to profileStore and to the label at once; it is saved to
                // preferences only when the dialog's confirm button runs.
                MainActivity.this.profileStore.setBirthDate(MainActivity.this.selectedDateMillis);

                MainActivity.this.personDialogBinding.labelView.setText(BackupUtils.formatDate(MainActivity.this.selectedDateMillis, UserPrefs.getDateFormat(MainActivity.this.context)));
            }
        }, add1, add2, add3);

        dialog.show();
        // Caps the picker at the current time so that a future birth date cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * A new adapter is built each time the dialog opens and is put back at the last chosen index,
     * so reopening keeps the blood group the user picked.
     */
    private void setupPersonSpinner() {
        personAdapter = new StringSpinnerAdapter(context, personNames);


        this.personDialogBinding.spinner.setAdapter(this.personAdapter);


        this.personDialogBinding.spinner.setSelection(this.selectedPersonIndex);


        this.personDialogBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> param1AdapterView, View param1View, int position, long param1Long) {


                MainActivity.this.selectedPersonIndex = position;
                // Uses the spinner's selected item rather than the list by position; both give the
                // same string because the adapter is built from personNames.
                String selected = MainActivity.this.personDialogBinding.spinner.getSelectedItem().toString();
                MainActivity.this.profileStore.setBloodGroup(selected);


                Log.d("TAG", "onItemSelected: " + selected + " || " + position);

            }

            public void onNothingSelected(AdapterView<?> param1AdapterView) {
            }
        });
    }

    /**
     * Adds every tab record to trackers, but setupViewPager then clears and replaces that list
     * with a fresh read, so the fresh read is what decides the tabs.
     */
    private void setupTabs() {
        trackers.addAll(measurementStore.getTabRecords());

        // Links the tab strip to the pager before it has an adapter; the tabs are created once
        // setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        setupViewPager(viewPager);
    }

    /**
     * Gives each visible tab a custom view with its name and an icon. j counts only tabs whose
     * status is 1, because hidden records make no page. For example, with statuses [1, 0, 1]
     * record 0 goes to tab 0 and record 2 (Medication) goes to tab 1.
     */
    private void addTabIcons() {
        int j = 0;
        for (int i = 0; i < trackers.size(); i++) {
            if (trackers.get(i).getStatus() == 1) {
                LinearLayout tabView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

                TextView tabTitle = tabView.findViewById(R.id.tab_title);
                tabTitle.setText(trackers.get(i).getName());

                // Icons are chosen by record index rather than by name, so they match only while
                // the records keep the seeded order; records past index 7 get no icon.
                if (i == 0 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab1, 0, 0, 0);
                } else if (i == 1 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab2, 0, 0, 0);
                } else if (i == 2 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab3, 0, 0, 0);
                } else if (i == 3 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab4, 0, 0, 0);
                } else if (i == 4 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab5, 0, 0, 0);
                } else if (i == 5 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tab6, 0, 0, 0);
                } else if (i == 6 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_temperature, 0, 0, 0);
                } else if (i == 7 && trackers.get(i).getStatus() == 1) {
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_oxgen, 0, 0, 0);
                }

                // getTabAt(j) exists only if the adapter made exactly one page for each visible
                // record up to this point.
                tabLayout.getTabAt(j).setCustomView(tabTitle);
                j++;
            }
        }
    }

    /**
     * Rebuilds the pager from the database: each record whose status is 1 adds its fragment,
     * chosen by index 0 to 7, to a new adapter, and the adapter is then set on the pager. onResume
     * calls this again when needsRefresh is set.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.clearFragments();


        if (this.trackers != null) {
            this.trackers.clear();
        }

        // The list is replaced by a fresh read, so records added or switched off since the last
        // build are taken in.
        this.trackers = this.measurementStore.getTabRecords();


        for (int i = 0; i < this.trackers.size(); i++) {
            // The Statistics fragment is kept in a field so the activity can still reach it after
            // the pager is built.
            if (i == 0 && this.trackers.get(i).getStatus() == 1) {
                statisticsFragment = new StatisticsFragment();
                adapter.addFragment(statisticsFragment, "Statistics");
            } else if (i == 1 && this.trackers.get(i).getStatus() == 1) {


                adapter.addFragment(new HistoryFragment(), "Blood Sugar");

            } else if (i == 2 && this.trackers.get(i).getStatus() == 1) {

                adapter.addFragment(new MedicationListFragment(), "Medication");
            } else if (i == 3 && this.trackers.get(i).getStatus() == 1) {

                adapter.addFragment(new BloodPressureFragment(), "Blood Pressure");
            } else if (i == 4 && this.trackers.get(i).getStatus() == 1) {


                adapter.addFragment(new WeightListFragment(), "Weight");
            } else if (i == 5 && this.trackers.get(i).getStatus() == 1) {

                adapter.addFragment(new A1cListFragment(), "A1C");
            } else if (i == 6 && this.trackers.get(i).getStatus() == 1) {

                adapter.addFragment(new TemperatureHistoryFragment(), "Body Temperature");
            } else if (i == 7 && this.trackers.get(i).getStatus() == 1) {

                adapter.addFragment(new HistoryFragment2(), "Blood Oxygen");
            }

            // The offscreen limit equals the count of all records, visible or not, so with eight
            // records every page stays alive once created.
            viewPager.setOffscreenPageLimit(this.trackers.size());
            viewPager.setAdapter(adapter);
        }


        // Hides the loading card that loadInitialData showed; when the database has no tab
        // records, no adapter is set but the card is still hidden.
        this.loadingCard.setVisibility(View.GONE);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int param1Int) {
            }


            public void onPageScrolled(int param1Int1, float param1Float, int param1Int2) {
            }


            public void onPageSelected(int param1Int) {

            }
        });
    }


    /**
     * Runs its checks before super.onResume(): a flagged tab refresh, an alarm reset when exact
     * alarms are allowed (API level 34 and above only), and the premium-dependent drawer rows.
     */
    @Override
    protected void onResume() {

        if (needsRefresh) {
            needsRefresh = false;
            setupViewPager(viewPager);
            addTabIcons();
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT > 33) {
            boolean hasPermission = alarmManager.canScheduleExactAlarms();
            if (hasPermission) {
                AlarmScheduler.resetAlarms(context);
            }
        }
        updateSettingsMenu();
        super.onResume();


    }

    /**
     * Premium users do not see the upgrade row or the toolbar badge; the privacy-options row is
     * shown only when the ad consent layer says it is required.
     */
    private void updateSettingsMenu() {
        boolean v = AdHelper.isPremium();
        binding.navDrawer.row10.setVisibility(v ? View.GONE : View.VISIBLE);
        binding.navDrawer.row5.setVisibility(AdHelper.isPrivacyOptionsRequired() ? View.VISIBLE : View.GONE);
        binding.navDrawer.subtitleText.setText(getString(v ? R.string.purchased : R.string.not_purchased));
        View navBtn = this.findViewById(R.id.toolbar_ad);
        if (navBtn != null) {
            navBtn.setVisibility(v ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Keeps the pager in step with taps on the tab strip; the tab's position matches the pager
     * index because both count visible tabs only.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Collects the profile in a dialog that cannot be cancelled and shows over the whole width. It
     * closes only when the user confirms with a name that is not blank; then the name, birth date
     * and blood group are saved and the dialog is marked as accepted, so it does not appear on
     * later launches.
     */
    public void showPersonDialog() {
        this.personDialog = new Dialog(this, R.style.RoundedDialogTheme);


        this.personDialogBinding = SpinnerFormBinding.inflate(LayoutInflater.from(this));


        this.personDialog.setContentView(this.personDialogBinding.getRoot());


        this.personDialog.setCancelable(false);


        this.personDialog.setCanceledOnTouchOutside(false);


        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height.
        this.personDialog.getWindow().setLayout(-1, -2);


        // A ColorDrawable of 0 is fully transparent, so only the layout's own rounded card shows.
        this.personDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        this.personDialog.show();


        setupPersonSpinner();


        // Fills in today's date only the first time; a reopened dialog keeps the date picked
        // before but does not show it on the label again.
        if (this.selectedDateMillis == 0L) {


            this.selectedDateMillis = System.currentTimeMillis();


            this.personDialogBinding.labelView.setText(BackupUtils.formatDate(this.selectedDateMillis, UserPrefs.getDateFormat(this.context)));
        }


        this.personDialogBinding.firstCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {


                MainActivity.this.showDatePicker();
            }
        });


        this.personDialogBinding.secondCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {


                // The whole card opens the spinner's dropdown, not only the small spinner view.
                MainActivity.this.personDialogBinding.spinner.performClick();
            }
        });


        this.personDialogBinding.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {


                String name = MainActivity.this.personDialogBinding.inputField.getText().toString().trim();


                // The name is trimmed first, so a name of only spaces counts as empty and the
                // dialog stays open with a toast.
                if (!TextUtils.isEmpty(name)) {
                    MainActivity.this.personDialog.dismiss();


                    MainActivity.this.profileStore.setName(name);


                    // The birth date is stored again here because the default (today) is never
                    // written by the date picker when the user does not change it.
                    MainActivity.this.profileStore.setBirthDate(MainActivity.this.selectedDateMillis);


                    UserPrefs.setUserProfile(MainActivity.this.profileStore);

                    UserPrefs.setDialogAccepted(Boolean.valueOf(true));

                } else {
                    Toast.makeText(MainActivity.this, "Please Enter Person Name", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled with the current version; its button stores the
     * version flag, so the dialog does not return, and opens the profile dialog if it has not been
     * accepted yet.
     */
    public void showVersionDialog() {
        this.versionDialog = new Dialog(this, R.style.RoundedDialogTheme);


        this.versionDialogBinding = SimpleItemBinding.inflate(LayoutInflater.from(this));


        this.versionDialog.setContentView(this.versionDialogBinding.getRoot());


        this.versionDialog.setCancelable(false);


        this.versionDialog.setCanceledOnTouchOutside(false);


        this.versionDialog.getWindow().setLayout(-1, -2);


        this.versionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        this.versionDialog.show();


        this.versionDialogBinding.subtitleText.setText("Version : 2.1.0.1");


        this.versionDialogBinding.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {


                MainActivity.this.versionDialog.dismiss();


                UserPrefs.setVersion14(true);


                if (!UserPrefs.isDialogAccepted())


                    MainActivity.this.showPersonDialog();
            }
        });


    }

    /**
     * If the drawer is open, closes it; otherwise finishAffinity ends this activity and the
     * activities below it in the task that share its affinity.
     */
    public void closeDrawerOrExit() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the notification request (code 100) moves on to the exact-alarm check.
        if (requestCode == 100) {
            checkExactAlarmPermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String perm = "android.permission.POST_NOTIFICATIONS";

        // When the notification permission is still missing, the dialog sends the user to the
        // app's system settings; it does not ask again in the app.
        if (!EasyPermissions.hasPermissions(this, perm)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Asks for Drive file access along with the openid and email scopes; the email scopes let the
     * returned token read the account email. Success goes to handleAuthorizationResult, and
     * failure is only logged.
     */
    public void signInWithGoogle() {
        List<Scope> scopes = Arrays.asList(
                new Scope("https://www.googleapis.com/auth/drive.file"),
                new Scope("openid"),
                new Scope("email")
        );
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                .setRequestedScopes(scopes)
                .build();
        Identity.getAuthorizationClient(context)
                .authorize(authorizationRequest)
                .addOnSuccessListener(this::handleAuthorizationResult)
                .addOnFailureListener(e -> Log.d("TAG", "Authorization failed: " + e.getMessage()));
    }


    public void showImportantNotice() {


        // Uses a platform alert theme; only the OK button stores the shown flag that onCreate
        // checks before it shows this notice.
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)

                .setTitle("Important Notice:")

                .setMessage(R.string.local_to_drive_msg)

                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface param1DialogInterface, int param1Int) {


                        UserPrefs.setLocalToDriveWarningShown(MainActivity.this.context, true);
                    }
                })


                .setIcon(android.R.drawable.ic_dialog_alert)


                .show();


    }


}
