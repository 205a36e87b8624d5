/*
 * Shows weight records in a RecyclerView and lets the user edit or delete them. Rows are bound
 * from the shared items list, which the adapter changes in place on delete, alongside a
 * HealthDbHelper delete by record id. A tap goes to the OnItemActionListener with code 1 unless
 * selection mode is on. A long press starts the contextual action mode, whose callback owns the
 * selectionMode flag and the selectedPositions list. After a delete, the static emptyView of
 * WeightListFragment is shown or hidden from the remaining item count.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import app.bloodpressure.history.WeightListFragment;
import app.callback.ConfirmCallback;
import app.db.HealthDbHelper;
import app.model.WeightRecord;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;
import helpers.ActivityLifecycleHelper;

/**
 * Adapter for weight rows, shown in kg or lb as UserPrefs.isKgCalculation says. Each row has a
 * popup menu for edit and delete, and a long press starts a multi-select delete through a
 * contextual action mode. Deletes go to the database and to the list passed in.
 */
public class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.WeightViewHolder> {
    /**
     * Used for preferences, resources, dialogs and popup menus; the constructor also builds the
     * database helper from it.
     */
    Activity activity;
    /**
     * Created once per adapter; every delete goes through it by record id.
     */
    HealthDbHelper database;
    /**
     * The same list object the caller passed, kept without copying, so removals made here are seen
     * by whoever else holds it; setItems swaps in another list.
     */
    private ArrayList<WeightRecord> items;
    /**
     * Gets (position, 1) both for a tap outside selection mode and for the popup's edit item.
     */
    private OnItemActionListener listener;
    /**
     * Adapter positions, not ids. They are cleared whenever the action mode ends.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; it decides whether a tap opens the
     * record or toggles its selection.
     */
    private boolean selectionMode = false;
    /**
     * Set in onCreateActionMode and read by toggleSelection and the popup delete;
     * onDestroyActionMode does not reset it.
     */
    public ActionMode actionMode;

    /**
     * Drives the multi-select delete: creating the mode adds a single DELETE item, clicking it
     * asks for confirmation, and destroying the mode resets the selection.
     */
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            // Added with only a title, so no item id is checked later; onActionItemClicked treats
            // any click as delete.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed on refresh.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The deletion waits for the dialog, and the mode stays open until the user confirms
            // or cancels.
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Remove from the highest position down so indices stay valid
                    Collections.sort(selectedPositions);
                    // Example: selections [1, 4, 2] become [4, 2, 1]; removing index 4 first
                    // leaves indices 2 and 1 still pointing at the records the user picked.
                    Collections.reverse(selectedPositions);
                    for (Integer pos : selectedPositions) {
                        database.deleteWeight(items.get(pos).getId());
                        // The cast to int picks remove(int index); remove(Integer) would search
                        // for an equal element instead.
                        items.remove((int) pos);
                    }
                    selectedPositions.clear();
                    // A full refresh, because several rows at unrelated positions went away at
                    // once.
                    notifyDataSetChanged();
                    WeightListFragment.emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                    // Finishing the mode calls onDestroyActionMode, which resets selectionMode and
                    // the selection.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    mode.finish();
                    selectedPositions.clear();
                }
            }, false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on confirm, on cancel and when the user closes the mode, so selection state is
            // reset in one place.
            selectionMode = false;
            selectedPositions.clear();
            // Redraws so highlighted rows lose the selected color.
            notifyDataSetChanged();
        }
    };

    public WeightAdapter(Activity activity, ArrayList<WeightRecord> items, OnItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.database = new HealthDbHelper(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public WeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_row, parent, false);
        return new WeightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeightViewHolder holder, int position) {
        WeightRecord weight = items.get(position);
        // Both values are stored; the preference only picks which one is shown.
        if (UserPrefs.isKgCalculation(activity)) {
            holder.valueView.setText(String.valueOf(ActivityLifecycleHelper.formatValue(weight.getWeightKg())));
            holder.unitView.setText("kg");
        } else {
            holder.valueView.setText(String.valueOf(ActivityLifecycleHelper.formatValue(weight.getWeightLb())));
            holder.unitView.setText("lb");
        }
        holder.dateView.setText(BackupUtils.formatDate(weight.getDateTime(), UserPrefs.getDateFormat(activity)));
        // The date uses the user's chosen date format; the time is 24-hour HH:mm or 12-hour hh:mm
        // with AM/PM, e.g. 14:05 versus 02:05 PM.
        holder.timeView.setText(new SimpleDateFormat(UserPrefs.is24Hour(activity) ? "HH:mm" : "hh:mm a").format(weight.getDateTime()));
        // An empty note or tag list shows "--".
        holder.noteView.setText(weight.getNotes().isEmpty() ? "--" : weight.getNotes());
        holder.tagView.setText(weight.getTags().isEmpty() ? "--" : weight.getTags());
        // selectedPositions holds boxed positions and contains compares them by value; the
        // highlight follows the position, not the record.
        if (selectedPositions.contains(position)) {
            holder.container.setBackgroundColor(activity.getResources().getColor(R.color.selected_state_color));
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list itself, so changes made through it affect the adapter.
     */
    public ArrayList<WeightRecord> getItems() {
        return items;
    }

    public void setItems(ArrayList<WeightRecord> items) {
        // The whole list is redrawn, since the new list may differ in any row.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so its listeners can reach the adapter's items, selection state and
     * action callback.
     */
    public class WeightViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView valueView, unitView, dateView, timeView, noteView, tagView;
        ImageView menuButton;

        public WeightViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.row_container);
            valueView = itemView.findViewById(R.id.weight_value);
            unitView = itemView.findViewById(R.id.weight_unit_text);
            dateView = itemView.findViewById(R.id.date_time);
            timeView = itemView.findViewById(R.id.time);
            noteView = itemView.findViewById(R.id.note_text);
            tagView = itemView.findViewById(R.id.tag_text);
            menuButton = itemView.findViewById(R.id.more_options);

            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // startSupportActionMode needs an AppCompatActivity context;
                    // onCreateActionMode runs within that call, so actionMode and selectionMode
                    // are set before toggleSelection reads them.
                    if (!selectionMode)
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionCallback);
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            // In selection mode a tap only toggles the row; otherwise it is reported as action 1,
            // the same code the popup's edit item sends.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    } else {
                        listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built on each press and anchored to the pressed view.
                    PopupMenu popup = new PopupMenu(activity, view);
                    popup.getMenuInflater().inflate(R.menu.pop_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.action_delete) {
                                ClearLogsDialog.show(activity, new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // The database row is deleted before the list entry, so
                                        // the record id is read while the item is still in the
                                        // list.
                                        database.deleteWeight(items.get(getAbsoluteAdapterPosition()).getId());
                                        items.remove(getAbsoluteAdapterPosition());
                                        notifyItemRemoved(getAbsoluteAdapterPosition());
                                        // Any multi-select in progress is dropped, since positions
                                        // after the removed row have shifted.
                                        selectedPositions.clear();
                                        if (actionMode != null && selectionMode) {
                                            actionMode.finish();
                                        }
                                        // Shows the empty view once the last record is gone.
                                        WeightListFragment.emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, false);
                                return true;
                            } else if (itemId == R.id.action_edit) {
                                listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                                return true;
                            }
                            // Menu items other than delete and edit are not handled here.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * position is boxed, so remove drops that value rather than the element at that index. An
         * empty selection ends the mode.
         */
        public void toggleSelection(Integer position) {
            // Outside selection mode the selection is left unchanged, but the title update and
            // empty check below still run.
            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }
            // Two selected rows, for example, give the title "2 Selected".
            actionMode.setTitle(selectedPositions.size() + " Selected");
            // Toggling off the last selected row ends the mode, which in turn clears the adapter
            // state through onDestroyActionMode.
            if (selectedPositions.size() <= 0 && actionMode != null) {
                actionMode.finish();
            }
            notifyDataSetChanged();
        }
    }
}
