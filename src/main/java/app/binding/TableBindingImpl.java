/*
 * Resolves the eight row views and the root in one mapBindings pass and hands them to TableBinding
 * in slot order. No data expressions are bound, so the only state is one dirty bit: invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and field changes are ignored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of body_temp_item.xml and the root.
 */
public class TableBindingImpl extends TableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The value given for each id is its index in the bindings array. For example,
     * R.id.total_value maps to 6, so bindings[6] is cast to TextView and becomes totalValue. Index
     * 0 stays reserved for the root layout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.label_text, 1);
        viewsWithIds.put(R.id.value_text, 2);
        viewsWithIds.put(R.id.icon_image, 3);
        viewsWithIds.put(R.id.second_row, 4);
        viewsWithIds.put(R.id.total_label, 5);
        viewsWithIds.put(R.id.total_value, 6);
        viewsWithIds.put(R.id.footer_layout, 7);
        viewsWithIds.put(R.id.footer_text, 8);
    }
    /**
     * Every bit is set at first, then reduced to 0x1 by the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public TableBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus 8 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    /**
     * Two slots, 4 and 7, are LinearLayouts and the rest are TextViews or an ImageView. A layout
     * change that alters any of these types must change the matching cast too.
     */
    private TableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag. setRootTag then records this binding on the root view.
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
        // Returns false because the row has no observable fields that could trigger a rebind.
        return false;
    }
}
