/*
 * Callback contract with two argument-free hooks, onOk and onCancel, for the two dialog choices.
 */
package com.lanletec.bloodsugar.tracker.interfaces;

public interface onDialogClick {

    public void onOk();

    public void onCancel();
}
