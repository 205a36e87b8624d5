/*
 * Holds the two filter cards of a list screen, each with a text and a trailing icon, as public
 * final fields. A subclass looks the views up and passes them in once through the protected
 * constructor, so the fields are fixed for the binding's lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the A1c list screen: the two filter cards (date range, search) with their texts and clear icons.
 */
public abstract class FabListScreenBinding extends ViewDataBinding {
    @NonNull
    public final CardView topCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconExtra;
    @NonNull
    public final CardView bottomCard;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconTrailing;

    protected FabListScreenBinding(Object bindingComponent, View root, int localFieldCount
        , CardView topCard
        , TextView titleText
        , ImageView iconExtra
        , CardView bottomCard
        , TextView subtitleText
        , ImageView iconTrailing
    ) {
        // localFieldCount is the number of observable fields the subclass tracks;
        // FabListScreenBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.topCard = topCard;
        this.titleText = titleText;
        this.iconExtra = iconExtra;
        this.bottomCard = bottomCard;
        this.subtitleText = subtitleText;
        this.iconTrailing = iconTrailing;
    }
}
