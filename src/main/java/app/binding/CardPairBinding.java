/*
 * Abstract base that holds five views of a card-pair layout as public final fields. They are
 * assigned once in the constructor from references a subclass resolves; CardListBinding supplies
 * them from its bindings array.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardPairBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CardView leftCard;
    @NonNull
    public final CardView rightCard;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * localFieldCount goes to ViewDataBinding, which sizes its observer slots from it;
     * CardListBinding passes 0.
     */
    protected CardPairBinding(Object bindingComponent, View root, int localFieldCount
        , CardView leftCard
        , CardView rightCard
        , LinearLayout container
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftCard = leftCard;
        this.rightCard = rightCard;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
