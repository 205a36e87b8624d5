package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the user-profile dialog: label, name field, the spinner and its card, the two buttons.
 */
public abstract class SpinnerFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final CardView cardView;

    protected SpinnerFormBinding(Object bindingComponent, View root, int localFieldCount
        , TextView labelView
        , EditText inputField
        , CardView firstCard
        , Spinner spinner
        , CardView secondCard
        , CardView cardView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelView = labelView;
        this.inputField = inputField;
        this.firstCard = firstCard;
        this.spinner = spinner;
        this.secondCard = secondCard;
        this.cardView = cardView;
    }
}
