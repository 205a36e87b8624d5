/*
 * Wraps the PremiumHelper library behind static methods, so screens call one place for
 * interstitials, consent, rating, premium state and sharing. init must run on the Application
 * before any other method, since each one reaches the library through PremiumHelper.get(). Methods
 * that open an outside screen (privacy policy, share sheet, feedback mail) first call
 * markExternalLaunch, so the return to the app is not treated as a fresh app start. Interstitial
 * calls are skipped while isPremium is true.
 */
package app.time;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.lanletec.bloodsugar.tracker.Activities.InAppPurchaseAdsFreeActivity;
import com.lanletec.bloodsugar.tracker.R;
import com.zipoapps.premiumhelper.PremiumHelper;

/**
 * The app's one door to the premium helper (interstitials, the premium offering, consent, rating)
 * and to its event log.
 */
public class AdHelper {
    private static final String TAG = "AdHelper";

    /** Registers MainActivity as the screen the splash continues to. */
    public static void init(Application application) {
        PremiumHelper.initialize(application, "com.lanletec.bloodsugar.tracker.Activities.MainActivity");
    }

    public static void start() {
        PremiumHelper.get().start();
    }

    /**
     * Events go only to logcat under TAG, and trackEvent forwards here.
     */
    public static void logEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    public static void trackEvent(String name) {
        logEvent(name);
    }

    /**
     * Either source alone counts: an active purchase in the library or the ad-free flag stored in
     * UserPrefs hides interstitials.
     */
    public static boolean isPremium() {
        return PremiumHelper.get().hasActivePurchase() || UserPrefs.getIsAdfree();
    }

    public static void openPremium(Activity activity, String source) {
        activity.startActivity(new Intent(activity, InAppPurchaseAdsFreeActivity.class));
    }

    public static boolean isPrivacyOptionsRequired() {
        return PremiumHelper.get().isConsentOptionsRequired();
    }

    public static void showPrivacyOptions(Activity activity) {
        PremiumHelper.get().showConsentOptions(activity);
    }

    public static void declineConsent(Activity activity) {
        PremiumHelper.get().declineConsent(activity);
    }

    public static void openPrivacyPolicy(Activity activity) {
        markExternalLaunch();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }

    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_using));
        // A non-activity context has no task to start the chooser in, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        markExternalLaunch();
        context.startActivity(chooser);
    }

    public static void sendFeedback(Activity activity) {
        // Using ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. No
        // recipient is filled in here.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
        markExternalLaunch();
        activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.app_name)));
    }

    public static void showRateDialog(FragmentManager fragmentManager) {
        PremiumHelper.get().showRateDialog(fragmentManager);
    }

    public static void openMoreApps(Activity activity) {
        PremiumHelper.get().showMoreApps(activity);
    }

    /** The next return to the app shows no app-open ad (an outside screen was opened on purpose). */
    public static void markExternalLaunch() {
        PremiumHelper.get().ignoreNextAppStart();
    }

    /**
     * beforeExternalActivity and pauseAds do exactly what markExternalLaunch does.
     */
    public static void beforeExternalActivity() {
        markExternalLaunch();
    }

    public static void pauseAds() {
        markExternalLaunch();
    }

    public static boolean isAdShowing() {
        return PremiumHelper.get().isInterstitialShowing();
    }

    public static void showAdIfReady(boolean onlyIfLoaded, int capping) {
        if (!isPremium()) PremiumHelper.get().showInterstitialAd();
    }

    public static void showInterstitial() {
        if (!isPremium()) PremiumHelper.get().showInterstitialAd();
    }

    /** Shows an interstitial after delayMs, once the calling screen has done its work. */
    public static void showAd(Activity activity, int delayMs) {
        // Posts to the main looper, so the interstitial runs on the UI thread. The premium check
        // inside showInterstitial runs when the post fires, not when it is scheduled. For example,
        // with delayMs 500 the ad decision is made half a second later.
        new Handler(Looper.getMainLooper()).postDelayed(AdHelper::showInterstitial, delayMs);
    }

    /**
     * onEntrySaved and showWithDelay behave the same as showAd.
     */
    public static void onEntrySaved(Activity activity, int delayMs) {
        showAd(activity, delayMs);
    }

    public static void showWithDelay(Activity activity, int delayMs) {
        showAd(activity, delayMs);
    }
}
