/*
 * Resolves a fourteen-slot layout into the thirteen views held by FabListBinding and keeps its
 * RelativeLayout root. No variables or observables are bound: the constructor's invalidateAll
 * schedules one pass, and executeBindings only clears the flag.
 */
package app.binding;

import com.lanletec.bloodsugar.tracker.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabDetailBinding extends FabListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids take slots 1 to 13, and the root takes slot 0. Slot order differs from field order, so
     * the constructor picks each field by slot. For example, R.id.datatoR is slot 11 and becomes
     * iconTwo, while R.id.recyclerViewFS is slot 10 and is cast to ImageView as iconFive.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.WT_floating, 1);
        viewsWithIds.put(R.id.WT_image1, 2);
        viewsWithIds.put(R.id.container, 3);
        viewsWithIds.put(R.id.scroll_view, 4);
        viewsWithIds.put(R.id.card_one, 5);
        viewsWithIds.put(R.id.label_one, 6);
        viewsWithIds.put(R.id.icon_four, 7);
        viewsWithIds.put(R.id.card_two, 8);
        viewsWithIds.put(R.id.label_two, 9);
        viewsWithIds.put(R.id.recyclerViewFS, 10);
        viewsWithIds.put(R.id.datatoR, 11);
        viewsWithIds.put(R.id.icon_three, 12);
        viewsWithIds.put(R.id.recycler_view, 13);

    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public FabDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: thirteen id-mapped views plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private FabDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, matching the empty switch in onFieldChange. R.id.WT_floating
        // (slot 1) becomes addButton, and R.id.WT_image1 (slot 2) becomes iconOne.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (MaterialCardView) bindings[5]
            , (MaterialCardView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[10]
            , (HorizontalScrollView) bindings[4]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            );
        // The root is the only view without an id entry. Its tag is cleared before setRootTag
        // attaches the binding to it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every pass, whatever the bits, just resets dirtyFlags to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
