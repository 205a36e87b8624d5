/*
 * Resolves the list screen's views and hands them to ListScreenBinding. The public constructor has
 * mapBindings fill eleven slots, the root plus ten ids. The private constructor casts slots 1 to
 * 10 in the base constructor's parameter order, keeps slot 0 as the root RelativeLayout, tags the
 * root and calls invalidateAll. From then on, the only state that changes is the dirty flag, set
 * by invalidateAll and cleared by executeBindings.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of fragment_body_temprature.xml and the root.
 */
public class ListScreenBindingImpl extends ListScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id's value is its slot index. For example, share_button is slot 2, passed second to the
     * base constructor, where it becomes shareButton; the slot count of 11 is the highest slot,
     * 10, plus one.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.add_button, 1);
        viewsWithIds.put(R.id.share_button, 2);
        viewsWithIds.put(R.id.close_button, 3);
        viewsWithIds.put(R.id.top_card, 4);
        viewsWithIds.put(R.id.title_text, 5);
        viewsWithIds.put(R.id.icon_left, 6);
        viewsWithIds.put(R.id.bottom_card, 7);
        viewsWithIds.put(R.id.subtitle_text, 8);
        viewsWithIds.put(R.id.icon_right, 9);
        viewsWithIds.put(R.id.item_list, 10);
    }
    /**
     * -1 is nonzero, so the binding counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public ListScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus 10 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four ImageViews (slots 2, 3, 6 and 9) and two CardViews (slots 4 and 7) share types, so
        // a misordered slot still compiles but binds the wrong view.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (CardView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (CardView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (RecyclerView) bindings[10]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Slot 0 is the root; its tag is cleared and setRootTag then links this binding to the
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
            // This read is guarded by the same lock as the writes in executeBindings and
            // invalidateAll.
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
        // Called outside the synchronized block after the flag is set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
