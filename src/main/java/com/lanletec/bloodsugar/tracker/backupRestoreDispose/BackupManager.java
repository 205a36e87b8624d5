/*
 * Runs each backup, restore and Drive delete as an RxJava job. The blocking part (zipping,
 * unzipping with the import, the delete call) runs on the io scheduler, and the result comes back
 * on the main thread, where the progress is dismissed and the caller is told. All jobs go into one
 * CompositeDisposable. The first job registers a lifecycle callback that clears that container
 * when the owning activity is destroyed, so a result that arrives later is dropped. Listing,
 * uploading and downloading Drive files stay with the SyncCallback owner, which holds the Drive
 * client; this class only builds the zip and consumes the downloaded one.
 */
package com.lanletec.bloodsugar.tracker.backupRestoreDispose;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.db.HealthDbHelper;
import app.time.BackupUtils;
import com.lanletec.bloodsugar.tracker.R;
import helpers.LoadingHelper;
import drive.BackupHelper;
import drive.SyncCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The Drive backup engine. A backup zips the databases folder and hands the zip to
 * SyncCallback.onBackupReady for upload into the Drive app data folder; a restore hands the Drive
 * file id to onRestoreRequest, whose download comes back to startLocalRestore, which unzips the
 * database into the temp folder and imports its records through HealthDbHelper.importFromBackup.
 * The zip is not encrypted: the password the older ZipUnZipAsynstask used comes from a native
 * library that is not part of this build.
 */
public class BackupManager {
    private static final String TAG = "BackupManager";
    /**
     * Used both as the Drive file's mime type and as the type of the uploaded content.
     */
    static final String MIME_TYPE = "application/zip";

    private final Activity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by the first tracked() call, so the lifecycle callback is registered only once per
     * manager.
     */
    private boolean watching;

    public BackupManager(Activity activity) {
        this.activity = activity;
    }

    /** The running work, cleared when the activity is destroyed. */
    private CompositeDisposable tracked() {
        // Registration is lazy and happens on the first job, not in the constructor.
        if (!watching) {
            watching = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    // Application-level callbacks fire for every activity in the app, so only this
                    // manager's own activity triggers the cleanup.
                    if (a != activity)
                        return;
                    // clear() disposes the running subscriptions, so their subscribe lambdas never
                    // touch the destroyed activity. The container itself stays usable.
                    disposables.clear();
                    // Once unregistered, the application no longer holds this callback, or through
                    // it the manager and the activity.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            });
        }
        return disposables;
    }

    /** isLocal: every caller passes false (Drive), the only kind this engine serves. */
    public void runBackup(BackupHelper progress, boolean isLocal, boolean isBackup, String fileId, boolean isDataFound, SyncCallback callback, boolean showProgress) {
        // isLocal is not read; every call takes the Drive path.
        driveBackupRestore(progress, isBackup, fileId, isDataFound, callback, showProgress);
    }

    /** Backup, restore of fileId, or (restore with no file id) the Drive list. */
    public void driveBackupRestore(BackupHelper progress, boolean isBackup, String fileId, boolean isDataFound, SyncCallback callback, boolean showProgress) {
        // With showProgress false, nothing is shown here. The later dismissProgress calls are
        // still harmless, because LoadingHelper only dismisses a dialog that is showing.
        if (showProgress)
            progress.showProgress();
        if (isBackup) {
            // Earlier temp files are cleared before the new zip is written.
            BackupUtils.clearTempFiles(activity);
            String zipPath = BackupUtils.getBackupPath(activity);
            // zip() catches its own exceptions and returns false, so the subscriber always
            // receives exactly one boolean.
            tracked().add(Observable.fromCallable(() -> zip(zipPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(zipped -> {
                        if (zipped) {
                            // Drive's appDataFolder is the app's hidden folder, not the user's
                            // visible files.
                            File fileMetadata = new File()
                                    .setName(BackupUtils.backupFileName())
                                    .setMimeType(MIME_TYPE)
                                    .setParents(Collections.singletonList("appDataFolder"));
                            // The progress is left showing on this path; finishing the upload and
                            // reporting it is up to the callback owner.
                            callback.onBackupReady(fileMetadata, new FileContent(MIME_TYPE, new java.io.File(zipPath)));
                        } else {
                            // zip() returns false when the databases folder is missing or empty,
                            // or when zipping threw.
                            progress.dismissProgress();
                            callback.onComplete(false);
                        }
                    }));
        } else if (TextUtils.isEmpty(fileId)) {
            // TextUtils.isEmpty treats both null and "" as no file id, which turns the restore
            // into a request for the list.
            callback.onDriveRequest(progress, callback);
        } else {
            callback.onRestoreRequest(progress, fileId, isDataFound, callback);
        }
    }

    /** Restores a backup zip kept on the device (the Restore screen's list), then tells how it went. */
    public void restoreFromFile(LoadingHelper progress, boolean isDataFound, String zipPath, int position) {
        progress.show();
        // Any exception from unzipping or importing becomes false, so one of the two toasts always
        // appears.
        tracked().add(Observable.fromCallable(() -> {
                    try {
                        new ZipFile(zipPath).extractAll(BackupUtils.getTempPath(activity));
                        new HealthDbHelper(activity).importFromBackup(progress);
                        return true;
                    } catch (Exception e) {
                        Log.d(TAG, "restoreFromFile: " + e.getMessage());
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // The dialog is dismissed before the toast on both outcomes.
                    progress.dismiss();
                    BackupUtils.showToast(activity, activity.getString(success ? R.string.import_successfully : R.string.failed_to_import));
                }));
    }

    /** Unzips the downloaded backup into the temp folder and imports its records. */
    public void startLocalRestore(BackupHelper progress, String zipPath, boolean isDataFound, SyncCallback callback) {
        progress.showProgress();
        // The import is given the same LoadingHelper that the BackupHelper shows, so both use one
        // dialog.
        tracked().add(Observable.fromCallable(() -> {
                    try {
                        new ZipFile(zipPath).extractAll(BackupUtils.getTempPath(activity));
                        new HealthDbHelper(activity).importFromBackup(progress.getLoadingHelper());
                        return true;
                    } catch (Exception e) {
                        Log.d(TAG, "startLocalRestore: " + e.getMessage());
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    progress.dismissProgress();
                    // success is true only when both the extraction and the import finished
                    // without an exception.
                    callback.onComplete(success);
                }));
    }

    public void deleteFromDrive(BackupHelper progress, String fileId, SyncCallback callback, Drive driveService) {
        progress.showProgress();
        // execute() is a blocking network call, which is why it runs on the io scheduler and not
        // on the caller's thread.
        tracked().add(Observable.fromCallable(() -> {
                    try {
                        driveService.files().delete(fileId).execute();
                        return true;
                    } catch (Exception e) {
                        Log.d(TAG, "deleteFromDrive: " + e.getMessage());
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    progress.dismissProgress();
                    callback.onComplete(success);
                }));
    }

    /** Zips the files of the databases folder (the database and its journal) into zipPath. */
    private boolean zip(String zipPath) {
        try {
            // listFiles() returns null when the path is missing or is not a directory; both cases
            // count as nothing to back up.
            java.io.File[] files = new java.io.File(BackupUtils.getAppRootPath(activity) + "/databases").listFiles();
            if (files == null || files.length == 0)
                return false;
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            // ZipFile(zipPath) names the target archive, and addFiles writes the listed files into
            // it with the deflate settings above.
            new ZipFile(zipPath).addFiles(new ArrayList<>(Arrays.asList(files)), parameters);
            return true;
        } catch (Exception e) {
            Log.d(TAG, "zip: " + e.getMessage());
            return false;
        }
    }

    /** Logs the progress of a chunked Drive download. */
    public static class DownloadProgressListener implements MediaHttpDownloaderProgressListener {
        @Override
        public void progressChanged(MediaHttpDownloader downloader) {
            // Prints the downloader's state and the byte count received so far on each chunk.
            Log.d(TAG, "download: " + downloader.getDownloadState() + " " + downloader.getNumBytesDownloaded());
        }
    }
}
