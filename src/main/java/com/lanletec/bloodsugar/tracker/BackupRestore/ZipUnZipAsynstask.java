/*
 * Zips a list of files into a password-protected archive or extracts one back, running the chosen
 * job on an RxJava I/O thread and delivering the Boolean result to a ResultCallback on the main
 * thread. The constructor shows the loading helper and starts the work immediately, so creating
 * the object is what runs it. The archive password comes from the native stringSystemFile method,
 * and its library is loaded when the class initialises.
 */
package com.lanletec.bloodsugar.tracker.BackupRestore;

import android.app.Activity;
import android.content.Context;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import org.apache.commons.io.FilenameUtils;

import helper.LoadingHelper;

import app.time.BackupUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import callbacks.ResultCallback;

public class ZipUnZipAsynstask {

    static {
        // Must load before any instance exists, because the systemFilePath field initialiser calls
        // the native stringSystemFile.
        System.loadLibrary("native-lib");
    }

    int taskType;
    int requestId;
    String zipPath;
    String sourcePath;
    Context context;
    LoadingHelper progress;
    ArrayList<File> files;
    ResultCallback callback;
    WeakReference<Activity> activityRef;
    String systemFilePath = stringSystemFile();
    CompositeDisposable disposables = new CompositeDisposable();

    public ZipUnZipAsynstask(LoadingHelper progress, Activity context, int requestId, int taskType, ArrayList<File> files,
                             String sourcePath, ResultCallback callback, String zipPath) {
        this.activityRef = new WeakReference<>(context);
        this.context = context;
        this.requestId = requestId;
        this.taskType = taskType;
        this.progress = progress;
        this.zipPath = zipPath;
        this.sourcePath = sourcePath;
        this.files = files;
        this.callback = callback;
        progress.show();
        // runs the task in the background and hands the result to the callback on the main thread
        disposables.add(Observable.fromCallable(() -> runTask(taskType, sourcePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onResult(result)));
    }

    /**
     * Returns whether the directory exists after the attempt to create it, so a failed mkdirs
     * gives false.
     */
    private boolean ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists())
            directory.mkdirs();
        return directory.exists();
    }

    /**
     * Compares canonical paths, so entries using .. or links that resolve outside the base are
     * rejected. For example, base /data/tmp with entry ../x resolves to /data/x, which does not
     * start with /data/tmp/, so the entry is skipped.
     */
    private boolean isInsideDirectory(String basePath, String entryName) throws IOException {
        String base = new File(basePath).getCanonicalPath();
        String target = new File(basePath, entryName).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }


    /**
     * Called with taskType and sourcePath: 0 zips the files field into zipPath, 1 unzips arg, and
     * any other value returns false.
     */
    private Boolean runTask(int requestId, String arg) throws Exception {
        Boolean res = false;
        if (requestId == 0) {
            res = zip(files, zipPath);
        } else if (requestId == 1) {
            res = unzip(arg);
        }
        return res;
    }


    public boolean unzip(String sourceFile) {
        // Holds only until the first .db entry; found stays false before then, so earlier entries
        // are not extracted.
        String targetPath = BackupUtils.getAppRootPath(context);
        boolean found = false;
        try {
            ZipFile zipFile = new ZipFile(sourceFile);
            if (zipFile.isEncrypted())
                zipFile.setPassword(systemFilePath);

            List<FileHeader> fileHeaders = zipFile.getFileHeaders();

            for (int ii = 0; ii < fileHeaders.size(); ii++) {
                FileHeader fileHeader = fileHeaders.get(ii);
                String ext = FilenameUtils.getExtension(fileHeader.getFileName());

                // Once a .db entry is seen, targetPath switches to the temp path and stays there,
                // so every later entry of any extension goes there as well. For example, entries
                // a.txt, data.db and b.png extract only data.db and b.png.
                if (ext.equalsIgnoreCase("db")) {
                    targetPath = BackupUtils.getTempPath(context);
                    found = ensureDirectory(targetPath);
                }
                if (found) {
                    if (!isInsideDirectory(targetPath, fileHeader.getFileName()))
                        continue;
                    // Creates or empties the target file before the entry is extracted onto that
                    // path.
                    new FileOutputStream(targetPath + File.separator + fileHeader.getFileName()).close();
                    zipFile.extractFile(fileHeader, targetPath + File.separator);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // True only if a .db entry was found and its directory exists; an archive without one
        // returns false even though nothing threw.
        return found;
    }

    public boolean zip(ArrayList<File> allFiles, String zipFile) {
        boolean status = false;
        try {
            ZipFile zf = new ZipFile(zipFile);
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(8);
            parameters.setCompressionLevel(5);
            // Every added file is encrypted with the native password, the same one unzip sets on
            // encrypted archives.
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(99);
            parameters.setAesKeyStrength(3);
            parameters.setPassword(systemFilePath);

            zf.addFiles(allFiles, parameters);
            // Reached only if addFiles did not throw; any exception leaves status false.
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static native String stringSystemFile();
}
