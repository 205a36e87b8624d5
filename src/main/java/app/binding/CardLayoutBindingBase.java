/*
 * Holds the five views of the card layout as public final fields, each set once from the
 * constructor argument in the same position, with no checks. The subclass therefore decides which
 * view fills each field. summaryCard is typed as a plain CardView, while the other three cards are
 * MaterialCardViews.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardLayoutBindingBase extends ViewDataBinding {

    public final CardView summaryCard;
    public final MaterialCardView bloodSugarCard;
    public final MaterialCardView insightCard;
    public final TextView emptyStateText;
    public final MaterialCardView actionCard;

    protected CardLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            CardView summaryCard, MaterialCardView bloodSugarCard, MaterialCardView insightCard,
            TextView emptyStateText, MaterialCardView actionCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summaryCard = summaryCard;
        this.bloodSugarCard = bloodSugarCard;
        this.insightCard = insightCard;
        this.emptyStateText = emptyStateText;
        this.actionCard = actionCard;
    }
}
