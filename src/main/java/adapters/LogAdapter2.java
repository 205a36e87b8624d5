/*
 * Backs a RecyclerView list of LogEntry reminders with tap and long-press multi-selection, a
 * contextual action mode for bulk deletion, and a per-row delete button. Selected rows are tracked
 * by adapter position in selectedPositions, and selectionMode is switched on and off only by the
 * action mode callbacks. Every confirmed delete removes the reminder from the database, cancels
 * its alarm and drops it from the shared entries list. It then asks the hosting DailyReminder
 * activity to refresh its empty state, so the context passed in must be that activity.
 */
package adapters;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmScheduler;
import app.db.HealthDbHelper;
import app.model.LogEntry;

import com.lanletec.bloodsugar.tracker.Activities.DailyReminder;
import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;
import java.util.Collections;

public class LogAdapter2 extends RecyclerView.Adapter<LogAdapter2.LogViewHolder> {

    Context context;
    HealthDbHelper database;
    private ArrayList<LogEntry> entries;

    /**
     * Holds adapter positions, not ids, so any removal from entries must shift or clear these
     * values to keep them pointing at the right rows.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private boolean selectionMode = false;

    public ActionMode actionMode;
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startSupportActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            menu.add("DELETE");
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so the single DELETE
            // item added at creation stays as is.
            return false;
        }

        // Called when the user selects a context menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {


            // Any action item, here only DELETE, opens a confirmation dialog; nothing is removed
            // until onConfirm runs.
            app.time.ClearLogsDialog.show(context, new app.callback.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Positions are removed from highest to lowest so each removal leaves the
                    // smaller, still pending indices valid; for example [1, 3] becomes [3, 1], and
                    // removing index 3 first keeps index 1 pointing at the same entry.
                    Collections.sort(selectedPositions);
                    Collections.reverse(selectedPositions);
                    for (Integer i : selectedPositions) {
                        database.deleteReminder(entries.get(i).getId());
                        AlarmScheduler.cancelAlarm(context, entries.get(i).getId());
                        // The int cast picks List.remove(int index); passing the Integer would
                        // remove by value instead.
                        entries.remove((int) i);
                    }
                    selectedPositions.clear();
                    notifyDataSetChanged();
                    mode.finish();
                    // Notifications are cancelled and alarms reset once, after the whole batch has
                    // been removed.
                    AlarmScheduler.cancelNotifications(context);
                    AlarmScheduler.resetAlarms(context);
                    ((DailyReminder) context).updateEmptyState();
                }

                @Override
                public void onCancel() {

                }
            }, false);


            return true;

        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode finishes; clearing the selection and rebinding removes every
            // highlight.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    public LogAdapter2(Context context, ArrayList<LogEntry> entries) {
        this.context = context;
        this.entries = entries;
        this.database = new HealthDbHelper(context);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        LogEntry entry = entries.get(position);
        holder.titleText.setText(entry.getTitle());
        holder.dateText.setText(app.time.BackupUtils.formatTimestamp(entry.getTime(), app.time.DateFormats.timeFormatDisplay));

        // The detail line is shown only for entries titled exactly "Blood Sugar"; other rows hide
        // it with GONE so it takes no space.
        if (entry.getTitle().equals("Blood Sugar")) {
            holder.detailText.setVisibility(View.VISIBLE);
            holder.detailText.setText(entry.getDetail());
        } else {
            holder.detailText.setVisibility(View.GONE);
        }
        // The background is set in both branches because holders are recycled and would otherwise
        // keep a previous row's highlight.
        if (selectedPositions.contains(position)) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.diary_mood_tag_color));

        } else
            holder.container.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new LogViewHolder(view);
    }

    /**
     * Because the parameter is an Integer, selectedPositions.remove(position) removes that value,
     * not the element at that index. Outside selection mode the list is left unchanged; the title
     * shows the count, and once the count reaches zero the action mode is finished, which in turn
     * clears selectionMode.
     */
    public void toggleSelection(Integer position) {

        if (selectionMode) {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
        }

        if (actionMode != null)
            actionMode.setTitle(selectedPositions.size() + " Selected ");
        if (selectedPositions.size() <= 0 && actionMode != null) {
            actionMode.finish();

        }
        notifyDataSetChanged();
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, detailText, dateText;
        LinearLayout container;
        TableRow row;
        ImageView deleteButton;

        public LogViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            titleText = itemView.findViewById(R.id.titleText);
            detailText = itemView.findViewById(R.id.detailText);
            dateText = itemView.findViewById(R.id.dateText);
            row = itemView.findViewById(R.id.row);
            deleteButton = itemView.findViewById(R.id.deleteButton);


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // startSupportActionMode calls onCreateActionMode, which sets selectionMode,
                    // so the toggle that follows selects the pressed row; a long press while
                    // already selecting just toggles it.
                    if (!selectionMode) {
                        ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallback);
                    }
                    getOwner().toggleSelection(getAbsoluteAdapterPosition());
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A plain tap only changes the selection once the action mode is active.
                    getOwner().toggleSelection(getAbsoluteAdapterPosition());
                }

            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    app.time.ClearLogsDialog.show(context, new app.callback.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            database.deleteReminder(entries.get(getAbsoluteAdapterPosition()).getId());
                            AlarmScheduler.cancelAlarm(context, entries.get(getAbsoluteAdapterPosition()).getId());
                            int removed = getAbsoluteAdapterPosition();
                            entries.remove(removed);
                            // Integer.valueOf makes this remove the position by value; higher
                            // selected positions then move down by one to follow the shifted list,
                            // e.g. with [2, 5] selected and row 3 deleted, the list becomes [2,
                            // 4].
                            selectedPositions.remove(Integer.valueOf(removed));
                            for (int k = 0; k < selectedPositions.size(); k++) {
                                if (selectedPositions.get(k) > removed) {
                                    selectedPositions.set(k, selectedPositions.get(k) - 1);
                                }
                            }
                            // A single-item removal notice lets the RecyclerView animate just this
                            // row instead of rebinding everything.
                            getOwner().notifyItemRemoved(getAbsoluteAdapterPosition());

                            ((DailyReminder) context).updateEmptyState();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, false);


                }
            });


        }

        /**
         * Gives the holder's listeners a handle on the enclosing adapter instance.
         */
        final LogAdapter2 getOwner() {
            return LogAdapter2.this;
        }
    }
}
