package app.callback;

/**
 * The answer to a two-button confirm dialog.
 */
public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
