/*
 * Shows a Yes/No confirmation before a backup row is deleted from Restore. It keeps the Restore
 * screen, the row position and the open options dialog, which DeleteConfirmListener reads after
 * the user answers.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DeleteClickListener implements View.OnClickListener {

    final Restore restore;
    final int position;
    final Dialog dialog;

    DeleteClickListener(final Restore source, final int itemPosition, Dialog optionsDialog) {
        restore = source;
        position = itemPosition;
        dialog = optionsDialog;
    }

    @Override
    public void onClick(View view) {
        DeleteConfirmListener listener = new DeleteConfirmListener(DeleteClickListener.this);
        String title = "Alert Dialog";
        String message = "Are you sure want to delete?";
        // Restore's context is private, so it is fetched through the static accessor in Restore.
        AlertDialog.Builder builder = new AlertDialog.Builder(Restore.getContext(restore));
        builder.setTitle(title);
        builder.setMessage(message)
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", listener)
                .show();
    }

}
