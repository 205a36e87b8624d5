/*
 * Holds the list screen's six views as public final fields: a banner ad view, a card, left and
 * right layouts, a RecyclerView and a toolbar. Each is assigned once from the constructor argument
 * in the same position, with no checks, so a subclass decides which view fills each field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

public abstract class ListLayoutBindingBase extends ViewDataBinding {

    public final PhShimmerBannerAdView bannerAd;
    public final CardView cardView;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    protected ListLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            PhShimmerBannerAdView bannerAd, CardView cardView, LinearLayout leftLayout,
            LinearLayout rightLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerAd = bannerAd;
        this.cardView = cardView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
