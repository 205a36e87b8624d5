/*
 * Gives typed access to the eight views of a reading row that have ids, such as label, value, menu
 * icon, second row with its total, and footer. Unlike the dialog bindings, it declares no static
 * inflate. An instance exists only through a subclass constructor that passes in the views it has
 * already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a reading row: label and value, menu icon, the second row with its total, the footer.
 */
public abstract class TableBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final TextView totalLabel;
    @NonNull
    public final TextView totalValue;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;

    /**
     * The parameters map in order onto the fields. With five TextViews among them, passing them
     * out of order still compiles but shows the wrong text in the wrong place.
     */
    protected TableBinding(Object bindingComponent, View root, int localFieldCount
        , TextView labelText
        , TextView valueText
        , ImageView iconImage
        , LinearLayout secondRow
        , TextView totalLabel
        , TextView totalValue
        , LinearLayout footerLayout
        , TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.secondRow = secondRow;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
}
