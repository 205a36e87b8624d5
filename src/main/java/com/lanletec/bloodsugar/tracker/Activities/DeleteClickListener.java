package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.c_2;

/**
 * Carries the activity, row position and options dialog into the confirmation step.
 */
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
        // One listener serves both buttons; the button id tells Yes from No.
        DeleteConfirmListener listener = new DeleteConfirmListener(DeleteClickListener.this);
        String title = "Alert Dialog";
        String message = "Are you sure want to delete?";
        // Uses the activity's context through the package-level accessor.
        c_2.a_2 builder = new c_2.a_2(Restore.getContext(restore));
        builder.s(title);
        builder.i(message)
                .o("Yes", listener)
                .l("No", listener)
                .u();
    }

}
