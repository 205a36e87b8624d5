/*
 * Lists EstimateRecord rows, each showing a title and value, with a multi-select delete mode
 * driven by a support ActionMode. A long press starts the mode when none is active, and
 * onCreateActionMode stores it and turns selectionMode on. While selectionMode is on, taps toggle
 * row positions in selectedPositions and selected rows get the selected colour on bind; otherwise
 * a tap goes to the listener with action code 1. The DELETE action asks for confirmation in an
 * AlertDialog, then deletes each selected record through HealthDbHelper and removes it from the
 * list. When the mode ends, either by the user or because the last row was deselected, selection
 * state is cleared and every row is redrawn.
 */
package adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;
import java.util.Collections;

import app.db.HealthDbHelper;
import app.model.EstimateRecord;
import app.time.OnItemActionListener;

public class SelectableListAdapter extends RecyclerView.Adapter<SelectableListAdapter.SelectableViewHolder> {

    Context context;
    HealthDbHelper database;
    private ArrayList<EstimateRecord> items;
    /**
     * Adapter positions of selected rows, stored as Integer objects so that removal matches them
     * by value.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private OnItemActionListener listener;
    private boolean selectionMode = false;

    public ActionMode actionMode;
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            SelectableListAdapter.this.actionMode = actionMode;
            selectionMode = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu is unchanged; its single item was added
            // once in onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
            {

                // which is the id of the button pressed; -1 is DialogInterface.BUTTON_POSITIVE.
                // The No button returns early without finishing the mode, so the selection stays
                // in place for another try.
                public void onClick(DialogInterface dialog, int which)
                {
                    // Only the positive button deletes
                    if (which != -1) {
                        return;
                    }
                    // Remove from the highest position down so indices stay valid
                    Collections.sort(selectedPositions);
                    // For selections [1, 4, 2] the loop visits 4, 2, 1; deleting index 1 first
                    // would move the rows at 2 and 4 down to 1 and 3.
                    Collections.reverse(selectedPositions);
                    for (int pos : selectedPositions) {
                        // The record's id is read before the list entry at the same index is
                        // removed.
                        database.deleteEstimate(((EstimateRecord)SelectableListAdapter.this.items.get(pos)).getId());
                        SelectableListAdapter.this.items.remove(pos);
                    }
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    // Finishing the mode after the data change triggers onDestroyActionMode, which
                    // turns selectionMode off.
                    actionMode.finish();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Alert Dialog");
            builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).show();

            return true;
        }
    };

    public SelectableListAdapter(Context context, ArrayList<EstimateRecord> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.database = new HealthDbHelper(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kms_row, parent, false);
        return new SelectableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableViewHolder holder, int position) {

        EstimateRecord item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // The value is shown with String.valueOf formatting and no unit or rounding.
        holder.valueView.setText(String.valueOf(item.getValue()));

        if (selectedPositions.contains(position)) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.selected_state_color));
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder
    {

        LinearLayout container;
        TextView titleView;
        TextView valueView;

        public SelectableViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.card_row);
            titleView = itemView.findViewById(R.id.hero_title);
            valueView = itemView.findViewById(R.id.history_value);

            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v) {
                    // When no mode is running, startSupportActionMode creates one through
                    // actionCallback, which sets selectionMode, and toggleSelection then records
                    // this row. Returning true consumes the long press.
                    if (!selectionMode)
                        ((AppCompatActivity) v.getContext())
                                .startSupportActionMode(actionCallback);
                    toggleSelection(getAdapterPosition());
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(getAdapterPosition());
                    } else {
                        listener.onItemAction(getAdapterPosition(), 1);
                    }
                }
            });
        }

        /**
         * Because position is an Integer object, selectedPositions.remove resolves to
         * ArrayList.remove(Object) and removes that value, not the element at that index: with
         * selection [3, 0], deselecting 0 leaves [3]. Outside selection mode the list is left
         * unchanged. When the selection becomes empty the mode is finished, and
         * onDestroyActionMode then clears selectionMode.
         */
        public void toggleSelection(Integer position)
        {
            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }

            if (selectedPositions.size() <= 0) {
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
            notifyDataSetChanged();
        }
    }
}
