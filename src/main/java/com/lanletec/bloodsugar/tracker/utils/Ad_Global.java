/*
 * Static ad helpers shared across screens. The ad unit IDs come from a native library loaded in
 * the static block. Other helpers build and load a banner into given containers, size adaptive
 * banners from the window width, open a link in an external viewer, and bind a native ad's assets
 * into a NativeAdView layout. Static initialisers run in source order, so the three ID fields are
 * filled once, after the library has loaded.
 */
package com.lanletec.bloodsugar.tracker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanletec.bloodsugar.tracker.R;

import app.time.UserPrefs;

public class Ad_Global {
    public static boolean isAdShown = false;
    public static int adClickLimit = 5;
    public static int adCount = 0;
    /**
     * Copies adClickLimit's value at class initialisation, so it starts at 5. Later changes to
     * adClickLimit do not carry over.
     */
    public static int adLimit = adClickLimit;


    static {


        // Must run before the ID fields below call into native code. If the library cannot be
        // loaded, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");


    }

    /**
     * Evaluated once, when the class first initialises. Each call goes to the native library.
     */
    public static String AD_Full = strAdFull();
    public static String AD_Banner = strAdBanner();
    public static String AD_Native = strAdNative();


    public static native String strAdNative();
    public static native String strAdFull();
    public static native String strAdBanner();



    /**
     * frmContainer is the outer slot that is hidden for ad-free users or on load failure.
     * frmShimmer is the placeholder hidden once an ad loads, and adContainer receives the AdView.
     * Any exception thrown during setup is silently swallowed.
     */
    public static void loadBanner(@NonNull Activity activity, FrameLayout frmContainer, FrameLayout frmShimmer, FrameLayout adContainer) {

        try {
            // Ad-free users get the whole slot collapsed before any AdView or request is created.
            if (UserPrefs.getIsAdfree()) {
                frmContainer.setVisibility(View.GONE);
                return;
            }
            AdView adView = new AdView(activity);
            adView.setAdUnitId(AD_Banner);
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad size must be set before loadAd is called. The AdView is already attached to
            // the container, so it appears once the ad loads.
            adView.setAdSize(getAdSize(activity));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    frmShimmer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d("banner", "onAdFailedToLoad - " + loadAdError.getCode());
                    // Collapsing the outer container also hides the shimmer placeholder inside it,
                    // so no empty slot is left on screen.
                    frmContainer.setVisibility(View.GONE);
                }
            });
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }



    /**
     * Computes an adaptive banner size for the current screen width.
     *
     * @param activity current activity
     * @return returns ad size
     */
    public static AdSize getAdSize(@NonNull Activity activity) {
        // Use the full screen width for the ad width.
        float density;
        float adWidth;
        // API 30 and later read the current window bounds. Older versions fall back to the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = activity.getWindowManager();
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            density = activity.getResources().getDisplayMetrics().density;
            adWidth = bounds.width();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            density = outMetrics.density;
            adWidth = outMetrics.widthPixels;
        }
        // Converts pixels to dp by truncating. For example, 1080 px at density 2.75 gives 392.7,
        // which becomes 392 dp for the adaptive size lookup.
        int adWidthPx = (int) (adWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidthPx);
    }


    /**
     * Opens the given string as a URI through any app that handles ACTION_VIEW, such as a browser.
     */
    public static void privacyuriparse(String ab, Context context) {
        Uri uri = Uri.parse(ab);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The viewer opens in its own task or document, and a new one is created each time. It is
        // also not kept in the history once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // Reached when no installed app can handle the URI. The user gets a short toast
            // instead of a crash.
            Toast.makeText(context, "No suitable application found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects adView's layout to contain the contentad_* ids, with TextViews for the text assets
     * and an ImageView for the logo. Otherwise the casts or the null lookups below throw.
     */
    public static void populateMedium(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        // Not every native ad supplies an icon. Without one, the logo view is hidden rather than
        // left blank.
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view has been registered and filled, so the SDK
        // associates the ad with a fully populated view.
        adView.setNativeAd(nativeAd);
    }
}
