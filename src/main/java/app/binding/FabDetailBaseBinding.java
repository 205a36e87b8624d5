/*
 * Abstract base holding fourteen views of a screen with a floating action button, cards, icons, a
 * horizontal scroll view, a container, a recycler view and three labels. The constructor hands the
 * observable count to ViewDataBinding and stores each view once in a public final field, in
 * parameter order. A subclass must resolve every view first and pass them in exactly that order.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabDetailBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final MaterialCardView cardOne;
    @NonNull
    public final MaterialCardView cardTwo;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ImageView iconFive;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;

    /**
     * Several parameters share a type, such as the five ImageViews and the three TextViews. The
     * compiler cannot catch two swapped arguments of the same type, so callers must follow this
     * order exactly. labelThree is the one view here beyond the thirteen that FabListBinding and
     * FabScreenBinding hold.
     */
    protected FabDetailBaseBinding(Object bindingComponent, View root, int localFieldCount
        , FloatingActionButton addButton
        , ImageView iconOne
        , ImageView iconTwo
        , ImageView iconThree
        , MaterialCardView cardOne
        , MaterialCardView cardTwo
        , ImageView iconFour
        , ImageView iconFive
        , HorizontalScrollView scrollView
        , LinearLayout container
        , RecyclerView recyclerView
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.scrollView = scrollView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
