package drive;

import android.app.Activity;

import helpers.LoadingHelper;

/** The progress shown while a backup or restore runs: the app's modal LoadingHelper. */
public class BackupHelper {
    final LoadingHelper loadingHelper;

    public BackupHelper(Activity activity) {
        loadingHelper = new LoadingHelper(activity);
    }

    public void showProgress() {
        loadingHelper.show();
    }

    public void dismissProgress() {
        loadingHelper.dismiss();
    }

    public LoadingHelper getLoadingHelper() {
        return loadingHelper;
    }
}
