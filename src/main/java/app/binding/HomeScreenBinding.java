/*
 * Holds a tracker list screen's views as public final fields: the add button, filter and sort
 * icons, the date-range and search filter rows with their texts and clear icons, and the list. A
 * subclass looks the views up once and passes them through the protected constructor. The fields
 * cannot be reassigned afterwards, so a binding's views stay the same for its lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of a tracker list screen: add button, filter and sort icons, the date and search filter rows, the list.
 */
public abstract class HomeScreenBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final ImageView filterButton;
    @NonNull
    public final ImageView sortButton;
    @NonNull
    public final LinearLayout dateFilterLayout;
    @NonNull
    public final TextView dateRangeText;
    @NonNull
    public final ImageView clearDateFilterButton;
    @NonNull
    public final LinearLayout searchFilterLayout;
    @NonNull
    public final TextView searchFilterText;
    @NonNull
    public final ImageView clearSearchFilterButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order defines the slot order that HomeScreenBindingImpl casts into, so
     * reordering these parameters means reordering its casts too.
     */
    protected HomeScreenBinding(Object bindingComponent, View root, int localFieldCount
        , FloatingActionButton addButton
        , ImageView filterButton
        , ImageView sortButton
        , LinearLayout dateFilterLayout
        , TextView dateRangeText
        , ImageView clearDateFilterButton
        , LinearLayout searchFilterLayout
        , TextView searchFilterText
        , ImageView clearSearchFilterButton
        , RecyclerView recyclerView
    ) {
        // localFieldCount is how many observable fields the subclass tracks; HomeScreenBindingImpl
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.filterButton = filterButton;
        this.sortButton = sortButton;
        this.dateFilterLayout = dateFilterLayout;
        this.dateRangeText = dateRangeText;
        this.clearDateFilterButton = clearDateFilterButton;
        this.searchFilterLayout = searchFilterLayout;
        this.searchFilterText = searchFilterText;
        this.clearSearchFilterButton = clearSearchFilterButton;
        this.recyclerView = recyclerView;
    }
}
