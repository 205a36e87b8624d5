/*
 * Builds and shows a delete-confirmation dialog from a data-bound layout and reports the user's
 * choice through onDialogClick.
 */
package com.lanletec.bloodsugar.tracker.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.DialogDeleteBinding;
import com.lanletec.bloodsugar.tracker.interfaces.onDialogClick;

public abstract class AllDialog {

    /**
     * When isClerAll is true, the texts switch to clear-all wording. Otherwise the texts defined
     * in the layout remain.
     */
    public static void openDeleteDialog(Context context, onDialogClick dialogClick, boolean isClerAll) {
        DialogDeleteBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.dialog_delete, null, false);

        final Dialog dialog = new Dialog(context, R.style.DialogCustomTheme);
        dialog.setContentView(binding.getRoot());
        // Back presses and outside taps cannot close it, so the dialog is closed through the two
        // cards.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The transparent background
            // lets the layout's own shape show.
            dialog.getWindow().setLayout(-1, -2);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        if (isClerAll) {
            binding.txtTitle.setText("Clear All Logs");
            binding.txtSubTitle.setText("Delete All Records Confirmation");
            binding.txtDesc.setText("Are you sure want to\ndelete all logs?");

        }

        // The dialog is dismissed before the callback runs, so onOk executes with the dialog
        // already closed.
        binding.cardDelete.setOnClickListener(view -> {
            dialog.dismiss();
            dialogClick.onOk();
        });
        binding.cardCancel.setOnClickListener(view -> {
            dialog.dismiss();
            dialogClick.onCancel();
        });

    }
}
