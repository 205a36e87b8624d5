package callbacks;

/**
 * The end of a background backup task: whether it succeeded.
 */
public interface ResultCallback {

    void onResult(boolean success);
}
