/*
 * Manages local zip backups for restore and deletion, in a mode taken from the "RestoreFrom"
 * intent extra. In mode 0, loadBackups reads the backup folder, sorts newest first and fills the
 * shared backups list that the adapter shows. A row tap opens an options dialog that can restore
 * the file through BackupManager or start a confirmed delete via DeleteClickListener. In mode 1 no
 * files are listed, and a delete starts the loading helper and waits for onResult to remove the
 * row. Leaving by back or the toolbar arrow always returns RESULT_OK.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import adapters.StringListAdapter;

import app.time.BackupUtils;
import app.time.DateFormats;
import app.time.OnItemActionListener;

import com.lanletec.bloodsugar.tracker.backupRestoreDispose.BackupManager;

import callbacks.ResultCallback;

import helpers.ActivityLifecycleHelper;
import helpers.LoadingHelper;

import app.model.BackupFile;

/**
 * Lists local zip backups to restore or delete. Row taps arrive through onItemAction, and
 * deferred deletes report back through onResult.
 */
public class Restore extends AppCompatActivity implements ResultCallback, OnItemActionListener {

    RecyclerView backupList;
    StringListAdapter adapter;
    LinearLayout emptyView;
    LoadingHelper restoreHelper;
    Toolbar toolbar;
    private Context context;
    RelativeLayout progressLayout;
    /**
     * 0 or 1 from the intent, or -1 when the extra is absent; -1 makes onCreate, deleteBackup and
     * the restore option do nothing mode-specific.
     */
    int restoreFrom;
    /**
     * Backing list of the adapter; each change is made in place and followed by
     * notifyDataSetChanged so the list view stays in step.
     */
    ArrayList<BackupFile> backups = new ArrayList<>();
    /**
     * Index saved by deleteBackup for onResult. Sorting in between makes it point at a
     * different row.
     */
    int pendingPosition;
    BackupManager backupManager;

    OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            closeWithResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        ActivityLifecycleHelper.afterContentView(this);

        context = this;
        getOnBackPressedDispatcher().addCallback(this, backCallback);


        restoreFrom = getIntent().getIntExtra("RestoreFrom", -1);

        backupManager = new BackupManager(this);
        restoreHelper = new LoadingHelper(this);
        emptyView = findViewById(R.id.empty_view);
        toolbar = findViewById(R.id.main_toolbar);
        progressLayout = findViewById(R.id.progress_dialog);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        backupList = findViewById(R.id.backup_list);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
        );
        backupList.addItemDecoration(dividerItemDecoration);
        backupList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports row taps to this activity through onItemAction.
        adapter = new StringListAdapter(context, backups, this);
        backupList.setAdapter(adapter);

        // The progress layout is hidden in mode 1 and shown in mode 0 after the list loads; any
        // other mode leaves it as the layout declares.
        if (restoreFrom == 1) {
            progressLayout.setVisibility(View.GONE);
        }
        if (restoreFrom == 0) {
            loadBackups();
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    // Lists the zip backups found in the local backup folder, newest first.
    private void loadBackups() {
        File localFiles = new File(BackupUtils.getBloodSugarFolder());
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty and shows the empty view.
        File[] backupFiles = localFiles.listFiles();

        if (backupFiles != null) {
            for (int i = 0; i < backupFiles.length; i++) {
                // The extension is compared without case, so a file named "a.ZIP" is listed as
                // well.
                if (
                        org.apache.commons.io.FilenameUtils.getExtension(backupFiles[i].getName())
                                .equalsIgnoreCase("zip")
                ) {
                    BackupFile backupFile = new BackupFile();
                    backupFile.setName(backupFiles[i].getName());
                    backupFile.setPath(backupFiles[i].getAbsolutePath());
                    backupFile.setDate(
                            BackupUtils.formatTimestamp(
                                    backupFiles[i].lastModified(),
                                    DateFormats.dateTimeAmPmFormat
                            )
                    );
                    backupFile.setTimestamp(backupFiles[i].lastModified());
                    // Integer division truncates: a 1,536-byte file is shown as "1KB" and a
                    // 500-byte file as "0KB".
                    backupFile.setSize(backupFiles[i].length() / 1024L + "KB");
                    backups.add(backupFile);
                }
            }
        }

        try {
            // Sorting is wrapped so a comparator failure still lets the empty view and adapter
            // update below.
            Collections.sort(backups, new DateDescComparator());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Static accessors let DeleteClickListener and DeleteConfirmListener reach the private context
     * and deleteBackup from the same package.
     */
    static Context getContext(Restore restore) {
        return restore.context;
    }

    static void deleteBackupAt(Restore restore, int position) {
        restore.deleteBackup(position);
    }

    /**
     * Sets RESULT_OK with an empty intent, whatever happened on the screen.
     */
    public void closeWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.restore_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort_by_date:
                Collections.sort(backups, new DateDescComparator());
                adapter.notifyDataSetChanged();
                return true;
            case R.id.sort_by_name:
                Collections.sort(backups, new NameComparator());
                adapter.notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called after each add or remove on backups, so the empty view shows exactly when the list
     * has no rows.
     */
    private void updateEmptyView() {
        if (backups.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In mode 0 the file is deleted at once, and the row is removed only if File.delete returned
     * true. In mode 1 nothing is removed here; onResult later removes the row at
     * pendingPosition.
     */
    private void deleteBackup(int position) {
        // Saved before any mode check so onResult can find the row once a deferred delete reports
        // back.
        this.pendingPosition = position;
        if (restoreFrom == 1) {
            restoreHelper.start();
        }
        if (restoreFrom == 0) {
            // File.delete returns false rather than throwing when the file cannot be removed,
            // which leads to the failure toast below.
            if (new File(backups.get(position).getPath()).delete()) {
                backups.remove(position);
                updateEmptyView();
                adapter.notifyDataSetChanged();
                BackupUtils.showToast(this, (getString(R.string.deleted_s)));
                return;
            }
            BackupUtils.showToast(this, (getString(R.string.op_failed)));
        }
    }

    @Override
    public void onItemAction(final int position, int unitValue) {
        // A fresh options dialog is built for each tap, and the tapped position is captured by its
        // click handlers.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.restore_dialog);
        // Clears the window background so only the content from restore_dialog is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout restore = dialog.findViewById(R.id.restore_option);
        LinearLayout delete = dialog.findViewById(R.id.delete_from_local);
        LinearLayout cancel = dialog.findViewById(R.id.cancel);
        dialog.show();

        restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (restoreFrom == 0) {
                    // Restore acts only in mode 0; in other modes the option just closes the
                    // dialog.
                    backupManager.restoreFromFile(restoreHelper, false, backups.get(position).getPath(), -1);
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Delete goes through a Yes/No confirmation first; the options dialog is passed along so
        // it can be closed after the answer.
        delete.setOnClickListener(new DeleteClickListener(this, position, dialog));

    }

    /**
     * Removes the row saved in pendingPosition when deleted is true; either way a toast reports
     * the outcome.
     */
    @Override
    public void onResult(boolean deleted) {
        if (deleted) {
            backups.remove(pendingPosition);
            updateEmptyView();
            adapter.notifyDataSetChanged();
            BackupUtils.showToast(this, (getString(R.string.deleted_s)));
        } else {
            BackupUtils.showToast(this, (getString(R.string.op_failed)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int unitValue, Intent messageIntent) {
        super.onActivityResult(requestCode, unitValue, messageIntent);

        // On RESULT_OK the loading helper is started unless it reports ready; any other result
        // only shows the cancelled toast.
        if (requestCode == 465) {
            if (unitValue != RESULT_OK) {
                BackupUtils.showToast(this, getString(R.string.cancelled));
                return;
            }

            if (!restoreHelper.isReady()) {
                restoreHelper.start();
            }
        }
    }

    /**
     * Newest first by the numeric timestamp.
     */
    class DateDescComparator implements Comparator<BackupFile> {
        @Override
        public int compare(BackupFile backup1, BackupFile backup2) {

            // Given a file stamped 200 and one stamped 100, Long.compare(100, 200) returns -1, so
            // the 200 file sorts first; Long.compare also avoids the overflow that subtracting
            // longs could cause.
            return Long.compare(backup2.getTimestamp(), backup1.getTimestamp());
        }
    }

    class NameComparator implements Comparator<BackupFile> {
        @Override
        public int compare(BackupFile backup1, BackupFile backup2) {
            // compareToIgnoreCase orders "alpha.zip" before "Beta.zip", where a plain compareTo
            // would put the capital first.
            return backup1.getName().compareToIgnoreCase(backup2.getName());
        }
    }


}
