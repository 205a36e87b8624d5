/*
 * Binds a list screen: a LinearLayout root that holds a toolbar, a card, a RecyclerView, left and
 * right layouts and a banner ad view. mapBindings fills a seven-slot array, six of whose views go
 * to ListLayoutBindingBase while the root stays in rootLayout. Since no data is bound,
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and read mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;

public class ListLayoutBinding extends ListLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot indexes for the id-marked views. Slot 0 belongs to the root, so these run from 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.right_layout, 5);
        sViewsWithIds.put(R.id.banner_ad, 6);
    }

    /**
     * Begins with all bits set, so a pending rebind is reported before executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ListLayoutBinding(DataBindingComponent bindingComponent, View root0) {
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 7, includes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ListLayoutBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The arguments are in the base constructor's order: banner_ad from slot 6 comes first,
        // then card_view from 3, left_layout from 1, right_layout from 5, recycler_view from 4 and
        // toolbar from 2.
        super(bindingComponent, root0, 0
                , (PhShimmerBannerAdView) bindings[6]
                , (CardView) bindings[3]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[4]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clear the root's tag before setRootTag(root0) runs.
        this.rootLayout.setTag(null);
        setRootTag(root0);
        // Runs last. It sets the flags to 1 and hands off to requestRebind().
        invalidateAll();
    }
}
