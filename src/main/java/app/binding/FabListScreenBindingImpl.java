/*
 * Builds the two-card filter binding from an inflated layout. The public constructor has
 * mapBindings fill seven slots, the root and six ids. The private one casts slots 1 to 6, in
 * order, into the FabListScreenBinding constructor, keeps slot 0 as the root, and calls
 * invalidateAll. Nothing is bound, so after that only the dirty flag changes: invalidateAll sets
 * it to 1 and executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of a1c.xml and the root.
 */
public class FabListScreenBindingImpl extends FabListScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers follow the base constructor's parameters. For example, subtitle_text is slot 5,
     * the fifth view argument, which becomes subtitleText.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.top_card, 1);
        viewsWithIds.put(R.id.title_text, 2);
        viewsWithIds.put(R.id.icon_extra, 3);
        viewsWithIds.put(R.id.bottom_card, 4);
        viewsWithIds.put(R.id.subtitle_text, 5);
        viewsWithIds.put(R.id.icon_trailing, 6);
    }
    /**
     * -1 means every bit is set; the flag is nonzero, and so pending, until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public FabListScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus 6 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private FabListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two CardViews, the two TextViews and the two ImageViews can each be swapped without
        // a compile error, so keep the slot order in step with the base constructor.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (CardView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root RelativeLayout, then setRootTag links this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so a pass only clears the flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only 0 and 1 are written after construction, so this is true exactly while a
            // requested pass has not yet run.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock so that the synchronized block stays limited to
        // the flag write.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
