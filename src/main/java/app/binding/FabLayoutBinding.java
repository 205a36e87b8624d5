/*
 * Binds a screen under a RelativeLayout root that holds a floating add button, a horizontal strip
 * of icons, cards and labels, and a RecyclerView. The constructor gathers fifteen slots from the
 * inflated tree, passes fourteen of them to FabLayoutBindingBase and keeps the root privately.
 * Nothing is observed or bound to data, so the lifecycle methods only set, clear and test
 * mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.R;

public class FabLayoutBinding extends FabLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers are indexes into the array that mapBindings returns. Slot 0 is the root, so the
     * fourteen ids here fill slots 1 to 14.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_button, 1);
        sViewsWithIds.put(R.id.icon_one, 2);
        sViewsWithIds.put(R.id.container_layout, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.card_one, 5);
        sViewsWithIds.put(R.id.label_one, 6);
        sViewsWithIds.put(R.id.icon_four, 7);
        sViewsWithIds.put(R.id.card_two, 8);
        sViewsWithIds.put(R.id.label_two, 9);
        sViewsWithIds.put(R.id.icon_five, 10);
        sViewsWithIds.put(R.id.label_three, 11);
        sViewsWithIds.put(R.id.icon_two, 12);
        sViewsWithIds.put(R.id.icon_three, 13);
        sViewsWithIds.put(R.id.entries_recycler_view, 14);
    }

    /**
     * All bits are set at the start, so a rebind is reported as pending until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public FabLayoutBinding(DataBindingComponent bindingComponent, View root0) {
        // 15 equals the root plus the fourteen mapped ids.
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 15, includes, sViewsWithIds));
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

    private FabLayoutBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, iconTwo
        // and iconThree come from slots 12 and 13 (icon_two, icon_three), while iconFour comes
        // from slot 7 and iconFive from slot 10. Reordering either list means updating the other
        // one too.
        super(bindingComponent, root0, 0
                , (FloatingActionButton) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (MaterialCardView) bindings[5]
                , (MaterialCardView) bindings[8]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (HorizontalScrollView) bindings[4]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clear the root's tag before setRootTag(root0) runs.
        this.rootLayout.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
}
