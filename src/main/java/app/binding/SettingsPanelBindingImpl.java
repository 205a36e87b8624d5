/*
 * Builds the filter dialog binding: mapBindings gathers the root and ten id-tagged views into
 * eleven slots. The private constructor passes slots 1 to 10, cast in order, to the
 * SettingsPanelBinding constructor and keeps slot 0 as the root LinearLayout. It then tags the
 * root and schedules a first pass with invalidateAll. Since no expressions exist, every pass only
 * clears the dirty flag, and hasPendingBindings reports whether the flag is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of filter_dialog.xml and the root.
 */
public class SettingsPanelBindingImpl extends SettingsPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots follow the base constructor's parameters. For example, end_date_text is slot 8, the
     * eighth view argument, which becomes endDateText.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.filter_type_spinner, 1);
        viewsWithIds.put(R.id.blood_sugar_filter_layout, 2);
        viewsWithIds.put(R.id.filter_period_spinner, 3);
        viewsWithIds.put(R.id.custom_date_layout, 4);
        viewsWithIds.put(R.id.start_date_view, 5);
        viewsWithIds.put(R.id.start_date_text, 6);
        viewsWithIds.put(R.id.end_date_view, 7);
        viewsWithIds.put(R.id.end_date_text, 8);
        viewsWithIds.put(R.id.reset_button, 9);
        viewsWithIds.put(R.id.apply_button, 10);
    }
    /**
     * Stays nonzero, and so pending, until executeBindings first runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public SettingsPanelBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus 10 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private SettingsPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four LinearLayouts (slots 2, 4, 5 and 7), two Spinners, two TextViews and two Buttons
        // share types, so a slot swapped within a type still compiles. Keep this order in step
        // with viewsWithIds.
        super(bindingComponent, root, 0
            , (Spinner) bindings[1]
            , (LinearLayout) bindings[2]
            , (Spinner) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[10]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so a pass only clears the flag.
        synchronized(this) {
            // The reset happens under the lock, so an invalidateAll on another thread cannot be
            // half-applied.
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
        // Requested after the lock is released, once the flag already reads 1.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No local fields were registered, so there is no field change to handle and false is
        // returned.
        return false;
    }
}
