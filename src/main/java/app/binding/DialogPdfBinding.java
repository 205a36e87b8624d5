/*
 * Resolves the close icon, file-name input and done button of the file-name dialog, plus its root,
 * into typed final fields. The public constructor has mapBindings fill a four-slot array, and the
 * private one casts the slots, tags the root and calls invalidateAll. A single dirty flag, guarded
 * by the object's lock, tracks whether a binding pass is due; executeBindings only clears it,
 * since no expressions exist.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of dialog_pdf.xml and the root.
 */
public class DialogPdfBinding extends ViewDataBinding {

    @NonNull
    public final ImageView close;
    @NonNull
    public final EditText edtFileName;
    @NonNull
    public final Button done;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers run from 1 to 3 because slot 0 holds the root. For example, edtFileName is slot
     * 2, so bindings[2] is cast to EditText; adding a view means adding an id here, raising the
     * slot count and casting the new index.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.close, 1);
        viewsWithIds.put(R.id.edtFileName, 2);
        viewsWithIds.put(R.id.done, 3);
    }
    /**
     * A nonzero value means a pass is pending; the constructor's invalidateAll soon sets it to
     * exactly 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public DialogPdfBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus 3 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private DialogPdfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.close = (ImageView) bindings[1];
        this.edtFileName = (EditText) bindings[2];
        this.done = (Button) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then binds this object to the root view for later
        // lookup.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it, so a call on another thread sees their latest value.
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
        // Called after the lock is released, so scheduling the pass never happens while this
        // object is held.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
