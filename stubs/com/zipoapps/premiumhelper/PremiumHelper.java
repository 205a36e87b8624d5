// Stand-in for the proprietary PremiumHelper SDK (ads, premium offering, consent, rating): not rebuilt.
// No ad ever loads, nothing is purchased; it remembers the app's main activity for the splash, and its
// rate step opens the app's store listing.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

public class PremiumHelper {
    private static final String TAG = "PremiumHelper";
    private static PremiumHelper instance;

    private final Application application;
    private final String mainActivityClass;

    private PremiumHelper(Application application, String mainActivityClass) {
        this.application = application;
        this.mainActivityClass = mainActivityClass;
    }

    /** mainActivityClass: the full class name of the activity the splash continues to. */
    public static void initialize(Application application, String mainActivityClass) {
        instance = new PremiumHelper(application, mainActivityClass);
    }

    public static PremiumHelper get() {
        if (instance == null) throw new IllegalStateException("PremiumHelper is not initialized");
        return instance;
    }

    public String getMainActivityClass() {
        return mainActivityClass;
    }

    /** The real SDK starts its ad, billing and analytics services here; the stand-in has none. */
    public void start() {
        Log.i(TAG, "started for " + application.getPackageName());
    }

    /** Unpaid: the stand-in never holds a purchase. */
    public boolean hasActivePurchase() {
        return false;
    }

    /** The stand-in's rate step: opens the app's own store listing. */
    public void showRateDialog(FragmentManager fragmentManager) {
        application.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + application.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void showMoreApps(Activity activity) {
        Log.i(TAG, "more apps asked: not available in the stand-in");
    }

    /** No interstitial is ever loaded, so none is shown. */
    public boolean showInterstitialAd() {
        return false;
    }

    public boolean isInterstitialShowing() {
        return false;
    }

    public void ignoreNextAppStart() {
    }

    public boolean isConsentOptionsRequired() {
        return false;
    }

    public void showConsentOptions(Activity activity) {
    }

    public void declineConsent(Activity activity) {
    }
}
