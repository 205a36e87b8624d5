/*
 * Shows A1cRecord entries in a RecyclerView and lets the user open one row, delete one row, or
 * select several rows and delete them together. Each deletion removes the record from
 * HealthDbHelper first and then from the in-memory list, and then shows or hides A1cListFragment's
 * shared empty view. Multi-selection runs through an ActionMode: a long press starts it through
 * actionModeCallback, whose onCreateActionMode turns selectionMode on. While it is on, taps toggle
 * positions in selectedPositions and bound rows are tinted. Ending the mode clears the positions
 * and rebinds every row.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

import app.bloodpressure.history.A1cListFragment;
import app.callback.ConfirmCallback;
import app.db.HealthDbHelper;
import app.model.A1cRecord;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;
import helpers.ActivityLifecycleHelper;

public class GlucoseLogAdapter extends RecyclerView.Adapter<GlucoseLogAdapter.GlucoseViewHolder> {

    /**
     * Backing list held by reference: setItems replaces it, and deletions remove from it directly,
     * so getItems returns the list as it stands after those removals.
     */
    private ArrayList<A1cRecord> items;
     Activity activity;
    HealthDbHelper dataStore;
    private OnItemActionListener listener;
    /**
     * Adapter positions of the selected rows, not record ids, so they stay valid only until the
     * list changes; this is why every deletion path clears the list.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * True from onCreateActionMode until onDestroyActionMode; it decides whether a tap toggles
     * selection or opens the record.
     */
    private boolean selectionMode = false;
    /**
     * Assigned when the action mode is created and kept after the mode finishes, so code that
     * finishes it also checks selectionMode.
     */
    public ActionMode actionMode;
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;

            // The only action item; onActionItemClicked does not check which item was clicked and
            // treats any click as delete.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells ActionMode the menu was not changed, so it is not refreshed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(@NonNull ActionMode mode, MenuItem item) {
            // Deletion waits for the user's answer in ClearLogsDialog; the action mode stays open
            // until either callback finishes it.
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Sorting and then reversing deletes from the highest position down, so each
                    // removal leaves the smaller indices in place: [1, 4, 2] becomes [4, 2, 1].
                    Collections.sort(selectedPositions);
                    Collections.reverse(selectedPositions);
                    for (Integer position : selectedPositions) {
                        // The database row is deleted while items.get(position) still refers to
                        // the record that is about to be removed.
                        dataStore.deleteA1c(items.get(position).getId());
                        // The int cast selects ArrayList.remove(int index); passing the Integer
                        // would call remove(Object) and search for an equal element instead.
                        items.remove((int) position);
                    }
                    selectedPositions.clear();
                    // Removals at scattered positions are reported as one full rebind rather than
                    // one notice per item.
                    notifyDataSetChanged();
                    A1cListFragment.emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                    // Finishing the mode runs onDestroyActionMode, which resets selectionMode.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    // Cancelling ends the mode and drops the selection without touching the list
                    // or the database.
                    mode.finish();
                    selectedPositions.clear();
                    notifyDataSetChanged();
                }
            },false);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends (confirm, cancel, back, or an emptied selection), so this
            // is the one place that leaves selection mode and clears every highlight.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };


    /**
     * Keeps the given list by reference and opens its own HealthDbHelper on the activity for
     * deletions.
     */
    public GlucoseLogAdapter(Activity activity, ArrayList<A1cRecord> data, OnItemActionListener listener) {
        this.activity = activity;
        this.items = data;
        dataStore = new HealthDbHelper(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public GlucoseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.glucose_item_list, parent, false);
        return new GlucoseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GlucoseViewHolder holder, int position) {
        A1cRecord record = items.get(position);
        // Each value goes through toString and then parseFloat before formatting, so a getter that
        // returns non-numeric text throws NumberFormatException here.
        holder.valueText.setText(ActivityLifecycleHelper.formatValue(Float.parseFloat(record.getValue().toString())));
        // The unit preference picks the second reading: the mg/dL value when isStandardCalculation
        // is false, and the mmol/L value otherwise, each with its matching unit label.
        if (!UserPrefs.isStandardCalculation(activity)) {
            holder.mgdlText.setText(ActivityLifecycleHelper.formatValue(Float.parseFloat(record.getMgdl().toString())));
            holder.unitLabel.setText("mg/dL");
        } else {
            holder.mgdlText.setText(ActivityLifecycleHelper.formatValue(Float.parseFloat(record.getMmol().toString())));
            holder.unitLabel.setText("mmol/L");
        }
        holder.dateText.setText(BackupUtils.formatDate(record.getTimestamp(),UserPrefs.getDateFormat(activity)));
        // A new formatter on each bind follows the 12/24-hour preference; a timestamp at 14:05
        // shows as "14:05" or as "02:05 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UserPrefs.is24Hour(activity) ? "HH:mm" : "hh:mm a");
        String time = simpleDateFormat.format(record.getTimestamp());
        holder.timeText.setText(time);
        holder.noteText.setText(record.getNote());
        // Hides the note row when the note is empty; getNote must not return null, or isEmpty
        // throws.
        if (record.getNote().isEmpty()) {
            holder.noteLayout.setVisibility(View.GONE);
        } else {
            holder.noteLayout.setVisibility(View.VISIBLE);
        }
        // Rows are recycled, so both branches set the background; without that, a reused row could
        // keep the highlight of an earlier position.
        if (selectedPositions.contains(position))
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.item_selected));
        else
            holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, non-static class, so its listeners reach the adapter's list, selection state and
     * action mode directly.
     */
    public class GlucoseViewHolder extends RecyclerView.ViewHolder {
         LinearLayout rowLayout;
         LinearLayout noteLayout;
         TextView valueText;
         TextView secondaryValueText;
         TextView mgdlText;
         TextView unitLabel;
         TextView dateText;
         TextView timeText;
         TextView noteText;
         ImageView menuButton;

        public GlucoseViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.rowLayout);
            noteLayout = itemView.findViewById(R.id.noteLayout);
            valueText = itemView.findViewById(R.id.glucoseValueText);
            secondaryValueText = itemView.findViewById(R.id.glucoseSecondaryText);
            mgdlText = itemView.findViewById(R.id.glucoseMgdlText);
            unitLabel = itemView.findViewById(R.id.glucoseUnitLabel);
            dateText = itemView.findViewById(R.id.glucoseDateText);
            timeText = itemView.findViewById(R.id.glucoseTimeText);
            noteText = itemView.findViewById(R.id.noteText);
            noteText = itemView.findViewById(R.id.noteText);
            menuButton = itemView.findViewById(R.id.menuButton);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // selectionMode and actionMode are set only in the callback's onCreateActionMode, and
                    // toggleSelection records positions only while selectionMode is true.
                    if (!selectionMode) {
                        AppCompatActivity activity = (AppCompatActivity) v.getContext();
                        activity.startSupportActionMode(actionModeCallback);
                    }
                    // A long press while already in selection mode toggles the row, just as a tap
                    // does.
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's overflow button opens the options menu with its view and delete
                    // actions.
                    PopupMenu popup = new PopupMenu(activity, v);
                    MenuInflater inflater =popup.getMenuInflater();
                    inflater.inflate(R.menu.options, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.view:
                                    // The listener gets the row's current adapter position and the
                                    // same action code that a row tap sends.
                                    listener.onItemAction(GlucoseViewHolder.this.getAbsoluteAdapterPosition(),1);
                                    return true;
                                case R.id.delete:
                                    ClearLogsDialog.show(activity, new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // Deletes from the database, then from the list, then
                                            // reports a single-item removal so the RecyclerView
                                            // animates only this row.
                                            dataStore.deleteA1c(items.get(GlucoseViewHolder.this.getAbsoluteAdapterPosition()).getId());
                                            items.remove(GlucoseViewHolder.this.getAbsoluteAdapterPosition());
                                            GlucoseViewHolder.this.getAdapter().notifyItemRemoved(GlucoseViewHolder.this.getAbsoluteAdapterPosition());
                                            // Any multi-selection is dropped because its stored
                                            // positions may now point at different records.
                                            selectedPositions.clear();
                                            // Ends an open selection mode too; selectionMode shows
                                            // whether actionMode is still live.
                                            if (actionMode != null && selectionMode) {
                                                actionMode.finish();
                                            }
                                            A1cListFragment.emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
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

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // During selection mode a tap toggles the row; otherwise it opens the record
                    // through the listener.
                    if (selectionMode) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    }else {
                        listener.onItemAction(getAbsoluteAdapterPosition(),1);
                    }
                }
            });
        }

        /**
         * Adds the position if it is absent or removes it if present, retitles the mode with the
         * count, and finishes the mode once the count reaches zero. It assumes an action mode has
         * already been started.
         */
        public void toggleSelection(Integer position) {

            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    // The argument is an Integer, so remove(Object) drops the matching value, not
                    // the element at that index: with [3, 7] selected, toggling 7 leaves [3].
                    selectedPositions.remove(position);
                }else {
                    selectedPositions.add(position);
                }
            }
            actionMode.setTitle(selectedPositions.size() + " Selected");
            if (selectedPositions.size() <= 0 && actionMode != null) {
                // Finishing here runs onDestroyActionMode, which leaves selection mode.
                actionMode.finish();
            }
            // Rebinds every row so the highlights match selectedPositions.
            notifyDataSetChanged();
        }

        /**
         * Gives the holder's anonymous listeners a named reference to the enclosing adapter.
         */
        final GlucoseLogAdapter  getAdapter(){
            return GlucoseLogAdapter.this;
        }
    }

    /**
     * Swaps in a new backing list by reference and rebinds all rows.
     */
    public void setItems(ArrayList<A1cRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, including any removals made by deletions.
     */
    public ArrayList<A1cRecord> getItems() {
        return items;
    }
}
