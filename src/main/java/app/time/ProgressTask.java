/*
 * Runs a TaskCallback's work off the main thread, optionally behind a loading dialog. Everything
 * starts in the constructor: onStart on the calling thread, onBackground on an RxJava io thread,
 * then finishTask on the main thread, which closes the dialog and calls onFinish.
 */
package app.time;

import android.app.Activity;
import android.content.Context;

import helpers.LoadingHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ProgressTask {

    private String message = "Please wait ...";
    private Context activity;
    private boolean showProgress;
    private TaskCallback callback;
    private LoadingHelper progressDialog;
    CompositeDisposable disposables = new CompositeDisposable();
    private String label;

    public ProgressTask(Activity act, boolean showProgress, String title, TaskCallback listener) {

        activity = act;
        this.showProgress = showProgress;
        callback = listener;
        label = title;
        // The helper is created even when no progress is shown, and finishTask's isShowing check
        // handles both cases.
        progressDialog = new LoadingHelper(act);
        if (showProgress) {
            try {
                progressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs synchronously, before the background work is scheduled.
        callback.onStart();
        disposables.add(Observable.fromCallable(() -> {
            try {
                listener.onBackground();
            } catch (Exception e) {
                // A failed background step still closes the dialog and runs onFinish once.
                e.printStackTrace();
            }
            return 0;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> finishTask(listener, integer)));
    }

    /**
     * onFinish still runs if dismissing the dialog throws.
     */
    private void finishTask(TaskCallback listener, Integer integer) throws Exception {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onFinish();
    }


}
