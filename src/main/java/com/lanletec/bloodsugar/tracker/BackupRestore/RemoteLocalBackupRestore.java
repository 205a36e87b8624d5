/*
 * Backs up and restores the app's database files on local storage through ZipUnZipAsynstask, with
 * one progress dialog that stays up for the whole operation. localBackUpRestore shows the dialog,
 * clears the temp file and then either zips every entry in the databases folder under the app root
 * into the local zip path, or unpacks the given archive and attaches the database. Each completion
 * callback closes the dialog before reporting success or failure. A Drive variant follows the same
 * pattern but writes the zip to the remote zip path.
 */
package com.lanletec.bloodsugar.tracker.BackupRestore;

import android.app.Activity;

import com.lanletec.bloodsugar.tracker.Models.RestoreModel;
import com.lanletec.bloodsugar.tracker.ProgressDialog;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.db.DatabaseBloodSugar;
import com.lanletec.bloodsugar.tracker.interfaces.GetCompleteResponse;
import com.lanletec.bloodsugar.tracker.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class RemoteLocalBackupRestore {

    boolean action, backUpRestoreType;

    private static final String TAG = "Google Drive Activity";

    private Activity activity;


    String METADATA_FILE_MIME_TYPE = "application/zip";

    String METADATA_FILE_NAME = "database_backup.zip";

    File inputFile;

    DatabaseBloodSugar sqliteOpenHelper;


    public RemoteLocalBackupRestore(Activity activity) {
        this.activity = activity;
        // Created once per instance; the restore callback uses it to attach the extracted
        // database.
        sqliteOpenHelper = new DatabaseBloodSugar(activity);
    }

    public void connectToDrive(boolean bType, File backupFile, final GetCompleteResponse getCompleteResponse, ProgressDialog dialog) {


    }


    /**
     * bType true runs a backup and false runs a restore. tempPath and restoreType are passed only
     * on the restore path.
     */
    public void localBackUpRestore(ProgressDialog dialog, boolean bType, String tempPath, int restoreType) {
        dialog.showDialog();
        // Runs before either branch, so both start without the previous temp file.
        AppConstants.deletetempFile(activity);
        if (bType) {
            startLocalbackUp(dialog);
        } else {
            startLocalRestore(dialog, tempPath, restoreType);
        }
    }

    private void startLocalbackUp(ProgressDialog dialog) {


        String zipPath = AppConstants.getLocalZipFilePath();

        // Uses the same task class as restore, but with 0 as the fourth argument instead of 1, a
        // list of files to pack instead of a source path, and the zip's destination as the last
        // argument.
        new ZipUnZipAsynstask(dialog, activity, 0, 0, getAllFilesForBackup(AppConstants.getRootPath(activity)), "",
                new GetCompleteResponse() {
                    @Override
                    public void getResponse(boolean success) {

                        // The dialog is closed before the message, whichever way the zip ended.
                        dialog.dismissDialog();
                        if (success) {
                            AppConstants.showMessage(activity, activity.getString(R.string.export_successfully));
                        } else {
                            AppConstants.showMessage(activity, activity.getString(R.string.failed_to_export));
                        }
                    }

                    @Override
                    public void getList(ArrayList<RestoreModel> list) {

                    }
                }, zipPath);

    }

    private void startDriveBackup(File backupFile, ProgressDialog dialog) {
        dialog.showDialog();
        AppConstants.deletetempFile(activity);

        // The zip is built only when no backup file is passed in. With a non-null file, only the
        // dialog and temp cleanup run.
        if (backupFile == null) {
            String tempZipPath = AppConstants.getRemoteZipFilePath(activity);

            new ZipUnZipAsynstask(dialog, activity, 1, 0, getAllFilesForBackup(AppConstants.getRootPath(activity)), "", new GetCompleteResponse() {
                @Override
                public void getResponse(boolean success) {


                }

                @Override
                public void getList(ArrayList<RestoreModel> list) {

                }
            }, tempZipPath);

        }
    }


    /**
     * Collects only the direct entries of rootPath/databases, with no recursion. listFiles returns
     * null when the folder is missing or unreadable, which gives an empty list. For example, a
     * folder holding a database and its journal gives two files.
     */
    private ArrayList<File> getAllFilesForBackup(String rootPath) {
        ArrayList<File> list = new ArrayList<>();

        File[] mydatabases = new File(rootPath + "/databases").listFiles();
        if (mydatabases != null && mydatabases.length > 0) {
            for (int i = 0; i < mydatabases.length; i++) {
                list.add(mydatabases[i]);
            }
        }
        return list;
    }

    private void startLocalRestore(ProgressDialog dialog, String tempPath, int restoreType) {

        // No file list is passed; the archive comes from tempPath, and the empty last argument
        // means no output zip path.
        new ZipUnZipAsynstask(dialog, activity, 0, 1, null, tempPath, new GetCompleteResponse() {
            @Override
            public void getResponse(boolean success) {
                try {
                    // Attach runs even when extraction reported failure. Its exception is caught
                    // so the dialog still closes and the failure message is shown.
                    sqliteOpenHelper.attachDB(dialog);
                } catch (Exception e) {
                    dialog.dismissDialog();
                    e.printStackTrace();
                    // Reassigning the parameter turns an attach failure into the failure message,
                    // even when extraction succeeded.
                    success = false;
                }
                // On the exception path the dialog is dismissed twice, once in the catch and once
                // here.
                dialog.dismissDialog();

                if (success) {
                    AppConstants.showMessage(activity, activity.getString(R.string.import_successfully));
                } else {
                    AppConstants.showMessage(activity, activity.getString(R.string.failed_to_import));
                }
            }

            @Override
            public void getList(ArrayList<RestoreModel> list) {

            }
        }, "");
    }


}
