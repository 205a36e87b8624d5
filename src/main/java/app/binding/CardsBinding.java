/*
 * Abstract binding base for a dialog with a backup card, a restore card and a cancel button;
 * CardsBindingImpl fills these by passing the mapped views up through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the backup/restore chooser dialog.
 */
public abstract class CardsBinding extends ViewDataBinding {
    @NonNull
    public final CardView backupCard;
    @NonNull
    public final CardView restoreCard;
    @NonNull
    public final Button cancelButton;

    protected CardsBinding(Object bindingComponent, View root, int localFieldCount
        , CardView backupCard
        , CardView restoreCard
        , Button cancelButton
    ) {
        // localFieldCount is the number of observable fields tracked; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.backupCard = backupCard;
        this.restoreCard = restoreCard;
        this.cancelButton = cancelButton;
    }
}
