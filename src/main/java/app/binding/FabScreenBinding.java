/*
 * Abstract base with the same thirteen view fields and constructor shape as FabListBinding;
 * FabListItemBinding fills it from its bindings array. The constructor passes the observable count
 * up to ViewDataBinding before storing the views, and each field is assigned exactly once.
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

/**
 * The fields are public and final: callers read them directly, and they are never reassigned after
 * construction.
 */
public abstract class FabScreenBinding extends ViewDataBinding {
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

    /**
     * Arguments are matched by position. The five ImageView and two TextView parameters sit among
     * others of the same type, so callers must keep this exact order or views end up in the wrong
     * fields.
     */
    protected FabScreenBinding(Object bindingComponent, View root, int localFieldCount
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
    }
}
