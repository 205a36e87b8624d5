/*
 * Lists the zip backups kept in the Drive app-data folder and lets the user restore or delete one.
 * On start, initMethod builds the list view and calls authorizeUser; once an access token is
 * granted, fetchUserEmail looks up the account email off the main thread, and getDriveBackupList
 * builds the Drive client for that account and hands control to BackupManager, which calls back
 * into onDriveRequest to run the listing. The driveService built there is shared with deleteFile
 * and the restore download, so those work only after the list has loaded. The model's list is
 * passed to RestoreAdapter, and each change to it is followed by notifyAdapter. All background
 * work goes into one CompositeDisposable that onDestroy disposes.
 */
package com.lanletec.bloodsugar.tracker.backupRestoreDispose;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.lanletec.bloodsugar.tracker.Activities.BaseActivity;
import com.lanletec.bloodsugar.tracker.R;

import app.binding.ListScreenBinding2;
import app.time.BackupUtils;
import app.time.OnItemActionListener;
import app.time.UserPrefs;
import app.viewmodel.BackupListViewModel;
import drive.BackupHelper;
import drive.DriveFile;
import drive.SyncCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RestoreDriveListActivity extends BaseActivity {


    /**
     * Holds each Rx subscription started here (email lookups, Drive listing, restore download), so
     * onDestroy can cancel them together and no late result reaches the views.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private ListScreenBinding2 binding;
    private BackupListViewModel<DriveFile> model;
    /**
     * Runs the list, delete and restore flows and calls back through SyncCallback; some of those
     * callbacks make the actual Drive requests in this activity.
     */
    private BackupManager backupRestore;
    /**
     * Passed into each BackupManager call; the callbacks here end its progress display with
     * dismissProgress when their Drive request finishes.
     */
    private BackupHelper progressDialog;
    /**
     * Null until getDriveBackupList runs with a non-empty email. deleteFile and the restore
     * download both use it.
     */
    Drive driveService;
    boolean backupScuccess = false;
    /**
     * Starts false and is flipped by each tap on the sort menu item; shortList's comparator reads
     * it.
     */
    private boolean isDesc;
    /**
     * Set in onCreateOptionsMenu. shortList sets its icon, and shortList is reached only from that
     * menu item.
     */
    MenuItem menuItemSort;
    private boolean isResultOK;
    /**
     * Assigned in initMethod before setRecycler and authorizeUser, which both read it.
     */
    Context context;

    /**
     * Handles the consent screen raised by a Drive call. On RESULT_OK the authorization runs again
     * so the list is reloaded.
     */
    private final ActivityResultLauncher<IntentSenderRequest> driveRecoveryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                // Any other result code leaves the list as it is.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    authorizeUser();
                }
            });

    /**
     * Creates the layout and an empty model whose no-data texts are shown while the list is empty.
     * setToolBar and setRecycler read binding and model, so they rely on this having run first.
     */
    @Override
    public void setBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restore_drive_list);
        model = new BackupListViewModel<>();
        model.setArrayList(new ArrayList<DriveFile>());
        model.setNoDataText("No Drive Backup Found");
        model.setNoDataDetail("Take Drive backup for Restoring data");
        binding.setData(model);
        backupRestore = new BackupManager(this);
        progressDialog = new BackupHelper(this);
    }

    /**
     * System back and toolbar navigation both go to onBackPress, so leaving the screen always ends
     * through setResult and finish.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPress();
        }
    };

    @Override
    public void setToolBar() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });
    }

    /**
     * Receives the consent screen that authorizeUser shows when authorization needs user action.
     * On RESULT_OK with data, it reads the AuthorizationResult from the intent and repeats the
     * email lookup and list load that authorizeUser runs when no consent is needed.
     */
    private final ActivityResultLauncher<IntentSenderRequest> authorizationLauncher =registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    try {
                        AuthorizationResult authorizationResult = Identity.getAuthorizationClient(this).getAuthorizationResultFromIntent(result.getData());

                        // A result with no access token stops here and loads nothing.
                        if (authorizationResult.getAccessToken() != null) {
                            String accessToken = authorizationResult.getAccessToken();

                            // Fetch user email on a background thread
                            disposable.add(Observable.fromCallable(() -> fetchUserEmail(accessToken))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(email -> {
                                        // An empty email means the lookup failed, so the list is
                                        // not loaded.
                                        if (!TextUtils.isEmpty(email)) {
                                            getDriveBackupList(email);
                                        }
                                    }, throwable -> Log.e("TAG", "Email lookup failed: " + throwable.getMessage())));
                        }
                    } catch (ApiException e) {
                        Log.e("TAG", "Authorization error: " + e.getMessage());
                    }

                    // This runs after the try/catch, so it is logged even when an ApiException was
                    // caught above.
                    Log.d("TAG", "Authorization success");
                } else {
                    Log.d("TAG", "Authorization dismissed");
                }
            }
    );

    /**
     * Blocking HTTP GET to BackupUtils.userInfoUrl with the token as a bearer header, so it must
     * run off the main thread; both callers use Schedulers.io. On HTTP 200 it returns the JSON
     * body's "email" field. Any other status, I/O error or JSON error returns "". For example, a
     * 401 reply drains the error body and then falls through to the empty return.
     */
    private String fetchUserEmail(String accessToken) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(BackupUtils.userInfoUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Authorization", "Bearer " + accessToken);

            // Sends the request; the status decides which stream can be read below.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                StringBuilder stringBuilder = new StringBuilder();
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String line;

                    // readLine drops line breaks, so the body is joined into one string before
                    // parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }

                JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                // getString throws JSONException when the key is absent; the catch below turns
                // that into the empty return.
                return jsonObject.getString("email");
            } else {
                // Drain the error response
                InputStream errorStream = connection.getErrorStream();
                // getErrorStream can be null when the server sent no error body.
                if (errorStream != null) {
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream))) {
                        while (bufferedReader.readLine() != null) {
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
        } finally {
            // Runs on every path, including after the return of the email above.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return "";
    }

    /**
     * context is set first because setRecycler and authorizeUser read it. The back callback is
     * tied to this activity's lifecycle.
     */
    @Override
    public void initMethod() {
        context =this;
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        setRecycler();
        authorizeUser();
    }

    /**
     * Asks for Drive file access plus the openid and email scopes. When the result needs user
     * action, the consent UI goes through authorizationLauncher and the flow continues in its
     * callback. Otherwise the token is already usable: the email is fetched on the io thread and
     * the list is loaded on the main thread.
     */
    public void authorizeUser() {
        List<Scope> scopes = Arrays.asList(new Scope("https://www.googleapis.com/auth/drive.file"),new Scope("openid"), new Scope("email"));
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder().setRequestedScopes(scopes).build();
        Identity.getAuthorizationClient(context).authorize(authorizationRequest)
                .addOnSuccessListener(authorizationResult -> {
                    if (authorizationResult.hasResolution()) {
                        PendingIntent pendingIntent = authorizationResult.getPendingIntent();
                        if (pendingIntent != null) {
                            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                            authorizationLauncher.launch(intentSenderRequest);
                        }
                    } else {
                        String accessToken = authorizationResult.getAccessToken();

                        // Runs on the io thread. When the lookup comes back empty, it shows the
                        // result's pending intent if there is one and still returns the empty
                        // string, so the subscriber below loads nothing.
                        disposable.add(Observable.fromCallable(() -> {
                            String email = fetchUserEmail(accessToken);
                            if (!TextUtils.isEmpty(email)) {
                                // Email is not empty, no need to launch authorization
                                return email;
                            } else {
                                // Email is empty, launch authorization
                                PendingIntent pendingIntent = authorizationResult.getPendingIntent();
                                if (pendingIntent != null) {
                                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                                    authorizationLauncher.launch(intentSenderRequest);
                                }
                            }
                            return email;
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(email -> {
                            if (!TextUtils.isEmpty(email)) {
                                // Email is not empty, proceed with getDriveBackupList
                                getDriveBackupList(email);
                            }
                        }));
                    }
                })
                .addOnFailureListener(e -> {
                    // The failure is only logged, so the list and the no-data views stay as they
                    // are.
                    Log.d("TAG", "Authorization failed: " + e.getMessage());
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort, menu);
        menuItemSort = menu.findItem(R.id.sort);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Each tap reverses the direction and re-sorts the current list in place.
        if (id == R.id.sort) {
            isDesc = !isDesc;
            shortList();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The argument is the account email. Builds a credential with the Drive app-data scope for
     * that Google account and a Drive client rooted at BackupUtils.driveRootUrl, then starts
     * BackupManager's list flow. Of the callbacks, only onDriveRequest and onDriveFilesLoaded do
     * work here.
     */
    private void getDriveBackupList(String account) {

        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_APPDATA));
        // "com.google" is the Android account type for Google accounts.
        credential.setSelectedAccount(new Account(account, "com.google"));
        driveService = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential).setApplicationName(context.getString(R.string.app_name)).setRootUrl(BackupUtils.driveRootUrl).build();
        backupRestore.driveBackupRestore(progressDialog, false, "", false, new SyncCallback() {
            @Override
            public void onDriveFilesLoaded(ArrayList<DriveFile> arrayList) {
                // addAll appends to the entries already in the list; it does not replace them.
                model.getArrayList().addAll(arrayList);
                notifyAdapter();
            }

            @Override
            public void onComplete(boolean isSuccess) {

            }

            @Override
            public void onRestoreRequest(BackupHelper dialog, String drivefileId, boolean Isdailydatafound, SyncCallback listener) {

            }

            @Override
            public void onBackupReady(File fileMetadata, FileContent mediaContent) {

            }

            // Runs the listing on the io thread. On success it tells the listener onComplete(true)
            // and then passes it the converted files; on failure only the progress is dismissed
            // and the listener hears nothing.
            @Override
            public void onDriveRequest(BackupHelper dialog, SyncCallback listener) {
                // The callable returns only a success flag, so the FileList is carried from the io
                // thread to the main-thread subscriber through this reference.
                AtomicReference<FileList> atomicReference = new AtomicReference<>();
                disposable.add(Observable.fromCallable(() -> {
                    try {
                        // Only zip files in appDataFolder are listed. The fields mask limits each
                        // entry to the values getBackupList reads, plus createdTime.
                        FileList result = driveService.files().list().setQ("mimeType ='application/zip'").setSpaces("appDataFolder").setFields("files(id, name,size,createdTime,modifiedTime)").execute();
                        atomicReference.set(result);
                        return true;
                    } catch (UserRecoverableAuthIOException e) {
                        // Ask the user to grant access again
                        Log.d("TAG", "Requesting user authorization");
                        // The exception carries the consent intent. driveRecoveryLauncher runs
                        // authorizeUser again when the user accepts.
                        Intent intent = e.getIntent();
                        if (intent != null) {
                            try {
                                // Wraps the recovery intent so it can go through an IntentSender
                                // launcher. FLAG_IMMUTABLE is needed on Android 12 and
                                // later. With request code 0 and FLAG_UPDATE_CURRENT, repeated
                                // failures reuse one PendingIntent.
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                                driveRecoveryLauncher.launch(intentSenderRequest);
                            } catch (Exception ex) {
                                Log.e("TAG", "Error creating IntentSenderRequest: " + ex.getMessage());
                            }
                        }
                        return false;
                    } catch (IOException e) {
                        Log.d("TAG", "backupUserData: " + e.getMessage());
                        return false;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    // Dismissed on both outcomes, before the result is checked.
                    dialog.dismissProgress();
                    if (aBoolean) {
                        listener.onComplete(true);
                        listener.onDriveFilesLoaded(getBackupList(atomicReference.get()));
                    }
                }));
            }

        }, false);
    }

    /**
     * Converts each Drive entry into a DriveFile: name, Drive id, modified time formatted with the
     * user's date format plus a time pattern, size in KB, and modified time in milliseconds for
     * sorting. The KB value uses integer division: 2047 bytes gives "1KB", and anything under 1024
     * bytes gives "0KB".
     */
    private ArrayList<DriveFile> getBackupList(FileList list) {
        ArrayList<DriveFile> data = new ArrayList<>();
        for (int i = 0; i < list.getFiles().size(); i++) {
            File file = list.getFiles().get(i);
            long value = file.getSize() / 1024;
            data.add(new DriveFile(file.getName(), file.getId(), BackupUtils.formatDate(file.getModifiedTime().getValue(), UserPrefs.getDateFormat(context) + " hh:mm a"), value + "KB", file.getModifiedTime().getValue()));
        }
        return data;
    }

    /**
     * Sorts the model list in place by timestamp and refreshes. With timestamps 100 and 200: when
     * isDesc is true, Long.compare(100, 200) is negative, so 100 comes first; when false, the
     * operands swap and 200 comes first. The icon is menu_down while isDesc is true.
     */
    private void shortList() {
        menuItemSort.setIcon(isDesc ? R.drawable.menu_down : R.drawable.menu_up);
        Collections.sort(model.getArrayList(), new Comparator<DriveFile>() {
            @Override
            public int compare(DriveFile o1, DriveFile o2) {
                if (isDesc)
                    return Long.compare(o1.getTimestamp(), o2.getTimestamp());
                else
                    return Long.compare(o2.getTimestamp(), o1.getTimestamp());
            }
        });
        notifyAdapter();
    }

    /**
     * The adapter receives the model's list. A CLICK_TYPE_BTN action opens the delete dialog, and
     * any other type opens the restore dialog; both get the clicked position.
     */
    protected void setRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new RestoreAdapter(context, model.getArrayList(), new OnItemActionListener() {
            @Override
            public void onItemAction(int pos, int type) {
                if (type == RestoreAdapter.CLICK_TYPE_BTN)
                    OpenDialog(false, pos);
                else OpenDialog(true, pos);
            }
        }));
    }

    /**
     * Visibility is updated before the full refresh so the ad and footer areas match the list
     * contents. The null check covers a refresh made before setRecycler has attached an adapter.
     */
    private void notifyAdapter() {
        setViewVisibility();
        if (binding.recyclerView.getAdapter() != null)
            binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void setViewVisibility() {
        // The two containers are exclusive: the ad area shows when the list has data, and the
        // footer shows otherwise.
        binding.adContainer.setVisibility(model.isListData() ? View.VISIBLE : View.GONE);
        binding.footerContainer.setVisibility(model.isListData() ? View.GONE : View.VISIBLE);
    }

    /**
     * One layout serves both actions. With IsRestore false it shows delete texts; with true it
     * shows restore texts and YES/NO buttons. Btn_add confirms and btn_del only closes, except
     * that in restore mode both set isResultOK.
     */
    public void OpenDialog(boolean IsRestore, int position) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_savedraft);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // In delete mode Txt_cancel keeps the layout's own text.
        if (!IsRestore) {
            ((TextView) dialog.findViewById(R.id.Txt_title)).setText("Delete Backup");
            ((TextView) dialog.findViewById(R.id.Edit_tag)).setText(getString(R.string.delete_msg));
            ((TextView) dialog.findViewById(R.id.Txt_add)).setText(getString(R.string.delete));

        } else {
            ((TextView) dialog.findViewById(R.id.Txt_title)).setText("Restore Backup Data");
            ((TextView) dialog.findViewById(R.id.Edit_tag)).setText(getString(R.string.restore_msg));
            ((TextView) dialog.findViewById(R.id.Txt_add)).setText("YES");
            ((TextView) dialog.findViewById(R.id.Txt_cancel)).setText("NO");

        }
        dialog.findViewById(R.id.Btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRestore) {
                    deleteFile(position);
                    dialog.cancel();
                } else {
                    isResultOK = true;
                    // position is the list index the adapter reported, and that entry's path is
                    // what the restore flow receives.
                    backupData(model.getArrayList().get(position).getPath(), false);
                    dialog.cancel();
                }
            }
        });
        dialog.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsRestore) {
                    dialog.cancel();
                } else {
                    isResultOK = true;
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Deletes through BackupManager using the shared driveService; only onComplete does work here.
     * On success the entry is removed at pos, the removal is announced, and notifyAdapter updates
     * visibility so an emptied list switches to the footer.
     */
    private void deleteFile(int pos) {
        backupRestore.deleteFromDrive(progressDialog, model.getArrayList().get(pos).getPath(), new SyncCallback() {

            @Override
            public void onComplete(boolean isSuccess) {
                if (isSuccess) {
                    model.getArrayList().remove(pos);
                    binding.recyclerView.getAdapter().notifyItemRemoved(pos);
                    Snackbar.make(binding.contentContainer, "File deleted.", Snackbar.LENGTH_SHORT).show();
                    notifyAdapter();
                } else
                    Snackbar.make(binding.contentContainer, "File not deleted.", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onBackupReady(File fileMetadata, FileContent mediaContent) {

            }

            @Override
            public void onDriveRequest(BackupHelper dialog, SyncCallback listener) {

            }

            @Override
            public void onDriveFilesLoaded(ArrayList<DriveFile> arrayList) {

            }

            @Override
            public void onRestoreRequest(BackupHelper dialog, String drivefileId, boolean Isdailydatafound, SyncCallback listener) {

            }
        }, driveService);
    }

    /**
     * Restores the chosen backup through BackupManager.runBackup. Its onRestoreRequest callback
     * downloads the Drive file to the local backup path and then starts the local restore, and
     * onComplete reports the outcome in a Snackbar. The only caller here passes false for
     * isBloodPressureData.
     */
    private void backupData(String list, boolean isBloodPressureData) {
        backupRestore.runBackup(progressDialog, false, false, list, isBloodPressureData, new SyncCallback() {

            @Override
            public void onComplete(boolean isSuccess) {
                if (isSuccess) {
                    backupScuccess = true;
                    Snackbar.make(binding.contentContainer, context.getString(R.string.import_successfully), Snackbar.LENGTH_SHORT).show();
                } else
                    Snackbar.make(binding.contentContainer, context.getString(R.string.failed_to_import), Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onRestoreRequest(BackupHelper dialog, String driveFileId, boolean isDatafound, SyncCallback listener) {
                // FileOutputStream opens this path without append, so an earlier download there is
                // overwritten.
                String  fileZipPath = BackupUtils.getBackupPath(context);
                disposable.add(Observable.fromCallable(() -> {
                    // try-with-resources closes the stream before the subscriber checks that the
                    // file exists.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(fileZipPath)) {
                        Drive.Files.Get request = driveService.files().get(driveFileId);
                        MediaHttpDownloader downloader = request.getMediaHttpDownloader();
                        // Downloads in 1,000,000-byte chunks with progress sent to
                        // BackupManager.DownloadProgressListener; a 2,500,000-byte backup takes
                        // three requests.
                        downloader.setProgressListener(new BackupManager.DownloadProgressListener()).setChunkSize(1000000);
                        request.executeMediaAndDownloadTo(fileOutputStream);
                        return true;
                    } catch (UserRecoverableAuthIOException e) {
                        // Ask the user to grant access again
                        Log.d("TAG", "Requesting user authorization");
                        // The consent intent goes to authorizationLauncher, and the callable still
                        // returns false, so the listener below is told the restore failed.
                        Intent intent = e.getIntent();
                        if (intent != null) {
                            try {
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
                                authorizationLauncher.launch(intentSenderRequest);
                            } catch (Exception ex) {
                                Log.e("TAG", "Error creating IntentSenderRequest: " + ex.getMessage());
                            }
                        }
                        return false;
                    } catch (IOException e) {
                        Log.d("TAG", "backupUserData: " + e.getMessage());
                        return false;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
                    // On success the restore starts only if the file exists. If it is missing, the
                    // progress is dismissed and the listener receives no result.
                    if (aBoolean) {
                        dialog.dismissProgress();
                        if (new java.io.File(fileZipPath).exists()) {
                            backupRestore.startLocalRestore(dialog, fileZipPath, isDatafound, listener);
                        }
                    } else {
                        dialog.dismissProgress();
                        listener.onComplete(false);
                    }
                }));
            }

            @Override
            public void onBackupReady(File fileMetadata, FileContent mediaContent) {

            }

            @Override
            public void onDriveRequest(BackupHelper dialog, SyncCallback listener) {

            }

            @Override
            public void onDriveFilesLoaded(ArrayList<DriveFile> arrayList) {
            }

        }, true);
    }
    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so pending subscribers do not touch the views of a
        // finishing activity.
        disposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Always reports RESULT_OK with an empty intent, whether or not anything was restored or
     * deleted.
     */
    public void onBackPress() {
        setResult(BaseActivity.RESULT_OK, new Intent());
        finish();
    }


}
