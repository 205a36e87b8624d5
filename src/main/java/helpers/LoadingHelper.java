package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Modal progress indicator of an activity: a non-cancelable dialog with a spinning progress bar,
 * shown while a list loads or a backup is made or restored. The callers use several names for the
 * same two actions: show/start/showLoading and dismiss/hide/hideLoading.
 */
public class LoadingHelper {
    private final Activity activity;
    private final Dialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the dialog unless it is already showing or the activity is finishing. */
    public void show() {
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void start() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hide() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public boolean isReady() {
        return isShowing();
    }
}
