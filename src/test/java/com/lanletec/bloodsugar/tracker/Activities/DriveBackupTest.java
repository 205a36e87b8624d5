/*
 * Runs Drive backup and restore end to end through the UI against a local DriveServer. setUp runs
 * Rx work inline, registers an account and token in the shadow AccountManager, starts the server
 * with that same account name and token, and points BackupUtils' Drive and user-info URLs at it.
 * Tests reach the backup dialog through the main screen's drawer, then poll until toasts, list
 * rows or database rows appear. tearDown stops the server and resets the Rx hooks.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.backupRestoreDispose.RestoreDriveListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.db.HealthDbHelper;
import app.model.BloodSugarReading;
import app.time.BackupUtils;
import drivestub.DriveServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Backup and restore on Drive (the stand-in server), from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        // Trampoline makes the io and main-thread schedulers run each task on the subscribing
        // thread, so the app's scheduled work runs in the test thread; it must be set before any
        // activity subscribes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        Account account = new Account("me@example.com", "com.google");
        // The server below is built with the same account name and token that are stored here
        // under the "oauth2" token type.
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "oauth2", "local-token");
        server = new DriveServer(tmp.newFolder(), "me@example.com", "local-token");
        server.start();
        // These URLs are static fields, so they stay pointed at this test's server until changed;
        // the failing-upload test overwrites driveRootUrl after this.
        BackupUtils.driveRootUrl = server.getBaseUrl();
        BackupUtils.userInfoUrl = server.getBaseUrl() + "oauth2/v3/userinfo";
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Idles the main looper before each 20 ms sleep so callbacks posted to it run, for at most 500
     * rounds (500 × 20 ms = about 10 s), then fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Drawer row -> backup/restore dialog -> one of its cards. */
    private static void chooseInBackupDialog(MainActivity main, int card) {
        main.findViewById(R.id.row3).performClick();
        // The card is looked up in the latest dialog, so the row's click must have shown that
        // dialog already; idling then runs what the card's click posted.
        ShadowDialog.getLatestDialog().findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Backs up from the main screen; returns the toast it shows. */
    private static String backUp(MainActivity main) throws InterruptedException {
        // Clearing the recorded toasts keeps a toast from an earlier backup from ending the wait
        // at once, which matters when a test backs up twice.
        ShadowToast.reset();
        chooseInBackupDialog(main, R.id.backup_card);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The restore card opens the restore list, which loads the backups on Drive. */
    private static RestoreDriveListActivity openRestoreList(MainActivity main) throws InterruptedException {
        chooseInBackupDialog(main, R.id.restore_card);
        // Robolectric records the started intent without launching anything, so the list activity
        // is built here from that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RestoreDriveListActivity.class.getName(), next.getComponent().getClassName());
        RestoreDriveListActivity list = Robolectric.buildActivity(RestoreDriveListActivity.class, next).setup().get();
        RecyclerView recycler = list.findViewById(0x7f0a03b7);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only on layout, so measuring with unspecified specs and
        // laying out in 1000 by 1000 lets callers use getChildAt.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void backupFromMainScreenRestoresTheReadingsAfterTheDataIsCleared() throws Exception {
        HealthDbHelper db = new HealthDbHelper(app);
        // The two readings are 3,600,000 ms apart; the final asserts expect the later one at index
        // 0 after the restore.
        db.insertBloodSugar(110f, 6.1f, "1", 1700000000000L, "breakfast", "");
        db.insertBloodSugar(145f, 8.0f, "2", 1700003600000L, "lunch", "");
        MainActivity main = MainActivityTest.startFromSplash();
        assertEquals(app.getString(R.string.backup_success), backUp(main));

        db.clearAllRecords();
        assertEquals(0, db.getBloodSugarRecords().size());

        RecyclerView recycler = openRestoreList(main).findViewById(0x7f0a03b7);
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).performClick();
        // The row's click opens a confirm dialog, and its Btn_add starts the restore; the wait
        // then polls until both readings are back.
        ShadowDialog.getLatestDialog().findViewById(R.id.Btn_add).performClick();
        waitFor(() -> new HealthDbHelper(app).getBloodSugarRecords().size() == 2);

        ArrayList<BloodSugarReading> back = new HealthDbHelper(app).getBloodSugarRecords();
        assertEquals("lunch", back.get(0).getNote());
        assertEquals(145f, back.get(0).getMgDl(), 0f);
        assertEquals("breakfast", back.get(1).getNote());
        assertEquals(110f, back.get(1).getMgDl(), 0f);
    }

    @Test
    public void restoreListShowsTheBackupsOnDrive() throws Exception {
        new HealthDbHelper(app).insertBloodSugar(99f, 5.5f, "1", 1700000000000L, "", "");
        MainActivity main = MainActivityTest.startFromSplash();
        assertEquals(app.getString(R.string.backup_success), backUp(main));
        // Two backups of the same single reading must give two separate entries in the restore
        // list.
        assertEquals(app.getString(R.string.backup_success), backUp(main));

        RecyclerView recycler = openRestoreList(main).findViewById(0x7f0a03b7);
        assertEquals(2, recycler.getAdapter().getItemCount());
        String name = ((TextView) recycler.getChildAt(0).findViewById(R.id.txtName)).getText().toString();
        assertTrue(name, name.startsWith("Backup_") && name.endsWith(".zip"));
    }

    @Test
    public void failedUploadShowsTheFailureMessage() throws Exception {
        new HealthDbHelper(app).insertBloodSugar(99f, 5.5f, "1", 1700000000000L, "", "");
        // Port 0 lets the system choose a free port, and the socket closes when the try block
        // ends, so the upload connects to a local port this test no longer listens on and is
        // expected to fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            BackupUtils.driveRootUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        MainActivity main = MainActivityTest.startFromSplash();
        assertEquals(app.getString(R.string.backup_faild), backUp(main));
    }
}
