/*
 * Builds the list-screen binding from an inflated layout. mapBindings collects the root and ten
 * id-tagged views into eleven slots, and the private constructor hands slots 1 to 10, cast in
 * parameter order, to the HomeScreenBinding constructor. It then keeps slot 0 as the root
 * RelativeLayout and calls invalidateAll to schedule the first pass. Because nothing is bound,
 * each later pass only clears the dirty flag, which hasPendingBindings reads under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of fragment_blood_oxygen.xml and the root.
 */
public class HomeScreenBindingImpl extends HomeScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ten ids map to slots 1 to 10, matching the base constructor's parameters. For example,
     * clear_date_filter_button is slot 6, the sixth view argument, which becomes
     * clearDateFilterButton.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.add_button, 1);
        viewsWithIds.put(R.id.filter_button, 2);
        viewsWithIds.put(R.id.sort_button, 3);
        viewsWithIds.put(R.id.date_filter_layout, 4);
        viewsWithIds.put(R.id.date_range_text, 5);
        viewsWithIds.put(R.id.clear_date_filter_button, 6);
        viewsWithIds.put(R.id.search_filter_layout, 7);
        viewsWithIds.put(R.id.search_filter_text, 8);
        viewsWithIds.put(R.id.clear_search_filter_button, 9);
        viewsWithIds.put(R.id.recycler_view, 10);
    }
    /**
     * -1 is nonzero, so the binding reports pending work from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public HomeScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus 10 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private HomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several arguments share a type: three ImageViews in slots 2, 3 and 6, and two
        // LinearLayouts in slots 4 and 7. Swapping slots of the same type compiles but binds the
        // wrong view, so keep the order in step with viewsWithIds.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (RecyclerView) bindings[10]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root RelativeLayout's tag, then setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so a pass only clears the flag.
        synchronized(this) {
            // Sets the flag to 0 under the lock, so hasPendingBindings returns false until the
            // next invalidateAll.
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
        // Requested after the flag is set to 1, so a pass started by this request finds the flag
        // already set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The super call registers 0 local fields, so no field change ever reaches this method.
        return false;
    }
}
