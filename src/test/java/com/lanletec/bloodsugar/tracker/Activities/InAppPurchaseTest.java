package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.lanletec.bloodsugar.tracker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.time.UserPrefs;

/** Issue 18: the purchase screen shows the product; unpaid stays not premium; a purchase sets ad-free. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    @After
    public void tearDown() {
        BillingClient.setTestPurchase(null);
    }

    @Test
    public void unpaidShowsPriceAndStaysNotPremium() {
        InAppPurchaseAdsFreeActivity activity = Robolectric.buildActivity(InAppPurchaseAdsFreeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String price = ((TextView) activity.findViewById(R.id.textPrice)).getText().toString();
        assertTrue(price, price.contains("2.99"));

        activity.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserPrefs.getIsAdfree());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardBuyPlan).getVisibility());
    }

    @Test
    public void purchaseMakesTheAppAdFree() {
        BillingClient.setTestPurchase("sugar_tracker_adsfree");
        InAppPurchaseAdsFreeActivity activity = Robolectric.buildActivity(InAppPurchaseAdsFreeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserPrefs.getIsAdfree());
        assertEquals(View.GONE, activity.findViewById(R.id.cardBuyPlan).getVisibility());
    }
}
