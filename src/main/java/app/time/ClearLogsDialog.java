/*
 * Shows a confirmation dialog built from dialog_delete and reports the user's choice through a
 * ConfirmCallback. With isClearText true, the header, title and message switch to the
 * clear-all-logs wording; otherwise the layout's own texts remain. Back presses and outside
 * touches are disabled, so the dialog closes only through its two buttons.
 */
package app.time;

import com.lanletec.bloodsugar.tracker.R;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import app.binding.DeleteDialogBinding;
import app.callback.ConfirmCallback;

public abstract class ClearLogsDialog {
    public static void show(Context context, final ConfirmCallback callback, boolean isClearText) {

        final DeleteDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_delete, null, false);

        final Dialog dialog = new Dialog(context, R.style.RoundedDialogTheme);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Texts are set after show; the bound views update in place.
        dialog.show();
        if (isClearText) {
            binding.headerText.setText("Clear All Logs");
            binding.titleText.setText("Delete All Records Confirmation");
            binding.messageText.setText("Are you sure want to\ndelete all logs?");
        }

        binding.confirmButton.setOnClickListener(view -> {
            // The dialog is dismissed before the callback runs, on both buttons.
            dialog.dismiss();
            callback.onConfirm();
        });
        binding.cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onCancel();
        });
    }
}
