package com.lanletec.bloodsugar.tracker.backupRestoreDispose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.HealthDbHelper;
import app.model.BloodSugarReading;
import app.time.BackupUtils;
import drive.BackupHelper;
import drive.DriveFile;
import drive.SyncCallback;
import drivestub.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private Account account;
    private DriveServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        account = new Account("me@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "oauth2", "local-token");
        server = new DriveServer(tmp.newFolder(), "me@example.com", "local-token");
        server.start();
        BackupUtils.driveRootUrl = server.getBaseUrl();
        BackupUtils.userInfoUrl = server.getBaseUrl() + "oauth2/v3/userinfo";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private Drive drive() {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(app, Collections.singleton(DriveScopes.DRIVE_APPDATA));
        credential.setSelectedAccount(account);
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(BackupUtils.driveRootUrl).setApplicationName("test").build();
    }

    /** Runs the engine's backup and uploads what it hands over, as the main screen does. */
    private void backUp(AppCompatActivity host) throws Exception {
        List<Boolean> uploaded = new ArrayList<>();
        new BackupManager(host).runBackup(new BackupHelper(host), false, true, null, false, new SyncCallback() {
            @Override public void onDriveRequest(BackupHelper backupHelper, SyncCallback syncCallback) { }
            @Override public void onBackupReady(File fileMetadata, FileContent content) {
                try {
                    drive().files().create(fileMetadata, content).execute();
                    uploaded.add(true);
                } catch (Exception e) {
                    uploaded.add(false);
                }
            }
            @Override public void onDriveFilesLoaded(ArrayList<DriveFile> arrayList) { }
            @Override public void onRestoreRequest(BackupHelper backupHelper, String fileId, boolean showProgress, SyncCallback callback) { }
            @Override public void onComplete(boolean success) { uploaded.add(false); }
        }, true);
        waitFor(() -> !uploaded.isEmpty());
        assertEquals(List.of(true), uploaded);
    }

    private RecyclerView.Adapter<?> listOf(RestoreDriveListActivity activity) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(0x7f0a03b7);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        return recycler.getAdapter();
    }

    @Test
    public void backupOnDriveRestoresTheReadingsAfterTheDataIsCleared() throws Exception {
        HealthDbHelper db = new HealthDbHelper(app);
        db.insertBloodSugar(110f, 6.1f, "1", 1700000000000L, "breakfast", "");
        db.insertBloodSugar(145f, 8.0f, "2", 1700003600000L, "lunch", "");
        backUp(Robolectric.buildActivity(AppCompatActivity.class).setup().get());

        db.clearAllRecords();
        assertEquals(0, db.getBloodSugarRecords().size());

        RestoreDriveListActivity activity = Robolectric.buildActivity(RestoreDriveListActivity.class).setup().get();
        assertEquals(1, listOf(activity).getItemCount());
        activity.OpenDialog(true, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Btn_add).performClick();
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
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        backUp(host);
        backUp(host);

        RestoreDriveListActivity activity = Robolectric.buildActivity(RestoreDriveListActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = listOf(activity);
        assertEquals(2, adapter.getItemCount());
        RecyclerView recycler = activity.findViewById(0x7f0a03b7);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        String name = ((TextView) recycler.getChildAt(0).findViewById(R.id.txtName)).getText().toString();
        assertTrue(name, name.startsWith("Backup_") && name.endsWith(".zip"));
    }
}
