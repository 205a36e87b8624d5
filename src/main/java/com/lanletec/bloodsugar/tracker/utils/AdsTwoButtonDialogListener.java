package com.lanletec.bloodsugar.tracker.utils;

/**
 * Callbacks for a two-button dialog; confirming also passes a boolean flag.
 */
public interface AdsTwoButtonDialogListener {
    void onOk(boolean dontShowCheked);

    void onCancel();

}
