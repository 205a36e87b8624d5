/*
 * Abstract base holding twenty-five views of a form-style screen: six layouts, eight cards, three
 * icons, four text views, a banner ad view, a spinner, a switch and a toolbar. The constructor
 * forwards the observable count to ViewDataBinding and stores each view once in a public final
 * field. MainScreenBinding resolves these views and passes them in parameter order, picking each
 * by slot. Field names therefore need not match layout ids; for example, footerLayout comes from
 * R.id.textDesc.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

public abstract class FormScreenBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout sectionLayout;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final CardView cardOne;
    @NonNull
    public final CardView cardTwo;
    @NonNull
    public final CardView cardThree;
    @NonNull
    public final CardView cardFour;
    @NonNull
    public final CardView cardFive;
    @NonNull
    public final CardView cardSix;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    /**
     * The only field of the banner ad view type; MainScreenBinding fills it from the slot of
     * R.id.cardOk.
     */
    @NonNull
    public final PhShimmerBannerAdView bannerAd;
    @NonNull
    public final CardView cardSeven;
    @NonNull
    public final RelativeLayout panelLayout;
    @NonNull
    public final CardView cardEight;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final Spinner spinner;
    /**
     * Filled from R.id.switch_toggle. No binding expression in MainScreenBinding reads or writes
     * it.
     */
    @NonNull
    public final SwitchCompat switchToggle;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout listContainer;
    /**
     * The one view that MainScreenBinding writes in executeBindings, with both its text and its
     * text size.
     */
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;

    /**
     * Twenty-five positional view arguments follow localFieldCount. Runs of the same type, such as
     * cardOne to cardSix, would let a swapped pair compile, so the order must match the fields
     * exactly.
     */
    protected FormScreenBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout headerLayout
        , TextView titleText
        , TextView subtitleText
        , RelativeLayout sectionLayout
        , LinearLayout itemsLayout
        , CardView cardOne
        , CardView cardTwo
        , CardView cardThree
        , CardView cardFour
        , CardView cardFive
        , CardView cardSix
        , ImageView iconOne
        , ImageView iconTwo
        , PhShimmerBannerAdView bannerAd
        , CardView cardSeven
        , RelativeLayout panelLayout
        , CardView cardEight
        , RelativeLayout footerLayout
        , Spinner spinner
        , SwitchCompat switchToggle
        , ImageView iconThree
        , Toolbar toolbar
        , LinearLayout listContainer
        , TextView labelOne
        , TextView labelTwo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sectionLayout = sectionLayout;
        this.itemsLayout = itemsLayout;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.bannerAd = bannerAd;
        this.cardSeven = cardSeven;
        this.panelLayout = panelLayout;
        this.cardEight = cardEight;
        this.footerLayout = footerLayout;
        this.spinner = spinner;
        this.switchToggle = switchToggle;
        this.iconThree = iconThree;
        this.toolbar = toolbar;
        this.listContainer = listContainer;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }
}
