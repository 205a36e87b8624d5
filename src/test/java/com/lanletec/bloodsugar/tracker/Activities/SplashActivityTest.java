/*
 * Checks where SplashActivity leads on a device marked secure. With the app-lock preference off,
 * it starts MainActivity and finishes. With it on, it first asks for the device credential and
 * goes on to MainActivity only when that request returns RESULT_OK.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.time.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Robolectric's KeyguardManager reports an unsecured device unless told otherwise, so both
     * flags are set here for the splash to see a secure lock.
     */
    private void secureDevice() {
        KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setIsKeyguardSecure(true);
        shadowOf(km).setIsDeviceSecure(true);
    }

    @Test
    public void lockOffGoesStraightToMainActivity() {
        secureDevice();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lockOnAsksForTheCredentialAndGoesOnOnlyWhenConfirmed() {
        secureDevice();
        // The preference stays set for both splash instances built below in this test.
        UserPrefs.setSystemLock(true);

        SplashActivity cancelled = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(cancelled).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.intent.getAction());
        // Clearing the recorded starts removes the credential request, so getNextStartedActivity
        // afterwards reports only what the result triggered.
        shadowOf(cancelled).clearNextStartedActivities();
        shadowOf(cancelled).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        // A cancelled confirmation must finish the splash without starting anything.
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        SplashActivity confirmed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ask = shadowOf(confirmed).getNextStartedActivityForResult();
        shadowOf(confirmed).clearNextStartedActivities();
        shadowOf(confirmed).receiveResult(ask.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(confirmed).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
