/*
 * Handles the answer to the delete confirmation: Yes deletes the backup at the stored row through
 * Restore and closes both dialogs, and No only closes the options dialog.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        listener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                try {
                    Restore.deleteBackupAt(listener.restore, listener.position);
                    dialog.dismiss();
                    listener.dialog.dismiss();
                } catch (Exception ex) {
                    // A thrown delete is only printed, and the options dialog is still dismissed
                    // after the switch.
                    ex.printStackTrace();
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;

            default:
                return;
        }
        listener.dialog.dismiss();
    }

}
