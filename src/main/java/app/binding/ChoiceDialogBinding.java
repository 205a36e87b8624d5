/*
 * Binding for a dialog holding a RecyclerView of choices and a cancel button, with no bound
 * expressions. mapBindings fills slot 1 with the list and slot 2 with the button from the id
 * table, and the private constructor casts them into public fields. The flag methods only track
 * the single rebind queued at construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of dialog_reminder.xml and the root.
 */
public class ChoiceDialogBinding extends ViewDataBinding {

    /**
     * No adapter or layout manager is set here; the caller must supply them.
     */
    @NonNull
    public final RecyclerView choiceList;
    @NonNull
    public final Button cancelButton;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Ids map to slots 1 and 2; slot 0 is the root.
        viewsWithIds.put(R.id.choice_list, 1);
        viewsWithIds.put(R.id.cancel_button, 2);
    }
    /**
     * -1 until the constructor's invalidateAll sets 1; executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ChoiceDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus 2 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ChoiceDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts follow the slot numbers in viewsWithIds.
        this.choiceList = (RecyclerView) bindings[1];
        this.cancelButton = (Button) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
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
