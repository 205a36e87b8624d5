/*
 * Concrete binding for the filter dialog layout, supplying the views that DateRangeDialogBinding
 * declares. Its id table puts the seven views in slots 1 to 7, and the private constructor casts
 * them and passes them up in the base class's parameter order while keeping the root from slot 0.
 * With no variables, a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of dialog_filter.xml and the root.
 */
public class DialogFilterBinding extends DateRangeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot order matches the cast order in the private constructor and the parameter order of
        // DateRangeDialogBinding.
        viewsWithIds.put(R.id.start_date_button, 1);
        viewsWithIds.put(R.id.start_date_text, 2);
        viewsWithIds.put(R.id.end_date_button, 3);
        viewsWithIds.put(R.id.end_date_text, 4);
        viewsWithIds.put(R.id.search_input, 5);
        viewsWithIds.put(R.id.reset_button, 6);
        viewsWithIds.put(R.id.apply_button, 7);
    }
    /**
     * -1 until invalidateAll sets 1; zero means no rebind is pending.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public DialogFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus 7 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private DialogFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go up in the base constructor's parameter order; swapping two would put views
        // in the wrong fields or fail a cast.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for binding.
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
        // Always false, as no fields are observed.
        return false;
    }
}
