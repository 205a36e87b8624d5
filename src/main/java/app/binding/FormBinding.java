/*
 * Resolves the reminder form's views into public final fields: two input fields, a spinner, three
 * cards and a row of buttons. mapBindings gathers the root and seven id-tagged views into an
 * eight-slot array, and the private constructor casts each slot to its field before tagging the
 * root. Since no expressions exist, the dirty flag only records whether a pass is due;
 * invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of bloodsugar_reminder.xml and the root.
 */
public class FormBinding extends ViewDataBinding {

    @NonNull
    public final CardView headerCard;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final Spinner categorySpinner;
    @NonNull
    public final CardView summaryCard;
    @NonNull
    public final CardView detailCard;
    @NonNull
    public final LinearLayout buttonRow;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id's value is its slot in the bindings array. For example, category_spinner goes to
     * slot 4, which the constructor casts to Spinner; slot 0 stays reserved for the root.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.header_card, 1);
        viewsWithIds.put(R.id.name_input, 2);
        viewsWithIds.put(R.id.amount_input, 3);
        viewsWithIds.put(R.id.category_spinner, 4);
        viewsWithIds.put(R.id.summary_card, 5);
        viewsWithIds.put(R.id.detail_card, 6);
        viewsWithIds.put(R.id.button_row, 7);
    }
    /**
     * Starts nonzero so that a pass counts as pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus 7 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields are assigned by slot index, and the public constructor must have asked
        // mapBindings for at least eight slots for index 7 to exist.
        this.headerCard = (CardView) bindings[1];
        this.nameInput = (EditText) bindings[2];
        this.amountInput = (EditText) bindings[3];
        this.categorySpinner = (Spinner) bindings[4];
        this.summaryCard = (CardView) bindings[5];
        this.detailCard = (CardView) bindings[6];
        // buttonRow and rootLayout are both LinearLayouts, so a wrong slot number here would still
        // cast without error.
        this.buttonRow = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root layout, then binds this object to root through setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so a pass only clears the flag.
        synchronized(this) {
            // Resets under the lock so that a concurrent invalidateAll either lands before this
            // write, and is cleared, or after it, and stays pending.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, whether the initial -1 or the 1 from invalidateAll, counts as
            // pending.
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
        // Made after the synchronized block ends.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With zero local fields registered, there is no observed field whose change could require
        // a rebind.
        return false;
    }
}
