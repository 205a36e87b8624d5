/*
 * Sends one in-app review request to a remote service, reached through the manager's task client,
 * for the manager's package name. The request carries a ReviewCallback that holds
 * completionSource. A RemoteException is logged with the package name and fails completionSource
 * with a wrapping RuntimeException.
 */
package app.review;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.review.internal.ApiTask;

import app.review.m_2;

final class RequestReviewTask extends ApiTask {
    final TaskCompletionSource completionSource;
    final m_2 manager;

    RequestReviewTask(m_2 manager, TaskCompletionSource taskSource, TaskCompletionSource taskCompletionSource) {
        super(taskSource);
        this.manager = manager;
        this.completionSource = taskCompletionSource;
    }

    @Override
    protected final void execute() {
        try {
            this.manager.taskClient.getService().requestReviewFlow(m_2.getPackageName(this.manager),
                    ReviewRequestInfo.create(),
                    new ReviewCallback(this.manager, this.completionSource, m_2.getPackageName(this.manager)));
        } catch (RemoteException remoteException) {
            m_2.getLogger().error(remoteException, "error requesting in-app review for %s", m_2.getPackageName(manager));
            // trySetException leaves an already completed source unchanged instead of throwing.
            completionSource.trySetException(new RuntimeException(remoteException));
        }
    }
}
