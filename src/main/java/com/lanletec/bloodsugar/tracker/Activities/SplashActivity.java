/*
 * Runs at launch and, when the device has a secure lock and the system lock preference is on,
 * makes the user confirm the device credential before P() is called; if either is off, P() is
 * called at once. A failed or cancelled confirmation finishes the activity. checkStartupState may
 * show an ad first when the terms are accepted, the default flag is set and no ad is already
 * showing.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanletec.bloodsugar.tracker.R;
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity;

import app.time.AdHelper;
import app.time.BackupUtils;
import app.time.UserPrefs;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class SplashActivity extends PHSplashActivity {

    public static boolean unlocked = false;

    /**
     * Registered as a field because AndroidX requires result launchers to be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> credentialLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCredentialResult);

    @Override
    protected boolean H() {

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkStartupState();

        if (isSecureOk()) {
            requestDeviceCredential();
        } else P();
    }


    private void requestDeviceCredential() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = km.createConfirmDeviceCredentialIntent(
                getResources().getString(R.string.unlock_bloodsugar), getResources().getString(R.string.authenticate_to_unlock)
        );

        // createConfirmDeviceCredentialIntent gives null when no credential can be confirmed, so
        // startup carries on without the check.
        if (intent == null) {
            P();
            return;
        }

        AdHelper.pauseAds();
        credentialLauncher.launch(intent);
    }

    private void onCredentialResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) P();
        else finish();
    }

    private boolean isSecureOk() {
        return BackupUtils.isDeviceSecure(this) && UserPrefs.isSystemLock();
    }

    private void checkStartupState() {
        if (
                UserPrefs.isTermsAccepted(this)
                        && UserPrefs.isDefault(this)
                        && !AdHelper.isAdShowing()
        ) AdHelper.showAdIfReady(true, 2);
    }
}
