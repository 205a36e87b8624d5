/*
 * Hooks ProgressTask calls in order: start, background, finish.
 */
package app.time;

public interface TaskCallback {
    public void onStart();
    public void onFinish();
    public void onBackground();
}
