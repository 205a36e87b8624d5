/*
 * Holds a list screen's views as public final fields: the add button, two header icons, two filter
 * cards each with a text and icon, and the item list. A subclass supplies the views once through
 * the protected constructor, and the fields stay fixed after that.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the body-temperature list screen: add button, filter and sort icons, the two filter cards, the list.
 */
public abstract class ListScreenBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final CardView topCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final CardView bottomCard;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final RecyclerView itemList;

    /**
     * Parameter order sets the slot order that ListScreenBindingImpl casts into. For example,
     * itemList is the tenth view parameter, so it comes from slot 10.
     */
    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount
        , FloatingActionButton addButton
        , ImageView shareButton
        , ImageView closeButton
        , CardView topCard
        , TextView titleText
        , ImageView iconLeft
        , CardView bottomCard
        , TextView subtitleText
        , ImageView iconRight
        , RecyclerView itemList
    ) {
        // ListScreenBindingImpl passes 0 here, so no observable fields are tracked for this
        // screen.
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.shareButton = shareButton;
        this.closeButton = closeButton;
        this.topCard = topCard;
        this.titleText = titleText;
        this.iconLeft = iconLeft;
        this.bottomCard = bottomCard;
        this.subtitleText = subtitleText;
        this.iconRight = iconRight;
        this.itemList = itemList;
    }
}
