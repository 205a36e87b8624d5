/*
 * Consent screen whose buttons record acceptance and open ActivityDefault, decline through
 * AdHelper, open the privacy policy, or show an explanation of data use in a dialog. Acceptance is
 * stored with UserPrefs.setTermsAccepted before ActivityDefault is started, so the flag is already
 * saved when the next screen runs.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanletec.bloodsugar.tracker.R;

import helpers.ActivityLifecycleHelper;
import app.time.AdHelper;
import app.time.UserPrefs;

public class BloodSugarDisclosure extends AppCompatActivity implements View.OnClickListener
{

    /**
     * CLEAR_TOP removes any activities above an existing ActivityDefault in the task, and finish()
     * drops this screen so back does not return to it. Failures are caught and only logged.
     */
    private void openDefaultActivity()
    {
        try
        {
            Intent intent=new Intent(this,ActivityDefault.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Ids not listed here fall through with no action.
        switch (v.getId())
        {
            case R.id.dontAccept:
                AdHelper.declineConsent(this);
                break;
            case R.id.readPP:
                AdHelper.openPrivacyPolicy(this);
                break;
            case R.id.readConsent:
                showConsentDialog();
                break;
            case R.id.okAgree:
                // Saved before navigating, so the accepted state persists even if starting the
                // next screen throws inside openDefaultActivity.
                UserPrefs.setTermsAccepted(this,true);
                openDefaultActivity();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_consent);
        ActivityLifecycleHelper.afterContentView(this);
    }

    public void showConsentDialog()
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        String message = "We would like to inform you regarding the 'Consent to Collection and Use Of Data'\n\n " +
                "To generate reports for events(pdf files), allow access to storage permission.\n\n" +
                "Diabetes Diary - Blood Glucose Tracker app allows to take backup into local device and Google Drive. " +
                "Local Backups are stored in your device only we don’t use it or upload into server. And Google drive " +
                "backups are uploaded into your drive only.";
        alertDialogBuilder.setMessage(message);
        // Back presses and taps outside do not dismiss the dialog; only the Ok button closes it,
        // since an alert button dismisses the dialog by default even with an empty listener.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                });
        alertDialogBuilder.show();
    }
}
