/*
 * Resolves a layout with two cards, a container and two text views into the fields of
 * CardPairBinding, and keeps the root LinearLayout itself. It binds no variables and registers no
 * observables, so executeBindings only clears the dirty flag that the constructor's invalidateAll
 * set.
 */
package app.binding;

import com.lanletec.bloodsugar.tracker.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardListBinding extends CardPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // R.id.card_subtitle_text takes slot 2 and R.id.card_title_text takes slot 3. The
        // constructor crosses them back, passing slot 3 as titleText and slot 2 as subtitleText.
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(R.id.card_subtitle_text, 2);
        viewsWithIds.put(R.id.card_title_text, 3);
        viewsWithIds.put(R.id.left_card, 4);
        viewsWithIds.put(R.id.right_card, 5);

    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CardListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root LinearLayout at 0 plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private CardListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has no cases and always returns
        // false.
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (CardView) bindings[5]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There are no expressions to evaluate, so a pass only resets the flag and hasPendingBindings
     * turns false afterward.
     */
    @Override
    protected void executeBindings() {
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
        switch (localFieldId) {
        }
        return false;
    }

}
