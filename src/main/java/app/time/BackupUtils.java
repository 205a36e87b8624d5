/*
 * Static helpers for backup, export and small UI tasks. Local paths are derived from the database
 * file: the app root is the parent of the databases folder, and temp is root/temp. Backup names
 * are built from DateFormats.fileTimestampFormat. Export files are created through MediaStore
 * above API 29 and through a FileProvider URI below it. The directory getters create their folder
 * when it is missing, so calling them has a side effect.
 */
package app.time;

import com.lanletec.bloodsugar.tracker.R;
import app.callback.ConfirmCallback;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import app.binding.CardPairBinding;

import com.lanletec.bloodsugar.tracker.MyApp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BackupUtils {

    /** Google endpoints the Drive backup talks to; tests and the launcher point them at a local server. */
    public static String driveRootUrl = "https://www.googleapis.com/";
    public static String userInfoUrl = "https://www.googleapis.com/oauth2/v3/userinfo";

    /**
     * Depth-first: children go before the directory itself because File.delete fails on a
     * non-empty directory. f must be an existing directory, since listFiles returns null
     * otherwise, and clearTempDirectory catches what follows.
     */
    static void deleteRecursively(final File f) {
        for (final File c : f.listFiles()) {
            if (c.isDirectory()) {
                deleteRecursively(c);
            } else {
                c.delete();
            }
        }

        f.delete();
    }

    /**
     * Deletes the temp directory next to the database folder together with its contents
     *
     * @param context current context
     */
    public static void clearTempDirectory(Context context) {
        try {
            // getTempDirectory creates the folder if absent, so there is always a directory to
            // walk.
            deleteRecursively(getTempDirectory(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the files in the temp directory and then the directory itself
     *
     * @param context current context
     */
    public static void clearTempFiles(Context context) {
        try {
            // Same folder as getTempDirectory and getTempPath, built from the app root path.
            File dir = new File(getAppRootPath(context) + "/temp");

            // Only direct children are deleted, without recursion. If a subdirectory remains,
            // dir.delete returns false and the folder stays.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0)
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }

            if (dir.exists())
                dir.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String backupFileName() {
        // Produces Backup_ followed by day_month_year_hour_minute_second on a 24-hour clock, then
        // .zip.
        return "Backup_" + formatTimestamp(System.currentTimeMillis(), DateFormats.fileTimestampFormat) + ".zip";
    }

    public static ArrayList<String> getBloodGroups() {
        ArrayList<String> bloodGroups = new ArrayList<>();
        bloodGroups.add("A+");
        bloodGroups.add("A-");
        bloodGroups.add("B+");
        bloodGroups.add("B-");
        bloodGroups.add("AB+");
        bloodGroups.add("AB-");
        bloodGroups.add("O+");
        bloodGroups.add("O-");
        return bloodGroups;
    }

    /** The pictures of the purchase screen's pages: Excel export, no ads, one-time purchase. */
    public static ArrayList<Integer> getListImage() {
        ArrayList<Integer> images = new ArrayList<>();
        images.add(com.lanletec.bloodsugar.tracker.R.drawable.ic_xls);
        images.add(com.lanletec.bloodsugar.tracker.R.drawable.remove_ads);
        images.add(com.lanletec.bloodsugar.tracker.R.drawable.purchase);
        return images;
    }

    /**
     * Absolute path of the folder holding the app's database file.
     */
    public static String getDatabaseDirectory(Context context) {
        return new File(context.getDatabasePath("CreateBloodSugarDetail.db").getParent()).getAbsolutePath();
    }

    public static String formatFileSize(long fileSize) {
        // Zero and negative sizes return early because log10 is undefined for them.
        if (fileSize <= 0) {
            return "0 byte";
        }

        final String[] units = new String[]{"byte", "kb", "mb", "gb", "tb"};
        // digitGroups is floor(log base 1024 of the size). For 1536: 3.186 / 3.010 gives 1.058, so
        // 1, and 1536 / 1024 gives "1.5 kb". For 1023 it is 0, giving "1,023 byte".
        int digitGroups = (int) (Math.log10((double) fileSize) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(fileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static Uri createExportUri(Context context, String filename) {
        // Above API 29, a MediaStore entry is created under Documents/SugarReports using the app
        // context, not the context argument, and an IOException there ends in null. Otherwise a
        // file is made in the reports folder and exposed through the provider authority, returning
        // null if creation fails.
        if (Build.VERSION.SDK_INT > 29) {
            try {
                String relativeLocation = Environment.DIRECTORY_DOCUMENTS + "/SugarReports";
                return BackupUtils.insertExcelToMediaStore(MyApp.getAppContext(), filename, relativeLocation);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File dir = new File(BackupUtils.getReportsFolder());
            Uri uri = null;
            if (!dir.exists())
                dir.mkdirs();

            File file = null;
            try {
                file = new File(dir, filename);
                // createNewFile leaves an existing file in place and returns false, so an existing
                // name is reused.
                file.createNewFile();
                uri = FileProvider.getUriForFile(context, "com.lanletec.bloodsugar.tracker.provider", file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return uri;
        }
        return null;
    }

    public static String formatDate(long timestamp, String format) {
        Date date = new Date(timestamp);
        // A new formatter on each call uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static String formatDateWith(long timestamp, DateFormat dateFormat) {
        return dateFormat.format(new Date(timestamp));
    }


    /**
     * Uses the shared formatter passed in. SimpleDateFormat instances are not thread-safe, so
     * shared ones need one thread at a time.
     */
    public static String formatTimestamp(long timestamp, SimpleDateFormat format) {
        return format.format(new Date(timestamp));
    }


    public static String getBloodSugarFolder() {
        // mkdir is not recursive and only creates BloodSugar directly under external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/BloodSugar");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    public static String getBackupFilePath() {
        // Same name as backupFileName, but placed in the BloodSugar folder.
        return getBloodSugarFolder() + File.separator + "Backup_" + formatTimestamp(System.currentTimeMillis(), DateFormats.fileTimestampFormat) + ".zip";
    }

    /**
     * Formats to day precision and parses back, giving midnight of that day in the default time
     * zone. The parse reads the string this same formatter just produced.
     */
    public static long stripTime(long timestamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        String formatDate = format.format(timestamp);
        format.setLenient(false);
        return format.parse(formatDate).getTime();
    }

    public static String getReportsFolder() {
        // Above API 29 this returns the relative path Documents/SugarReports, matching the
        // MediaStore RELATIVE_PATH that fileExists expects. Below, it returns a real path and
        // creates the folder.
        if (Build.VERSION.SDK_INT > 29)
            return Environment.DIRECTORY_DOCUMENTS + "/SugarReports";
        else {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "SugarReports");
            if (!file.exists()) {
                file.mkdir();
            }
            return file.getPath();
        }
    }

    public static String getBackupPath(Context context) {
        // Named temp/<timestamp>.zip, without the Backup_ prefix.
        return BackupUtils.getTempPath(context) + File.separator + formatTimestamp(System.currentTimeMillis(), DateFormats.fileTimestampFormat) + ".zip";
    }

    public static String getAppRootPath(Context context) {
        return new File(context.getDatabasePath("CreateBloodSugarDetail.db").getParent()).getParent();
    }

    /**
     * Same location as getTempPath, returned as a File.
     */
    public static File getTempDirectory(Context context) {
        File dbDir = new File(context.getDatabasePath("CreateBloodSugarDetail.db").getParent());
        File dir = new File(dbDir.getParent() + "/temp");
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    public static String getTempPath(Context context) {
        File dir = new File(BackupUtils.getAppRootPath(context) + "/temp");
        if (!dir.exists())
            dir.mkdir();
        return dir.getAbsolutePath();
    }

    /**
     * Above API 29, matches any MediaStore file whose relative path contains directory followed by
     * a slash and whose display name equals fileName ignoring case; "Documents/SugarReports"
     * matches "Documents/SugarReports/". Below, it checks the file directly.
     */
    public static boolean fileExists(String directory, String fileName) {
        boolean ret = false;
        if (Build.VERSION.SDK_INT > 29) {
            Context context = MyApp.getAppContext();
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.MediaColumns.RELATIVE_PATH + " like ? and lower(" + MediaStore.MediaColumns.DISPLAY_NAME + ") = lower(?)",
                    new String[]{"%" + directory + "/%", fileName},
                    null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ret = true;
                }
                cursor.close();
            }
        } else {
            File fileObj = new File(directory, fileName);
            if (fileObj.exists()) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isDeviceSecure(Context context) {
        // isKeyguardSecure is true when a PIN, pattern, password or locked SIM protects the
        // device.
        KeyguardManager keyguardManager = (KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    public static void refreshGallery(String fileName, Context context) {
        File fdelete = new File(fileName);

        try {
            // Asks the media scanner to index the file at this path so it appears in media
            // listings.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fdelete);
            Log.i("refreshGallery", "refreshGallery: " + contentUri);
            intent.setData(contentUri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts a row, then opens and closes an output stream on it to confirm the entry is
     * writable. The caller writes through the returned URI. On failure, the row is removed and the
     * IOException rethrown.
     */
    public static Uri insertExcelToMediaStore(Context context, String filename, String relativeLocation) throws IOException {
        ContentValues mediaStoreValues = new ContentValues();
        mediaStoreValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        mediaStoreValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.ms-excel");
        // Images.Media inherits the same RELATIVE_PATH column, so the key matches MediaColumns.
        mediaStoreValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);

        ContentResolver contentResolver = context.getContentResolver();
        OutputStream outputStreamSt = null;
        Uri mediaStoreUri = null;
        try {
            mediaStoreUri = contentResolver.insert(MediaStore.Files.getContentUri("external"), mediaStoreValues);
            if (mediaStoreUri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            outputStreamSt = contentResolver.openOutputStream(mediaStoreUri);
        } catch (IOException e) {
            if (mediaStoreUri != null) {
                // Don't leave an orphan entry in the MediaStore
                contentResolver.delete(mediaStoreUri, null, null);
            }
            throw e;
        } finally {
            if (outputStreamSt != null) {
                outputStreamSt.close();
            }
        }
        return mediaStoreUri;
    }

    /**
     * Calling this method will show a toast message on the screen
     *
     * @param message message to be shown as a toast
     */
    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showConfirmDialog(Context context, ConfirmCallback callback) {
        // leftCard reports cancel and rightCard reports confirm. The callback runs before dismiss,
        // and errors from dismiss are only printed.
        final CardPairBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.alarm_permission_dialog, null, false);

        //Create a dialog
        Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own shape show, and MATCH_PARENT
        // gives the dialog full width.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.leftCard.setOnClickListener(view -> {
            callback.onCancel();
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        binding.rightCard.setOnClickListener(view -> {
            callback.onConfirm();
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });


        try {
            // The isShowing check avoids showing twice, and failures from show are only printed.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
