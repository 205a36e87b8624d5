/*
 * Shows Medication log rows (name, amount, date, time, note, tag and extra text) and lets the user
 * delete them one at a time from a popup menu or several at once through a support ActionMode. A
 * long press starts the mode. Its callback stores it in actionMode and turns selectionMode on;
 * while that is on, taps toggle row positions in selectedPositions, the mode title shows the
 * count, and selected rows get the selected colour on bind. Both delete paths confirm through
 * ClearLogsDialog, delete by id through HealthDbHelper, remove the entry from items, pass the
 * shorter list to UserPrefs.setEntries, and show the static MedicationListFragment.emptyView only
 * when no items remain. Taps outside selection mode and the popup's edit item go to
 * OnItemActionListener with action code 1.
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
import android.widget.TableRow;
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

import app.bloodpressure.history.MedicationListFragment;
import app.db.HealthDbHelper;
import helpers.ActivityLifecycleHelper;
import app.callback.ConfirmCallback;
import app.model.Medication;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>
{
    Activity activity;
    /**
     * Opened in the constructor from the activity and used by both delete paths.
     */
    HealthDbHelper database;

    /**
     * Held by reference, so removals made here also shorten the list the caller passed in;
     * setItems swaps it for another list.
     */
    private ArrayList<Medication> items;
    /**
     * Adapter positions of the selected rows, stored as Integer objects; the order they were
     * picked in does not matter because the bulk delete sorts them first.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private OnItemActionListener listener;
    private boolean selectionMode = false;

    public ActionMode actionMode;
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode ends, whether from a confirmed delete, a cancel, the last row
            // being deselected or the user closing the bar, so selection state is reset in this
            // one place and every row is redrawn without its highlight.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu is unchanged; its single item was added
            // once in onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Remove from the highest position down so indices stay valid
                    Collections.sort(selectedPositions);
                    // For selections [1, 4, 2] the loop visits 4, 2, 1; deleting index 1 first
                    // would move the rows at 2 and 4 down to 1 and 3.
                    Collections.reverse(selectedPositions);
                    for (int pos : selectedPositions) {
                        // The id is read before the list entry at the same index is removed.
                        database.deleteMedication(items.get(pos).getId());
                        items.remove(pos);
                    }
                    // Called after the loop, so UserPrefs receives the list with every selected
                    // entry already gone.
                    UserPrefs.setEntries(activity, items);
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    // With 0 items left the empty view is shown; with 1 or more it is hidden.
                    MedicationListFragment.emptyView.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);
                    // Finishing the mode triggers onDestroyActionMode, which turns selectionMode
                    // off.
                    mode.finish();
                }

                @Override
                public void onCancel() {
                    // Cancelling also ends selection mode, so a new selection has to start again
                    // from a long press.
                    mode.finish();
                    selectedPositions.clear();
                }
            }, false);
            return true;
        }
    };

    public HistoryAdapter(Activity activity, ArrayList<Medication> items, OnItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.database = new HealthDbHelper(activity);
        this.listener = listener;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reminder_row, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(ArrayList<Medication> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position)
    {
        Medication data = items.get(position);
        holder.titleView.setText(data.getName());
        holder.valueView.setText(String.valueOf(ActivityLifecycleHelper.formatValue(data.getAmount())));
        holder.timeView.setText(BackupUtils.formatDate(data.getTime(),
                UserPrefs.getDateFormat(activity)));
        // The pattern is picked on each bind from UserPrefs.is24Hour: a time of 14:05 shows as
        // 14:05 in 24-hour mode and as 02:05 PM otherwise, with the AM/PM text following the
        // default locale.
        holder.clockView.setText(new SimpleDateFormat((UserPrefs.is24Hour(activity)) ? "HH:mm" : "hh:mm a").format(data.getTime()));

        holder.noteView.setText(data.getNote());
        holder.tagView.setText(data.getTag());
        holder.extraView.setText(data.getExtra());

        // An empty note or tag hides its whole table row. The VISIBLE branch is needed because a
        // recycled holder may arrive with that row hidden from an earlier item.
        if (data.getNote().isEmpty()) {
            holder.noteRow.setVisibility(View.GONE);
        } else {
            holder.noteRow.setVisibility(View.VISIBLE);
        }

        if (data.getTag().isEmpty()) {
            holder.tagRow.setVisibility(View.GONE);
        } else {
            holder.tagRow.setVisibility(View.VISIBLE);
        }

        // The int position is boxed to an Integer and compared by value, so it matches the
        // positions stored by toggleSelection.
        if (selectedPositions.contains(position)) {
            holder.container.setBackgroundColor(activity.getResources().getColor(R.color.selected_state_color));
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public ArrayList<Medication> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container, detailsContainer;
        ImageView menuButton;
        TextView titleView, valueView, timeView, clockView, extraView, noteView, tagView;
        TableRow extraRow, noteRow, tagRow;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.row_container);
            detailsContainer = itemView.findViewById(R.id.details_container);
            titleView = itemView.findViewById(R.id.med_name);
            valueView = itemView.findViewById(R.id.med_unit);
            extraView = itemView.findViewById(R.id.extra_info);
            timeView = itemView.findViewById(R.id.date_time);
            clockView = itemView.findViewById(R.id.time);
            noteView = itemView.findViewById(R.id.note_text);
            tagView = itemView.findViewById(R.id.tag_text);
            noteRow = itemView.findViewById(R.id.note_row);
            tagRow = itemView.findViewById(R.id.tag_row);
            extraRow = itemView.findViewById(R.id.extra_row);
            menuButton = itemView.findViewById(R.id.more_options);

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
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap only changes the selection and never opens the row.
                    if (selectionMode) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    } else {
                        listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            menuButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {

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
                                        // The position is read again when the user confirms, so it
                                        // refers to the row's place at that moment, not when the
                                        // menu was opened.
                                        database.deleteMedication(items.get(getAbsoluteAdapterPosition()).getId());
                                        items.remove(getAbsoluteAdapterPosition());
                                        // Only this row is animated out; the rest of the list is
                                        // not rebound.
                                        notifyItemRemoved(getAbsoluteAdapterPosition());
                                        UserPrefs.setEntries(activity, items);
                                        // Stored selections are dropped after a single delete
                                        // because the positions of rows below the removed one have
                                        // shifted; the mode is then ended if it is running.
                                        selectedPositions.clear();
                                        if (actionMode != null && selectionMode) {
                                            actionMode.finish();
                                        }
                                        MedicationListFragment.emptyView.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);
                                    }

                                    // Nothing needs undoing here, because no data is touched
                                    // before confirmation.
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false);
                                return true;
                            } else if (itemId == R.id.action_edit) {
                                listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Because position is an Integer object, selectedPositions.remove resolves to
         * ArrayList.remove(Object) and removes that value, not the element at that index: with
         * selection [3, 0], deselecting 0 leaves [3]. Outside selection mode the list is left
         * unchanged. The title is set on every call, so two picks give "2 Selected". An empty
         * selection finishes the mode, which clears selectionMode through onDestroyActionMode.
         */
        public void toggleSelection(Integer position) {
            if (selectionMode) {
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
            }
            actionMode.setTitle(selectedPositions.size() + " Selected");

            if (selectedPositions.size() <= 0) {
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
            notifyDataSetChanged();
        }
    }
}
