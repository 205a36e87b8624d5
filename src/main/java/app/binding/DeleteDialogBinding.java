/*
 * Binding for a confirmation dialog with title, header and message texts and cancel and confirm
 * buttons, none tied to variables. The id table assigns slots 1 to 5, and the private constructor
 * casts those into the public fields and clears the root's tag. The dirty-flag methods report only
 * whether the rebind queued at construction has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of dialog_delete.xml and the root.
 */
public class DeleteDialogBinding extends ViewDataBinding {

    /**
     * Fields are set once here; callers change texts and listeners on the views themselves.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot numbers pair with the bindings indices read in the private constructor; slot 0 is
        // the root.
        viewsWithIds.put(R.id.title_text, 1);
        viewsWithIds.put(R.id.header_text, 2);
        viewsWithIds.put(R.id.message_text, 3);
        viewsWithIds.put(R.id.cancel_button, 4);
        viewsWithIds.put(R.id.confirm_button, 5);
    }
    /**
     * -1 until the constructor's invalidateAll sets 1; executeBindings sets 0.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public DeleteDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus 5 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private DeleteDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, since nothing is bound.
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.headerText = (TextView) bindings[2];
        this.messageText = (TextView) bindings[3];
        this.cancelButton = (Button) bindings[4];
        // bindings[5] is confirm_button, per the id table.
        this.confirmButton = (Button) bindings[5];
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
        // Schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
