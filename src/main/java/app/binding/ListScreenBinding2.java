/*
 * Abstract base for a list screen bound to a BackupListViewModel. It holds six views and the
 * current model and leaves setData to the subclass. BannerListBinding implements setData by
 * registering the model and scheduling a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

import app.viewmodel.BackupListViewModel;

public abstract class ListScreenBinding2 extends ViewDataBinding {
    /**
     * The current model: null before setData or after setData(null). It is protected so the
     * subclass can write it in setData and read it in executeBindings.
     */
    @Nullable
    protected BackupListViewModel data;

    // views
    @NonNull
    public final PhShimmerBannerAdView shimmerBannerAd;
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    protected ListScreenBinding2(Object bindingComponent, View root, int localFieldCount
        , PhShimmerBannerAdView shimmerBannerAd
        , LinearLayout adContainer
        , LinearLayout contentContainer
        , LinearLayout footerContainer
        , RecyclerView recyclerView
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.shimmerBannerAd = shimmerBannerAd;
        this.adContainer = adContainer;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    /**
     * Implementations must store the model in data and request a rebind before the model's values
     * can appear.
     */
    public abstract void setData(@Nullable BackupListViewModel data);
}
