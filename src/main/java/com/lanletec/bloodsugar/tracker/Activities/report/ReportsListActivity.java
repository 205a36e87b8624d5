/*
 * Shows the saved report files from a SugarReports folder as a list sorted by time, with an
 * empty-state view when there are none. Startup binds the views first. On API 29 and below it then
 * asks for storage permission, and on newer versions it loads straight away. Loading runs through
 * a ProgressTask: its background step reads either the folder itself or, above API 29, MediaStore
 * rows, and its finish step copies the results into reports, sorts them and refreshes the list.
 * The toolbar menu flips the sort direction and re-sorts the same reports list in place.
 */
package com.lanletec.bloodsugar.tracker.Activities.report;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.binding.ListLayoutBindingBase;
import filelist.FileListAdapter;
import app.model.FileItem;
import helpers.ActivityLifecycleHelper;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import app.time.OnItemActionListener;
import app.time.ProgressTask;
import app.time.TaskCallback;

public class ReportsListActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    CardView cardView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    /**
     * Replaced by a new list on every load; setupRecyclerView hands this instance to the adapter,
     * and filling and sorting both change it in place.
     */
    private ArrayList<FileItem> reports;
    /**
     * Aliases the background task's local list so that loadMediaStoreReports can add to it without
     * taking a parameter.
     */
    private ArrayList<FileItem> pendingReports;
    ListLayoutBindingBase binding;
    /**
     * Sort direction: false, the default, means newest first, and true means oldest first.
     */
    private boolean ascending;
    private MenuItem ascendingMenuItem, descendingMenuItem;
    private Toolbar toolbar;
    String reportsPath;

    Context activityContext;

    /**
     * Back presses and the toolbar's up arrow both go through closeScreen, which only finishes the
     * activity.
     */
    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            closeScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.list_layout);

        ActivityLifecycleHelper.afterContentView(this);

        activityContext = this;
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        bindViews();

        doNothing();

        // Runs last because loading reaches setupRecyclerView and updateEmptyState, which use the
        // views bound just above.
        checkStoragePermission();
    }

    private void bindViews() {

        recyclerView = findViewById(R.id.list);
        cardView = findViewById(R.id.card_layout);
        emptyLayout = findViewById(R.id.empty);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> closeScreen());

    }

    private void checkStoragePermission() {
        // The permission check happens only on API 29 and below, where the folder is read
        // directly; above that, loading starts at once and reads MediaStore instead. For example,
        // SDK 29 goes through the check and SDK 30 loads directly. The request code 1012 must
        // match the case in onPermissionsGranted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
            if (hasStoragePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                loadReports();
            else
                requestStoragePermission(this, getString(R.string.can_not_perform_action_without_storage_permission), 1012, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        else
            loadReports();
    }

    private boolean hasStoragePermission(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * The null check lets this run before setupRecyclerView has attached an adapter, while the
     * empty state is still updated.
     */
    private void refreshList() {

        updateEmptyState();
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();

    }

    private void closeScreen() {
        finish();
    }

    private void loadReports() {
        // Order matters: loadStorageReports replaces reports with the new list that
        // setupRecyclerView then gives to the adapter.
        loadStorageReports();
        setupRecyclerView();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; an ordinary denial leaves the
        // reports unloaded, since checkStoragePermission runs only from onCreate.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new AppSettingsDialog.Builder(this)
                    .build().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1012 triggers a load; any other code is ignored.
        switch (requestCode) {
            case 1012:
                loadReports();
                break;
        }
    }

    private void requestStoragePermission(Context context, String rationale, int requestCode, String... perms) {
        // The cast requires an Activity; the only caller passes this.
        EasyPermissions.requestPermissions((Activity) context, rationale, requestCode, perms);
    }

    private void doNothing() {
    }

    private void loadStorageReports() {
        // reports starts empty for each load, and loaded gathers items in the background step;
        // they are merged into reports only in onFinish.
        reports = new ArrayList<>();
        final ArrayList<FileItem> loaded = new ArrayList<>();
        pendingReports = loaded;
        new ProgressTask(this, true, "", new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                reports.addAll(loaded);
                sortReports();
            }

            @Override
            public void onBackground() {
                // Matches the API 29 cutoff in checkStoragePermission: newer versions read
                // MediaStore, and the return skips the direct folder listing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    loadMediaStoreReports();
                    return;
                }
                try {
                    // Reads external storage/SugarReports directly. If that folder is missing,
                    // listFiles returns null and the length access throws, so the catch leaves
                    // loaded empty and onFinish adds nothing.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "SugarReports";
                    Log.d("Files", "Path: " + path);
                    File f = new File(path);
                    File file[] = f.listFiles();
                    Log.d("Files", "Size: " + file.length);
                    for (int i = 0; i < file.length; i++) {
                        Log.d("Files", "FileName:" + file[i].getName());
                        // File.lastModified is in milliseconds, the same unit the MediaStore
                        // branch converts to, so sorting compares like with like.
                        loaded.add(new FileItem(file[i].getPath(), file[i].getName(), file[i].lastModified(), file[i].length()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @SuppressLint("Range")
    private void loadMediaStoreReports() {
        String[] FILE_PROJECTION = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE};
        // DIRECTORY_DOCUMENTS is "Documents", so the pattern becomes %Documents/SugarReports%,
        // which matches any relative path containing it, including subfolders such as
        // Documents/SugarReports/old/.
        reportsPath = Environment.DIRECTORY_DOCUMENTS + "/SugarReports";
        String selection = MediaStore.Files.FileColumns.RELATIVE_PATH + " like ? ";
        String[] selectionArgs = {"%" + reportsPath + "%"};
        // The DESC order only sets the order in which rows are read, because sortReports re-sorts
        // afterwards. The time it sorts by on this branch is DATE_ADDED, not DATE_MODIFIED.
        Cursor cursor = getApplicationContext()
                .getContentResolver()
                .query(MediaStore.Files.getContentUri("external"),
                        FILE_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.MediaColumns.DATE_MODIFIED + " DESC");

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    final String name = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    // getColumnIndex can return -1, which the Range lint check flags; every column
                    // read here is in FILE_PROJECTION, hence the suppression on the method.
                    final long size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                    long _id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));

                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Files.getContentUri("external"), _id);
                    String path = String.valueOf(contentUri);
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                    // date_added is in seconds
                    pendingReports.add(new FileItem(path, name, dateAdded * 1000, size));


                } while (cursor.moveToNext());
            }
        }
        // Closed whether or not any rows matched; a null cursor simply yields no items.
        if (cursor != null) {
            cursor.close();
        }
    }



    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener ignores pos and action and only recomputes the empty state, so after any
        // item action the card and the empty layout follow the current size of reports.
        recyclerView.setAdapter(new FileListAdapter(this, reports, new OnItemActionListener() {
            @Override
            public void onItemAction(int pos, int action) {
                updateEmptyState();
            }
        }));
    }


    /**
     * Exactly one of the two is visible: the card for one or more reports, or the empty layout for
     * zero.
     */
    private void updateEmptyState() {
        cardView.setVisibility(reports.size() > 0 ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(reports.size() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Only the item for the opposite direction is shown; with the default ascending of false, the
     * ascending item is the one visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu, menu);

        ascendingMenuItem = menu.findItem(R.id.menu_ascending);
        ascendingMenuItem.setVisible(!ascending);
        descendingMenuItem = menu.findItem(R.id.menu_descending);
        descendingMenuItem.setVisible(ascending);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch toggles ascending rather than setting it, which works because only the
        // opposite-direction item is visible. For example, with ascending false, tapping the
        // ascending item makes it true, sorts oldest first and shows the descending item instead.
        switch (item.getItemId()) {
            case R.id.menu_ascending:
                ascending = !ascending;
                sortReports();
                if (descendingMenuItem != null) {
                    ascendingMenuItem.setVisible(false);
                    descendingMenuItem.setVisible(true);
                }
                return true;
            case R.id.menu_descending:
                ascending = !ascending;
                sortReports();
                if (ascendingMenuItem != null) {
                    descendingMenuItem.setVisible(false);
                    ascendingMenuItem.setVisible(true);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void sortReports() {
        // Long.compare avoids the overflow that subtracting two long timestamps and casting to int
        // could hit. Collections.sort is stable, so reports with equal times keep their previous
        // order.
        Collections.sort(reports, new Comparator<FileItem>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(FileItem a, FileItem b) {
                if (ascending) {
                    return Long.compare(a.getLastModified(), b.getLastModified());
                } else {
                    return Long.compare(b.getLastModified(), a.getLastModified());
                }
            }
        });


        // Refreshing after the sort lets the empty state and the adapter both see the new order,
        // and this is also how the first load becomes visible.
        refreshList();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
