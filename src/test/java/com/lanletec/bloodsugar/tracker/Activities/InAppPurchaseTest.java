package com.lanletec.bloodsugar.tracker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Issue 18: the purchase screen shows the product; unpaid stays not premium; a purchase sets ad-free. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    @After
    public void tearDown() {
        BillingClient.setTestPurchase(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static MainActivity startMain() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        return MainActivityTest.startFromSplash();
    }

    /** Issue 22: Remove ads and the toolbar icon open the purchase screen; Buy there decides the drawer's state. */
    @Test
    public void removeAdsOpensThePurchaseScreenAndOnlyABuyMakesPremium() {
        MainActivity main = startMain();
        main.findViewById(R.id.toolbar_ad).performClick();
        assertEquals(InAppPurchaseAdsFreeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.binding.navDrawer.row10.performClick();
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(InAppPurchaseAdsFreeActivity.class.getName(), offer.getComponent().getClassName());

        InAppPurchaseAdsFreeActivity screen = Robolectric.buildActivity(InAppPurchaseAdsFreeActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main = startMain();
        assertEquals(View.VISIBLE, main.binding.navDrawer.row10.getVisibility());
        assertEquals(main.getString(R.string.not_purchased), main.binding.navDrawer.subtitleText.getText().toString());

        BillingClient.setTestPurchase("sugar_tracker_adsfree");
        screen = Robolectric.buildActivity(InAppPurchaseAdsFreeActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main = startMain();
        assertEquals(View.GONE, main.binding.navDrawer.row10.getVisibility());
        assertEquals(main.getString(R.string.purchased), main.binding.navDrawer.subtitleText.getText().toString());
    }

    @Test
    public void rateAppOpensTheAppsListing() {
        MainActivity main = startMain();
        main.findViewById(R.id.row8).performClick();
        Intent rate = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanletec.bloodsugar.tracker", rate.getDataString());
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
