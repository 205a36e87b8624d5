/*
 * Holds the seventeen views of the web screen as public final fields, each set once from the
 * constructor argument in the same position, without checks. The fields are five cards, a divider,
 * two LinearLayouts, the RelativeLayout root as headerLayout, a banner ad view, a WebView, a
 * progress bar, two spinners, a toolbar and two text views.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;

public abstract class WebLayoutBindingBase extends ViewDataBinding {

    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final CardView thirdCard;
    public final CardView fourthCard;
    public final CardView fifthCard;
    public final View divider;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    /**
     * Receives the layout's root, which WebLayoutBinding takes from slot 0 of its array.
     */
    public final RelativeLayout headerLayout;
    public final PhShimmerBannerAdView bannerAd;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Many parameters share a type, such as the three CardViews, the two spinners and the two text
     * views. Reordering arguments in a subclass therefore still compiles but binds the wrong view
     * to a field, and the generic field names give no hint of the mistake.
     */
    protected WebLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView firstCard, MaterialCardView secondCard, CardView thirdCard,
            CardView fourthCard, CardView fifthCard, View divider, LinearLayout leftContainer,
            LinearLayout rightContainer, RelativeLayout headerLayout, PhShimmerBannerAdView bannerAd,
            WebView webView, ProgressBar progressBar, Spinner firstSpinner, Spinner secondSpinner,
            Toolbar toolbar, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.divider = divider;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.headerLayout = headerLayout;
        this.bannerAd = bannerAd;
        this.webView = webView;
        this.progressBar = progressBar;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
