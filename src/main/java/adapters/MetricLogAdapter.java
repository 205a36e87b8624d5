/*
 * Lists BloodOxygenRecord entries in a RecyclerView whose rows come from a data-bound table
 * layout, and supports deleting one row or several. Each deletion goes to HealthDbHelper first and
 * then to the in-memory list, after which HistoryFragment2's shared empty view is shown or hidden.
 * Multi-selection runs through an ActionMode: a long press starts it, and selectionMode stays true
 * from onCreateActionMode to onDestroyActionMode. Taps during the mode toggle positions in
 * selectedPositions, and ending the mode clears them and rebinds every row.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import app.binding.TableBinding;
import app.bloodpressure.history.HistoryFragment2;
import app.callback.ConfirmCallback;
import app.db.HealthDbHelper;
import app.model.BloodOxygenRecord;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

public class MetricLogAdapter extends RecyclerView.Adapter<MetricLogAdapter.MetricViewHolder> {

    /**
     * Backing list held by reference; setItems swaps it and deletions remove from it.
     */
    private ArrayList<BloodOxygenRecord> items;
     Activity activity;
    HealthDbHelper dataStore;
    private OnItemActionListener listener;
    /**
     * Selected adapter positions, used to tint footerLayout; they are cleared after any deletion
     * because removals shift positions.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private boolean selectionMode = false;
    public ActionMode actionMode;
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            // The only action; onActionItemClicked treats a click on any item as delete.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(@NonNull ActionMode mode, MenuItem item) {
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Highest position first, so each removal leaves the indices still to be
                    // processed in place: [0, 5, 3] becomes [5, 3, 0].
                    Collections.sort(selectedPositions);
                    Collections.reverse(selectedPositions);
                    for (Integer position : selectedPositions) {
                        // The record id is read before its list entry is removed.
                        dataStore.deleteBloodOxygen(items.get(position).getId());
                        // The cast selects remove(int index) instead of remove(Object).
                        items.remove((int) position);
                    }
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    HistoryFragment2.emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                    // Finishing runs onDestroyActionMode, which ends selection mode and rebinds
                    // the rows.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    // Cancel ends the mode; the rebind that clears highlights happens in
                    // onDestroyActionMode.
                    mode.finish();
                    selectedPositions.clear();
                }
            },false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Single exit path for every way the mode can end.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };


    public MetricLogAdapter(Activity activity, ArrayList<BloodOxygenRecord> data, OnItemActionListener listener) {
        this.activity = activity;
        this.items = data;
        // Each adapter opens its own helper for deletions.
        dataStore = new HealthDbHelper(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MetricViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table, parent, false);
        return new MetricViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MetricViewHolder holder, int position) {
        BloodOxygenRecord entry = items.get(position);
        // labelText gets the date in the user's date format and totalLabel the time in the
        // 12/24-hour style.
        holder.binding.labelText.setText(BackupUtils.formatDate(entry.getTimestamp(),UserPrefs.getDateFormat(activity)));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UserPrefs.is24Hour(activity) ? "HH:mm" : "hh:mm a");
        String time = simpleDateFormat.format(entry.getTimestamp());
        holder.binding.totalLabel.setText(time);
        // A null or empty reading shows as "--", since TextUtils.isEmpty accepts null.
        holder.binding.valueText.setText(TextUtils.isEmpty(entry.getReading()) ? "--" : entry.getReading());
        // Two decimals plus a trailing percent sign, so 97.5 shows as "97.50 %"; String.format
        // uses the default locale, so the separator can be a comma.
        holder.binding.footerText.setText(String.format("%.2f", entry.getPercentage())+" %");

        // Hides secondRow when the note is empty; getNote must not return null.
        if (entry.getNote().isEmpty()) {
            holder.binding.secondRow.setVisibility(View.GONE);
        }else {
            holder.binding.secondRow.setVisibility(View.VISIBLE);
        }
        holder.binding.totalValue.setText(entry.getNote());
        // Both branches set the colour, so recycled rows do not keep a stale highlight.
        if (selectedPositions.contains(position))
            holder.binding.footerLayout.setBackgroundColor(activity.getResources().getColor(R.color.item_selected));
        else
            holder.binding.footerLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MetricViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding for the inflated R.layout.table row, created once in the constructor.
         */
        TableBinding binding;

        public MetricViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind needs the inflated view to come from a data-binding layout.
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // selectionMode and actionMode are set only in the callback's onCreateActionMode, and
                    // toggleSelection records positions only while selectionMode is true.
                    if (!selectionMode) {
                        AppCompatActivity activity = (AppCompatActivity) v.getContext();
                        activity.startSupportActionMode(actionModeCallback);
                    }
                    // Selects the long-pressed row with the same gesture that starts the mode.
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // While selecting, a tap toggles the row; otherwise the listener opens the
                    // record with action code 1.
                    if (selectionMode) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    }else {
                        listener.onItemAction(getAbsoluteAdapterPosition(),1);
                    }
                }
            });

            // iconImage opens the options menu with its view and delete actions.
            binding.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(activity, v);
                    MenuInflater inflater =popup.getMenuInflater();
                    inflater.inflate(R.menu.options, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.view:
                                    listener.onItemAction(getAbsoluteAdapterPosition(),1);
                                    return true;
                                case R.id.delete:
                                    ClearLogsDialog.show(activity, new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Database first, then the list, then a single-item
                                            // removal notice so only this row animates.
                                            dataStore.deleteBloodOxygen(items.get(getAbsoluteAdapterPosition()).getId());
                                            items.remove(getAbsoluteAdapterPosition());
                                            MetricViewHolder.this.getAdapter().notifyItemRemoved(getAbsoluteAdapterPosition());
                                            // Clears positions that may no longer match their
                                            // records after the removal.
                                            selectedPositions.clear();
                                            // Finishes an open selection mode; selectionMode shows
                                            // whether actionMode is still live.
                                            if (actionMode != null && selectionMode) {
                                                actionMode.finish();
                                            }
                                            HistoryFragment2.emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    },false);
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popup.show();
                }
            });

        }

        /**
         * Toggles the position, retitles the mode with the count, and finishes the mode when none
         * remain; it assumes an action mode has already been started.
         */
        public void toggleSelection(Integer position) {

            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    // With an Integer argument, remove(Object) drops the value, not the index:
                    // with [2, 6] selected, toggling 6 leaves [2].
                    selectedPositions.remove(position);
                }else {
                    selectedPositions.add(position);
                }
            }
            actionMode.setTitle(selectedPositions.size() + " Selected ");
            if (selectedPositions.size() <= 0 && actionMode != null) {
                actionMode.finish();
            }
            // Rebinds every row so the highlights match selectedPositions.
            notifyDataSetChanged();
        }

        /**
         * Named reference to the enclosing adapter for use inside anonymous listeners.
         */
        final MetricLogAdapter  getAdapter(){
            return MetricLogAdapter.this;
        }
    }
    /**
     * Replaces the backing list by reference and rebinds all rows.
     */
    public void setItems(ArrayList<BloodOxygenRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public ArrayList<BloodOxygenRecord> getItems() {
        return items;
    }

}
