package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A row of one text in a LinearLayout; ToolbarRowBinding binds item_group's views into it.
 */
public abstract class LinearTextBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;

    protected LinearTextBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout container
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }
}
