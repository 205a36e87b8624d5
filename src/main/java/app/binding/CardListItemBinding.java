/*
 * Data binding for a two-option chooser dialog: a title, two option rows each with a radio button
 * and label, and a cancel button, none bound to variables. The static id table tells mapBindings
 * which slot each view fills, and the private constructor casts those slots into the public
 * fields. The dirty-flag methods only track whether the rebind queued at construction has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanletec.bloodsugar.tracker.R;

/**
 * Binds no expressions; it resolves the views of dialog_setting_default.xml and the root.
 */
public class CardListItemBinding extends ViewDataBinding {

    /**
     * Public final views, so callers set texts, checks and listeners on them directly.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout firstOption;
    @NonNull
    public final RadioButton firstRadio;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final LinearLayout secondOption;
    @NonNull
    public final RadioButton secondRadio;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final Button cancelButton;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; the numbers must match the indices read
     * in the private constructor.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root, so ids start at 1.
        viewsWithIds.put(R.id.title_text, 1);
        viewsWithIds.put(R.id.first_option, 2);
        viewsWithIds.put(R.id.first_radio, 3);
        viewsWithIds.put(R.id.first_label, 4);
        viewsWithIds.put(R.id.second_option, 5);
        viewsWithIds.put(R.id.second_radio, 6);
        viewsWithIds.put(R.id.second_label, 7);
        viewsWithIds.put(R.id.cancel_button, 8);
    }
    /**
     * All bits set until invalidateAll narrows it to 1; executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public CardListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus 8 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private CardListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        this.titleText = (TextView) bindings[1];
        this.firstOption = (LinearLayout) bindings[2];
        this.firstRadio = (RadioButton) bindings[3];
        this.firstLabel = (TextView) bindings[4];
        this.secondOption = (LinearLayout) bindings[5];
        this.secondRadio = (RadioButton) bindings[6];
        this.secondLabel = (TextView) bindings[7];
        this.cancelButton = (Button) bindings[8];
        // Index 0 is the root view.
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
        // Schedules the pass that will call executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so changes never mark the binding dirty.
        return false;
    }
}
