/*
 * Binds blood pressure records to RecyclerView rows, showing systolic, diastolic and pulse
 * alongside date, time, note and tags. It supports opening an entry, deleting one from the row
 * menu, and deleting several through a contextual action mode. selectionMode and selectedPositions
 * are shared by the holder's listeners, the action-mode callback and onBindViewHolder. The
 * callback turns the mode on at creation and resets it on destruction, toggleSelection edits the
 * selection, and every bind highlights the selected positions. Each deletion removes the database
 * row through entryStore before the list element, then BloodPressureFragment.emptyView is shown
 * once nothing remains.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletec.bloodsugar.tracker.R;
import app.bloodpressure.history.BloodPressureFragment;
import app.db.HealthDbHelper;
import app.callback.ConfirmCallback;
import app.model.BloodPressureRecord;
import app.time.BackupUtils;
import app.time.ClearLogsDialog;
import app.time.OnItemActionListener;
import app.time.UserPrefs;
import helpers.ActivityLifecycleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {

    /**
     * The list the rows are drawn from; getItems returns this same object and setItems swaps it.
     */
    private ArrayList<BloodPressureRecord> items;
    Activity activity;
    /**
     * Built from the activity in the constructor; it is only used here to delete blood pressure
     * records.
     */
    HealthDbHelper entryStore;
    private OnItemActionListener listener;

    /**
     * Positions chosen during the action mode, kept as Integer values so contains and remove match
     * by value.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Set by onCreateActionMode and cleared by onDestroyActionMode; it decides whether a tap
     * selects or opens.
     */
    private boolean selectionMode = false;
    /**
     * Set when the callback creates the mode; toggleSelection retitles it and ends it once the
     * selection is empty.
     */
    public ActionMode actionMode;

    public LogAdapter(Activity activity, ArrayList<BloodPressureRecord> items,OnItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.entryStore = new HealthDbHelper(activity);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<BloodPressureRecord> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {

        BloodPressureRecord item = items.get(position);

        // valueText and unitText carry systolic and diastolic, each passed through
        // ActivityLifecycleHelper.round; countText gets the pulse as stored.
        holder.valueText.setText(String.valueOf(ActivityLifecycleHelper.round(item.getSystolic())));
        holder.unitText.setText(String.valueOf(ActivityLifecycleHelper.round(item.getDiastolic())));
        holder.countText.setText(String.valueOf(item.getPulse()));
        holder.noteText.setText(item.getTitle());
        // The date is formatted with the user's chosen date format preference.
        String reportDate = BackupUtils.formatDate(item.getTimestamp(), UserPrefs.getDateFormat(activity));
        holder.timeText.setText(reportDate);
        // The 24-hour preference picks the pattern: 21:30 appears as 21:30 with it on and as 09:30
        // PM with it off.
        SimpleDateFormat timeformat = new SimpleDateFormat(UserPrefs.is24Hour(activity) ? "HH:mm" : "hh:mm a");
        String myTime = timeformat.format(item.getTimestamp());
        holder.tagText.setText(myTime);
        holder.detailText.setText(item.getNote());
        holder.subText.setText(item.getTags());

        // Recycled views may carry an earlier row's state, so each branch sets visibility
        // explicitly; an empty note hides noteRow and empty tags hide tagRow.
        if(item.getNote().isEmpty()){
            holder.noteRow.setVisibility(View.GONE);
        } else {
            holder.noteRow.setVisibility(View.VISIBLE);
        }

        if(item.getTags().isEmpty()){
            holder.tagRow.setVisibility(View.GONE);
        } else {
            holder.tagRow.setVisibility(View.VISIBLE);
        }

        // A pulse of 0 hides both the pulse text and its row; any other value shows them.
        if(item.getPulse() == 0) {
            holder.countText.setVisibility(View.GONE);
            holder.countRow.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countRow.setVisibility(View.VISIBLE);
        }

        // Selected rows use the back_bleach colour and all others are reset to transparent, so a
        // reused view loses a stale highlight.
        if (selectedPositions.contains(position))
            holder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.back_bleach));
        else
            holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_log_entry, parent, false);
        return new LogViewHolder(itemView);
    }

    /**
     * One row's views plus the tap, long-press and menu listeners that act on the adapter's
     * selection state.
     */
    public class LogViewHolder extends RecyclerView.ViewHolder {

        TextView valueText, unitText, countText, noteText, subText, tagText, detailText, timeText;
        TableRow noteRow, tagRow, spareRow, countRow;
        LinearLayout rowLayout,extraLayout;
        ImageView menuButton;

        /**
         * Only while selectionMode is on is the position added or removed. The title is always
         * updated with the count, e.g. "1 Selected ". A selection that becomes empty finishes the
         * mode, whose destroy callback resets everything. The full rebind refreshes every
         * highlight.
         */
        public void toggleSelection(Integer position) {

            if (selectionMode) {
                // position is an Integer, so remove uses the Object overload and deletes that
                // value, not the element at that index.
                if (selectedPositions.contains(position))
                    selectedPositions.remove(position);
                else
                    selectedPositions.add(position);
            }

            actionMode.setTitle( selectedPositions.size() + " Selected ");

            if (!(selectedPositions.size() > 0)) {
                final ActionMode actionMode_ = actionMode;
                if(actionMode_ != null) {
                    actionMode_.finish();
                }
            }
            notifyDataSetChanged();
        }

        public LogViewHolder(View view) {
             super(view);
            rowLayout = view.findViewById(R.id.layout_row);
            extraLayout = view.findViewById(R.id.text_info);
            
            valueText = view.findViewById(R.id.text_value);
            unitText = view.findViewById(R.id.text_unit);
            countText = view.findViewById(R.id.text_count);
            noteText = view.findViewById(R.id.text_note);
            timeText = view.findViewById(R.id.text_time);
            tagText = view.findViewById(R.id.text_tag);
            detailText = view.findViewById(R.id.text_detail);
            subText = view.findViewById(R.id.text_subtitlu);

            noteRow = view.findViewById(R.id.row_note);
            tagRow = view.findViewById(R.id.row_tag);
            spareRow = view.findViewById(R.id.row_spare);
            countRow = view.findViewById(R.id.row_count);

            menuButton = view.findViewById(R.id.img_edit);

            // When no action mode is active, a long press starts one first; onCreateActionMode
            // then sets actionMode and selectionMode, which toggleSelection needs to record the
            // row.
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!selectionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionCallback);
                    }
                    toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            // During selection a tap toggles the row; otherwise the listener receives the row
            // position with the value 1.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(getAbsoluteAdapterPosition());
                    } else {
                        listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                    }
                }
            });

            menuButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The view entry sends the same position and value 1 as a tap; remove goes
                    // through a confirmation dialog.
                    PopupMenu popMenu = new PopupMenu(activity, v);
                    popMenu.getMenuInflater().inflate(R.menu.menu_logentry, popMenu.getMenu());

                    popMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu_view:
                                    listener.onItemAction(getAbsoluteAdapterPosition(), 1);
                                    return true;
                                case R.id.menu_remove:
                                    // ClearLogsDialog must confirm before anything is deleted;
                                    // cancelling does nothing.
                                    ClearLogsDialog.show(activity, new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // The record is deleted from the database by id first,
                                            // then removed from the list, and only that row is
                                            // animated out.
                                            entryStore.deleteBloodPressure(items.get(getAbsoluteAdapterPosition()).getId());
                                            items.remove(getAbsoluteAdapterPosition());
                                            outerAdapter().notifyItemRemoved(getAbsoluteAdapterPosition());
                                            // Stored positions no longer match the list, so the
                                            // selection is dropped and the action mode ends.
                                            selectedPositions.clear();
                                            if (actionMode != null && selectionMode) {
                                                actionMode.finish();
                                            }
                                            // The blood pressure screen's static emptyView is
                                            // shown when the list is empty and hidden otherwise.
                                            boolean showEmpty = items.size() <= 0;
                                            BloodPressureFragment.emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
                                        }

                                        @Override
                                        public void onCancel() {}
                                    }, false);
                                    return true;
                            }
                            return false;
                        }
                    });
                    popMenu.show();
                }

            });
        }

        /**
         * Gives the anonymous listeners nested in the holder a handle on the enclosing adapter.
         */
        final LogAdapter outerAdapter() {
            return LogAdapter.this;
        }
    }

    /**
     * Runs the contextual mode for batch deletion; creation enables selection and destruction
     * disables it.
     */
    private ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            // DELETE is the only item, so onActionItemClicked acts on any press without checking
            // which item it was.
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false means the menu needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Confirming deletes every selected record; cancelling finishes the mode and empties
            // the selection.
            ClearLogsDialog.show(activity, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // The positions are sorted into descending order so each removal leaves the
                    // remaining indexes valid. For selections 0, 3 and 5 the order is 5, 3, 0, and
                    // removing 5 does not move 3 or 0.
                    Collections.sort(selectedPositions);
                    Collections.reverse(selectedPositions);

                    Iterator it = selectedPositions.iterator();
                    while (it.hasNext()) {
                        Integer intValue = (Integer) it.next();
                        entryStore.deleteBloodPressure(items.get(intValue).getId());
                        // intValue() selects the index overload of remove, where toggleSelection's
                        // Integer removes by value.
                        items.remove(intValue.intValue());
                    }
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    boolean showEmpty = items.size() <= 0;
                    BloodPressureFragment.emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
                    // Ending the mode calls onDestroyActionMode, which clears the flag and rebinds
                    // the rows.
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
            // Each time the mode ends, the flag, the selection and the highlights are reset
            // together.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * Replaces the list object and rebinds every row; the current selection is not touched.
     */
    public void setItems(ArrayList<BloodPressureRecord> entries) {
        this.items = entries;
        notifyDataSetChanged();
    }

}
