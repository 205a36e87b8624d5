package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the version dialog: its text and the card that closes it.
 */
public abstract class SimpleItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CardView cardView;

    protected SimpleItemBinding(Object bindingComponent, View root, int localFieldCount
        , TextView subtitleText
        , CardView cardView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleText = subtitleText;
        this.cardView = cardView;
    }
}
