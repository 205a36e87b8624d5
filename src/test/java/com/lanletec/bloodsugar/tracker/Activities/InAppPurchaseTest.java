/*
 * Tests the ad-free purchase through MainActivity's drawer and toolbar. openOffer starts the app,
 * clicks a button, checks the started intent and builds the purchase activity from it.
 * assertDrawerAfterRestart starts the app again to read what the drawer shows.
 * BillingClient.setTestPurchase decides whether the buy click completes a purchase, and tearDown
 * clears it along with the Rx hooks.
 */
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

import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.time.UserPrefs;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Remove ads and the toolbar icon open the purchase screen, which shows the product; unpaid stays not
 * premium; a purchase sets ad-free, and the drawer shows it after a restart.
 */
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

    /** Opens the purchase screen from MainActivity's view (Remove ads or the toolbar icon), as a user does. */
    private static InAppPurchaseAdsFreeActivity openOffer(Function<MainActivity, View> button) {
        MainActivity main = startMain();
        button.apply(main).performClick();
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(InAppPurchaseAdsFreeActivity.class.getName(), offer.getComponent().getClassName());
        InAppPurchaseAdsFreeActivity activity = Robolectric.buildActivity(InAppPurchaseAdsFreeActivity.class, offer).setup().get();
        // Runs the work the purchase activity posted during setup before callers read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** After a restart, the drawer shows the premium state and offers Remove ads only when not purchased. */
    private static void assertDrawerAfterRestart(boolean premium) {
        MainActivity main = startMain();
        // A new MainActivity reads the stored state afresh: row10, the Remove ads entry, must be
        // hidden when premium, and the subtitle must show the purchased or not-purchased string.
        assertEquals(premium ? View.GONE : View.VISIBLE, main.binding.navDrawer.row10.getVisibility());
        assertEquals(main.getString(premium ? R.string.purchased : R.string.not_purchased),
                main.binding.navDrawer.subtitleText.getText().toString());
    }

    @Test
    public void rateAppOpensTheAppsListing() {
        MainActivity main = startMain();
        main.findViewById(R.id.row8).performClick();
        // The intent is read from the application's shadow, and it must be a VIEW intent whose
        // data is the app's store listing.
        Intent rate = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanletec.bloodsugar.tracker", rate.getDataString());
    }

    @Test
    public void unpaidShowsPriceAndStaysNotPremium() {
        InAppPurchaseAdsFreeActivity activity = openOffer(main -> main.binding.navDrawer.row10);
        String price = ((TextView) activity.findViewById(R.id.textPrice)).getText().toString();
        // The price is matched as a substring, so any currency sign or formatting around 2.99 does
        // not matter.
        assertTrue(price, price.contains("2.99"));

        // No test purchase is set here, so the buy click must leave the app unpaid and the buy
        // card still shown.
        activity.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserPrefs.getIsAdfree());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardBuyPlan).getVisibility());
        assertDrawerAfterRestart(false);
    }

    @Test
    public void purchaseMakesTheAppAdFree() {
        // Set before the screen opens, so the buy click below completes a purchase of this product
        // id.
        BillingClient.setTestPurchase("sugar_tracker_adsfree");
        InAppPurchaseAdsFreeActivity activity = openOffer(main -> main.findViewById(R.id.toolbar_ad));
        activity.findViewById(R.id.cardBuyPlan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserPrefs.getIsAdfree());
        assertEquals(View.GONE, activity.findViewById(R.id.cardBuyPlan).getVisibility());
        assertDrawerAfterRestart(true);
    }
}
