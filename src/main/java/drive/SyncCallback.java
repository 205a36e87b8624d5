package drive;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import java.util.ArrayList;

/**
 * Callback of the backup engine (backupRestoreDispose.BackupManager). The engine prepares the work
 * and hands each Drive step to the caller, which owns the Drive client.
 */
public interface SyncCallback {

    /** The caller lists the backups on Drive and reports them through onDriveFilesLoaded. */
    void onDriveRequest(BackupHelper backupHelper, SyncCallback syncCallback);

    /** The zip is ready: the caller uploads it with this metadata. */
    void onBackupReady(File fileMetadata, FileContent content);

    void onDriveFilesLoaded(ArrayList<DriveFile> arrayList);

    /** The caller downloads the Drive file fileId and hands the zip to startLocalRestore. */
    void onRestoreRequest(BackupHelper backupHelper, String fileId, boolean showProgress, SyncCallback callback);

    void onComplete(boolean success);
}
