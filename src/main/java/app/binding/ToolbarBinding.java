package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the daily-reminder screen that the code binds: the list row and the banner container.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final LinearLayout bannerContainer;

    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout listContainer
        , LinearLayout bannerContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.listContainer = listContainer;
        this.bannerContainer = bannerContainer;
    }
}
